/*
 * Stores one bend point of a process link as a key plus x and y integers; it defines no equals or
 * hashCode, so instances compare by identity.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * A bend point of a process link, in diagram coordinates.
 */
public class ProcessLinkBend implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Composite key object, null until set.
     */
    private ProcessLinkBendPK processLinkBendPK;
    private int positionX;
    private int positionY;

    public ProcessLinkBend() {
    }

    public ProcessLinkBendPK getProcessLinkBendPK() {
        return processLinkBendPK;
    }

    public void setProcessLinkBendPK(ProcessLinkBendPK processLinkBendPK) {
        this.processLinkBendPK = processLinkBendPK;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    /**
     * The copy shares the same ProcessLinkBendPK instance as the original; clone that key too when
     * the copy needs its own.
     */
    @Override
    public ProcessLinkBend clone() {
        try {
            return (ProcessLinkBend) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
