package com.welmeren.tds.ecm.designer.eclipse.editor;

import com.welmeren.tds.ecm.designer.eclipse.deployment.DeploymentInfo;

import org.eclipse.ui.IEditorInput;

/**
 * Marker class for full implementation to handle document's deployment
 * information.
 */
public class WELMERENContentProvider {

	WELMERENEditor welmerenEditor;

	/**
	 * Keeps the given editor as is; a null editor is not checked here.
	 */
	public WELMERENContentProvider(WELMERENEditor welmerenEditor) {
		this.welmerenEditor = welmerenEditor;
	}

	/**
	 * Empty here, so calling it changes nothing unless a subclass overrides it.
	 */
	protected void addDeploymentInfo(final DeploymentInfo deployInfo,
			final IEditorInput input) {
	}

}
