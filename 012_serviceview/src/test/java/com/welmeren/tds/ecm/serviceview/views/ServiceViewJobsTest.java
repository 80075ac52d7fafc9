/*
 * Drives the service view's wizards against the server from StandInWizards. New services go
 * through NewWizard, a server and service are picked in ConfigWizard, and services are edited or
 * removed through EditServiceWizard. Pages are filled through their controls, and results are
 * checked over REST with ServiceClient. Each test uses its own service codes, so their checks on
 * the server's service list don't clash. The WSDL and the binding files live in one temporary
 * directory shared by all tests.
 */
package com.welmeren.tds.ecm.serviceview.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.StandInWizards;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.ecm.server.EcmServer;

/**
 * The service view's jobs through its wizards against the stand-in server (needs DISPLAY): the
 * wizards are filled as a user fills them, and the inspection runs as ServiceView.refreshService
 * runs it.
 */
class ServiceViewJobsTest extends StandInWizards {

	/**
	 * Static, so every test writes into the same directory; addService rewrites stock.wsdl there
	 * on each call.
	 */
	@TempDir
	static Path dir;

	@Test
	void addWebServiceThenQueryAndInspect() throws Exception {
		assertTrue(addService("datasets", "WebService", null));

		ConfigWizard conf = new ConfigWizard();
		ConfigWizardPage page = (ConfigWizardPage) open(conf).getCurrentPage();
		// Combo 0 picks the server entry and combo 1 the service on that server.
		select(control(page.getControl(), Combo.class, 0), "local");
		select(control(page.getControl(), Combo.class, 1), "datasets");
		assertTrue(conf.canFinish() && conf.performFinish());
		// Inspecting reads the WSDL's portType StockService and its operation getQuote, returned
		// as a map from class to operation names.
		Map<String, List<String>> classes = client().inspectObj(conf.getServiceName(), "admin", "admin");
		assertEquals(Map.of("StockService", List.of("getQuote")), classes);

		// then a second server that has no services: none of the first server's stays to finish with
		EcmServer other = EcmServer.start(0);
		// A second entry, "vazio", is added to the registry directly. The index returned by add is
		// stored on its tree node so the node leads back to the server.
		WelreliaServer empty = new WelreliaServer(other.getPort());
		empty.setServerHost("127.0.0.1");
		empty.setName("vazio");
		empty.setUser("admin");
		empty.setPassword("admin");
		WelreliaServerTreeMap node = new WelreliaServerTreeMap();
		node.setName("vazio");
		node.setNodeType(WelreliaServerTreeMap.NodeType.SERVER);
		node.setIndexServers(Activator.getServers().add(empty));
		Activator.getServers().treeMap.addChildren(node);
		conf = new ConfigWizard();
		page = (ConfigWizardPage) open(conf).getCurrentPage();
		select(control(page.getControl(), Combo.class, 0), "local");
		select(control(page.getControl(), Combo.class, 0), "vazio");
		// Switching from "local" to "vazio" must drop the service chosen for "local". The
		// assertion's message shows the name the page still holds, if any.
		assertFalse(conf.canFinish(), page.getServiceName());
		other.stop();
	}

	@Test
	void addProgressServiceWithProxyJar() throws Exception {
		// The file holds the bytes "proxy", so the binding read back below proves the chosen
		// file's content was sent.
		Path jar = Files.write(dir.resolve("proxy.jar"), "proxy".getBytes());
		assertTrue(addService("erp", "Progress", jar));
		ServiceObj erp = client().loadService("erp", "admin", "admin");
		// The Progress type is stored as data service type 2; the edit test expects the same
		// value.
		assertEquals(2, erp.getDataServiceType());
		assertEquals("Customer", erp.getRemoteObject());
		assertEquals("proxy", erp.getBinding());
	}

	@Test
	void duplicateNameIsRefused() throws Exception {
		assertTrue(addService("dup", "WebService", null));
		// Scheduled before the second add, because that call's error dialog blocks performFinish
		// until it is closed.
		closeWhenShown(Messages.ERRO_SERVICO_WELRELIA);
		// "DUP" differs from "dup" only in case. The count below, taken ignoring case, shows that
		// only the first service was stored.
		assertFalse(addService("DUP", "WebService", null));
		assertEquals(1, client().getServices("admin", "admin").stream()
				.filter(s -> s.getDataServiceName().equalsIgnoreCase("dup")).count());
	}

	@Test
	void editThenRemoveService() throws Exception {
		Path binding = Files.writeString(dir.resolve("binding.xml"), "<bindings/>");
		assertTrue(addService("orders", "WebService", binding));

		EditServiceWizard edit = new EditServiceWizard(false);
		EditServiceWizardPage editPage = (EditServiceWizardPage) pickService(edit, "orders");
		assertEquals("orders", editPage.getTxtCode());
		editPage.setServerName("local");
		// setServerName must resolve "local" to the very object registered by StandInWizards.
		assertSame(server, editPage.getServer());
		editPage.setTxtDescription("Order service");
		assertTrue(edit.performFinish());
		assertEquals("Order service", client().loadService("orders", "admin", "admin").getDataServiceDescription());

		// then turned into a Progress service: the WebService fields are gone when Finish reads them
		EditServiceWizard toProgress = new EditServiceWizard(false);
		editPage = (EditServiceWizardPage) pickService(toProgress, "orders");
		// Progress needs a remote object. Finish must not save the WebService fields still held by
		// the page.
		select(editPage.getCbType(), "Progress");
		editPage.getTxtRemoteObj().setText("Order");
		assertTrue(toProgress.performFinish());
		assertEquals(2, client().loadService("orders", "admin", "admin").getDataServiceType());

		// Passing true turns the wizard into removal, so Finish deletes the picked service.
		EditServiceWizard remove = new EditServiceWizard(true);
		pickService(remove, "orders");
		assertTrue(remove.performFinish());
		assertTrue(client().getServices("admin", "admin").stream().noneMatch(s -> s.getDataServiceName().equals("orders")));
	}

	@Test
	void backToAnotherServiceShowsOnlyItsPackage() throws Exception {
		assertTrue(addService("billing", "WebService", null));
		assertTrue(addService("shipping", "WebService", null));
		EditServiceWizard edit = new EditServiceWizard(false);
		EditServiceWizardPage editPage = (EditServiceWizardPage) pickService(edit, "billing");
		editPage.setTxtPackage("com.billing");
		assertTrue(edit.performFinish());

		// Next on billing, Back, then shipping (no package) and Next: Finish would write billing's package
		edit = new EditServiceWizard(false);
		editPage = (EditServiceWizardPage) pickService(edit, "billing");
		assertEquals("com.billing", editPage.getTxtPackage());
		ConfigWizardPage config = (ConfigWizardPage) edit.getStartingPage();
		select(control(config.getControl(), Combo.class, 1), "shipping");
		// Going Back to the first page, picking shipping and pressing Next must reload the second
		// page from shipping. Otherwise billing's package would remain and be saved.
		edit.getNextPage(config);
		assertEquals("shipping", editPage.getTxtCode());
		assertEquals("", editPage.getTxtPackage());
	}

	/** NewWizard filled for a service of that type, on a web service described by a WSDL file. */
	private static boolean addService(String code, String type, Path file) throws Exception {
		// Every call writes the same file, so the WSDL is fixed at one portType with one
		// operation.
		Path wsdl = Files.writeString(dir.resolve("stock.wsdl"), "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'>"
				+ "<portType name='StockService'><operation name='getQuote'/></portType></definitions>");
		NewWizard wiz = new NewWizard();
		NewWizardPage page = (NewWizardPage) open(wiz).getCurrentPage();
		select(control(page.getControl(), Combo.class, 0), "local");
		page.getTxtCode().setText(code);
		page.getTxtDescription().setText(code + " service");
		page.getTxtUrl().setText(wsdl.toUri().toString());
		select(page.getCbType(), type);
		if (type.equals("Progress")) {
			page.getTxtRemoteObj().setText("Customer");
		}
		if (file != null) {
			// The path goes into the directory field; its content ends up as the service's
			// binding, as the Progress test shows.
			page.getTxtDirectory().setText(file.toString());
		}
		// On failure, the page's error message explains which field is missing.
		assertTrue(page.isPageComplete(), page.getErrorMessage());
		return wiz.performFinish();
	}

	/** Server and service chosen on the first page, then Next: the second page holds the service. */
	private static Object pickService(EditServiceWizard wiz, String service) {
		ConfigWizardPage page = (ConfigWizardPage) open(wiz).getCurrentPage();
		select(control(page.getControl(), Combo.class, 0), "local");
		select(control(page.getControl(), Combo.class, 1), service);
		return wiz.getNextPage(page);
	}

	/** Closes the error dialog with that title once it opens (it blocks the caller while shown). */
	private static void closeWhenShown(String title) {
		// timerExec runs on the UI thread, and while the dialog's modal loop spins, it still runs
		// the timer. Each run closes the first shell with that title and stops. If no such shell
		// exists yet, the run schedules itself again 200 ms later, so polling continues until the
		// dialog appears.
		Display display = shell.getDisplay();
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (title.equals(s.getText())) {
						s.close();
						return;
					}
				}
				display.timerExec(200, this);
			}
		});
	}

	private static ServiceClient client() {
		// Uses the location and port of the server entry kept by StandInWizards.
		return new ServiceClient(server.getServerLocation(), server.getPort());
	}
}
