/*
 * Models a document task that adds an integer type, a document id and a list of extended
 * properties to TaskImpl. The reflective eGet, eSet, eUnset and eIsSet map features 24, 25 and 26
 * to the type, the list and the id, with the list passed as ToXMLSerializer text, and each setter
 * notifies listeners. The task may lack incoming flows but not outgoing ones; clone copies fields
 * by reflection, and equality and hashing depend only on the inherited id.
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

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Bpmn Document</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link BpmnDocument#getType <em>Type</em>}</li>
 * <li>{@link BpmnDocument#getDocumentId <em>Document Id</em>}</li>
 * </ul>
 */
public class BpmnDocument extends TaskImpl implements BpmnCommon, BpmnDotLineFlow, BpmnFlowValidation{
	private int type;
	/**
	 * Defaults to 0, the value eUnset restores; eIsSet reports it as set regardless.
	 */
	private int documentId;
	private ArrayList<ExtendedProperty> extendedFields;

	/**
	 * {@link BpmnCommon#getType()}
	 */
	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int newType) {
		int oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					24, oldType, type));
	}

	/**
	 * {@link BpmnCommon#getExtendedFields()}
	 */
	@Override
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}

	@Override
	public void setExtendedFields(ArrayList<ExtendedProperty> newExtendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = extendedFields;
		extendedFields = newExtendedFields;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					25,
					oldExtendedFields, extendedFields));
	}

	/**
	 * Returns the extended fields serialized as XML.
	 */
	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}

	/**
	 * {@link BpmnCommon#setExtendedFieldsString(String)}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setExtendedFieldsString(String newExtendedFields) {
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer
				.decode(newExtendedFields));
	}

	/**
	 * Return the E Class specs
	 */
	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_DOCUMENT;
	}

	/**
	 * Return the id of the document associated with this object
	 * 
	 * @return The Document id
	 */
	public int getDocumentId() {
		return documentId;
	}

	/**
	 * Set the id of the document associated with this object
	 */
	public void setDocumentId(int newDocumentId) {
		// Sends feature 26 with the old and new ids, so listeners can tell what changed.
		int oldDocumentId = documentId;
		documentId = newDocumentId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					26, oldDocumentId,
					documentId));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 24:
			return getType();
		case 25:
			return getExtendedFieldsString();
		case 26:
			return getDocumentId();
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
			// A list is stored directly; any other value is cast to String and decoded, matching
			// the text eGet returns.
			if (newValue instanceof ArrayList<?>)
				setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			else
				setExtendedFieldsString((String) newValue);
			return;
		case 26:
			// The value is unboxed, so passing null throws instead of clearing the id; eUnset
			// resets it to 0.
			setDocumentId((Integer) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 24:
			setType(0);
			return;
		case 25:
			setExtendedFields(null);
			return;
		case 26:
			setDocumentId(0);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		// Type and document id always report as set; only the extended fields depend on the list
		// being non-null.
		case 24:
			return true;
		case 25:
			if (getExtendedFields() != null)
				return true;
			return false;
		case 26:
			return true;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * @return the featureId for BPMN TASK: DOCUMENT
	 */
	@Override
	public String getFeatureId() {
		return "documenttask";
	}

	@Override
	public boolean blockCreateIncomingFlow() {
		return true;
	}

	@Override
	public boolean blockCreateOutgoingFlow() {
		return false;
	}

	@Override
	public boolean allowWithoutIncomingFlow() {
		// Returns true via blockCreateIncomingFlow, so a document may stand with no incoming flow.
		return blockCreateIncomingFlow();
	}

	@Override
	public boolean allowWithoutOutgoingFlow() {
		// Returns false via blockCreateOutgoingFlow: outgoing flows can be drawn, and the task is
		// not allowed to lack one.
		return blockCreateOutgoingFlow();
	}

	@Override
	public BpmnDocument clone() {
		BpmnDocument newDocument = new BpmnDocument();

		newDocument.setName(getName());
		newDocument.setType(getType());
		newDocument.setElementSequence(getElementSequence());

		// Copies each non-final field declared here, including documentId, which is not set
		// explicitly above; from TaskImpl only name and element sequence are copied.
		final Field[] fields = newDocument.getClass().getDeclaredFields();
		for (final Field field : fields) {
			// Do not set final fields
			if (!Modifier.isFinal(field.getModifiers())) {
				try {
					field.set(newDocument, field.get(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (this.extendedFields != null) {
			// Gives the clone a separate list, so later additions or removals do not carry over
			// between the two; the entries remain shared.
			newDocument.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		return newDocument;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the inherited id: with an id hash of h, the result is 31 * 1 + h = 31 + h,
		// which stays consistent with equals.
		result = prime * result + getId().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BpmnDocument) {
			BpmnDocument document = (BpmnDocument) obj;
			// Two documents are equal whenever their ids match, regardless of type, document id or
			// extended properties; objects of any other class never are.
			return this.getId().equals(document.getId());
		}

		return false;
	}

}
