/*
 * Tabbed property section for BPMN end events in a Graphiti diagram. Both refresh and the listener
 * look up the BpmnEndEvent linked to the selected pictogram element. The listener applies that
 * event's ChangeMap entries to the model through a model change on the diagram editor's editing
 * domain, then refreshes the diagram. Two private helpers place a combo and its label using
 * FormData attachments.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import java.util.Iterator;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnEndEventEscalationSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);	    	 

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();


		Composite c = factory.createFlatFormComposite(parent);
		

	}

	/**
	 * Horizontally the combo spans from 120 px after the left side to 60% of the composite's
	 * width, for example x 120 to 300 at 500 px wide. Vertically it is 4 px under the top when
	 * otherTextControl is null, or 4 px under that control otherwise.
	 */
	private Combo createCombo(Composite composite, Text otherTextControl) {
		Combo comboControl = null;
		FormData data = null;

		comboControl = new Combo(composite, SWT.NONE);
		
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		
		comboControl.setLayoutData(data);

		return comboControl;
	}
	
	/**
	 * The label is stretched from the left edge to 5 px short of the combo, so 0 to 115 when the
	 * combo starts at 120. It is vertically centred on the combo.
	 */
	private CLabel createLabel(Composite composite, String labelName, Combo comboControl) {
		CLabel labelControl =  getWidgetFactory().createCLabel(composite, labelName);
	    FormData data = new FormData();
	    data.left = new FormAttachment(0, 0);
	    data.right = new FormAttachment(comboControl, -5);
	    data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
	    labelControl.setLayoutData(data);	
	    return labelControl;
	}

	@Override
	public void refresh() {
		ResourcesPlugin.getWorkspace();
		PictogramElement pe = getSelectedPictogramElement();
		// Nothing happens without a selection or when the selection is not linked to a
		// BpmnEndEvent.
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo == null) {
				return;
			}
			if (!(bo instanceof BpmnEndEvent)) {
				return;
			}
			BpmnEndEvent endEvent = (BpmnEndEvent) bo;

		}
	}

		
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());

				if(bo instanceof BpmnEndEvent){
					final BpmnEndEvent endEvent = (BpmnEndEvent) bo;
					final ChangeMap map = new ChangeMap(endEvent);
					// With no entries, no model change runs and the diagram is not refreshed.
					if(!map.isEmpty()){
						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The editing domain is passed along because a TransactionalEditingDomain
						// refuses model writes outside a write transaction.
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								Iterator<Integer> iterator = map.keySet().iterator();
								while (iterator.hasNext()) {
									// Keys act as EMF feature ids for eSet(int, Object), which the
									// BaseElementImpl cast makes reachable. An end event of
									// another implementation throws ClassCastException.
									Integer  key = iterator.next();
									Object value = map.get(key);
									((BaseElementImpl)endEvent).eSet(key, value);
								}
								// Happens after all entries are written, so the shapes show the
								// new values.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");					
					}	
				}
			}
		}	
	};

}
