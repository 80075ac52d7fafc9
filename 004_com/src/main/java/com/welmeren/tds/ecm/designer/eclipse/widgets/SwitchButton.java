/*
 * Keeps the on/off state in a field and repaints whenever the state, a text or the colour changes.
 * A mouse-up on an enabled switch flips the state through setSelection, then fires SWT.Selection
 * with no event data, so listeners read the new state with getSelection. Calling setSelection
 * directly fires nothing. Painting splits the client area into two halves: one carries the text
 * and the other a knob in the widget background colour.
 */
package com.welmeren.tds.ecm.designer.eclipse.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * An on/off switch: a click toggles it and notifies its SWT.Selection listeners. When on it shows
 * the "on" text over the selected background colour, when off the "off" text.
 */
public class SwitchButton extends Canvas {

	private String textOn = "On"; //$NON-NLS-1$

	private String textOff = "Off"; //$NON-NLS-1$

	private Color selectedBackgroundColor;

	private boolean selection;

	public SwitchButton(Composite parent, int style) {
		// The caller's styles are kept, and double buffering is added to avoid flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addPaintListener(e -> paint(e.gc));
		addListener(SWT.MouseUp, e -> {
			if (isEnabled()) {
				setSelection(!selection);
				notifyListeners(SWT.Selection, null);
			}
		});
	}

	public void setTextOn(String textOn) {
		this.textOn = textOn;
		redraw();
	}

	public void setTextOff(String textOff) {
		this.textOff = textOff;
		redraw();
	}

	public void setSelectedBackgroundColor(Color selectedBackgroundColor) {
		this.selectedBackgroundColor = selectedBackgroundColor;
		redraw();
	}

	public void setSelection(boolean selection) {
		this.selection = selection;
		redraw();
	}

	public boolean getSelection() {
		return selection;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// The GC exists only to measure the texts and is disposed in finally even if measuring
		// throws. Size hints are ignored: the width is twice the wider text plus 16 and the height
		// is the taller text plus 8. For example, texts 20 and 24 pixels wide and 14 high give 64
		// by 22.
		GC gc = new GC(this);
		try {
			Point on = gc.textExtent(textOn);
			Point off = gc.textExtent(textOff);
			return new Point(Math.max(on.x, off.x) * 2 + 16, Math.max(on.y, off.y) + 8);
		} finally {
			gc.dispose();
		}
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int half = area.width / 2;
		// With no colour set, the on state uses the system selection colour.
		Color on = selectedBackgroundColor != null ? selectedBackgroundColor : getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION);
		gc.setBackground(selection ? on : getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		gc.fillRectangle(area);
		// The knob sits on the side opposite the text.
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		// When on, the knob covers the right part, starting at x+half; when off, it covers the
		// left part. Its width is width - half, so an odd width is fully covered: width 61 gives
		// half 30 and a knob 31 wide.
		gc.fillRectangle(selection ? area.x + half : area.x, area.y, area.width - half, area.height);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		gc.drawRectangle(area.x, area.y, area.width - 1, area.height - 1);
		String text = selection ? textOn : textOff;
		Point extent = gc.textExtent(text);
		// The text is centred in the half not covered by the knob: the left half when on, the
		// right half when off.
		int textX = (selection ? area.x : area.x + half) + (half - extent.x) / 2;
		gc.setForeground(getDisplay().getSystemColor(selection ? SWT.COLOR_WHITE : SWT.COLOR_WIDGET_FOREGROUND));
		gc.drawText(text, textX, area.y + (area.height - extent.y) / 2, true);
	}
}
