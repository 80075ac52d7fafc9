/*
 * Downloads a server report's attachments and writes them into a project. downloadReport asks
 * WSMethods for the attachment names of the document, fetches the bytes of each non-empty name
 * into a map, and remembers the first name ending in .rptdesign, ignoring case. If there is no
 * such file it throws. Otherwise it hands the map to CreateReportFiles under the name "id -
 * description" and returns the design file inside the matching reports folder.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

public class ImportReport {
	private DocumentDto dto;
	private WelreliaServer servidor;
	private IProject project;

	public ImportReport(DocumentDto dto, WelreliaServer servidor, IProject project) {
		this.dto = dto;
		this.servidor = servidor;
		this.project = project;
	}

	public IFile downloadReport() throws Exception {
		WSMethods wsm = new WSMethods(servidor);

		String[] anexos = wsm.getListaAnexosDoRelatorioFromWS(dto.getDocumentId());

		HashMap<String, byte[]> map = null;
		String fileName = null;
		// A null or empty attachment list leaves fileName null and ends in the exception below.
		if (anexos != null && anexos.length > 0) {
			map = new HashMap<String, byte[]>();

			for (String anexo : anexos) {
				if (!anexo.isEmpty()) {
					byte[] conteudo = wsm.getAnexosDoRelatorioFromWS(dto.getDocumentId(), anexo);
					map.put(anexo, conteudo);
					// Only the first match counts: for ["a.css", "Main.RPTDESIGN", "b.rptdesign"]
					// the result is "Main.RPTDESIGN".
					if (fileName == null && anexo.toLowerCase().endsWith(".rptdesign"))
						fileName = anexo;
				}
			}
		}
		if (fileName == null) {
			throw new Exception(
					Messages.ImportReport_NoFileError + dto.getDocumentId());
		}
		String reportName = dto.getDocumentId() + " - " + dto.getDocumentDescription();
		new CreateReportFiles().create(project, reportName, null, map, null);

		// Rebuilds the same "id - description" name under reports/ to find the design file among
		// the written attachments.
		IFolder folder = project.getFolder("reports/" + dto.getDocumentId() + " - " + dto.getDocumentDescription());
		return folder.getFile(fileName);
	}

}
