/*
 * Publishes a JAX-WS receiver for BPMProcessService on a local JDK HTTP server and points
 * WSBPMMethods at it. Exporting a process file must deliver the file's text unchanged as the xml
 * argument, accented characters included. Creating a version from a file that does not exist must
 * throw a RuntimeException. The receiver keeps the last xml in a static field, which the test
 * reads after the call.
 */
package com.welmeren.tds.ecm.bpm.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class WSBPMMethodsTest {

	/** Receives the process that "BPMN process to the ECM server" sends. */
	@WebService(endpointInterface = "com.welmeren.tds.ecm.bpm.ws.BPMProcessService", targetNamespace = "http://ws.bpm.webdesk.technology.datasul.com/", serviceName = "BPMProcessServiceService", portName = "BPMProcessServicePort")
	public static class Receiver implements BPMProcessService {
		/**
		 * Static so the test can read what the endpoint instance got; both upload methods write
		 * it.
		 */
		static String xml;

		public BpmProcessDefinitionDtoArray getProcessList(String username, String password, int companyId) {
			return null;
		}

		public String exportProcess(String username, String password, int companyId, String processId) {
			return null;
		}

		public String createWorkFlowProcessVersion(String username, String password, int companyId, String processId,
				String processDefinition, String xml) {
			Receiver.xml = xml;
			// A fixed reply; the test never checks it.
			return "2";
		}

		public void importProcess(String username, String password, int companyId, String processId,
				String processDefinition, String xml) {
			Receiver.xml = xml;
		}
	}

	@Test
	void theProcessFileIsSentAsItsTextAndAMissingOneIsAnError(@TempDir Path dir) throws java.lang.Exception {
		// Port 0 lets the system pick a free port, read back through getAddress to build the
		// client URL.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Endpoint.create(new Receiver()).publish(http.createContext("/webdesk/BPMProcessServiceService"));
		http.start();
		try {
			WSBPMMethods ws = new WSBPMMethods("http://127.0.0.1:" + http.getAddress().getPort() + "/webdesk/", "admin", "admin", "1");
			File process = dir.resolve("aprovacao.process").toFile();
			Files.writeString(process.toPath(), "<process name=\"Aprovação de crédito\"/>");

			ws.exportBPMProcess("aprovacao", "Aprovação", process);
			assertEquals("<process name=\"Aprovação de crédito\"/>", Receiver.xml);
			assertThrows(RuntimeException.class, () -> ws.createBPMProcessVersion("aprovacao", "", new File(dir.toFile(), "none.process")));
		} finally {
			// Runs even when an assertion fails; 0 stops at once.
			http.stop(0);
		}
	}
}
