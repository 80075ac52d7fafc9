/*
 * Stand-in for Graphiti: what features and property sections reach of the editor showing a
 * diagram.
 */
package org.eclipse.graphiti.platform;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface IDiagramBehavior {

	/** Redraws the diagram from its model. */
	void refresh();

	TransactionalEditingDomain getEditingDomain();
}
