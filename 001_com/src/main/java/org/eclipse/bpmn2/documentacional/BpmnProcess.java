/*
 * Holds the model object for a business process: an EMF object whose plain fields back numbered
 * structural features. Each feature is reached both through typed getters and setters and through
 * the reflective eGet, eSet, eUnset and eIsSet switches on the same feature IDs (8 to 52 here);
 * other IDs go to the superclass. Most setters store the value and, when listeners are attached,
 * send a SET notification carrying the old and new values. Containment lists are created lazily on
 * first get and own their children, while auditing and monitoring are single contained objects
 * whose setters unlink the old child before linking the new one. Several structured values
 * (extended fields, manager controller, attachment security, descriptor fields) travel through the
 * reflective API as XML text produced and parsed by ToXMLSerializer.
 */
package org.eclipse.bpmn2.documentacional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.bpmn2.Artifact;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Auditing;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Collaboration;
import org.eclipse.bpmn2.CorrelationSubscription;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowElementsContainer;
import org.eclipse.bpmn2.LaneSet;
import org.eclipse.bpmn2.Monitoring;
import org.eclipse.bpmn2.ProcessType;
import org.eclipse.bpmn2.Property;
import org.eclipse.bpmn2.ResourceRole;
import org.eclipse.bpmn2.impl.BpmnProcessFormField;
import org.eclipse.bpmn2.impl.CallableElementImpl;
import org.eclipse.bpmn2.impl.IServer;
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
 * Feature IDs not listed in the switches below fall through to the superclass, so the numbering
 * here must not collide with the IDs the superclass handles.
 */
public class BpmnProcess extends CallableElementImpl implements BpmnCommon, IServer {

	/**
	 * Value of formSource meaning the form comes from the server; getFormSource returns and stores
	 * it when no source was set.
	 */
	public static final String FORM_FROM_SERVER = "server";
	/**
	 * Value of formSource that makes isFormLocal return true.
	 */
	public static final String FORM_FROM_LOCAL = "local";

	// *****************************************************************************************
	// *********************************** Atributos *******************************************
	// *****************************************************************************************


	protected static final String PROCESS_VOLUME_EDEFAULT = "Default";

	protected static final String PROCESS_EXPEDIENT_EDEFAULT = "Default";
	
	
	/**
	 * Lazily created containment list for feature 8; it stays null until getLaneSets is called,
	 * which lets eIsSet report an untouched list as unset without creating it.
	 */
	protected EList<LaneSet> laneSets;

	/**
	 * The cached value of the '{@link #getFlowElements() <em>Flow Elements</em>}' containment reference list.
	 * 
	 */
	protected EList<FlowElement> flowElements;

	/**
	 * The cached value of the '{@link #getAuditing() <em>Auditing</em>}' containment reference.
	 * 
	 */
	protected Auditing auditing;

	/**
	 * The cached value of the '{@link #getMonitoring() <em>Monitoring</em>}' containment reference.
	 * 
	 */
	protected Monitoring monitoring;

	/**
	 * The cached value of the '{@link #getProperties() <em>Properties</em>}' containment reference list.
	 * 
	 */
	protected EList<Property> properties;

	/**
	 * The cached value of the '{@link #getArtifacts() <em>Artifacts</em>}' containment reference list.
	 * 
	 */
	protected EList<Artifact> artifacts;

	/**
	 * The cached value of the '{@link #getResources() <em>Resources</em>}' containment reference list.
	 * 
	 */
	protected EList<ResourceRole> resources;

	/**
	 * The cached value of the '{@link #getCorrelationSubscriptions() <em>Correlation Subscriptions</em>}' containment reference list.
	 * 
	 */
	protected EList<CorrelationSubscription> correlationSubscriptions;

	/**
	 * The cached value of the '{@link #getSupports() <em>Supports</em>}' reference list.
	 * 
	 */
	protected EList<BpmnProcess> supports;

	/**
	 * The cached value of the '{@link #getDefinitionalCollaborationRef() <em>Definitional Collaboration Ref</em>}' reference.
	 * 
	 */
	protected Collaboration definitionalCollaborationRef;

	/**
	 * The default value of the '{@link #isIsClosed() <em>Is Closed</em>}' attribute.
	 * 
	 */
	protected static final boolean IS_CLOSED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsClosed() <em>Is Closed</em>}' attribute.
	 * 
	 */
	protected boolean isClosed = IS_CLOSED_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsExecutable() <em>Is Executable</em>}' attribute.
	 * 
	 */
	protected static final boolean IS_EXECUTABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsExecutable() <em>Is Executable</em>}' attribute.
	 * 
	 */
	protected boolean isExecutable = IS_EXECUTABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getProcessType() <em>Process Type</em>}' attribute.
	 * 
	 */
	protected static final ProcessType PROCESS_TYPE_EDEFAULT = ProcessType.NONE;

	/**
	 * The cached value of the '{@link #getProcessType() <em>Process Type</em>}' attribute.
	 * 
	 */
	protected ProcessType processType = PROCESS_TYPE_EDEFAULT;

	/**
	 *  Version do processo no servidor
	 */
	protected int version;

	/**
	 * The cached value of the '{@link #getServerId() <em>Server Id</em>}' attribute.
	 * 
	 */
	protected String serverId;

	/**
	 * Plain flag read and written only through isWorkOnline and setWorkOnline; it has no feature
	 * ID, sends no notification and starts true.
	 */
	private boolean workOnline = true;

	/**
	 * The cached value of the '{@link #getAuthor() <em>Author</em>}' element.
	 * 
	 */
	protected String author;

	/**
	 * Controlador para Supervisão da tarefa
	 */
	protected String managerMechanism;

	/**
	 * Controlador para Supervisão da tarefa
	 */
	protected AssignmentController managerAssignmentController;


	/**
	 * The cached value of the '{@link #getExtendedFields() <em>Extended Fields</em>}' element.
	 * 
	 */
	private ArrayList<ExtendedProperty> extendedFields;

	/**
	 * The cached value of the '{@link #getCardIndex() <em>CardIndex</em>}' attribute.
	 * 
	 */
	protected String cardIndex;

	/**
	 * The cached value of the '{@link #getFormSource() <em>FormSource</em>}' attribute.
	 * 
	 */
	private String formSource;

	/**
	 * The cached value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * 
	 */
	private String category;

	/**
	 * The cached value of the '{@link #getProcessDefinition() <em>Definiçao do Processo</em>}' attribute.
	 * 
	 */
	private String processDefinition;

	/**
	 * ativo
	 */
	protected boolean activeProcess = true;
	
	/**
	 * mostra ou nao o processo na lista de fluxos de trabalho
	 */
	protected boolean publicProcess = false;
	
	/**
	 * Volume do processo
	 */
	protected String volume;
	
	/**
	 * Expediente
	 */
	protected String expedient;
	
	/**
	 * Descrição da versão
	 */
	protected String descriptionVersion;
	
	/**
	 * Instruções de uso do processo
	 */
	protected String instruction;
	
	
	/**
	 * Versão única do card
	 */
	protected boolean uniqueCardVersion;
	
	
	/**
	 * possibilita editar anexos
	 */
	protected boolean updateAttachment;
	
	
	/**
	 * processo deve ter assinatura do supervisor
	 */
	protected boolean counterSign;
	
	/**
	 * listo para sincronização no dispositivo móvel
	 */
	protected boolean mobileReady;
	
	/**
	 * Indicativo de envolvimento do requisitante nas complementações
	 */
	protected Integer complementsLevel;
	
	/**
	 * Feature 51; null is allowed in the field and reads as false both through the getter and in
	 * eIsSet.
	 */
	protected Boolean notifyRequisitionerComplements;
	
	/**
	 * Feature 52, with the same null-as-false reading.
	 */
	protected Boolean notifyManagerComplements;
	
	/**
	 * Feature 50, with the same null-as-false reading.
	 */
	protected Boolean notifyResponsibleComplements;
	
	/**
	 * Feature 39; zero is its unset value, and eUnset writes zero back.
	 */
	protected int snapShotFrequency;
	
	/**
	 * Feature 40, treated as unset at zero.
	 */
	protected int baseDay;
	
	/**
	 * Feature 41, treated as unset at zero.
	 */
	protected int baseMonth;
	
	/**
	 * Versão desserializada da segurança de anexos do processo
	 */
	protected List<ECMProcessAttachmentSecurityImpl> processAttachmentSecurityList;
	
	/**
	 * Feature 44, which eIsSet reports as set only when true.
	 */
	private boolean controlsAttachmentsSecurity;
	
	/**
	 * Feature 45. getKeyWord turns null into a stored empty string, and eIsSet checks only for
	 * null, so once the getter has run an empty keyword counts as set.
	 */
	protected String keyWord;
	
	/**
	 * Feature 46, created lazily as an ArrayList by getDescriptorFields and exchanged as XML text
	 * through the reflective API.
	 */
	private List<BpmnProcessFormField> descriptorFields;
	
	/**
	 * Feature 47, a plain flag that counts as unset when false.
	 */
	protected boolean inheritFormSecurity;
	
	
	
	
	public boolean isMobileReady() {
		return mobileReady;
	}

	/**
	 * Feature 48; the notification carries old and new values and is built only when listeners are
	 * attached.
	 */
	public void setMobileReady(boolean newMobileReady) {
		boolean oldmobileReady = mobileReady;
		mobileReady = newMobileReady;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 48, oldmobileReady, mobileReady));
	
	mobileReady = newMobileReady;
	}

	// *****************************************************************************************
	// *********************************** Inicialização ***************************************
	// *****************************************************************************************

	@Override
	protected EClass eStaticClass() {
		// Ties this class to its EClass, whose feature list the numeric IDs used in the reflective
		// switches index into.
		return Bpmn2Package.Literals.BPMN_PROCESS;
	}

	// *****************************************************************************************
	// *********************************** Get e Set (BpmnCommon) ***************************************
	// *****************************************************************************************

	@Override
	public String getServerId() {
		return serverId;
	}

	@Override
	public void setServerId(String newServerId) {
		// Feature 21. eUnset resets it to an empty string rather than null, and eIsSet treats both
		// null and empty as unset.
		String oldServerId = serverId;
		serverId = newServerId;
		if (eNotificationRequired()){
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldServerId, serverId));
		}
	}

	public int getSnapShotFrequency() {
		return snapShotFrequency;
	}

	public void setSnapShotFrequency(int newSnapShotFrequency) {
		int oldsnapShotFrequency = snapShotFrequency;
		snapShotFrequency = newSnapShotFrequency;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 39, oldsnapShotFrequency, snapShotFrequency));
	}
	
	public int getBaseDay() {
		return baseDay;
	}

	public void setBaseDay(int newBaseDay) {
		int oldBaseDay = baseDay;
		baseDay = newBaseDay;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 40, oldBaseDay, baseDay));
	}

	public int getBaseMonth() {
		return baseMonth;
	}

	public void setBaseMonth(int newbaseMonth) {

		int oldbaseMonth = baseMonth;
		baseMonth = newbaseMonth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 41, oldbaseMonth, baseMonth));
	}

	/**
	 * O valor do campo é a versão do processo no servidor
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Feature 22; zero counts as unset and is what eUnset restores.
	 */
	public void setVersion(int newversion) {
		int oldversion = version;
		version = newversion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldversion, version));
		}
	}


	public String getDescriptionVersion() {
		
		// Replaces null with an empty string and stores it, so this never returns null; eIsSet for
		// feature 43 calls this getter and therefore reports null and empty alike as unset.
		if(descriptionVersion == null){
			descriptionVersion = "";
		}
		
		return descriptionVersion;
	}

	/**
	 * Feature 43. Accepts null, which eUnset passes; the next get turns it into an empty string.
	 */
	public void setDescriptionVersion(String newDescription) {
		String oldDescription = descriptionVersion;
		descriptionVersion = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 43, oldDescription, descriptionVersion));
	}

	public String getInstruction() {
		// Same null-to-empty replacement as the description, but eIsSet for feature 35 checks the
		// field directly, so once this getter has run the instruction counts as set even when
		// empty.
		if (instruction == null) {
			instruction = "";
		}
		return instruction;
	}

	public void setInstruction(String newinstruction) {
		String oldinstruction = instruction;
		instruction = newinstruction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 35, oldinstruction, instruction));
	}

	public boolean isUniqueCardVersion() {
		return uniqueCardVersion;
	}

	public void setUniqueCardVersion(boolean newUniqueCardVersion) {
		boolean oldUniqueCardVersion = uniqueCardVersion;
		uniqueCardVersion = newUniqueCardVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 36, oldUniqueCardVersion, uniqueCardVersion));
	}

	public boolean isUpdateAttachment() {

		return updateAttachment;
	}

	public void setUpdateAttachment(boolean newUpdateAttachment) {
		boolean oldupdateAttachment = updateAttachment;
		updateAttachment = newUpdateAttachment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 37, oldupdateAttachment, updateAttachment));
	}

	public boolean isCounterSign() {
		return counterSign;
	}

	public void setCounterSign(boolean newCounterSign) {
		boolean oldcounterSign = counterSign;
		counterSign = newCounterSign;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 38, oldcounterSign, counterSign));
	}

	public List<LaneSet> getLaneSets() {
		// Created on first access with this object as owner and feature ID 8, so adding a lane set
		// makes this process its container and takes it out of any previous container.
		if (laneSets == null) {
			laneSets = new EObjectContainmentEList<LaneSet>(LaneSet.class, this, 8);
		}
		return laneSets;
	}

	public List<FlowElement> getFlowElements() {
		// Same lazy containment list, for feature 9; eInverseRemove removes children from it
		// through basicRemove.
		if (flowElements == null) {
			flowElements = new EObjectContainmentEList<FlowElement>(FlowElement.class, this, 9);
		}
		return flowElements;
	}
	
	
	public List<ECMProcessAttachmentSecurityImpl> getProcessAttachmentSecurity() {
		// A plain ArrayList, not an EMF list: adding entries sends no notification and gives them
		// no container; only replacing the whole list through the setter notifies.
		if (processAttachmentSecurityList == null) {
			processAttachmentSecurityList = new ArrayList<ECMProcessAttachmentSecurityImpl>(); 
		}
		return processAttachmentSecurityList;
	}
	
	
	/**
	 * Feature 42. Stores the given reference as is, so a null argument leaves the field null until
	 * the next getProcessAttachmentSecurity call creates an empty list.
	 */
	public void setProcessAttachmentSecurity(List<ECMProcessAttachmentSecurityImpl> lista) {
		
		List<ECMProcessAttachmentSecurityImpl> oldProcessAttachmentSecurityList = processAttachmentSecurityList;
		processAttachmentSecurityList = lista;
		if (eNotificationRequired()){
			eNotify(new ENotificationImpl(this, Notification.SET, 42, oldProcessAttachmentSecurityList, processAttachmentSecurityList));
		}
		
		
	}
	

	public Auditing getAuditing() {
		return auditing;
	}

	
	/**
	 * Swaps the field without touching inverse links and adds its notification to the given chain,
	 * using the notification itself as the chain when msgs is null; the caller dispatches. Used by
	 * setAuditing and by eInverseRemove when the child leaves.
	 */
	public NotificationChain basicSetAuditing(Auditing newAuditing, NotificationChain msgs) {
		Auditing oldAuditing = auditing;
		auditing = newAuditing;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					10, oldAuditing, newAuditing);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setAuditing(Auditing newAuditing) {
		// Identity check: assigning the same object skips the unlink and link work but still emits
		// a SET notification whose old and new values are equal.
		if (newAuditing != auditing) {
			NotificationChain msgs = null;
			// The old child is detached first, using EOPPOSITE_FEATURE_BASE minus the feature ID
			// as EMF does for containment without an opposite reference, so it stops naming this
			// process as its container.
			if (auditing != null)
				msgs = ((InternalEObject) auditing).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			// Attaching the new child also takes it out of any container it had before.
			if (newAuditing != null)
				msgs = ((InternalEObject) newAuditing).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			// The field changes only after both inverse steps; every notification collected along
			// the way goes out in a single dispatch.
			msgs = basicSetAuditing(newAuditing, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newAuditing,
					newAuditing));
	}

	public Monitoring getMonitoring() {
		return monitoring;
	}

	/**
	 * Same scheme as basicSetAuditing, for feature 11.
	 */
	public NotificationChain basicSetMonitoring(Monitoring newMonitoring, NotificationChain msgs) {
		Monitoring oldMonitoring = monitoring;
		monitoring = newMonitoring;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					11, oldMonitoring, newMonitoring);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same order as setAuditing: detach the old child, attach the new one, swap the field,
	 * dispatch once.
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
			eNotify(new ENotificationImpl(this, Notification.SET, 11,
					newMonitoring, newMonitoring));
	}

	/**
	 * Containment list for feature 12; the next three getters follow the same lazy pattern for
	 * features 13, 14 and 15.
	 */
	public List<Property> getProperties() {
		if (properties == null) {
			properties = new EObjectContainmentEList<Property>(Property.class, this,
					12);
		}
		return properties;
	}

	public List<Artifact> getArtifacts() {
		if (artifacts == null) {
			artifacts = new EObjectContainmentEList<Artifact>(Artifact.class, this,
					13);
		}
		return artifacts;
	}

	public List<ResourceRole> getResources() {
		if (resources == null) {
			resources = new EObjectContainmentEList<ResourceRole>(ResourceRole.class, this,
					14);
		}
		return resources;
	}

	public List<CorrelationSubscription> getCorrelationSubscriptions() {
		if (correlationSubscriptions == null) {
			correlationSubscriptions = new EObjectContainmentEList<CorrelationSubscription>(
					CorrelationSubscription.class, this, 15);
		}
		return correlationSubscriptions;
	}

	public List<BpmnProcess> getSupports() {
		// Unlike the containment lists above, this resolving list for feature 16 only references
		// other processes: adding one does not change its container, and proxies in it are
		// resolved when read.
		if (supports == null) {
			supports = new EObjectResolvingEList<BpmnProcess>(BpmnProcess.class, this,
					16);
		}
		return supports;
	}

	public Collaboration getDefinitionalCollaborationRef() {
		// A proxy reference is resolved on read, and the result replaces the cached value so later
		// reads skip resolution.
		if (definitionalCollaborationRef != null && definitionalCollaborationRef.eIsProxy()) {
			InternalEObject oldDefinitionalCollaborationRef = (InternalEObject) definitionalCollaborationRef;
			definitionalCollaborationRef = (Collaboration) eResolveProxy(oldDefinitionalCollaborationRef);
			// A RESOLVE notification is sent only when resolution produced a different object; if
			// the proxy cannot be resolved it stays in place and nothing is sent.
			if (definitionalCollaborationRef != oldDefinitionalCollaborationRef) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							17, oldDefinitionalCollaborationRef,
							definitionalCollaborationRef));
			}
		}
		return definitionalCollaborationRef;
	}

	/**
	 * Returns the cached value without proxy resolution; eGet uses this when called with resolve
	 * false.
	 */
	public Collaboration basicGetDefinitionalCollaborationRef() {
		return definitionalCollaborationRef;
	}

	/**
	 * A plain reference, not containment: no inverse links are updated, only the field and a SET
	 * notification for feature 17.
	 */
	public void setDefinitionalCollaborationRef(Collaboration newDefinitionalCollaborationRef) {

		Collaboration oldDefinitionalCollaborationRef = definitionalCollaborationRef;
		definitionalCollaborationRef = newDefinitionalCollaborationRef;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					17, oldDefinitionalCollaborationRef,
					definitionalCollaborationRef));
		}
	}

	public boolean isIsClosed() {
		return isClosed;
	}

	public void setIsClosed(boolean newIsClosed) {
		boolean oldIsClosed = isClosed;
		isClosed = newIsClosed;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldIsClosed,
					isClosed));
		}
	}

	public boolean isIsExecutable() {
		return isExecutable;
	}

	public void setIsExecutable(boolean newIsExecutable) {
		boolean oldIsExecutable = isExecutable;
		isExecutable = newIsExecutable;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 19,
					oldIsExecutable, isExecutable));
		}
	}

	public ProcessType getProcessType() {
		return processType;
	}

	public void setProcessType(ProcessType newProcessType) {
		ProcessType oldProcessType = processType;
		// Null is mapped to ProcessType.NONE, so the field never holds null; eIsSet compares
		// against that default by identity.
		processType = newProcessType == null ? PROCESS_TYPE_EDEFAULT : newProcessType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20,
					oldProcessType, processType));
	}

	/**
	 * EMF calls this when a contained child leaves one of these features, for instance when it is
	 * added to another container. basicRemove drops it without calling back into the child,
	 * avoiding a loop, and the single-valued children are cleared through the basicSet methods.
	 * Feature 42 is absent because that list is not an EMF containment list.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 8:
			return ((InternalEList<?>) getLaneSets()).basicRemove(otherEnd, msgs);
		case 9:
			return ((InternalEList<?>) getFlowElements()).basicRemove(otherEnd, msgs);
		case 10:
			return basicSetAuditing(null, msgs);
		case 11:
			return basicSetMonitoring(null, msgs);
		case 12:
			return ((InternalEList<?>) getProperties()).basicRemove(otherEnd, msgs);
		case 13:
			return ((InternalEList<?>) getArtifacts()).basicRemove(otherEnd, msgs);
		case 14:
			return ((InternalEList<?>) getResources()).basicRemove(otherEnd, msgs);
		case 15:
			return ((InternalEList<?>) getCorrelationSubscriptions()).basicRemove(otherEnd, msgs);
		default:
			return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Reflective read. Features 24, 29, 42 and 46 come back as XML text from ToXMLSerializer
		// rather than as objects, and several string features pass through getters that store an
		// empty string in place of null.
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
			// With resolve true a proxy collaboration is resolved first; otherwise the cached
			// value is returned as is.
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
			return getServerId();
		case 22:
			return getVersion();
		case 23:
			return getAuthor();
		case 24:
			return getExtendedFieldsString();
		case 25:
			return getCardIndex();
		case 26:
			return getFormSource();
		case 27:
			return getProcessDefinition();
		case 28:
			return getManagerMechanism();
		case 29:
			return getManagerAssignmentControllerString();
		case 30:
			return getCategory();
		case 31:
			return isActiveProcess();
		case 32:
			return isPublicProcess();
		case 33:
			return getVolume();
		case 34:
			return getExpedient();
		case 35:
			return getInstruction();
		case 36:
			return isUniqueCardVersion();
		case 37:
			return isUpdateAttachment();
		case 38:
			return isCounterSign();
		case 39:
			return getSnapShotFrequency();
		case 40:
			return getBaseDay();
		case 41:
			return getBaseMonth();
		case 42:
			return getProcessAttachmentSecurityString();
		case 43:
			return getDescriptionVersion();
		case 44:
			return isControlsAttachmentsSecurity();
		case 45:
			return getKeyWord();
		case 46:
			return getDescriptorFieldsString();
		case 47:
			return isInheritFormSecurity();
		case 48:
			return isMobileReady();
		case 49:
			return getComplementsLevel();
		case 50:
			return getNotifyResponsibleComplements();
		case 51:
			return getNotifyRequisitionerComplements();
		case 52:
			return getNotifyManagerComplements();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Reflective write. Many-valued features are replaced by clearing and re-adding into the
		// existing list, so the list object survives and containment moves each new element here.
		// Features backed by primitives need a non-null Boolean or Integer, since the value is
		// unboxed.
		switch (featureID) {
		case 8:
			getLaneSets().clear();
			getLaneSets().addAll((Collection<? extends LaneSet>) newValue);
			return;
		case 9:
			getFlowElements().clear();
			getFlowElements().addAll((Collection<? extends FlowElement>) newValue);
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
			getResources().addAll((Collection<? extends ResourceRole>) newValue);
			return;
		case 15:
			getCorrelationSubscriptions().clear();
			getCorrelationSubscriptions().addAll((Collection<? extends CorrelationSubscription>) newValue);
			return;
		case 16:
			getSupports().clear();
			getSupports().addAll((Collection<? extends BpmnProcess>) newValue);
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
			setServerId((String) newValue);
			return;
		case 22:
			setVersion((Integer) newValue);
			return;
		case 23:
			setAuthor((String) newValue);
			return;
		case 24:
			// Accepts either the object form or the XML text that eGet returns, so a value read
			// reflectively can be written back unchanged.
			if (newValue instanceof ArrayList<?>) {
				setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			} else {
				setExtendedFieldsString((String) newValue);
			}
			return;
		case 25:
			setCardIndex((String) newValue);
			return;
		case 26:
			setFormSource((String) newValue);
			return;
		case 27:
			setProcessDefinition((String) newValue);
			return;
		case 28:
			setManagerMechanism((String) newValue);
			return;
		case 29:
			// Same dual form: a controller object, or its XML text decoded by
			// setManagerAssignmentControllerString.
			if (newValue instanceof AssignmentController) {
				setManagerAssignmentController((AssignmentController) newValue);
			} else {
				setManagerAssignmentControllerString((String) newValue);
			}
			return;
		case 30:
			setCategory((String) newValue);
			return;
		case 31:
			setActiveProcess((Boolean) newValue);
			return;
		case 32:
			setPublicProcess((Boolean) newValue);
			return;
		case 33:
			setVolume((String) newValue);
			return;
		case 34:
			setExpedient((String) newValue);
			return;
		case 35:
			setInstruction((String) newValue);
			return;
		case 36:
			setUniqueCardVersion((Boolean) newValue);
			return;
		case 37:
			setUpdateAttachment((Boolean) newValue);
			return;
		case 38:
			setCounterSign((Boolean) newValue);
			return;
		case 39:
			setSnapShotFrequency((Integer) newValue);
			return;
		case 40:
			setBaseDay((Integer) newValue);
			return;
		case 41:
			setBaseMonth((Integer) newValue);
			return;
		case 42:
			// Empties the current list in place before the reference is replaced, so code still
			// holding the old list sees it emptied, and the old value in the notification is that
			// emptied list.
			getProcessAttachmentSecurity().clear();
			if (newValue instanceof String) {
				setProcessAttachmentSecurityString((String) newValue);
			} else {
				setProcessAttachmentSecurity((List<ECMProcessAttachmentSecurityImpl>) newValue);
			}
			return;
		case 43:
			setDescriptionVersion((String) newValue);
			return;
		case 44:
			setControlsAttachmentsSecurity((Boolean) newValue);
			return;
		case 45:
			setKeyWord((String) newValue);
			return;
		case 46:
			// A List is taken as the field objects themselves, anything else as XML text.
			if (newValue instanceof List<?>) {
				setDescriptorFields((List<BpmnProcessFormField>) newValue);
			} else {
				setDescriptorFieldsString((String) newValue);
			}
			return;
		case 47:
			setInheritFormSecurity((Boolean) newValue);
			return;
		case 48:
			setMobileReady((Boolean) newValue);
			return;
		case 49:
			setComplementsLevel((Integer) newValue);
			return;
		case 50:
			setNotifyResponsibleComplements((Boolean) newValue);
			return;
		case 51:
			setNotifyRequisitionerComplements((Boolean) newValue);
			return;
		case 52:
			setNotifyManagerComplements((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Resets a feature to what this class treats as empty: lists are cleared in place,
		// references set to null, and most strings set to an empty string rather than null, which
		// eIsSet reads as unset for features such as 21, 25, 26, 27 and 28.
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
			setServerId("");
			return;
		case 22:
			setVersion(0);
			return;
		case 23:
			setAuthor("");
			return;
		case 24:
			setExtendedFields((ArrayList<ExtendedProperty>) null);
			return;
		case 25:
			setCardIndex("");
			return;
		case 26:
			setFormSource("");
			return;
		case 27:
			setProcessDefinition("");
			return;
		case 28:
			setManagerMechanism("");
			return;
		case 29:
			setManagerAssignmentController((AssignmentController) null);
			return;
		case 30:
			setCategory("");
			return;
		case 31:
			// Active defaults to true, so unsetting restores true and eIsSet reports feature 31 as
			// set only while the process is inactive.
			setActiveProcess(true);
			return;
		case 32:
			setPublicProcess(false);
			return;
		case 33:
			// setVolume would map an empty string to the same default text, so either value ends
			// as "Default".
			setVolume(PROCESS_VOLUME_EDEFAULT);
			return;
		case 34:
			setExpedient("");
			return;
		case 35:
			setInstruction("");
			return;
		case 36:
			setUniqueCardVersion(false);
			return;
		case 37:
			setUpdateAttachment(false);
			return;
		case 38:
			setCounterSign(false);
			return;
		case 39:
			setSnapShotFrequency(0);
			return;
		case 40:
			setBaseDay(0);
			return;
		case 41:
			setBaseMonth(0);
			return;
		case 42:
			// Cleared in place instead of replaced, so no SET notification is sent for feature 42.
			getProcessAttachmentSecurity().clear();
			return;
		case 43:
			setDescriptionVersion(null);
			return;
		case 44:
			setControlsAttachmentsSecurity(false);
			return;
		case 45:
			setKeyWord(null);
			return;
		case 46:
			// Also cleared in place; getDescriptorFields creates the list first if it was null.
			getDescriptorFields().clear();
			return;
		case 47:
			setInheritFormSecurity(false);
			return;
		case 48:
			setMobileReady(false);
			return;
		case 49:
			// Stores 0 rather than null; the getter and eIsSet treat both as the unset level.
			setComplementsLevel(0);
			return;
		case 50:
			setNotifyResponsibleComplements(false);
			return;
		case 51:
			setNotifyRequisitionerComplements(false);
			return;
		case 52:
			setNotifyManagerComplements(false);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Reports whether a feature differs from its default: lists count only when created and
		// non-empty, booleans against their defaults, ints against zero, most strings when
		// non-null or non-empty. For example, after setVolume(null) the field holds "Default" and
		// feature 33 counts as set.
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
			return correlationSubscriptions != null && !correlationSubscriptions.isEmpty();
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
			return serverId != null && !serverId.equals("");
		case 22:
			return version != 0;
		case 23:
			return getAuthor() != null;
		case 24:
			return getExtendedFields() != null;
		case 25:
			return cardIndex != null && !cardIndex.equals("");
		case 26:
			return formSource != null && !formSource.equals("");
		case 27:
			return processDefinition != null && !processDefinition.isEmpty();
		case 28:
			// Whitespace-only values count as unset: "  " trims to an empty string.
			return managerMechanism != null && !managerMechanism.trim().equals("");
		case 29:
			return getManagerAssignmentController()!=null;
		case 30:
			return category != null;
		case 31:
			return !activeProcess;
		case 32:
			return publicProcess;
		case 33:
			return volume != null;
		case 34:
			return expedient != null;
		case 35:
			return instruction != null;
		case 36:
			return uniqueCardVersion;
		case 37:
			return updateAttachment;
		case 38:
			return counterSign;
		case 39:
			return snapShotFrequency != 0;
		case 40:
			return baseDay != 0;
		case 41:
			return baseMonth != 0;
		case 42:
			return processAttachmentSecurityList != null && !processAttachmentSecurityList.isEmpty();
		case 43:
			// Goes through the getter, which stores an empty string for null, so null and empty
			// both read as unset here.
			return !getDescriptionVersion().isEmpty();
		case 44:
			return controlsAttachmentsSecurity;
		case 45:
			return keyWord != null;
		case 46:
			return descriptorFields != null && !descriptorFields.isEmpty();
		case 47:
			return inheritFormSecurity;
		case 48:
			return mobileReady;
		case 49:
			// Null and zero both count as unset.
			return complementsLevel == null ? false : complementsLevel != 0;
		case 50:
			return  notifyResponsibleComplements == null ? false : notifyResponsibleComplements;
		case 51:
			return  notifyRequisitionerComplements == null ? false : notifyRequisitionerComplements;
		case 52:
			return  notifyManagerComplements == null ? false : notifyManagerComplements;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// Maps this class's feature IDs to the numbering of the FlowElementsContainer interface: 8
		// to 4, 9 to 5 and 42 to 6; any other ID has no counterpart there and yields -1.
		if (baseClass == FlowElementsContainer.class) {
			switch (derivedFeatureID) {
			case 8:
				return 4;
			case 9:
				return 5;
			case 42:
				return 6;
			default:
				return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// Inverse of the table above; a change to one mapping needs the matching change in the
		// other, or reflective access through the interface reaches the wrong feature.
		if (baseClass == FlowElementsContainer.class) {
			switch (baseFeatureID) {
			case 4:
				return 8;
			case 5:
				return 9;
			case 6:
				return 42;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without the attribute list.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (isClosed: "); //$NON-NLS-1$
		result.append(isClosed);
		result.append(", isExecutable: "); //$NON-NLS-1$
		result.append(isExecutable);
		result.append(", processType: "); //$NON-NLS-1$
		result.append(processType);
		result.append(", filename: ");
		result.append(')');
		return result.toString();
	}

	// *****************************************************************************************
	// *********************************** Métodos Customizados*********************************
	// *****************************************************************************************

	/**
	 * @return the extendedFields
	 */
	@Override
	public ArrayList<ExtendedProperty> getExtendedFields() {
		// Created lazily, so this getter never returns null even after setExtendedFields(null)
		// stored null in the field.
		if (extendedFields == null) {
			extendedFields = new ArrayList<ExtendedProperty>();
		}
		return extendedFields;
	}

	/**
	 * @param extendedFields
	 *            the extendedFields to set
	 */
	@Override
	public void setExtendedFields(ArrayList<ExtendedProperty> extendedFields) {
		// Feature 24; the list reference is stored as given and sent as the new value.
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = extendedFields;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24,
					oldExtendedFields, extendedFields));
	}

	public String getExtendedFieldsString() {
		// Encodes the current list, an empty one when none was set, as XML text; this is the value
		// eGet returns for feature 24.
		return ToXMLSerializer.encode(getExtendedFields());
	}

	@Override
	public void setExtendedFieldsString(String extendedFields) {
		// The decoded object must be an ArrayList, or the cast fails here; its element type is not
		// checked.
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer.decode(extendedFields));
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		// Stores an empty string in place of null, so this never returns null.
		if (author == null) {
			author = "";
		}

		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		String oldAuthor = this.author;
		this.author = author;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldAuthor,
					this.author));
	}

	/**
	 * @return the cardIndex
	 */
	public String getCardIndex() {
		if (cardIndex == null) {
			cardIndex = "";
		}

		return cardIndex;
	}

	/**
	 * @param cardIndex
	 *            the cardIndex to set
	 */
	public void setCardIndex(String newcardIndex) {
		String oldcardIndex = cardIndex;
		cardIndex = newcardIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldcardIndex,
					cardIndex));
	}

	/**
	 * @return the formSource
	 */
	public String getFormSource() {
		// Null reads as the server source and is stored, so after the first call the field holds
		// "server" and eIsSet for feature 26 reports it as set.
		if (formSource == null) {
			formSource = FORM_FROM_SERVER;
		}
		return formSource;
	}

	/**
	 * Retorna se tarefa possui form local
	 */
    public boolean isFormLocal() {
        // A null source counts as server through the getter, so only an explicit local value
        // returns true; the comparison is case-sensitive.
        return getFormSource().equals(FORM_FROM_LOCAL);
    }
    
    /**
	 * @param formSource
	 *            the formSource to set
	 */
	public void setFormSource(String formSource) {
		String oldFormSource = this.formSource;
		this.formSource = formSource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26,
					oldFormSource, this.formSource));
	}

	@Override
	public boolean isWorkOnline() {
		return workOnline;
	}

	@Override
	public void setWorkOnline(boolean workOnline) {
		this.workOnline = workOnline;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void setType(int type) {

	}

	/**
	 * @return the processDefinition
	 */
	public String getProcessDefinition() {
		// No default is substituted here, so this returns null until a definition is set.
		return processDefinition;
	}

	/**
	 * @param processDefinition the processDefinition to set
	 */
	public void setProcessDefinition(String processDefinition) {
		String oldProcessDefinition = this.processDefinition;
		this.processDefinition = processDefinition;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldProcessDefinition, processDefinition));
	}

	/**
	 * @return the managerMechanism
	 */
	public String getManagerMechanism() {
		// Stores an empty string in place of null, so this never returns null.
		if (managerMechanism == null) {
			managerMechanism = "";
		}
		return managerMechanism;
	}

	/**
	 * @param managerMechanism the managerMechanism to set
	 */
	public void setManagerMechanism(String managerMechanism) {
		String oldManagerMechanism = this.managerMechanism;
		this.managerMechanism = managerMechanism;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldManagerMechanism, this.managerMechanism));
	}
	
	public AssignmentController getManagerAssignmentController() {
		return managerAssignmentController;
	}

	public void setManagerAssignmentController(AssignmentController controller) {
		AssignmentController oldController = this.managerAssignmentController;
		this.managerAssignmentController = controller;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldController, this.managerAssignmentController));
		}
	}
	
	public String getManagerAssignmentControllerString() {
		// Encodes the controller object as XML text; this is what eGet returns for feature 29.
		return ToXMLSerializer.encode(getManagerAssignmentController());
	}

	public void setManagerAssignmentControllerString(String xmlValue) {
		// The decoded object is cast to AssignmentController and stored through the notifying
		// setter.
		setManagerAssignmentController((AssignmentController) ToXMLSerializer.decode(xmlValue));
	} 

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	
	/**
	 * Category
	 */
	public void setCategory(String category) {
		String oldCategory = this.category;
		this.category = category;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldCategory, this.category));
	}

	public String getProcessAttachmentSecurityString() {
		// Encodes the list from getProcessAttachmentSecurity, which never returns null, as the XML
		// text eGet returns for feature 42.
		return ToXMLSerializer.encode(getProcessAttachmentSecurity());
	}

	/**
	 * ativo
	 */
	public boolean isActiveProcess() {
		return activeProcess;
	}
	
	/**
	 * ativo
	 */
	public void setActiveProcess(boolean newactiveProcess) {
		boolean oldactiveProcess = activeProcess;
		activeProcess = newactiveProcess;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldactiveProcess, activeProcess));
	}

	/**
	 * mostra ou nao o processo na lista de fluxos de trabalho
	 */
	public boolean isPublicProcess() {
		return publicProcess;
	}

	/**
	 * mostra ou nao o processo na lista de fluxos de trabalho
	 */
	public void setPublicProcess(boolean newpublicProcess) {
		boolean oldPublicProcess = publicProcess;
		publicProcess = newpublicProcess;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldPublicProcess, publicProcess));
	}

	/**
	 * Volume do processo
	 */
	public String getVolume() {
		return volume;
	}

	
	/**
	 * Volume do processo
	 */
	public void setVolume(String newVolume) {
		// Null or empty becomes "Default", the same text as PROCESS_VOLUME_EDEFAULT; for example
		// setVolume("") stores "Default". The field starts null, so getVolume can return null
		// until the first set.
		if (newVolume == null || newVolume.isEmpty()) {
			newVolume = "Default";
		}
		String oldVolume = volume;
		volume = newVolume;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldVolume, volume));
	}

	/**
	 * Expediente
	 */
	public String getExpedient() {
		// Stores an empty string in place of null, so this never returns null.
		if (expedient == null) {
			expedient = "";
		}

		return expedient;
	}

	
	/**
	 * Expediente
	 */
	public void setExpedient(String newexpedient) {

		String oldExpedient = expedient;
		expedient = newexpedient;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 34, oldExpedient, expedient));

	}



	public void setProcessAttachmentSecurityString(String xmlLista) {
		// The decoded object replaces the list reference through setProcessAttachmentSecurity, so
		// a null result leaves the field null until the next get.
		setProcessAttachmentSecurity((List<ECMProcessAttachmentSecurityImpl>) ToXMLSerializer.decode(xmlLista));
	}

	public boolean isControlsAttachmentsSecurity() {
		return controlsAttachmentsSecurity;
	}

	public void setControlsAttachmentsSecurity(boolean controlsAttachmentsSecurity) {
		boolean oldControlsAttachmentsSecurity = this.controlsAttachmentsSecurity;
		this.controlsAttachmentsSecurity = controlsAttachmentsSecurity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 44,
					oldControlsAttachmentsSecurity, this.controlsAttachmentsSecurity));
	}

	public String getKeyWord() {
		if(keyWord == null){
			keyWord = "";
		}
		return keyWord;
	}

	public void setKeyWord(String newKeyWord) {
		String oldKeyWord = this.keyWord;
		this.keyWord = newKeyWord;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 45, oldKeyWord, keyWord));
	}

	public List<BpmnProcessFormField> getDescriptorFields() {
        if (descriptorFields == null) {
            descriptorFields = new ArrayList<BpmnProcessFormField>();
        }
        
        return descriptorFields;
    }

    public void setDescriptorFields(List<BpmnProcessFormField> descriptorFields) {
        // Stores the given reference without copying and notifies listeners of feature 46.
        this.descriptorFields = descriptorFields;
        
        if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 46, null, this.descriptorFields));
    }
    
    public String getDescriptorFieldsString() {
  		return ToXMLSerializer.encode(getDescriptorFields());
  	}

  	public void setDescriptorFieldsString(String descriptorFields) {
  		// The decoded object must be a List; it replaces the field through setDescriptorFields.
  		setDescriptorFields((List<BpmnProcessFormField>) ToXMLSerializer.decode(descriptorFields));
  	}
    
    
    public boolean isInheritFormSecurity() {
		return inheritFormSecurity;
	}

	public void setInheritFormSecurity(boolean newInheritFormSecurity) {
		boolean oldInheritFormSecurity = inheritFormSecurity;
		inheritFormSecurity = newInheritFormSecurity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 47, oldInheritFormSecurity, inheritFormSecurity));
	}

	public Integer getComplementsLevel() {
		// Null reads as 0, so callers never see null from this getter although the field can hold
		// it.
		return complementsLevel == null ? 0 : complementsLevel;
	}

	public void setComplementsLevel(Integer newComplementsLevel) {
		Integer oldComplementsLevel = complementsLevel;
		complementsLevel = newComplementsLevel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 49, oldComplementsLevel, complementsLevel));
	}

	public Boolean getNotifyRequisitionerComplements() {
		// Null reads as false, so the returned Boolean is never null.
		return notifyRequisitionerComplements == null ? false : notifyRequisitionerComplements;
	}

	public void setNotifyRequisitionerComplements(Boolean newNotifyRequisitionerComplements) {
		Boolean oldNotifyRequisitionerComplements = notifyRequisitionerComplements;
		notifyRequisitionerComplements = newNotifyRequisitionerComplements;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 51, oldNotifyRequisitionerComplements, notifyRequisitionerComplements));

	}

	public Boolean getNotifyManagerComplements() {
		return notifyManagerComplements == null ? false : notifyManagerComplements;
	}

	public void setNotifyManagerComplements(Boolean newNotifyManagerComplements) {
		Boolean oldNotifyManagerComplements = notifyManagerComplements;
		notifyManagerComplements = newNotifyManagerComplements;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 52, oldNotifyManagerComplements, notifyManagerComplements));
	}

	public Boolean getNotifyResponsibleComplements() {
		return notifyResponsibleComplements == null ? false : notifyResponsibleComplements;
	}

	/**
	 * Feature 50; null is accepted and reads back as false.
	 */
	public void setNotifyResponsibleComplements(Boolean newnotifyResponsibleComplements) {
		Boolean oldnotifyResponsibleComplements = notifyResponsibleComplements;
		notifyResponsibleComplements = newnotifyResponsibleComplements;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 50, oldnotifyResponsibleComplements, notifyResponsibleComplements));
	} 

}
