/*
 * Checks packaging a component folder into a war and publishing it to a local ECM server from the
 * stubs. The war test compares archive entries, including after a rebuild. The publish test starts
 * the server on a free port and fills a WelreliaServer entry. It then compares the stored upload
 * byte for byte with the war on disk, and checks that a wrong password is refused.
 */
package com.welrelia.wcm.eclipse.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.ecm.server.EcmServer;
import stub.ecm.server.Store;

/**
 * Package a component folder as a war, and publish it to the ECM stand-in server (stubs/ecm-server)
 * on 127.0.0.1, with a server entry as the publish wizard reads it.
 */
class WelreliaPublisherTest {

	/**
	 * Each test gets a new directory, so every component tree starts empty.
	 */
	@TempDir
	Path dir;

	@Test
	void warIsBuiltFromTheComponentFolder() throws Exception {
		File component = component();
		// The war goes to target/hello.war; files under src/main/resources end up in
		// WEB-INF/classes, and files under src/main/webapp keep their path at the war root.
		WelreliaPublisher.getInstance().makeWidgetWar(component);
		File war = new File(component, "target/hello.war");
		assertEquals(Set.of("WEB-INF/classes/application.info", "WEB-INF/classes/view.ftl", "WEB-INF/jboss-web.xml"),
				entries(war));

		// A rebuild replaces the war: a file removed from the component leaves it.
		Files.delete(component.toPath().resolve("src/main/resources/view.ftl"));
		// The layout build writes to the same war path as the widget build, so the result also
		// shows that a rebuild replaces the old archive.
		WelreliaPublisher.getInstance().makeLayoutWar(component);
		assertEquals(Set.of("WEB-INF/classes/application.info", "WEB-INF/jboss-web.xml"), entries(war));
	}

	@Test
	void publishSendsTheWarToTheServer() throws Exception {
		// Port 0 lets the system pick a free port; getPort reports the one actually bound.
		EcmServer ecm = EcmServer.start(0);
		try {
			File component = component();
			WelreliaServer server = new WelreliaServer();
			server.setServerHost("127.0.0.1");
			server.setPort(ecm.getPort());
			server.setUser("admin");
			server.setPassword("admin");
			// No war exists before this call, so publishing builds target/hello.war itself, and
			// that file is what the comparison below reads.
			WelreliaPublisher.getInstance().publishLayoutFromDirectory(server.getServerRawURL(), server.getUser(),
					server.getPassword(), component);

			// The server's store is private, so reflection reads the bytes it holds under the
			// war's name.
			Field field = EcmServer.class.getDeclaredField("store");
			field.setAccessible(true);
			byte[] held = ((Store) field.get(ecm)).components.get("hello.war");
			assertArrayEquals(Files.readAllBytes(component.toPath().resolve("target/hello.war")), held);

			// A wrong password yields an exception whose message starts with the HTTP 401 status.
			Exception refused = assertThrows(Exception.class, () -> WelreliaPublisher.getInstance()
					.publishWidgetFromDirectory(server.getServerRawURL(), "admin", "wrong", component));
			assertTrue(refused.getMessage().startsWith("401"), refused.getMessage());
		} finally {
			ecm.stop();
		}
	}

	/**
	 * Builds the smallest component the war needs: one template, application.info and
	 * jboss-web.xml.
	 */
	private File component() throws Exception {
		Path root = dir.resolve("wcm/widget/hello");
		Files.createDirectories(root.resolve("src/main/resources"));
		Files.createDirectories(root.resolve("src/main/webapp/WEB-INF"));
		Files.writeString(root.resolve("src/main/resources/view.ftl"), "<p>Hello</p>\n");
		Files.writeString(root.resolve("src/main/resources/application.info"), "application.code=hello\n");
		Files.writeString(root.resolve("src/main/webapp/WEB-INF/jboss-web.xml"), "<jboss-web/>\n");
		return root.toFile();
	}

	/**
	 * Sorted names make a failure message easier to read; Set equality itself ignores order.
	 */
	private static Set<String> entries(File war) throws Exception {
		try (ZipFile zip = new ZipFile(war)) {
			Set<String> names = new TreeSet<>();
			Collections.list(zip.entries()).forEach(e -> names.add(e.getName()));
			return names;
		}
	}
}
