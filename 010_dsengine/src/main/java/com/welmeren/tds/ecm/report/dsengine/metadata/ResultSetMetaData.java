/*
 * Describes result columns by name, xs type name, format pattern and size, kept in four parallel
 * arrays. It is built either from a definition string ("name|type|pattern|size" entries joined by
 * "||") or from a Dataset with default types, sizes and patterns. toMetadataDef writes the same
 * string format back out. getColumnType maps the xs type names to java.sql.Types codes, and
 * getScale counts the digits after the last separator in the pattern. Every public index is
 * 1-based.
 */
package com.welmeren.tds.ecm.report.dsengine.metadata;

import com.welmeren.tds.ecm.report.dsengine.impl.Dataset;
import com.welmeren.tds.ecm.report.dsengine.impl.Driver;

import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;

public class ResultSetMetaData implements  IResultSetMetaData {

	private int	columnCount;
	private String[]	columns;
	private String[]	types;
	private String[]	patterns;
	private int[]		sizes;
	
	public ResultSetMetaData(String metadataDef) {
		// Each "||"-separated entry must split on "|" into at least four fields, and the fourth
		// must be an integer.
		String[] meta = metadataDef.split("\\|\\|");		
		this.columnCount = meta.length;
		columns = new String[columnCount];
		types = new String[columnCount];
		patterns = new String[columnCount];
		sizes = new int[columnCount];
		for (int i = 0; i < columnCount; i++) {
			String[] def = meta[i].split("\\|");
			columns[i] = def[0];
			types[i] = def[1];
			patterns[i] = def[2];
			sizes[i] = Integer.parseInt(def[3]);
		}

	}
	
	public ResultSetMetaData(Dataset ds) {
		if (ds != null && ds.getColumns() != null) {
			this.columnCount = ds.getColumns().size();
			columns = ds.getColumns().toArray(new String[0]);
			types = ds.getDataTypes().toArray(new String[0]);
			// If there are fewer types than columns, every column is reset to xs:string, not only
			// the missing ones.
			if (types.length < columnCount) {
				types = new String[columnCount];
				for (int i = 0; i < columnCount ; i++) {
					types[i] = "xs:string";									
				}
			}
			// Every column gets width 255, which is reported as both display length and precision.
			sizes = new int[ds.getColumns().size()];
			for (int i = 0; i < sizes.length ; i++) {
				sizes[i] = 255;				
			}
			patterns = new String[columnCount];
			for (int i = 0; i < types.length; i++) {
				// Date and time types get the same patterns ResultSet parses with, the numeric
				// types get "0.000,00", and any other type gets "".
				patterns[i] = 
						("xs:dateTime".equals(types[i]) ? "yyyy-MM-dd'T'HH:mm:ss"                           
					          :"xs:date".equals(types[i]) ? "dd/MM/yyyy"
					          :"xs:time".equals(types[i]) ? "HH:mm:ss"
					          :"xs:decimal".equals(types[i]) ? "0.000,00"
					          :"xs:double".equals(types[i]) ? "0.000,00" :"");
			}
		}
	}
	
	@Override
	public int getColumnCount() throws OdaException {
		return columnCount;
	}

	@Override
	public String getColumnName(int index) throws OdaException {
		if (columns != null) {
			return columns[index-1];
		}
		return "";
	}

	@Override
	public String getColumnLabel(int index) throws OdaException {
		return getColumnName(index);
	}

	@Override
	public int getColumnType(int index) throws OdaException {
		String type = types[index-1];
		// Unrecognised names, including xs:string, map to CHAR.
		return (
				"xs:int".equals(type) ? java.sql.Types.INTEGER
				:"xs:boolean".equals(type) ? java.sql.Types.BOOLEAN
				:"xs:dateTime".equals(type) ? java.sql.Types.TIMESTAMP
				:"xs:date".equals(type) ? java.sql.Types.DATE
				:"xs:time".equals(type) ? java.sql.Types.TIME
				:"xs:double".equals(type) ? java.sql.Types.DOUBLE
				:"xs:decimal".equals(type) ? java.sql.Types.DECIMAL
				:java.sql.Types.CHAR
		);
	}
	
	public void setColType(int index, String type) {
		types[index-1] = type;
	}

	@Override
	public String getColumnTypeName(int index) throws OdaException {
		int nativeTypeCode = getColumnType( index );
		return Driver.getNativeDataTypeName( nativeTypeCode );
	}


	@Override
	public int getColumnDisplayLength(int index) throws OdaException {
		return sizes[index-1];
	}

	@Override
	public int getPrecision(int index) throws OdaException {
		return sizes[index-1];
	}

	@Override
	public int getScale(int index) throws OdaException {
		String pattern = getPattern(index);
		int ret = pattern.lastIndexOf(',');
		// Picks whichever separator comes later. For "0.000,00", ',' at 5 beats '.' at 1, so scale
		// = 8 - 5 - 1 = 2. For "" both are -1, giving 0.
		if (ret < pattern.lastIndexOf('.')) {
			ret = pattern.lastIndexOf('.');
		}
		// dígitos após o último separador
		ret = pattern.length() - ret - 1;
		return ret;
	}

	@Override
	public int isNullable(int index) throws OdaException {
		return IResultSetMetaData.columnNullableUnknown;
	}
	
	public String getPattern(int index) {
		return patterns[index - 1];
	}

	public void setPattern(int index, String pattern) {
		patterns[index - 1] = pattern;
	}

	public void setSize(int index, int size) {
		sizes[index - 1] = size;
	}
	
	
	public String toMetadataDef() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < columnCount; i++) {
			if (i > 0) {
				sb.append("||");
			}
			sb.append(columns[i]);
			sb.append("|");
			sb.append(types[i]);
			sb.append("|");
			// An empty pattern is written as a single space so the entry reads "name|type| |size".
			// Otherwise "||" would appear inside the entry and the constructor would split there
			// as a column boundary.
			sb.append("".equals(patterns[i]) ? " " : patterns[i]);
			sb.append("|");
			sb.append(sizes[i]);			
		}
		return sb.toString();
		
	}

}
