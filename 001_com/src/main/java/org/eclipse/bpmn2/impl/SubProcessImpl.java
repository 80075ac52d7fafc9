package org.eclipse.bpmn2.impl;

import java.util.Collection;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sub Process</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class SubProcessImpl extends ActivityImpl implements SubProcess {
	protected EList<FlowElement> flowElements;

	protected static final String SUB_PROCESS_ID_EDEFAULT = null;

	protected String subProcessId = SUB_PROCESS_ID_EDEFAULT;

	protected SubProcessImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.SUB_PROCESS;
	}

	public EList<FlowElement> getFlowElements() {
		if (flowElements == null) {
			flowElements = new EObjectContainmentEList<FlowElement>(FlowElement.class, this, 24);
		}
		return flowElements;
	}

	public String getSubProcessId() {
		return subProcessId;
	}

	public void setSubProcessId(String newSubProcessId) {
		String oldSubProcessId = subProcessId;
		subProcessId = newSubProcessId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldSubProcessId, subProcessId));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 24:
				return ((InternalEList<?>) getFlowElements()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 24:
				return getFlowElements();
			case 25:
				return getSubProcessId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 24:
				getFlowElements().clear();
				getFlowElements().addAll((Collection<? extends FlowElement>) newValue);
				return;
			case 25:
				setSubProcessId((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 24:
				getFlowElements().clear();
				return;
			case 25:
				setSubProcessId(SUB_PROCESS_ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 24:
				return flowElements != null && !flowElements.isEmpty();
			case 25:
				return SUB_PROCESS_ID_EDEFAULT == null ? subProcessId != null : !SUB_PROCESS_ID_EDEFAULT.equals(subProcessId);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (subProcessId: ");
		result.append(subProcessId);
		result.append(')');
		return result.toString();
	}
} // SubProcessImpl
