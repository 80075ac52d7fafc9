/*
 * Shows and edits the delay notification settings of a selected BPMN task in a property sheet
 * section. There is one checkbox plus tolerance, frequency and expiration hour fields for each of
 * the responsible, the requester and, when the process has a manager mechanism, the manager.
 * createControls must run first: it lays out the first two groups and builds the hour Verify
 * listeners. refresh then loads the task behind the selected pictogram element into the widgets,
 * adding the manager group on first need. The shared change listener writes widget values back to
 * the task inside an EMF transaction, and each checkbox handler enables or disables its own three
 * fields.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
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

public class PropertyBpmnNormalTaskAtrasoSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Each group is one checkbox and three hour fields; the fields start disabled and follow the
	 * checkbox state through the group's selection handler.
	 */
	private Button inDelayAuthNotify;
	private Text inDelayAuthAllowance;
	private Text inDelayAuthFrequence;
	private Text inDelayAuthExpiration;

	private Button inDelayRequiNotify;
	private Text inDelayRequiAllowance;
	private Text inDelayRequiFrequence;
	private Text inDelayRequiExpiration;

	/**
	 * The manager group stays null until refresh first sees a process with a manager mechanism; it
	 * is then created once and kept for later refreshes.
	 */
	private Button inDelayManagerNotify;
	private Text inDelayManagerAllowance;
	private Text inDelayManagerFrequence;
	private Text inDelayManagerExpiration;

	/**
	 * Set by each refresh that finds a business object; it gates the manager selection and Verify
	 * listener wiring and the manager entries written by the change listener.
	 */
	private boolean isManaged;

	/**
	 * Kept so refresh can append the manager group to the same two-column grid after
	 * createControls has finished.
	 */
	private Composite composite;

	/**
	 * Verify listeners from TextUtils.getHoursListener, stored so refresh can remove and re-add
	 * the very same instances.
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
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		composite = factory.createFlatFormComposite(parent);
		// Two columns: each label sits left of its text field, while each checkbox takes both
		// columns through its horizontal span of 2.
		composite.setLayout(new GridLayout(2, false));

		//@formatter:off
		inDelayAuthNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK);
		inDelayAuthNotify.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		factory.createCLabel(composite, Messages.TOLERANCIA);
		inDelayAuthAllowance = factory.createText(composite, null);
		inDelayAuthAllowance.setEnabled(false);
		// Width hint of 60 pixels with default height, so every hour field has the same narrow
		// width.
		inDelayAuthAllowance.setLayoutData(new GridData(60, SWT.DEFAULT));
		factory.createCLabel(composite, Messages.FREQUENCY);
		inDelayAuthFrequence = factory.createText(composite, null);
		inDelayAuthFrequence.setEnabled(false);
		inDelayAuthFrequence.setLayoutData(new GridData(60, SWT.DEFAULT));
		factory.createCLabel(composite, Messages.EXPIRACAO);
		inDelayAuthExpiration = factory.createText(composite, null);
		inDelayAuthExpiration.setEnabled(false);
		inDelayAuthExpiration.setLayoutData(new GridData(60, SWT.DEFAULT));	
		// Attached here so the handler works before the first refresh; refresh detaches and
		// reattaches it around loading values.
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
		
		//configurar listeners
		listenerAuthAllowance   = TextUtils.getHoursListener(inDelayAuthAllowance);
		listenerAuthFrequence   = TextUtils.getHoursListener(inDelayAuthFrequence);
		listenerAuthExpiration  = TextUtils.getHoursListener(inDelayAuthExpiration);
		listenerRequiAllowance  = TextUtils.getHoursListener(inDelayRequiAllowance);
		listenerRequiFrequence  = TextUtils.getHoursListener(inDelayRequiFrequence);
		listenerRequiExpiration = TextUtils.getHoursListener(inDelayRequiExpiration);				
	}

	@Override
	public void refresh() {
		// Handlers, the shared change listener and the Verify listeners are detached first and
		// reattached at the end, so the values set below from the model pass through none of them.
		inDelayRequiNotify.removeSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.removeSelectionListener(inDelayAuthNotifyListener);
		// Uses isManaged from the previous refresh, because only then were manager listeners
		// attached.
		if (isManaged)
			inDelayManagerNotify.removeSelectionListener(inDelayManagerNotifyListener);

		listener.removeMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance, inDelayAuthFrequence, inDelayRequiNotify,
				inDelayRequiAllowance, inDelayRequiFrequence, inDelayManagerNotify, inDelayManagerAllowance, inDelayManagerFrequence, inDelayManagerExpiration,
				inDelayAuthExpiration, inDelayRequiExpiration });

		// remover listeners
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

		// With no selected element or no linked business object, the widgets keep their previous
		// values and only the listeners are rewired.
		final PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				// verificar se instancia tem gestor ou nao
				final BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				// The manager group is shown only when the process's manager mechanism is non-null
				// and non-empty.
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					isManaged = true;
					// Built only on the first managed refresh, so repeated refreshes do not add
					// duplicate rows; the new rows land below the requester group because they are
					// appended to composite.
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
						
						//configurar listeners
						listenerManagerAllowance   = TextUtils.getHoursListener(inDelayManagerAllowance);
						listenerManagerFrequence   = TextUtils.getHoursListener(inDelayManagerFrequence);
						listenerManagerExpiration  = TextUtils.getHoursListener(inDelayManagerExpiration);
					}
				} else {
					// Existing manager widgets are not removed here; the manager selection handler
					// disables them instead.
					isManaged = false;
				}

				// Only a BpmnTask has these attributes; any other business object leaves the
				// fields as they were.
				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;

					//carregar valores
					inDelayAuthNotify.setSelection(task.isEmAtrasoNotificarResponsavel());
					// Stored numbers become hour text through TextUtils.getHoursFromValue, which
					// the change listener reverses with getDoubleFromHours.
					inDelayAuthAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelTolerancia()));
					inDelayAuthFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelFrequencia()));
					inDelayAuthExpiration.setText( TextUtils.getHoursFromValue(task.getEmAtrasoNotificarResponsavelExpiracao()) );
					inDelayRequiNotify.setSelection(task.isEmAtrasoNotificarRequisitante());
					inDelayRequiAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteTolerancia()));
					inDelayRequiFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteFrequencia()));
					inDelayRequiExpiration.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarRequisitanteExpiracao()) );					
					if (isManaged) {
						inDelayManagerNotify.setSelection(task.isEmAtrasoNotificarGestor());
						inDelayManagerAllowance.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorTolerancia()));
						inDelayManagerFrequence.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorFrequencia()));
						inDelayManagerExpiration.setText(TextUtils.getHoursFromValue(task.getEmAtrasoNotificarGestorExpiracao()));
					}
					
					// Called directly with a null event to match the enabled state of each group's
					// fields to the loaded checkbox; the handlers read only widget state, never
					// the event.
					inDelayRequiNotifyListener.widgetSelected(null);
					inDelayAuthNotifyListener.widgetSelected(null);
					// Safe while the process is not managed, because the handler checks that the
					// manager widgets exist.
					inDelayManagerNotifyListener.widgetSelected(null);
				}
			}
		}

		// Reattached only after all values are loaded; the manager handler is added only when the
		// manager widgets exist and the process is managed.
		inDelayRequiNotify.addSelectionListener(inDelayRequiNotifyListener);
		inDelayAuthNotify.addSelectionListener(inDelayAuthNotifyListener);
		if (isManaged)
			inDelayManagerNotify.addSelectionListener(inDelayManagerNotifyListener);

		listener.addMe(new Control[] { inDelayAuthNotify, inDelayAuthAllowance, inDelayAuthFrequence, inDelayRequiNotify,
				inDelayRequiAllowance, inDelayRequiFrequence, inDelayManagerNotify, inDelayManagerAllowance, inDelayManagerFrequence, inDelayManagerExpiration,
				inDelayAuthExpiration, inDelayRequiExpiration });

		// adicionar listeners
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
	 * On any change in a registered control, it rereads the selected task, pairs each widget value
	 * with the task's current value in a ChangeMap, and applies the map in one model change.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(final TypedEvent te) {
			final PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;
					final ChangeMap map = new ChangeMap(task);

					// keys are the EMF feature ids of the task attributes
					map.put(44, inDelayAuthNotify.getSelection(),
							task.isEmAtrasoNotificarResponsavel());
					// Hour text is converted back to the stored number, mirroring
					// getHoursFromValue in refresh.
					map.put(45, TextUtils.getDoubleFromHours(inDelayAuthAllowance.getText()),
							task.getEmAtrasoNotificarResponsavelTolerancia());
					map.put(46, TextUtils.getDoubleFromHours(inDelayAuthFrequence.getText()),
							task.getEmAtrasoNotificarResponsavelFrequencia());
					map.put(56, TextUtils.getDoubleFromHours(inDelayAuthExpiration.getText()),
							task.getEmAtrasoNotificarResponsavelExpiracao());
					
					map.put(47, inDelayRequiNotify.getSelection(),
							task.isEmAtrasoNotificarRequisitante());
					map.put(48, TextUtils.getDoubleFromHours(inDelayRequiAllowance.getText()),
							task.getEmAtrasoNotificarRequisitanteTolerancia());
					map.put(49, TextUtils.getDoubleFromHours(inDelayRequiFrequence.getText()),
							task.getEmAtrasoNotificarRequisitanteFrequencia());
					map.put(57, TextUtils.getDoubleFromHours(inDelayRequiExpiration.getText()),
							task.getEmAtrasoNotificarRequisitanteExpiracao());

					// When the process is not managed, the manager attributes are left out of the
					// map, so the task keeps whatever manager values it already has.
					if (isManaged) {
						map.put(53, inDelayManagerNotify.getSelection(), task.isEmAtrasoNotificarGestor());
						map.put(54, TextUtils.getDoubleFromHours(inDelayManagerAllowance.getText()),
								task.getEmAtrasoNotificarGestorTolerancia());
						map.put(55, TextUtils.getDoubleFromHours(inDelayManagerFrequence.getText()),
								task.getEmAtrasoNotificarGestorFrequencia());
						map.put(58, TextUtils.getDoubleFromHours(inDelayManagerExpiration.getText()),
								task.getEmAtrasoNotificarGestorExpiracao());
					}

					// No editor lookup or transaction is started when the map is empty.
					if (!map.isEmpty()) {

						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						// EMF on a transactional editing domain accepts changes only inside a
						// write transaction, so the writes are handed to runModelChange with this
						// domain and the label "Model Update".
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// eSet with an int feature id is declared on the EMF
								// implementation base class rather than on the model interface,
								// hence the cast of the task to BaseElementImpl below.
								for (final Integer key : map.keySet()) {
									final Object value = map.get(key);
									((BaseElementImpl) task).eSet(key, value);
								}

								// Refreshed inside the same runnable so the diagram reflects the
								// new attribute values.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};
	/**
	 * Enables the responsible fields exactly when its checkbox is selected; runs on user clicks
	 * and when refresh calls it directly.
	 */
	private SelectionAdapter inDelayAuthNotifyListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			inDelayAuthAllowance.setEnabled(inDelayAuthNotify.getSelection());
			inDelayAuthFrequence.setEnabled(inDelayAuthNotify.getSelection());
			inDelayAuthExpiration.setEnabled(inDelayAuthNotify.getSelection());
		}
	};
	/**
	 * Same rule as the responsible handler, applied to the requester fields.
	 */
	private SelectionAdapter inDelayRequiNotifyListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			inDelayRequiAllowance.setEnabled(inDelayRequiNotify.getSelection());
			inDelayRequiFrequence.setEnabled(inDelayRequiNotify.getSelection());
			inDelayRequiExpiration.setEnabled(inDelayRequiNotify.getSelection());
		}
	};
	private SelectionAdapter inDelayManagerNotifyListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			// The manager widgets are null until a managed process has been shown, and refresh
			// calls this handler in every case. While the process is not managed they stay disabled.
			if (inDelayManagerNotify != null) {
				// The manager checkbox itself is disabled when the process is not managed.
				inDelayManagerNotify.setEnabled(isManaged);
				// Example: managed and checked enables the field, managed and unchecked disables
				// it, and not managed disables it whatever the checkbox shows.
				inDelayManagerAllowance.setEnabled(isManaged && inDelayManagerNotify.getSelection());
				inDelayManagerFrequence.setEnabled(isManaged && inDelayManagerNotify.getSelection());
				inDelayManagerExpiration.setEnabled(isManaged && inDelayManagerNotify.getSelection());
			}
		}
	};
}
