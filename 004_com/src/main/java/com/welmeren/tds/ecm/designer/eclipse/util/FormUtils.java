/*
 * Turns form files from a diagram's project into web-service payloads and reads field names from
 * them. The two build methods read a FormAssociatedFileDTO's file through PluginEncodeValidator
 * and copy its encoded content into a CardEventDto or an Attachment. The two field methods list
 * the form's associated files, consider only non-mobile files with a known form extension, and
 * stop at the first file that yields fields.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.util.FormsUtil;

import java.io.File;
import java.util.List;

import org.eclipse.graphiti.mm.pictograms.Diagram;

public class FormUtils {

	public static CardEventDto buildCardEventFromDto(FormAssociatedFileDTO formDto, boolean override)
			throws Exception {
		File formFile = formDto.getFile().getLocation().toFile();
		PluginEncodeValidator validator = new PluginEncodeValidator(formFile);

		CardEventDto cardEvent = new CardEventDto();

		// The event id is the DTO's file name, and the description is the file content as the
		// UTF-8 string from the validator; override is passed through unchanged.
		cardEvent.setEventId(formDto.getFileName());
		cardEvent.setEventDescription(validator.getUtf8EncodedString());
		cardEvent.setEventVersAnt(override);

		return cardEvent;
	}

	public static Attachment buildAttachmentFromDto(FormAssociatedFileDTO formDto, File mainFile) throws Exception {
		Attachment attachment = new Attachment();
		File formFile = formDto.getFile().getLocation().toFile();
		PluginEncodeValidator validator = new PluginEncodeValidator(formFile);
		attachment.setFilecontent(validator.getUtf8EncodedBytes());
		// File.equals compares abstract paths, so the main file gets principal true and attach
		// false, and every other file gets the reverse.
		attachment.setAttach(!formDto.getFile().getLocation().toFile().equals(mainFile));
		attachment.setFileName(formDto.getFile().getLocation().toFile().getName());
		attachment.setPrincipal(formDto.getFile().getLocation().toFile().equals(mainFile));
		// Names containing _ecmmobile mark mobile variants, which the field methods below skip.
		attachment.setMobile(formDto.getFile().getLocation().toFile().getName().contains("_ecmmobile"));

		return attachment;
	}

	public static String[] getDescriptorFields(Diagram diagram, String formName) throws Exception {
		String[] descriptorFields = new String[0];
		List<FormAssociatedFileDTO> files = FolderUtils.getListOfFormAssociated(ProjectUtils.getProject(diagram),
				formName);
		for (FormAssociatedFileDTO file : files) {
			for (String ext : WelmerenBpmnDiagramConstants.FORM_EXTENSIONS) {
				if (file.getFile().getName().endsWith(ext) && !file.getFile().getName().contains("_ecmmobile")) {
					descriptorFields = FormsUtil.getCardDescriptorFields(file.getFile().getLocation().toFile());
				}
			}

			// Stops at the first file giving a non-empty array; if none does, the result is the
			// initial empty array or whatever the last parse returned.
			if (descriptorFields != null && descriptorFields.length > 0) {
				break;
			}

		}
		return descriptorFields;
	}

	/**
	 * Retorna todos os campos do formulário
	 */
	public static String[] getAllFields(Diagram diagram, String formName) throws Exception {
		// Same search as getDescriptorFields, but it collects the field names through
		// getAllFieldNamesWithoutDefault.
		String[] fields = new String[0];
		List<FormAssociatedFileDTO> files = FolderUtils.getListOfFormAssociated(ProjectUtils.getProject(diagram),
				formName);
		for (FormAssociatedFileDTO file : files) {
			for (String ext : WelmerenBpmnDiagramConstants.FORM_EXTENSIONS) {
				if (file.getFile().getName().endsWith(ext) && !file.getFile().getName().contains("_ecmmobile")) {
					fields = FormsUtil.getAllFieldNamesWithoutDefault(file.getFile().getLocation().toFile());
				}
			}

			if (fields != null && fields.length > 0) {
				break;
			}

		}
		return fields;
	}

}
