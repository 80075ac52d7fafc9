/*
 * Builds JAX-WS proxies for ReportService. A static initializer resolves a default WSDL location
 * once per class load, and the constructors hand a WSDL URL and a service QName to Service.
 * getReportServicePort then asks Service for a proxy bound to one fixed port QName.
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

@WebServiceClient(name = "ReportServiceService",
                  wsdlLocation = "http://ecm-server.example:8082/webdesk/ReportService?wsdl",
                  targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/")
public class ReportServiceService extends Service {

    /**
     * Null when the static initializer failed to build the URL; the no-argument constructor passes
     * it on as it is.
     */
    private final static URL REPORTSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.ReportServiceService.class.getName());

    static {
        URL url = null;
        try {
            // The WSDL spec string is an absolute URL, so URL resolution ignores this base, and a
            // null base is also accepted.
            URL baseUrl = com.welmeren.tds.ecm.foundation.ws.ReportServiceService.class.getResource(".");
            url = new URL(baseUrl, "http://ecm-server.example:8082/webdesk/ReportService?wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged, and url stays null.
            logger.warning("Failed to create URL for the wsdl Location: 'http://ecm-server.example:8082/webdesk/ReportService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        REPORTSERVICESERVICE_WSDL_LOCATION = url;
    }

    public ReportServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the caller's WSDL but keeps the fixed service QName, which must match a service
     * declared in that WSDL.
     */
    public ReportServiceService(URL wsdlLocation) {
        super(wsdlLocation, new QName("http://ws.dm.webdesk.technology.datasul.com/", "ReportServiceService"));
    }

    public ReportServiceService() {
        super(REPORTSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.dm.webdesk.technology.datasul.com/", "ReportServiceService"));
    }

    /**
     *
     * @return
     *     returns ReportService
     */
    @WebEndpoint(name = "ReportServicePort")
    public ReportService getReportServicePort() {
        // The port QName and the ReportService interface must agree with the WSDL's port and its
        // operations for getPort to produce a working proxy.
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "ReportServicePort"), ReportService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReportService
     */
    @WebEndpoint(name = "ReportServicePort")
    public ReportService getReportServicePort(WebServiceFeature... features) {
        // Targets the same port as the no-argument overload; only the features array differs.
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "ReportServicePort"), ReportService.class, features);
    }

}
