/*
 * Fills the default site script for a project whose name holds an apostrophe, then runs the result
 * in a JavaScript engine. An unescaped quote would break evaluation or change htmlProjectTitle, so
 * the title must come back exactly as the project name plus the suffix.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mockStatic;

import java.io.InputStream;
import java.util.ArrayList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

/**
 * The site's index.js, filled for a project whose name holds a quote.
 */
class CreateDefaultSiteTest {

	@Test
	void aProjectNameWithAQuoteGivesAValidIndex() throws Exception {
		InputStream js;
		// The template getter is stubbed to read the template resource from the classpath. The
		// returned stream is only read after the static mock is closed.
		try (MockedStatic<SiteTemplateUtil> templates = mockStatic(SiteTemplateUtil.class)) {
			templates.when(SiteTemplateUtil::getDefaultSiteJSTemplate)
					.then(c -> SiteTemplateUtil.class.getResourceAsStream(SiteTemplateUtil.DEFAULT_JS_TEMPLATE_PATH));
			js = new CreateDefaultSite().createDefaultJSSite(new ArrayList<>(), "Compras d'Água");
		}

		// Takes the JSR-223 engine registered under "js". One must be on the test classpath, or
		// getEngineByName returns null.
		ScriptEngine engine = new ScriptEngineManager().getEngineByName("js");
		engine.eval(IOUtils.toString(js, "UTF-8"));
		assertEquals("Compras d'Água - Welrelia Documental Process Site", engine.eval("htmlProjectTitle"));
	}
}
