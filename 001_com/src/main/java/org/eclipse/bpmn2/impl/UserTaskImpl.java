package org.eclipse.bpmn2.impl;

import java.util.Collection;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.CandidateGroup;
import org.eclipse.bpmn2.CandidateUser;
import org.eclipse.bpmn2.Rendering;
import org.eclipse.bpmn2.UserTask;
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
 * An implementation of the model object '<em><b>User Task</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getRenderings <em>Renderings</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getImplementation <em>Implementation</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getAssignee <em>Assignee</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getCandidateUsers <em>Candidate Users</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getCandidateGroups <em>Candidate Groups</em>}</li>
 *   <li>{@link org.eclipse.bpmn2.impl.UserTaskImpl#getFormKey <em>Form Key</em>}</li>
 * </ul>
 *
 * @generated
 */
public class UserTaskImpl extends TaskCommonImpl implements UserTask {
	/**
	 * The cached value of the '{@link #getRenderings() <em>Renderings</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRenderings()
	 * @generated
	 * @ordered
	 */
	protected EList<Rendering> renderings;

	/**
	 * The default value of the '{@link #getImplementation() <em>Implementation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getImplementation()
	 * @generated
	 * @ordered
	 */
	protected static final String IMPLEMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImplementation() <em>Implementation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getImplementation()
	 * @generated
	 * @ordered
	 */
	protected String implementation = IMPLEMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getAssignee() <em>Assignee</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAssignee()
	 * @generated
	 * @ordered
	 */
	protected static final String ASSIGNEE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAssignee() <em>Assignee</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAssignee()
	 * @generated
	 * @ordered
	 */
	protected String assignee = ASSIGNEE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCandidateUsers() <em>Candidate Users</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCandidateUsers()
	 * @generated
	 * @ordered
	 */
	protected EList<CandidateUser> candidateUsers;

	/**
	 * The cached value of the '{@link #getCandidateGroups() <em>Candidate Groups</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCandidateGroups()
	 * @generated
	 * @ordered
	 */
	protected EList<CandidateGroup> candidateGroups;

	/**
	 * The default value of the '{@link #getFormKey() <em>Form Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormKey()
	 * @generated
	 * @ordered
	 */
	protected static final String FORM_KEY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFormKey() <em>Form Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormKey()
	 * @generated
	 * @ordered
	 */
	protected String formKey = FORM_KEY_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected UserTaskImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.USER_TASK;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<Rendering> getRenderings() {
		if (renderings == null) {
			renderings = new EObjectContainmentEList<Rendering>(Rendering.class, this, 24);
		}
		return renderings;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getImplementation() {
		return implementation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setImplementation(String newImplementation) {
		String oldImplementation = implementation;
		implementation = newImplementation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldImplementation, implementation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getAssignee() {
		return assignee;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAssignee(String newAssignee) {
		String oldAssignee = assignee;
		assignee = newAssignee;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldAssignee, assignee));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<CandidateUser> getCandidateUsers() {
		if (candidateUsers == null) {
			candidateUsers = new EObjectResolvingEList<CandidateUser>(CandidateUser.class, this, 27);
		}
		return candidateUsers;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<CandidateGroup> getCandidateGroups() {
		if (candidateGroups == null) {
			candidateGroups = new EObjectResolvingEList<CandidateGroup>(CandidateGroup.class, this, 28);
		}
		return candidateGroups;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getFormKey() {
		return formKey;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setFormKey(String newFormKey) {
		String oldFormKey = formKey;
		formKey = newFormKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldFormKey, formKey));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 24:
				return ((InternalEList<?>)getRenderings()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 24:
				return getRenderings();
			case 25:
				return getImplementation();
			case 26:
				return getAssignee();
			case 27:
				return getCandidateUsers();
			case 28:
				return getCandidateGroups();
			case 29:
				return getFormKey();
			case 30:
				return getDescricao();
			case 31:
				return getInstrucoes();
			case 32:
				return getExpediente();
			case 33:
				return getMecanismoAtribuicao();
			case 34:
				return getPrazoConclusao();
			case 35:
				return isConfirmarSenha();
			case 36:
				return isInibeOpcaoTransferir();
			case 37:
				return isAtividadeConjunta();
			case 38:
				return getConsenso();
			case 39:
				return getSelecionaColaboradores();
			case 40:
				return isNotificaResponsavel();
			case 41:
				return isNotificaRequisitante();
			case 42:
				return isEmAtrasoNotificarResponsavel();
			case 43:
				return getEmAtrasoNotificarResponsavelTolerancia();
			case 44:
				return getEmAtrasoNotificarResponsavelFrequencia();
			case 45:
				return isEmAtrasoNotificarRequisitante();
			case 46:
				return getEmAtrasoNotificarRequisitanteTolerancia();
			case 47:
				return getEmAtrasoNotificarRequisitanteFrequencia();
			case 48:
				return getEsforcoCalculo();
			case 49:
				return getEsforcoPrevisto();
			case 50:
				return getMecanismoAtribuicaoConfiguracaoString();
			case 51:
				return isNotificaGestor();
			case 52:
				return isEmAtrasoNotificarGestor();
			case 53:
				return getEmAtrasoNotificarGestorTolerancia();
			case 54:
				return getEmAtrasoNotificarGestorFrequencia();
			case 55:
				return getNoticeExpirationAuthorityTime();
			case 56:
				return getNoticeExpirationRequisitionerTime();
			case 57:
				return getNoticeExpirationManagerTime();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 24:
				getRenderings().clear();
				getRenderings().addAll((Collection<? extends Rendering>)newValue);
				return;
			case 25:
				setImplementation((String)newValue);
				return;
			case 26:
				setAssignee((String)newValue);
				return;
			case 27:
				getCandidateUsers().clear();
				getCandidateUsers().addAll((Collection<? extends CandidateUser>)newValue);
				return;
			case 28:
				getCandidateGroups().clear();
				getCandidateGroups().addAll((Collection<? extends CandidateGroup>)newValue);
				return;
			case 29:
				setFormKey((String)newValue);
				return;
			case 30:
				setDescricao((String)newValue);
				return;
			case 31:
				setInstrucoes((String)newValue);
				return;
			case 32:
				setExpediente((String)newValue);
				return;
			case 33:
				setMecanismoAtribuicao((String)newValue);
				return;
			case 34:
				setPrazoConclusao((Double)newValue);
				return;
			case 35:
				setConfirmarSenha((Boolean)newValue);
				return;
			case 36:
				setInibeOpcaoTransferir((Boolean)newValue);
				return;
			case 37:
				setAtividadeConjunta((Boolean)newValue);
				return;
			case 38:
				setConsenso((Integer)newValue);
				return;
			case 39:
				setSelecionaColaboradores((Integer)newValue);
				return;
			case 40:
				setNotificaResponsavel((Boolean)newValue);
				return;
			case 41:
				setNotificaRequisitante((Boolean)newValue);
				return;
			case 42:
				setEmAtrasoNotificarResponsavel((Boolean)newValue);
				return;
			case 43:
				setEmAtrasoNotificarResponsavelTolerancia((Double)newValue);
				return;
			case 44:
				setEmAtrasoNotificarResponsavelFrequencia((Double)newValue);
				return;
			case 45:
				setEmAtrasoNotificarRequisitante((Boolean)newValue);
				return;
			case 46:
				setEmAtrasoNotificarRequisitanteTolerancia((Double)newValue);
				return;
			case 47:
				setEmAtrasoNotificarRequisitanteFrequencia((Double)newValue);
				return;
			case 48:
				setEsforcoCalculo((Integer)newValue);
				return;
			case 49:
				if (newValue instanceof Integer)
					setEsforcoPrevisto(((Integer)newValue).intValue());
				else
					setEsforcoPrevisto((Double)newValue);
				return;
			case 50:
				if (newValue instanceof AssignmentController)
					setMecanismoAtribuicaoConfiguracao((AssignmentController)newValue);
				else
					setMecanismoAtribuicaoConfiguracaoString((String)newValue);
				return;
			case 51:
				setNotificaGestor((Boolean)newValue);
				return;
			case 52:
				setEmAtrasoNotificarGestor((Boolean)newValue);
				return;
			case 53:
				setEmAtrasoNotificarGestorTolerancia((Double)newValue);
				return;
			case 54:
				setEmAtrasoNotificarGestorFrequencia((Double)newValue);
				return;
			case 55:
				setNoticeExpirationAuthorityTime((Double)newValue);
				return;
			case 56:
				setNoticeExpirationRequisitionerTime((Double)newValue);
				return;
			case 57:
				setNoticeExpirationManagerTime((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 24:
				getRenderings().clear();
				return;
			case 25:
				setImplementation(IMPLEMENTATION_EDEFAULT);
				return;
			case 26:
				setAssignee(ASSIGNEE_EDEFAULT);
				return;
			case 27:
				getCandidateUsers().clear();
				return;
			case 28:
				getCandidateGroups().clear();
				return;
			case 29:
				setFormKey(FORM_KEY_EDEFAULT);
				return;
			case 30:
				setDescricao(DESCRICAO_EDEFAULT);
				return;
			case 31:
				setInstrucoes(INSTRUCOES_EDEFAULT);
				return;
			case 32:
				setExpediente(EXPEDIENTE_EDEFAULT);
				return;
			case 33:
				setMecanismoAtribuicao(MECANISMO_ATRIBUICAO_EDEFAULT);
				return;
			case 34:
				setPrazoConclusao(0.0);
				return;
			case 35:
				setConfirmarSenha(false);
				return;
			case 36:
				setInibeOpcaoTransferir(false);
				return;
			case 37:
				setAtividadeConjunta(false);
				return;
			case 38:
				setConsenso(0);
				return;
			case 39:
				setSelecionaColaboradores(0);
				return;
			case 40:
				setNotificaResponsavel(true);
				return;
			case 41:
				setNotificaRequisitante(false);
				return;
			case 42:
				setEmAtrasoNotificarResponsavel(true);
				return;
			case 43:
				setEmAtrasoNotificarResponsavelTolerancia(60.0);
				return;
			case 44:
				setEmAtrasoNotificarResponsavelFrequencia(60.0);
				return;
			case 45:
				setEmAtrasoNotificarRequisitante(false);
				return;
			case 46:
				setEmAtrasoNotificarRequisitanteTolerancia(0.0);
				return;
			case 47:
				setEmAtrasoNotificarRequisitanteFrequencia(0.0);
				return;
			case 48:
				setEsforcoCalculo(-1);
				return;
			case 49:
				setEsforcoPrevisto(0.0);
				return;
			case 50:
				setMecanismoAtribuicaoConfiguracao((AssignmentController)null);
				return;
			case 51:
				setNotificaGestor(false);
				return;
			case 52:
				setEmAtrasoNotificarGestor(false);
				return;
			case 53:
				setEmAtrasoNotificarGestorTolerancia(0.0);
				return;
			case 54:
				setEmAtrasoNotificarGestorFrequencia(0.0);
				return;
			case 55:
				setNoticeExpirationAuthorityTime(0.0);
				return;
			case 56:
				setNoticeExpirationRequisitionerTime(0.0);
				return;
			case 57:
				setNoticeExpirationManagerTime(0.0);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 24:
				return renderings != null && !renderings.isEmpty();
			case 25:
				return IMPLEMENTATION_EDEFAULT == null ? implementation != null : !IMPLEMENTATION_EDEFAULT.equals(implementation);
			case 26:
				return ASSIGNEE_EDEFAULT == null ? assignee != null : !ASSIGNEE_EDEFAULT.equals(assignee);
			case 27:
				return candidateUsers != null && !candidateUsers.isEmpty();
			case 28:
				return candidateGroups != null && !candidateGroups.isEmpty();
			case 29:
				return FORM_KEY_EDEFAULT == null ? formKey != null : !FORM_KEY_EDEFAULT.equals(formKey);
			case 30:
				return DESCRICAO_EDEFAULT == null ? getDescricao() != null : !DESCRICAO_EDEFAULT.equals(getDescricao());
			case 31:
				return INSTRUCOES_EDEFAULT == null ? getInstrucoes() != null : !INSTRUCOES_EDEFAULT.equals(getInstrucoes());
			case 32:
				return EXPEDIENTE_EDEFAULT == null ? getExpediente() != null : !EXPEDIENTE_EDEFAULT.equals(getExpediente());
			case 33:
				return MECANISMO_ATRIBUICAO_EDEFAULT == null ? getMecanismoAtribuicao() != null : !MECANISMO_ATRIBUICAO_EDEFAULT.equals(getMecanismoAtribuicao());
			case 34:
				return 0.0 != getPrazoConclusao();
			case 35:
				return isConfirmarSenha();
			case 36:
				return isInibeOpcaoTransferir();
			case 37:
				return isAtividadeConjunta();
			case 38:
				return getConsenso() != 0;
			case 39:
				return getSelecionaColaboradores() != 0;
			case 40:
				return !isNotificaResponsavel();
			case 41:
				return isNotificaRequisitante();
			case 42:
				return !isEmAtrasoNotificarResponsavel();
			case 43:
				return 60.0 != getEmAtrasoNotificarResponsavelTolerancia();
			case 44:
				return 60.0 != getEmAtrasoNotificarResponsavelFrequencia();
			case 45:
				return isEmAtrasoNotificarRequisitante();
			case 46:
				return 0.0 != getEmAtrasoNotificarRequisitanteTolerancia();
			case 47:
				return 0.0 != getEmAtrasoNotificarRequisitanteFrequencia();
			case 48:
				return getEsforcoCalculo() != -1;
			case 49:
				return 0.0 != getEsforcoPrevisto();
			case 50:
				return getMecanismoAtribuicaoConfiguracao() != null;
			case 51:
				return isNotificaGestor();
			case 52:
				return isEmAtrasoNotificarGestor();
			case 53:
				return 0.0 != getEmAtrasoNotificarGestorTolerancia();
			case 54:
				return 0.0 != getEmAtrasoNotificarGestorFrequencia();
			case 55:
				return getNoticeExpirationAuthorityTime() != 0.0;
			case 56:
				return getNoticeExpirationRequisitionerTime() != 0.0;
			case 57:
				return getNoticeExpirationManagerTime() != 0.0;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (implementation: ");
		result.append(implementation);
		result.append(", assignee: ");
		result.append(assignee);
		result.append(", formKey: ");
		result.append(formKey);
		result.append(')');
		return result.toString();
	}
	
	@Override
	public String getFeatureId() {
		return "usertask";
	}
} //UserTaskImpl
