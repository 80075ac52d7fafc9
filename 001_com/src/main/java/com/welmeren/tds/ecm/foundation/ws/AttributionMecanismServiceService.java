/*
 * Builds JAX-WS client proxies for AttributionMecanismService. A static block parses the WSDL
 * address once, when the class loads, into a shared constant. Only the no-argument constructor
 * uses that constant; the other two take a WSDL URL from the caller, and one of them also takes a
 * service QName. A caller first constructs this service and then calls
 * getAttributionMecanismServicePort to get a proxy whose methods send SOAP requests.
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
 * The wsdlLocation here repeats the address that the static block parses, so both must be changed
 * together to stay in step.
 */
@WebServiceClient(name = "AttributionMecanismServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://wsdl-server.example:8082/webdesk/AttributionMecanismService?wsdl")
public class AttributionMecanismServiceService
    extends Service {

    /**
     * This is null when the address failed to parse, and the no-argument constructor then passes
     * that null on to Service.
     */
    private final static URL ATTRIBUTIONMECANISMSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.AttributionMecanismServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The base is the class's own package location, but the spec passed to new URL is
            // absolute, so the base does not change the result.
            baseUrl = com.welmeren.tds.ecm.foundation.ws.AttributionMecanismServiceService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-server.example:8082/webdesk/AttributionMecanismService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-server.example:8082/webdesk/AttributionMecanismService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned after the try, so it is set exactly once on both the success and
        // the failure path, as a static final requires.
        ATTRIBUTIONMECANISMSERVICESERVICE_WSDL_LOCATION = url;
    }

    public AttributionMecanismServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * The fixed QName must match the service name declared in the WSDL at the given location.
     */
    public AttributionMecanismServiceService(URL wsdlLocation) {
        super(wsdlLocation, new QName("http://ws.foundation.webdesk.technology.datasul.com/", "AttributionMecanismServiceService"));
    }

    public AttributionMecanismServiceService() {
        super(ATTRIBUTIONMECANISMSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.foundation.webdesk.technology.datasul.com/", "AttributionMecanismServiceService"));
    }

    /**
     *
     * @return returns AttributionMecanismService
     */
    @WebEndpoint(name = "AttributionMecanismServicePort")
    public AttributionMecanismService getAttributionMecanismServicePort() {
        // The port is looked up by its QName in the loaded WSDL, and the returned object
        // implements AttributionMecanismService.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "AttributionMecanismServicePort"), AttributionMecanismService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     * Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns AttributionMecanismService
     */
    @WebEndpoint(name = "AttributionMecanismServicePort")
    public AttributionMecanismService getAttributionMecanismServicePort(WebServiceFeature... features) {
        // This does the same lookup, but also applies the given features to the returned proxy.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "AttributionMecanismServicePort"), AttributionMecanismService.class, features);
    }

}
