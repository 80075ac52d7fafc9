/*
 * Turns the XML text of an exported workflow diagram into the list of model objects it holds,
 * choosing a reader from how the trimmed text begins. Text that starts with either of two XStream
 * root tags is read by XStream, set up with aliases, skipped fields and the model package as an
 * allowed type source. Any other text must contain a <java element. It is cut to that element,
 * given a new header and retried under several encodings, and each attempt's bytes pass
 * checkLegacyXML before XMLDecoder reads them.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessProperties;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ExtendedPropertyField;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurity;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGraf;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersion;
import com.welmeren.tds.ecm.workflow.model.ProcessFormField;
import com.welmeren.tds.ecm.workflow.model.ProcessFormMap;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkAssoc;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBend;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionScript;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionSignal;
import com.welmeren.tds.ecm.workflow.model.ProcessStateService;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTrigger;
import com.welmeren.tds.ecm.workflow.model.SwimLane;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DiagramDecoderUtils {

	/**
	 * The elements XMLEncoder writes for the workflow model's lists and values.
	 */
	private static final List<String> LEGACY_ELEMENTS = Arrays.asList("java", "object", "void", "array", "null",
			"string", "char", "byte", "short", "int", "long", "float", "double", "boolean");

	/**
	 * Holds only static helpers; the private constructor keeps the class from being instantiated.
	 */
	private DiagramDecoderUtils() {

	}

	/**
	 * XMLDecoder builds any class and calls any method a document names, so the legacy file is
	 * checked first: it may name only lists of the workflow model's classes, call only a list's
	 * add, and read no property that yields a Class (getClass, an enum's getDeclaringClass).
	 */
	private static void checkLegacyXML(byte[] bytes) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// A document that declares a DOCTYPE fails to parse here, so no DTD or entity declaration
		// is processed before the checks.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// The "*" wildcard returns every element in document order, the root included, so nested
		// elements are checked too.
		NodeList elements = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes)).getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String type = element.getAttribute("class");
			String method = element.getAttribute("method");
			String property = element.getAttribute("property");
			// An empty class attribute passes. On <java> only XMLDecoder's own name is allowed;
			// elsewhere ArrayList is allowed, or a name made of the model package plus one run of
			// word characters. For example, java.lang.ProcessBuilder fails, and so does a nested
			// model class, since "$" and "." are not word characters.
			boolean knownType = type.isEmpty() || (element.getTagName().equals("java") ? type.equals(XMLDecoder.class.getName())
					: type.equals(ArrayList.class.getName()) || type.matches("com\\.welmeren\\.tds\\.ecm\\.workflow\\.model\\.\\w+"));
			if (!LEGACY_ELEMENTS.contains(element.getTagName()) || !knownType || !(method.isEmpty() || method.equals("add"))
					|| property.equals("class") || property.equals("declaringClass")) {
				// This is called inside the decode loop's try, so the exception marks the current
				// encoding attempt as failed and is recorded as its error.
				throw new Exception("Conte\u00fado n\u00e3o permitido no arquivo: <" + element.getTagName() + " class=\"" + type
						+ "\" method=\"" + method + "\" property=\"" + property + "\">");
			}
		}
	}

	/**
	 * A null argument throws NullPointerException at trim. An empty string, or one with no <java,
	 * ends in the unrecognised-format error.
	 */
	public static ArrayList<Object> decodeXML(String xml) throws Exception {
		System.out.println(xml);

		if (xml.trim().startsWith("<list>") || xml.trim().startsWith("<WELMEREN-ECM>")) {

			// Formatação pelo XStream
			XStream xstream = new XStream(new DomDriver());
			// XStream does not set omitted fields from the input, so those elements are skipped.
			xstream.omitField(ProcessDefinitionVersion.class, "processDiagram");
			xstream.omitField(ProcessDefinitionVersion.class, "rowId");
			xstream.omitField(ProcessDefinitionVersion.class, "categoryStructure");
			xstream.omitField(ProcessDefinitionVersion.class, "fullCategoryStructure");
			xstream.omitField(ProcessDefinitionVersion.class, "urlForPortal");
			xstream.omitField(ProcessState.class, "subProcess");

			// Aliases map the file's element names to model classes. SubProcessFieldRelationship
			// is the one alias whose element name differs from its class, ProcessFormMap.
			xstream.alias("ProcessDefinition", ProcessDefinition.class);
			xstream.alias("ProcessDefinitionVersion", ProcessDefinitionVersion.class);
			xstream.alias("ProcessState", ProcessState.class);
			xstream.alias("ConditionProcessState", ConditionProcessState.class);
			xstream.alias("ProcessLink", ProcessLink.class);
			xstream.alias("ProcessAttachmentSecurity", ProcessAttachmentSecurity.class);
			xstream.alias("WorkflowProcessEvent", WorkflowProcessEvent.class);
			xstream.alias("AdvancedProcessProperties", AdvancedProcessProperties.class);
			xstream.alias("SwimLane", SwimLane.class);
			xstream.alias("ProcessComponGraf", ProcessComponGraf.class);
			xstream.alias("ProcessLinkAssoc", ProcessLinkAssoc.class);
			xstream.alias("ProcessLink", ProcessLink.class);
			xstream.alias("ProcessLinkBend", ProcessLinkBend.class);
			xstream.alias("ProcessStateTrigger", ProcessStateTrigger.class);
			xstream.alias("ProcessStateConditionScript", ProcessStateConditionScript.class);
			xstream.alias("ProcessStateConditionSignal", ProcessStateConditionSignal.class);
			xstream.alias("ExtendedPropertyField", ExtendedPropertyField.class);
			xstream.alias("ProcessFormField", ProcessFormField.class);
			xstream.alias("ProcessStateService", ProcessStateService.class);
			xstream.alias("SubProcessFieldRelationship", ProcessFormMap.class);
			xstream.allowTypesByWildcard(new String[] { "com.welmeren.tds.ecm.workflow.model.*" });

			try {

				// The cast is unchecked. A root that is not an ArrayList throws ClassCastException
				// here, and the catch below reports it as the incompatible-version error.
				return (ArrayList<Object>) xstream.fromXML(xml);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception(
						"Ocorreu um erro ao importar o arquivo. O plugin est\u00e1 usando uma vers\u00e3o incompat\u00edvel com o seu servidor.");
			}

		} else {

			// Format XML File generate by ECM.
			int inicioXml = xml.indexOf("<java");
			if (inicioXml < 0) {
				throw new Exception("Ocorreu um erro ao importar o arquivo. Formato de arquivo n\u00e3o reconhecido.");
			}
			// The body ends just after the last '>', so trailing text is dropped. If that '>' lies
			// before the <java start, substring throws before any attempt runs.
			int fimXml = xml.lastIndexOf(">") + 1;

			String xmlWithoutHeader = xml.substring(inicioXml, fimXml);

			// null means a header with no encoding and bytes in the platform default charset. The
			// other names are tried in order, and the first attempt that decodes returns.
			String[] codes = new String[] { null, "UTF-8", "ISO-8859-1", "CP1252" };
			Exception ultimoErro = null;

			// TENTA DIFERENTES ENCODINGS AO FAZER A IMPORTAÇÃO.
			for (String code : codes) {
				XMLDecoder decoder = null;

				try {

					String xmlHeader;
					if (code == null) {
						xmlHeader = "<?xml version=\"1.0\"?>\n";
					} else {
						xmlHeader = "<?xml version=\"1.0\" encoding=\"" + code + "\"?>\n";
					}
					String conteudo = xmlHeader.concat(xmlWithoutHeader);

					if (code != null) {
						// This reads the platform-default bytes again as the named charset. On a
						// UTF-8 platform, "ã" is bytes C3 A3, which ISO-8859-1 reads as "Ã£", so
						// the attempts differ only in how non-ASCII characters come out.
						conteudo = new String(conteudo.getBytes(), code);
					}

					// Pacote alterado
					conteudo = conteudo.replaceAll("<object class=\"com.datasul.technology.webdesk.workflow",
							"<object class=\"com.welmeren.tds.ecm.workflow");
					// Each id reference is replaced by a literal value. The Integer0 pattern
					// includes a trailing space, so only a reference followed by a space is
					// replaced.
					conteudo = conteudo.replaceAll("<object idref=\"Boolean0\"/>", "<boolean>false</boolean>");
					conteudo = conteudo.replaceAll("<object idref=\"Integer0\"/> ", "<int>0</int>");

					byte[] bytes;
					// The bytes use the same charset the header names, so the parser reads the
					// characters as they were produced.
					if (code == null) {
						bytes = conteudo.getBytes();
					} else {
						bytes = conteudo.getBytes(code);
					}
					// The check runs on the exact bytes XMLDecoder will get, before the decoder
					// exists. A rejection counts as a failed attempt, and since the rewrites do
					// not depend on the charset, a rejected document is normally rejected on each
					// attempt.
					checkLegacyXML(bytes);
					ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

					decoder = new XMLDecoder(bis);
					return (ArrayList<Object>) decoder.readObject();

				} catch (Exception e) {
					e.printStackTrace();
					ultimoErro = e;
				} finally {
					// The decoder is closed after a return as well as after a failure.
					if (decoder != null) {
						decoder.close();
					}
				}

			}

			// This is reached only when all four attempts failed, and it carries the last
			// attempt's error as its cause.
			throw new Exception("Ocorreu um erro ao importar o arquivo. N\u00e3o foi poss\u00edvel ler o conte\u00fado do arquivo.", ultimoErro);
		}

	}

	/**
	 * This is a manual check that reads a fixed file byte by byte, making each byte one char, so a
	 * multi-byte character becomes several chars. A read failure is printed, and decoding still
	 * runs on whatever was read.
	 */
	public static void main(String[] args) {
		File file = new File("C:\\temp\\sapo.ecm30.xml");

		int ch;
		StringBuffer strContent = new StringBuffer("");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
			while ((ch = fin.read()) != -1)
				strContent.append((char) ch);
			fin.close();
		} catch (Exception e) {
			System.out.println("zica na leitura do arquivo " + e.getLocalizedMessage());
		}

		try {
			List<Object> processes = decodeXML(strContent.toString());

			for (Object obj : processes) {
				if (obj instanceof ProcessDefinition) {
					System.out.println(((ProcessDefinition) obj).getProcessDefinitionPK().getProcessId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
