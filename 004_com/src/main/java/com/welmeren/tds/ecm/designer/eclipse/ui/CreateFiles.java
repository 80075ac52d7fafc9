package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * This class create a form and import the file into eclipse
 */
public abstract class CreateFiles {

	/**
	 * Get the folder path to store the form files
	 *
	 * @return {@link String}
	 */
	public abstract String getFolder();

	/**
	 * Get the principal file extension
	 *
	 * @return the {@link String} extension
	 */
	public abstract String getExtension();

	/**
	 * Create a new {@link IFile} into the selected project
	 *
	 * @param project    the {@link IProject}
	 * @param fileName   the file name for the principal file
	 * @param content    the principal {@link byte[]} to be write
	 *
	 * @return the created {@link IFile}
	 * @throws IOException
	 */
	public IFile create(IProject project, String fileName, byte[] content) throws IOException {
		// Passing null maps writes only the principal file.
		return this.create(project, fileName, content, null, null);
	}

	/**
	 * Create a new {@link IFile} into the selected project
	 *
	 * @param project     the {@link IProject}
	 * @param fileName    the file name for the principal file
	 * @param content     the principal {@link byte[]} to be write
	 * @param files       the others file names {@link HashMap<String,byte[]>}
	 * @param eventsFiles the event file names {@link HashMap<String,byte[]>}
	 *
	 * @return the created {@link IFile}
	 * @throws IOException
	 */
	public IFile create(IProject project, String fileName, byte[] content, HashMap<String, byte[]> files,
		HashMap<String, byte[]> eventsFiles) throws IOException {
		// Slashes become underscores so the name stays one folder level. For example, "rh/ferias"
		// gives folder rh_ferias and principal file rh_ferias plus the extension.
		fileName = fileName.replaceAll("/", "_");
		// Cria a pasta do formulario
		IFolder folder = createFolder(project, fileName);

		// Null means the user declined to replace an existing folder, and nothing has been
		// written.
		if (folder == null)
			return null;

		// Nome do arquivo html principal
		String formFileName = fileName + this.getExtension();
		// With null content no principal file is written, but a handle to its path is still
		// returned.
		if (content != null) {
			String createdFileName = createFileFromByteArray(folder.getLocation() + "/" + formFileName, content);
			if (createdFileName == null)
				return null;
		}
		// Escreve os arquivos complementares
		if (files != null) {
			for (String fname : files.keySet()) {
				// Extra files sit beside the principal file, and existing ones are overwritten.
				createFileFromByteArray(folder.getLocation() + "/" + fname, files.get(fname));
			}
		}
		
		//Criando os eventos
		if (eventsFiles != null) {
			for (String fname : eventsFiles.keySet()) {
				// Event files go into an "events" subfolder created on demand; java.io.File
				// collapses the doubled separator.
				createFileFromByteArray(folder.getLocation() + "/" + "events/" + "/" + fname, eventsFiles.get(fname));
			}
		}

		try {
			// Files were written with java.io, so the workspace is refreshed for Eclipse to see
			// them.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		return folder.getFile(formFileName);
	}

	/**
	 * Create a folder for the selected form
	 * @param project
	 * @param principalFileName
	 * @return
	 */
	private IFolder createFolder(IProject project, String principalFileName) {
		// An existing folder is deleted with all its contents once confirmed. A failed delete is
		// only printed, and creation then goes ahead.
		IFolder parentFolder = project.getFolder(getFolder() + "/"); // $NON-NLS-1$
		IFolder folder = parentFolder.getFolder(principalFileName);

		// Verifica se existe, confirma e apaga
		if (folder.exists()) {
			boolean proceedOverride = showOverrideMessage(principalFileName);
			if (!proceedOverride)
				return null;
			try {
				folder.delete(true, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		// cria o diretorio
		new File(folder.getLocation().toString()).mkdir();
		return folder;
	}

	/**
	 * Show a dialog asking if the user wants to override the files
	 * @param fileName
	 * @return
	 */
	public abstract boolean showOverrideMessage(String fileName);

	/**
	 * Creates the file from {@code byte[]}
	 *
	 * @param fileName
	 * @param content
	 * @throws IOException
	 */
	public static String createFileFromByteArray(String fileName, byte[] content) throws IOException {
		// Missing parent directories are created, and an existing file is overwritten.
		File htmlFile = new File(fileName);
		if (!htmlFile.exists()) {
			if (!htmlFile.getParentFile().exists()) {
				htmlFile.getParentFile().mkdirs();
			}
			htmlFile.createNewFile();
		}
		// Codifica o conteudo como UTF-8
		PluginEncodeValidator validator = new PluginEncodeValidator(content, htmlFile.getName());
		// The bytes pass through PluginEncodeValidator, and its UTF-8 result is what gets stored.
		byte[] encodedUtf8Bytes = validator.getSafeUtf8EncodedBytes();
		// Grava o arquivo em UTF-8
		Files.write(htmlFile.toPath(), encodedUtf8Bytes);

		// Only the simple name is returned, not the path.
		return htmlFile.getName();
	}
}
