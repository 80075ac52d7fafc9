/*
 * Checks the EMF model behind the BPMN diagram. A process, task, gateway and sequence flow are
 * saved as four roots of an XMI resource and loaded back. A start event is checked for its change
 * notifications, and a cloned gateway for having its own condition list. Some values are set
 * through numeric feature ids and read back through named getters, so each assertion ties a
 * feature id to its accessor and a renumbered feature fails here.
 */
package org.eclipse.bpmn2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;

class Bpmn2ModelXmiTest {

	/**
	 * Registers the package under its namespace URI, so loading can map the namespace in the XMI
	 * back to Bpmn2Package, and maps the .process extension to the XMI factory. Each call builds a
	 * fresh ResourceSet, so the load cannot reuse objects from the save.
	 */
	private static ResourceSet resourceSet() {
		EPackage.Registry.INSTANCE.put(Bpmn2Package.eNS_URI, Bpmn2Package.eINSTANCE);
		ResourceSet set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		return set;
	}

	@Test
	void processWithTaskGatewayAndFlowSurvivesXmi() throws Exception {
		Bpmn2Factory factory = Bpmn2Factory.eINSTANCE;
		BpmnProcess process = factory.createBpmnProcess();
		// Creating from the class literal yields the concrete subtype the cast relies on.
		BpmnTask task = (BpmnTask) factory.create(Bpmn2Package.Literals.BPMN_TASK);
		BpmnGateway gateway = (BpmnGateway) factory.create(Bpmn2Package.Literals.BPMN_GATEWAY);
		SequenceFlow flow = factory.createSequenceFlow();

		// The values set through features 3 and 7 are read back by getId and eGet(7); the version
		// set by name is read back through feature 22.
		process.eSet(3, "compras");
		process.eSet(7, "Compras");
		process.setVersion(3);
		task.setName("Aprovar");
		// The value set through feature 37 is read back by getPrazoConclusao.
		task.eSet(37, 2.5);
		task.setElementSequence(2);
		Condition condition = new ConditionImpl();
		condition.setExpression("valor > 100");
		condition.setTargetTask("bpmntask_2");
		List<Condition> conditions = new ArrayList<>();
		conditions.add(condition);
		// The condition list is set through feature 26 and reappears under the reloaded gateway,
		// so the condition is written with the gateway.
		gateway.eSet(26, conditions);
		flow.setSourceRef(task);
		flow.setTargetRef(gateway);
		((BaseElementImpl) flow).eSet(12, true);
		((BaseElementImpl) flow).eSet(14, "Aprovar");

		// The memory: URI only supplies the .process extension for the factory lookup; save and
		// load use the byte streams passed to them.
		Resource resource = resourceSet().createResource(URI.createURI("memory:/test.process"));
		resource.getContents().add(process);
		resource.getContents().add(task);
		resource.getContents().add(gateway);
		resource.getContents().add(flow);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, null);

		// The load uses the same URI in a new set, so the roots are new objects and the assertSame
		// checks below compare reloaded objects with each other.
		Resource loaded = resourceSet().createResource(URI.createURI("memory:/test.process"));
		loaded.load(new ByteArrayInputStream(out.toByteArray()), null);
		List<EObject> roots = loaded.getContents();
		BpmnProcess process2 = (BpmnProcess) roots.get(0);
		BpmnTask task2 = (BpmnTask) roots.get(1);
		BpmnGateway gateway2 = (BpmnGateway) roots.get(2);
		SequenceFlow flow2 = (SequenceFlow) roots.get(3);

		assertEquals("compras", process2.getId());
		assertEquals("Compras", process2.eGet(7, false, false));
		assertEquals(3, process2.eGet(22, false, false));
		assertEquals("Aprovar", task2.getName());
		assertEquals(2.5, task2.getPrazoConclusao());
		assertEquals(2, task2.getElementSequence());
		assertEquals("valor > 100", gateway2.getCondition().get(0).getExpression());
		// assertSame shows that the flow's references were resolved to the loaded task and
		// gateway, not to separate copies.
		assertSame(task2, flow2.getSourceRef());
		assertSame(gateway2, flow2.getTargetRef());
		// Outgoing and incoming were never set directly; they are filled from the flow's source
		// and target references.
		assertTrue(task2.getOutgoing().contains(flow2));
		assertTrue(gateway2.getIncoming().contains(flow2));
		assertEquals(true, ((BaseElementImpl) flow2).eGet(12, false, false));
		assertEquals("Aprovar", flow2.getAtividadeFluxo());
	}

	@Test
	void startEventNotifiesTheFeatureItChanged() {
		// A start event is created from its class literal and cast to TaskCommon, so it must
		// implement that interface; the adapter records each notification's feature in arrival
		// order.
		EObject startEvent = Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.START_EVENT);
		List<Object> changed = new ArrayList<>();
		startEvent.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				changed.add(notification.getFeature());
			}
		});
		((TaskCommon) startEvent).setNoticeExpirationAuthorityTime(1.0);
		((TaskCommon) startEvent).setNoticeExpirationRequisitionerTime(2.0);

		// The first two notifications must name the two features in the order the setters ran.
		assertEquals(startEvent.eClass().getEStructuralFeature("noticeExpirationAuthorityTime"), changed.get(0));
		assertEquals(startEvent.eClass().getEStructuralFeature("noticeExpirationRequisitionerTime"), changed.get(1));
		assertEquals(2.0, startEvent.eGet(startEvent.eClass().getEStructuralFeature("noticeExpirationRequisitionerTime")));
	}

	/** Paste works on a clone: removing a condition from the pasted gateway leaves the original's. */
	@Test
	void aClonedGatewayHasItsOwnConditions() {
		BpmnGateway gateway = (BpmnGateway) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.BPMN_GATEWAY);
		gateway.getCondition().add(new ConditionImpl());
		gateway.clone().getCondition().clear();
		assertEquals(1, gateway.getCondition().size());
	}
}
