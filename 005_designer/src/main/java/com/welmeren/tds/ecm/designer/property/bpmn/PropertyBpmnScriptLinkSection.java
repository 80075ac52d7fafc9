/*
 * Puts an edit-script hyperlink on the property sheet of a selected BPMN element. Clicking the
 * link resolves the element's business object and hands the diagram, its file name and the element
 * id to BpmnScriptManager.editScript, with any failure shown in an error dialog. getChangeMap
 * derives the script file name from the diagram file name and element id, then records it under a
 * key chosen by the element's class. For start and intermediate events it stores the name inside a
 * trigger object.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnScriptLinkSection
		extends SWTToolkit<BaseElementImpl> {

	private Hyperlink scriptHyperlink;

	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		// Script
		data = new FormData();
		// Fixed 300 by 20 size, with the same 120-pixel left indent that the sequence flow section
		// uses for its fields.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(composite, 4);
		scriptHyperlink = factory.createHyperlink(composite,
				Messages.PropertyBpmnTaskSection_Edit_Script,
				4);
		scriptHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				editScript();
			}
		});
		scriptHyperlink.setLayoutData(data);

		addControlsToListener(scriptHyperlink);

		setListenersEnable(true);
	}

	private void editScript() {
		PictogramElement pe = getSelectedPictogramElement();
		Object bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		// The element id names the script for BpmnScriptManager both here and in getChangeMap,
		// where it is combined with the diagram file name to form the script file name.
		String objectId = ((BaseElement) bo).getId();
		
		try {
			String serviceName = null;
			// Gateways and intermediate events are edited as "Conditional" scripts; tasks and
			// start events pass a null service name.
			if ((bo instanceof BpmnGateway) || (bo instanceof BpmnIntermediateEvent)) {
				serviceName = "Conditional";
			}
			BpmnScriptManager.editScript(getDiagram(),
					ProcessUtil.getFileName(getDiagram()), 
					objectId,
					serviceName,
					0);
		} catch (Exception e) {
			// Failures are printed and shown to the user.
			e.printStackTrace();
			// Shows the localized message when there is one and otherwise falls back to the
			// exception's toString, so an exception without a message still shows its class name.
			MessageDialog.openError(scriptHyperlink.getShell(),
					Messages.PropertyBpmnTaskSection_Edit_Script,
					e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
		}
	}

	@Override
	public ChangeMap getChangeMap(BaseElementImpl bo) {
		ChangeMap map = new ChangeMap(bo);

		// A null element returns the map without any entry being added.
		if (bo != null) {
			String scriptFileName = BpmnScriptManager.getScriptFileName(
					ProcessUtil.getFileName(getDiagram()), bo.getId());
			// Tasks and gateways store the plain file name, under keys 34 and 27; events store it
			// inside a trigger object instead.
			if (bo instanceof BpmnTask) {
				map.put(34,
						scriptFileName);
			} else if (bo instanceof BpmnGateway) {
				map.put(27,
						scriptFileName);
			} else {
				// An existing trigger on a start or intermediate event is reused and its value
				// replaced. A new BpmnTriggerData is created only when the element has none, so
				// this branch always has a trigger to write the file name into.
				BpmnTriggerData trigger = getElementEventTrigger(bo);
				if (trigger == null) {
					trigger = new BpmnTriggerData();
				}
				trigger.setValue(scriptFileName);

				// Intermediate events share key 27 with gateways; an element of any other class
				// gets a trigger built but nothing put in the map.
				if (bo instanceof BpmnStartEvent) {
					map.put(23,
							trigger);
				} else if (bo instanceof BpmnIntermediateEvent) {
					map.put(27,
							trigger);
				}
			}
		}

		return map;
	}

	private static BpmnTriggerData getElementEventTrigger(BaseElementImpl element) {
		if (element instanceof BpmnStartEvent) {
			return ((BpmnStartEvent) element).getTrigger();
		} else if (element instanceof BpmnIntermediateEvent) {
			return ((BpmnIntermediateEvent) element).getTrigger();
		}

		return null;
	}

}
