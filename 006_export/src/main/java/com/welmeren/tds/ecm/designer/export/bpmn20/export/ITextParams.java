package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Font;

/**
 * Formatting settings for writing text into an iText cell: cell, font, level, alignment, space
 * after and left indentation.
 */
public class ITextParams {
	private Cell cell;
	private Font font;
	private int nivel;
	private int align;
	private int spaceAfter;
	private int indentationLeft;

	public ITextParams(Cell cell, Font font) {
		// Level defaults to -1 here, with alignment Element.ALIGN_LEFT and space after 2 from the
		// chained constructors.
		this(cell, -1, font);
	}

	/**
	 * The only constructor that sets indentationLeft; all others leave it at 0.
	 */
	public ITextParams(Cell cell, Font font, int indentationLeft) {
		this(cell, -1, font);
		this.indentationLeft = indentationLeft;
	}

	public ITextParams(Cell cell, int nivel, Font font) {
		this(cell, nivel, font, Element.ALIGN_LEFT);
	}

	public ITextParams(Cell cell, int nivel, Font font, int align) {
		this(cell, nivel, font, align, 2);
	}

	/**
	 * All shorter constructors end here, passing alignment Element.ALIGN_LEFT and space after 2
	 * unless given.
	 */
	public ITextParams(Cell cell, int nivel, Font font, int align,
			int spaceAfter) {
		this.cell = cell;
		this.font = font;
		this.nivel = nivel;
		this.align = align;
		this.spaceAfter = spaceAfter;
	}

	/**
	 * @return the cell
	 */
	public Cell getCell() {
		return cell;
	}

	/**
	 * @param cell
	 *            the cell to set
	 */
	public void setCell(Cell cell) {
		this.cell = cell;
	}

	/**
	 * @return the font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @param font
	 *            the font to set
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * @return the nivel
	 */
	public int getNivel() {
		return nivel;
	}

	/**
	 * @param nivel
	 *            the nivel to set
	 */
	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	/**
	 * @return the align
	 */
	public int getAlign() {
		return align;
	}

	/**
	 * @param align
	 *            the align to set
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	/**
	 * @return the spaceAfter
	 */
	public int getSpaceAfter() {
		return spaceAfter;
	}

	/**
	 * @param spaceAfter
	 *            the spaceAfter to set
	 */
	public void setSpaceAfter(int spaceAfter) {
		this.spaceAfter = spaceAfter;
	}

	/**
	 * @return the indentationLeft
	 */
	public int getIndentationLeft() {
		return indentationLeft;
	}

	/**
	 * @param indentationLeft
	 *            the indentationLeft to set
	 */
	public void setIndentationLeft(int indentationLeft) {
		this.indentationLeft = indentationLeft;
	}
}
