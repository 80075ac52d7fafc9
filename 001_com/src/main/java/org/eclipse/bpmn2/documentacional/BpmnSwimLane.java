/*
 * Models a swimlane as an EMF task whose one extra feature, number 24, is a color string with a
 * fixed default. The getter, the setter and the eGet, eSet, eUnset and eIsSet switches all use
 * that number.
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

public class BpmnSwimLane extends TaskImpl implements SwimLane {
	/**
	 * The default value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * @see #getColor()
	 */
	public static final String COLOR_EDEFAULT = "9fc1c6";

	/**
	 * The cached value of the '{@link #getColor() <em>Color</em>}' attribute.
	 * @see #getColor()
	 */
	private String color = COLOR_EDEFAULT;

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_SWIM_LANE;
	}

	@Override
	public String getColor() {
		if (color == null) {
			// A null color reads back as the default literal, which is stored so that later reads
			// agree.
			color = "9fc1c6";
		}
		return color;
	}

	@Override
	public void setColor(String newColor) {
		String oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldColor, color));
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 24:
			// A color equal to the default counts as unset, so setting it explicitly to the
			// default looks the same as never setting it.
			return color != null && !COLOR_EDEFAULT.equals(color);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 24:
			return getColor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 24:
			setColor((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 24:
			// Restores the default rather than null, which eIsSet then reports as unset.
			setColor(COLOR_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (color: ");
		// Appends the raw field, so a null color prints as null here although getColor would
		// return the default.
		result.append(color);
		result.append(')');
		return result.toString();
	}

	@Override
	public String getFeatureId() {
		return "bpmnswimlane";
	}

	@Override
	public BpmnSwimLane clone() {
		BpmnSwimLane newSwimlane = new BpmnSwimLane();
		newSwimlane.setName(getName());
		// Name and element sequence are copied explicitly because the reflective loop sees only
		// fields declared in this class, where color is the only non-final one.
		newSwimlane.setElementSequence(this.getElementSequence());

		Field fields[] = newSwimlane.getClass().getDeclaredFields();
		for (Field f : fields) {
			if (!Modifier.isFinal(f.getModifiers())) {
				try {
					f.set(newSwimlane, f.get(this));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return newSwimlane;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof BpmnSwimLane) {
			// Equal when it is the same object, or when both share a non-null id; an element
			// without an id equals only itself.
			return this == obj || (this.getId() != null && this.getId().equals(((BpmnSwimLane) obj).getId()));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Every element without an id hashes to 0, which is consistent with equals.
		return getId() == null ? 0 : getId().hashCode();
	}
}
