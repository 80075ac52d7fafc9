/*
 * Keeps the minimum, maximum and selection itself and repaints after every setter. Painting fills
 * a share of the client area's width in proportion to the selection, draws a one-pixel border and,
 * when enabled, centres the percentage text. Only setSelection clamps; setting a bound leaves the
 * current selection as it is.
 */
package com.welmeren.tds.ecm.designer.eclipse.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A progress bar drawn on a canvas, so it can show its percentage as text. With SWT.INDETERMINATE
 * in its style it shows a full bar and no text.
 */
public class ProgressBarAlternative extends Canvas {

	private int minimum = 0;

	private int maximum = 100;

	private int selection = 0;

	private boolean textEnabled;

	private final boolean indeterminate;

	public ProgressBarAlternative(Composite parent, int style) {
		// The caller's style bits are read only for SWT.INDETERMINATE. The canvas is created with
		// SWT.DOUBLE_BUFFERED as its only style, to avoid flicker on redraw.
		super(parent, SWT.DOUBLE_BUFFERED);
		this.indeterminate = (style & SWT.INDETERMINATE) != 0;
		addPaintListener(e -> paint(e.gc));
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
		redraw();
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
		redraw();
	}

	public void setSelection(int selection) {
		// The value is clamped into [minimum, maximum]. With 0..100, setSelection(150) stores 100
		// and setSelection(-5) stores 0.
		this.selection = Math.max(minimum, Math.min(maximum, selection));
		redraw();
	}

	public void setTextEnabled(boolean textEnabled) {
		this.textEnabled = textEnabled;
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return new Point(wHint == SWT.DEFAULT ? 160 : wHint, hHint == SWT.DEFAULT ? 18 : hHint);
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int range = maximum - minimum;
		// The multiplication is done in long so that width times a large selection cannot
		// overflow. For example, width 160 with range 0..200 and selection 50 fills 160*50/200 =
		// 40 pixels. A zero or negative range fills nothing.
		int filled = indeterminate ? area.width : range <= 0 ? 0 : (int) ((long) area.width * (selection - minimum) / range);
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
		gc.fillRectangle(area.x, area.y, filled, area.height);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		gc.drawRectangle(area.x, area.y, area.width - 1, area.height - 1);
		if (textEnabled && !indeterminate) {
			// The percentage is truncated to an integer: selection 1 in the range 0..3 shows 33%.
			String text = (range <= 0 ? 0 : 100 * (selection - minimum) / range) + "%"; //$NON-NLS-1$
			Point extent = gc.textExtent(text);
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
			gc.drawText(text, area.x + (area.width - extent.x) / 2, area.y + (area.height - extent.y) / 2, true);
		}
	}
}
