/*
 * A JAX-WS client service that creates proxies for the SignalService port. The static initializer
 * parses the built-in WSDL URL once. If parsing fails, it stores the exception instead of throwing
 * it, so the class still loads. Only the no-argument constructor, through __getWsdlLocation,
 * rethrows that stored failure. Constructors given their own URL never touch it. Both
 * getSignalServicePort variants ask for the same port QName; the varargs one also passes
 * WebServiceFeature settings to the proxy.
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

@WebServiceClient(name = "ECMSignalService", 
                  wsdlLocation = "http://203.0.113.10:8080/webdesk/ECMSignalService?wsdl",
                  targetNamespace = "http://ws.workflow.ecm.technology.welmeren.com/") 
public class ECMSignalService extends Service {

    private final static URL ECMSIGNALSERVICE_WSDL_LOCATION;
    private final static WebServiceException ECMSIGNALSERVICE_EXCEPTION;
    private final static QName ECMSIGNALSERVICE_QNAME = new QName("http://ws.workflow.ecm.technology.welmeren.com/", "ECMSignalService");

    static {
        URL url = null;
        WebServiceException e = null;
        // Holding the failure in a final field keeps a malformed URL from breaking class
        // initialization; the error surfaces only when the default location is actually requested.
        try {
            url = new URL("http://203.0.113.10:8080/webdesk/ECMSignalService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ECMSIGNALSERVICE_WSDL_LOCATION = url;
        ECMSIGNALSERVICE_EXCEPTION = e;
    }

    public ECMSignalService() {
        super(__getWsdlLocation(), ECMSIGNALSERVICE_QNAME);
    }

    /**
     * Uses the caller's WSDL location, so this path works even if the built-in URL could not be
     * parsed.
     */
    public ECMSignalService(URL wsdlLocation) {
        super(wsdlLocation, ECMSIGNALSERVICE_QNAME);
    }

    public ECMSignalService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns SignalService
     */
    @WebEndpoint(name = "SignalServicePort")
    public SignalService getSignalServicePort() {
        // The port QName must name an endpoint in the loaded WSDL for getPort to resolve it.
        return super.getPort(new QName("http://ws.workflow.ecm.technology.welmeren.com/", "SignalServicePort"), SignalService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SignalService
     */
    @WebEndpoint(name = "SignalServicePort")
    public SignalService getSignalServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.workflow.ecm.technology.welmeren.com/", "SignalServicePort"), SignalService.class, features);
    }

    // Rethrows a failure from building the default WSDL URL.
    private static URL __getWsdlLocation() {
        // The initializer sets exactly one of the two fields, so a null exception here means the
        // URL is non-null.
        if (ECMSIGNALSERVICE_EXCEPTION != null) {
            throw ECMSIGNALSERVICE_EXCEPTION;
        }
        return ECMSIGNALSERVICE_WSDL_LOCATION;
    }

}
