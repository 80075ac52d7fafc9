/*
 * Locates a diagram's workspace project and the folders and files it uses on disk, and finds or
 * opens the diagram's editor. getProject resolves the project from the diagram's resource URI, and
 * getProjectPhysicsFolder turns that project into a java.io.File. Each folder getter appends a
 * fixed subpath under workflow/ to that File. Script and literal files are matched by name: the
 * process file name from ProcessUtil followed by an event id and .js, or by a locale suffix.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public final class ProjectUtils {

	private ProjectUtils() {

	}

	/**
	 * Keeps only projects that are accessible, open and not hidden, and drops
	 * RemoteSystemsTempFiles by name.
	 */
	public static IProject[] getAllProject() {
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		ArrayList<IProject> validProjects = new ArrayList<IProject>();
		for (IProject project : projects) {
			if (!project.getName().equals("RemoteSystemsTempFiles")) {
				if ((project.isAccessible()) && (project.isOpen()) && (!project.isHidden())) {
					validProjects.add(project);
				}
			}
		}

		return validProjects.toArray(new IProject[0]);

	}

	public static IEditorPart findEditorPart(IFile file) {
		ResourceSet rSet = new ResourceSetImpl();

		// The diagram is loaded into a fresh ResourceSet only to build an editor input from its
		// URI and type provider. An editor already showing that input is reused; otherwise the
		// BPMN editor id is opened in the active page, and a failure is printed and yields null.
		Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(file, rSet);
		String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
		DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findEditor(editorInput);
		if (editor == null) {
			try {
				editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput,
						"com.welmeren.tds.ecm.designer.bpmneditor");

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return editor;
	}

	public static File getProjectPhysicsFolder(Diagram diagram) {
		IProject project = getProject(diagram);
		if (project == null) {
			IFile iFile = GraphitiUiInternal.getEmfService().getFile(diagram.eResource().getURI());
			project = iFile.getProject();
		}
		return project.getLocation().toFile();
	}

	public static IProject getProject(Diagram diagram) {
		// Uses the workspace file behind the resource URI when there is one; otherwise the first
		// segment of the platform path names the project, so platform:/resource/P/x gives project
		// P.
		IFile iFile = GraphitiUiInternal.getEmfService().getFile(diagram.eResource().getURI());
		if (iFile != null) {
			return iFile.getProject();
		} else {
			Path path = new Path(diagram.eResource().getURI().toPlatformString(true));
			return ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0));
		}
	}

	public static File getScriptsPhysicsFolder(Diagram diagram) {
		return new File(getProjectPhysicsFolder(diagram), "workflow/scripts/");
	}

	public static File getResourcesPhysicsFolder(Diagram diagram) {
		return new File(getProjectPhysicsFolder(diagram), "workflow/.resources/");
	}

	public static File getLiteralsPhysicsFolder(Diagram diagram) {
		return new File(getProjectPhysicsFolder(diagram), "workflow/literals/");
	}

	public static File getDocumentationsPhysicsFolder(Diagram diagram) {
		return new File(getProjectPhysicsFolder(diagram), "workflow/documentation/");
	}

	public static HashMap<String, File> getLiteralFiles(Diagram diagram) {
		HashMap<String, File> result = new HashMap<String, File>();
		// The process name is lowercased and then compared case-insensitively, so for process Proc
		// both proc_pt_BR.properties and PROC_ES.PROPERTIES match; a missing folder gives an empty
		// map.
		String processFileName = ProcessUtil.getFileName(diagram).toLowerCase();
		File literalsDirectory = getLiteralsPhysicsFolder(diagram);

		String[][] literals = { { "_pt_BR.properties", "POR_LITERALS" }, { "_es.properties", "ESP_LITERALS" },

				{ "_en_US.properties", "ENG_LITERALS" } };

		if (literalsDirectory.exists() && literalsDirectory.isDirectory()) {
			for (String fileName : literalsDirectory.list()) {
				for (int i = 0; i < literals.length; i++) {
					if (fileName.equalsIgnoreCase(processFileName + literals[i][0])) {
						result.put(literals[i][1], new File(literalsDirectory, fileName));
					}
				}
			}
		}
		return result;
	}

	public static HashMap<String, File> getScriptFiles(Diagram diagram) {
		HashMap<String, File> result = new HashMap<String, File>();
		File scriptFolder = getScriptsPhysicsFolder(diagram);

		String processFileName = ProcessUtil.getFileName(diagram);
		if (scriptFolder.exists() && scriptFolder.isDirectory()) {
			for (String fileName : scriptFolder.list()) {
				// String.matches must match the whole name, and quote keeps regex characters in
				// the process name literal. The event id runs from after the name's dot to before
				// .js, so for process P, P.beforeTask.js maps to beforeTask; getScriptFileName
				// builds the reverse.
				if (fileName.matches(java.util.regex.Pattern.quote(processFileName) + "\\..*\\.js")) {
					String eventId = fileName.substring(processFileName.length() + 1, fileName.length() - ".js".length());
					result.put(eventId, new File(scriptFolder.getAbsolutePath() + File.separatorChar + fileName));
				}
			}
		}
		return result;
	}

	public static String getScriptFileName(String processFileName, String eventId) {
		return (processFileName + "." + eventId + ".js");
	}

	public static void refreshProject(Diagram diagram) {
		try {
			// Synchronises the workspace with files changed on disk through java.io.File; a
			// CoreException is only printed, so callers get no failure signal.
			ProcessUtil.getIFile(diagram).getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			System.out.println("ProjectUtils.refreshProject: Ocorreu um erro ao atualizar a pasta do projeto"
					+ e.getMessage());
		}
	}

	public static boolean existScript(Diagram diagram, BaseElementImpl element) {
		File diagramScriptFolder = getScriptsPhysicsFolder(diagram);
		// False when the scripts folder is absent; otherwise reports whether a script named after
		// the element's id exists.
		if (diagramScriptFolder != null && diagramScriptFolder.exists()) {
			String processName = ProcessUtil.getFileName(diagram);
			String scriptFileName = getScriptFileName(processName, element.getId());
			File script = new File(diagramScriptFolder, scriptFileName.toString());
			return script.exists();
		}
		return false;
	}
}
