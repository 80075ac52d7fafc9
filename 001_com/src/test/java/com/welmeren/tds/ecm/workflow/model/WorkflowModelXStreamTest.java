/*
 * Round-trips six workflow-model objects through XStream as one list. The objects are written with
 * short element aliases, and a few element names are checked in the XML. The XML is then read back
 * by a second XStream with the same aliases, which is compared on key fields and whole primary
 * keys. xstream() is called twice, so writer and reader share no state, and only the reader is
 * given the type permission it needs to rebuild these classes.
 */
package com.welmeren.tds.ecm.workflow.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * The ECM 3.0 process XML is the XStream form of a list of workflow-model objects: written by the
 * BPMN to ECM 3.0 export with element aliases, read back by the ECM 3.0 import with the same
 * aliases. Field names are the wire format.
 */
class WorkflowModelXStreamTest {

	/**
	 * Writer and reader must register the same aliases: an element such as SwimLane resolves back
	 * to its class only through the alias, and without it XStream writes and expects the fully
	 * qualified class name instead.
	 */
	private static XStream xstream() {
		// DomDriver parses with the JDK's DOM parser, so no extra XML pull library is needed; the
		// encoding is passed by its display name, UTF-8.
		XStream xstream = new XStream(new DomDriver(StandardCharsets.UTF_8.displayName()));
		xstream.alias("SwimLane", SwimLane.class);
		xstream.alias("ProcessLinkBend", ProcessLinkBend.class);
		xstream.alias("ProcessStateService", ProcessStateService.class);
		xstream.alias("ProcessStateTrigger", ProcessStateTrigger.class);
		xstream.alias("WorkflowProcessEvent", WorkflowProcessEvent.class);
		xstream.alias("ProcessStateConditionSignal", ProcessStateConditionSignal.class);
		return xstream;
	}

	@Test
	void roundTripsTheProcessObjects() {
		SwimLane lane = new SwimLane();
		lane.setSwimLanePK(new SwimLanePK(1, "compras", 1, 2));
		lane.setColor("FFCC00");
		lane.setPositionX(10);
		lane.setPositionY(20);
		lane.setWidth(700);
		lane.setHeight(150);
		lane.setParentSequence(1);
		lane.setStateName("Financeiro");
		lane.setType(2);
		ProcessLinkBend bend = new ProcessLinkBend();
		bend.setProcessLinkBendPK(new ProcessLinkBendPK(1, "compras", 1, 5, 1));
		bend.setPositionX(300);
		bend.setPositionY(40);
		ProcessStateService service = new ProcessStateService();
		service.setCompanyId(1L);
		service.setProcessId("compras");
		service.setSequence(7);
		service.setServiceName("erp");
		service.setAttempts(3);
		service.setSucessFullMessage("feito");
		ProcessStateTriggerPK triggerPK = new ProcessStateTriggerPK();
		triggerPK.setStateSequence(4);
		triggerPK.setTriggerSequence(0);
		ProcessStateTrigger trigger = new ProcessStateTrigger();
		trigger.setProcessStateTriggerPK(triggerPK);
		ProcessStateConditionPK conditionPK = new ProcessStateConditionPK();
		conditionPK.setStateSequence(4);
		conditionPK.setConditionSequence(1);
		ProcessStateConditionSignal signal = new ProcessStateConditionSignal();
		signal.setProcessStateConditionPK(conditionPK);
		WorkflowProcessEvent event = new WorkflowProcessEvent(1, "compras", 1, "beforeTaskSave");
		event.setEventDescription("function beforeTaskSave() {}");

		// Copying into an ArrayList makes the serialized root a standard list type rather than the
		// JDK's internal immutable list class returned by List.of.
		List<Object> list = new ArrayList<>(List.of(lane, bend, service, trigger, signal, event));
		String xml = xstream().toXML(list);
		// Field names appear verbatim as element names, so renaming a field in a model class
		// changes the process XML and fails this check.
		assertTrue(xml.contains("<SwimLane>") && xml.contains("<positionX>10</positionX>") && xml.contains("<sucessFullMessage>feito</sucessFullMessage>"), xml);

		XStream reader = xstream();
		reader.allowTypesByWildcard(new String[] { "com.welmeren.tds.ecm.workflow.model.*" });
		// Items come back in list order, which the index-based casts below rely on: 0 is the lane,
		// 5 the event.
		List<?> back = (List<?>) reader.fromXML(xml);

		SwimLane lane2 = (SwimLane) back.get(0);
		assertEquals(lane.getSwimLanePK(), lane2.getSwimLanePK());
		assertEquals("FFCC00", lane2.getColor());
		assertEquals(700, lane2.getWidth());
		assertEquals(1, lane2.getParentSequence());
		assertEquals(2, lane2.getType());
		ProcessLinkBend bend2 = (ProcessLinkBend) back.get(1);
		assertEquals(5, bend2.getProcessLinkBendPK().getLinkSequence());
		assertEquals(300, bend2.getPositionX());
		ProcessStateService service2 = (ProcessStateService) back.get(2);
		assertEquals(Integer.valueOf(7), service2.getSequence());
		assertEquals(3, service2.getAttempts());
		assertEquals(4, ((ProcessStateTrigger) back.get(3)).getProcessStateTriggerPK().getStateSequence());
		// Comparing whole keys and the whole event relies on the equals of the key and event
		// classes, not only on the fields set above.
		assertEquals(conditionPK, ((ProcessStateConditionSignal) back.get(4)).getProcessStateConditionPK());
		assertEquals(event, back.get(5));
		assertEquals("beforeTaskSave", ((WorkflowProcessEvent) back.get(5)).getWorkflowProcessEventPK().getEventId());
	}
}
