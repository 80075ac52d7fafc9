/*
 * Mutable record of one process definition, keyed by a ProcessDefinitionPK of company number and
 * process id, carrying descriptive text, flags, scheduling numbers and notification switches.
 * Identity rests on the key alone: equals and hashCode ignore every other field, so two
 * definitions with equal keys count as the same even if their descriptions differ. Most getters
 * return the stored value as is, null included; only the category, allocation id and
 * unique-card-version getters replace null with a default.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/*
 * <p>Classe DefProces
 */
public class ProcessDefinition implements Serializable {
    /**
     * Protected, so subclasses and classes in the package read it directly; it stays null after
     * the no-argument constructor until setProcessDefinitionPK is called.
     */
    protected ProcessDefinitionPK processDefinitionPK;
    private String processDescription;
    private String instruction;
    /**
     * The Boolean and Integer fields use wrapper types, so each can be null, and callers that
     * unbox results of getters passing null through must check first.
     */
    private Boolean active;
    private Boolean publicProcess;
    private String volumeId;
    private String categoryId;

    /**
     * Starts as an empty string rather than null, and its getter also maps a later null back to an
     * empty string, so callers always receive a non-null value.
     */
    private String managerEngineAllocationId = "";
    private String managerEngineAllocationConfiguration;

    private Integer snapshotFrequency;
    private Integer baseDay;
    private Integer baseMonth;
    private String periodId;
    private String processDescriptionConsult;

    private Boolean uniqueCardVersion;

    private String keyWord;

    private Integer complementsLevel;

    private Boolean notifyRequisitionerComplements;

    private Boolean notifyManagerComplements;

    private Boolean notifyAuthorityComplements;

    public Integer getComplementsLevel() {
        return complementsLevel;
    }

    public void setComplementsLevel(Integer complementsLevel) {
        this.complementsLevel = complementsLevel;
    }

    public Boolean getNotifyRequisitionerComplements() {
        return notifyRequisitionerComplements;
    }

    public void setNotifyRequisitionerComplements(Boolean notifyRequisitionerComplements) {
        this.notifyRequisitionerComplements = notifyRequisitionerComplements;
    }

    public Boolean getNotifyManagerComplements() {
        return notifyManagerComplements;
    }

    public void setNotifyManagerComplements(Boolean notifyManagerComplements) {
        this.notifyManagerComplements = notifyManagerComplements;
    }

    public Boolean getNotifyAuthorityComplements() {
        return notifyAuthorityComplements;
    }

    public void setNotifyAuthorityComplements(Boolean notifyAuthorityComplements) {
        this.notifyAuthorityComplements = notifyAuthorityComplements;
    }

    public ProcessDefinition() {
    }

    public ProcessDefinition(ProcessDefinitionPK processDefinitionPK) {
        this.processDefinitionPK = processDefinitionPK;
    }

    /**
     * Builds a fresh key from the two values, so this definition owns its key instead of holding
     * the caller's instance as the single-key constructor does.
     */
    public ProcessDefinition(int codEmpresa, String codDefProces) {
        this.processDefinitionPK = new ProcessDefinitionPK(codEmpresa, codDefProces);
    }

    public ProcessDefinitionPK getProcessDefinitionPK() {
        return processDefinitionPK;
    }

    public void setProcessDefinitionPK(ProcessDefinitionPK processDefinitionPK) {
        this.processDefinitionPK = processDefinitionPK;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    /**
     * The capitalised parameter is simply stored in processDescription.
     */
    public void setProcessDescription(String ProcessDescription) {
        this.processDescription = ProcessDescription;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getPublicProcess() {
        return publicProcess;
    }

    public void setPublicProcess(Boolean publicProcess) {
        this.publicProcess = publicProcess;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getCategoryId() {
        // Null becomes an empty string, so callers can test the length without a null check.
        if (categoryId == null) {
            return "";
        }
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getManagerEngineAllocationId() {
        if (managerEngineAllocationId == null) {
            return "";
        }
        return managerEngineAllocationId;
    }

    public void setManagerEngineAllocationId(String managerEngineAllocationId) {
        this.managerEngineAllocationId = managerEngineAllocationId;
    }

    public String getManagerEngineAllocationConfiguration() {
        return managerEngineAllocationConfiguration;
    }

    public void setManagerEngineAllocationConfiguration(String managerEngineAllocationConfiguration) {
        this.managerEngineAllocationConfiguration = managerEngineAllocationConfiguration;
    }

    public Integer getSnapshotFrequency() {
        return snapshotFrequency;
    }

    public void setSnapshotFrequency(Integer snapshotFrequency) {
        this.snapshotFrequency = snapshotFrequency;
    }

    public Integer getBaseDay() {
        return baseDay;
    }

    public void setBaseDay(Integer baseDay) {
        this.baseDay = baseDay;
    }

    public Integer getBaseMonth() {
        return baseMonth;
    }

    public void setBaseMonth(Integer baseMonth) {
        this.baseMonth = baseMonth;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getProcessDescriptionConsult() {
        return processDescriptionConsult;
    }

    public void setProcessDescriptionConsult(String processDescriptionConsult) {
        this.processDescriptionConsult = processDescriptionConsult;
    }

    public Boolean getUniqueCardVersion() {
        // An unset flag reads as false; the result is autoboxed, so this method never returns
        // null.
        if (uniqueCardVersion == null) {
            return false;
        }
        return uniqueCardVersion;
    }

    public void setUniqueCardVersion(Boolean uniqueCardVersion) {
        this.uniqueCardVersion = uniqueCardVersion;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash comes from the key only; a null key hashes to 0, matching equals, which treats two
        // null keys as equal.
        hash += (processDefinitionPK != null ? processDefinitionPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessDefinition)) {
            return false;
        }
        ProcessDefinition other = (ProcessDefinition) object;
        // Passes when both keys are the same reference or both null; a null key here against a
        // non-null one fails, otherwise ProcessDefinitionPK.equals decides.
        if ((this.processDefinitionPK != other.processDefinitionPK) && (this.processDefinitionPK == null || !this.processDefinitionPK.equals(other.processDefinitionPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Output shows only the key, whose own toString lists company and process id.
        return "com.datasul.technology.webdesk.model.temp.DefProces[processDefinitionPK=" + processDefinitionPK + "]";
    }
}
