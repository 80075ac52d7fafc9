/**
 * Sets the default XML namespace for the JAXB-mapped types of this package.
 */
@XmlSchema(namespace = "http://ws.dm.webdesk.technology.datasul.com/")
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlSchema;
