/*
 * Wizard page that asks for an event name and a diagram to attach a new script to. createControl
 * fills a read-only combo with names of .process files found under workflow/diagrams/ in the
 * selected element's project. It fills an editable combo with a fixed list of event names plus
 * names taken from .js files under workflow/scripts/. The page becomes complete once a diagram is
 * selected. The overrides build the script name "<diagram>.<event>", the target folder and a
 * content path from the two combos.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class BpmnScriptWizardPage extends AbstractNewScriptWizardPage {

	private Combo eventBox;
	private Combo diagramBox;

	/**
	 * Captured from the selection in the constructor and used by createControl to find the project
	 * to scan.
	 */
	private Object element;

	public Combo getEventBox() {
		return eventBox;
	}

	public Combo getDiagramBox() {
		return diagramBox;
	}

	@Override
	public String getEventName() {
		return getEventBox().getText();
	}

	public String getDiagramName() {
		return getDiagramBox().getText();
	}

	ResourceSet rSet = new ResourceSetImpl();

	public BpmnScriptWizardPage(ISelection selection) {
		super(Messages.NOVO_EVENTO);

		setTitle(Messages.NOVO_EVENTO);
		setDescription(Messages.BpmnScriptWizardPage_Description);
		// The page starts incomplete, and only the diagram combo's selection listener marks it
		// complete.
		setPageComplete(false);

		// The cast requires a TreeSelection; any other ISelection type throws ClassCastException
		// here.
		TreeSelection node = (TreeSelection) selection;
		element = node.getFirstElement();
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.NOME_DO_EVENTO);

		eventBox = new Combo(container, SWT.DROP_DOWN);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		eventBox.setLayoutData(gd);

		label = new Label(container, SWT.NULL);
		label.setText(Messages.RELACIONAR_AO_DIAGRAMA);

		// READ_ONLY limits the diagram to a listed name, whereas eventBox has no READ_ONLY flag
		// and also accepts a typed event name.
		diagramBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		diagramBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		IProject project = FolderUtils.getProject(element);
		List<String> list = getAllDiagramNames(project);
		for (String diagram : list) {
			diagramBox.add(diagram);
		}

		List<String> scripts = getAllEventNames(project, rSet);
		for (String name : scripts) {
			eventBox.add(name);
		}

		// Only choosing a diagram completes the page, so the event name may still be empty.
		// Nothing sets the page incomplete again.
		diagramBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setPageComplete(true);
			}
		});

		setControl(container);
	}

	/**
	 * Recurses into every sub-container. A file is kept if its name ends with ".process" and its
	 * full path contains "workflow/diagrams/". On CoreException the trace is printed and the files
	 * gathered so far are returned.
	 */
	private List<IFile> getDiagramFiles(IContainer folder) {
		List<IFile> ret = new ArrayList<IFile>();

		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer)
					ret.addAll(getDiagramFiles((IContainer) resource));
				else if (resource instanceof IFile) {
					IFile file = (IFile) resource;
					if (file.getName().endsWith(".process") && resource.getFullPath().toString().contains("workflow/diagrams/"))
						ret.add(file);
				}
			}
			return ret;

		} catch (CoreException e) {
			e.printStackTrace();
		}
		return ret;

	}

	private List<String> getAllDiagramNames(IProject project) {

		List<IFile> files = getDiagramFiles(project);
		List<String> ret = new ArrayList<String>();

		for (IFile file : files) {
			// Cuts the name at the last ".process", so "order.process" becomes "order".
			ret.add(file.getName().substring(0, file.getName().lastIndexOf(".process")));
		}
		return ret;
	}

	/**
	 * Loads each diagram file into the given resource set through Graphiti's EMF service and skips
	 * files that yield no diagram.
	 */
	private List<Diagram> getAllDiagramFiles(IProject project, ResourceSet rSet) {

		List<IFile> files = getDiagramFiles(project);
		List<Diagram> ret = new ArrayList<Diagram>();

		for (IFile file : files) {
			Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(file, rSet);
			if (diagram != null) {
				ret.add(diagram);
			}
		}
		return ret;
	}

	/**
	 * Same recursive walk as getDiagramFiles, but it keeps ".js" files whose path contains
	 * "workflow/scripts/".
	 */
	private List<IFile> getCustomizationFiles(IContainer folder) {
		List<IFile> ret = new ArrayList<IFile>();

		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer)
					ret.addAll(getCustomizationFiles((IContainer) resource));
				else if (resource instanceof IFile) {
					IFile file = (IFile) resource;
					if (file.getName().endsWith(".js") && resource.getFullPath().toString().contains("workflow/scripts/"))
						ret.add(file);
				}
			}
			return ret;

		} catch (CoreException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Starts from the fixed event names and adds the last dot-separated part before ".js" of each
	 * script file, without duplicates. For example, "order.afterTaskSave.js" becomes
	 * "order.afterTaskSave", then "afterTaskSave", which is already listed and is not added again.
	 */
	private List<String> getAllEventNames(IProject project, ResourceSet rSet) {

		List<IFile> files = getCustomizationFiles(project);
		List<String> ret = new ArrayList<String>();
		String[] eventos = { "afterCancelProcess", "afterProcessCreate", "afterProcessFinish", "afterReleaseVersion", "afterStateEntry", "afterStateLeave", "afterTaskComplete", "afterTaskCreate", "afterTaskSave", "beforeCancelProcess", "beforeSendData", "beforeStateEntry", "beforeStateLeave",
		"beforeTaskComplete", "beforeTaskCreate", "beforeTaskSave", "calculateAgreement", "checkComplementsPermission", "setProcess", "subProcessCreated", "validateAvailableStates", "onNotify" };

		ret.addAll(Arrays.asList(eventos));

		for (IFile file : files) {
			String name = file.getName();
			int extensionStart = name.indexOf(".js");
			name = name.substring(0, extensionStart);
			int i = name.lastIndexOf(".") + 1;
			// lastIndexOf gives -1 when no dot is left, so i is 0. A file such as "custom.js" is
			// skipped.
			if (i <= 0) {
				continue;
			}
			name = name.substring(i);
			if (!ret.contains(name))
				ret.add(name);
		}
		return ret;
	}

	@Override
	public IFolder getEventFolder(IProject project) {
		return project.getFolder("workflow/scripts/");
	}

	@Override
	public String getScriptName() {
		// Diagram "order" and event "afterTaskSave" give "order.afterTaskSave", the same shape
		// getAllEventNames parses back out of script file names.
		return getDiagramName() + "." + getEventName();
	}

	@Override
	public String getContent() {
		// Event "afterTaskSave" gives "/content/scripts/afterTaskSave.js".
		return "/content/scripts/" + getEventName() + ".js";
	}
}
