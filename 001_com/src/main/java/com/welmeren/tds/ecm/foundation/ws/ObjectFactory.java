package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * This element is declared in the "dm" namespace, not the "foundation" namespace the service
     * interfaces use. Lookups by this QName match only that namespace.
     */
    private final static QName _Exception_QNAME = new QName("http://ws.dm.webdesk.technology.datasul.com/", "Exception");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.welmeren.tds.ecm.foundation.ws
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Exception }
     * 
     */
    public Exception createException() {
        // Exception here is this package's JAXB bean. A class in the same package takes precedence
        // over java.lang.Exception.
        return new Exception();
    }

    /**
     * Create an instance of {@link WebServiceMessageArray }
     * 
     */
    public WebServiceMessageArray createWebServiceMessageArray() {
        return new WebServiceMessageArray();
    }

    /**
     * Create an instance of {@link DocumentDtoArray }
     * 
     */
    public DocumentDtoArray createDocumentDtoArray() {
        return new DocumentDtoArray();
    }

    /**
     * Create an instance of {@link GeneralInfoDto }
     * 
     */
    public GeneralInfoDto createGeneralInfoDto() {
        return new GeneralInfoDto();
    }

    /**
     * Create an instance of {@link SociableDocumentDto }
     * 
     */
    public SociableDocumentDto createSociableDocumentDto() {
        return new SociableDocumentDto();
    }

    /**
     * Create an instance of {@link DocumentDto }
     * 
     */
    public DocumentDto createDocumentDto() {
        return new DocumentDto();
    }

    /**
     * Create an instance of {@link WebServiceMessage }
     * 
     */
    public WebServiceMessage createWebServiceMessage() {
        return new WebServiceMessage();
    }

    /**
     * Create an instance of {@link Attachment }
     * 
     */
    public Attachment createAttachment() {
        return new Attachment();
    }

    /**
     * Create an instance of {@link CardEventDtoArray }
     * 
     */
    public CardEventDtoArray createCardEventDtoArray() {
        return new CardEventDtoArray();
    }

    /**
     * Create an instance of {@link AttachmentArray }
     * 
     */
    public AttachmentArray createAttachmentArray() {
        return new AttachmentArray();
    }

    /**
     * Create an instance of {@link CardEventDto }
     * 
     */
    public CardEventDto createCardEventDto() {
        return new CardEventDto();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Exception }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.dm.webdesk.technology.datasul.com/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        // Wrapping the bean gives it the element name it needs to be marshalled as a top-level
        // Exception element. A null scope makes JAXBElement treat the declaration as global.
        return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
    }

}
