package com.welmeren.tds.ecm.designer.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A boolean field editor whose check box the page can reach, to enable fields that depend on it.
 */
public class WelmerenBooleanFieldEditor extends BooleanFieldEditor {

	private final Composite parent;

	public WelmerenBooleanFieldEditor(String name, String label, Composite parent) {
		super(name, label, parent);
		this.parent = parent;
	}

	public Button getCheckBox() {
		return getChangeControl(parent);
	}
}
