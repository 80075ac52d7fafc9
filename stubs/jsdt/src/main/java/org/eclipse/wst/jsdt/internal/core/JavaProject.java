/*
 * Stand-in for JSDT's JavaProject (org.eclipse.wst.jsdt.internal.core): the class of the project
 * nature org.eclipse.wst.jsdt.core.jsNature. It keeps the include path in the project's
 * .settings/.jsdtscope, one "kind<TAB>path" line per entry; under a container entry it notes the
 * description and the library files its registered initializer gives.
 */
package org.eclipse.wst.jsdt.internal.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.jsdt.core.IIncludePathEntry;
import org.eclipse.wst.jsdt.core.IJavaScriptProject;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.core.JsGlobalScopeContainerInitializer;

public class JavaProject implements IProjectNature, IJavaScriptProject {

	private IProject project;

	/**
	 * Does nothing here, whereas the JSDT nature's configure adds its JavaScript validation
	 * builder to the project's build spec.
	 */
	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	private IFile scopeFile() {
		return project.getFile(".settings/.jsdtscope"); //$NON-NLS-1$
	}

	public IIncludePathEntry[] getRawIncludepath() throws CoreException {
		List<IIncludePathEntry> entries = new ArrayList<>();
		IFile file = scopeFile();
		if (file.exists()) {
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(file.getContents(true), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					String[] entry = line.split("\t", 2); //$NON-NLS-1$
					// Only container lines become entries, so lines of other kinds and the "#"
					// note lines are skipped; JSDT itself keeps .jsdtscope as XML classpath
					// entries and returns entries of every kind.
					if (entry.length == 2 && String.valueOf(IIncludePathEntry.CPE_CONTAINER).equals(entry[0])) {
						entries.add(JavaScriptCore.newContainerEntry(new Path(entry[1])));
					}
				}
			} catch (IOException e) {
				throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.wst.jsdt.core", e.getMessage(), e)); //$NON-NLS-1$
			}
		}
		return entries.toArray(new IIncludePathEntry[0]);
	}

	public void setRawIncludepath(IIncludePathEntry[] entries, IProgressMonitor monitor) throws CoreException {
		StringBuilder text = new StringBuilder();
		for (IIncludePathEntry entry : entries) {
			text.append(entry.getEntryKind()).append('\t').append(entry.getPath().toString()).append('\n');
			JsGlobalScopeContainerInitializer initializer = JavaScriptCore
					.getJsGlobalScopeContainerInitializer(entry.getPath().segment(0));
			if (initializer != null) {
				text.append("#\t").append(initializer.getDescription(entry.getPath(), this)).append('\n'); //$NON-NLS-1$
				for (char[] name : initializer.getLibraryLocation().getLibraryFileNames()) {
					text.append("#\t").append(initializer.getLibraryLocation().getLibraryPath(new String(name))).append('\n'); //$NON-NLS-1$
				}
			}
		}
		ByteArrayInputStream contents = new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
		IFile file = scopeFile();
		if (file.exists()) {
			file.setContents(contents, true, false, monitor);
		} else {
			IFolder settings = (IFolder) file.getParent();
			if (!settings.exists()) {
				settings.create(true, true, monitor);
			}
			file.create(contents, true, monitor);
		}
	}
}
