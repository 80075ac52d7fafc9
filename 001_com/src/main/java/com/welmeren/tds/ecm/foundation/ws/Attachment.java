/*
 * Describes one file for a SOAP upload as a JAXB bean bound field by field in propOrder sequence;
 * the WorkflowEngineService import operations take these grouped in AttachmentArray parameters.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A file sent to the server: its name, content and whether it is the main file, an attachment or a mobile variant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachment", propOrder = {"fileName", "filecontent", "principal", "attach", "mobile"})
public class Attachment {

    protected String fileName;
    // JAXB writes a byte[] as base64Binary, so the XML text is about a third larger than the file.
    protected byte[] filecontent;
    // The three flags are separate booleans, each false unless set.
    protected boolean principal;
    protected boolean attach;
    protected boolean mobile;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    // Returns the stored array itself, so writing into it changes this attachment's content.
    public byte[] getFilecontent() {
        return filecontent;
    }

    // Keeps the caller's array as given, without a copy.
    public void setFilecontent(byte[] value) {
        this.filecontent = value;
    }

    public boolean isPrincipal() {
        return principal;
    }

    public void setPrincipal(boolean value) {
        this.principal = value;
    }

    public boolean isAttach() {
        return attach;
    }

    public void setAttach(boolean value) {
        this.attach = value;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean value) {
        this.mobile = value;
    }

}
