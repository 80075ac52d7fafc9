/*
 * Builds a tabbed property section for the BPMN task or subprocess behind the selected Graphiti
 * pictogram element. The section lets the user pick a manager assignment mechanism, configure it
 * through a link, toggle notification and choose a colleague selection rule. createControls lays
 * the widgets out once. refresh copies the selected business object into those widgets while the
 * change listener is detached. The listener then writes widget state back as values keyed by
 * feature ID, inside a transactional model change. The mechanism factory mf and the controller
 * managerController are shared by refresh, the listener and the link handler. Until refresh has
 * built mf, the combo stays empty, the mechanism value is not written and the link does nothing.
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
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Extending Graphiti's property section supplies getSelectedPictogramElement, getDiagram and
 * getDiagramTypeProvider, which every method below relies on.
 */
public class PropertyBpmnServiceExecutorSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Rebuilt from the current diagram on each refresh; if construction throws, the error is shown
	 * and the previous value, possibly null, stays.
	 */
	protected MechanismFactory mf;
	/**
	 * Working copy of the assignment controller: loaded from the model in refresh, replaced by the
	 * link's editor, and passed with the model's own controller when the listener writes back.
	 */
	protected AssignmentController managerController;

	protected Combo managerTypeCombo;
	protected Label managerTypeLabel;
	protected Hyperlink hyperlink;
	protected Button authNotify;
	protected Label authNotifyLabel;

	protected Button always;
	protected Button moreThanOne;
	protected Label colleagueLabel;

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);
		FormData data = new FormData();

		// metodo de atribuição - manager atribution
		managerTypeCombo = new Combo(composite, SWT.NONE);
		// The combo is a fixed 300 by 20 pixels and sits 120 pixels from the left edge; each
		// caption ends 5 pixels before its control, so that 120-pixel column holds the captions.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(composite, 4);
		managerTypeCombo.setLayoutData(data);
		// getAssignmentLabel reads the selection at the moment the controls are built, so the
		// caption is fixed then and refresh never changes it.
		managerTypeLabel = factory.createLabel(composite, getAssignmentLabel());

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(managerTypeCombo, -5);
		// Centres the caption vertically on the combo.
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);

		// Activating the link opens the mechanism editor for whatever entry the combo currently
		// shows.
		hyperlink = factory.createHyperlink(composite, Messages.CONFIGURAR, 4);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(managerTypeCombo, 20);
		data.top = new FormAttachment(composite, 4);
		hyperlink.setLayoutData(data);

		// notify
		data = new FormData();
		// Places the check box just after the combo's caption, one row below the combo.
		data.left = new FormAttachment(managerTypeLabel, 0);
		data.top = new FormAttachment(managerTypeCombo, 5);
		// The box has empty text; its caption is the separate label created to its left.
		authNotify = factory.createButton(composite, "", SWT.CHECK);
		authNotify.setLayoutData(data);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(authNotify, -5);
		data.top = new FormAttachment(authNotify, 0, SWT.CENTER);
		authNotifyLabel = factory.createLabel(composite, Messages.NOTIFICAR_RESP);
		authNotifyLabel.setLayoutData(data);

		// colleague selection rule
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(authNotify, 5);
		// Both radio buttons share one composite, so SWT keeps at most one selected on user
		// clicks; refresh still sets both explicitly.
		always = factory.createButton(composite, Messages.SEMPRE, SWT.RADIO);
		always.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(always, 5);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		moreThanOne = factory.createButton(composite, Messages.PropertyUserTaskSection_ColleagueMoreThanOne, SWT.RADIO);
		moreThanOne.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(always, -5);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		colleagueLabel = factory.createLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule);
		colleagueLabel.setLayoutData(data);

		// register the controls with the change listener
		listener.addMe(new Control[] { managerTypeCombo, hyperlink, always, moreThanOne });

	}

	/**
	 * Detaching the listener keeps the setText and setSelection calls below from firing
	 * write-backs into the model; the re-attach at the end also includes the notify check box.
	 */
	@Override
	public void refresh() {
		// detach the listener while the controls are being filled
		listener.removeMe(
				new Control[] { managerTypeCombo, hyperlink, always, moreThanOne });

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				String managerMechanism = null;
				// The runnable is wrapped in a Thread, but run() is called rather than start(), so
				// it executes on the calling thread and mf is assigned before the code below reads
				// it.
				new Thread(new SWTRunnable(managerTypeCombo) {
					@Override
					public void run() {
						try {
							mf = new MechanismFactory(getDiagram());
						} catch (final Exception e) {
							showErro(e);
						}
					}
				}).run();

				if (bo instanceof BpmnTask) {
					BpmnTask task = (BpmnTask) bo;

					// The stored mechanism is taken only when a factory exists; otherwise
					// managerMechanism stays null.
					if (((BpmnTask) bo).getManagerMechanism() != null && mf != null) {
						managerMechanism = task.getManagerMechanism();
					}

					managerController = task.getManagerAssignmentController();

					// Mail tasks hide the notify box, and the listener then writes true for that
					// feature instead of reading the hidden box.
					if (task.getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
						authNotify.setVisible(false);
						authNotifyLabel.setVisible(false);
					} else {
						authNotify.setVisible(true);
						authNotifyLabel.setVisible(true);
						authNotify.setSelection(task.isNotify());
					}

					// A stored 0 selects always and a 1 selects moreThanOne; any other value
					// leaves both radio buttons as they were.
					switch (task.getSelecionaColaboradores()) {
						case 0:
							always.setSelection(true);
							moreThanOne.setSelection(false);
							break;
						case 1:
							moreThanOne.setSelection(true);
							always.setSelection(false);
							break;
						default:
							break;
					}
				}else if(bo instanceof BpmnSubProcess) {
					BpmnSubProcess subProcess = (BpmnSubProcess) bo;

					if (((BpmnSubProcess) bo).getManagerMechanism() != null && mf != null) {
						managerMechanism = subProcess.getManagerMechanism();
					}

					managerController = subProcess.getManagerAssignmentController();
				}
				

				// The combo is populated first, then the stored mechanism value is mapped to its
				// display text.
				populateManagerTypeCombo();
				// Maps the stored value back to its display text; when nothing was read, for
				// example with no factory at load time, null is passed.
				if (mf != null) {
					managerTypeCombo.setText(mf.getManagerTypeByValue(managerMechanism));
				}

			}
		}
		// re-attach the listener
		listener.addMe(new Control[] { managerTypeCombo, hyperlink, authNotify, always, moreThanOne });

	}

	/**
	 * Looks the selection up again on every change, so values go to the object currently shown. A
	 * ChangeMap is built from feature IDs to new values. The three-argument put also passes the
	 * model's current value, while the two-argument put passes only the new one.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
					
					BaseElementImpl element = (BaseElementImpl) bo;
					ChangeMap map = new ChangeMap(element);
					if(bo instanceof BpmnTask) {
						BpmnTask task = (BpmnTask) bo;
						// managertController
						map.put(Integer.valueOf(28), managerController, task.getManagerAssignmentController());

						// managerMechanism
						if (mf != null) {
							// The combo shows display text; getManagerValueByType turns it back
							// into the stored value, and a null result is stored as an empty
							// string.
							String value = mf.getManagerValueByType(managerTypeCombo.getText());
							if (value == null) {
								value = "";
							}
							map.put(Integer.valueOf(27), value, task.getManagerMechanism());
						}

						// notify
						if (authNotify.getVisible()) {
							map.put(Integer.valueOf(30), Boolean.valueOf(authNotify.getSelection()));
						} else {
							// With the box hidden, as for a mail task, true is written regardless
							// of its selection.
							map.put(Integer.valueOf(30), Boolean.valueOf(true));
						}
						
						// selecionaColegaColaborador
						map.put(Integer.valueOf(42), Integer.valueOf(always.getSelection() ? 0 : (moreThanOne.getSelection() ? 1 : 0)), Integer.valueOf(task.getSelecionaColaboradores()));
						
					}else if(bo instanceof BpmnSubProcess) {
						BpmnSubProcess subProcess = (BpmnSubProcess) bo;
						// managertController
						map.put(Integer.valueOf(29), managerController, subProcess.getManagerAssignmentController());

						// managerMechanism
						if (mf != null) {
							String value = mf.getManagerValueByType(managerTypeCombo.getText());
							if (value == null) {
								value = "";
							}
							map.put(Integer.valueOf(28), value, subProcess.getManagerMechanism());
						}
					}
					// A model change is opened only when the map is non-empty. It runs through the
					// editor's transactional editing domain under the label "Model Update".
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// set the values
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									// eSet with an int is EMF's reflective setter by feature ID,
									// which is why the element is held as BaseElementImpl.
									element.eSet(key, value);
									PictogramElement selectedPictogramElement = getSelectedPictogramElement();
									// The selection is cast to a container shape, whose graphics
									// algorithm supplies the size used to redraw symbols.
									ContainerShapeImpl container = (ContainerShapeImpl) selectedPictogramElement;
									// Writing key 30 on a subprocess recreates its symbols at the
									// shape's current width and height. Writing key 29 on a task
									// recreates the loop symbol at the current width and the
									// assistant's minimum height.
									if(key.intValue() == 30 && bo instanceof BpmnSubProcess) {
										AddBpmnSubProcessFeature.createSubprocessSymbols(Graphiti.getGaService(), container, container.getGraphicsAlgorithm().getWidth(), container.getGraphicsAlgorithm().getHeight(), (BpmnSubProcess) bo);
									}else if(key.intValue() == 29 && bo instanceof BpmnTask) {
										RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
										AddBpmnTaskFeature.createTaskLoopSymbol(Graphiti.getGaService(), container, container.getGraphicsAlgorithm().getWidth(), assistant.getMinimunHeight(), (BpmnTask) bo);
									}
								}
								// The diagram is refreshed once, after all keys are set, inside
								// the same model change.
								getDiagramTypeProvider().getDiagramBehavior().refresh();

							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}

	};

	/**
	 * Converts the combo's display text to the stored mechanism value and opens the editor on it
	 * with the current controller. A result is kept only when the editor returns one, and the
	 * listener is then notified through focusLost with a null event.
	 */
	private void editMechanismFromManager() {
		if (mf == null) {
			return;
		}
		String mec = managerTypeCombo.getText();
		mec = mf.getManagerValueByType(mec);
		AssignmentController result = editMechanism(mec, managerController);
		if (result != null) {
			managerController = result;
			listener.focusLost(null);
		}
	}

	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		AssignmentController result = null;
		// The editor dialog is parented on the active shell of the current display;
		// Display.getCurrent is non-null only on the UI thread, where the link handler runs.
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		return result;
	}

	/**
	 * This will populate the Mechanism Type combo and initiate the contents of
	 * values already selected (start)
	 *
	 */
	public void populateManagerTypeCombo() {
		// Items are filled only while the combo is empty, so later refreshes keep the first list;
		// the start entry shown here is overwritten by refresh with the stored type.
		if (managerTypeCombo.getItemCount() == 0 && mf != null) {
			managerTypeCombo.setItems(mf.getManagerTypes());
			managerTypeCombo.setText(mf.getStartString());
		}
	}

	/**
	 * O Tipo de tarefa. -1 indica que não é uma BpmnTask
	 *
	 * @return o tipo da tarefa selecionada, ou -1
	 */
	public int getTaskType() {
		// Returns -1 when nothing is selected or the selection is a subprocess or any other
		// non-task object.
		BpmnTask task = getBpmnTask();
		if (task != null) {
			return task.getType();
		}
		return -1;
	}
	
	/**
	 * Returns the bpmnTask for context bo
	 */
	private BpmnTask getBpmnTask() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
			if (bo instanceof BpmnTask) {
				return (BpmnTask) bo;
			}
		}
		return null;
		
	}

	private String getAssignmentLabel() {
		PictogramElement pe = getSelectedPictogramElement();
		String label = Messages.PropertyBpmnTaskSection_Assignment;
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
			// Only a BpmnProcess selection switches the caption to GESTOR; tasks and subprocesses
			// keep the assignment caption.
			if (bo instanceof BpmnProcess) {
				label = Messages.GESTOR;
			}
		}
		return label;
	}

	/**
	 * Places the button 120 pixels from the left when no previous button is given, otherwise 5
	 * pixels right of it. Its top sits 4 pixels from the composite's top without a text control,
	 * otherwise 4 pixels below that control.
	 */
	private Button createButton(final Composite composite, final Text otherTextControl, final Button otherButton, final String label, final int type) {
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
}
