/*
 * Builds a labelled text field that starts with a default name, fully selected, and recomputes
 * page completeness on every edit through validatePage. validatePage works on the trimmed text
 * from getText. An empty name shows the constructor's prompt as a plain message. A name the
 * workspace rejects as a file name shows the workspace's reason as an error, and any other name
 * clears both. Subclasses supply the title, description, label, default name and empty-name prompt
 * through the protected constructor.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for choosing the name of a new form: the page is complete when the name is a valid
 * file name.
 */
public class FormNameWizardPage extends AbstractWizardPage {

	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	private final String labelText;

	private final String initialValue;

	private final String emptyMessage;

	private Text textField;

	public FormNameWizardPage(String pageName) {
		this(pageName, Messages.FormNameWizardPage_Title, Messages.FormNameWizardPage_Description, Messages.NOME_DO_FORMULARIO,
				Messages.FormNameWizardPage_DefaultFormName, Messages.FormNameWizardPage_ChoosTheFormName);
	}

	protected FormNameWizardPage(String pageName, String title, String description, String labelText, String initialValue,
			String emptyMessage) {
		super(pageName);
		setTitle(title);
		setDescription(description);
		this.labelText = labelText;
		this.initialValue = initialValue;
		this.emptyMessage = emptyMessage;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		createWizardContents(composite);
		// Completeness is computed once for the default name, then the messages are cleared so the
		// page opens without an error even when the default is empty or invalid. The next edit
		// shows the message again.
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	@Override
	protected void createWizardContents(Composite parent) {
		Composite group = new Composite(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label label = new Label(group, SWT.NONE);
		label.setText(labelText);
		textField = new Text(group, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		textField.setLayoutData(data);
		textField.setText(initialValue);
		textField.selectAll();
		// Each change to the text re-runs validation, which updates the message and the page's
		// complete state.
		textField.addListener(SWT.Modify, e -> setPageComplete(validatePage()));
	}

	/** The trimmed name, or the default name before the page's controls exist. */
	@Override
	public String getText() {
		return textField == null ? initialValue : textField.getText().trim();
	}

	protected boolean validatePage() {
		String text = getText();
		if (text.isEmpty()) {
			setErrorMessage(null);
			setMessage(emptyMessage);
			return false;
		}
		// For example, a name containing '/' gives a non-OK status, so the page stays incomplete.
		IStatus status = ResourcesPlugin.getWorkspace().validateName(text, IResource.FILE);
		if (!status.isOK()) {
			setErrorMessage(status.getMessage());
			return false;
		}
		setErrorMessage(null);
		setMessage(null);
		return true;
	}
}
