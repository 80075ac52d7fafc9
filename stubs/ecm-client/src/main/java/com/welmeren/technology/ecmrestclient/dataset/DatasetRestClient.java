/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.dataset;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.technology.ecmrestclient.RestClientBase;
import com.welmeren.technology.ecmrestclient.exception.ECMRestClientException;

/**
 * Stand-in for the maker's ECM REST client library: the server's datasets. getDatasets lists them
 * without their implementation, getFullDatasets with it.
 */
public class DatasetRestClient extends RestClientBase {

	private static final java.lang.reflect.Type LIST = new TypeToken<List<DatasetObj>>() {
	}.getType();

	public DatasetRestClient(String location, int port) {
		super(location, port);
	}

	public List<DatasetObj> getDatasets(String user, String password) throws ECMRestClientException {
		return run(() -> get(ecm("dataset/list", user, password), LIST));
	}

	public List<DatasetObj> getFullDatasets(String user, String password) throws ECMRestClientException {
		return run(() -> get(ecm("dataset/list", user, password).queryParam("full", "true"), LIST));
	}

	public DatasetObj loadDataset(String datasetId, String user, String password) throws ECMRestClientException {
		return run(() -> get(ecm("dataset/load", user, password).queryParam("datasetId", datasetId), DatasetObj.class));
	}

	public void createDataset(DatasetObj dataset, String user, String password) throws ECMRestClientException {
		run(() -> call(ecm("dataset/create", user, password), "POST", dataset, DatasetObj.class));
	}

	public void editDataset(DatasetObj dataset, String user, String password) throws ECMRestClientException {
		run(() -> call(ecm("dataset/edit", user, password), "PUT", dataset, DatasetObj.class));
	}

	/** confirm: the caller accepts that a change of the dataset's columns drops its offline data. */
	public void editDataset(DatasetObj dataset, String user, String password, boolean confirm)
			throws ECMRestClientException {
		run(() -> call(ecm("dataset/edit", user, password).queryParam("confirm", String.valueOf(confirm)), "PUT",
				dataset, DatasetObj.class));
	}

	public void deleteDataset(String datasetId, String user, String password) throws ECMRestClientException {
		run(() -> call(ecm("dataset/delete", user, password).queryParam("datasetId", datasetId), "DELETE", null,
				DatasetObj.class));
	}

	/** Whether the columns the dataset builds differ from those of the stored version. */
	public boolean hasTheDatasetChanged(DatasetObj dataset, String user, String password)
			throws ECMRestClientException {
		return run(() -> call(ecm("dataset/changed", user, password), "POST", dataset, Boolean.class));
	}

	private interface Call<T> {
		T run();
	}

	private static <T> T run(Call<T> call) throws ECMRestClientException {
		try {
			return call.run();
		} catch (UniformInterfaceException e) {
			throw new ECMRestClientException(e.getResponse().getEntity(String.class), e);
		} catch (ClientHandlerException e) {
			throw new ECMRestClientException(e.getMessage(), e);
		}
	}
}
