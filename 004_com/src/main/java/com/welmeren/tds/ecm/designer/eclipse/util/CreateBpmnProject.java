/*
 * Creates and sets up a workspace project for the designer: it makes and opens the project, sets
 * the JavaScript and designer natures, creates a fixed folder tree and appends the designer's
 * JavaScript library container to the include path. The name-based createProject delegates to the
 * IProject one, which sets the natures first because createLibraryStructure reads the JavaScript
 * nature from the project.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.wst.jsdt.core.IIncludePathEntry;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.internal.core.JavaProject;

public class CreateBpmnProject extends BasicNewProjectResourceWizard {

	// constantes
	private static final int WORKED_SUCCESS = 1;
	private static final String CREATE_LIBRARY_TASKNAME = "Incluindo bibliotecas";

	public static IProject createProject(String name) throws Exception {

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(name);

		// A name is rejected only when the project already has a location that exists on disk; an
		// unused handle does not count.
		if (project.getLocation() != null && project.getLocation().toFile().exists()) {
			throw new Exception("Já existe um projeto com este nome");
		}

		project = root.getProject(name);
		project.create(null);
		project.open(null);

		return createProject(project);
	}

	public static IProject createProject(IProject newProject)
			throws CoreException {

		IProjectDescription description = newProject.getDescription();

		// Replaces whatever natures the description had with exactly these two.
		String[] mynatures = new String[] {
				"org.eclipse.wst.jsdt.core.jsNature",
				"com.welmeren.tds.ecm.designer.nature" };
		description.setNatureIds(mynatures);
		newProject.setDescription(description, null);

		createSourceFolders(newProject);

		createLibraryStructure(newProject);

		return newProject;
	}

	private static void createLibraryStructure(IProject newProject) 
		throws CoreException {
		IProgressMonitor monitor = new NullProgressMonitor();
		monitor.setTaskName(CREATE_LIBRARY_TASKNAME);
		// The cast relies on the JavaScript nature set in createProject being a JavaProject.
		JavaProject nature = (JavaProject)newProject.getNature(
			"org.eclipse.wst.jsdt.core.jsNature"
		);


		IIncludePathEntry library = JavaScriptCore.newContainerEntry(
			new Path(
				"com.welmeren.tds.ecm.designer.libjs.ByYouECMBrowserLibrary"
			)
		);

		// Existing include-path entries are kept and the library container is appended after them.
		IIncludePathEntry libs[] = nature.getRawIncludepath();
		ArrayList<IIncludePathEntry> newLibs = new ArrayList<IIncludePathEntry>();
		newLibs.addAll(
			Arrays.asList(libs)
		);
		newLibs.add(library);
		// The monitor is a NullProgressMonitor, so the task name and the work reported have no
		// visible effect.
		monitor.worked(
			WORKED_SUCCESS
		);
		nature.setRawIncludepath(
			newLibs.toArray(
				new IIncludePathEntry[0]
			), 
			monitor
		);

	}

	private static void createSourceFolders(IProject newProject)
			throws CoreException {

		List<String> sourceFolders = Collections
				.synchronizedList(new LinkedList<String>());

		// Parents are listed before their children, e.g. workflow before workflow/diagrams/,
		// because IFolder.create fails when the parent folder does not exist.
		sourceFolders.add("workflow");
		sourceFolders.add("workflow/diagrams/");
		sourceFolders.add("workflow/scripts/");
		sourceFolders.add("workflow/literals/");
		sourceFolders.add("forms/");
		sourceFolders.add("reports/");
		sourceFolders.add("datasets/");
		sourceFolders.add("events/");
		sourceFolders.add("mechanisms/");
		sourceFolders.add("wcm");
		sourceFolders.add("wcm/widget/");
		sourceFolders.add("wcm/layout/");


		for (String folder : sourceFolders) {

			IFolder sourceFolder = newProject.getFolder(folder);
			// With force false and local true, an existing folder makes create throw
			// CoreException, which stops the remaining folders from being created.
			sourceFolder.create(false, true, null);

		}

	}
}
