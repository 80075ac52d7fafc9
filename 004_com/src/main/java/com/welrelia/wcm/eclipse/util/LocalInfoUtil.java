package com.welrelia.wcm.eclipse.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The user and the machine the designer runs on, the presets of the developer fields.
 */
public class LocalInfoUtil {

	public String getMachineUser() {
		return System.getProperty("user.name");
	}

	/** The host name, or "localhost" when the machine cannot resolve its own name. */
	public String getMachineName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}
