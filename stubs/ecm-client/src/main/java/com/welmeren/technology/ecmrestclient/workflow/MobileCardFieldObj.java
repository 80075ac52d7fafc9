/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.workflow;

import java.util.List;

/** Stand-in for the maker's ECM REST client library: a form field shown on the mobile card. */
public class MobileCardFieldObj {

	private boolean visible;
	private String name;
	private String description;
	private String dataType;
	private List<MobileCardFieldOptionObj> options;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setOptions(List<MobileCardFieldOptionObj> options) {
		this.options = options;
	}
}
