package com.welmeren.tds.ecm.designer.libjs.core.compiler.libraries;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.jsdt.core.IJavaScriptProject;
import org.eclipse.wst.jsdt.core.IJsGlobalScopeContainerInitializer;
import org.eclipse.wst.jsdt.core.JsGlobalScopeContainerInitializer;
import org.eclipse.wst.jsdt.core.compiler.libraries.LibraryLocation;
import org.eclipse.wst.jsdt.core.compiler.libraries.SystemLibraryLocation;

public class ECMLibInitializer extends JsGlobalScopeContainerInitializer
		implements
		IJsGlobalScopeContainerInitializer {

	public static final String CONTAINER_ID = "com.welmeren.tds.ecm.designer.libjs.ByYouECMBrowserLibrary";

	public static final String PLUGIN_ID = "com.welmeren.tds.ecm.designer.libjs";

	/**
	 * the common root part of the description; its value is "<samp>Biblioteca: </samp>"
	 */
	protected static final String DESCRIPTION_PREFIX = "Biblioteca: ";

	/**
	 * The description of this JsGlobalScopeContainer. Retrieve via the
	 * <code>getDescription()</code> method. Its value is "<samp>Biblioteca: JS Welrelia</samp>"
	 */
	protected static final String ContainerDescription = DESCRIPTION_PREFIX + "JS Welrelia";

	private static final String CONTAINER_TYPE_WINDOWS = "Window";

	/*
	 * File names
	 */
	private static final char[] LIB_FICHARIO = "fichario.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_H_API = "hAPI.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_WELRELIA_API = "welreliaAPI.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_DOCUMENTO_DTO = "documentDto.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_APPROVER_DTO = "approverDto.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_RELATED_DOCUMENT_DTO = "relatedDocumentDto.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_DOCUMENT_SECURITY_CONFIG_DTO = "documentSecurityConfigDto.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_VC_XML_RPC = "vcXMLRPC.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_WK_DETAIL = "wkdetail.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_BY_YOU_GLOBAL = "byyouglobal.js".toCharArray(); //$NON-NLS-1$
	private static final char[] LIB_WCM_API = "wcmapi.js".toCharArray(); //$NON-NLS-1$

	/**
	 * Order matters: ECMUiInitializer checks index 0 (fichario.js) to leave that file without an
	 * icon, so moving entries changes which file is affected.
	 */
	protected static final char[][] LIBRARY_FILE_NAMES = new char[][] { LIB_FICHARIO, LIB_H_API, LIB_WELRELIA_API,
			LIB_DOCUMENTO_DTO, LIB_APPROVER_DTO, LIB_RELATED_DOCUMENT_DTO, LIB_DOCUMENT_SECURITY_CONFIG_DTO,
			LIB_VC_XML_RPC, LIB_WK_DETAIL, LIB_BY_YOU_GLOBAL, LIB_WCM_API };

	// Maps of files paired with their description
	private static final Map<String, String> libDescription;

	static {
		/*
		 * JS Library
		 */
		libDescription = new HashMap<>();
		// Keys must be bare file names, because lookups use the last segment of the container
		// path. Only welreliaAPI.js gets its own description; every other file falls back to
		// ContainerDescription.
		libDescription.put(new String(LIB_WELRELIA_API), DESCRIPTION_PREFIX + "WelreliaAPI"); //$NON-NLS-1$
	}

	/**
	 * {@link SystemLibraryLocation} that provides the library files of this plug-in.
	 */
	static class ECMLibLocation extends SystemLibraryLocation {
		private static LibraryLocation fInstance = null;

		public char[][] getLibraryFileNames() {
			return LIBRARY_FILE_NAMES;
		}

		@Override
		protected String getPluginId() {
			return PLUGIN_ID;
		}

		/**
		 * Lazily creates one instance, which is then shared by every caller of getLibraryLocation.
		 */
		public static LibraryLocation getInstance() {
			if (fInstance == null) {
				fInstance = new ECMLibLocation();
			}
			return fInstance;
		}
	}

	@Override
	public LibraryLocation getLibraryLocation() {
		return ECMLibLocation.getInstance();
	}

	@Override
	public String getDescription(final IPath containerPath, final IJavaScriptProject project) {
		// A path whose last segment is not a map key, including an empty path with a null last
		// segment, gets null here and so the generic description.
		final String description = libDescription.get(containerPath.lastSegment());
		if (description != null) {
			return description;
		}
		return ContainerDescription;
	}

	@Override
	public String getDescription() {
		return ContainerDescription;
	}

	@Override
	public IPath getPath() {
		// A new Path is built on each call, and it always holds just the CONTAINER_ID string.
		return new Path(CONTAINER_ID);
	}

	@Override
	public int getKind() {
		return 2;
	}

	@Override
	public boolean canUpdateJsGlobalScopeContainer(final IPath containerPath, final IJavaScriptProject project) {
		// Updating is allowed for every path and project without any check.
		return true;
	}

	@Override
	public String[] containerSuperTypes() {
		return new String[] { CONTAINER_TYPE_WINDOWS };
	}
}
