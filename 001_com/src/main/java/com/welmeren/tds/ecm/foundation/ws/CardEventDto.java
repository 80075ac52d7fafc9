/*
 * Carries one form event script to the server as a JAXB bean; the card import operations send
 * these grouped in a CardEventDtoArray customEvents parameter.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A form event script: eventId is its name, eventDescription its source; eventVersAnt keeps it on the previous version.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardEventDto", propOrder = {"eventId", "eventDescription", "eventVersAnt"})
public class CardEventDto {

    // The field name is also the XML element name under FIELD access.
    protected String eventId;
    protected String eventDescription;
    // Primitive boolean, so an unset flag goes out as false rather than being left out.
    protected boolean eventVersAnt;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String value) {
        this.eventId = value;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String value) {
        this.eventDescription = value;
    }

    public boolean isEventVersAnt() {
        return eventVersAnt;
    }

    public void setEventVersAnt(boolean value) {
        this.eventVersAnt = value;
    }

}
