/*
 * Offers a read-only combo of the link-receive intermediate events found in the diagram's
 * resource, and writes the chosen event's id into the selected event. refresh turns listeners off
 * while populateLinksCombo rebuilds the items, so the rebuild is not taken as a user choice.
 * getChangeMap maps the combo index back through links, which relies on the links list and the
 * combo items keeping the same order.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnIntermediateEventLinkSection extends SWTToolkit<BpmnIntermediateEvent> {
	private Combo linksCombo;
	private List<String[]> links;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		linksCombo = createCombo(composite, null, SWT.READ_ONLY);
		createLabel(composite, Messages.LINK, linksCombo);
		addControlToListener(linksCombo);
	}

	@Override
	public void refresh() {
		setListenersEnable(false);
		populateLinksCombo();
		setListenersEnable(true);
	}

	public void populateLinksCombo() {
		// The list is rebuilt on every refresh in the same loop order as the combo items, so combo
		// index i always refers to links entry i.
		links = new ArrayList<>();
		String selected = null;
		String changedId = null;

		EObject bo;

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {
				if (bo instanceof BpmnIntermediateEvent) {
					BpmnIntermediateEvent intermediateEvent = (BpmnIntermediateEvent) bo;
					changedId = intermediateEvent.getLinkId();
				}
			}
		}

		// Only the resource's top-level objects are scanned; events nested inside other objects
		// are not offered.
		EList<EObject> contents = getDiagram().eResource().getContents();
		for (EObject object : contents) {
			if (BpmnIntermediateEvent.class.isInstance(object)) {
				BpmnIntermediateEvent intermediateEvent = (BpmnIntermediateEvent) object;
				if (intermediateEvent.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
					continue; // apenas receive pode ser selecionado.
				}
				
				String[] link = new String[] { intermediateEvent.getId(), intermediateEvent.getName() };
				links.add(link);
				if (changedId != null && changedId.equals(link[0])) {
					// The selection text uses the same format as the items, for example id "Ev_2"
					// and name "Espera" give "Ev_2 - Espera". For a read-only combo, setText
					// selects the matching item.
					selected = new StringBuilder().append(link[0]).append(" - ").append(link[1]).toString();
				}
			}
		}
		
		int i = 0;
		String[] itens = new String[links.size()];
		for (String[] s : links) {
			itens[i++] = new StringBuilder().append(s[0]).append(" - ").append(s[1]).toString();
		}
		
		linksCombo.setItems(itens);
		if (selected != null) {
			linksCombo.setText(selected);
		}
	}

	@Override
	public ChangeMap getChangeMap(BpmnIntermediateEvent bo) {
		// poe no changemap o link
		ChangeMap map = new ChangeMap(bo);
		if (bo != null) {
			// The selected combo index picks the same entry in links, and its id (element 0) is
			// stored under feature 25.
			String selectedLink = links.get(linksCombo.getSelectionIndex())[0];
			map.put(Integer.valueOf(25), selectedLink);
		}
		return map;
	}
}
