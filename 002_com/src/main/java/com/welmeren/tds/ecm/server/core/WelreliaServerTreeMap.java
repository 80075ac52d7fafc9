/*
 * Node of the server tree shown in the servers view, persisted as the last object of the
 * WelreliaServers file. writeExternal writes the node's fields and then each child with
 * writeObject, so a whole subtree is written through recursion, and readExternal rebuilds it in
 * the same order. A node points to its server through the UUID key of the WelreliaServers map.
 */
package com.welmeren.tds.ecm.server.core;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A node of the server tree, persisted inside the WelreliaServers file. Children are written
 * recursively as nested objects.
 */
public class WelreliaServerTreeMap implements Externalizable {
	
	public enum NodeType {
		GROUP, SERVER, ROOT, ENVIRONMENT
	}
	
	private static final long serialVersionUID = 1L;
	private String name;
	private UUID indexServers;
	private String serverID;
	/**
	 * Not written by writeExternal, so every loaded node starts as not connected.
	 */
	private boolean isConnected = false;
	private ArrayList<WelreliaServerTreeMap> children = new ArrayList<WelreliaServerTreeMap>();
	private NodeType nodeType;
	
	public void addChildren(WelreliaServerTreeMap node)
	{
		children.add(node);
	}
	
	public ArrayList<WelreliaServerTreeMap> getChildrens()
	{
		return children;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public UUID getIndexServers() {
		return indexServers;
	}
	public void setIndexServers(UUID indexServers) {
		this.indexServers = indexServers;
	}
	
	public boolean isConnected() {
		return isConnected;
	}
	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}
	public NodeType getNodeType() {
		return nodeType;
	}
	public void setNodeType(NodeType nodeType) {
		this.nodeType = nodeType;
	}
	
	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Skips the version long; its value is not checked.
		in.readLong();
		this.name = (String)in.readObject();
		this.indexServers = (UUID)in.readObject();
		this.serverID = (String)in.readObject();
		this.nodeType = (NodeType)in.readObject();
		// Children read here are appended to the existing list, which is empty on an instance
		// built for deserialization.
		final int size = in.readInt();
		for (int i = 0; i < size; i++) {
			this.children.add((WelreliaServerTreeMap)in.readObject());
		}
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		final int size = this.children.size();
		out.writeLong(WelreliaServerTreeMap.serialVersionUID); 
		out.writeObject(this.name);
		out.writeObject(this.indexServers);
		out.writeObject(this.serverID);
		// A node named "Servers" in any letter case is written as ROOT whatever its own type, so a
		// GROUP node named "servers" comes back as ROOT after reload.
		if (this.name != null &&  this.name.equalsIgnoreCase("Servers")){
			out.writeObject(NodeType.ROOT);
		}else{
			out.writeObject(this.nodeType);
		}		
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			out.writeObject(this.children.get(i));
		}
	}	
}
