package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named by ProcessAttachmentDtoArray.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processAttachmentDto", propOrder = {})
public class ProcessAttachmentDto {


}
