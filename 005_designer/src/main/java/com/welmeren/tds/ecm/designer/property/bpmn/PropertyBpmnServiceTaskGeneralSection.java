/*
 * Builds and drives a tabbed property section for the task or subprocess selected in a Graphiti
 * diagram, covering the execution mode, the manager mechanism and its assignment controller, the
 * colleague rule, the notify flag, the retry attempts and the success message. createControls lays
 * the widgets out once and refresh copies the selected business object into them. While refresh
 * runs, the shared listener is detached, so loading values does not write them back. When the user
 * edits a widget, the listener's onChange collects the new values in a ChangeMap keyed by model
 * feature IDs and applies them in one transactional model change. The mechanism factory mf and
 * managerController are shared between refresh, the listener and the mechanism editor link.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Two panels share one slot below the execution-mode row: the after panel holds attempts and
 * message, and the immediate panel holds the mechanism, colleague rule and notify widgets.
 */
public class PropertyBpmnServiceTaskGeneralSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Radio pair for the execution mode; the after button starts selected, and the selected button
	 * decides which panel changeVisibleFields shows.
	 */
	protected Button after;
	protected Button immediate;
	protected CLabel executionLabel;
	/**
	 * Rebuilt on every refresh and null until a build succeeds; every mechanism lookup and edit
	 * checks it first.
	 */
	protected MechanismFactory mf;
	/**
	 * Controller under edit: loaded from the model in refresh, replaced by the mechanism editor
	 * and written back by onChange.
	 */
	protected AssignmentController managerController;
	protected Combo executorMechanismCombo;
	protected CLabel executorMechanismLabel;
	protected Hyperlink configureHyperlink;
	protected Button authNotify;
	protected CLabel authNotifyLabel;
	protected Button always;
	protected Button moreThanOne;
	protected CLabel colleagueLabel;
	protected CLabel attemptsLabel;
	protected Spinner attemptsSpinner;
	protected CLabel sucessfullMessageLabel;
	protected Text sucessfullMessageText;

	/**
	 * Kept so changeVisibleFields can re-lay out the whole section after switching panels.
	 */
	protected Composite parentComposite;
	protected Composite composite;
	protected Composite mechanismComposite;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		parentComposite = parent;
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite principal = factory.createFlatFormComposite(parent);

		composite = factory.createFlatFormComposite(principal);

		FormData executionTypeFormData = new FormData();
		// Pulls the execution-mode row up 4 pixels, and the panels below attach to it with the
		// same -4 offset.
		executionTypeFormData.top = new FormAttachment(0, -4);
		Composite compositeExecutionType = factory.createFlatFormComposite(principal);
		compositeExecutionType.setLayoutData(executionTypeFormData);

		// Set up the form data for the composite -> mechanism first
		FormData data = new FormData();
		// first set up the left and the right sides
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(compositeExecutionType, -4);
		composite.setLayoutData(data);

		// mechanismComposite reuses composite's FormData, so both panels sit at the same place;
		// changeVisibleFields keeps only one of them visible.
		mechanismComposite = factory.createFlatFormComposite(principal);
		mechanismComposite.setLayoutData(data);

		// after
		data = new FormData();
		// Input widgets start 113 pixels from the left edge; each label spans from -5 to 5 pixels
		// left of its input, for example 108 pixels next to a widget at 113.
		data.left = new FormAttachment(0, 113);
		data.top = new FormAttachment(compositeExecutionType, 4);
		after = factory.createButton(compositeExecutionType, Messages.PropertyBpmnServiceTaskGeneralSection_After,
				SWT.RADIO);
		after.setLayoutData(data);
		after.setToolTipText(Messages.PropertyBpmnServiceTaskGeneralSection_AfterToolTip);
		after.setSelection(true);

		data = new FormData();
		data.left = new FormAttachment(after, 5);
		data.top = new FormAttachment(after, 0, SWT.CENTER);
		immediate = factory.createButton(compositeExecutionType,
				Messages.PropertyBpmnServiceTaskGeneralSection_Immediate, SWT.RADIO);
		immediate.setToolTipText(Messages.PropertyBpmnServiceTaskGeneralSection_ImmediateToolTip);
		immediate.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, -5);
		data.right = new FormAttachment(after, -5);
		data.top = new FormAttachment(after, 0, SWT.CENTER);
		executionLabel = factory.createCLabel(compositeExecutionType,
				Messages.PropertyBpmnServiceTaskGeneralSection_Execution);
		executionLabel.setLayoutData(data);

		// Now the setup for the mechanism settings
		executorMechanismCombo = new Combo(mechanismComposite, SWT.NONE);
		data = new FormData();
		data.left = new FormAttachment(0, 113);
		// The combo is the first row of the immediate panel, so it takes the top position that the
		// attempts spinner takes in the after panel.
		data.top = new FormAttachment(compositeExecutionType, 0);
		executorMechanismCombo.setLayoutData(data);

		// The label text is chosen once, from whatever is selected when the controls are built,
		// and is not changed by later refreshes.
		executorMechanismLabel = factory.createCLabel(mechanismComposite, getAssignmentLabel());
		data = new FormData();
		data.left = new FormAttachment(0, -5);
		data.right = new FormAttachment(executorMechanismCombo, -5);
		data.top = new FormAttachment(executorMechanismCombo, 0, SWT.CENTER);
		executorMechanismLabel.setLayoutData(data);

		configureHyperlink = factory.createHyperlink(mechanismComposite, Messages.CONFIGURAR, SWT.SINGLE);
		configureHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				// Opens the mechanism editor for the mechanism chosen in the combo.
				editMechanismFromManager();
			}
		});

		data = new FormData();
		data.left = new FormAttachment(executorMechanismCombo, 5);
		data.top = new FormAttachment(executorMechanismCombo, 0, SWT.CENTER);
		configureHyperlink.setLayoutData(data);

		// Colleague rule
		data = new FormData();
		data.left = new FormAttachment(0, 113);
		// The colleague rule row sits 12 pixels under the combo; the notify check box shares this
		// row, right of the second radio.
		data.top = new FormAttachment(executorMechanismCombo, 12);
		always = factory.createButton(mechanismComposite, Messages.SEMPRE, SWT.RADIO);
		always.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(always, 5);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		moreThanOne = factory.createButton(mechanismComposite, Messages.PropertyUserTaskSection_ColleagueMoreThanOne, SWT.RADIO);
		moreThanOne.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, -5);
		data.right = new FormAttachment(always, -5);
		data.top = new FormAttachment(always, 0, SWT.CENTER);
		colleagueLabel = factory.createCLabel(mechanismComposite, Messages.PropertyUserTaskSection_ColleagueRule);
		colleagueLabel.setLayoutData(data);

		//Notify
		data = new FormData();
		data.left = new FormAttachment(moreThanOne, 20);
		data.top = new FormAttachment(moreThanOne, 0, SWT.CENTER);
		authNotify = factory.createButton(mechanismComposite, "", SWT.CHECK);
		authNotify.setLayoutData(data);
		authNotify.setText(Messages.NOTIFICA_RESPONSAVEL);

		// Attempts
		data = new FormData();
		data.left = new FormAttachment(0, 113);
		// Attached like the combo, so the first rows of both panels line up.
		data.top = new FormAttachment(compositeExecutionType, 0);
		// The allowed range is 1 to 20 attempts, starting at 1, with Page Up/Down moving 5.
		attemptsSpinner = new Spinner(composite, SWT.BORDER);
		attemptsSpinner.setMinimum(1);
		attemptsSpinner.setMaximum(20);
		attemptsSpinner.setSelection(1);
		attemptsSpinner.setIncrement(1);
		attemptsSpinner.setPageIncrement(5);
		attemptsSpinner.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, -5);
		data.right = new FormAttachment(attemptsSpinner, -5);
		data.top = new FormAttachment(attemptsSpinner, 0, SWT.CENTER);
		attemptsLabel = factory.createCLabel(composite, Messages.ATTEMPTS);
		attemptsLabel.setLayoutData(data);

		//Sucessfull message
		data = new FormData();
		// A fixed width of 300 keeps the message field from shrinking to its initial text.
		data.width = 300;
		data.left = new FormAttachment(0, 113);
		data.top = new FormAttachment(attemptsSpinner, 4);
		sucessfullMessageText = new Text(composite, SWT.BORDER);
		sucessfullMessageText.setText(Messages.SERVICE_SUCCESS_MESSAGE);
		sucessfullMessageText.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, -5);
		data.right = new FormAttachment(sucessfullMessageText, -5);
		data.top = new FormAttachment(sucessfullMessageText, 0, SWT.CENTER);
		sucessfullMessageLabel = factory.createCLabel(composite, Messages.MENSAGEM);
		sucessfullMessageLabel.setLayoutData(data);

		// authNotify is not in this first registration; it joins the listener at the end of each
		// refresh.
		listener.addMe(new Control[] { sucessfullMessageText, attemptsSpinner, after, immediate, executorMechanismCombo,
				configureHyperlink, always, moreThanOne });
	}

	@Override
	public void refresh() {

		listener.removeMe(new Control[] { sucessfullMessageText, attemptsSpinner, after, immediate, executorMechanismCombo,
				configureHyperlink, authNotify, always, moreThanOne });

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				String managerMechanism = null;
				// run is called directly, so the factory is built synchronously before the combo
				// is used; on failure the error is shown and mf keeps its previous value, which
				// may be null.
				SWTRunnable populateThread = new SWTRunnable(executorMechanismCombo) {
					@Override
					public void run() {
						try {
							mf = new MechanismFactory(getDiagram());
						} catch (Exception e) {
							showErro(e);
						}
					}
				};
				populateThread.run();

				if (bo instanceof BpmnTask) {
					BpmnTask task = (BpmnTask) bo;

					// Stored codes: 0 means immediate and 1 means after; any other value leaves
					// the radios as they were.
					if (task.getExecutionType() != null) {
						switch (task.getExecutionType()) {
						case 0: {
							immediate.setSelection(true);
							after.setSelection(false);
							break;
						}
						case 1: {
							immediate.setSelection(false);
							after.setSelection(true);
							break;
						}
						default:
							break;
						}
					} else {
						// no execution type stored: a script file implies immediate execution
						if (task.getScriptFileName() != null) {
							immediate.setSelection(true);
							after.setSelection(false);
						} else {
							immediate.setSelection(false);
							after.setSelection(true);
						}
					}

					// Called after the radios are set so the visible panel matches the loaded
					// mode.
					changeVisibleFields();

					// Model values outside the spinner's 1 to 20 range are left to the spinner to
					// handle.
					attemptsSpinner.setSelection(task.getAttempts());

					// A null or empty stored message shows the default message.
					if (task.getSucessfullMessage() != null && !task.getSucessfullMessage().isEmpty()) {
						sucessfullMessageText.setText(task.getSucessfullMessage());
					} else {
						sucessfullMessageText.setText(Messages.SERVICE_SUCCESS_MESSAGE);
					}

					// The stored mechanism is only used when a factory exists to translate it into
					// a combo entry.
					if (task.getManagerMechanism() != null && mf != null) {
						managerMechanism = task.getManagerMechanism();
					}
					managerController = task.getManagerAssignmentController();

					authNotify.setSelection(task.isNotify());

					// Colleague rule codes: 0 selects always and 1 selects more than one; other
					// values leave both radios unchanged.
					switch (task.getSelecionaColaboradores()) {
					case 0: {
						always.setSelection(true);
						moreThanOne.setSelection(false);
						break;
					}
					case 1: {
						moreThanOne.setSelection(true);
						always.setSelection(false);
						break;
					}
					default:
						break;
					}
				} else if (bo instanceof BpmnSubProcess) {
					BpmnSubProcess subProcess = (BpmnSubProcess) bo;

					if (subProcess.getManagerMechanism() != null && mf != null) {
						managerMechanism = subProcess.getManagerMechanism();
					}
					managerController = subProcess.getManagerAssignmentController();
				}
				// Translates the stored mechanism value into its display text; without a factory
				// the combo text is left as it was.
				if (mf != null) {
					executorMechanismCombo.setText(mf.getManagerTypeByValue(managerMechanism));
				}
				// Fills the item list only if the combo is still empty.
				populateExecutorMechanismCombo();
			}
		}
		// Reattached only after all values are loaded; this list also covers authNotify.
		listener.addMe(new Control[] { sucessfullMessageText, attemptsSpinner, after, immediate, executorMechanismCombo,
				configureHyperlink, authNotify, always, moreThanOne });
	}

	/**
	 * Shows the after panel when the after radio is selected and the mechanism panel otherwise,
	 * then re-lays out both the inner panel and the section.
	 */
	private void changeVisibleFields() {
		if (after.getSelection()) {
			mechanismComposite.setVisible(false);
			composite.setVisible(true);
		} else {
			mechanismComposite.setVisible(true);
			composite.setVisible(false);
		}
		composite.layout(true);
		parentComposite.layout(true);
	}

	/**
	 * Shared handler for every registered control: each change rebuilds the full set of values
	 * from the widgets instead of only the one that changed.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

				if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
					// Both accepted types are cast to BaseElementImpl so the change can be applied
					// through eSet by feature ID.
					BaseElementImpl element = (BaseElementImpl) bo;
					final ChangeMap map = new ChangeMap(element);

					// Entries are only put for a BpmnTask; a selected subprocess gets no entries
					// in this block.
					if (bo instanceof BpmnTask) {
						BpmnTask task = (BpmnTask) bo;

						// keys are the model's structural feature IDs
						map.put(Integer.valueOf(28),
								managerController, task.getManagerAssignmentController());

						// The execution mode is stored as 0 for immediate and 1 for after,
						// matching the codes refresh reads.
						if (immediate.getSelection()) {
							map.put(Integer.valueOf(61), 0);
						} else {
							map.put(Integer.valueOf(61), 1);
						}

						// Runs here too, so toggling the mode radios switches panels at the same
						// moment the mode is recorded.
						changeVisibleFields();

						// The combo's display text is mapped back to a stored value; a text with
						// no mapping is saved as an empty string.
						if (mf != null) {
							String value = mf.getManagerValueByType(executorMechanismCombo.getText());
							if (value == null) {
								value = "";
							}
							map.put(Integer.valueOf(27), value,
									task.getManagerMechanism());
						}

						// Attempts and message are only recorded when their widgets report
						// visible.
						if (attemptsSpinner.getVisible()) {
							map.put(Integer.valueOf(62), attemptsSpinner.getSelection());
						}

						if (sucessfullMessageText.getVisible()) {
							map.put(Integer.valueOf(63),
									sucessfullMessageText.getText());
						}

						// When the check box does not report visible, notify is stored as true.
						if (authNotify.getVisible()) {
							map.put(Integer.valueOf(30), authNotify.getSelection());
						} else {
							map.put(Integer.valueOf(30), true);
						}
						// Always gives 0 and more than one gives 1; with neither radio selected
						// the value falls back to 0.
						map.put(Integer.valueOf(42),
								Integer.valueOf(always.getSelection() ? 0 : moreThanOne.getSelection() ? 1 : 0),
								Integer.valueOf(task.getSelecionaColaboradores()));
					}

					// An empty map means nothing to write, so no transaction is opened.
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The writes run inside the diagram editor's transactional editing domain
						// as one labelled command.
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// Each key is passed to eSet as a feature ID with the value the
								// map holds for it.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									element.eSet(key, value);
									PictogramElement selectedPictogramElement = getSelectedPictogramElement();
									ContainerShapeImpl impl = (ContainerShapeImpl) selectedPictogramElement;
								}
								// Refreshes the diagram once after all features are set, so the
								// shapes reflect the new values.
								getDiagramTypeProvider().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

	/**
	 * Returns the selected task's type, or -1 when the selection is not a BpmnTask.
	 */
	public int getTaskType() {
		BpmnTask task = getBpmnTask();

		if (task != null) {
			return task.getType();
		}

		return -1;
	}

	/**
	 * Null when nothing is selected or the selected element is not a BpmnTask.
	 */
	private BpmnTask getBpmnTask() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

			if (bo instanceof BpmnTask) {
				return (BpmnTask) bo;
			}
		}
		return null;
	}

	/**
	 * BpmnProcess selections get the manager label; every other selection gets the assignment
	 * label.
	 */
	private String getAssignmentLabel() {
		PictogramElement pe = getSelectedPictogramElement();

		String label = Messages.PropertyBpmnTaskSection_Assignment;

		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

			if (bo instanceof BpmnProcess) {
				label = Messages.GESTOR;
			}
		}

		return label;
	}

	/**
	 * Does nothing without a factory, because the combo text cannot be mapped to a mechanism
	 * value.
	 */
	private void editMechanismFromManager() {
		if (mf == null) {
			return;
		}
		String mec = executorMechanismCombo.getText();
		mec = mf.getManagerValueByType(mec);
		AssignmentController result = null;
		// The editor starts from the current managerController; a null result leaves it unchanged.
		result = editMechanism(mec, managerController);
		if (result != null) {
			managerController = result;

			// The listener is called through focusLost with no event after the controller is
			// replaced, and onChange includes managerController among the values it writes.
			listener.focusLost(null);
		}
	}

	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		AssignmentController result = null;
		// The dialog is parented to the active shell of the current display, so this must run on
		// the UI thread.
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		return result;
	}

	/**
	 * Fills the items and the start text only once, while the combo is still empty and a factory
	 * exists; later calls leave the items as they are.
	 */
	public void populateExecutorMechanismCombo() {
		if (executorMechanismCombo.getItemCount() == 0 && mf != null) {
			executorMechanismCombo.setItems(mf.getManagerTypes());
			executorMechanismCombo.setText(mf.getStartString());
		}
	}
}
