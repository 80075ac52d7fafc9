/*
 * Shows and edits the manager assignment settings of the BPMN task or subprocess selected in a
 * Graphiti diagram, inside a tabbed property section. createControls lays out a manager-type
 * combo, a configure link, a notify checkbox and two colleague-rule radios, and attaches one
 * shared listener to them. refresh detaches that listener, builds the mechanism factory from the
 * diagram, copies the selected element's values into the widgets and reattaches it. When the user
 * changes a widget, the listener gathers the widget values into a ChangeMap keyed by number,
 * applies it through the diagram editor's editing domain and refreshes the diagram.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.RoundedRectangleSizeAssistant;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnTaskFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnDefaultSection extends GFPropertySection implements ITabbedPropertyConstants {
	
	/**
	 * Converts between the type names shown in the combo and stored mechanism values. It is
	 * rebuilt on each refresh; if construction throws, the error is shown and the previous value
	 * stays, null on a first failure, and every use checks for null first.
	 */
	protected MechanismFactory mf;
	
	/**
	 * Working controller, loaded from the selected element in refresh and replaced by the
	 * configure dialog's result; onChange passes it as the new controller value.
	 */
	protected AssignmentController managerController;
	
	protected  Combo managerTypeCombo;
	
	protected CLabel managerTypeLabel;

	protected Hyperlink hyperlink;
	
	protected Button authNotify;
	
	protected CLabel authNotifyLabel;
	
	/**
	 * Colleague-rule radios: always corresponds to stored value 0 and moreThanOne to 1.
	 */
	protected Button always;
	
	protected Button moreThanOne;
	
	protected CLabel colleagueLabel;

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = this.getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;
		
		managerTypeCombo = new Combo(composite, SWT.NONE);
		// Fixed 300x20 combo starting 120 pixels from the left; the labels fill the space to its
		// left and later rows use the same 120 column.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(composite, 4);
		managerTypeCombo.setLayoutData(data);
		
		// Label text is picked from the selection when the controls are created, so refresh does
		// not change it.
		managerTypeLabel = factory.createCLabel(composite, getAssignmentLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label ends HSPACE left of the combo and is vertically centred on it; the other label
		// rows repeat this pattern.
		data.right = new FormAttachment(managerTypeCombo, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);
		
		hyperlink = factory.createHyperlink(composite, Messages.CONFIGURAR, SWT.SINGLE);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(managerTypeCombo, 20);
		data.top = new FormAttachment(composite, 4);
		hyperlink.setLayoutData(data);
		
		
		data = new FormData();
		// Left edge follows the manager label's right edge, so the checkbox lines up under the
		// combo.
		data.left = new FormAttachment(managerTypeLabel, 0);
		data.top = new FormAttachment(managerTypeCombo, 5);
		authNotify = factory.createButton(composite, "", SWT.CHECK);
		authNotify.setLayoutData(data);
		
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(authNotify, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(authNotify, 0, SWT.CENTER);
		authNotifyLabel = factory.createCLabel(composite, Messages.NOTIFICAR_RESP);
		authNotifyLabel.setLayoutData(data);
		
		//Radios de colaboradores
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(authNotify, 5);
		always = factory.createButton(composite, Messages.SEMPRE, SWT.RADIO);
		always.setLayoutData(data);
		
		data = new FormData();
		data.left = new FormAttachment(always, 5);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		moreThanOne = factory.createButton(composite, Messages.PropertyUserTaskSection_ColleagueMoreThanOne, SWT.RADIO);
		moreThanOne.setLayoutData(data);		
		
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(always, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		colleagueLabel = factory.createCLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule);
		colleagueLabel.setLayoutData(data);
		
		// refresh later removes and re-adds these registrations, and its re-add also includes
		// authNotify.
		listener.addMe(managerTypeCombo, hyperlink, always, moreThanOne);
	}

	@Override
	public void refresh() {
		// Detached first so the setText and setSelection calls below do not fire onChange and
		// write the loaded values straight back to the model.
		listener.removeMe(managerTypeCombo, hyperlink, always, moreThanOne);
		PictogramElement pe = this.getSelectedPictogramElement();
		if(pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if(bo != null) {
				String managerMechanism = null;
				
				// Calling run() on the Thread runs the runnable synchronously on the current
				// thread, so mf is set, or the error shown, before the checks below.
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
				
				if(bo instanceof BpmnTask) {
					BpmnTask task = (BpmnTask) bo;
					// The stored mechanism is taken only when a factory exists, because it is used
					// only to look up the combo text through mf.
					if(task.getManagerMechanism() != null) {						
						if(mf != null) 
							managerMechanism = task.getManagerMechanism();	
					}
					this.managerController = task.getManagerAssignmentController();		
					
					// Mail tasks hide the checkbox and its label; onChange then stores true for
					// notify instead of reading the hidden checkbox.
					if(task.getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
						authNotify.setVisible(false);
						authNotifyLabel.setVisible(false);
					} else {
						authNotify.setVisible(true);
						authNotifyLabel.setVisible(true);
						authNotify.setSelection(task.isNotify());
					}									
					
					// Value 0 selects always and 1 selects moreThanOne; any other value leaves
					// both radios as they were.
					switch (task.getSelecionaColaboradores()) {
						case 0:					
							always.setSelection(true);
							moreThanOne.setSelection(false);
							break;
						case 1:
							moreThanOne.setSelection(true);	
							always.setSelection(false);
						default:
							break;					
					}
				} else if(bo instanceof BpmnSubProcess) {
					BpmnSubProcess subProcess = (BpmnSubProcess) bo;
					if(subProcess.getManagerMechanism() != null) {						
						if(mf != null) 
							managerMechanism = subProcess.getManagerMechanism();
						
					}

					this.managerController = subProcess.getManagerAssignmentController();
				}
				
				// Items are filled only while the combo is empty, so the list from the first
				// factory is kept; the text is then overwritten with the element's current type.
				populateManagerTypeCombo();
				if(mf != null)
					managerTypeCombo.setText(mf.getManagerTypeByValue(managerMechanism));

			}
		}
		listener.addMe(managerTypeCombo, hyperlink, authNotify, always, moreThanOne);
	}
	
	/**
	 * Shared handler for the section's widgets; it reads values from the widgets and fields, not
	 * from the event, so it can also be invoked without one.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if(pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if(bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
					BaseElementImpl element = (BaseElementImpl) bo;
					// Each three-argument put receives the edited value together with the model's
					// current value.
					final ChangeMap map = new ChangeMap(element);
					if(bo instanceof BpmnTask) {	
						BpmnTask task = (BpmnTask) bo;
						// Task and subprocess use different keys for the same settings: a task
						// stores its controller under 28 and mechanism under 27, a subprocess its
						// controller under 29 and mechanism under 28.
						map.put(28, managerController, task.getManagerAssignmentController());	
						if(mf != null) {
							String value = mf.getManagerValueByType(managerTypeCombo.getText());
							// É usado mecanismo "none"
							if (value == null) {
								value = "";
							}
							map.put(27, value, task.getManagerMechanism());
						}						
						
						if(authNotify.getVisible())
							map.put(30, authNotify.getSelection());
						else
							map.put(30, true);
						
					// Example: always selected gives 0; only moreThanOne selected gives 1; neither
					// selected falls back to 0.
					map.put(42, always.getSelection() ? 0 : moreThanOne.getSelection() ? 1 : 0, task.getSelecionaColaboradores());
						
					} else if(bo instanceof BpmnSubProcess) {
						BpmnSubProcess subProcess = (BpmnSubProcess) bo;
						map.put(29, managerController, subProcess.getManagerAssignmentController());
						if(mf != null) {
							String value = mf.getManagerValueByType(managerTypeCombo.getText());
							// É usado mecanismo "none"
							if (value == null) {
								value = "";
							}
							map.put(28, value, subProcess.getManagerMechanism());
						}
					}
					// Nothing is written unless the map holds at least one entry.
					if(!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// All entries are applied in one runnable handed to runModelChange with
						// the editor's transactional editing domain, so they form a single change
						// named Model Update.
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									// Each value is set on the element through eSet by its integer
									// key.
									element.eSet(key, value);
									PictogramElement selectedPictogramElement = getSelectedPictogramElement();
									ContainerShapeImpl container = (ContainerShapeImpl) selectedPictogramElement;
									// For these key and element-type pairs the shape's decoration
									// symbols are rebuilt from the container's current size; the
									// task loop symbol uses the assistant's minimum height.
									if(key == 30 && bo instanceof BpmnSubProcess) {
										AddBpmnSubProcessFeature.createSubprocessSymbols(Graphiti.getGaService(), container,
												container.getGraphicsAlgorithm().getWidth(), container.getGraphicsAlgorithm().getHeight(), (BpmnSubProcess) bo);
									} else if(key == 29 && bo instanceof BpmnTask) {
										RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
										AddBpmnTaskFeature.createTaskLoopSymbol(Graphiti.getGaService(), container,
												container.getGraphicsAlgorithm().getWidth(), assistant.getMinimunHeight(), (BpmnTask) bo);
									}
								}
								//refresh do diagrama
								getDiagramTypeProvider().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");		
					}
				}
			}
		}		
	};
	
	/**
	 * Converts the combo's type name to a mechanism value, opens the mechanism editor on the
	 * current controller and keeps a non-null result; it does nothing without a factory.
	 */
	private void editMechanismFromManager() {
		String mec = managerTypeCombo.getText();
		if(mf == null)
			return;
		mec = mf.getManagerValueByType(mec);
		AssignmentController result = editMechanism(mec, managerController);
		if(result != null) {
			managerController = result;
			// Calls the shared listener with no event so the new controller goes through the same
			// save path as widget edits.
			listener.focusLost(null);
		}
	}
	
	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		AssignmentController result = null;
		// Display.getCurrent() only returns a display on the UI thread, so this must run there to
		// get the dialog's parent shell.
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		
		return result;
	}
	
	public void populateManagerTypeCombo() {
		// Fills items only once, and only when a factory exists, starting with the factory's start
		// string as text.
		if(managerTypeCombo.getItemCount() == 0 && mf != null) {	
			managerTypeCombo.setItems(mf.getManagerTypes());
			managerTypeCombo.setText(mf.getStartString());	
		}
	}
	
	/**
	 * Returns the selected task's type, or -1 when the selection is empty or not a task.
	 */
	public int getTaskType() {
		BpmnTask task = getBpmnTask();
		if(task != null) {
			return task.getType();
		}
		return -1;
	}
	
	/**
	 * Returns null both when nothing is selected and when the linked object is not a BpmnTask.
	 */
	private BpmnTask getBpmnTask() {
		PictogramElement pe = this.getSelectedPictogramElement();
		if(pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(this.getSelectedPictogramElement());
			if(bo instanceof BpmnTask) {
				return (BpmnTask) bo;
			}
		}
		return null;
	}
	
	/**
	 * A BpmnProcess selection gets the GESTOR label; every other selection, or none, keeps the
	 * task assignment label.
	 */
	private String getAssignmentLabel() {
		PictogramElement pe = this.getSelectedPictogramElement();
		String label = Messages.PropertyBpmnTaskSection_Assignment;
		if(pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(this.getSelectedPictogramElement());
			if(bo instanceof BpmnProcess) {
				label = Messages.GESTOR;
			}
		}
		return label;
	}
	
	/**
	 * Places the new button 120 pixels from the left, or HSPACE right of otherButton, and VSPACE
	 * below the top or below otherTextControl.
	 */
	private Button createButton(Composite composite, Text otherTextControl, Button otherButton, String label, int type) {
		Button checkControl = null;
		FormData data = null;
		checkControl = getWidgetFactory().createButton(composite, label, type);
		data = new FormData();
		if (otherButton == null) {
			data.left = new FormAttachment(0, 120);
		} else {
			data.left = new FormAttachment(otherButton, HSPACE);
		}
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, VSPACE);
		} else {
			data.top = new FormAttachment(otherTextControl, VSPACE);
		}
		checkControl.setLayoutData(data);
		return checkControl;
	}
	

}
