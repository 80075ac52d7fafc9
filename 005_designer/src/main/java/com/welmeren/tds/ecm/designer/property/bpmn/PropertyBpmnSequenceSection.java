/*
 * Lets the user pick a SequenceFlow's type from a three-item combo and edit its condition text in
 * a tabbed property page of the Graphiti editor. createControls lays out the widgets and hooks
 * both into one GenericListener; refresh loads the selected flow into them with that listener
 * removed, so loading is not written back. onChange reacts to user edits by comparing widget
 * values with the flow through a ChangeMap and applying the result to the model inside the diagram
 * editor's editing domain. A change under the key paired with the combo index also replaces the
 * decorator drawn at the start of the selected connection.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import java.util.Iterator;

import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

@SuppressWarnings("restriction")
public class PropertyBpmnSequenceSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Selection index doubles as the flow's type value; index 2 is the only one that unlocks
	 * expressionText.
	 */
	private CCombo typeSequenceCombo;
	private CLabel managerTypeLabel;
	/**
	 * Disabled and kept empty unless the combo shows index 2.
	 */
	private Text expressionText;

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 * @see GFPropertySection#createControls(Composite,
	 *      TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		// Has to precede getWidgetFactory, which depends on the page the superclass records here.
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data = new FormData();

		/** List **/
		typeSequenceCombo = factory.createCCombo(composite, SWT.NONE);

		// Position in this array is the type value: 0, 1 and 2 map straight to getType() and to
		// the decorator built in onChange.
		typeSequenceCombo.setItems(new String[] { "Nenhuma", "Padrão", "Expressão" });
		typeSequenceCombo.select(0);

		// Fixed 300 by 20 pixels, 120 pixels from the left; with no right attachment it does not
		// widen with the page.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(composite, ITabbedPropertyConstants.VSPACE);
		typeSequenceCombo.setLayoutData(data);

		/** Label **/
		managerTypeLabel = factory.createCLabel(composite, "Tipo");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(typeSequenceCombo, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(typeSequenceCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);

		/** Expression text **/
		expressionText = factory.createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER); //$NON-NLS-1$
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(80, 0);
		// Anchored below the type label, not the combo, plus one VSPACE; the right edge stops at
		// 80 percent of the width.
		data.top = new FormAttachment(managerTypeLabel, ITabbedPropertyConstants.VSPACE);
		expressionText.setLayoutData(data);
		// Disabled to match the default selection 0 until refresh loads a flow.
		expressionText.setEnabled(false);
		
		CLabel expressionLabel = factory.createCLabel(composite, "Condição");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(expressionText, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(expressionText, 0, SWT.CENTER);
		expressionLabel.setLayoutData(data);
		

		// The same listener covers both widgets, so either kind of edit reaches onChange.
		listener.addMe(new Control[] { typeSequenceCombo, expressionText });
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#refresh()
	 * @see GFPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		// Removing the listener first stops the select and setText calls below from firing
		// onChange; it is added back at the end whether or not a flow was found.
		listener.removeMe(new Control[] { typeSequenceCombo, expressionText });

		PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo != null && bo instanceof SequenceFlow) {
				SequenceFlow flow = (SequenceFlow) bo;
				int type = flow.getType();
				// An out-of-range type is ignored by CCombo and keeps the old selection, which is
				// why the next check uses the combo's index.
				typeSequenceCombo.select(type);
				if(typeSequenceCombo.getSelectionIndex() == 2 ){
					expressionText.setEnabled(true);
					expressionText.setText(flow.getExpression());
				}else{
					expressionText.setEnabled(false);
					expressionText.setText("");
				}
			}
		}
		listener.addMe(new Control[] { typeSequenceCombo, expressionText });
	}

	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				// Emptying the text here, before getText is read, makes a move away from index 2
				// also record an empty expression.
				if(typeSequenceCombo.getSelectionIndex() == 2 ){
					expressionText.setEnabled(true);
				}else{
					expressionText.setEnabled(false);
					expressionText.setText("");
				}
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

				if (bo instanceof SequenceFlow) {
					@SuppressWarnings("restriction")
					final BaseElementImpl element = (BaseElementImpl) bo;
					// New and current values are put side by side; an empty map means no model
					// change is started.
					final ChangeMap map = new ChangeMap(element);

					SequenceFlow flow = (SequenceFlow) bo;

					map.put(Integer.valueOf(16), typeSequenceCombo.getSelectionIndex(), flow.getType());
					map.put(Integer.valueOf(18), expressionText.getText(), flow.getExpression());

					if (!map.isEmpty()) {
						// The editing domain comes from the editor showing this diagram, since
						// model changes must run in its write transaction.
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									element.eSet(key, value);
									// Only the combo key redraws anything: the selected element is
									// treated as a Connection and its start marker is rebuilt.
									if (key.intValue() == 16) {
										Connection connection = (Connection) getSelectedPictogramElement();
										int selection = typeSequenceCombo.getSelectionIndex();
										EList<ConnectionDecorator> connectionDecorators = connection.getConnectionDecorators();
										Iterator<ConnectionDecorator> it = connectionDecorators.iterator();
										// Every decorator at relative location 0.0 is dropped
										// through the iterator, which keeps the list safe to
										// change while iterating.
										while (it.hasNext()) {
											ConnectionDecorator connectionDecorator = it.next();
											if (connectionDecorator.getLocation() == 0.0) {
												it.remove();
											}
										}

										// Done after the removal so exactly one start marker
										// remains for types 1 and 2, and none for 0; false and
										// true make it passive and placed relative to the
										// connection's length.
										if (selection == 1) {
											ConnectionDecorator cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);
											AddSequenceFlowFeature.createDefaultDecorator(cd, getDiagram(), IColorConstant.BLACK);
										} else if (selection == 2) {
											ConnectionDecorator cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);
											AddSequenceFlowFeature.createExpressionDecorator(cd, getDiagram(), IColorConstant.BLACK);
										}
									}
								}
							}
						}, editingDomain, "Model Update"); //$NON-NLS-1$
					}
				}

			}
		}
	};

	public void populateManagerTypeCombo() {
		typeSequenceCombo.getItemCount();
	}

}
