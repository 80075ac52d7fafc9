package org.eclipse.bpmn2.impl;

/**
 * A process bound to an ECM server: the id of the server entry and whether the designer works
 * online against it.
 */
public interface IServer {

	String getServerId();

	void setServerId(String newServerId);

	boolean isWorkOnline();

	void setWorkOnline(boolean workOnline);

}
