/*
 * Collects the settings for a new remote service in a two-column form with a fixed part (server,
 * code, description, URL, package and type) and a dynamic part that depends on the chosen type.
 * Choosing a type runs dialogChanged, which disposes the current dynamic widgets and builds either
 * the Progress set (remote object, user, password, extra parameters, proxy jar) or the WebService
 * set (engine combo, bind XML file, authentication checkbox), then repacks the shell. The modify
 * listeners call switchUpdate, which checks required fields in a fixed order and, through
 * updateStatus, sets the error message and page completion. Picking a server resolves its name to
 * a WelreliaServer through listECMServers.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Página do wizard de criação de serviço remoto
 */
public class NewWizardPage extends WizardPage {

	private Combo serverCombo;

	private Button buttonDirectory;

	private Button btUseAuthentication;

	private Text txtCode;

	private Text txtDescription;

	private Text txtUrl;

	private Text txtUser;

	private Text txtPackage;

	private Text txtPassword;

	private Text txtExtraParam;

	private Text txtDirectory;

	private Text txtRemoteObject;

	private Label lblDynamic;

	private Label lblUser;

	private Label lblPassword;

	private Label lblExtraParam;

	private Label lblDirectory;

	private Label space;

	private Label space2;

	private Combo cbType;

	private Combo cbEngine;

	/**
	 * Set only by setServerName when a server name is picked; stays null until then.
	 */
	private WelreliaServer server;

	public WelreliaServer getServer() {
		return server;
	}

	public void setServer(WelreliaServer server) {
		this.server = server;
	}

	/**
	 * Kept so a name chosen in the combo can be mapped back to its WelreliaServerTreeMap in
	 * setServerName.
	 */
	private List<WelreliaServerTreeMap> listECMServers;

	/**
	 * Construtor da página do wizard
	 */
	public NewWizardPage() {
		super("wizardPage");
		setTitle(Messages.NOVO_SERVICO);
		this.setDescription(Messages.ServiceView_NewWizardPage_2);
	}

	/**
	 * Campo do formulário
	 */
	private Composite container;

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;
		Label label;
		// Used only by serverCombo; every other control gets its own GridData, because SWT layout
		// data must not be shared between controls.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL);
		label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		// Read-only, so the text changes only when an item is selected, and the modify listener
		// then resolves the server before validating.
		serverCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serverCombo.setLayoutData(gd);
		serverCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Must run before switchUpdate so the server field is up to date when the page is
				// judged complete.
				setServerName(serverCombo.getText());
				switchUpdate();
			}
		});
		// Names are added in list order; setServerName matches by name rather than by index.
		listECMServers = ECMServerUtils.getECMServers();
		for (WelreliaServerTreeMap map : listECMServers) {
			serverCombo.add(map.getName());
		}
		label = new Label(container, SWT.NULL);
		label.setText(Messages.CODIGO);

		txtCode = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));
		// switchUpdate can be reached from any of these listeners; when cbType is still empty it
		// returns before touching any dynamic field, so the null type-specific widgets are never
		// read.
		getTxtCode().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.DESCRICAO);

		txtDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));
		getTxtDescription().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.URL);

		txtUrl = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtUrl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));
		getTxtUrl().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.PACOTE);

		txtPackage = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtPackage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));
		getTxtPackage().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.TIPO);

		cbType = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The width hint is 130 pixels and SWT.DEFAULT leaves the height at its default. The same
		// sizing is used for the engine combo.
		cbType.setLayoutData(new GridData(130, SWT.DEFAULT));
		// The literal "Progress" is compared in dialogChanged and switchUpdate; any other text,
		// including "WebService", takes the WebService branch.
		cbType.setItems(new String[] { "WebService", "Progress" }); //$NON-NLS-1$ //$NON-NLS-2$
		cbType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Rebuilds the dynamic fields first so switchUpdate reads the new widgets and not
				// ones just disposed.
				dialogChanged(container);
				switchUpdate();
			}
		});

		// The page starts incomplete; only updateStatus(null) at the end of a fully passing
		// switchUpdate makes it complete.
		setPageComplete(false);

		setControl(container);

		// Pack sizes the shell to the controls, then the width is forced to 500 while the packed
		// height is kept.
		container.layout(true);
		container.getShell().pack();

		((Wizard) getWizard()).getShell()
				.setSize(500, container.getShell().getSize().y);
	}

	/**
	 * Cria a lista de campos para o serviço Progress
	 */
	private void createProgressFields() {
		// Used only by txtRemoteObject.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		lblDynamic = new Label(container, SWT.NULL);
		lblDynamic.setText(Messages.OBJETO_REMOTO);

		txtRemoteObject = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtRemoteObject.setLayoutData(gd);
		getTxtRemoteObj().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		lblUser = new Label(container, SWT.NULL);
		lblUser.setText(Messages.USUARIO);

		txtUser = new Text(container, SWT.BORDER | SWT.SINGLE);
		// User and password get a fixed 150-pixel width hint instead of filling the row.
		txtUser.setLayoutData(new GridData(150, SWT.DEFAULT));
		getTxtUser().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		lblPassword = new Label(container, SWT.NULL);
		lblPassword.setText(Messages.SENHA);

		txtPassword = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtPassword.setLayoutData(new GridData(150, SWT.DEFAULT));
		getTxtPassword().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		lblExtraParam = new Label(container, SWT.NULL);
		lblExtraParam.setText(Messages.PARAMETROS_EXTRAS);

		txtExtraParam = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtExtraParam.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		getTxtExtraParam().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		lblDirectory = new Label(container, SWT.NULL);
		lblDirectory.setText(Messages.ARQUIVO_DE_PROXY);

		txtDirectory = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDirectory.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The proxy path cannot be typed; it is filled only by the file dialog below.
		txtDirectory.setEditable(false);
		getTxtDirectory().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		// Empty filler in the first column so the button lands in the second column of the
		// two-column grid.
		space = new Label(container, SWT.NULL);

		buttonDirectory = new Button(container, 4096);
		buttonDirectory.setText(Messages.SELECIONAR_ARQUIVO);
		buttonDirectory.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(container.getShell());
				dialog.setFilterExtensions(new String[] { "*.jar" }); //$NON-NLS-1$
				dialog.setFilterNames(new String[] { "Java Library" }); //$NON-NLS-1$
				dialog.setText(Messages.SELECIONE_UM_ARQUIVO);
				// open returns null on cancel, in which case the previous path is kept.
				String selectedFile = dialog.open();
				if (selectedFile != null) {
					txtDirectory.setText(selectedFile);
				}
			}
		});
	}

	/**
	 * Cria a lista de campos para o serviço de Webservice
	 */
	private void createWebServiceFields() {
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		lblDynamic = new Label(container, SWT.NULL);
		lblDynamic.setText(Messages.OBJETO_REMOTO);

		cbEngine = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		cbEngine.setLayoutData(new GridData(130, SWT.DEFAULT));
		getCbEngine().setItems(new String[] { "CXF - Welrelia", "Axis - ECM 3" }); //$NON-NLS-1$ //$NON-NLS-2$
		// The default is index 0 (CXF). The listener is added after this select, so it is not
		// triggered here, and the controls it enables are created further down, so they exist by
		// the time the user changes the engine.
		getCbEngine().select(0);
		getCbEngine().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Index 0 is "CXF - Welrelia". Choosing "Axis - ECM 3" disables the bind file and
				// authentication controls.
				boolean enabled = getCbEngine().getSelectionIndex() == 0;
				
				lblDirectory.setEnabled(enabled);
				buttonDirectory.setEnabled(enabled);
				txtDirectory.setEnabled(enabled);
				txtDirectory.setEditable(enabled);
				btUseAuthentication.setEnabled(enabled);
				
				switchUpdate();
			}
		});

		lblDirectory = new Label(container, SWT.NULL);
		lblDirectory.setText(Messages.ARQUIVO_DE_PROXY);

		txtDirectory = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDirectory.setLayoutData(gd);
		getTxtDirectory().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				switchUpdate();
			}
		});

		space = new Label(container, SWT.NULL);

		buttonDirectory = new Button(container, 4096);
		buttonDirectory.setText(Messages.SELECIONAR_ARQUIVO);
		buttonDirectory.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(container.getShell());
				dialog.setFilterExtensions(new String[] { "*.xml" }); //$NON-NLS-1$
				dialog.setFilterNames(new String[] { "XML Files" }); //$NON-NLS-1$
				dialog.setText(Messages.SELECIONE_UM_ARQUIVO);
				String selectedFile = dialog.open();
				if (selectedFile != null) {
					txtDirectory.setText(selectedFile);
				}
			}
		});

		// Filler for the first column so the checkbox sits under the second column.
		space2 = new Label(container, SWT.NULL);

		btUseAuthentication = new Button(container, SWT.CHECK);
		btUseAuthentication.setText(Messages.REQUER_AUTENTICACAO);
	}

	/**
	 * Descarta os campos dinâmicos atuais e recria os campos conforme o tipo de
	 * serviço selecionado
	 * 
	 * @param container Container com todos os elementos
	 */
	private void dialogChanged(Composite container) {
		// lblDynamic is null only before the first type choice, since both builders create it;
		// after that the old dynamic set is disposed before a new one is built. References to
		// widgets from an earlier type remain set after disposal, and disposing an already
		// disposed SWT widget does nothing, so repeated switches are tolerated.
		if (lblDynamic != null) {
			lblDynamic.dispose();
			if (cbEngine != null) {
				cbEngine.dispose();
			}
			if (txtRemoteObject != null) {
				txtRemoteObject.dispose();
			}
			// lblUser being set means the whole Progress group was created together, so its
			// siblings are disposed without separate checks.
			if (lblUser != null) {
				lblUser.dispose();
				txtUser.dispose();
				lblPassword.dispose();
				txtPassword.dispose();
				lblExtraParam.dispose();
				txtExtraParam.dispose();
			}
			lblDirectory.dispose();
			txtDirectory.dispose();
			buttonDirectory.dispose();
			space.dispose();
			
			// btUseAuthentication being set implies space2 was created in the same WebService
			// build.
			if (btUseAuthentication != null) {
				space2.dispose();
				btUseAuthentication.dispose();
			}
		}
		// New widgets are appended to the end of the container, so they land below the type row
		// where the disposed ones were.
		if (cbType.getText().equals("Progress")) {
			createProgressFields();
			lblDynamic.setText(Messages.OBJETO_REMOTO);

			getTxtRemoteObj().addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});
		} else {
			createWebServiceFields();
			// The WebService set reuses the Progress labels and relabels them here.
			lblDynamic.setText(Messages.API);
			lblDirectory.setText(Messages.BIND_FILE);
		}
		// Relayouts and repacks because the number of rows changed, then restores the fixed width
		// of 500.
		this.container.layout(true);

		this.container.getShell().pack();

		((Wizard) getWizard()).getShell().setSize(500,
				this.container.getShell().getSize().y);
	}

	/**
	 * Realiza a atualização dos status
	 */
	public void switchUpdate() {
		// Checks run in order and the first failure sets the error: server, code, description,
		// URL, type, then type-specific fields. For example, with a server chosen, code "X" and an
		// empty description, NewWizardPage_18 is shown and the page stays incomplete. The package
		// field is never checked.
		if (serverCombo.getSelectionIndex() == -1) {
			updateStatus(Messages.NewWizardPage_16);
			return;
		} else if (getTxtCode().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_17);
			return;
		} else if (getTxtDescription().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_18);
			return;
		} else if (getTxtUrl().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_19);
			return;
		} else if (getCbType().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_20);
			return;
		} else {
			// Progress requires both a remote object and a proxy file. WebService has no required
			// dynamic field and only sets a warning.
			if (getCbType().getText().equals("Progress")) {
				if (getTxtRemoteObj().getText().length() == 0) {
					updateStatus(Messages.NewWizardPage_22);
					return;
				} else {
					if (getTxtDirectory().getText().length() == 0) {
						updateStatus(Messages.NewWizardPage_23);
						return;
					}
				}
			} else {
				// Index 1 is "Axis - ECM 3". The warning goes through setMessage, separate from
				// the error message, so the page can still complete.
				if (getCbEngine().getSelectionIndex() == 1) {
					setMessage(Messages.NewWizardPage_24, IMessageProvider.WARNING);
				} else {
					setMessage(null);
				}
				
			}
		}

		// Reached only when every check passed, which clears the error and completes the page.
		updateStatus(null);
	}

	/**
	 * Gera uma atualização de status de página
	 * 
	 * @param message Mensagem de atualização
	 */
	public void updateStatus(String message) {
		// A null message clears the error and marks the page complete. Any non-null message leaves
		// it incomplete.
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Detecta se é possível ir para a próxima página
	 */
	@Override
	public boolean canFlipToNextPage() {
		return super.canFlipToNextPage();
	}

	/**
	 * @return the txtCode
	 */
	public Text getTxtCode() {
		return txtCode;
	}

	/**
	 * @return the txtDescription
	 */
	public Text getTxtDescription() {
		return txtDescription;
	}

	/**
	 * @return the txtUrl
	 */
	public Text getTxtUrl() {
		return txtUrl;
	}

	/**
	 * @return the txtPackage
	 */
	public Text getTxtPackage() {
		return txtPackage;
	}

	/**
	 * @return the txtUser
	 */
	public Text getTxtUser() {
		return txtUser;
	}

	/**
	 * @return the txtPassword
	 */
	public Text getTxtPassword() {
		return txtPassword;
	}

	/**
	 * @return the txtExtraParam
	 */
	public Text getTxtExtraParam() {
		return txtExtraParam;
	}

	/**
	 * @return the txtDirectory
	 */
	public Text getTxtDirectory() {
		return txtDirectory;
	}

	/**
	 * @return the cbType
	 */
	public Combo getCbType() {
		return cbType;
	}

	/**
	 * @param cbType the cbType to set
	 */
	public void setCbType(Combo cbType) {
		this.cbType = cbType;
	}

	/**
	 * @return the txtRemoteObj
	 */
	public Text getTxtRemoteObj() {
		return txtRemoteObject;
	}

	public Combo getCbEngine() {
		return cbEngine;
	}

	public void setServerName(final String serverName) {
		// The first entry with an equal name wins. If no name matches, server keeps its previous
		// value.
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverName)) {
				setServer(ECMServerUtils.getECMServer(server));
				break;
			}
		}
	}
	
	/**
	 * Retorna se o ECM requer autenticação para disponibilizar os serviços
	 * 
	 * @return true se a autenticação foi marcada para o motor CXF
	 */
	public boolean authenticationIsRequired() {
		// Returns false unless the WebService engine combo exists, is not disposed, has CXF (index
		// 0) selected, and the checkbox exists. For example, with Axis selected the result is
		// false even when the box is ticked, and after switching to Progress the disposed combo
		// also gives false.
		if (cbEngine == null || cbEngine.isDisposed() || cbEngine.getSelectionIndex() != 0 || btUseAuthentication == null) {
			return false;
		}
		
		return btUseAuthentication.getSelection();
	}
}
