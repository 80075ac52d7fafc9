/*
 * Shows and edits the effort settings of a start event in a tabbed property sheet: a read-only
 * combo for how effort is calculated and a text box for the estimated effort in hours.
 * createControls builds the widgets once, and refresh copies the selected BpmnStartEvent's values
 * into them. When the user edits either widget, the shared listener pairs each widget value with
 * the model's current value in a ChangeMap. If the map is not empty, it writes the values with
 * eSet inside a model change on the diagram editor's transactional editing domain and then redraws
 * the diagram.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

@SuppressWarnings("restriction")
public class PropertyBpmnNormalStartEventEsforcoSection extends GFPropertySection implements ITabbedPropertyConstants {
	/**
	 * The combo's item index is the stored calculation value, both when loading (select) and when
	 * saving (getSelectionIndex), so reordering the items changes what existing models mean.
	 */
	private CCombo calculation;
	private Text effort;
	private Listener hoursListener;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// Two columns, so each row is a label followed by its input control.
		GridLayout gridLayout = new GridLayout(2, false);
		composite.setLayout(gridLayout);

		// Linha 01
		factory.createCLabel(composite, Messages.CALCULO);
		// READ_ONLY stops free typing, so the index is always one of the four items below or -1
		// when nothing is selected.
		this.calculation = factory.createCCombo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.WRAP);
		calculation.setItems(new String[]{Messages.NAO_CONTROLAR_ESFORCO, Messages.PropertyUserTaskEsforcoSection_Estimate, Messages.PropertyUserTaskEsforcoSection_Hours, Messages.PropertyUserTaskEsforcoSection_Conclusion});

		// Linha 02
		factory.createCLabel(composite, Messages.PropertyUserTaskEsforcoSection_Prevision);
		this.effort = factory.createText(composite, ""); //$NON-NLS-1$
		// A 60-pixel width hint with the default height.
		effort.setLayoutData(new GridData(60, SWT.DEFAULT));
		// The listener from TextUtils runs on SWT.Verify, so it can vet typed or pasted text
		// before the field changes.
		this.hoursListener = TextUtils.getHoursListener(effort);
		effort.addListener(SWT.Verify, hoursListener);
	}

	@Override
	public void refresh() {
		// Detaching the listener first means the select and setText calls below are not taken as
		// user edits and written back to the model.
		listener.removeMe(calculation, effort);

		PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			// When the selection is not a start event, the widgets keep whatever values they last
			// showed.
			if (bo != null && bo instanceof BpmnStartEvent) {
				BpmnStartEvent task = (BpmnStartEvent) bo;
				this.calculation.select(task.getEsforcoCalculo());
				// The model holds the estimate as a number, and TextUtils turns it into hours text
				// here; the listener uses the reverse conversion.
				this.effort.setText(TextUtils.getHoursFromValue(task.getEsforcoPrevisto()));
			}
		}

		listener.addMe(calculation, effort);
	}

	private GenericListener listener = new GenericListener() {

		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent task = (BpmnStartEvent) bo;

					// Keys are the model feature ids of the effort calculation and the estimated effort
					final ChangeMap map = new ChangeMap(task);
					// With no combo selection, the value -1 is stored for the calculation.
					if (calculation.getSelectionIndex() >= 0) {
						map.put(43, calculation.getSelectionIndex(), task.getEsforcoCalculo());
					} else {
						map.put(43, -1, task.getEsforcoCalculo());
					}
					// The text is parsed back to a number before it is compared with the stored
					// estimate.
					map.put(44, TextUtils.getDoubleFromHours(effort.getText()), task.getEsforcoPrevisto());

					if (!map.isEmpty()) {
						// The editor and its editing domain are looked up from the current diagram
						// on each change, not cached.
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						// The eSet calls run through runModelChange with the editor's editing
						// domain, labelled "Model Update".
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) task).eSet(key.intValue(), value);
								}

								// The diagram is redrawn after all keys are applied, so it
								// reflects every changed value at once.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};
}
