/*
 * Wizard page for creating a form event script, where the user types or picks an event name and
 * picks a form from the project's forms folder. The event list starts with fixed built-in names,
 * then adds file names that FolderUtils finds in any folder, skipping duplicates. The page becomes
 * complete only once a form is picked. getEventFolder then gives forms/<form>/events, creating the
 * directories on disk if they are missing, and getContent maps the event name to a resource path.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormAssociatedFileDTO;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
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

public class FormEventWizardPage extends AbstractNewScriptWizardPage {

	@Override
	public String getEventName() {
		return this.eventBox.getText();
	}

	private String formName = "";
	private Object element;

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	private Combo formBox;
	private Combo eventBox;

	public FormEventWizardPage(ISelection selection) {
		super(Messages.NOVO_EVENTO);
		setTitle(Messages.NOVO_EVENTO);
		setDescription(Messages.FormEventWizardPage_Description);
		setPageComplete(false);
		// The selection must be a TreeSelection or the cast throws; only its first element is
		// kept, to find the project in createControl.
		TreeSelection node = (TreeSelection) selection;
		this.element = node.getFirstElement();
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.NOME_DO_EVENTO);

		this.eventBox = new Combo(container, SWT.DROP_DOWN);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		this.eventBox.setLayoutData(gd);

		label = new Label(container, SWT.NULL);
		label.setText(Messages.RELACIONAR_A_FORMULARIO);

		// Read-only, so a form can only be picked from the list, and picking one is what completes
		// the page.
		this.formBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.formBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Carregar Formulários
		IProject project = FolderUtils.getProject(this.element);
		ArrayList<IResource> list = getFormFiles(project.getFolder("forms/"));
		for (IResource iFile : list) {
			String name = iFile.getName();
			this.formBox.add(name);
		}

		// Carregar Nomes de Eventos
		List<String> scripts = getAllEventFiles(project);
		for (String name : scripts) {
			this.eventBox.add(name);
		}

		this.formBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FormEventWizardPage.this.setFormName(FormEventWizardPage.this.formBox.getText());
				FormEventWizardPage.this.setPageComplete(true);
			}
		});

		this.formBox.setText("");

		setControl(container);
	}

	/**
	 * Only containers directly under forms/ count as forms; plain files are skipped, and a
	 * CoreException is printed and leaves the list as collected so far.
	 */
	private ArrayList<IResource> getFormFiles(IContainer folder) {
		ArrayList<IResource> ret = new ArrayList<IResource>();
		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer) {
					ret.add(resource);
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return ret;
	}

	private List<String> getAllEventFiles(IProject project) {
		ArrayList<FormAssociatedFileDTO> formEvents = FolderUtils.getListOfFormEventsInAnyFolder(project);
		List<String> ret = new ArrayList<String>();
		// The built-in names always come first in this order; a found file named "validateForm" is
		// not added a second time because contains already matches it.
		ret.addAll(Arrays.asList("afterSaveNew", "displayFields", "enableFields", "inputFields", "setEnable",
				"validateForm", "afterProcessing", "beforeProcessing"));
		for (FormAssociatedFileDTO dto : formEvents) {
			if (!ret.contains(dto.getFileName())) {
				ret.add(dto.getFileName());
			}
		}

		return ret;
	}

	@Override
	public IFolder getEventFolder(IProject project) {
		return getFormScriptsFolder(project, getFormName());
	}

	private IFolder getFormScriptsFolder(IProject project, String formName) {

		// The folder is resolved from the name stored by the form combo, so the page must be
		// complete before this is called.
		IFolder formFolder = project.getFolder("forms//" + formName + "/");

		// The returned IFolder is the workspace path forms/<form>/events.
		File formDir = formFolder.getLocation().toFile();
		// mkdirs works on the file-system location, creating forms/<form> and then its events
		// subfolder, e.g. forms/pedido/events for form "pedido".
		if (!formDir.exists()) {
			formDir.mkdirs();
		}

		formFolder = formFolder.getFolder("events/");

		formDir = formFolder.getLocation().toFile();
		if (!formDir.exists()) {
			formDir.mkdirs();
		}

		return formFolder;
	}

	@Override
	public String getScriptName() {
		return getEventName();
	}

	@Override
	public String getContent() {
		// The event name becomes a resource path, e.g. "validateForm" gives
		// "/content/formevents/validateForm.js".
		return "/content/formevents/" + getEventName() + ".js";
	}
}
