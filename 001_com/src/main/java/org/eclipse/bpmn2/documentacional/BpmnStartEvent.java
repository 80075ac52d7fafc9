/*
 * Stores the configuration of a process start event in a model element. Each property is exposed
 * twice: through a typed getter and setter that sends an SET notification when listeners are
 * attached, and through the reflective eGet, eSet, eUnset and eIsSet switches keyed by feature IDs
 * 20 to 52, with any other ID passed to CatchEventImpl. Trigger, conditions, extended fields,
 * initializer configuration and message data are held as objects, but the reflective layer reads
 * them as XML strings from ToXMLSerializer and accepts either form when writing. The
 * flow-validation methods use the event type to decide which sequence flows may attach. clone
 * rebuilds an instance by copying fields through reflection.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.impl.CatchEventImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Each property has a getter and a setter, plus one case in each of the four reflective switch
 * methods, all using the same feature ID. Adding a property means editing all six places, and the
 * setter must pass that ID to ENotificationImpl so listeners see the right feature.
 */
public class BpmnStartEvent extends CatchEventImpl implements BpmnCommon, BpmnFlowValidation, BpmnMessageSender, IBpmnTrigger {

	/**
	 * The *_EDEFAULT constants supply the initial field values. eUnset writes them back, and for
	 * several features eIsSet compares against them, so changing one constant changes all three
	 * behaviours at once.
	 */
	protected static final boolean NOTIFICA_RESPONSAVEL_EDEFAULT = false;
	protected static final boolean NOTIFICA_REQUISITANTE_EDEFAULT = false;
	protected static final boolean NOTIFICA_GESTOR_EDEFAULT = false;
	
	protected static final boolean EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT = false;
	protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT = 0;
	protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT = 0;
	
	/**
	 * Among the boolean flags, only late notification of the responsible party is on by default,
	 * with tolerance and frequency of 60. These int constants widen to double when assigned to the
	 * double fields below.
	 */
	protected static final boolean EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT = true;
	protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT = 60;
	protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT = 60;
	
	protected static final boolean EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT = false;
	protected static final int EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT = 0;
	protected static final int EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT = 0;
	
	/**
	 * eUnset writes this -1 into esforcoCalculo and eIsSet compares against it. The field itself
	 * is declared without an initializer, so a new instance starts at 0.
	 */
	protected static final int ESFORCO_CALCULO_EDEFAULT = -1;
	protected static final double ESFORCO_PREVISTO_EDEFAULT = 0;
	
	/**
	 * Holds whatever ProcessStateBpmnType.getNewType returns, which need not be the value passed
	 * to setType. blockCreateIncomingFlow reads it directly.
	 */
	private int type;
	private int signalId;
	/**
	 * This and the next four fields hold object values. eGet returns them encoded by
	 * ToXMLSerializer, and eSet takes either the object or such a string.
	 */
	private AssignmentController initializerConfiguration;
	private ArrayList<ExtendedProperty> extendedFields;
	private ArrayList<IBpmnCondition> conditions;
	private BpmnTriggerData trigger;
	private BpmnMessageData messageData;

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
	private boolean notificaResponsavel = NOTIFICA_RESPONSAVEL_EDEFAULT;
	private boolean notificaRequisitante = NOTIFICA_REQUISITANTE_EDEFAULT;
	private boolean notificaGestor = NOTIFICA_GESTOR_EDEFAULT;
	private boolean emAtrasoNotificarResponsavel = EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT;
	private double emAtrasoNotificarResponsavelTolerancia = EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT;
	private double emAtrasoNotificarResponsavelFrequencia = EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT;
	private boolean emAtrasoNotificarRequisitante = EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT;
	private double emAtrasoNotificarRequisitanteTolerancia = EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT;
	private double emAtrasoNotificarRequisitanteFrequencia = EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT;
	private boolean emAtrasoNotificarGestor = EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT;
	private double emAtrasoNotificarGestorTolerancia = EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT;
	private double emAtrasoNotificarGestorFrequencia = EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT;
	/**
	 * The expiration fields have no named default constant, so eUnset and eIsSet use the literal
	 * 0.0 for them.
	 */
	private double emAtrasoNotificarResponsavelExpiracao = 0;
	private double emAtrasoNotificarRequisitanteExpiracao = 0;
	private double emAtrasoNotificarGestorExpiracao = 0;
	private int esforcoCalculo;
	private double esforcoPrevisto;

	/**
	 * Replaces a null field with an empty string in place, without sending a notification, so this
	 * getter never returns null.
	 */
	public String getInstrucoes() {
		if (instrucoes==null){
			instrucoes = "";
		}
		return instrucoes;
	}


	/**
	 * The old value is captured before assignment so the event can carry both old and new values.
	 * The event is built only when eNotificationRequired is true, so with no adapters attached a
	 * set costs only the assignment. Passing null is allowed, and the next getInstrucoes call
	 * turns it into "".
	 */
	public void setInstrucoes(String newInstrucoes) {
		String oldInstrucoes = instrucoes;
		instrucoes = newInstrucoes;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldInstrucoes, instrucoes));
	}
	

	/**
	 * Same lazy replacement of null with "" as getInstrucoes, with no notification. Because of
	 * this, the null test in eIsSet for feature 28 always passes.
	 */
	public String getExpediente() {
		if (expediente==null){
			expediente = "";
		}
		return expediente;
	}


	public void setExpediente(String newExpediente) {
		String oldExpediente = expediente;
		expediente = newExpediente;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldExpediente, expediente));
	}
	

	public double getPrazoConclusao() {
		return prazoConclusao;
	}

	public void setPrazoConclusao(double newPrazoConclusao) {
		double oldprazoConclusao = prazoConclusao;
		prazoConclusao = newPrazoConclusao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldprazoConclusao, prazoConclusao));
	}
	
	public boolean isAtividadeInicial() {
		return atividadeInicial;
	}

	
	/**
	 * Captures no old value and sends no notification. No feature ID covers this field in eGet,
	 * eSet, eUnset or eIsSet, so it changes only through this method or through the reflective
	 * copy in clone.
	 */
	public void setAtividadeInicial(boolean newAtividadeInicial) {
		atividadeInicial = newAtividadeInicial;
	}
	
	public boolean isConfirmarSenha() {
		return confirmarSenha;
	}

	
	public void setConfirmarSenha(boolean newConfirmarSenha) {
		boolean oldConfirmarSenha = confirmarSenha;
		confirmarSenha = newConfirmarSenha;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldConfirmarSenha, confirmarSenha));
	}
	
	public boolean isDigitalSignature() {
		return digitalSignature;
	}

	
	/**
	 * Uses feature ID 52, which comes after the manager expiration IDs rather than next to the
	 * other flags. All four reflective switches use 52 for this field.
	 */
	public void setDigitalSignature(boolean newDigitalSignature) {
		boolean oldDigitalSignature = digitalSignature;
		digitalSignature = newDigitalSignature;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 52, oldDigitalSignature, digitalSignature));
	}
	

	public boolean isInibeOpcaoTransferir() {
		return inibeOpcaoTransferir;
	}

	
	public void setInibeOpcaoTransferir(boolean newInibeOpcaoTransferir) {
		boolean oldInibeOpcaoTransferir = inibeOpcaoTransferir;
		inibeOpcaoTransferir = newInibeOpcaoTransferir;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldInibeOpcaoTransferir, inibeOpcaoTransferir));
	}
	

	public boolean isAtividadeConjunta() {
		return atividadeConjunta;
	}

	
	public void setAtividadeConjunta(boolean newAtividadeConjunta) {
		boolean oldAtividadeConjunta = atividadeConjunta;
		atividadeConjunta = newAtividadeConjunta;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldAtividadeConjunta, atividadeConjunta));
	}
	

	public int getConsenso() {
		return consenso;
	}

	
	public void setConsenso(int newConsenso) {
		int oldConsenso = consenso;
		consenso = newConsenso;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldConsenso, consenso));
	}
	

	public int getSelecionaColaboradores() {
		return selecionaColaboradores;
	}

	
	public void setSelecionaColaboradores(int newSelecionaColaboradores) {
		int oldSelecionaColaboradores = selecionaColaboradores;
		selecionaColaboradores = newSelecionaColaboradores;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 34, oldSelecionaColaboradores, selecionaColaboradores));
	}
	

	public boolean isNotificaResponsavel() {
		return notificaResponsavel;
	}

	
	public void setNotificaResponsavel(boolean newNotificaResponsavel) {
		boolean oldNotificaResponsavel = notificaResponsavel;
		notificaResponsavel = newNotificaResponsavel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 35, oldNotificaResponsavel, notificaResponsavel));
	}
	

	public boolean isNotificaRequisitante() {
		return notificaRequisitante;
	}

	
	public void setNotificaRequisitante(boolean newNotificaRequisitante) {
		boolean oldNotificaRequisitante = notificaRequisitante;
		notificaRequisitante = newNotificaRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 36, oldNotificaRequisitante, notificaRequisitante));
	}
	

	public boolean isNotificaGestor() {
		return notificaGestor;
	}

	
	/**
	 * Notifies with ID 45 rather than the number after 36, because the ID order does not follow
	 * field order. Take the ID for a new setter from the switch cases, not from the neighbouring
	 * setter.
	 */
	public void setNotificaGestor(boolean newNotificaGestor) {
		boolean oldNotificaGestor = notificaGestor;
		notificaGestor = newNotificaGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 45, oldNotificaGestor, notificaGestor));
	}
	

	public boolean isEmAtrasoNotificarResponsavel() {
		return emAtrasoNotificarResponsavel;
	}

	
	public void setEmAtrasoNotificarResponsavel(boolean newEmAtrasoNotificarResponsavel) {
		boolean oldEmAtrasoNotificarResponsavel = emAtrasoNotificarResponsavel;
		emAtrasoNotificarResponsavel = newEmAtrasoNotificarResponsavel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 37, oldEmAtrasoNotificarResponsavel, emAtrasoNotificarResponsavel));
	}
	

	public double getEmAtrasoNotificarResponsavelTolerancia() {
		return emAtrasoNotificarResponsavelTolerancia;
	}

	
	public void setEmAtrasoNotificarResponsavelTolerancia(double newEmAtrasoNotificarResponsavelTolerancia) {
		double oldEmAtrasoNotificarResponsavelTolerancia = emAtrasoNotificarResponsavelTolerancia;
		emAtrasoNotificarResponsavelTolerancia = newEmAtrasoNotificarResponsavelTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 38, oldEmAtrasoNotificarResponsavelTolerancia, emAtrasoNotificarResponsavelTolerancia));
	}
	

	public double getEmAtrasoNotificarResponsavelFrequencia() {
		return emAtrasoNotificarResponsavelFrequencia;
	}

	
	public void setEmAtrasoNotificarResponsavelFrequencia(double newEmAtrasoNotificarResponsavelFrequencia) {
		double oldEmAtrasoNotificarResponsavelFrequencia = emAtrasoNotificarResponsavelFrequencia;
		emAtrasoNotificarResponsavelFrequencia = newEmAtrasoNotificarResponsavelFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 39, oldEmAtrasoNotificarResponsavelFrequencia, emAtrasoNotificarResponsavelFrequencia));
	}
	
	public boolean isEmAtrasoNotificarRequisitante() {
		return emAtrasoNotificarRequisitante;
	}

	
	public void setEmAtrasoNotificarRequisitante(boolean newEmAtrasoNotificarRequisitante) {
		boolean oldEmAtrasoNotificarRequisitante = emAtrasoNotificarRequisitante;
		emAtrasoNotificarRequisitante = newEmAtrasoNotificarRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 40, oldEmAtrasoNotificarRequisitante, emAtrasoNotificarRequisitante));
	}
	

	public double getEmAtrasoNotificarRequisitanteTolerancia() {
		return emAtrasoNotificarRequisitanteTolerancia;
	}

	
	public void setEmAtrasoNotificarRequisitanteTolerancia(double newEmAtrasoNotificarRequisitanteTolerancia) {
		double oldEmAtrasoNotificarRequisitanteTolerancia = emAtrasoNotificarRequisitanteTolerancia;
		emAtrasoNotificarRequisitanteTolerancia = newEmAtrasoNotificarRequisitanteTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 41, oldEmAtrasoNotificarRequisitanteTolerancia, emAtrasoNotificarRequisitanteTolerancia));
	}
	

	public double getEmAtrasoNotificarRequisitanteFrequencia() {
		return emAtrasoNotificarRequisitanteFrequencia;
	}

	
	public void setEmAtrasoNotificarRequisitanteFrequencia(double newEmAtrasoNotificarRequisitanteFrequencia) {
		double oldEmAtrasoNotificarRequisitanteFrequencia = emAtrasoNotificarRequisitanteFrequencia;
		emAtrasoNotificarRequisitanteFrequencia = newEmAtrasoNotificarRequisitanteFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 42, oldEmAtrasoNotificarRequisitanteFrequencia, emAtrasoNotificarRequisitanteFrequencia));
	}
	
	public boolean isEmAtrasoNotificarGestor() {
		return emAtrasoNotificarGestor;
	}

	
	public void setEmAtrasoNotificarGestor(boolean newEmAtrasoNotificarGestor) {
		boolean oldEmAtrasoNotificarGestor = emAtrasoNotificarGestor;
		emAtrasoNotificarGestor = newEmAtrasoNotificarGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 46, oldEmAtrasoNotificarGestor, emAtrasoNotificarGestor));
	}
	

	public double getEmAtrasoNotificarGestorTolerancia() {
		return emAtrasoNotificarGestorTolerancia;
	}

	
	public void setEmAtrasoNotificarGestorTolerancia(double newEmAtrasoNotificarGestorTolerancia) {
		double oldEmAtrasoNotificarGestorTolerancia = emAtrasoNotificarGestorTolerancia;
		emAtrasoNotificarGestorTolerancia = newEmAtrasoNotificarGestorTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 47, oldEmAtrasoNotificarGestorTolerancia, emAtrasoNotificarGestorTolerancia));
	}
	

	public double getEmAtrasoNotificarGestorFrequencia() {
		return emAtrasoNotificarGestorFrequencia;
	}

	
	public void setEmAtrasoNotificarGestorFrequencia(double newEmAtrasoNotificarGestorFrequencia) {
		double oldEmAtrasoNotificarGestorFrequencia = emAtrasoNotificarGestorFrequencia;
		emAtrasoNotificarGestorFrequencia = newEmAtrasoNotificarGestorFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 48, oldEmAtrasoNotificarGestorFrequencia, emAtrasoNotificarGestorFrequencia));
	}
	
	public int getEsforcoCalculo() {
		return esforcoCalculo;
	}

	
	/**
	 * Writing -1 here makes eIsSet report feature 43 unset. Any other value, including the initial
	 * 0, reports it set.
	 */
	public void setEsforcoCalculo(int newEsforcoCalculo) {
		int oldEsforcoCalculo = esforcoCalculo;
		esforcoCalculo = newEsforcoCalculo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 43, oldEsforcoCalculo, esforcoCalculo));
	}
	

	public double getEsforcoPrevisto() {
		return esforcoPrevisto;
	}

	
	public void setEsforcoPrevisto(double newEsforcoPrevisto) {
		double oldEsforcoPrevisto = esforcoPrevisto;
		esforcoPrevisto = newEsforcoPrevisto;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 44, oldEsforcoPrevisto, esforcoPrevisto));
	}
	
	public double getEmAtrasoNotificarResponsavelExpiracao() {
		return emAtrasoNotificarResponsavelExpiracao;
	}

	
	public void setEmAtrasoNotificarResponsavelExpiracao(double newemAtrasoNotificarResponsavelExpiracao) {
		double oldemAtrasoNotificarResponsavelExpiracao = emAtrasoNotificarResponsavelExpiracao;
		emAtrasoNotificarResponsavelExpiracao = newemAtrasoNotificarResponsavelExpiracao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 49, oldemAtrasoNotificarResponsavelExpiracao, emAtrasoNotificarResponsavelExpiracao));
	}
	
	public double getEmAtrasoNotificarRequisitanteExpiracao() {
		return emAtrasoNotificarRequisitanteExpiracao;
	}

	
	public void setEmAtrasoNotificarRequisitanteExpiracao(double newemAtrasoNotificarRequisitanteExpiracao) {
		double oldemAtrasoNotificarRequisitanteExpiracao = emAtrasoNotificarRequisitanteExpiracao;
		emAtrasoNotificarRequisitanteExpiracao = newemAtrasoNotificarRequisitanteExpiracao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 50, oldemAtrasoNotificarRequisitanteExpiracao, emAtrasoNotificarRequisitanteExpiracao));
	}
	
	public double getEmAtrasoNotificarGestorExpiracao() {
		return emAtrasoNotificarGestorExpiracao;
	}

	
	public void setEmAtrasoNotificarGestorExpiracao(double newemAtrasoNotificarGestorExpiracao) {
		double oldemAtrasoNotificarGestorExpiracao = emAtrasoNotificarGestorExpiracao;
		emAtrasoNotificarGestorExpiracao = newemAtrasoNotificarGestorExpiracao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 51, oldemAtrasoNotificarGestorExpiracao, emAtrasoNotificarGestorExpiracao));
	}

	
	public BpmnTriggerData getTrigger() {
		return trigger;
	}


	/**
	 * Replaces the reference without copying. The previous trigger is used only as the old value
	 * in the notification.
	 */
	public void setTrigger(BpmnTriggerData trigger) {
		BpmnTriggerData oldTrigger = this.trigger;
		this.trigger = trigger;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldTrigger, this.trigger));
	}

	/**
	 * Encodes the current trigger with ToXMLSerializer. eGet returns this string for feature 23,
	 * so reflective readers get text, not the BpmnTriggerData object.
	 */
	public String getTriggerString() {
		return ToXMLSerializer.encode(getTrigger());
	}


	/**
	 * Decodes the string and casts the result to BpmnTriggerData, so a string that decodes to
	 * another type throws ClassCastException here. The result then goes through setTrigger, so
	 * listeners are notified.
	 */
	public void setTriggerString(String trigger) {
		this.setTrigger((BpmnTriggerData) ToXMLSerializer.decode(trigger));
	}

	public int getType() {
		return type;
	}


	/**
	 * oldType is read before conversion, so the event pairs the previous stored value with the
	 * converted new one. getNewType receives this element, so the conversion can depend on the
	 * element's current state.
	 */
	public void setType(int type) {
		int oldType = this.type;
		this.type = ProcessStateBpmnType.getNewType(this, type);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldType, this.type));
	}

	/**
	 * Binds instances to the BPMN_START_EVENT class from Bpmn2Package. The EMF reflective layer
	 * uses that class to resolve feature metadata.
	 */
	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_START_EVENT;
	}

	/**
	 * Serves IDs 20 to 52 through the public getters, so the lazy empty strings and XML encoding
	 * apply here too. Primitive results are autoboxed; for example, feature 29 returns a Double.
	 * Every other ID goes to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 20:
			return getType();
		case 21:
			// Features 21 and 23 to 26 come back as XML strings, so eGet(21) and
			// getExtendedFields() return different types for the same data.
			return getExtendedFieldsString();
		case 22:
			return getSignalId();
		case 23:
			return getTriggerString();
		case 24:
			return getConditionsString();
		case 25:
			return getInitializerConfigurationString();
		case 26:
			return getMessageDataString();
		case 27:
			return getInstrucoes();
		case 28:
			return getExpediente();
		case 29:
			return getPrazoConclusao();
		case 30:
			return isConfirmarSenha();
		case 31:
			return isInibeOpcaoTransferir();
		case 32:
			return isAtividadeConjunta();
		case 33:
			return getConsenso();
		case 34:
			return getSelecionaColaboradores();
		case 35:
			return isNotificaResponsavel();
		case 36:
			return isNotificaRequisitante();
		case 37:
			return isEmAtrasoNotificarResponsavel();
		case 38:
			return getEmAtrasoNotificarResponsavelTolerancia();
		case 39:
			return getEmAtrasoNotificarResponsavelFrequencia();
		case 40:
			return isEmAtrasoNotificarRequisitante();
		case 41:
			return getEmAtrasoNotificarRequisitanteTolerancia();
		case 42:
			return getEmAtrasoNotificarRequisitanteFrequencia();
		case 43:
			return getEsforcoCalculo();
		case 44:
			return getEsforcoPrevisto();
		case 45:
			return isNotificaGestor();
		case 46:
			return isEmAtrasoNotificarGestor();
		case 47:
			return getEmAtrasoNotificarGestorTolerancia();
		case 48:
			return getEmAtrasoNotificarGestorFrequencia();
		case 49:
			return getEmAtrasoNotificarResponsavelExpiracao();
		case 50:
			return getEmAtrasoNotificarRequisitanteExpiracao();
		case 51:
			return getEmAtrasoNotificarGestorExpiracao();
		case 52:
			return isDigitalSignature();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Feature 22. eIsSet always reports it set, and eUnset resets it to 0.
	 */
	public int getSignalId() {
		return signalId;
	}

	public void setSignalId(int sinalId) {
		int velhoId = this.signalId;
		this.signalId = sinalId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, velhoId,
					signalId));
	}

	/**
	 * Scalar cases cast straight to the matching wrapper, so a wrong wrapper throws
	 * ClassCastException. For example, eSet(29, 5) fails because an Integer is not a Double.
	 * Object-valued cases accept either the object or its XML string.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 20:
			setType((Integer) newValue);
			return;
		case 21:
			// An ArrayList is stored as given without copying. Any other value, including null, is
			// cast to String and decoded.
			if (newValue instanceof ArrayList<?>)	
				this.setExtendedFields((ArrayList<ExtendedProperty>) newValue);
			else
				this.setExtendedFieldsString((String) newValue);
			return;
		case 22:
			setSignalId((Integer) newValue); 
			return;
		case 23:
			// Checking instanceof first means a BpmnTriggerData value avoids the XML round trip.
			// Only non-trigger values reach setTriggerString.
			if (newValue instanceof BpmnTriggerData)
				this.setTrigger((BpmnTriggerData) newValue);
			else
				this.setTriggerString((String) newValue);
			return;
		case 24:
			if (newValue instanceof ArrayList<?>)	
				this.setConditions((ArrayList<IBpmnCondition>) newValue);
			else
				this.setConditionsString((String) newValue);
			return;
		case 25:
			if (newValue instanceof AssignmentController)
				this.setInitializerConfiguration((AssignmentController) newValue);
			else
				this.setInitializerConfigurationString((String) newValue);
			return;
		case 26:
			if (newValue instanceof BpmnMessageData)
				this.setMessageData((BpmnMessageData) newValue);
			else
				this.setMessageDataString((String) newValue);
			return;
		case 27:
			this.setInstrucoes((String)newValue);
			return;
		case 28:
			this.setExpediente((String)newValue);
			return;
		case 29:
			this.setPrazoConclusao((Double)newValue);
			return;
		case 30:
			this.setConfirmarSenha((Boolean)newValue);
			return;
		case 31:
			this.setInibeOpcaoTransferir((Boolean)newValue);
			return;
		case 32:
			this.setAtividadeConjunta((Boolean)newValue);
			return;
		case 33:
			this.setConsenso((Integer)newValue);
			return;
		case 34:
			this.setSelecionaColaboradores((Integer) newValue);
			return;
		case 35:
			this.setNotificaResponsavel((Boolean)newValue);
			return;
		case 36:
			this.setNotificaRequisitante((Boolean)newValue);
			return;
		case 37:
			this.setEmAtrasoNotificarResponsavel((Boolean)newValue);
			return;
		case 38:
			this.setEmAtrasoNotificarResponsavelTolerancia((Double)newValue);
			return;
		case 39:
			this.setEmAtrasoNotificarResponsavelFrequencia((Double)newValue);
			return;
		case 40:
			this.setEmAtrasoNotificarRequisitante((Boolean)newValue);
			return;
		case 41:
			this.setEmAtrasoNotificarRequisitanteTolerancia((Double)newValue);
			return;
		case 42:
			this.setEmAtrasoNotificarRequisitanteFrequencia((Double)newValue);
			return;
		case 43:
			this.setEsforcoCalculo((Integer)newValue);
			return;
		case 44:
			// Feature 44 is the only one that also accepts an Integer. For example, eSet(44, 3)
			// unboxes 3 and widens it to 3.0 when calling the double setter.
			if (newValue instanceof Integer){
				this.setEsforcoPrevisto((Integer)newValue);
			}else{
				this.setEsforcoPrevisto((Double)newValue);
			}
			return;
		case 45:
			this.setNotificaGestor((Boolean)newValue);
			return;
		case 46:
			this.setEmAtrasoNotificarGestor((Boolean)newValue);
			return;
		case 47:
			this.setEmAtrasoNotificarGestorTolerancia((Double)newValue);
			return;
		case 48:
			this.setEmAtrasoNotificarGestorFrequencia((Double)newValue);
			return;
		case 49:
			this.setEmAtrasoNotificarResponsavelExpiracao((Double)newValue);
			return;
		case 50:
			this.setEmAtrasoNotificarRequisitanteExpiracao((Double)newValue);
			return;
		case 51:
			this.setEmAtrasoNotificarGestorExpiracao((Double)newValue);
			return;
		case 52:
			this.setDigitalSignature((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}
	

	/**
	 * Resets each feature to its default: the *_EDEFAULT constant where one exists, otherwise a
	 * literal 0, false, null or empty string. Each reset goes through the normal setter, so
	 * listeners are notified.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 20:
			setType(0);
			return;
		case 21:
			setExtendedFields(null);
			return;
		case 22:
			setSignalId(0);
			return;
		case 23:
			setTrigger(null);
			return;
		case 24:
			setConditions(null);
			return;
		case 25:
			setInitializerConfiguration(null);
			return;
		case 26:
			setMessageData(null);
			return;
		case 27:
			setInstrucoes("");
			return;
		case 28:
			// Resets to the literal "default", not an empty string. After this reset,
			// getExpediente returns "default" and eIsSet(28) reports true.
			setExpediente("default");
			return;
		case 29:
			setPrazoConclusao(0.0);
			return;
		case 30:
			setConfirmarSenha(false);
			return;
		case 31:
			setInibeOpcaoTransferir(false);
			return;
		case 32:
			setAtividadeConjunta(false);
			return;
		case 33:
			setConsenso(0);
			return;
		case 34:
			setSelecionaColaboradores(0);
			return;
		case 35:
			setNotificaResponsavel(NOTIFICA_RESPONSAVEL_EDEFAULT);
			return;
		case 36:
			setNotificaRequisitante(NOTIFICA_REQUISITANTE_EDEFAULT);
			return;
		case 37:
			setEmAtrasoNotificarResponsavel(EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT);
			return;
		case 38:
			setEmAtrasoNotificarResponsavelTolerancia(EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT);
			return;
		case 39:
			setEmAtrasoNotificarResponsavelFrequencia(EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT);
			return;
		case 40:
			setEmAtrasoNotificarRequisitante(EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT);
			return;
		case 41:
			setEmAtrasoNotificarRequisitanteTolerancia(EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT);
			return;
		case 42:
			setEmAtrasoNotificarRequisitanteFrequencia(EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT);
			return;
		case 43:
			setEsforcoCalculo(ESFORCO_CALCULO_EDEFAULT);
			return;
		case 44:
			setEsforcoPrevisto(ESFORCO_PREVISTO_EDEFAULT);
			return;
		case 45:
			setNotificaGestor(NOTIFICA_GESTOR_EDEFAULT);
			return;
		case 46:
			setEmAtrasoNotificarGestor(EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT);
			return;
		case 47:
			setEmAtrasoNotificarGestorTolerancia(EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT);
			return;
		case 48:
			setEmAtrasoNotificarGestorFrequencia(EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT);
			return;
		case 49:
			setEmAtrasoNotificarResponsavelExpiracao(0.0);
			return;
		case 50:
			setEmAtrasoNotificarRequisitanteExpiracao(0.0);
			return;
		case 51:
			setEmAtrasoNotificarGestorExpiracao(0.0);
			return;
		case 52:
			this.setDigitalSignature(false);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Uses three kinds of test: null checks for the object-valued features, comparison with the
	 * *_EDEFAULT constant for most numeric features and one flag, and the raw boolean for the
	 * other flags. A flag that defaults to false therefore counts as set exactly when it is true.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 20:
			// Type and signal id report set whatever their value, including 0.
			return true;
		case 21:
			if (this.getExtendedFields() != null)
				return true;
			else
				return false;
		case 22:
			return true;
		case 23:
			if (this.getTrigger() != null)
				return true;
			else
				return false;
		case 24:
			if (this.getConditions() != null)
				return true;
			else
				return false;
		case 25:
			if (this.getInitializerConfiguration() != null)
				return true;
			else
				return false;
		case 26:
			if (this.getMessageData() != null)
				return true;
			else
				return false;
		case 27:
				// getInstrucoes never returns null, so this reduces to a non-empty check. The ""
				// that eUnset writes therefore counts as unset.
				if (this.getInstrucoes() != null && !this.getInstrucoes().isEmpty()){
					return true;
				}else{
					return false;
				}
		case 28:
				if (this.getExpediente() != null){
					return true;
				}else{
					return false;
				}
		case 29:
				// Compares exactly with 0.0, so any other value, including a negative one, counts
				// as set.
				if (this.getPrazoConclusao() != 0.0){
					return true;
				}else{
					return false;
				}
		case 30:
			return this.isConfirmarSenha();
		case 31:
			return this.isInibeOpcaoTransferir();
		case 32:
			return this.isAtividadeConjunta();
		case 33:
			if (this.getConsenso() != 0){
				return true;
			}else{
				return false;
			}
		case 34:
			if (this.getSelecionaColaboradores() != 0){
				return true;
			}else{
				return false;
			}
		case 35:
			return this.isNotificaResponsavel();
		case 36:
			return this.isNotificaRequisitante();
		case 37:
			// The default here is true, so the feature counts as set only when it has been turned
			// off. For example, false != true gives true, while the initial true reports unset.
			return this.isEmAtrasoNotificarResponsavel() != EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT;
		case 38:
			// The int 60 widens to 60.0 before the comparison, so a tolerance of 60.0 reports
			// unset and 30.0 reports set.
			return EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT != this.getEmAtrasoNotificarResponsavelTolerancia();
		case 39:
			return EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT != this.getEmAtrasoNotificarResponsavelFrequencia();
		case 40:
			return this.isEmAtrasoNotificarRequisitante();
		case 41:
			return EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT != this.getEmAtrasoNotificarRequisitanteTolerancia();
		case 42:
			return EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT != this.getEmAtrasoNotificarRequisitanteFrequencia();
		case 43:
			// Compares with -1. A new instance holds 0, so it reports set until eUnset writes -1.
			if (this.getEsforcoCalculo() != ESFORCO_CALCULO_EDEFAULT){
				return true;
			}else{
				return false;
			}
		case 44:
			return ESFORCO_PREVISTO_EDEFAULT != this.getEsforcoPrevisto();
		case 45:
			return this.isNotificaGestor();
		case 46:
			// The raw flag gives the same result as comparing with its false default.
			return this.isEmAtrasoNotificarGestor();
		case 47:
			return EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT != this.getEmAtrasoNotificarGestorTolerancia();
		case 48:
			return EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT != this.getEmAtrasoNotificarGestorFrequencia();
		case 49:
			if (this.getEmAtrasoNotificarResponsavelExpiracao() != 0.0){
				return true;
			}else{
				return false;
			}
		case 50:
			if (this.getEmAtrasoNotificarRequisitanteExpiracao() != 0.0){
				return true;
			}else{
				return false;
			}
		case 51:
			if (this.getEmAtrasoNotificarGestorExpiracao() != 0.0){
				return true;
			}else{
				return false;
			}
		case 52:
			return this.isDigitalSignature();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Returns the stored list itself. Changes made through it do not pass through
	 * setExtendedFields, so no notification is sent.
	 */
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}


	public void setExtendedFields(ArrayList<ExtendedProperty> extendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = extendedFields;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldExtendedFields, this.extendedFields));
	}

	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}


	@SuppressWarnings("unchecked")
	public void setExtendedFieldsString(String extendedFields) {
		// The cast is checked only against ArrayList at runtime, because element types are erased.
		// A decoded list holding other element types is noticed only when an element is read.
		this.setExtendedFields((ArrayList<ExtendedProperty>)ToXMLSerializer.decode(extendedFields));
	}

	public ArrayList<IBpmnCondition> getConditions() {
		return conditions;
	}


	public void setConditions(ArrayList<IBpmnCondition> conditions) {
		ArrayList<IBpmnCondition> oldConditions = this.conditions;
		this.conditions = conditions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldConditions, this.conditions));
	}


	@SuppressWarnings("unchecked")
	public void setConditionsString(String conditions) {
		// Same unchecked decode as setExtendedFieldsString. The element type IBpmnCondition is not
		// verified until an element is used.
		this.setConditions((ArrayList<IBpmnCondition>)ToXMLSerializer.decode(conditions));
	}

	public String getConditionsString() {
		return ToXMLSerializer.encode(getConditions());
	}

	public AssignmentController getInitializerConfiguration() {
		return initializerConfiguration;
	}

	
	public void setInitializerConfiguration(AssignmentController initializerConfiguration) {
		AssignmentController oldInitializerConfiguration = this.initializerConfiguration;
		this.initializerConfiguration = initializerConfiguration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldInitializerConfiguration, this.initializerConfiguration));
	}

	public String getInitializerConfigurationString() {
		return ToXMLSerializer.encode(getInitializerConfiguration());
	}

	
	public void setInitializerConfigurationString(String initializerConfiguration) {
		// Decodes and casts to AssignmentController. A string that decodes to another type throws
		// ClassCastException before any state changes.
		this.setInitializerConfiguration((AssignmentController) ToXMLSerializer.decode(initializerConfiguration));
	}

	public BpmnMessageData getMessageData() {
		return messageData;
	}


	public void setMessageData(BpmnMessageData messageData) {
		BpmnMessageData oldMessageData = this.messageData;
		this.messageData = messageData;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldMessageData, this.messageData));
	}


	public void setMessageDataString(String messageData) {
		this.setMessageData((BpmnMessageData) ToXMLSerializer.decode(messageData));
	}

	public String getMessageDataString() {
		return ToXMLSerializer.encode(getMessageData());
	}

	/**
	 * Looks up the properties registered for the current type and returns their feature id. When
	 * that id is null, empty or only whitespace (trim makes those count as blank), it returns
	 * "startevent" instead.
	 */
	public String getFeatureId() {
		String featureId = ProcessStateBpmnType.getPropertiesFromValue(getType()).getFeatureID();
		if(featureId == null || featureId.trim().length() == 0) 
			return "startevent";
		else
			return featureId;
	}

	/**
	 * Returns 24 for every start event, whatever its type.
	 */
	@Override
	public int getTriggersKey() {
		return 24;
	}
	
	/**
	 * Incoming flows are blocked for every type except 0 and the id of START_EVENT_NORMAL. For
	 * example, type 0 returns false and any other non-normal id returns true.
	 */
	public boolean blockCreateIncomingFlow() {
		if(this.type != 0 && this.type != ProcessStateBpmnType.START_EVENT_NORMAL.getId())
			return true;
		else
			return false;
	}

	/**
	 * Outgoing flows are never blocked for a start event.
	 */
	public boolean blockCreateOutgoingFlow() {
		return false;
	}

	/**
	 * A start event may always exist with no incoming flow.
	 */
	public boolean allowWithoutIncomingFlow() {
		return true;
	}

	/**
	 * Delegates to blockCreateOutgoingFlow, which returns false, so this method also always
	 * returns false.
	 */
	public boolean allowWithoutOutgoingFlow() {
		return this.blockCreateOutgoingFlow();
	}

	@Override
	public BpmnStartEvent clone() {
		// The copy is always exactly a BpmnStartEvent, even when called on a subclass. Superclass
		// state other than name and element sequence is not copied.
		BpmnStartEvent newEvent = new BpmnStartEvent();
		newEvent.setName(this.getName());
		// setType applies getNewType to the copy. The reflective loop below then overwrites type
		// with this.type directly.
		newEvent.setType(this.getType());
		
		newEvent.setElementSequence(this.getElementSequence());
		
		// copies every non-final field declared in this class
		for(Field f : newEvent.getClass().getDeclaredFields()) {
			// Because newEvent's class is BpmnStartEvent, the loop sees exactly this class's
			// fields, and private ones can be written without setAccessible because the caller is
			// the declaring class. The static constants are skipped because they are final. Writes
			// through reflection bypass the setters, so the copy sends no notifications for them.
			if(!Modifier.isFinal(f.getModifiers())) {
				try {
					f.set(newEvent, f.get(this));
				} catch (Exception e) {
					// A field that fails to copy is logged and left at its initial value in the
					// copy. The clone is still returned.
					e.printStackTrace();
				}
			}
		}
		
		// The reflective loop left both events sharing these lists, so fresh lists are built here.
		// Adding to or removing from one event's list no longer affects the other, but the
		// elements stay shared. Trigger, message data and initializer configuration remain shared
		// references.
		if (this.extendedFields != null) {
			newEvent.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		if (this.conditions != null) {
			newEvent.conditions = new ArrayList<IBpmnCondition>(this.conditions);
		}
		return newEvent;
	}
	
}
