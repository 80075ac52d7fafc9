package com.welmeren.tds.ecm.workflow.model;

import org.eclipse.bpmn2.ExtendedPropertyType;

/**
 * Extended property with its type, description and value.
 */
public class ExtendedPropertyField {
    /* Extended property primary key
     */
    private ExtendedPropertyFieldPK extendedPropertyFieldPK;
    
    /* Property type
     */
    private int propertyType;
    
    /* Property description
     */
    private String propertyDescription;
    
    /* Property value
     */
    private String propertyValue;
    
    
    /**
     * Package-private and read through isDefaultProperty(). It is not part of toString.
     */
    boolean isDefaultProperty;

    /**
     * Default constructor
     */
    public ExtendedPropertyField() {}

    /**
     * Getter for property 'extendedPropertyFieldPK'.
     *
     * @return Value for property 'extendedPropertyFieldPK'.
     */
    public ExtendedPropertyFieldPK getExtendedPropertyFieldPK() {
        return this.extendedPropertyFieldPK;
    }

    /**
     * Setter for property 'extendedPropertyFieldPK'.
     *
     * @param extendedPropertyFieldPK Value to set for property 'extendedPropertyFieldPK'.
     */
    public void setExtendedPropertyFieldPK(ExtendedPropertyFieldPK extendedPropertyFieldPK) {
        this.extendedPropertyFieldPK = extendedPropertyFieldPK;
    }
    
    /**
     * Getter for property 'propertyDescription'.
     *
     * @return Value for property 'propertyDescription'.
     */
    public String getPropertyDescription() {
        return this.propertyDescription;
    }

    /**
     * Setter for property 'propertyDescription'.
     *
     * @param propertyDescription Value to set for property 'propertyDescription'.
     */
    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    /**
     * Getter for property 'propertyType'.
     *
     * @return Value for property 'propertyType'.
     */
    public int getPropertyType() {
        return this.propertyType;
    }

    /**
     * Setter for property 'propertyType'.
     *
     * @param propertyType Value to set for property 'propertyType'.
     */
    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Getter for property 'propertyValue'.
     *
     * @return Value for property 'propertyValue'.
     */
    public String getPropertyValue() {
        return this.propertyValue;
    }

    /**
     * Setter for property 'propertyValue'.
     *
     * @param propertyValue Value to set for property 'propertyValue'.
     */
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
    
    @Override
    public String toString() {
        // Starts with Object.toString, the class name plus identity hash, so two instances with
        // equal values still print differently.
        StringBuffer result = new StringBuffer(super.toString());
        result.append("value: ");
        result.append(propertyValue);
        result.append(", type: ");
        result.append(propertyType);
        result.append(")");
        return result.toString();
    }
    
    /**
     * Linear scan returning the first constant whose value equals the stored int. Returns null
     * when none matches, e.g. for the 0 stored for a null type, unless some constant has value 0.
     */
    public ExtendedPropertyType getExtendedPropertyType(){
    	for(ExtendedPropertyType pt : ExtendedPropertyType.values()){
    		if(pt.getValue() == getPropertyType()){
    			return pt;
    		}
    	}
    	return null;
    }
    
    /**
     * Null is stored as 0. Reading it back gives the first constant with that value, which is the
     * same constant only if values are unique.
     */
    public void setPropertyType(ExtendedPropertyType propertyType){
    	setPropertyType(propertyType != null ? propertyType.getValue() : 0);
    }

	public boolean isDefaultProperty() {
		return isDefaultProperty;
	}

	public void setDefaultProperty(boolean isDefaultProperty) {
		this.isDefaultProperty = isDefaultProperty;
	}

}
