package org.eclipse.bpmn2.impl;

import java.util.Collection;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Documentation;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Base Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public abstract class BaseElementImpl extends MinimalEObjectImpl.Container implements BaseElement {
	protected EList<Documentation> documentation;

	protected static final int ELEMENT_SEQUENCE_EDEFAULT = 0;

	protected int elementSequence = ELEMENT_SEQUENCE_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	/** A new element gets a unique id at once: importers key new elements by it before naming them. */
	protected BaseElementImpl() {
		super();
		id = EcoreUtil.generateUUID();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BASE_ELEMENT;
	}

	public EList<Documentation> getDocumentation() {
		if (documentation == null) {
			documentation = new EObjectContainmentEList<Documentation>(Documentation.class, this, 0);
		}
		return documentation;
	}

	public int getElementSequence() {
		return elementSequence;
	}

	public void setElementSequence(int newElementSequence) {
		int oldElementSequence = elementSequence;
		elementSequence = newElementSequence;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldElementSequence, elementSequence));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldId, id));
	}

	/**
	 * Key of the element kind, used as prefix of element ids and in references to elements: by
	 * default the lower-case name of the element's class.
	 */
	public String getFeatureId() {
		return eClass().getName().toLowerCase();
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return ((InternalEList<?>) getDocumentation()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getDocumentation();
			// reserved ids, see Bpmn2PackageImpl
			case 1:
				return null;
			case 2:
				return getElementSequence();
			case 3:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				getDocumentation().clear();
				getDocumentation().addAll((Collection<? extends Documentation>) newValue);
				return;
			case 2:
				setElementSequence((Integer) newValue);
				return;
			case 3:
				setId((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getDocumentation().clear();
				return;
			case 2:
				setElementSequence(ELEMENT_SEQUENCE_EDEFAULT);
				return;
			case 3:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return documentation != null && !documentation.isEmpty();
			// reserved ids, see Bpmn2PackageImpl
			case 1:
				return false;
			case 2:
				return elementSequence != ELEMENT_SEQUENCE_EDEFAULT;
			case 3:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (elementSequence: ");
		result.append(elementSequence);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}
} // BaseElementImpl
