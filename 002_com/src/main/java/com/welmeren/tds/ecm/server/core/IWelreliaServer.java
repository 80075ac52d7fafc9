/*
 * Contract for one configured server: its connection settings and credentials, the host and URL it
 * is reached at, connect and disconnect, and a stream format of its own. WelreliaServers keeps
 * implementations in a map keyed by UUID and writes each one with writeObject, so readExternal and
 * writeExternal decide how a server survives saving and loading.
 */
package com.welmeren.tds.ecm.server.core;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;

/**
 * WelreliaServers stores each implementation through writeObject. readExternal must therefore read
 * fields in exactly the order writeExternal writes them.
 */
public interface IWelreliaServer {
	
	/**
	 * In WelreliaServer this is a status flag that connect and disconnect set, not a live network
	 * check.
	 */
	public boolean isConnected();
	public String getUser();
	public void setUser(String user);
	public String getPassword();
	public void setPassword(String password);
	public void setCompanyId(String companyId);
	public void setUserCode(String userCode);
	public String getCompanyId();
	public String getUserCode();
	
	public void setServerID(String serverID);
	public String getServerID();
	
	public void setAddress(InetAddress address);
	public InetAddress getAddress(); 
	
	public void setPort(int port);
	public int getPort();
	
	public void close();
	
	/**
	 * In WelreliaServer this opens an editor for the node selected in the servers view and reports
	 * editor failures as IOException.
	 */
	public void connect() throws IOException;
	
	public void dblClickServerNode();
	
	public void setName(String name);
	public String getName();
	
	public String getServerHost();
	public void setServerHost(String serverHost);
	
	public String getServerURL();
	
	public String getServerLocation();
	public void disconnect();

    /**
     * Must consume exactly what writeExternal produced, or every later object in the enclosing
     * stream is misread.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException;
	public void writeExternal(ObjectOutput out) throws IOException;



}
