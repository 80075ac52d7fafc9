/*
 * Registers default values in the ECM Designer preference store for editor, export and connection
 * settings. setDefault only changes defaults, so values a user has saved still take precedence.
 */
package com.welmeren.tds.ecm.designer.eclipse.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sets the Default Preference values of the ECM Designer.
 * 
 */
public class WelmerenBpmnEditorPreferencesPageInitializer extends AbstractPreferenceInitializer {

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	@Override
	public void initializeDefaultPreferences() {

		IPreferenceStore store = BpmnPreferencesUtil.getECMDesignerPreferenceStore();

		// Marshaller switches are keyed as the SAVE_TO_FORMAT id plus a dot and the marshaller
		// name, matching the key getPreferenceId builds when export reads them.
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMN Designer"), true);
		store.setDefault(BpmnPreferences.EDITOR_WITH_GRID.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.EDITOR_ADD_LABELS_TO_NEW_SEQUENCEFLOWS.getPreferenceId(), false);
		store.setDefault(BpmnPreferences.EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.VALIDATE_WELMEREN_BPMN_FORMAT.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.CLEAN_CACHE_ON_EXPORT.getPreferenceId(), false);
		// Stored as a string value rather than a boolean.
		store.setDefault(BpmnPreferences.SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE.getPreferenceId(), "skip");
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMN Designer Imagem processo"), true);
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMNSVG"), false);
		// The timeout is in seconds; the timeout setup multiplies it by 1000, so 10 becomes 10000
		// milliseconds.
		store.setDefault(BpmnPreferences.WELRELIA_CONNECTION_TIME_OUT.getPreferenceId(), 10);
	}

}
