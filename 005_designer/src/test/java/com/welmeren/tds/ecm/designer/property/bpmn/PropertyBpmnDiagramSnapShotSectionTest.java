/*
 * Checks that the Snapshot property section redraws its radio buttons and weekday combo from the
 * process each time it refreshes. The test builds a resource holding a diagram and a BpmnProcess,
 * creates the section's controls in a shell with a widget factory it owns and gives the section
 * the diagram. It then finds the controls by walking the widget tree, changes the process and
 * calls refresh. The shell and the factory are disposed in finally, whether the assertions pass or
 * not.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.jupiter.api.Test;

/**
 * The job "Properties > Snapshot" of a BPMN diagram: the tab shows the frequency stored on the
 * process each time it is refreshed. Needs a display.
 */
class PropertyBpmnDiagramSnapShotSectionTest {

	@Test
	void eachRefreshShowsOnlyTheStoredFrequency() {
		Shell shell = new Shell(Display.getDefault());
		TabbedPropertySheetWidgetFactory factory = new TabbedPropertySheetWidgetFactory();
		try {
			ResourceSetImpl resourceSet = new ResourceSetImpl();
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
			Resource resource = resourceSet.createResource(URI.createURI("memory:/test.process"));
			Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "test", 10, true);
			BpmnProcess process = Bpmn2Factory.eINSTANCE.createBpmnProcess();
			resource.getContents().add(diagram);
			resource.getContents().add(process);

			// Controls come from the factory this test creates and later disposes.
			PropertyBpmnDiagramSnapShotSection section = new PropertyBpmnDiagramSnapShotSection() {
				@Override
				public TabbedPropertySheetWidgetFactory getWidgetFactory() {
					return factory;
				}
			};
			section.createControls(shell, null);
			// The section gets the diagram; the process it shows sits beside it in the same
			// resource.
			section.setInput(null, new StructuredSelection(diagram));
			List<Control> controls = controls(shell, new ArrayList<Control>());
			Button never = button(controls, Messages.NUNCA);
			Button weekly = button(controls, Messages.SEMANAL);
			// The first CCombo in tree order is taken as the weekday combo.
			CCombo weekDay = (CCombo) controls.stream().filter(c -> c instanceof CCombo).findFirst().get();

			// weekly, with a base day that no weekday matches (what free text in the combo stored)
			process.setSnapShotFrequency(2);
			process.setBaseDay(-1);
			// Frequency 2 must select Weekly and clear Never.
			section.refresh();
			assertTrue(weekly.getSelection());
			assertFalse(never.getSelection());
			// A base day of -1 matches no weekday, so the combo shows empty text but stays enabled
			// for a weekly schedule.
			assertEquals("", weekDay.getText());
			assertTrue(weekDay.getEnabled());

			// the same tab, refreshed for a process that never takes snapshots
			process.setSnapShotFrequency(0);
			section.refresh();
			assertTrue(never.getSelection());
			assertFalse(weekly.getSelection());
			// Frequency 0 selects Never and disables the weekday combo.
			assertFalse(weekDay.getEnabled());
		} finally {
			shell.dispose();
			factory.dispose();
		}
	}

	/**
	 * Collects every descendant depth first in child order. A CCombo's own inner widgets are
	 * skipped, so the combo appears as one control.
	 */
	private static List<Control> controls(Composite composite, List<Control> found) {
		for (Control control : composite.getChildren()) {
			found.add(control);
			if (control instanceof Composite && !(control instanceof CCombo)) {
				controls((Composite) control, found);
			}
		}
		return found;
	}

	/**
	 * First Button whose text equals text; get throws NoSuchElementException if there is none.
	 */
	private static Button button(List<Control> controls, String text) {
		return (Button) controls.stream().filter(c -> c instanceof Button && text.equals(((Button) c).getText())).findFirst().get();
	}
}
