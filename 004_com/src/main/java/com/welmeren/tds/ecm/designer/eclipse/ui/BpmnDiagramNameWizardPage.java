package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for choosing the diagram name, the target server and whether
 * the literal files should be created.
 */

public class BpmnDiagramNameWizardPage extends AbstractWizardPage {

	private Text textField;

	private Combo serverCombo;

	private Button literalsButton;

	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	/**
	 * Default meta constructor.
	 *
	 * @see org.eclipse.jface.dialogs.DialogPage#DialogPage()
	 */
	public BpmnDiagramNameWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Creates the page with the default diagram title and description.
	 *
	 * @param pageName
	 *            the name of the page
	 */
	protected BpmnDiagramNameWizardPage(String pageName) {
		super(pageName);
		setTitle(Messages.DIAGRAMA_WELRELIA);
		setDescription(Messages.BpmnDiagramNameWizardPage_Description);
	}

	/**
	 * Provide the initial/default text to be used in the new file wizard.
	 *
	 * @return the initial text value
	 */
	private String getInitialTextFieldValue() {
		return Messages.BpmnDiagramNameWizardPage_DefaultDiagramName;
	}

	/**
	 * Provide the label text for this page
	 *
	 * @return the label text for this page
	 */
	private String getLabelText() {
		return Messages.NOME_DO_DIAGRAMA;
	}

	/**
	 * Get the message text for the page.
	 *
	 * @return the message text for the page
	 */
	private String getMessageText() {
		return Messages.BpmnDiagramNameWizardPage_ChooseTheDiagramName;
	}

	/**
	 * Provide the workspace validation here
	 *
	 * @param workspace
	 *            the workspace to validate
	 * @param text
	 *            the text to validate within the context of the workspace
	 * @return the IStatus describing the validation
	 */
	private IStatus doWorkspaceValidation(IWorkspace workspace, String text) {

		return workspace.validateName(text, IResource.FILE);
	}

	/**
	 * Provide the label text for the server field
	 *
	 * @return the label text for the server field
	 */
	private String getServerLabelText() {
		return Messages.SERVIDOR;
	}

	/**
	 * Revalidates the page whenever the diagram name changes.
	 */
	private Listener nameModifyListener = new Listener() {
		@Override
		public void handleEvent(Event e) {
			// This runs on every keystroke, so the error message and page completeness always
			// follow the current name.
			boolean valid = validatePage();
			setPageComplete(valid);
		}
	};

	/**
	 * Create the UI controls on the page.
	 *
	 * @param parent
	 *            the parent composit of the controls
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl
	 * (org.eclipse. swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);

		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createWizardContents(composite);
		// This validates once to set completeness, then clears error and message so a fresh page
		// does not open showing an error.
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Get the diagram name in the text field, or the initial value when the
	 * field has not been created yet.
	 *
	 * @return String
	 */
	public String getText() {
		// Before createControl this returns the default name, not the empty string
		// getTextFieldValue would give.
		if (textField == null) {
			return getInitialTextFieldValue();
		} else {
			return getTextFieldValue();
		}
	}

	/**
	 * This is null until the controls exist. With the read-only combo it is one of the listed
	 * servers, or empty when none is selected.
	 */
	public String getServerName() {
		if (serverCombo == null) {
			return null;
		}

		return serverCombo.getText();
	}

	/**
	 * This method should be called when the contents of the file name field
	 * change.
	 *
	 * @return boolean
	 */
	protected boolean validatePage() {
		String text = getTextFieldValue();
		// The value is trimmed, so a blank or whitespace-only name lands here. It shows the prompt
		// instead of an error but still blocks completion.
		if (text.equals("")) { //$NON-NLS-1$
			setErrorMessage(null);
			setMessage(getMessageText());
			return false;
		}

		// check with invalid chars
		if (text.replaceAll("[/\\\\^;%\\?@\\#&+'\"$!)(*:<>|]", "").length() != text.length()) { //$NON-NLS-1$ //$NON-NLS-2$
			setErrorMessage(Messages.DiagramNameWizardPage_InvalidCharMessage);
			return false;
		}

		// check with reserverd windows names
		if (isReserverdWindows(text)) {
			setErrorMessage(Messages.DiagramNameWizardPage_InvalidNameMessage);
			return false;
		}

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IStatus status = doWorkspaceValidation(workspace, text);
		// The name is validated as a file name, so rules the workspace adds beyond the checks
		// above surface with its own message.
		if (!status.isOK()) {
			setErrorMessage(status.getMessage());
			return false;
		}

		// it's ok
		setErrorMessage(null);
		setMessage(null);
		return true;
	}

	/**
	 * 
	 * Method that checks if the title is a reserved name in Windows OS
	 * 
	 * @param title the name to check
	 * @return true if it is a reserved name.
	 */
	private static boolean isReserverdWindows(String title) {
		ArrayList<String> reserverdWindowsNames = new ArrayList<String>();
		String[] strCom = { "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", //$NON-NLS-1$//$NON-NLS-2$
				"COM7", "COM8", "COM9" }; //$NON-NLS-1$//$NON-NLS-2$
		String[] strLpt = { "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", //$NON-NLS-1$//$NON-NLS-2$
				"LPT7", "LPT8", "LPT9" }; //$NON-NLS-1$//$NON-NLS-2$
		String[] strOthersNames = { "CON", "NUL" };

		reserverdWindowsNames.addAll(Arrays.asList(strCom));
		reserverdWindowsNames.addAll(Arrays.asList(strLpt));
		reserverdWindowsNames.addAll(Arrays.asList(strOthersNames));

		return reserverdWindowsNames.contains(title.toUpperCase());
	}

	/**
	 * Create the wizards content in a container.
	 *
	 * @param parent
	 *            the parent composit to contain the new controls
	 */
	protected void createWizardContents(Composite parent) {
		createProjectNameGroup(parent);
	}

	/**
	 * Creates the diagram name, server and literals controls.
	 *
	 * @param parent
	 *            the parent composite
	 */
	private final void createProjectNameGroup(Composite parent) {
		// project specification group
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		// diagram name label
		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(getLabelText());
		projectLabel.setFont(parent.getFont());

		// diagram name entry field
		textField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		textField.setLayoutData(data);
		textField.setFont(parent.getFont());

		// server label
		Label serverLabel = new Label(projectGroup, SWT.NONE);
		serverLabel.setText(getServerLabelText());
		serverLabel.setFont(parent.getFont());

		// server selection
		serverCombo = new Combo(projectGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData serverData = new GridData(GridData.FILL_HORIZONTAL);
		serverData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		serverCombo.setLayoutData(serverData);
		serverCombo.setFont(parent.getFont());
		serverCombo.setItems(getECMServers());

		// Set the initial value first before listener
		// to avoid handling an event during the creation.
		if (getInitialTextFieldValue() != null) {
			textField.setText(getInitialTextFieldValue());
		}
		// Selecting the default name lets the first keystroke replace it.
		textField.selectAll();

		textField.addListener(SWT.Modify, nameModifyListener);
		
		// empty cell to align the literals check box
		new Label(projectGroup, SWT.NONE);
		literalsButton = new Button(projectGroup, SWT.CHECK | SWT.FLAT | Window.getDefaultOrientation());
		literalsButton.setText("Cria os arquivos de literais");
	}

	/**
	 * Returns the value of the diagram name field with leading and trailing
	 * spaces removed.
	 *
	 * @return the diagram name in the field
	 */
	private String getTextFieldValue() {
		// Before the field exists this yields "", which validatePage treats as an empty name.
		if (textField == null) {
			return ""; //$NON-NLS-1$
		}
		return textField.getText().trim();
	}

	/**
	 * Create server strings
	 * 
	 * @return the names of the available servers
	 */
	String[] getECMServers() {
		List<WelreliaServerTreeMap> list = getServersList();

		// The combo items keep the order of the server list, and an empty list leaves the combo
		// with no choices.
		String[] servers = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			servers[i] = list.get(i).getName();
		}

		return servers;
	}

	private List<WelreliaServerTreeMap> getServersList() {
		List<WelreliaServerTreeMap> ecmServers = new ArrayList<WelreliaServerTreeMap>();

		ecmServers = ECMServerUtils.getECMServers();

		return ecmServers;
	}

	/**
	 * @return TRUE if should create the literals
	 */
	public boolean getLiterals() {
		// This is false until the controls exist, and otherwise follows the check box.
		if (literalsButton != null) {
			return literalsButton.getSelection();
		}
		
		return false;
	}
}
