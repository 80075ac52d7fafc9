package com.welmeren.tds.ecm.designer.eclipse.common.bpmn;

import java.io.File;

/**
 * Constante referentes aos artefatos BPMN.
 */
public final class WelmerenBpmnDiagramConstants {

	/** Nome da pasta root de Workflow. */
	public static final String WORKFLOW_FOLDER = "workflow"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos gráficos de diagramas BPMN. */
	public static final String DIAGRAM_FOLDER = WORKFLOW_FOLDER + "/diagrams/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de documentação de diagramas BPMN. */
	public static final String DOCUMENTATION_FOLDER = WORKFLOW_FOLDER + "/documentation/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de formulários. */
	public static final String FORMS_FOLDER = "forms/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de scripts de formulários. */
	public static final String FORMS_SCRIPTS_FOLDER = "events/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de relatórios. */
	public static final String REPORTS_FOLDER = "reports/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de literais para processos. */
	public static final String LITERALS_FOLDER = WORKFLOW_FOLDER + "/literals/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de recursos da plataforma. */
	public static final String RESOURCE_FOLDER = WORKFLOW_FOLDER + "/.resources/"; //$NON-NLS-1$

	/** Diretorio padrão para arquivos de script. */
	public static final String SCRIPT_FOLDER = WORKFLOW_FOLDER + "/scripts/"; //$NON-NLS-1$

	/** Diretorio padrão para conjuntos de dados customizados. */
	public static final String DATASETS_FOLDER = "datasets/"; //$NON-NLS-1$

	/** Diretorio padrão para eventos de processos. */
	public static final String EVENTS_FOLDER = "events/"; //$NON-NLS-1$

	/** Nome da pasta root de Mechanisms. */
	public static final String MECHANISMS_FOLDER = "mechanisms/"; //$NON-NLS-1$

	/** Sufixo usado para imagens. */
	public static final String IMAGE_SUFIX = ".png"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos do site. */
	public static final String SITE_FOLDER = "site/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos JS. */
	public static final String SITE_JS_FOLDER = WelmerenBpmnDiagramConstants.SITE_FOLDER + "js/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de imagens. */
	public static final String SITE_IMAGES_FOLDER = WelmerenBpmnDiagramConstants.SITE_FOLDER
			+ "images/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de thumbnail. */
	public static final String SITE_THUMBS_FOLDER = WelmerenBpmnDiagramConstants.SITE_FOLDER
			+ "thumbs/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de WCM. */
	public static final String WCM_FOLDER = "wcm"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de Widgets. */
	public static final String WCM_WIDGET_FOLDER = WelmerenBpmnDiagramConstants.WCM_FOLDER + "/widget/"; //$NON-NLS-1$

	/** Diretorio padrão dos arquivos de layout. */
	public static final String WCM_LAYOUT_FOLDER = WelmerenBpmnDiagramConstants.WCM_FOLDER + "/layout/"; //$NON-NLS-1$

	/** Extensão padrão dos arquivos de layout. */
	public static final String WCM_LAYOUT_EXTENSION = "ftl"; //$NON-NLS-1$

	/** Extensão de um WAR. */
	public static final String WCM_WAR_EXTENSION = ".war"; //$NON-NLS-1$

	/** Barra invertida. */
	public static final String WCM_DOUBLE_BACKSLASH = "\\"; //$NON-NLS-1$

	/** Barra adequada para o S.O. */
	public static final char WCM_SLASH = File.separatorChar;

	/** Pasta target. */
	public static final String WCM_TARGET_FOLDER = "target"; //$NON-NLS-1$

	/** Extensão do Classpath de um WCM. */
	public static final String WCM_CLASSPATH_EXTENSION = ".classpath"; //$NON-NLS-1$

	/** Extensão do Project de um WCM. */
	public static final String WCM_PROJECT_EXTENSION = ".project"; //$NON-NLS-1$

	/** Extensão do Settings de um WCM. */
	public static final String WCM_SETTINGS_EXTENSION = ".settings"; //$NON-NLS-1$

	/** Extensão do Java de um WCM. */
	public static final String WCM_JAVA_EXTENSION = ".java"; //$NON-NLS-1$

	/** Extensão do Pom.xml de um WCM. */
	public static final String WCM_POM_XML_EXTENSION = "pom.xml"; //$NON-NLS-1$

	/** Src/Test. */
	public static final String WCM_SRC_SLASH_TEST = "src" + File.separatorChar + "test"; //$NON-NLS-1$ //$NON-NLS-2$

	/** Src. */
	public static final String WCM_SRC = "src"; //$NON-NLS-1$

	/** \ main. */
	public static final String WCM_MAIN_FOLDER = File.separatorChar + "main" + File.separatorChar; //$NON-NLS-1$

	/** src\main\. */
	public static final String WCM_ROOT_FOLDER = WelmerenBpmnDiagramConstants.WCM_SRC
			+ WelmerenBpmnDiagramConstants.WCM_MAIN_FOLDER;

	/** Java. */
	public static final String WCM_JAVA_FOLDER = WCM_ROOT_FOLDER + "java"; //$NON-NLS-1$

	/** Resources. */
	public static final String WCM_RESOURCES_FOLDER = WCM_ROOT_FOLDER + "resources"; //$NON-NLS-1$

	/** WebApp. */
	public static final String WCM_WEBAPP_FOLDER = WCM_ROOT_FOLDER + "webapp" + File.separatorChar; //$NON-NLS-1$

	/** META-INF. */
	public static final String WCM_META_INF_FOLDER = WCM_WEBAPP_FOLDER + "META-INF"; //$NON-NLS-1$

	/** WEB-INF. */
	public static final String WCM_WEB_INF_FOLDER = WCM_WEBAPP_FOLDER + "WEB-INF"; //$NON-NLS-1$

	/** META-INF. */
	public static final String WCM_META_INF = "META-INF"; //$NON-NLS-1$

	/** WEB-INF. */
	public static final String WCM_WEB_INF = "WEB-INF"; //$NON-NLS-1$

	/** WEB-INF/classes. */
	public static final String WCM_WEB_INF_SLASH_CLASSES = "WEB-INF" + File.separatorChar + "classes"; //$NON-NLS-1$ //$NON-NLS-2$

	/** resources/images. */
	public static final String WCM_RESOURCES_SLASH_IMAGES = "resources" + File.separatorChar + "images"; //$NON-NLS-1$ //$NON-NLS-2$

	/** resources/js. */
	public static final String WCM_RESOURCES_SLASH_JS = "resources" + File.separatorChar + "js"; //$NON-NLS-1$ //$NON-NLS-2$

	/** resources/css. */
	public static final String WCM_RESOURCES_SLASH_CSS = "resources" + File.separatorChar + "css"; //$NON-NLS-1$ //$NON-NLS-2$

	/** Diretorio padrão para arquivos XPDL. */
	public static final String XPDL_FOLDER = "xpdl/"; //$NON-NLS-1$

	/** Arquivo contendo os detalhes dos formulários associados a um processo. */
	public static final String FORMS_METADATA_FILE = ".metadata"; //$NON-NLS-1$

	/** Extensão para arquivos de diagrama BPMN. */
	public static final String DIAGRAM_EXTENSION = ".process"; //$NON-NLS-1$

	/** Extensão para arquivos Javascript. */
	public static final String SCRIPT_EXTENSION = ".js"; //$NON-NLS-1$

	/** Listagem das extensões que suportam formulários dentro de processos. */
	public static final String[] FORM_EXTENSIONS = new String[] { ".html", ".htm", "xsl" }; //$NON-NLS-1$

	/** Sufixo para pasta/arquivo de formulários mobile. <b>MUST</b> be lowercase. */
	public static final String MOBILE_FORM_PART_NAME = "_ecmmobile"; //$NON-NLS-1$

	/** Id do editor de diagramas BPMN. */
	public static final String DIAGRAM_EDITOR_ID = "com.welmeren.tds.ecm.designer.bpmneditor"; //$NON-NLS-1$

	/** Id do editor de scripts JS. */
	public static final String SCRIPT_EDITOR_ID = "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"; //$NON-NLS-1$

	/** Id do editor de scripts de formulários. */
	public static final String FORMEVENT_EDITOR_ID = "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"; //$NON-NLS-1$

	/** Id do editor de XPDL. */
	public static final String XPDL_EDITOR_ID = "org.eclipse.wst.xml.ui.internal.tabletree.XMLMultiPageEditorPart"; //$NON-NLS-1$

	/** Id customizado para o tipo de diagrama BPMN (precisa ser lingado com o {@link #DIAGRAM_EDITOR_ID}). */
	public static final String DIAGRAM_TYPE_ID = "BPMNdiagram"; //$NON-NLS-1$

	/** Nome do marshaller XML do diagrama */
	public static final String BPMN_MARSHALLER_NAME = "BPMN Designer"; //$NON-NLS-1$

	/** Id do validador de diagramas BPMN. */
	public static final String BPMN_VALIDATOR_ID = "WelmerenBpmnProcessValidator"; //$NON-NLS-1$

	/** Nome do validador de diagramas BPMN. */
	public static final String BPMN_VALIDATOR_NAME = "WELMEREN Designer BPMN Validator"; //$NON-NLS-1$

	/** Nome do marshaller Imagem do diagrama */
	public static final String IMAGE_MARSHALLER_NAME = "BPMN Designer Imagem processo"; //$NON-NLS-1$

	/** Nome do marshaller RTF do diagrama */
	public static final String RTF_MARSHALLER_NAME = "BPMN Designer RTF processo"; //$NON-NLS-1$

	/** Nome do marshaller site do diagrama */
	public static final String SITE_MARSHALLER_NAME = "BPMN Designer SITE"; //$NON-NLS-1$

	/** Nome do marshaller PDF do diagrama */
	public static final String PDF_MARSHALLER_NAME = "BPMN Designer PDF processo"; //$NON-NLS-1$

	/** Nome do marshaller BPMN PROCESS to ECM Process. */
	public static final String BPMN_TO_ECM_MARSHALLER_NAME = "XML Formato ECM"; //$NON-NLS-1$

	/** Nome do marshaller Literals do Process Welrelia. */
	public static final String PROCESS_LITERALS_MARSHALLER_NAME = "Arquivos de literais de Process Welrelia"; //$NON-NLS-1$

	/** Nome do marshaller XPDL. */
	public static final String XPDL_MARSHALLER_NAME = "Formato XPDL"; //$NON-NLS-1$

	/** Nome do marshaller SVG. */
	public static final String SVG_MARSHALLER_NAME = "BPMNSVG"; //$NON-NLS-1$

	/** Ignora validação de diagrama ao salvar. */
	public static final String BPMN_MARSHALLER_VALIDATION_SKIP = "skip"; //$NON-NLS-1$

	/** Tenta validar diagrama ao salvar, se houverem erros, avisa mas salva mesmo assim. */
	public static final String BPMN_MARSHALLER_VALIDATION_ATTEMPT = "attempt"; //$NON-NLS-1$

	/** Id da paleta do BPMN */
	public static final String BPMN_PALETTE_ID = "com.welmeren.tds.ecm.designer.eclipse.BpmnPalette"; //$NON-NLS-1$

	/** ID do marcador de erros gerais. */
	public static final String ECM_GENERAL_MARKER_ID = "com.welmeren.tds.ecm.designer.eclipse.welmerenGeneralMarker"; //$NON-NLS-1$

	/** Valor do processoECM atributo bpmnFormat ECM. */
	public static final String ECM_FORMAT = "ECM 3.1"; //$NON-NLS-1$

	/** Valor do processoECM atributo bpmnFormat XPDL. */
	public static final String XPDL_FORMAT = "XPDL 2.2"; //$NON-NLS-1$

	/** Valor do processoECM atributo bpmnFormat WELRELIA. */
	public static final String WELRELIA_FORMAT = "Welrelia Server"; //$NON-NLS-1$

	/** Sufixo base para o arquivo de literais.. */
	public static final String POR_LITERAL_SUFIX = "_pt_BR.properties"; //$NON-NLS-1$

	/** Sufixo base para o arquivo de literais.. */
	public static final String ENG_LITERAL_SUFIX = "_en_US.properties"; //$NON-NLS-1$

	/** Sufixo base para o arquivo de literais.. */
	public static final String ESP_LITERAL_SUFIX = "_es.properties"; //$NON-NLS-1$

	/** Prefixo do nome do evento do literal de processo traduzido. */
	public static final String POR_LITERAL_EVENT = "POR_LITERALS"; //$NON-NLS-1$

	/** Prefixo do nome do evento do literal de processo traduzido. */
	public static final String ENG_LITERAL_EVENT = "ENG_LITERALS"; //$NON-NLS-1$

	/** Prefixo do nome do evento do literal de processo traduzido. */
	public static final String ESP_LITERAL_EVENT = "ESP_LITERALS"; //$NON-NLS-1$

	/**
	 * Contrutor Privatizado.
	 */
	private WelmerenBpmnDiagramConstants() {
		// The class is final and its only constructor is private, so no instance or subclass can
		// be made; every member is a static constant and needs no instance. This super() call just
		// runs the Object constructor, which Java would run anyway.
		super();
	}

}
