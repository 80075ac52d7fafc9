/*
 * Builds the default.js content for a process site by filling three placeholders in a template
 * stream: the page title, the header text and a process list. The template stream is obtained once
 * in the constructor and closed after the first replacement, so one instance serves one call to
 * createDefaultJSSite.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class CreateDefaultSite {

	private InputStream defaultJSSite;

	public CreateDefaultSite() {
		defaultJSSite = SiteTemplateUtil.getDefaultSiteJSTemplate();
	}

	/**
	 * Gera o arquivo default.js para o site do processo.
	 * 
	 * @param processlist
	 *            Lista com os processos que estarão na landing page do site.
	 * @param projectName
	 *            Nome do projeto do site.
	 */
	public InputStream createDefaultJSSite(ArrayList<String[]> processlist, String projectName) {
		return replaceJS(processlist, projectName);
	}

	private InputStream replaceJS(ArrayList<String[]> processlist, String projectName) {
		try {
			// Returns null if reading the template fails.
			String defaultSiteString = IOUtils.toString(defaultJSSite);
			// Each placeholder is replaced with a full JavaScript variable assignment or call.
			defaultSiteString = defaultSiteString.replace("${htmlProjectTitle}", getTitle(projectName));
			defaultSiteString = defaultSiteString.replace("${projectHeaderString}", getHeader(projectName));
			defaultSiteString = defaultSiteString.replace("${processArray}", getProcessArray(processlist));

			return IOUtils.toInputStream(defaultSiteString, "UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(defaultJSSite);
		}
		return null;
	}

	private String getTitle(String projectName) {
		return new StringBuilder("var htmlProjectTitle = '").append(escapeJsString(projectName)).append(" - ").append("Welrelia Documental Process Site").append("';").toString();
	}

	private String getHeader(String projectName) {
		return new StringBuilder("var projectHeaderString = '").append(escapeJsString(projectName)).append(" - ").append("Welrelia Documental Process Site").append("';").toString();
	}

	private static String escapeJsString(String value) {
		// Backslashes are escaped before quotes, so the backslash added for a quote is not
		// doubled; "O'Brien" becomes O\'Brien. String.valueOf turns a null name into "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	private String getProcessArray(ArrayList<String[]> processList) {
		StringBuilder processArray = new StringBuilder();
		processArray.append("Properties(\"").append(getProcessArrayAsString(processList)).append("\");");
		return processArray.toString();
	}

	private String getProcessArrayAsString(ArrayList<String[]> processList) {
		StringBuilder processArrayString = new StringBuilder();
		for (String[] prop : processList) {
			// Each entry is {name, flag, value}, and entries with a blank flag are skipped;
			// {"A","x","1"}, {"B","","2"}, {"C","y","3"} give "A,1|C,3", which getProcessArray
			// wraps as Properties("A,1|C,3");
			if (prop[1] == null || prop[1].trim().isEmpty()) {
				continue;
			}
			if (processArrayString.length() > 0) {
				processArrayString.append('|');
			}
			processArrayString.append(new StringBuilder(String.valueOf(prop[0])).append(',').append(prop[2]).toString());
		}
		return processArrayString.toString();
	}

}
