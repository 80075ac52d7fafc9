/*
 * Describes one storage volume of a company in the volumeDto XML type: its id and type number, its
 * folder, a document id and two float size figures. Every field is primitive except folder and
 * volumeId, so an unset number reads as zero rather than null.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "volumeDto", propOrder = { "companyId", "documentId", "folder",
		"maxSize", "usedSpace", "volumeId", "volumeTypeId" })
public class VolumeDto {

	protected int companyId;
	protected int documentId;
	protected String folder;
	// maxSize and usedSpace are floats with about seven significant digits, so very large sizes
	// lose their lowest digits; no unit is fixed here.
	protected float maxSize;
	protected float usedSpace;
	protected String volumeId;
	protected int volumeTypeId;

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int value) {
		this.companyId = value;
	}

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int value) {
		this.documentId = value;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String value) {
		this.folder = value;
	}

	public float getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(float value) {
		this.maxSize = value;
	}

	public float getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(float value) {
		this.usedSpace = value;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(String value) {
		this.volumeId = value;
	}

	public int getVolumeTypeId() {
		return volumeTypeId;
	}

	public void setVolumeTypeId(int value) {
		this.volumeTypeId = value;
	}

}
