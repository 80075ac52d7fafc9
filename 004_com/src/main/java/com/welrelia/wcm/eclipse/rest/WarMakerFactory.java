package com.welrelia.wcm.eclipse.rest;

/**
 * Gives the war makers of the WCM component types and the deployer that sends a war to a server.
 */
public class WarMakerFactory {

	/** The components are Maven projects: their sources are under src/main. */
	private static final String SOURCES = "src/main";

	private static WarMakerFactory instance;

	private WarMakerFactory() {
	}

	public static WarMakerFactory getInstance() {
		if (instance == null) {
			instance = new WarMakerFactory();
		}
		return instance;
	}

	public WarMaker getWidgetWarMakerInstance() {
		return new MakerOfWar(SOURCES);
	}

	public WarMaker getLayoutWarMakerInstance() {
		return new LayoutWarMaker(SOURCES);
	}

	public WarMaker getThemeWarMakerInstance() {
		return new MakerOfWar(SOURCES);
	}

	public WelreliaDeployer getWelreliaDeployerInstance(String welreliaRootURL, String user, String pass) {
		return new HttpWelreliaDeployer(welreliaRootURL, user, pass);
	}
}
