package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named by DocumentSecurityConfigDtoArray.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentSecurityConfigDto", propOrder = {})
public class DocumentSecurityConfigDto {


}
