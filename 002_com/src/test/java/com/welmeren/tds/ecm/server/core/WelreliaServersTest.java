/*
 * Exercises the persistence of the server list without a running workbench. The workspace root is
 * mocked to a temporary folder, and the configuration-location lock always succeeds. A new
 * WelreliaServers reads what earlier instances wrote, so creating a second instance is how the
 * tests reload from disk. Covers adding and removing servers, the group tree, saving one server
 * alone, and the new-server wizard's createServer.
 */
package com.welmeren.tds.ecm.server.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.server.wizards.NewEcmServerWizard;

import java.nio.file.Path;
import java.util.UUID;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/** The server list file lives in the workspace root; the platform's configuration location is its lock. */
class WelreliaServersTest {

	@TempDir
	Path workspace;
	private MockedStatic<Platform> platform;
	private MockedStatic<ResourcesPlugin> resources;

	/**
	 * Both static mocks are opened before each test and closed in close(); a static mock left open
	 * would still be active on this thread in later tests.
	 */
	@BeforeEach
	void workspaceAndLock() throws Exception {
		Location lock = mock(Location.class);
		when(lock.lock()).thenReturn(true);
		when(lock.isLocked()).thenReturn(true);
		platform = mockStatic(Platform.class);
		platform.when(Platform::getConfigurationLocation).thenReturn(lock);
		// Deep stubs let getRoot().getLocation() be stubbed in one chain; the temporary folder is
		// returned as an Eclipse Path.
		IWorkspace ws = mock(IWorkspace.class, RETURNS_DEEP_STUBS);
		when(ws.getRoot().getLocation()).thenReturn(org.eclipse.core.runtime.Path.fromOSString(workspace.toString()));
		resources = mockStatic(ResourcesPlugin.class);
		resources.when(ResourcesPlugin::getWorkspace).thenReturn(ws);
	}

	@AfterEach
	void close() {
		platform.close();
		resources.close();
	}

	@Test
	void serversAndTreeKeptAcrossSaveAndLoad() throws Exception {
		WelreliaServers servers = new WelreliaServers();
		// add returns the UUID under which the server is stored, and tree nodes refer to servers
		// by that key.
		UUID prod = servers.add(server("prod", 8080, true));
		UUID test = servers.add(server("test", 9090, false));
		// The removed server must not reach the file, so the reload below counts 2 servers.
		servers.removeServer(servers.add(server("old", 80, false)));
		WelreliaServerTreeMap root = node("Servers", WelreliaServerTreeMap.NodeType.GROUP, null);
		WelreliaServerTreeMap group = node("Group", WelreliaServerTreeMap.NodeType.GROUP, null);
		root.addChildren(group);
		group.addChildren(node("prod", WelreliaServerTreeMap.NodeType.SERVER, prod));
		root.addChildren(node("test", WelreliaServerTreeMap.NodeType.SERVER, test));
		// The tree is wrapped in an unnamed ROOT node. setTreeMap is the last call before the
		// reload, so it must write the tree to the file.
		WelreliaServerTreeMap top = node(null, WelreliaServerTreeMap.NodeType.ROOT, null);
		top.addChildren(root);
		servers.setTreeMap(top);

		WelreliaServers loaded = new WelreliaServers();
		assertEquals(2, loaded.size());
		// The cast is needed to read the fields that only WelreliaServer declares.
		WelreliaServer p = (WelreliaServer) loaded.get(prod);
		assertEquals("prod", p.getName());
		assertEquals("127.0.0.1", p.getServerHost());
		assertEquals(8080, p.getPort());
		assertEquals("admin", p.getUser());
		assertEquals("secret", p.getPassword());
		assertEquals("1", p.getCompanyId());
		assertEquals("u-prod", p.getUserCode());
		assertTrue(p.isSsl() && p.isConfirmOnExport());
		assertEquals(9090, loaded.get(test).getPort());

		// The top node's first child is the node saved as "Servers".
		WelreliaServerTreeMap servRoot = loaded.getTreeMap().getChildrens().get(0);
		// A node named "Servers" is stored as the ROOT node.
		assertEquals(WelreliaServerTreeMap.NodeType.ROOT, servRoot.getNodeType());
		WelreliaServerTreeMap loadedGroup = servRoot.getChildrens().get(0);
		assertEquals("Group", loadedGroup.getName());
		// Servers keep their place in the tree through their UUID: prod under Group, test directly
		// under the root node.
		assertEquals(prod, loadedGroup.getChildrens().get(0).getIndexServers());
		assertEquals(test, servRoot.getChildrens().get(1).getIndexServers());
	}

	@Test
	void savingOneServerKeepsTheServerList() throws Exception {
		WelreliaServers servers = new WelreliaServers();
		UUID prod = servers.add(server("prod", 8080, true));
		servers.add(server("test", 9090, false));
		// The port is changed on the stored server, which is then saved alone; the list file must
		// still hold both servers afterwards.
		servers.get(prod).setPort(8181);
		((WelreliaServer) servers.get(prod)).save();

		assertEquals(2, new WelreliaServers().size());
		// loadServer on a new object reads back the single saved server, prod with its new port
		// 8181.
		WelreliaServer loaded = new WelreliaServer();
		loaded.loadServer();
		assertEquals(8181, loaded.getPort());
	}

	@Test
	void newServerWizardLeavesTheSavedListAlone() throws Exception {
		// The list file starts with one saved server, which must be unchanged at the end.
		UUID prod = new WelreliaServers().add(server("prod", 8080, true));
		// Creating the wizard page's controls needs an SWT shell, and with it a display.
		Shell shell = new Shell(Display.getDefault());
		try {
			NewEcmServerWizard wizard = new NewEcmServerWizard();
			wizard.addPages();
			// The first page's controls must exist before canFinish and createServer can read its
			// empty fields.
			wizard.getPages()[0].createControl(shell);
			// Finish stays off while the fields are empty.
			assertFalse(wizard.canFinish());
			// The name check may still refuse this server, so it must not reach the list file yet.
			assertEquals(80, wizard.createServer().getPort());
		} finally {
			shell.dispose();
		}
		assertEquals("prod", new WelreliaServers().get(prod).getName());
	}

	/**
	 * Builds a complete entry. ssl also sets confirmOnExport, and the user code is derived from
	 * the name, so prod gives u-prod.
	 */
	private static WelreliaServer server(String name, int port, boolean ssl) {
		WelreliaServer s = new WelreliaServer();
		s.setName(name);
		s.setServerHost("127.0.0.1");
		s.setPort(port);
		s.setUser("admin");
		s.setPassword("secret");
		s.setSsl(ssl);
		s.setCompanyId("1");
		s.setUserCode("u-" + name);
		s.setConfirmOnExport(ssl);
		return s;
	}

	/**
	 * Builds a tree node; index is the UUID of a server node and null for group and root nodes.
	 */
	private static WelreliaServerTreeMap node(String name, WelreliaServerTreeMap.NodeType type, UUID index) {
		WelreliaServerTreeMap n = new WelreliaServerTreeMap();
		n.setName(name);
		n.setNodeType(type);
		n.setIndexServers(index);
		return n;
	}
}
