/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecm.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's ECM common library: whether a form's HTML loads resources from outside
 * the form (a src or href attribute with an absolute URL, protocol-relative or root path).
 */
public final class FormResourceUtils {

	private static final Pattern EXTERNAL = Pattern.compile(
			"\\b(?:src|href)\\s*=\\s*[\"']?\\s*(?:[a-zA-Z][a-zA-Z0-9+.-]*://|//|/)", Pattern.CASE_INSENSITIVE);

	private FormResourceUtils() {
	}

	public static boolean hasExternalResources(String formPath) {
		try {
			String html = new String(Files.readAllBytes(new File(formPath).toPath()), StandardCharsets.UTF_8);
			return EXTERNAL.matcher(html).find();
		} catch (IOException e) {
			return false;
		}
	}
}
