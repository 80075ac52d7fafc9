package org.eclipse.bpmn2.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.bpmn2.AdvancedPropertyProcess;
import org.eclipse.bpmn2.Artifact;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Auditing;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Collaboration;
import org.eclipse.bpmn2.CorrelationSubscription;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowElementsContainer;
import org.eclipse.bpmn2.LaneSet;
import org.eclipse.bpmn2.Monitoring;
import org.eclipse.bpmn2.ProcessType;
import org.eclipse.bpmn2.Property;
import org.eclipse.bpmn2.ResourceRole;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Process</b></em>'.
 * <!-- end-user-doc -->
 * <!-- begin-model-doc -->
 * Implementazione oggetto Process custom (modifiche/aggiunte) 
 * <!-- end-model-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getLaneSets <em>Lane Sets</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getFlowElements <em>Flow Elements</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getAuditing <em>Auditing</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getMonitoring <em>Monitoring</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getProperties <em>Properties</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getArtifacts <em>Artifacts</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getResources <em>Resources</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getCorrelationSubscriptions <em>Correlation Subscriptions</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getSupports <em>Supports</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getDefinitionalCollaborationRef <em>Definitional Collaboration Ref</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#isIsClosed <em>Is Closed</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#isIsExecutable <em>Is Executable</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getProcessType <em>Process Type</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getFilename <em>Filename</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#isActiveProcess <em>Active Process</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#isPublicProcess <em>Public Process</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getCategory <em>Category</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getVolume <em>Volume</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getExpedient <em>Expedient</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getManagerMechanism <em>Manager Mechanism</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.ProcessBpmnImpl#getManagerAssignmentController <em>Manager Assignment Controller</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ProcessBpmnImpl extends CallableElementImpl implements org.eclipse.bpmn2.Process {
	/**
	 * @generated NOT
	 * @ordered
	 */
	public final static String FORM_FROM_SERVER = "server";

	/**
	 * @generated NOT
	 * @ordered
	 */
	public final static String FORM_FROM_LOCAL = "local";

	/**
	 * The cached value of the '{@link #getLaneSets() <em>Lane Sets</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Lane Sets</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getLaneSets()
	 * @generated
	 * @ordered
	 */
	protected EList<LaneSet> laneSets;

	/**
	 * The cached value of the '{@link #getFlowElements() <em>Flow Elements</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Flow Elements</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getFlowElements()
	 * @generated
	 * @ordered
	 */
	protected EList<FlowElement> flowElements;

	/**
	 * The cached value of the '{@link #getAuditing() <em>Auditing</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Auditing</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getAuditing()
	 * @generated
	 * @ordered
	 */
	protected Auditing auditing;

	/**
	 * The cached value of the '{@link #getMonitoring() <em>Monitoring</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Monitoring</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getMonitoring()
	 * @generated
	 * @ordered
	 */
	protected Monitoring monitoring;

	/**
	 * The cached value of the '{@link #getProperties() <em>Properties</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Properties</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getProperties()
	 * @generated
	 * @ordered
	 */
	protected EList<Property> properties;

	/**
	 * The cached value of the '{@link #getArtifacts() <em>Artifacts</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Artifacts</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getArtifacts()
	 * @generated
	 * @ordered
	 */
	protected EList<Artifact> artifacts;

	/**
	 * The cached value of the '{@link #getResources() <em>Resources</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Resources</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getResources()
	 * @generated
	 * @ordered
	 */
	protected EList<ResourceRole> resources;

	/**
	 * The cached value of the '{@link #getCorrelationSubscriptions() <em>Correlation Subscriptions</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Correlation Subscriptions</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getCorrelationSubscriptions()
	 * @generated
	 * @ordered
	 */
	protected EList<CorrelationSubscription> correlationSubscriptions;

	/**
	 * The cached value of the '{@link #getSupports() <em>Supports</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Supports</em>' reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getSupports()
	 * @generated
	 * @ordered
	 */
	protected EList<org.eclipse.bpmn2.Process> supports;

	/**
	 * The cached value of the '{@link #getDefinitionalCollaborationRef() <em>Definitional Collaboration Ref</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Definitional Collaboration Ref</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @see #getDefinitionalCollaborationRef()
	 * @generated
	 * @ordered
	 */
	protected Collaboration definitionalCollaborationRef;

	/**
	 * The default value of the '{@link #isIsClosed() <em>Is Closed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsClosed()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_CLOSED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsClosed() <em>Is Closed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsClosed()
	 * @generated
	 * @ordered
	 */
	protected boolean isClosed = IS_CLOSED_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsExecutable() <em>Is Executable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsExecutable()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_EXECUTABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsExecutable() <em>Is Executable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsExecutable()
	 * @generated
	 * @ordered
	 */
	protected boolean isExecutable = IS_EXECUTABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getProcessType() <em>Process Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProcessType()
	 * @generated NOT
	 * @ordered
	 */
	protected static final ProcessType PROCESS_TYPE_EDEFAULT = ProcessType.NONE;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected static final String PROCESS_VOLUME_EDEFAULT = "Default";

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected static final String PROCESS_EXPEDIENT_EDEFAULT = "Default";
	
	/**
	 * The cached value of the '{@link #getProcessType() <em>Process Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProcessType()
	 * @generated
	 * @ordered
	 */
	protected ProcessType processType = PROCESS_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getFilename() <em>Filename</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFilename()
	 * @generated
	 * @ordered
	 */
	protected static final String FILENAME_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getFilename() <em>Filename</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFilename()
	 * @generated
	 * @ordered
	 */
	protected String filename = FILENAME_EDEFAULT;

	/**
	 * @generated NOT
	 * @ordered
	 */
	private boolean controlsAttachmentsSecurity;

	/**
	 * @generated NOT
	 * @ordered
	 */
	private List<AdvancedPropertyProcess> advancedProperties;

	/**
	 * @generated NOT
	 * @ordered
	 */
	private String formSource;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.PROCESS;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected boolean activeProcess = true;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected boolean publicProcess = false;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String category;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String volume;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String expedient;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String managerMechanism;

	/**
	 * @generated NOT
	 * @ordered
	 */
	protected AssignmentController managerAssignmentController;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected int version = 1;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String descriptionVersion;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String instruction;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String cardIndex;
	
	protected boolean uniqueCardVersion;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected boolean updateAttachment;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected boolean counterSign;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected int snapShotFrequency;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected int baseDay;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected int baseMonth;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected List<ECMProcessAttachmentSecurityImpl> processAttachmentSecurityList;
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	private boolean workOnline = true;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	protected String serverId;
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public String getServerId() {
		return serverId;
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setServerId(String newServerId) {
		String oldServerId = serverId;
		serverId = newServerId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					38, oldServerId, serverId));
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public int getSnapShotFrequency() {
		return snapShotFrequency;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setSnapShotFrequency(int newSnapShotFrequency) {
		int oldsnapShotFrequency = snapShotFrequency;
		snapShotFrequency = newSnapShotFrequency;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					34,
					oldsnapShotFrequency, snapShotFrequency));
	}
	/**
	 * @generated NOT
	 * @ordered
	 */
	public int getBaseDay() {
		return baseDay;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setBaseDay(int newBaseDay) {
		int oldBaseDay = baseDay;
		baseDay = newBaseDay;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					35,
					oldBaseDay, baseDay));
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public int getBaseMonth() {
		return baseMonth;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setBaseMonth(int newbaseMonth) {
		int oldbaseMonth = baseMonth;
		baseMonth = newbaseMonth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					36,
					oldbaseMonth, baseMonth));
	}
	/**
	 * @generated NOT
	 * @ordered
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setVersion(int newversion) {
		int oldversion = version;
		version = newversion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					29,
					oldversion, version));
	}
	
	@Override
	public String getDescriptionVersion() {
		if (descriptionVersion == null)
			descriptionVersion = "";
		return descriptionVersion;
	}

	@Override
	public void setDescriptionVersion(String newDescription) {
		String oldDescription = descriptionVersion;
		descriptionVersion = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					41, oldDescription, descriptionVersion));
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public String getInstruction() {
		if (instruction == null)
			instruction = "";
		return instruction;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setInstruction(String newinstruction) {
		 String oldinstruction = instruction;
		 instruction = newinstruction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					30,
					oldinstruction, instruction));
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public String getCardIndex() {
		if (cardIndex == null)
			cardIndex = "";
		return cardIndex;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setCardIndex(String newcardIndex) {
		String oldcardIndex = cardIndex;
		cardIndex = newcardIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					31,
					oldcardIndex, cardIndex));
	}
	
	@Override
	public boolean isUniqueCardVersion() {
		return uniqueCardVersion;
	}

	@Override
	public void setUniqueCardVersion(boolean newUniqueCardVersion) {
		boolean oldUniqueCardVersion = uniqueCardVersion;
		uniqueCardVersion = newUniqueCardVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					44, oldUniqueCardVersion, uniqueCardVersion));
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public boolean isUpdateAttachment() {
		return updateAttachment;
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setUpdateAttachment(boolean newUpdateAttachment) {
		boolean oldupdateAttachment = updateAttachment;
		updateAttachment = newUpdateAttachment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					32,
					oldupdateAttachment, updateAttachment));
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public boolean isCounterSign() {
		return counterSign;
	}

	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setCounterSign(boolean newCounterSign) {
		boolean oldcounterSign = counterSign;
		counterSign = newCounterSign;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					33,
					oldcounterSign, counterSign));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<LaneSet> getLaneSets() {
		if (laneSets == null) {
			laneSets = new EObjectContainmentEList<LaneSet>(LaneSet.class, this, 8);
		}
		return laneSets;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<FlowElement> getFlowElements() {
		if (flowElements == null) {
			flowElements = new EObjectContainmentEList<FlowElement>(
					FlowElement.class, this,
					9);
		}
		return flowElements;
	}

	/**
	 * @generated NOT 
	 * @ordered
	 */
	public List<ECMProcessAttachmentSecurityImpl> getProcessAttachmentSecurity() {
		if (processAttachmentSecurityList == null) {
			processAttachmentSecurityList = new ArrayList<ECMProcessAttachmentSecurityImpl>();
		}
		return processAttachmentSecurityList;
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setProcessAttachmentSecurity(List<ECMProcessAttachmentSecurityImpl> lista) {
		List<ECMProcessAttachmentSecurityImpl> oldProcessAttachmentSecurityList = processAttachmentSecurityList;
		processAttachmentSecurityList = lista;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					37, processAttachmentSecurityList, new ArrayList()));
			eNotify(new ENotificationImpl(this, Notification.SET,
					37, oldProcessAttachmentSecurityList, processAttachmentSecurityList));
		}
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Auditing getAuditing() {
		return auditing;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetAuditing(Auditing newAuditing,
			NotificationChain msgs) {
		Auditing oldAuditing = auditing;
		auditing = newAuditing;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 10,
					oldAuditing, newAuditing);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAuditing(Auditing newAuditing) {
		if (newAuditing != auditing) {
			NotificationChain msgs = null;
			if (auditing != null)
				msgs = ((InternalEObject) auditing).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			if (newAuditing != null)
				msgs = ((InternalEObject) newAuditing).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			msgs = basicSetAuditing(newAuditing, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					10, newAuditing, newAuditing));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Monitoring getMonitoring() {
		return monitoring;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetMonitoring(Monitoring newMonitoring,
			NotificationChain msgs) {
		Monitoring oldMonitoring = monitoring;
		monitoring = newMonitoring;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 11,
					oldMonitoring, newMonitoring);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMonitoring(Monitoring newMonitoring) {
		if (newMonitoring != monitoring) {
			NotificationChain msgs = null;
			if (monitoring != null)
				msgs = ((InternalEObject) monitoring).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			if (newMonitoring != null)
				msgs = ((InternalEObject) newMonitoring).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			msgs = basicSetMonitoring(newMonitoring, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					11, newMonitoring,
					newMonitoring));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<Property> getProperties() {
		if (properties == null) {
			properties = new EObjectContainmentEList<Property>(Property.class,
					this, 12);
		}
		return properties;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<Artifact> getArtifacts() {
		if (artifacts == null) {
			artifacts = new EObjectContainmentEList<Artifact>(Artifact.class,
					this, 13);
		}
		return artifacts;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<ResourceRole> getResources() {
		if (resources == null) {
			resources = new EObjectContainmentEList<ResourceRole>(
					ResourceRole.class, this, 14);
		}
		return resources;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<CorrelationSubscription> getCorrelationSubscriptions() {
		if (correlationSubscriptions == null) {
			correlationSubscriptions = new EObjectContainmentEList<CorrelationSubscription>(
					CorrelationSubscription.class, this,
					15);
		}
		return correlationSubscriptions;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<org.eclipse.bpmn2.Process> getSupports() {
		if (supports == null) {
			supports = new EObjectResolvingEList<org.eclipse.bpmn2.Process>(
					org.eclipse.bpmn2.Process.class, this,
					16);
		}
		return supports;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Collaboration getDefinitionalCollaborationRef() {
		if (definitionalCollaborationRef != null
				&& definitionalCollaborationRef.eIsProxy()) {
			InternalEObject oldDefinitionalCollaborationRef = (InternalEObject) definitionalCollaborationRef;
			definitionalCollaborationRef = (Collaboration) eResolveProxy(oldDefinitionalCollaborationRef);
			if (definitionalCollaborationRef != oldDefinitionalCollaborationRef) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(
							this,
							Notification.RESOLVE,
							17,
							oldDefinitionalCollaborationRef,
							definitionalCollaborationRef));
			}
		}
		return definitionalCollaborationRef;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Collaboration basicGetDefinitionalCollaborationRef() {
		return definitionalCollaborationRef;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDefinitionalCollaborationRef(
			Collaboration newDefinitionalCollaborationRef) {
		Collaboration oldDefinitionalCollaborationRef = definitionalCollaborationRef;
		definitionalCollaborationRef = newDefinitionalCollaborationRef;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					17,
					oldDefinitionalCollaborationRef,
					definitionalCollaborationRef));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIsClosed() {
		return isClosed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIsClosed(boolean newIsClosed) {
		boolean oldIsClosed = isClosed;
		isClosed = newIsClosed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					18, oldIsClosed, isClosed));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIsExecutable() {
		return isExecutable;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIsExecutable(boolean newIsExecutable) {
		boolean oldIsExecutable = isExecutable;
		isExecutable = newIsExecutable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					19, oldIsExecutable,
					isExecutable));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ProcessType getProcessType() {
		return processType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setProcessType(ProcessType newProcessType) {
		ProcessType oldProcessType = processType;
		processType = newProcessType == null ? PROCESS_TYPE_EDEFAULT
				: newProcessType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					20, oldProcessType,
					processType));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setFilename(String newFilename) {
		String oldFilename = filename;
		filename = newFilename;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					21, oldFilename, filename));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 8:
			return ((InternalEList<?>) getLaneSets()).basicRemove(otherEnd,
					msgs);
		case 9:
			return ((InternalEList<?>) getFlowElements()).basicRemove(otherEnd,
					msgs);
		case 10:
			return basicSetAuditing(null, msgs);
		case 11:
			return basicSetMonitoring(null, msgs);
		case 12:
			return ((InternalEList<?>) getProperties()).basicRemove(otherEnd,
					msgs);
		case 13:
			return ((InternalEList<?>) getArtifacts()).basicRemove(otherEnd,
					msgs);
		case 14:
			return ((InternalEList<?>) getResources()).basicRemove(otherEnd,
					msgs);
		case 15:
			return ((InternalEList<?>) getCorrelationSubscriptions())
					.basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 8:
			return getLaneSets();
		case 9:
			return getFlowElements();
		case 10:
			return getAuditing();
		case 11:
			return getMonitoring();
		case 12:
			return getProperties();
		case 13:
			return getArtifacts();
		case 14:
			return getResources();
		case 15:
			return getCorrelationSubscriptions();
		case 16:
			return getSupports();
		case 17:
			if (resolve)
				return getDefinitionalCollaborationRef();
			return basicGetDefinitionalCollaborationRef();
		case 18:
			return isIsClosed();
		case 19:
			return isIsExecutable();
		case 20:
			return getProcessType();
		case 21:
			return getFilename();
		case 22:
			return isActiveProcess();
		case 23:
			return isPublicProcess();
		case 24:
			return getCategory();
		case 25:
			return getVolume();
		case 26:
			return getExpedient();
		case 27:
			return getManagerMechanism();
		case 28:
			return getManagerAssignmentControllerString();
		case 29:
			return getVersion();
		case 30:
			return getInstruction();
		case 31:
			return getCardIndex();
		case 32:
			return isUpdateAttachment();
		case 33:
			return isCounterSign();
		case 34:
			return getSnapShotFrequency();
		case 35:
			return getBaseDay();
		case 36:
			return getBaseMonth();
		case 37:
			return getProcessAttachmentSecurityString();
		case 38:
			return getServerId();
		case 39:
			return isControlsAttachmentsSecurity();
		case 40:
			return getAdvancedPropertiesString();
		case 41:
			return getDescriptionVersion();
		case 42:
			return getFormSource();
		case 44:
			return isUniqueCardVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 8:
			getLaneSets().clear();
			getLaneSets().addAll((Collection<? extends LaneSet>) newValue);
			return;
		case 9:
			getFlowElements().clear();
			getFlowElements().addAll(
					(Collection<? extends FlowElement>) newValue);
			return;
		case 10:
			setAuditing((Auditing) newValue);
			return;
		case 11:
			setMonitoring((Monitoring) newValue);
			return;
		case 12:
			getProperties().clear();
			getProperties().addAll((Collection<? extends Property>) newValue);
			return;
		case 13:
			getArtifacts().clear();
			getArtifacts().addAll((Collection<? extends Artifact>) newValue);
			return;
		case 14:
			getResources().clear();
			getResources().addAll(
					(Collection<? extends ResourceRole>) newValue);
			return;
		case 15:
			getCorrelationSubscriptions().clear();
			getCorrelationSubscriptions().addAll(
					(Collection<? extends CorrelationSubscription>) newValue);
			return;
		case 16:
			getSupports().clear();
			getSupports().addAll(
					(Collection<? extends org.eclipse.bpmn2.Process>) newValue);
			return;
		case 17:
			setDefinitionalCollaborationRef((Collaboration) newValue);
			return;
		case 18:
			setIsClosed((Boolean) newValue);
			return;
		case 19:
			setIsExecutable((Boolean) newValue);
			return;
		case 20:
			setProcessType((ProcessType) newValue);
			return;
		case 21:
			setFilename((String) newValue);
			return;
		case 22:
			setActiveProcess((Boolean) newValue);
			return;
		case 23:
			setPublicProcess((Boolean) newValue);
			return;
		case 24:
			setCategory((String) newValue);
			return;
		case 25:
			setVolume((String) newValue);
			return;
		case 26:
			setExpedient((String) newValue);
			return;
		case 27:
			setManagerMechanism((String) newValue);
			return;
		case 28:
			if (newValue instanceof AssignmentController) {
				setManagerAssignmentController((AssignmentController) newValue);
			} else {
				setManagerAssignmentControllerString((String) newValue);
			}
			return;
		case 29:
			setVersion((Integer) newValue);
			return;
		case 30:
			setInstruction((String) newValue);
			return;
		case 31:
			setCardIndex((String) newValue);
			return;
		case 32:
			setUpdateAttachment((Boolean) newValue);
			return;
		case 33:
			setCounterSign((Boolean) newValue);
			return;
		case 34:
			setSnapShotFrequency((Integer) newValue);
			return;
		case 35:
			setBaseDay((Integer) newValue);
			return;
		case 36:
			setBaseMonth((Integer) newValue);
			return;
		case 37:
			getProcessAttachmentSecurity().clear();
		if (newValue instanceof String) {
			setProcessAttachmentSecurityString((String) newValue);
		} else {
			setProcessAttachmentSecurity((List<ECMProcessAttachmentSecurityImpl>) newValue);
		}
			return;	
		case 38:
			setServerId((String) newValue);
			return;
		case 39:
			setControlsAttachmentsSecurity((Boolean) newValue);
			return;
		case 40:
			if (newValue instanceof String) {
				setAdvancedPropertiesString((String) newValue);
			} else {
				setAdvancedProperties((List<AdvancedPropertyProcess>) newValue);
			}
			return;
		case 41:
			setDescriptionVersion((String) newValue);
			return;
		case 42:
			setFormSource((String) newValue);
			return;
		case 44:
			setUniqueCardVersion((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 8:
			getLaneSets().clear();
			return;
		case 9:
			getFlowElements().clear();
			return;
		case 10:
			setAuditing((Auditing) null);
			return;
		case 11:
			setMonitoring((Monitoring) null);
			return;
		case 12:
			getProperties().clear();
			return;
		case 13:
			getArtifacts().clear();
			return;
		case 14:
			getResources().clear();
			return;
		case 15:
			getCorrelationSubscriptions().clear();
			return;
		case 16:
			getSupports().clear();
			return;
		case 17:
			setDefinitionalCollaborationRef((Collaboration) null);
			return;
		case 18:
			setIsClosed(IS_CLOSED_EDEFAULT);
			return;
		case 19:
			setIsExecutable(IS_EXECUTABLE_EDEFAULT);
			return;
		case 20:
			setProcessType(PROCESS_TYPE_EDEFAULT);
			return;
		case 21:
			setFilename(FILENAME_EDEFAULT);
			return;
		case 22:
			setActiveProcess(true);
			return;
		case 23:
			setPublicProcess(false);
			return;
		case 24:
			setCategory("");
			return;
		case 25:
			setVolume(PROCESS_VOLUME_EDEFAULT);
			return;
		case 26:
			setExpedient(PROCESS_EXPEDIENT_EDEFAULT);
			return;
		case 27:
			setManagerMechanism("");
			return;
		case 28:
			setManagerAssignmentController(null);
			return;
		case 29:
			setVersion(1);
			return;
		case 30:
			setInstruction("");
			return;
		case 31:
			setCardIndex("");
			return;
		case 32:
			setUpdateAttachment(false);
			return;
		case 33:
			setCounterSign(false);
			return;
		case 34:
			setSnapShotFrequency(0);
			return;
		case 35:
			setBaseDay(0);
			return;
		case 36:
			setBaseMonth(0);
			return;
		case 37:
			getProcessAttachmentSecurity().clear();
			return;
		case 38:
			setServerId("");
			return;
		case 39:
			setControlsAttachmentsSecurity(false);
			return;
		case 40:
			setAdvancedProperties(null);
			return;		
		case 41:
			setDescriptionVersion(null);
			return;
		case 42:
			setFormSource(null);
			return;
		case 44:
			setUniqueCardVersion(false);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 8:
			return laneSets != null && !laneSets.isEmpty();
		case 9:
			return flowElements != null && !flowElements.isEmpty();
		case 10:
			return auditing != null;
		case 11:
			return monitoring != null;
		case 12:
			return properties != null && !properties.isEmpty();
		case 13:
			return artifacts != null && !artifacts.isEmpty();
		case 14:
			return resources != null && !resources.isEmpty();
		case 15:
			return correlationSubscriptions != null
					&& !correlationSubscriptions.isEmpty();
		case 16:
			return supports != null && !supports.isEmpty();
		case 17:
			return definitionalCollaborationRef != null;
		case 18:
			return isClosed != IS_CLOSED_EDEFAULT;
		case 19:
			return isExecutable != IS_EXECUTABLE_EDEFAULT;
		case 20:
			return processType != PROCESS_TYPE_EDEFAULT;
		case 21:
			return FILENAME_EDEFAULT == null ? filename != null : !FILENAME_EDEFAULT.equals(filename);
		case 22:
			return (Boolean.TRUE.equals(true)) != activeProcess;
		case 23:
			return publicProcess;
		case 24:
			return category != null && !category.isEmpty();
		case 25:
			return volume != null;
		case 26:
			return expedient != null;
		case 27:
			return managerMechanism != null && !managerMechanism.isEmpty();
		case 28:
			return getManagerAssignmentController() != null;
		case 29:
			return this.version != 1;
		case 30:
			return instruction != null && !instruction.isEmpty();
		case 31:
			return !getCardIndex().isEmpty();
		case 32:
			return updateAttachment;
		case 33:
			return counterSign;
		case 34:
			return snapShotFrequency != 0;
		case 35:
			return baseDay != 0;
		case 36:
			return baseMonth != 0;
		case 37:
			return processAttachmentSecurityList != null && !processAttachmentSecurityList.isEmpty();
		case 38:
			return (serverId != null && !serverId.equals(""));
		case 39:
			return controlsAttachmentsSecurity;
		case 40:
			return true;
		case 41:
			return !getDescriptionVersion().isEmpty();
		case 42:
			return !getFormSource().isEmpty();	
		case 44:
			return uniqueCardVersion;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == FlowElementsContainer.class) {
			switch (derivedFeatureID) {
			case 8:
				return 4;
			case 9:
				return 5;
			case 37:
				return 6;
			default:
				return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == FlowElementsContainer.class) {
			switch (baseFeatureID) {
			case 4:
				return 8;
			case 5:
				return 9;
			case 6:
				return 37;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (isClosed: ");
		result.append(isClosed);
		result.append(", isExecutable: ");
		result.append(isExecutable);
		result.append(", processType: ");
		result.append(processType);
		result.append(", filename: ");
		result.append(filename);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public boolean isActiveProcess() {
		return activeProcess;
	}
	
	/**
	 * @generated NOT
	 * @ordered
	 */
	public void setActiveProcess(boolean newactiveProcess) {
		boolean oldactiveProcess = activeProcess;
		activeProcess = newactiveProcess;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					22,
					oldactiveProcess, activeProcess));
	}
	
	public boolean isPublicProcess() {
		return publicProcess;
	}

	public void setPublicProcess(boolean newpublicProcess) {
		boolean oldPublicProcess = publicProcess;
		publicProcess = newpublicProcess;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					23,
					oldPublicProcess, publicProcess));
	}

	public String getCategory() {
		if (category == null)
			category = "";
		return category;
	}

	public void setCategory(String newcategory) {
		String oldCategory = category;
		category = newcategory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					24,
					oldCategory, category));
		
		
	}
	
	public String getVolume() {
		return volume;
	}

	public void setVolume(String newVolume) {
		if (newVolume == null || newVolume.isEmpty())
			newVolume = PROCESS_VOLUME_EDEFAULT;
		String oldVolume = volume;
		volume = newVolume;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					25,
					oldVolume, volume));
	}

	public String getExpedient() {
		if (expedient == null)
			expedient = PROCESS_EXPEDIENT_EDEFAULT;
		return expedient;
	}

	public void setExpedient(String newexpedient) {
		String oldExpedient = expedient;
		expedient = newexpedient;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					26,
					oldExpedient , expedient));

	}

	public String getManagerMechanism() {
		return managerMechanism;
	}

	public void setManagerMechanism(String newmanagerMechanism) {
		String oldmanagerMechanism = managerMechanism;
		managerMechanism = newmanagerMechanism;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					27,
					oldmanagerMechanism , managerMechanism));
		
	}
	
	public AssignmentController getManagerAssignmentController() {
		return managerAssignmentController;
	}

	public void setManagerAssignmentController(AssignmentController controller) {
		AssignmentController oldController = managerAssignmentController;
		managerAssignmentController = controller;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					28,
					oldController, managerAssignmentController));
	}

	public String getManagerAssignmentControllerString() {
		return ToXMLSerializer.encode(getManagerAssignmentController());
	}

	public void setManagerAssignmentControllerString(String xmlValue) {
		setManagerAssignmentController((AssignmentController) ToXMLSerializer.decode(xmlValue));
	}
	
	public String getProcessAttachmentSecurityString() {
		return ToXMLSerializer.encode(getProcessAttachmentSecurity());
	}

	public void setProcessAttachmentSecurityString(String xmlLista) {
		setProcessAttachmentSecurity((List<ECMProcessAttachmentSecurityImpl>) ToXMLSerializer.decode(xmlLista));
	}
	
	@Override
	public boolean isControlsAttachmentsSecurity() {
		return controlsAttachmentsSecurity;
	}
	
	@Override
	public void setControlsAttachmentsSecurity(boolean controlsAttachmentsSecurity) {
		boolean oldControlsAttachmentsSecurity = this.controlsAttachmentsSecurity;
		this.controlsAttachmentsSecurity = controlsAttachmentsSecurity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 39,
					oldControlsAttachmentsSecurity, this.controlsAttachmentsSecurity));
	}

	@Override
	public List<AdvancedPropertyProcess> getAdvancedProperties() {
		if (advancedProperties == null) {
			advancedProperties = new ArrayList<AdvancedPropertyProcess>();
		}
		return advancedProperties;
	}

	@Override
	public void setAdvancedProperties(List<AdvancedPropertyProcess> newAdvancedProperties) {
		List<AdvancedPropertyProcess> oldAdvancedProperties = advancedProperties;
		advancedProperties = newAdvancedProperties;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 40, advancedProperties,
					Collections.emptyMap()));
			eNotify(new ENotificationImpl(this, Notification.SET, 40, oldAdvancedProperties,
					advancedProperties));
		}
	}

	@Override
	public String getAdvancedPropertiesString() {
		return ToXMLSerializer.encode(getAdvancedProperties());
	}

	@Override
	public void setAdvancedPropertiesString(String advancedProperties) {
		setAdvancedProperties((List<AdvancedPropertyProcess>) ToXMLSerializer.decode(advancedProperties));
	}

	/**
	 * <!-- begin-user-doc -->
	 * @generated NOT
	 */
	public String getFormSource() {
		if (formSource == null)
			formSource = FORM_FROM_SERVER;
		return formSource;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setFormSource(String formSource) {
		String oldFormSource = this.formSource;
		this.formSource = formSource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 42, oldFormSource,
					this.formSource));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isWorkOnline() {
		return workOnline;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setWorkOnline(boolean workOnline) {
		this.workOnline = workOnline;
	}
} //ProcessBpmnImpl
