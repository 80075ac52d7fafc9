/*
 * Fetches the global event list from a server through GlobalEventRestClient, using the server's
 * location, port and credentials, and returns either all of it or, when an event id was given, a
 * list with only the first event whose id matches ignoring case. A main method runs the same
 * listing against a fixed host and prints each event id.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * Downloads global events from a Welrelia server over REST.
 */
public class ImportECMEvent {
	/**
	 * A null id means every event is returned.
	 */
	private String eventId;
	private WelreliaServer servidor;
	private IProject project;
	/**
	 * Replaced by a new client on each downloadEvents call.
	 */
	private GlobalEventRestClient globalEventClient;

	public ImportECMEvent(String evento, WelreliaServer servidor, IProject project) {
		this.eventId = evento;
		this.servidor = servidor;
		this.project = project;
	}

	/**
	 * Returns null when no server was given and an empty list when an id was given but no event
	 * matches.
	 */
	public List<GlobalEventObj> downloadEvents() throws Exception {
		String host = null;
		int port = 0;
		if (this.servidor != null) {
			host = this.servidor.getServerLocation();
			port = this.servidor.getPort();

			this.globalEventClient = new GlobalEventRestClient(host, port);
			List<GlobalEventObj> eventos = this.globalEventClient.getEventList(
					this.servidor.getUser(), this.servidor.getPassword());
			if (this.eventId == null) {
				return eventos;
			} else {
				List<GlobalEventObj> eventoUnico = new ArrayList<GlobalEventObj>();
				for (GlobalEventObj evento : eventos) {
					System.out.println("evento "
							+ evento.getGlobalEventPK().getEventId());

					// The break stops at the first match, so the list holds at most one event.
					if (evento.getGlobalEventPK().getEventId()
							.equalsIgnoreCase(this.eventId)) {
						eventoUnico.add(evento);
						break;
					}
				}
				return eventoUnico;
			}
		}

		return null;
	}

	public static void main(String[] args) {
		System.out.println("teste");
		GlobalEventRestClient globalEventClient = new GlobalEventRestClient(
				"10.80.7.196", 8080);
		try {
			List<GlobalEventObj> eventos = globalEventClient.getEventList(
					"adm", "<password>");
			System.out.println("eventos " + eventos.size());
			for (GlobalEventObj evento : eventos) {
				System.out.println("evento "
						+ evento.getGlobalEventPK().getEventId());
			}
		} catch (UniformInterfaceException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
