/*
 * Holds one completion entry, fixed at construction: the text inserted, the label shown, a
 * documentation string and an icon. compareTo orders entries by their labels.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist;

import com.google.common.io.Resources;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class Proposal implements Comparable<Proposal> {

	private static final String ATTRIBUTE_PUBLIC_GIF = "icons/modifier/attribute_public.gif";

	/**
	 * One icon shared by every proposal built without an image, created on first use and created
	 * again whenever it has been disposed.
	 */
	private static Image attributePublicImage;

	private final String replacementString;
	private final String displayString;
	private final String javaDoc;
	private final Image image;

	public Proposal(String replacementString, String displayString, String javaDoc, Image image) {
		this.replacementString = replacementString;
		this.displayString = displayString;
		this.javaDoc = javaDoc;
		this.image = image;
	}

	public Proposal(String replacementString, String displayString, String javaDoc) {
		this.replacementString = replacementString;
		this.displayString = displayString;
		this.javaDoc = javaDoc;

		Image image;
		try {
			image = getAttributePublicImage();
		} catch (Exception e) {
			image = null;
		}
		this.image = image;
	}

	private static synchronized Image getAttributePublicImage() {
		if (attributePublicImage == null || attributePublicImage.isDisposed()) {
			// The leading slash makes the path resolve from the classpath root, not from this
			// class's package.
			URL resource = Resources.getResource(Proposal.class, "/" + ATTRIBUTE_PUBLIC_GIF);
			attributePublicImage = ImageDescriptor.createFromURL(resource).createImage();
		}
		return attributePublicImage;
	}

	public String getReplacementString() {
		return replacementString;
	}

	public String getDisplayString() {
		return displayString;
	}

	public String getJavaDoc() {
		return javaDoc;
	}

	public Image getImage() {
		return image;
	}

	@Override
	public int compareTo(Proposal o) {
		return this.getDisplayString().compareTo(o.getDisplayString());
	}

}
