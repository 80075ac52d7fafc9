/*
 * Reads a Dataset row by row through a 1-based cursor, where each row is a list of strings. next
 * moves the cursor forward until it reaches the row count taken at construction or the cap set by
 * setMaxRows. Every typed getter reads its cell through getString(int) and then parses the text,
 * and an empty cell becomes 0, null or false. Name-based getters resolve the name with findColumn
 * and then call the index version. The date, time and number formats match the patterns
 * ResultSetMetaData assigns to the same xs types.
 */
package com.welmeren.tds.ecm.report.dsengine.impl;

import com.ibm.icu.text.SimpleDateFormat;
import com.welmeren.tds.ecm.report.dsengine.metadata.ResultSetMetaData;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

import org.eclipse.datatools.connectivity.oda.IBlob;
import org.eclipse.datatools.connectivity.oda.IClob;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;

public class ResultSet implements IResultSet {
	/**
	 * Row cap set by setMaxRows; zero or a negative value means no cap.
	 */
	private int m_maxRows;
	/**
	 * Number of the current row, counting from 1; it is 0 before the first next() and again after
	 * close().
	 */
	private int m_currentRowId;
	private Dataset ds;
	/**
	 * Row count taken once at construction; it is 0 when the dataset or its values are null, so
	 * next() returns false at once.
	 */
	private int size;

	public ResultSet(Dataset ds) {
		this.ds = ds;		
		if (ds != null && ds.getValues() != null) {
			this.size = ds.getValues().size();
		}else{
			this.size = 0;
		}
	}
	
	@Override
	public IResultSetMetaData getMetaData() throws OdaException {
		return new ResultSetMetaData(ds);
	}

	@Override
	public void setMaxRows(int max) throws OdaException {
		m_maxRows = max;
		
	}
	
	protected int getMaxRows() {
		return m_maxRows;
	}


	@Override
	public boolean next() throws OdaException {
		int maxRows = this.getMaxRows();
		if (maxRows <= 0)
			maxRows = Integer.MAX_VALUE;		
		// Example: with 3 rows and a cap of 2, next() returns true twice (rows 1 and 2), then
		// false because 2 < 2 fails.
		if (m_currentRowId < maxRows && m_currentRowId < this.size) {
			m_currentRowId++;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void close() throws OdaException {
		// Only the cursor is reset, so a later next() starts again from the first row.
		m_currentRowId = 0;
	
		
	}

	@Override
	public int getRow() throws OdaException {
		return m_currentRowId;
	}

	@Override
	public String getString(int index) throws OdaException {
		if (index < 1) {
			throw new OdaException("Invalid column index: " + index);
		}
		// The cursor counts from 1 and the list from 0, so this needs a prior successful next();
		// column index is converted the same way.
		String vl = ds.getValues().get(m_currentRowId - 1).get(index - 1);
		if (vl == null) {
			// A null cell becomes "", which the typed getters below treat as "no value".
			vl = "";
		}
		return vl;		
	}

	@Override
	public String getString(String columnName) throws OdaException {
		// findColumn returns 0 for an unknown name, which getString rejects as an invalid index.
		return getString(findColumn(columnName));
	}

	@Override
	public int getInt(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			return 0;
		}
		try {
			return new Integer(vl);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		}
	}

	@Override
	public int getInt(String columnName) throws OdaException {
		return getInt(findColumn(columnName));
	}

	@Override
	public double getDouble(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			return 0;
		}
		// Treats "." as a thousands separator and "," as the decimal mark: "1.234,56" becomes
		// "1234.56" and parses to 1234.56.
		vl = vl.replaceAll( "\\.", "").replaceAll(",", "."); 
		try {
			return new Double(vl);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		} 
	}

	@Override
	public double getDouble(String columnName) throws OdaException {
		return getDouble(findColumn(columnName));
	}

	@Override
	public BigDecimal getBigDecimal(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			// Unlike getDouble, an empty cell yields null rather than 0.
			return null;
		}
		vl = vl.replaceAll( "\\.", "").replaceAll(",", "."); 
		try {
			return new BigDecimal(vl);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		} 
	}

	@Override
	public BigDecimal getBigDecimal(String columnName) throws OdaException {
		return getBigDecimal(findColumn(columnName));
	}

	@Override
	public Date getDate(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			return null;
		}
		try {
			// Text must follow dd/MM/yyyy, the pattern ResultSetMetaData gives xs:date columns; a
			// parse failure becomes an OdaException.
			return new java.sql.Date(new SimpleDateFormat("dd/MM/yyyy").parse(vl).getTime());
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		}
	}

	@Override
	public Date getDate(String columnName) throws OdaException {
		return getDate(findColumn(columnName));
	}

	@Override
	public Time getTime(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			return null;
		}
		try {
			return new Time(new SimpleDateFormat("HH:mm:ss").parse(vl).getTime());
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		}
	}

	@Override
	public Time getTime(String columnName) throws OdaException {
		return getTime(findColumn(columnName));
	}

	@Override
	public Timestamp getTimestamp(int index) throws OdaException {
		String vl = getString(index);
		if ("".equals(vl)) {
			return null;
		}
		try {
			// Uses the xs:dateTime pattern from ResultSetMetaData, with no time zone in the text.
			return new Timestamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(vl).getTime());
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new OdaException(e.getMessage());
		}
	}

	@Override
	public Timestamp getTimestamp(String columnName) throws OdaException {
		
		return getTimestamp(findColumn(columnName));
	}

	@Override
	public IBlob getBlob(int index) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IBlob getBlob(String columnName) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IClob getClob(int index) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IClob getClob(String columnName) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getBoolean(int index) throws OdaException {
		String vl = getString(index);
		// Only the exact, case-sensitive strings "true", "on" and "1" count as true; "" and
		// anything else give false.
		if ("true".equals(vl)||"on".equals(vl)||"1".equals(vl) ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean getBoolean(String columnName) throws OdaException {
		return getBoolean(findColumn(columnName));
	}

	@Override
	public Object getObject(int index) throws OdaException {
		// The raw string is returned whatever the column's declared type.
		return getString(index);
	}

	@Override
	public Object getObject(String columnName) throws OdaException {
		return getObject(findColumn(columnName));
		
	}

	@Override
	public boolean wasNull() throws OdaException {
		return false;
	}
	

	@Override
	public int findColumn(String columnName) throws OdaException {
		
		if (ds != null && ds.getColumns()!= null) {
			for (int i = 0; i < ds.getColumns().size(); i++) {
				// Matching is case-sensitive and returns the position counting from 1; a missing
				// name or missing column list gives 0.
				if (ds.getColumns().get(i).equals(columnName)) {
					return i +1;
				}
			}
			
		}else{
			return 0;
		}
		return 0;
	}

}
