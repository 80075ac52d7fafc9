/*
 * Builds client proxies for the dataset service: the no-argument constructor uses a WSDL URL fixed
 * when the class loads, and getDatasetServicePort returns a DatasetService proxy for the
 * DatasetServicePort port. Unlike the colleague clients, a failure to build that URL is only
 * logged, not kept and rethrown, and the service QName is created inline in each constructor.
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

@WebServiceClient(name = "DatasetServiceService", targetNamespace = "http://ws.dataservice.webdesk.technology.datasul.com/", wsdlLocation = "http://wsdl-host.example:8082/webdesk/DatasetService?wsdl")
public class DatasetServiceService
    extends Service
{

    private final static URL DATASETSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.DatasetServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The fixed address is absolute, so new URL(baseUrl, spec) takes its protocol, host
            // and path from the address and does not use the class-relative base.
            baseUrl = com.welmeren.tds.ecm.foundation.ws.DatasetServiceService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-host.example:8082/webdesk/DatasetService?wsdl");
        } catch (MalformedURLException e) {
            // On failure the location stays null, and the no-argument constructor passes that null
            // on to Service.
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example:8082/webdesk/DatasetService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        DATASETSERVICESERVICE_WSDL_LOCATION = url;
    }

    public DatasetServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DatasetServiceService(URL wsdlLocation) {
        // Uses the caller's WSDL location with the same service QName that the no-argument
        // constructor uses.
        super(wsdlLocation, new QName("http://ws.dataservice.webdesk.technology.datasul.com/", "DatasetServiceService"));
    }

    public DatasetServiceService() {
        super(DATASETSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.dataservice.webdesk.technology.datasul.com/", "DatasetServiceService"));
    }

    /**
     *
     * @return
     *     returns DatasetService
     */
    @WebEndpoint(name = "DatasetServicePort")
    public DatasetService getDatasetServicePort() {
        return super.getPort(new QName("http://ws.dataservice.webdesk.technology.datasul.com/", "DatasetServicePort"), DatasetService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DatasetService
     */
    @WebEndpoint(name = "DatasetServicePort")
    public DatasetService getDatasetServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.dataservice.webdesk.technology.datasul.com/", "DatasetServicePort"), DatasetService.class, features);
    }

}
