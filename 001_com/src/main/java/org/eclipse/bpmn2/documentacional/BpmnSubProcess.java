/*
 * Models a BPMN subprocess as an EMF task whose own features are numbered 24 to 37, after those of
 * the inherited task. Each setter stores its value and, when listeners are attached, sends a SET
 * notification with the same feature number that eGet, eSet, eUnset and eIsSet switch on. A new
 * feature therefore needs one matching number in all five places. Extended fields, the manager
 * assignment controller and form maps are held as objects, but eGet returns them as XML strings
 * made by ToXMLSerializer, and eSet accepts either form. The type number drives flow validation
 * and the feature id through ProcessStateBpmnType.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.impl.BpmnProcessFormMap;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnSubProcess extends TaskImpl implements BpmnCommon, BpmnLoop, BpmnFlowValidation {

	/**
	 * Holds the value returned by ProcessStateBpmnType.getNewType, which is not necessarily the
	 * number passed to setType.
	 */
	private int type;
	private String performer;
	private String process;
	private String managerMechanism;
	protected AssignmentController managerAssignmentController;
	private String instructions;
	private boolean initialTask;
	private boolean transferAttachments;
	/**
	 * Kept as a list object here, but eGet reads it as an XML string under feature 27.
	 */
	private ArrayList<ExtendedProperty> extendedFields;
	private int selectColleague;
	private boolean cancelSubProcess;
	private boolean sendToNextTaskInSubProcess;
	/**
	 * Created empty on first read by getFormMaps, so it is null only before that read or after a
	 * null is stored.
	 */
	private List<BpmnProcessFormMap> formMaps;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		int oldType = this.type;
		// The stored type comes from ProcessStateBpmnType.getNewType, given this object and the
		// requested value. The notification reports that stored value, not the argument.
		this.type = ProcessStateBpmnType.getNewType(this, type);
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldType,
					this.type));
		}
	}

	public String getPerformer() {
		return performer;
	}

	public void setPerformer(String performer) {
		String oldPerformer = this.performer;
		this.performer = performer;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 25,
					oldPerformer, this.performer));
		}
	}

	@Override
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}

	@Override
	public void setExtendedFields(ArrayList<ExtendedProperty> extendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = extendedFields;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 27,
					oldExtendedFields, extendedFields));
		}
	}

	public String getExtendedFieldsString() {
		// Serializes the current list to XML; this string is what eGet returns for feature 27.
		return ToXMLSerializer.encode(getExtendedFields());
	}

	@Override
	public void setExtendedFieldsString(String extendedFields) {
		// The cast checks only that the decoded object is an ArrayList; the element types are not
		// checked here.
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer.decode(extendedFields));
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		String oldProcess = this.process;
		this.process = process;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldProcess,
					this.process));
		}
	}

	public String getManagerMechanism() {
		return this.managerMechanism;
	}

	public void setManagerMechanism(String newmanagerMechanism) {
		String oldmanagerMechanism = managerMechanism;
		this.managerMechanism = newmanagerMechanism;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 28,
					oldmanagerMechanism, this.managerMechanism));
		}
	}
	
	public AssignmentController getManagerAssignmentController() {
		return managerAssignmentController;
	}

	public void setManagerAssignmentController(AssignmentController controller) {
		AssignmentController oldController = managerAssignmentController;
		this.managerAssignmentController = controller;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					29, oldController,
					this.managerAssignmentController));
		}
	}

	public String getManagerAssignmentControllerString() {
		// Serializes the controller to XML; this string is what eGet returns for feature 29.
		return ToXMLSerializer.encode(this.getManagerAssignmentController());
	}

	public void setManagerAssignmentControllerString(String xmlValue) {
		this.setManagerAssignmentController(
				(AssignmentController) ToXMLSerializer.decode(xmlValue));
	}

	public String getInstructions() {
		// A null value is replaced by an empty string in the field itself, without a notification,
		// so reads never return null.
		if (instructions == null)
			instructions = "";
		return instructions;
	}

	public void setInstructions(String instructions) {
		String oldInstructions = this.instructions;
		this.instructions = instructions;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 31,
					oldInstructions, this.instructions));
		}
	}

	/**
	 * Loop type da subprocess
	 */
	protected static final int LOOK_TYPE_EDEFAULT = 0;
	/**
	 * Starts at LOOK_TYPE_EDEFAULT, which eUnset restores.
	 */
	private int loopType = LOOK_TYPE_EDEFAULT;
	
	@Override
	public int getLoopType() {
		return loopType;
	}

	@Override
	public void setLoopType(int loopType) {
		int oldLoopType = this.loopType;
		this.loopType = loopType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 30,
					oldLoopType, this.loopType));
		}
	}
	
	public boolean isInitialTask() {
		return this.initialTask;
	}

	public void setInitialTask(boolean newinitialTask) {
		boolean oldInitialTask = this.initialTask;
		this.initialTask = newinitialTask;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 32,
					oldInitialTask, this.initialTask));
		}
	}

	public boolean isTransferAttachments() {
		return this.transferAttachments;
	}

	public void setTransferAttachments(boolean transferAttachments) {
		boolean oldTransferAttachment = this.transferAttachments;
		this.transferAttachments = transferAttachments;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldTransferAttachment, this.transferAttachments));
		}
	}

	public int getSelectColleague() {
		return selectColleague;
	}

	public void setSelectColleague(int selectColleague) {
		int oldSelectColleague = this.selectColleague;
		this.selectColleague = selectColleague;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 34,
					oldSelectColleague, this.selectColleague));
		}
	}

	public boolean isCancelSubProcess() {
		return cancelSubProcess;
	}

	public void setCancelSubProcess(boolean cancelSubProcess) {
		boolean oldCancel = this.cancelSubProcess;
		this.cancelSubProcess = cancelSubProcess;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 35,
					oldCancel, this.cancelSubProcess));
		}
	}

	public void setSendToNextTaskInSubProcess(boolean sendToNextTaskInSubProcess) {
		boolean oldSendToNextTaskInSubProcess = this.sendToNextTaskInSubProcess;
		this.sendToNextTaskInSubProcess = sendToNextTaskInSubProcess;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 36,
					oldSendToNextTaskInSubProcess, this.sendToNextTaskInSubProcess));
		}
	}

	public boolean isSendToNextTaskInSubProcess() {
		return sendToNextTaskInSubProcess;
	}

	public List<BpmnProcessFormMap> getFormMaps() {
		// Creates the list on first use, so callers and getFormMapsString can add to it or encode
		// it without a null check.
		if (formMaps == null) {
			formMaps = new ArrayList<BpmnProcessFormMap>();
		}
		return formMaps;
	}

	public void setFormMaps(List<BpmnProcessFormMap> formMaps) {
		this.formMaps = formMaps;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 37, null, this.formMaps));
		}
	}

	public String getFormMapsString() {
		return ToXMLSerializer.encode(getFormMaps());
	}

	public void setFormMapsString(String formMaps) {
		setFormMaps((List<BpmnProcessFormMap>) ToXMLSerializer.decode(formMaps));
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_SUBPROCESS;
	}
	
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Returns the three structured features as XML strings rather than objects; unknown ids
		// fall through to the inherited task features.
		switch (featureID) {
		case 24:
			return getType();
		case 25:
			return getPerformer();
		case 26:
			return getProcess();
		case 27:
			return getExtendedFieldsString();
		case 28:
			return getManagerMechanism();
		case 29:
			return getManagerAssignmentControllerString();
		case 30:
			return getLoopType();
		case 31:
			return getInstructions();
		case 32:
			return isInitialTask();
		case 33:
			return isTransferAttachments();
		case 34:
			return getSelectColleague();
		case 35:
			return isCancelSubProcess();
		case 36:
			return isSendToNextTaskInSubProcess();
		case 37:
			return getFormMapsString();
		}
		return super.eGet(featureID, resolve, coreType);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 24:
			// A null value throws on unboxing here, as it does for the other int and boolean
			// features.
			setType((Integer) newValue);
			return;
		case 25:
			setPerformer((String) newValue);
			return;
		case 26:
			setProcess((String) newValue);
			return;
		case 27:
			// Accepts either the list itself or its XML string; any other value must be a String
			// or the cast throws.
			if (newValue instanceof ArrayList<?>) {
				setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			} else {
				setExtendedFieldsString((String) newValue);
			}

			return;
		case 28:
			setManagerMechanism((String) newValue);
			return;
		case 29:
			if (newValue instanceof AssignmentController) {
				setManagerAssignmentController((AssignmentController) newValue);
			} else {
				setManagerAssignmentControllerString((String) newValue);
			}
			return;
		case 30:
			setLoopType((int) newValue);
			return;
		case 31:
			setInstructions((String) newValue);
			return;
		case 32:
			setInitialTask((Boolean) newValue);
			return;
		case 33:
			setTransferAttachments((Boolean) newValue);
			return;
		case 34:
			setSelectColleague((int) newValue);
			return;
		case 35:
			setCancelSubProcess((Boolean) newValue);
			return;
		case 36:
			setSendToNextTaskInSubProcess((Boolean) newValue);
			return;
		case 37:
			if (newValue instanceof List<?>) {
				setFormMaps((List<BpmnProcessFormMap>) newValue);
			} else {
				setFormMapsString((String) newValue);
			}
			return;
		}
		super.eSet(featureID, newValue);
	}
	
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 24:
			// Unsetting passes 0 through setType, so the stored value still goes through
			// getNewType.
			setType(0);
			return;
		case 25:
			setPerformer(null);
			return;
		case 26:
			setProcess(null);
			return;
		case 27:
			setExtendedFields(null);
			return;
		case 28:
			setManagerMechanism(null);
			return;
		case 29:
			setManagerAssignmentController(null);
			return;
		case 30:
			setLoopType(LOOK_TYPE_EDEFAULT);
			return;
		case 31:
			// Resets to an empty string rather than null, which matches what getInstructions
			// returns for a missing value.
			setInstructions("");
			return;
		case 32:
			setInitialTask(false);
			return;
		case 33:
			setTransferAttachments(false);
			return;
		case 34:
			setSelectColleague(0);
			return;
		case 35:
			setCancelSubProcess(false);
			return;
		case 36:
			setSendToNextTaskInSubProcess(false);
			return;
		case 37:
			// Empties the existing list in place instead of replacing the field, so eIsSet then
			// reports false.
			getFormMaps().clear();
			return;
		}
		super.eUnset(featureID);
	}
	
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 24:
			// Type, loop type and colleague selection are always reported as set, even when they
			// hold 0.
			return true;
		case 25:
			if (getPerformer() != null) {
				return true;
			}
			return false;
		case 26:
			if (getProcess() != null) {
				return true;
			}
			return false;
		case 27:
			if (getExtendedFields() != null) {
				return true;
			}
			return false;
		case 28:
			if (this.managerMechanism != null) {
				return true;
			}
			return false;
		case 29:
			if (this.getManagerAssignmentController() != null) {
				return true;
			}
			return false;
		case 30:
			return true;
		case 31:
			// Instructions count as set only when non-empty, so an empty string is the unset
			// state.
			if (this.getInstructions() != null && !this.getInstructions().isEmpty()) {
				return true;
			}
			return false;
		case 32:
			// Boolean features count as set only when true, so false cannot be told apart from
			// unset.
			return isInitialTask();
		case 33:
			return isTransferAttachments();
		case 34:
			return true;
		case 35:
			return isCancelSubProcess();
		case 36:
			return isSendToNextTaskInSubProcess();
		case 37:
			// Reads the field directly so that the check does not create an empty list.
			if (formMaps != null && !formMaps.isEmpty()) {
				return true;
			}
			return false;
		}
		return super.eIsSet(featureID);
	}
	
	@Override
	public String getFeatureId() {
		// Derives the id from the properties that ProcessStateBpmnType holds for the current type
		// number.
		return ProcessStateBpmnType.getPropertiesFromValue(getType()).getFeatureID();
	}

	@Override
	public boolean blockCreateIncomingFlow() {
		// Neither incoming nor outgoing flows are ever blocked for a subprocess.
		return false;
	}
	
	@Override
	public boolean blockCreateOutgoingFlow() {
		return false;
	}

	@Override
	public boolean allowWithoutIncomingFlow() {
		// Only an ad hoc subprocess marked as initial task may lack an incoming flow. For example,
		// a normal subprocess with initialTask true still returns false.
		if (this.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId() && this.isInitialTask()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean allowWithoutOutgoingFlow() {
		// Only the normal subprocess type may lack an outgoing flow.
		if (this.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {
			return true;
		}
		return false;
	}
	
	@Override
	public BpmnSubProcess clone() {
		BpmnSubProcess newSubProcess = new BpmnSubProcess();
		newSubProcess.setName(getName());
		// Name, type and element sequence are set through setters because getDeclaredFields below
		// returns only this class's fields, not inherited ones. The reflective pass then
		// overwrites type with the raw field value.
		newSubProcess.setType(this.getType());
		newSubProcess.setElementSequence(this.getElementSequence());

		// Copies every non-final field of this class by reference, without notifications. Static
		// final constants are skipped, and a field that cannot be copied has its error printed and
		// keeps its default.
		Field fields[] = newSubProcess.getClass().getDeclaredFields();
		for (Field f : fields) {
			if (!Modifier.isFinal(f.getModifiers())) {
				try {
					f.set(newSubProcess, f.get(this));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Gives the clone its own list containers, so adding or removing entries does not touch
		// the original. The entries themselves and the assignment controller stay shared.
		if (this.extendedFields != null) {
			newSubProcess.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		if (this.formMaps != null) {
			newSubProcess.formMaps = new ArrayList<BpmnProcessFormMap>(this.formMaps);
		}
		return newSubProcess;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof BpmnSubProcess) {
			// Without an id, only the same object counts as equal; otherwise two subprocesses are
			// equal when their ids match, even if other fields differ.
			if (this.getId() == null) {
				return this == obj;
			}
			return this.getId().equals(((BpmnSubProcess) obj).getId());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Agrees with equals: the id's hash when an id is present, the identity hash otherwise.
		return this.getId() != null ? this.getId().hashCode() : System.identityHashCode(this);
	}
}
