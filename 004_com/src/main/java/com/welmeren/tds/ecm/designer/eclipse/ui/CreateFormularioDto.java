package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class CreateFormularioDto {
	
	/**
	 * Cria um formularioDto baseado nas informações vindas no DocumentDto
	 *
	 * @param file
	 * @param serverId
	 * @param dto
	 * @throws IOException
	 */
	public static void create(File file, String serverId, DocumentDto dto) throws IOException {
		// Company id and version are forwarded, but the overload below does not store them.
		CreateFormularioDto.create(
				file, 
				serverId, 
				dto.getCompanyId(),
				dto.getDocumentId(),
				dto.getVersion(), 
				dto.getDocumentDescription(), 
				dto.getCardDescription(),
				dto.getDatasetName());
	}
	
	/**
	 * Cria um formularioDto
	 * 
	 * @param file
	 * @param serverId
	 * @param companyId
	 * @param formId
	 * @param formVersion
	 * @param documentDescription
	 * @param cardDescription
	 * @param serviceName
	 * 
	 * @return
	 * 
	 * @throws IOException
	 */
	public static FormularioDto create(File file, String serverId, Integer companyId,
			Integer formId, Integer formVersion, String documentDescription, 
			String cardDescription, String serviceName) throws IOException {

		// One .metadata file per folder, placed beside the form file and shared by every entry in
		// it.
		File folder = file.getParentFile();
		File systemFile = new File(folder, ".metadata");
		FormularioServerDto formularioDto = null;
		if (!systemFile.exists()) {
			systemFile.createNewFile();
		} else {
			try {
				// A read failure is reported to the caller, so the file's contents are kept.
				formularioDto = WSFileCache.getInstance().getFormularioDto(systemFile);
			} catch (Exception e) {
				throw new IOException("Could not read " + systemFile.getPath(), e);
			}
		}

		if (formularioDto == null) {
			formularioDto = new FormularioServerDto();
		}

		FormularioDto formDto = new FormularioDto();
		formDto.setDocumentId(formId);
		formDto.setDocumentDescription(documentDescription);
		formDto.setCardDescription(cardDescription);
		formDto.setServerName(serverId);
		formDto.setServiceName(serviceName);

		// The entry is appended, and the principal file name is overwritten with this file's name.
		formularioDto.addDto(formDto);
		formularioDto.setPrincipalFileName(file.getName());

		// The whole object is re-serialized with Java serialization, replacing the file's
		// contents.
		FileOutputStream fos = new FileOutputStream(systemFile);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(formularioDto);
		oos.close();
		fos.close();
		
		return formDto;
	}
}
