/*
 * Plain data holder pairing an activity and expression with mechanism and sequence numbers.
 */
package com.welmeren.tds.ecm.designer.property.extension.mechanism;

public class AutomaticCondition {

	public String activity;
	
	public String expression;
	
	public int mechanism;
	
	public int sequence;
	
}
