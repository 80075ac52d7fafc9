/*
 * Word-wraps text into lines that fit a pixel width, measuring with draw2d TextUtilities. Both
 * overloads split on newlines, then repeatedly take the longest prefix that fits width minus x on
 * each side. The Graphiti overload first builds a normal-style SWT font from the Graphiti font's
 * name and size, allows 6 extra pixels, and disposes that font at the end.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.util.ArrayList;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class StringSizeUtil {

	public StringSizeUtil() {
	}

	public ArrayList<String> getLines(int width, int x, String text, Font font) {
		ArrayList<String> listOfStrings = new ArrayList<String>();
		// An empty segment never enters the inner loop, so blank lines vanish and empty text
		// returns an empty list.
		for (String s : text.split("[\n]")) {
			int last;
			for (int firstc = 0; firstc < s.length(); firstc = last) {
				last = firstc
						+ TextUtilities.INSTANCE.getLargestSubstringConfinedTo(s.substring(firstc), font, width - x * 2);
				// When not even one character fits, one is taken anyway so the loop always
				// advances.
				if (last - firstc == 0)
					last++;
				if (last >= s.length())
					last = s.length();
				else {
					char nextChar = s.charAt(last);
					// A cut inside a word moves back to just after the last space or hyphen: for
					// the chunk hello wor followed by l, the space at 5 gives last -= 9 - 5 - 1,
					// so hello is emitted and wor starts the next line.
					if (nextChar != ' ' && nextChar != '-') {
						String sub = s.substring(firstc, last);
						int lastIndexOfSpace = sub.lastIndexOf(" ");
						int lastIndexOfHyphen = sub.lastIndexOf("-");
						int max = lastIndexOfHyphen > lastIndexOfSpace ? lastIndexOfHyphen : lastIndexOfSpace;
						if (max > 0) {
							last -= sub.length() - max - 1;
						}
					}
				}
				listOfStrings.add(s.substring(firstc, last).trim());
			}

		}

		return listOfStrings;
	}

	public ArrayList<String> getLines(int width, int x, String text,
			org.eclipse.graphiti.mm.algorithms.styles.Font fontGraphiti) {
		ArrayList<String> listOfStrings = new ArrayList<String>();
		Font font = new Font(Display.getCurrent(), fontGraphiti.getName(), fontGraphiti.getSize(), SWT.NORMAL);
		for (String s : text.split("[\n]")) {
			int last;
			for (int firstc = 0; firstc < s.length(); firstc = last) {
				last = firstc
						+ TextUtilities.INSTANCE.getLargestSubstringConfinedTo(s.substring(firstc), font, width - x * 2 + 6);
				if (last - firstc == 0)
					last++;
				if (last >= s.length())
					last = s.length();
				else {
					char nextChar = s.charAt(last);
					if (nextChar != ' ' && nextChar != '-') {
						String sub = s.substring(firstc, last);
						int lastIndexOfSpace = sub.lastIndexOf(" ");
						int lastIndexOfHyphen = sub.lastIndexOf("-");
						int max = lastIndexOfHyphen > lastIndexOfSpace ? lastIndexOfHyphen : lastIndexOfSpace;
						if (max > 0) {
							last -= sub.length() - max - 1;
						}
					}
				}
				listOfStrings.add(s.substring(firstc, last).trim());
			}

		}
		font.dispose();
		return listOfStrings;
	}
}
