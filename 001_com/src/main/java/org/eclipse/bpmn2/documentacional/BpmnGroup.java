/*
 * A group element built on the EMF task class that serves as a swim lane with the fixed feature ID
 * "bpmngroup". Color is not kept: getColor returns an empty string and setColor discards its
 * argument.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.emf.ecore.EClass;

public class BpmnGroup extends TaskImpl implements SwimLane {
	
	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_GROUP;
	}

	@Override
	public String getFeatureId() {
		return "bpmngroup";
	}
	@Override
	public String getColor() {
		return "";
	}
	@Override
	public void setColor(String color) {
		
	}
	
	@Override
	public BpmnGroup clone() {
		BpmnGroup newObj = new BpmnGroup();
		newObj.setName(this.getName());
		newObj.setElementSequence(this.getElementSequence());
		// Only fields declared in BpmnGroup itself are copied by reference here; inherited ones
		// other than name and element sequence are not carried over.
		Field[] fields = newObj.getClass().getDeclaredFields();
		for (Field f : fields) {
			if (!Modifier.isFinal(f.getModifiers())) {
				try {
					f.set(newObj, f.get(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return newObj;
	}
}
