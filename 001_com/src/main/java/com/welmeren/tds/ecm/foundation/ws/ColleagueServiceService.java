/*
 * Builds client proxies for the colleague service by the same scheme as the colleague group
 * client: the WSDL URL is parsed once when the class loads, the no-argument constructor uses it,
 * and getColleagueServicePort returns a ColleagueService proxy bound to the ColleagueServicePort
 * port. Callers that need another server pass their own WSDL URL, and optionally a service QName,
 * to the other constructors, which skip the fixed address entirely.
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

@WebServiceClient(name = "ColleagueServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://203.0.113.10:8080/webdesk/ColleagueService?wsdl")
public class ColleagueServiceService extends Service
{

    private final static URL COLLEAGUESERVICESERVICE_WSDL_LOCATION;
    private final static WebServiceException COLLEAGUESERVICESERVICE_EXCEPTION;
    /**
     * Service QName used by the first two constructors; the three-argument constructor lets the
     * caller replace it.
     */
    private final static QName COLLEAGUESERVICESERVICE_QNAME = new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.10:8080/webdesk/ColleagueService?wsdl");
        } catch (MalformedURLException ex) {
            // Kept instead of thrown, so a bad fixed address only matters to code that uses the
            // no-argument constructor.
            e = new WebServiceException(ex);
        }
        COLLEAGUESERVICESERVICE_WSDL_LOCATION = url;
        COLLEAGUESERVICESERVICE_EXCEPTION = e;
    }

    public ColleagueServiceService() {
        // __getWsdlLocation runs before the superclass constructor, so a stored parse failure
        // aborts construction here.
        super(__getWsdlLocation(), COLLEAGUESERVICESERVICE_QNAME);
    }

    public ColleagueServiceService(URL wsdlLocation) {
        super(wsdlLocation, COLLEAGUESERVICESERVICE_QNAME);
    }

    public ColleagueServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns ColleagueService
     */
    @WebEndpoint(name = "ColleagueServicePort")
    public ColleagueService getColleagueServicePort() {
        // A new port QName is built on each call; its local name has to match the port name in the
        // WSDL.
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueServicePort"), ColleagueService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ColleagueService
     */
    @WebEndpoint(name = "ColleagueServicePort")
    public ColleagueService getColleagueServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "ColleagueServicePort"), ColleagueService.class, features);
    }

    private static URL __getWsdlLocation() {
        if (COLLEAGUESERVICESERVICE_EXCEPTION!= null) {
            throw COLLEAGUESERVICESERVICE_EXCEPTION;
        }
        return COLLEAGUESERVICESERVICE_WSDL_LOCATION;
    }

}
