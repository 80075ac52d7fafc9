/*
 * Registers defaults in the same preference store as the editor initializer. Every key that both
 * set receives the same value, so the order in which they run does not change the result.
 */
package com.welmeren.tds.ecm.designer.eclipse.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sets the Default Preference values of the ECM Designer.
 * 
 */
public class WelmerenBpmnSavePreferencesPageInitializer extends AbstractPreferenceInitializer {

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	@Override
	public void initializeDefaultPreferences() {

		IPreferenceStore store = BpmnPreferencesUtil.getECMDesignerPreferenceStore();
		// Server version checks at startup stay off unless the user turns them on.
		store.setDefault(BpmnPreferences.STARTUP_SERVER_CHECK.getPreferenceId(), false);
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMN Designer"), true);
		store.setDefault(BpmnPreferences.VALIDATE_WELMEREN_BPMN_FORMAT.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.CLEAN_CACHE_ON_EXPORT.getPreferenceId(), false);
		store.setDefault(BpmnPreferences.SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE.getPreferenceId(), "skip");
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMN Designer Imagem processo"), true);
		// The XML Formato ECM export is given a default only here; the editor initializer leaves
		// it unset.
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("XML Formato ECM"), true);
		store.setDefault(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMNSVG"), false);
		store.setDefault(BpmnPreferences.EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.EDITOR_WITH_GRID.getPreferenceId(), true);
		store.setDefault(BpmnPreferences.WELRELIA_CONNECTION_TIME_OUT.getPreferenceId(), 10);
	}
}
