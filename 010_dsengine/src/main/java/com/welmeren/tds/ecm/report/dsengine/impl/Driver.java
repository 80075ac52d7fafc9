package com.welmeren.tds.ecm.report.dsengine.impl;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDriver;
import org.eclipse.datatools.connectivity.oda.LogConfiguration;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * Entry point of the ODA data driver declared in plugin.xml; every connection is a new Connection.
 */
public class Driver implements IDriver {

	@Override
	public IConnection getConnection(String dataSourceType) throws OdaException {
		return new Connection();
	}

	@Override
	public void setLogConfiguration(LogConfiguration logConfig) throws OdaException {
	}

	@Override
	public int getMaxConnections() throws OdaException {
		// 0: no fixed limit
		return 0;
	}

	@Override
	public void setAppContext(Object context) throws OdaException {
	}

	/**
	 * The native type name of a java.sql.Types code, as plugin.xml maps them and the column mapping
	 * page lists them. Any other code is a String.
	 */
	public static String getNativeDataTypeName(int nativeDataTypeCode) {
		switch (nativeDataTypeCode) {
		case java.sql.Types.INTEGER:
			return "Integer";
		case java.sql.Types.DOUBLE:
			return "Double";
		case java.sql.Types.DECIMAL:
			return "Decimal";
		case java.sql.Types.BOOLEAN:
			return "Boolean";
		case java.sql.Types.DATE:
			return "Date";
		case java.sql.Types.TIMESTAMP:
			return "Timestamp";
		case java.sql.Types.TIME:
			return "Time";
		default:
			return "String";
		}
	}
}
