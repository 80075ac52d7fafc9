package com.welrelia.wcm.eclipse.rest;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Maker of the war file of a WCM component folder (wcm/widget/CODE, wcm/layout/CODE, ...): the
 * files of SOURCES/resources go to WEB-INF/classes, those of SOURCES/webapp to the root of the war.
 * The war is written as target/CODE.war inside the component folder.
 */
public class MakerOfWar extends DirectoryCompresser implements WarMaker {

	private static final String TARGET = "target";

	/** Folder of the component's sources, relative to the component folder (e.g. "src/main"). */
	private final String projectRootDirectory;

	protected MakerOfWar(String projectRootDirectory) {
		this.projectRootDirectory = projectRootDirectory;
	}

	@Override
	public File makeWar(File projectRootDirectory) throws Exception {
		File sources = new File(projectRootDirectory, this.projectRootDirectory);
		File target = new File(projectRootDirectory, TARGET);
		String name = getFileName(projectRootDirectory);
		File war = new File(target, name + ".war");
		validateTargetFile(war);

		// The war's content is staged in target/CODE, then compressed.
		File staging = new File(target, name);
		FileUtils.deleteDirectory(staging);
		copy(new File(sources, "webapp"), staging);
		copy(new File(sources, "resources"), new File(staging, "WEB-INF/classes"));
		staging.mkdirs();
		compress(staging.getAbsolutePath(), war);
		return war;
	}

	private void copy(File from, File to) throws Exception {
		if (from.isDirectory()) {
			FileUtils.copyDirectory(from, to);
		}
	}
}
