/*
 * Shows check boxes on a start event's property tab for notifying the responsible user and the
 * requester. A third box, for the manager, is added the first time the process has a non-empty
 * manager mechanism. refresh() loads the flags from the selected BpmnStartEvent with the listener
 * detached. When the user toggles a box, the listener collects old and new values, writes them to
 * the event inside a transaction on the editor's editing domain, and then redraws the diagram.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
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

/**
 * Propriedade do evento de início, para se setar configurações de notificação
 * de acompanhamento a eventos
 *
 */
public class PropertyBpmnNormalStartEventAcompanhamentoSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Set on each refresh while the process has a manager mechanism.
	 */
	private boolean isManaged;
	private Button authNotify;
	private Button requiNotify;
	private Button managerNotify;
	private Composite composite;

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);

		// Two columns; the empty label fills the second cell so the requester box starts a new
		// row.
		composite.setLayout(new GridLayout(2, false));

		authNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK);
		factory.createCLabel(composite, "", SWT.WRAP);

		requiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE, SWT.CHECK);
	}

	@Override
	public void refresh() {
		// The boxes are set from the model below, so the listener is detached first to keep those
		// changes from being written back.
		listener.removeMe(new Control[] { authNotify, requiNotify, managerNotify });
		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				final BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				// Recomputed on every refresh; the listener uses it to decide whether to read the
				// manager box.
				isManaged = false;
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					isManaged = true;

					// The manager box is built only once and never removed. If a later process has
					// no mechanism, it stays visible but disabled.
					if (managerNotify == null) {
						getWidgetFactory().createCLabel(composite, "", SWT.WRAP);
						managerNotify = getWidgetFactory().createButton(composite, Messages.NOTIFICA_GESTOR, SWT.CHECK);
					}
				}
				if (managerNotify != null) {
					managerNotify.setEnabled(isManaged);
				}

				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent task = (BpmnStartEvent) bo;
					authNotify.setSelection(task.isNotificaResponsavel());
					requiNotify.setSelection(task.isNotificaRequisitante());
					// The manager flag is shown only while the process is managed, so the box
					// keeps its old check state when it is disabled.
					if (isManaged) {
						managerNotify.setSelection(task.isNotificaGestor());
					}
				}
			}
		}
		listener.addMe(new Control[] { authNotify, requiNotify, managerNotify });
	}

	/**
	 * Runs for user edits on the three boxes. It re-fetches the selected business object rather
	 * than caching it from refresh().
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(final TypedEvent te) {
			final PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent task = (BpmnStartEvent) bo;

					final ChangeMap map = new ChangeMap(task);
					map.put(35, authNotify.getSelection(), task.isNotificaResponsavel());
					map.put(36, requiNotify.getSelection(), task.isNotificaRequisitante());
					// The manager flag goes into the map only when managed, so an unmanaged
					// process never has that value written.
					if (isManaged) {
						map.put(45, managerNotify.getSelection(), task.isNotificaGestor());
					}

					// Opens no transaction when the map has no entries.
					if (!map.isEmpty()) {
						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// Each key is passed to EMF's eSet as a feature ID on the start
								// event, so the map's keys must be that class's feature numbers.
								for (final Integer key : map.keySet()) {
									final Object value = map.get(key);

									((BaseElementImpl) task).eSet(key, value);
								}

								// Redraws from the updated model so the diagram matches the new
								// flags.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

}
