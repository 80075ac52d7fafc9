/*
 * A Graphiti diagram editor base that requires subclasses to provide their Diagram.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

public abstract class AbstractWelmerenDiagramEditor extends DiagramEditor {

    protected abstract Diagram getDiagram();

}
