/*
 * Keeps the configured servers in a map keyed by random UUIDs plus the tree that arranges them in
 * the view, and persists both to one workspace file. Loading happens in the constructor and each
 * change through add, removeServer or setTreeMap writes the whole file again. File access goes
 * through the Eclipse configuration location lock, shared with WelreliaServer's own file. The
 * stream holds the version long 2, a count, UUID and server pairs, then the tree root; any other
 * version leaves the list empty.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class WelreliaServers implements Externalizable {
	
	private static final long serialVersionUID = 2L;
	private Location getRootConfig() {
		return Platform.getConfigurationLocation();
	}
	
	private String getConfigLocation() {		
		// Also stores the path in configLocation, which save later writes to.
		return configLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() +"/com.welmeren.tds.ecm.dataservers";
	}
	
	String configLocation = null;
	protected Map<UUID, IWelreliaServer> servers = new HashMap<UUID, IWelreliaServer>();

	
	public WelreliaServerTreeMap treeMap;
	
	/**
	 * A missing file or an unobtained lock leaves an empty map and a null treeMap, with no
	 * exception raised.
	 */
	public WelreliaServers() throws IOException, InterruptedException, ClassNotFoundException {
		this.configLocation = getConfigLocation();
		File fileConfig = new File(this.configLocation);
		if (!fileConfig.exists()) {
			return; // nothing to be done
		}
		Location rootConfig = getRootConfig();
		for (int i = 0; i < 100; i++) {
			boolean locked = rootConfig.lock();
			if (locked) {
				break;
			}
			Thread.sleep(100);
		}
		if (!rootConfig.isLocked()) {
			return;
		}
		try (FileInputStream fis = new FileInputStream(fileConfig);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			readExternal(ois);
		} finally {
			rootConfig.release();
		}
	}

	/**
	 * Same loading steps, but for a caller-chosen path that later saves also use.
	 */
	public WelreliaServers(String serverFile) throws IOException, InterruptedException, ClassNotFoundException {	
		this.configLocation = serverFile;
		Location rootConfig = getRootConfig();
		File fileConfig = new File(serverFile);
		if (!fileConfig.exists()) {
			return; // nothing to be done
		}
		for (int i = 0; i < 100; i++) {
			boolean locked = rootConfig.lock();
			if (locked) {
				break;
			}
			Thread.sleep(100);
		}
		if (!rootConfig.isLocked()) {
			return;
		}
		try (FileInputStream fis = new FileInputStream(fileConfig);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			readExternal(ois);
		} finally {
			rootConfig.release();
		}
	}

	public UUID add(IWelreliaServer server){
		UUID id;
		// A fresh random UUID per call, so adding the same server twice gives two entries.
		id = UUID.randomUUID();
		this.servers.put(id, server);
		// Save failures are swallowed; the server stays in memory and the id is returned either
		// way.
		try{
			save();
		}catch (Exception e) {
		}

		return id;
	} 

	public IWelreliaServer get(UUID index){
		return this.servers.get(index);
	}
	
	public UUID getUUIDServer(IWelreliaServer server){
		UUID retUUID = null;
		// Uses each stored server's equals and returns the first matching key in map order, or
		// null when none matches.
		for (UUID key : servers.keySet()){		
			if (servers.get(key).equals(server)){
				retUUID = key;
				break;
			}
		
		}
			
		
		return retUUID;
	}

	public int size() {
		return this.servers.size();
	}
	
	public List<UUID> getWelreliaServers() {
		
		List<UUID> tmp = new ArrayList<UUID>();
		for (UUID key : servers.keySet()){
			// instanceof is false for null values, so keys mapped to null are left out;
			// sizeWelrelia counts by the same rule.
			if (servers.get(key) instanceof IWelreliaServer)	{
				tmp.add(key);
			}
		}
		return tmp;
	}
	
	public boolean removeServer(UUID key){
		// Returns false both for an absent key and for a key mapped to null; a failed save is
		// printed but still returns true.
		if (servers.get(key)!= null){
			this.servers.remove(key);
			try{
				save();
			}catch (Exception e) {
				e.printStackTrace();
				
			}
			return true;
		}else{
			return false;
		}
			
	}
	
	public int sizeWelrelia()
	{
		List<UUID> tmp = new ArrayList<UUID>();
		for (UUID key : servers.keySet()){
			if (servers.get(key) instanceof IWelreliaServer)	{
				tmp.add(key);
			}
		}
		
		return tmp.size();
	}

	public void save() throws IOException, InterruptedException {
		Location rootConfig = getRootConfig();
		boolean locked = false;
		// Up to 100 attempts 100 ms apart before throwing; the file is rewritten whole on each
		// save.
		for (int i = 0; i < 100; i++) {
			locked = rootConfig.lock();
			if (locked) {
				break;
			}
			Thread.sleep(100);
		}
		if (!locked) {
			throw new IOException("Configuration location could not be locked");
		}

		File fileConfig = new File(this.configLocation);
		try (FileOutputStream fos = new FileOutputStream(fileConfig);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			writeExternal(oos);
		} finally {
			rootConfig.release();
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only version 2 is read; any other value leaves the map and tree untouched.
		long serial = in.readLong();
		if (serial == 2L) {
			loadServer2(in);
		}
	}

	private void loadServer2(ObjectInput in) throws ClassNotFoundException, IOException {
		final int size = in.readInt();
		for (int i = 0; i < size; i++) {
			UUID key = (UUID)in.readObject();
			// A server that fails to deserialize is printed and skipped, so its key is absent
			// after loading.
			try {
				IWelreliaServer value = (IWelreliaServer)in.readObject();
				this.servers.put(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The tree is read after all servers, matching writeExternal's order.
		treeMap = (WelreliaServerTreeMap) in.readObject();
			
		
	}


	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(serialVersionUID);
		out.writeInt(this.servers.size());
		// Pairs are written in HashMap order, so file order can differ between saves.
		for (UUID key : this.servers.keySet()) {
			out.writeObject(key);
			out.writeObject(this.servers.get(key));
		}		
		out.writeObject(this.treeMap);
		out.flush();
	}
	
	public WelreliaServerTreeMap getTreeMap() {
		return treeMap;
	}
	public void setTreeMap(WelreliaServerTreeMap treeMap) {
		this.treeMap = treeMap;
		// Persists immediately; a save failure is only printed.
		try{
			save();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expands the view, then checks only second-level items, those directly under a top-level
	 * item. Each item whose text matches nomeServer ignoring case is selected, its ServerNode
	 * marked disconnected and removed from its parent; returns true if any matched.
	 */
	public boolean removeServerDaTree(String nomeServer) {
		boolean removeu = false;
		TreeViewer viewer = WelreliaServersExtensionView.getDefault().getViewer();	      
				
		Tree tree = viewer.getTree();
		viewer.expandAll();
		TreeItem[] treeItens = tree.getItems();
		   for(TreeItem item : treeItens) {
		      if(item.getText()!="") {
		        for(TreeItem subItem : item.getItems()){
		          if(subItem.getText() != "") {
		        	  if (subItem.getText().equalsIgnoreCase(nomeServer)){
		        		  
								tree.setSelection(subItem);
								
												
								ISelection selection = viewer.getSelection();
								Object obj = ((IStructuredSelection) selection).getFirstElement();
								ServerNode serverNode = (ServerNode) obj;
								serverNode.setConnected(false);
								serverNode.getParent().removeChild(serverNode);
								serverNode.removeChild(serverNode);				
						
						removeu = true;
					}
		          }

		        }
		      }
		   }
		return removeu;
	}
	
	public WelreliaServerTreeMap getServers()
	{
		return treeMap;
	}
	
	/**
	 * Values view of the live map rather than a copy.
	 */
	public Collection<IWelreliaServer> getServerList(){
		return servers.values();
	}
}
