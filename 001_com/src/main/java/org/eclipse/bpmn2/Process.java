package org.eclipse.bpmn2;

import java.util.List;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Process</b></em>'.
 * Process of the workflow designer: the standard callable element plus the ECM publication, versioning and security settings.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface Process extends CallableElement, FlowElementsContainer {
	List<LaneSet> getLaneSets();

	String getServerId();

	void setServerId(String newServerId);

	boolean isWorkOnline();

	void setWorkOnline(boolean workOnline);

	int getSnapShotFrequency();

	void setSnapShotFrequency(int newSnapShotFrequency);

	int getBaseDay();

	void setBaseDay(int newBaseDay);

	int getBaseMonth();

	void setBaseMonth(int newBaseMonth);

	int getVersion();

	void setVersion(int newVersion);

	String getDescriptionVersion();

	void setDescriptionVersion(String newDescription);

	String getInstruction();

	void setInstruction(String newInstruction);

	String getCardIndex();

	void setCardIndex(String newCardIndex);

	boolean isUniqueCardVersion();

	void setUniqueCardVersion(boolean newUniqueCardVersion);

	boolean isUpdateAttachment();

	void setUpdateAttachment(boolean newUpdateAttachment);

	boolean isCounterSign();

	void setCounterSign(boolean newCounterSign);

	boolean isControlsAttachmentsSecurity();

	void setControlsAttachmentsSecurity(boolean controlsAttachmentsSecurity);

	List<AdvancedPropertyProcess> getAdvancedProperties();

	void setAdvancedProperties(List<AdvancedPropertyProcess> newAdvancedProperties);

	String getAdvancedPropertiesString();

	void setAdvancedPropertiesString(String advancedProperties);

	String getFormSource();

	void setFormSource(String formSource);

	boolean isActiveProcess();

	boolean isPublicProcess();

	String getCategory();

	String getVolume();

	String getExpedient();

	String getManagerMechanism();

	AssignmentController getManagerAssignmentController();

	List<ECMProcessAttachmentSecurityImpl> getProcessAttachmentSecurity();

} // Process
