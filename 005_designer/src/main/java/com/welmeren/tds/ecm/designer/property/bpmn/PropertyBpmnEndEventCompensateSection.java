/*
 * Property section for end event elements. createControls adds only an empty flat form composite
 * to the sheet, and refresh resolves the selected element's BpmnEndEvent. listener's onChange
 * wraps the event in a ChangeMap, writes its entries into the model and refreshes the diagram.
 * createCombo and createLabel lay out a combo and a label beside it with FormData attachments.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.core.resources.IWorkspace;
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

public class PropertyBpmnEndEventCompensateSection extends GFPropertySection implements ITabbedPropertyConstants {

	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		factory.createFlatFormComposite(parent);
	}

	/**
	 * The combo's left edge is fixed 120 px from the composite's left, and its right edge is at
	 * 60% of the width. Its top is 4 px below the composite's top when otherTextControl is null,
	 * or 4 px below that control otherwise, which lets combos be stacked one under another.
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

	private CLabel createLabel(Composite composite, String labelName, Combo comboControl) {
		CLabel labelControl;
		FormData data;
		labelControl = getWidgetFactory().createCLabel(composite, labelName);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The right edge sits 5 px before the combo, and the top attachment centres the label
		// vertically on the combo, so label and combo stay on one line.
		data.right = new FormAttachment(comboControl, -5);
		data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	@Override
	public void refresh() {
		@SuppressWarnings("unused")
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();

		// A null selection, or a business object that is not a BpmnEndEvent, skips the cast and
		// changes nothing.
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			// the business object of the selected pictogram element is an end event
			if (bo != null && bo instanceof BpmnEndEvent) {
				@SuppressWarnings("unused")
				BpmnEndEvent event = (BpmnEndEvent) bo;

			}
		}
	}

	private GenericListener listener = new GenericListener() {
		public void onChange(TypedEvent te) {

			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
				        .getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if (bo instanceof BpmnEndEvent) {
					final BpmnEndEvent endEvent = (BpmnEndEvent) bo;

					// The ChangeMap is built around the selected end event, and when it has no
					// entries the model is left untouched.
					final ChangeMap map = new ChangeMap(endEvent);

					if (!map.isEmpty()) {
						// realiza a alteração
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						// The writes run through runModelChange with the editor's
						// TransactionalEditingDomain and the label "Model Update". Each map key is
						// passed to eSet as a feature id with its value, and the diagram refresh
						// that follows shows the result.
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);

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
