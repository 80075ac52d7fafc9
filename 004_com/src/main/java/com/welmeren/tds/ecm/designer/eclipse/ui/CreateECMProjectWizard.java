/*
 * Finishes the new-project wizard by letting the base wizard create the project, then writing its
 * description back and adding the fixed set of ECM folders. Any exception after creation is
 * printed and shown in an error dialog, and finish then reports false.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.wst.jsdt.core.IIncludePathEntry;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.internal.core.JavaProject;

import com.welmeren.tds.ecm.designer.model.Messages;

public class CreateECMProjectWizard extends BasicNewProjectResourceWizard {
	
	public CreateECMProjectWizard() {
		super();
	}
	
	@Override
	public boolean performFinish() {
		// When the base wizard fails to create the project, nothing else runs and the wizard
		// reports failure.
		if (!super.performFinish()){
			return false;
		}
		
		IProject newProject = this.getNewProject();
		
		try {
			IProjectDescription description = newProject.getDescription();
			
			newProject.setDescription(description, null);
					
			JavaCore.create(newProject); 
			// Folder creation can throw a CoreException, which the catch below turns into an error
			// dialog.
			createSourceFolders(newProject);
		
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, e.getMessage());
			return false;
		}
	}

	private IClasspathEntry[] createClasspathEntries(IJavaProject javaProject) {
		
		IPath workflowPath = javaProject.getPath().append("workflow"); //$NON-NLS-1$
		IPath formsPath = javaProject.getPath().append("forms");  //$NON-NLS-1$
		IPath reportsPath = javaProject.getPath().append("reports"); //$NON-NLS-1$
		IPath eventsPath = javaProject.getPath().append("events"); //$NON-NLS-1$
		IPath datasetsPath = javaProject.getPath().append("datasets"); //$NON-NLS-1$
		
		IPath[] exclusionFilters = {new Path("**/*.java")}; //$NON-NLS-1$
		
		IPath rtljar = new Path("org.eclipse.jdt.USER_LIBRARY/WELMEREN Designer Extensions"); //$NON-NLS-1$
		
		IClasspathEntry[] entries = new IClasspathEntry[4];
		
		entries[0] = JavaCore.newContainerEntry(workflowPath);
		entries[1] = JavaCore.newContainerEntry(formsPath);
		entries[2] = JavaCore.newContainerEntry(eventsPath);
		entries[3] = JavaCore.newContainerEntry(datasetsPath);
		
		// linka a lib js ao projeto
		try {
			JavaProject jp = (JavaProject) javaProject.getProject().getNature("org.eclipse.wst.jsdt.core.jsNature");
			IIncludePathEntry browserLibraryEntry = JavaScriptCore.newContainerEntry(new Path("com.welmeren.tds.ecm.designer.libjs.ByYouECMBrowserLibrary"));		
			IIncludePathEntry[] libs = jp.getRawIncludepath();
			ArrayList<IIncludePathEntry> libList = new ArrayList<IIncludePathEntry>();
			libList.addAll(Arrays.asList(libs));
			libList.add(browserLibraryEntry);
			
			jp.setRawIncludepath(libList.toArray(new IIncludePathEntry[0]), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return entries;
	}
	
	/**
	 * Creates the folders in list order. "workflow" must come before its "diagrams" and "scripts"
	 * children, because creating a folder fails when its parent does not exist. With force=false,
	 * the call also fails if a folder already exists, and the CoreException reaches the caller.
	 */
	private void createSourceFolders(IProject newProject) throws CoreException {
		List<String> sourceFolders = Collections
				.synchronizedList(new LinkedList<String>());
		sourceFolders.add("workflow"); //$NON-NLS-1$
		sourceFolders.add("workflow/diagrams/"); //$NON-NLS-1$
		sourceFolders.add("workflow/scripts/"); //$NON-NLS-1$
		sourceFolders.add("forms/"); //$NON-NLS-1$
		sourceFolders.add("reports/"); //$NON-NLS-1$
		sourceFolders.add("datasets/"); //$NON-NLS-1$
		sourceFolders.add("events/"); //$NON-NLS-1$
		sourceFolders.add("mechanisms/"); //$NON-NLS-1$
		
		for (String folder : sourceFolders) {
			IFolder sourceFolder = newProject.getFolder(folder);
			sourceFolder.create(false, true, null);
		}
	}
}
