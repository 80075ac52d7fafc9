package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.List;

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

public class EditServiceWizardPage extends WizardPage {

	private Button buttonDirectory;
	private Button btUseAuthentication;
	private Text txtCode;
	private Text txtDescription;
	private Text txtUrl;
	private Text txtUser;
	private Text txtPassword;
	private Text txtExtraParam;
	private Text txtDirectory;
	private Text txtRemoteObject;
	private Text txtPackage;
	private Label lblDynamic;
	private Label lblUser;
	private Label lblPassword;
	private Label lblExtraParam;
	private Label lblDirectory;
	private Label space;
	private Label space2;
	private Combo cbType;
	private Combo cbEngine;
	private final boolean deleting;
	private WelreliaServer server;
	private Composite container;
	private List<WelreliaServerTreeMap> listECMServers;

	public WelreliaServer getServer() {
		return server;
	}

	public void setServer(WelreliaServer server) {
		this.server = server;
	}

	/**
	 * Construtor da classe.
	 * 
	 * @param deleting Indica se a exclusão do service está sendo feita
	 */
	public EditServiceWizardPage(boolean deleting) {
		super("wizardPage");
		this.deleting = deleting;
		listECMServers = ECMServerUtils.getECMServers();

		if (deleting) {
			setTitle(Messages.REMOVER_SERVICO);
			setDescription(Messages.REMOCAO_DE_SERVICO);
		} else {
			setTitle(Messages.EDITAR_SERVICO);
			setDescription(Messages.ALTERACAO_DO_SERVICO);
		}
	}

	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		container.setLayout(layout);

		// Define duas colunas
		layout.numColumns = 2;

		// Dá espaço entre os componentes
		layout.verticalSpacing = 9;

		// Obtém-se dados no preenchimento de um componente
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		// Código do service -----------------------------------------------------------------

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.CODIGO);

		txtCode = new Text(container, SWT.BORDER | SWT.SINGLE);
		// The code field is never editable here; its value comes only through setTxtCode.
		txtCode.setLayoutData(new GridData(90, SWT.DEFAULT)); // Tamanho máximo desse componente
		txtCode.setEnabled(false);

		// Descrição do service --------------------------------------------------------------

		label = new Label(container, SWT.NULL);
		label.setText(Messages.DESCRICAO);

		txtDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDescription.setLayoutData(gd);

		// URL -------------------------------------------------------------------------------

		label = new Label(container, SWT.NULL);
		label.setText(Messages.URL);

		txtUrl = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtUrl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Pacote ----------------------------------------------------------------------------

		label = new Label(container, SWT.NULL);
		label.setText(Messages.PACOTE);

		txtPackage = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtPackage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Tipo do service -------------------------------------------------------------------

		label = new Label(container, SWT.NULL);
		label.setText(Messages.TIPO);

		cbType = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		cbType.setLayoutData(new GridData(130, SWT.DEFAULT));
		// These item texts are compared literally in dialogChanged and switchUpdate, so renaming
		// them changes which fields are built and validated.
		cbType.setItems(new String[] { "WebService", "Progress" });

		// Listener para o combo box de tipo da service
		cbType.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				dialogChanged();
				// dialogChanged must run before switchUpdate so validation sees the fields of the
				// newly chosen type.
				switchUpdate();
			}
		});

		// Configura o layout do container
		setControl(container);
		// Layout is refreshed before packing so the shell size reflects the rows just created.
		container.layout(true);
		container.getShell().pack();
		((Wizard) getWizard()).getShell().setSize(600, container.getShell().getSize().y + 100);
	}

	private void createProgressFields() {
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		// Nome do objeto dynamic ------------------------------------------------------------

		lblDynamic = new Label(container, SWT.NULL);
		lblDynamic.setText(Messages.OBJETO_REMOTO);

		txtRemoteObject = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtRemoteObject.setLayoutData(gd);

		// Usuário ---------------------------------------------------------------------------

		lblUser = new Label(container, SWT.NULL);
		lblUser.setText(Messages.USUARIO);

		txtUser = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtUser.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Senha -----------------------------------------------------------------------------

		lblPassword = new Label(container, SWT.NULL);
		lblPassword.setText(Messages.SENHA);

		txtPassword = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtPassword.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Parâmetro extra -------------------------------------------------------------------

		lblExtraParam = new Label(container, SWT.NULL);
		lblExtraParam.setText(Messages.PARAMETROS_EXTRAS);

		txtExtraParam = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtExtraParam.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Diretório -------------------------------------------------------------------------

		lblDirectory = new Label(container, SWT.NULL);
		lblDirectory.setText(Messages.ARQUIVO_DE_PROXY);

		txtDirectory = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDirectory.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// This empty label fills the first column so the file button sits under the path field in
		// the two-column grid.
		space = new Label(container, SWT.NULL);

		buttonDirectory = new Button(container, 4096);
		buttonDirectory.setText(Messages.SELECIONAR_ARQUIVO);
		buttonDirectory.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(container.getShell());

				// Define as extensões dos arquivos a serem procurados
				dialog.setFilterExtensions(new String[] { "*.jar" });

				// Define os nomes relativos às extensões
				dialog.setFilterNames(new String[] { "Java Library" });

				// Define um texto qualquer para aparecer na janela
				dialog.setText(Messages.SELECIONE_UM_ARQUIVO);

				// Obtém o caminho do arquivo escolhido
				String selectedFile = dialog.open();

				// Verifica se algum arquivo foi selecionado
				if (selectedFile != null) {
					// Define o texto selecionado de acordo
					txtDirectory.setText(selectedFile);
				}
			}
		});

		// Listeners -------------------------------------------------------------------------

		if (this.deleting) {
			// In removal mode the common fields are locked and no modify listeners are attached,
			// so edits never trigger validation.
			txtDescription.setEnabled(false);
			txtUrl.setEnabled(false);
			txtPackage.setEnabled(false);
			cbType.setEnabled(false);
		} else {
			txtCode.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtDescription.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtUrl.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtRemoteObject.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtUser.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtPassword.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtExtraParam.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtDirectory.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});
		}
	}

	private void createWebServiceFields() {
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		// Engine ----------------------------------------------------------------------------

		lblDynamic = new Label(container, SWT.NULL);
		lblDynamic.setText(Messages.OBJETO_REMOTO);

		cbEngine = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		cbEngine.setLayoutData(new GridData(130, SWT.DEFAULT));
		cbEngine.setItems(new String[] { "CXF - Welrelia", "Axis - ECM 3" });
		// Engine index 0 is CXF (Welrelia) and 1 is Axis. The default is selected before the listener
		// below is attached, so the initial enabled state is not set by that listener.
		cbEngine.select(0);

		// Listener para o combo box de engine do serviço
		cbEngine.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Se o indice selecionado for o 0 (CXF) isso siginfica que o servidor é Welrelia
				// Ao contrário disso é o AXIS
				boolean isWelrelia = cbEngine.getSelectionIndex() == 0;

				// Proxy file and authentication apply only to CXF. For Axis they are disabled but
				// not cleared, so a path already typed is kept.
				lblDirectory.setEnabled(isWelrelia);
				buttonDirectory.setEnabled(isWelrelia);
				txtDirectory.setEnabled(isWelrelia);
				txtDirectory.setEditable(isWelrelia);
				btUseAuthentication.setEnabled(isWelrelia);
				switchUpdate();
			}
		});

		// Diretório -------------------------------------------------------------------------

		lblDirectory = new Label(container, SWT.NULL);
		lblDirectory.setText(Messages.ARQUIVO_DE_PROXY);

		txtDirectory = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDirectory.setLayoutData(gd);

		space = new Label(container, SWT.NULL);

		buttonDirectory = new Button(container, 4096);
		buttonDirectory.setText(Messages.SELECIONAR_ARQUIVO);
		buttonDirectory.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(container.getShell());

				// Define as extensões dos arquivos a serem procurados
				String[] filterExts = { "*.xml", "*.jxb", "*.jar" };

				// Define os nomes relativos às extensões
				String[] filterNames = { "XMLBeans Context", "JAXB", "JAXWS" };

				dialog.setFilterExtensions(filterExts);
				dialog.setFilterNames(filterNames);

				// Define um texto qualquer para aparecer na janela
				dialog.setText(Messages.SELECIONE_UM_ARQUIVO);

				// Obtém o caminho do arquivo escolhido
				String selectedFile = dialog.open();

				// Verifica se algum arquivo foi selecionado
				if (selectedFile != null) {
					// Define o texto selecionado de acordo
					txtDirectory.setText(selectedFile);
				}
			}
		});

		// Filler label so the checkbox lands in the second column.
		space2 = new Label(container, SWT.NULL);

		btUseAuthentication = new Button(container, SWT.CHECK);
		btUseAuthentication.setText(Messages.REQUER_AUTENTICACAO);

		// Listeners -------------------------------------------------------------------------

		if (this.deleting) {
			txtDescription.setEnabled(false);
			txtUrl.setEnabled(false);
			cbType.setEnabled(false);
			cbEngine.setEnabled(false);
			txtDirectory.setEnabled(false);
			buttonDirectory.setEnabled(false);
			txtPackage.setEnabled(false);
			btUseAuthentication.setEnabled(false);
		} else {
			txtCode.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtDescription.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtUrl.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			cbEngine.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});

			txtDirectory.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});
		}
	}

	/**
	 * Rebuilds the type-specific rows whenever the type combo changes. The null checks only tell
	 * whether a field set was ever created, because disposed widgets keep their references. New
	 * rows are appended after the type combo, so the old ones are torn down first to keep the
	 * two-column grid aligned. Until this runs once, the Progress and WebService fields, and the
	 * getters that read them, are null.
	 */
	public void dialogChanged() {
		if (lblDynamic != null) {
			lblDynamic.dispose();

			if (cbEngine != null) {
				cbEngine.dispose();
			}

			if (txtRemoteObject != null) {
				txtRemoteObject.dispose();
			}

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

			if (btUseAuthentication != null) {
				btUseAuthentication.dispose();
				space2.dispose();
			}
		}

		// Any text other than "Progress", including an empty selection, builds the WebService
		// fields.
		if (cbType.getText().equals("Progress")) {
			createProgressFields();
			lblDynamic.setText(Messages.OBJETO_REMOTO);

			txtRemoteObject.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					switchUpdate();
				}
			});
		} else {
			createWebServiceFields();
			// For WebService, the shared labels are relabelled for the API and the bind file.
			lblDynamic.setText(Messages.API);

			// Webservice
			lblDirectory.setText(Messages.BIND_FILE);
		}

		// Atualiza o container
		container.layout(true);
		// Width is fixed at 600 and height is the packed height plus 100; for example, a packed
		// height of 420 gives a 600x520 shell.
		container.getShell().pack();
		((Wizard) getWizard()).getShell().setSize(600, container.getShell().getSize().y + 100);
	}
	
	/**
	 * Valida os dados individualmente para decidir se eles são válidos
	 */
	public void switchUpdate() {
		// Se o serviço estiver sendo removido não há o que validar
		if (this.deleting) {
			return;
		}

		// Código
		if (txtCode.getText().length() == 0) {
			// Checks run in field order and stop at the first empty one. Only one error shows at a
			// time, and the page stays incomplete until that field is filled.
			this.updateStatus(Messages.EditServiceWizardPage_17);
			return;
		}

		// Descrição
		if (txtDescription.getText().length() == 0) {
			this.updateStatus(Messages.EditServiceWizardPage_18);
			return;
		}

		// URL
		if (txtUrl.getText().length() == 0) {
			this.updateStatus(Messages.EditServiceWizardPage_19);
			return;
		}

		// Tipo
		if (getCbType().getText().length() == 0) {
			this.updateStatus(Messages.EditServiceWizardPage_20);
			return;
		}

		// Se for Progress
		if (cbType.getText().equals("Progress")) {
			setMessage(null);
			// Objeto remoto
			if (txtRemoteObject.getText().length() == 0) {
				this.updateStatus(Messages.EditServiceWizardPage_22);
				return;
			}
		}
		else {
			// Index 1 is the Axis engine. This warning does not block anything, and the page still
			// completes below.
			if (cbEngine.getSelectionIndex() == 1) {
				setMessage(Messages.EditServiceWizardPage_24, WizardPage.WARNING);
			} else {
				setMessage(null);
			}
		}
		
		// Reached only when every required field is filled. Progress also needs the remote object,
		// while WebService needs nothing beyond the common fields.
		this.updateStatus(null);
	}

	/**
	 * A null message means the page is valid; any text is shown as an error and keeps Finish
	 * disabled.
	 */
	public void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Always false because this is the only page, so Finish is the only way forward.
	 */
	@Override
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Obtém o código do service.
	 * @return
	 */
	public String getTxtCode() {
		return txtCode.getText();
	}
	
	/**
	 * Atribui o código do serviço.
	 * @param txtCode Código do serviço
	 */
	public void setTxtCode(String txtCode) {
		this.txtCode.setText(txtCode);
	}

	/**
	 * Obtém a descrição do service.
	 * @return
	 */
	public String getTxtDescription() {
		return txtDescription.getText();
	}

	/**
	 * Atribui a descrição do serviço.
	 * @param txtDescription Descrição do serviço
	 */
	public void setTxtDescription(String txtDescription) {
		this.txtDescription.setText(txtDescription);
	}

	/**
	 * Obtém a URL do service.
	 * @return
	 */
	public String getTxtUrl() {
		return txtUrl.getText();
	}

	/**
	 * Atribui a URL do serviço.
	 * @param txtUrl URL do serviço
	 */
	public void setTxtUrl(String txtUrl) {
		this.txtUrl.setText(txtUrl);
	}

	/**
	 * Obtém o nome do usuário.
	 * @return
	 */
	public String getTxtUser() {
		return txtUser.getText();
	}

	/**
	 * Atribui o nome do usuário.
	 * @param txtUser Nome do usuário
	 */
	public void setTxtUser(String txtUser) {
		this.txtUser.setText(txtUser);
	}

	/**
	 * Obtém a senha do usuário.
	 * @return
	 */
	public String getTxtPassword() {
		return txtPassword.getText();
	}

	/**
	 * Atribui a senha do usuário
	 * @param txtPassword Senha do usuário
	 */
	public void setTxtPassword(String txtPassword) {
		this.txtPassword.setText(txtPassword);
	}

	/**
	 * Obtém o parâmetro extra.
	 * @return
	 */
	public String getTxtExtraParam() {
		return txtExtraParam.getText();
	}

	/**
	 * Atribui o parâmetro extra.
	 * @param txtExtraParam Parâmetro extra
	 */
	public void setTxtExtraParam(String txtExtraParam) {
		this.txtExtraParam.setText(txtExtraParam);
	}

	/**
	 * Obtém o diretório de onde o binário é proveniente.
	 * @return
	 */
	public String getTxtDirectory() {
		return txtDirectory.getText();
	}

	/**
	 * Atribui o diretório de onde o binário é proveniente.
	 * @param txtDirectory Diretório do binário
	 */
	public void setTxtDirectory(String txtDirectory) {
		this.txtDirectory.setText(txtDirectory);
	}

	/**
	 * Obtém o componente que exibe os tipos de serviço.
	 * @return
	 */
	public Combo getCbType() {
		return cbType;
	}

	/**
	 * Atribui o componente que exibe os tipos de serviço.
	 * @param cbType Componente de tipos de serviço
	 */
	public void setCbType(Combo cbType) {
		this.cbType = cbType;
	}

	/**
	 * Obtém o nome do objeto dinâmico.
	 * @return
	 */
	public Text getTxtRemoteObj() {
		return txtRemoteObject;
	}

	/**
	 * Obtém a engine a ser utilizada para processar o serviço.
	 * @return Obtém a engine utilizada para processar o serviço
	 */
	public Combo getCbEngine() {
		return cbEngine;
	}

	/**
	 * Atribui o índice da engine a ser utilizada para processar o serviço.
	 * @param engineIndex Índice da engine
	 */
	public void setCbEngineIndex(int engineIndex) {
		// Valid only after the WebService fields exist; before that cbEngine is null.
		getCbEngine().select(engineIndex);
	}

	/**
	 * Atribui o servidor pertencente ao serviço pelo nome.
	 * @param serverName Nome do servidor
	 */
	public void setServerName(String serverName) {
		// Cria uma referência para o servidor ao qual esse serviço pertence
		for (WelreliaServerTreeMap server : this.listECMServers) {
			// The first server with an exactly matching name wins. If none matches, the current
			// server is left unchanged.
			if (server.getName().equals(serverName)) {
				setServer(ECMServerUtils.getECMServer(server));
				break;
			}
		}
	}
	
	/**
	 * Obtém o pacote do serviço.
	 * @return
	 */
	public String getTxtPackage() {
		return txtPackage.getText();
	}

	/**
	 * Atribui o pacote do serviço.
	 * @param txtPackage Pacote de serviço
	 */
	public void setTxtPackage(String txtPackage) {
		// Null or blank input clears the package text, so no package of a service loaded earlier stays.
		if (txtPackage == null || txtPackage.trim().isEmpty()) {
			txtPackage = "";
		}
		
		this.txtPackage.setText(txtPackage);
	}
	
	/**
	 * Informa se a chamada ao webservice remoto deve ser autenticada.
	 * @return
	 */
	public boolean authenticationIsRequired() {
		// True only when the engine combo exists, CXF (index 0) is selected and the authentication
		// box is checked.
		return (cbEngine != null && !cbEngine.isDisposed() && cbEngine.getSelectionIndex() == 0 && btUseAuthentication != null ?
					btUseAuthentication.getSelection() : false);
	}
}
