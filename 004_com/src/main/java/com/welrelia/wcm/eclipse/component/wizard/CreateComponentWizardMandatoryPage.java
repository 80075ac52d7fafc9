/*
 * Required-fields page of a new component: it builds its own WCMComponent from a type and a
 * template map, and has the base class draw the mandatory form. The owning wizards call its two
 * error handlers. Each handler shows an error dialog with a fixed title and description, then puts
 * the cursor back on the code field with its text selected, so the user can correct the code and
 * finish again.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.eclipse.component.WCMComponent;
import com.welrelia.wcm.eclipse.component.WCMComponentWizardPage;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Composite;

public class CreateComponentWizardMandatoryPage extends WCMComponentWizardPage {
	private static final String CREATING_ERROR_DESC = "Erro ao criar componente!";
	private static final String CREATING_ERROR = "Erro de criação";
	private static final String NAME_ALREADY_EXISTS = "Já existe um componente com o mesmo nome no workspace.";

	/**
	 * The template map goes straight into the component. The theme wizard passes null here.
	 */
	public CreateComponentWizardMandatoryPage(String pageTitle, String pageDescription, String type, Map<String, String> templates) {
		super(pageTitle, new WCMComponent(type, templates));
		setTitle(pageTitle);
		setDescription(pageDescription);
	}

	@Override
	protected void createWizardContents(Composite parent) {
		super.createMandatoryPage(parent);
	}
	
	/**
	 * Focus, select-all and update together let the user type over the rejected code as soon as
	 * the dialog closes.
	 */
	private void focusOnFieldCode() {
		getFieldCode().setFocus();
		getFieldCode().selectAll();
		getFieldCode().update();
	}
	
	/**
	 * The wizards call this for any CoreException during creation. The detail text is fixed and
	 * not taken from the exception.
	 */
	protected void handleAlreadyExistsResourceError() {
		IStatus status = new Status(IStatus.ERROR, "not_used", NAME_ALREADY_EXISTS, null);

		ErrorDialog.openError(getShell(), CREATING_ERROR, CREATING_ERROR_DESC, status);
		
		focusOnFieldCode();
	}
	
	/**
	 * The dialog detail is the exception's own message.
	 */
	protected void handleCreateError(Exception e) {
		IStatus status = new Status(IStatus.ERROR, "not_used", e.getMessage(), null);

		ErrorDialog.openError(getShell(), CREATING_ERROR, CREATING_ERROR_DESC, status);
		
		focusOnFieldCode();
	}

}
