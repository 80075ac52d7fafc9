package com.welmeren.tds.ecm.designer.eclipse.preferences;

/**
 * The keys of the ECM Designer preferences in the bundle's preference store.
 */
public enum BpmnPreferences {

	STARTUP_SERVER_CHECK("startupServerCheck"), //$NON-NLS-1$
	WELRELIA_CONNECTION_TIME_OUT("welreliaConnectionTimeOut"), //$NON-NLS-1$
	EDITOR_ADD_LABELS_TO_NEW_SEQUENCEFLOWS("editorAddLabelsToNewSequenceFlows"), //$NON-NLS-1$
	EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS("editorAddDefaultContentToDiagrams"), //$NON-NLS-1$
	EDITOR_WITH_GRID("editorWithGrid"), //$NON-NLS-1$
	VALIDATE_WELMEREN_BPMN_FORMAT("validateWelmerenBpmnFormat"), //$NON-NLS-1$
	CLEAN_CACHE_ON_EXPORT("cleanCacheOnExport"), //$NON-NLS-1$
	SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE("skipBpmnMarshallerOnValidationFailure"), //$NON-NLS-1$
	/** Prefix of the per-marshaller keys "saveToFormat.&lt;marshaller name&gt;". */
	SAVE_TO_FORMAT("saveToFormat"); //$NON-NLS-1$

	private final String preferenceId;

	private BpmnPreferences(String preferenceId) {
		this.preferenceId = preferenceId;
	}

	public String getPreferenceId() {
		return preferenceId;
	}
}
