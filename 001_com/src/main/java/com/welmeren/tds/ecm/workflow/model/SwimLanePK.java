package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Objeto responsável por identificar unicamente um Swim Lane.
 *
 */
public class SwimLanePK implements Serializable, Cloneable {
    /**
     * The four fields together identify one swim lane. A key from the default constructor has
     * processId null and zeros elsewhere, and such keys are all equal to each other.
     */
    private int companyId; // Empresa
    private String processId; // Processo
    private int version; // Versão
    private int sequence; // Código

    /**
     * Construtor padrão
     */
    public SwimLanePK() {
    }

    /**
     * Construtor de SwimLanePK
     *
     * @param companyId Empresa
     * @param processId Processo
     * @param version Versão do processo
     * @param sequence Código
     */
    public SwimLanePK(int companyId, String processId, int version, int sequence) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.sequence = sequence;
    }

    /**
     * Método de acesso ao atributo processId
     *
     * @return
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * Método de acesso ao atributo processId
     *
     * @param processId
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * Método de acesso ao atributo version
     *
     * @return
     */
    public int getVersion() {
        return version;
    }

    /**
     * Método de acesso ao atributo version
     *
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Método de acesso ao atributo sequence
     *
     * @return
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * Método de acesso ao atributo sequence
     *
     * @param sequence
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Método de acesso ao atributo companyId
     *
     * @return
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Método de acesso ao atributo companyId
     *
     * @param companyId
     */
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Método de acesso ao atributo companyId
     *
     * @param companyId
     */
    public void setCompanyId(long companyId) {
        // Keeps only the low 32 bits, so 4294967297L becomes 1 and values past Integer.MAX_VALUE
        // wrap to negatives.
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        // A plain sum of the fields, so distinct lanes can share a hash. For example, companyId 1
        // with sequence 3 and companyId 3 with sequence 1 collide when version and processId
        // match. Overflow wraps without error.
        int hash = 0;
        hash += this.companyId;
        hash += this.sequence;
        hash += this.version;
        hash += (this.processId != null ? this.processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SwimLanePK)) {
            return false;
        }
        SwimLanePK other = (SwimLanePK) object;
        if (this.companyId != other.companyId) {
            return false;
        }
        if (this.sequence != other.sequence) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        // Equal when both processIds are null or both are equal strings. A null processId never
        // equals a set one.
        if ((this.processId != other.processId) && ((this.processId == null) || !this.processId.equals(other.processId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.SwimLanePK[companyId=" + this.companyId + ", processId=" + this.processId + ", version=" + this.version + ", sequence=" + this.sequence + "]";
    }

    /**
     * Método para clonar a chave primária
     */
    @Override
    public SwimLanePK clone() {
        try {
            // A shallow copy fully separates the keys, because the ints are copied and the String
            // is immutable.
            return (SwimLanePK) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
            return null;
        }
    }
}
