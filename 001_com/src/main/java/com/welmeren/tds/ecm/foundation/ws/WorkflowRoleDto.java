/*
 * Holds a workflow role of the workflowRoleDto XML type: a long company id, a role id and
 * description, and the foo string list. The scalar fields have setters, but foo has only a getter
 * that creates the list on demand.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workflowRoleDto", propOrder = { "companyId", "foo",
		"roleDescription", "roleId" })
public class WorkflowRoleDto {

	protected long companyId;
	@XmlElement(nillable = true)
	protected List<String> foo;
	protected String roleDescription;
	protected String roleId;

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long value) {
		this.companyId = value;
	}

	// Callers fill foo by adding to the returned list; null entries are allowed and are written as
	// nil elements.
	public List<String> getFoo() {
		if (foo == null) {
			foo = new ArrayList<String>();
		}
		return this.foo;
	}

	public String getRoleDescription() {
		return roleDescription;
	}

	public void setRoleDescription(String value) {
		this.roleDescription = value;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String value) {
		this.roleId = value;
	}

}
