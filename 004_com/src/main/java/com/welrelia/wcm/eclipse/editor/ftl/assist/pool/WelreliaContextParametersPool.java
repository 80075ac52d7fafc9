/*
 * Gives completion proposals for two fixed context names, "widgetRender" and "pageRender". Each
 * has a short description, and its display text is the same as its replacement text.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist.pool;

import com.welrelia.wcm.eclipse.editor.ftl.assist.Proposal;
import com.welrelia.wcm.eclipse.editor.ftl.assist.ProposalPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WelreliaContextParametersPool implements ProposalPool {
	/** Map to store the context parameters. */
	private final Map<String, Proposal> pool;

	/**
	 * Creates a new context parameters proposals pool.
	 * 
	 */
	public WelreliaContextParametersPool() {
		// A LinkedHashMap keeps insertion order, so find returns widgetRender before pageRender
		// when both match.
		this.pool = new LinkedHashMap<String, Proposal>();
		getPool().put(WelreliaContextConstants.WIDGET_RENDERER, 
				new Proposal(WelreliaContextConstants.WIDGET_RENDERER, WelreliaContextConstants.WIDGET_RENDERER, "Interface to be implemented by the widget renderers"));
		getPool().put(WelreliaContextConstants.PAGE_RENDERER, 
				new Proposal(WelreliaContextConstants.PAGE_RENDERER, WelreliaContextConstants.PAGE_RENDERER, "This Interface defines the objects that will be exposed to the widgets ftl files of Welrelia"));
	}

	@Override
	public List<Proposal> find(String query) {
		final List<Proposal> proposals = new ArrayList<Proposal>();
		for (final Map.Entry<String, Proposal> entry : getPool().entrySet()) {
			final String name = entry.getKey().toLowerCase();
			// Matching is a case-insensitive prefix test on the key: an empty query matches both
			// entries, and "PAGE" matches "pageRender". The query must not be null.
			if (name.startsWith(query.toLowerCase())) {
				proposals.add(entry.getValue());
			}
		}

		return proposals;
	}


	public Map<String, Proposal> getPool() {
		return pool;
	}
}
