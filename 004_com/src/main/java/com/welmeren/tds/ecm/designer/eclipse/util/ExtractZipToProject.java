/*
 * Reads a zip archive entry by entry, either only counting its dataset, form and workflow-diagram
 * entries and reading version.txt to rate plugin and server compatibility, or also writing the
 * entries into an Eclipse project directory. Both public entry points run the same private pass,
 * which resets the counts and validity first, so the getters report the most recent pass. The
 * compatibility fields are never reset and can only rise from NOT to PARTIAL or FULL. Extracted
 * diagram files are turned into diagrams through CreateDiagramFromFile and then deleted, and the
 * project is refreshed after every pass.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.ui.CreateDiagramFromFile;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Version;

public class ExtractZipToProject {

	/**
	 * Compatibility levels stored in pluginCompatibility and serverCompatibility; NOT (-1) matches
	 * their initial value.
	 */
	public final static int FULL = 1;
	public final static int PARTIAL = 0;
	public final static int NOT = -1;
	/**
	 * A server version in version.txt at or above this value gives FULL server compatibility.
	 */
	private static Version serverVersionFull = new Version("1.5.8");
	private static Version pluginVersion = Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse").getVersion();
	
	/**
	 * Key prefixes matched against the left side of each version.txt line.
	 */
	private static String DS_PLUGIN_FULL = "pluginfull";
	private static String DS_PLUGIN_MINIMUM = "plugin";
	private static String DS_SERVER = "server";
	
	private int countForms;
	private int countDatasets;
	private int countProcess;
	private int pluginCompatibility = -1;
	private int serverCompatibility = -1;
	
	private File zipFile;
	private File projectDir;
	private IProject project;
	private String server;
	private boolean isValid = false;
	private boolean override;
	
	/**
	 * Analysis-only constructor: project and projectDir stay null, so no workspace refresh
	 * happens.
	 */
	public ExtractZipToProject(File zipFile) {
		this.zipFile = zipFile;
	}

	public ExtractZipToProject(File zipFile, IProject project, String server, boolean override) {
		this.zipFile = zipFile;
		this.project = project;
		this.server = server;
		// Resolved once to the filesystem directory that every entry name is resolved against.
		this.projectDir = project.getLocation().toFile();
		this.override = override;
	}

	/**
	 * Descompacta os arquivos e adiciona ao projeto.
	 * 
	 * @param silent
	 *            se for <code>true</code>, não descompacta, apenas analisa.
	 */
	private boolean openZipFile(boolean silent) {
		// Counts and validity are per pass; the compatibility fields are deliberately left as they
		// are.
		countProcess = 0;
		countDatasets = 0;
		countForms = 0;
		isValid = false;
		
		// A missing path or a directory leaves isValid false and all counts at zero.
		if ((zipFile.exists()) && !(zipFile.isDirectory())) {
			boolean failed = false;
			try (FileInputStream fis = new FileInputStream(zipFile);
					ZipInputStream zis = new ZipInputStream(fis);) {
				ZipEntry ze;
				while ((ze = zis.getNextEntry()) != null) {
					String filename = ze.getName();
					File file = new File(this.projectDir, filename);

					// version.txt is read fully into memory as key=value lines and is never
					// counted or written, hence the continue below.
					if (filename.equals("version.txt")) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len;
						// Reading the zip stream returns only the current entry's bytes, ending at
						// the entry boundary.
						while ((len = zis.read(buffer)) > 0) {
							bos.write(buffer, 0, len);
						}
						bos.close();
						String[] lines = bos.toString().split("\n");
						
						for (String line: lines){
							// Keys and values are lowercased before matching; columns[0] is the
							// key and columns[1] the version text.
							String[] columns = line.toLowerCase().split("=");
							Version version = ServerClientCompatibilityTest.getServerVersion(columns[1]);

							if (columns[1].contains(" ")) {
								columns[1] = columns[1].substring(columns[1].lastIndexOf(" ") + 1);
							}

							if (columns[0].startsWith(DS_SERVER)) {
								// Example: server=1.6.0 compares 1.5.8 <= 1.6.0 and sets FULL;
								// server=1.5.7 leaves the value unchanged.
								if (serverVersionFull.compareTo(version) <= 0) {
									serverCompatibility = ExtractZipToProject.FULL;
								}
							} else if (columns[0].startsWith(DS_PLUGIN_FULL)) {
								// Compatible when the installed plugin is at least the version
								// listed for this key.
								if (pluginVersion.compareTo(version) >= 0) {
									pluginCompatibility = ExtractZipToProject.FULL;
								}
							} else if (columns[0].startsWith(DS_PLUGIN_MINIMUM)) {
								if (pluginVersion.compareTo(version) >= 0) {
									// A plugin line never downgrades FULL, whatever order the
									// lines appear in.
									if (pluginCompatibility != ExtractZipToProject.FULL) {
										pluginCompatibility = ExtractZipToProject.PARTIAL;
									}
								}
							}
						}
						
						continue;
					}

					// Counting happens in both modes and only for file entries, by top-level
					// folder.
					if (!ze.isDirectory()) {
						if (filename.startsWith("datasets/")) {
							countDatasets++;
						} else if (filename.startsWith("forms/")) {
							countForms++;
						} else if (filename.startsWith("workflow/diagrams/")) {
							countProcess++;
						}
					}
					;

					if (!silent) {
						// ignore entries that would land outside the project directory
						if (this.projectDir != null && !file.getCanonicalPath()
								.startsWith(this.projectDir.getCanonicalPath() + File.separator)) {
							continue;
						}

						if (ze.isDirectory()) {
							file.mkdirs();
						} else {
							// Parents are created because an archive need not contain directory
							// entries.
							file.getParentFile().mkdirs();

							boolean isProcess = filename.startsWith("workflow/diagrams/");

							File newFile = new File(this.projectDir, filename);
							
							// Writes when override is set, or when the target is absent and, for
							// diagrams, no sibling .process exists; for example
							// workflow/diagrams/a.xml is skipped if workflow/diagrams/a.process is
							// present.
							if (this.override || (!newFile.exists() && !(isProcess && new File(this.projectDir,
									filename.substring(0, filename.lastIndexOf("."))
											+ ".process").exists()))) {
								try (FileOutputStream fos = new FileOutputStream(newFile);) {
									byte[] buffer = new byte[1024];
									int len;
									while ((len = zis.read(buffer)) > 0) {
										fos.write(buffer, 0, len);
									}
									fos.close();
								} catch (Exception e1) {
									e1.printStackTrace();
									newFile.delete();
									continue;
								}

								// The extracted diagram file is only an input: a diagram named by
								// its base name is created in workflow/diagrams/, and the file is
								// deleted in the finally block even if creation throws.
								if (filename.startsWith("workflow/diagrams/")) {
									InputStream fileInputStream = FileUtils.openInputStream(newFile);
									try {
										filename = newFile.getName();
										CreateDiagramFromFile createDiagramFromFile = new CreateDiagramFromFile(fileInputStream);
										createDiagramFromFile.createDiagram(filename.substring(0, filename.lastIndexOf(".")),
												this.project, project.getFolder("workflow/diagrams/"), server);
									} finally {
										fileInputStream.close();
										newFile.delete();
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}

			// Refresh so the workspace sees files written directly to disk; runs in silent mode
			// and after failures too.
			if (this.project != null) {
				try {
					this.project.refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}

			// Valid needs an error-free pass and at least one counted entry, so an archive holding
			// only version.txt is invalid.
			isValid = !failed && countForms + countDatasets + countProcess > 0;
		}
		
		return isValid;
	}

	/**
	 * The outcome is available afterwards through isValid() and the count getters.
	 */
	public void extractZipFile() {
		openZipFile(false);
	}

	/**
	 * Nothing is written in this mode, but the counts and compatibility fields are updated.
	 */
	public boolean isValidZipFile() {
		return openZipFile(true);
	}

	public int getCountForms() {
		return countForms;
	}

	public int getCountDatasets() {
		return countDatasets;
	}

	public int getCountProcess() {
		return countProcess;
	}

	public boolean isValid() {
		return isValid;
	}
	
	public int getPluginCompatibility() {
		return pluginCompatibility;
	}
	
	public int getServerCompatibility() {
		return serverCompatibility;
	}
}
