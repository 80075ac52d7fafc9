/*
 * Represents a pool as a task with one extra EMF feature, a hex colour string numbered 24, kept
 * consistent across the getter, the setter and the four reflective feature methods. Identity is
 * the element id: equals and hashCode both use it. clone builds a new pool carrying the name, the
 * element sequence and the colour.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnPool extends TaskImpl implements SwimLane {

	public static final String COLOR_EDEFAULT = "B9E9FE";
	private String color = COLOR_EDEFAULT;

	 protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_POOL;
	}
	/**
	 * A null colour is replaced by the default on read, so this getter never returns null, though
	 * eIsSet and toString read the raw field.
	 */
	public String getColor() {
		  if (color == null){
			  color = COLOR_EDEFAULT;
		  }
		  return color;
	}
	
	 
	 public void setColor(String newColor) {
		    String oldColor = color;
		    color = newColor;
		    if (eNotificationRequired())
		      eNotify(new ENotificationImpl(this, Notification.SET, 24, oldColor, color));
	 }
	 
	 /**
	  * Set means different from the default, so after eUnset, or after explicitly setting the
	  * default, the colour counts as unset.
	  */
	 public boolean eIsSet(int featureID)
	 {
	    switch (featureID)
	    {
	    case 24:
	    	return !COLOR_EDEFAULT.equals(color);
	    }
	    return super.eIsSet(featureID);
	 }
	 
	 public Object eGet(int featureID, boolean resolve, boolean coreType)
	 {
	    switch (featureID)
	    {
	    case 24:
	      return getColor();

	    }
	    return super.eGet(featureID, resolve, coreType);
	}
	
	public void eSet(int featureID, Object newValue)
	{
	    switch (featureID)
	    {
	    case 24:
	      setColor((String)newValue);
	      return;

	    }
	    super.eSet(featureID, newValue);
	}
	
	public void eUnset(int featureID)
	{
	    switch (featureID)
	    {
	    case 24:
	      setColor(COLOR_EDEFAULT);
	      return;

	    }
	    super.eUnset(featureID);
	}
	
	public String toString()
	{
	    if (eIsProxy()) return super.toString();

	    StringBuffer result = new StringBuffer(super.toString());
	    result.append(" (color: ");
	    result.append(color);
	    result.append(')');

	    return result.toString();
	}
	
	
	@Override
	public String getFeatureId() {
		return "bpmnpool";
	}
	
	
	@Override
	public BpmnPool clone() {
		BpmnPool newPool = new BpmnPool();
		newPool.setName(getName());
		newPool.setElementSequence(getElementSequence());
		
		// Only this class's non-final fields are copied, which is just color, because the constant
		// is final and superclass fields are not returned.
		Field[] fields = newPool.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (!Modifier.isFinal(field.getModifiers())) {
				try {
					field.set(newPool, field.get(this));
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}
		
		return newPool;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BpmnPool) {
			return this.getId().equals(((BpmnPool) obj).getId());
		}
		return false;
	}

	/**
	 * Uses only the id, to match equals; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		String id = getId();
		return id == null ? 0 : id.hashCode();
	}

}
