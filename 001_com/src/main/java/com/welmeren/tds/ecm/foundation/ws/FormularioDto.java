package com.welmeren.tds.ecm.foundation.ws;

import java.io.Serializable;

/**
 * What one server holds of a local form: its document, descriptions and dataset (service) name.
 * Kept per server in the form folder's .metadata file (FormularioServerDto), one entry per server:
 * two entries are equal when they name the same server.
 */
public class FormularioDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer documentId;
	private String documentDescription;
	private String cardDescription;
	private String fileName;
	private String serverName;
	private String serviceName;

	public Integer getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}

	public String getDocumentDescription() {
		return documentDescription;
	}

	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FormularioDto && java.util.Objects.equals(serverName, ((FormularioDto) obj).serverName);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(serverName);
	}
}
