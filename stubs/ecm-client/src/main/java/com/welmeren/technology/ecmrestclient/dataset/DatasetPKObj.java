/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.dataset;

/** Stand-in for the maker's ECM REST client library: key of a dataset. */
public class DatasetPKObj {

	private String datasetId;
	private int companyId;

	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		this.datasetId = datasetId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
}
