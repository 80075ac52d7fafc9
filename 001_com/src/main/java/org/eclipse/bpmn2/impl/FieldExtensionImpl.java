package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Field Extension</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class FieldExtensionImpl extends BaseElementImpl implements FieldExtension {
	protected FieldExtensionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.FIELD_EXTENSION;
	}

} // FieldExtensionImpl
