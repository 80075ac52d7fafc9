package com.welmeren.tds.ecm.foundation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * <b>CardIndexService</b> é um web service orientado a SOAP utilizado para auxílio na criação e trâmite de processos no fluxo de trabalho, sendo que um processo pode ser comparado com um formulário do e-forms, podendo ser prenchido e submetido para diversos caminhos de acordo com o seu fluxo.<br>Este serviço é de extrema importância para que os dados de um processo sejam lançados no e-forms para que possa ser tramitado posteriormente através da WFProcessService
 *
 */
@WebServiceClient(name = "CardIndexServiceService", targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", wsdlLocation = "http://wsdl-host.example:8082/webdesk/CardIndexService?wsdl")
public class CardIndexServiceService
    extends Service
{

    /**
     * Stays null if the URL below cannot be built. The no-argument constructor then passes null to
     * Service as the WSDL location.
     */
    private final static URL CARDINDEXSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welmeren.tds.ecm.foundation.ws.CardIndexServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The spec below is an absolute http URL, so this base does not change the result. A
            // null base is also accepted by the URL constructor.
            baseUrl = com.welmeren.tds.ecm.foundation.ws.CardIndexServiceService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-host.example:8082/webdesk/CardIndexService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example:8082/webdesk/CardIndexService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CARDINDEXSERVICESERVICE_WSDL_LOCATION = url;
    }

    public CardIndexServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CardIndexServiceService() {
        // This service QName must match the name and targetNamespace in @WebServiceClient and the
        // WSDL, or Service cannot find the service.
        super(CARDINDEXSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.dm.webdesk.technology.datasul.com/", "CardIndexServiceService"));
    }

    /**
     * Lets callers read the WSDL from another server while keeping the fixed service name.
     */
    public CardIndexServiceService(URL url) {
    	super(url, new QName("http://ws.dm.webdesk.technology.datasul.com/", "CardIndexServiceService"));
	}

	/**
     * 
     * @return
     *     returns CardIndexService
     */
    @WebEndpoint(name = "CardIndexServicePort")
    public CardIndexService getCardIndexServicePort() {
        // The port QName must match the port declared in the WSDL and the @WebEndpoint name.
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "CardIndexServicePort"), CardIndexService.class);
    }

	/**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CardIndexService
     */
    @WebEndpoint(name = "CardIndexServicePort")
    public CardIndexService getCardIndexServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.dm.webdesk.technology.datasul.com/", "CardIndexServicePort"), CardIndexService.class, features);
    }
}
