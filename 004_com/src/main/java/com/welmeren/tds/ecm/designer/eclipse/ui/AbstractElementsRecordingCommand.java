/*
 * Recording command that creates a diagram file for a process inside a target folder and runs
 * within an EMF transactional editing domain. When the diagram file already exists, only the
 * command built with first set asks the user whether to overwrite it, and any other command skips
 * it. Subclasses supply the file extension, the creation step and the exception store, and callers
 * read isToContinue and getException after execution.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.File;
import java.util.HashSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;

import com.welmeren.tds.ecm.designer.model.Messages;

public abstract class AbstractElementsRecordingCommand extends
		RecordingCommand {
	private String processName;
	private IContainer targetFolder;
	private boolean first;

	public AbstractElementsRecordingCommand(TransactionalEditingDomain editingDomain, String processName, IContainer targetFolder, boolean first) {
		super(editingDomain);
		this.processName = processName;
		this.targetFolder = targetFolder;
		this.first = first;
	}

	public abstract Resource getCreatedResource();

	public abstract HashSet<String> getListOfSubProcess();

	/**
	 * doExecute never throws; it stores failures through setException, so callers must check this
	 * after execution.
	 */
	public abstract Exception getException();

	public abstract void setException(Exception ex);

	public abstract Integer getFormId();

	/**
	 * Called only when toContinue is true, with the folder file and the process name after slash
	 * replacement.
	 */
	protected abstract void createDiagram(IFile diagramFile, String processName);

	protected abstract String getDiagramExtension();

	/**
	 * Starts true and stays true when no diagram file exists yet.
	 */
	boolean toContinue = true;

	@Override
	protected void doExecute() {
		IFile diagramFile = null;
		try {
			// Keeps the name a single file name in targetFolder, for example "a/b" with extension
			// ".x" becomes "a_b.x" rather than a subfolder path.
			processName = processName.replaceAll("/", "_");
			diagramFile = targetFolder.getFile(new Path(processName + getDiagramExtension()));
			// Counts as existing only when both the workspace resource and the file on disk exist.
			if (diagramFile.exists() && new File(diagramFile.getLocationURI()).exists()) {
				if (first) {
					// openConfirm returns true only when the user accepts, so cancelling skips
					// creation.
					toContinue = MessageDialog.openConfirm(null, Messages.ImportEcmElementsCommand_OverrideDiagramTitle, String.format(Messages.ImportEcmElementsCommand_OverrideDiagram, processName));
				} else {
					toContinue = false;
				}
			}
		} catch (Exception ex) {
			toContinue = false;
			setException(ex);
			ex.printStackTrace();
		}

		if (toContinue) {
			try {
				createDiagram(diagramFile, processName);
			} catch (Exception e) {
				e.printStackTrace();
				setException(e);
			}
		}
	}

	/**
	 * Stays true even when createDiagram threw, so a failed creation shows only through
	 * getException.
	 */
	public boolean isToContinue() {
		return toContinue;
	}
}
