package com.welmeren.tds.ecm.designer.export.image.export;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Elemento SVG cujos filhos sem prefixo de namespace recebem o namespace do
 * elemento pai ao serem adicionados.
 */
public class SVGElement extends Element {

	private static final long serialVersionUID = 1L;

	public SVGElement(final String name) {
		this(name, null);
	}

	public SVGElement(final String name, final Namespace ns) {
		super(name, ns);
	}

	public boolean add(final Element element) {

		if (element == null) {
			return false;
		}

		// A child with no namespace or an empty prefix takes this element's namespace; a prefixed
		// child keeps its own.
		if (element.getNamespace() == null || element.getNamespace().getPrefix().isEmpty()) {
			element.setNamespace(this.getNamespace());
		}

		return this.getChildren().add(element);
	}
}
