package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;

import java.util.List;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Abstraçãoq ue é utilizada para ativar o botão Finalizar em uma página de
 * entrada de dados (texto de entrada). Subclasses deverão implementar o método
 * doWorkspaceValidation(IWorkSpace, String). Exemplos de uso: Wizard para
 * criação de projeto é utilizado.
 */
public abstract class AbstractInputFieldWizardPage extends AbstractWizardPage {

	/**
	 * Largue sugerida para um texto. Largura
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * Campo de entrada
	 */
	Text textField;
	Combo serverCombo;

	/**
	 * Listener para atualização do nome na caixa de texto.
	 */
	private Listener nameModifyListener = new Listener() {
		@Override
		public void handleEvent(final Event e) {
			// Runs on every change to the field because the listener is registered for SWT.Modify.
			// Besides returning validity, validatePage also updates the page messages.
			final boolean valid = validatePage();

			// Habilita o botão Finalizar somente se foi definida algum valor à
			// caixa de texto
			setPageComplete(valid);
		}
	};

	/**
	 * Cria uma nova instância
	 *
	 * @param pageName      nome que identifica unicamente esta página
	 * @param title         título desta página
	 * @param titleImage    Imagem associada com este título.
	 */
	public AbstractInputFieldWizardPage(final String pageName, final String title, final ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Cria uma nova instância
	 *
	 * @param pageName nome que identifica unicamente esta página
	 */
	protected AbstractInputFieldWizardPage(final String pageName) {
		super(pageName);
	}

	/**
	 * @see AbstractWizardPage#createControl(Composite)
	 */
	@Override
	public void createControl(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		// Valor utilizado no cálculo do tamanho do diálogo
		initializeDialogUnits(parent);

		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));

		createWizardContents(composite);

		// Inicializa o botão Próximo com base na validação da página
		setPageComplete(validatePage());

		// Mostra a imagem padrão
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Retorna o conteúdo digitado pelo usuário na caixa de texto.
	 *
	 * <p>
	 * <strong>Nota:</strong> O método {@link #getText()} deverá ser chamado apenas
	 * quanto esta página for completada, do contrário um valor nulo será retornado.
	 * A forma mais comum de chamar {@link #getText()} é após o término Wizard.
	 *
	 * @return String
	 */
	@Override
	public String getText() {
		// Until the widgets are created, textField is null and the subclass's initial value is
		// returned. After that, the trimmed typed text is returned.
		if (textField == null) {
			return getInitialTextFieldValue();
		} else {
			return getTextFieldValue();
		}
	}

	/**
	 * Retorna o objeto escolhido no combo de servidores.
	 *
	 * <p>
	 * <strong>Nota:</strong> O método {@link #getServerName()} deverá ser chamado
	 * apenas quanto esta página for completada, do contrário um valor nulo será
	 * retornado. A forma mais comum de chamar {@link #getServerName()} é após o
	 * término Wizard.
	 *
	 * @return String
	 */
	public String getServerName() {
		// Returns null before the controls exist. Afterwards it returns the combo text, which is
		// empty while no server has been chosen.
		if (serverCombo == null) {
			return null;
		} else {
			return serverCombo.getText();
		}
	}

	/**
	 * Retorna se esta página está completa, habilitando ou desabilitando o botão de
	 * Ok ou ainda mostra a mensagem de erro apropriada. Este mechanismo permite a
	 * subclasses desabilitarem o botão de Finalizar até que um determinado valor
	 * seja preenchido.
	 *
	 * @return boolean.
	 */
	protected boolean validatePage() {

		// Aquisição dos dados preenchidos na caixa de texto
		final String text = getTextFieldValue();

		// Empty or whitespace-only input makes the page incomplete without an error. The prompt
		// from getMessageText is shown instead.
		if (text.equals("")) { //$NON-NLS-1$
			setErrorMessage(null);
			setMessage(getMessageText());
			return false;
		}

		// Validação no espaço de trabalho
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// This is reached only for non-empty trimmed text. Any status other than OK, including
		// warnings, blocks completion and its message becomes the error text.
		final IStatus status = doWorkspaceValidation(workspace, text);

		if (!status.isOK()) {
			setErrorMessage(status.getMessage());
			return false;
		}

		setErrorMessage(null);
		setMessage(null);
		return true;
	}

	/**
	 * Restorna um texto para o rótulo associado com a caixa de texto. Tal valor à
	 * mostrado antes da caixa de texto. Exemplo de uso: Nome.
	 *
	 * @return Valor contendo o texto do rótulo.
	 */
	abstract String getLabelText();

	/**
	 * Retorna texto do rótulo associado ao combo. Tal valor será mostrado antes do
	 * Combo.
	 *
	 * @return Texto do rótulo.
	 */
	abstract String getServerLabelText();

	/**
	 * Retorna a lista de servidores do Welrelia.
	 *
	 * @return Lista de servidores Welrelia.
	 */
	abstract List<WelreliaServerTreeMap> getServersList();

	/**
	 * Este método garante envolver SWT para as classes de wizard. Retorna mensagens
	 * apropriadas utilizadas na validação. Irá registrar se o usuário ganhou
	 * acesso, com base na caixa de texto, ao wizard.
	 *
	 * @return String contendo uma mensagem.
	 */
	abstract String getMessageText();

	/**
	 * Este método garante envolver SWT para as classes de wizard. Por exemplo,
	 * exibir para o usuário que o nome já "exists" em workspace uma mensagem com o
	 * status de erros. Este método será chamado, isto é, -la a cada tecla que o
	 * usuário pressiona.
	 *
	 * @return IStatus resultados de validação.
	 */
	abstract IStatus doWorkspaceValidation(IWorkspace workspace, String text);

	/**
	 * Retorna o valor que será utilizado como conteúdo inicial da caixa de texto
	 *
	 * @return Valor inicial a ser preenchido na caixa de texto.
	 */
	abstract String getInitialTextFieldValue();

	/**
	 * Este método garante SWT envolver layouts usados para a página. Cria todos os
	 * controles para a página.
	 *
	 * @param parent pai da criação da página. Isso pode ser qualquer tipo de layout
	 *               que englobe SWT.
	 */
	@Override
	protected void createWizardContents(final Composite parent) {
		createProjectNameGroup(parent);
	}

	/**
	 * Finalmente faz a criação de todos os widgets.
	 *
	 * @param parent parente dos widgets a serem criados.
	 */
	private final void createProjectNameGroup(final Composite parent) {
		// dados grupo projeto
		final Composite projectGroup = new Composite(parent, SWT.NONE);
		// Two columns pair each label with the control created right after it, giving one row per
		// pair in creation order.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));

		// Grupo de entrada
		final Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(getLabelText());
		projectLabel.setFont(parent.getFont());

		// Campo de entrada de texto
		textField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The width hint keeps the field at a usable width of 250 pixels. The combos below get
		// their own layout data with the same settings.
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		textField.setLayoutData(data);
		textField.setFont(parent.getFont());

		// servidor ECM
		final Label serverLabel = new Label(projectGroup, SWT.NONE);
		serverLabel.setText(getServerLabelText());
		serverLabel.setFont(parent.getFont());

		// Because the combo is read-only, its text is either empty or one of the names from
		// getECMServers.
		serverCombo = new Combo(projectGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		serverCombo.setLayoutData(data);
		serverCombo.setFont(parent.getFont());
		serverCombo.setItems(getECMServers());

		// categoria de template
		final Label templateLabel = new Label(projectGroup, SWT.NONE);
		templateLabel.setText(Messages.CATEGORIAS_DE_TEMPLATES);
		templateLabel.setFont(parent.getFont());

		final Combo templatesCombo = new Combo(projectGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		templatesCombo.setLayoutData(data);
		templatesCombo.setFont(parent.getFont());
		// Index 0 is an empty entry meaning no category. The switch below maps indexes 1 to 8 to
		// the entries in this order, so adding or reordering entries here requires the switch to
		// change in step.
		templatesCombo.setItems("", //$NON-NLS-1$
				Messages.FINANCEIRO, Messages.PRODUTO, Messages.QUALIDADE, Messages.RH, Messages.SUPRIMENTOS,
				Messages.TI, Messages.MICROSIGA_PROTHEUS, Messages.DATASUL);

		// template específico
		final Label specificLabel = new Label(projectGroup, SWT.NONE);
		specificLabel.setText(Messages.MODELOS_DE_TEMPLATE);
		// The specific-template label and combo start hidden and are shown only after a non-empty
		// category is chosen.
		specificLabel.setVisible(false);

		final Combo specificsCombo = new Combo(projectGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		specificsCombo.setLayoutData(data);
		specificsCombo.setFont(parent.getFont());
		specificsCombo.setVisible(false);

		templatesCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Each case replaces the specific-template items with the templates of the
				// category at that index. An index of -1 matches no case and leaves the items as
				// they are.
				switch (templatesCombo.getSelectionIndex()) {
				case 0: {
					specificsCombo.setItems(""); //$NON-NLS-1$
				}
					break;
				case 1: {
					specificsCombo.setItems(Messages.PREPARAR_VIAGEM, Messages.SOLICITAR_NOTA_FISCAL,
							Messages.AbstractInputFieldWizardPage_ModelTransfer);
				}
					break;
				case 2: {
					specificsCombo.setItems(Messages.ACOMPANHAMENTO_DE_INSPECAO, Messages.APROVACAO_DE_PROPOSTAS,
							Messages.AbstractInputFieldWizardPage_ModelChangeProduct);
				}
					break;
				case 3: {
					specificsCombo.setItems(Messages.AbstractInputFieldWizardPage_ModelNonCompliance,
							Messages.NOTIFICACAO_DE_AUDITORIA, Messages.PLANO_DE_ACAO);
				}
					break;
				case 4: {
					specificsCombo.setItems(Messages.AbstractInputFieldWizardPage_Study, Messages.SOLICITACAO_DE_FERIAS,
							Messages.SOLICITACAO_DE_TREINAMENTO);
				}
					break;
				case 5: {
					specificsCombo.setItems(Messages.SOLICITACAO_DE_COMPRA);
				}
					break;
				case 6: {
					specificsCombo.setItems(Messages.CADASTRO_DE_PROFISSIONAIS,
							Messages.AbstractInputFieldWizardPage_ITChange);
				}
					break;
				case 7: {
					specificsCombo.setItems(Messages.SOLICITACAO_DE_COMPRA);
				}
					break;
				case 8: {
					specificsCombo.setItems(Messages.WORKFLOW_DE_ITENS);
				}
					break;
				}

				// Index 0 or -1 hides the specific-template controls again.
				if (templatesCombo.getSelectionIndex() > 0) {
					specificsCombo.setVisible(true);
					specificLabel.setVisible(true);
				} else {
					specificsCombo.setVisible(false);
					specificLabel.setVisible(false);
				}
			}
		});

		// A null initial value leaves the field empty.
		if (getInitialTextFieldValue() != null) {
			textField.setText(getInitialTextFieldValue());
		}

		// The listener is added after the initial text is set, so that setText does not trigger
		// validation. createControl performs the first validation instead.
		textField.addListener(SWT.Modify, nameModifyListener);
	}

	/**
	 * Retorna a lista de servidores configurados para Welrelia.
	 *
	 * @return Vetor de servidores.
	 */
	String[] getECMServers() {
		List<WelreliaServerTreeMap> list = getServersList();
		// One entry per server, in list order. An empty list yields an empty array and an empty
		// combo.
		String[] servers = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			servers[i] = list.get(i).getName();
		}

		return servers;
	}

	/**
	 * Retorna o texto digitado no campo de texto deste wizard. Este valor esta
	 * "trimmed" ao ser retornado.
	 *
	 * @return O texto (String) digitado no campo de texto.
	 */
	private String getTextFieldValue() {
		if (textField == null) {
			return ""; //$NON-NLS-1$
		} else {
			// Trimming means leading or trailing spaces never reach doWorkspaceValidation.
			return textField.getText().trim();
		}
	}
}
