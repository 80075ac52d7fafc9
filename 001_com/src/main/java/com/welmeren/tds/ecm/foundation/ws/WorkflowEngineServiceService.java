/*
 * JAX-WS client factory for the workflow engine service. A static block resolves the fixed WSDL
 * location once, when the class loads. The three constructors pass that location, or a caller's
 * URL, to Service together with the service QName. The getWorkflowEngineServicePort methods then
 * return a WorkflowEngineService proxy for the WorkflowEngineServicePort. The namespace and local
 * names must match those in the WSDL, or the lookup fails.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WorkflowEngineServiceService", targetNamespace = "http://ws.workflow.webdesk.technology.datasul.com/", wsdlLocation = "http://ecm-server.example:8082/webdesk/WorkflowEngineService?wsdl")
public class WorkflowEngineServiceService extends Service {

	private final static URL WORKFLOWENGINESERVICESERVICE_WSDL_LOCATION;
	private final static Logger logger = Logger
			.getLogger(com.welmeren.tds.ecm.foundation.ws.WorkflowEngineServiceService.class
					.getName());

	static {
		// If building the URL throws, the two warnings are logged and the field stays null, and
		// the no-argument constructor then passes that null to Service.
		URL url = null;
		try {
			URL baseUrl;
			// getResource(".") only supplies a base for resolving a relative location; an absolute
			// http URL such as this one resolves the same whatever the base.
			baseUrl = com.welmeren.tds.ecm.foundation.ws.WorkflowEngineServiceService.class
					.getResource(".");
			url = new URL(baseUrl,
					"http://ecm-server.example:8082/webdesk/WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			logger.warning("Failed to create URL for the wsdl Location: 'http://ecm-server.example:8082/webdesk/WorkflowEngineService?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		WORKFLOWENGINESERVICESERVICE_WSDL_LOCATION = url;
	}

	public WorkflowEngineServiceService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	/**
	 * Keeps the fixed service QName but reads the WSDL from the caller's URL.
	 */
	public WorkflowEngineServiceService(URL wsdlLocation) {
		super(
				wsdlLocation,
				new QName(
						"http://ws.workflow.webdesk.technology.datasul.com/",
						"WorkflowEngineServiceService"));
	}

	public WorkflowEngineServiceService() {
		super(
				WORKFLOWENGINESERVICESERVICE_WSDL_LOCATION,
				new QName(
						"http://ws.workflow.webdesk.technology.datasul.com/",
						"WorkflowEngineServiceService"));
	}

	/**
	 * 
	 * @return returns WorkflowEngineService
	 */
	@WebEndpoint(name = "WorkflowEngineServicePort")
	public WorkflowEngineService getWorkflowEngineServicePort() {
		// Port lookup throws WebServiceException when the WSDL has no port with this QName.
		return super
				.getPort(
						new QName(
								"http://ws.workflow.webdesk.technology.datasul.com/",
								"WorkflowEngineServicePort"),
						WorkflowEngineService.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns WorkflowEngineService
	 */
	@WebEndpoint(name = "WorkflowEngineServicePort")
	public WorkflowEngineService getWorkflowEngineServicePort(
			WebServiceFeature... features) {
		// Features passed here apply only to the proxy this call returns.
		return super
				.getPort(
						new QName(
								"http://ws.workflow.webdesk.technology.datasul.com/",
								"WorkflowEngineServicePort"),
						WorkflowEngineService.class, features);
	}

}
