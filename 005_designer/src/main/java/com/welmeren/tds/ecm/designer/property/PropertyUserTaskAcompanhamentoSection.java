/*
 * Shows notification check boxes for a selected element that implements TaskAcompanhamentoCommon:
 * notify the responsible person, notify the requester and, while the process defines a manager
 * mechanism, notify the manager. refresh copies the element's flags into the boxes while the
 * change listener is detached, so those updates made by code do not write back to the model. When
 * the user toggles a box, the listener gathers the box states into a ChangeMap keyed by feature id
 * and, if it holds anything, applies them with eSet inside one editing-domain transaction. Start
 * and end events hold the same flags under other ids, so keys are translated by element type
 * before writing.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.TaskAcompanhamentoCommon;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.StartEventImpl;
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
 * Definição das notificações das user, end e start events
 */
@SuppressWarnings("restriction")
public class PropertyUserTaskAcompanhamentoSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Set on each refresh while the process has a manager mechanism. Once a managed process is
	 * seen, managerNotify exists from then on.
	 */
	private boolean isManaged;

	private Button authNotify;
	private Button requiNotify;

	private Button managerNotify;
	private Composite composite;

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);
		// Two columns: authNotify takes the first cell, the empty label fills the second, so
		// requiNotify starts the next row.
		composite.setLayout(new GridLayout(2, false));
		authNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK);
		factory.createCLabel(composite, "", SWT.WRAP); //$NON-NLS-1$
		requiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE, SWT.CHECK);
	}

	@Override
	public void refresh() {
		// Remove listener antes de atualizar
		listener.removeMe(new Control[] { authNotify, requiNotify, managerNotify });

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {

				org.eclipse.bpmn2.Process process = WELMERENUiUtil.getProcessObject(getDiagram());
				// Recomputed on every refresh, so when the manager mechanism is removed from the
				// process the existing manager box is disabled rather than left active.
				isManaged = false;
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					isManaged = true;
					if (managerNotify == null) {
						// The empty label fills the second column of requiNotify's row so
						// managerNotify starts a new row beneath it.
						getWidgetFactory().createCLabel(composite, "", SWT.WRAP); //$NON-NLS-1$
						managerNotify = getWidgetFactory().createButton(composite, Messages.NOTIFICA_GESTOR,
								SWT.CHECK);
					}
				}
				if (managerNotify != null) {
					managerNotify.setEnabled(isManaged);
				}

				// Elements that are not TaskAcompanhamentoCommon leave the boxes showing their
				// previous state.
				if (bo instanceof TaskAcompanhamentoCommon) {

					TaskAcompanhamentoCommon task = (TaskAcompanhamentoCommon) bo;
					authNotify.setSelection(task.isNotificaResponsavel());
					requiNotify.setSelection(task.isNotificaRequisitante());

					// When the process is not managed the disabled manager box keeps its last
					// selection and is not reloaded.
					if (isManaged) {
						managerNotify.setSelection(task.isNotificaGestor());
					}

				}
			}
		}

		// Reabilita o listener
		listener.addMe(new Control[] { authNotify, requiNotify, managerNotify });
	}

	private GenericListener listener = new GenericListener() {

		// Every box is re-read on any change, so a single toggle is checked together with the
		// other flags.
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof TaskAcompanhamentoCommon) {

					final TaskAcompanhamentoCommon task = (TaskAcompanhamentoCommon) bo;

					// Each put receives the feature id, the box state and the model's current
					// value; the write below runs only when the map is not empty.
					final ChangeMap map = new ChangeMap((BaseElementImpl) task);
					map.put(40, authNotify.getSelection(),
							task.isNotificaResponsavel());
					map.put(41, requiNotify.getSelection(),
							task.isNotificaRequisitante());
					// isManaged comes from the last refresh, so the manager flag is only sent
					// while its box is enabled.
					if (isManaged) {
						map.put(51, managerNotify.getSelection(),
								task.isNotificaGestor());
					}

					if (!map.isEmpty()) {

						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								// Example: toggling the requester box on an end event puts key 41,
								// which the switch turns into 20 before eSet; on a start event it
								// becomes 33; on other element types 40, 41 and 51 are used as
								// given.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);

									// Start and end events keep these flags under their own feature ids
									if (task instanceof StartEventImpl) {
										switch (key.intValue()) {
										case 40:
											key = 32;
											break;
										case 41:
											key = 33;
											break;
										case 51:
											key = 43;
											break;
										}
									} else if (task instanceof EndEvent) {
										switch (key.intValue()) {
										case 40:
											key = 19;
											break;
										case 41:
											key = 20;
											break;
										case 51:
											key = 21;
											break;
										}
									}
									((BaseElementImpl) task).eSet(key, value);
								}

								// Refreshes the diagram once, after all flags have been written.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

}
