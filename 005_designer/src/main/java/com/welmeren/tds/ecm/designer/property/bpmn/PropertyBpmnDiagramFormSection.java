/*
 * Edits how a BPMN process is bound to a form in a property sheet section: where forms come from
 * (server or local project), which form, two flags, and which form fields serve as descriptors,
 * each with a label. refresh loads the widgets from the process model with the shared listener
 * detached, then calls populateFichariosCombo. That method fills the form combo synchronously for
 * local forms and on a background thread for server forms, then calls populateFields to fill the
 * checkable field table for the chosen form. Widget edits reach the shared GenericListener, whose
 * onChange builds a ChangeMap from widget and model values and applies its entries with eSet
 * inside one model-change transaction. The flags fichariosLoaded and fieldsLoaded keep onChange
 * from writing the card index or descriptor fields while their widgets are not filled.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.cardindexpublisher.CardIndexPublisherRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.BpmnProcessFormField;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.osgi.framework.Version;

public class PropertyBpmnDiagramFormSection extends GFPropertySection implements ITabbedPropertyConstants {
	private CCombo formIdCombo;
	private CCombo formSourceCombo;
	private Button uniqueCardVersionButton;
	private Button inherityFormSecurityButton;
	private Button btremove;
	private Table fields;
	/**
	 * Server form documents fetched by the background search, in the same order as the combo
	 * items; onChange matches entries by their "id - description" text, and populateFields indexes
	 * it by the combo selection index.
	 */
	private List<DocumentDto> listaFicharios;

	private BpmnProcess process;

	/**
	 * False while the form combo is being filled; onChange then skips the card index, because the
	 * combo may only show the loading message.
	 */
	private boolean fichariosLoaded;

	/**
	 * Background fetch of the server form list; a running thread blocks a second fetch, and the
	 * local branch interrupts it so its late results are dropped.
	 */
	private Thread searchThread;

	/**
	 * Set when a description cell is typed into; onChange then records the descriptor fields
	 * against a null previous value and clears the flag.
	 */
	private boolean changedDescription;

	/**
	 * populateFields runs on every reload, so this guard makes sure the table's selection listener
	 * is attached only once.
	 */
	private boolean fieldsListenerAdded;

	/**
	 * False while the field table could not be filled for the form in the combo; onChange then
	 * leaves the stored descriptor fields alone, since the empty table does not show them.
	 */
	private boolean fieldsLoaded;
	
	/**
	 * Servers at or above this version supply form field names through the REST card index client;
	 * older or unknown servers go through the file cache provider.
	 */
	private static final Version V_159 = new Version("1.5.9");

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		data = new FormData(100, 20);
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);

		formSourceCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.right = new FormAttachment(30, 0);
		data.top = new FormAttachment(0, VSPACE);

		formSourceCombo.setLayoutData(data);
		// formSourceCombo is not registered with the GenericListener, so this handler calls
		// onChange itself; onChange then sees the model's source differs and reloads the form list
		// for the new source.
		formSourceCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				formIdCombo.setText("");
				populateFields();
				listener.onChange(null);
			}
		});
		// Index 0 means server and index 1 means local; onChange, refresh and both populate
		// methods rely on this order.
		formSourceCombo.setItems(new String[] { Messages.SERVIDOR, Messages.LOCAL });
		formSourceCombo.select(0);
		formIdCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(formSourceCombo);
		data.top = new FormAttachment(0, VSPACE);
		data.right = new FormAttachment(60, 0);
		formIdCombo.setLayoutData(data);
		// Choosing a form here only rebuilds the field table; the model update comes from the
		// GenericListener registered on this combo.
		formIdCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				populateFields();
			}
		});

		CLabel formIdComboLabel = factory.createCLabel(composite, Messages.DEFINICAO_DE_FORMULARIO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(formSourceCombo, -5);
		data.top = new FormAttachment(formSourceCombo, 0, SWT.CENTER);
		formIdComboLabel.setLayoutData(data);

		btremove = factory.createButton(composite, "", SWT.PUSH);
		// The image is created for this button and disposed together with it by the listener
		// below.
		final Image removeImage = Activator.getImageDescriptor("icons/type.endevent.none.png").createImage(); //$NON-NLS-1$
		btremove.setImage(removeImage);
		btremove.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				removeImage.dispose();
			}
		});
		data = new FormData();
		data.left = new FormAttachment(formIdCombo);
		data.top = new FormAttachment(0, VSPACE);
		btremove.setLayoutData(data);
		btremove.addSelectionListener(removeListener);

		uniqueCardVersionButton = factory.createButton(composite,
				Messages.PropertyDiagramVersionSection_UniqueCardVersion, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(formSourceCombo, VSPACE);
		uniqueCardVersionButton.setLayoutData(data);

		inherityFormSecurityButton = factory.createButton(composite,
				Messages.PropertyDiagramVersionSection_InherityFormSecurity, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(uniqueCardVersionButton, 5);
		data.top = new FormAttachment(formSourceCombo, VSPACE);
		inherityFormSecurityButton.setLayoutData(data);

		// The check box of each row marks a descriptor field; column 1 holds its label, edited in
		// place.
		fields = factory.createTable(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.CHECK);
		fields.setLinesVisible(true);
		fields.setHeaderVisible(true);

		String[] titles = { Messages.CAMPO, Messages.DESCRICAO };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(fields, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(190);
		}
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(inherityFormSecurityButton, VSPACE);
		data.right = new FormAttachment(btremove, 0, SWT.RIGHT);
		data.height = 200;
		fields.setLayoutData(data);
		
		CLabel descriptorFielsLabel = factory.createCLabel(composite, Messages.CAMPO_DESCRITORES);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(fields, -5);
		data.top = new FormAttachment(inherityFormSecurityButton, VSPACE);
		descriptorFielsLabel.setLayoutData(data);

		// Listeners
		listener.addMe(new Control[] { formIdCombo, uniqueCardVersionButton, inherityFormSecurityButton, btremove });
	}

	@Override
	public void refresh() {
		// The shared listener is detached while widgets are set from the model, so these
		// programmatic changes do not write back into the process.
		process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		listener.removeMe(new Control[] { formIdCombo, uniqueCardVersionButton, inherityFormSecurityButton, btremove });
		inherityFormSecurityButton.setSelection(process.isInheritFormSecurity());
		uniqueCardVersionButton.setSelection(process.isUniqueCardVersion());
		int formSource = 0;

		// Any form source other than "local" is shown as server.
		if (process.getFormSource().equals("local")) {
			formSource = 1;
		}

		formSourceCombo.select(formSource);
		// populateFichariosCombo returns early when the combo already has items, so clearing them
		// here forces a reload.
		formIdCombo.setItems(new String[]{});
		populateFichariosCombo();

		listener.addMe(new Control[] { formIdCombo, uniqueCardVersionButton, inherityFormSecurityButton, btremove });
	}

	private final GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			// The process is looked up again on each change instead of trusting the field set by
			// refresh.
			process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());

			if (process == null) {
				return;
			}

			ChangeMap changeMap = new ChangeMap();

			String formSource = "server";

			if (formSourceCombo.getSelectionIndex() == 1) {
				formSource = "local";
			}

			String cardIndex;

			// Local forms are stored by their combo text (the file name); server forms by the id
			// of the entry whose "id - description" text matches, e.g. "42 - Contratos" stores
			// "42". Empty text, no match, a missing list or an exception all give "".
			if (!formIdCombo.getText().equals("")) {
				try {
					if (formSource.equals("local")) {
						cardIndex = formIdCombo.getText();
					} else {
						if (listaFicharios != null) {
							cardIndex = "";
							for (int i = 0; i < listaFicharios.size(); i++) {
								String text = listaFicharios.get(i).getDocumentId() + " - "
										+ listaFicharios.get(i).getDocumentDescription();

								if (text.equals(formIdCombo.getText())) {
									cardIndex = "" + listaFicharios.get(i).getDocumentId();
									break;
								}
							}
						} else {
							cardIndex = "";
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					cardIndex = "";
				}
			} else {
				cardIndex = "";
			}

			// When the selected source differs from the stored one, the combo is emptied and
			// refilled for the new source before the change is saved.
			if (!process.getFormSource().equals(formSource)) {
				formIdCombo.setItems(new String[]{});
				populateFichariosCombo();
			}

			// Model feature ids of the process attributes
			if (fichariosLoaded) {
				// Skipped while the combo is loading, since its text then matches no entry and
				// would yield "" for the card index.
				changeMap.putNotNull(25, cardIndex,
						process.getCardIndex());
			}
			changeMap.put(36,
					uniqueCardVersionButton.getSelection(), process.isUniqueCardVersion());
			changeMap.put(47,
					inherityFormSecurityButton.getSelection(),
					process.isInheritFormSecurity());
			changeMap.put(26, formSource,
					process.getFormSource());

			// If the table could not be filled, the stored descriptor fields are left as they are.
			if (fieldsLoaded) {
				if (changedDescription) {
					changedDescription = false;
					changeMap.put(46, getDescriptorFields(), null);
				} else {
					changeMap.put(46, getDescriptorFields(),
							process.getDescriptorFields());
				}
			}

			// Every collected feature is set on the process inside one "Model Update" run on the
			// diagram's editing domain.
			if (!changeMap.isEmpty()) {
				TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior()
						.getEditingDomain();
				WELMERENUiUtil.runModelChange(new Runnable() {
					@Override
					public void run() {
						for (Integer id : changeMap.keySet()) {
							process.eSet(id, changeMap.get(id));
						}
					}
				}, editingDomain, "Model Update");
			}
		}
	};

	/**
	 * Starts a normal load, in which a missing stored form may prompt a cache reload.
	 */
	public void populateFichariosCombo() {
		populateFichariosCombo(false);
	}

	/**
	 * Does nothing while the combo has items, so callers must empty it first; reloading set to
	 * true suppresses the "form not found" question, so a cache refresh cannot ask it again.
	 */
	public void populateFichariosCombo(final boolean reloading) {
		int itemCount = formIdCombo.getItemCount();
		if (itemCount != 0) {
			return;
		}

		fichariosLoaded = false;
		formIdCombo.setEnabled(false);

		if (formSourceCombo.getSelectionIndex() == 1) {
			// Switching to local stops any server search by interrupting it until it ends, so its
			// results cannot replace the local list.
			if (searchThread != null) {
				while (searchThread.isAlive()) {
					searchThread.interrupt();
				}
			}
			formIdCombo.setText(Messages.PropertyDiagramVersionSection_LoadingForms);
			IProject project = WELMERENUiUtil.getProjectFromDiagram(getDiagram());
			// Forms are read from the diagram's project, and the one equal to the stored card
			// index is preselected.
			ArrayList<String> listOfForms = FolderUtils.getListOfForms(project);
			String[] forms = new String[listOfForms.size()];
			int i = 0;
			int selected = -1;

			for (String form : listOfForms) {
				if (form.equals(process.getCardIndex())) {
					selected = i;
				}
				forms[i++] = form;
			}

			formIdCombo.setItems(forms);
			formIdCombo.select(selected);
			formIdCombo.setEnabled(true);

			populateFields();
			fichariosLoaded = true;
			return;
		}

		// A server fetch that is still running is left to finish and fill the combo.
		if (searchThread != null && searchThread.isAlive()) {
			return;
		}

		formIdCombo.setText(Messages.PropertyDiagramVersionSection_LoadingForms);

		// The fetch runs on the new thread below; each interrupt check drops the results if the
		// local branch has taken over.
		SWTRunnable run = new SWTRunnable(formIdCombo) {

			@Override
			public void run() {
				try {
					listaFicharios = WSFileCacheProvider.getInstance().getListaFicharios(getDiagram(),
							formIdCombo);

					if (searchThread.isInterrupted()) {
						return;
					}

					if (listaFicharios == null) {
						listaFicharios = new ArrayList<>();
					}

					// A missing or non-numeric stored card index leaves 0, e.g. "contrato.frm"
					// gives 0, which keeps the "not found" question from appearing.
					String sCardIndex = process.getCardIndex();
					int tmpCardIndex = 0;

					try {
						tmpCardIndex = Integer.parseInt(sCardIndex);
					} catch (Exception e1) {

					}

					int cardIndex = tmpCardIndex;
					int selected = -1;
					String[] ficharios = new String[listaFicharios.size()];

					for (int i = 0; i < ficharios.length; i++) {
						Integer documentId = listaFicharios.get(i).getDocumentId();

						ficharios[i] = documentId + " - " + listaFicharios.get(i).getDocumentDescription();

						// documentId unboxes to int, so this compares values and would throw on a
						// null id, which the outer catch reports.
						if (documentId == cardIndex) {
							selected = i;
						}
					}

					if (searchThread.isInterrupted()) {
						return;
					}

					final int ficharioSelecionado = selected;

					if (searchThread.isInterrupted()) {
						return;
					}

					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (searchThread.isInterrupted()) {
								return;
							}

							// The question is asked only on a first load, with a non-empty list, a
							// stored id above 0 and no matching entry, e.g. stored "57" with no
							// document 57. Accepting refreshes the cache and reloads; declining
							// falls through and shows the list with nothing selected.
							if (!reloading && listaFicharios.size() > 0 && ficharioSelecionado < 0
									&& cardIndex > 0) {
								boolean openQuestion = MessageDialog.openQuestion(
										formIdCombo.getShell(), "Formulário não encontrado",
										"Este processo está associado a um formulário que não existe mais no servidor ou não foi carregado no cache local. Deseja recarregar o cache local?");
								if (openQuestion) {
									try {
										WSFileCache.getInstance().updateFicharios(getDiagram());
										populateFichariosCombo(true);
									} catch (Exception e) {
										showErro(e);
										asyncExec(new Runnable() {
											@Override
											public void run() {
												formIdCombo.setEnabled(true);
												formIdCombo.setItems(new String[] { "" });
												formIdCombo.select(0);
											}
										});
									}
									return;
								}
							}

							formIdCombo.setItems(ficharios);
							if (ficharioSelecionado >= 0) {
								formIdCombo.select(ficharioSelecionado);
							}
							formIdCombo.setEnabled(true);

							populateFields();
							// Set once the combo holds the list, so onChange resumes updating the
							// card index.
							fichariosLoaded = true;
						}
					});
				} catch (Exception e1) {
					// On failure the combo is enabled with one empty item, and fichariosLoaded
					// stays false, so onChange does not overwrite the stored card index.
					showErro(e1);
					asyncExec(new Runnable() {
						@Override
						public void run() {
							formIdCombo.setEnabled(true);
							formIdCombo.setItems(new String[] { "" });
							formIdCombo.select(0);
						}
					});
				}
			}
		};

		// The field is assigned before start, because the runnable reads searchThread for its
		// interrupt checks.
		searchThread = new Thread(run);
		searchThread.start();
	}

	/**
	 * Clears the form choice and empties the field table; the model update comes from the
	 * GenericListener registered on btremove.
	 */
	private final SelectionListener removeListener = new SelectionAdapter() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.
		 * SelectionEvent)
		 */
		@Override
		public void widgetSelected(SelectionEvent event) {
			if (!formIdCombo.getText().trim().equalsIgnoreCase("")) {
				formIdCombo.setText("");
			}

			populateFields();
		}
	};

	/**
	 * Rebuilds the table for the form in the combo, checking rows that are stored as descriptor
	 * fields. Any exception, such as typed text with no selected server entry, is caught and
	 * leaves fieldsLoaded false.
	 */
	private void populateFields() {
		fields.removeAll();
	
		try {
			String[] descriptorFields = new String[0];
			if (formSourceCombo.getSelectionIndex() == 1
					&& formIdCombo.getText() != null && formIdCombo.getText().trim().length() > 0) {
				descriptorFields = FormUtils.getDescriptorFields(getDiagram(),
						formIdCombo.getText());
			} else {
				if (formSourceCombo.getSelectionIndex() == 0
						&& formIdCombo.getText() != null && formIdCombo.getText().trim().length() > 0) {
					DocumentDto card = listaFicharios.get(formIdCombo.getSelectionIndex());
					WelreliaServer server = WSFileCacheProvider.getInstance().getECMServer(getDiagram());
					
					Version serverVersion = ServerClientCompatibilityTest.getServerVersion(server);
					
					// Versions compare numerically, so "1.6.0" uses the REST call with the
					// server's credentials, while "1.5.8" or an unknown version uses the cache
					// provider.
					if (serverVersion != null && serverVersion.compareTo(V_159) >= 0) {
						CardIndexPublisherRestClient cardIndexClient = new CardIndexPublisherRestClient(server.getServerLocation(), server.getPort());
						descriptorFields = cardIndexClient.getFormPrincipalFields(server.getUser(), server.getPassword(), card.getDocumentId().longValue());
					} else {
						descriptorFields = WSFileCacheProvider.getInstance().getListaCamposFormulario(getDiagram(),
								card.getDocumentId(), fields);
					}					
				}
			}

			// For local forms the first field returned is skipped
			boolean first = (formSourceCombo.getSelectionIndex() == 1) ? true : false;

			// For local forms the first name is skipped, e.g. [a, b, c] gives rows b and c. A row
			// is checked and labeled from the stored field with the same id; the scan stops at the
			// first stored field whose non-empty card index differs from the combo text.
			for (String field : descriptorFields) {
				if (!first) {
					TableItem line = new TableItem(fields, SWT.NONE);
					line.setText(new String[] { field, "" });
					for (BpmnProcessFormField formField : process.getDescriptorFields()) {
						if (formField.getCardIndex() != null && !formField.getCardIndex().isEmpty()
								&& !formField.getCardIndex().equals(formIdCombo.getText())) {
							break;
						}

						if (formField.getId().equals(field)) {
							line.setChecked(true);
							line.setText(1, formField.getLabel());
							break;
						}
					}
				} else {
					if (first) {
						first = false;
					}
				}
			}
			fieldsLoaded = true;

			// The listener reads the table's current rows on each event, so attaching it once
			// still serves every later rebuild.
			if (!fieldsListenerAdded) {
				fieldsListenerAdded = true;
				fields.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						if (e.detail == SWT.CHECK) {
							// At most 15 fields may be checked; the box that goes over the limit
							// is unchecked again and an error is shown before any editor opens.
							if (getFieldsSelectionCount() > 15) {
								TableItem item = (TableItem) e.item;
								item.setChecked(false);

								MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ERRO,
										Messages.PropertyDiagramFormSection_ValidateFieldsCount);
								return;
							}
						}

						// Each selection opens a Text editor over the description cell of the
						// selected row.
						final TableEditor editor = new TableEditor(fields);

						editor.horizontalAlignment = SWT.LEFT;
						editor.grabHorizontal = true;
						editor.minimumWidth = 50;
						Control oldEditor = editor.getEditor();

						if (oldEditor != null) {
							oldEditor.dispose();
						}

						final TableItem item = (TableItem) e.item;

						if (item == null) {
							editor.dispose();
							return;
						}

						final Text newEditor = new Text(fields, SWT.NONE);

						newEditor.setText(item.getText(1));

						// Typing copies the text into the cell and marks changedDescription; only
						// checked rows are written at once, since unchecked rows are not stored.
						newEditor.addModifyListener(new ModifyListener() {
							@Override
							public void modifyText(final ModifyEvent me) {
								Text text = (Text) editor.getEditor();

								editor.getItem().setText(1, text.getText());
								changedDescription = true;

								if (editor.getItem().getChecked()) {
									listener.onChange(null);
								}
							}
						});

						// Losing focus disposes the text box and the editor, so the next selection
						// starts a new one.
						newEditor.addListener(SWT.FocusOut, new Listener() {
							@Override
							public void handleEvent(Event event) {
								editor.getEditor().dispose();
								editor.dispose();
							}
						});

						newEditor.selectAll();
						newEditor.setFocus();

						editor.setEditor(newEditor, item, 1);

						// Toggling a check box writes the new descriptor list to the model.
						if (e.detail == SWT.CHECK) {
							listener.onChange(null);
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			fieldsLoaded = false;
		}
	}

	/**
	 * Makes one field per checked row: the id from column 0, the label from column 1 or the id
	 * when it is blank, and the combo text as card index, e.g. row ("nome", "") gives label
	 * "nome".
	 */
	private List<BpmnProcessFormField> getDescriptorFields() {
		List<BpmnProcessFormField> result = new ArrayList<>();

		for (TableItem item : fields.getItems()) {
			if (item.getChecked()) {
				BpmnProcessFormField formField = new BpmnProcessFormField(item.getText(0),
						(item.getText(1).trim().isEmpty()) ? item.getText(0) : item.getText(1),
						formIdCombo.getText());

				result.add(formField);
			}
		}

		return result;
	}

	/**
	 * Used by the table listener to enforce the 15-field limit.
	 */
	private int getFieldsSelectionCount() {
		int count = 0;

		for (TableItem item : fields.getItems()) {
			if (item.getChecked()) {
				count++;
			}
		}

		return count;
	}
}
