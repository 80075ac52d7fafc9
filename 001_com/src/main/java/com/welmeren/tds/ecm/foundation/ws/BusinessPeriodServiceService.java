/*
 * Builds JAX-WS client proxies for BusinessPeriodService. The WSDL address is parsed once, at
 * class load, into a shared constant that only the no-argument constructor uses. The other
 * constructors accept a WSDL URL from the caller, and optionally a service QName. A caller creates
 * this service and then calls getBusinessPeriodServicePort to get a proxy that issues the SOAP
 * calls.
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

/**
 * This wsdlLocation duplicates the address parsed in the static block, so both must be kept
 * identical.
 */
@WebServiceClient(name = "BusinessPeriodServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://wsdl-server.example:8082/webdesk/BusinessPeriodService?wsdl")
public class BusinessPeriodServiceService
    extends Service {

    /**
     * This stays null if parsing threw, and that null then reaches Service through the no-argument
     * constructor.
     */
    private final static URL BUSINESSPERIODSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.BusinessPeriodServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The spec resolved against this base is absolute, so the package-relative base has no
            // effect on the resulting URL.
            baseUrl = com.welmeren.tds.ecm.foundation.ws.BusinessPeriodServiceService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-server.example:8082/webdesk/BusinessPeriodService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-server.example:8082/webdesk/BusinessPeriodService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned outside the try, which gives the static final exactly one
        // assignment on every path.
        BUSINESSPERIODSERVICESERVICE_WSDL_LOCATION = url;
    }

    public BusinessPeriodServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * The hard-coded QName has to equal the service name in the supplied WSDL.
     */
    public BusinessPeriodServiceService(URL wsdlLocation) {
        super(wsdlLocation, new QName("http://ws.foundation.webdesk.technology.datasul.com/", "BusinessPeriodServiceService"));
    }

    public BusinessPeriodServiceService() {
        super(BUSINESSPERIODSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.foundation.webdesk.technology.datasul.com/", "BusinessPeriodServiceService"));
    }

    /**
     *
     * @return returns BusinessPeriodService
     */
    @WebEndpoint(name = "BusinessPeriodServicePort")
    public BusinessPeriodService getBusinessPeriodServicePort() {
        // The port is resolved by its QName from the WSDL, and the returned object implements
        // BusinessPeriodService.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "BusinessPeriodServicePort"), BusinessPeriodService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     * Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns BusinessPeriodService
     */
    @WebEndpoint(name = "BusinessPeriodServicePort")
    public BusinessPeriodService getBusinessPeriodServicePort(WebServiceFeature... features) {
        // This is the same resolution, with the given features configured on the proxy.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "BusinessPeriodServicePort"), BusinessPeriodService.class, features);
    }

}
