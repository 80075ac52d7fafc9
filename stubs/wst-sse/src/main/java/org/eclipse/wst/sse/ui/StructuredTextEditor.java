/*
 * Stand-in for WST SSE UI's StructuredTextEditor (org.eclipse.wst.sse.ui): the platform text
 * editor, which opens and saves the file and installs the source viewer configuration that a
 * subclass sets.
 */
package org.eclipse.wst.sse.ui;

import org.eclipse.ui.editors.text.TextEditor;

public class StructuredTextEditor extends TextEditor {
}
