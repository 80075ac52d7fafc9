/*
 * Source of the proposals matching the expression at the cursor.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist;

import java.util.List;

public interface ProposalPool {

	List<Proposal> find(String expression);

}
