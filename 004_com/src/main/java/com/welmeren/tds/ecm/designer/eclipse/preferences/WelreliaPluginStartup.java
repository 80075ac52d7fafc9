/*
 * Runs at workbench startup to check servers if the preference allows it, then sets JVM-wide
 * network timeouts from preferences.
 */
package com.welmeren.tds.ecm.designer.eclipse.preferences;

import org.eclipse.ui.IStartup;

public class WelreliaPluginStartup implements IStartup {
	@Override
	public void earlyStartup() {
		System.out.println("Verificando itens de inicialização. ");
		boolean checkServers = BpmnPreferencesUtil
				.getBooleanPreference(BpmnPreferences.STARTUP_SERVER_CHECK);
		System.out.println("Verificar servidores? " + checkServers);
		if (checkServers) {
			// This call only schedules a background job and returns, so the timeouts below are
			// applied whether or not the check runs.
			WelreliaServerCheck.checkServerVersions();
		}
		
		//Define o tempo de timeout das requisições para requisição ECM
		WelreliaPluginSetTimeOutProperties.setSystemTimeoutProperties();
	}
}
