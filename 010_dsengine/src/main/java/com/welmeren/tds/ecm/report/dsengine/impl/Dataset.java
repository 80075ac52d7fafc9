package com.welmeren.tds.ecm.report.dsengine.impl;

import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.foundation.ws.ValuesDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A dataset fetched from the server, held as text in the form ResultSet parses: typed numbers are
 * written with ',' as decimal point. The xs:* type of each column is taken from the values of the
 * first row (text is xs:string), so a dataset without rows has no types.
 */
public class Dataset {
	private List<String> columns = new ArrayList<>();
	private List<String> dataTypes = new ArrayList<>();
	private List<List<String>> values = new ArrayList<>();

	public Dataset(DatasetDto dto) {
		columns.addAll(dto.getColumns());
		for (ValuesDto row : dto.getValues()) {
			List<String> line = new ArrayList<>();
			for (Object value : row.getValue()) {
				if (values.isEmpty()) {
					dataTypes.add(typeOf(value));
				}
				line.add(toText(value));
			}
			values.add(line);
		}
	}

	private static String typeOf(Object value) {
		if (value instanceof Integer || value instanceof Long || value instanceof Short) {
			return "xs:int";
		} else if (value instanceof Double || value instanceof Float) {
			return "xs:double";
		} else if (value instanceof BigDecimal) {
			return "xs:decimal";
		} else if (value instanceof Boolean) {
			return "xs:boolean";
		}
		return "xs:string";
	}

	private static String toText(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
			return new BigDecimal(value.toString()).toPlainString().replace('.', ',');
		}
		return value.toString();
	}

	public List<String> getColumns() {
		return columns;
	}

	public List<String> getDataTypes() {
		return dataTypes;
	}

	public List<List<String>> getValues() {
		return values;
	}
}
