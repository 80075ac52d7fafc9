package com.welmeren.tds.ecm.designer.eclipse.extension;

/**
 * Extension Constants 
 *
 */

public final class ExtensionConstants {
	
	/** Id of the custom Service Task */
	public static final String PROPERTY_ID_CUSTOM_SERVICE_TASK = "customServiceTaskId";
	
	/** Separador utilizado para compor a parte de uma propriedade Custom Property ID Separator */
	public static final String CUSTOM_PROPERTY_ID_SEPARATOR = "_";
	
    /**
     * Construtor privado.
     */
    private ExtensionConstants() {

    }

}
