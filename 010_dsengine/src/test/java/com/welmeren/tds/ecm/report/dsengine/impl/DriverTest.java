/*
 * Tests the ODA driver from end to end. Before any test runs, an EcmServer starts on a free port,
 * the server entry "local" is registered through StandInHost, and the dataset "vendas" is
 * published from a script in the test resources. Each test then opens a fresh connection with
 * prepare and reads rows or metadata. All tests share the one server and dataset until stopServer.
 */
package com.welmeren.tds.ecm.report.dsengine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.server.core.WSMethods;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.time.LocalDate;
import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.ecm.server.EcmServer;

class DriverTest {

	private static EcmServer server;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the server choose a free port; getPort gives the real one to the server
		// entry.
		server = EcmServer.start(0);
		new WSMethods(StandInHost.addServerEntry("local", server.getPort())).newDataset("vendas", "Vendas",
				Files.readString(Path.of("src/test/resources/vendas.js")));
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	/**
	 * Opens a new Driver connection on each call, with serverId as its only property. An unknown
	 * server fails here, at open or prepare, not later.
	 */
	private static IQuery prepare(String serverId, String queryText) throws OdaException {
		IConnection connection = new Driver().getConnection(null);
		Properties properties = new Properties();
		properties.setProperty("serverId", serverId);
		connection.open(properties);
		IQuery query = connection.newQuery(null);
		query.prepare(queryText);
		return query;
	}

	@Test
	void readsTheDatasetRowsAsTypedValues() throws Exception {
		// "LOCAL" still finds the entry registered as "local", so the lookup ignores case. Column
		// indexes start at 1, so column 2 is VALOR.
		IResultSet rs = prepare("LOCAL", "vendas").executeQuery();
		assertEquals("VALOR", rs.getMetaData().getColumnName(2));
		assertTrue(rs.next());
		assertEquals("Ana Lima", rs.getString("CLIENTE"));
		assertEquals(1234.56, rs.getDouble("VALOR"));
		assertEquals(new BigDecimal("1234.56"), rs.getBigDecimal(2));
		assertEquals(LocalDate.of(2026, 12, 17), rs.getDate("DATA").toLocalDate());
		assertTrue(rs.next());
		assertEquals(89.9, rs.getDouble(2));
		assertFalse(rs.next());
	}

	@Test
	void columnTypesComeFromTheMappingSavedInTheQueryText() throws Exception {
		// After the dataset name, the text after "|||" holds the saved mapping, one column per
		// "||" group: name, xs type, format, length. From it VALOR reports Types.DOUBLE and DATA
		// reports "Date". Plain "vendas" reports DATA as "String".
		IResultSetMetaData md = prepare("local",
				"vendas|||CLIENTE|xs:string| |255||VALOR|xs:double|0.000,00|20||DATA|xs:date|dd/MM/yyyy|10").getMetaData();
		assertEquals(Types.DOUBLE, md.getColumnType(2));
		assertEquals("Date", md.getColumnTypeName(3));
		assertEquals("String", prepare("local", "vendas").getMetaData().getColumnTypeName(3));
	}

	@Test
	void unknownServerOrDatasetFailsWithOdaException() throws Exception {
		// Each failure surfaces at a different step: an unknown server at prepare, an unknown
		// dataset at executeQuery, and an unknown column name only when a value is read.
		assertThrows(OdaException.class, () -> prepare("nenhum", "vendas"));
		assertThrows(OdaException.class, () -> prepare("local", "nenhum").executeQuery());
		IResultSet rs = prepare("local", "vendas").executeQuery();
		assertTrue(rs.next());
		assertThrows(OdaException.class, () -> rs.getString("NENHUM"));
	}
}
