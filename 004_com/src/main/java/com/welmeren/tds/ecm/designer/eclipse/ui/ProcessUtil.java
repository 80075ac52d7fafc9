/*
 * Reads and writes attributes on the first process element found directly under the root of a
 * process XML file, and derives projects, workspace files and display names from EMF and Graphiti
 * resources. Reads go from getFile, which resolves a selection or IFile, into getValueFromProcess,
 * which parses the contents with JDOM. Writes go through setProcessValues, which parses with DOM
 * and rewrites the same file in place. No state is shared between calls. The getNewName pair are
 * instance methods, and everything else is static.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProcessUtil {
	public static final String PROCESS_ID = "id";
	public static final String SERVER_ID = "serverId";
	public static final String FORM_SOURCE = "formSource";
	public static final String FORM_ID = "cardIndex";
	public static final String VERSION = "version";

	/**
	 * Returns the first slot of the lookup, so the result is null when no Process or BpmnProcess
	 * element exists or it has no such attribute.
	 */
	public static String getProcessId(Object obj) throws Exception {
		return getValueFromProcess(getFile(obj), PROCESS_ID)[0];
	}

	public static String getServerId(Object obj) throws Exception {
		return getValueFromProcess(getFile(obj), SERVER_ID)[0];
	}

	/**
	 * The result always has two slots, in this order: form source, then card index.
	 */
	public static String[] getProcessForm(Object obj) throws Exception {
		return getValueFromProcess(getFile(obj), FORM_SOURCE, FORM_ID);
	}

	public static String[] getProcessValues(Object obj, String... elementNames) throws Exception {
		return getValueFromProcess(getFile(obj), elementNames);
	}

	/**
	 * Each inner array is a name/value pair, and only indexes 0 and 1 are read. A java.io.File is
	 * used as given; any other object is resolved through getFile to its local filesystem
	 * location. The method returns true whenever it completes; failures surface as exceptions.
	 */
	public static boolean setProcessValues(Object obj, String[]... elementNamesAndValues) throws Exception {
		File file; 
		if (obj instanceof File) {
			file = (File)obj;
		} else {
			file = getFile(obj).getLocation().toFile();
		}
		
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		// no external entities or DTDs are resolved while parsing
		documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = documentFactory.newDocumentBuilder();
		Document document = builder.parse(file);
		NodeList childNodes = document.getChildNodes();
		// Requires the document's first child node to be the root element, because the search only
		// looks at that node's direct children.
		childNodes = childNodes.item(0).getChildNodes();
		for (int j = 0; j < childNodes.getLength(); j++) {
			Node item = childNodes.item(j);
			if (item instanceof Element) {
				Element element = (Element) item;
				// Matching uses the qualified name with the bpmn2 prefix, ignoring case, so a
				// process element written with another prefix is not found; the break stops after
				// the first match.
				if (element.getNodeName() != null
						&& (element.getNodeName().equalsIgnoreCase("bpmn2:Process") || element.getNodeName()
								.equalsIgnoreCase("bpmn2:BpmnProcess"))) {
					for (int i = 0; i < elementNamesAndValues.length; i++) {
						// An existing attribute has its value replaced; a missing one is added to
						// the element.
						Attr attribute = element.getAttributeNode(elementNamesAndValues[i][0]);
						if (attribute != null) {
							attribute.setValue(elementNamesAndValues[i][1]);
						} else {
							element.setAttribute(elementNamesAndValues[i][0], elementNamesAndValues[i][1]);
						}
					}
					break;
				}
			}
		}
		
		// The whole document is written back over the same file even when no process element
		// matched, using a default transformer with no output properties.
		DOMSource domSource = new DOMSource(document);
		StreamResult sr = new StreamResult(file);
	
	 Transformer transformer = TransformerFactory.newInstance().newTransformer();
	 transformer.transform(domSource, sr);
	 
	 return true;
	}
	
	/**
	 * Only the first element of a structured selection is used. An empty selection, a non-file
	 * first element or any other object type makes file stay null and raises an Exception carrying
	 * the localized message.
	 */
	public static IFile getFile(Object obj) throws Exception {
		IFile file = null;
		if (obj instanceof IStructuredSelection) {
			Object firstElement = ((IStructuredSelection) obj).getFirstElement();
			if (firstElement instanceof IFile) {
				file = (IFile) firstElement;
			}
		} else if (obj instanceof IFile) {
			file = (IFile) obj;
		}
		if (file == null) {
			throw new Exception(com.welmeren.tds.ecm.designer.model.Messages.ProcessUtil_FileNotFound);
		}
		return file;
	}

	/**
	 * The result has one slot per requested name, in the same order. Slots stay null if nothing
	 * matches or an attribute is absent. Unlike the DOM writer, JDOM's getName is the local name
	 * without prefix, so any namespace prefix matches here.
	 */
	private static String[] getValueFromProcess(IFile file, String... elementNames) throws Exception {
		String[] value = new String[elementNames.length];
		SAXBuilder builder = new SAXBuilder();
		// no external entities or DTDs are resolved while parsing
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		InputStream in = file.getContents();
		org.jdom.Document document;
		try {
			document = builder.build(in);
		} finally {
			// The stream is closed in finally, so a parse failure does not leave it open.
			in.close();
		}
		org.jdom.Element root = document.getRootElement();
		List content = root.getContent();
		for (Object object : content) {
			if (object instanceof org.jdom.Element) {
				org.jdom.Element element = (org.jdom.Element) object;
				if (element.getName().equalsIgnoreCase("Process") || element.getName().equalsIgnoreCase("BpmnProcess")) {
					for (int i = 0; i < value.length; i++) {
						value[i] = element.getAttributeValue(elementNames[i]);
					}
					break;
				}
			}
		}
		return value;
	}
	
	/**
	 * Example: platform:/resource/proj/dir/a.process#frag becomes platform:/resource/proj/dir once
	 * the fragment and last segment are trimmed, then "/proj/dir" is looked up and its project
	 * returned. Non-platform URIs and folders absent from the workspace give null.
	 */
	public static IProject getProject(Resource resource) {
		 //for a given object, calculate the uri, convert ot to a "workspace" URI, see if the 
		    //resource it points to exists, and if it does, return the project part.
		    URI uri = resource.getURI();
		    URI uriTrimmed = uri.trimFragment();
		    if (uriTrimmed.isPlatformResource()) {
		        // Dropping the file name makes the lookup target the containing folder, which can
		        // exist even before the file is saved.
		        uriTrimmed = uriTrimmed.trimSegments(1); 
		        String platformString = uriTrimmed.toPlatformString(true);
		        IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
		        if (fileResource != null) {
		            return fileResource.getProject();
		        }
		    }
		    return null;
	}
	
	public String getNewName(ArrayList<String> invalidNames, String originalName) {
		  return getNewName(invalidNames, originalName, false);
	}
	
	/**
	 * Comparisons use lowercased copies unless caseSensitive, but the returned name keeps the
	 * caller's casing. Example: invalid ["Task","Task_1"], original "Task": "task" clashes and
	 * becomes "Task_1"; "task_1" clashes, the suffix 1 increments to "Task_2"; "task_2" is free,
	 * so "Task_2" is returned.
	 */
	public String getNewName(ArrayList<String> invalidNames, String originalName, boolean caseSensitive) {		 
		 ArrayList<String> newInvalidNames = new ArrayList<String>();
		 
		 if (!caseSensitive) {
			 for (String string : invalidNames) {
				 newInvalidNames.add(string.toLowerCase());
			 }
		 } else {
			 newInvalidNames.addAll(invalidNames);
		 }
		 
		 String newOriginalName = caseSensitive ? originalName : originalName.toLowerCase();
		 
		 String regex = "(.*?)_[0-9]+$";
		 while (newInvalidNames.contains(newOriginalName)) {
			 // The regex needs an underscore followed only by digits at the end, and everything up
			 // to the last underscore is kept. A suffix too large for int makes parseInt throw
			 // NumberFormatException.
			 if (originalName.matches(regex)) {
				 String[] split = originalName.split("_");
				 String lastNumberInString = split[split.length - 1];
				 String nextSequence = Integer.toString(Integer.parseInt(lastNumberInString) + 1);
				 originalName = originalName.substring(0, originalName.lastIndexOf("_") + 1)
							   .concat(nextSequence);					

			 } else {
				 // A name without a numeric suffix gets "_1" appended, and the loop checks that
				 // candidate again.
				 originalName = originalName.concat("_1");					
			 }
			 
			 if (caseSensitive) {
				 newOriginalName = originalName;
			 } else {
				 newOriginalName = originalName.toLowerCase();
			 }			
		 }
		 return originalName;
	}	
	
	/**
	 * The diagram must belong to a resource, since its URI is taken from eResource(); the EMF
	 * service maps that URI to a workspace file or null.
	 */
	public static IFile getIFile(Diagram diagram) {
		return GraphitiUiInternal.getEmfService().getFile(diagram.eResource().getURI());
	}
	
	/**
	 * Example: a workspace file "order.v2.process" gives "order.v2", because only the text after
	 * the last dot is cut. Without a workspace file, the last URI segment is used with every
	 * ".process" occurrence removed.
	 */
	public static String getFileName(Diagram diagram) {
		String fileName = null;

		IFile file = getIFile(diagram);		
		if (file != null) {
			fileName = file.getName();
			if (fileName.contains(".")) {
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			}

		} else {
			fileName = diagram.eResource().getURI().lastSegment().replace(".process", "");
		}

		return fileName;
	}
	
}
