/*
 * Builds the wizard page form on a FormLayout. It holds a server combo, a filter field, a
 * mechanism combo, read-only name and description fields, a process number field and a user field
 * with a search button. Most widgets are inherited fields of AbstractMechanismWizardPage. Modify
 * listeners on the number and user fields re-run validation, and updateStatus layers this page's
 * checks on top of the superclass result. Presets given through setServerName and setMechanismName
 * before createControl are applied by initialize at the end of it.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SelectMechanismWizardPage extends AbstractMechanismWizardPage {

	private Button colleagueButton;
	private String url;
	/**
	 * Preset server and mechanism text held until initialize copies them into the combos.
	 */
	private String initServer;
	private String initMechanism;	
	private Label labelProcessInstance;
	private Label labelColleagueId;
	private Text txtProcessInstanceId;
	private Text txtColleagueId;	
	
	public SelectMechanismWizardPage() {
		super("wizardPage");
		setTitle(com.welmeren.tds.ecm.designer.model.Messages.CONSULTAR_MECANISMO);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.CONSULTAR_MECANISMO);
	}

	public void createControl(Composite parent) {		
		
		// All widgets are created before any layout data, because each FormAttachment refers to
		// sibling widgets that must already exist.
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new FormLayout());
		labelServer = new Label(container, SWT.NULL);
		labelFilter = new Label(container, SWT.NULL);
		labelMechanism = new Label(container, SWT.NULL);
		labelName = new Label(container, SWT.NULL);
		labelDescription = new Label(container, SWT.NULL);
		labelProcessInstance = new Label(container, SWT.NULL);
		labelColleagueId = new Label(container, SWT.NULL);
				
		comboMechanism = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		comboServer = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		txtFilter = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtMechanismName = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtMechanismDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtProcessInstanceId = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtColleagueId = new Text(container, SWT.BORDER | SWT.SINGLE);
		colleagueButton = new Button(container, SWT.PUSH);
		FormData data;

		// ------------------------------------------------
		// Servidores
		// ------------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		// Each label is centered vertically on its input, so label and field stay aligned whatever
		// the input's height.
		data.top = new FormAttachment(comboServer, 0, SWT.CENTER);
		labelServer.setText(com.welmeren.tds.ecm.designer.model.Messages.SERVIDOR);
		labelServer.setLayoutData(data);

		data = new FormData();
		// All input fields start 20 pixels right of labelProcessInstance, so they share one left
		// edge.
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, -10);
		comboServer.setLayoutData(data);

		// ---------------------------------------------
		// Filtro
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(txtFilter, 0, SWT.CENTER);
		labelFilter.setText(com.welmeren.tds.ecm.designer.model.Messages.FILTRO);
		labelFilter.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(comboServer, 10);
		data.right = new FormAttachment(100, -10);
		txtFilter.setLayoutData(data);
		// Every edit of the filter text re-runs the inherited filtraItens to narrow the mechanism
		// list.
		txtFilter.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				filtraItens();
			}
		});

		// ---------------------------------------------
		// Mecanismos
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(comboMechanism, 0, SWT.CENTER);
		labelMechanism.setText(com.welmeren.tds.ecm.designer.model.Messages.MECANISMO);
		labelMechanism.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(txtFilter, 10);
		data.right = new FormAttachment(100, -10);
		comboMechanism.setLayoutData(data);

		// ---------------------------------------------
		// Nome
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(txtMechanismName, 0, SWT.CENTER);
		labelName.setText(com.welmeren.tds.ecm.designer.model.Messages.NOME);
		labelName.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(comboMechanism, 10);
		data.right = new FormAttachment(100, -10);
		txtMechanismName.setLayoutData(data);
		txtMechanismName.setEditable(false);

		// ---------------------------------------------
		// Descrição
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(txtMechanismDescription, 0, SWT.CENTER);
		labelDescription.setText(com.welmeren.tds.ecm.designer.model.Messages.DESCRICAO);
		labelDescription.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(txtMechanismName, 10);
		data.right = new FormAttachment(100, -10);
		txtMechanismDescription.setLayoutData(data);
		txtMechanismDescription.setEditable(false);
		
		// ---------------------------------------------
		// Número do processo
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(txtProcessInstanceId, 0, SWT.CENTER);
		labelProcessInstance.setText(com.welmeren.tds.ecm.designer.model.Messages.NUMERO_DO_PROCESSO);
		labelProcessInstance.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(txtMechanismDescription, 10);
		data.right = new FormAttachment(100, -10);
		txtProcessInstanceId.setLayoutData(data);	
		// Re-validates the page on every change so the error message and Finish state track the
		// typed number.
		txtProcessInstanceId.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateStatus();
			}
		});
		
	
		// ---------------------------------------------
		// Usuário
		// ---------------------------------------------
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(txtColleagueId, 0, SWT.CENTER);
		labelColleagueId.setText(com.welmeren.tds.ecm.designer.model.Messages.USUARIO);
		labelColleagueId.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(labelProcessInstance, 20);
		data.top = new FormAttachment(txtProcessInstanceId, 10);
		// The user field's right edge is attached to the search button, which is itself pinned to
		// the right margin.
		data.right = new FormAttachment(colleagueButton, -10);
		txtColleagueId.setLayoutData(data);		
		txtColleagueId.setEditable(false);
		txtColleagueId.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateStatus();
			}
		});

		data = new FormData();
		data.top = new FormAttachment(txtColleagueId, 0, SWT.CENTER);
		data.right = new FormAttachment(100, -10);
		colleagueButton.setLayoutData(data);
		// The image is created per page and disposed together with the button, so it is released
		// when the dialog closes.
		final Image magnifierImage = Activator.getImageDescriptor(
				"icons/action.magnifier.png").createImage();
		colleagueButton.setImage(magnifierImage);
		colleagueButton.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				magnifierImage.dispose();
			}
		});
		colleagueButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The search only opens once a server is chosen, and whatever the dialog returns
				// replaces the user field's text.
				if (getServer() != null) {
					AbstractSearchDialog dialog = new UserSearchDialog(Display
							.getCurrent().getActiveShell(), getServer());
					
						txtColleagueId.setText(dialog.open((txtColleagueId.getText() == null ? "" : txtColleagueId.getText())));				
				}
			}
		});
		

		// The inherited init runs after all widgets and their layout exist, and before the server
		// listener and presets are applied.
		super.init();

		comboServer.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any change of the server combo is stored through setServerName, so initServer
				// follows the current selection.
				setServerName(comboServer.getText());
			}
		});

		initialize();
		setControl(container);
		
		
	}

	/**
	 * A preset server is put into the combo. Without one, the mechanism combo is loaded directly
	 * by the superclass. The mechanism preset is applied after the server so it is set against the
	 * server's list.
	 */
	private void initialize() {
		if (initServer != null) {
			comboServer.setText(initServer);			
		} else {		
			super.loadComboMechanism();
		}
		if (initMechanism != null) {
			comboMechanism.setText(initMechanism);
		}
	}

	/**
	 * The superclass decides completeness first, and only a complete page gets these extra checks.
	 * The page is first marked incomplete, and each failed check returns with its error message,
	 * in this order: number present, number positive, user present. Only when all pass is the
	 * error cleared and the page completed.
	 */
	@Override
	public void updateStatus(String message) {				
		super.updateStatus(message);
		
		if (isPageComplete()) { 
			setPageComplete(false);
			
			
			if (txtProcessInstanceId.getText() == null || txtProcessInstanceId.getText().trim().isEmpty()) {
				setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.SelectMechanismWizard_NoProcessInstanceError);
				return;
			}
			
			if (!checkProcessInstanceId()) {
				setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.SelectMechanismWizard_InvalidProcessInstanceError);
				return;
			}
			
			if (txtColleagueId.getText() == null || txtColleagueId.getText().trim().isEmpty()) {
				setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.INFORME_UM_USUARIO);
				return;
			}
			
			setErrorMessage(null);
			setPageComplete(true);		
		}
		
	}

	/**
	 * Examples: "12" is valid. "0", "-3", "abc" and "99999999999" are invalid; the last two fail
	 * because parseInt throws, for non-digits and for int overflow.
	 */
	private boolean checkProcessInstanceId() {
		boolean valid = false;
		
		if (getProcessInstanceId() != null && !getProcessInstanceId().trim().isEmpty()) {			
			try {
				if (Integer.parseInt(getProcessInstanceId()) > 0) {
					valid = true;
				} else {
					valid = false;
				}
					
			} catch (Exception e) {
				valid = false;
			}			
		}		
		
		return valid;
	}

	public String getURL() {
		return url;
	}

	/**
	 * Called both by the wizard before the page is built and by the server combo listener
	 * afterwards.
	 */
	public void setServerName(String serverName) {
		this.initServer = serverName;
	}
	
	public void setMechanismName(String initMechanism) {
		this.initMechanism = initMechanism;
	}

	/**
	 * Reads the widget directly, so this is only usable while the control exists, as it does
	 * during performFinish.
	 */
	public String getColleagueId() {
		return this.txtColleagueId.getText();
	}

	public String getProcessInstanceId() {
		return this.txtProcessInstanceId.getText();
	}
}
