/*
 * Stand-in for EMF Transaction's editing domain implementation: a resource set, EMF's
 * BasicCommandStack, and an adapter on the resource set that links the two.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

class TransactionalEditingDomainImpl extends AdapterImpl implements TransactionalEditingDomain {

	private final ResourceSet resourceSet;

	private final CommandStack commandStack = new BasicCommandStack() {
		private int depth;

		@Override
		public synchronized void execute(Command command) {
			if (depth > 0) {
				// nested: runs inside the command that is executing, whose recording covers it
				if (command != null && command.canExecute()) {
					command.execute();
				}
				return;
			}
			depth++;
			try {
				super.execute(command);
			} finally {
				depth--;
			}
		}

		@Override
		public synchronized void undo() {
			super.undo();
		}

		@Override
		public synchronized void redo() {
			super.redo();
		}
	};

	TransactionalEditingDomainImpl(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
		resourceSet.eAdapters().add(this);
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	/**
	 * Always returns null in this stub and only holds the command stack's lock while the runnable
	 * runs. EMF Transaction runs it in a read-only transaction and returns its result when it is a
	 * RunnableWithResult.
	 */
	public Object runExclusive(Runnable read) throws InterruptedException {
		synchronized (commandStack) {
			read.run();
		}
		return null;
	}

	public void dispose() {
		resourceSet.eAdapters().remove(this);
		commandStack.flush();
	}

	@Override
	public boolean isAdapterForType(Object type) {
		return type == TransactionalEditingDomain.class;
	}

	static class FactoryImpl implements Factory {
		public TransactionalEditingDomain createEditingDomain() {
			return createEditingDomain(new ResourceSetImpl());
		}

		public TransactionalEditingDomain createEditingDomain(ResourceSet rset) {
			return new TransactionalEditingDomainImpl(rset);
		}

		public TransactionalEditingDomain getEditingDomain(ResourceSet rset) {
			for (Adapter adapter : rset.eAdapters()) {
				if (adapter instanceof TransactionalEditingDomain) {
					return (TransactionalEditingDomain) adapter;
				}
			}
			return null;
		}
	}
}
