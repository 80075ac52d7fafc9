/*
 * Shows and edits the delay notification settings of a BPMN start event in a tabbed property page.
 * There are three groups, each a check box followed by tolerance, frequency and expiration fields
 * in hours: the responsible, the requester and, only when the diagram's process has a non-empty
 * manager mechanism, the manager. createControls builds the first two groups, and refresh lazily
 * adds the manager group, detaches every listener, loads the model values into the widgets and
 * then reattaches them. Edits reach the shared GenericListener, which collects the new values in a
 * ChangeMap and writes them to the start event through the editor's editing domain. The check box
 * listeners only enable or disable their own group's fields.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.impl.BaseElementImpl;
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

public class PropertyBpmnNormalStartEventAtrasoSection extends
		GFPropertySection implements ITabbedPropertyConstants {
	/**
	 * Responsible group; the three hour fields start disabled and afterwards follow the check box
	 * selection.
	 */
	private Button inDelayAuthNotify;
	private Text inDelayAuthAllowance;
	private Text inDelayAuthFrequence;
	private Text inDelayAuthExpiration;

	/**
	 * Requester group, built and wired the same way as the responsible group.
	 */
	private Button inDelayRequiNotify;
	private Text inDelayRequiAllowance;
	private Text inDelayRequiFrequence;
	private Text inDelayRequiExpiration;

	/**
	 * Manager group; all four widgets stay null until refresh first sees a managed process, so
	 * every use needs isManaged or a null check.
	 */
	private Button inDelayManagerNotify;
	private Text inDelayManagerAllowance;
	private Text inDelayManagerFrequence;
	private Text inDelayManagerExpiration;
	
	/**
	 * Set while the process has a manager mechanism; it guards every access to the manager widgets
	 * and listeners.
	 */
	private boolean isManaged;
	
	/**
	 * Kept so refresh can append the manager group to the same two-column grid after
	 * createControls has returned.
	 */
	private Composite composite;

	/**
	 * Verify listeners from TextUtils.getHoursListener, one per hour field, kept so refresh can
	 * remove exactly the instance it added; the manager ones stay null until the manager group
	 * exists.
	 */
	private Listener listenerAuthAllowance;
	private Listener listenerAuthFrequence;
	private Listener listenerAuthExpiration;
	private Listener listenerRequiAllowance;
	private Listener listenerRequiFrequence;
	private Listener listenerRequiExpiration;
	private Listener listenerManagerAllowance;
	private Listener listenerManagerFrequence;
	private Listener listenerManagerExpiration;

	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);
		composite.setLayout(new GridLayout(2, false));

		inDelayAuthNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK);
		inDelayAuthNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

		factory.createCLabel(composite, Messages.TOLERANCIA);

		inDelayAuthAllowance = factory.createText(composite, null);
		inDelayAuthAllowance.setEnabled(false);
		// Width hint of 60 pixels, and the field takes no extra horizontal space.
		inDelayAuthAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.FREQUENCY);

		inDelayAuthFrequence = factory.createText(composite, null);
		inDelayAuthFrequence.setEnabled(false);
		inDelayAuthFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.EXPIRACAO);

		inDelayAuthExpiration = factory.createText(composite, null);
		inDelayAuthExpiration.setEnabled(false);
		inDelayAuthExpiration.setLayoutData(new GridData(60, SWT.DEFAULT));

		// Attached here so the toggle works before any refresh; refresh removes it and then adds
		// it back, which keeps a single registration, because SWT would call a listener added
		// twice two times.
		inDelayAuthNotify.addSelectionListener(inDelayAuthNotifyListener);

		inDelayRequiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE, SWT.CHECK);
		inDelayRequiNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

		factory.createCLabel(composite, Messages.TOLERANCIA);

		inDelayRequiAllowance = factory.createText(composite, null);
		inDelayRequiAllowance.setEnabled(false);
		inDelayRequiAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.FREQUENCY);

		inDelayRequiFrequence = factory.createText(composite, null);
		inDelayRequiFrequence.setEnabled(false);
		inDelayRequiFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));

		factory.createCLabel(composite, Messages.EXPIRACAO);

		inDelayRequiExpiration = factory.createText(composite, null);
		inDelayRequiExpiration.setEnabled(false);
		inDelayRequiExpiration.setLayoutData(new GridData(60, SWT.DEFAULT));

		inDelayRequiNotify.addSelectionListener(inDelayRequiNotifyListener);

		listenerAuthAllowance = TextUtils.getHoursListener(inDelayAuthAllowance);
		listenerAuthFrequence = TextUtils.getHoursListener(inDelayAuthFrequence);
		listenerAuthExpiration = TextUtils.getHoursListener(inDelayAuthExpiration);
		listenerRequiAllowance = TextUtils.getHoursListener(inDelayRequiAllowance);
		listenerRequiFrequence = TextUtils.getHoursListener(inDelayRequiFrequence);
		listenerRequiExpiration = TextUtils.getHoursListener(inDelayRequiExpiration);

	}

	@Override
	public void refresh() {
		inDelayRequiNotify.removeSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.removeSelectionListener(inDelayAuthNotifyListener);
		if (isManaged) {
			inDelayManagerNotify.removeSelectionListener(inDelayManagerNotifyListener);
		}

		// This control list must stay identical to the one passed to addMe below; its manager
		// entries are null until the manager group exists.
		listener.removeMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance, inDelayAuthFrequence,
				inDelayRequiNotify, inDelayRequiAllowance, inDelayRequiFrequence, inDelayManagerNotify,
				inDelayManagerAllowance, inDelayManagerFrequence, inDelayManagerExpiration, inDelayAuthExpiration,
				inDelayRequiExpiration });

		inDelayAuthAllowance.removeListener(SWT.Verify, listenerAuthAllowance);
		inDelayAuthFrequence.removeListener(SWT.Verify, listenerAuthFrequence);
		inDelayAuthExpiration.removeListener(SWT.Verify, listenerAuthExpiration);
		inDelayRequiAllowance.removeListener(SWT.Verify, listenerRequiAllowance);
		inDelayRequiFrequence.removeListener(SWT.Verify, listenerRequiFrequence);
		inDelayRequiExpiration.removeListener(SWT.Verify, listenerRequiExpiration);
		if (isManaged) {
			inDelayManagerAllowance.removeListener(SWT.Verify, listenerManagerAllowance);
			inDelayManagerFrequence.removeListener(SWT.Verify, listenerManagerFrequence);
			inDelayManagerExpiration.removeListener(SWT.Verify, listenerManagerExpiration);
		}

		// With no selected pictogram or business object the widgets keep their previous values,
		// and only the listeners are reattached.
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				// A null and an empty manager mechanism both count as unmanaged.
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					isManaged=true;
					
					// Built once, on the first managed refresh, below the requester group; later
					// refreshes reuse it, and for an unmanaged process it is only disabled,
					// through inDelayManagerNotifyListener.
					if (inDelayManagerNotify == null) {
						inDelayManagerNotify = getWidgetFactory().createButton(composite, Messages.NOTIFICA_GESTOR, SWT.CHECK);
						inDelayManagerNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		
						getWidgetFactory().createCLabel(composite, Messages.TOLERANCIA);
		
						inDelayManagerAllowance = getWidgetFactory().createText(composite, null);
						inDelayManagerAllowance.setEnabled(false);
						inDelayManagerAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));
		
						getWidgetFactory().createCLabel(composite, Messages.FREQUENCY);
		
						inDelayManagerFrequence = getWidgetFactory().createText(composite, null);
						inDelayManagerFrequence.setEnabled(false);
						inDelayManagerFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));
		
						getWidgetFactory().createCLabel(composite, Messages.EXPIRACAO);
		
						inDelayManagerExpiration = getWidgetFactory().createText(composite, null);
						inDelayManagerExpiration.setEnabled(false);
						inDelayManagerExpiration.setLayoutData(new GridData(60, SWT.DEFAULT));
		
						inDelayManagerNotify.addSelectionListener(inDelayManagerNotifyListener);
		
						listenerManagerAllowance = TextUtils.getHoursListener(inDelayManagerAllowance);
						listenerManagerFrequence = TextUtils.getHoursListener(inDelayManagerFrequence);
						listenerManagerExpiration = TextUtils.getHoursListener(inDelayManagerExpiration);
					}
				} else {
					isManaged = false;
				}
				// Values are loaded only for a start event; any other business object leaves the
				// fields as they were.
				if (bo instanceof BpmnStartEvent) {
					BpmnStartEvent task = (BpmnStartEvent) bo;
					inDelayAuthNotify.setSelection(task.isEmAtrasoNotificarResponsavel());
					// The model stores numbers, which TextUtils.getHoursFromValue turns into hour
					// text; onChange converts them back with getDoubleFromHours.
					inDelayAuthAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelTolerancia()));
					inDelayAuthFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelFrequencia()));
					inDelayAuthExpiration.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelExpiracao()));

					inDelayRequiNotify.setSelection(task.isEmAtrasoNotificarRequisitante());
					inDelayRequiAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteTolerancia()));
					inDelayRequiFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteFrequencia()));
					inDelayRequiExpiration.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteExpiracao()));
					
					if (isManaged) {
						inDelayManagerNotify.setSelection(task.isEmAtrasoNotificarGestor());
						inDelayManagerAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorTolerancia()));
						inDelayManagerFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorFrequencia()));
						inDelayManagerExpiration.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorExpiracao()));
					}

					// Button.setSelection sends no selection event in SWT, so the enable rules are
					// applied by calling the listeners directly with a null event, which none of
					// them reads.
					inDelayRequiNotifyListener.widgetSelected(null);
					inDelayAuthNotifyListener.widgetSelected(null);
					inDelayManagerNotifyListener.widgetSelected(null);
				}
			}
		}

		// Reattached only after every value is set, so loading is never treated as a user edit.
		inDelayRequiNotify.addSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.addSelectionListener(inDelayAuthNotifyListener);
		if (isManaged) {
			inDelayManagerNotify.addSelectionListener(inDelayManagerNotifyListener);
		}

		listener.addMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance, inDelayAuthFrequence,
				inDelayRequiNotify, inDelayRequiAllowance, inDelayRequiFrequence, inDelayManagerNotify,
				inDelayManagerAllowance, inDelayManagerFrequence, inDelayManagerExpiration, inDelayAuthExpiration,
				inDelayRequiExpiration });

		inDelayAuthAllowance.addListener(SWT.Verify, listenerAuthAllowance);
		inDelayAuthFrequence.addListener(SWT.Verify, listenerAuthFrequence);
		inDelayAuthExpiration.addListener(SWT.Verify, listenerAuthExpiration);
		inDelayRequiAllowance.addListener(SWT.Verify, listenerRequiAllowance);
		inDelayRequiFrequence.addListener(SWT.Verify, listenerRequiFrequence);
		inDelayRequiExpiration.addListener(SWT.Verify, listenerRequiExpiration);
		if (isManaged) {
			inDelayManagerAllowance.addListener(SWT.Verify, listenerManagerAllowance);
			inDelayManagerFrequence.addListener(SWT.Verify, listenerManagerFrequence);
			inDelayManagerExpiration.addListener(SWT.Verify, listenerManagerExpiration);
		}

	}
	
	/**
	 * Handles edits in the controls registered through addMe. It rereads every field, not just the
	 * one that changed, so one event can put several features; the manager entries are added only
	 * while isManaged is set, which leaves the model's manager values alone otherwise.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent task = (BpmnStartEvent) bo;

					// keys are the model's feature ids of the start event
					final ChangeMap map = new ChangeMap(task);
					// Each put receives the widget value first and the current model value second.
					map.put(37, inDelayAuthNotify.getSelection(), task.isEmAtrasoNotificarResponsavel());
					map.put(38, TextUtils.getDoubleFromHours(inDelayAuthAllowance.getText()), task.getEmAtrasoNotificarResponsavelTolerancia());
					map.put(39, TextUtils.getDoubleFromHours(inDelayAuthFrequence.getText()), task.getEmAtrasoNotificarResponsavelFrequencia());
					map.put(49, TextUtils.getDoubleFromHours(inDelayAuthExpiration.getText()), task.getEmAtrasoNotificarResponsavelExpiracao());
	
					map.put(40, inDelayRequiNotify.getSelection(), task.isEmAtrasoNotificarRequisitante());
					map.put(41, TextUtils.getDoubleFromHours(inDelayRequiAllowance.getText()), task.getEmAtrasoNotificarRequisitanteTolerancia());
					map.put(42, TextUtils.getDoubleFromHours(inDelayRequiFrequence.getText()), task.getEmAtrasoNotificarRequisitanteFrequencia());
					map.put(50, TextUtils.getDoubleFromHours(inDelayRequiExpiration.getText()), task.getEmAtrasoNotificarRequisitanteExpiracao());

					if (isManaged) {
						map.put(46, inDelayManagerNotify.getSelection(), task.isEmAtrasoNotificarGestor());
						map.put(47,  TextUtils.getDoubleFromHours(inDelayManagerAllowance.getText()), task.getEmAtrasoNotificarGestorTolerancia());
						map.put(48,  TextUtils.getDoubleFromHours(inDelayManagerFrequence.getText()), task.getEmAtrasoNotificarGestorFrequencia());
						map.put(51,  TextUtils.getDoubleFromHours(inDelayManagerExpiration.getText()), task.getEmAtrasoNotificarGestorExpiracao());
					}
	
					// No transaction is started when the map holds no entries.
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The writes go through runModelChange with the editor's editing domain,
						// since a transactional domain rejects model changes made outside a write
						// transaction; refreshing the diagram in the same runnable redraws the
						// shapes with the new values.
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									// EMF's eSet by feature id needs each key to be a structural
									// feature id of the start event class and each value to match
									// that feature's type.
									Object value = map.get(key);
									((BaseElementImpl) task).eSet(key, value);
								}
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}		
		} 
	};


	private SelectionAdapter inDelayAuthNotifyListener = new SelectionAdapter() {
		// Enables the three responsible fields exactly when the box is ticked, for example
		// unticking it disables all three; the event is never read, which is why refresh can pass
		// null.
		@Override
		public void widgetSelected(SelectionEvent e) {
			inDelayAuthAllowance.setEnabled(inDelayAuthNotify.getSelection());
			inDelayAuthFrequence.setEnabled(inDelayAuthNotify.getSelection());
			inDelayAuthExpiration.setEnabled(inDelayAuthNotify.getSelection());
		}
	};

	/**
	 * Same rule for the requester fields: ticked enables all three, unticked disables them.
	 */
	private SelectionAdapter inDelayRequiNotifyListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			inDelayRequiAllowance.setEnabled(inDelayRequiNotify.getSelection());
			inDelayRequiFrequence.setEnabled(inDelayRequiNotify.getSelection());
			inDelayRequiExpiration.setEnabled(inDelayRequiNotify.getSelection());
		}
	};

	/**
	 * Does nothing until the manager group exists, because refresh calls it even for unmanaged
	 * processes. While the process is not managed the group stays disabled.
	 */
	private SelectionAdapter inDelayManagerNotifyListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			if (inDelayManagerNotify != null) {
				inDelayManagerNotify.setEnabled(isManaged);
				inDelayManagerAllowance.setEnabled(isManaged && inDelayManagerNotify.getSelection());
				inDelayManagerFrequence.setEnabled(isManaged && inDelayManagerNotify.getSelection());
				inDelayManagerExpiration.setEnabled(isManaged && inDelayManagerNotify.getSelection());
			}
		}
	};

}
