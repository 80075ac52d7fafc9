package org.eclipse.bpmn2.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.util.ToXMLSerializer;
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
 * An implementation of the model object '<em><b>Service Task</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class ServiceTaskImpl extends TaskImpl implements ServiceTask {
	protected EList<FieldExtension> fieldExtensions;

	protected List<Condition> condition;

	protected ServiceTaskImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.SERVICE_TASK;
	}

	public EList<FieldExtension> getFieldExtensions() {
		if (fieldExtensions == null) {
			fieldExtensions = new EObjectContainmentEList<FieldExtension>(FieldExtension.class, this, 24);
		}
		return fieldExtensions;
	}

	public List<Condition> getCondition() {
		if (condition == null)
			condition = new ArrayList<Condition>();
		return condition;
	}

	public void setCondition(List<Condition> newCondition) {
		List<Condition> oldCondition = condition;
		condition = newCondition;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldCondition, condition));
	}

	public String getConditionString() {
		return ToXMLSerializer.encode(getCondition());
	}

	@SuppressWarnings("unchecked")
	public void setConditionString(String newCondition) {
		setCondition((List<Condition>) ToXMLSerializer.decode(newCondition));
	}

	@Override
	public String getFeatureId() {
		return "automatictask";
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 24:
				return ((InternalEList<?>) getFieldExtensions()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 24:
				return getFieldExtensions();
			case 25:
				return getConditionString();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 24:
				getFieldExtensions().clear();
				getFieldExtensions().addAll((Collection<? extends FieldExtension>) newValue);
				return;
			case 25:
				if (newValue instanceof String)
					setConditionString((String) newValue);
				else
					setCondition((List<Condition>) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 24:
				getFieldExtensions().clear();
				return;
			case 25:
				setCondition(null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 24:
				return fieldExtensions != null && !fieldExtensions.isEmpty();
			case 25:
				return condition != null && !condition.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} // ServiceTaskImpl
