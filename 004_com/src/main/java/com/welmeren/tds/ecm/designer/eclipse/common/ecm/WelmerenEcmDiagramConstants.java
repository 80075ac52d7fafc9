/*
 * Holds the fixed strings the designer uses: relative workspace folder paths, file extensions,
 * Eclipse editor ids, marshaller and validator names, two marshaller validation modes and a marker
 * id. The class is final with a private constructor, so it is used only through its static fields,
 * and it is annotated @Deprecated.
 */
package com.welmeren.tds.ecm.designer.eclipse.common.ecm;

/**
 * Constantes utilizadas pelo ECMDesigner.
 * 
 *
 */

@Deprecated
public final class WelmerenEcmDiagramConstants {

	/**
	 * Folder paths are relative, with no leading slash, and end in a slash so a name can be
	 * appended directly: DIAGRAM_FOLDER + "a" + DIAGRAM_EXTENSION gives
	 * "workflow/diagrams/a.process".
	 */
	public final static String DIAGRAM_FOLDER = "workflow/diagrams/"; //$NON-NLS-1$

	public final static String RESOURCE_FOLDER = "workflow/.resources/"; //$NON-NLS-1$

	public final static String SCRIPT_FOLDER = "workflow/scripts/"; //$NON-NLS-1$

	public final static String REPORT_FOLDER = "reports/"; //$NON-NLS-1$
	
	public final static String ECM_DATASET_FOLDER = "datasets/"; //$NON-NLS-1$

	public final static String ECM_EVENTS_FOLDER = "events/"; //$NON-NLS-1$

	public final static String DOCUMENTATION_FOLDER = "workflow/documentation/"; //$NON-NLS-1$

	public final static String FORMS_FOLDER = "forms/"; //$NON-NLS-1$

	/**
	 * Same value as ECM_EVENTS_FOLDER, so paths built from either constant are identical.
	 */
	public final static String FORMS_SCRIPTS_FOLDER = "events/"; //$NON-NLS-1$

	public final static String ECM_MECHANISMS_FOLDER = "mechanisms/"; //$NON-NLS-1$

	public final static String FORMS_METADATA_FILE = ".metadata"; //$NON-NLS-1$

	public static final String DIAGRAM_EXTENSION = ".process"; //$NON-NLS-1$

	public static final String BPMN_DIAGRAM_EXTENSION = ".docprocess"; //$NON-NLS-1$

	public static final String SCRIPT_EXTENSION = ".js"; //$NON-NLS-1$

	public static final String IMAGE_EXTENSION = ".png"; //$NON-NLS-1$

	/**
	 * FORM_EXTENSION_DEFAULT below has the same value as the first entry of this array.
	 */
	public static final String[] FORM_EXTENSIONS = { ".html", ".htm", "xsl" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	public static final String FORM_EXTENSION_DEFAULT = ".html"; //$NON-NLS-1$

	public static final String MOBILE_FORM_PART_NAME = "_ecmmobile"; //$NON-NLS-1$

	public static final String XSL_FORM_EXTENSION_DEFAULT = ".xsl"; //$NON-NLS-1$

	public static final String REPORT_EXTENSION = ".rptdesign"; //$NON-NLS-1$

	/**
	 * Same value as SCRIPT_EXTENSION.
	 */
	public static final String FORMEVENT_EXTENSION = ".js"; //$NON-NLS-1$

	public static final String DIAGRAM_EDITOR_ID = "com.welmeren.tds.ecm.designer.ecmeditor"; //$NON-NLS-1$

	public static final String DIAGRAM_EDITOR_TYPE_ID = "ECMdiagram"; //$NON-NLS-1$

	public static final String SCRIPT_EDITOR_ID = "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"; //$NON-NLS-1$

	/**
	 * Same editor id as SCRIPT_EDITOR_ID, so both kinds of script open in the same editor.
	 */
	public static final String FORMEVENT_EDITOR_ID = "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"; //$NON-NLS-1$

	public static final String DEFAULT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$

	public static final String BPMN_MARSHALLER_NAME = "ECM Designer"; //$NON-NLS-1$

	public static final String BPMN_VALIDATOR_ID = "ECMDesignerValidator"; //$NON-NLS-1$

	public static final String BPMN_VALIDATOR_NAME = "WELMEREN Designer ECM Validator"; //$NON-NLS-1$

	public static final String IMAGE_MARSHALLER_NAME = "ECM Designer Imagem processo"; //$NON-NLS-1$

	public static final String RTF_MARSHALLER_NAME = "ECM Designer RTF processo"; //$NON-NLS-1$

	public static final String SVG_MARSHALLER_NAME = "SVG"; //$NON-NLS-1$

	/**
	 * One of the two validation mode values; the other is BPMN_MARSHALLER_VALIDATION_ATTEMPT.
	 */
	public static final String BPMN_MARSHALLER_VALIDATION_SKIP = "skip"; //$NON-NLS-1$

	public final static String BPMN_MARSHALLER_VALIDATION_ATTEMPT = "attempt"; //$NON-NLS-1$

	public final static String ECM_GENERAL_MARKER_ID = "com.welmeren.tds.ecm.designer.eclipse.welmerenGeneralMarker"; //$NON-NLS-1$

	/**
	 * Private, so the class cannot be instantiated.
	 */
	private WelmerenEcmDiagramConstants() {

	}

}
