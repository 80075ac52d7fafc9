/*
 * A named node in a tree of servers, holding parent and child links, display state (tree image,
 * connected and enabled flags) and several identifiers. addChild and removeChild keep each child's
 * parent link in step with the parent's child list. Equality depends on name, node type and the
 * parent's name and type, not on the UUIDs or server ID, and addChild uses that equality to skip
 * duplicates.
 */
package com.welmeren.tds.ecm.server.core;

import java.util.ArrayList;
import java.util.UUID;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;

public class ServerNode implements IAdaptable {

	private String name;
	private java.util.UUID indexServers;
	private String ServerID;
	
	private ServerNode parent;
	private IResource resouce;
	private Image imageTree;
	public boolean isConnected = false;
	private ArrayList<ServerNode> children;
	private WelreliaServerTreeMap.NodeType nodeType;
	private boolean enabled = true;
	
	private UUID uuid;

	public ServerNode(String name) {
		this.name = name;
		children = new ArrayList<ServerNode>();

	}
	
	public WelreliaServerTreeMap.NodeType getNodeType() {
		return nodeType;
	}
	
	public void setNodeType(WelreliaServerTreeMap.NodeType nodeType) {
		this.nodeType = nodeType;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public Image getImageTree() {
		return imageTree;
	}

	public void setImageTree(Image imageTree) {
		this.imageTree = imageTree;
	}
	
	public UUID getIndexServers() {
		return indexServers;
	}
	
	public void setIndexServers(UUID indexServers) {
		this.indexServers = indexServers;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setParent(ServerNode parent) {
		this.parent = parent;
	}
	
	public ServerNode getParent() {
		return parent;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Adapts to nothing: every key yields null.
	 */
	public Object getAdapter(Class key) {
		return null;
	}

	protected IResource getResouce() {
		return resouce;
	}

	protected void setResouce(IResource resouce) {
		this.resouce = resouce;
	}

	public void addChild(ServerNode child) {
		// The duplicate test goes through equals, which needs both nodes to have a parent, so a
		// child not yet attached anywhere never matches an existing one.
		if (!children.contains(child)) {
			children.add(child);
			child.setParent(this);
		}
	}
	
	public void removeChild(ServerNode child) {
		children.remove(child);
		// The parent link is cleared even when the child was not in this node's list.
		child.setParent(null);
	}
	
	public ServerNode[] getChildren() {		
		// Returns a fresh array on each call, so changing it does not change the children.
		return children.toArray(new ServerNode[children.size()]);
	}
	
	public boolean hasChildren() {
		if(children.size() > 0)
			return true;
		return false;
	}

	public String getServerID() {
		return ServerID;
	}

	public void setServerID(String serverID) {
		ServerID = serverID;
	}
	
	public void setEnabled(boolean value) {
		enabled = value;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setUUID(UUID uuid) {
		this.uuid = uuid;		
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two nodes match only when both have equal non-null names, equal node types, and non-null
		// parents with equal non-null names and types; a node without a parent equals nothing, not
		// even itself.
		boolean bEquals = false;

		if (obj instanceof ServerNode) {
			ServerNode serverNode = (ServerNode) obj;
			bEquals = serverNode.getName() != null && this.getName() != null;
			bEquals = bEquals && serverNode.getName().equals(this.getName());
			bEquals = bEquals && serverNode.getNodeType().equals(this.getNodeType());
			bEquals = bEquals && serverNode.getParent() != null && this.getParent() != null;
			bEquals = bEquals && serverNode.getParent().getName() != null && this.getParent().getName() != null;
			bEquals = bEquals && serverNode.getParent().getName().equals(this.getParent().getName());
			bEquals = bEquals && serverNode.getParent().getNodeType() != null && this.getParent().getNodeType() != null;
			bEquals = bEquals && serverNode.getParent().getNodeType().equals(this.getParent().getNodeType());

		}

		return bEquals;
	}

}
