/**
 * Maps every schema type in this package to the service's XML namespace.
 */
@XmlSchema(namespace = "http://ws.bpm.webdesk.technology.datasul.com/")
package com.welmeren.tds.ecm.bpm.ws;

import javax.xml.bind.annotation.XmlSchema;
