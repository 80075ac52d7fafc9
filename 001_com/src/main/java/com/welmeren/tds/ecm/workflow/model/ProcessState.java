/*
 * Holds the settings of one workflow process state as a serializable, cloneable bean whose
 * identity is a composite ProcessStatePK key. Most fields are boxed types that stay null until
 * set, and only a few getters (execution type, digital signature, state name, parent sequence and
 * send-to-next-task) replace null with 0, false or an empty string. Equality and hashing look only
 * at the key, so two states with the same key but different settings count as the same object.
 * Cloning copies every field by reference except the key, which gets its own copy.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Objeto que representa o(s) estado(s) do processo.
 *
 */
public class ProcessState implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    // Chave Primária
    protected ProcessStatePK processStatePK;
    // Atributos
    private String stateName; // Nome do estado
    private String stateDescription; // descrição
    private String instruction; // Instrução
    private Integer deadlineTime; // Prazo
    private Boolean joint; // Conjunta
    private Integer agreementPercentage; // Percentual de Concordância
    private String engineAllocationId; // Motor de alocação
    private String engineAllocationConfiguration; // Configuração
    private Integer selectColleague; // Seleção de Colegas
    private Boolean initialState; // Estado Inicial
    private Boolean notifyAuthorityDelay; // Notificar Autoridade - Em Atraso
    private Boolean notifyRequisitionerDelay; // Noificar Solicitante -Prazos
    private Integer allowanceAuthorityTime; // Tempo Tolerância
    private Integer frequenceAuthorityTime; // Frequência
    private Integer allowanceRequisitionerTime; // Tempo Tolerância
    private Integer frequenceRequisitionerTime; // Frequência
    private Boolean transferAttachments; // Transferir Anexos
    private String subProcessId;
    private Integer formFolder;
    private Boolean notifyAuthorityFollowUp; // Notificar Autoridade -
    // Acompanhamento
    private Boolean notifyRequisitionerFollowUp; // Notificar Solicitante -
    // Acompanhamento
    private Boolean automatic = false; // Automática
    private Integer positionX;
    private Integer positionY;
    private Integer forecastedEffortType; // Tipo da quantidade de
    // esforço prevista para a tarefa
    private Integer forecastedEffort; // Quantidade de esforço prevista
    // para a tarefa
    private Boolean notifyManagerFollowUp; // Notificar Gerente -
    // Acompanhamento
    private Boolean notifyManagerDelay; // Noificar Gerente -Prazos
    private Integer allowanceManagerTime; // Tempo Tolerância
    private Integer frequenceManagerTime; // Frequência
    private Boolean inhibitTransfer; // Inibir redistribuição do estado
    private String periodId; // Período que define a duração da tarefa
    private Integer stateType;
    private Integer bpmnType;
    /**
     * A primitive int, unlike the boxed fields around it, so it reads as 0 when never set and can
     * never be null.
     */
    private int signalId;
    private Boolean counterSign; //Contra Assina
    /**
     * Starts at 0 rather than null, but setOpenInstances(null) can still store null, and unboxing
     * that value would throw.
     */
    private Integer openInstances = 0; // Quantidade de solicitacoes abertas

    private Integer noticeExpirationAuthorityTime;
    private Integer noticeExpirationRequisitionerTime;
    private Integer noticeExpirationManagerTime;

    /**
     * Returned by getCancelSubProcess exactly as stored, so it reads as null until a caller sets
     * it.
     */
    private Boolean cancelSubProcess;

    // collections
    private List<ProcessState> destinationStates = new ArrayList<ProcessState>(); // Estados de destino
    /**
     * Read through getDigitalSignature, which turns a null here into false.
     */
    private Boolean digitalSignature; // Permite assinatura eletronica
    private Integer parentSequence;
    private Integer executionType;
    private Boolean sendToNextTaskInSubProcess; // Avancar para a proxima tarefa na Caixa

    /**
     * A null execution type is reported as 0, so callers can unbox the result without a null
     * check.
     */
    public Integer getExecutionType() {
        if (executionType == null) {
            return 0;
        }
        return executionType;
    }

    public void setExecutionType(Integer executionType) {
        this.executionType = executionType;
    }

    /**
     * Verifica se assinatura digital é verdadeira.
     *
     * @return
     */
    public Boolean getDigitalSignature() {
        // Null means the flag was never set, and it is treated as false here. Callers that unbox
        // the Boolean therefore cannot get a NullPointerException from this getter.
        if (digitalSignature == null) {
            return false;
        }
        return digitalSignature;
    }

    public void setDigitalSignature(Boolean digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    /**
     * Método para recuperar contra assinatura.
     *
     * @return
     */
    public Boolean getCounterSign() {
        // Unlike getDigitalSignature, this returns the stored value with no default. An unset
        // counter-sign flag is null, and unboxing it in a boolean test throws a
        // NullPointerException.
        return counterSign;
    }

    /**
     * Método para ajustar contra assinatura.
     *
     * @param counterSign
     */
    public void setCounterSign(Boolean counterSign) {
        this.counterSign = counterSign;
    }

    // Construtores
    public ProcessState() {
    }

    /**
     * @param processStatePK
     */
    public ProcessState(ProcessStatePK processStatePK) {
        // Stores the given key by reference, so later changes to that ProcessStatePK object also
        // change this state's identity.
        this.processStatePK = processStatePK;
    }

    /**
     * Builds a fresh key from its four parts. For example, (1, "p", 2, 5) gives a state equal to
     * any other state whose key holds companyId 1, processId "p", version 2 and sequence 5.
     */
    public ProcessState(int companyId, String processId, int version, int sequence) {
        this.processStatePK = new ProcessStatePK(companyId, processId, version, sequence);
    }

    public ProcessStatePK getProcessStatePK() {
        return processStatePK;
    }

    public void setProcessStatePK(ProcessStatePK processStatePK) {
        this.processStatePK = processStatePK;
    }

    public String getStateName() {
        // Never returns null: an unset name comes back as "", so string operations on the result
        // are always possible.
        if (stateName == null) {
            return "";
        }
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Integer getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(Integer deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public Boolean getJoint() {
        return joint;
    }

    public void setJoint(Boolean joint) {
        this.joint = joint;
    }

    public Integer getAgreementPercentage() {
        return agreementPercentage;
    }

    public void setAgreementPercentage(Integer agreementPercentage) {
        this.agreementPercentage = agreementPercentage;
    }

    public String getEngineAllocationId() {
        return engineAllocationId;
    }

    public void setEngineAllocationId(String engineAllocationId) {
        this.engineAllocationId = engineAllocationId;
    }

    public String getEngineAllocationConfiguration() {
        return engineAllocationConfiguration;
    }

    public void setEngineAllocationConfiguration(String engineAllocationConfiguration) {
        this.engineAllocationConfiguration = engineAllocationConfiguration;
    }

    public Integer getSelectColleague() {
        return selectColleague;
    }

    public void setSelectColleague(Integer selectColleague) {
        this.selectColleague = selectColleague;
    }

    public Boolean getInitialState() {
        return initialState;
    }

    public void setInitialState(Boolean initialState) {
        this.initialState = initialState;
    }

    public Boolean getNotifyAuthorityDelay() {
        return notifyAuthorityDelay;
    }

    public void setNotifyAuthorityDelay(Boolean notifyAuthorityDelay) {
        this.notifyAuthorityDelay = notifyAuthorityDelay;
    }

    public Boolean getNotifyRequisitionerDelay() {
        return notifyRequisitionerDelay;
    }

    public void setNotifyRequisitionerDelay(Boolean notifyRequisitionerDelay) {
        this.notifyRequisitionerDelay = notifyRequisitionerDelay;
    }

    public Integer getAllowanceAuthorityTime() {
        return allowanceAuthorityTime;
    }

    public void setAllowanceAuthorityTime(Integer allowanceAuthorityTime) {
        this.allowanceAuthorityTime = allowanceAuthorityTime;
    }

    public Integer getFrequenceAuthorityTime() {
        return frequenceAuthorityTime;
    }

    public void setFrequenceAuthorityTime(Integer frequenceAuthorityTime) {
        this.frequenceAuthorityTime = frequenceAuthorityTime;
    }

    public Integer getAllowanceRequisitionerTime() {
        return allowanceRequisitionerTime;
    }

    public void setAllowanceRequisitionerTime(Integer allowanceRequisitionerTime) {
        this.allowanceRequisitionerTime = allowanceRequisitionerTime;
    }

    public Integer getFrequenceRequisitionerTime() {
        return frequenceRequisitionerTime;
    }

    public void setFrequenceRequisitionerTime(Integer frequenceRequisitionerTime) {
        this.frequenceRequisitionerTime = frequenceRequisitionerTime;
    }

    /**
     * Always answers false, whatever else is set; no field backs this property.
     */
    public Boolean getSubProcess() {
        return false;
    }

    public void setSubProcess(Boolean subProcess) {
    }

    public Boolean getTransferAttachments() {
        return transferAttachments;
    }

    public void setTransferAttachments(Boolean transferAttachments) {
        this.transferAttachments = transferAttachments;
    }

    public String getSubProcessId() {
        return subProcessId;
    }

    public void setSubProcessId(String subProcessId) {
        this.subProcessId = subProcessId;
    }

    public Integer getFormFolder() {
        return formFolder;
    }

    public void setFormFolder(Integer formFolder) {
        this.formFolder = formFolder;
    }

    public Boolean getNotifyAuthorityFollowUp() {
        return notifyAuthorityFollowUp;
    }

    public void setNotifyAuthorityFollowUp(Boolean notifyAuthorityFollowUp) {
        this.notifyAuthorityFollowUp = notifyAuthorityFollowUp;
    }

    public Boolean getNotifyRequisitionerFollowUp() {
        return notifyRequisitionerFollowUp;
    }

    public void setNotifyRequisitionerFollowUp(Boolean notifyRequisitionerFollowUp) {
        this.notifyRequisitionerFollowUp = notifyRequisitionerFollowUp;
    }

    /**
     * The field starts as false, but setAutomatic(null) replaces it, after which this getter
     * returns null.
     */
    public Boolean getAutomatic() {
        return automatic;
    }

    /**
     * Always answers false; there is no field behind it and no setter changes it.
     */
    public Boolean getFork() {
        return false;
    }

    /**
     * Always answers false; no field or setter affects the result.
     */
    public Boolean getJoin() {
        return false;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public Integer getPositionX() {
        return positionX;
    }

    public void setPositionX(Integer positionX) {
        this.positionX = positionX;
    }

    public Integer getPositionY() {
        return positionY;
    }

    public void setPositionY(Integer positionY) {
        this.positionY = positionY;
    }

    public Integer getForecastedEffortType() {
        return forecastedEffortType;
    }

    public void setForecastedEffortType(Integer forecastedEffortType) {
        this.forecastedEffortType = forecastedEffortType;
    }

    public Integer getForecastedEffort() {
        return forecastedEffort;
    }

    public void setForecastedEffort(Integer forecastedEffort) {
        this.forecastedEffort = forecastedEffort;
    }

    public Boolean getNotifyManagerFollowUp() {
        return notifyManagerFollowUp;
    }

    public void setNotifyManagerFollowUp(Boolean notifyManagerFollowUp) {
        this.notifyManagerFollowUp = notifyManagerFollowUp;
    }

    public Boolean getNotifyManagerDelay() {
        return notifyManagerDelay;
    }

    public void setNotifyManagerDelay(Boolean notifyManagerDelay) {
        this.notifyManagerDelay = notifyManagerDelay;
    }

    public Integer getAllowanceManagerTime() {
        return allowanceManagerTime;
    }

    public void setAllowanceManagerTime(Integer allowanceManagerTime) {
        this.allowanceManagerTime = allowanceManagerTime;
    }

    public Integer getFrequenceManagerTime() {
        return frequenceManagerTime;
    }

    public void setFrequenceManagerTime(Integer frequenceManagerTime) {
        this.frequenceManagerTime = frequenceManagerTime;
    }

    public Boolean getInhibitTransfer() {
        return inhibitTransfer;
    }

    public void setInhibitTransfer(Boolean inhibitTransfer) {
        this.inhibitTransfer = inhibitTransfer;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public Integer getStateType() {
        return stateType;
    }

    public void setStateType(Integer stateType) {
        this.stateType = stateType;
    }

    public Integer getBpmnType() {
        return bpmnType;
    }

    public void setBpmnType(Integer bpmnType) {
        this.bpmnType = bpmnType;
    }

    public Integer getOpenInstances() {
        return openInstances;
    }

    public void setOpenInstances(Integer openInstances) {
        this.openInstances = openInstances;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this state directly. After setDestinationStates(null) it returns null.
     */
    public List<ProcessState> getDestinationStates() {
        return destinationStates;
    }

    /**
     * Keeps the caller's list by reference, so the caller and this state share it from then on.
     */
    public void setDestinationStates(List<ProcessState> destinationStates) {
        this.destinationStates = destinationStates;
    }

    // Métodos
    @Override
    public int hashCode() {
        // Uses only the key's hash, and a null key contributes 0. Any two states that equals
        // treats as the same therefore share a hash. Changing the key of a state already held in a
        // hash-based collection changes its hash, and the collection may no longer find it.
        int hash = 0;
        hash += (processStatePK != null ? processStatePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof ProcessState)) {
            return false;
        }
        ProcessState other = (ProcessState) object;
        // The reference test first covers two null keys (and the same key object), which count as
        // equal. Otherwise this key's equals decides. For example, two states keyed (1, "p", 2, 5)
        // are equal even if their names differ, while a state with a null key never equals one
        // with a key.
        if ((this.processStatePK != other.processStatePK)
                && (this.processStatePK == null || !this.processStatePK.equals(other.processStatePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so two differently configured states with the same key look
        // identical in logs.
        return "com.datasul.technology.webdesk.workflow.model.ProcessState[processStatePK=" + processStatePK + "]";
    }

    /**
     * Método para clonar um estado
     */
    @Override
    public ProcessState clone() {
        ProcessState ps = null;
        try {
            // Object.clone copies every field by value or reference. The copy therefore shares
            // destinationStates and any other mutable objects with the original.
            ps = (ProcessState) super.clone();
            // The key is copied so that editing the clone's key does not change the original's
            // identity; a null key stays null.
            ps.setProcessStatePK(processStatePK != null ? processStatePK.clone() : null);
            return ps;
        } catch (CloneNotSupportedException cnse) {
            // On failure the stack trace is printed and null is returned instead of an exception,
            // so callers must check the result for null.
            cnse.printStackTrace();
            return null;
        }
    }

    /**
     * Método para configurar a quantidade de horas para que o requisitante seja
     * notificado
     *
     * @param allowanceRequisitionerTime Tempo em horas
     */
    public void setAllowanceRequisitionerHours(Integer allowanceRequisitionerTime) {
        // Writes the same field as setAllowanceRequisitionerTime with no unit conversion. After
        // setAllowanceRequisitionerHours(4), getAllowanceRequisitionerTime() returns 4.
        setAllowanceRequisitionerTime(allowanceRequisitionerTime);
    }

    /**
     * Método para configurar a quantidade de horas para que o gerente seja
     * notificado
     *
     * @param allowanceManagerTime Tempo em horas
     */
    public void setAllowanceManagerHours(Integer allowanceManagerTime) {
        // Delegates straight to setAllowanceManagerTime, so the value is stored unchanged in
        // allowanceManagerTime.
        setAllowanceManagerTime(allowanceManagerTime);
    }

    /**
     * Método para configurar a quantidade de horas para que o responsável seja
     * notificado
     *
     * @param allowanceAuthorityTime Tempo em horas
     */
    public void setAllowanceAuthorityhours(Integer allowanceAuthorityTime) {
        // Delegates straight to setAllowanceAuthorityTime; the value is stored with no scaling.
        setAllowanceAuthorityTime(allowanceAuthorityTime);
    }

    /**
     * Método para configurar prazo
     *
     * @param deadlineTime Tempo em Horas
     */
    public void setDeadlineHours(Integer deadlineTime) {
        // Same field as setDeadlineTime with no conversion. setDeadlineHours(8) makes
        // getDeadlineTime() return 8.
        setDeadlineTime(deadlineTime);
    }

    /**
     * Método para configurar frequencia de avisos para o responsavel
     *
     * @param frequenceAuthorityTime Tempo em Horas
     */
    public void setFrequenceAuthorityHours(Integer frequenceAuthorityTime) {
        // Stores the value unchanged through setFrequenceAuthorityTime.
        setFrequenceAuthorityTime(frequenceAuthorityTime);
    }

    /**
     * Método para configurar frequencia de avisos para o requisitador
     *
     * @param frequenceRequisitionerTime Tempo em Horas
     */
    public void setFrequenceRequisitionerHours(Integer frequenceRequisitionerTime) {
        // Stores the value unchanged through setFrequenceRequisitionerTime.
        setFrequenceRequisitionerTime(frequenceRequisitionerTime);
    }

    /**
     * Método para configurar frequencia de avisos para o gerente
     *
     * @param frequenceManagerTime Tempo em Horas
     */
    public void setFrequenceManagerHours(Integer frequenceManagerTime) {
        // Stores the value unchanged through setFrequenceManagerTime.
        setFrequenceManagerTime(frequenceManagerTime);
    }

    public int getSignalId() {
        return signalId;
    }

    public void setSignalId(int signalId) {
        this.signalId = signalId;
    }

    public Integer getNoticeExpirationAuthorityTime() {
        return noticeExpirationAuthorityTime;
    }

    public void setNoticeExpirationAuthorityTime(Integer noticeExpirationAuthorityTime) {
        this.noticeExpirationAuthorityTime = noticeExpirationAuthorityTime;
    }

    public Integer getNoticeExpirationRequisitionerTime() {
        return noticeExpirationRequisitionerTime;
    }

    public void setNoticeExpirationRequisitionerTime(Integer noticeExpirationRequisitionerTime) {
        this.noticeExpirationRequisitionerTime = noticeExpirationRequisitionerTime;
    }

    public Integer getNoticeExpirationManagerTime() {
        return noticeExpirationManagerTime;
    }

    public void setNoticeExpirationManagerTime(Integer noticeExpirationManagerTime) {
        this.noticeExpirationManagerTime = noticeExpirationManagerTime;
    }

    /**
     * Método para verificar se o cancelamento de subprocesso está ativo.
     *
     * @return
     */
    public Boolean getCancelSubProcess() {
        return cancelSubProcess;
    }

    /**
     * Método para definir se o cancelamento de subprocesso está ativo.
     *
     * @param cancelSubProcess
     */
    public void setCancelSubProcess(Boolean cancelSubProcess) {
        this.cancelSubProcess = cancelSubProcess;
    }

    /**
     * Recupera a sequencia do subprocesso que gerou esse processo
     */
    public int getParentSequence() {
        // The field can be null only if setParentSequence has never been called, because that
        // setter takes a primitive int that is boxed when stored. An unset sequence reads as 0.
        if (parentSequence == null) {
            return 0;
        }

        return parentSequence;
    }

    /**
     * Define a sequencia do subprocesso que gerou esse processo
     */
    public void setParentSequence(int parentSequence) {
        // The int argument is autoboxed, so after this call the field is never null again.
        this.parentSequence = parentSequence;
    }

    /**
     * Verifica se o processo está configurado para avançar para a proxima tarefa na caixa.
     * @return
     */
    public Boolean isSendToNextTaskInSubProcess() {
        // An unset flag is treated as false, so the returned Boolean is never null.
        if (sendToNextTaskInSubProcess == null) {
            return false;
        }
        return sendToNextTaskInSubProcess;
    }

    /**
     * Metodo para definir se a tarefa vai avançar para a proxima na caixa.
     * @param sendToNextTaskInSubProcess
     */
    public void setSendToNextTaskInSubProcess(Boolean sendToNextTaskInSubProcess) {
        this.sendToNextTaskInSubProcess = sendToNextTaskInSubProcess;
    }

}
