/*
 * An EMF model object for an end event that adds to a catch event a type, a signal id, extended
 * fields, message data, conditions and two boolean flags. Each setter stores its value and, when
 * listeners need it, sends a SET notification under a feature number from 20 to 26. The reflective
 * methods eGet, eSet, eUnset and eIsSet route those same numbers to the accessors. Through eGet
 * the lists and message data leave as strings encoded by ToXMLSerializer, while eSet accepts
 * either the object or its encoded string. The flow rules let the event receive flows but never
 * send them, and the trigger methods hold nothing.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.INoOutgoing;
import org.eclipse.bpmn2.impl.CatchEventImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnEndEvent extends CatchEventImpl implements BpmnCommon, BpmnFlowValidation, BpmnMessageSender, IBpmnTrigger, INoOutgoing {

	/**
	 * Default restored by eUnset for feature 25, and matching the field's initial value, so eIsSet
	 * reports false after an unset.
	 */
	protected static final boolean NOTIFICA_REQUISITANTE_EDEFAULT = false;

	protected static final boolean NOTIFICA_GESTOR_EDEFAULT = false;

	/**
	 * Holds the value returned by ProcessStateBpmnType.getNewType, which may differ from what the
	 * caller passed to setType.
	 */
	private int type;

	private int signalId;

	private ArrayList<ExtendedProperty> extendedFields;

	private BpmnMessageData messageData;

	private ArrayList<IBpmnCondition> conditions;

	private boolean notificaRequisitante = false;

	private boolean notificaGestor = false;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int newType) {
		int oldType = type;
		// The stored type is the adjusted value, and the notification reports that value rather
		// than newType.
		type = ProcessStateBpmnType.getNewType(this, newType);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldType, type));
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_END_EVENT;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature numbers 20 to 26 must stay in step with the numbers the setters notify with and
		// with eSet, eUnset and eIsSet; every other id falls through to CatchEventImpl.
		switch (featureID) {
		case 20:
			return getType();
		case 21:
			// Features 21, 22 and 24 are returned as encoded strings, so callers going through
			// eGet never receive the live objects.
			return getExtendedFieldsString();
		case 22:
			return getMessageDataString();
		case 23:
			return getSignalId();
		case 24:
			return getConditionsString();
		case 25:
			return isNotificaRequisitante();
		case 26:
			return isNotificaGestor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 20:
			setType((Integer) newValue);
			return;
		case 21:
			// A value that is not a list is cast to String and decoded, so any other type fails
			// here with a ClassCastException.
			if (newValue instanceof ArrayList<?>)
				setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			else
				setExtendedFieldsString((String) newValue);
			return;
		case 22:
			if (newValue instanceof BpmnMessageData)
				setMessageData((BpmnMessageData) newValue);
			else
				setMessageDataString((String) newValue);
			return;
		case 23:
			// Unboxing a null Integer here throws a NullPointerException, as it does for features
			// 20, 25 and 26.
			setSignalId((Integer) newValue);
			return;
		case 24:
			if (newValue instanceof ArrayList<?>)
				setConditions((ArrayList<IBpmnCondition>) newValue);
			else
				setConditionsString((String) newValue);
			return;
		case 25:
			setNotificaRequisitante((Boolean) newValue);
			return;
		case 26:
			setNotificaGestor((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 20:
			// The reset goes through setType, so 0 is also adjusted by getNewType before it is
			// stored.
			setType(0);
			return;
		case 21:
			setExtendedFields((ArrayList<ExtendedProperty>) null);
			return;
		case 22:
			setMessageData((BpmnMessageData) null);
			return;
		case 23:
			setSignalId(0);
			return;
		case 24:
			setConditions((ArrayList<IBpmnCondition>) null);
			return;
		case 25:
			setNotificaRequisitante(NOTIFICA_REQUISITANTE_EDEFAULT);
			return;
		case 26:
			setNotificaGestor(NOTIFICA_GESTOR_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		// Type and signal id always count as set, even at 0, while the two flags count as set only
		// when true.
		case 20:
			return true;
		case 21:
			if (getExtendedFields() != null)
				return true;
			return false;
		case 22:
			if (getMessageData() != null)
				return true;
			return false;
		case 23:
			return true;
		case 24:
			if (getConditions() != null)
				return true;
			return false;
		case 25:
			return isNotificaRequisitante();
		case 26:
			return isNotificaGestor();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}

	@Override
	public void setExtendedFields(ArrayList<ExtendedProperty> newExtendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = extendedFields;
		extendedFields = newExtendedFields;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldExtendedFields, extendedFields));
	}

	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}

	@Override
	public void setExtendedFieldsString(String extendedFieldsString) {
		// The cast checks only that the decoded object is an ArrayList; the element type is not
		// checked at this point.
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer.decode(extendedFieldsString));
	}

	@Override
	public BpmnMessageData getMessageData() {
		return messageData;
	}

	@Override
	public void setMessageData(BpmnMessageData newMessageData) {
		BpmnMessageData oldMessageData = messageData;
		messageData = newMessageData;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldMessageData, messageData));
	}

	@Override
	public void setMessageDataString(String newMessageData) {
		setMessageData((BpmnMessageData) ToXMLSerializer.decode(newMessageData));
	}

	@Override
	public String getMessageDataString() {
		return ToXMLSerializer.encode(getMessageData());
	}

	@Override
	public ArrayList<IBpmnCondition> getConditions() {
		return conditions;
	}

	@Override
	public void setConditions(ArrayList<IBpmnCondition> newConditions) {
		ArrayList<IBpmnCondition> oldConditions = conditions;
		conditions = newConditions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldConditions, conditions));
	}

	@Override
	public void setConditionsString(String newConditions) {
		setConditions((ArrayList<IBpmnCondition>) ToXMLSerializer.decode(newConditions));
	}

	@Override
	public String getConditionsString() {
		return ToXMLSerializer.encode(getConditions());
	}

	public boolean isNotificaRequisitante() {
		return notificaRequisitante;
	}

	public void setNotificaRequisitante(boolean newNotificaRequisitante) {
		boolean oldNotificaRequisitante = notificaRequisitante;
		notificaRequisitante = newNotificaRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldNotificaRequisitante,
					notificaRequisitante));
	}

	public boolean isNotificaGestor() {
		return notificaGestor;
	}

	public void setNotificaGestor(boolean newNotificaGestor) {
		boolean oldNotificaGestor = notificaGestor;
		notificaGestor = newNotificaGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldNotificaGestor, notificaGestor));
	}

	@Override
	public String getFeatureId() {
		// The feature id comes from the properties registered for the current type, and a null or
		// blank id falls back to "endevent"; for example, an id of "  " yields "endevent".
		ProcessStateBpmnType bpmnType = ProcessStateBpmnType.getPropertiesFromValue(getType());
		String featureId = bpmnType.getFeatureID();
		if (featureId == null || featureId.trim().length() == 0)
			featureId = "endevent";
		return featureId;
	}

	@Override
	public boolean blockCreateIncomingFlow() {
		return false;
	}

	/**
	 * Outgoing flows are always refused, which matches the INoOutgoing marker on the class.
	 */
	@Override
	public boolean blockCreateOutgoingFlow() {
		return true;
	}

	public int getSignalId() {
		return signalId;
	}

	public void setSignalId(int sinalId) {
		int velhoId = signalId;
		signalId = sinalId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, velhoId, signalId));
	}

	/**
	 * Returns false, so an end event is expected to have at least one incoming flow, while
	 * allowWithoutOutgoingFlow returns true.
	 */
	@Override
	public boolean allowWithoutIncomingFlow() {
		return blockCreateIncomingFlow();
	}

	/**
	 * An end event carries no trigger: the getters return null or 0 and the setters ignore their
	 * argument.
	 */
	@Override
	public BpmnTriggerData getTrigger() {
		return null;
	}

	@Override
	public int getTriggersKey() {
		return 0;
	}

	@Override
	public boolean allowWithoutOutgoingFlow() {
		return blockCreateOutgoingFlow();
	}

	@Override
	public void setTrigger(BpmnTriggerData triggerData) {
	}

	@Override
	public String getTriggerString() {
		return null;
	}

	@Override
	public void setTriggerString(String triggerData) {
	}

	@Override
	public BpmnEndEvent clone() {
		// Name and element sequence are not declared in this class, so getDeclaredFields does not
		// reach them and they are copied here through their setters.
		BpmnEndEvent newEvent = new BpmnEndEvent();
		newEvent.setName(getName());
		newEvent.setType(getType());
		newEvent.setElementSequence(getElementSequence());

		// This reflective pass copies every non-final field declared in this class, including
		// type, as raw references; the lists get their own copies below. The message data ends up
		// shared with the clone, and these writes send no notifications.
		Field[] fields = newEvent.getClass().getDeclaredFields();
		for (Field field : fields) {
			// Does not copy constant atributes (eg
			// "serialVersionUID")
			if (!Modifier.isFinal(field.getModifiers())) {
				try {
					field.set(newEvent, field.get(this));
				} catch (Exception e) {
					// A failed copy is only printed and the loop goes on, leaving that field at
					// its default value in the clone.
					e.printStackTrace();
				}
			}
		}
		// Each list is copied into a new list, so adding to or removing from the clone's list
		// leaves the original alone, but the elements are still shared.
		if (this.extendedFields != null) {
			newEvent.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		if (this.conditions != null) {
			newEvent.conditions = new ArrayList<IBpmnCondition>(this.conditions);
		}
		return newEvent;
	}

}
