package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Esta classe acrescenta funcionalidades comuns a quaisquer tipos de tarefa.
 * Os números passados nas notificações são os IDs das features.
 *
 */
public class TaskCommonImpl extends TaskImpl implements TaskCommon, Task {

    /**
     * The default value of the activity attribute.
     */
    protected static final String ATIVIDADE_EDEFAULT = null;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getDescricao() <em>Description</em>}
     * ' attribute.
     */
    protected static final String DESCRICAO_EDEFAULT = null;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getInstrucoes() <em>Instructions</em>
     * }' attribute.
     */
    protected static final String INSTRUCOES_EDEFAULT = null;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getExpediente() <em>Work Shift</em>}'
     * attribute.
     */
    protected static final String EXPEDIENTE_EDEFAULT = null;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getMecanismoAtribuicao()
     * <em>Authority Mechanism</em>}' attribute.
     */
    protected static final String MECANISMO_ATRIBUICAO_EDEFAULT = null;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getPrazoConclusao()
     * <em>Completion Time</em>}' attribute.
     */
    protected static final int PRAZO_CONCLUSAO_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isConfirmarSenha()
     * <em>Password Confirmation</em>}' attribute.
     */
    protected static final boolean CONFIRMAR_SENHA_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isInibeOpcaoTransferir()
     * <em>Disable Authority Transfer Option</em>}' attribute.
     */
    protected static final boolean INIBE_OPCAO_TRANSFERIR_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isAtividadeConjunta()
     * <em>Joint Activity</em>}' attribute.
     */
    protected static final boolean ATIVIDADE_CONJUNTA_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getConsenso() <em>Consensus</em>}'
     * attribute.
     */
    protected static final int CONSENSO_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getSelecionaColaboradores()
     * <em>Select Collaborators</em>}' attribute.
     */
    protected static final int SELECIONA_COLABORADORES_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isNotificaResponsavel()
     * <em>Notificar Atribuidores</em>}' attribute.
     */
    protected static final boolean NOTIFICA_RESPONSAVEL_EDEFAULT = true;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isNotificaRequisitante()
     * <em>Notificar Requisitor</em>}' attribute.
     */
    protected static final boolean NOTIFICA_REQUISITANTE_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isNotificaGestor()
     * <em>Notificar Gestor</em>}' attribute.
     */
    protected static final boolean NOTIFICA_GESTOR_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isEmAtrasoNotificarRequisitante()
     * <em>Delay Notify Requisitioner</em>}' attribute.
     */
    protected static final boolean EM_ATRASO_NOTIFICA_REQUISITANTE_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarRequisitanteTolerancia()
     * <em>Tolerance Time from Delay Notify</em>}' attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_TOLERANCIA_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarRequisitanteFrequencia()
     * <em>Interval Between Notices for Delay Notify</em>}' attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_REQUISITANTE_FREQUENCIA_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isEmAtrasoNotificarResponsavel()
     * <em>Delay Notify Authorities</em>}' attribute.
     */
    protected static final boolean EM_ATRASO_NOTIFICA_RESPONSAVEL_EDEFAULT = true;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarResponsavelTolerancia()
     * <em>Tolerance Time from Delay Notify Authorities</em>}' attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT = 60;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarResponsavelFrequencia()
     * <em>Interval Between Notices for Delay Notify Authorities</em>}'
     * attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT = 60;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#isEmAtrasoNotificarGestor()
     * <em>Delay Notify Manager</em>}' attribute.
     */
    protected static final boolean EM_ATRASO_NOTIFICA_GESTOR_EDEFAULT = false;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarGestorTolerancia()
     * <em>Tolerance Time from Delay Notify Manager</em>}' attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_GESTOR_TOLERANCIA_EDEFAULT = 0;

    /**
     * The default value of the '
     * {@link org.eclipse.bpmn2.TaskCommon#getEmAtrasoNotificarGestorFrequencia()
     * <em>Interval Between Notices for Delay Notify Manager</em>}' attribute.
     */
    protected static final int EM_ATRASO_NOTIFICA_GESTOR_FREQUENCIA_EDEFAULT = 0;

    /**
     * The default value of the '{@link #getEsforcoCalculo()
     * <em>Calculation Mode for Task Effort</em>}' attribute.
     */
    protected static final int ESFORCO_CALCULO_EDEFAULT = -1;

    /**
     * The default value of the '{@link #getEsforcoPrevisto()
     * <em>Predicted Effort for this Activity</em>}' attribute.
     */
    protected static final double ESFORCO_PREVISTO_EDEFAULT = 0.0;

    /**
     * The string describing the activity.
     */
    private String descricao;

    /**
     * The description of the instructions that must be followed to carry out
     * the task.
     */
    private String instrucoes;

    /**
     * The work shift when the task runs.
     */
    private String expediente;

    /**
     * The authority mechanism.
     */
    private String mecanismoAtribuicao;

    /**
     * The configuration of the selected authority mechanism.
     */
    private AssignmentController mecanismoAtribuicaoConfiguracao;

    /**
     * The maximum completion time for the task.
     */
    private double prazoConclusao;

    /**
     * The indication if this task is the initial task or an activity.
     */
    private boolean atividadeInicial;

    /**
     * The indication if a password confirmation is required for this task.
     */
    private boolean confirmarSenha;

    /**
     * The indication if the option to transfer this task to another person is
     * disabled.
     */
    private boolean inibeOpcaoTransferir;

    /**
     * The indication if this task is a joint activity.
     */
    private boolean atividadeConjunta;

    /**
     * The consensus setting used if this task is a joint activity.
     */
    private int consenso;

    /**
     * The collaborator selection setting used if this task is a joint
     * activity.
     */
    private int selecionaColaboradores;

    /**
     * The indication that the authorities must be notified.
     */
    private boolean notificaResponsavel = true;

    /**
     * The indication that the requisitioner must be notified.
     */
    private boolean notificaRequisitante = false;

    /**
     * The indication that the manager must be notified.
     */
    private boolean notificaGestor = false;

    /**
     * The indication that the authorities must be notified if the task is
     * delayed.
     */
    private boolean emAtrasoNotificarResponsavel = true;

    /**
     * The tolerance before an authority is considered delayed for the
     * purposes of notification.
     */
    private double emAtrasoNotificarResponsavelTolerancia = 60;

    /**
     * The notification interval for authorities with delay status.
     */
    private double emAtrasoNotificarResponsavelFrequencia = 60;

    /**
     * The indication that the requisitor must be notified if the task is
     * delayed.
     */
    private boolean emAtrasoNotificarRequisitante = false;

    /**
     * The tolerance before the task is considered delayed for the purposes of
     * notifying the requisitor.
     */
    private double emAtrasoNotificarRequisitanteTolerancia = 0;

    /**
     * The notification interval for the requisitor with delay status.
     */
    private double emAtrasoNotificarRequisitanteFrequencia = 0;

    /**
     * The indication that the manager must be notified if the task is
     * delayed.
     */
    private boolean emAtrasoNotificarGestor = false;

    /**
     * The tolerance before the task is considered delayed for the purposes of
     * notifying the manager.
     */
    private double emAtrasoNotificarGestorTolerancia = 0;

    /**
     * The notification interval for the manager with delay status.
     */
    private double emAtrasoNotificarGestorFrequencia = 0;

    /**
     * The default Notice Expiration Authority Time.
     */
    private double noticeExpirationAuthorityTime = 0;

    /**
     * The default Notice Expiration Requisitioner Time.
     */
    private double noticeExpirationRequisitionerTime = 0;

    /**
     * The default Notice Expiration Manager Time.
     */
    private double noticeExpirationManagerTime = 0;

    /**
     * The attribute indicating the calculation mode of the Task Effort.
     */
    private int esforcoCalculo;

    /**
     * The predicted effort for this activity.
     */
    private double esforcoPrevisto;

    @Override
    public String getDescricao() {
        // Null is replaced by an empty string and stored back, so this getter never returns null
        // even though setDescricao accepts null. The write-back sends no notification, so
        // listeners never see the change from null to "".
        if (descricao == null) {
            descricao = "";
        }

        return descricao;
    }

    @Override
    public void setDescricao(String newDescricao) {
        // The old value is the raw field, not the getter result, so a notification can report null
        // as the old value after getDescricao() has already returned "".
        String oldDescricao = descricao;
        descricao = newDescricao;
        // Building the notification is skipped when nothing is listening. With a listener
        // attached, a SET notification goes out on every call, even when the new value equals the
        // old one.
        if (eNotificationRequired()) {
            // The number is this feature's ID. Listeners that switch on feature IDs depend on it,
            // so it must match the numbering used for the rest of the task features.
            eNotify(new ENotificationImpl(this, Notification.SET, 30, oldDescricao, descricao));
        }
    }

    @Override
    public String getInstrucoes() {
        // As with getDescricao, null becomes a stored empty string without notification, so the
        // getter never returns null.
        if (instrucoes == null) {
            instrucoes = "";
        }

        return instrucoes;
    }

    @Override
    public void setInstrucoes(String newInstrucoes) {
        // The old value is the raw field and may be null even after getInstrucoes() returned "".
        String oldInstrucoes = instrucoes;
        instrucoes = newInstrucoes;
        if (eNotificationRequired()) {
            // Feature ID 31; it must stay in step with the feature numbering like the other IDs in
            // this class.
            eNotify(new ENotificationImpl(this, Notification.SET, 31, oldInstrucoes, instrucoes));
        }
    }

    @Override
    public String getExpediente() {
        // Null becomes a stored empty string without notification, so the getter never returns
        // null.
        if (expediente == null) {
            expediente = "";
        }

        return expediente;
    }

    @Override
    public void setExpediente(String newExpediente) {
        // The old value is read from the field directly and may be null, while the getter would
        // have reported "".
        String oldExpediente = expediente;
        expediente = newExpediente;
        if (eNotificationRequired()) {
            // Feature ID 32.
            eNotify(new ENotificationImpl(this, Notification.SET, 32, oldExpediente, expediente));
        }
    }

    @Override
    public String getMecanismoAtribuicao() {
        // Null becomes a stored empty string without notification, so the getter never returns
        // null.
        if (mecanismoAtribuicao == null) {
            mecanismoAtribuicao = "";
        }

        return mecanismoAtribuicao;
    }

    @Override
    public void setMecanismoAtribuicao(String newMecanismoAtribuicao) {
        // The old value may be null even though getMecanismoAtribuicao() never returns null.
        String oldMecanismoAtribuicao = mecanismoAtribuicao;
        mecanismoAtribuicao = newMecanismoAtribuicao;
        if (eNotificationRequired()) {
            // Feature ID 33.
            eNotify(new ENotificationImpl(this, Notification.SET, 33, oldMecanismoAtribuicao, mecanismoAtribuicao));
        }
    }

    @Override
    public AssignmentController getMecanismoAtribuicaoConfiguracao() {
        return mecanismoAtribuicaoConfiguracao;
    }

    /**
     * Both the object form and the string form of the configuration end up here, so a single
     * notification path covers them.
     */
    @Override
    public void setMecanismoAtribuicaoConfiguracao(AssignmentController newMecanismoAtribuicaoConfiguracao) {
        AssignmentController oldMecanismoAtribuicaoConfiguracao = mecanismoAtribuicaoConfiguracao;
        mecanismoAtribuicaoConfiguracao = newMecanismoAtribuicaoConfiguracao;
        if (eNotificationRequired()) {
            // Feature ID 50 sits outside the 30–49 run used by most features in this class, so its
            // position in the numbering can't be inferred from the order of the setters.
            eNotify(new ENotificationImpl(this, Notification.SET, 50, oldMecanismoAtribuicaoConfiguracao, mecanismoAtribuicaoConfiguracao));
        }
    }

    /**
     * The configuration is stored as an object and converted to a string only on request, so this
     * value is produced fresh on each call and nothing string-shaped is kept in the field.
     */
    @Override
    public String getMecanismoAtribuicaoConfiguracaoString() {
        return ToXMLSerializer.encode(getMecanismoAtribuicaoConfiguracao());
    }

    @Override
    public void setMecanismoAtribuicaoConfiguracaoString(String mecanismoAtribuicaoConfiguracaoString) {
        // The decoded object is cast to AssignmentController, so a string that decodes to any
        // other type throws ClassCastException before the field changes. A string that decodes
        // correctly goes through the setter, which sends the feature 50 notification.
        setMecanismoAtribuicaoConfiguracao((AssignmentController) ToXMLSerializer.decode(mecanismoAtribuicaoConfiguracaoString));
    }

    @Override
    public double getPrazoConclusao() {
        return prazoConclusao;
    }

    @Override
    public void setPrazoConclusao(double newPrazoConclusao) {
        // The old and new values are passed as doubles, so the notification carries primitive
        // doubles.
        double oldPrazoConclusao = prazoConclusao;
        prazoConclusao = newPrazoConclusao;
        if (eNotificationRequired()) {
            // Feature ID 34.
            eNotify(new ENotificationImpl(this, Notification.SET, 34, oldPrazoConclusao, prazoConclusao));
        }
    }

    @Override
    public boolean isAtividadeInicial() {
        return atividadeInicial;
    }

    /**
     * Unlike the other setters, this one sends no notification, so listeners do not see changes to
     * this flag. It also has no feature ID in the 30–57 numbering used here.
     */
    @Override
    public void setAtividadeInicial(boolean newAtividadeInicial) {
        atividadeInicial = newAtividadeInicial;
    }

    @Override
    public boolean isConfirmarSenha() {
        return confirmarSenha;
    }

    @Override
    public void setConfirmarSenha(boolean newConfirmarSenha) {
        boolean oldConfirmarSenha = confirmarSenha;
        confirmarSenha = newConfirmarSenha;
        if (eNotificationRequired()) {
            // Feature ID 35.
            eNotify(new ENotificationImpl(this, Notification.SET, 35, oldConfirmarSenha, confirmarSenha));
        }
    }

    @Override
    public boolean isInibeOpcaoTransferir() {
        return inibeOpcaoTransferir;
    }

    @Override
    public void setInibeOpcaoTransferir(boolean newInibeOpcaoTransferir) {
        boolean oldInibeOpcaoTransferir = inibeOpcaoTransferir;
        inibeOpcaoTransferir = newInibeOpcaoTransferir;
        if (eNotificationRequired()) {
            // Feature ID 36.
            eNotify(new ENotificationImpl(this, Notification.SET, 36, oldInibeOpcaoTransferir, inibeOpcaoTransferir));
        }
    }

    @Override
    public boolean isAtividadeConjunta() {
        return atividadeConjunta;
    }

    @Override
    public void setAtividadeConjunta(boolean newAtividadeConjunta) {
        boolean oldAtividadeConjunta = atividadeConjunta;
        atividadeConjunta = newAtividadeConjunta;
        if (eNotificationRequired()) {
            // Feature ID 37.
            eNotify(new ENotificationImpl(this, Notification.SET, 37, oldAtividadeConjunta, atividadeConjunta));
        }
    }

    @Override
    public int getConsenso() {
        return consenso;
    }

    @Override
    public void setConsenso(int newConsenso) {
        int oldConsenso = consenso;
        consenso = newConsenso;
        if (eNotificationRequired()) {
            // Feature ID 38.
            eNotify(new ENotificationImpl(this, Notification.SET, 38, oldConsenso, consenso));
        }
    }

    @Override
    public int getSelecionaColaboradores() {
        return selecionaColaboradores;
    }

    @Override
    public void setSelecionaColaboradores(int newSelecionaColaboradores) {
        int oldSelecionaColaboradores = selecionaColaboradores;
        selecionaColaboradores = newSelecionaColaboradores;
        if (eNotificationRequired()) {
            // Feature ID 39.
            eNotify(new ENotificationImpl(this, Notification.SET, 39, oldSelecionaColaboradores, selecionaColaboradores));
        }
    }

    @Override
    public boolean isNotificaResponsavel() {
        return notificaResponsavel;
    }

    @Override
    public void setNotificaResponsavel(boolean newNotificaResponsavel) {
        boolean oldNotificaResponsavel = notificaResponsavel;
        notificaResponsavel = newNotificaResponsavel;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 40, oldNotificaResponsavel, notificaResponsavel));
        }
    }

    @Override
    public boolean isNotificaRequisitante() {
        return notificaRequisitante;
    }

    @Override
    public void setNotificaRequisitante(boolean newNotificaRequisitante) {
        boolean oldNotificaRequisitante = notificaRequisitante;
        notificaRequisitante = newNotificaRequisitante;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 41, oldNotificaRequisitante, notificaRequisitante));
        }
    }

    @Override
    public boolean isNotificaGestor() {
        return notificaGestor;
    }

    @Override
    public void setNotificaGestor(boolean newNotificaGestor) {
        boolean oldNotificaGestor = notificaGestor;
        notificaGestor = newNotificaGestor;
        if (eNotificationRequired()) {
            // Feature ID 51 does not follow 41. The manager features use 51–54, after 50, so the
            // ID can't be worked out from the neighbouring requisitioner and authority setters.
            eNotify(new ENotificationImpl(this, Notification.SET, 51, oldNotificaGestor, notificaGestor));
        }
    }

    @Override
    public boolean isEmAtrasoNotificarResponsavel() {
        return emAtrasoNotificarResponsavel;
    }

    @Override
    public void setEmAtrasoNotificarResponsavel(boolean newEmAtrasoNotificarResponsavel) {
        boolean oldEmAtrasoNotificarResponsavel = emAtrasoNotificarResponsavel;
        emAtrasoNotificarResponsavel = newEmAtrasoNotificarResponsavel;
        if (eNotificationRequired()) {
            // Feature ID 42. The authority delay flag defaults to true, unlike the requisitioner
            // and manager delay flags, which default to false.
            eNotify(new ENotificationImpl(this, Notification.SET, 42, oldEmAtrasoNotificarResponsavel, emAtrasoNotificarResponsavel));
        }
    }

    @Override
    public double getEmAtrasoNotificarResponsavelTolerancia() {
        return emAtrasoNotificarResponsavelTolerancia;
    }

    @Override
    public void setEmAtrasoNotificarResponsavelTolerancia(double newEmAtrasoNotificarResponsavelTolerancia) {
        double oldEmAtrasoNotificarResponsavelTolerancia = emAtrasoNotificarResponsavelTolerancia;
        emAtrasoNotificarResponsavelTolerancia = newEmAtrasoNotificarResponsavelTolerancia;
        if (eNotificationRequired()) {
            // Feature ID 43. The field starts at 60, matching
            // EM_ATRASO_NOTIFICA_RESPONSAVEL_TOLERANCIA_EDEFAULT.
            eNotify(new ENotificationImpl(this, Notification.SET, 43, oldEmAtrasoNotificarResponsavelTolerancia, emAtrasoNotificarResponsavelTolerancia));
        }
    }

    @Override
    public double getEmAtrasoNotificarResponsavelFrequencia() {
        return emAtrasoNotificarResponsavelFrequencia;
    }

    @Override
    public void setEmAtrasoNotificarResponsavelFrequencia(double newEmAtrasoNotificarResponsavelFrequencia) {
        double oldEmAtrasoNotificarResponsavelFrequencia = emAtrasoNotificarResponsavelFrequencia;
        emAtrasoNotificarResponsavelFrequencia = newEmAtrasoNotificarResponsavelFrequencia;
        if (eNotificationRequired()) {
            // Feature ID 44. The field starts at 60, matching
            // EM_ATRASO_NOTIFICA_RESPONSAVEL_FREQUENCIA_EDEFAULT.
            eNotify(new ENotificationImpl(this, Notification.SET, 44, oldEmAtrasoNotificarResponsavelFrequencia, emAtrasoNotificarResponsavelFrequencia));
        }
    }

    @Override
    public boolean isEmAtrasoNotificarRequisitante() {
        return emAtrasoNotificarRequisitante;
    }

    @Override
    public void setEmAtrasoNotificarRequisitante(boolean newEmAtrasoNotificarRequisitante) {
        boolean oldEmAtrasoNotificarRequisitante = emAtrasoNotificarRequisitante;
        emAtrasoNotificarRequisitante = newEmAtrasoNotificarRequisitante;
        if (eNotificationRequired()) {
            // Feature ID 45.
            eNotify(new ENotificationImpl(this, Notification.SET, 45, oldEmAtrasoNotificarRequisitante, emAtrasoNotificarRequisitante));
        }
    }

    @Override
    public double getEmAtrasoNotificarRequisitanteTolerancia() {
        return emAtrasoNotificarRequisitanteTolerancia;
    }

    @Override
    public void setEmAtrasoNotificarRequisitanteTolerancia(double newEmAtrasoNotificarRequisitanteTolerancia) {
        double oldEmAtrasoNotificarRequisitanteTolerancia = emAtrasoNotificarRequisitanteTolerancia;
        emAtrasoNotificarRequisitanteTolerancia = newEmAtrasoNotificarRequisitanteTolerancia;
        if (eNotificationRequired()) {
            // Feature ID 46.
            eNotify(new ENotificationImpl(this, Notification.SET, 46, oldEmAtrasoNotificarRequisitanteTolerancia, emAtrasoNotificarRequisitanteTolerancia));
        }
    }

    @Override
    public double getEmAtrasoNotificarRequisitanteFrequencia() {
        return emAtrasoNotificarRequisitanteFrequencia;
    }

    @Override
    public void setEmAtrasoNotificarRequisitanteFrequencia(double newEmAtrasoNotificarRequisitanteFrequencia) {
        double oldEmAtrasoNotificarRequisitanteFrequencia = emAtrasoNotificarRequisitanteFrequencia;
        emAtrasoNotificarRequisitanteFrequencia = newEmAtrasoNotificarRequisitanteFrequencia;
        if (eNotificationRequired()) {
            // Feature ID 47.
            eNotify(new ENotificationImpl(this, Notification.SET, 47, oldEmAtrasoNotificarRequisitanteFrequencia, emAtrasoNotificarRequisitanteFrequencia));
        }
    }

    @Override
    public boolean isEmAtrasoNotificarGestor() {
        return emAtrasoNotificarGestor;
    }

    @Override
    public void setEmAtrasoNotificarGestor(boolean newEmAtrasoNotificarGestor) {
        boolean oldEmAtrasoNotificarGestor = emAtrasoNotificarGestor;
        emAtrasoNotificarGestor = newEmAtrasoNotificarGestor;
        if (eNotificationRequired()) {
            // Feature ID 52. The manager delay flag and its tolerance and interval use 52–54, not
            // the 40s used by the matching requisitioner and authority features.
            eNotify(new ENotificationImpl(this, Notification.SET, 52, oldEmAtrasoNotificarGestor, emAtrasoNotificarGestor));
        }
    }

    @Override
    public double getEmAtrasoNotificarGestorTolerancia() {
        return emAtrasoNotificarGestorTolerancia;
    }

    @Override
    public void setEmAtrasoNotificarGestorTolerancia(double newEmAtrasoNotificarGestorTolerancia) {
        double oldEmAtrasoNotificarGestorTolerancia = emAtrasoNotificarGestorTolerancia;
        emAtrasoNotificarGestorTolerancia = newEmAtrasoNotificarGestorTolerancia;
        if (eNotificationRequired()) {
            // Feature ID 53.
            eNotify(new ENotificationImpl(this, Notification.SET, 53, oldEmAtrasoNotificarGestorTolerancia, emAtrasoNotificarGestorTolerancia));
        }
    }

    @Override
    public double getEmAtrasoNotificarGestorFrequencia() {
        return emAtrasoNotificarGestorFrequencia;
    }

    @Override
    public void setEmAtrasoNotificarGestorFrequencia(double newEmAtrasoNotificarGestorFrequencia) {
        double oldEmAtrasoNotificarGestorFrequencia = emAtrasoNotificarGestorFrequencia;
        emAtrasoNotificarGestorFrequencia = newEmAtrasoNotificarGestorFrequencia;
        if (eNotificationRequired()) {
            // Feature ID 54.
            eNotify(new ENotificationImpl(this, Notification.SET, 54, oldEmAtrasoNotificarGestorFrequencia, emAtrasoNotificarGestorFrequencia));
        }
    }

    @Override
    public int getEsforcoCalculo() {
        return esforcoCalculo;
    }

    @Override
    public void setEsforcoCalculo(int newEsforcoCalculo) {
        int oldEsforcoCalculo = esforcoCalculo;
        esforcoCalculo = newEsforcoCalculo;
        if (eNotificationRequired()) {
            // Feature ID 48, directly before esforcoPrevisto's 49.
            eNotify(new ENotificationImpl(this, Notification.SET, 48, oldEsforcoCalculo, esforcoCalculo));
        }
    }

    @Override
    public double getEsforcoPrevisto() {
        return esforcoPrevisto;
    }

    @Override
    public void setEsforcoPrevisto(double newEsforcoPrevisto) {
        double oldEsforcoPrevisto = esforcoPrevisto;
        esforcoPrevisto = newEsforcoPrevisto;
        if (eNotificationRequired()) {
            // Feature ID 49, the last of the contiguous run that starts at 30.
            eNotify(new ENotificationImpl(this, Notification.SET, 49, oldEsforcoPrevisto, esforcoPrevisto));
        }
    }

    @Override
    public double getNoticeExpirationAuthorityTime() {
        return noticeExpirationAuthorityTime;
    }

    @Override
    public void setNoticeExpirationAuthorityTime(double newNoticeExpirationAuthorityTime) {
        double oldNoticeExpirationAuthorityTime = noticeExpirationAuthorityTime;
        noticeExpirationAuthorityTime = newNoticeExpirationAuthorityTime;
        if (eNotificationRequired()) {
            // Feature ID 55. The three notice expiration times use 55–57, after the manager delay
            // features.
            eNotify(new ENotificationImpl(this, Notification.SET, 55, oldNoticeExpirationAuthorityTime, noticeExpirationAuthorityTime));
        }
    }

    @Override
    public double getNoticeExpirationRequisitionerTime() {
        return noticeExpirationRequisitionerTime;
    }

    @Override
    public void setNoticeExpirationRequisitionerTime(double newNoticeExpirationRequisitionerTime) {
        double oldNoticeExpirationRequisitionerTime = noticeExpirationRequisitionerTime;
        noticeExpirationRequisitionerTime = newNoticeExpirationRequisitionerTime;
        if (eNotificationRequired()) {
            // Feature ID 56.
            eNotify(new ENotificationImpl(this, Notification.SET, 56, oldNoticeExpirationRequisitionerTime, noticeExpirationRequisitionerTime));
        }
    }

    @Override
    public double getNoticeExpirationManagerTime() {
        return noticeExpirationManagerTime;
    }

    @Override
    public void setNoticeExpirationManagerTime(double newNoticeExpirationManagerTime) {
        double oldNoticeExpirationManagerTime = noticeExpirationManagerTime;
        noticeExpirationManagerTime = newNoticeExpirationManagerTime;
        if (eNotificationRequired()) {
            // Feature ID 57, the highest feature ID sent from this class.
            eNotify(new ENotificationImpl(this, Notification.SET, 57, oldNoticeExpirationManagerTime, noticeExpirationManagerTime));
        }
    }

}
