/*
 * Shows and edits a task's effort settings: a read-only combo whose selection index is the
 * calculation value, and a text field holding the planned effort as hours. refresh loads both from
 * the selected TaskCommon while the listener field's hooks are detached. onChange writes them back
 * under keys 48 and 49 inside a model-change transaction, with other keys used for start events.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.StartEventImpl;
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
 * Seção das informações da tarefa.
 */
public class PropertyUserTaskEsforcoSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	/**
	 * The combo's item index is the stored value: select() uses it on load and getSelectionIndex()
	 * reads it on save, so the item order in createControls must match the stored numbers.
	 */
	private CCombo calculation;
	private Text effort;

	/**
	 * Attached once in createControls and never removed, so text set by refresh also passes
	 * through it, since setText sends a Verify event.
	 */
	private Listener hoursListener;

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		Composite composite = factory.createFlatFormComposite(parent);
		composite.setLayout(new GridLayout(2, false));

		factory.createCLabel(composite, Messages.CALCULO);
		calculation = factory.createCCombo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.WRAP);
		// The indices 0 to 3 of these items are the values that refresh selects and onChange
		// stores.
		calculation.setItems(new String[] {
				Messages.NAO_CONTROLAR_ESFORCO,
				Messages.PropertyUserTaskEsforcoSection_Estimate,
				Messages.PropertyUserTaskEsforcoSection_Hours,
				Messages.PropertyUserTaskEsforcoSection_Conclusion });

		factory.createCLabel(composite,
				Messages.PropertyUserTaskEsforcoSection_Prevision);
		effort = factory.createText(composite, "");
		effort.setLayoutData(new GridData(60, SWT.DEFAULT));

		hoursListener = TextUtils.getHoursListener(effort);
		effort.addListener(SWT.Verify, hoursListener);
	}

	@Override
	public void refresh() {
		// Detached while loading so that select and setText run without the GenericListener
		// hooked; re-attached at the end.
		listener.removeMe(new Control[] { calculation, effort });

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null && bo instanceof TaskCommon) {
				TaskCommon task = (TaskCommon) bo;

				// The stored int is used directly as the item index.
				calculation.select(task.getEsforcoCalculo());
				effort.setText(TextUtils.getHoursFromValue(task.getEsforcoPrevisto()));
			}
		}

		listener.addMe(new Control[] { calculation, effort });
	}

	private GenericListener listener = new GenericListener() {
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof TaskCommon) {
					final TaskCommon task = (TaskCommon) bo;

					final ChangeMap map = new ChangeMap((BaseElementImpl) task);

					// getSelectionIndex returns -1 when no item is selected, so both branches
					// record -1 in that case.
					if (calculation.getSelectionIndex() >= 0) {
						map.put(48,
								calculation.getSelectionIndex(),
								task.getEsforcoCalculo());
					} else {
						map.put(48,
								-1, task.getEsforcoCalculo());
					}

					map.put(49,
							TextUtils.getDoubleFromHours(effort.getText()),
							task.getEsforcoPrevisto());

					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								// For a start event, 48 becomes 40 and 49 becomes 41 on the loop
								// variable only, and eSet receives the remapped key; other tasks
								// keep 48 and 49.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									// Eventos de início usam outros identificadores de atributo
									if (task instanceof StartEventImpl) {
										switch (key) {
										case 48:
											key = 40;
											break;
										case 49:
											key = 41;
											break;
										}
									}
									((BaseElementImpl) task).eSet(key, value);
								}
								// Redraws the diagram once both attributes have been set.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

}
