/*
 * Builds the diagram interchange package in code and registers it under its namespace URI. init
 * returns a package already registered there; otherwise it creates one with an abstract interface
 * EClass for each entry of CLASSES, so classifier ids follow that array's order, then freezes and
 * registers it.
 */
package org.eclipse.bpmn2.di.impl;

import org.eclipse.bpmn2.di.BpmnDiPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The BPMN diagram interchange package, built in code: one abstract interface class per entry of
 * CLASSES.
 */
public class BpmnDiPackageImpl extends EPackageImpl implements BpmnDiPackage {

	private BpmnDiPackageImpl() {
		super(eNS_URI, EcoreFactory.eINSTANCE.createEFactory());
	}

	public static BpmnDiPackage init() {
		// Returning the registered instance keeps a second call from building a duplicate package.
		Object registeredPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		if (registeredPackage instanceof BpmnDiPackage)
			return (BpmnDiPackage) registeredPackage;

		BpmnDiPackageImpl thePackage = new BpmnDiPackageImpl();
		thePackage.setName(eNAME);
		thePackage.setNsPrefix(eNS_PREFIX);
		for (Class<?> instanceClass : CLASSES) {
			EClass eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(instanceClass.getSimpleName());
			eClass.setInstanceClass(instanceClass);
			eClass.setAbstract(true);
			eClass.setInterface(true);
			thePackage.getEClassifiers().add(eClass);
		}
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

}
