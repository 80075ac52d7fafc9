package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Start Event</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link org.eclipse.bpmn2.impl.StartEventImpl#isIsInterrupting <em>Is Interrupting</em>}</li>
 * </ul>
 *
 * @generated
 */
public class StartEventImpl extends CatchEventImpl implements StartEvent, TaskCommon{
	/**
	 * The default value of the '{@link #isIsInterrupting() <em>Is Interrupting</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsInterrupting()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_INTERRUPTING_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isIsInterrupting() <em>Is Interrupting</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsInterrupting()
	 * @generated
	 * @ordered
	 */
	protected boolean isInterrupting = IS_INTERRUPTING_EDEFAULT;

	protected static final String ATIVIDADE_EDEFAULT = null, DESCRICAO_EDEFAULT = null, INSTRUCOES_EDEFAULT = null, EXPEDIENTE_EDEFAULT = null, MECANISMO_ATRIBUICAO_EDEFAULT = null;
	protected static final int PRAZO_CONCLUSAO_EDEFAULT = 0;
	
	protected static final boolean CONFIRMAR_SENHA_EDEFAULT = false, INIBE_OPCAO_TRANSFERIR_EDEFAULT = false, ATIVIDADE_CONJUNTA_EDEFAULT = false;
	protected static final int CONSENSO_EDEFAULT = 0, SELECIONA_COLABORADORES_EDEFAULT = 0;
	protected static final boolean NOTIFICA_RESPONSAVEL_EDEFAULT = false, NOTIFICA_REQUISITANTE_EDEFAULT = false, NOTIFICA_GESTOR_EDEFAULT = false, EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT = false;
	protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT = 0, EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT = 0;
	protected static final boolean EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT = false;
	protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT = 0, EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT = 0; 
	protected static final boolean EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT = false;
	protected static final int EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT = 0, EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT = 0;
	protected static final int ESFORCO_CALCULO_EDEFAULT = -1;
	protected static final int ESFORCO_PREVISTO_EDEFAULT = 0;
	private String atividade, descricao, instrucoes, expediente, mecanismoAtribuicao;
	private AssignmentController mecanismoAtribuicaoConfiguracao;
	private double prazoConclusao;
	private boolean atividadeInicial, confirmarSenha, inibeOpcaoTransferir, atividadeConjunta;
	private int consenso, selecionaColaboradores;
	private boolean notificaResponsavel, notificaRequisitante, notificaGestor, emAtrasoNotificarResponsavel;
	private double emAtrasoNotificarResponsavelTolerancia, emAtrasoNotificarResponsavelFrequencia;
	private boolean emAtrasoNotificarRequisitante;
	private double emAtrasoNotificarRequisitanteTolerancia, emAtrasoNotificarRequisitanteFrequencia;
	private boolean emAtrasoNotificarGestor;
	private double emAtrasoNotificarGestorTolerancia, emAtrasoNotificarGestorFrequencia;
	private int esforcoCalculo;
	private double esforcoPrevisto;
	
	private double noticeExpirationAuthorityTime;
	private double noticeExpirationRequisitionerTime;
	private double noticeExpirationManagerTime;
	
	
	
	protected StartEventImpl() {
		super();
		noticeExpirationAuthorityTime=0.0;
		noticeExpirationRequisitionerTime=0.0;
		noticeExpirationManagerTime=0.0;
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.START_EVENT;
	}

	public boolean isIsInterrupting() {
		return isInterrupting;
	}

	public void setIsInterrupting(boolean newIsInterrupting) {
		boolean oldIsInterrupting = isInterrupting;
		isInterrupting = newIsInterrupting;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldIsInterrupting, isInterrupting));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 20:
				return isIsInterrupting();
			case 21:
				return getAtividade();
			case 22:
				return getDescricao();
			case 23:
				return getInstrucoes();
			case 24:
				return getExpediente();
			case 25:
				return getMecanismoAtribuicao();
			case 26:
				return getPrazoConclusao();
			case 27:
				return isConfirmarSenha();
			case 28:
				return isInibeOpcaoTransferir();
			case 29:
				return isAtividadeConjunta();
			case 30:
				return getConsenso();
			case 31:
				return getSelecionaColaboradores();
			case 32:
				return isNotificaResponsavel();
			case 33:
				return isNotificaRequisitante();
			case 34:
				return isEmAtrasoNotificarResponsavel();
			case 35:
				return getEmAtrasoNotificarResponsavelTolerancia();
			case 36:
				return getEmAtrasoNotificarResponsavelFrequencia();
			case 37:
				return isEmAtrasoNotificarRequisitante();
			case 38:
				return getEmAtrasoNotificarRequisitanteTolerancia();
			case 39:
				return getEmAtrasoNotificarRequisitanteFrequencia();
			case 40:
				return getEsforcoCalculo();
			case 41:
				return getEsforcoPrevisto();
			case 42:
				return getMecanismoAtribuicaoConfiguracaoString();
			case 43:
				return isNotificaGestor();
			case 44:
				return isEmAtrasoNotificarGestor();
			case 45:
				return getEmAtrasoNotificarGestorTolerancia();
			case 46:
				return getEmAtrasoNotificarGestorFrequencia();
			case 47:
				return getNoticeExpirationRequisitionerTime();	
			case 48:
				return getNoticeExpirationAuthorityTime();		
			case 49:
				return getNoticeExpirationManagerTime();		
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 20:
				setIsInterrupting((Boolean)newValue);
				return;
			case 21:
				setAtividade((String)newValue);
				return;
			case 22:
				setDescricao((String)newValue);
				return;
			case 23:
				setInstrucoes((String)newValue);
				return;
			case 24:
				setExpediente((String)newValue);
				return;
			case 25:
				setMecanismoAtribuicao((String)newValue);
				return;
			case 26:
				setPrazoConclusao((Double)newValue);
				return;
			case 27:
				setConfirmarSenha((Boolean)newValue);
				return;
			case 28:
				setInibeOpcaoTransferir((Boolean)newValue);
				return;
			case 29:
				setAtividadeConjunta((Boolean)newValue);
				return;
			case 30:
				setConsenso((Integer)newValue);
				return;
			case 31:
				setSelecionaColaboradores((Integer)newValue);
				return;
			case 32:
				setNotificaResponsavel((Boolean)newValue);
				return;
			case 33:
				setNotificaRequisitante((Boolean)newValue);
				return;
			case 34:
				setEmAtrasoNotificarResponsavel((Boolean)newValue);
				return;
			case 35:
				setEmAtrasoNotificarResponsavelTolerancia((Double)newValue);
				return;
			case 36:
				setEmAtrasoNotificarResponsavelFrequencia((Double)newValue);
				return;
			case 37:
				setEmAtrasoNotificarRequisitante((Boolean)newValue);
				return;
			case 38:
				setEmAtrasoNotificarRequisitanteTolerancia((Double)newValue);
				return;
			case 39:
				setEmAtrasoNotificarRequisitanteFrequencia((Double)newValue);
				return;
			case 40:
				setEsforcoCalculo((Integer)newValue);
				return;
			case 41:
				setEsforcoPrevisto((Double)newValue);
				return;
			case 42:
				if(newValue instanceof String){
					setMecanismoAtribuicaoConfiguracaoString((String)newValue);
				}else{
					setMecanismoAtribuicaoConfiguracao((AssignmentController)newValue);
				}
				return;
			case 43:
				setNotificaGestor((Boolean)newValue);
				return;
			case 44:
				setEmAtrasoNotificarGestor((Boolean)newValue);
				return;
			case 45:
				setEmAtrasoNotificarGestorTolerancia((Double)newValue);
				return;
			case 46:
				setEmAtrasoNotificarGestorFrequencia((Double)newValue);
				return;
			case 47:
				setNoticeExpirationRequisitionerTime((Double)newValue);
				return;
			case 48:
				setNoticeExpirationAuthorityTime((Double)newValue);	
				return;
			case 49:
				setNoticeExpirationManagerTime((Double)newValue);				
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 20:
				setIsInterrupting(IS_INTERRUPTING_EDEFAULT);
				return;
			case 21:
				setAtividade(ATIVIDADE_EDEFAULT);
				return;
			case 22:
				setDescricao(DESCRICAO_EDEFAULT);
				return;
			case 23:
				setInstrucoes(INSTRUCOES_EDEFAULT);
				return;
			case 24:
				setExpediente(EXPEDIENTE_EDEFAULT);
				return;
			case 25:
				setMecanismoAtribuicao(MECANISMO_ATRIBUICAO_EDEFAULT);
				return;
			case 26:
				setPrazoConclusao(PRAZO_CONCLUSAO_EDEFAULT);
				return;
			case 27:
				setConfirmarSenha(CONFIRMAR_SENHA_EDEFAULT);
				return;
			case 28:
				setInibeOpcaoTransferir(INIBE_OPCAO_TRANSFERIR_EDEFAULT);
				return;
			case 29:
				setAtividadeConjunta(ATIVIDADE_CONJUNTA_EDEFAULT);
				return;
			case 30:
				setConsenso(CONSENSO_EDEFAULT);
				return;
			case 31:
				setSelecionaColaboradores(SELECIONA_COLABORADORES_EDEFAULT);
				return;
			case 32:
				setNotificaResponsavel(NOTIFICA_RESPONSAVEL_EDEFAULT);
				return;
			case 33:
				setNotificaRequisitante(NOTIFICA_REQUISITANTE_EDEFAULT);
				return;
			case 34:
				setEmAtrasoNotificarResponsavel(EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT);
				return;
			case 35:
				setEmAtrasoNotificarResponsavelTolerancia(EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT);
				return;
			case 36:
				setEmAtrasoNotificarResponsavelFrequencia(EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT);
				return;
			case 37:
				setEmAtrasoNotificarRequisitante(EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT);
				return;
			case 38:
				setEmAtrasoNotificarRequisitanteTolerancia(EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT);
				return;
			case 39:
				setEmAtrasoNotificarRequisitanteFrequencia(EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT);
				return;
			case 40:
				setEsforcoCalculo(ESFORCO_CALCULO_EDEFAULT);
				return;
			case 41:
				setEsforcoPrevisto(ESFORCO_PREVISTO_EDEFAULT);
				return;
			case 42:
				setMecanismoAtribuicaoConfiguracao((AssignmentController)null);
				return;
			case 43:
				setNotificaGestor(NOTIFICA_GESTOR_EDEFAULT);
				return;
			case 44:
				setEmAtrasoNotificarGestor(EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT);
				return;
			case 45:
				setEmAtrasoNotificarGestorTolerancia(EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT);
				return;
			case 46:
				setEmAtrasoNotificarGestorFrequencia(EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT);
				return;
			case 47:
				setNoticeExpirationRequisitionerTime(0.0);
				return;
			case 48:
				setNoticeExpirationAuthorityTime(0.0);
				return;
			case 49:
				setNoticeExpirationManagerTime(0.0);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 20:
				return isInterrupting != IS_INTERRUPTING_EDEFAULT;
			case 21:
				return ATIVIDADE_EDEFAULT == null ? getAtividade() != null : !ATIVIDADE_EDEFAULT.equals(getAtividade());
			case 22:
				return DESCRICAO_EDEFAULT == null ? getDescricao() != null : !DESCRICAO_EDEFAULT.equals(getDescricao());
			case 23:
				return INSTRUCOES_EDEFAULT == null ? getInstrucoes() != null : !INSTRUCOES_EDEFAULT.equals(getInstrucoes());
			case 24:
				return EXPEDIENTE_EDEFAULT == null ? getExpediente() != null : !EXPEDIENTE_EDEFAULT.equals(getExpediente());
			case 25:
				return MECANISMO_ATRIBUICAO_EDEFAULT == null ? getMecanismoAtribuicao() != null : !MECANISMO_ATRIBUICAO_EDEFAULT.equals(getMecanismoAtribuicao());
			case 26:
				return PRAZO_CONCLUSAO_EDEFAULT != getPrazoConclusao();
			case 27:
				return isConfirmarSenha();
			case 28:
				return isInibeOpcaoTransferir();
			case 29:
				return isAtividadeConjunta();
			case 30:
				return getConsenso() != CONSENSO_EDEFAULT;
			case 31:
				return getSelecionaColaboradores() != SELECIONA_COLABORADORES_EDEFAULT;
			case 32:
				return isNotificaResponsavel();
			case 33:
				return isNotificaRequisitante();
			case 34:
				return isEmAtrasoNotificarResponsavel();
			case 35:
				return EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT != getEmAtrasoNotificarResponsavelTolerancia();
			case 36:
				return EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT != getEmAtrasoNotificarResponsavelFrequencia();
			case 37:
				return isEmAtrasoNotificarRequisitante();
			case 38:
				return EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT != getEmAtrasoNotificarRequisitanteTolerancia();
			case 39:
				return EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT != getEmAtrasoNotificarRequisitanteFrequencia();
			case 40:
				return getEsforcoCalculo() != ESFORCO_CALCULO_EDEFAULT;
			case 41:
				return ESFORCO_PREVISTO_EDEFAULT != getEsforcoPrevisto();
			case 42:
				return getMecanismoAtribuicaoConfiguracao() != null;
			case 43:
				return isNotificaGestor();
			case 44:
				return isEmAtrasoNotificarGestor();
			case 45:
				return EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT != getEmAtrasoNotificarGestorTolerancia();
			case 46:
				return EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT != getEmAtrasoNotificarGestorFrequencia();
			case 47:
				return getNoticeExpirationRequisitionerTime()!=0.0;
			case 48:
				return getNoticeExpirationAuthorityTime()!=0.0;
			case 49:
				return getNoticeExpirationManagerTime()!=0.0;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (isInterrupting: "); //$NON-NLS-1$
		result.append(isInterrupting);
		result.append(')');
		return result.toString();
	}

	
	

	public String getAtividade() {
		if(atividade == null) atividade = "";
		return atividade;
	}

	public void setAtividade(String newAtividade) {
		String oldAtividade = atividade;
		atividade = newAtividade;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldAtividade, atividade));
	}

	public String getDescricao() {
		if(descricao == null) descricao = "";
		return descricao;
	}

	public void setDescricao(String newDescricao) {
		String oldDescricao = descricao;
		descricao = newDescricao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldDescricao, descricao));
	}

	public String getInstrucoes() {
		if(instrucoes == null) instrucoes= "";
		return instrucoes;
	}

	public void setInstrucoes(String newInstrucoes) {
		String oldInstrucoes = instrucoes;
		instrucoes = newInstrucoes;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldInstrucoes, instrucoes));
	}

	public String getExpediente() {
		if(expediente == null) expediente= "";
		return expediente;
	}

	public void setExpediente(String newExpediente) {
		String oldExpediente = expediente;
		expediente = newExpediente;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldExpediente, expediente));
	}

	public String getMecanismoAtribuicao() {
		if(mecanismoAtribuicao == null) mecanismoAtribuicao = "";
		return mecanismoAtribuicao;
	}

	public void setMecanismoAtribuicao(String newMecanismoAtribuicao) {
		String oldMecanismoAtribuicao = mecanismoAtribuicao;
		mecanismoAtribuicao = newMecanismoAtribuicao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldMecanismoAtribuicao, mecanismoAtribuicao));
	}
	
	public AssignmentController getMecanismoAtribuicaoConfiguracao(){
		return mecanismoAtribuicaoConfiguracao;
	}
	
	public void setMecanismoAtribuicaoConfiguracao(AssignmentController newMecanismoAtribuicaoConfiguracao){
		AssignmentController oldMecanismoAtribuicaoConfiguracao = mecanismoAtribuicaoConfiguracao;
		mecanismoAtribuicaoConfiguracao = newMecanismoAtribuicaoConfiguracao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 42, oldMecanismoAtribuicaoConfiguracao, mecanismoAtribuicaoConfiguracao));
	}

	public String getMecanismoAtribuicaoConfiguracaoString(){
		return ToXMLSerializer.encode(getMecanismoAtribuicaoConfiguracao());
	}
	
	public void setMecanismoAtribuicaoConfiguracaoString(String mecanismoAtribuicaoConfiguracaoString){
		setMecanismoAtribuicaoConfiguracao((AssignmentController)ToXMLSerializer.decode(mecanismoAtribuicaoConfiguracaoString));
	}

	
	
	public double getPrazoConclusao() {
		return prazoConclusao;
	}

	public void setPrazoConclusao(double newPrazoConclusao) {
		double oldPrazoConclusao = prazoConclusao;
		prazoConclusao = newPrazoConclusao;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldPrazoConclusao, prazoConclusao));
	}

	public boolean isAtividadeInicial() {
		return atividadeInicial;
	}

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
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldConfirmarSenha, confirmarSenha));
	}

	public boolean isInibeOpcaoTransferir() {
		return inibeOpcaoTransferir;
	}

	public void setInibeOpcaoTransferir(boolean newInibeOpcaoTransferir) {
		boolean oldInibeOpcaoTransferir = inibeOpcaoTransferir;
		inibeOpcaoTransferir = newInibeOpcaoTransferir;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldInibeOpcaoTransferir, inibeOpcaoTransferir));
	}
	
	public boolean isAtividadeConjunta() {
		return atividadeConjunta;
	}

	public void setAtividadeConjunta(boolean newAtividadeConjunta) {
		boolean oldAtividadeConjunta = atividadeConjunta;
		atividadeConjunta = newAtividadeConjunta;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldAtividadeConjunta, atividadeConjunta));
	}
	
	public int getConsenso(){
		return consenso;
	}
	
	public void setConsenso(int newConsenso) {
		int oldConsenso = consenso;
		consenso = newConsenso;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldConsenso, consenso));
	}

	public int getSelecionaColaboradores() {
		return selecionaColaboradores;
	}

	public void setSelecionaColaboradores(int newSelecionaColaboradores) {
		int oldSelecionaColaboradores = selecionaColaboradores;
		selecionaColaboradores = newSelecionaColaboradores;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldSelecionaColaboradores, selecionaColaboradores));
	}
	
	public boolean isNotificaResponsavel() {
		return notificaResponsavel;
	}

	public void setNotificaResponsavel(boolean newNotificaResponsavel) {
		boolean oldNotificaResponsavel =notificaResponsavel;
		notificaResponsavel = newNotificaResponsavel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldNotificaResponsavel, notificaResponsavel));
	}

	public boolean isNotificaRequisitante() {
		return notificaRequisitante;
	}

	public void setNotificaRequisitante(boolean newNotificaRequisitante) {
		boolean oldNotificaRequisitante = notificaRequisitante;
		notificaRequisitante = newNotificaRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldNotificaRequisitante, notificaRequisitante));
	}
	
	public boolean isNotificaGestor() {
		return notificaGestor;
	}

	public void setNotificaGestor(boolean newNotificaGestor) {
		boolean oldNotificaGestor = notificaGestor;
		notificaGestor = newNotificaGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 43, oldNotificaGestor, notificaGestor));
	}

	public boolean isEmAtrasoNotificarResponsavel() {
		return emAtrasoNotificarResponsavel;
	}

	public void setEmAtrasoNotificarResponsavel(boolean newEmAtrasoNotificarResponsavel) {
		boolean oldEmAtrasoNotificarResponsavel = emAtrasoNotificarResponsavel;
		emAtrasoNotificarResponsavel = newEmAtrasoNotificarResponsavel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 34, oldEmAtrasoNotificarResponsavel, emAtrasoNotificarResponsavel));
	}
	
	public double getEmAtrasoNotificarResponsavelTolerancia() {
		return emAtrasoNotificarResponsavelTolerancia;
	}

	public void setEmAtrasoNotificarResponsavelTolerancia(double newEmAtrasoNotificarResponsavelTolerancia) {
		double oldEmAtrasoNotificarResponsavelTolerancia = emAtrasoNotificarResponsavelTolerancia;
		emAtrasoNotificarResponsavelTolerancia = newEmAtrasoNotificarResponsavelTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 35, oldEmAtrasoNotificarResponsavelTolerancia, emAtrasoNotificarResponsavelTolerancia));
	}
		
	public double getEmAtrasoNotificarResponsavelFrequencia() {
		return emAtrasoNotificarResponsavelFrequencia;
	}

	public void setEmAtrasoNotificarResponsavelFrequencia(double newEmAtrasoNotificarResponsavelFrequencia) {
		double oldEmAtrasoNotificarResponsavelFrequencia = emAtrasoNotificarResponsavelFrequencia;
		emAtrasoNotificarResponsavelFrequencia = newEmAtrasoNotificarResponsavelFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 36, oldEmAtrasoNotificarResponsavelFrequencia, emAtrasoNotificarResponsavelFrequencia));
	}

	public boolean isEmAtrasoNotificarRequisitante() {
		return emAtrasoNotificarRequisitante;
	}

	public void setEmAtrasoNotificarRequisitante(boolean newEmAtrasoNotificarRequisitante) {
		boolean oldEmAtrasoNotificarRequisitante = emAtrasoNotificarRequisitante;
		emAtrasoNotificarRequisitante = newEmAtrasoNotificarRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 37, oldEmAtrasoNotificarRequisitante, emAtrasoNotificarRequisitante));
	}

	public double getEmAtrasoNotificarRequisitanteTolerancia() {
		return emAtrasoNotificarRequisitanteTolerancia;
	}

	public void setEmAtrasoNotificarRequisitanteTolerancia(double newEmAtrasoNotificarRequisitanteTolerancia) {
		double oldEmAtrasoNotificarRequisitanteTolerancia = emAtrasoNotificarRequisitanteTolerancia;
		emAtrasoNotificarRequisitanteTolerancia = newEmAtrasoNotificarRequisitanteTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 38, oldEmAtrasoNotificarRequisitanteTolerancia, emAtrasoNotificarRequisitanteTolerancia));
	}

	public double getEmAtrasoNotificarRequisitanteFrequencia() {
		return 	emAtrasoNotificarRequisitanteFrequencia;
	}

	public void setEmAtrasoNotificarRequisitanteFrequencia(double newEmAtrasoNotificarRequisitanteFrequencia) {
		double oldEmAtrasoNotificarRequisitanteFrequencia = emAtrasoNotificarRequisitanteFrequencia;
		emAtrasoNotificarRequisitanteFrequencia = newEmAtrasoNotificarRequisitanteFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 39, oldEmAtrasoNotificarRequisitanteFrequencia, emAtrasoNotificarRequisitanteFrequencia));
	}

	public boolean isEmAtrasoNotificarGestor() {
		return emAtrasoNotificarGestor;
	}

	public void setEmAtrasoNotificarGestor(boolean newEmAtrasoNotificarGestor) {
		boolean oldEmAtrasoNotificarGestor = emAtrasoNotificarGestor;
		emAtrasoNotificarGestor = newEmAtrasoNotificarGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 44, oldEmAtrasoNotificarGestor, emAtrasoNotificarGestor));
	}

	public double getEmAtrasoNotificarGestorTolerancia() {
		return emAtrasoNotificarGestorTolerancia;
	}

	public void setEmAtrasoNotificarGestorTolerancia(double newEmAtrasoNotificarGestorTolerancia) {
		double oldEmAtrasoNotificarGestorTolerancia = emAtrasoNotificarGestorTolerancia;
		emAtrasoNotificarGestorTolerancia = newEmAtrasoNotificarGestorTolerancia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 45, oldEmAtrasoNotificarGestorTolerancia, emAtrasoNotificarGestorTolerancia));
	}

	public double getEmAtrasoNotificarGestorFrequencia() {
		return 	emAtrasoNotificarGestorFrequencia;
	}

	public void setEmAtrasoNotificarGestorFrequencia(double newEmAtrasoNotificarGestorFrequencia) {
		double oldEmAtrasoNotificarGestorFrequencia = emAtrasoNotificarGestorFrequencia;
		emAtrasoNotificarGestorFrequencia = newEmAtrasoNotificarGestorFrequencia;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 46, oldEmAtrasoNotificarGestorFrequencia, emAtrasoNotificarGestorFrequencia));
	}
	
	public int getEsforcoCalculo() {
		return esforcoCalculo;
	}

	public void setEsforcoCalculo(int newEsforcoCalculo) {
		int oldEsforcoCalculo = esforcoCalculo;
		esforcoCalculo = newEsforcoCalculo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 40, oldEsforcoCalculo, esforcoCalculo));
	}
	
	public double getEsforcoPrevisto() {
		return esforcoPrevisto;
	}

	public void setEsforcoPrevisto(double newEsforcoPrevisto) {
		double oldEsforcoPrevisto = esforcoPrevisto;
		esforcoPrevisto = newEsforcoPrevisto;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 41, oldEsforcoPrevisto, esforcoPrevisto));
	}


	public double getNoticeExpirationAuthorityTime() {
		return noticeExpirationAuthorityTime;
	}
	public void setNoticeExpirationAuthorityTime(double newNoticeExpirationAuthorityTime) {
		double oldNoticeExpirationAuthorityTime = noticeExpirationAuthorityTime;
		noticeExpirationAuthorityTime = newNoticeExpirationAuthorityTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 48, oldNoticeExpirationAuthorityTime, noticeExpirationAuthorityTime));
	}
	
	public double getNoticeExpirationRequisitionerTime() {
		return noticeExpirationRequisitionerTime;
	}
	public void setNoticeExpirationRequisitionerTime(double newNoticeExpirationRequisitionerTime) {
		double oldNoticeExpirationRequisitionerTime = noticeExpirationRequisitionerTime;
		noticeExpirationRequisitionerTime = newNoticeExpirationRequisitionerTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 47, oldNoticeExpirationRequisitionerTime, noticeExpirationRequisitionerTime));
	}
	
	public double getNoticeExpirationManagerTime() {
		return noticeExpirationManagerTime;
	}
	public void setNoticeExpirationManagerTime(double newNoticeExpirationManagerTime) {
		double oldNoticeExpirationManagerTime = noticeExpirationManagerTime;
		noticeExpirationManagerTime = newNoticeExpirationManagerTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 49, oldNoticeExpirationManagerTime, noticeExpirationManagerTime));
	}

	@Override
	public String getFeatureId() {
		return "startevent";
	}

} // StartEventImpl
