/*
 * Serves a whole server dataset, read through WSMethods, as an ODA result set. prepare splits the
 * query text and drops any cached data; getMetaData and executeQuery then share one Dataset that
 * getDataset loads on first need, and close drops it again. When the query text carries saved
 * metadata, getMetaData answers from it without contacting the server. Only the maximum row count
 * is stored: parameter setters, sorting, specifications and cancel throw, while properties and the
 * app context are ignored.
 */
package com.welmeren.tds.ecm.report.dsengine.impl;

import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.report.dsengine.metadata.ResultSetMetaData;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.eclipse.datatools.connectivity.oda.IParameterMetaData;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.eclipse.datatools.connectivity.oda.SortSpec;
import org.eclipse.datatools.connectivity.oda.spec.QuerySpecification;

/**
 * Query over one server dataset. The query text is the dataset name, optionally followed by "|||"
 * and the column metadata saved by the column mapping page (ResultSetMetaData.toMetadataDef). The
 * dataset is fetched once, on the first getMetaData or executeQuery after prepare. Parameters are
 * not supported.
 */
public class Query implements IQuery {

	/**
	 * Split by getDataset, so it must hold at least four ';'-separated parts.
	 */
	private String url;
	/**
	 * Kept whole only for getEffectiveQueryText.
	 */
	private String queryText;
	/**
	 * The trimmed part before the first "|||".
	 */
	private String datasetName;
	/**
	 * The text between the first "|||" and any next one, or null when there is none.
	 */
	private String metadataDef;
	/**
	 * Null until first needed, and again after prepare or close.
	 */
	private Dataset ds;
	/**
	 * 0 until set, and passed unchanged to each ResultSet.
	 */
	private int m_maxRows;

	/**
	 * @param url server URL, company id, user and password joined with ';' (see Connection.open)
	 */
	public Query(String url) {
		this.url = url;
	}

	@Override
	public void prepare(String queryText) throws OdaException {
		this.queryText = queryText;
		// Example: "people ||| defs" gives datasetName "people" and metadataDef " defs", which is
		// not trimmed; "people|||" gives null metadata, because split drops the trailing empty
		// part.
		String[] parts = queryText.split("\\|\\|\\|");
		datasetName = parts[0].trim();
		metadataDef = parts.length > 1 ? parts[1] : null;
		// Drops rows from an earlier prepare, so the new dataset name is fetched.
		ds = null;
	}

	/**
	 * The saved metadata when the query text holds it, else the columns and types of the dataset.
	 */
	@Override
	public IResultSetMetaData getMetaData() throws OdaException {
		// Answered from the saved text without a server call, even if the dataset's columns have
		// changed since it was saved.
		if (metadataDef != null) {
			return new ResultSetMetaData(metadataDef);
		}
		return new ResultSetMetaData(getDataset());
	}

	@Override
	public IResultSet executeQuery() throws OdaException {
		// Each call gets a new ResultSet over the same cached Dataset.
		ResultSet rs = new ResultSet(getDataset());
		rs.setMaxRows(m_maxRows);
		return rs;
	}

	private Dataset getDataset() throws OdaException {
		if (ds == null) {
			// The limit of 4 keeps any ';' inside the password: "a;1;u;p;x" gives URL "a", company
			// "1", user "u" and password "p;x".
			String[] conn = url.split(";", 4);
			DatasetDto dto;
			try {
				// The parts are reordered to the constructor's order of URL, user, password and
				// company id, and no constraints are passed.
				dto = new WSMethods(conn[0], conn[2], conn[3], conn[1], null).getDataset(datasetName, null, null, null);
			} catch (Exception e) {
				// Any failure of the web service call, checked or not, reaches callers as an
				// OdaException.
				throw new OdaException(e);
			}
			// A null reply is treated as a failure as well, with the dataset name and server URL
			// in the message.
			if (dto == null) {
				throw new OdaException("Dataset " + datasetName + " could not be read from " + conn[0]);
			}
			// Cached only after a successful read, so a failed call is tried again on the next
			// request.
			ds = new Dataset(dto);
		}
		return ds;
	}

	@Override
	public void setAppContext(Object context) throws OdaException {
	}

	@Override
	public void setProperty(String name, String value) throws OdaException {
	}

	@Override
	public void close() throws OdaException {
		// A later executeQuery without a new prepare fetches the same dataset again.
		ds = null;
	}

	@Override
	public void setMaxRows(int max) throws OdaException {
		m_maxRows = max;
	}

	@Override
	public int getMaxRows() throws OdaException {
		return m_maxRows;
	}

	@Override
	public void clearInParameters() throws OdaException {
	}

	@Override
	public void setInt(String parameterName, int value) throws OdaException {
		// Every parameter setter below throws; the query text carries no parameters.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setInt(int parameterId, int value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDouble(String parameterName, double value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDouble(int parameterId, double value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBigDecimal(int parameterId, BigDecimal value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setString(String parameterName, String value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setString(int parameterId, String value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDate(String parameterName, Date value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDate(int parameterId, Date value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTime(String parameterName, Time value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTime(int parameterId, Time value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTimestamp(int parameterId, Timestamp value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBoolean(String parameterName, boolean value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBoolean(int parameterId, boolean value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObject(String parameterName, Object value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObject(int parameterId, Object value) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setNull(String parameterName) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setNull(int parameterId) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int findInParameter(String parameterName) throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IParameterMetaData getParameterMetaData() throws OdaException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSortSpec(SortSpec sortBy) throws OdaException {
		// Sorting is refused, so getSortSpec always returns null.
		throw new UnsupportedOperationException();
	}

	@Override
	public SortSpec getSortSpec() throws OdaException {
		return null;
	}

	@Override
	public void setSpecification(QuerySpecification querySpec) throws OdaException, UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public QuerySpecification getSpecification() {
		return null;
	}

	@Override
	public String getEffectiveQueryText() {
		// The full text given to prepare, metadata part included; null before prepare.
		return queryText;
	}

	@Override
	public void cancel() throws OdaException, UnsupportedOperationException {
		// A running fetch cannot be interrupted through this query.
		throw new UnsupportedOperationException();
	}
}
