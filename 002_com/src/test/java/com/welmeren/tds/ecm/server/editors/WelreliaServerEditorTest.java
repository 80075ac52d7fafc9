/*
 * Builds the server editor's status and services tables in a real SWT shell against a local
 * EcmServer, then reads back each row's text and icon. Each test gets its own shell, server and
 * static mocks: Activator serves icons from the test classpath together with a mocked server list,
 * and Platform returns a designer bundle with a fixed version. Sections are found by their order
 * among the shell's children, so table(n) depends on how many sections earlier calls created. The
 * last test runs the email check against a minimal local SMTP listener that offers STARTTLS but
 * never completes it.
 */
package com.welmeren.tds.ecm.server.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServers;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;
import com.welmeren.technology.wcmrestclient.role.WCMRoleServiceRestClient;
import com.welmeren.technology.wcmrestclient.user.WCMUserData;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

import stub.ecm.server.EcmServer;

/** The server status editor against the stand-in ECM server on 127.0.0.1 (needs a DISPLAY). */
class WelreliaServerEditorTest {

	private EcmServer ecm;
	private MockedStatic<Activator> activator;
	private MockedStatic<Platform> platform;
	private Shell shell;

	@BeforeEach
	void start() throws Exception {
		shell = new Shell(Display.getDefault());
		ecm = EcmServer.start(0);
		// The bundle's icons and the designer bundle's version, as the running platform gives them.
		activator = mockStatic(Activator.class, CALLS_REAL_METHODS);
		// CALLS_REAL_METHODS keeps the other Activator statics real. Only image lookup and
		// getServers are replaced, and each image path argument is resolved against the classpath
		// root that holds Activator.
		activator.when(() -> Activator.getImageDescriptor(anyString())).thenAnswer(
				a -> ImageDescriptor.createFromURL(new URL(Activator.class.getResource("/"), a.getArgument(0, String.class))));
		// A mocked server list keeps the editor from reading or writing a server file.
		activator.when(Activator::getServers).thenReturn(mock(WelreliaServers.class));
		Bundle designer = mock(Bundle.class);
		when(designer.getVersion()).thenReturn(new Version("1.0.0"));
		platform = mockStatic(Platform.class);
		platform.when(() -> Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse")).thenReturn(designer);
	}

	@AfterEach
	void stop() {
		// The static mocks are closed before the server stops; the shell is disposed last, which
		// also disposes the sections built on it.
		platform.close();
		activator.close();
		ecm.stop();
		shell.dispose();
	}

	@Test
	void statusFillsFromTheServer() throws Exception {
		WelreliaServer server = server("admin");
		// What the new-server wizard stores after connecting.
		WCMUserData user = ECMServerUtils.getUserData(server);
		// The tenant id of the user key becomes the company id, stored as a string.
		server.setCompanyId(user.getUserKey().getTenantId().toString());
		server.setUserCode(user.getUserCode());

		WelreliaServerEditor editor = new WelreliaServerEditor();
		FormToolkit toolkit = new FormToolkit(shell.getDisplay());
		// Returns true when every check passed. This call and createServicesTable each add one
		// section to the shell, in call order, which table(0) and table(1) rely on.
		assertTrue(editor.createServerDataTable(shell, toolkit, server));
		editor.createServicesTable(shell, toolkit, server);

		Table data = table(0), services = table(1);
		// Column 1 of each row holds the check's text, and texts joins the rows with |.
		assertEquals("Usuário/Senha|Dados da empresa|Versão: 1.6.5|Configuração SOAP", texts(data));
		assertEquals("Geral|Importação de processos|Exportação de processos|Importação de formulários|Exportação de formulários|Consultar dataset", texts(services));
		// The OK icon is a private static field read by reflection; every row of both tables must
		// carry that same Image instance.
		Image ok = (Image) staticField("IMAGE_OK");
		for (Table t : new Table[] { data, services }) {
			for (int i = 0; i < t.getItemCount(); i++) {
				assertSame(ok, t.getItem(i).getImage(0), t.getItem(i).getText(1));
			}
		}
	}

	@Test
	void wrongPasswordStopsAtTheFirstRow() throws Exception {
		WelreliaServer server = server("admin");
		server.setPassword("wrong");
		// With a wrong password the method returns false, and the table holds only the credentials
		// row.
		assertFalse(new WelreliaServerEditor().createServerDataTable(shell, new FormToolkit(shell.getDisplay()), server));
		assertEquals("Usuário e/ou senha utilizados são inválidos", texts(table(0)));
	}

	@Test
	void roleLookupFailingWithoutAMessageIsShownAsCredentials() throws Exception {
		WelreliaServer server = server("admin");
		// Every role client built inside this block is a mock whose lookup throws with a null
		// message and an EOFException cause; the editor must still report this as invalid
		// credentials.
		try (MockedConstruction<WCMRoleServiceRestClient> roles = mockConstruction(WCMRoleServiceRestClient.class,
				(client, context) -> when(client.findRolesByUser(anyString(), anyString(), anyString()))
						.thenThrow(new WCMClientRestExcpetion(null, new EOFException())))) {
			assertFalse(new WelreliaServerEditor().createServerDataTable(shell, new FormToolkit(shell.getDisplay()), server));
			assertEquals("Usuário e/ou senha utilizados são inválidos", texts(table(0)));
			// A ServerPage built on the same shell adds a third section, read as table(2), where
			// the same failure shows as the user's company not being found.
			new ServerPage(shell, server, SWT.NONE);
			assertEquals("Usuário/Senha|Empresa do usuário não encontrada", texts(table(2)));
		}
	}

	@Test
	void emailTestWithTlsUpgradesAPlainConnection() throws Exception {
		// The list is written by the listener thread and read by the test thread, hence a
		// thread-safe list.
		List<String> commands = new CopyOnWriteArrayList<>();
		// Listens on a free loopback port with a backlog of one connection.
		try (ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread serve = new Thread(() -> {
				// Serves one connection after another; closing the socket makes accept throw, the
				// catch swallows it, and the loop then sees the socket closed and ends.
				while (!smtp.isClosed()) {
					try (Socket s = smtp.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
						Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
						// Sends the greeting, then records each command. EHLO gets a two-line
						// reply offering STARTTLS, and every other command gets 454, so TLS never
						// starts.
						out.write("220 smtp\r\n");
						out.flush();
						for (String line; (line = in.readLine()) != null;) {
							commands.add(line);
							out.write(line.startsWith("EHLO") ? "250-smtp\r\n250 STARTTLS\r\n" : "454 TLS not available\r\n");
							out.flush();
						}
					} catch (IOException e) {
						// the next connection
					}
				}
			});
			// A daemon thread cannot keep the JVM alive while it waits in accept.
			serve.setDaemon(true);
			serve.start();
			// Only the commands the client sent are checked afterwards, not whether any mail was
			// delivered.
			TestButtons.testSendEmail("127.0.0.1", smtp.getLocalPort(), "ana@example.com", "bruno@example.com", true, "ana", "ana123");
		}
		// Runs after the try block has closed the socket, which ends the listener loop.
		assertTrue(commands.contains("STARTTLS"));
	}

	private WelreliaServer server(String user) {
		WelreliaServer server = new WelreliaServer();
		server.setName("stand-in");
		server.setServerHost("127.0.0.1");
		server.setPort(ecm.getPort());
		server.setUser(user);
		server.setPassword(user);
		return server;
	}

	/**
	 * The n-th child of the shell must be a Section whose client Composite has the table as its
	 * first child.
	 */
	private Table table(int section) {
		Control client = ((Section) shell.getChildren()[section]).getClient();
		return (Table) ((Composite) client).getChildren()[0];
	}

	/**
	 * Joins column 1 of every row with |, so rows A and B give "A|B", and an empty table gives an
	 * empty string.
	 */
	private static String texts(Table table) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < table.getItemCount(); i++) {
			b.append(i == 0 ? "" : "|").append(table.getItem(i).getText(1));
		}
		return b.toString();
	}

	private static Object staticField(String name) throws Exception {
		// The field is private, so reflection must make it accessible; get(null) reads it as a
		// static field.
		Field f = WelreliaServerEditor.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
