/*
 * Two tests on form files kept in a temporary directory. The first writes a form whose template
 * uses the translate call for "nome" twice and "idade" once. It selects the form in a mocked
 * active page and runs I18nPropertiesHandler through an ExecutionEvent that carries the window in
 * its context. It then expects one properties file per locale, next to the form, with each key
 * once and an empty value. The second sets a form name on FormEventWizardPage and expects
 * getEventFolder to return the events folder handle and create its directory on disk.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs on a form of a project (here a project whose folders are those of a temporary directory):
 * the literals command collects the form's i18n.translate keys into one properties file per
 * locale, and a new form event lands in forms/&lt;form&gt;/events of the project.
 */
class FormFilesJobsTest {

	@TempDir
	Path dir;

	@Test
	void literalsCommandWritesTheFormKeysForEachLocale() throws Exception {
		Path form = Files.createDirectories(dir.resolve("forms/cadastro")).resolve("cadastro.html");
		// "nome" appears twice, so the check also covers keys not being repeated in the output.
		Files.write(form, ("<label>${i18n.translate(\"nome\")}</label><b>${i18n.translate(\"idade\")}</b>\n"
				+ "<p>${i18n.translate(\"nome\")}</p>\n").getBytes(StandardCharsets.UTF_8));
		IFile file = mock(IFile.class);
		IContainer parent = mock(IContainer.class);
		IProject project = mock(IProject.class);
		when(file.getName()).thenReturn("cadastro.html");
		when(file.getFileExtension()).thenReturn("html");
		// The file and parent locations point at the real form and its directory, so the
		// properties files are written beside cadastro.html.
		when(file.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(form.toString()));
		when(file.getParent()).thenReturn(parent);
		when(parent.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(form.getParent().toString()));
		when(file.getProject()).thenReturn(project);
		when(project.getFolder("forms/")).thenReturn(mock(IFolder.class));
		IWorkbenchWindow window = mock(IWorkbenchWindow.class);
		IWorkbenchPage page = mock(IWorkbenchPage.class);
		when(window.getActivePage()).thenReturn(page);
		when(page.getSelection()).thenReturn(new StructuredSelection(file));
		// The handler reaches the active window through this evaluation context. The window must
		// therefore be registered under ACTIVE_WORKBENCH_WINDOW_NAME.
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, window);

		new I18nPropertiesHandler().execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));

		for (String locale : new String[] { "en_US", "es", "pt_BR" }) {
			List<String> lines = Files.readAllLines(form.resolveSibling("cadastro_" + locale + ".properties"));
			// Sorted because only the set of lines is checked, not their order.
			Collections.sort(lines);
			assertEquals(List.of("idade=", "nome="), lines);
		}
	}

	@Test
	void formEventFolderIsMadeInTheProject() {
		IProject project = mock(IProject.class);
		IFolder formFolder = mock(IFolder.class);
		IFolder eventsFolder = mock(IFolder.class);
		// The stub matches the exact string the page passes, double slash included. Any other path
		// returns null.
		when(project.getFolder("forms//cadastro/")).thenReturn(formFolder);
		when(formFolder.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(dir.resolve("forms/cadastro").toString()));
		when(formFolder.getFolder("events/")).thenReturn(eventsFolder);
		when(eventsFolder.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(dir.resolve("forms/cadastro/events").toString()));
		FormEventWizardPage page = new FormEventWizardPage(new TreeSelection(new TreePath(new Object[] { project })));
		page.setFormName("cadastro");

		// The events folder's location is a directory that does not exist yet. The assertion below
		// shows the call creates it.
		assertEquals(eventsFolder, page.getEventFolder(project));
		assertTrue(new File(dir.toFile(), "forms/cadastro/events").isDirectory());
	}
}
