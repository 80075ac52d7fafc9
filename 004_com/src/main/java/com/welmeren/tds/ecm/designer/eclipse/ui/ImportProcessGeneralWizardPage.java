/*
 * Builds the first import page: a list of three format names, a text and icon for the chosen one,
 * and a check that the workbench selection belongs to a project. The constructor finds the project
 * from the first selected element and keeps a handle to its workflow/diagrams folder. Without that
 * folder, the page shows an error and never lets the user move on. Each selection change swaps the
 * description and icon, disposes the old icon and asks the wizard to update its buttons, which
 * calls canFlipToNextPage again.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class ImportProcessGeneralWizardPage extends WizardPage {

	public static final String PAGE_NAME = Messages.IMPORTAR_PROCESSO;	
	private TableViewer importList;
	protected String filePath;
	private Label descriptionImage;
	private Label descriptionLabel;
	/**
	 * The page uses this only to decide whether Next is allowed. It stays null when no project is
	 * found.
	 */
	private IFolder diagramFolder;
	private IProject project;
	
	protected ImportProcessGeneralWizardPage(ISelection fselection) {
		
		super(Messages.IMPORTAR_PROCESSO);
		
		setTitle(Messages.IMPORTAR_PROCESSO);
		setDescription(Messages.ImportProcessWizardPage_Description);
		
		// Only the first selected element is used to find the project. Any other selected elements
		// are ignored.
		Object selection = ((IStructuredSelection)fselection).getFirstElement();
		
		try {
			
			diagramFolder = null;
			
			if(selection != null) {
				
				this.project = FolderUtils.getProject(selection);
				
				if(this.project != null) {
					// IProject.getFolder returns a handle whether or not the folder exists, so
					// finding a project is enough to make diagramFolder non-null.
					this.diagramFolder = this.project.getFolder("workflow/diagrams/"); //$NON-NLS-1$
				}
			}
			
			if(diagramFolder != null) {
				return;
			}
			
			// This is reached only when no project was found, because a found project returns
			// early just above.
			setErrorMessage(Messages.ImportProcessWizardPage_NoProject);
			
		}
		catch(Throwable throwable) {
			// If project lookup throws, the error is only printed and diagramFolder stays null, so
			// canFlipToNextPage keeps Next disabled.
			throwable.printStackTrace();
		}
	}
	
	@Override
	public void createControl(Composite composite){
		Composite mainComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(3, false);
		mainComposite.setLayout(gridLayout);
		
		Group transfoGroup = new Group(mainComposite, SWT.BORDER);
		transfoGroup.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(3, 1).create());
		transfoGroup.setLayout(new GridLayout(2, true));
		
		Label selectImportLabel = new Label(transfoGroup, SWT.NONE);
		selectImportLabel.setText(Messages.SELECIONE_O_FORMATO);
		Label importDescriptionLabel = new Label(transfoGroup, SWT.NONE);
		importDescriptionLabel.setText(Messages.DESCRICAO);
		
		importList = new TableViewer(transfoGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		importList.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		importList.setContentProvider(new ArrayContentProvider());
		
		// The wizard's getNextPage and setImageAndDescription compare against these exact strings,
		// so renaming one here breaks both the routing and the description.
		String[] importListItems = new String[] {
			"Welrelia Server", 
			"ECM 3.1", 
			"XPDL 2.2"
		};
		importList.setInput(importListItems);
		importList.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				setImageAndDescription();
			}
		});
		
		Composite descComposite = new Composite(transfoGroup, SWT.NONE);
		descComposite.setLayout(GridLayoutFactory.fillDefaults().numColumns(1).spacing(5, 3).create());
		descComposite.setLayoutData(GridDataFactory.fillDefaults().grab(false, true).create());
		
		descriptionImage = new Label(descComposite, SWT.NONE);
		descriptionImage.setLayoutData(GridDataFactory.fillDefaults().align(SWT.CENTER, SWT.FILL).create());
		
		Label separator = new Label(descComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());

		descriptionLabel = new Label(descComposite, SWT.WRAP);
		// The width hint of 230 makes the wrapping label break lines instead of widening the
		// description column.
		descriptionLabel.setLayoutData(GridDataFactory.fillDefaults().hint(230, SWT.DEFAULT).grab(false, true).create());

		// Selecting a row in code fires the selection listener, so the description, the icon and
		// the button state are set as soon as the page is built.
		importList.setSelection(new StructuredSelection(importList.getElementAt(0)));
		
		setControl(mainComposite);
	}
	
	private void setImageAndDescription(){
		// The current icon is kept so it can be disposed once it is replaced. Each selection
		// creates a new SWT Image with createImage, and that image must be freed.
		Image oldImage = descriptionImage.getImage();
		String selectedMode = getSelection();
		
		if("ECM 3.1".equals(selectedMode)){
			descriptionLabel.setText(Messages.ImportProcessGeneralWizardPage_ECMDescription);
			descriptionImage.setImage(Activator.getImageDescriptor("icons/ecm-desc.png").createImage()); //$NON-NLS-1$
		}
		else if("XPDL 2.2".equals(selectedMode)) {
			descriptionLabel.setText(Messages.ImportProcessGeneralWizardPage_XPDLDescription);
			descriptionImage.setImage(Activator.getImageDescriptor("icons/XPDL-desc.png").createImage()); //$NON-NLS-1$
		}
		else if("Welrelia Server".equals(selectedMode)) {
			descriptionLabel.setText(Messages.ImportProcessGeneralWizardPage_WelreliaDescription);
			descriptionImage.setImage(Activator.getImageDescriptor("icons/welrelia-desc.png").createImage()); //$NON-NLS-1$
		}
		// If no branch matched, the icon did not change, and this check keeps that same image from
		// being disposed while it is still shown.
		if(oldImage != null && oldImage != descriptionImage.getImage()) {
			oldImage.dispose();
		}
		
		// The layout starts two levels up, at the group holding both columns, so both columns
		// resize to fit the new text and image.
		descriptionImage.getParent().getParent().layout(true, true);
		// Updating the buttons makes the wizard call canFlipToNextPage again for the new
		// selection.
		getWizard().getContainer().updateButtons();
	}
	
	/**
	 * The wizard calls this to choose the next page, so its return value must be one of the three
	 * list strings.
	 */
	public String getSelection(){
		// Returns null when no row is selected. createControl selects the first row.
		Object element = ((IStructuredSelection)importList.getSelection()).getFirstElement();
		return element == null ? null : element.toString();
	}
	
	@Override
	public boolean canFlipToNextPage() {
		// Next needs both a selected format and a project diagram folder. Without a project, the
		// error set in the constructor stays and the wizard cannot leave this page.
		if(getSelection() == null || diagramFolder == null) {
			return false;
		}
		return true;
	}
	
	@Override
	public void dispose() {
		// Only the last icon is still alive; earlier ones were disposed in setImageAndDescription.
		if (descriptionImage != null && descriptionImage.getImage() != null) {
			descriptionImage.getImage().dispose();
		}
		super.dispose();
	}
	
	@Override
	public boolean isPageComplete() {
		// Always returning false makes the wizard's canFinish false on this page, so the user must
		// move on to a format page.
		return false;
	}
}
