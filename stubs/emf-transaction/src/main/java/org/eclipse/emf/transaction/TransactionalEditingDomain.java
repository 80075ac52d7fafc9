/*
 * Stand-in for EMF Transaction's TransactionalEditingDomain (org.eclipse.emf.transaction), which
 * Maven Central serves only as a 2007 build that fails on Eclipse 4.31. Only the members the
 * project calls; the work is done by EMF's own BasicCommandStack and ChangeRecorder.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * An editing domain on one resource set. Its command stack is a BasicCommandStack, so
 * isSaveNeeded/saveIsDone give the editor's dirty state. Commands executed on the stack while
 * another one runs on the same thread are nested: they run inside the outer one and are undone
 * with it.
 */
public interface TransactionalEditingDomain {

	CommandStack getCommandStack();

	ResourceSet getResourceSet();

	/** Runs read while no command executes, undoes or redoes on the command stack; returns null. */
	Object runExclusive(Runnable read) throws InterruptedException;

	/** Unlinks the domain from its resource set and flushes its command stack. */
	void dispose();

	interface Factory {
		Factory INSTANCE = new TransactionalEditingDomainImpl.FactoryImpl();

		TransactionalEditingDomain createEditingDomain();

		/** Creates a domain on the given resource set and links it there for getEditingDomain. */
		TransactionalEditingDomain createEditingDomain(ResourceSet rset);

		/** The domain created on this resource set, or null. */
		TransactionalEditingDomain getEditingDomain(ResourceSet rset);
	}
}
