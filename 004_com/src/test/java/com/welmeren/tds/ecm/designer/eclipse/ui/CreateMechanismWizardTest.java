/*
 * Finishes CreateMechanismWizard twice with the code "mecGestor" on a mocked project. The
 * project's mechanisms folder is located in a temporary directory. The first finish must write
 * mecGestor.js starting with a resolve function. The second finish must fail, because the file now
 * exists, and leave the duplicate error on the page.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * New mechanism: the wizard writes mechanisms/&lt;code&gt;.js in the selected project (here a
 * project whose folders are those of a temporary directory) with a resolve function, and refuses
 * a code that already exists. Needs a display.
 */
class CreateMechanismWizardTest {

	@TempDir
	Path dir;

	@Test
	void writesTheMechanismScriptAndRefusesADuplicate() throws Exception {
		IProject project = mock(IProject.class);
		IFolder folder = mock(IFolder.class);
		when(project.isAccessible()).thenReturn(true);
		// The stub matches only the exact string "mechanisms/", trailing slash included.
		when(project.getFolder("mechanisms/")).thenReturn(folder);
		when(folder.exists()).thenReturn(true);
		// The folder's location is the temp directory, so the script is written to real disk where
		// the test can read it.
		when(folder.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(dir.toString()));
		// Only the handle for the new script is stubbed. Other names return Mockito's default
		// null.
		when(folder.getFile("mecGestor.js")).thenReturn(mock(IFile.class));
		Shell shell = new Shell(Display.getDefault());
		// Deep stubs on ResourcesPlugin and PlatformUI answer workspace and UI calls with mocks,
		// so no running workbench is needed.
		try (MockedStatic<ResourcesPlugin> resources = mockStatic(ResourcesPlugin.class, RETURNS_DEEP_STUBS);
				MockedStatic<PlatformUI> ui = mockStatic(PlatformUI.class, RETURNS_DEEP_STUBS)) {
			CreateMechanismWizard wizard = new CreateMechanismWizard();
			// The project is the first segment of the tree path, and the wizard takes it as the
			// target.
			wizard.init(null, new TreeSelection(new TreePath(new Object[] { project })));
			wizard.addPages();
			CreateMechanismWizardPage page = (CreateMechanismWizardPage) wizard.getPages()[0];
			page.createControl(shell);
			page.getMecanismId().setText("mecGestor");

			assertTrue(wizard.performFinish());
			assertTrue(Files.readString(dir.resolve("mecGestor.js")).startsWith("function resolve(process,colleague){"));

			// The same code a second time finds mecGestor.js already on disk. performFinish
			// returns false and the page shows the duplicate message.
			assertFalse(wizard.performFinish());
			assertEquals(Messages.CreateMechanismWizard_DuplicateMechanismError, page.getErrorMessage());
		} finally {
			shell.dispose();
		}
	}
}
