/*
 * Property-sheet section for a BPMN task in a Graphiti diagram editor, which shows and edits the
 * task's description, instructions, work period, assignment mechanism, completion term, flags,
 * consensus count and colleague-selection rule. createControls builds the form once, and refresh
 * then loads the selected element's business object into the widgets. The two combos are filled on
 * worker threads, with the widget updates posted through asyncExec. GenericListener's onChange
 * collects the widget values into a ChangeMap and writes them with eSet inside a model-change run
 * on the editor's editing domain. The task, the mechanism factory and the working assignment
 * configuration are fields shared by all these paths.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.StartEventImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyUserTaskSection extends GFPropertySection implements ITabbedPropertyConstants {

	private Text description;
	private Text instructions;
	private CCombo selectPeriod;
	private CCombo attribution;
	private Text concludingTerm;
	private Button confirmPassword;
	private Button inhibitTransfer;
	private Button jointActivity;
	private Text agreement;
	private Button always;
	private Button moreThanOne;
	private Button never;

	/**
	 * Working copy of the task's assignment configuration. refresh loads it from the task,
	 * editMechanism or onChange replaces it, and onChange writes it as key 50.
	 */
	private AssignmentController attributionConfiguration;
	/**
	 * Created lazily on a worker thread in populateAttributionCombo and null until then, so the
	 * Configure link does nothing while mechanisms are still loading.
	 */
	private MechanismFactory mf;

	/**
	 * Task last loaded by refresh; the asyncExec callbacks that fill the combos read its current
	 * mechanism and period from here.
	 */
	private TaskCommon task;

	/**
	 * Kept in a field so that refresh can remove and re-add this same listener instance.
	 */
	private Listener onlyDigitsWithCommaListener;

	/**
	 * Widgets are stacked top to bottom, each attached 4 px below the one above it. Every label is
	 * created after its control because the label's right edge and vertical centre attach to that
	 * control.
	 */
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = this.getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);
		description = createControl(composite, null, false);
		createLabel(composite, Messages.DESCRICAO, description);
		instructions = createControl(composite, description, false);
		createLabel(composite, Messages.INSTRUCOES, instructions);
		selectPeriod = createCombo(composite, instructions, 40);
		createLabel(composite, Messages.EXPEDIENTE, selectPeriod);

		attribution = createCombo(composite, selectPeriod, 40);
		createLabel(composite, Messages.PropertyUserTaskSection_Mechanism, attribution);
		final Hyperlink hyperlink = createHyperLink(composite, Messages.CONFIGURAR, attribution);
		// Opens the editor for the mechanism currently chosen in the combo, translated from its
		// display text to its stored value by the factory.
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent e) {
				if (PropertyUserTaskSection.this.mf != null) {
					editMechanism(PropertyUserTaskSection.this.mf
							.getManagerValueByType(PropertyUserTaskSection.this.attribution
									.getItem(PropertyUserTaskSection.this.attribution.getSelectionIndex())));
				}
			}
		});
		// Created through the CCombo overload because the attribution combo sits above it. The
		// right edge from that overload, 10% of the width plus 10 px, is then replaced by 10% plus
		// 100 px, which keeps the hours field narrow.
		concludingTerm = createControl(composite, attribution, false, 10);
		concludingTerm.setSize(10, -1);
		concludingTerm.addListener(SWT.Verify, TextUtils.getHoursListener(concludingTerm));
		((FormData) concludingTerm.getLayoutData()).right = new FormAttachment(10, 100);
		createLabel(composite, Messages.PRAZO_CONCLUSAO, concludingTerm);
		createRightLabel(composite, concludingTerm, Messages.PropertyUserTaskSection_Hours);
		// The three check boxes share one row below the completion term. The first starts at
		// x=120, and each following box starts 5 px to the right of the previous one.
		confirmPassword = createButton(composite, concludingTerm, null, Messages.CONFIRMAR_SENHA, SWT.CHECK);
		inhibitTransfer = createButton(composite, concludingTerm, confirmPassword, Messages.INIBE_OPCAO_TRANSFERIR,
				SWT.CHECK);
		jointActivity = createButton(composite, concludingTerm, inhibitTransfer, Messages.ATIVIDADE_CONJUNTA,
				SWT.CHECK);
		jointActivity.addSelectionListener(jointListener);
		agreement = createControl(composite, confirmPassword, 20);
		// The default "1" is set before the digit filter is attached at the end of this method, so
		// the filter does not check it.
		agreement.setText("1");
		createLabel(composite, Messages.PropertyUserTaskSection_Agreement, agreement);

		// The radio group sits below the agreement field, and its single label is centred on the
		// first radio.
		always = createButton(composite, agreement, null, Messages.SEMPRE, SWT.RADIO);
		moreThanOne = createButton(composite, agreement, always, Messages.PropertyUserTaskSection_ColleagueMoreThanOne,
				SWT.RADIO);
		never = createButton(composite, agreement, moreThanOne, Messages.PropertyUserTaskSection_ColleagueNever,
				SWT.RADIO);
		createLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule, always);

		onlyDigitsWithCommaListener = TextUtils.getOnlyDigitsWithCommaListener(agreement);
		agreement.addListener(SWT.Verify, onlyDigitsWithCommaListener);
	}

	/**
	 * Places the link beside the combo: 5 px right of its right edge, with its top 25 px above the
	 * combo's bottom edge.
	 */
	private Hyperlink createHyperLink(final Composite composite, final String label, final CCombo otherTextControl) {

		CCombo combobox = otherTextControl;
		final Hyperlink hyperlink = getWidgetFactory().createHyperlink(composite, label, SWT.SINGLE);
		final FormData data = new FormData();
		data.top = new FormAttachment(combobox, -25);
		data.left = new FormAttachment(combobox, 5);
		hyperlink.setLayoutData(data);
		return hyperlink;
	}

	/**
	 * Delegates with size 80, so the right edge lands at 80% of the composite width.
	 */
	private Text createControl(final Composite composite, final Text otherTextControl, final boolean multi) {
		return createControl(composite, otherTextControl, multi, 80);
	}

	/**
	 * Text field placed below a button row. The left edge is fixed at 120 px and the right edge is
	 * size percent plus 20 px (20 gives 20% + 20 px for the agreement field). A null anchor puts
	 * it 4 px from the top.
	 */
	private Text createControl(final Composite composite, final Button otherTextControl, final int size) {
		final Text textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
		final FormData data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 20);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		textControl.setLayoutData(data);
		return textControl;
	}

	/**
	 * Same as the Text-anchored overload, except the right edge gets 10 px added to the size
	 * percentage. The multi-line variant has a bordered, wrapping, scrolling field with a fixed
	 * height of 100 px.
	 */
	private Text createControl(final Composite composite, final CCombo otherTextControl, final boolean multi,
			final int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "",
					SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
			data = new FormData(SWT.DEFAULT, 100);
		} else {
			textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
			data = new FormData();
		}
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 10);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}

		textControl.setLayoutData(data);
		return textControl;
	}

	/**
	 * Right edge at exactly size percent of the width. A null anchor places the field at the top
	 * of the composite, which is how the description field starts the form.
	 */
	private Text createControl(final Composite composite, final Text otherTextControl, final boolean multi,
			final int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "",
					SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
			data = new FormData(SWT.DEFAULT, 100);
		} else {
			textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
			data = new FormData();
		}
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 0);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}

		textControl.setLayoutData(data);
		return textControl;
	}

	/**
	 * Places a unit label 5 px right of the text field, vertically centred on it.
	 */
	private CLabel createRightLabel(final Composite composite, final Text textObject, final String Label) {
		final CLabel label = getWidgetFactory().createCLabel(composite, Label);
		final FormData data = new FormData();
		data.left = new FormAttachment(textObject, 5);
		data.top = new FormAttachment(textObject, 0, SWT.CENTER);
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Combo from x=120 to size percent plus 60 px; for 40 that is 40% + 60 px.
	 */
	private CCombo createCombo(final Composite composite, final Control otherTextControl, final int size) {
		CCombo comboControl = null;
		FormData data = null;
		comboControl = getWidgetFactory().createCCombo(composite, SWT.NONE);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 60);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		comboControl.setLayoutData(data);
		return comboControl;
	}

	/**
	 * otherButton chains buttons horizontally on one row, and otherTextControl picks the row by
	 * attaching the top below that field.
	 */
	private Button createButton(final Composite composite, final Text otherTextControl, final Button otherButton,
			final String label, final int type) {
		Button checkControl = null;
		FormData data = null;
		checkControl = getWidgetFactory().createButton(composite, label, type);
		data = new FormData();
		if (otherButton == null) {
			data.left = new FormAttachment(0, 120);
		} else {
			data.left = new FormAttachment(otherButton, 5);
		}
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		checkControl.setLayoutData(data);
		return checkControl;
	}

	/**
	 * Label spans from the left edge to 5 px before its control and is centred vertically on it.
	 * The two overloads below differ only in the control type.
	 */
	private CLabel createLabel(final Composite composite, final String labelName, final Text textControl) {
		final CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
		final FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(final Composite composite, final String labelName, final Button buttonControl) {
		final CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
		final FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(buttonControl, -5);
		data.top = new FormAttachment(buttonControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(final Composite composite, final String labelName, final CCombo textControl) {
		final CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
		final FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	/**
	 * Listeners are detached first, so that filling the widgets from the model below is not
	 * treated as user edits. They are reattached in the same order at the end.
	 */
	public void refresh() {
		listener.removeMe(new Control[] { description, instructions, selectPeriod, attribution, concludingTerm,
				confirmPassword, inhibitTransfer, jointActivity, agreement, always, moreThanOne, never });
		always.removeSelectionListener(selecionaColaboradoresListener);
		moreThanOne.removeSelectionListener(selecionaColaboradoresListener);
		never.removeSelectionListener(selecionaColaboradoresListener);
		// Also removes the digit filter, so that the formatted consensus text set below is not
		// checked by it.
		agreement.removeListener(SWT.Verify, onlyDigitsWithCommaListener);
		jointActivity.removeSelectionListener(jointListener);

		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null)
				if (bo instanceof TaskCommon) {
					task = (TaskCommon) bo;
					description.setText(task.getDescricao());
					instructions.setText(task.getInstrucoes());
					concludingTerm.setText(TextUtils.getHoursFromValue(task.getPrazoConclusao()));

					final org.eclipse.bpmn2.Process process = WELMERENUiUtil.getProcessObject(getDiagram());
					if (process != null) {
						// When the process uses counter-signing, the box is shown checked and
						// locked. For example, counterSign true with the task flag false gives
						// checked and disabled; counterSign false leaves the task's own flag
						// editable.
						confirmPassword.setSelection(process.isCounterSign() || task.isConfirmarSenha());// se segregação
																											// de funções
																											// pre-carrega
																											// o
																											// check
						confirmPassword.setEnabled(!process.isCounterSign());
					}

					inhibitTransfer.setSelection(task.isInibeOpcaoTransferir());
					jointActivity.setSelection(task.isAtividadeConjunta());

					// Called directly with a null event to sync the agreement field's enabled
					// state with the check box just loaded.
					jointListener.widgetSelected(null);

					// The consensus is shown only for a joint activity with a positive value.
					// Otherwise the field is cleared, and onChange later reads that empty text
					// back as 0. The default locale format may add grouping, e.g. 1500 as "1,500"
					// in English.
					if ((task.getConsenso() <= 0) || !task.isAtividadeConjunta()) {
						agreement.setText("");
					} else {
						agreement.setText(DecimalFormat.getInstance().format(task.getConsenso()));
					}

					// Stored rule 0, 1 and 2 map to the always, moreThanOne and never radios; any
					// other value leaves the radios as they were.
					switch (task.getSelecionaColaboradores()) {
					case 0:
						always.setSelection(true);
						moreThanOne.setSelection(false);
						never.setSelection(false);
						break;
					case 1:
						moreThanOne.setSelection(true);
						always.setSelection(false);
						never.setSelection(false);
						break;
					case 2:
						never.setSelection(true);
						always.setSelection(false);
						moreThanOne.setSelection(false);
					}

					attributionConfiguration = task.getMecanismoAtribuicaoConfiguracao();

					// Applies the never rule's lock on the joint-activity box for the loaded
					// state.
					selecionaColaboradoresListener.widgetSelected(null);
				}
		}
		// Runs whether or not a task was found, so both combos are refilled on every refresh.
		populateAttributionCombo();
		populateSelectPeriod();

		jointActivity.addSelectionListener(jointListener);
		listener.addMe(new Control[] { description, instructions, selectPeriod, attribution, concludingTerm,
				confirmPassword, inhibitTransfer, jointActivity, agreement, always, moreThanOne, never });
		always.addSelectionListener(selecionaColaboradoresListener);
		moreThanOne.addSelectionListener(selecionaColaboradoresListener);
		never.addSelectionListener(selecionaColaboradoresListener);
		agreement.addListener(SWT.Verify, onlyDigitsWithCommaListener);
	}

	/**
	 * On the first call it shows a disabled loading placeholder and builds the factory on a new
	 * thread, then posts the item list and the task's current mechanism back through asyncExec.
	 * Later calls reuse the factory and only select the task's mechanism.
	 */
	public void populateAttributionCombo() {

		if (mf == null) {
			attribution.setItems(new String[] { Messages.CARREGANDO_MECANISMOS });
			attribution.select(0);
			attribution.setEnabled(false);
			final SWTRunnable run = new SWTRunnable(attribution) {
				public void run() {
					try {
						// Assigned on the worker thread, so mf stays null on the UI side until
						// construction finishes.
						mf = new MechanismFactory(getDiagram());
						asyncExec(new Runnable() {
							public void run() {
								attribution.setItems(mf.getManagerTypes());
								final String mecanismo = mf.getManagerTypeByValue(task.getMecanismoAtribuicao());

								attribution.setText(mecanismo);
								attribution.setEnabled(true);
							}
						});
					} catch (final Exception e) {
						// A failure while building the factory leaves the combo disabled with its
						// placeholder.
						showErro(e);
					}
				}
			};

			new Thread(run).start();
		} else {
			final String mecanismo = mf.getManagerTypeByValue(task.getMecanismoAtribuicao());
			attribution.setText(mecanismo);
		}
	}

	/**
	 * The placeholder is shown only while the combo is still empty, but the period list is fetched
	 * again on a new thread on every call.
	 */
	public void populateSelectPeriod() {
		if (selectPeriod.getItemCount() <= 0) {
			selectPeriod.setItems(new String[] { Messages.CARREGANDO_EXPEDIENTES });
			selectPeriod.select(0);
			selectPeriod.setEnabled(false);
		}
		final SWTRunnable run = new SWTRunnable(selectPeriod) {
			public void run() {
				try {
					final String[] expedientes = WSFileCacheProvider.getInstance()
							.getListaExpedientes(getDiagram(), selectPeriod);
					String[] expeds = expedientes;
					if (expedientes == null) {
						expeds = new String[0];
					}

					// Item 0 is the "select one" prompt, so real periods start at index 1, which
					// onChange relies on.
					final List<String> listaExpedientes = new ArrayList<String>();
					listaExpedientes.add(Messages.SELECIONE_UM_EXPEDIENTE);
					listaExpedientes.addAll(Arrays.asList(expeds));
					asyncExec(new Runnable() {
						public void run() {
							selectPeriod.setItems(listaExpedientes.toArray(new String[0]));
							String expediente = task.getExpediente();
							// A task with no period shows the prompt instead of blank text.
							if (expediente.isEmpty()) {
								expediente = Messages.SELECIONE_UM_EXPEDIENTE;
							}
							selectPeriod.setText(expediente);
							selectPeriod.setEnabled(true);
						}
					});
				} catch (final Exception e1) {
					showErro(e1);
				}
			}
		};
		new Thread(run).start();
	}

	/**
	 * Enables the agreement field only while the joint-activity box is checked. The event is
	 * unused, which is why callers pass null.
	 */
	private SelectionAdapter jointListener = new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent e) {
			if (jointActivity.getSelection()) {
				agreement.setEnabled(true);
			} else {
				agreement.setEnabled(false);
			}
		}
	};

	private GenericListener listener = new GenericListener() {

		// Rebuilds the full set of field values from the widgets and writes them to the selected
		// task in one model change.
		public void onChange(final TypedEvent te) {
			final PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				final Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if (bo instanceof TaskCommon) {
					final TaskCommon task = (TaskCommon) bo;
					// keys are the TaskCommon feature ids passed to eSet
					final ChangeMap map = new ChangeMap((BaseElementImpl) task);
					map.put(30, description.getText(), task.getDescricao());
					map.put(31, instructions.getText(), task.getInstrucoes());
					// Index 0 is the prompt and -1 is no selection; both store an empty period.
					if (selectPeriod.getSelectionIndex() > 0) {
						map.put(32, selectPeriod.getText(), task.getExpediente());
					} else {
						map.put(32, "", task.getExpediente());
					}
					map.put(50, attributionConfiguration, task.getMecanismoAtribuicaoConfiguracao());
					// Radio state is encoded as always 0, moreThanOne 1 and never 2, and 0 when
					// none is selected.
					map.put(39,
							(always.getSelection() ? 0
									: (moreThanOne.getSelection() ? 1 : (never.getSelection() ? 2 : 0))),
							task.getSelecionaColaboradores());
					map.put(35, confirmPassword.getSelection(), task.isConfirmarSenha());
					map.put(36, inhibitTransfer.getSelection(), task.isInibeOpcaoTransferir());
					map.put(37, jointActivity.getSelection(), task.isAtividadeConjunta());
					// An empty agreement field stores a consensus of 0.
					map.put(38,
							(agreement.getText().isEmpty() ? 0 : TextUtils.getIntValue(agreement.getText())),
							task.getConsenso());
					// As with the period combo, index 0 and below mean no mechanism. That clears
					// both the mechanism value (key 33) and the configuration (key 50).
					if (attribution.getSelectionIndex() > 0) {
						String value = mf.getManagerValueByType(attribution.getItem(attribution.getSelectionIndex()));
						if (null == value) {
							value = "";
						}
						MechanismUtil mu = new MechanismUtil();
						// A custom mechanism gets key 50 again, with a new controller built from the
						// chosen value, only when the configuration is not already for it.
						if (mu.isCustomMechanism(value) && (task.getMecanismoAtribuicaoConfiguracao() == null
								|| !value.equals(task.getMecanismoAtribuicaoConfiguracao().getMechanismName()))) {
							attributionConfiguration = new AssignmentControllerCustom(value);
							map.put(50, attributionConfiguration, task.getMecanismoAtribuicaoConfiguracao());
						}
						map.put(33, value, task.getMecanismoAtribuicao());
					} else {
						map.put(33, "", task.getMecanismoAtribuicao());
						attributionConfiguration = null;
						map.put(50, attributionConfiguration, task.getMecanismoAtribuicaoConfiguracao());
					}
					// An empty completion term stores 0.0; otherwise the hours text is converted
					// to a double.
					if (concludingTerm.getText().isEmpty()) {
						map.put(34, 0.0D, task.getPrazoConclusao());
					} else {
						map.put(34, TextUtils.getDoubleFromHours(concludingTerm.getText()), task.getPrazoConclusao());

					}
					if (!map.isEmpty()) {

						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
								.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor
								.getEditingDomain();
						// The writes run as one "Model Update" on the editor's editing domain and
						// not directly from this listener.
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									// start events use their own feature ids for the same fields
									if (task instanceof StartEventImpl) {
										// For example, a start event's description goes to feature
										// 22 instead of 30, and its configuration to 42 instead of
										// 50.
										switch (key) {
										case 30:
											key = 22;
											break;
										case 31:
											key = 23;
											break;
										case 32:
											key = 24;
											break;
										case 33:
											key = 25;
											break;
										case 34:
											key = 26;
											break;
										case 35:
											key = 27;
											break;
										case 36:
											key = 28;
											break;
										case 37:
											key = 29;
											break;
										case 38:
											key = 30;
											break;
										case 39:
											key = 31;
											break;
										case 50:
											key = 42;
											break;
										}
									}
									((BaseElementImpl) task).eSet(key, value);
								}
								// Afterwards the joint-activity lock is re-applied and the diagram
								// is redrawn so the changes show.
								selecionaColaboradoresListener.widgetSelected(null);
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");

					}
				}
			}

		}
	};

	/**
	 * Choosing the never rule forces joint activity on and locks the box; any other rule unlocks
	 * it but keeps its current check state. It then re-evaluates whether the agreement field is
	 * enabled.
	 */
	private SelectionAdapter selecionaColaboradoresListener = new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent e) {
			if (never.getSelection()) {
				jointActivity.setSelection(true);
				jointActivity.setEnabled(false);
			} else {
				jointActivity.setEnabled(true);
			}
			jointListener.widgetSelected(null);
		}
	};

	/**
	 * Opens the mechanism editor on the active shell with the current working configuration. A
	 * non-null result replaces that configuration and is saved at once through onChange; a null
	 * result leaves the configuration and the model unchanged.
	 */
	private void editMechanism(final String mec) {
		AssignmentController result = null;
		final MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, attributionConfiguration);
		if (null != result) {
			attributionConfiguration = result;
			listener.onChange(null);
		}
	}

}
