package com.welmeren.tds.ecm.bpm.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.welmeren.tds.ecm.bpm.ws package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Fault element name. Its namespace must equal the one in package-info and on the service
     * interface.
     */
    private final static QName _Exception_QNAME = new QName(
            "http://ws.bpm.webdesk.technology.datasul.com/", "Exception");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.welmeren.tds.ecm.bpm.ws
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Exception }
     *
     */
    public Exception createException() {
        return new Exception();
    }

    /**
     * Create an instance of {@link BpmProcessDefinitionDto }
     *
     */
    public BpmProcessDefinitionDto createBpmProcessDefinitionDto() {
        return new BpmProcessDefinitionDto();
    }

    /**
     * Create an instance of {@link BpmProcessDefinitionDtoArray }
     *
     */
    public BpmProcessDefinitionDtoArray createBpmProcessDefinitionDtoArray() {
        return new BpmProcessDefinitionDtoArray();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Exception }
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.bpm.webdesk.technology.datasul.com/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        // A null scope marks this as a global element declaration. The value is wrapped as is.
        return new JAXBElement<Exception>(_Exception_QNAME, Exception.class,
                null, value);
    }

}
