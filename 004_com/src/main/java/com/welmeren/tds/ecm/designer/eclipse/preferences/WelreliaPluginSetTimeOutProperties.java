package com.welmeren.tds.ecm.designer.eclipse.preferences;

/**
 * Classe utilizada para definir tempo de timeout em operações com servidores. 
 * Tempo é definido nas <code>BpmnPreferences.WELRELIA_CONNECTION_TIME_OUT</code>.
 * 
 */
public class WelreliaPluginSetTimeOutProperties {

	/** 
	 * Define tempo de timeout em milisegundos das requisições.
	 */
	public static void setSystemTimeoutProperties() {
		// The preference is in seconds; the default of 10 becomes "10000" milliseconds. The same
		// value is applied to every property below.
		String timeout = Integer.toString(BpmnPreferencesUtil.getIntegerPreference(BpmnPreferences.WELRELIA_CONNECTION_TIME_OUT)*1000);
		System.out.println("Tempo de Timeout para operações com servidor "+ timeout+" milisegundos.");
		System.setProperty("http.socket.timeout", timeout);
		System.setProperty("net.client.defaultSocketTimeout", timeout);
		System.setProperty("sun.net.client.defaultConnectTimeout", timeout);
		System.setProperty("sun.net.client.defaultReadTimeout", timeout);
	}
	
}
