/*
 * A gateway element of a process diagram, built on the EMF task class, that adds four features: a
 * type code, extended properties, conditions and a script file name. Each setter fires an EMF SET
 * notification under the feature ID 24–27 that the reflective eGet, eSet, eUnset and eIsSet
 * switches also use, and any other ID falls through to the task class. The type code selects the
 * gateway's feature ID and whether it may stand without incoming flows. The list features can also
 * be read and written as XML strings via ToXMLSerializer.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnGateway extends TaskImpl implements BpmnCommon, BpmnFlowValidation {

	private int type;
	private List<Condition> condition;
	private ArrayList<ExtendedProperty> extendedFields;
	private String scriptFileName;

	public int getType() {
		return type;
	}

	/**
	 * The stored value is whatever ProcessStateBpmnType.getNewType returns for this gateway, so it
	 * may differ from newType; the notification carries that stored value.
	 */
	public void setType(int newType) {
		int oldType = this.type;
		this.type = ProcessStateBpmnType.getNewType(this, newType);

		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldType, this.type));
	}

	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}

	public void setExtendedFields(ArrayList<ExtendedProperty> newExtendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = newExtendedFields;

		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldExtendedFields, newExtendedFields));
	}

	/**
	 * Encodes the current list, which may be null, into a string with ToXMLSerializer;
	 * setExtendedFieldsString is its inverse.
	 */
	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}

	/**
	 * The decoded object is cast without a check, so the string must encode an ArrayList of
	 * ExtendedProperty or a ClassCastException follows.
	 */
	public void setExtendedFieldsString(String value) {
		@SuppressWarnings("unchecked")
		ArrayList<ExtendedProperty> extendedFields = (ArrayList<ExtendedProperty>) ToXMLSerializer.decode(value);
		setExtendedFields(extendedFields);
	}

	/**
	 * Creates an empty list on first access, so callers of this getter never see null even after
	 * setCondition(null).
	 */
	public List<Condition> getCondition() {
		if (condition == null) {
			condition = new ArrayList<Condition>();
		}
		return condition;
	}

	public void setCondition(List<Condition> newCondition) {
		List<Condition> oldCondition = this.condition;
		this.condition = newCondition;
		
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldCondition, condition));
		}
	}

	public void setConditionString(String value) {
		@SuppressWarnings("unchecked")
		List<Condition> conditions = (List<Condition>) ToXMLSerializer.decode(value);
		setCondition(conditions);
	}

	public String getConditionString() {
		return ToXMLSerializer.encode(getCondition());
	}

	public String getScriptFileName() {
		return scriptFileName;
	}

	public void setScriptFileName(String newScriptFileName) {
		String oldScriptFileName = this.scriptFileName;
		this.scriptFileName = newScriptFileName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldScriptFileName, this.scriptFileName));
		}
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_GATEWAY;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// For features 25 and 26 the string encodings are returned, not the lists themselves.
		switch (featureID) {
		case 24:
			return getType();
		case 25:
			return getExtendedFieldsString();
		case 26:
			return getConditionString();
		case 27:
			return getScriptFileName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 24:
			setType((Integer) newValue);
			return;
		case 25:
			// Accepts either a ready list or its XML string form, mirroring what eGet hands out.
			if (newValue instanceof ArrayList<?>) {
				@SuppressWarnings("unchecked")
				ArrayList<ExtendedProperty> extendedFields = (ArrayList<ExtendedProperty>) newValue;
				setExtendedFields(extendedFields);
			} else {
				setExtendedFieldsString((String) newValue);
			}
			return;
		case 26:
			if (newValue instanceof List<?>) {
				setCondition((List<Condition>) newValue);
			} else {
				setConditionString((String) newValue);
			}
			return;
		case 27:
			setScriptFileName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 24:
			// Unsetting the type stores whatever getNewType yields for 0.
			setType(0);
			return;
		case 25:
			setExtendedFields((ArrayList<ExtendedProperty>) null);
			return;
		case 26:
			setCondition(null);
			return;
		case 27:
			setScriptFileName(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 24:
			// Type is an int, so it is reported as set in every case.
			return true;
		case 25:
			return (getExtendedFields() != null);
		case 26:
			return (getCondition() != null);
		case 27:
			return (getScriptFileName() != null);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String getFeatureId() {
		String featureId = ProcessStateBpmnType.getPropertiesFromValue(this.getType()).getFeatureID();
		// A null, empty or whitespace-only feature ID from the type's properties falls back to the
		// exclusive gateway ID.
		if (featureId == null || featureId.trim().length() == 0) {
			return "exclusivegateway";
		} else {
			return featureId;
		}
	}
	
	public boolean blockCreateOutgoingFlow() {
		return false;
	}

	public boolean blockCreateIncomingFlow() {
		return false;
	}
	
	/**
	 * Only the three event-based gateway kinds may exist without an incoming flow; every other
	 * type needs one.
	 */
	public boolean allowWithoutIncomingFlow() {
		ProcessStateBpmnType type= ProcessStateBpmnType.getPropertiesFromValue(this.getType());
		switch(type){
		case GATEWAY_EVENT:
		case GATEWAY_EXCLUSIVE_EVENT:
		case GATEWAY_PARALLEL_EVENT:
			return true;
		default:
			return false;	
		}
	}	
	
	/**
	 * Follows blockCreateOutgoingFlow, which returns false, so a gateway always needs an outgoing
	 * flow.
	 */
	public boolean allowWithoutOutgoingFlow() {
		return blockCreateOutgoingFlow();
	}		
	
	@Override
	public BpmnGateway clone() {
		BpmnGateway newObj = new BpmnGateway();
		newObj.setName(this.getName());
		// setType runs the value through getNewType, but the reflective loop below then copies the
		// raw type field over it.
		newObj.setType(this.getType());
		newObj.setElementSequence(this.getElementSequence());
		// getDeclaredFields covers only the fields declared in BpmnGateway, not inherited ones;
		// each is copied by reference, and a failed copy is printed and skipped.
		Field[] fields = newObj.getClass().getDeclaredFields();
		for (Field f : fields) {
			if (!Modifier.isFinal(f.getModifiers())) {
				try {
					f.set(newObj, f.get(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Replaces the shared list references from the loop with new lists, so adding or removing
		// items on the clone leaves this gateway's lists intact; the items themselves stay shared.
		if (this.condition != null) {
			newObj.condition = new ArrayList<Condition>(this.condition);
		}
		if (this.extendedFields != null) {
			newObj.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		return newObj;
	}
}
