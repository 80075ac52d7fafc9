/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.globalevent;

/** Stand-in for the maker's ECM REST client library: a global event; its description is the script. */
public class GlobalEventObj {

	private GlobalEventPKObj globalEventPK;
	private String eventDescription;

	public GlobalEventPKObj getGlobalEventPK() {
		return globalEventPK;
	}

	public void setGlobalEventPK(GlobalEventPKObj globalEventPK) {
		this.globalEventPK = globalEventPK;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
}
