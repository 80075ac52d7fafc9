/*
 * Creates JAX-WS client proxies for the colleague group service: construct this Service, then call
 * getColleagueGroupServicePort to get a ColleagueGroupService whose calls go out as SOAP requests.
 * The WSDL address is parsed into a static field when the class loads, and only the no-argument
 * constructor depends on it; the other constructors take the location, and optionally the service
 * name, from the caller.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ColleagueGroupServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://203.0.113.10:8080/webdesk/ColleagueGroupService?wsdl")
public class ColleagueGroupServiceService
    extends Service
{

    /**
     * Null when the fixed address failed to parse; the exception field below then holds the cause.
     */
    private final static URL COLLEAGUEGROUPSERVICESERVICE_WSDL_LOCATION;
    private final static WebServiceException COLLEAGUEGROUPSERVICESERVICE_EXCEPTION;
    private final static QName COLLEAGUEGROUPSERVICESERVICE_QNAME = new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueGroupServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.10:8080/webdesk/ColleagueGroupService?wsdl");
        } catch (MalformedURLException ex) {
            // A parse failure is stored rather than thrown so loading the class never fails; it
            // surfaces only when the no-argument constructor calls __getWsdlLocation.
            e = new WebServiceException(ex);
        }
        COLLEAGUEGROUPSERVICESERVICE_WSDL_LOCATION = url;
        COLLEAGUEGROUPSERVICESERVICE_EXCEPTION = e;
    }

    public ColleagueGroupServiceService() {
        super(__getWsdlLocation(), COLLEAGUEGROUPSERVICESERVICE_QNAME);
    }

    public ColleagueGroupServiceService(URL wsdlLocation) {
        super(wsdlLocation, COLLEAGUEGROUPSERVICESERVICE_QNAME);
    }

    public ColleagueGroupServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns ColleagueGroupService
     */
    @WebEndpoint(name = "ColleagueGroupServicePort")
    public ColleagueGroupService getColleagueGroupServicePort() {
        // This port QName must match the port in the WSDL and share the ColleagueGroupService
        // namespace, or getPort cannot bind them.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueGroupServicePort"), ColleagueGroupService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ColleagueGroupService
     */
    @WebEndpoint(name = "ColleagueGroupServicePort")
    public ColleagueGroupService getColleagueGroupServicePort(WebServiceFeature... features) {
        // Same port, with the given features configured on the returned proxy.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueGroupServicePort"), ColleagueGroupService.class, features);
    }

    /**
     * Rethrows the stored exception on every call if the address failed to parse, otherwise
     * returns the parsed URL.
     */
    private static URL __getWsdlLocation() {
        if (COLLEAGUEGROUPSERVICESERVICE_EXCEPTION!= null) {
            throw COLLEAGUEGROUPSERVICESERVICE_EXCEPTION;
        }
        return COLLEAGUEGROUPSERVICESERVICE_WSDL_LOCATION;
    }

}
