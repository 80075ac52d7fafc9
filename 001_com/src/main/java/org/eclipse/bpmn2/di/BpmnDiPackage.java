package org.eclipse.bpmn2.di;

import org.eclipse.emf.ecore.EPackage;

/**
 * The <b>Package</b> of the BPMN diagram interchange classes; its classifier ids are the order of
 * CLASSES.
 */
public interface BpmnDiPackage extends EPackage {

	String eNAME = "di";

	String eNS_URI = "http://www.omg.org/spec/BPMN/20100524/DI-XMI";

	String eNS_PREFIX = "bpmndi";

	Class<?>[] CLASSES = { DocumentRoot.class, BPMNDiagram.class, BPMNEdge.class, BPMNLabel.class,
			BPMNLabelStyle.class, BPMNPlane.class, BPMNShape.class };

	BpmnDiPackage eINSTANCE = org.eclipse.bpmn2.di.impl.BpmnDiPackageImpl.init();

}
