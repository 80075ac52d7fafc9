/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.mechanism;

/**
 * Stand-in for the maker's ECM REST client library: an attribution mechanism; a custom one
 * carries its script in attributionMecanismDescription.
 */
public class AttributionMechanismObj {

	private AttributionMechanismPKObj attributionMecanismPK;
	private String name;
	private String description;
	private int assignmentType;
	private String configurationClass;
	private String controlClass;
	private String attributionMecanismDescription;

	public AttributionMechanismPKObj getAttributionMecanismPK() {
		return attributionMecanismPK;
	}

	public void setAttributionMecanismPK(AttributionMechanismPKObj attributionMecanismPK) {
		this.attributionMecanismPK = attributionMecanismPK;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAssignmentType() {
		return assignmentType;
	}

	public void setAssignmentType(int assignmentType) {
		this.assignmentType = assignmentType;
	}

	public void setConfigurationClass(String configurationClass) {
		this.configurationClass = configurationClass;
	}

	public String getControlClass() {
		return controlClass;
	}

	public void setControlClass(String controlClass) {
		this.controlClass = controlClass;
	}

	public String getAttributionMecanismDescription() {
		return attributionMecanismDescription;
	}

	public void setAttributionMecanismDescription(String attributionMecanismDescription) {
		this.attributionMecanismDescription = attributionMecanismDescription;
	}
}
