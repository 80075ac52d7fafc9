/*
 * Holds the service-call settings of one process state as a plain serializable bean. Unlike the
 * key classes beside it, it defines no equals or hashCode, so instances compare by identity, and
 * clone copies it field by field.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * The service call of a service task: the state sequence it belongs to, the service, the attempts and the success message.
 */
public class ProcessStateService implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, unlike the int companyId of the key classes, so it can be null; unboxing a null
     * throws NullPointerException.
     */
    private Long companyId;
    private String processId;
    private int version;
    /**
     * Boxed Integer, null until set; it ties this record to a state by that state's sequence
     * number.
     */
    private Integer sequence;
    private String serviceName;
    /**
     * Primitive, so 0 when never set.
     */
    private int attempts;
    private String sucessFullMessage;

    public ProcessStateService() {
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public String getSucessFullMessage() {
        return sucessFullMessage;
    }

    public void setSucessFullMessage(String sucessFullMessage) {
        this.sucessFullMessage = sucessFullMessage;
    }

    /**
     * A field-by-field copy is enough: every field is a primitive, a boxed number or a String, all
     * immutable.
     */
    @Override
    public ProcessStateService clone() {
        try {
            return (ProcessStateService) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
