/*
 * Looks up servers registered with the plugin activator. Server entries are found by walking the
 * activator's tree map depth first and collecting SERVER nodes. An entry's index UUID resolves it
 * to a WelreliaServer through the activator's server registry, and server names come from the
 * entries. getUserData asks the user service for the account of the server's configured login.
 */
package com.welmeren.tds.ecm.server.editors;

import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.IWelreliaServer;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;
import com.welmeren.technology.wcmrestclient.user.WCMUserData;
import com.welmeren.technology.wcmrestclient.user.WCMUserServiceRestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ECMServerUtils {

	public static List<WelreliaServer> getServers() {
		// Class.cast throws ClassCastException if a registered server is not a WelreliaServer.
		return Activator.getServers().getServerList().stream().map(WelreliaServer.class::cast).collect(Collectors.toList());
	}

	public static List<WelreliaServerTreeMap> getECMServers() {
		List<WelreliaServerTreeMap> fullList = new ArrayList<>();
		WelreliaServerTreeMap parent = Activator.getServers().treeMap;
		searchECMServers(parent, fullList);
		List<WelreliaServerTreeMap> ecmServerList = new ArrayList<>();
		for (WelreliaServerTreeMap serverItem : fullList) {
			ecmServerList.add(serverItem);
		}
		return ecmServerList;
	}

	public static String[] getServersArray() {
		List<WelreliaServerTreeMap> fullList = getECMServers();
		String[] result = new String[fullList.size()];
		int i = 0;
		for (WelreliaServerTreeMap serverItem : fullList) {
			result[i++] = serverItem.getName();
		}
		return result;
	}

	protected static void searchECMServers(WelreliaServerTreeMap map, List<WelreliaServerTreeMap> list) {
		if (map == null) {
			return;
		}
		// A SERVER node is collected and its children are not searched further.
		if (map.getNodeType() == WelreliaServerTreeMap.NodeType.SERVER) {
			list.add(map);
			return;
		}
		if (map.getChildrens().isEmpty()) {
			return;
		}

		for (WelreliaServerTreeMap m : map.getChildrens()) {
			searchECMServers(m, list);
		}
	}

	public static WelreliaServer getECMServer(WelreliaServerTreeMap sel) {
		UUID id = sel.getIndexServers();
		return (WelreliaServer) Activator.getServers().get(id);
	}

	/**
	 * Returns the first entry with this name in tree order, or null when no entry has it.
	 */
	public static WelreliaServer getECMServer(String serverName) {
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : getECMServers()) {
			if (server.getName().equals(serverName)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}
	
	public static WCMUserData getUserData(IWelreliaServer ecmServer) throws WCMClientRestExcpetion {
		WCMUserServiceRestClient client = new WCMUserServiceRestClient(ecmServer.getServerLocation(), ecmServer.getPort());
		// The configured login is both the credential and the user looked up, so the result
		// describes the connecting account itself.
		return client.findUserByLogin(ecmServer.getUser(), ecmServer.getPassword(), ecmServer.getUser());
	}

	
}
