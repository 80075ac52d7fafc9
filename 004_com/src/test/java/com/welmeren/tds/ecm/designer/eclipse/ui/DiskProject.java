/*
 * Builds Mockito mocks of IProject, IFolder and IFile whose answers come from a directory under
 * the given workspace, so wizard code can read and write files without a workbench. Handles are
 * cached per normalized absolute path, so the same path always gives back the same mock and
 * identity comparisons hold. Disk, the shared Answer, routes each call by method name to a
 * java.io.File or NIO operation. Every method it does not handle falls back to Mockito's defaults.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.mockito.Mockito.mock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.mockito.Answers;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/**
 * Test helper: a project whose IProject / IFolder / IFile handles work on a directory of the disk,
 * so the wizards' own helpers run on files without a started workbench. One handle per path.
 */
final class DiskProject {

	private final File root;
	private final String name;
	/**
	 * Keys are normalized absolute files, so "forms/../forms/a" and "forms/a" share one mock.
	 */
	private final Map<File, IResource> handles = new HashMap<>();
	final IProject project;

	/**
	 * Makes root/<folder> for each relative folder, with any missing parents. The root directory
	 * appears on disk only if at least one folder is given.
	 */
	DiskProject(File workspace, String name, String... folders) {
		this.name = name;
		this.root = new File(workspace, name);
		for (String folder : folders) {
			new File(root, folder).mkdirs();
		}
		project = (IProject) handle(root, IProject.class);
	}

	IFile file(String relative) {
		return (IFile) handle(new File(root, relative), IFile.class);
	}

	/**
	 * computeIfAbsent keeps whichever type first asked for a path. A later request for the same
	 * path with another type returns the earlier mock.
	 */
	private IResource handle(File file, Class<? extends IResource> type) {
		File key = file.getAbsoluteFile().toPath().normalize().toFile();
		return handles.computeIfAbsent(key, f -> mock(type, new Disk(f)));
	}

	private class Disk implements Answer<Object> {
		private final File file;

		Disk(File file) {
			this.file = file;
		}

		@Override
		public Object answer(InvocationOnMock call) throws Throwable {
			Object[] args = call.getArguments();
			switch (call.getMethod().getName()) {
			case "getName":
				return file.getName();
			case "getLocation":
			case "getRawLocation":
				return new Path(file.getAbsolutePath());
			case "getLocationURI":
				return file.toURI();
			case "getFullPath":
				// The workspace path is "/" plus the project name plus the part below root. For
				// example, root proj and file proj/forms/a.html give /proj/forms/a.html.
				return new Path("/" + name).append(root.toPath().relativize(file.toPath()).toString());
			case "getProject":
				return project;
			case "getParent":
				// The root has no parent. A direct child of root gets the project handle, which
				// shares root's key with project. Deeper files get a folder handle.
				return file.equals(root) ? null : handle(file.getParentFile(),
						file.getParentFile().equals(root) ? IProject.class : IFolder.class);
			case "exists":
			case "isAccessible":
			case "isOpen":
				return file.exists();
			case "getFolder":
				return handle(new File(file, args[0].toString()), IFolder.class);
			case "getFile":
				return handle(new File(file, args[0].toString()), IFile.class);
			case "getFileExtension":
				// Takes the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot
				// gives null.
				return file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf('.') + 1) : null;
			case "getType":
				// The IFile check comes first, then IProject, and anything else counts as a
				// folder.
				return call.getMock() instanceof IFile ? IResource.FILE : call.getMock() instanceof IProject ? IResource.PROJECT : IResource.FOLDER;
			case "members":
				// listFiles returns null for a missing path or a plain file, which gives an empty
				// member array.
				File[] children = file.listFiles();
				IResource[] members = new IResource[children == null ? 0 : children.length];
				for (int i = 0; i < members.length; i++) {
					members[i] = handle(children[i], children[i].isDirectory() ? IFolder.class : IFile.class);
				}
				return members;
			case "create":
			case "setContents":
				// Containers become directories. Files get their parent directories made and the
				// stream copied over any existing content, so create and setContents behave the
				// same here.
				if (call.getMock() instanceof IContainer) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					Files.copy((InputStream) args[0], file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				return null;
			case "getContents":
				return new FileInputStream(file);
			case "getCharset":
				return "UTF-8";
			case "delete":
				FileUtils.forceDelete(file);
				return null;
			case "copy":
				// The target IPath is read as workspace-relative and resolved under root's parent.
				// For example, "/proj/x.js" lands at workspace/proj/x.js.
				File target = new File(root.getParentFile(), ((IPath) args[0]).toString());
				Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return null;
			case "toString":
				return file.toString();
			default:
				// Other calls get Mockito's defaults: null, zero, false or empty collections.
				return Answers.RETURNS_DEFAULTS.answer(call);
			}
		}
	}

	/**
	 * Reads the whole file as UTF-8 text.
	 */
	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
