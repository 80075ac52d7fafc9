/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.processform;

import java.util.List;

/** Stand-in for the maker's ECM REST client library: the fields of a process form and of a sub-process form. */
public class ProcessFormObj {

	private List<String> processFormFields;
	private List<String> subProcessFormFields;

	public List<String> getProcessFormFields() {
		return processFormFields;
	}

	public List<String> getSubProcessFormFields() {
		return subProcessFormFields;
	}
}
