/*
 * Edits a sequence flow's routing options in the property sheet through two checkboxes (automatic
 * flow, allow return) and two text fields (flow activity, return activity). refresh copies the
 * model values into the controls, with the checkbox listeners detached while it does so. Each
 * checkbox listener writes its change to the model inside a transaction of the diagram editor's
 * editing domain, via WELMERENUiUtil.runModelChange. It then toggles the paired text field and
 * redraws the connection's decorators. The automatic-flow listener also calls the return listener
 * so the return arrow is rebuilt. getChangeMap reports the four widget values, not the model's.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.Iterator;

import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.impl.SequenceFlowImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * SequenceFlow
 * 
 */
public class PropertyBpmnSequenceFlowSection
		extends SWTToolkit<SequenceFlowImpl> implements ITabbedPropertyConstants {

	/**
	 * Flow activity text; disabled and cleared while automatic flow is checked.
	 */
	private Text atividadeFluxoText;
	/**
	 * Return activity text; enabled only while returns are allowed, and emptied when they are not.
	 */
	private Text atividadeRetornoText;
	private Button retornoButton;
	private Button automaticoButton;

	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		// Top checkbox; its selection listener is attached here and is detached and re-attached on
		// every refresh.
		automaticoButton = factory.createButton(composite, Messages.FLUXO_AUTOMATICO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		automaticoButton.setLayoutData(data);
		automaticoButton.addSelectionListener(listenerFluxoAutomatico);

		atividadeFluxoText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(automaticoButton, 4);
		atividadeFluxoText.setLayoutData(data);

		// Label to the left of the flow activity text: its right edge sits HSPACE pixels before
		// the text and its top aligns with the text's top.
		CLabel scriptLabel = factory.createCLabel(composite,
				Messages.PropertyBpmnSequenceFlowSection_FlowTask);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(atividadeFluxoText, -HSPACE);
		data.top = new FormAttachment(atividadeFluxoText, 0, SWT.TOP);
		scriptLabel.setLayoutData(data);

		// Return
		retornoButton = factory.createButton(composite, Messages.PERMITE_RETORNO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(atividadeFluxoText, 4);
		retornoButton.setLayoutData(data);
		retornoButton.addSelectionListener(listenerPermiteRetorno);

		atividadeRetornoText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(retornoButton, 6);
		atividadeRetornoText.setLayoutData(data);

		scriptLabel = factory.createCLabel(composite,
				Messages.PropertyBpmnSequenceFlowSection_ReturnTask);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(atividadeRetornoText, -HSPACE);
		data.top = new FormAttachment(atividadeRetornoText, 0, SWT.TOP);
		scriptLabel.setLayoutData(data);

		// Fim Return

		addControlsToListener(automaticoButton, atividadeFluxoText,
				retornoButton, atividadeRetornoText);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#refresh()
	 */
	public void refresh() {
		// Base-class listening is switched off while the controls are filled from the model and
		// switched back on as the last step.
		setListenersEnable(false);
		SequenceFlowImpl sequenceFlow = getBusinessObject();
		
		// With no sequence flow selected, the controls keep the values they already show.
		if (sequenceFlow == null) {
			return;
		}
		
		// Remove the listeners while the controls are updated
		retornoButton.removeSelectionListener(listenerPermiteRetorno);
		automaticoButton.removeSelectionListener(listenerFluxoAutomatico);

		atividadeFluxoText.setText(sequenceFlow.getAtividadeFluxo());
		automaticoButton.setSelection(sequenceFlow.getFluxoAutomatico());
		// The flow activity text can be edited only when automatic flow is off.
		atividadeFluxoText.setEnabled(!sequenceFlow.isFluxoAutomatico());

		boolean isRetorno = sequenceFlow.isPermiteRetorno();
		retornoButton.setSelection(isRetorno);
		// When returns are not allowed, the text is shown empty and disabled, whatever return
		// activity is stored.
		atividadeRetornoText.setText(isRetorno ? sequenceFlow.getAtividadeRetorno() : ""); //$NON-NLS-1$
		atividadeRetornoText.setEnabled(isRetorno);

		// Add the listeners
		retornoButton.addSelectionListener(listenerPermiteRetorno);
		automaticoButton.addSelectionListener(listenerFluxoAutomatico);

		setListenersEnable(true);
	}

	/**
	 * Rebuilds the return arrow on the selected connection to match the return checkbox and writes
	 * permiteRetorno to the model, all within one transaction. The event argument is never read,
	 * which lets listenerFluxoAutomatico call it with null.
	 */
	private SelectionListener listenerPermiteRetorno = new SelectionListener() {

		public void changePermissaoRetorno(SelectionEvent e) {
			final SequenceFlowImpl bo = getBusinessObject();

			if (bo != null) {
				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
						.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor
						.getEditingDomain();

				WELMERENUiUtil.runModelChange(new Runnable() {

					public void run() {
						Connection connection = (Connection) getSelectedPictogramElement();
						boolean permiteRetorno = retornoButton.getSelection();

						EList<ConnectionDecorator> connectionDecorators = connection
								.getConnectionDecorators();
						Iterator<ConnectionDecorator> it = connectionDecorators
								.iterator();
						// Every decorator at relative location 0.0, the source end of the
						// connection, is removed first, so repeated toggling leaves at most one
						// arrow there. Decorators elsewhere on the connection are kept.
						while (it.hasNext()) {
							ConnectionDecorator connectionDecorator = it
									.next();
							if (connectionDecorator.getLocation() == 0.0) {
								it.remove();
							}
						}
						// The new decorator is inactive, sits at relative location 0.0, and is
						// drawn as a black arrow by AddSequenceFlowFeature.createArrow.
						if (permiteRetorno) {
							ConnectionDecorator cd = Graphiti
									.getPeCreateService()
									.createConnectionDecorator(connection,
											false, 0.0, true);
							AddSequenceFlowFeature.createArrow(cd,
									getDiagram(), IColorConstant.BLACK);
						}

						atividadeRetornoText.setEnabled(permiteRetorno);

						if (!permiteRetorno) {
							atividadeRetornoText.setText(""); //$NON-NLS-1$
						}

						((SequenceFlow) bo).setPermiteRetorno(permiteRetorno);

						// Decorators are recomputed only after the model flag is set, so
						// addDecorators sees the new permiteRetorno value.
						AddSequenceFlowFeature.addDecorators(bo, connection,
								getDiagram());
					}
				}, editingDomain, "Model Update"); //$NON-NLS-1$
			}
		}

		public void widgetSelected(SelectionEvent e) {
			changePermissaoRetorno(e);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			changePermissaoRetorno(e);
		}
	};

	/**
	 * Writes the automatic-flow checkbox to the model within a transaction, clearing and disabling
	 * the flow activity text when it is checked.
	 */
	private SelectionListener listenerFluxoAutomatico = new SelectionListener() {

		public void changeFluxoAutomatico(SelectionEvent e) {
			final SequenceFlowImpl bo = getBusinessObject();

			// Unlike the return listener, this one checks for a missing business object inside the
			// Runnable, so the editor and editing domain are looked up even when nothing is
			// selected.
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
					.getDiagramEditor(getDiagram());
			TransactionalEditingDomain editingDomain = diagramEditor
					.getEditingDomain();
			WELMERENUiUtil.runModelChange(new Runnable() {

				public void run() {
					if (bo == null) {
						return;
					}

					boolean isFluxoAutomatico = automaticoButton.getSelection();
					
					Connection connection = (Connection) getSelectedPictogramElement();
					
					atividadeFluxoText.setEnabled(!isFluxoAutomatico);
					
					if (isFluxoAutomatico) {
						atividadeFluxoText.setText("");
					}
					
					// Re-runs the return listener so the return arrow and return text are rebuilt
					// from the current return checkbox; that call starts its own runModelChange
					// from inside this one.
					listenerPermiteRetorno.widgetSelected(null);
					
					((SequenceFlow) bo).setFluxoAutomatico(isFluxoAutomatico);
					AddSequenceFlowFeature.addDecorators(bo, connection, getDiagram());
				}
			}, editingDomain, "Model Update");

		}

		public void widgetSelected(SelectionEvent e) {
			changeFluxoAutomatico(e);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			changeFluxoAutomatico(e);
		}
	};

	/**
	 * Values are read from the widgets, not the model object, and bo is only passed to the
	 * ChangeMap constructor. Keys 12 to 15 hold the return flag, the automatic flag, the flow
	 * activity text and the return activity text.
	 */
	@Override
	public ChangeMap getChangeMap(SequenceFlowImpl bo) {
		ChangeMap map = new ChangeMap(bo);

		map.put(12,retornoButton.getSelection());
		map.put(13,automaticoButton.getSelection());
		map.put(14,atividadeFluxoText.getText());
		map.put(15,atividadeRetornoText.getText());

		return map;
	}
}
