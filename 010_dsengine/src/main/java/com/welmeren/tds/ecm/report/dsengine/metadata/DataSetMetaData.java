/*
 * Reports fixed capabilities of the ODA data source: version 1.0, the product name "ECM Dataset"
 * and SQL99 state codes. It also reports no support for multiple, open or named result sets, for
 * parameters of any kind, or for sorting. Only getConnection depends on state: the connection
 * handed to the constructor.
 */
package com.welmeren.tds.ecm.report.dsengine.metadata;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDataSetMetaData;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * What the driver supports: one result set per query, no parameters, no sorting.
 */
public class DataSetMetaData implements IDataSetMetaData {

	/**
	 * Set once by the constructor and returned as is by getConnection, with no null check.
	 */
	private IConnection m_connection;

	public DataSetMetaData(IConnection connection) {
		m_connection = connection;
	}

	@Override
	public IConnection getConnection() throws OdaException {
		return m_connection;
	}

	@Override
	public IResultSet getDataSourceObjects(String catalog, String schema, String object, String version)
			throws OdaException {
		// Throws an unchecked exception rather than OdaException, for every argument.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getDataSourceMajorVersion() throws OdaException {
		return 1;
	}

	@Override
	public int getDataSourceMinorVersion() throws OdaException {
		return 0;
	}

	@Override
	public String getDataSourceProductName() throws OdaException {
		return "ECM Dataset";
	}

	@Override
	public String getDataSourceProductVersion() throws OdaException {
		// Built from the two version methods, so it reads "1.0" now and follows any change to
		// either method.
		return getDataSourceMajorVersion() + "." + getDataSourceMinorVersion();
	}

	@Override
	public int getSQLStateType() throws OdaException {
		return IDataSetMetaData.sqlStateSQL99;
	}

	@Override
	public boolean supportsMultipleResultSets() throws OdaException {
		return false;
	}

	@Override
	public boolean supportsMultipleOpenResults() throws OdaException {
		return false;
	}

	@Override
	public boolean supportsNamedResultSets() throws OdaException {
		return false;
	}

	@Override
	public boolean supportsNamedParameters() throws OdaException {
		return false;
	}

	@Override
	public boolean supportsInParameters() throws OdaException {
		return false;
	}

	@Override
	public boolean supportsOutParameters() throws OdaException {
		return false;
	}

	@Override
	public int getSortMode() {
		return IDataSetMetaData.sortModeNone;
	}
}
