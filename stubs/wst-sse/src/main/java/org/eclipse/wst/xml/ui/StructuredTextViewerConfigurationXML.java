/*
 * Stand-in for WST XML UI's StructuredTextViewerConfigurationXML (org.eclipse.wst.xml.ui): the
 * platform's text source viewer configuration, on the editors' preference store, whose additional
 * information (e.g. a content assist proposal's description) is shown as HTML.
 */
package org.eclipse.wst.xml.ui;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

public class StructuredTextViewerConfigurationXML extends TextSourceViewerConfiguration {

	public StructuredTextViewerConfigurationXML() {
		super(EditorsUI.getPreferenceStore());
	}

	@Override
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer) {
		return parent -> new DefaultInformationControl(parent, false);
	}
}
