/*
 * Writes an SVG text element that wraps text into lines with StringSizeUtil.getLines. Each line
 * becomes a tspan child that steps down 14 units. One constructor takes its width, font, alignment
 * and rotation from a Graphiti text algorithm. The other uses a fixed 250-unit width and a fixed
 * style. Both attach the text element to the parent before adding its tspans.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;

import java.util.ArrayList;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.impl.TextImpl;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class SVGText extends SVGElement {

	private static final long serialVersionUID = 1L;

	public SVGText(final AbstractText textField, final String value, final SVGElement parent, final int x, final int y) {
		super("text");
		initiWithGraphicalAlgorithim(textField, value, parent, x, y);
	}

	public SVGText(final String value, final SVGElement parent, final int x, final int y) {
		super("text");
		initiWithoutGraphicalAlgorithim(value, parent, x, y);
	}

	private void initiWithoutGraphicalAlgorithim(final String value, final SVGElement parent, final int x, final int y) {
		// The Arial 12 bold font is only used to measure the wrapping. It is disposed right after,
		// because SWT fonts hold native resources.
		final int width = 250;
		final StringSizeUtil stringSizeUtil = new StringSizeUtil();
		final Font font = new Font(null, "Arial", 12, SWT.BOLD);
		final ArrayList<String> listOfStrings = stringSizeUtil.getLines(width, 10, value, font);
		font.dispose();

		int realX = x;
		int realY = y;
		setAttribute("x", realX + "");
		// Single-line text keeps y as given. Wrapped text starts 10 below y.
		if (listOfStrings.size() <= 1) {
			setAttribute("y", realY + "");
		} else {
			setAttribute("y", Integer.toString(y + 10));
		}

		final StringBuffer style = new StringBuffer();
		style.append("font-size:").append("10").append("px;");
		style.append("font-weight:none;");
		setAttribute("style", style.toString());

		setAttribute("text-anchor", "left");
		parent.add(this);

		// Each wrapped line resets x to realX, so every line starts at the same column.
		for (final String s : listOfStrings) {
			final SVGElement tspan = new SVGElement("tspan");

			tspan.setAttribute("dy", "14"); // TODO Calcular esta diferença??
			tspan.setAttribute("x", realX + "");
			tspan.setText(s);

			this.add(tspan);
		}
	}

	private void initiWithGraphicalAlgorithim(final AbstractText textField, final String value, final SVGElement parent, final int x, final int y) {
		final Integer angle = textField.getAngle();
		int width;
		// Rotated text runs along the box's vertical side, so the box height is used as the
		// wrapping width.
		if (angle == 0) {
			width = textField.getWidth();
		} else {
			width = textField.getHeight();
		}
		final StringSizeUtil stringSizeUtil = new StringSizeUtil();
		final ArrayList<String> listOfStrings = stringSizeUtil.getLines(width, 10, value, textField.getFont());

		int realX;
		int realY;

		// Left-aligned text anchors at (x, y). Other alignments anchor at the horizontal centre. A
		// TextImpl moves up by its full height, while other texts move to y - 11 + height/2. For
		// example, a height of 20 gives y - 1.
		if (angle == 0) {
			if (textField.getHorizontalAlignment().equals(Orientation.ALIGNMENT_LEFT)) {
				realX = x;
				realY = y;
			} else {
				realX = x + textField.getWidth() / 2;

				if (textField instanceof TextImpl) {
					realY = y - textField.getHeight();
				} else {
					realY = y - 11 + textField.getHeight() / 2;
				}
			}
		} else {
			// Texto rotacionado: as coordenadas x e y são trocadas para a rotação
			final Font font = new Font(Display.getCurrent(), textField.getFont().getName(), textField.getFont().getSize(), SWT.NORMAL);
			// The font is rebuilt from the text's font name and size at normal weight only to
			// measure the text extents, and it is disposed straight away.
			final Dimension textExtents = TextUtilities.INSTANCE.getTextExtents(textField.getValue(), font);
			font.dispose();
			// The point is turned back by the angle, so under rotate(angle) it lands at (x + text
			// height/2, y + height/2). Under rotate(270), for example, (a,b) maps to (b,-a).
			final double radians = Math.toRadians(angle);
			final double anchorX = x + textExtents.height / 2;
			final double anchorY = y + textField.getHeight() / 2;
			realX = (int) Math.round(anchorX * Math.cos(radians) + anchorY * Math.sin(radians));
			realY = (int) Math.round(-anchorX * Math.sin(radians) + anchorY * Math.cos(radians));
		}

		setAttribute("x", realX + "");
		if (listOfStrings.size() <= 1) {
			setAttribute("y", realY + "");
		} else {
			// As in the fixed-width case, wrapped text takes y + 10 and not the computed realY.
			setAttribute("y", Integer.toString(y + 10));
		}

		if (angle != 0) {
			// The rotation is about the SVG origin, which is why realX and realY were turned back
			// by the same angle.
			setAttribute("transform", "rotate(" + angle + ")");
		}

		final StringBuffer style = new StringBuffer();

		String textAnchor = null;
		// For any alignment other than centre or left, textAnchor stays null, so no text-anchor
		// attribute is written.
		if (textField.getHorizontalAlignment().equals(Orientation.ALIGNMENT_CENTER)) {
			textAnchor = "middle";
		} else if (textField.getHorizontalAlignment().equals(Orientation.ALIGNMENT_LEFT)) {
			textAnchor = "left";
		}

		if (textField.getFont().isBold()) {
			style.append("font-weight:bold;");
		}
		// The size is the font size plus 2 pixels, so a 10-point font is written as 12px.
		style.append("font-size:").append(textField.getFont().getSize() + 2).append("px;");
		if (textAnchor != null) {
			setAttribute("text-anchor", textAnchor);
		}

		setAttribute("style", style.toString());
		parent.add(this);

		// Each tspan reuses realX, so rotated and centred lines keep the anchor worked out above.
		for (final String s : listOfStrings) {
			final SVGElement tspan = new SVGElement("tspan");

			tspan.setAttribute("dy", "14"); // TODO Calcular esta diferença??
			tspan.setAttribute("x", realX + "");
			tspan.setText(s);

			this.add(tspan);
		}
	}

}
