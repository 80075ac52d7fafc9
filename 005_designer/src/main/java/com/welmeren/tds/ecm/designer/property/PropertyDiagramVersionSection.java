/*
 * Builds and drives a tabbed property section that edits a BPMN process's version data: the
 * version number, the version description, the form source, the chosen form and three check flags.
 * createControls lays out the widgets and hands the editable ones to a shared listener. refresh
 * copies the diagram's process into the widgets, first creating a process inside a model change if
 * the diagram has none, and then reloads the form list. Local forms are read from project folders
 * on the calling thread, while server forms are fetched on a background thread. On each change the
 * listener gathers the widget values and writes them back through a ChangeMap in one model change.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Documentation;
import org.eclipse.bpmn2.impl.ProcessImpl;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyDiagramVersionSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	private CCombo formIdCombo;

	private CCombo formSourceCombo;

	private Button btremove;

	private Text versionText;

	private Text VersionDescriptionText;

	private Button UpdateAttachmentButton;

	private Button countersignButton;

	private Button uniqueCardVersionButton;

	/**
	 * Server forms from the last background search. The search thread writes this list, and the
	 * listener reads it to turn a combo label back into a document id.
	 */
	private List<DocumentDto> listaFicharios;

	private org.eclipse.bpmn2.Process process;

	private AssignmentController managerController;
	/**
	 * Set to true only once the form combo holds a real list. The listener writes the card index
	 * only then, so the loading text or a failed search never overwrites the stored form.
	 */
	private boolean fichariosLoaded;

	/**
	 * The running server search, if any. It is used to avoid starting a second search and is
	 * interrupted when loading local forms.
	 */
	private Thread searchThread;

	/**
	 * Shown in the version box when the process holds version 0 or was just created.
	 */
	private static String defaultVersion = "1";

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		versionText = factory.createText(composite, "");
		FormData data = new FormData(100, 20);

		// Controls start 150 px from the left edge. Each label spans from the left edge to 5 px
		// before its control and is centred on that control vertically.
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(0, 4);

		versionText.setLayoutData(data);
		// The version is shown but not edited here. The listener still parses it, and text that is
		// not a number falls back to 1.
		versionText.setEnabled(false);

		CLabel VersionLabel = factory.createCLabel(composite, Messages.VERSAO);
		data = new FormData();

		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(versionText, -5);
		data.top = new FormAttachment(versionText, 0, SWT.CENTER);

		VersionLabel.setLayoutData(data);

		VersionDescriptionText = factory.createText(composite, "", SWT.MULTI
				| SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		data = new FormData(-1, 50);

		data.left = new FormAttachment(0, 150);
		data.right = new FormAttachment(80, 0);
		data.top = new FormAttachment(versionText, 4);
		VersionDescriptionText.setLayoutData(data);

		CLabel VersionDescriptionLabel = factory.createCLabel(composite,
				Messages.INSTRUCOES);
		data = new FormData();

		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(VersionDescriptionText, -5);
		data.top = new FormAttachment(VersionDescriptionText, 0, SWT.CENTER);

		VersionDescriptionLabel.setLayoutData(data);

		formSourceCombo = factory.createCCombo(composite);

		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.right = new FormAttachment(30, 0);
		data.top = new FormAttachment(VersionDescriptionText, 4);

		formSourceCombo.setLayoutData(data);
		// Switching source clears the form text and calls the listener. The listener sees that the
		// source differs from the model's, so it empties the combo and reloads it for the new
		// source.
		formSourceCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				formIdCombo.setText("");
				listener.onChange(null);
			}
		});

		// Index 0 means server and index 1 means local. refresh, populateFichariosCombo and the
		// listener all depend on this order.
		formSourceCombo.setItems(new String[] { Messages.SERVIDOR, Messages.LOCAL });
		formSourceCombo.select(0);

		formIdCombo = factory.createCCombo(composite);

		data = new FormData();
		data.left = new FormAttachment(formSourceCombo);
		data.top = new FormAttachment(VersionDescriptionText, 4);
		data.right = new FormAttachment(60, 0);
		formIdCombo.setLayoutData(data);

		CLabel formIdComboLabel = factory.createCLabel(composite,
				Messages.DEFINICAO_DE_FORMULARIO);
		data = new FormData();

		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(formSourceCombo, -5);
		data.top = new FormAttachment(formSourceCombo, 0, SWT.CENTER);

		formIdComboLabel.setLayoutData(data);

		btremove = factory.createButton(composite, "", SWT.PUSH);
		// The image is created here and freed when the button is disposed, because SWT images hold
		// native resources that are not released automatically.
		final Image removeImage = Activator.getImageDescriptor(
				"icons/type.endevent.none.png").createImage();
		btremove.setImage(removeImage);
		btremove.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				removeImage.dispose();
			}
		});
		data = new FormData();
		data.left = new FormAttachment(formIdCombo);
		data.top = new FormAttachment(VersionDescriptionText);
		btremove.setLayoutData(data);
		btremove.addSelectionListener(removeListener);


		uniqueCardVersionButton = factory.createButton(composite, Messages.PropertyDiagramVersionSection_UniqueCardVersion,
				SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(btremove, 5);
		data.top = new FormAttachment(VersionDescriptionText, 4);
		uniqueCardVersionButton.setLayoutData(data);

		UpdateAttachmentButton = factory.createButton(composite, "", SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(formSourceCombo, 4);
		UpdateAttachmentButton.setLayoutData(data);

		CLabel updateAttachmentLabel = factory.createCLabel(composite,
				Messages.ATUALIZA_ANEXO);
		data = new FormData();

		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(UpdateAttachmentButton, -5);
		data.top = new FormAttachment(UpdateAttachmentButton, 0, SWT.CENTER);

		updateAttachmentLabel.setLayoutData(data);

		countersignButton = factory.createButton(composite, "", SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(UpdateAttachmentButton, 4);
		countersignButton.setLayoutData(data);

		CLabel counterSignLabel = factory.createCLabel(composite,
				Messages.CONFIRMA_SENHA);
		data = new FormData();

		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(countersignButton, -5);
		data.top = new FormAttachment(countersignButton, 0, SWT.CENTER);

		counterSignLabel.setLayoutData(data);

		// Registers the editable controls with the shared listener. The source combo is left out
		// because it has its own selection handler above.
		listener.addMe(new Control[] { versionText, VersionDescriptionText, formIdCombo, uniqueCardVersionButton,
				UpdateAttachmentButton, countersignButton, btremove });

	}

	@Override
	public void refresh() {

		this.process = WELMERENUiUtil.getProcessObject(getDiagram());
		// The diagram has no process, so one is created with a placeholder id and name and an
		// empty documentation entry. This runs through runModelChange on the editor's
		// transactional editing domain.
		if (this.process == null) {
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
			final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
			WELMERENUiUtil.runModelChange(new Runnable() {
				public void run() {
					process = Bpmn2Factory.eINSTANCE.createProcess();
					process.setId(Messages.NOVOPROCESSO);
					process.setName(Messages.NOVOPROCESSO);

					Documentation documentation = Bpmn2Factory.eINSTANCE.createDocumentation();
					documentation.setId(Messages.PropertyDiagramVersionSection_DefaultDocumentId);
					documentation.setText(""); //$NON-NLS-1$
					process.getDocumentation().add(documentation);
					getDiagram().eResource().getContents().add(process);
					versionText.setText(defaultVersion);
				}

				}, editingDomain, "Model Update"); //$NON-NLS-1$

		} else {

			versionText.setText(defaultVersion);
			// A model version of 0 keeps the default, while a version of 3, for example, shows
			// "3".
			if (this.process.getVersion() != 0) {
				versionText.setText(Integer.toString(this.process.getVersion()));
			}

			// The description is copied only when the instruction is also set; otherwise the text
			// box keeps its current content.
			if (this.process.getInstruction() != null && this.process.getDescriptionVersion() != null) {
				VersionDescriptionText.setText(this.process
					.getDescriptionVersion());
			}

			UpdateAttachmentButton.setSelection(this.process
					.isUpdateAttachment());

			countersignButton.setSelection(this.process.isCounterSign());
			uniqueCardVersionButton.setSelection(this.process.isUniqueCardVersion());

			managerController = this.process.getManagerAssignmentController();

			int formSource = 0;
			// Only the exact string "local" selects index 1. Any other value, including "server",
			// selects index 0.
			if (this.process.getFormSource().equals("local")) {
				formSource = 1;
			}

			formSourceCombo.select(formSource);
		}

		// Runs for new and existing processes alike. The form combo is emptied first, so it is
		// reloaded for the source and form the model holds.
		formIdCombo.setItems(new String[0]);
		populateFichariosCombo();

	}

	public void populateFichariosCombo() {
		// Does nothing while the combo already has items, which is why refresh and the listener
		// empty it first to force a reload.
		if (formIdCombo.getItemCount() == 0) {
			fichariosLoaded = false;
			formIdCombo.setEnabled(false);
			// A selection other than index 0 means local. Forms are listed from the project
			// folders synchronously, and the method returns before any server search starts.
			if (formSourceCombo.getSelectionIndex() != 0) {
				// Any server search still running is interrupted in a loop until the thread is no
				// longer alive. Its final UI step also checks the interrupt flag and the source,
				// so its list cannot replace this one.
				if (searchThread != null) {
					while (searchThread.isAlive()) {
						searchThread.interrupt();
					}
				}
				formIdCombo.setText(Messages.PropertyDiagramVersionSection_LoadingForms);
				IProject project = WELMERENUiUtil.getProjectFromDiagram(this.getDiagram());
				ArrayList<String> listOfForms = FolderUtils.getListOfForms(project);
				String[] forms = new String[listOfForms.size()];
				int i = 0;
				int selected = -1;
				// The form equal to the stored card index is selected. If no form matches,
				// selected stays at -1.
				for (String form : listOfForms) {
					if (form.equals(process.getCardIndex())) {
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

			// On the server path, a search that is still alive is left to finish instead of
			// starting another one.
			if (searchThread != null) {
				if (searchThread.isAlive()) {
					return;
				}
			}
			formIdCombo.setText(Messages.PropertyDiagramVersionSection_LoadingForms);
			// The fetch runs off the UI thread. Widgets are touched only inside the asyncExec
			// blocks.
			SWTRunnable run = new SWTRunnable(formIdCombo) {

				@Override
				public void run() {
					try {
						listaFicharios = WSFileCacheProvider.getInstance()
								.getListaFicharios(PropertyDiagramVersionSection.this.getDiagram(), formIdCombo);
						// Interrupt checks between steps abandon the result early once a newer
						// load has taken over.
						if (searchThread.isInterrupted()) {
							return;
						}
						if (listaFicharios == null) {
							listaFicharios = new ArrayList<DocumentDto>();
						}
						
						String[] ficharios = new String[listaFicharios.size()];

						for (int i = 0; i < ficharios.length; i++) {
							// Labels take the form "id - description": document id 7 with
							// description "Invoices" becomes "7 - Invoices". The listener maps a
							// label back to its id by matching this exact text.
							ficharios[i] = listaFicharios.get(i).getDocumentId() + " - "
									+ listaFicharios.get(i).getDocumentDescription();

						}
						
						if (searchThread.isInterrupted()) {
							return;
						}
						
						String ficharioSelecionado = null;
						String sCardIndex = process.getCardIndex();
						int cardIndex = 0;
						// An empty or non-numeric card index leaves cardIndex at 0, so only a
						// document with id 0 would then be preselected. A card index of "12"
						// selects document 12.
						if (!sCardIndex.isEmpty()) {
							try {
								cardIndex = Integer.parseInt(sCardIndex);
							} catch (Exception e) {
							}
						}

						for (int i = 0; i < listaFicharios.size(); i++) {
							Integer value = listaFicharios.get(i).getDocumentId();
							if (value == cardIndex) {
								ficharioSelecionado = listaFicharios.get(i).getDocumentId() + " - "
										+ listaFicharios.get(i).getDocumentDescription();
								break;
							}
						}
						
						final String ficharioSelecionado2 = ficharioSelecionado;

						if (searchThread.isInterrupted()) {
							return;
						}
						asyncExec(new Runnable() {
							public void run() {
								// The list is dropped if this search was interrupted or the user
								// has switched to local in the meantime.
								if (searchThread.isInterrupted() || formSourceCombo.getSelectionIndex() != 0) {
									return;
								}
								formIdCombo.setItems(ficharios);
								if (ficharioSelecionado2 != null) {
									formIdCombo.setText(ficharioSelecionado2);
								}
								formIdCombo.setEnabled(true);
								// Set on the UI thread once the list is shown, not after a failure
								// nor when the search returns early on interrupt.
								fichariosLoaded = true;
							}
						});
					} catch (final Exception e) {
						// On failure the combo is re-enabled with a single empty item.
						// fichariosLoaded stays false, so the stored card index is not
						// overwritten.
						showErro(e);
						asyncExec(new Runnable() {
							public void run() {
								formIdCombo.setEnabled(true);
								formIdCombo.setItems(new String[]{""});
								formIdCombo.select(0);
							}
						});

					}
				}
			};
			searchThread = new Thread(run);
			searchThread.start();
		}

	}

	private final GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {

			// The process is read again from the diagram on every change rather than taken from
			// the field that refresh sets.
			final ProcessImpl process = (ProcessImpl) WELMERENUiUtil
					.getProcessObject(getDiagram());
			if (process == null) {
				return;
			}

			final ChangeMap changeMap = new ChangeMap();

			// Non-numeric text such as "abc" leaves the version at 1.
			int version = 1;
			try {
				version = Integer
						.parseInt(versionText.getText());
			} catch (NumberFormatException e) {
			}

			String formSource = "server";

			if (formSourceCombo.getSelectionIndex() == 1) {
				formSource = "local";
			}

			String cardIndex = "";
			if (!formIdCombo.getText().equals("")) {
				try {
					// For local forms, the combo text is the form name itself. For server forms,
					// the label is matched against listaFicharios, so "7 - Invoices" gives "7"; no
					// match or no list leaves an empty card index.
					if (formSource.equals("local")) {
						cardIndex = formIdCombo.getText();
					} else {
						if (listaFicharios != null) {
							for (int i = 0; i < listaFicharios.size(); i++) {
								if ((listaFicharios.get(i).getDocumentId() + " - "//$NON-NLS-1$
										+ listaFicharios.get(i).getDocumentDescription()).equals(formIdCombo.getText())) {
									cardIndex = listaFicharios.get(i).getDocumentId() + "";
									break;
								}
							}
						} else {
							cardIndex = "";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					cardIndex = "";
				}
			}

			// The model still holds the old source at this point. A mismatch means the user
			// switched source, so the combo is emptied and reloaded before the new source is
			// written.
			if (!process.getFormSource().equals(formSource)) {
				formIdCombo.setItems(new String[0]);
				populateFichariosCombo();
			}

			// keys are the process feature ids passed to eSet
			changeMap.put(29, version, process.getVersion());
			changeMap.put(41,
					VersionDescriptionText.getText(), process
							.getDescriptionVersion());

			// While a list is loading, the combo shows the loading text, which matches no server
			// label and would otherwise clear the stored card index.
			if (fichariosLoaded) {
				changeMap.putNotNull(31,
						cardIndex, process.getCardIndex());
			}

			changeMap.put(44, uniqueCardVersionButton.getSelection(), process.isUniqueCardVersion());
			changeMap.put(32,
					UpdateAttachmentButton.getSelection(),
					process.isUpdateAttachment());
			changeMap.put(33,
					countersignButton.getSelection(),
					process.isCounterSign());
			// The manager controller is the value captured in refresh, not a widget value.
			changeMap.put(
					28,
					managerController, process
							.getManagerAssignmentController());
			changeMap.put(42, formSource, process.getFormSource());

			// All queued values are set inside one runModelChange call, so they form a single
			// model update.
			if (!changeMap.isEmpty()) {
				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
				WELMERENUiUtil.runModelChange(new Runnable() {
					public void run() {
						for (Iterator iterator = changeMap.keySet().iterator(); iterator.hasNext();) {
							Integer id = (Integer) iterator.next();
							process.eSet(id, changeMap.get(id));
						}
					}
					}, editingDomain, "Model Update"); //$NON-NLS-1$
			}
		};
	};

	/**
	 * Clears the form text only when it has non-blank content. Text made only of spaces is left as
	 * it is.
	 */
	private final SelectionListener removeListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			if (!formIdCombo.getText().trim().equalsIgnoreCase("")) {
				formIdCombo.setText("");
			}
		}
	};

}
