/*
 * Builds JAX-WS client proxies for GlobalParamService. A constructor picks the WSDL location and
 * service name, then getGlobalParamServicePort returns a proxy bound to the port QName. The
 * constructors that take no location all share one WSDL URL, resolved once in the static
 * initializer.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "GlobalParamServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://203.0.113.10:8080/webdesk/GlobalParamService?wsdl")
public class GlobalParamServiceService
    extends Service
{

    /**
     * Null when the URL in the static block fails to parse, in which case the constructors without
     * a location pass null to Service.
     */
    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://ws.foundation.webdesk.technology.datasul.com/", "GlobalParamServiceService");
    public final static QName GlobalParamServicePort = new QName("http://ws.foundation.webdesk.technology.datasul.com/", "GlobalParamServicePort");

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.10:8080/webdesk/GlobalParamService?wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged, not thrown, so class loading still succeeds.
            Logger.getLogger(GlobalParamServiceService.class.getName())
                .log(Level.INFO, "Can not initialize the default wsdl from {0}", "http://203.0.113.10:8080/webdesk/GlobalParamService?wsdl");
        }
        // Assigned once, after the try, so the final field is set on both the success and failure
        // paths.
        WSDL_LOCATION = url;
    }

    public GlobalParamServiceService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public GlobalParamServiceService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public GlobalParamServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public GlobalParamServiceService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Use this or the other URL-taking constructors to point at a different server without
     * touching the default location.
     */
    public GlobalParamServiceService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public GlobalParamServiceService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns GlobalParamService
     */
    @WebEndpoint(name = "GlobalParamServicePort")
    public GlobalParamService getGlobalParamServicePort() {
        // The port QName must match a port declared for SERVICE in the WSDL, or getPort throws a
        // WebServiceException.
        return super.getPort(GlobalParamServicePort, GlobalParamService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GlobalParamService
     */
    @WebEndpoint(name = "GlobalParamServicePort")
    public GlobalParamService getGlobalParamServicePort(WebServiceFeature... features) {
        return super.getPort(GlobalParamServicePort, GlobalParamService.class, features);
    }

}
