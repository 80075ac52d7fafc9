/*
 * Stand-in for Graphiti: the figure of a MultiText graphics algorithm; its text wraps in a flow
 * page.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.text.TextFlow;

public class GFMultilineText extends Figure {

	private final TextFlow textFlow = new TextFlow();

	public GFMultilineText() {
		setLayoutManager(new StackLayout());
		GFFlowPage page = new GFFlowPage();
		page.add(textFlow);
		add(page);
	}

	public String getText() {
		return textFlow.getText();
	}

	public void setText(String text) {
		textFlow.setText(text == null ? "" : text);
	}
}
