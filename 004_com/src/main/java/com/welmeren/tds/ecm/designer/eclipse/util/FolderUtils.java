/*
 * Static helpers that map an Eclipse selection, either a TreeSelection or a single element, to its
 * project, workspace resource or filesystem file, and that list the form, form-event and report
 * files of a project. Each selection helper unwraps a TreeSelection to its first element,
 * dispatches on the element's type and returns null for types it does not handle. The listing
 * helpers walk forms/ or reports/ and wrap each file in FormAssociatedFileDTO together with its
 * name minus the last extension. A CoreException while listing is printed, and whatever had been
 * collected up to that point is returned.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.navigator.nodes.base.AbstractInstancesOfTypeContainerNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.core.PackageFragment;
import org.eclipse.jdt.internal.core.PackageFragmentRoot;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;

public final class FolderUtils {
	private FolderUtils() {
	};

	/**
	 * Handles projects, Java projects, container nodes, folders, package fragments and their
	 * roots, and files; each of these resolves to its owning project.
	 */
	public static IProject getProject(Object selection) {
		IProject result = null;
		Object element = null;

		if ((selection != null) && (selection instanceof TreeSelection)) {
			element = ((TreeSelection) selection).getFirstElement();
		} else {
			element = selection;
		}
		
		// A plain StructuredSelection is only printed to standard output; it matches no branch
		// below, so null is returned.
		if (element instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) element;
			System.out.println("ss.size() " + ss.size());
			Object[] array = ss.toArray();
			for (Object objecto : array) {
				System.out.println("objecto " + objecto.getClass().getName());
			}
		}
		
		if (element instanceof IProject) {
			result = (IProject) element;
		} else if (element instanceof IJavaProject) {
			IJavaProject javaProject = (IJavaProject) element;
			result = javaProject.getProject();
		} else if (element instanceof AbstractInstancesOfTypeContainerNode) {
			AbstractInstancesOfTypeContainerNode containerNode = (AbstractInstancesOfTypeContainerNode) element;
			result = containerNode.getProject();
		} else if (element instanceof IFolder) {
			result = ((IFolder) element).getProject();
		} else if (element instanceof PackageFragment) {
			PackageFragment fragment = (PackageFragment) element;
			result = fragment.getJavaProject().getProject();
		} else if (element instanceof PackageFragmentRoot) {
			PackageFragmentRoot fragment = (PackageFragmentRoot) element;
			result = fragment.getJavaProject().getProject();
		} else if (element instanceof org.eclipse.core.internal.resources.File) {
			result = ((org.eclipse.core.internal.resources.File) element).getProject();
		}

		return result;
	}

	/**
	 * Folders and files are returned as themselves, while every other supported type resolves to
	 * its project; only the internal Folder class is matched, not any IFolder.
	 */
	public static Resource getResource(Object selection) {
		Object result = null;
		Object element = null;

		if ((selection != null) && (selection instanceof TreeSelection)) {
			element = ((TreeSelection) selection).getFirstElement();
		} else {
			element = selection;
		}
		
		if (element instanceof IProject) {
			result = (Project) element;
		} else if (element instanceof IJavaProject) {
			IJavaProject javaProject = (IJavaProject) element;
			result = (org.eclipse.core.internal.resources.Resource) javaProject.getProject();
		} else if (element instanceof AbstractInstancesOfTypeContainerNode) {
			AbstractInstancesOfTypeContainerNode containerNode = (AbstractInstancesOfTypeContainerNode) element;
			result = (org.eclipse.core.internal.resources.Resource) containerNode.getProject();
		} else if (element instanceof Folder) {
			result = (Folder) element;
		} else if (element instanceof PackageFragment) {
			PackageFragment fragment = (PackageFragment) element;
			result = (org.eclipse.core.internal.resources.Resource) fragment.getJavaProject().getProject();
		} else if (element instanceof PackageFragmentRoot) {
			PackageFragmentRoot fragment = (PackageFragmentRoot) element;
			result = (org.eclipse.core.internal.resources.Resource) fragment.getJavaProject().getProject();
		} else if (element instanceof org.eclipse.core.internal.resources.File) {
			result = (org.eclipse.core.internal.resources.File) element;
		}

		return (org.eclipse.core.internal.resources.Resource) result;
	}

	/**
	 * Normalises in stages: package fragments become their Java project, Java projects and
	 * container nodes become their project, and the final project, folder or file gives its
	 * location as a java.io.File.
	 */
	public static java.io.File getFile(Object selection) {
		java.io.File result = null;
		Object element = null;

		if ((selection != null) && (selection instanceof TreeSelection)) {
			element = ((TreeSelection) selection).getFirstElement();
		} else {
			element = selection;
		}
		
		if (element instanceof PackageFragment) {
			PackageFragment fragment = (PackageFragment) element;
			element = fragment.getJavaProject();
		} else if (element instanceof PackageFragmentRoot) {
			PackageFragmentRoot fragment = (PackageFragmentRoot) element;
			element = fragment.getJavaProject();
		}

		if (element instanceof IJavaProject) {
			element = ((IJavaProject) element).getProject();
		} else if (element instanceof AbstractInstancesOfTypeContainerNode) {
			AbstractInstancesOfTypeContainerNode containerNode = (AbstractInstancesOfTypeContainerNode) element;
			element = containerNode.getProject();
		}
		
		if (element instanceof IProject) {
			result = ((Project) element).getLocation().toFile();
		} else if (element instanceof Folder) {
			result = ((Folder) element).getLocation().toFile();
		} else if (element instanceof org.eclipse.core.internal.resources.File) {
			result = ((org.eclipse.core.internal.resources.File) element).getLocation().toFile();
		}

		return result;
	}

	/**
	 * Each direct subfolder of forms/ names one form; files lying directly in forms/ are ignored.
	 */
	public static ArrayList<String> getListOfForms(IProject project) {
		ArrayList<String> result = new ArrayList<String>();
		IFolder folder = project.getFolder("forms/");
		
		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer) {
					result.add(((IContainer) resource).getName());
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Event files of one form, taken from the forms/<formName>/events/ subtree.
	 */
	public static ArrayList<FormAssociatedFileDTO> getListOfFormEvents(IProject project, String formName) {
		return getListOfFormAssociated(project, formName, "forms/", "events/", true);
	}

	/**
	 * Files of one form's subtree, skipping any subfolder named events.
	 */
	public static ArrayList<FormAssociatedFileDTO> getListOfFormAssociated(IProject project, String formName) {
		return getListOfFormAssociated(project, formName, "forms/", "events/", false);
	}
	
	/**
	 * Every file under reports/<reportName>; with no events folder name, nothing is filtered.
	 */
	public static ArrayList<FormAssociatedFileDTO> getListOfReportAssociated(IProject project, String reportName) {
		return getListOfFormAssociated(project, reportName, "reports/", null, false);
	}
	
	private static ArrayList<FormAssociatedFileDTO> getListOfFormAssociated(IProject project, String formName, String folderName,
			String eventsFolderName, boolean withEvents) {
		IFolder folder = project.getFolder(folderName);
		// A null name lists the whole root folder.
		if (formName != null) {
			folder = folder.getFolder(formName);
		}
		List<IFile> listOfFormAssociatedInFolder = getListOfFormAssociatedInFolder(folder, formName, eventsFolderName, withEvents);
		ArrayList<FormAssociatedFileDTO> ret = new ArrayList<FormAssociatedFileDTO>();
		
		for (IFile file : listOfFormAssociatedInFolder) {
			String fileName = file.getName();
			
			// Strips only the last extension: "onLoad.js" gives "onLoad", "a.b.c" gives "a.b", and
			// a name with no dot is kept as is.
			if (fileName.indexOf(".") != -1) {
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			}
			
			FormAssociatedFileDTO formEventFileDTO = new FormAssociatedFileDTO(file, fileName);
			ret.add(formEventFileDTO);
		}
		
		return ret;
	}
	
	private static List<IFile> getListOfFormAssociatedInFolder(IContainer folder, String formName,
			String eventsFolderName, boolean withEvents) {
		// Applied at each recursion level, so with withEvents set, every container is searched
		// through its own events/ child.
		if ((eventsFolderName != null) && !eventsFolderName.isEmpty() && withEvents) {
			folder = ((IFolder) folder).getFolder(eventsFolderName);
		}
		
		List<IFile> ret = new ArrayList<IFile>();
		
		// A missing folder yields an empty list instead of a CoreException from members().
		if (!folder.exists()) {
			return ret;
		}
		
		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer) {
					// eventsFolderName ends in "/", so the child name gets one appended before the
					// case-insensitive comparison; an "Events" subfolder is therefore skipped
					// unless withEvents is set.
					if ((eventsFolderName == null) || !eventsFolderName.equalsIgnoreCase(resource.getName() + "/") || withEvents) {
							ret.addAll(getListOfFormAssociatedInFolder((IContainer) resource, formName, eventsFolderName, withEvents));
					}
				} else if (resource instanceof IFile) {
					IFile file = (IFile) resource;
					// Report listings keep every file; form listings drop .metadata files and keep
					// only paths containing "forms/".
					if (eventsFolderName == null) {
						ret.add(file);
					} else if (!file.getName().equals(".metadata") && resource.getFullPath().toString().contains("forms/")) {
						ret.add(file);
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Collects the events of every form in the project, without the recursion used by the per-form
	 * listings.
	 */
	public static ArrayList<FormAssociatedFileDTO> getListOfFormEventsInAnyFolder(IProject project) {
		List<IFile> listOfFormEventsInAnyFolder = getListOfFormEvents(project);
		ArrayList<FormAssociatedFileDTO> ret = new ArrayList<FormAssociatedFileDTO>();
		
		for (IFile file : listOfFormEventsInAnyFolder) {
			String fileName = file.getName();
			if (fileName.indexOf(".") != -1) {
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			}
			FormAssociatedFileDTO formEventFileDTO = new FormAssociatedFileDTO(file, fileName);
			ret.add(formEventFileDTO);
		}
		
		return ret;
	}

	private static List<IFile> getListOfFormEvents(IProject project) {
		IFolder folder = project.getFolder("forms/");
		List<IFile> ret = new ArrayList<IFile>();
		
		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IFolder) {
					IFolder eventsFolder = ((IFolder) resource).getFolder("events/");
					
					// Forms without an events folder are skipped, and only direct file children of
					// events/ are taken.
					if (eventsFolder.exists()) {
						for (IResource eventResource : eventsFolder.members()) {
							if (eventResource instanceof IFile) {
								IFile file = (IFile) eventResource;
								if (!file.getName().equals(".metadata") && eventResource.getFullPath().toString().contains("forms/")) {
									ret.add(file);
								}
							}
						}
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
}
