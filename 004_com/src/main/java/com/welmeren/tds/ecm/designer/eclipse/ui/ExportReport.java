/*
 * Publishes a report and its associated files to a server, either as a new report under a given
 * document ID or as an update of an existing document. Inputs are checked first, and each missing
 * value raises an Exception with a localized message. The files are then turned into attachments
 * and sent through WSMethods. The last message in the server's reply decides the outcome: anything
 * other than "ok" is thrown, and "ok" returns whether the reply carries a non-zero document ID.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormAssociatedFileDTO;
import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessage;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class ExportReport {

	/**
	 * A new report needs documentId as its target and a non-empty reportDescription; an update
	 * needs dto instead, and versionOption is passed only on that path.
	 */
	public static boolean export(final WelreliaServer server, final IFile file, boolean isNewReport, Integer documentId, String reportDescription, DocumentDto dto, String versionOption) throws Exception {
		if (server == null) {
			throw new Exception(Messages.INFORME_O_SERVIDOR);
		}
		
		if (file == null) {
			throw new Exception(Messages.INFORME_O_SERVIDOR);
		}
		
		if (documentId == null && isNewReport == true) {
			throw new Exception(Messages.ExportReport_NoTargetFolderError);
		}
		
		if (dto == null && isNewReport == false) {
			throw new Exception(Messages.ExportReport_NoReportError);
		}
		
		final IProject project = FolderUtils.getProject(file.getProject());
		final String folderName = file.getParent().getName();
		List<WebServiceMessage> messages = null;	
		WSMethods ws = new WSMethods(server);
		
		// On update, the ID and description always come from the selected document, replacing any
		// values passed in.
		if(!isNewReport) {
			documentId = dto.getDocumentId();
			reportDescription = dto.getDocumentDescription();
		}
		
		if (reportDescription.isEmpty()) {
			if(isNewReport)	{
				throw new Exception(Messages.ExportReport_NoReportName);	
			}else {
				throw new Exception(Messages.SELECIONE_UM_RELATORIO);
			}
		}
		
		if (documentId == null) {
			throw new Exception(Messages.ExportReport_NoFolderError);
		}

		AttachmentArray attachments = new AttachmentArray();
		// Collects the files listed for the report's parent folder and builds each attachment from
		// that DTO and the report file's location.
		ArrayList<FormAssociatedFileDTO> files = FolderUtils.getListOfReportAssociated(project, folderName);
		for(FormAssociatedFileDTO reportDto : files) {
			Attachment attachment = FormUtils.buildAttachmentFromDto(reportDto, file.getLocation().toFile());
			attachments.getItem().add(attachment);
		}
		
		if(isNewReport) {
			messages = ws.publisNewReport(documentId, reportDescription, attachments);
		}else {
			messages = ws.updateReport(documentId, reportDescription, attachments, versionOption);
			
		}
		
		// Only the last message of the reply counts; an empty reply leaves it null and raises the
		// no-answer error.
		WebServiceMessage lastMessage = null;
		for (WebServiceMessage message : messages) {
			lastMessage = message;
		}
		if (lastMessage == null || !lastMessage.getWebServiceMessage().equals("ok")) {
			throw new Exception(lastMessage == null ? Messages.ExportReport_NoServerAnswerError : lastMessage.getWebServiceMessage());
		}

		// An "ok" reply returns true only when it carries a non-zero document ID.
		if (lastMessage.getDocumentId() != 0) {
			return true;
		}
		
		return false;
	}

}
