/*
 * Converts an existing Graphiti diagram to BPMN2 by passing it to a conversion command instead of
 * parsing XML, and leaves the resulting diagram closed after creation.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;

public class CreateDiagramFromOtherDiagram extends CreateDiagramFromXML {

	private Diagram sourceDiagram;

	public CreateDiagramFromOtherDiagram(Diagram sourceDiagram) {
		super();
		this.sourceDiagram = sourceDiagram;
	}

	@Override
	public String getProcessXML(String processName) throws Exception {
		// No XML is needed here, because getOperation gives the source diagram straight to the
		// command and never calls this method.
		return null;
	}

	@Override
	public boolean isOpenAfterCreated() throws Exception {
		return false;
	}

	@Override
	protected AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain, String processName,
			IContainer targetFolder, String server, boolean first) throws Exception {
		return new ConvertBpmn1ToBpmn2ElementsCommand(editingDomain, processName, targetFolder, sourceDiagram);
	}

	@Override
	protected String getEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor"; //$NON-NLS-1$
	}
	
	
}
