/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.service;

/**
 * Stand-in for the maker's ECM REST client library: a data service (type 1 WebService, 2 Progress;
 * engine 1 CXF, 2 Axis). binding holds the file sent with it.
 */
public class ServiceObj {

	private ServicePKObj dataServicePK;
	private String dataServiceDescription;
	private String dataServiceURL;
	private String wsPackage;
	private int dataServiceType;
	private int wsEngine;
	private String userName;
	private String userPass;
	private String remoteObject;
	private String extraParameters;
	private String binding;

	public ServicePKObj getDataServicePK() {
		return dataServicePK;
	}

	public void setDataServicePK(ServicePKObj dataServicePK) {
		this.dataServicePK = dataServicePK;
	}

	public String getDataServiceName() {
		return dataServicePK == null ? null : dataServicePK.getDataServiceName();
	}

	public String getDataServiceDescription() {
		return dataServiceDescription;
	}

	public void setDataServiceDescription(String dataServiceDescription) {
		this.dataServiceDescription = dataServiceDescription;
	}

	public String getDataServiceURL() {
		return dataServiceURL;
	}

	public void setDataServiceURL(String dataServiceURL) {
		this.dataServiceURL = dataServiceURL;
	}

	public String getWsPackage() {
		return wsPackage;
	}

	public void setWsPackage(String wsPackage) {
		this.wsPackage = wsPackage;
	}

	public int getDataServiceType() {
		return dataServiceType;
	}

	public void setDataServiceType(int dataServiceType) {
		this.dataServiceType = dataServiceType;
	}

	public int getWsEngine() {
		return wsEngine;
	}

	public void setWsEngine(int wsEngine) {
		this.wsEngine = wsEngine;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public String getRemoteObject() {
		return remoteObject;
	}

	public void setRemoteObject(String remoteObject) {
		this.remoteObject = remoteObject;
	}

	public String getExtraParameters() {
		return extraParameters;
	}

	public void setExtraParameters(String extraParameters) {
		this.extraParameters = extraParameters;
	}

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}
}
