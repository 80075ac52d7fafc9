package com.welrelia.wcm.eclipse.editor.ftl.assist.pool;

import com.welrelia.wcm.eclipse.editor.ftl.assist.Proposal;
import com.welrelia.wcm.eclipse.editor.ftl.assist.ProposalPool;
import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all the FTL directives.
 * 
 */
public class FTLDirectivesPool implements ProposalPool {
	/** The directives file path. */
	private static final String DIRECTIVES_FILE = "content/editor/ftl/directives.txt";

	/** Map to store the directives. */
	private final Map<String, Proposal> pool;

	/**
	 * Creates a new directives finder.
	 * 
	 */
	public FTLDirectivesPool() {
		// LinkedHashMap keeps directives in file order, so find returns matches in the order the
		// lines appear. A repeated directive keeps its first position but takes the later
		// description.
		this.pool = new LinkedHashMap<String, Proposal>();

		// Any failure reading the resource is rethrown unchecked, so construction fails instead of
		// producing an empty pool.
		try {
			final URL resource = Resources.getResource(FTLDirectivesPool.class, "/" + DIRECTIVES_FILE);
			final List<String> lines = Resources.readLines(resource, Charsets.UTF_8);

			addProposals(lines);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds the proposals. It should follow the directive|description
	 * structure, where the peace after | is optional. If the description is
	 * missing, it will be replaced by an empty string.
	 * 
	 * @param lines the lines to add
	 */
	private void addProposals(final List<String> lines) {
		for (final String line : lines) {
			// The limit of 2 splits only at the first '|', so a description may itself contain
			// '|'. For example, "if|a|b" gives "if" and "a|b".
			final String[] parts = line.split("\\|", 2);

			final String command = parts[0];
			String javadoc = "";
			if (parts.length > 1) {
				javadoc = parts[1];
			}

			final String directive = command.trim();
			javadoc = javadoc.trim();
			addProposal(directive, javadoc);
		}
	}

	@Override
	public List<Proposal> find(final String query) {
		final List<Proposal> proposals = new ArrayList<Proposal>();
		for (final Map.Entry<String, Proposal> entry : getPool().entrySet()) {
			final String name = entry.getKey().toLowerCase();
			// This is a case-insensitive prefix match. An empty query matches every directive.
			if (name.startsWith(query.toLowerCase())) {
				proposals.add(entry.getValue());
			}
		}

		return proposals;
	}

	/**
	 * Adds the proposal.
	 * 
	 * @param directive the directive
	 * @param javadoc the description
	 */
	private void addProposal(final String directive, final String javadoc) {
		getPool().put(directive, new Proposal(directive, getDisplayString(directive), javadoc));
	}

	/**
	 * Gets the proposals display string.
	 * 
	 * @param directive the directive
	 * @return the display string
	 */
	private String getDisplayString(final String directive) {
		// Names that start with "@" are shown as they are, and all others get "#". For example,
		// "list" is shown as "#list".
		if (directive.startsWith("@")) {
			return directive;
		}

		return "#" + directive;
	}

	/**
	 * Gets the directives pool.
	 * 
	 * @return the pool
	 */
	public Map<String, Proposal> getPool() {
		return pool;
	}
}
