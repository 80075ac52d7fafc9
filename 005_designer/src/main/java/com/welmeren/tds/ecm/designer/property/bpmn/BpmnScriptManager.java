/*
 * Manages the JavaScript file of each diagram task, kept in the workflow/scripts folder of the
 * diagram's project and named diagramName.taskId.js. getScriptPath returns an existing file, or
 * has createScript write a starter function into a new one and then refreshes the workspace.
 * editScript maps that path back to a workspace file and opens it in the JavaScript editor.
 * deleteScriptFile refreshes the workspace only when a file was really removed.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public final class BpmnScriptManager {

	/**
	 * Holds only static methods; the private constructor blocks instantiation.
	 */
	private BpmnScriptManager() {
		
	}

	/**
	 * Grava no arquivo um script inicial para a tarefa.
	 */
	private static void createScript(final File file, final String serviceName, final String taskId, final Integer executionType) throws Exception {
		
		System.out.println("createScript serviceName " + serviceName + " executionType " + executionType);

		FileWriter writer = new FileWriter(file);
		try {
			// With no service name the script is an empty function named after the task. An
			// executionType of 0 gives it no parameters, while null or any other value gives it
			// the attempt and message parameters.
			if (serviceName == null || serviceName.isEmpty()) {
				if (executionType != null && executionType == 0) {
					writer.write("function " + taskId + "() {\n");
				} else {
					writer.write("function " + taskId + "(attempt, message) {\n");
				}
				writer.write("}");
			} else {
				// A service name of exactly "Conditional" selects the parameterless conditional
				// template instead of a service lookup.
				if (serviceName.equals("Conditional")) {
					writer.write(BpmnScriptManager.generateBasicConditionalScript(taskId));
				} else {
					writer.write(BpmnScriptManager.generateBasicServiceScript(serviceName, taskId, executionType));
				}
			}

			writer.flush();
		} finally {
			// Closing in finally releases the file handle even when a write fails, and the
			// exception still propagates to the caller.
			writer.close();
		}
	}

	public static String[] getScripts(final Diagram diagrama) {
		IProject project = ProcessUtil.getProject(diagrama.eResource());
		IFolder eventFolder = project.getFolder("workflow/scripts/");
		File file = new File(eventFolder.getLocation().toString());
		if (file.isDirectory()) {
			return file.list();
		} else {
			return null;
		}
	}

	/**
	 * Retorna o caminho do script da tarefa, criando-o se ainda nao existir.
	 */
	public static String getScriptPath(final Diagram diagrama, final String diagramName, final String taskId, final String serviceName, final Integer executionType) {
		IProject project = ProcessUtil.getProject(diagrama.eResource());
		IFolder eventFolder = project.getFolder("workflow/scripts/");
		File file = new File(eventFolder.getLocation() + "/" + BpmnScriptManager.getScriptFileName(diagramName, taskId));
		if (file.exists()) {
			return file.getAbsolutePath();
		} else {
			try {
				BpmnScriptManager.createScript(file, serviceName, taskId, executionType);
				// The file was written through java.io, so the workspace is refreshed before
				// editScript tries to resolve it as a workspace file.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
				return file.getAbsolutePath();
			} catch (Exception e) {
				// On any failure the error is printed and null is returned, so the caller receives
				// no path.
				e.printStackTrace();
				return null;
			}
		}
	}

	public static String getScriptFileName(final String diagramName, final String taskId) {
		// For example, diagram "proc" and task "task1" give "proc.task1.js".
		return diagramName + "." + taskId + ".js";
	}

	public static void editScript(final Diagram diagrama, final String diagramName, final String taskId, final String serviceName, final Integer executionType) throws Exception {
		String caminho = BpmnScriptManager.getScriptPath(diagrama, diagramName, taskId, serviceName, executionType);
		editScript(caminho);
	}
	
	public static void deleteScriptFile(final Diagram diagrama, final String taskId) throws Exception {
		IProject project = ProcessUtil.getProject(diagrama.eResource());
		IFolder eventFolder = project.getFolder("workflow/scripts/");
		// The diagram part of the name comes from ProcessUtil.getFileName(diagrama), followed by
		// the task id and ".js".
		File file = new File(eventFolder.getLocation() + "/" + ProcessUtil.getFileName(diagrama) + "." + taskId + ".js");
		
		if (file.exists() && file.delete()) {
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		}
	}

	/**
	 * Abre o arquivo no editor JavaScript.
	 */
	public static void editScript(String arquivo) throws Exception {
		IPath location = Path.fromOSString(arquivo);
		IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(location);
		FileEditorInput editorInput = new FileEditorInput(ifile);
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");

	}

	private static String generateBasicServiceScript(final String serviceId, final String taskId, final Integer executionType) {
		StringBuilder result = new StringBuilder();

		if (executionType != null && executionType == 0) {
			result.append("function " + taskId + "() {");
		} else {
			// The service template declares the same parameters as the empty function: none for
			// executionType 0, and attempt and message otherwise. It wraps the service lookup in a
			// try block that logs and rethrows errors.
			result.append("function " + taskId + "(attempt, message) {");
		}
		result.append("\n");
		result.append(" try {");
		result.append("\n");
		result.append("\t var Service = ServiceManager.getService('");
		result.append(serviceId);
		result.append("');");
		result.append("\n");
		result.append("\t var serviceHelper = Service.getBean();");
		result.append("\n");
		result.append("  //var serviceLocator = serviceHelper.instantiate('classe.locator');");
		result.append("\n");
		result.append(" } catch(error) { ");
		result.append("\n");
		result.append("\tlog.error(error);");
		result.append("\n");
		result.append("\tthrow error;");
		result.append("\n");
		result.append(" }");
		result.append("\n");
		result.append("}");

		System.out.println(result.toString());

		return result.toString();
	}

	private static String generateBasicConditionalScript(final String serviceId) {
		StringBuilder result = new StringBuilder();

		result.append("function ");
		// createScript passes the task id here, so the function is named after the task and has an
		// empty body.
		result.append(serviceId);
		result.append("() {");
		result.append("\n");
		result.append("\n");
		result.append("}");

		System.out.println(result.toString());

		return result.toString();
	}

}
