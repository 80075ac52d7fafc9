/*
 * Shows and edits a task's delay notification settings in a tabbed property sheet, in three
 * groups: Auth, Requi and Manager. Each group is a checkbox plus a tolerance and a frequency
 * field, and the Manager group exists only while the diagram's process has a manager mechanism.
 * createControls builds the Auth and Requi groups once. refresh creates the Manager group when
 * first needed, loads the controls from the selected TaskCommon and re-attaches the listeners, and
 * the listener field's onChange writes the control values back inside a model-change transaction.
 * The three selection adapters only enable or disable the text fields, and refresh calls them
 * directly to sync that state after loading.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.StartEventImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Seção de exibição das propriedades da tarefa.
 * 
 */
public class PropertyUserTaskAtrasoSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	/**
	 * Auth group: a checkbox and two hour fields that stay disabled unless it is checked; onChange
	 * writes them under keys 42 to 44.
	 */
	private Button inDelayAuthNotify;
	private Text inDelayAuthAllowance;
	private Text inDelayAuthFrequence;

	/**
	 * Requi group, laid out like the Auth group; onChange writes its values under keys 45 to 47.
	 */
	private Button inDelayRequiNotify;
	private Text inDelayRequiAllowance;
	private Text inDelayRequiFrequence;

	/**
	 * Manager group: null until a refresh finds a manager mechanism, then created once and kept;
	 * onChange writes it under keys 52 to 54 only while isManaged is set.
	 */
	private Button inDelayManagerNotify;
	private Text inDelayManagerAllowance;
	private Text inDelayManagerFrequence;

	/**
	 * Set on each refresh while the process has a manager mechanism. While it is set, the manager
	 * controls are read, written and listened to.
	 */
	private boolean isManaged;

	/**
	 * Kept in a field so that refresh can add the Manager group to the same two-column grid after
	 * createControls has returned.
	 */
	private Composite composite;

	/**
	 * Verify listeners from TextUtils.getHoursListener, one per hour field, stored so that refresh
	 * can remove and re-add the same instances. The manager pair stays null until the manager
	 * fields are created.
	 */
	private Listener listenerAuthAllowance;
	private Listener listenerAuthFrequence;
	private Listener listenerRequiAllowance;
	private Listener listenerRequiFrequence;
	private Listener listenerManagerAllowance;
	private Listener listenerManagerFrequence;

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		composite = factory.createFlatFormComposite(parent);
		// Two columns: each checkbox spans both (horizontal span 2), and each label sits to the
		// left of its text field, which is 60 pixels wide.
		composite.setLayout(new GridLayout(2, false));

		inDelayAuthNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK);
		inDelayAuthNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 2, 1));

		factory.createCLabel(composite, Messages.TOLERANCIA);
		inDelayAuthAllowance = factory.createText(composite, null);
		// Starts disabled; inDelayAuthNotifyListener enables it only while the checkbox is
		// selected.
		inDelayAuthAllowance.setEnabled(false);
		inDelayAuthAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.FREQUENCY);
		inDelayAuthFrequence = factory.createText(composite, null);
		inDelayAuthFrequence.setEnabled(false);
		inDelayAuthFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));

		// Only the enable toggle is attached here; refresh attaches the GenericListener and the
		// Verify listeners.
		inDelayAuthNotify.addSelectionListener(inDelayAuthNotifyListener);

		inDelayRequiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE,
				SWT.CHECK);
		inDelayRequiNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				false, false, 2, 1));

		factory.createCLabel(composite, Messages.TOLERANCIA);
		inDelayRequiAllowance = factory.createText(composite, null);
		inDelayRequiAllowance.setEnabled(false);
		inDelayRequiAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.FREQUENCY);
		inDelayRequiFrequence = factory.createText(composite, null);
		inDelayRequiFrequence.setEnabled(false);
		inDelayRequiFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));

		inDelayRequiNotify.addSelectionListener(inDelayRequiNotifyListener);

		// Created here but not attached; refresh attaches them only after loading values into the
		// fields.
		listenerAuthAllowance = TextUtils.getHoursListener(inDelayAuthAllowance);
		listenerAuthFrequence = TextUtils.getHoursListener(inDelayAuthFrequence);
		listenerRequiAllowance = TextUtils.getHoursListener(inDelayRequiAllowance);
		listenerRequiFrequence = TextUtils.getHoursListener(inDelayRequiFrequence);
	}

	@Override
	public void refresh() {
		// Everything is detached first and re-attached at the end, so the values loaded below go
		// into controls whose adapters, GenericListener and Verify listeners are unhooked.
		inDelayRequiNotify
				.removeSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.removeSelectionListener(inDelayAuthNotifyListener);
		// isManaged still holds the value from the previous refresh here, so the manager adapter
		// is removed only if that refresh attached it.
		if (isManaged) {
			inDelayManagerNotify
					.removeSelectionListener(inDelayManagerNotifyListener);
		}
		// While no Manager group exists, the last three entries are null; the same array is later
		// passed to addMe.
		listener.removeMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance,
				inDelayAuthFrequence, inDelayRequiNotify,
				inDelayRequiAllowance, inDelayRequiFrequence,
				inDelayManagerNotify, inDelayManagerAllowance,
				inDelayManagerFrequence });

		// setText on an SWT Text sends a Verify event, so these listeners are removed to keep the
		// loaded hours text from passing through them. On the first refresh nothing is attached
		// yet, and removal has no effect.
		inDelayAuthAllowance.removeListener(SWT.Verify, listenerAuthAllowance);
		inDelayAuthFrequence.removeListener(SWT.Verify, listenerAuthFrequence);
		inDelayRequiAllowance.removeListener(SWT.Verify, listenerRequiAllowance);
		inDelayRequiFrequence.removeListener(SWT.Verify, listenerRequiFrequence);
		if (isManaged) {
			inDelayManagerAllowance.removeListener(SWT.Verify,
					listenerManagerAllowance);
			inDelayManagerFrequence.removeListener(SWT.Verify,
					listenerManagerFrequence);
		}

		// With no selection nothing is loaded, but the listeners are still re-attached below.
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				// Cria os campos do gestor quando o processo tem mecanismo de gestor
				org.eclipse.bpmn2.Process process = WELMERENUiUtil
						.getProcessObject(getDiagram());
				// A manager mechanism that is null or empty counts as unmanaged; the flag is
				// recomputed on each refresh that finds a business object.
				if (process.getManagerMechanism() != null
						&& !process.getManagerMechanism().isEmpty()) {
					isManaged = true;
					// Built only once. Later refreshes reuse these widgets, and they are not
					// disposed when the process stops being managed; the manager adapter disables
					// them instead.
					if (inDelayManagerNotify == null) {
						inDelayManagerNotify = getWidgetFactory()
								.createButton(composite, Messages.NOTIFICA_GESTOR, SWT.CHECK);
						inDelayManagerNotify.setLayoutData(new GridData(
								SWT.FILL, SWT.FILL, false, false, 2, 1));

						getWidgetFactory().createCLabel(composite,
								Messages.TOLERANCIA);
						inDelayManagerAllowance = getWidgetFactory()
								.createText(composite, null);
						inDelayManagerAllowance.setEnabled(false);
						inDelayManagerAllowance.setLayoutData(new GridData(60,
								SWT.DEFAULT));

						getWidgetFactory().createCLabel(composite,
								Messages.FREQUENCY);
						inDelayManagerFrequence = getWidgetFactory()
								.createText(composite, null);
						inDelayManagerFrequence.setEnabled(false);
						inDelayManagerFrequence.setLayoutData(new GridData(60,
								SWT.DEFAULT));

						inDelayManagerNotify
								.addSelectionListener(inDelayManagerNotifyListener);

						// Created here rather than in createControls because the manager fields do
						// not exist until this point.
						listenerManagerAllowance = TextUtils
								.getHoursListener(inDelayManagerAllowance);
						listenerManagerFrequence = TextUtils
								.getHoursListener(inDelayManagerFrequence);
					}
				} else {
					isManaged = false;
				}

				// Only a TaskCommon is loaded; for any other business object the controls keep
				// their previous contents.
				if (bo instanceof TaskCommon) {
					TaskCommon task = (TaskCommon) bo;

					inDelayAuthNotify
							.setSelection(task.isEmAtrasoNotificarResponsavel());
					// Stored numbers are shown as hours text through TextUtils.getHoursFromValue,
					// and onChange converts them back with getDoubleFromHours.
					inDelayAuthAllowance.setText(TextUtils.getHoursFromValue(task
							.getEmAtrasoNotificarResponsavelTolerancia()));
					inDelayAuthFrequence.setText(TextUtils.getHoursFromValue(task
							.getEmAtrasoNotificarResponsavelFrequencia()));

					inDelayRequiNotify
							.setSelection(task.isEmAtrasoNotificarRequisitante());
					inDelayRequiAllowance.setText(TextUtils.getHoursFromValue(task
							.getEmAtrasoNotificarRequisitanteTolerancia()));
					inDelayRequiFrequence.setText(TextUtils.getHoursFromValue(task
							.getEmAtrasoNotificarRequisitanteFrequencia()));

					if (isManaged) {
						inDelayManagerNotify.setSelection(task
								.isEmAtrasoNotificarGestor());
						inDelayManagerAllowance.setText(TextUtils.getHoursFromValue(task
								.getEmAtrasoNotificarGestorTolerancia()));
						inDelayManagerFrequence.setText(TextUtils.getHoursFromValue(task
								.getEmAtrasoNotificarGestorFrequencia()));
					}

					// Called with a null event only to sync each text field's enabled state with
					// the checkbox just loaded. The manager listener does nothing until the manager
					// controls exist, and keeps them disabled while isManaged is not set.
					inDelayRequiNotifyListener.widgetSelected(null);
					inDelayAuthNotifyListener.widgetSelected(null);
					inDelayManagerNotifyListener.widgetSelected(null);
				}
			}
		}

		// Re-attached after loading so that later user edits reach onChange and the enable
		// toggles. The manager adapter is attached only while isManaged is set, which matches the
		// guarded removal at the top of the next refresh.
		inDelayRequiNotify.addSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.addSelectionListener(inDelayAuthNotifyListener);
		if (isManaged) {
			inDelayManagerNotify
					.addSelectionListener(inDelayManagerNotifyListener);
		}
		listener.addMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance,
				inDelayAuthFrequence, inDelayRequiNotify,
				inDelayRequiAllowance, inDelayRequiFrequence,
				inDelayManagerNotify, inDelayManagerAllowance,
				inDelayManagerFrequence });

		inDelayAuthAllowance.addListener(SWT.Verify, listenerAuthAllowance);
		inDelayAuthFrequence.addListener(SWT.Verify, listenerAuthFrequence);
		inDelayRequiAllowance.addListener(SWT.Verify, listenerRequiAllowance);
		inDelayRequiFrequence.addListener(SWT.Verify, listenerRequiFrequence);
		if (isManaged) {
			inDelayManagerAllowance.addListener(SWT.Verify,
					listenerManagerAllowance);
			inDelayManagerFrequence.addListener(SWT.Verify,
					listenerManagerFrequence);
		}
	}

	/**
	 * Writes the controls back to the selected TaskCommon. Each ChangeMap.put receives an
	 * attribute key, the value read from the control and the task's current value, and hour text
	 * goes through TextUtils.getDoubleFromHours. Manager keys are added only while isManaged is
	 * set, so an unmanaged process never has those attributes written here.
	 */
	private GenericListener listener = new GenericListener() {
		public void onChange(final TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof TaskCommon) {
					final TaskCommon task = (TaskCommon) bo;

					final ChangeMap map = new ChangeMap((BaseElementImpl) task);
					map.put(42,
							inDelayAuthNotify.getSelection(),
							task.isEmAtrasoNotificarResponsavel());
					map.put(43,
							TextUtils.getDoubleFromHours(inDelayAuthAllowance.getText()),
							task.getEmAtrasoNotificarResponsavelTolerancia());
					map.put(44,
							TextUtils.getDoubleFromHours(inDelayAuthFrequence.getText()),
							task.getEmAtrasoNotificarResponsavelFrequencia());

					map.put(45,
							inDelayRequiNotify.getSelection(),
							task.isEmAtrasoNotificarRequisitante());
					map.put(46,
							TextUtils.getDoubleFromHours(inDelayRequiAllowance.getText()),
							task.getEmAtrasoNotificarRequisitanteTolerancia());
					map.put(47,
							TextUtils.getDoubleFromHours(inDelayRequiFrequence.getText()),
							task.getEmAtrasoNotificarRequisitanteFrequencia());

					if (isManaged) {
						map.put(52,
								inDelayManagerNotify.getSelection(),
								task.isEmAtrasoNotificarGestor());
						map.put(53,
								TextUtils.getDoubleFromHours(inDelayManagerAllowance.getText()),
								task.getEmAtrasoNotificarGestorTolerancia());
						map.put(54,
								TextUtils.getDoubleFromHours(inDelayManagerFrequence.getText()),
								task.getEmAtrasoNotificarGestorFrequencia());
					}

					// The transaction runs only when the map holds entries. runModelChange
					// receives the runnable, the editing domain of the diagram editor and the
					// label "Model Update".
					if (!map.isEmpty()) {
						// The editor and its editing domain are looked up from the current diagram
						// on every change, not cached.
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								// The remap changes the loop variable, not the map. A start
								// event's manager key 52 written as 44 therefore does not clash
								// with the Auth entry stored under 44, which becomes 36. For
								// example, key 53 with value 2.0 ends as eSet(45, 2.0).
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									// Eventos de início usam outros identificadores de atributo
									if (task instanceof StartEventImpl) {
										switch (key) {
										case 42:
											key = 34;
											break;
										case 43:
											key = 35;
											break;
										case 44:
											key = 36;
											break;
										case 45:
											key = 37;
											break;
										case 46:
											key = 38;
											break;
										case 47:
											key = 39;
											break;
										case 52:
											key = 44;
											break;
										case 53:
											key = 45;
											break;
										case 54:
											key = 46;
											break;
										}
									}
									((BaseElementImpl) task).eSet(key, value);
								}
								// Redraws the diagram once every attribute has been set, still
								// inside the runnable.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

	/**
	 * Enables both Auth hour fields exactly while the checkbox is selected. It never reads the
	 * event, which is why refresh can pass null.
	 */
	private SelectionAdapter inDelayAuthNotifyListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			if (inDelayAuthNotify.getSelection()) {
				inDelayAuthAllowance.setEnabled(true);
				inDelayAuthFrequence.setEnabled(true);
			} else {
				inDelayAuthAllowance.setEnabled(false);
				inDelayAuthFrequence.setEnabled(false);
			}
		}
	};

	/**
	 * The same toggle for the Requi hour fields, driven by inDelayRequiNotify.
	 */
	private SelectionAdapter inDelayRequiNotifyListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			if (inDelayRequiNotify.getSelection()) {
				inDelayRequiAllowance.setEnabled(true);
				inDelayRequiFrequence.setEnabled(true);
			} else {
				inDelayRequiAllowance.setEnabled(false);
				inDelayRequiFrequence.setEnabled(false);
			}
		}
	};

	private SelectionAdapter inDelayManagerNotifyListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// This guard is needed because refresh calls this method even when the manager
			// controls were never created. While the process is not managed they stay disabled.
			if (inDelayManagerNotify != null) {
				// The checkbox itself is disabled while unmanaged, so widgets left over from an
				// earlier managed state cannot be edited.
				inDelayManagerNotify.setEnabled(isManaged);
				if (isManaged && inDelayManagerNotify.getSelection()) {
					inDelayManagerAllowance.setEnabled(true);
					inDelayManagerFrequence.setEnabled(true);
				} else {
					inDelayManagerAllowance.setEnabled(false);
					inDelayManagerFrequence.setEnabled(false);
				}
			}
		}
	};

}
