/*
 * Zips the files under a directory. compress walks the tree with getFileList and turns each file
 * into a '/'-separated entry name relative to the source directory. It then streams each file into
 * a new ZipOutputStream entry. The name list and the disk paths rely on the same sourceDirectory,
 * because each file is reopened as sourceDirectory + separator + entry name.
 */
package com.welrelia.wcm.eclipse.rest;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DirectoryCompresser {

	public void compress(String sourceDirectory, File zipFile)
			throws Exception {
		List<String> fileList = new ArrayList<String>();
		// sourceDirectory serves both as the root of the walk and as the base that is cut off each
		// absolute path.
		fileList = getFileList(fileList, sourceDirectory, new File(
				sourceDirectory));
		compress(sourceDirectory, zipFile, fileList);
	}

	public void compress(String sourceDirectory, File zipFile,
			List<String> fileList) throws Exception {

		// A single 1 KB buffer is reused for every file, and each read copies only the len bytes
		// it filled.
		byte[] buffer = new byte[1024];

		FileOutputStream fos = new FileOutputStream(zipFile);
		ZipOutputStream zos = new ZipOutputStream(fos);
		try {
			for (String file : fileList) {
				// Null names in a caller-supplied list are skipped rather than failing.
				if (file != null) {

					ZipEntry ze = new ZipEntry(file);
					zos.putNextEntry(ze);

					FileInputStream in = new FileInputStream(sourceDirectory
							+ getBar() + file);
					try {
						int len;
						while ((len = in.read(buffer)) > 0) {
							zos.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
				}
			}

			// putNextEntry closes the previous entry itself, so only the last entry has to be
			// closed explicitly after the loop.
			zos.closeEntry();
		} finally {
			// remember close it
			zos.close();
		}
	}

	public void compress(String sourceDirectoryPath, String targetFilePath)
			throws Exception {
		File target = new File(targetFilePath);
		compress(sourceDirectoryPath, target);
	}

	protected String getFileName(File file) {
		String res = file.getName();

		// Only the last extension is removed, and only when the dot is not the first character:
		// "site.tar.gz" gives "site.tar", while ".project" stays unchanged.
		int idx = res.lastIndexOf(".");
		if (idx > 0) {
			res = res.substring(0, res.lastIndexOf("."));
		}

		return res;
	}

	/**
	 * A null target or a directory is rejected. An existing file must be writable and is then
	 * deleted, and a missing file passes unchanged.
	 */
	protected void validateTargetFile(File target) throws Exception {
		if (target != null) {
			if (target.isDirectory()) {
				throw new Exception(Messages.destinyNull);
			} else if (target.exists()) {
				if (!target.canWrite()) {
					throw new Exception(Messages.cannotRemovePermission
							+ target.getAbsolutePath());
				} else {
					target.delete();
				}
			}
		} else {
			throw new Exception(Messages.ARGUMENTO_DESTINO_NULO);
		}
	}

	protected List<String> getFileList(final List<String> res,
			final String sourceDir, final File node) throws Exception {

		// Paths that do not exist are ignored. Files add one entry name, and directories recurse
		// into each child, so an empty directory adds nothing.
		if (node != null) {
			// add file only
			if (node.exists()) {
				if (node.isFile()) {
					res.add(generateZipEntry(sourceDir, node
							.getAbsoluteFile().toString()));
				} else {
					String[] subNote = node.list();
					for (String fname : subNote) {
						getFileList(res, sourceDir,
								new File(node, fname));
					}
				}

			}
		}

		return res;
	}

	private String generateZipEntry(String sourceDir, String file) {

		// Correct only when file lies under sourceDir. The absolute prefix plus one separator is
		// removed, so "/src" and "/src/a/b.txt" give "a/b.txt".
		String base = new File(sourceDir).getAbsolutePath();
		return file.substring(base.length() + 1, file.length()).replace(
				File.separatorChar, '/');
	}

	/**
	 * This is the separator placed between sourceDirectory and each entry name when compress opens
	 * the file.
	 */
	protected char getBar() {
		return File.separatorChar;
	}

}
