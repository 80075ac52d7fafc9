/*
 * Edits a sequence flow's automatic-flow and return-allowed settings in a property sheet. Each
 * setting has a checkbox and an activity text. refresh copies the SequenceFlowImpl's values into
 * the controls while both the base toolkit's listeners and the two checkbox listeners are off. A
 * checkbox click writes the model inside a "Model Update" change on the diagram editor's editing
 * domain and redraws the connection's decorators. Toggling automatic flow also reruns the return
 * handler so the source-end arrow is rebuilt. getChangeMap hands the four control values to the
 * SWTToolkit base.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.bpmn.SWTToolkit;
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

public class PropertySequenceFlowSection extends SWTToolkit<SequenceFlowImpl> implements ITabbedPropertyConstants {

	private Text atividadeFluxoText;
	private Text atividadeRetornoText;

	private Button retornoButton;
	private Button automaticoButton;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		// The controls are stacked in this order: automatic checkbox, flow-activity text, return
		// checkbox, return-activity text. Each text has a label to its left that ends 5 pixels
		// before it.
		this.automaticoButton = factory.createButton(composite, Messages.FLUXO_AUTOMATICO, SWT.CHECK);
		FormData data = new FormData();
		// Checkboxes and texts all start 120 pixels in so that the labels fit. Texts end at 40% of
		// the width, and checkboxes end at the right edge.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		this.automaticoButton.setLayoutData(data);
		this.automaticoButton.addSelectionListener(this.listenerFluxoAutomatico);
		this.atividadeFluxoText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(automaticoButton, 4);
		this.atividadeFluxoText.setLayoutData(data);

		CLabel scriptLabel = factory.createCLabel(composite, "Ativ. Fluxo:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(atividadeFluxoText, -5);
		data.top = new FormAttachment(atividadeFluxoText, 0, SWT.TOP);
		scriptLabel.setLayoutData(data);
		this.retornoButton = factory.createButton(composite, Messages.PERMITE_RETORNO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(atividadeFluxoText, 4);
		this.retornoButton.setLayoutData(data);
		this.retornoButton.addSelectionListener(this.listenerPermiteRetorno);
		this.atividadeRetornoText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(retornoButton, 6);
		this.atividadeRetornoText.setLayoutData(data);

		scriptLabel = factory.createCLabel(composite, "Ativ. Retorno:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(atividadeRetornoText, -5);
		data.top = new FormAttachment(atividadeRetornoText, 0, SWT.TOP);
		scriptLabel.setLayoutData(data);

		// All four controls are passed to the SWTToolkit base, apart from the two checkbox
		// selection listeners added above.
		addControlsToListener(this.automaticoButton, this.atividadeFluxoText, this.retornoButton, this.atividadeRetornoText);

	}

	public void refresh() {
		// setListenersEnable(false) runs before any control is touched, and true is set again at
		// the end, so the whole copy below is bracketed.
		setListenersEnable(false);
		SequenceFlowImpl sequenceFlow = getBusinessObject();
		if (sequenceFlow == null) {
			return;
		}
		// The two checkbox listeners are detached while their selections and texts are set, and
		// reattached afterwards.
		this.retornoButton.removeSelectionListener(listenerPermiteRetorno);
		this.automaticoButton.removeSelectionListener((listenerFluxoAutomatico));
		this.atividadeFluxoText.setText(sequenceFlow.getAtividadeFluxo());
		this.automaticoButton.setSelection(sequenceFlow.getFluxoAutomatico());
		// The flow-activity text is editable only when the flow is not automatic.
		this.atividadeFluxoText.setEnabled(!sequenceFlow.isFluxoAutomatico());

		final boolean isRetorno = sequenceFlow.isPermiteRetorno();
		this.retornoButton.setSelection(isRetorno);
		// When return is not allowed, the return-activity text is cleared and disabled whatever
		// the model stores.
		this.atividadeRetornoText.setText(isRetorno ? sequenceFlow.getAtividadeRetorno() : "");
		this.atividadeRetornoText.setEnabled(isRetorno);
		this.retornoButton.addSelectionListener(this.listenerPermiteRetorno);
		this.automaticoButton.addSelectionListener((this.listenerFluxoAutomatico));
		setListenersEnable(true);
	}

	private SelectionListener listenerPermiteRetorno = new SelectionListener() {

		public void changePermissaoRetorno(SelectionEvent e) {
			// With no business object, the handler returns before any model change is started.
			final SequenceFlowImpl bo = getBusinessObject();
			if (bo == null) {
				return;
			}
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
			TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

			WELMERENUiUtil.runModelChange(new Runnable() {
				public void run() {
					// The selection is cast to Connection, so this handler expects the section to
					// be shown for a connection.
					Connection connection = (Connection) getSelectedPictogramElement();
					boolean permiteRetorno = retornoButton.getSelection();
					// Every decorator at location 0.0, the source end, is removed first, which
					// also clears duplicates left by repeated checks. Checking then adds one new
					// arrow there. The iterator's remove is used so the list can shrink during the loop.
					EList<ConnectionDecorator> connectionDecorators = connection.getConnectionDecorators();
					Iterator<ConnectionDecorator> iterator = connectionDecorators.iterator();
					while (iterator.hasNext()) {
						ConnectionDecorator connectionDecorator = iterator.next();
						// The exact 0.0 comparison matches decorators created with location
						// 0.0 in the branch below.
						if (connectionDecorator.getLocation() == 0.0) {
							iterator.remove();
						}
					}
					if (permiteRetorno) {
						// adiciona uma decoração na origem de seta desativado
						ConnectionDecorator cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);
						AddSequenceFlowFeature.createArrow(cd, getDiagram(), IColorConstant.BLACK);
					}
					// Unchecking disables and empties the return-activity text. Checking only
					// enables it and keeps what was typed.
					atividadeRetornoText.setEnabled(permiteRetorno);
					if (!permiteRetorno) {
						atividadeRetornoText.setText("");
					}
					((SequenceFlow) bo).setPermiteRetorno(permiteRetorno);
					// addDecorators runs last, after the source-end arrow and the model flag have
					// both been updated.
					AddSequenceFlowFeature.addDecorators(bo, connection, getDiagram());
				}
			}, editingDomain, "Model Update");
		}

		// Normal and default selection both go through the same handler.
		public void widgetSelected(SelectionEvent e) {
			changePermissaoRetorno(e);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			changePermissaoRetorno(e);
		}

	};

	private SelectionListener listenerFluxoAutomatico = new SelectionListener() {

		public void changeFluxoAutomatico(SelectionEvent e) {
			// Here the null check sits inside the runnable, so runModelChange is still called when
			// no business object is found, and the runnable then does nothing.
			final SequenceFlowImpl bo = getBusinessObject();
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
			TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
			WELMERENUiUtil.runModelChange(new Runnable() {
				public void run() {
					if (bo == null) {
						return;
					}
					final boolean isFluxoAutomatico = automaticoButton.getSelection();
					Connection connection = (Connection) getSelectedPictogramElement();
					atividadeFluxoText.setEnabled(!isFluxoAutomatico);
					// Turning automatic on clears the flow-activity text. Turning it off
					// re-enables the field without restoring an earlier value.
					if (isFluxoAutomatico) {
						atividadeFluxoText.setText("");
					}
					((SequenceFlow) bo).setFluxoAutomatico(isFluxoAutomatico);
					// atualizar o desenho
					listenerPermiteRetorno.widgetSelected(null);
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
	@Override
	public ChangeMap getChangeMap(SequenceFlowImpl bo) {
		// The map holds the current widget states, not model values, under keys 12 to 15 in this
		// order: return checkbox, automatic checkbox, flow-activity text, return-activity text.
		ChangeMap map = new ChangeMap(bo);
		map.put(12, this.retornoButton.getSelection());
		map.put(13, this.automaticoButton.getSelection());
		map.put(14, this.atividadeFluxoText.getText());
		map.put(15, this.atividadeRetornoText.getText());
		return map;
	}
}
