/*
 * Parses a sample XPDL package from the test classpath with the XMLBeans-generated types and
 * checks the process, its six activities and one transition by position. A second test builds a
 * package in code, serializes it and parses the text back. Enum fields are compared by intValue,
 * the number the generated enum assigns, so a regenerated schema that changes those numbers shows
 * up here.
 */
package org.wfmc.x2009.xpdl22;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import org.apache.xmlbeans.XmlOptions;
import org.junit.jupiter.api.Test;
import org.wfmc.x2009.xpdl22.ActivityDocument.Activity;
import org.wfmc.x2009.xpdl22.TransitionDocument.Transition;

/**
 * Reads an XPDL 2.2 file through the generated types the way the XPDL import does, including the
 * enum int values it switches on.
 */
class PackageDocumentTest {

	@Test
	void readsProcessActivitiesAndTransition() throws Exception {
		PackageDocument doc;
		try (InputStream in = getClass().getResourceAsStream("/compras.xpdl")) {
			doc = PackageDocument.Factory.parse(in);
		}
		ProcessType process = doc.getPackage().getWorkflowProcesses().getWorkflowProcessArray(0);
		assertEquals("P1", process.getId());
		assertEquals("Outro modelador", doc.getPackage().getPackageHeader().getVendor().getStringValue());

		Activity[] activities = process.getActivities().getActivityArray();
		// Indexes 0 to 5 below assume the file's activity order: start event, user task, route,
		// intermediate event, end event, block activity.
		assertEquals(6, activities.length);
		Activity start = activities[0];
		assertTrue(start.isSetEvent() && start.getEvent().isSetStartEvent());
		assertEquals(7, start.getEvent().getStartEvent().getTrigger().intValue());
		// The conditional expression is mixed content, so its text is read from the first DOM
		// child of the expression element.
		assertEquals("true", start.getEvent().getStartEvent().getTriggerConditional().getExpression().getDomNode().getFirstChild().getNodeValue());
		assertEquals(10.5, start.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0).getCoordinates().getXCoordinate());
		assertTrue(activities[1].getImplementation().getTask().isSetTaskUser());
		assertEquals(6, activities[2].getRoute().getGatewayType().intValue());
		// Instantiate and ParallelEventBased are read as booleans on the route.
		assertTrue(activities[2].getRoute().getInstantiate());
		assertFalse(activities[2].getRoute().getParallelEventBased());
		assertEquals(8, activities[3].getEvent().getIntermediateEvent().getTrigger().intValue());
		assertEquals("a2", activities[3].getEvent().getIntermediateEvent().getTarget());
		assertEquals(5, activities[4].getEvent().getEndEvent().getResult().intValue());
		assertTrue(activities[5].isSetBlockActivity2());
		assertEquals("s1", activities[5].getBlockActivity2().getActivitySetId());

		Transition transition = process.getTransitions().getTransitionArray(0);
		assertEquals("a1", transition.getFrom());
		assertEquals("a2", transition.getTo());
		assertEquals(2, transition.getCondition().getType().intValue());
	}

	@Test
	void writesWhatItReads() throws Exception {
		PackageDocument doc = PackageDocument.Factory.newInstance();
		// Each addNew call creates the missing element and returns it, so one chain builds the
		// package, header and vendor.
		doc.addNewPackage().addNewPackageHeader().addNewVendor().setStringValue("Welrelia BPMN Modeler");
		ProcessType process = doc.getPackage().addNewWorkflowProcesses().addNewWorkflowProcess();
		process.setId("P2");
		Activity activity = process.addNewActivities().addNewActivity();
		activity.setId("g1");
		// COMPLEX is written as its enumeration string and read back below with int value 7.
		activity.addNewRoute().setGatewayType(RouteDocument.Route.GatewayType.COMPLEX);
		activity.addNewBlockActivity2().setActivitySetId("s2");
		process.addNewTransitions().addNewTransition().addNewCondition().setType(ConditionDocument.Condition.Type.CONDITION);
		XmlOptions options = new XmlOptions();
		// Pretty printing and the default namespace only change the text layout; the parse must
		// give the same values either way.
		options.put(XmlOptions.SAVE_PRETTY_PRINT);
		options.put(XmlOptions.SAVE_USE_DEFAULT_NAMESPACE);

		PackageDocument back = PackageDocument.Factory.parse(doc.xmlText(options));
		ProcessType process2 = back.getPackage().getWorkflowProcesses().getWorkflowProcessArray(0);
		assertEquals("P2", process2.getId());
		assertEquals(7, process2.getActivities().getActivityArray(0).getRoute().getGatewayType().intValue());
		assertEquals("s2", process2.getActivities().getActivityArray(0).getBlockActivity2().getActivitySetId());
		// CONDITION reads back with int value 1.
		assertEquals(1, process2.getTransitions().getTransitionArray(0).getCondition().getType().intValue());
	}
}
