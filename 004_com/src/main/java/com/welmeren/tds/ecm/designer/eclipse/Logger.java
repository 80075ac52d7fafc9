package com.welmeren.tds.ecm.designer.eclipse;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes the designer's errors to the platform log (the Error Log view).
 */
public final class Logger {

	private Logger() {
		super();
	}

	public static void logError(String message, Throwable throwable) {
		WELMERENPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, WELMERENPlugin.getID(), message, throwable));
	}
}
