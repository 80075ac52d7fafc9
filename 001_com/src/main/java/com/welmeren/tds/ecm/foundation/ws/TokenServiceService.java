/*
 * JAX-WS client factory for the token service. A static block resolves the fixed WSDL location
 * once, when the class loads. The constructors hand that location, or one from the caller, to
 * Service. The getTokenServicePort methods then return a TokenService proxy for the
 * TokenServicePort. The namespace and local names here must match the WSDL, or the lookup fails.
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

@WebServiceClient(name = "TokenServiceService", targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", wsdlLocation = "http://ecm-server.example:8082/webdesk/TokenService?wsdl")
public class TokenServiceService extends Service {

	private final static URL TOKENSERVICESERVICE_WSDL_LOCATION;
	private final static Logger logger = Logger
			.getLogger(com.welmeren.tds.ecm.foundation.ws.TokenServiceService.class
					.getName());

	static {
		// If building the URL throws, the two warnings are logged and the field stays null, and
		// the no-argument constructor then passes that null to Service.
		URL url = null;
		try {
			URL baseUrl;
			// getResource(".") supplies a base for resolving a relative location; the location
			// here is an absolute http URL, so the base does not change the result.
			baseUrl = com.welmeren.tds.ecm.foundation.ws.TokenServiceService.class
					.getResource(".");
			url = new URL(baseUrl,
					"http://ecm-server.example:8082/webdesk/TokenService?wsdl");
		} catch (MalformedURLException e) {
			logger.warning("Failed to create URL for the wsdl Location: 'http://ecm-server.example:8082/webdesk/TokenService?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		TOKENSERVICESERVICE_WSDL_LOCATION = url;
	}

	public TokenServiceService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	/**
	 * Keeps the fixed service QName but reads the WSDL from the caller's URL.
	 */
	public TokenServiceService(URL wsdlLocation) {
		super(
				wsdlLocation,
				new QName(
						"http://ws.dm.webdesk.technology.datasul.com/",
						"TokenServiceService"));
	}

	public TokenServiceService() {
		super(
				TOKENSERVICESERVICE_WSDL_LOCATION,
				new QName(
						"http://ws.dm.webdesk.technology.datasul.com/",
						"TokenServiceService"));
	}

	/**
	 * 
	 * @return returns TokenService
	 */
	@WebEndpoint(name = "TokenServicePort")
	public TokenService getTokenServicePort() {
		// Port lookup throws WebServiceException when the WSDL has no port with this QName.
		return super
				.getPort(
						new QName(
								"http://ws.dm.webdesk.technology.datasul.com/",
								"TokenServicePort"), TokenService.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns TokenService
	 */
	@WebEndpoint(name = "TokenServicePort")
	public TokenService getTokenServicePort(WebServiceFeature... features) {
		return super
				.getPort(
						new QName(
								"http://ws.dm.webdesk.technology.datasul.com/",
								"TokenServicePort"), TokenService.class,
						features);
	}

}
