/*
 * One no-argument callback for code that reacts when dialog input changes.
 */
package com.welmeren.tds.ecm.server.wizards;

public interface IDialogChanged {
	void dialogChanged();
}
