/*
 * Shows check boxes for an end event's notification flags and keeps them in step with the model.
 * createControls builds a two-column grid that holds the requester box. refresh reads the
 * process's manager mechanism, adds the manager box on the first managed refresh, and copies the
 * event's flags into the boxes between listener.removeMe and listener.addMe. The listener writes
 * the box states back as feature ids 25 and 26, inside runModelChange on the editor's editing
 * domain; it writes 26 only while isManaged holds.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnEndEventNotifySection extends GFPropertySection implements
		ITabbedPropertyConstants {
	/**
	 * Set on each refresh while the process has a manager mechanism. While it is false,
	 * managerNotify may still be null.
	 */
	private boolean isManaged;
	private Button requiNotify;
	private Button managerNotify;
	/**
	 * Created once in createControls; refresh later appends the manager widgets to it.
	 */
	private Composite composite;

	public void createControls(final Composite parent,
			final TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);
		// Two columns of unequal width; the spacer label added in refresh depends on this column
		// count.
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		requiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE, SWT.CHECK);

	}

	public void refresh() {

		// The listener is removed before the boxes take the model's values and added back at the
		// end, so the setSelection calls below happen while it is detached.
		listener.removeMe(new Control[]{requiNotify, managerNotify});

		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
					pe);
			if (bo != null) {

				final BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				// Reset on each refresh, so if a process's manager mechanism is cleared, the
				// manager box is disabled and left out of the listener's writes.
				this.isManaged = false;
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					this.isManaged = true;

					if (managerNotify == null) {
						// The empty label fills column two beside the requester box, so the
						// manager box lands in column one of the next row, directly under it.
						getWidgetFactory().createCLabel(composite, "", SWT.WRAP);
						managerNotify = getWidgetFactory().createButton(composite,
								Messages.NOTIFICA_GESTOR, SWT.CHECK);
						// Widgets added after the first layout get no size or position until the
						// parent is laid out again, here with its children included.
						composite.getParent().layout(true, true);
					}

				}
				// Once created, the manager box is kept; later refreshes only enable or disable
				// it.
				if (this.managerNotify != null) {
					this.managerNotify.setEnabled(isManaged);
				}

				if (bo instanceof BpmnEndEvent) {
					final BpmnEndEvent task = (BpmnEndEvent) bo;

					this.requiNotify.setSelection(task.isNotificaRequisitante());
					if (this.isManaged) {
						this.managerNotify.setSelection(task.isNotificaGestor());
					}

				}
			}
		}

		listener.addMe(new Control[]{requiNotify, managerNotify});
	}

	private GenericListener listener = new GenericListener() {
		public void onChange(final TypedEvent te) {

			final PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				final Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnEndEvent) {

					BpmnEndEvent task = (BpmnEndEvent) bo;
					ChangeMap map = new ChangeMap(task);

					// 25: feature id of notificaRequisitante
					map.put(25,
							requiNotify.getSelection(), task.isNotificaRequisitante());

					// Feature 26 is written only while the process is managed, which matches the
					// manager box being enabled.
					if (isManaged) {
						// 26: feature id of notificaGestor
						map.put(26,
								managerNotify.getSelection(), task.isNotificaGestor());

					}

					if (!map.isEmpty()) {

						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
								.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor
								.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								for (final Integer key : map.keySet()) {
									final Object value = map.get(key);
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
}
