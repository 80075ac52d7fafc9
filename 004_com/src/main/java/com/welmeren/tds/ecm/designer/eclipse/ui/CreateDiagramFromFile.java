/*
 * Supplies process XML to the diagram-creation flow by reading the whole input stream and decoding
 * it as UTF-8. It then hands that XML to an ECM3-to-BPMN2 import command and opens the created
 * diagram in the BPMN editor. The stream is consumed by the first getProcessXML call, so a later
 * call reads only what the stream still reports as available.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class CreateDiagramFromFile extends CreateDiagramFromXML {

	private InputStream in;

	public CreateDiagramFromFile(InputStream in) {
		super();
		this.in = in;
	}

	@Override
	public String getProcessXML(String processName) throws Exception {
		// decode once at the end so multi-byte characters split between chunks stay intact
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		while (in.available() > 0) {
			// Each chunk holds at most 1000 bytes: with 2500 bytes available the loop reads 1000,
			// 1000, then 500. A read returning -1 (end of stream) ends the loop early.
			byte[] chunk = new byte[in.available() > 1000 ? 1000 : in.available()];
			int read = in.read(chunk);
			if (read < 0) {
				break;
			}
			bytes.write(chunk, 0, read);
		}
		return new String(bytes.toByteArray(), "UTF-8"); //$NON-NLS-1$
	}

	@Override
	public boolean isOpenAfterCreated() throws Exception {
		return true;
	}

	@Override
	protected AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain, String processName,
			IContainer targetFolder, String server, boolean first) throws Exception {
		return new ImportFromEcm3ToBpmn2ElementsCommand(editingDomain, processName, getProcessXML(processName),
				targetFolder, server, first);
	}

	@Override
	protected String getEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor"; //$NON-NLS-1$
	}

}
