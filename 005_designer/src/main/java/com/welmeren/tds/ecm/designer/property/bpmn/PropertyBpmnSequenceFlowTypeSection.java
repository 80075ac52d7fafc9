/*
 * Shows and edits a BPMN SequenceFlow's type and condition expression in a tabbed property section
 * of the Graphiti diagram editor. createControls builds a three-item combo and a multi-line text
 * and registers both with one shared GenericListener. refresh copies the selected flow's type
 * index and expression into the widgets while that listener is detached. When the user changes
 * either widget, onChange collects new and current values in a ChangeMap and, if it holds any,
 * writes them to the flow inside the editor's editing domain. Writing the key paired with the
 * combo index also rebuilds the decorator at the start of the selected connection, so the diagram
 * shows the chosen type.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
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
public class PropertyBpmnSequenceFlowTypeSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Item index equals the flow's type value: refresh selects getType() directly, onChange stores
	 * getSelectionIndex(), and index 2 is the only one that enables expressionText.
	 */
	private CCombo typeSequenceCombo;
	private CLabel managerTypeLabel;
	/**
	 * Enabled only while the combo is on index 2; otherwise it is emptied, so an empty string is
	 * what gets compared with the stored expression.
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
		// Must run first: the superclass stores the tabbed page, and getWidgetFactory reads its
		// factory from that page.
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data = new FormData();

		/** List **/
		typeSequenceCombo = factory.createCCombo(composite, SWT.NONE);

		// Item order defines the index mapping used everywhere else: 0, 1 and 2 are matched
		// against SequenceFlow.getType() and against the decorator choice in onChange.
		typeSequenceCombo.setItems(new String[] { Messages.NENHUMA, Messages.PADRAO, Messages.EXPRESSAO });
		typeSequenceCombo.select(0);

		data = new FormData();
		// Combo spans from 120 pixels in to 40 percent of the width; the labels fill the 120-pixel
		// strip to its left.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(composite, ITabbedPropertyConstants.VSPACE);
		typeSequenceCombo.setLayoutData(data);

		/** Label **/
		managerTypeLabel = factory.createCLabel(composite, Messages.TIPO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(typeSequenceCombo, -ITabbedPropertyConstants.HSPACE);
		// Centred vertically on the combo instead of getting its own row.
		data.top = new FormAttachment(typeSequenceCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);

		/** Expression text **/
		expressionText = factory.createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER); //$NON-NLS-1$
		// Fixed 50-pixel height; width stretches to the right edge minus HSPACE, and the top sits
		// one VSPACE below the combo.
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(100, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(typeSequenceCombo, ITabbedPropertyConstants.VSPACE);
		expressionText.setLayoutData(data);
		// Starts disabled to match the default selection 0 until refresh loads a flow.
		expressionText.setEnabled(false);
		
		CLabel expressionLabel = factory.createCLabel(composite, Messages.CONDICAO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(expressionText, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(expressionText, 0, SWT.CENTER);
		expressionLabel.setLayoutData(data);
		

		// One listener serves both widgets, so a combo change and a text edit both end up in
		// onChange.
		listener.addMe(new Control[] { typeSequenceCombo, expressionText });
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#refresh()
	 * @see GFPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		// Detached while widgets are set from the model, so the select and setText calls below are
		// not handled as user edits and written back; it is re-attached at the end even when
		// nothing is selected.
		listener.removeMe(new Control[] { typeSequenceCombo, expressionText });

		PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo != null && bo instanceof SequenceFlow) {
				SequenceFlow flow = (SequenceFlow) bo;
				int type = flow.getType();
				// CCombo ignores an index outside 0..2, leaving the previous selection; the check
				// below therefore reads the combo, not the raw type.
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

	/**
	 * Initialised with the field, before any constructor body runs, so it already exists when
	 * createControls registers it.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				// The text is cleared before it is read, so switching from index 2 to 0 or 1 also
				// records an empty expression: type 2 with expression x changed to 1 records 1 and
				// "".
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
					// Each put receives the widget value and the flow's current value; when the
					// map ends up empty, no transaction runs.
					final ChangeMap map = new ChangeMap(element);

					SequenceFlow flow = (SequenceFlow) bo;

					map.put(Integer.valueOf(16), typeSequenceCombo.getSelectionIndex(), flow.getType());
					map.put(Integer.valueOf(18), expressionText.getText(), flow.getExpression());

					if (!map.isEmpty()) {
						// Writes go through the editor's TransactionalEditingDomain, which rejects
						// changes to its resources made outside a write transaction.
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									element.eSet(key, value);
									// Only the combo key changes the picture: the selection is
									// cast to Connection and its start decorator is rebuilt.
									if (key.intValue() == 16) {
										Connection connection = (Connection) getSelectedPictogramElement();
										int selection = typeSequenceCombo.getSelectionIndex();
										EList<ConnectionDecorator> connectionDecorators = connection
												.getConnectionDecorators();
										Iterator<ConnectionDecorator> it = connectionDecorators.iterator();
										// Removing through the iterator avoids
										// ConcurrentModificationException; every decorator at
										// relative location 0.0 goes, whichever type drew it.
										while (it.hasNext()) {
											ConnectionDecorator connectionDecorator = it.next();
											if (connectionDecorator.getLocation() == 0.0) {
												it.remove();
											}
										}

										// Removal has to come first, or the new marker would be
										// deleted or stacked on the old one; index 0 ends with no
										// start decorator. The arguments give a passive decorator
										// at relative position 0.0, the start of the connection.
										if (selection == 1) {
											ConnectionDecorator cd = Graphiti.getPeCreateService()
													.createConnectionDecorator(connection, false, 0.0, true);
											AddSequenceFlowFeature.createDefaultDecorator(cd, getDiagram(),
													IColorConstant.BLACK);
										} else if (selection == 2) {
											ConnectionDecorator cd = Graphiti.getPeCreateService()
													.createConnectionDecorator(connection, false, 0.0, true);
											AddSequenceFlowFeature.createExpressionDecorator(cd, getDiagram(),
													IColorConstant.BLACK);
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
