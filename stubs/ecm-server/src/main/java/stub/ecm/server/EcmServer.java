/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import javax.xml.ws.Endpoint;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the ECM server: a small working server on 127.0.0.1 for the plug-ins to talk to.
 * The SOAP services are published with javax.xml.ws.Endpoint at BASE/webdesk/NAME (WSDL at
 * ?wsdl), on implementations of the plug-ins' own service interfaces; the REST resources are in
 * Rest. All data is in memory (Store). Usage: EcmServer PORT (0 picks a free port); it prints
 * its base URL.
 */
public class EcmServer {

	private final HttpServer http;
	private final Store store = new Store();

	private EcmServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Rest rest = new Rest(store);
		http.createContext(Rest.ECM, rest);
		http.createContext(Rest.WCM, rest);
		publish("AttributionMecanismService", new FoundationServices.AttributionMecanism());
		publish("BusinessPeriodService", new FoundationServices.BusinessPeriod());
		publish("ColleagueService", new FoundationServices.Colleague());
		publish("ColleagueGroupService", new FoundationServices.ColleagueGroup());
		publish("GroupService", new FoundationServices.Group());
		publish("GlobalParamService", new FoundationServices.GlobalParam());
		publish("TokenService", new FoundationServices.Token());
		publish("WorkflowRoleService", new FoundationServices.WorkflowRole());
		publish("ECMSignalService", new FoundationServices.Signal());
		publish("CardIndexService", new DocumentServices.CardIndex());
		publish("ReportService", new DocumentServices.Report());
		publish("SearchDocumentService", new DocumentServices.SearchDocument());
		publish("DatasetService", new DocumentServices.Dataset());
		publish("WorkflowEngineService", new WorkflowServices.WorkflowEngine());
		publish("BPMProcessServiceService", new WorkflowServices.BPMProcess());
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	private void publish(String name, Backed implementation) {
		implementation.store = store;
		Endpoint.create(implementation).publish(http.createContext("/webdesk/" + name));
	}

	/** Starts a server on 127.0.0.1 at the port (0: a free one). */
	public static EcmServer start(int port) throws Exception {
		return new EcmServer(port);
	}

	/** http://127.0.0.1:PORT: the server entry's host and port. */
	public String getBaseURL() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		EcmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ECM stand-in server at " + server.getBaseURL() + " (users admin/admin, ana/ana123, bruno/bruno123; company 1)");
	}
}
