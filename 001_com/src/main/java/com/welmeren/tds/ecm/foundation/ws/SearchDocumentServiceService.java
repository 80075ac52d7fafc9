/*
 * Creates JAX-WS proxies for SearchDocumentService in the same way as ReportServiceService. A
 * default WSDL URL is fixed once in a static initializer, and the constructors pass a WSDL
 * location and a service QName to Service. The port getters return a SearchDocumentService proxy
 * for a single fixed port name, and the no-argument constructor depends on the static default.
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

@WebServiceClient(name = "SearchDocumentServiceService",
                  wsdlLocation = "http://ecm-server.example:8082/webdesk/SearchDocumentService?wsdl",
                  targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/")
public class SearchDocumentServiceService extends Service {

    /**
     * Set exactly once by the static block; it holds null if building the URL threw.
     */
    private final static URL SEARCHDOCUMENTSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.SearchDocumentServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = com.welmeren.tds.ecm.foundation.ws.SearchDocumentServiceService.class.getResource(".");
            // The spec is absolute, so the class-relative base found above does not change the
            // result.
            url = new URL(baseUrl, "http://ecm-server.example:8082/webdesk/SearchDocumentService?wsdl");
        } catch (MalformedURLException e) {
            // This only logs; loading the class still succeeds, with a null default location.
            logger.warning("Failed to create URL for the wsdl Location: 'http://ecm-server.example:8082/webdesk/SearchDocumentService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        SEARCHDOCUMENTSERVICESERVICE_WSDL_LOCATION = url;
    }

    public SearchDocumentServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Lets a caller point at another copy of the WSDL while keeping the service QName fixed.
     */
    public SearchDocumentServiceService(URL wsdlLocation) {
        super(wsdlLocation, new QName("http://ws.dm.webdesk.technology.datasul.com/", "SearchDocumentServiceService"));
    }

    public SearchDocumentServiceService() {
        // Callers get the static default here, including the null case.
        super(SEARCHDOCUMENTSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.dm.webdesk.technology.datasul.com/", "SearchDocumentServiceService"));
    }

    /**
     *
     * @return
     *     returns SearchDocumentService
     */
    @WebEndpoint(name = "SearchDocumentServicePort")
    public SearchDocumentService getSearchDocumentServicePort() {
        // Each call asks Service for a proxy, and the QName's local name must name a port in the
        // WSDL.
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "SearchDocumentServicePort"), SearchDocumentService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SearchDocumentService
     */
    @WebEndpoint(name = "SearchDocumentServicePort")
    public SearchDocumentService getSearchDocumentServicePort(WebServiceFeature... features) {
        // Features given here configure only the proxy returned by this call.
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "SearchDocumentServicePort"), SearchDocumentService.class, features);
    }

}
