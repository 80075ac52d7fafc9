/*
 * Mutable bean pairing a ProcessComponGrafPK key with an integer type code, an x/y position and a
 * state name; every method is a plain getter or setter that stores or returns the value with no
 * checks.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessComponGraf implements Serializable, Cloneable {
    private int componType;
    private int positionX;
    private int positionY;
    /**
     * The setter keeps the caller's key instance rather than a copy, so later changes made to that
     * key object show through here.
     */
    private ProcessComponGrafPK processComponGrafPK;
    private String stateName;

    public int getComponType() {
        return componType;
    }

    public void setComponType(int componType) {
        this.componType = componType;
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

    public ProcessComponGrafPK getProcessComponGrafPK() {
        return processComponGrafPK;
    }

    public void setProcessComponGrafPK(ProcessComponGrafPK processComponGrafPK) {
        this.processComponGrafPK = processComponGrafPK;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

}
