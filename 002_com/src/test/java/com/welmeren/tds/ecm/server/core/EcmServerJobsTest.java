/*
 * Runs the server jobs against an EcmServer started once for the whole class on a free port. The
 * REST client is tested on dataset create, listing, change check and edit, and WSMethods on
 * dataset reads, process export, versioning and import. Further tests cover credential failures,
 * the translation of a server error, and the server-plugin compatibility check. The server and its
 * entry are static and shared, and each test writes to its own dataset or process id, so the tests
 * do not depend on their order.
 */
package com.welmeren.tds.ecm.server.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.net.httpserver.HttpServer;
import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.tds.ecm.server.exceptions.InternalErrorException;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetPKObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;
import com.welmeren.technology.ecmrestclient.exception.ECMRestClientException;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import stub.ecm.server.EcmServer;

/**
 * The server jobs against the ECM stand-in server (stubs/ecm-server) on a free port of 127.0.0.1:
 * a server entry as the new-server wizard makes it (company -1, looked up at the server), the REST
 * client and WSMethods as the wizards call them.
 */
class EcmServerJobsTest {

	/**
	 * A dataset script with two columns and two rows added out of code order: beta with code 2
	 * comes first, so the sort by code in the first test must put alpha first.
	 */
	private static final String IMPL = "function createDataset(fields, constraints, sortFields) {\n"
			+ "  var ds = DatasetBuilder.newDataset();\n  ds.addColumn('code');\n  ds.addColumn('name');\n"
			+ "  ds.addRow(['2', 'beta']);\n  ds.addRow(['1', 'alpha']);\n  return ds;\n}";

	private static EcmServer ecm;
	private static WelreliaServer server;

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the server choose a free port; entry() reads it back through getPort, so the
		// server must be started before any entry is made.
		ecm = EcmServer.start(0);
		server = entry("admin");
	}

	@AfterAll
	static void stop() {
		ecm.stop();
	}

	private static WelreliaServer entry(String password) {
		WelreliaServer entry = new WelreliaServer();
		entry.setServerHost("127.0.0.1");
		entry.setPort(ecm.getPort());
		entry.setUser("admin");
		entry.setPassword(password);
		entry.setCompanyId("-1");
		return entry;
	}

	/**
	 * Builds a dataset for company 1 with the given script; the description is derived from the
	 * id, so dsItems gives "dsItems list", as checked in the first test.
	 */
	private static DatasetObj dataset(String id, String impl) {
		DatasetObj dataset = new DatasetObj();
		DatasetPKObj pk = new DatasetPKObj();
		pk.setCompanyId(1);
		pk.setDatasetId(id);
		dataset.setDatasetPK(pk);
		dataset.setDatasetBuilder("com.datasul.technology.webdesk.dataset.CustomizedDatasetBuilder");
		dataset.setDatasetImpl(impl);
		dataset.setDatasetDescription(id + " list");
		return dataset;
	}

	@Test
	void datasetStoredByTheExportIsReadBackAndRun() throws Exception {
		DatasetRestClient client = new DatasetRestClient(server.getServerLocation(), server.getPort());
		client.createDataset(dataset("dsItems", IMPL), server.getUser(), server.getPassword());

		// The full listing carries each dataset's script, which is compared with what was sent.
		DatasetObj listed = client.getFullDatasets(server.getUser(), server.getPassword()).stream()
				.filter(d -> d.getDatasetPK().getDatasetId().equals("dsItems")).findFirst().orElseThrow();
		assertEquals(IMPL, listed.getDatasetImpl());
		assertEquals("dsItems list", client.loadDataset("dsItems", server.getUser(), server.getPassword()).getDatasetDescription());

		WSMethods ws = new WSMethods(server);
		assertEquals("admin", ws.getUserCode());
		assertTrue(ws.getAvailableDatasets().contains("dsItems"));
		assertEquals(IMPL, ws.loadDataset("dsItems").getDatasetImpl());
		// Asks for the name column only, with no constraints, sorted by code: code 1 alpha comes
		// before code 2 beta although beta was added first, and each row holds only the requested
		// column.
		DatasetDto rows = ws.getDataset("dsItems", List.of("name"), null, List.of("code"));
		assertEquals(List.of("name"), rows.getColumns());
		assertEquals("alpha", rows.getValues().get(0).getValue().get(0));
		assertEquals("beta", rows.getValues().get(1).getValue().get(0));
	}

	@Test
	void datasetColumnChangeIsSeenAndRefusedUnconfirmed() throws Exception {
		DatasetRestClient client = new DatasetRestClient(server.getServerLocation(), server.getPort());
		client.createDataset(dataset("dsColumns", IMPL), server.getUser(), server.getPassword());
		// Changing a row value keeps the columns, so it is not a change; adding an age column is.
		DatasetObj sameColumns = dataset("dsColumns", IMPL.replace("beta", "gamma"));
		DatasetObj newColumn = dataset("dsColumns", IMPL.replace("ds.addColumn('name');", "ds.addColumn('name');ds.addColumn('age');"));

		assertFalse(client.hasTheDatasetChanged(sameColumns, server.getUser(), server.getPassword()));
		assertTrue(client.hasTheDatasetChanged(newColumn, server.getUser(), server.getPassword()));
		// Editing without confirmation is refused when the columns change, and creating an id that
		// already exists is refused; only editDataset with confirmation set to true stores the new
		// column.
		assertThrows(ECMRestClientException.class,
				() -> client.editDataset(newColumn, server.getUser(), server.getPassword(), false));
		assertThrows(ECMRestClientException.class,
				() -> client.createDataset(dataset("dsColumns", IMPL), server.getUser(), server.getPassword()));
		client.editDataset(newColumn, server.getUser(), server.getPassword(), true);
		assertTrue(new WSMethods(server).loadDataset("dsColumns").getDatasetImpl().contains("'age'"));
	}

	@Test
	void processVersionsKeepWhatEachExportSent() throws Exception {
		File file = dir.resolve("purchase.ecm30.xml").toFile();
		Files.writeString(file.toPath(), "<process id=\"purchase\" version=\"1\"/>", StandardCharsets.UTF_8);
		WSMethods ws = new WSMethods(server);
		// A process that was never exported reports version 0.
		assertEquals(0, ws.getProcessVersion("purchase"));

		// The first export stores version 1. After createWorkFlowProcessVersion, the second
		// export, with the other flag pair, stores the new XML as version 2.
		ws.exportProcess("purchase", file, true, false);
		assertEquals(1, ws.getProcessVersion("purchase"));
		ws.createWorkFlowProcessVersion("purchase");
		Files.writeString(file.toPath(), "<process id=\"purchase\" version=\"2\"/>", StandardCharsets.UTF_8);
		ws.exportProcess("purchase", file, false, true);

		assertEquals(2, ws.getProcessVersion("purchase"));
		// Import returns the text of the latest version, and the zipped import yields the same
		// string.
		assertEquals("<process id=\"purchase\" version=\"2\"/>", ws.importProcess("purchase"));
		assertEquals(ws.importProcess("purchase"), ws.importProcessInZip("purchase"));
		assertTrue(ws.getProcessList(null).stream().anyMatch(p -> p.getProcessId().equals("purchase")));
		assertTrue(ws.verifySOAPAddress());
		// Once the process exists, exporting again with the first-export flags is refused with a
		// SOAP fault.
		assertThrows(SOAPFaultException.class, () -> ws.exportProcess("purchase", file, true, false));
		// A process file that is not there is not exported.
		assertThrows(IllegalStateException.class, () -> ws.exportProcess("sale", dir.resolve("sale.ecm30.xml").toFile(), true, false));
		// The refused export left no version behind for sale.
		assertEquals(0, ws.getProcessVersion("sale"));
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		WelreliaServer wrong = entry("nope");
		// The company lookup fails with the wrong password too.
		assertThrows(IllegalStateException.class, () -> new WSMethods(wrong));
		// Once a company id is set, the wrong password shows up as a SOAP fault from the SOAP call
		// instead of an IllegalStateException.
		wrong.setCompanyId("1");
		assertThrows(SOAPFaultException.class, () -> new WSMethods(wrong).getProcessVersion("purchase"));
		// The REST client refuses the same wrong password with its own exception type.
		assertThrows(ECMRestClientException.class, () -> new DatasetRestClient(wrong.getServerLocation(), wrong.getPort())
				.getDatasets(wrong.getUser(), wrong.getPassword()));
	}

	@Test
	void serverErrorIsNotShownAsBadCredentials() throws Exception {
		// A local HTTP server on the loopback address answers every path with status 500 and no
		// body (length -1), so the client sees a server error and not an authentication failure.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		http.start();
		try {
			Exception e = assertThrows(UniformInterfaceException.class,
					() -> new GlobalEventRestClient("http://127.0.0.1", http.getAddress().getPort()).getEventList("admin", "admin"));
			// The 500 response must be translated to InternalErrorException, not to a credentials
			// error.
			assertInstanceOf(InternalErrorException.class, new ExceptionFriendlier().getFriendlyException(e));
		} finally {
			// The server is stopped with no delay in finally, so the port is released even when an
			// assertion fails.
			http.stop(0);
		}
	}

	@Test
	void serverVersionAndCompatibilityWithThisPlugin() throws Exception {
		// The version is the one the local EcmServer reports.
		assertEquals(new Version("1.6.5"), ServerClientCompatibilityTest.getServerVersion(server));
		Bundle plugin = mock(Bundle.class);
		when(plugin.getVersion()).thenReturn(new Version("1.0.0"));
		// Platform.getBundle is mocked for the designer bundle id, so the check sees plugin
		// version 1.0.0 without a running OSGi platform; the static mock is active only inside
		// this block.
		try (MockedStatic<Platform> platform = mockStatic(Platform.class)) {
			platform.when(() -> Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse")).thenReturn(plugin);
			HashMap<ServerClientCompatibilityEnum, Integer> status = new ServerClientCompatibilityTest()
					.getFullCompatibilityStatus(server);
			// Every enum value must get an entry, and each entry must be COMPATIVEL.
			assertEquals(ServerClientCompatibilityEnum.values().length, status.size());
			status.values().forEach(value -> assertEquals(ServerClientCompatibilityTest.COMPATIVEL, value));
		}
	}
}
