/*
 * Backs a tabbed property section for end events. The listener builds a ChangeMap for the selected
 * end event. When the map holds entries, the listener applies them by integer feature id in a
 * single runModelChange call on the diagram editor's TransactionalEditingDomain and then refreshes
 * the diagram. The two helpers lay out a combo and its caption on a FormLayout.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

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

/**
 * 
 * Controla as propriedades do evento final de sinal.
 * 
 *
 */
public class PropertyBpmnEndEventSignalSection extends GFPropertySection
		implements
			ITabbedPropertyConstants {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	public void createControls(final Composite c_parent,
			TabbedPropertySheetPage a_tabbedPropertySheetPage) {
		// getWidgetFactory takes its factory from the page that the superclass stores in this
		// call, so this call has to run first.
		super.createControls(c_parent, a_tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		// The flat form composite uses a FormLayout, which is what the FormData built by the
		// helpers below is for.
		factory.createFlatFormComposite(c_parent);
	}

	private Combo createCombo(final Composite c_parent,
			final Text c_otherTextControl) {
		Combo comboControl = null;
		FormData data = null;

		comboControl = new Combo(c_parent, SWT.NONE);
		data = new FormData();
		// The combo's left edge is fixed at 120 pixels and its right edge at 60 percent of the
		// parent's width; a 600 pixel parent gives x 120 to 360.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		// A null control puts the combo 4 pixels below the parent's top; otherwise it goes 4
		// pixels under that Text.
		if (c_otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(c_otherTextControl, 4);
		}
		comboControl.setLayoutData(data);

		return comboControl;
	}

	private CLabel createLabel(final Composite c_parent,
			final String c_labelName, final Combo c_comboControl) {
		final CLabel labelControl = getWidgetFactory().createCLabel(c_parent,
				c_labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label runs from the left edge to 5 pixels before the combo and is centred on it
		// vertically; a combo at x 120 leaves the label x 0 to 115.
		data.right = new FormAttachment(c_comboControl, -5);
		data.top = new FormAttachment(c_comboControl, 0, SWT.CENTER);

		labelControl.setLayoutData(data);
		return labelControl;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#refresh()
	 */
	public void refresh() {
		ResourcesPlugin.getWorkspace();

		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			final Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null && bo instanceof BpmnEndEvent) {
				BpmnEndEvent task = (BpmnEndEvent) bo;
			}
		}
	}

	private GenericListener listener = new GenericListener() {
		public void onChange(final TypedEvent te) {

			// The current selection is fetched at each change, so the edit follows the element
			// that is selected when the event arrives.
			final PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				final Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if (bo instanceof BpmnEndEvent) {

					final BpmnEndEvent endEvent = (BpmnEndEvent) bo;
					final ChangeMap map = new ChangeMap(endEvent);

					// When the map has no entries, nothing is written and no diagram editor is
					// looked up.
					if (!map.isEmpty()) {

						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
								.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor
								.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								// eSet with an int sets the event's feature of that id; the
								// diagram behavior is refreshed only after every entry has been
								// set.
								for (final Integer key : map.keySet()) {
									final Object value = map.get(key);
									((BaseElementImpl) endEvent).eSet(key, value);
								}
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};
}
