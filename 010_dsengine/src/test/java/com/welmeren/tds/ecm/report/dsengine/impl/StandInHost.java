package com.welmeren.tds.ecm.report.dsengine.impl;

import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WelreliaServers;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;

/**
 * Test fixture and README example: plays the host of the ODA driver in a plain JVM. It registers a
 * server entry pointing at the stand-in ECM server on 127.0.0.1 (what the Servers view does in the
 * workbench) and, from main, opens a connection through the ODA API and prints a dataset's rows.
 * Usage: StandInHost PORT DATASET [SCRIPT], SCRIPT being a dataset script to publish first.
 */
public class StandInHost {

	/**
	 * Registers the server entry NAME for http://127.0.0.1:PORT (user admin, company 1). The
	 * registry's constructors load from the workspace, which needs a running platform, so it is made
	 * empty here and set where the bundle activator keeps it.
	 */
	public static WelreliaServer addServerEntry(String name, int port) throws Exception {
		Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		WelreliaServers servers = (WelreliaServers) ((sun.misc.Unsafe) unsafe.get(null))
				.allocateInstance(WelreliaServers.class);
		set(WelreliaServers.class, servers, "servers", new HashMap<>());
		WelreliaServer server = new WelreliaServer(port);
		server.setServerHost("127.0.0.1");
		server.setName(name);
		server.setUser("admin");
		server.setPassword("admin");
		server.setCompanyId("1");
		WelreliaServerTreeMap node = new WelreliaServerTreeMap();
		node.setName(name);
		node.setNodeType(WelreliaServerTreeMap.NodeType.SERVER);
		node.setIndexServers(servers.add(server));
		servers.treeMap = new WelreliaServerTreeMap();
		servers.treeMap.setNodeType(WelreliaServerTreeMap.NodeType.ROOT);
		servers.treeMap.addChildren(node);
		set(Activator.class, null, "serversList", servers);
		return server;
	}

	private static void set(Class<?> type, Object target, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	public static void main(String[] args) throws Exception {
		WelreliaServer server = addServerEntry("local", Integer.parseInt(args[0]));
		if (args.length > 2) {
			new WSMethods(server).newDataset(args[1], args[1], Files.readString(Path.of(args[2])));
		}
		IConnection connection = new Driver().getConnection(null);
		Properties properties = new Properties();
		properties.setProperty("serverId", "local");
		connection.open(properties);
		IQuery query = connection.newQuery(null);
		query.prepare(args[1]);
		IResultSet rows = query.executeQuery();
		IResultSetMetaData md = rows.getMetaData();
		StringBuilder line = new StringBuilder();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			line.append(i > 1 ? "\t" : "").append(md.getColumnName(i));
		}
		System.out.println(line);
		while (rows.next()) {
			line.setLength(0);
			for (int i = 1; i <= md.getColumnCount(); i++) {
				line.append(i > 1 ? "\t" : "").append(rows.getString(i));
			}
			System.out.println(line);
		}
		connection.close();
	}
}
