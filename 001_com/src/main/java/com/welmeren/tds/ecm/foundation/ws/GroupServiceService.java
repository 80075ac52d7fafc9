/*
 * Builds JAX-WS proxies for GroupService from either a fixed WSDL URL or one the caller supplies.
 * Unlike GlobalParamServiceService, a bad built-in URL is kept as an exception and thrown only
 * when the no-argument constructor runs.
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

@WebServiceClient(name = "GroupServiceService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", wsdlLocation = "http://203.0.113.11:8080/webdesk/GroupService?wsdl")
public class GroupServiceService
    extends Service
{

    private final static URL GROUPSERVICESERVICE_WSDL_LOCATION;
    /**
     * Non-null only when the built-in URL failed to parse. Holding the exception lets class
     * loading succeed and defers the failure to first use.
     */
    private final static WebServiceException GROUPSERVICESERVICE_EXCEPTION;
    private final static QName GROUPSERVICESERVICE_QNAME = new QName("http://ws.foundation.webdesk.technology.datasul.com/", "GroupServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.11:8080/webdesk/GroupService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        GROUPSERVICESERVICE_WSDL_LOCATION = url;
        GROUPSERVICESERVICE_EXCEPTION = e;
    }

    public GroupServiceService() {
        // __getWsdlLocation runs before super, so a bad built-in URL stops construction here
        // instead of passing null to Service.
        super(__getWsdlLocation(), GROUPSERVICESERVICE_QNAME);
    }

    public GroupServiceService(URL wsdlLocation) {
        super(wsdlLocation, GROUPSERVICESERVICE_QNAME);
    }

    /**
     * Accepts any service QName, but both port lookups below always use the fixed GroupServicePort
     * name in the same namespace.
     */
    public GroupServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns GroupService
     */
    @WebEndpoint(name = "GroupServicePort")
    public GroupService getGroupServicePort() {
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "GroupServicePort"), GroupService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GroupService
     */
    @WebEndpoint(name = "GroupServicePort")
    public GroupService getGroupServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.foundation.webdesk.technology.datasul.com/", "GroupServicePort"), GroupService.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored instance on every call, so each failed construction reports the
        // original MalformedURLException as its cause.
        if (GROUPSERVICESERVICE_EXCEPTION!= null) {
            throw GROUPSERVICESERVICE_EXCEPTION;
        }
        return GROUPSERVICESERVICE_WSDL_LOCATION;
    }

}
