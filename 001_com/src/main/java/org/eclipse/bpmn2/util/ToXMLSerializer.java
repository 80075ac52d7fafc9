package org.eclipse.bpmn2.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * Turns the bean values of model attributes (assignment controllers, extended fields, conditions,
 * triggers, lists of them) into XML text and back, so that they are saved as plain string
 * attributes of the model.
 */
public final class ToXMLSerializer {

	private static final XStream XSTREAM = new XStream(new DomDriver("UTF-8"));

	static {
		XSTREAM.setClassLoader(ToXMLSerializer.class.getClassLoader());
		XSTREAM.allowTypesByWildcard(new String[] { "org.eclipse.bpmn2.**" });
	}

	private ToXMLSerializer() {
	}

	/**
	 * The XML form of the value; null for null.
	 */
	public static String encode(Object value) {
		return value == null ? null : XSTREAM.toXML(value);
	}

	/**
	 * The value an XML text of encode stands for; null for null or empty text.
	 */
	public static Object decode(String xml) {
		return xml == null || xml.trim().isEmpty() ? null : XSTREAM.fromXML(xml);
	}
}
