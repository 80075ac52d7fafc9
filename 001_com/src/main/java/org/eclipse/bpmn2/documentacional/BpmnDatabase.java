/*
 * Models a database task that adds an integer type and a list of extended properties to TaskImpl,
 * with EDEFAULT constants giving the values eUnset restores. The reflective methods map feature 24
 * to the type and 25 to the list, which crosses that boundary as ToXMLSerializer text. Every flow
 * check here permits creating flows and also permits lacking them.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnDatabase extends TaskImpl implements BpmnCommon, BpmnDotLineFlow, BpmnFlowValidation {

	protected static final int TYPE_EDEFAULT = 0;

	private int type = TYPE_EDEFAULT;

	/**
	 * A null default means a new database task has no extended properties, and eIsSet reports
	 * feature 25 as unset until a list is stored.
	 */
	protected static final ArrayList<ExtendedProperty> EXTENDED_FIELDS_EDEFAULT = null;

	private ArrayList<ExtendedProperty> extendedFields = EXTENDED_FIELDS_EDEFAULT;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int newType) {
		int oldType = type;
		type = newType;
		// The value is assigned either way; a notification carrying the old and new values is
		// built only when an adapter is listening.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldType, type));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldExtendedFields, extendedFields));
	}

	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setExtendedFieldsString(String newExtendedFields) {
		// If the decoded object is not an ArrayList, the cast throws a ClassCastException.
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer.decode(newExtendedFields));
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_DATABASE;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 24:
			return getType();
		case 25:
			return getExtendedFieldsString();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 24:
			setType((Integer) newValue);
			return;
		case 25:
			// Because eGet hands out the encoded string, both a list and that string are accepted
			// back here.
			if (newValue instanceof ArrayList<?>)
				setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			else
				setExtendedFieldsString((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 24:
			setType(TYPE_EDEFAULT);
			return;
		case 25:
			setExtendedFields(EXTENDED_FIELDS_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 24:
			// Always true, so the type counts as set even when it equals TYPE_EDEFAULT.
			return true;
		case 25:
			if (getExtendedFields() != null)
				return true;
			return false;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String getFeatureId() {
		return "databasetask";
	}

	@Override
	public boolean blockCreateIncomingFlow() {
		return false;
	}

	@Override
	public boolean blockCreateOutgoingFlow() {
		return false;
	}

	@Override
	public boolean allowWithoutIncomingFlow() {
		return true;
	}

	@Override
	public boolean allowWithoutOutgoingFlow() {
		return true;
	}

	@Override
	public BpmnDatabase clone() {
		BpmnDatabase newDatabase = new BpmnDatabase();

		newDatabase.setName(getName());
		newDatabase.setType(getType());
		newDatabase.setElementSequence(getElementSequence());

		// The loop copies type and extendedFields directly, without notifications; the static
		// final constants are skipped.
		final Field[] fields = newDatabase.getClass().getDeclaredFields();
		for (final Field field : fields) {
			// Do not set final fields
			if (!Modifier.isFinal(field.getModifiers())) {
				try {
					field.set(newDatabase, field.get(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (this.extendedFields != null) {
			// A fresh list keeps the clone's membership separate from the original's, while the
			// ExtendedProperty objects are still shared.
			newDatabase.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		return newDatabase;
	}

}
