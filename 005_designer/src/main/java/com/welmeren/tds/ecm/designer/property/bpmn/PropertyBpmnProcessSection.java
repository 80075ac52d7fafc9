/*
 * Edits the process-level properties of a BPMN diagram in a tabbed property sheet: code,
 * description, version, category, manager mechanism, form definition, target server and online
 * mode. createControls builds the widgets and registers them with one shared listener, refresh
 * fills them from the process object (creating one if the diagram has none), and the listener's
 * onChange collects widget values and writes them back in a single editing-domain transaction. The
 * form list comes from the project folders when the source is local, or from a background thread
 * that asks the server cache when it is server. The MechanismFactory in mf is shared state:
 * refresh does nothing while it is set, and the cache-reload and server-selection handlers reset
 * or rebuild it.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Property section bound to the diagram's BpmnProcess; every edit goes through the shared listener
 * and a "Model Update" transaction on the diagram editor's editing domain.
 */
public class PropertyBpmnProcessSection extends GFPropertySection implements ITabbedPropertyConstants {

	private Text idText;
	private Text descriptionText;
	private Text versionText;
	private BpmnProcess bpmnProcess;
	private CCombo managerTypeCombo;

	private CCombo formIdCombo;
	private CCombo formSourceCombo;
	/**
	 * Set once the form combo holds a real list rather than the loading text; onChange writes the
	 * card index only while this is true.
	 */
	private boolean fichariosLoaded;
	/**
	 * Documents last fetched from the server; onChange maps the "id - description" combo text back
	 * to a document id through this list.
	 */
	private List<DocumentDto> listaFicharios;
	/**
	 * Background fetch of the server form list; populateFichariosCombo uses it to avoid starting a
	 * second fetch and interrupts it when switching to local forms.
	 */
	private Thread searchThread;
	/**
	 * Manager mechanism lookup; while non-null, refresh returns at once, so it has to be cleared
	 * or rebuilt before the section reloads.
	 */
	private MechanismFactory mf;

	private AssignmentController managerController;
	private CCombo serversCombo;

	private Button btUpdateCache;
	private Button btChangeMode;

	private Text categoryText;

	/**
	 * Name of the last server chosen, so picking the same entry again in serversCombo causes no
	 * model change.
	 */
	private String serverId = new String();

	/**
	 * Shared images for the online (index 0) and offline (index 1) states of btChangeMode; they
	 * are disposed in dispose, not by a button.
	 */
	private Image[] icons = new Image[] {
			Activator.getImageDescriptor("icons/type.startevent.none.png").createImage(),
			Activator.getImageDescriptor("icons/type.endevent.none.png").createImage() };

	/**
	 * Disposes the image of the button it is attached to.
	 */
	private DisposeListener buttonImageDisposer = new DisposeListener() {
		// Only attached to buttons that got their own image, so the shared icons are never
		// disposed twice.
		@Override
		public void widgetDisposed(DisposeEvent e) {
			((Button) e.widget).getImage().dispose();
		}
	};

	@Override
	public void dispose() {
		super.dispose();
		// Releases the two shared icons; per-button images are released by buttonImageDisposer
		// when the widgets go.
		for (Image icon : icons) {
			icon.dispose();
		}
	}

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		// Lays out one flat form composite with labels in the left 120 pixels and fields attached
		// from x=120, each row attached below the previous one.
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		idText = factory.createText(composite, "", SWT.READ_ONLY);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(50, 0);
		data.top = new FormAttachment(0, 4);
		idText.setLayoutData(data);
		CLabel idLabel = factory.createCLabel(composite, Messages.CODIGO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(idText, -5);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		idLabel.setLayoutData(data);

		// Must come after idText exists, since the server label and combo are attached to idText
		// on the same row.
		loadServerCombo(composite, factory);

		descriptionText = factory.createText(composite, "", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(idText, 4);
		descriptionText.setLayoutData(data);
		CLabel valueLabel = factory.createCLabel(composite, Messages.DESCRICAO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(descriptionText, -5);
		data.top = new FormAttachment(descriptionText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		versionText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(30, 0);
		data.top = new FormAttachment(descriptionText, 4);
		versionText.setLayoutData(data);
		CLabel versionLabel = factory.createCLabel(composite, Messages.VERSAO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(versionText, -5);
		data.top = new FormAttachment(versionText, 0, SWT.CENTER);
		versionLabel.setLayoutData(data);

		categoryText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(versionText, 4);
		categoryText.setLayoutData(data);
		CLabel categoryLabel = factory.createCLabel(composite, "Categoria");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(categoryText, -5);
		data.top = new FormAttachment(categoryText, 0, SWT.CENTER);
		categoryLabel.setLayoutData(data);

		managerTypeCombo = factory.createCCombo(composite, SWT.NONE);
		data = new FormData();
		data.width = 300;
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(categoryText, 4);
		managerTypeCombo.setLayoutData(data);

		CLabel managerTypeLabel = factory.createCLabel(composite, Messages.GESTOR);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(managerTypeCombo, -5);
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);

		Hyperlink hyperlink = factory.createHyperlink(composite, Messages.CONFIGURAR, SWT.SINGLE);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});

		data = new FormData(200, 20);
		data.left = new FormAttachment(managerTypeCombo, 20);
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		hyperlink.setLayoutData(data);

		formSourceCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(30, 0);
		data.top = new FormAttachment(managerTypeCombo, 4);
		formSourceCombo.setLayoutData(data);
		formSourceCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				formIdCombo.setText("");
				// Passing null is enough here because onChange reads only widget state; it sees
				// the new source differs from the model, clears the form list and reloads it for
				// that source.
				listener.onChange(null);
			}
		});
		// Index 0 is server and index 1 is local; refresh and onChange map the model strings
		// "server" and "local" to these indexes.
		formSourceCombo.setItems(new String[] { Messages.SERVIDOR, Messages.LOCAL });
		formSourceCombo.select(0);

		formIdCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(formSourceCombo);
		data.top = new FormAttachment(managerTypeCombo, 4);
		data.right = new FormAttachment(60, 0);
		formIdCombo.setLayoutData(data);

		CLabel formIdComboLabel = factory.createCLabel(composite, Messages.DEFINICAO_DE_FORMULARIO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(formSourceCombo, -5);
		data.top = new FormAttachment(formSourceCombo, 0, SWT.CENTER);
		formIdComboLabel.setLayoutData(data);

		Button btremove = factory.createButton(composite, "", SWT.PUSH);
		btremove.setImage(Activator.getImageDescriptor("icons/type.endevent.none.png").createImage());
		btremove.addDisposeListener(buttonImageDisposer);
		data = new FormData();
		data.left = new FormAttachment(formIdCombo);
		data.top = new FormAttachment(formSourceCombo, 0, SWT.CENTER);
		btremove.setLayoutData(data);
		// The remove button only blanks the combo text, so no card index is selected.
		btremove.addSelectionListener(removeFormListener);

		// All editable controls share one listener, so any change leads to the same onChange pass
		// over the whole form.
		listener.addMe(new Control[] { idText, descriptionText, versionText, managerTypeCombo, hyperlink, formIdCombo,
				formSourceCombo, serversCombo, categoryText });
	}

	@Override
	public void refresh() {
		// Loading is skipped while a MechanismFactory exists; the cache-reload button sets mf to
		// null so the next refresh reloads everything.
		if (mf != null) {
			return;
		}
		// The controls are detached from the listener while they are filled from the model and
		// reattached at the end, so filling them does not count as a user edit.
		listener.removeMe(
				new Control[] { idText, descriptionText, versionText, managerTypeCombo, serversCombo, categoryText });
		bpmnProcess = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		// Calling run directly executes the runnable on the calling thread, so mf is already built
		// when populateManagerTypeCombo runs on the next line.
		new Thread(new SWTRunnable(managerTypeCombo) {
			@Override
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram());
				} catch (Exception e) {
					showErro(e);
				}
			}
		}).run();
		populateManagerTypeCombo();
		// A diagram without a process gets a new one with default code, name and version "1",
		// added to the diagram resource inside a transaction.
		if (bpmnProcess == null) {
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
			TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
			WELMERENUiUtil.runModelChange(new Runnable() {
				@Override
				public void run() {
					bpmnProcess = Bpmn2Factory.eINSTANCE.createBpmnProcess();
					bpmnProcess.setId(Messages.NOVOPROCESSO);
					bpmnProcess.setName(Messages.NOVOPROCESSO);
					getDiagram().eResource().getContents().add(bpmnProcess);
					idText.setText(bpmnProcess.getId());
					descriptionText.setText(bpmnProcess.getName());
					versionText.setText("1");
				}
			}, editingDomain, "Model Update");

		} else {

			idText.setText(bpmnProcess.getId());
			descriptionText.setText(bpmnProcess.getName());

			idText.addFocusListener(listener);
			versionText.setText(String.valueOf(bpmnProcess.getVersion()));
			// The combo only shows the stored mechanism when the factory knows its type; otherwise
			// it keeps the default list from populateManagerTypeCombo.
			if ((bpmnProcess.getManagerMechanism() != null) && (this.mf != null)) {
				String mechanism = mf.getManagerTypeByValue(bpmnProcess.getManagerMechanism());
				if (mechanism != null) {
					managerTypeCombo.setItems(mf.getSafeMechanismTypes(mechanism));
					managerTypeCombo.setText(mechanism);
				}
			}

			int formSource = 0;

			// Any form source other than "local" selects the server entry.
			if (bpmnProcess.getFormSource().equals("local")) {
				formSource = 1;
			}

			formSourceCombo.select(formSource);

			// An empty server id leaves the server combo as it is.
			if ((bpmnProcess.getServerId() != null) && (!bpmnProcess.getServerId().equals(""))) {
				this.serverId = bpmnProcess.getServerId();
				serversCombo.setText(bpmnProcess.getServerId());
			}

			if (bpmnProcess.getCategory() != null) {
				categoryText.setText(bpmnProcess.getCategory());

			}

			managerController = bpmnProcess.getManagerAssignmentController();
		}
		// The form combo is emptied first, so it is reloaded for the source and form the model
		// holds.
		formIdCombo.setItems(new String[] {});
		// populateFichariosCombo only reloads when the combo is empty, which the line above
		// ensures.
		populateFichariosCombo();
		listener.addMe(new Control[] { idText, descriptionText, versionText, managerTypeCombo, categoryText,
				serversCombo });
	}

	/**
	 * Builds a ChangeMap keyed by EMF feature ID, pairing each widget value with the model's
	 * current value, and applies all entries with eSet in one transaction.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent e) {

			ChangeMap mapChanges = new ChangeMap();
			// The process is looked up again in case the listener fires before refresh has set it;
			// with no process there is nothing to write.
			if (bpmnProcess == null) {
				bpmnProcess = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			}
			if (bpmnProcess == null) {
				return;
			}
			String formSource = "server";

			if (formSourceCombo.getSelectionIndex() == 1) {
				formSource = "local";
			}

			String cardIndex = "";

			// In server mode the combo text has the form "id - description"; for example "42 -
			// Contratos" matches the document with id 42 and gives cardIndex "42". In local mode
			// the text is the form name itself.
			if (!formIdCombo.getText().equals("")) {
				try {
					if (formSource.equals("local")) {
						cardIndex = formIdCombo.getText();
					} else if (listaFicharios != null) {
						for (int i = 0; i < listaFicharios.size(); i++) {
							if ((listaFicharios.get(i).getDocumentId() + " - "
									+ listaFicharios.get(i).getDocumentDescription())
											.equals(formIdCombo.getText())) {
								cardIndex = listaFicharios.get(i).getDocumentId() + "";
								break;
							}
						}
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			// An empty server choice is never written, so it cannot clear a stored server id.
			if (!serversCombo.getText().equals("")) {
				mapChanges.putNotNull(21, serversCombo.getText(), bpmnProcess.getServerId());
			}

			mapChanges.putNotNull(3, idText.getText(), bpmnProcess.getId());
			mapChanges.putNotNull(7, descriptionText.getText(), bpmnProcess.getName());
			// The version box has to hold an integer; otherwise Integer.valueOf throws and
			// onChange stops before writing anything.
			mapChanges.put(22, Integer.valueOf(versionText.getText()), Integer.valueOf(bpmnProcess.getVersion()));
			mapChanges.put(26, formSource, bpmnProcess.getFormSource());
			// Until the list has loaded, the combo holds the loading text, so the card index is
			// not written; nor is it while the combo shows text that matches no listed form.
			if (fichariosLoaded && (!cardIndex.isEmpty() || formIdCombo.getText().isEmpty())) {
				mapChanges.putNotNull(25, cardIndex, bpmnProcess.getCardIndex());
			}

			// Compares with the model's source before the change is applied, so the list is
			// reloaded exactly when the user switched source.
			if (!bpmnProcess.getFormSource().equals(formSource)) {
				formIdCombo.setItems(new String[] {});
				populateFichariosCombo();
			}

			mapChanges.put(29, managerController, bpmnProcess.getManagerAssignmentController());
			mapChanges.put(30, categoryText.getText(), bpmnProcess.getCategory());

			// Without a MechanismFactory the manager type cannot be turned into its stored value,
			// so the mechanism is left unchanged; an unknown type is written as an empty string.
			if (mf != null) {
				String value = mf.getManagerValueByType(managerTypeCombo.getText());
				if (value == null) {
					value = "";
				}
				mapChanges.put(28, value, bpmnProcess.getManagerMechanism());
			}

			// Nothing is written, and no transaction is opened, when no changes were collected.
			if (!mapChanges.isEmpty()) {
				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
				WELMERENUiUtil.runModelChange(new Runnable() {
					@Override
					public void run() {
						Set<Integer> keySet = mapChanges.keySet();
						for (Integer id : keySet) {
							bpmnProcess.eSet(id, mapChanges.get(id));
						}
					}
				}, editingDomain, "Model Update");
			}
		}
	};

	/**
	 * Fills the form combo for the selected source; it returns at once if the combo already has
	 * items, so callers empty it first to force a reload.
	 */
	public void populateFichariosCombo() {
		if (formIdCombo.getItemCount() != 0) {
			return;
		}

		fichariosLoaded = false;
		formIdCombo.setEnabled(false);

		// Local source: forms come from the project folders synchronously, and any running server
		// fetch is interrupted until it has stopped.
		if (formSourceCombo.getSelectionIndex() != 0) {

			if (searchThread != null) {
				while (searchThread.isAlive()) {
					searchThread.interrupt();
				}
			}

			formIdCombo.setText(Messages.PropertyBpmnProcessSection_LoadingForm);

			IProject project = WELMERENUiUtil.getProjectFromDiagram(getDiagram());
			List<String> listOfForms = FolderUtils.getListOfForms(project);

			String[] forms = new String[listOfForms.size()];
			int i = 0;
			int selected = -1;

			// Marks the form equal to the stored card index; with no match, selected stays -1.
			for (String form : listOfForms) {
				if(form.equals(this.bpmnProcess.getCardIndex())){
					selected = i;
				}
				forms[i++] = form;
			}

			formIdCombo.setItems(forms);
			formIdCombo.select(selected);
			formIdCombo.setEnabled(true);

			fichariosLoaded = true;
			return;

		}
		// Server source: while a fetch is still running, a new one is not started and the running
		// one will fill the combo.
		if (searchThread != null) {
			if (searchThread.isAlive()) {
				return;
			}
		}

		formIdCombo.setText(Messages.PropertyBpmnProcessSection_LoadingForm);

		SWTRunnable run = new SWTRunnable(formIdCombo) {
			@Override
			public void run() {

				try {
					// Runs on the background thread; the list may come from the cache that the
					// reload button clears.
					listaFicharios = WSFileCacheProvider.getInstance().getListaFicharios(getDiagram(), formIdCombo);

					// The interrupt checks between steps let a switch to local sources drop this
					// result.
					if (searchThread.isInterrupted()) {
						return;
					}
					if (listaFicharios == null) {
						listaFicharios = new ArrayList<DocumentDto>();
					}

					String[] ficharios = new String[listaFicharios.size()];
					for (int i = 0; i < ficharios.length; i++) {
						ficharios[i] = listaFicharios.get(i).getDocumentId() + " - "
								+ listaFicharios.get(i).getDocumentDescription();
					}

					if (searchThread.isInterrupted()) {
						return;
					}

					String fichario = null;
					String sCardIndex = bpmnProcess.getCardIndex();
					int cardIndex = 0;

					// An empty or non-numeric stored card index leaves cardIndex at 0, which is
					// then compared with each document id.
					if (!sCardIndex.isEmpty()) {
						try {
							cardIndex = Integer.parseInt(sCardIndex);
						} catch (Exception e) {
						}
					}

					for (int i = 0; i < listaFicharios.size(); i++) {
						Integer value = listaFicharios.get(i).getDocumentId();
						if (value == cardIndex) {
							fichario = listaFicharios.get(i).getDocumentId() + " - "
									+ listaFicharios.get(i).getDocumentDescription();
							break;
						}
					}

					final String ficharioSelecionado = fichario;

					if (searchThread.isInterrupted()) {
						return;
					}

					asyncExec(new Runnable() {
						@Override
						public void run() {
							// Checked again on the UI thread, since the user may have switched to
							// local forms while the fetch ran.
							if (searchThread.isInterrupted() || formSourceCombo.getSelectionIndex() != 0) {
								return;
							}
							formIdCombo.setItems(ficharios);
							if (ficharioSelecionado != null) {
								formIdCombo.setText(ficharioSelecionado);
							}
							formIdCombo.setEnabled(true);
							fichariosLoaded = true;
						}
					});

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
			}

		};
		searchThread = new Thread(run);
		searchThread.start();
	}

	private SelectionListener removeFormListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			// Only text that is not blank is cleared.
			if (!formIdCombo.getText().trim().equalsIgnoreCase("")) {
				formIdCombo.setText("");
			}

		}
	};

	/**
	 * Builds the server row to the right of idText: a server combo, a button that toggles online
	 * mode and a button that clears the server cache.
	 */
	public void loadServerCombo(Composite composite, TabbedPropertySheetWidgetFactory factory) {
		CLabel serversLabel = factory.createCLabel(composite, Messages.SERVIDOR);
		FormData data = new FormData();
		data.left = new FormAttachment(idText, -5);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		serversLabel.setLayoutData(data);

		serversCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(serversLabel, -5);
		data.top = new FormAttachment(0, 4);
		serversCombo.setLayoutData(data);

		btChangeMode = factory.createButton(composite, null, SWT.PUSH);
		btChangeMode.setImage(icons[0]);
		data = new FormData();
		data.left = new FormAttachment(serversCombo, 5);
		data.top = new FormAttachment(0);
		btChangeMode.setLayoutData(data);
		btChangeMode.setToolTipText(Messages.PropertyBpmnProcessSection_ServerOnButtonTooltip);

		btChangeMode.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Toggles the stored online flag; passing true makes a failed connection test show
				// an error dialog.
				alterarStatusServidor(!bpmnProcess.isWorkOnline(), true);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		btUpdateCache = factory.createButton(composite, null, SWT.PUSH);
		btUpdateCache.setImage(Activator.getImageDescriptor("icons/type.loopmarker.png").createImage());
		btUpdateCache.addDisposeListener(buttonImageDisposer);
		data = new FormData();
		data.left = new FormAttachment(btChangeMode, 5);
		data.top = new FormAttachment(0);
		btUpdateCache.setLayoutData(data);
		btUpdateCache.setToolTipText(Messages.PropertyBpmnProcessSection_ButtonReloadTooltip);
		btUpdateCache.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// After the cache is cleared, mf is set to null so the manager list is not
					// refilled here but rebuilt on the next refresh.
					WSFileCacheProvider.getInstance().clearHashMap(getDiagram());
				} catch (Exception e1) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.OCORREU_UM_ERRO,
							e1.getMessage());
					e1.printStackTrace();
				}
				managerTypeCombo.setItems(new String[] {});
				mf = null;
				populateManagerTypeCombo();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// If the server list cannot be read, the combo still gets its leading empty entry and no
		// servers.
		List<WelreliaServerTreeMap> listECMServers = new ArrayList<>();
		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		serversCombo.add("");
		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}

		serversCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Picking the current server again changes nothing.
				if (serversCombo.getText().equals(serverId)) {
					return;
				}
				serverId = serversCombo.getText();

				try {
					DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
					TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
					// A new server means new mechanisms: the server id is stored, the factory is
					// rebuilt, online mode is switched on without a dialog and the manager list is
					// refilled, all in one transaction.
					WELMERENUiUtil.runModelChange(new Runnable() {
						@Override
						public void run() {
							bpmnProcess.setServerId(serverId);
							managerTypeCombo.setItems(new String[] {});

							try {
								mf = new MechanismFactory(getDiagram());
							} catch (Exception e) {
								mf = null;
								e.printStackTrace();
							}

							alterarStatusServidor(true, false);
							populateManagerTypeCombo();
						}
					}, editingDomain, "Model Update");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stores the online flag and updates the toggle button's icon and tooltip to match the flag
	 * stored in the model.
	 */
	public void alterarStatusServidor(boolean willBeOnline, boolean validar) {

		if (willBeOnline) {
			bpmnProcess.setWorkOnline(true);

			try {
				// A failed connection test does not undo the online flag; with validar set it only
				// shows the error, in friendlier wording when ExceptionFriendlier can supply it.
				WSFileCacheProvider.testarConexaoViaSocket(getDiagram());
			} catch (Exception e1) {
				if (validar) {

					Exception e2 = new ExceptionFriendlier().getFriendlyException(e1);
					if (e2 != null) {
						e1 = e2;
					}
					e1.printStackTrace();
					MessageDialog.openError(null, Messages.PropertyBpmnProcessSection_ServerConnectionError,
							e1.getMessage());
				}

			}
		} else {
			bpmnProcess.setWorkOnline(false);
		}

		if (bpmnProcess.isWorkOnline()) {
			btChangeMode.setImage(icons[0]);
			btChangeMode.setToolTipText(Messages.PropertyBpmnProcessSection_ServerOnButtonTooltip);
		} else {
			btChangeMode.setImage(icons[1]);
			btChangeMode.setToolTipText(Messages.PropertyBpmnProcessSection_ServerOffButtonTooltip);
		}

	}

	/**
	 * Only fills the combo when it is empty and a factory exists, then selects the factory's start
	 * entry; otherwise it leaves the combo as it is.
	 */
	private void populateManagerTypeCombo() {
		if ((managerTypeCombo.getItemCount() == 0) && (mf != null)) {

			managerTypeCombo.setItems(mf.getSafeMechanismTypes());
			managerTypeCombo.setText(mf.getStartString());
		}

	}

	/**
	 * Rebuilds the factory, turns the selected manager type into its stored value and opens the
	 * mechanism editor for the current controller.
	 */
	private void editMechanismFromManager() {
		new Thread(new SWTRunnable(managerTypeCombo) {
			@Override
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram());
					String mec = managerTypeCombo.getText();
					mec = mf.getManagerValueByType(mec);

					AssignmentController result = editMechanism(mec, managerController);
					// A null result leaves managerController as it was; otherwise the listener is
					// notified through focusLost, and onChange reads managerController when it
					// collects its changes.
					if (result != null) {
						managerController = result;
						listener.focusLost(null);
					}
				} catch (Exception e) {
					showErro(e);
				}

			}
		}).run();
	}

	/**
	 * Opens the mechanism editor on the active shell for this diagram and returns its result,
	 * which may be null.
	 */
	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		return result;
	}
}
