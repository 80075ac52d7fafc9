/*
 * A JUnit extension that, before each test, creates a temporary directory and statically mocks
 * ResourcesPlugin.getWorkspace(). The workspace root's findMember and getProject then return
 * resource mocks backed by files under that directory. Each resource mock answers by its path:
 * navigation calls return new mocks, getContents, create and setContents read or write the real
 * file, and createMarker returns a marker that records its message in markers. afterEach closes
 * the static mock and deletes the directory. The static block sets up a plug-in instance whose
 * preferences are one shared in-memory store.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.mockito.Answers;
import org.mockito.MockedStatic;
import org.mockito.invocation.InvocationOnMock;

/**
 * What the marshallers get from the running workbench: the designer plug-in's preferences and a
 * workspace (ResourcesPlugin.getWorkspace()) whose resources are files and directories under a
 * temporary directory, and whose problem markers are collected as messages. One per test
 * (@RegisterExtension).
 */
public final class Workspace implements BeforeEachCallback, AfterEachCallback {

	/**
	 * Shared by every test in the JVM, so a preference set in one test is still there in the next.
	 */
	public static final IPreferenceStore PREFERENCES = new PreferenceStore();

	static {
		// Anonymous plug-in that answers getPreferenceStore with PREFERENCES; it is created once,
		// when this class loads.
		new WELMERENPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return PREFERENCES;
			}
		};
	}

	/**
	 * Marker messages in the order they were set. Each extension instance has its own list, and
	 * there is one instance per test.
	 */
	public final List<String> markers = new ArrayList<String>();

	private File root;

	private MockedStatic<ResourcesPlugin> plugin;

	@Override
	public void beforeEach(ExtensionContext context) throws IOException {
		root = Files.createTempDirectory("workspace").toFile();
		// Every other root method returns null. The argument becomes an absolute path, so
		// getProject("proj") gives /proj.
		IWorkspaceRoot workspaceRoot = mock(IWorkspaceRoot.class, call -> "findMember".equals(call.getMethod().getName())
				|| "getProject".equals(call.getMethod().getName()) ? resource(new Path("/").append(call.getArgument(0).toString())) : null);
		// Every workspace method returns the root mock, getRoot included.
		IWorkspace workspace = mock(IWorkspace.class, call -> workspaceRoot);
		plugin = mockStatic(ResourcesPlugin.class);
		// Mockito's static mock is active only on the thread that created it, until close is
		// called in afterEach.
		plugin.when(ResourcesPlugin::getWorkspace).thenReturn(workspace);
	}

	/** The file of that workspace path on disk. */
	public File file(String path) {
		return new File(root, path);
	}

	@Override
	public void afterEach(ExtensionContext context) throws IOException {
		plugin.close();
		try (Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
			// Reverse order lists children before their parent directories, so each directory is
			// already empty when it is deleted.
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
	}

	/** A project for one segment, a file when the last segment has an extension, else a folder. */
	public IResource resource(IPath path) {
		String last = path.lastSegment();
		// For example, /proj is a project, /proj/workflow a folder and
		// /proj/workflow/diagrams/compras.process a file. A name that starts with a dot, such as
		// .resources, has lastIndexOf 0 and so counts as a folder.
		Class<? extends IResource> type = path.segmentCount() == 1 ? IProject.class
				: last.lastIndexOf('.') > 0 ? IFile.class : IFolder.class;
		// A new mock on every call, so two lookups of the same path return different objects that
		// share one file.
		return mock(type, call -> answer(path, call));
	}

	private Object answer(IPath path, InvocationOnMock call) throws Throwable {
		File file = file(path.toString());
		Object[] args = call.getArguments();
		switch (call.getMethod().getName()) {
		case "getProject":
			// uptoSegment(1) keeps only the first segment, which is the project.
			return resource(path.uptoSegment(1));
		case "getFolder":
		case "getFile":
			return resource(path.append(args[0].toString()));
		case "getParent":
			return resource(path.removeLastSegments(1));
		case "getLocation":
			return new Path(file.getPath());
		case "getLocationURI":
			return file.toURI();
		case "getFullPath":
			return path;
		case "getName":
			return path.lastSegment();
		case "getContents":
			return new FileInputStream(file);
		case "exists":
			return file.exists();
		// An InputStream argument writes the file and replaces whatever is there. Any other first
		// argument, as in a folder's create, makes the directory instead.
		case "create":
		case "setContents":
			if (args[0] instanceof InputStream) {
				file.getParentFile().mkdirs();
				Files.copy((InputStream) args[0], file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else {
				file.mkdirs();
			}
			return null;
		case "createMarker":
			return mock(IMarker.class, marker -> {
				// Only the MESSAGE attribute is collected; every other marker call returns null.
				if ("setAttribute".equals(marker.getMethod().getName()) && IMarker.MESSAGE.equals(marker.getArgument(0))) {
					markers.add(marker.getArgument(1).toString());
				}
				return null;
			});
		default:
			// Any other call gets Mockito's defaults: false, zero, an empty collection or null.
			return Answers.RETURNS_DEFAULTS.answer(call);
		}
	}
}
