/*
 * Stand-in for Graphiti: the flow page that wraps the text of a MultiText figure.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.text.FlowPage;

public class GFFlowPage extends FlowPage {
}
