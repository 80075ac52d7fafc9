/*
 * A property sheet section for BPMN start events. createControls builds the section's flat form
 * composite and nothing else. refresh resolves the selected pictogram to its business object and
 * checks that it is a BpmnStartEvent. The listener collects feature changes in a ChangeMap and, if
 * there are any, sets each one on the event through the diagram editor's editing domain, then
 * refreshes the diagram. createCombo and createLabel place a combo and its label using the same
 * FormData pattern that the other start event sections use.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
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

/**
 * @category Property Page
 */
public class PropertyBpmnStartEventNormalSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * @category Initial Definitions
	 */

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		// The composite comes from the tabbed property sheet's widget factory, so it takes that
		// sheet's flat form style.
		factory.createFlatFormComposite(parent);
	}

	/**
	 * <p>
	 * Cria e prepara a caixa de seleção
	 * </p>
	 */
	private Combo createCombo(Composite parent, Text otherTextControl) {
		Combo comboControl = null;
		FormData data = null;

		comboControl = new Combo(parent, SWT.NONE);

		data = new FormData();
		// The combo starts 120 pixels from the left edge and ends at 60 percent of the width. It
		// sits 4 pixels from the top, or 4 pixels below the given text control when there is one.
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
	 * <p>
	 * Cria e prepara os rótulos para os controles
	 * </p>
	 */
	private CLabel createLabel(Composite parent, String labelName, Combo comboControl) {
		// Created through the widget factory so that the label matches the sheet's styling. It
		// fills the 120 pixel gap up to 5 pixels before the combo and is centred on it vertically.
		CLabel labelControl = getWidgetFactory().createCLabel(parent, labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(comboControl, -5);
		data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);

		return labelControl;
	}

	/**
	 * @category Update the ui when the user select another element
	 */
	@Override
	public void refresh() {
		ResourcesPlugin.getWorkspace();

		// With no selection, or a selection that is not a start event, nothing is read.
		PictogramElement pictogramElement = getSelectedPictogramElement();
		if (pictogramElement != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pictogramElement);
			if ((bo != null) && (bo instanceof BpmnStartEvent)) {
				BpmnStartEvent event = (BpmnStartEvent) bo;
			}
		}
	}

	/**
	 * <p>
	 * Listener
	 * </p>
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(PropertyBpmnStartEventNormalSection.this.getSelectedPictogramElement());
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent startEvent = (BpmnStartEvent) bo;

					// Only a non-empty map leads to a model write.
					final ChangeMap map = new ChangeMap(startEvent);

					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {

							@Override
							public void run() {
								// Each entry is set by integer feature id on the EMF
								// implementation class, then the diagram behaviour is refreshed so
								// that its shapes show the changed event.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) startEvent).eSet(key, value);
								}
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update"); //$NON-NLS-1$
					}
				}
			}
		}
	};
}
