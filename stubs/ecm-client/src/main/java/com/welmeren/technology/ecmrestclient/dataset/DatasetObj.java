/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.dataset;

/**
 * Stand-in for the maker's ECM REST client library: a dataset as the server stores it; type,
 * serverOffline and mobileOffline are filled by the server.
 */
public class DatasetObj {

	private DatasetPKObj datasetPK;
	private String datasetDescription;
	private String datasetImpl;
	private String datasetBuilder;
	private String type;
	private boolean serverOffline;
	private boolean mobileOffline;

	public DatasetPKObj getDatasetPK() {
		return datasetPK;
	}

	public void setDatasetPK(DatasetPKObj datasetPK) {
		this.datasetPK = datasetPK;
	}

	public String getDatasetDescription() {
		return datasetDescription;
	}

	public void setDatasetDescription(String datasetDescription) {
		this.datasetDescription = datasetDescription;
	}

	public String getDatasetImpl() {
		return datasetImpl;
	}

	public void setDatasetImpl(String datasetImpl) {
		this.datasetImpl = datasetImpl;
	}

	public String getDatasetBuilder() {
		return datasetBuilder;
	}

	public void setDatasetBuilder(String datasetBuilder) {
		this.datasetBuilder = datasetBuilder;
	}

	public String getType() {
		return type;
	}

	public boolean isServerOffline() {
		return serverOffline;
	}

	public boolean isMobileOffline() {
		return mobileOffline;
	}
}
