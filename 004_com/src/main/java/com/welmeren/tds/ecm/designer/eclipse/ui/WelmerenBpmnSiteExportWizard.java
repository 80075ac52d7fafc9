/*
 * Exports a project's process diagrams as a static HTML and JavaScript site under the project's
 * "site/" folder when the wizard finishes. performFinish first copies bundled site assets and
 * icons from the plugin's code location, which may be a directory or a jar, into the site folders.
 * It then reads each .process file in workflow/diagrams in two passes. The first pass collects id,
 * name and image name for every process. The second writes a .js and .htm file per process and
 * copies its PNG thumbnail, so the first pass must finish before the second. Any exception aborts
 * the export and shows an error dialog.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.ExportDiagramImage;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Wizard that exports the process diagrams of the selected project as a static site.
 */
public class WelmerenBpmnSiteExportWizard extends BasicNewResourceWizard {

	/**
	 * addPages registers the page under this name and performFinish looks it up by the same name,
	 * so both uses must keep this exact string.
	 */
	private static final String PAGE_NAME_DIAGRAM_NAME = Messages.WelmerenBpmnSiteExportWizard_title;

	/**
	 * Assigned only in performFinish, where it supplies the open-site choice.
	 */
	private WelmerenBpmnSiteExportWizardPage namePage;

	@Override
	public void addPages() {
		super.addPages();
		addPage(new WelmerenBpmnSiteExportWizardPage(PAGE_NAME_DIAGRAM_NAME));
	}

	@Override
	public boolean canFinish() {

		return super.canFinish();
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection items) {
		super.init(workbench, items);
	}

	@Override
	public boolean performFinish() {
		// The cast works because addPages registered a WelmerenBpmnSiteExportWizardPage under this
		// name.
		namePage = (WelmerenBpmnSiteExportWizardPage) getPage(PAGE_NAME_DIAGRAM_NAME);
		// A null project leads to the exception below, which the outer catch turns into the error
		// dialog.
		IProject currentProject = FolderUtils.getProject(getSelection());
		try {
			if (currentProject == null)
				throw new Exception(Messages.CreateBpmnDiagramWizard_NoProjectMessage);
			System.out.println("Exportando no formato site o projeto " + currentProject.getName());
			// Syncs the workspace with disk so that the exists() checks and members() below see
			// the real state.
			currentProject.refreshLocal(IProject.DEPTH_INFINITE, new NullProgressMonitor());
			IFolder siteFolder = currentProject.getFolder("site/");
			if (!siteFolder.exists())
				siteFolder.create(false, true, null);
			// copyFiles writes through java.io to the folder's disk location, bypassing the
			// workspace, which is why the project is refreshed again before the site is opened.
			copyFiles("content/sites", siteFolder);

			IFolder copiedJsInSite = currentProject.getFolder("site/js/");
			createFolder(copiedJsInSite);

			IFolder copiedThumbsInSite = currentProject.getFolder("site/thumbs/");
			createFolder(copiedThumbsInSite);

			IFolder copiedImagesInSite = currentProject.getFolder("site/images/");
			createFolder(copiedImagesInSite);
			copyFiles("icons/bpmn", copiedImagesInSite);

			IFolder processFolder = currentProject.getFolder("workflow/diagrams/");
			// Only direct members are read, and subfolders drop out at the IFile check.
			IResource[] processes = processFolder.members();
			// Each entry is {id, name, imgName}. For example, "order.process" with id "p1" gives
			// {"p1", name, "order.png"}, and id or name may be "" or null when the XML lookup
			// misses or fails.
			ArrayList<String[]> fullPropertiesList = new ArrayList<String[]>();
			for (IResource iResource : processes) {
				if (iResource instanceof IFile) {
					IFile xmlFile = (IFile) iResource;
					// ".process".substring(1) is "process", and the comparison ignores case, so
					// "X.PROCESS" also qualifies.
					if (".process".substring(1).equalsIgnoreCase(xmlFile.getFileExtension())) {
						String id = getProcessXMLProperty(xmlFile, "id");
						String name = getProcessXMLProperty(xmlFile, "name");
						String imgName = getFileNameWithoutProcessExtension(xmlFile) + ".png";
						String[] process = new String[] { id, name, imgName };
						fullPropertiesList.add(process);
					}
				}
			}

			// The PNG for each process is looked up here by the .process file's base name.
			IFolder sourceImagesFolder = currentProject.getFolder("workflow/.resources/");
			for (IResource iResource : processes) {
				if (iResource instanceof IFile) {
					IFile xmlFile = (IFile) iResource;
					if (".process".substring(1).equalsIgnoreCase(xmlFile.getFileExtension())) {
						ArrayList<MapCoordsObject> processCoords = new ArrayList<MapCoordsObject>();
						ProcessToCoordsSerializer process = new ProcessToCoordsSerializer(xmlFile);
						processCoords.addAll(process.getCoords());
						String imgName = getFileNameWithoutProcessExtension(xmlFile) + ".png";
						ArrayList<String[]> processFullProperties = process.getProcessPropertiesList();
						// Each process's script receives the full list from the first pass.
						InputStream jsFileSource = CreateDiagramSite.createDiagramJSSite(processFullProperties,
								fullPropertiesList, processCoords, currentProject.getName(), imgName);
						InputStream htmlFileSource = CreateDiagramSite.createDiagramHTMLSite(processFullProperties);
						// The file names come from the serializer's "id" entry, not from the file
						// name. If that entry is missing, getProcessProperty returns null and
						// concat throws, which aborts the export through the outer catch.
						String processName = getProcessProperty(processFullProperties, "id");
						String jsFileName = processName.concat(".js");
						String htmlFileName = processName.concat(".htm");
						// Verify if process js file exists before create it
						createSiteFile(jsFileName, copiedJsInSite, jsFileSource);
						createSiteFile(htmlFileName, siteFolder, htmlFileSource);
						// The image is named after the .process file, so "order.process" maps to
						// "order.png" in both folders.
						IFile processImg = sourceImagesFolder.getFile(imgName);
						IFile fileToCopy = copiedThumbsInSite.getFile(imgName);
						// Gera o diagrama caso ele não exista
						if (!processImg.exists()) {
							ResourceSetImpl resourceSetImpl = new ResourceSetImpl();
							Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(xmlFile,
									resourceSetImpl);
							new ExportDiagramImage(diagram).export();
						}
						// IResource.copy fails when the destination exists, so any old thumbnail
						// is removed first.
						if (fileToCopy.exists())
							fileToCopy.delete(true, new NullProgressMonitor());
						processImg.copy(fileToCopy.getFullPath(), IResource.FORCE, null);
					}
				}
			}
			CreateDefaultSite processPrinterDefaultHTML = new CreateDefaultSite();
			// index.js lists every process gathered in the first pass.
			InputStream jsIndexFileSource = processPrinterDefaultHTML.createDefaultJSSite(fullPropertiesList,
					currentProject.getName());
			createSiteFile("index.js", copiedJsInSite, jsIndexFileSource);
			// Makes the files that copyFiles wrote with java.io visible to the workspace.
			currentProject.refreshLocal(IProject.DEPTH_INFINITE, null);
			if (namePage.isOpenSite()) {

				try {
					// The index.html under site/ is opened with the desktop's default handler, and
					// failures there are only printed, so the wizard still finishes.
					IFolder folder = currentProject.getFolder("site/");
					IFile iFile = folder.getFile("index.html");
					try {
						Desktop desktop = Desktop.getDesktop();
						desktop.open(iFile.getLocation().toFile());
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			// Returning false keeps the wizard open after the error dialog is shown.
			e.printStackTrace();
			String message = e.getMessage();
			IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), message, e);
			ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
			return false;
		}
		return true;
	}

	private String getFileNameWithoutProcessExtension(IFile xmlFile) {
		// Keeps the text before the last dot, so "a.b.process" gives "a.b". Callers pass only
		// files with a "process" extension, so a dot is always present.
		return xmlFile.getName().substring(0, xmlFile.getName().lastIndexOf('.'));
	}

	private void createFolder(IFolder folder) throws CoreException {
		// Not forced and marked local, and it does nothing when the folder already exists.
		if (!folder.exists())
			folder.create(false, true, null);
	}

	private void copyFiles(String sourceFolder, String copiedToFolder) throws IOException, CoreException {
		// The class's code source is a directory when running from unpacked classes and a jar
		// otherwise, and each case is copied differently.
		File jarFile = new File(
				WelmerenBpmnSiteExportWizard.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		if (jarFile.isDirectory())
			copyFolder(new File(jarFile, sourceFolder), copiedToFolder);
		else {
			try (ZipFile zip = new ZipFile(jarFile)) {
				Enumeration<? extends ZipEntry> zipEntries = zip.entries();
				while (zipEntries.hasMoreElements()) {
					ZipEntry zipEntry = zipEntries.nextElement();
					// Entry names are matched by prefix, and the prefix is stripped to build the
					// target path. For example, "content/sites/js/a.js" becomes the target plus
					// "/js/a.js".
					if (zipEntry.getName().startsWith(sourceFolder)) {
						String name = copiedToFolder + zipEntry.getName().replaceFirst(sourceFolder, "");
						if (zipEntry.isDirectory()) {
							File folder = new File(name);
							if (!folder.exists())
								folder.mkdirs();
						} else {
							try (InputStream source = zip.getInputStream(zipEntry)) {
								copyInputStream(source, name);
							}
						}
					}
				}
			}
		}
	}

	private void copyFolder(File directory, final String destination) throws IOException {
		// Mirrors the tree recursively, creating each subdirectory before copying into it.
		for (File file : directory.listFiles()) {
			String newMainDir = destination + "/" + file.getName();
			if (file.isDirectory()) {
				new File(newMainDir).mkdirs();
				copyFolder(file, newMainDir);
			} else {
				try (FileInputStream inputFile = new FileInputStream(file);) {
					copyInputStream(inputFile, newMainDir);
				}

			}

		}
	}

	/**
	 * Copies in 2048-byte chunks and replaces any existing destination file. The input is not
	 * closed here, because callers close it in try-with-resources.
	 */
	private void copyInputStream(final InputStream input, final String fileDestination) throws IOException {
		byte[] bufferArray = new byte[2048];
		int size;

		FileOutputStream output = new FileOutputStream(fileDestination);
		BufferedOutputStream bufferedOut = new BufferedOutputStream(output, bufferArray.length);
		while ((size = input.read(bufferArray, 0, bufferArray.length)) != -1)
			bufferedOut.write(bufferArray, 0, size);
		bufferedOut.flush();
		bufferedOut.close();
	}

	private void copyFiles(String sourceFolder, IFolder copiedToFolder) throws IOException, CoreException {
		// Converts the workspace folder to its absolute path on disk for the java.io copy.
		copyFiles(sourceFolder, copiedToFolder.getLocation().toFile().getAbsolutePath());
	}

	private void createSiteFile(String fileName, IFolder folder, InputStream siteFile) throws Exception {
		NullProgressMonitor monitor = new NullProgressMonitor();
		IFile siteFilePath = folder.getFile(fileName);
		// IFile.create fails on an existing file, so the old one is deleted and the content
		// replaced.
		if (siteFilePath.exists())
			siteFilePath.delete(true, monitor);
		siteFilePath.create(siteFile, IResource.FORCE, monitor);
	}

	private String getProcessProperty(ArrayList<String[]> processProperties, String key) {
		// Entries are {key, value} pairs. The first key equal to the given key, ignoring case,
		// wins, and null is returned when none matches.
		for (String[] array : processProperties) {
			if (array[0].equalsIgnoreCase(key))
				return array[1];
		}
		return null;
	}

	/**
	 * The result is "" when the attribute is absent and null when parsing or evaluation fails.
	 */
	private String getProcessXMLProperty(IFile xmlFile, String attributeName) {
		DocumentBuilderFactory dbFactory;
		DocumentBuilder dBuilder;
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(xmlFile.getContents());
			XPathFactory xpathFactory = XPathFactory.newInstance();
			XPath xpath = xpathFactory.newXPath();
			// local-name() matches BpmnProcess under any namespace prefix. string() yields "" for
			// a missing attribute and the first match in document order when there are several.
			// attributeName is spliced into the expression, so it must be a valid XML name.
			XPathExpression expr = xpath.compile("string(//*[local-name()='BpmnProcess']/@" + attributeName + ")");
			Object result = expr.evaluate(doc, XPathConstants.STRING);
			return result.toString();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions.
		return null;
	}

}
