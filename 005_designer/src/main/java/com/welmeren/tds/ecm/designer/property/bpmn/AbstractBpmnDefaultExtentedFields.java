/*
 * Base for a list of extended property field definitions that subclasses fill in through populate.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import java.util.ArrayList;

public abstract class AbstractBpmnDefaultExtentedFields {
	
	protected ArrayList<BpmnDefaultExtentedField> fields;

	public ArrayList<BpmnDefaultExtentedField> getFields() {
		return this.fields;
	}
	
	public abstract void populate();

}
