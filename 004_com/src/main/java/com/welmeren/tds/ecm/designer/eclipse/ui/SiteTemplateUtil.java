/*
 * Hands out input streams for fixed JS and HTML site templates, one pair for diagram pages and one
 * for the default page, and holds the ${name} tokens those templates carry. Each getter passes its
 * path constant to getFileStream, so callers must handle a null stream and close any stream they
 * get.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.InputStream;

/**
 * Classe utilitária para gestão de templates
 */
public class SiteTemplateUtil {
	
	/**
	 * Each path starts with "/", so getResourceAsStream resolves it from the classpath root rather
	 * than this class's package. The fallback also keeps that slash when it adds the prefix,
	 * giving for example "src/main/resources/content/sites/process.js".
	 */
	public static final String DIAGRAM_JS_TEMPLATE_PATH      = "/content/sites/process.js";
	public static final String DEFAULT_JS_TEMPLATE_PATH      = "/content/template/js/index.js";
	public static final String DIAGRAM_HTML_TEMPLATE_PATH    = "/content/sites/process.htm";
	public static final String DEFAULT_HTML_TEMPLATE_PATH    = "/content/sites/index.html";
	
	
	/**
	 * The diagram-page tokens and the default-page tokens below use distinct names, such as
	 * htmlTitle against htmlProjectTitle, so the two sets never share a token.
	 */
	public static final String DIAGRAM_TEMPLATE_TITLE        = "${htmlTitle}";
	public static final String DIAGRAM_TEMPLATE_HEADER       = "${headerString}";
	public static final String DIAGRAM_TEMPLATE_SELECTED_TAB = "${selectedTab}";
	public static final String DIAGRAM_TEMPLATE_CURRENT_PROCESS       = "${currentProcess}";
	public static final String DIAGRAM_TEMPLATE_PROCESS_IMAGE_NAME    = "${processImageName}";
	public static final String DIAGRAM_TEMPLATE_COMPONENT_LIST        = "${componentList}";
	public static final String DIAGRAM_TEMPLATE_LABEL_LIST   = "${propsLabel}";
	public static final String DIAGRAM_TEMPLATE_PROCESS_LIST = "${processList}";
	
	public static final String DEFAULT_TEMPLATE_TITLE        = "${htmlProjectTitle}";
	public static final String DEFAULT_TEMPLATE_HEADER       = "${projectHeaderString}";
	public static final String DEFAULT_TEMPLATE_PROCESS_ARRAY       = "${processArray}";
	public static final String PRODUCT_NAME = "Welrelia Documental Process Site";
	

	/**
	 * Returns null when neither lookup in getFileStream finds the file.
	 */
	public static InputStream getDiagramSiteJSTemplate() {
		return getFileStream(DIAGRAM_JS_TEMPLATE_PATH);
	}
	
	public static InputStream getDefaultSiteJSTemplate() {
		return getFileStream(DEFAULT_JS_TEMPLATE_PATH);
	}
	
	public static InputStream getDiagramSiteHTMLTemplate() {
		return getFileStream(DIAGRAM_HTML_TEMPLATE_PATH);
	}
	
	public static InputStream getDefaultSiteHTMLTemplate() {
		return getFileStream(DEFAULT_HTML_TEMPLATE_PATH);
	}
	
	/**
	 * Looks the absolute path up through the class first, then retries with "src/main/resources"
	 * prepended, so templates resolve from the built classpath or a source-tree layout. Returns
	 * null when neither lookup finds the file; the caller owns closing the stream.
	 */
	private static InputStream getFileStream(String path) {
		InputStream streamArquivo = SiteTemplateUtil.class.getResourceAsStream(path);
		if (streamArquivo == null) {
			// A ClassLoader resolves names relative to each classpath root, so this lookup only
			// succeeds when the directory holding src/main/resources is itself a classpath entry.
			streamArquivo = SiteTemplateUtil.class.getClassLoader().getResourceAsStream("src/main/resources" + path);
		}
		
		return streamArquivo;
	}
}
