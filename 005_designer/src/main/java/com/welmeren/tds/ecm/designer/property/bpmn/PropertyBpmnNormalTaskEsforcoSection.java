/*
 * Shows and edits two effort properties of the selected BPMN task: how effort is calculated (a
 * combo) and the forecast effort in hours (a text field). createControls builds the widgets, and
 * refresh copies the task's values into them. The shared listener gathers the widget values into a
 * ChangeMap and writes them to the task inside a model-change transaction on the diagram's editing
 * domain. refresh detaches this listener while it fills the widgets and reattaches it afterwards.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.documentacional.BpmnTask;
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

/**
 * Property Section Page para o esforço da tarefa
 *
 */
public class PropertyBpmnNormalTaskEsforcoSection extends GFPropertySection
		implements ITabbedPropertyConstants {

	/**
	 * The selected index itself is stored as the calculation value, so the order of the combo
	 * items defines the stored numbers.
	 */
	private CCombo calculation;
	private Text effort;
	private Listener hoursListener;

	/**
	 * @see Control
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(final Composite parent,
			final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		Composite composite = factory.createFlatFormComposite(parent);
		// Two columns place each label beside its control.
		composite.setLayout(new GridLayout(2, false));

		factory.createCLabel(composite, Messages.CALCULO);
		calculation = factory.createCCombo(composite, 76);
		// Index 0 means effort is not controlled, and the later items map to 1, 2 and 3. Choosing
		// the hours item, for example, stores 2.
		calculation.setItems(new String[]{Messages.NAO_CONTROLAR_ESFORCO, Messages.PropertyUserTaskEsforcoSection_Estimate, Messages.PropertyUserTaskEsforcoSection_Hours, Messages.PropertyUserTaskEsforcoSection_Conclusion});

		factory.createCLabel(composite, Messages.PropertyUserTaskEsforcoSection_Prevision);
		effort = factory.createText(composite, "");
		effort.setLayoutData(new GridData(60, SWT.DEFAULT));

		// 25 = evento de verificação do texto digitado (formato de horas)
		hoursListener = TextUtils.getHoursListener(effort);
		effort.addListener(25, hoursListener);
	}

	@Override
	public void refresh() {
		// Removing the listener stops the select and setText calls below from firing onChange and
		// writing the same values back into the model.
		listener.removeMe(new Control[]{calculation, effort});

		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			// Any other selection leaves the widgets showing their previous values.
			if (bo != null && bo instanceof BpmnTask) {
				BpmnTask te = (BpmnTask) bo;

				calculation.select(te.getEsforcoCalculo());
				effort.setText(TextUtils.getHoursFromValue(te.getEsforcoPrevisto()));
			}
		}

		listener.addMe(new Control[]{calculation, effort});
	}

	/**
	 * This is a field initializer, so the listener already exists when refresh first runs.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(final TypedEvent te) {
			final PictogramElement pe = getSelectedPictogramElement();

			if (pe != null) {
				final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

				if (bo instanceof BpmnTask) {
					final BpmnTask task = (BpmnTask) bo;
					final ChangeMap map = new ChangeMap(task);

					// 50 = cálculo do esforço, 51 = esforço previsto (ids das features da tarefa)
					if (calculation.getSelectionIndex() >= 0) {
						map.put(50, calculation.getSelectionIndex(), task.getEsforcoCalculo());
					} else {
						map.put(50, -1, task.getEsforcoCalculo());
					}

					// The hours-formatted text is converted to a double before it is compared with
					// the stored forecast.
					map.put(51, TextUtils.getDoubleFromHours(effort.getText()), task.getEsforcoPrevisto());

					// The editor and the transaction are used only when the map holds at least one
					// entry.
					if (!map.isEmpty()) {
						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						WELMERENUiUtil.runModelChange(new Runnable() {

							@Override
							public void run() {
								// Each key is a feature id of the task, so eSet writes each value
								// straight to that feature.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);

									((BaseElementImpl) task).eSet(key, value);
								}

								// Refreshing the diagram behavior makes the changed task values
								// visible in the diagram.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

}
