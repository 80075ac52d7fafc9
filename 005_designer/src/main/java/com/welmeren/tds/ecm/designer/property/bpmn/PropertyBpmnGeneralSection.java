/*
 * Shows the selected flow element's sequence and id in a disabled read-only field, shows its name
 * in an editable field, and writes name edits back to the model. createControls builds two label
 * and text pairs. refresh detaches the listener from the name field, fills both fields from the
 * business object linked to the selected pictogram element, then attaches the listener again, so
 * filling the field is not taken for a user edit. When the listener fires, the new name is written
 * inside a model change on the diagram editor's editing domain. For a free-form connection, the
 * text is also copied into its Text decorators.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.Set;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.impl.FlowElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnGeneralSection extends GFPropertySection implements ITabbedPropertyConstants {
	
	private org.eclipse.swt.widgets.Text idText;
	private org.eclipse.swt.widgets.Text descriptionText;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		// The id field is both read-only and disabled, so it only displays values and is never
		// attached to the listener.
		idText = factory.createText(composite, "", SWT.READ_ONLY);
		idText.setEnabled(false);
		data = new FormData();
		// The text starts 120 px from the left edge, leaving that strip for the label. Its right
		// edge sits at 30% of the composite width plus 10 px.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(30, 10);
		data.top = new FormAttachment(0, 4);
		idText.setLayoutData(data);

		CLabel idLabel = factory.createCLabel(composite, Messages.CODIGO, SWT.WRAP);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label stretches from the left edge to 5 px short of its text, and is centred
		// vertically on the text.
		data.right = new FormAttachment(idText, -5);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		idLabel.setLayoutData(data);

		descriptionText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		// The name field is wider than the id field, ending 5 px before 80% of the width, and sits
		// 4 px below the id field.
		data.right = new FormAttachment(80, -5);
		data.top = new FormAttachment(idText, 4);
		descriptionText.setLayoutData(data);

		CLabel valueLabel = factory.createCLabel(composite, Messages.NOME, SWT.WRAP);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(descriptionText, -5);
		data.top = new FormAttachment(descriptionText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		// The listener is attached only to the name field, which is the only user-editable control
		// in this section.
		listener.addMe(descriptionText);
	}
	
	@Override
	public void refresh() {
		// The listener is removed before setText so that loading the selected element's values
		// does not fire onChange and write them back.
		listener.removeMe(descriptionText);
		
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return;
			}
			
			String description = ((FlowElement) bo).getName();
			// The field shows the element sequence followed by the id in parentheses, for example
			// sequence 3 and id "Task_1" give "3 (Task_1)".
			idText.setText(new StringBuilder().append(((FlowElement) bo).getElementSequence()).append(" ("+((FlowElement) bo).getId()+")").toString());
			descriptionText.setText(description == null ? "" : description);
			listener.addMe(descriptionText);
		}
	}

	/**
	 * The listener resolves the business object again at event time rather than caching it, so it
	 * always edits whatever element is selected now.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe == null) {
				return;
			}
			
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo instanceof FlowElementImpl) {
				final FlowElementImpl element = (FlowElementImpl) bo;
				final ChangeMap mapChanges = new ChangeMap();
				// Feature id 7 is paired with the typed text and the element's current name. The
				// emptiness check below decides whether anything is written at all.
				mapChanges.putNotNull(Integer.valueOf(7), descriptionText.getText(), element.getName());
				
				if (!mapChanges.isEmpty()) {
					DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
					TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
					// Writes go through the editor's TransactionalEditingDomain, because EMF
					// Transaction requires changes to its resources to run inside a write
					// transaction.
					WELMERENUiUtil.runModelChange(new Runnable() {
						@Override
						public void run() {
							Set<Integer> keySet = mapChanges.keySet();
							for (Integer id : keySet) {
								element.eSet(id, mapChanges.get(id));
							}

							// A connection's name is also drawn by its Text decorators, so each
							// one gets the new text to keep the diagram label in step with the
							// model.
							if (getSelectedPictogramElement() instanceof FreeFormConnection) {
								EList<ConnectionDecorator> decoratorList = ((FreeFormConnection) getSelectedPictogramElement())
										.getConnectionDecorators();
								for (ConnectionDecorator decorator : decoratorList) {
									if (decorator.getGraphicsAlgorithm() instanceof Text) {
										Text text = (Text) decorator.getGraphicsAlgorithm();
										text.setValue(descriptionText.getText());
									}
								}
							}
						}
					}, editingDomain, "Model Update");
				}
			}
		}
	};
	
}
