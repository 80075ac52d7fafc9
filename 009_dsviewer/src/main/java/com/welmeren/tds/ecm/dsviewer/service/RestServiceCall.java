/*
 * Sends dataset create, edit and delete requests through a REST client, using host, port and
 * credentials fixed at construction. Each call builds a new DatasetRestClient; create and edit
 * first wrap the id in a primary-key object inside a DatasetObj, together with description and
 * implementation. Client failures propagate as ECMRestClientException.
 */
package com.welmeren.tds.ecm.dsviewer.service;

import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetPKObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;
import com.welmeren.technology.ecmrestclient.exception.ECMRestClientException;

public class RestServiceCall {
	private String host;
	private int port;
	private String user;
	private String password;

	public RestServiceCall(String host, int port, String user, String pass) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = pass;
	}

	public void createDataset(String code, String desc, String impl) throws ECMRestClientException {
		DatasetObj newDataset = new DatasetObj();
		DatasetPKObj pk = new DatasetPKObj();
		// The code argument becomes the dataset id in the primary key.
		pk.setDatasetId(code);
		newDataset.setDatasetPK(pk);
		newDataset.setDatasetDescription(desc);
		newDataset.setDatasetImpl(impl);
		DatasetRestClient datasetClient = new DatasetRestClient(host, port);
		datasetClient.createDataset(newDataset, user, password);
	}
	
	
	public void deleteDataset(String datasetId) throws ECMRestClientException {
		DatasetRestClient datasetClient = new DatasetRestClient(host, port);
		datasetClient.deleteDataset(datasetId, user, password);
	}

	public void editDataset(String datasetId, String desc, String impl) throws ECMRestClientException {
		DatasetObj newDataset = new DatasetObj();
		DatasetPKObj pk = new DatasetPKObj();
		// Same object layout as createDataset; the id in the key selects which dataset is changed.
		pk.setDatasetId(datasetId);
		newDataset.setDatasetPK(pk);
		newDataset.setDatasetDescription(desc);
		newDataset.setDatasetImpl(impl);
		DatasetRestClient datasetClient = new DatasetRestClient(host, port);
		datasetClient.editDataset(newDataset, user, password);
	}

}
