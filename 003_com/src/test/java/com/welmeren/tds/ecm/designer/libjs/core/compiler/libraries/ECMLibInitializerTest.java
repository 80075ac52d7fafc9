/*
 * Checks the JavaScript library container and its UI side. The initializer lists eleven library
 * files, each mapped to a platform plugin URL and present as a resource of this bundle. The UI
 * initializer shows an icon for container entries, except for the fichario library.
 */
package com.welmeren.tds.ecm.designer.libjs.core.compiler.libraries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.core.runtime.Path;
import org.eclipse.wst.jsdt.core.compiler.libraries.SystemLibraryLocation;
import org.junit.jupiter.api.Test;

class ECMLibInitializerTest {

	/** Every library file the container lists ships under libraries/ of this bundle. */
	@Test
	void containerListsShippedLibraryFiles() {
		ECMLibInitializer initializer = new ECMLibInitializer();
		SystemLibraryLocation location = (SystemLibraryLocation) initializer.getLibraryLocation();
		assertEquals(11, location.getLibraryFileNames().length);
		for (char[] name : location.getLibraryFileNames()) {
			// The file name doubles as the failure message, so a missing resource is named in the
			// report.
			assertEquals("platform:/plugin/com.welmeren.tds.ecm.designer.libjs/libraries/" + new String(name), location.getLibraryPath(new String(name)));
			assertNotNull(getClass().getResource("/libraries/" + new String(name)), new String(name));
		}
		assertEquals(ECMLibInitializer.CONTAINER_ID, initializer.getPath().toString());
		// The description goes by the file name, not its folder: "x/welreliaAPI.js" is labelled
		// WelreliaAPI and hAPI.js JS Welrelia.
		assertEquals("Biblioteca: WelreliaAPI", initializer.getDescription(new Path("x/welreliaAPI.js"), null));
		assertEquals("Biblioteca: JS Welrelia", initializer.getDescription(new Path("hAPI.js"), null));
	}

	@Test
	void uiInitializerShowsIconExceptForFichario() {
		ECMUiInitializer ui = new ECMUiInitializer();
		Path container = new Path(ECMLibInitializer.CONTAINER_ID);
		assertNull(ui.getImage(container, "x/fichario.js", null));
		assertNull(ui.getImage(null, "hAPI.js", null));
		// Reading the image data at 100% zoom fails the test when the icon cannot be loaded, not
		// only when no descriptor comes back.
		assertNotNull(ui.getImage(container, "hAPI.js", null).getImageData(100));
	}
}
