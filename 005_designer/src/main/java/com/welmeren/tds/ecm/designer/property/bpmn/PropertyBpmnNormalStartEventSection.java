/*
 * Builds the property-sheet tab for a BPMN start event in a Graphiti diagram: instructions, a
 * period combo, an assignment-mechanism combo with a configure link, a completion term in hours,
 * four check boxes, an agreement value and three radio choices. createControls lays the widgets
 * out once, chaining FormData top attachments so that creation order fixes the vertical order.
 * refresh copies the selected BpmnStartEvent into the widgets while the shared listener is
 * detached, then fills both combos on background threads that post back to the UI thread with
 * asyncExec. On an edit, listener pairs new and current values under numeric feature ids in a
 * ChangeMap and writes them with eSet inside a transactional model change;
 * attributionConfiguration, mf and task are shared by these paths.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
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
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.BaseElementImpl;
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

/**
 * Propriedades da tarefa Evento de Início
 */
public class PropertyBpmnNormalStartEventSection extends GFPropertySection
		implements ITabbedPropertyConstants {

	private Text instructions;
	private CCombo selectPeriod;
	private CCombo attribution;
	private Text concludingTerm;
	private Button digitalSignature;
	private Button confirmPassword;
	private Button inhibitTransfer;
	private Button jointActivity;
	private Text agreement;
	private Button always;
	private Button moreThanOne;
	private Button never;
	
	/**
	 * Working copy of the event's assignment controller. refresh loads it from the task, onChange
	 * may replace or clear it when the mechanism selection changes, editMechanism replaces it, and
	 * it is always written under key 25.
	 */
	private AssignmentController attributionConfiguration;
	/**
	 * Stays null until the background thread in populateAttributionCombo builds it, so the combo
	 * shows a loading entry and the configure link does nothing until then.
	 */
	private MechanismFactory mf;
	/**
	 * Last start event loaded by refresh; the asynchronous combo callbacks read it, while onChange
	 * works on its own local copy.
	 */
	private BpmnStartEvent task;

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// Passing null puts the instructions area 4 px below the top edge; each later control
		// attaches 4 px below the one passed in, and each label fills the 120 px column to the
		// left of its control.
		instructions = createControl(composite, null, 78, true);
		createLabel(composite, Messages.INSTRUCOES, instructions);
		selectPeriod = createCombo(composite, instructions, 40);
		createLabel(composite, Messages.EXPEDIENTE, selectPeriod);
		attribution = createCombo(composite, selectPeriod, 40);
		createLabel(composite, Messages.PropertyUserTaskSection_Mechanism, attribution);

		// The link is attached 5 px right of the combo, with its top pulled 25 px above the
		// combo's bottom so it sits on roughly the same row.
		Hyperlink hyperlink = createHyperLink(composite, Messages.CONFIGURAR, attribution);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				if(mf!=null){
					// Turns the displayed mechanism type back into its stored value before opening
					// the editor; while mf is still loading, the click is ignored.
					editMechanism(mf.getManagerValueByType(attribution.getItem(attribution.getSelectionIndex())));
				}
			}
		});

		// Uses the CCombo overload, which sets the right edge at 10% + 10 px; the next lines
		// replace that right edge with 10% + 100 px.
		concludingTerm = createControl(composite, attribution, false, 10);
		concludingTerm.setSize(10, -1);
		concludingTerm.addListener(SWT.Verify, TextUtils.getHoursListener(concludingTerm));
		((FormData) concludingTerm.getLayoutData()).right = new FormAttachment(10, 100);
		createLabel(composite, Messages.PRAZO_CONCLUSAO, concludingTerm);
		createRightLabel(composite, concludingTerm, Messages.PropertyUserTaskSection_Hours);

		// The four check boxes share one row under the term field: the first starts at x = 120 and
		// each later one is attached 5 px right of the previous.
		digitalSignature = createButton(composite, concludingTerm, null, Messages.ASSINATURA_DIGITAL, SWT.CHECK);
		confirmPassword = createButton(composite, concludingTerm, digitalSignature, Messages.CONFIRMAR_SENHA, SWT.CHECK);
		inhibitTransfer = createButton(composite, concludingTerm, confirmPassword, Messages.INIBE_OPCAO_TRANSFERIR, SWT.CHECK);
		jointActivity = createButton(composite, concludingTerm, inhibitTransfer, Messages.ATIVIDADE_CONJUNTA, SWT.CHECK);
		jointActivity.addSelectionListener(jointListener);
		// The Button overload attaches this field below the check-box row, with its right edge at
		// 20% + 20 px. The initial "1" is replaced by refresh once an event is selected.
		agreement = createControl(composite, digitalSignature, 20, false);
		agreement.setText("1"); //$NON-NLS-1$

		createLabel(composite, Messages.PropertyUserTaskSection_Agreement, agreement);
		// SWT makes sibling radio buttons exclusive only for user clicks; setSelection does not
		// clear the others, which is why refresh sets all three explicitly.
		always = createButton(composite, agreement, null, Messages.SEMPRE, SWT.RADIO);
		moreThanOne = createButton(composite, agreement, always,
				Messages.PropertyUserTaskSection_ColleagueMoreThanOne, SWT.RADIO);
		never = createButton(composite, agreement, moreThanOne,
				Messages.PropertyUserTaskSection_ColleagueNever, SWT.RADIO);
		createLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule, always);

		// The verify listener is kept in a field so refresh can remove and re-add this same
		// instance instead of stacking copies.
		onlyDigitsWithCommaListener = TextUtils.getOnlyDigitsWithCommaListener(agreement);
		agreement.addListener(SWT.Verify, onlyDigitsWithCommaListener);
	}

	
	/**
	 * Only the combo's position matters; the hyperlink gets no right or bottom attachment and
	 * takes its preferred size.
	 */
	private Hyperlink createHyperLink(Composite composite, String label, CCombo otherTextControl) {
		CCombo combobox = otherTextControl;
		Hyperlink hyperlink = getWidgetFactory().createHyperlink(composite, label, 4);
		FormData data = new FormData();
		data.top = new FormAttachment(combobox, -25);
		data.left = new FormAttachment(combobox, 5);
		hyperlink.setLayoutData(data);
		return hyperlink;
	}
	
	/**
	 * Delegates to the Text overload with a fixed size of 80, so the right edge sits at 80% of the
	 * width.
	 */
	private Text createControl(Composite composite, Text otherTextControl,
			boolean multi) {
		return createControl(composite, otherTextControl, multi, 80);
	}

	/**
	 * The parameter order here is (size, textArea), unlike the other overloads. A text area gets
	 * width and height hints of 60 and 300 but is capped by a bottom attachment at 60 px from the
	 * top, and its right edge is size% + 20 px.
	 */
	private Text createControl(Composite composite, Button otherTextControl, int size,
			boolean textArea) {

		Text textControl = null;
		if (textArea) {
			textControl = getWidgetFactory().createText(composite, "", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		} else {
			textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
		}
		
		FormData data;
		
		if(!textArea){		
		  data = new FormData();
		} else{
		  data = new FormData(60, 300);
		}

		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 20);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		
		if (textArea) {
		  data.bottom = new FormAttachment(0, 60);
		}

		textControl.setLayoutData(data);
		return textControl;
	}

	/**
	 * Same as the Text overload except that the right edge gets a 10 px offset; a multi-line field
	 * gets a border, wrapping, a vertical scroll bar and a 100 px height hint.
	 */
	private Text createControl(Composite composite, CCombo otherTextControl,
			boolean multi, int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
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
	 * For the instructions call (size 78, multi true) this gives left 120 px, right at 78% of the
	 * width, a 100 px height hint and top 4 px from the edge.
	 */
	private Text createControl(Composite composite, Text otherTextControl,
			boolean multi, int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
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
	 * Places a unit caption 5 px right of the field, centred on it vertically.
	 */
	private CLabel createRightLabel(Composite composite, Text textObject,
			String Label) {
		CLabel label = getWidgetFactory().createCLabel(composite, Label);
		FormData data = new FormData();
		data.left = new FormAttachment(textObject, 5);
		data.top = new FormAttachment(textObject, 0, SWT.CENTER);
		label.setLayoutData(data);
		return label;
	}

	/**
	 * The right edge is size% + 30 px; for size 40 on a 500 px wide composite that is 200 + 30 =
	 * 230 px, while the left edge stays at 120 px.
	 */
	private CCombo createCombo(Composite composite, Control otherTextControl,
			int size) {
		CCombo comboControl = null;
		FormData data = null;
		comboControl = getWidgetFactory().createCCombo(composite, SWT.NONE);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 30);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		comboControl.setLayoutData(data);
		return comboControl;
	}
	
	/**
	 * A null otherButton starts the row at x = 120; otherwise the button follows 5 px after
	 * otherButton. The top always comes from otherTextControl.
	 */
	private Button createButton(Composite composite, Text otherTextControl,
			Button otherButton, String label, int type) {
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
	 * The three createLabel overloads differ only in the control type. Each label spans from x = 0
	 * to 5 px before its control and is centred on it vertically.
	 */
	private CLabel createLabel(Composite composite, String labelName, Text textControl) {
		CLabel labelControl = getWidgetFactory()
				.createCLabel(composite, labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(Composite composite, String labelName,
			Button buttonControl) {
		CLabel labelControl = getWidgetFactory()
				.createCLabel(composite, labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(buttonControl, -5);
		data.top = new FormAttachment(buttonControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(Composite composite, String labelName, CCombo textControl) {
		CLabel labelControl = getWidgetFactory()
				.createCLabel(composite, labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	@Override
	public void refresh() {

		// Unregisters all twelve controls from the shared listener before filling them; addMe at
		// the end registers them again, so the values copied in from the model are written while
		// the controls are off that listener.
		listener.removeMe(new Control[] { instructions, selectPeriod, attribution,
				concludingTerm, digitalSignature, confirmPassword, inhibitTransfer, jointActivity,
				agreement, always, moreThanOne, never });

		// These removals pair with the additions at the end. On the first call nothing is
		// registered yet and the removals do nothing; on later calls they keep each listener
		// registered only once.
		always.removeSelectionListener(selecionaColaboradoresListener);
		moreThanOne.removeSelectionListener(selecionaColaboradoresListener);
		never.removeSelectionListener(selecionaColaboradoresListener);
		jointActivity.removeSelectionListener(jointListener);
		agreement.removeListener(SWT.Verify, onlyDigitsWithCommaListener);

		PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {

			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);

			// Only a start event fills the widgets. Otherwise the widgets and task keep their
			// previous contents, but both combos are still repopulated below.
			if (bo != null && bo instanceof BpmnStartEvent) {
				task = (BpmnStartEvent) bo;
				instructions.setText(task.getInstrucoes());
				concludingTerm.setText(TextUtils.getHoursFromValue(task.getPrazoConclusao()));
				BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				digitalSignature.setSelection(task.isDigitalSignature());
				// Counter-signing on the process forces the box on and locks it, whatever the task
				// flag says.
				confirmPassword.setSelection(process.isCounterSign() || task.isConfirmarSenha());
				// Confirmar senha está marcado e inabilitado se o processo for com contra-assinatura
				confirmPassword.setEnabled(!process.isCounterSign());
				inhibitTransfer.setSelection(task.isInibeOpcaoTransferir());
				jointActivity.setSelection(task.isAtividadeConjunta());
				// Called with null just to sync agreement's enabled state to the check box set
				// above; the listener ignores its event.
				jointListener.widgetSelected(null);
				// Agreement stays blank unless joint activity is on and the value is positive. For
				// example, a consensus of 2 with joint activity shows "2" in the default locale's
				// number format.
				if (task.getConsenso() <= 0.0D || !task.isAtividadeConjunta()) {
					agreement.setText(""); //$NON-NLS-1$
				} else {
					agreement.setText(DecimalFormat.getInstance().format(task.getConsenso()));
				}

				// 0 = sempre, 1 = mais de um colaborador, 2 = nunca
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
					break;
				default:
				}

				// The task's controller becomes the working copy that onChange compares against
				// and editMechanism edits.
				attributionConfiguration = task.getInitializerConfiguration();
				
				// Applies the "never" rule after the radios are set, which can check and lock
				// jointActivity and then re-sync agreement.
				selecionaColaboradoresListener.widgetSelected(null);

			}
		}

		// Both loaders run on every refresh and read task inside their UI callbacks.
		populateAttributionCombo();
		populateSelectPeriod();
		
		jointActivity.addSelectionListener(jointListener);
		listener.addMe(new Control[] { instructions, selectPeriod, attribution, concludingTerm,
				digitalSignature, confirmPassword, inhibitTransfer, jointActivity, agreement, always,
				moreThanOne, never });

		always.addSelectionListener(selecionaColaboradoresListener);
		moreThanOne.addSelectionListener(selecionaColaboradoresListener);
		never.addSelectionListener(selecionaColaboradoresListener);
		agreement.addListener(SWT.Verify, onlyDigitsWithCommaListener);
	}
	
	/**
	 * Builds the factory only once. The combo stays disabled with a loading entry until the
	 * thread's UI callback fills it; if the factory throws, showErro is called and the combo stays
	 * disabled. Later calls just show the task's mechanism type.
	 */
	public void populateAttributionCombo() {
		if(mf == null) {
			
			attribution.setItems(new String[] { Messages.CARREGANDO_MECANISMOS });
			attribution.select(0);
			attribution.setEnabled(false);
			
			SWTRunnable run = new SWTRunnable(attribution) {

				@Override
				public void run() {
					try {
						mf = new MechanismFactory(getDiagram());
						asyncExec(new Runnable() {

							@Override
							public void run() {
								// Runs on the UI thread through asyncExec. When the task has a
								// controller, the item list is rebuilt around that mechanism's
								// type and the type is shown; otherwise the first item is
								// selected.
								attribution.setItems(mf.getSafeMechanismTypes());
								if (task.getInitializerConfiguration() != null) {
									String mecanismo = mf.getManagerTypeByValue(task
											.getInitializerConfiguration().getMechanismName());

									attribution.setItems(mf.getSafeMechanismTypes(mecanismo));
									attribution.setText(mecanismo);
								} else {
									attribution.select(0);
								}
								attribution.setEnabled(true);
							}
						});

					} catch (Exception e) {
						showErro(e);
					}
				}
			};

			new Thread(run).start();
		}
		else {
			// With the factory already built, only the displayed text changes; a task without a
			// controller leaves the previous text in place.
			if (task.getInitializerConfiguration() != null) {
				String mecanismo = mf.getManagerTypeByValue(task
						.getInitializerConfiguration().getMechanismName());

				attribution.setText(mecanismo);
			}
		}
	}
	
	/**
	 * The loading placeholder appears only while the combo is still empty, but the list is fetched
	 * again on every call.
	 */
	public void populateSelectPeriod() {
		
		if ( selectPeriod.getItemCount() <= 0 ) {
		
			selectPeriod.setItems(new String[] { Messages.CARREGANDO_EXPEDIENTES });
			selectPeriod.select(0);
			selectPeriod.setEnabled(false);
		}
			
		
		SWTRunnable run = new SWTRunnable(selectPeriod) {

			@Override
			public void run() {
				try {
					String[] expedientes = WSFileCacheProvider.getInstance()
							.getListaExpedientes(getDiagram(), selectPeriod );

					// A null result becomes an empty list, so the combo then holds only the
					// "select one" entry.
					if (expedientes == null) {
						expedientes = new String[0];
					}
					
					final List<String> listaExpedientes = new ArrayList<String>();
					// The "select one" entry always sits at index 0, so onChange reads an index of
					// 0 or less as no period and stores "".
					listaExpedientes.add(Messages.SELECIONE_UM_EXPEDIENTE);
					listaExpedientes.addAll( Arrays.asList(expedientes) );
									
					asyncExec(new Runnable() {

						@Override
						public void run() {
							
							selectPeriod.setItems(listaExpedientes.toArray(new String[0]) );
							
							// An empty stored period shows the "select one" entry; a null one
							// leaves the combo text as it was.
							if (task.getExpediente() != null) {
							  String expediente = task.getExpediente();
							  
							  if ( expediente.isEmpty() ) {
							    expediente = Messages.SELECIONE_UM_EXPEDIENTE;
							  }
							  
								selectPeriod.setText( expediente );
							}
							
							selectPeriod.setEnabled(true);
						}
					});
					

				} catch (Exception e1) {
					showErro(e1);
				}
			}
		};

		new Thread(run).start();

	}

	/**
	 * Enables agreement exactly when joint activity is checked. It ignores the event, so callers
	 * pass null.
	 */
	private SelectionAdapter jointListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			if (jointActivity.getSelection()) {
				agreement.setEnabled(true);
			} else {
				agreement.setEnabled(false);
			}
		}
	};

	/**
	 * Runs when a registered control changes and when editMechanism calls it with null; it reads
	 * only widget state and the selected event.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();

			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent task = (BpmnStartEvent) bo;
					
					// Every entry pairs the widget's new value with the model's current value
					// under a numeric feature id.
					final ChangeMap map = new ChangeMap(task);

					// As chaves são os identificadores das propriedades do modelo
					map.put(Integer.valueOf(27), instructions.getText(), task.getInstrucoes());
					
					// Index 0 is the "select one" entry, and -1 means the text matches no item;
					// both store an empty period.
					if ( selectPeriod.getSelectionIndex() > 0 ) {
					  map.put(Integer.valueOf(28), selectPeriod.getText(), task.getExpediente());
					} else {
					  map.put(Integer.valueOf(28), "", task.getExpediente());
					}
					
					map.put(Integer.valueOf(25), attributionConfiguration,
							task.getInitializerConfiguration());
					// Encodes the radios as always = 0, more than one = 1, never = 2, and 0 when
					// none is selected, matching the switch in refresh.
					map.put(Integer.valueOf(34),
							Integer.valueOf(always.getSelection() ? 0
									: (moreThanOne.getSelection() ? 1
											: (never.getSelection() ? 2 : 0))),
							Integer.valueOf(task.getSelecionaColaboradores()));
					map.put(Integer.valueOf(52), Boolean.valueOf(digitalSignature.getSelection()),
							Boolean.valueOf(task.isDigitalSignature()));
					map.put(Integer.valueOf(30), Boolean.valueOf(confirmPassword.getSelection()),
							Boolean.valueOf(task.isConfirmarSenha()));
					map.put(Integer.valueOf(31), Boolean.valueOf(inhibitTransfer.getSelection()),
							Boolean.valueOf(task.isInibeOpcaoTransferir()));
					map.put(Integer.valueOf(32), Boolean.valueOf(jointActivity.getSelection()),
							Boolean.valueOf(task.isAtividadeConjunta()));
					// An empty agreement field stores 0; otherwise TextUtils turns the text into
					// an integer.
					map.put(Integer.valueOf(33),
							Integer.valueOf(agreement.getText().isEmpty() ? 0 : TextUtils.getIntValue(agreement.getText())),
							Integer.valueOf(task.getConsenso()));

					// Index 0 is treated as no mechanism and clears the working copy. For example,
					// if the task holds mechanism "A" and the user picks a non-custom type whose
					// value is "B", then "B" differs from "A", so createMechanism("B") replaces
					// the working copy under key 25.
					if (attribution.getSelectionIndex() > 0) {
						String value = mf.getManagerValueByType(attribution.getItem(attribution.getSelectionIndex()));
						
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						
						MechanismUtil mu = new MechanismUtil();
						// A custom mechanism is stored as a wrapper around its value, made only when
						// the mechanism name changed.
						if(mu.isCustomMechanism(value)) {
							if(task.getInitializerConfiguration() == null || !value.equals(task.getInitializerConfiguration().getMechanismName())) {
								attributionConfiguration = new AssignmentControllerCustom(value);
								map.put(Integer.valueOf(25), attributionConfiguration, task.getInitializerConfiguration());
							}
						} else {
							// A non-custom mechanism is rebuilt when there is no working copy yet,
							// or when the task's stored mechanism name differs from the selected
							// value; otherwise the existing working copy, which may carry edits
							// from editMechanism, is kept.
							if(attributionConfiguration == null || (task.getInitializerConfiguration() != null &&
									!value.equals(task.getInitializerConfiguration().getMechanismName()))) {
								attributionConfiguration = mu.createMechanism(value);
								map.put(Integer.valueOf(25),
										attributionConfiguration,
										task.getInitializerConfiguration());
							}
						}
					} else {
						attributionConfiguration = null;
						map.put(Integer.valueOf(25),
								attributionConfiguration, task.getInitializerConfiguration());
					}

					// An empty term stores 0 hours; otherwise TextUtils converts the hours text to
					// a double.
					if (concludingTerm.getText().isEmpty()) {
						map.put(Integer.valueOf(29),
								Double.valueOf(0.0D), Double.valueOf(task.getPrazoConclusao()));
					} else {
						map.put(Integer.valueOf(29),
								Double.valueOf(TextUtils.getDoubleFromHours(concludingTerm.getText())),
								Double.valueOf(task.getPrazoConclusao()));
					}

					// The transaction runs only when the map holds entries. Inside it, each key is
					// used as the EMF feature id for eSet on the event, the "never" rule is
					// re-applied to the widgets, and the diagram is redrawn.
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						
						WELMERENUiUtil.runModelChange(new Runnable() {
							
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl)task).eSet(key, value);
								}
								
								// Executa este widget selecionado para corrigir o UI do combo de colaboradores 
								selecionaColaboradoresListener.widgetSelected(null);
								
								// Redesenha o diagrama
								getDiagramContainer().getDiagramBehavior().refresh();
								
							}
						}, editingDomain, "Model Update"); //$NON-NLS-1$
						
					}
				}
			}
		}
	};
	
	/**
	 * Controles adicionais
	 */
	private Listener onlyDigitsWithCommaListener;
	
	/**
	 * Choosing "never" checks and locks joint activity; choosing the other two unlocks it but
	 * keeps its state. Either way agreement's enabled state is re-synced afterwards. setSelection
	 * sends no event, so the forced check reaches the model only on the next onChange.
	 */
	private SelectionAdapter selecionaColaboradoresListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			// Marca a atividade conjunta e a inabilita quando "never" estiver selecionado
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
	 * Opens the mechanism editor on the active shell with the current working copy. A non-null
	 * result replaces the working copy and is pushed to the model at once through onChange; a null
	 * result changes nothing.
	 */
	private void editMechanism(String mec) {
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		
		result = mu.editMechanism(mec, attributionConfiguration, true);
		if(result != null) {
			attributionConfiguration = result;
			
			listener.onChange(null);
		}
	}
}
