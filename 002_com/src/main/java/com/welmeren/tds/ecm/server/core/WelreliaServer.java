/*
 * Holds one server's connection settings, credentials and export option, and builds its base and
 * web URLs from scheme, host and port. writeExternal and readExternal store the persisted fields
 * in one fixed order; WelreliaServers writes its servers with writeObject, while save and
 * loadServer write a single instance to a separate workspace file. Both file routines first take
 * the Eclipse configuration location lock, trying up to 100 times with 100 ms pauses. connect
 * opens the server editor for the node selected in the servers view and marks this instance
 * connected; disconnect only changes the flag.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.ui.WelreliaServerEditorInput;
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
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Represent a Digital Document Management Server on ECM Environment.<BR>
 *
 */
public class WelreliaServer implements IWelreliaServer, Serializable, Externalizable {

	private static final long serialVersionUID = -2451791562758353191L;

	/** Connection status. */
	private short status;
	/** The IP address of the server. */
	private InetAddress address;
	/** Computer name associated with the server. */
	private final String computerName;
	/** The server name. */
	private String name;
	/** Port which the server is accessible. */
	private int port;
	/** Identifier server. */
	private String serverID;

	private String serverHost;
	private boolean ssl;
	/**
	 * Start as empty strings, not null, so a server that was never configured still writes
	 * non-null credentials.
	 */
	private String user = "", password = "";
	private String companyId = "";
	private String userCode = "";
	private boolean confirmOnExport;

	/**
	 * WelreliaServers locks the same location before touching its list file, so both classes
	 * serialize their file access on one lock.
	 */
	private Location getRootConfig() {
		return Platform.getConfigurationLocation();
	}
	
	/**
	 * A file of its own beside the one WelreliaServers uses for its whole server list, so saving
	 * one server leaves that list alone.
	 */
	private String getConfigLocation(){		
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() +"/com.welmeren.tds.ecm.dataserver";
	}

	/**
	 * Default constructor for a server.
	 *
	 */
	public WelreliaServer() {
		// Holds the local host name cut or padded to exactly 32 characters. Because readObject
		// calls this constructor, the value comes from the loading machine and is never persisted.
		final StringBuilder tmp = new StringBuilder(33);
		try {
			// If the local host cannot be resolved the builder stays empty and the name becomes 32
			// NUL characters.
			tmp.append(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			// NO-OP
		}
		// setLength pads with NUL characters or truncates: host "dev" becomes "dev" followed by 29
		// NULs, and a 40-character name keeps its first 32 characters.
		tmp.setLength(32);
		this.computerName = tmp.toString();		
	}

	/**
	 * Constructor for a server.
	 * 
	 * @param address -
	 *            the IP address of the server.
	 * @param port -
	 *            port which the server is accessible.
	 */

	public WelreliaServer(final InetAddress address, final int port) {
		this();
		this.address = address;
		this.port = port;
	}

	/**
	 * Constructor for a server.<BR>
	 * <br>
	 * 
	 * @param port
	 *            port which the server is accessible.
	 *            
	 */
	public WelreliaServer(final int port) {
		this(null, port);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#close()
	 */
	@Override
	public void close() {
	}

	/**
	 * Wraps this server under its current name; idUI does not affect the result.
	 */
	public WelreliaServerEditorInput recoverPageEditor(String idUI) {
		return new WelreliaServerEditorInput(getName(), this);
	}

	/**
	 * Always the same editor id that connect opens; nameView is ignored.
	 */
	public String recoverIdMultPageEditor(String nameView) {
		return "com.welmeren.tds.ecm.server.editors.ECMServerMultiPageEditor"; //$NON-NLS-1$
	}

	/**
	 * Retorna o endereco da maquina, este endereco serve apenas para apresentar em
	 * interfaces.
	 * 
	 * @return
	 */
	public String getComputerName() {
		return this.computerName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#getName()
	 */
	@Override
	public String getName() {
		return this.name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#getPort()
	 */
	@Override
	public final int getPort() {
		return this.port;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#getServerID()
	 */
	@Override
	public final String getServerID() {
		return this.serverID;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Skips the leading long that writeExternal writes; its value is not checked. serverID,
		// computerName and status are not part of the stream.
		in.readLong();
		this.name = (String)in.readObject();
		this.address = (InetAddress)in.readObject();
		this.port = in.readInt();
		this.serverHost = (String)in.readObject();
		this.user = (String)in.readObject();
		this.password = (String)in.readObject();
		this.companyId = (String)in.readObject();
		this.ssl = in.readBoolean();
		this.userCode = (String)in.readObject();
		// If the stream ends before this last boolean, the error is printed and confirmOnExport
		// keeps its current value, false on a freshly built instance, while the other fields stay
		// loaded.
		try {
			this.confirmOnExport = in.readBoolean();
		}catch (Exception e) {
			System.out.println("Erro ao carregar a propriedade confirmOnExport do servidor " + this.name + ": " + e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welmeren.tds.ecm.server.core.IWelreliaServer#setAddress(java.net.InetAddress)
	 */
	@Override
	public void setAddress(InetAddress address) {
		this.address = address;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#setPort(int)
	 */
	@Override
	public void setPort(final int port) {
		this.port = port;
	}

	/**
	 * Sets a server ID.
	 * 
	 * @param serverID
	 *            the serverID to set
	 */
	@Override
	public final void setServerID(String serverID) {
		this.serverID = serverID;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The order here is the stream format: long, name, address, port, host, user, password,
		// company, ssl, user code, confirm flag; readExternal mirrors it field for field.
		out.writeLong(serialVersionUID);
		out.writeObject(this.name);
		out.writeObject(this.address);
		out.writeInt(this.port);
		out.writeObject(this.serverHost);
		out.writeObject(this.user);
		out.writeObject(this.password);
		out.writeObject(this.companyId);
		out.writeBoolean(this.ssl);
		out.writeObject(this.userCode);
		out.writeBoolean(this.confirmOnExport);
	}

	/*
	 * (non-Javadoc)
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#setServerHost(java.lang.String)
	 */
	@Override
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public boolean isSsl() {
		return this.ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

	/**
	 * 0 on construction and after connect, 1 after disconnect; isConnected treats only 0 as
	 * connected.
	 */
	public short getStatus() {
		return this.status;
	}

	@Override
	public String getUser() {
		return this.user;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	/* (non-Javadoc)
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#connect()
	 */
	@Override
	public void connect() throws IOException {
		// The server acted on is taken from the first element of the view's current selection, not
		// from this instance, so a selection that is not a ServerNode fails the cast.
		@SuppressWarnings("deprecation")
		ISelection selection = WelreliaServersExtensionView.viewer.getSelection();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		  ServerNode selectedNode = (ServerNode) obj;
		  
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		try {
			// The node's UUID indexes the list that Activator loaded at bundle start.
			IWelreliaServer selServer = Activator.getServers().get(selectedNode.getIndexServers());
			
			selServer.dblClickServerNode();
			WelreliaServerEditorInput input;
			input = new WelreliaServerEditorInput( selectedNode.toString(), selServer);
			page.openEditor(input, "com.welmeren.tds.ecm.server.editors.ECMServerMultiPageEditor");
			// Only this instance's flag changes, and only after the editor opened without a
			// PartInitException.
			this.status = 0;
		} catch (PartInitException e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#isConnected()
	 */
	@Override
	public boolean isConnected() {
		// status 0 means connected
		if (this.status == 0) {
			return true;
		}else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#disconnect()
	 */
	@Override
	public void disconnect() {
		// connect sets status back to 0.
		this.status = 1;
	}
	
	public void save() throws IOException, InterruptedException{
		Location rootConfig = getRootConfig();
		boolean locked = false;
		// Up to 100 attempts 100 ms apart, about ten seconds, before giving up with an
		// IOException.
		for (int i = 0; i < 100; i++) {
			locked = rootConfig.lock();
			if (locked){
				break;
			}
			Thread.sleep(100);
		}
		if (!locked){
			throw new IOException("Configuration lock not obtained");
		}
				
		String configLocation = getConfigLocation();
		File fileConfig = new File(configLocation);
		// The file is overwritten whole and the lock is released in finally even when writing
		// fails.
		try (FileOutputStream fos = new FileOutputStream(fileConfig);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			writeExternal(oos);
		} finally {
			rootConfig.release();
		}
	}
	
	public void loadServer() throws IOException, InterruptedException, ClassNotFoundException{		
		Location rootConfig = getRootConfig();
		String configLocation = getConfigLocation();
		File fileConfig = new File(configLocation);
		// A missing file leaves every field as it is and throws nothing.
		if (!fileConfig.exists()){
			return;
		}
		
		for (int i = 0; i < 100; i++) {
			boolean locked = rootConfig.lock();
			if (locked){
				break;
			}
			Thread.sleep(100);
		}	
		
		// If the lock could not be taken, returns silently without reading, unlike save, which
		// throws.
		if (! rootConfig.isLocked()){
			return;
		}		
		
		try (FileInputStream fis = new FileInputStream(fileConfig);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			readExternal(ois);
		} finally {
			rootConfig.release();
		}
		
	}

	@Override
	public String getServerURL() {
		StringBuilder result = new StringBuilder(this.getServerRawURL());
		result.append("/webdesk/"); //$NON-NLS-1$
		return result.toString();
	}

	public String getServerRawURL() {
	StringBuilder result = new StringBuilder(this.getServerLocation());

		if (this.getPort() != 0) {
			result.append(":"); //$NON-NLS-1$
			result.append(this.getPort());
		}

		return result.toString();
	}

	@Override
	public String getServerHost() {
		// When no host was set but an address was, the address text is stored as the host, so
		// later getAddress calls resolve that text again.
		if (null == this.serverHost) {
			if (null != this.address) {
				this.setServerHost(this.getAddress().getHostAddress());
			}
		}

		return this.serverHost;
	}

	@Override
	public String getServerLocation() {
		StringBuilder result = new StringBuilder();

		// The scheme follows only the ssl flag; the port is not consulted.
		if (this.ssl) {
			result.append("https://"); //$NON-NLS-1$
		} else {
			result.append("http://"); //$NON-NLS-1$
		}

		result.append(this.getServerHost());

		return result.toString();
	}

	@Override
	public InetAddress getAddress() {
		// When a host is set, it is resolved again on every call and the result is stored. If
		// resolution fails, the last stored address is returned.
		if (null != this.serverHost) {
			// redo address
			try {
				this.setAddress(InetAddress.getByName(this.serverHost));
				return this.address;
			} catch (UnknownHostException e) {
				return this.address;
			}
		}

		return this.address;
	}

	/* (non-Javadoc)
	 * @see com.welmeren.tds.ecm.server.core.IWelreliaServer#dblClickServerNode()
	 */
	@Override
	public void dblClickServerNode() {
	}

	@Override
	public void setCompanyId(String companyId) {
		this.companyId = companyId;		
	}

	@Override
	public void setUserCode(String userCode) {
		this.userCode = userCode;		
	}

	@Override
	public String getCompanyId() {
		return this.companyId;
	}

	@Override
	public String getUserCode() {
		return this.userCode;
	}

	public boolean isConfirmOnExport() {
		return this.confirmOnExport;
	}

	public void setConfirmOnExport(boolean confirmOnExport) {
		this.confirmOnExport = confirmOnExport;
	}
	

}
