/*
 * Client factory for the workflow role SOAP service. It resolves the WSDL location once when the
 * class loads and passes it, with the service QName, to the JAX-WS Service base. It then hands out
 * proxies for the WorkflowRoleService port. Callers either use the no-arg constructor with that
 * resolved location or pass their own WSDL URL and service name. getWorkflowRoleServicePort then
 * returns a typed proxy, optionally configured with features.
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

@WebServiceClient(name = "WorkflowRoleServiceService", 
                  wsdlLocation = "http://ecm-server.example:8080/webdesk/WorkflowRoleService?wsdl",
                  targetNamespace = "http://ws.workflow.webdesk.technology.datasul.com/") 
public class WorkflowRoleServiceService extends Service {

    private final static URL WORKFLOWROLESERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(WorkflowRoleServiceService.class.getName());

    private final static QName SERVICE = new QName("http://ws.workflow.webdesk.technology.datasul.com/", "WorkflowRoleServiceService");
    private final static QName WorkflowRoleServicePort = new QName("http://ws.workflow.webdesk.technology.datasul.com/", "WorkflowRoleServicePort");
    static {
        URL url = null;
        try {
            URL baseUrl = WorkflowRoleServiceService.class.getResource(".");
            // The spec is absolute, so the base from getResource is ignored and the resulting URL
            // is the remote WSDL address.
            url = new URL(baseUrl, "http://ecm-server.example:8080/webdesk/WorkflowRoleService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://ecm-server.example:8080/webdesk/WorkflowRoleService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If URL construction failed, the location stays null and is still assigned, since a
        // static final field must be set exactly once.
        WORKFLOWROLESERVICESERVICE_WSDL_LOCATION = url;
    }

    public WorkflowRoleServiceService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public WorkflowRoleServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WorkflowRoleServiceService() {
        super(WORKFLOWROLESERVICESERVICE_WSDL_LOCATION, SERVICE);
    }
    

    /**
     *
     * @return
     *     returns WorkflowRoleService
     */
    @WebEndpoint(name = "WorkflowRoleServicePort")
    public WorkflowRoleService getWorkflowRoleServicePort() {
        return super.getPort(WorkflowRoleServicePort, WorkflowRoleService.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WorkflowRoleService
     */
    @WebEndpoint(name = "WorkflowRoleServicePort")
    public WorkflowRoleService getWorkflowRoleServicePort(WebServiceFeature... features) {
        // Features passed here override the defaults for this proxy only; features not listed keep
        // their defaults.
        return super.getPort(WorkflowRoleServicePort, WorkflowRoleService.class, features);
    }

}
