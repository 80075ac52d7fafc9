/*
 * Static helpers that open a JFace error dialog holding an ERROR status under the
 * "com.welmeren.tds.ecm" plugin id. The public variants differ only in what goes into the dialog's
 * expandable details: nothing, a single details text, or one line per stack frame of an exception.
 */
package com.welmeren.tds.ecm.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

public final class ErrorUtils {
    /**
     * Private so the helper class is never instantiated.
     */
    private ErrorUtils() {
        super();
    }

    public static void showError(final Shell shell, final String title,  final String message) {

        final Status status = new Status(IStatus.ERROR, "com.welmeren.tds.ecm", message);
        
       show(shell, title, null, status);
        
    }

    /**
     * The message becomes the top-level text and the details the one child shown when the dialog
     * is expanded.
     */
    public static void showErrorWithDetails(final Shell shell, final String title, final String message,
            final String details) {

        final Status status = new Status(IStatus.ERROR, "com.welmeren.tds.ecm", details);

        final MultiStatus multiStatus = new MultiStatus("com.welmeren.tds.ecm", IStatus.ERROR, new Status[] { status },
                message, null);

       show(shell, title, null, multiStatus);

    }

    /**
     * Each stack frame becomes its own child status, and the exception itself is attached to the
     * multi-status.
     */
    public static void showErrorWithStack(final Shell shell, final String title, final String message, final Exception e) {
        List<Status> children = new ArrayList<>();

        for (StackTraceElement ste : e.getStackTrace()) {
            Status status = new Status(IStatus.ERROR, "com.welmeren.tds.ecm", ste.toString());
            children.add(status);
        }

        MultiStatus multiStatus = new MultiStatus("com.welmeren.tds.ecm", IStatus.ERROR, children.toArray(new Status[0]),
                message, e);

        show(shell, title, null, multiStatus);
    }
    
    /**
     * A null reason makes the dialog show the status message as its main text.
     */
    private static void show(final Shell shell, final String title, final String reason, final IStatus status) {
        ErrorDialog.openError(shell, title, reason, status);        
    }

}
