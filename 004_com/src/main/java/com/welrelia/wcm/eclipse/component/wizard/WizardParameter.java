package com.welrelia.wcm.eclipse.component.wizard;

/**
 * Shared constants for creating layouts and widgets: configuration file names, application code
 * placeholders and template archive names.
 */
public interface WizardParameter {

	/** Nome do arquivo de configuração dos widgets */
	String APPINFO_FILE = "application.info";
	//nome do arquivo de configuração do Jboss
	CharSequence JBOSS_WEB_XML = "jboss-web.xml";
	
	/** Caminho do arquivo de configuração dos widgets */
	String APPINFO = "src/main/resources/" + APPINFO_FILE;
	/**
	 * Token form of the application code placeholder. The next constant is the ${...} form of the
	 * same value.
	 */
	String APPCODE = "__applicationCode__";
	String APPLICATION_CODE_TAG = "${applicationCode}";
	
	
	
	//------------------------------------- Nomes dos Templates para Layout e Widget -------------------------------------------------------------------
	
	String TEMPLATE_WIDGET_EMPTY = "example1_widget.zip";
	/**
	 * Unlike its numbered neighbours, the hello-world widget maps to the plain widget.zip.
	 */
	String TEMPLATE_WIDGET_HELLO_WORD = "widget.zip";
	String TEMPLATE_WIDGET_ADMINUTILS = "example2_widget_adminutils.zip";
	String TEMPLATE_WIDGET_AJAXSERVER = "example3_widget_ajaxserver.zip";
	String TEMPLATE_WIDGET_FAVORITES = "example4_widget_favorites.zip";
	String TEMPLATE_WIDGET_LOGIN = "example5_widget_login.zip";
	String TEMPLATE_WIDGET_PASSWORD = "example6_widget_password.zip";
	String TEMPLATE_WIDGET_VIEWPAGES = "example7_widget_view_pages.zip";
	String TEMPLATE_WIDGET_WARNINGUPDATE = "example8_widget_warningupdate.zip";
	String TEMPLATE_WIDGET_IFRAME = "example9_widget_iframe.zip";
	String TEMPLATE_LAYOUT_ARSOCIAL = "example1_layout_arsocial.zip";
	String TEMPLATE_LAYOUT_DEFAULT= "example2_layout_default.zip";
	String TEMPLATE_LAYOUT_DEFAULTPUBLIC = "example3_layout_defaultpublic.zip";
	/**
	 * The archive name is singular fixedslot, although the constant name is plural.
	 */
	String TEMPLATE_LAYOUT_FIXEDSLOTS = "example4_layout_fixedslot.zip";
	String TEMPLATE_LAYOUT_SIMPLE = "example5_layout_simple.zip";
	String TEMPLATE_LAYOUT_TAB = "example6_layout_tabs.zip";
	String TEMPLATE_LAYOUT_BASIC = "example7_layout_basic.zip";
	/**
	 * The empty layout uses the plain layout.zip, while the empty widget uses example1.
	 */
	String TEMPLATE_LAYOUT_EMPTY = "layout.zip";

	/** Indice da lista de dados onde esta o renderer do freemaker*/
	int RENDERER_FREEMARKER_INDEX = 0;

	/** Tipo do renderer */
	String RENDERER_TYPE_FREEMARKER = "freemarker";

}
