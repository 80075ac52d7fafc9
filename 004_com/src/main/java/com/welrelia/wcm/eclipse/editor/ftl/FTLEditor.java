/*
 * Opens Freemarker templates in the structured XML editor, using a viewer configuration whose
 * content assistant offers Freemarker proposals.
 */
package com.welrelia.wcm.eclipse.editor.ftl;

import com.welrelia.wcm.eclipse.editor.ftl.assist.ContentAssistProcessor;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.ui.StructuredTextViewerConfigurationXML;

public class FTLEditor extends StructuredTextEditor {

	@Override
	protected void setSourceViewerConfiguration(SourceViewerConfiguration config) {
		// Whatever configuration the base editor passes is replaced by FTLConfiguration, and only
		// once: later calls find it already installed and change nothing.
		if (isNotWelreliaConfiguration()) {
			super.setSourceViewerConfiguration(new FTLConfiguration());
		}
	}

	private boolean isNotWelreliaConfiguration() {
		return !(getSourceViewerConfiguration() instanceof FTLConfiguration);
	}

	private class FTLConfiguration extends StructuredTextViewerConfigurationXML {

		@Override
		public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
			ContentAssistant assistant = new ContentAssistant();
			// Proposals are computed only inside the partition type named here; other partitions
			// of the document get none from this assistant.
			assistant.setContentAssistProcessor(new ContentAssistProcessor(), "__dftl_partition_content_type");
			assistant.setStatusMessage("Sugestões para o contexto Freemarker.");
			assistant.setStatusLineVisible(true);

			assistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));

			return assistant;
		}

	}

}
