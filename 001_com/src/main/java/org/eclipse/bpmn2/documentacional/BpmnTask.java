/*
 * Defines a BPMN task model object on top of the EMF TaskImpl, with extra task attributes for
 * instructions, deadlines, notifications, late-task reminders, effort, execution and messaging.
 * Each attribute has a plain field and a getter, and most setters emit an EMF SET notification
 * tagged with a numeric feature ID. The reflective eGet, eSet, eUnset and eIsSet switches route
 * those same IDs (24 to 63) to the accessors and pass any other ID to the superclass. Extended
 * fields, the manager assignment controller and message data are held as objects but read
 * reflectively as XML strings through ToXMLSerializer. clone copies the declared fields by
 * reflection, and equals and hashCode compare tasks by id.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectEList;

/**
 * Attribute state lives in ordinary fields, not in EMF-generated storage. A new attribute
 * therefore needs a field, accessors, and a case under one shared feature ID in each of the four
 * reflective switches below.
 */
public class BpmnTask extends TaskImpl implements BpmnCommon, BpmnLoop, BpmnMessageSender {

	/**
	 * Restored by eUnset for feature 24. Because setType sends every value through
	 * ProcessStateBpmnType.getNewType, the stored type after an unset is whatever that call
	 * returns for 0.
	 */
	protected static final int TYPE_EDEFAULT = 0;

	/**
	 * Initial and unset value of loopType (feature 29).
	 */
	protected static final int LOOK_TYPE_EDEFAULT = 0;

	public boolean isNotify() {
		return notify;
	}

	/**
	 * This setter sends no notification, so listeners do not see changes made through it. eSet and
	 * eUnset for feature 30 both call it.
	 */
	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	protected static final String PERFORMER_EDEFAULT = null;

	/**
	 * Because the default is null, a new task has no extended-field list, and eIsSet(26) reports
	 * the feature as unset until a list is stored.
	 */
	protected static final ArrayList<ExtendedProperty> EXTENDED_FIELDS_EDEFAULT = null;

	protected static final boolean NOTIFICA_RESPONSAVEL_EDEFAULT = true;

	protected static final boolean NOTIFICA_REQUISITANTE_EDEFAULT = false;

	protected static final boolean NOTIFICA_GESTOR_EDEFAULT = false;

	protected static final boolean EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT = false;

	protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT = 0;

	protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT = 0;

	protected static final boolean EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT = true;

	/**
	 * eIsSet(45) compares against the literal 60, not this constant, so the two have to change
	 * together.
	 */
	protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT = 60;

	/**
	 * eIsSet(46) also compares against a literal 60 that has to stay equal to this constant.
	 */
	protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT = 60;

	protected static final boolean EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT = false;

	protected static final int EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT = 0;

	protected static final int EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT = 0;

	/**
	 * eUnset(50) restores -1, and eIsSet(50) treats -1 as the unset value.
	 */
	protected static final int ESFORCO_CALCULO_EDEFAULT = -1;

	protected static final double ESFORCO_PREVISTO_EDEFAULT = 0;

	private int type = TYPE_EDEFAULT;

	private int loopType = LOOK_TYPE_EDEFAULT;

	private String performer = PERFORMER_EDEFAULT;

	private String managerMechanism;

	/**
	 * Exposed to reflection only as XML text through getManagerAssignmentControllerString, under
	 * feature 28.
	 */
	protected AssignmentController managerAssignmentController;

	private boolean notify;

	private String externalMailAddress;

	private String serviceName;

	/**
	 * Reflective reads of feature 33 see this object encoded by ToXMLSerializer. eSet accepts
	 * either the object or that encoded string.
	 */
	private BpmnMessageData messageData;

	private String scriptFileName;

	private String instrucoes;

	private String expediente;

	private double prazoConclusao;

	private boolean atividadeInicial;

	private boolean confirmarSenha;

	private boolean digitalSignature;

	private boolean inibeOpcaoTransferir;

	private boolean atividadeConjunta;

	private int consenso;

	private int selecionaColaboradores;

	private boolean notificaRequisitante = NOTIFICA_REQUISITANTE_EDEFAULT;

	private boolean notificaGestor = NOTIFICA_GESTOR_EDEFAULT;

	private boolean emAtrasoNotificarResponsavel = EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT;

	/**
	 * The int default constants are widened to double when these fields are initialised, so 60
	 * becomes 60.0.
	 */
	private double emAtrasoNotificarResponsavelTolerancia = EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT;

	private double emAtrasoNotificarResponsavelFrequencia = EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT;

	/**
	 * The three Expiracao fields start at 0, and their eIsSet cases (56 to 58) count any non-zero
	 * value as set.
	 */
	private double emAtrasoNotificarResponsavelExpiracao = 0;

	private boolean emAtrasoNotificarRequisitante = EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT;

	private double emAtrasoNotificarRequisitanteTolerancia = EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT;

	private double emAtrasoNotificarRequisitanteFrequencia = EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT;

	private double emAtrasoNotificarRequisitanteExpiracao = 0;

	private boolean emAtrasoNotificarGestor = EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT;

	private double emAtrasoNotificarGestorTolerancia = EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT;

	private double emAtrasoNotificarGestorFrequencia = EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT;

	private double emAtrasoNotificarGestorExpiracao = 0;

	private int esforcoCalculo;

	private double esforcoPrevisto;
	
	/**
	 * Boxed so that "never assigned" (null) can be held. getExecutionType turns null into 0 for
	 * callers.
	 */
	private Integer executionType;
	
	/**
	 * eUnset(62) stores 1, and eIsSet(62) counts only values other than 1 as set.
	 */
	private int attempts;
	
	private String sucessfullMessage;

	/**
	 * Created lazily by getAttachedEvents. clone skips it by name, so each task gets its own list.
	 */
	private EList<BpmnIntermediateEvent> attachedEvents;

	public String getSucessfullMessage() {
		// Null becomes "" only in the returned value; the field stays null. eIsSet(63) relies on
		// this when it calls isEmpty without a null check.
		if (sucessfullMessage == null){
			return "";
		}
		return sucessfullMessage;
	}

	/**
	 * Like most setters here, it saves the old value before assigning, so the notification carries
	 * both values. A notification is built only when eNotificationRequired reports listeners. Null
	 * is stored as given.
	 */
	public void setSucessfullMessage(String message) {
		String oldmessage = sucessfullMessage;
		sucessfullMessage = message;
		if (this.eNotificationRequired()){
			// The id 63 must match the case for this feature in eGet, eSet, eUnset and eIsSet.
			this.eNotify(new ENotificationImpl(this, Notification.SET, 63, oldmessage, sucessfullMessage));
		}
	}

	public int getAttempts() {
		return attempts;
	}

	public void setAttempts(int newAttempts) {
		int oldAttempts = attempts;
		attempts = newAttempts;
		if (this.eNotificationRequired()){
			// Both values are ints, so the int overload of ENotificationImpl is chosen. Listeners
			// read them as primitive int values, not as objects.
			this.eNotify(new ENotificationImpl(this, Notification.SET, 62, oldAttempts, attempts));
		}
	}

	public Integer getExecutionType() {
		// Java unboxes the stored Integer on return, and a null field would throw
		// NullPointerException on unboxing, so null is mapped to 0 first.
		if (executionType == null){
			return 0;
		}
		return executionType;
	}

	/**
	 * Takes a primitive int, so after the first call the field is never null again. On that first
	 * call the notification's old value is null.
	 */
	public void setExecutionType(int newExecutionType) {
		Integer oldExecutionType = executionType;
		executionType = newExecutionType;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 61, oldExecutionType, executionType));
		}
	}

	public String getInstrucoes() {
		// Unlike getSucessfullMessage, this writes "" into the field itself, with no notification.
		// After this getter runs, the field is never null.
		if (instrucoes == null){
			instrucoes = "";
		}
		return instrucoes;
	}

	public void setInstrucoes(String newInstrucoes) {
		String oldInstrucoes = instrucoes;
		instrucoes = newInstrucoes;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 35, oldInstrucoes, instrucoes));
		}
	}

	public String getExpediente() {
		// Same lazy replacement as getInstrucoes: a null field is overwritten with "" silently, so
		// the getter never returns null.
		if (expediente == null){
			expediente = "";
		}
		return expediente;
	}

	public void setExpediente(String newExpediente) {
		String oldExpediente = expediente;
		expediente = newExpediente;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 36, oldExpediente, expediente));
		}
	}

	public double getPrazoConclusao() {
		return prazoConclusao;
	}

	public void setPrazoConclusao(double newPrazoConclusao) {
		double oldPrazoConclusao = prazoConclusao;
		prazoConclusao = newPrazoConclusao;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 37, oldPrazoConclusao, prazoConclusao));
		}
	}

	public boolean isAtividadeInicial() {
		return atividadeInicial;
	}

	/**
	 * No notification, and atividadeInicial has no case in the reflective switches. It is
	 * reachable only through these accessors, and clone copies it by reflection.
	 */
	public void setAtividadeInicial(boolean newAtividadeInicial) {
		atividadeInicial = newAtividadeInicial;
	}

	public boolean isConfirmarSenha() {
		return confirmarSenha;
	}

	public boolean isDigitalSignature() {
		return digitalSignature;
	}

	public void setConfirmarSenha(boolean newConfirmarSenha) {
		boolean oldConfirmarSenha = confirmarSenha;
		confirmarSenha = newConfirmarSenha;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 38, oldConfirmarSenha, confirmarSenha));
		}
	}
	
	/**
	 * Uses feature ID 60, outside the block of IDs used by the neighbouring boolean setters. Only
	 * agreement with the switch cases matters, not order of declaration.
	 */
	public void setDigitalSignature(boolean newDigitalSignature) {
		boolean olddigitalSignature = digitalSignature;
		digitalSignature = newDigitalSignature;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 60, olddigitalSignature, digitalSignature));
		}
	}

	public boolean isInibeOpcaoTransferir() {
		return inibeOpcaoTransferir;
	}

	public void setInibeOpcaoTransferir(boolean newInibeOpcaoTransferir) {
		boolean oldInibeOpcaoTransferir = inibeOpcaoTransferir;
		inibeOpcaoTransferir = newInibeOpcaoTransferir;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 39, oldInibeOpcaoTransferir, inibeOpcaoTransferir));
		}
	}

	public boolean isAtividadeConjunta() {
		return atividadeConjunta;
	}

	/**
	 * Feature 40; eIsSet returns this flag directly, so only true counts as set.
	 */
	public void setAtividadeConjunta(boolean newAtividadeConjunta) {
		boolean oldAtividadeConjunta = atividadeConjunta;
		atividadeConjunta = newAtividadeConjunta;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 40, oldAtividadeConjunta, atividadeConjunta));
		}
	}

	public int getConsenso() {
		return consenso;
	}

	/**
	 * Feature 41; eIsSet counts any non-zero value as set, and eUnset restores 0.
	 */
	public void setConsenso(int newConsenso) {
		int oldConsenso = consenso;
		consenso = newConsenso;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 41, oldConsenso, consenso));
		}
	}

	public int getSelecionaColaboradores() {
		return selecionaColaboradores;
	}

	/**
	 * Feature 42; set and unset follow the same non-zero and 0 rule as consenso.
	 */
	public void setSelecionaColaboradores(int newSelecionaColaboradores) {
		int oldSelecionaColaboradores = selecionaColaboradores;
		selecionaColaboradores = newSelecionaColaboradores;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 42, oldSelecionaColaboradores, selecionaColaboradores));
		}
	}

	public boolean isNotificaRequisitante() {
		return notificaRequisitante;
	}

	/**
	 * Feature 43; eUnset restores NOTIFICA_REQUISITANTE_EDEFAULT (false), and eIsSet returns the
	 * flag itself.
	 */
	public void setNotificaRequisitante(boolean newNotificaRequisitante) {
		boolean oldNotificaRequisitante = notificaRequisitante;
		notificaRequisitante = newNotificaRequisitante;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 43, oldNotificaRequisitante, notificaRequisitante));
		}
	}

	public boolean isNotificaGestor() {
		return notificaGestor;
	}

	/**
	 * Feature 52, so the notification flags for requisitante and gestor do not sit at adjacent
	 * IDs.
	 */
	public void setNotificaGestor(boolean newNotificaGestor) {
		boolean oldNotificaGestor = notificaGestor;
		notificaGestor = newNotificaGestor;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 52, oldNotificaGestor, notificaGestor));
		}
	}

	public boolean isEmAtrasoNotificarResponsavel() {
		return emAtrasoNotificarResponsavel;
	}

	/**
	 * Feature 44. Its default is true, and eIsSet(44) inverts the flag: only false counts as set.
	 */
	public void setEmAtrasoNotificarResponsavel(boolean newEmAtrasoNotificarResponsavel) {
		boolean oldEmAtrasoNotificarResponsavel = emAtrasoNotificarResponsavel;
		emAtrasoNotificarResponsavel = newEmAtrasoNotificarResponsavel;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 44, oldEmAtrasoNotificarResponsavel, emAtrasoNotificarResponsavel));
		}
	}

	public double getEmAtrasoNotificarResponsavelTolerancia() {
		return emAtrasoNotificarResponsavelTolerancia;
	}

	/**
	 * eSet(45) casts its argument to Double, so reflective callers must pass a Double. An Integer
	 * such as 30 throws ClassCastException.
	 */
	public void setEmAtrasoNotificarResponsavelTolerancia(double newEmAtrasoNotificarResponsavelTolerancia) {
		double oldEmAtrasoNotificarResponsavelTolerancia = emAtrasoNotificarResponsavelTolerancia;
		emAtrasoNotificarResponsavelTolerancia = newEmAtrasoNotificarResponsavelTolerancia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 45, oldEmAtrasoNotificarResponsavelTolerancia, emAtrasoNotificarResponsavelTolerancia));
		}
	}

	public double getEmAtrasoNotificarResponsavelFrequencia() {
		return emAtrasoNotificarResponsavelFrequencia;
	}

	public void setEmAtrasoNotificarResponsavelFrequencia(double newEmAtrasoNotificarResponsavelFrequencia) {
		double oldEmAtrasoNotificarResponsavelFrequencia = emAtrasoNotificarResponsavelFrequencia;
		emAtrasoNotificarResponsavelFrequencia = newEmAtrasoNotificarResponsavelFrequencia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 46, oldEmAtrasoNotificarResponsavelFrequencia, emAtrasoNotificarResponsavelFrequencia));
		}
	}

	public double getEmAtrasoNotificarResponsavelExpiracao() {
		return emAtrasoNotificarResponsavelExpiracao;
	}

	/**
	 * The Expiracao setters use IDs 56 to 58, after the gestor block (52 to 55), not next to their
	 * own tolerance and frequency IDs.
	 */
	public void setEmAtrasoNotificarResponsavelExpiracao(double newEmAtrasoNotificarResponsavelExpiracao) {
		double oldEmAtrasoNotificarResponsavelExpiracao = emAtrasoNotificarResponsavelExpiracao;
		emAtrasoNotificarResponsavelExpiracao = newEmAtrasoNotificarResponsavelExpiracao;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 56, oldEmAtrasoNotificarResponsavelExpiracao, emAtrasoNotificarResponsavelExpiracao));
		}
	}

	public boolean isEmAtrasoNotificarRequisitante() {
		return emAtrasoNotificarRequisitante;
	}

	public void setEmAtrasoNotificarRequisitante(boolean newEmAtrasoNotificarRequisitante) {
		boolean oldEmAtrasoNotificarRequisitante = emAtrasoNotificarRequisitante;
		emAtrasoNotificarRequisitante = newEmAtrasoNotificarRequisitante;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 47, oldEmAtrasoNotificarRequisitante, emAtrasoNotificarRequisitante));
		}
	}

	public double getEmAtrasoNotificarRequisitanteTolerancia() {
		return emAtrasoNotificarRequisitanteTolerancia;
	}

	public void setEmAtrasoNotificarRequisitanteTolerancia(double newEmAtrasoNotificarRequisitanteTolerancia) {
		double oldEmAtrasoNotificarRequisitanteTolerancia = emAtrasoNotificarRequisitanteTolerancia;
		emAtrasoNotificarRequisitanteTolerancia = newEmAtrasoNotificarRequisitanteTolerancia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 48, oldEmAtrasoNotificarRequisitanteTolerancia, emAtrasoNotificarRequisitanteTolerancia));
		}
	}

	public double getEmAtrasoNotificarRequisitanteFrequencia() {
		return emAtrasoNotificarRequisitanteFrequencia;
	}

	public void setEmAtrasoNotificarRequisitanteFrequencia(double newEmAtrasoNotificarRequisitanteFrequencia) {
		double oldEmAtrasoNotificarRequisitanteFrequencia = emAtrasoNotificarRequisitanteFrequencia;
		emAtrasoNotificarRequisitanteFrequencia = newEmAtrasoNotificarRequisitanteFrequencia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 49, oldEmAtrasoNotificarRequisitanteFrequencia, emAtrasoNotificarRequisitanteFrequencia));
		}
	}

	public double getEmAtrasoNotificarRequisitanteExpiracao() {
		return emAtrasoNotificarRequisitanteExpiracao;
	}

	public void setEmAtrasoNotificarRequisitanteExpiracao(double newEmAtrasoNotificarRequisitanteExpiracao) {
		double oldEmAtrasoNotificarRequisitanteExpiracao = emAtrasoNotificarRequisitanteExpiracao;
		emAtrasoNotificarRequisitanteExpiracao = newEmAtrasoNotificarRequisitanteExpiracao;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 57, oldEmAtrasoNotificarRequisitanteExpiracao, emAtrasoNotificarRequisitanteExpiracao));
		}
	}

	public boolean isEmAtrasoNotificarGestor() {
		return emAtrasoNotificarGestor;
	}

	/**
	 * Feature 53; only true counts as set, and eUnset restores EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT.
	 */
	public void setEmAtrasoNotificarGestor(boolean newEmAtrasoNotificarGestor) {
		boolean oldEmAtrasoNotificarGestor = emAtrasoNotificarGestor;
		emAtrasoNotificarGestor = newEmAtrasoNotificarGestor;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 53, oldEmAtrasoNotificarGestor, emAtrasoNotificarGestor));
		}
	}

	public double getEmAtrasoNotificarGestorTolerancia() {
		return emAtrasoNotificarGestorTolerancia;
	}

	/**
	 * Feature 54; any non-zero tolerance counts as set in eIsSet.
	 */
	public void setEmAtrasoNotificarGestorTolerancia(double newEmAtrasoNotificarGestorTolerancia) {
		double oldEmAtrasoNotificarGestorTolerancia = emAtrasoNotificarGestorTolerancia;
		emAtrasoNotificarGestorTolerancia = newEmAtrasoNotificarGestorTolerancia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 54, oldEmAtrasoNotificarGestorTolerancia, emAtrasoNotificarGestorTolerancia));
		}
	}

	public double getEmAtrasoNotificarGestorFrequencia() {
		return emAtrasoNotificarGestorFrequencia;
	}

	public void setEmAtrasoNotificarGestorFrequencia(double newEmAtrasoNotificarGestorFrequencia) {
		double oldEmAtrasoNotificarGestorFrequencia = emAtrasoNotificarGestorFrequencia;
		emAtrasoNotificarGestorFrequencia = newEmAtrasoNotificarGestorFrequencia;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 55, oldEmAtrasoNotificarGestorFrequencia, emAtrasoNotificarGestorFrequencia));
		}
	}

	public double getEmAtrasoNotificarGestorExpiracao() {
		return emAtrasoNotificarGestorExpiracao;
	}

	public void setEmAtrasoNotificarGestorExpiracao(double newEmAtrasoNotificarGestorExpiracao) {
		double oldEmAtrasoNotificarGestorExpiracao = emAtrasoNotificarGestorExpiracao;
		emAtrasoNotificarGestorExpiracao = newEmAtrasoNotificarGestorExpiracao;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 58, oldEmAtrasoNotificarGestorExpiracao, emAtrasoNotificarGestorExpiracao));
		}
	}

	public int getEsforcoCalculo() {
		return esforcoCalculo;
	}

	/**
	 * Feature 50; the reflective unset value is ESFORCO_CALCULO_EDEFAULT (-1).
	 */
	public void setEsforcoCalculo(int newEsforcoCalculo) {
		int oldEsforcoCalculo = esforcoCalculo;
		esforcoCalculo = newEsforcoCalculo;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 50, oldEsforcoCalculo, esforcoCalculo));
		}
	}

	public double getEsforcoPrevisto() {
		return esforcoPrevisto;
	}

	/**
	 * Feature 51, the only double feature whose eSet case also accepts an Integer and widens it.
	 */
	public void setEsforcoPrevisto(double newEsforcoPrevisto) {
		double oldEsforcoPrevisto = esforcoPrevisto;
		esforcoPrevisto = newEsforcoPrevisto;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 51, oldEsforcoPrevisto, esforcoPrevisto));
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	/**
	 * No notification is sent, unlike most setters. Feature 32 reads and writes go through here.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getExternalMailAddress() {
		return externalMailAddress;
	}

	/**
	 * No notification is sent either; this is feature 31.
	 */
	public void setExternalMailAddress(String externalMailAddress) {
		this.externalMailAddress = externalMailAddress;
	}

	public String getScriptFileName() {
		return scriptFileName;
	}

	/**
	 * Feature 34; null is allowed, and eIsSet treats null as unset.
	 */
	public void setScriptFileName(String scriptFileName) {
		String oldScriptFileName = this.scriptFileName;
		this.scriptFileName = scriptFileName;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 34, oldScriptFileName, this.scriptFileName));
		}
	}

	/**
	 * Declared here, away from the other fields, but initialised like them: null by default.
	 */
	private ArrayList<ExtendedProperty> extendedFields = EXTENDED_FIELDS_EDEFAULT;

	/**
	 * Not read by any method in this class, but clone's reflective loop copies the reference, so a
	 * clone shares this list with its original.
	 */
	protected List<BpmnProcessAttachmentSecurity> processAttachmentSecurityList;

	public int getType() {
		return this.type;
	}

	/**
	 * The stored value is what ProcessStateBpmnType.getNewType returns for this task and the
	 * requested type, not necessarily the argument. The notification carries that stored value.
	 */
	public void setType(int type) {
		int oldType = this.type;
		this.type = ProcessStateBpmnType.getNewType(this, type);
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 24, oldType, this.type));
		}
	}

	public int getLoopType() {
		return this.loopType;
	}

	/**
	 * Stores the argument unchanged, with no mapping as setType does; this is feature 29.
	 */
	public void setLoopType(int loopType) {
		int oldLoopType = this.loopType;
		this.loopType = loopType;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 29, oldLoopType, this.loopType));
		}

	}

	public String getPerformer() {
		return this.performer;
	}

	/**
	 * Feature 25; eIsSet reduces to "performer is not null" because the default is null.
	 */
	public void setPerformer(String performer) {
		String oldPerformer = this.performer;
		this.performer = performer;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 25, oldPerformer, this.performer));
		}
	}

	/**
	 * Returns the stored list itself, so changes made through the result alter this task without
	 * any notification.
	 */
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return this.extendedFields;
	}

	/**
	 * Keeps the caller's list by reference, and the notification carries the old and new list
	 * objects.
	 */
	public void setExtendedFields(ArrayList<ExtendedProperty> extendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = extendedFields;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 26, oldExtendedFields, extendedFields));
		}
	}

	public String getExtendedFieldsString() {
		// eGet(26) returns this encoded text, not the list. Reflective readers and writers
		// therefore deal in the serialized form.
		return ToXMLSerializer.encode(this.getExtendedFields());
	}

	public void setExtendedFieldsString(String extendedFields) {
		// The raw cast passes a null result through but throws ClassCastException if decode yields
		// a non-ArrayList object.
		this.setExtendedFields((ArrayList) ToXMLSerializer.decode(extendedFields));
	}

	public List<BpmnIntermediateEvent> getAttachedEvents() {
		// The list is built on first access with this task as owner and feature ID 59, so its add
		// and remove notifications are tagged 59. EObjectEList is a non-containment list, so added
		// events keep their own container.
		if (attachedEvents == null) {
			this.attachedEvents = new EObjectEList<BpmnIntermediateEvent>(BpmnIntermediateEvent.class, this, 59);
		}

		return attachedEvents;
	}

	protected EClass eStaticClass(){
		// Selects the EClass whose feature numbering the switch cases below follow.
		return Bpmn2Package.Literals.BPMN_TASK;
	}

	/**
	 * Handles local IDs 24 to 63 and passes all others to TaskImpl. Primitives come back boxed.
	 * Features 26, 28 and 33 come back as XML strings, and 59 as the live list. The resolve and
	 * coreType flags are not used for local features.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType){
		switch(featureID) {
			case 24:
				return getType();
			case 25:
				return getPerformer();
			case 26:
				return getExtendedFieldsString();
			case 27:
				return getManagerMechanism();
			case 28:
				return getManagerAssignmentControllerString();
			case 29:
				return getLoopType();
			case 30:
				return isNotify();
			case 31:
				return getExternalMailAddress();
			case 32:
				return getServiceName();
			case 33:
				return getMessageDataString();
			case 34:
				return getScriptFileName();
			case 35:
				return getInstrucoes();
			case 36:
				return getExpediente();
			case 37:
				return getPrazoConclusao();
			case 38:
				return isConfirmarSenha();
			case 39:
				return isInibeOpcaoTransferir();
			case 40:
				return isAtividadeConjunta();
			case 41:
				return getConsenso();
			case 42:
				return getSelecionaColaboradores();
			case 43:
				return isNotificaRequisitante();
			case 44:
				return isEmAtrasoNotificarResponsavel();
			case 45:
				return getEmAtrasoNotificarResponsavelTolerancia();
			case 46:
				return getEmAtrasoNotificarResponsavelFrequencia();
			case 47:
				return isEmAtrasoNotificarRequisitante();
			case 48:
				return getEmAtrasoNotificarRequisitanteTolerancia();
			case 49:
				return getEmAtrasoNotificarRequisitanteFrequencia();
			case 50:
				return getEsforcoCalculo();
			case 51:
				return getEsforcoPrevisto();
			case 52:
				return isNotificaGestor();
			case 53:
				return isEmAtrasoNotificarGestor();
			case 54:
				return getEmAtrasoNotificarGestorTolerancia();
			case 55:
				return getEmAtrasoNotificarGestorFrequencia();
			case 56:
				return getEmAtrasoNotificarResponsavelExpiracao();
			case 57:
				return getEmAtrasoNotificarRequisitanteExpiracao();
			case 58:
				return getEmAtrasoNotificarGestorExpiracao();
			case 59:
				return getAttachedEvents();
			case 60:
				return isDigitalSignature();
			case 61:
				return getExecutionType();
			case 62:
				return getAttempts();
			case 63:
				return getSucessfullMessage();
		}

		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each case casts newValue to one exact boxed type, so a wrong type throws ClassCastException.
	 * Null for a primitive feature throws NullPointerException on unboxing.
	 */
	public void eSet(int featureID, Object newValue){
		switch(featureID) {
			case 24:
				setType((Integer) newValue);
				return;
			case 25:
				setPerformer((String) newValue);
				return;
			case 26:
				// Accepts either the list itself or its XML text. Any other non-ArrayList value
				// reaches the String cast and throws.
				if(newValue instanceof ArrayList){
					setExtendedFields((ArrayList) newValue);
				}else{
					setExtendedFieldsString((String) newValue);
				}
				return;
			case 27:
				setManagerMechanism((String) newValue);
				return;
			case 28:
				// Takes the controller object directly, otherwise treats the value as XML text for
				// decoding.
				if(newValue instanceof AssignmentController){
					setManagerAssignmentController((AssignmentController) newValue);
				}else{
					setManagerAssignmentControllerString((String) newValue);
				}
				return;
			case 29:
				setLoopType((Integer) newValue);
				return;
			case 30:
				setNotify((Boolean) newValue);
				return;
			case 31:
				setExternalMailAddress((String) newValue);
				return;
			case 32:
				setServiceName((String) newValue);
				return;
			case 33:
				if(newValue instanceof BpmnMessageData){
					setMessageData((BpmnMessageData) newValue);
				}else{
					setMessageDataString((String) newValue);
				}
				return;
			case 34:
				setScriptFileName((String) newValue);
				return;
			case 35:
				setInstrucoes((String) newValue);
				return;
			case 36:
				setExpediente((String) newValue);
				return;
			case 37:
				setPrazoConclusao((Double) newValue);
				return;
			case 38:
				setConfirmarSenha((Boolean) newValue);
				return;
			case 39:
				setInibeOpcaoTransferir((Boolean) newValue);
				return;
			case 40:
				setAtividadeConjunta((Boolean) newValue);
				return;
			case 41:
				setConsenso((Integer) newValue);
				return;
			case 42:
				setSelecionaColaboradores((Integer) newValue);
				return;
			case 43:
				setNotificaRequisitante((Boolean) newValue);
				return;
			case 44:
				setEmAtrasoNotificarResponsavel((Boolean) newValue);
				return;
			case 45:
				setEmAtrasoNotificarResponsavelTolerancia((Double) newValue);
				return;
			case 46:
				setEmAtrasoNotificarResponsavelFrequencia((Double) newValue);
				return;
			case 47:
				setEmAtrasoNotificarRequisitante((Boolean) newValue);
				return;
			case 48:
				setEmAtrasoNotificarRequisitanteTolerancia((Double) newValue);
				return;
			case 49:
				setEmAtrasoNotificarRequisitanteFrequencia((Double) newValue);
				return;
			case 50:
				setEsforcoCalculo((Integer) newValue);
				return;
			case 51:
				// An Integer is widened by calling setEsforcoPrevisto with an int; for example
				// Integer 3 becomes 3.0. Any other value must be a Double.
				if(newValue instanceof Integer){
					setEsforcoPrevisto((Integer) newValue);
				}else{
					setEsforcoPrevisto((Double) newValue);
				}
				return;
			case 52:
				setNotificaGestor((Boolean) newValue);
				return;
			case 53:
				setEmAtrasoNotificarGestor((Boolean) newValue);
				return;
			case 54:
				setEmAtrasoNotificarGestorTolerancia((Double) newValue);
				return;
			case 55:
				setEmAtrasoNotificarGestorFrequencia((Double) newValue);
				return;
			case 56:
				setEmAtrasoNotificarResponsavelExpiracao((Double) newValue);
				return;
			case 57:
				setEmAtrasoNotificarRequisitanteExpiracao((Double) newValue);
				return;
			case 58:
				setEmAtrasoNotificarGestorExpiracao((Double) newValue);
				return;
			case 59:
				// Clearing first makes the list end up holding exactly newValue's elements. Both
				// steps go through the notifying list, and a null newValue makes addAll throw.
				getAttachedEvents().clear();
				getAttachedEvents().addAll((Collection<? extends BpmnIntermediateEvent>) newValue);
				return;
			case 60:
				setDigitalSignature((Boolean) newValue);
				return;
			case 61:
				setExecutionType((Integer) newValue);
				return;
			case 62:
				setAttempts((Integer) newValue);
				return;
			case 63:
				setSucessfullMessage((String) newValue);
				return;
		}

		super.eSet(featureID, newValue);
	}

	/**
	 * Resets each local feature to the value its eIsSet case treats as default, sometimes through
	 * a constant and sometimes through a literal, such as "" for 35 and 1 for 62. Other IDs go to
	 * TaskImpl.
	 */
	public void eUnset(int featureID){
		switch(featureID) {
			case 24:
				setType(TYPE_EDEFAULT);
				return;
			case 25:
				setPerformer(PERFORMER_EDEFAULT);
				return;
			case 26:
				setExtendedFields(EXTENDED_FIELDS_EDEFAULT);
				return;
			case 27:
				// managerMechanism has no default constant; null is the reset value, and
				// eIsSet(27) checks the field for null.
				setManagerMechanism(null);
				return;
			case 28:
				setManagerAssignmentController(null);
				return;
			case 29:
				setLoopType(LOOK_TYPE_EDEFAULT);
				return;
			case 30:
				setNotify(false);
				return;
			case 31:
				setExternalMailAddress(null);
				return;
			case 32:
				setServiceName(null);
				return;
			case 33:
				setMessageData(null);
				return;
			case 34:
				setScriptFileName(null);
				return;
			case 35:
				setInstrucoes("");
				return;
			case 36:
				// Stores the literal "default", not the empty string that getExpediente
				// substitutes for null.
				setExpediente("default");
				return;
			case 37:
				setPrazoConclusao(0.0);
				return;
			case 38:
				setConfirmarSenha(false);
				return;
			case 39:
				setInibeOpcaoTransferir(false);
				return;
			case 40:
				setAtividadeConjunta(false);
				return;
			case 41:
				setConsenso(0);
				return;
			case 42:
				setSelecionaColaboradores(0);
				return;
			case 43:
				setNotificaRequisitante(NOTIFICA_REQUISITANTE_EDEFAULT);
				return;
			case 44:
				setEmAtrasoNotificarResponsavel(EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT);
				return;
			case 45:
				setEmAtrasoNotificarResponsavelTolerancia(EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT);
				return;
			case 46:
				setEmAtrasoNotificarResponsavelFrequencia(EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT);
				return;
			case 47:
				setEmAtrasoNotificarRequisitante(EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT);
				return;
			case 48:
				setEmAtrasoNotificarRequisitanteTolerancia(EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT);
				return;
			case 49:
				setEmAtrasoNotificarRequisitanteFrequencia(EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT);
				return;
			case 50:
				// Stores -1, the value that eIsSet(50) compares against.
				setEsforcoCalculo(ESFORCO_CALCULO_EDEFAULT);
				return;
			case 51:
				setEsforcoPrevisto(ESFORCO_PREVISTO_EDEFAULT);
				return;
			case 52:
				setNotificaGestor(NOTIFICA_GESTOR_EDEFAULT);
				return;
			case 53:
				setEmAtrasoNotificarGestor(EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT);
				return;
			case 54:
				setEmAtrasoNotificarGestorTolerancia(EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT);
				return;
			case 55:
				setEmAtrasoNotificarGestorFrequencia(EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT);
				return;
			case 56:
				setEmAtrasoNotificarResponsavelExpiracao(0);
				return;
			case 57:
				setEmAtrasoNotificarRequisitanteExpiracao(0);
				return;
			case 58:
				setEmAtrasoNotificarGestorExpiracao(0);
				return;
			case 59:
				// Creates the list if it is still null, then empties it; the list object itself is
				// kept.
				getAttachedEvents().clear();
				return;
			case 60:
				setDigitalSignature(false);
				return;
			case 61:
				setExecutionType(0);
				return;
			case 62:
				// Stores 1, matching the value that eIsSet(62) treats as unset.
				setAttempts(1);
				return;
			case 63:
				setSucessfullMessage("");
				return;

		}
		super.eUnset(featureID);
	}

	/**
	 * Reports whether a local feature differs from the value it counts as its default. Features 24
	 * and 29 always report true. Most booleans return their own value, so true means set; 44 is
	 * the exception, being inverted. Numbers compare with literal defaults.
	 */
	public boolean eIsSet(int featureID){
		switch(featureID) {
			case 24:
				return true;
			case 25:
				// PERFORMER_EDEFAULT is null, so only the first branch runs; it reports set
				// whenever performer is non-null.
				return PERFORMER_EDEFAULT == null ? getPerformer() != null : !PERFORMER_EDEFAULT.equals(getPerformer());
			case 26:
				if(getExtendedFields() != null){
					return true;
				}else{
					return false;
				}
			case 27:
				if(this.managerMechanism != null){
					return true;
				}else{
					return false;
				}
			case 28:
				if(this.getManagerAssignmentController() != null){
					return true;
				}else{
					return false;
				}
			case 29:
				return true;
			case 30:
				return isNotify();
			case 31:
				if(this.getExternalMailAddress() != null){
					return true;
				}else{
					return false;
				}
			case 32:
				if(this.getServiceName() != null){
					return true;
				}else{
					return false;
				}
			case 33:
				if(this.getMessageData() != null){
					return true;
				}else{
					return false;
				}
			case 34:
				if(this.getScriptFileName() != null){
					return true;
				}else{
					return false;
				}
			case 35:
				// getInstrucoes never returns null, so the empty-string test is what decides here.
				if(this.getInstrucoes() != null && !this.getInstrucoes().isEmpty()){
					return true;
				}else{
					return false;
				}
			case 36:
				if(this.getExpediente() != null){
					return true;
				}else{
					return false;
				}
			case 37:
				if(this.getPrazoConclusao() != 0){
					return true;
				}else{
					return false;
				}
			case 38:
				return isConfirmarSenha();
			case 39:
				return isInibeOpcaoTransferir();
			case 40:
				return isAtividadeConjunta();
			case 41:
				if(this.getConsenso() != 0){
					return true;
				}else{
					return false;
				}
			case 42:
				if(this.getSelecionaColaboradores() != 0){
					return true;
				}else{
					return false;
				}
			case 43:
				return isNotificaRequisitante();
			case 44:
				// The default for this flag is true, so the result is inverted: false returns true
				// (set), and true returns false.
				if(this.isEmAtrasoNotificarResponsavel()){
					return false;
				}else{
					return true;
				}

			case 45:
				// Example: 60.0 gives false and 30.0 gives true. The literal must stay equal to
				// EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT.
				if(60 != this.getEmAtrasoNotificarResponsavelTolerancia()){
					return true;
				}else{
					return false;
				}
			case 46:
				if(60 != this.getEmAtrasoNotificarResponsavelFrequencia()){
					return true;
				}else{
					return false;
				}
			case 47:
				return isEmAtrasoNotificarRequisitante();
			case 48:
				if(0 != this.getEmAtrasoNotificarRequisitanteTolerancia()){
					return true;
				}else{
					return false;
				}
			case 49:
				if(0 != this.getEmAtrasoNotificarRequisitanteFrequencia()){
					return true;
				}else{
					return false;
				}
			case 50:
				// The literal -1 matches ESFORCO_CALCULO_EDEFAULT and the value stored by
				// eUnset(50).
				if(this.getEsforcoCalculo() != -1){
					return true;
				}else{
					return false;
				}
			case 51:
				if(0 != this.getEsforcoPrevisto()){
					return true;
				}else{
					return false;
				}
			case 52:
				return isNotificaGestor();
			case 53:
				return isEmAtrasoNotificarGestor();
			case 54:
				if(0 != this.getEmAtrasoNotificarGestorTolerancia()){
					return true;
				}else{
					return false;
				}
			case 55:
				if(0 != this.getEmAtrasoNotificarGestorFrequencia()){
					return true;
				}else{
					return false;
				}
			case 56:
				if(this.getEmAtrasoNotificarResponsavelExpiracao() != 0){
					return true;
				}else{
					return false;
				}
			case 57:
				if(this.getEmAtrasoNotificarRequisitanteExpiracao() != 0){
					return true;
				}else{
					return false;
				}
			case 58:
				if(this.getEmAtrasoNotificarGestorExpiracao() != 0){
					return true;
				}else{
					return false;
				}
			case 59:
				// Reads the field directly instead of calling getAttachedEvents, so asking does
				// not create the list.
				if(attachedEvents != null && !attachedEvents.isEmpty()){
					return true;
				}else{
					return false;
				}
			case 60:
				return isDigitalSignature();
			case 61:
				// getExecutionType maps a null field to 0, so in practice only a non-zero stored
				// type counts as set.
				if(this.getExecutionType() != null && this.getExecutionType() != 0){
					return true;
				}else{
					return false;
				}
			case 62:
				// Example: a stored 3 gives true and 1 gives false.
				if(this.getAttempts() != 1){
					return true;
				}else{
					return false;
				}
			case 63:
				// getSucessfullMessage turns null into "", so isEmpty cannot fail here.
				return !getSucessfullMessage().isEmpty();
		}

		return super.eIsSet(featureID);
	}

	/**
	 * Looks up the type properties for the current type through ProcessStateBpmnType and returns
	 * their feature ID string.
	 */
	public String getFeatureId(){

		String featureId = ProcessStateBpmnType.getPropertiesFromValue(getType()).getFeatureID();

		// A null or whitespace-only ID falls back to "task"; for example "  " trims to length 0
		// and gives "task".
		if(featureId == null || featureId.trim().length() == 0){
			featureId = "task";
		}

		return featureId;
	}

	public String getManagerMechanism() {
		return managerMechanism;
	}

	/**
	 * Feature 27; null is allowed and is also what eUnset stores.
	 */
	public void setManagerMechanism(String newmanagerMechanism) {
		String oldmanagerMechanism = managerMechanism;
		managerMechanism = newmanagerMechanism;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 27, oldmanagerMechanism, managerMechanism));
		}
	}

	public AssignmentController getManagerAssignmentController(){
		return this.managerAssignmentController;
	}

	/**
	 * Feature 28; the controller is stored by reference, and clone shares it with the copy.
	 */
	public void setManagerAssignmentController(AssignmentController controller){
		AssignmentController oldController = managerAssignmentController;
		managerAssignmentController = controller;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 28, oldController, managerAssignmentController));
		}
	}

	public String getManagerAssignmentControllerString(){
		// This encoded form is what eGet(28) returns.
		return ToXMLSerializer.encode(this.getManagerAssignmentController());
	}

	public void setManagerAssignmentControllerString(String xmlValue){
		// The decoded object is cast to AssignmentController, so XML for any other type throws
		// ClassCastException.
		this.setManagerAssignmentController((AssignmentController) ToXMLSerializer.decode(xmlValue));
	}

	public BpmnMessageData getMessageData(){
		return this.messageData;
	}

	/**
	 * Feature 33; eIsSet checks only that the stored object is non-null.
	 */
	public void setMessageData(BpmnMessageData messageData){
		BpmnMessageData oldMessageData = this.messageData;
		this.messageData = messageData;
		if (this.eNotificationRequired()){
			this.eNotify(new ENotificationImpl(this, Notification.SET, 33, oldMessageData, messageData));
		}
	}

	public void setMessageDataString(String messageData){
		// Decodes the text and casts it to BpmnMessageData, throwing ClassCastException on a
		// different decoded type.
		this.setMessageData((BpmnMessageData) ToXMLSerializer.decode(messageData));
	}

	public String getMessageDataString(){
		return ToXMLSerializer.encode(this.getMessageData());
	}

	/**
	 * Builds a new task and copies this task's state into it: inherited name, type and element
	 * sequence through setters, then every field declared in this class by reflection.
	 */
	public BpmnTask clone(){
		BpmnTask newTask = new BpmnTask();
		newTask.setName(name);
		// The setType call is overwritten later when the reflective loop copies the type field, so
		// the clone ends up with this task's raw stored type.
		newTask.setType(this.getType());
		newTask.setElementSequence(this.getElementSequence());

		// copies every non-final field except the attached events list
		Field[] fields = newTask.getClass().getDeclaredFields();

		// getDeclaredFields on BpmnTask lists only fields declared here. Inherited state is not
		// copied by the loop, which is why name and element sequence are set explicitly above.
		for (Field field : fields){
			// Skipping attachedEvents leaves the clone's field null, so its getter later builds a
			// list owned by the clone instead of sharing this one.
			if (Modifier.isFinal(field.getModifiers()) || field.getName().equals("attachedEvents")){
				continue;
			}
			try{
				// The copy is shallow (the extended fields list is copied below): message data, the
				// manager assignment controller and the other references are shared. Private fields
				// can be read and written without setAccessible because the calling class is the
				// declaring class. Primitives pass through boxed and are unboxed on set. These
				// direct writes send no notifications.
				field.set(newTask, field.get(this));
			}catch (Exception e){
				// A failed field is printed and skipped, and the loop continues, so the clone can
				// be partly filled.
				e.printStackTrace();
			}
		}
		// Replaces the shared reference with a new list holding the same ExtendedProperty objects,
		// so adding or removing entries does not affect the original.
		if (this.extendedFields != null) {
			newTask.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		return newTask;
	}

	@Override
	public boolean equals(Object obj){
		// Two tasks are equal when their ids are equal, whatever their other attributes.
		if (obj instanceof BpmnTask){
			return getId().equals(((BpmnTask)obj).getId());
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){
		// A null id hashes to 0; otherwise the hash follows the id, which keeps it consistent with
		// equals.
		return getId() == null ? 0 : getId().hashCode();
	}

}
