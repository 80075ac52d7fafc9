/*
 * Chains several proposal pools. A query goes to each pool in the order given, and the first pool
 * that returns anything supplies the whole result, sorted by Proposal's natural ordering.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist.pool;

import com.welrelia.wcm.eclipse.editor.ftl.assist.Proposal;
import com.welrelia.wcm.eclipse.editor.ftl.assist.ProposalPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiPool implements ProposalPool {
	private List<ProposalPool> pools = new ArrayList<ProposalPool>();

	public MultiPool(ProposalPool... pools) {
		this.pools = Arrays.asList(pools);
	}
	
	public static MultiPool of(ProposalPool ... pools) {
		return new MultiPool(pools);
	}

	@Override
	public List<Proposal> find(String query) {
		final List<Proposal> proposals = new ArrayList<Proposal>();
		// only the first pool that yields proposals is used
		for (ProposalPool proposalPool : pools) {
			// addAll returns true only when the pool returned at least one proposal, so an empty
			// result falls through to the next pool. If every pool is empty, an empty list is
			// returned.
			if (proposals.addAll(proposalPool.find(query))) {
				break;
			}
		}
		Collections.sort(proposals);
		return proposals;
	}

}
