/*
 * Builds a wizard page that gathers where and how a set of form files is exported. The choices are
 * a server from ECMServerUtils.getECMServers, then either an existing document listed by that
 * server's web service or a new name with a destination folder id, plus the principal file, a
 * descriptor field, a version option and a storage choice. Callers set formFiles, and optionally
 * the saved dto, server id and principal file, before createControl; setters store into fields and
 * push into widgets once those exist. Choosing a server starts a background load whose results
 * apply only if no newer load has begun. One shared listener switches between the existing-form
 * and new-form layouts, and code also calls it with a null event.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;
import com.welmeren.tds.ecm.server.core.CompanyIdNotFoundException;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.editors.NumericListener;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.tds.ecm.util.FormsUtil;
import com.welmeren.technology.ecm.common.util.FormResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.FormControl;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for exporting a form: pick a Welrelia server, then either an existing form on it or a
 * new form name with a destination folder, plus the principal file, the descriptor field, the
 * version option and the storage target. Widgets exist only after createControl has run with
 * formFiles set.
 */
public class ExportFormWizardPage extends WizardPage {

	/**
	 * Set through setFormName or setDto; when still null at createControl, the whole page is
	 * disabled, and when null with no wizard attached isPageComplete returns false.
	 */
	private String formName;
	/**
	 * Name of the entry in formFiles that getFormFile returns; createControl replaces it with the
	 * first file's name when it matches none of them.
	 */
	private String principalFileName;
	/**
	 * Must be set before createControl, which otherwise builds nothing, and before any method that
	 * calls getFormFile.
	 */
	private ArrayList<File> formFiles;
	/**
	 * Documents from the last accepted server load, in the same order as the formCombo items, so a
	 * combo index is also an index into this list.
	 */
	private List<DocumentDto> forms;
	private List<WelreliaServerTreeMap> listECMServers;
	private String descriptionField;
	/**
	 * Server name, matched against serverBox text and used as the key into serverDto.
	 */
	private String ecmServerId;
	/**
	 * Value copied into txServiceName; getServiceName reads the text widget, not this field.
	 */
	private String serviceName;

	private Composite container;
	private Combo serverBox;
	private Combo formCombo;

	private Combo fieldCardDesciptorCombo;
	private Label versionOptionLabel;
	private Combo versionOptionCombo;
	private Label fieldCardOrMetalistLabel;
	private Combo fieldCardOrMetalistCombo;

	private Button btNewForm;
	private Button btsearch;
	private Label formLabel;
	private Text newFormText;
	private Text txServiceName;
	private Text parentDocumentIdText;
	private Label principalFileLabel;
	private Combo principalFileCombo;
	/**
	 * Saved per-server export settings; a null value makes setEcmServerId fall back to new-form
	 * mode.
	 */
	private FormularioServerDto serverDto;
	/**
	 * Read only when createControl builds serverBox, so it must be set before that call.
	 */
	private boolean serverEnable = true;
	/**
	 * Becomes true once getNextPage runs and is never reset here.
	 */
	private Boolean nextPageClicked = false;
	/**
	 * Supplied by the wizard; canFlipToNextPage returns it only after its own field checks pass.
	 */
	private boolean hasNextPage;
	/**
	 * Counter bumped by each populateFormCombo load, so results from a load that a later one
	 * superseded are dropped.
	 */
	private int formLoadGeneration;

	/**
	 * Create the wizard.
	 */
	public ExportFormWizardPage() {
		super(Messages.EXPORTACAO_DE_FORMULARIO);

		setTitle(Messages.EXPORTACAO_DE_FORMULARIO); //$NON-NLS-1$
		setDescription(Messages.ExportFormWizardPage_Description); //$NON-NLS-1$

		// The page starts incomplete; setFormName, setDisable and a finished form load mark it
		// complete.
		setPageComplete(false);
	}

	/**
	 * Linear search by file name; returns null when no file matches, including when
	 * principalFileName is null.
	 */
	public File getFormFile() {
		for (int i = 0; i < formFiles.size(); i++) {
			if (formFiles.get(i).getName().equals(principalFileName)) {
				return formFiles.get(i);
			}
		}
		return null;
	}

	/**
	 * Create contents of the wizard.
	 *
	 * @param parent
	 */
	@Override
	public void createControl(Composite parent) {

		// if file is not set, createControl will be called by wizard even so all
		// components of this page depends on file
		if (formFiles == null) {
			return;
		}

		container = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns: each row is a label followed by a widget spanning the other two, except
		// the folder row, which puts a one-column text and the search button side by side.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.SERVIDOR); // $NON-NLS-1$

		serverBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serverBox.setLayoutData(gd);
		listECMServers = ECMServerUtils.getECMServers();
		for (WelreliaServerTreeMap fstm : listECMServers) {
			serverBox.add(fstm.getName());
		}

		// The new-form box starts checked when there is no saved dto or it has no entry for the
		// current server id.
		boolean changeServer = (serverDto == null) || (serverDto.getDto(ecmServerId) == null);
		serverBox.setEnabled(serverEnable);

		// Empty label that fills the first column so the checkbox lines up under the server combo.
		Label nada = new Label(container, SWT.NONE);
		nada.setText(""); //$NON-NLS-1$

		btNewForm = new Button(container, SWT.CHECK);
		btNewForm.setText(Messages.NOVO_FORMULARIO); // $NON-NLS-1$
		btNewForm.setLayoutData(GridDataFactory.copyData(gd));
		btNewForm.setSelection(changeServer);
		btNewForm.addSelectionListener(btNewFormSelectionListener);

		formLabel = new Label(container, SWT.NONE);
		formLabel.setText(Messages.FORMULARIO);

		// Built before the server selection listener is attached, so a server change always has
		// formCombo to fill.
		addCombo(true);

		if ((serverBox != null) && !serverBox.getText().equals("")) { //$NON-NLS-1$
			formCombo.setEnabled(true);
			btsearch.setEnabled(true);
			populateFormCombo();
		}

		final SelectionAdapter serverBoxSelectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				populateFormCombo();
			}
		};

		// Each server change starts a fresh background load of that server's documents.
		serverBox.addSelectionListener(serverBoxSelectionListener);

		Label serviceNameLabel = new Label(container, SWT.NONE);
		serviceNameLabel.setText(Messages.NOME_DATASET); // $NON-NLS-1$

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = true;

		txServiceName = new Text(container, SWT.SINGLE | SWT.BORDER);
		txServiceName.setVisible(true);
		txServiceName.setLayoutData(gd);
		txServiceName.setEnabled(true);
		if (serviceName != null) {
			txServiceName.setText(serviceName);
		}

		Label parentDocumentIdLabel = new Label(container, SWT.NONE);
		parentDocumentIdLabel.setText(Messages.PASTA_DESTINO);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 1;
		gd.grabExcessHorizontalSpace = true;

		parentDocumentIdText = new Text(container, SWT.SINGLE | SWT.BORDER);
		parentDocumentIdText.setVisible(true);
		parentDocumentIdText.setLayoutData(gd);
		// Enabled only in new-form mode; its text is later parsed with Integer.parseInt by
		// getParentDocumentId.
		parentDocumentIdText.setEnabled(false);
		parentDocumentIdText.addListener(SWT.Verify, new NumericListener());

		btsearch = new Button(container, SWT.PUSH);
		btsearch.addSelectionListener(searchDocumentListener);
		btsearch.setText(Messages.PESQUISAR);
		btsearch.setEnabled(false);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		principalFileLabel = new Label(container, SWT.NONE);
		principalFileLabel.setText("Principal");

		principalFileCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		principalFileCombo.setLayoutData(gd);

		String[] files = new String[formFiles.size()];
		boolean usesPrincipalFileName = false;
		// Collects the file names and notes whether the preset principal name is among them.
		for (int i = 0; i < files.length; i++) {
			files[i] = formFiles.get(i).getName();

			if (files[i].equals(principalFileName)) {
				usesPrincipalFileName = true;
			}
		}

		principalFileCombo.setItems(files);

		// Keeps the preset name when it matches; otherwise falls back to the first file, e.g.
		// files [a.html, b.html] with a preset c.html selects and stores a.html.
		if (usesPrincipalFileName) {
			principalFileCombo.setText(principalFileName);
		} else {
			principalFileCombo.setText(files[0]);
			principalFileName = files[0];
		}

		// With a single file there is nothing to choose, so the combo is locked.
		if (files.length == 1) {
			principalFileCombo.setEnabled(false);
		}

		principalFileCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Revalidates against the newly chosen file, since both checks read getFormFile.
				principalFileName = principalFileCombo.getText();
				validateFieldsNameLength();
				validateInvalidResources();
			}
		});

		// Runs once up front; the error it may set can later be replaced by the descriptor check
		// below.
		validateFieldsNameLength();

		Label fieldDescriptorLabel = new Label(container, SWT.NONE);
		fieldDescriptorLabel.setText(Messages.CAMPO_DESCRITOR); // $NON-NLS-1$

		fieldCardDesciptorCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		fieldCardDesciptorCombo.setLayoutData(GridDataFactory.copyData(gd));

		populateFieldCardDescriptorCombo();

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		versionOptionLabel = new Label(container, SWT.NONE);
		versionOptionLabel.setText(Messages.CONTROLE_DE_VERSAO); // $NON-NLS-1$

		versionOptionCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		versionOptionCombo.setLayoutData(gd);

		String[] versionOptions = { Messages.MANTER_VERSAO_ATUAL, Messages.CRIAR_NOVA_VERSAO };
		versionOptionCombo.setItems(versionOptions);
		// CRIAR_NOVA_VERSAO is preselected, so getVersionOption returns "2" unless the user
		// changes it.
		versionOptionCombo.setText(Messages.CRIAR_NOVA_VERSAO);

		fieldCardOrMetalistLabel = new Label(container, SWT.NONE);
		fieldCardOrMetalistLabel.setText(Messages.ARMAZENAR_EM);

		fieldCardOrMetalistCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		fieldCardOrMetalistCombo.setLayoutData(GridDataFactory.copyData(gd));

		String[] strings = { Messages.ExportFormWizardPage_Card, Messages.ExportFormWizardPage_Metalist };
		fieldCardOrMetalistCombo.setItems(strings);
		// Metalist is preselected, so getFieldCardOrMetalistCombo returns 1 by default.
		fieldCardOrMetalistCombo.setText(Messages.ExportFormWizardPage_Metalist);

		// Created hidden; the mode listener moves it onto formCombo's location so both share one
		// grid cell.
		addFormText(false);

		// Without a form name every main control is disabled, yet setDisable marks the page
		// complete.
		if (formName == null) {
			setDisable();
		}

		// Reapplies a server id set before the widgets existed; serverBox has no text yet, so this
		// selects it and starts the form load.
		if ((ecmServerId != null) && !ecmServerId.isEmpty()) {
			setEcmServerId(ecmServerId);
		}

		final GenericListener listener = new GenericListener() {

			@Override
			public void onChange(TypedEvent te) {
				getWizard().getContainer().updateButtons();
			}
		};

		// Typing in the service name or folder id refreshes the wizard buttons, which calls
		// canFlipToNextPage again.
		listener.addMe(new Control[] { txServiceName, parentDocumentIdText });

		validateInvalidResources();

		setControl(container);
	}

	/**
	 * Shows a warning when the principal file uses external resources, and otherwise clears the
	 * message.
	 */
	private void validateInvalidResources() {
		if (FormResourceUtils.hasExternalResources(getFormFile().getAbsolutePath())) {
			setMessage(Messages.ExportFormWizardPage_InvalidResources, IMessageProvider.WARNING);
		} else {
			setMessage(null);
		}
	}

	/**
	 * Sets an error when any field name in the principal file is longer than 30 characters, e.g. a
	 * 31-character name; it stops at the first one found, never clears the error, and only prints
	 * exceptions.
	 */
	private void validateFieldsNameLength() {
		try {
			String[] cardFields = FormsUtil.getAllFieldNames(getFormFile());
			if ((cardFields == null) || (cardFields.length <= 0)) {
				return;
			}
			for (String fieldName : cardFields) {
				if ((fieldName != null) && (fieldName.length() > 30)) {
					this.setErrorMessage(Messages.ExportFormWizard_NamesLengthWarning);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean canFlipToNextPage() {

		// The checks run in order and the first failure wins: a server must be chosen, then in
		// new-form mode a non-blank name and a folder id, otherwise a selected form.
		if ((serverBox.getText() == null) || (serverBox.getText().isEmpty())) {
			return false;
		}

		// In new-form mode this also sets or clears the error message as a side effect.
		if (btNewForm.getSelection()) {
			if ((newFormText.getText() == null) || (newFormText.getText().trim().isEmpty())) {
				setErrorMessage(Messages.ExportFormWizardPage_NoFormDefinition);
				return false;
			}

			setErrorMessage(null);

			if ((parentDocumentIdText.getText() == null) || (parentDocumentIdText.getText().isEmpty())) {
				setErrorMessage(Messages.ExportFormWizardPage_NoFolderSelected);
				return false;
			}
			setErrorMessage(null);

			return hasNextPage;
		}
		if ((formCombo.getText() == null) || (formCombo.getText().isEmpty())) {
			return false;
		}

		return hasNextPage;
	}

	@Override
	public IWizardPage getNextPage() {
		// Records the click before delegating, so the wizard can later tell through
		// getNextPageClicked that the user moved on.
		nextPageClicked = true;
		return getWizard().getNextPage(ExportFormWizardPage.this);
	}

	public Boolean getNextPageClicked() {
		return nextPageClicked;
	}

	private void addCombo(boolean visible) {
		formCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		formCombo.setLayoutData(gd);
		formCombo.setVisible(visible);
		formCombo.setEnabled(false);

		// Copies the chosen document's dataset name into the service name field; the index is
		// valid in forms because both follow the same order.
		formCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = formCombo.getSelectionIndex();
				if (forms != null && forms.size() > 0) {
					DocumentDto dto = forms.get(index);
					if (dto != null && dto.getDatasetName() != null) {
						setServiceName(dto.getDatasetName());
						txServiceName.setText(serviceName);
					}
				}
				getWizard().getContainer().updateButtons();
			}
		});
	}

	private void addFormText(boolean visible) {
		newFormText = new Text(container, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		newFormText.setLayoutData(gd);
		newFormText.setVisible(visible);

		GenericListener listener = new GenericListener() {

			@Override
			public void onChange(TypedEvent te) {

				// An empty name in new-form mode makes getFormName return null, which shows the
				// no-form error.
				if (getFormName() == null) {
					setNoFormSelectedErro();
				}

				getWizard().getContainer().updateButtons();
			}
		};

		listener.addMe(newFormText);

	}

	/**
	 * Leaves parentDocumentIdText and btsearch unchanged, but disabling the container blocks them
	 * as well.
	 */
	public void setDisable() {
		serverBox.setEnabled(false);
		btNewForm.setEnabled(false);
		formCombo.setEnabled(false);
		newFormText.setEnabled(false);
		container.setEnabled(false);
		txServiceName.setEnabled(false);
		setPageComplete(true);
	}

	/**
	 * Switches between picking an existing form and typing a new one, also swapping which option
	 * row is visible: storage target for new forms, version control for existing ones.
	 */
	private final SelectionAdapter btNewFormSelectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			if (btNewForm.getSelection()) {
				formCombo.setVisible(false);
				container.redraw();
				newFormText.setVisible(true);
				// Puts the text exactly where the hidden combo was, so the two appear to take
				// turns in one slot.
				newFormText.setLocation(formCombo.getLocation());

				// With no form name known the text stays empty and disabled; otherwise it is
				// filled with that name.
				if (formName == null) {
					newFormText.setEnabled(false);
					newFormText.setText(""); //$NON-NLS-1$
				} else {
					newFormText.setText(formName);
				}
				parentDocumentIdText.setEnabled(true);
				btsearch.setEnabled(true);
				fieldCardOrMetalistLabel.setVisible(true);
				fieldCardOrMetalistCombo.setVisible(true);
				versionOptionLabel.setVisible(false);
				versionOptionCombo.setVisible(false);
				container.redraw();
			} else {
				newFormText.setVisible(false);
				formCombo.setVisible(true);
				formLabel.setVisible(true);
				parentDocumentIdText.setEnabled(false);
				btsearch.setEnabled(false);
				fieldCardOrMetalistLabel.setVisible(false);
				fieldCardOrMetalistCombo.setVisible(false);
				versionOptionLabel.setVisible(true);
				versionOptionCombo.setVisible(true);
			}

			// Code calls this with a null event only to sync the layout, so the buttons are
			// refreshed just for real user clicks.
			if (e != null) {
				getWizard().getContainer().updateButtons();
			}
		}
	};

	private void populateFormCombo() {
		WelreliaServer servidor = getECMServer(serverBox.getText());

		formCombo.setEnabled(false);
		// The page stays incomplete until a load succeeds.
		setPageComplete(false);

		// A load needs both a server matching the combo text and a resolvable principal file;
		// otherwise the combo is only blanked.
		if ((servidor != null) && (getFormFile() != null)) {
			// Placeholder shown while the background thread fetches; update forces it to paint at
			// once.
			formCombo.setItems(new String[] { Messages.ExportFormWizardPage_LoadingForm });
			formCombo.select(0);
			formCombo.update();
			// Captured per load; when server A (generation 1) is followed by server B (generation
			// 2), A's late results see 1 != 2 and are dropped.
			final int generation = ++formLoadGeneration;

			Thread t = new Thread(new SWTRunnable(formCombo) {

				@Override
				public void run() {
					try {
						FormularioDto formularioDto;

						// The saved dto for this server, if any, decides which document is
						// preselected.
						if (getDto() != null) {
							formularioDto = getDto().getDto(servidor.getName());
						} else {
							formularioDto = null;
						}

						WSMethods wsm = new WSMethods(servidor);
						// The list is read here and handed to forms on the UI thread.
						final List<DocumentDto> loaded = wsm.getListaFichariosFromWS();
						String[] strings = new String[loaded.size()];
						int index = 0;
						int selectedIndex = -1;
						DocumentDto documentSelected = null;
						for (DocumentDto dto : loaded) {
							// Same "id - description" format that getFormName builds, e.g. id 12
							// and description Orders give "12 - Orders".
							strings[index] = dto.getDocumentId() + " - " + dto.getDocumentDescription();//$NON-NLS-1$

							if ((formularioDto != null) && (dto.getDocumentId().equals(formularioDto.getDocumentId()))) {
								selectedIndex = index;
								documentSelected = dto;
							}
							index++;
						}
						final int selected = selectedIndex;
						final DocumentDto documentDto = documentSelected;

						// Skip posting when the page was closed while the fetch ran.
						if (!ExportFormWizardPage.this.formCombo.isDisposed()) {
							asyncExec(new Runnable() {
								@Override
								public void run() {
									// Rechecked on the UI side, since disposal or a newer load can
									// happen after posting.
									if (!ExportFormWizardPage.this.formCombo.isDisposed()
											&& (generation == formLoadGeneration)) {
										forms = loaded;
										formCombo.setItems(strings);

										// A server with no forms forces new-form mode through the
										// shared listener.
										if (strings.length == 0) {
											formCombo.select(0);
											btNewForm.setSelection(true);
											btNewFormSelectionListener.widgetSelected(null);
										} else {
											formCombo.setEnabled(true);
										}
										if (selected >= 0) {
											formCombo.select(selected);
											if (documentDto != null && documentDto.getDatasetName() != null) {
												setServiceName(documentDto.getDatasetName());
												txServiceName.setText(serviceName);
											}
										} else {
											// No saved match leaves the combo with no choice, so
											// the user must pick one before moving on.
											formCombo.setText("");
										}
										setPageComplete(true);
										getWizard().getContainer().updateButtons();
									}
								}
							});
						}
					} catch (Exception e) {
						// The error text is built in the worker thread and shown on the UI side.
						final String erro = showErro(e);
						asyncExec(new Runnable() {
							@Override
							public void run() {
								// A failure from a superseded load must not overwrite the newer
								// load's results.
								if (generation != formLoadGeneration) {
									return;
								}
								formCombo.setItems(new String[] { "" });
								formCombo.select(0);
								setPageComplete(false);
								getWizard().getContainer().updateButtons();
								setErrorMessage(erro);
							}
						});
					}
				}
			});

			t.start();
		} else {
			formCombo.setItems(new String[] { "" });
			formCombo.select(0);
		}
	}

	@SuppressWarnings("restriction")
	private void populateFieldCardDescriptorCombo() {

		// Disabled while loading and left disabled when there is no principal file.
		fieldCardDesciptorCombo.setEnabled(false);
		if (getFormFile() == null) {
			return;
		}

		fieldCardDesciptorCombo.setItems(new String[] { Messages.ExportFormWizardPage_LoadingFieldsDescriptors });
		fieldCardDesciptorCombo.select(0);
		fieldCardDesciptorCombo.update();

		try {
			ArrayList<FormControl> diff = FormsUtil.getFieldsOutOfForm(getFormFile());
			if (diff != null) {
				StringBuilder sb = new StringBuilder();
				// Joins the names of controls outside the form tag with ", ", e.g. a and b give
				// "a, b", and the wording depends on whether there is one or several.
				for (FormControl fc : diff) {
					if (sb.length() > 0) {
						sb = sb.append(", ");
					}
					sb = sb.append(fc.getName());
				}
				if (diff.size() == 1) {
					setErrorMessage(
							String.format("O formulário possui um campo que não está dentro da tag form (%s)",
									sb.toString()));
				} else {
					setErrorMessage(
							String.format("O formulário possui campos que não estão dentro da tag form (%s)",
									sb.toString()));
				}
			}
			String[] fields = FormsUtil.getCardDescriptorFields(getFormFile());
			if (fields != null) {

				// The first field is the default; a saved descriptionField replaces it only when
				// there is more than one choice.
				fieldCardDesciptorCombo.setItems(fields);
				fieldCardDesciptorCombo.setText(fieldCardDesciptorCombo.getItem(0));

				if (fieldCardDesciptorCombo.getItemCount() == 1) {
					fieldCardDesciptorCombo.setEnabled(false);
				} else {
					fieldCardDesciptorCombo.setEnabled(true);

					if ((descriptionField != null) && !descriptionField.isEmpty()) {
						fieldCardDesciptorCombo.setText(descriptionField);
					}
				}

			} else {
				// A null field list leaves only the default description entry, locked.
				fieldCardDesciptorCombo.setItems(new String[] { Messages.DESCRICAO_PADRAO });
				fieldCardDesciptorCombo.select(0);
				fieldCardDesciptorCombo.setEnabled(false);
			}
		} catch (Exception e) {
			// On any failure the combo keeps the default description and is locked.
			e.printStackTrace();
			fieldCardDesciptorCombo.setText(Messages.DESCRICAO_PADRAO);
			fieldCardDesciptorCombo.setEnabled(false);
		}
	}

	public DocumentDto getSelectedDocumentDto() {

		if (isNewForm()) {
			return null;
		}

		if ((formCombo != null) && (forms != null)) {
			// getSelectionIndex returns -1 with nothing selected, so both bounds are checked
			// before indexing forms.
			if ((forms.size() > formCombo.getSelectionIndex()) && (formCombo.getSelectionIndex() >= 0)) {
				return forms.get(formCombo.getSelectionIndex());
			}
			return null;
		}
		return null;
	}

	public void setSelectedDocument(int formId) {
		int i = -1;
		// Counts indexes in forms order, which matches the combo items; an id that matches nothing
		// leaves the selection unchanged.
		for (DocumentDto dto : forms) {
			i++;
			if (dto.getDocumentId().intValue() == formId) {
				formCombo.select(i);
				break;
			}
		}
	}

	private WelreliaServer getECMServer(String serverId) {
		WelreliaServer result = null;
		// serverBox holds display names, so the lookup compares against each server's name.
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}

	private SelectionListener searchDocumentListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			try {
				// Opens the folder picker for the current server; a non-empty result becomes the
				// folder id.
				FolderSearchDialog dsd = new FolderSearchDialog(container.getShell(),
						getECMServer(serverBox.getText()));

				String result = dsd.open();

				if ((result != null) && !result.equals("")) {
					parentDocumentIdText.setText(result);
				}

				getWizard().getContainer().updateButtons();
			} catch (CompanyIdNotFoundException e) {
				setErrorMessage(e.getMessage());
			}
		}
	};

	public void setNoFormSelectedErro() {
		setErrorMessage(Messages.ExportFormWizardPage_NoForm);
	}

	public boolean isNewForm() {
		return btNewForm.getSelection();
	}

	public void setNewForm(boolean newForm) {
		btNewForm.setSelection(newForm);
		// Passes a null event so the layout follows the new state without refreshing buttons.
		btNewFormSelectionListener.widgetSelected(null);
	}

	public void setServiceName(String name) {
		serviceName = name;
	}

	public String getServiceName() {
		// Reads the widget, so it reflects typed edits and not only setServiceName.
		return txServiceName.getText();
	}

	public void setEcmServerId(String serverId) {
		// Before createControl only the id is stored; createControl reapplies it later.
		ecmServerId = serverId;
		if (serverBox != null) {
			boolean hasServerId = (serverId != null) && !serverId.isEmpty();

			// se ja estiver setado, nao fazer nada
			if (hasServerId && serverBox.getText().equals(serverId)) {
				return;
			}
			// Search and the form combo stay enabled only when a server id is present.
			btsearch.setEnabled(hasServerId);
			serverBox.setText(ecmServerId);
			populateFormCombo();
			if (!hasServerId) {
				formCombo.setEnabled(hasServerId);
			}

			FormularioDto formularioDto = null;

			// Saved settings for this server select existing-form mode; without them, the base dto
			// is used and new-form mode is checked. The checkbox changes here without the
			// listener, so setVisible syncs the layout later.
			if (serverDto != null) {
				formularioDto = serverDto.getDto(ecmServerId);
				if (formularioDto == null) {
					formularioDto = serverDto.getDtoBase();
					btNewForm.setSelection(true);
				} else {
					btNewForm.setSelection(false);
				}

				if (formularioDto != null) {
					setFormName(formularioDto.getDocumentDescription());
					setCardDescription(formularioDto.getCardDescription());
				}
			} else {
				btNewForm.setSelection(true);
			}
		}
	}

	public void setServerEnable(boolean serverEnable) {
		this.serverEnable = serverEnable;
	}

	public WelreliaServer getEcmServer() {
		return getECMServer(serverBox.getText());
	}

	public Integer getParentDocumentId() {
		String sId = parentDocumentIdText.getText();
		// An empty folder field counts as not chosen, which keeps new-form exports incomplete.
		if ((sId == null) || sId.isEmpty()) {
			return null;
		}
		return Integer.parseInt(parentDocumentIdText.getText());
	}

	public String getCardDescription() {
		// The first descriptor entry yields null rather than its text.
		if (fieldCardDesciptorCombo.getSelectionIndex() == 0) {
			return null;
		}
		return fieldCardDesciptorCombo.getText();
	}

	public void setCardDescription(String descriptionField) {
		// Stored so populateFieldCardDescriptorCombo can apply it when the combo is built later.
		this.descriptionField = descriptionField;
		if (fieldCardDesciptorCombo != null) {
			fieldCardDesciptorCombo.setText(descriptionField != null ? descriptionField : "");
		}
	}

	public void setFormFiles(ArrayList<File> formFiles) {
		this.formFiles = formFiles;
	}

	public String getFormName() {
		// In new-form mode this is the typed name or null; otherwise it is the selected document
		// as "id - description", which needs forms loaded.
		if (isNewForm()) {
			if (newFormText.getText().isEmpty()) {
				return null;
			}
			return newFormText.getText();
		}

		DocumentDto dto = forms.get(formCombo.getSelectionIndex());
		if (dto == null) {
			return null;
		}
		return dto.getDocumentId() + " - " + dto.getDocumentDescription();
	}

	public void setPrincipalFileName(String principalFileName) {
		this.principalFileName = principalFileName;
	}

	public void setFormName(String formName) {
		this.formName = formName;

		// Marks the page complete once it belongs to a wizard, then shows the no-form error for a
		// null name only when no other error is already shown.
		if (getWizard() != null) {
			setPageComplete(true);
		}

		if ((this.formName == null) && ((getErrorMessage() == null) || getErrorMessage().isEmpty())) {

			setNoFormSelectedErro();
		}

	}

	public FormularioServerDto getDto() {
		return serverDto;
	}

	public void setDto(FormularioServerDto dto) {
		this.serverDto = dto;
		if (serverDto != null) {
			// Restores the settings of the last server used: server, form name, descriptor,
			// service name and principal file, which falls back to the form name just set.
			FormularioDto formularioDto = serverDto.getDto(serverDto.getLastServerName());
			if (formularioDto != null) {
				setEcmServerId(serverDto.getLastServerName());
				setFormName(formularioDto.getDocumentDescription());
				setCardDescription(formularioDto.getCardDescription());
				setServiceName(formularioDto.getServiceName());
				if (dto.getPrincipalFileName() != null) {
					principalFileName = dto.getPrincipalFileName();
				} else {
					principalFileName = formName;
				}
			}
		} else {
			principalFileName = formName;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Resyncs which mode's widgets show each time the page appears, because setters may have
		// changed the checkbox without the listener.
		btNewFormSelectionListener.widgetSelected(null);
	}

	@Override
	public boolean isPageComplete() {
		// A page with no form name that is not yet attached to a wizard is never complete.
		if ((formName == null) && (getWizard() == null)) {
			return false;
		}

		if (isNewForm()) {
			if (getParentDocumentId() == null) {
				return false;
			}

			if ((newFormText.getText() == null) || newFormText.getText().isEmpty()) {
				return false;
			}

		}

		// Existing-form mode needs a valid selection in forms; when every check passes, any error
		// message is cleared.
		if (!isNewForm() && (getSelectedDocumentDto() == null)) {
			return false;
		}

		setErrorMessage(null);
		return true;
	}

	public String getVersionOption() {
		// "0" when MANTER_VERSAO_ATUAL is selected, otherwise "2".
		if (versionOptionCombo.getText().equals(Messages.MANTER_VERSAO_ATUAL)) {
			return "0";
		}

		return "2";
	}

	public int getFieldCardOrMetalistCombo() {
		// 0 for the Card entry, otherwise 1.
		if (fieldCardOrMetalistCombo.getText().equals(Messages.ExportFormWizardPage_Card)) {
			return 0;
		}

		return 1;
	}

	public void setFieldCardOrMetalistCombo(String cardOrList) {
		if (fieldCardOrMetalistCombo != null) {
			fieldCardOrMetalistCombo.setText(cardOrList != null ? cardOrList : "");
		}
	}

	public void setHasNextPage(boolean hasNextPage) {
		// canFlipToNextPage returns this after its own checks pass, so false keeps Next disabled.
		this.hasNextPage = hasNextPage;
	}
}
