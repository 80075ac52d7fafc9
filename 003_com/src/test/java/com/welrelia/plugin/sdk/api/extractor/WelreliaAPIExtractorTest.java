/*
 * Runs the extractor's main on a copy of its own classes and a sample Javadoc tree, then checks
 * the generated welreliaAPI.js. It expects the global object first, a constructor stub per class,
 * documented accessors on welreliaAPI and a prototype block per class. A second test checks how
 * Javadoc type text becomes a JSDoc type tag.
 */
package com.welrelia.plugin.sdk.api.extractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelreliaAPIExtractorTest {

	/** The layout main expects: classes under eclipse-plugin/, the Javadoc under welrelia/sdk/api/javadoc. */
	@Test
	void mainWritesWelreliaApiFromJavadoc(@TempDir Path root) throws Exception {
		Path classes = root.resolve("eclipse-plugin/classes");
		copy(Paths.get(WelreliaAPIExtractor.class.getProtectionDomain().getCodeSource().getLocation().toURI()), classes);
		copy(Paths.get(getClass().getResource("/javadoc").toURI()), root.resolve("welrelia/sdk/api/javadoc"));
		Path out = root.resolve("eclipse-plugin/com.welmeren.tds.ecm.designer.libjs/libraries/welreliaAPI.js");
		Files.createDirectories(out.getParent());

		// A fresh loader, so the extractor's static state starts empty and "/" is the copied classes folder.
		try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] { classes.toUri().toURL() }, ClassLoader.getPlatformClassLoader())) {
			// The array is cast to Object so reflection passes it as main's single argument
			// instead of spreading it as the argument list.
			loader.loadClass(WelreliaAPIExtractor.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}

		String js = Files.readString(out);
		assertTrue(js.startsWith("welreliaAPI = new Object();"), js);
		assertTrue(js.contains("com.welrelia.sdk.service.DocumentService = function() {};"), js);
		assertTrue(js.contains("* @returns {com.welrelia.sdk.service.DocumentService} the service\n* @since Welrelia 1.2\n*/\nwelreliaAPI.getDocumentService = function() {}"), js);
		assertTrue(js.contains("com.welrelia.sdk.service.DocumentService.prototype = {\n\t/**\n\t* Returns the description of a document version"), js);
		// The signature spans two lines: both parameters are kept.
		assertTrue(js.contains("\t* @param {int} version the version\n"), js);
		// The qualified prototype closes after getDescription, and a block for the simple class
		// name follows it.
		assertTrue(js.contains("\"getDescription\": function(documentId, version) {}\n};\nDocumentService.prototype = {"), js);
	}

	@Test
	void getTypeConvertsJavadocTypes() {
		// Wrappers become primitives, also inside generics; arrays keep their brackets; Object
		// yields no tag. A linked class is replaced by the name from its href ("../foo/Bar.html"
		// gives foo.Bar) and is recorded as an extra class.
		assertEquals("{int}", WelreliaAPIExtractor.getType("Integer"));
		assertEquals("{String[]}", WelreliaAPIExtractor.getType("String[]"));
		assertEquals("", WelreliaAPIExtractor.getType("Object"));
		assertEquals("{List&lt;foo.Bar&gt;}", WelreliaAPIExtractor.getType("List&lt;<a href=\"../foo/Bar.html\">Bar</a>&gt;"));
		assertEquals("{Map&lt;String,long&gt;}", WelreliaAPIExtractor.getType("Map&lt;String,Long&gt;"));
		assertTrue(WelreliaAPIExtractor.containsExtraClass("foo.Bar"));
	}

	private static void copy(Path from, Path to) throws IOException {
		Files.createDirectories(to.getParent());
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields from itself first, which maps to to, and yields each folder before
			// its contents. Copying a folder makes an empty one, so every file's folder exists
			// before the file is copied.
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, to.resolve(from.relativize(p).toString()));
			}
		}
	}
}
