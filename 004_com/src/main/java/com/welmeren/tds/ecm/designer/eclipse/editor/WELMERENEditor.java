package com.welmeren.tds.ecm.designer.eclipse.editor;

/**
 * The designer's diagram editors, as WELMERENContentProvider sees them; the ECM diagram editor
 * (ui.WELMERENDiagramEditor) implements it.
 */
public interface WELMERENEditor {
}
