/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.mechanism;

/** Stand-in for the maker's ECM REST client library: key of an attribution mechanism. */
public class AttributionMechanismPKObj {

	private String attributionMecanismId;
	private int companyId;

	public String getAttributionMecanismId() {
		return attributionMecanismId;
	}

	public void setAttributionMecanismId(String attributionMecanismId) {
		this.attributionMecanismId = attributionMecanismId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
}
