/*
 * Client-side JAX-WS Service subclass that hands out BPMProcessService proxies. A static block
 * resolves a default WSDL URL once, at class load, and the no-argument constructor uses it. The
 * other constructors take a WSDL URL from the caller; WSBPMMethods uses the one-argument form.
 * getBPMProcessServicePort then binds the port name to the interface, optionally with
 * WebServiceFeatures that tune the proxy.
 */
package com.welmeren.tds.ecm.bpm.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * WS for ECM
 *
 */
@WebServiceClient(name = "BPMProcessServiceService", targetNamespace = "http://ws.bpm.webdesk.technology.datasul.com/", wsdlLocation = "http://203.0.113.10:8080/webdesk/BPMProcessService?wsdl")
public class BPMProcessServiceService
    extends Service
{

    /**
     * Null when the default URL could not be parsed; the no-argument constructor passes it to
     * Service as it is.
     */
    private final static URL BPMPROCESSSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.bpm.ws.BPMProcessServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.welmeren.tds.ecm.bpm.ws.BPMProcessServiceService.class.getResource(".");
            // The second argument is an absolute URL, so the base from getResource is ignored and
            // the result is that URL itself, even when the base is null.
            url = new URL(baseUrl, "http://203.0.113.10:8080/webdesk/BPMProcessService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8080/webdesk/BPMProcessService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned once after the try, as a final static field requires, so a parse failure leaves
        // it null rather than unassigned.
        BPMPROCESSSERVICESERVICE_WSDL_LOCATION = url;
    }

    public BPMProcessServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BPMProcessServiceService(URL wsdlLocation) {
        // This QName must match the service element in the WSDL, or Service construction cannot
        // find the service.
        super(wsdlLocation, new QName("http://ws.bpm.webdesk.technology.datasul.com/", "BPMProcessServiceService"));
    }

    public BPMProcessServiceService() {
        super(BPMPROCESSSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.bpm.webdesk.technology.datasul.com/", "BPMProcessServiceService"));
    }

    /**
     *
     * @return
     *     returns BPMProcessService
     */
    @WebEndpoint(name = "BPMProcessServicePort")
    public BPMProcessService getBPMProcessServicePort() {
        // The port QName selects the endpoint inside the WSDL service; the object returned is a
        // dynamic proxy implementing the interface.
        return super.getPort(new QName("http://ws.bpm.webdesk.technology.datasul.com/", "BPMProcessServicePort"), BPMProcessService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BPMProcessService
     */
    @WebEndpoint(name = "BPMProcessServicePort")
    public BPMProcessService getBPMProcessServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.bpm.webdesk.technology.datasul.com/", "BPMProcessServicePort"), BPMProcessService.class, features);
    }

}
