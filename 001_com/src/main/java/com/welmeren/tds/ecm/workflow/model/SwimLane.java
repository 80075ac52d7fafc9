/*
 * Holds the position, size, color and nesting of one diagram shape, keyed by a SwimLanePK. The
 * class only stores values through getters and setters. A lane refers to its pool by the number in
 * parentSequence, not by an object reference, so finding the pool means matching that number
 * against the other shapes.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * A pool (type 1), lane (type 2, parentSequence = its pool's sequence) or group (type 3) of an ECM 3.0 process diagram.
 */
public class SwimLane implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private SwimLanePK swimLanePK;
    private String color;
    private int height;
    private int width;
    private int positionX;
    private int positionY;
    private int parentSequence;
    private String stateName;
    private int type;

    public SwimLane() {
    }

    public SwimLanePK getSwimLanePK() {
        return swimLanePK;
    }

    public void setSwimLanePK(SwimLanePK swimLanePK) {
        this.swimLanePK = swimLanePK;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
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

    public int getParentSequence() {
        return parentSequence;
    }

    public void setParentSequence(int parentSequence) {
        this.parentSequence = parentSequence;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the same SwimLanePK instance
     * with the original; the String fields are immutable and the ints are copied by value.
     */
    @Override
    public SwimLane clone() {
        try {
            return (SwimLane) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; the exception is wrapped
            // only because super.clone declares it as checked.
            throw new IllegalStateException(e);
        }
    }
}
