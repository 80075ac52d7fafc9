package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One version of a process definition. Equality and hashing follow processDefinitionVersionPK
 * only.
 */
public class ProcessDefinitionVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    protected ProcessDefinitionVersionPK processDefinitionVersionPK;

    private String versionDescription;
    private Integer formId;
    private Boolean editionMode;
    private boolean updateAttachmentsVersion;
    private boolean controlsAttachmentsSecurity;
    private Boolean active;
    /**
     * These defaults mean not blocked, no open instances and not a favourite. The getters return
     * non-null until a setter stores null.
     */
    private Boolean blockedVersion = new Boolean(false);
    private Boolean counterSign;
    private ProcessDefinition processDefinition;
    private Integer openInstances = 0;
    private Integer bpmnVersion;
    /**
     * Every constructor starts this as an empty list, so getProcessStates is non-null unless
     * setProcessStates is given null.
     */
    private List<ProcessState> processStates;
    private Boolean favorito = false;
    private Boolean inheritFormSecurity;
    private Boolean mobileReady;

    public Boolean getFavorito() {
        return this.favorito;
    }

    public void setFavorito(Boolean favorito) {
        this.favorito = favorito;
    }

    /**
     * Unset reads as false. The setter takes a primitive, so once it has been called the field is
     * never null again.
     */
    public boolean isMobileReady() {
        if (this.mobileReady == null) {
            return false;
        }
        return this.mobileReady;
    }

    public void setMobileReady(boolean mobileReady) {
        this.mobileReady = mobileReady;
    }

    public ProcessDefinitionVersion() {
        this.processStates = new ArrayList<>();
    }

    public ProcessDefinitionVersion(ProcessDefinitionVersionPK processDefinitionVersionPK) {
        this.processStates = new ArrayList<>();
        this.processDefinitionVersionPK = processDefinitionVersionPK;
    }

    public ProcessDefinitionVersion(ProcessDefinitionVersionPK processDefinitionVersionPK, boolean updateAttachmentsVersion, boolean controlsAttachmentsSecurity) {
        this.processStates = new ArrayList<>();
        this.processDefinitionVersionPK = processDefinitionVersionPK;
        this.updateAttachmentsVersion = updateAttachmentsVersion;
        this.controlsAttachmentsSecurity = controlsAttachmentsSecurity;
    }

    /**
     * Builds the key from its three parts. All other fields keep their defaults.
     */
    public ProcessDefinitionVersion(int companyId, String processId, int version) {
        this.processStates = new ArrayList<>();
        this.processDefinitionVersionPK = new ProcessDefinitionVersionPK(companyId, processId, version);

    }

    public ProcessDefinitionVersionPK getProcessDefinitionVersionPK() {
        return processDefinitionVersionPK;
    }

    public void setProcessDefinitionVersionPK(ProcessDefinitionVersionPK processDefinitionVersionPK) {
        this.processDefinitionVersionPK = processDefinitionVersionPK;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    /**
     * Retorna o ID do formulário associado à versão do processo.
     *
     * @return formulário associado à versão do processo.
     */
    public Integer getFormId() {
        return formId;
    }

    /**
     * Informa o ID do formulário associado à versão do processo.
     *
     * @param formId formulário associado à versão do processo.
     */
    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    /**
     * Retorna o modo de edição do formulário.
     *
     * @return modo de edição do formulário.
     */
    public Boolean getEditionMode() {
        return editionMode;
    }

    /**
     * Informa o modo de edição do formulário.
     *
     * @param editionMode modo de edição do formulário.
     */
    public void setEditionMode(Boolean editionMode) {
        this.editionMode = editionMode;
    }

    /**
     * Retorna um flag para indicar a atualização automática dos anexos quando uma versão do processo mudar.
     * <p>
     * <ul>
     * <li>&nbsp;&nbsp;<b>true</b> = Atualiza os anexos do processo para esta versão automaticamente; <b> false</b> = Não atualiza os anexos do processo
     * automaticamente.</ul>
     * <p>
     *
     * @return flag para indicar a atualização automática dos anexos.
     */
    public boolean getUpdateAttachmentsVersion() {
        return updateAttachmentsVersion;
    }

    /**
     * Informa um flag para indicar a atualização automática dos anexos quando uma versão do processo mudar.
     * <p>
     * <ul>
     * <li>&nbsp;&nbsp;<b>true</b> = Atualiza os anexos do processo para esta versão automaticamente; <b> false</b> = Não atualiza os anexos do processo
     * automaticamente.</ul>
     * <p>
     *
     * @param updateAttachmentsVersion flag para indicar a atualização automática dos anexos.
     */
    public void setUpdateAttachmentsVersion(boolean updateAttachmentsVersion) {
        this.updateAttachmentsVersion = updateAttachmentsVersion;
    }

    /**
     * Retorna um flag para indicar a utilização de controle de segurança nos anexos.
     * <p>
     * <ul>
     * <li>&nbsp;&nbsp;<b>true</b> = Assume responsabilidade pelo controle de segurança dos anexos. <b> false</b> = Não assume responsabilidade pelo
     * controle de segurança dos anexos.</ul>
     * <p>
     *
     * @return flag para indicar a utilização de controle de segurança nos anexos.
     */
    public boolean getControlsAttachmentsSecurity() {
        return controlsAttachmentsSecurity;
    }

    /**
     * Informa um flag para indicar a utilização de controle de segurança nos anexos.
     * <p>
     * <ul>
     * <li>&nbsp;&nbsp;<b>true</b> = Assume responsabilidade pelo controle de segurança dos anexos. <b> false</b> = Não assume responsabilidade pelo
     * controle de segurança dos anexos.</ul>
     * <p>
     *
     * @param controlsAttachmentsSecurity flag para indicar a utilização de controle de segurança nos anexos.
     */
    public void setControlsAttachmentsSecurity(boolean controlsAttachmentsSecurity) {
        this.controlsAttachmentsSecurity = controlsAttachmentsSecurity;
    }

    /**
     * Retorna o estado atual da versão do processo.
     *
     * @return estado atual da versão do processo.
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * Informa o estado da versão do processo.
     *
     * @param active estado da versão do processo.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Retorna o estado atual da versão do processo, se está bloqueado ou não.
     *
     * @return estado atual da versão do processo
     */
    public Boolean getBlockedVersion() {
        return blockedVersion;
    }

    /**
     * Informa o estado da versão do processo.
     *
     * @param blockedVersion estado da versão do processo
     */
    public void setBlockedVersion(Boolean blockedVersion) {
        this.blockedVersion = blockedVersion;
    }

    public ProcessDefinition getProcessDefinition() {
        return processDefinition;
    }

    public void setProcessDefinition(ProcessDefinition processDefinition) {
        this.processDefinition = processDefinition;
    }

    /**
     * Requires processDefinition to be set, otherwise this throws NullPointerException. The result
     * is never null, because getCategoryId maps null to "".
     */
    public String getCategoryStructure() {
        return this.processDefinition.getCategoryId();
    }

    /**
     * Dots in the description are replaced by "#:;" so the dot stays the only level separator.
     * With category "A.B" and description "x.y" the result is "A.B.x#:;y". Both processDefinition
     * and, when a category exists, its description must be non-null. Without a category the raw
     * description is returned, dots included.
     */
    public String getFullCategoryStructure() {
        if (this.processDefinition.getCategoryId() != null && this.processDefinition.getCategoryId().length() > 0) {
            return this.processDefinition.getCategoryId().concat(".").concat(this.getProcessDefinition().getProcessDescription().replaceAll("\\.", "#:;"));
        }

        return this.getProcessDefinition().getProcessDescription();
    }

    /**
     *
     * @return Retorna o número de instâncias abertas
     *
     */
    public Integer getOpenInstances() {
        return this.openInstances;
    }

    /**
     *
     * @param openInstances Número de instâncias abertas
     *
     */
    public void setOpenInstances(Integer openInstances) {
        this.openInstances = openInstances;
    }

    /**
     * Returns the live list, so changes made by the caller alter this version's states.
     */
    public List<ProcessState> getProcessStates() {
        return this.processStates;
    }

    public void setProcessStates(List<ProcessState> processStates) {
        this.processStates = processStates;
    }

    public void setProcessDiagram(String processDiagram) {
        return;
    }

    /**
     * Only the key contributes, consistent with equals. A null key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.processDefinitionVersionPK != null ? this.processDefinitionVersionPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessDefinitionVersion)) {
            return false;
        }
        ProcessDefinitionVersion other = (ProcessDefinitionVersion) object;
        // Versions with null keys are equal to each other, and all other fields are ignored.
        if (this.processDefinitionVersionPK != other.processDefinitionVersionPK && (this.processDefinitionVersionPK == null || !this.processDefinitionVersionPK.equals(other.processDefinitionVersionPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.workflow.model.ProcessDefinitionVersion[processDefinitionVersionPK=" + this.processDefinitionVersionPK + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Boolean getCounterSign() {
        return this.counterSign;
    }

    public void setCounterSign(Boolean counterSignature) {
        this.counterSign = counterSignature;
    }

    public Integer getBpmnVersion() {
        return this.bpmnVersion;
    }

    public void setBpmnVersion(Integer bpmnVersion) {
        this.bpmnVersion = bpmnVersion;
    }

    public Boolean getInheritFormSecurity() {
        // Unset reads as false, so callers can unbox the result safely.
        if (this.inheritFormSecurity == null) {
            return false;
        }
        return this.inheritFormSecurity;
    }

    public void setInheritFormSecurity(Boolean inheritFormSecurity) {
        this.inheritFormSecurity = inheritFormSecurity;
    }
}
