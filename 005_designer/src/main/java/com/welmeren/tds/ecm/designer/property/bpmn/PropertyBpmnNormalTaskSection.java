/*
 * Builds and drives the property panel for a BPMN task selected in a Graphiti diagram, letting the
 * user edit its instructions, working period, assignment mechanism, completion term, confirmation
 * flags and colleague-selection rule. createControls lays the widgets out once on a form
 * composite, each row attached below the previous one. refresh copies the selected BpmnTask into
 * the widgets while the change listener is detached, and fills both combos on background threads.
 * On any widget change, the GenericListener reads every widget into a ChangeMap keyed by EMF
 * feature IDs and writes it to the task inside a transactional model change. The fields task, mf
 * and attributionConfiguration carry state between refresh, the listeners and the mechanism
 * editor.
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
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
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

public class PropertyBpmnNormalTaskSection extends GFPropertySection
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
	/**
	 * Radio group for the colleague-selection rule; always, moreThanOne and never map to the
	 * values 0, 1 and 2 of the task's selecionaColaboradores.
	 */
	private Button always,moreThanOne,never;

	/**
	 * Pending assignment controller. refresh loads it from the task, editMechanism or a newly
	 * chosen custom mechanism replaces it, and onChange writes it back under key 28.
	 */
	private AssignmentController attributionConfiguration;
	/**
	 * Stays null until the background thread in populateAttributionCombo builds it, so the combo
	 * and hyperlink code checks it or runs after it exists.
	 */
	private MechanismFactory mf;
	/**
	 * Task last loaded by refresh; the asynchronous combo fillers read it when they finish.
	 */
	private BpmnTask task;
	
	/**
	 * Kept in a field so refresh can remove and re-add the same listener instance around its
	 * programmatic setText calls.
	 */
	private Listener onlyDigitsWithCommaListener;
	


	public PropertyBpmnNormalTaskSection() {
		super();
	}

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// With a null anchor and an (int, boolean) argument pair this resolves to the Button
		// overload, making a multi-line area pinned 4 px from the top whose right edge sits at 78%
		// of the width plus 20 px.
		instructions = createControl(composite, null, 78, true);
		createLabel(composite, Messages.INSTRUCOES, instructions);

		selectPeriod = createCombo(composite, instructions, 40);
		createLabel(composite, Messages.EXPEDIENTE, selectPeriod);

		attribution = createCombo(composite, selectPeriod, 40);
		createLabel(composite, Messages.PropertyUserTaskSection_Mechanism, attribution);
		// The hyperlink opens the mechanism editor for the mechanism value that matches the
		// combo's selected display text.
		Hyperlink hyperlink = createHyperLink(composite, Messages.CONFIGURAR, attribution);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter(){

			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (mf!=null)
					editMechanism(mf.getManagerValueByType(attribution.getItem(attribution.getSelectionIndex())));
				
			}
			
			  
		});

		// The right attachment set by createControl is replaced just below with 10% plus 100 px,
		// which widens this hours field beyond what the size argument alone would give.
		concludingTerm = createControl(composite, attribution, false, 10);
		concludingTerm.setSize(10, -1);
		concludingTerm.addListener(SWT.Verify, TextUtils.getHoursListener(concludingTerm));
		((FormData)concludingTerm.getLayoutData()).right=new FormAttachment(10, 100);
		createLabel(composite, Messages.PRAZO_CONCLUSAO, concludingTerm);
		createRightLabel(composite, concludingTerm,
				Messages.PropertyUserTaskSection_Hours);
		// The four check boxes share one row below the completion term; each after the first is
		// attached 5 px to the right of the one before it.
		digitalSignature = createButton(composite, concludingTerm, null,
				Messages.ASSINATURA_DIGITAL,SWT.CHECK);
		confirmPassword = createButton(composite, concludingTerm,
				digitalSignature, Messages.CONFIRMAR_SENHA,
				SWT.CHECK);
		inhibitTransfer = createButton(composite, concludingTerm,
				confirmPassword, Messages.INIBE_OPCAO_TRANSFERIR,
				SWT.CHECK);
		jointActivity = createButton(composite, concludingTerm,
				inhibitTransfer, Messages.ATIVIDADE_CONJUNTA, SWT.CHECK);
		// Toggling joint activity enables or disables the agreement field through jointListener.
		jointActivity.addSelectionListener(jointListener);
		// Placed below the check-box row and given a default of "1" until refresh loads a task.
		agreement = createControl(composite, digitalSignature, 20, false);
		agreement.setText("1");
		createLabel(composite, Messages.PropertyUserTaskSection_Agreement,
				agreement);

		// The radios form one row below the agreement field, chained left to right like the check
		// boxes.
		always = createButton(composite, agreement, null, Messages.SEMPRE, SWT.RADIO);
		moreThanOne = createButton(composite, agreement, always, Messages.PropertyUserTaskSection_ColleagueMoreThanOne, SWT.RADIO);
		never = createButton(composite, agreement, moreThanOne, Messages.PropertyUserTaskSection_ColleagueNever, SWT.RADIO);
		
		// The row label is aligned with the first radio only, which is enough to center it
		// vertically on the row.
		createLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule, always);	
		
		onlyDigitsWithCommaListener = TextUtils.getOnlyDigitsWithCommaListener(agreement);
		agreement.addListener(SWT.Verify,onlyDigitsWithCommaListener);	

	}

	/**
	 * Puts a link to the right of the combo. A top attachment to a control binds to that control's
	 * bottom edge, so -25 lifts the link back onto roughly the combo's own row.
	 */
	private Hyperlink createHyperLink(final Composite composite, 
			final String label, CCombo otherTextControl) {
		FormData fd;
		CCombo combobox = otherTextControl;
		
		Hyperlink hyperlink = getWidgetFactory()  
		        .createHyperlink(composite, label, SWT.SINGLE);  
		fd = new FormData();  
		fd.top = new FormAttachment(combobox, -25); 
		fd.left = new FormAttachment(combobox, 5);  
		
		
		hyperlink.setLayoutData(fd);  
		return hyperlink;
	}

	/**
	 * Delegates to the four-argument Text overload with the right edge at 80% of the parent width.
	 */
	private Text createControl(Composite composite, Text otherTextControl,
			boolean multi) {
		return createControl(composite, otherTextControl, multi, 80);
	}

	/**
	 * Every FormAttachment(n, offset) here places an edge at n% of the parent plus offset pixels.
	 * For example, with size 20 in a 500 px parent the right edge lands at 100 + 20 = 120 px.
	 */
	private Text createControl(Composite composite, Button otherTextControl,
			int size,boolean textArea) {
		Text textControl;
		if (textArea){
			textControl = getWidgetFactory().createText(composite, "",
					SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		}
		else {
			textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
		}
		FormData data;
		if (!textArea)
			data = new FormData();
		else 
			data=new FormData(60,300);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(size, 20);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		if (textArea){
			data.bottom= new FormAttachment(0,60);
		}
		textControl.setLayoutData(data);
		return textControl;
	}

	/**
	 * Used for the completion term. The multi-line variant asks for a 100 px height; the
	 * single-line one takes its natural height.
	 */
	private Text createControl(Composite composite, CCombo otherTextControl,
			boolean multi,int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "",
					SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
			data = new FormData(-1, 100);
		} else {
			textControl = getWidgetFactory().createText(composite, "", SWT.NONE);
			data = new FormData();
		}
		data.left = new FormAttachment(0, 120);
		// With size 10 this yields 10% plus 10 px, which createControls then overrides for the
		// hours field.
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
	 * Same layout as the CCombo overload except that the right edge has no pixel offset.
	 */
	private Text createControl(Composite composite, Text otherTextControl,
			boolean multi,int size) {
		Text textControl = null;
		FormData data = null;
		if (multi) {
			textControl = getWidgetFactory().createText(composite, "",
					SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
			data = new FormData(-1, 100);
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
	 * Puts a unit caption 5 px right of the text field, vertically centered on it.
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
	 * Combos start at x = 120 px like the other inputs. With size 40 in a 500 px parent the right
	 * edge is at 200 + 30 = 230 px, giving a combo 110 px wide.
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
	 * Each label spans from the left border to 5 px before its control and is centered on it
	 * vertically, so labels fill the 120 px column left of the inputs.
	 */
	private CLabel createLabel(Composite composite, String labelName,
			Text textControl) {
		CLabel labelControl = getWidgetFactory().createCLabel(composite,
				labelName);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(Composite composite, String labelName,
			Button buttonControl) {
		CLabel labelControl = getWidgetFactory().createCLabel(composite,
				labelName);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(buttonControl, -5);
		data.top = new FormAttachment(buttonControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	private CLabel createLabel(Composite composite, String labelName,
			CCombo textControl) {
		CLabel labelControl = getWidgetFactory().createCLabel(composite,
				labelName);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(textControl, -5);
		data.top = new FormAttachment(textControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	@Override
	public void refresh() {


		// The removals here and the additions at the end of refresh bracket the loading steps, so
		// writing model values into widgets does not trigger onChange or the radio and joint rules
		// in the middle of loading.
		listener.removeMe(instructions, selectPeriod, attribution,
				concludingTerm, digitalSignature, confirmPassword,
				inhibitTransfer, jointActivity, agreement,always,moreThanOne,never);
		always.removeSelectionListener(selecionaColaboradoresListener);
		moreThanOne.removeSelectionListener(selecionaColaboradoresListener);
		never.removeSelectionListener(selecionaColaboradoresListener);
		jointActivity.removeSelectionListener(jointListener);
		
		agreement.removeListener(SWT.Verify, onlyDigitsWithCommaListener);
		PictogramElement pe = getSelectedPictogramElement();
		// Widgets are loaded only when the selection links to a BpmnTask; otherwise they keep
		// earlier values, but the combos are still repopulated below.
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null && bo instanceof BpmnTask) {
				task = (BpmnTask) bo;
				instructions.setText(task.getInstrucoes());

				concludingTerm.setText(
						TextUtils.getHoursFromValue(task.getPrazoConclusao()));
				BpmnProcess process = WELMERENUiUtil
						.getBpmnProcessObject(getDiagram());
				digitalSignature.setSelection(task.isDigitalSignature());
				// A process-level counter-sign setting overrides the task: the box is shown
				// checked and locked, and only follows the task flag when the process does not
				// require it.
				confirmPassword.setSelection(
						process.isCounterSign() || task.isConfirmarSenha());
				confirmPassword.setEnabled(!process.isCounterSign());
				inhibitTransfer.setSelection(task.isInibeOpcaoTransferir());
				jointActivity.setSelection(task.isAtividadeConjunta());	
				// Called with a null event only to sync the agreement field's enabled state with
				// the check box; the listener never reads the event.
				jointListener.widgetSelected(null);
				// Consensus is shown only for a joint activity with a positive value.
				// DecimalFormat uses the default locale, so 2.5 appears as "2,5" in a locale with
				// a comma decimal separator.
				if (task.getConsenso()>0d && task.isAtividadeConjunta()){
					agreement.setText(DecimalFormat.getInstance().format(task.getConsenso()));
				}
				else {
					agreement.setText("");
				}
				// Values other than 0, 1 or 2 leave the radios as they were.
				switch (task.getSelecionaColaboradores()){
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
					
				}
				attributionConfiguration=task.getManagerAssignmentController();
				// Reapplies the "never" rule, which may force joint activity on and lock it after
				// the flags above were loaded.
				selecionaColaboradoresListener.widgetSelected(null);
				
			}

		}
		populateAttributionCombo();
		populateSelectPeriod();
		jointActivity.addSelectionListener(jointListener);
		listener.addMe(instructions, selectPeriod, attribution,
				concludingTerm, digitalSignature, confirmPassword,
				inhibitTransfer, jointActivity, agreement,always,moreThanOne,never);
		always.addSelectionListener(selecionaColaboradoresListener);
		moreThanOne.addSelectionListener(selecionaColaboradoresListener);
		never.addSelectionListener(selecionaColaboradoresListener);
		agreement.addListener(SWT.Verify,onlyDigitsWithCommaListener);	
	}

	/**
	 * On the first call the combo shows a loading entry and is disabled while a background thread
	 * builds the MechanismFactory. On later calls it only shows the task's current mechanism.
	 */
	public void populateAttributionCombo() {
		if (mf == null) {
			attribution.setItems(
					new String[] { Messages.CARREGANDO_MECANISMOS });
			attribution.select(0);
			attribution.setEnabled(false);
			SWTRunnable run = new SWTRunnable(attribution) {
				public void run() {

					try {
						mf = new MechanismFactory(getDiagram());

						// SWT widgets may only be changed on the UI thread, so the combo update is
						// posted back with asyncExec.
						asyncExec(new Runnable() {
							public void run() {
								attribution.setItems(
										mf.getManagerTypes());
								String mecanismo = mf.getManagerTypeByValue(
										task.getManagerMechanism());
								attribution.setText(mecanismo);
								attribution.setEnabled(true);
							}
						});

					} catch (Exception e) {
						// On failure the combo stays disabled with the loading text, and mf may
						// remain null, so the next refresh tries again.
						showErro(e);
					}

				}
			};
			new Thread(run).start();
		} else {
			String mecanismo = mf.getManagerTypeByValue(
					task.getManagerMechanism());
			attribution.setText(mecanismo);
		}
	}

	/**
	 * Unlike the mechanism list, the period list is fetched again on every refresh; the loading
	 * placeholder appears only while the combo is still empty.
	 */
	public void populateSelectPeriod() {
		if (selectPeriod.getItemCount() <= 0) {
			selectPeriod.setItems(
					new String[] { Messages.CARREGANDO_EXPEDIENTES });
			selectPeriod.select(0);
			selectPeriod.setEnabled(false);
		}

		SWTRunnable run = new SWTRunnable(selectPeriod) {
			public void run() {
				try {
					String[] expedientes = WSFileCacheProvider.getInstance()
							.getListaExpedientes(getDiagram(),
									selectPeriod);
					// A null result is treated as an empty list, leaving only the prompt entry.
					if (expedientes == null) {
						expedientes = new String[] {};
					}

					final List<String> listaExpedientes = new ArrayList<String>();
					// The prompt sits at index 0, which onChange relies on: selection index 0 (or
					// -1) saves an empty period.
					listaExpedientes
							.add(Messages.SELECIONE_UM_EXPEDIENTE);
					listaExpedientes
							.addAll(Arrays.asList(expedientes));

					asyncExec(new Runnable() {
						public void run() {
							selectPeriod.setItems(listaExpedientes
									.toArray(new String[] {}));
							if (task.getExpediente() != null) {
								String expediente = task.getExpediente();

								// An empty stored period is shown as the prompt; a null one leaves
								// the combo text unchanged.
								if (expediente.isEmpty()) {
									expediente = Messages.SELECIONE_UM_EXPEDIENTE;
								}

								selectPeriod.setText(expediente);
							}
							selectPeriod.setEnabled(true);
						}
					});

				} catch (Exception e1) {
					showErro(e1);
				}

			};
		};

		new Thread(run).start();
	}

	/**
	 * Enables the agreement field only while joint activity is checked.
	 */
	private SelectionAdapter jointListener=new SelectionAdapter(){

		@Override
		public void widgetSelected(SelectionEvent e) {
			if (jointActivity.getSelection()) {
				agreement.setEnabled(true);
			}
			else {
				agreement.setEnabled(false);
			}
			
		}
		
	};
	/**
	 * Rebuilds the full set of task values from the widgets on every change and applies them in
	 * one transaction. Each key is an EMF feature ID, paired with the new value and the task's
	 * current value.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(
								getSelectedPictogramElement());
				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;

					final ChangeMap map = new ChangeMap(task);

					map.put(35,
							instructions.getText(), task.getInstrucoes());
					
					if (selectPeriod.getSelectionIndex() > 0) {
						map.put(36,
								selectPeriod.getText(), task.getExpediente());

					} else {
						map.put(36, "",
								task.getExpediente());
					}

					// This entry may be overwritten under the same key by the mechanism branch
					// below, so the controller from that branch is the one written.
					map.put(28, attributionConfiguration,
							task.getManagerAssignmentController());
					
					// Maps the radios to 0, 1 or 2. If none is selected, 0 is used.
					map.put(42, 
							always.getSelection()?0:moreThanOne.getSelection()?1:never.getSelection()?2:0, task.getSelecionaColaboradores());
					
					map.put(38, 
							confirmPassword.getSelection(), task.isConfirmarSenha());
					map.put(60, 
							digitalSignature.getSelection(), task.isDigitalSignature());
					map.put(39, 
							inhibitTransfer.getSelection(), task.isInibeOpcaoTransferir());
					map.put(40, 
							jointActivity.getSelection(), task.isAtividadeConjunta());
					// An empty agreement field saves 0; otherwise the text is parsed as an
					// integer.
					map.put(41, 
							agreement.getText().isEmpty()?0:TextUtils.getIntValue(agreement.getText()), task.getConsenso());
					
					if (attribution.getSelectionIndex()>0) {
						String value = mf.getManagerValueByType(
								attribution.getItem(attribution.getSelectionIndex()));
	
						if (value == null) {
							value = "";
						}
						
						MechanismUtil mu=new MechanismUtil();
						// Choosing a custom mechanism that differs from the stored one starts a
						// fresh custom controller for it instead of reusing the previous
						// configuration.
						if (mu.isCustomMechanism(value) && !value.equals(task.getManagerMechanism())){
							attributionConfiguration=new AssignmentControllerCustom(value);
							map.put(28, attributionConfiguration,
									task.getManagerMechanism());
							
						}
						map.put(27, value,
								task.getManagerMechanism());
					}
					else {
						map.put(27, "",
								task.getManagerMechanism());
						attributionConfiguration=null;
						map.put(28, attributionConfiguration,
								task.getManagerAssignmentController());
					}


				
					// An empty completion term saves 0; otherwise the hours text is converted to a
					// double.
					if (concludingTerm.getText().isEmpty()) {
						map.put(37, 0d,
								task.getPrazoConclusao());
					} else {
						map.put(37,
								TextUtils.getDoubleFromHours(concludingTerm.getText()),
								task.getPrazoConclusao());
					}
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor
								.getEditingDomain();
						
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								// Each entry is written to the task by feature ID with eSet. The
								// radio rule is then re-run and the diagram refreshed, so changes
								// to the widgets and the drawing follow the stored values.
								Iterator<Integer> it = map.keySet().iterator();
								while (it.hasNext()) {
									Integer key = it.next();
									Object value = map.get(key);
									
									((BaseElementImpl)task).eSet(key, value);
								}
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
	 * Enforces the "never" rule: selecting it forces joint activity on and disables that box,
	 * while the other choices re-enable it without changing its state. The rule then passes on to
	 * the agreement field.
	 */
	private SelectionAdapter selecionaColaboradoresListener = new SelectionAdapter(){

		@Override
		public void widgetSelected(SelectionEvent e) {
			if (never.getSelection()) {
				jointActivity.setSelection(true);
				jointActivity.setEnabled(false);
			}
			else {
				jointActivity.setEnabled(true);
			}	
			jointListener.widgetSelected(null);
			
		}
		
	};

	/**
	 * Opens the mechanism editor on the pending controller. A null result leaves everything as it
	 * was. A non-null result becomes the pending controller and is written to the model by calling
	 * onChange directly, since closing the dialog fires no widget event.
	 */
	private void editMechanism(String mec) {
		AssignmentController result=null;
		MechanismUtil mu=new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		

		result = mu.editMechanism(mec,attributionConfiguration);

		if (result!=null){
			attributionConfiguration=result;
			listener.onChange(null);
			
		}
	}

	

}
