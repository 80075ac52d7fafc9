/*
 * Takes part in a workspace rename refactoring: when a file is renamed, it also renames the
 * matching event scripts in the project's workflow/scripts folder. The framework first calls the
 * three-argument initialize, which records the new name and, through the base class, the renamed
 * element. createChange then returns a change whose perform renames the scripts on disk and
 * refreshes the project. Condition checking never reports a problem.
 */
package com.welmeren.tds.ecm.util;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RefactoringArguments;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

/**
 * Renames the workflow event scripts that belong to a renamed process file.
 */
public class BpmnRenamer extends RenameParticipant {

    /**
     * Element being renamed, stored by initialize(Object); createChange casts it to a workspace
     * file.
     */
    private Object fElement;
    /**
     * New name taken from the rename arguments, possibly still carrying an extension, which
     * renameScripts strips.
     */
    private String fNewName;

    public String getName() {
        return "name-alex";
    }

    /**
     * Does no checking: the status returned is always a new, empty one, so the rename is never
     * blocked by this participant.
     */
    public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
        if (pm == null) {
            pm = new NullProgressMonitor();
        }
        pm.beginTask("", 100);

        return new RefactoringStatus();
    }

    public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
        // Captured here so the anonymous change renames scripts for the element as it was when the
        // change was created.
        final File file = (File) fElement;
        // The scripts are renamed when the refactoring performs this change, not while changes
        // are computed: the workbench also computes the changes of a rename to preview it.
        return new Change() {
            public String getName() {
                return BpmnRenamer.this.getName();
            }

            public void initializeValidationData(IProgressMonitor monitor) {
            }

            public RefactoringStatus isValid(IProgressMonitor monitor) {
                return new RefactoringStatus();
            }

            public Change perform(IProgressMonitor monitor) throws CoreException {
                renameScripts(file);
                // No undo change is returned, so the script renames are not reverted when the
                // refactoring is undone.
                return null;
            }

            public Object getModifiedElement() {
                return file;
            }
        };
    }

    /**
     * Example: renaming "Order.bpmn" to "Invoice.bpmn" gives base names "Order" and "Invoice"; a
     * script "order.approve.js" matches case-insensitively and becomes "Invoice.approve.js".
     */
    private void renameScripts(File file) throws CoreException {
        String oldName = file.getName();
        // Only the last extension is removed, so "a.b.bpmn" becomes "a.b"; a name without a dot is
        // kept whole.
        if (oldName.contains(".")) {
            oldName = oldName.substring(0, oldName.lastIndexOf("."));
        }

        String newName = fNewName;
        if (newName.contains(".")) {
            newName = newName.substring(0, newName.lastIndexOf("."));
        }

        IFolder workflowFolder = file.getProject().getFolder("workflow");
        IFolder scriptsFolder = workflowFolder.getFolder("scripts");
        java.io.File scriptsDirectory = scriptsFolder.getLocation().toFile();

        if (scriptsDirectory.exists() && scriptsDirectory.isDirectory()) {
            for (java.io.File script : scriptsDirectory.listFiles()) {
                String fileName = script.getName();
                // Pattern.quote makes dots in the old name match literally, and matches requires
                // the whole file name to be "<old>.<anything>.js".
                if (fileName.toLowerCase().matches(java.util.regex.Pattern.quote(oldName.toLowerCase()) + "\\..*\\.js")) {
                    // Skips the old base name and its dot, then drops ".js"; for
                    // "order.approve.js" with old name "Order" this yields "approve".
                    String eventId = fileName.substring(oldName.length() + 1, fileName.length() - ".js".length());
                    java.io.File newScript = new java.io.File(scriptsDirectory.getAbsolutePath() + System.getProperty("file.separator") + newName + "." + eventId + ".js");
                    // Scripts are renamed on disk, outside the workspace API.
                    script.renameTo(newScript);
                }
            }
        }

        // The workspace does not see renames made through java.io until refreshed; this also runs
        // when the scripts folder is missing.
        file.getProject().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
    }

    /**
     * Called by the base class from the three-argument initialize; returning true keeps this
     * participant active for every element it is offered.
     */
    protected boolean initialize(Object element) {
        fElement = element;
        return true;
    }

    @Override
    public boolean initialize(RefactoringProcessor processor, Object element, RefactoringArguments arguments) {
        // The cast assumes the refactoring supplies rename arguments.
        fNewName = ((RenameArguments) arguments).getNewName();
        return super.initialize(processor, element, arguments);
    }
}
