/*
 * Shows notification checkboxes for a task in a tabbed property sheet: notify the responsible
 * party, notify the requester and, only when the diagram's process has a non-empty manager
 * mechanism, notify the manager. createControls builds the first two checkboxes. refresh adds the
 * manager checkbox the first time a managed process is seen, enables or disables it, and loads the
 * task's flags. refresh also sets the isManaged field, which the change listener reads to decide
 * whether to write the manager flag. Changes are collected in a ChangeMap and applied with eSet
 * inside a model change on the editor's transactional editing domain.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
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

@SuppressWarnings("restriction")
public class PropertyBpmnNormalTaskAcompanhamentoSection extends GFPropertySection implements ITabbedPropertyConstants {
	/**
	 * Set by refresh and read by the listener, so it reflects the process as of the last refresh.
	 */
	private boolean isManaged;
	private Button authNotify;
	private Button requiNotify;
	/**
	 * Stays null until refresh first finds a managed process; after that it is kept and only
	 * enabled or disabled.
	 */
	private Button managerNotify;
	/**
	 * Kept as a field so refresh can append the manager checkbox to the same grid later.
	 */
	private Composite composite;

	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);

		GridLayout gridLayout = new GridLayout(2, false);
		composite.setLayout(gridLayout);

		//Linha 01
		this.authNotify = factory.createButton(composite, Messages.NOTIFICA_RESPONSAVEL, SWT.CHECK );
		// The empty label fills the second column, so the next checkbox starts a new row.
		factory.createCLabel(composite, "", SWT.WRAP);
		
		//Linha 02
		this.requiNotify = factory.createButton(composite, Messages.NOTIFICA_REQUISITANTE, SWT.CHECK );
	}

	@Override
	public void refresh() {
		// The listener is detached so that the setSelection calls below do not trigger writes to
		// the model.
		listener.removeMe(authNotify, requiNotify, managerNotify);

		PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo != null) {
				BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				this.isManaged = false;
				if (process.getManagerMechanism() != null && !process.getManagerMechanism().isEmpty()) {
					this.isManaged = true;
					
					//Linha 03
					if (this.managerNotify == null){
						// After requiNotify in column one, this blank label fills column two, so
						// the manager checkbox lands alone at the start of a new row.
						this.getWidgetFactory().createCLabel(composite, "", SWT.WRAP);
						this.managerNotify = this.getWidgetFactory().createButton(composite, Messages.NOTIFICA_GESTOR, SWT.CHECK );
					}
				}
				// For an unmanaged process, an existing manager checkbox is disabled rather than
				// removed.
				if (this.managerNotify != null) {
					this.managerNotify.setEnabled(isManaged);
				}
				
				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;

					// Aba Acompanhamento
					this.authNotify.setSelection(task.isNotify());
					this.requiNotify.setSelection(task.isNotificaRequisitante());
					// For an unmanaged process, the manager checkbox is not loaded and keeps its
					// previous selection.
					if (isManaged){
						this.managerNotify.setSelection(task.isNotificaGestor());
					}
				}
			}
		}

		listener.addMe(authNotify, requiNotify, managerNotify);
	}

	private GenericListener listener = new GenericListener() {

		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;

					// Keys are the model feature ids of the notification flags
					final ChangeMap map = new ChangeMap(task);
					map.put(30, authNotify.getSelection(), task.isNotify());
					map.put(43, requiNotify.getSelection(), task.isNotificaRequisitante());
					// Skipping the manager key when the process is unmanaged keeps the disabled
					// checkbox's leftover state out of the model.
					if (isManaged){
						map.put(52, managerNotify.getSelection(), task.isNotificaGestor());
					}

					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						// The key-value pairs are applied in one model change labelled "Model
						// Update".
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) task).eSet(key.intValue(), value);
								}

								// The diagram is redrawn after the writes, so the shapes reflect
								// the new flags.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};
}
