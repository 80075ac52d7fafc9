/*
 * Decides whether the installed plugin and a remote server can work together, overall and per
 * function. The server's version string and its published map of minimum plugin versions come
 * through a REST client. They are compared with the plugin bundle's own version and a built-in
 * table of minimum server versions per function. Results use three int codes: -1 means the server
 * is too old, 1 means the plugin is too old, and 0 means compatible. The general check runs first,
 * and function checks are made only after it passes; getCompatibilidadeString turns a code into a
 * user message, or null when compatible.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.technology.ecmrestclient.workflow.StudioWorkflowRestClient;

import java.util.HashMap;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Version;

public class ServerClientCompatibilityTest {
	/**
	 * Result codes: negative means the server is below what the plugin needs, positive means the
	 * plugin is below what the server needs.
	 */
	public static int SERVER_DESATUALIZADO = -1;
	public static int CLIENT_DESATUALIZADO = 1;
	public static int COMPATIVEL = 0;

	/**
	 * Verifica quais sao os requisitos mínimos do JAVA Side
	 */
	private static HashMap<ServerClientCompatibilityEnum, Version> getClientSide() {
		// Minimum server version the plugin needs for each function; only the five functions put
		// below have an entry, and getCompatibility looks its function up here.
		HashMap<ServerClientCompatibilityEnum, Version> result = new HashMap<>();

		Version version1_3_6 = new Version("1.3.6");
		Version version1_5_0 = new Version("1.5.0");
		Version version1_5_5 = new Version("1.5.5");

		result.put(ServerClientCompatibilityEnum.IMPORT_FORM, version1_5_5);
		result.put(ServerClientCompatibilityEnum.IMPORT_PROCESS, version1_3_6);
		result.put(ServerClientCompatibilityEnum.EXPORT_FORM, version1_5_5);
		result.put(ServerClientCompatibilityEnum.EXPORT_PROCESS, version1_3_6);
		result.put(ServerClientCompatibilityEnum.QUERY_DATASET, version1_5_0);

		return result;
	}

	/**
	 * This method comunicate with the webservice and recover data from ECM rest
	 * server about compatibility by version of java plugin
	 */
	private static HashMap<ServerClientCompatibilityEnum, Version> getServerSide(WelreliaServer server) {
		StudioWorkflowRestClient restClient = new StudioWorkflowRestClient(server.getServerLocation(), server.getPort());
		try {
			// The server answers with function names mapped to version strings, turned below into
			// enum keys and OSGi versions.
			HashMap<String, String> compatibilidadeComPlugin = restClient.getCompatibilidadeComPlugin(server.getUser(), server.getPassword());
			HashMap<ServerClientCompatibilityEnum, Version> result = new HashMap<>();
			for (String key : compatibilidadeComPlugin.keySet()) {
				Object value = compatibilidadeComPlugin.get(key);
				if (value instanceof String) {
					result.put(ServerClientCompatibilityEnum.getValue(key), new Version((String) value));
				} else {
					return null;
				}
			}
			return result;
		} catch (Exception e) {
			// On failure, the friendlier exception replaces the original when one is produced, its
			// message is shown in an error dialog, and null is returned, which callers treat as
			// plugin outdated.
			Exception e1 = e;
			Exception e2 = new ExceptionFriendlier().getFriendlyException(e1);
			if (e2 != null) {
				e1 = e2;
			}
			e1.printStackTrace();
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.ERRO_NA_EXPORTACAO, e1.getMessage());
		}
		return null;
	}

	/**
	 * Recover ecm server version
	 */
	public static String getFullServerVersion(WelreliaServer server) throws Exception {
		StudioWorkflowRestClient restClient = new StudioWorkflowRestClient(server.getServerLocation(), server.getPort());
		return restClient.version(server.getUser(), server.getPassword());
	}

	/**
	 * Recover ecm server version
	 */
	public static Version getServerVersion(WelreliaServer server) throws Exception {
		return getServerVersion(getFullServerVersion(server));
	}

	public static Version getServerVersion(String version) throws Exception {
		// Trims a version string down to something Version accepts, for example "Server
		// 1.7.0-SNAPSHOT" becomes "1.7.0-SNAPSHOT" after the space, then "1.7.0" at the hyphen; a
		// trailing quote is cut the same way, but a hyphen or quote at position 0 is kept.
		if (version.contains(" ")) {
			version = version.substring(version.indexOf(" ")).trim();
		}
		int last = version.indexOf("-");
		if (last > 0) {
			version = version.substring(0, last);
		}
		last = version.lastIndexOf("\"");
		if (last > 0) {
			version = version.substring(0, last);
		}
		// Version throws IllegalArgumentException if the remaining text is not a valid OSGi
		// version, which callers catch as a general failure.
		return new Version(version);
	}

	/**
	 * Recover java plugin version
	 */
	private static Version getClientVersion() {
		return Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse").getVersion();
	}

	public HashMap<ServerClientCompatibilityEnum, Integer> getFullCompatibilityStatus(WelreliaServer server) {
		HashMap<ServerClientCompatibilityEnum, Integer> map = new HashMap<>();
		Version versionServer;

		try {
			versionServer = getServerVersion(server);
		} catch (Exception e) {
			// If the server version cannot be read, the map holds only GENERAL marked as plugin
			// outdated.
			e.printStackTrace();
			map.put(ServerClientCompatibilityEnum.GENERAL, CLIENT_DESATUALIZADO);
			return map;
		}
		HashMap<ServerClientCompatibilityEnum, Version> serverSide = getServerSide(server);
		int generalCompatibility = serverSide == null ? CLIENT_DESATUALIZADO
				: getGeneralCompatibility(serverSide, versionServer);
		map.put(ServerClientCompatibilityEnum.GENERAL, generalCompatibility);
		// When the general check fails, the map contains GENERAL alone and no per-function
		// entries.
		if (generalCompatibility != COMPATIVEL) {
			return map;
		}

		for (ServerClientCompatibilityEnum funcao : ServerClientCompatibilityEnum.values()) {
			if (funcao.equals(ServerClientCompatibilityEnum.GENERAL)) {
				continue;
			}
			map.put(funcao, getCompatibility(serverSide, versionServer, funcao));
		}
		return map;
	}

	public static int getCompatibilidade(WelreliaServer server, ServerClientCompatibilityEnum funcao) throws Exception {
		Version versionServer = getServerVersion(server);
		return getCompatibility(getServerSide(server), versionServer, funcao);
	}

	/**
	 * Compares the minimum plugin version the server publishes under GENERAL with the plugin
	 * bundle version, for example 1.5.0 required against plugin 1.4.9 gives plugin outdated, while
	 * equal versions are compatible.
	 */
	private static int getGeneralCompatibility(HashMap<ServerClientCompatibilityEnum, Version> serverSide, Version versionServer) {
		int compatibility;
		Version versionClient;
		versionClient = getClientVersion();
		Version version = serverSide.get(ServerClientCompatibilityEnum.GENERAL);
		if (version.compareTo(versionClient) > 0) {
			compatibility = CLIENT_DESATUALIZADO;
		} else {
			compatibility = COMPATIVEL;
		}
		return compatibility;
	}

	private static int getCompatibility(HashMap<ServerClientCompatibilityEnum, Version> serverSide, Version versionServer, ServerClientCompatibilityEnum funcao) {
		int compatibility;
		Version version;

		// Order matters: missing server version counts as compatible, missing server map as plugin
		// outdated, then the general check, then the server's minimum plugin version for this
		// function, then the plugin's minimum server version.
		if (versionServer == null) {
			return COMPATIVEL;
		}
		if (serverSide == null) {
			return CLIENT_DESATUALIZADO;
		}

		compatibility = getGeneralCompatibility(serverSide, versionServer);
		if (compatibility != COMPATIVEL) {
			return compatibility;
		}

		version = serverSide.get(funcao);
		// A function the server does not list skips the plugin-version check.
		if (version != null) {
			if (version.compareTo(getClientVersion()) > 0) {
				return CLIENT_DESATUALIZADO;
			}
		}

		HashMap<ServerClientCompatibilityEnum, Version> clientSide = getClientSide();
		version = clientSide.get(funcao);
		// For example EXPORT_FORM needs server 1.5.5, so a server at 1.5.0 gives server outdated.
		if (version.compareTo(versionServer) > 0) {
			return SERVER_DESATUALIZADO;
		} else {
			return COMPATIVEL;
		}
	}

	/**
	 * @return null if everything all right or the error message
	 */
	public static String getCompatibilidadeString(WelreliaServer server, ServerClientCompatibilityEnum funcao) {
		try {
			int compatibilidade = ServerClientCompatibilityTest.getCompatibilidade(server, funcao);
			if (compatibilidade == ServerClientCompatibilityTest.CLIENT_DESATUALIZADO) {
				return "A versão do seu plugin está desatualizado em relação ao servidor para essa função. Por favor atualize-o.";
			} else if (compatibilidade == ServerClientCompatibilityTest.SERVER_DESATUALIZADO) {
				return "A versão do seu servidor está desatualizado em relação ao plugin para essa função. Por favor atualize-o.";
			}
			return null;
		} catch (Exception e) {
			// Any failure, including reading the server version, returns the exception's message,
			// or its description when it has none, instead of a compatibility text.
			e.printStackTrace();
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}
}
