package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.emf.common.util.URI;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * The templates of new diagrams, forms and reports, shipped in this bundle, and small helpers of
 * the creation wizards.
 */
public final class Util {

	/** Stands for the diagram's name in the new-diagram template. */
	public static final String DIAGRAM_NAME_PLACEHOLDER = "${diagramName}"; //$NON-NLS-1$

	/** The template files, looked up on this bundle's class path. */
	public enum Content {
		NEW_DIAGRAM_CONTENT("content/new/diagram.process"), //$NON-NLS-1$
		NEW_FORM_CONTENT("content/new/form.html"), //$NON-NLS-1$
		NEW_REPORT_CONTENT("content/new/report.rptdesign"); //$NON-NLS-1$

		private final String path;

		private Content(String path) {
			this.path = path;
		}
	}

	private Util() {
		super();
	}

	public static InputStream getContentStream(Content content) {
		return Util.class.getClassLoader().getResourceAsStream(content.path);
	}

	public static byte[] getContentBytes(Content content) {
		return readAll(getContentStream(content));
	}

	/**
	 * Returns the stream's content (ASCII, as EMF writes it by default) with every
	 * {@link #DIAGRAM_NAME_PLACEHOLDER} replaced by the diagram's name, whose characters past ASCII
	 * become character references; the given stream is read to its end and closed.
	 */
	public static InputStream swapStreamContents(String diagramName, InputStream contentStream) {
		String content = new String(readAll(contentStream), StandardCharsets.US_ASCII);
		StringBuilder name = new StringBuilder();
		diagramName.codePoints().forEach(c -> name.append(c < 128 ? Character.toString(c) : "&#" + c + ";"));
		return new ByteArrayInputStream(content.replace(DIAGRAM_NAME_PLACEHOLDER, name).getBytes(StandardCharsets.US_ASCII));
	}

	private static byte[] readAll(InputStream stream) {
		try (InputStream in = stream) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The URI of the sub-process diagram "&lt;name&gt;.process" in the folder of the given diagram. */
	public static URI getSubProcessURI(Diagram diagram, String subProcessName) {
		return diagram.eResource().getURI().trimSegments(1).appendSegment(subProcessName + ".process"); //$NON-NLS-1$
	}
}
