/*
 * Holds the string constants for BPMN XPDL output: the vendor name and XPDL version, the script
 * language name, and the names of extended fields. Each field name is a literal starting with the
 * WELRELIA_ prefix.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

/**
 * This class represents the BPMN XPDL constants
 *
 *
 */
public class XPDLConstants {
	
	public static final String XPDL_VENDOR = "Welrelia BPMN Modeler";
	public static final String XPDL_VERSION = "2.2";

	public static final String SCRIPT_TYPE = "javascript";
	
	//BPMN Welrelia
	public static final String EXTENDED_FIELD_PREFIX = "WELRELIA_"; //$NON-NLS-1$

	public static final String SIGNAL_ID = "WELRELIA_signalId"; //$NON-NLS-1$
	
	public static final String LINK_ID = "WELRELIA_linkId";
	
	public static final String TRIGGER = "WELRELIA_trigger";
	
	public static final String MESSAGE_DATA = "WELRELIA_messageData";
	
	public static final String CONDITIONS = "WELRELIA_conditions";


	public static final String INITIALIZER = "WELRELIA_initializer"; //$NON-NLS-1$
	
	public static final String SERVICE_NAME = "WELRELIA_serviceName"; //$NON-NLS-1$
	
	public static final String SCRIPT_FILE_NAME = "WELRELIA_scriptFileName";
	
	public static final String SCRIPT_CONTENTS = "WELRELIA_scriptContents";


	public static final String CATEGORY = "WELRELIA_category"; //$NON-NLS-1$

	public static final String CARD_INDEX = "WELRELIA_cardIndex"; //$NON-NLS-1$

	public static final String FORM_SOURCE = "WELRELIA_formSource"; //$NON-NLS-1$
	
	public static final String IS_THROW = "WELRELIA_isThrow"; //$NON-NLS-1$

	
	public static final String RETURNS = "WELRELIA_returns";
	
	public static final String ONLY_WORKGROUPS = "WELRELIA_onlyworkgroups";
	
	public static final String INCLUDE_COMMUNITY_GROUPS = "WELRELIA_includeCommunityGroups";

}
