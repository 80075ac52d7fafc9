/*
 * A serializable transition between process states, carrying labels, a return flag, start and end
 * state sequences, a type and an expression. Its identity comes only from the composite
 * ProcessLinkPK: hashCode, equals and toString look at nothing else. Two links with the same key
 * are therefore equal even if every label differs.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessLink implements Serializable {
    
    /**
     * The only field used for identity. It is protected so that subclasses in the package can
     * reach it directly.
     */
    protected ProcessLinkPK processLinkPK;
	private String actionLabel;
	private Boolean returnPermited;	
	private Integer initialStateSequence;
	private Integer finalStateSequence;
	private String returnLabel;
	private String name;
	/**
	 * The only field with an explicit default. The other wrapper fields stay null until set, so
	 * callers unboxing returnPermited or the state sequences must handle null.
	 */
	private Boolean automaticLink = false;
	private int type;
	private String expression;

    public ProcessLink() {
    }

    public ProcessLink(ProcessLinkPK processLinkPK) {
        this.processLinkPK = processLinkPK;
    }

    /**
     * Builds the key from its four parts. This is the usual way to create a link whose identity is
     * known up front.
     */
    public ProcessLink(int companyId, String processId, int version, int linkSequence) {
        this.processLinkPK = new ProcessLinkPK(companyId, processId, version, linkSequence);
    }

    public ProcessLinkPK getProcessLinkPK() {
        return processLinkPK;
    }

    public void setProcessLinkPK(ProcessLinkPK processLinkPK) {
        this.processLinkPK = processLinkPK;
    }

    public String getActionLabel() {
		return actionLabel;
	}

	public void setActionLabel(String actionLabel) {
		this.actionLabel = actionLabel;
	}

	public Boolean getReturnPermited() {
		return returnPermited;
	}

	public void setReturnPermited(Boolean returnPermited) {
		this.returnPermited = returnPermited;
	}
	
    public Integer getInitialStateSequence() {
        return initialStateSequence;
    }

    public void setInitialStateSequence(Integer initialStateSequence) {
        this.initialStateSequence = initialStateSequence;
    }

    public Integer getFinalStateSequence() {
        return finalStateSequence;
    }

    public void setFinalStateSequence(Integer finalStateSequence) {
        this.finalStateSequence = finalStateSequence;
    }

	public String getReturnLabel() {
		return returnLabel;
	}

	public void setReturnLabel(String returnLabel) {
		this.returnLabel = returnLabel;
	}

	public Boolean getAutomaticLink() {
		return automaticLink;
	}

	public void setAutomaticLink(Boolean automaticLink) {
		this.automaticLink = automaticLink;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	@Override
    public int hashCode() {
        int hash = 0;
        // A link with no key hashes to 0. All key-less links land in the same bucket.
        hash += (processLinkPK != null ? processLinkPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessLink)) {
            return false;
        }
        ProcessLink other = (ProcessLink) object;
        // Returns true when both keys are the same reference, which includes both being null, or
        // when the keys are equal. A null key against a non-null key is unequal. The instanceof
        // test lets subclasses compare equal.
        if ((this.processLinkPK != other.processLinkPK) && (this.processLinkPK == null || !this.processLinkPK.equals(other.processLinkPK))) return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, not labels or sequences.
        return "com.datasul.technology.webdesk.model.temp.ProcessLink[processLinkPK=" + processLinkPK + "]";
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
