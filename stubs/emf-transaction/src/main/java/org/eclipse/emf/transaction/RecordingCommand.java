/*
 * Stand-in for EMF Transaction's RecordingCommand (org.eclipse.emf.transaction): records the
 * changes doExecute makes in the domain's resource set with EMF's ChangeRecorder, and undoes and
 * redoes them by applying the recorded ChangeDescription in reverse.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;

public abstract class RecordingCommand extends AbstractCommand {

	private final TransactionalEditingDomain domain;

	private ChangeDescription change;

	public RecordingCommand(TransactionalEditingDomain domain) {
		this(domain, null);
	}

	public RecordingCommand(TransactionalEditingDomain domain, String label) {
		super(label);
		this.domain = domain;
	}

	/** The model changes; whatever it changes in the domain's resource set is recorded. */
	protected abstract void doExecute();

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
		try {
			doExecute();
		} catch (RuntimeException e) {
			// rolled back, as a failed transaction is
			recorder.endRecording().apply();
			throw e;
		} finally {
			if (recorder.isRecording()) {
				change = recorder.endRecording();
			}
			recorder.dispose();
		}
	}

	@Override
	public boolean canUndo() {
		return change != null;
	}

	@Override
	public void undo() {
		change.applyAndReverse();
	}

	@Override
	public void redo() {
		change.applyAndReverse();
	}

	@Override
	public void dispose() {
		super.dispose();
		change = null;
	}
}
