/*
 * Opens an ODA connection to an ECM server chosen by the "serverId" connection property. The
 * server is found by a case-insensitive name match against the list ECMServerUtils returns. Its
 * URL, company id, user and password are joined into one semicolon-separated string. Every Query
 * that newQuery creates receives that string. close blanks the string and clears the open flag,
 * and isOpen needs both the flag and a non-null string.
 */
package com.welmeren.tds.ecm.report.dsengine.impl;

import com.ibm.icu.util.ULocale;
import com.welmeren.tds.ecm.report.dsengine.metadata.DataSetMetaData;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDataSetMetaData;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.OdaException;

public class Connection implements IConnection {
	
	/**
	 * Holds "serverURL;companyId;user;password" once open has run; it is null before the first
	 * open and "" after close.
	 */
	private String url;
	
	private boolean m_isOpen = false;


	@Override
	public void open(Properties connProperties) throws OdaException {

		List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();		
		String serverId = null;
		WelreliaServer servidor = null;
		try {
			// If the property is absent, serverId stays null. equalsIgnoreCase(null) is false, so
			// no server matches and open throws.
			serverId = connProperties.getProperty("serverId");

		} catch (Exception e) {
			System.out.println("problemas no catch da url");
		}

		try {

			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
			// The lookup error is rethrown as an OdaException with the original exception attached
			// as its cause.
			throw (OdaException) new OdaException(e.toString()).initCause(e);
		}

		// The first server whose name matches wins, and any later servers with the same name are
		// ignored.
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equalsIgnoreCase(serverId)) {
				servidor = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		if (servidor == null) {
			throw new OdaException("No ECM server named " + serverId);
		}

 		System.out.println("Connection.java Open");

		this.url =servidor.getServerURL() +";"+ servidor.getCompanyId() +";"+ servidor.getUser()+";"+  servidor.getPassword();
		
		m_isOpen = true;
		
	}

	@Override
	public void setAppContext(Object context) throws OdaException {
	}

	@Override
	public void close() throws OdaException {
		url = "";
		m_isOpen = false;
		
	}

	@Override
	public boolean isOpen() throws OdaException {
		if (m_isOpen && url != null) {
			return true;
		}
		return false;
		
	}

	@Override
	public IDataSetMetaData getMetaData(String dataSetType) throws OdaException {
		return new DataSetMetaData(this);
	}

	@Override
	public IQuery newQuery(String dataSetType) throws OdaException {
		// The query gets whatever url holds now: null before open and "" after close.
		return new Query(url);
	}

	@Override
	public int getMaxQueries() throws OdaException {
		return 0;
	}

	@Override
	public void commit() throws OdaException {
		
		
	}

	@Override
	public void rollback() throws OdaException {
		
		
	}

	@Override
	public void setLocale(ULocale locale) throws OdaException {
		// não realizado
		
	}

}
