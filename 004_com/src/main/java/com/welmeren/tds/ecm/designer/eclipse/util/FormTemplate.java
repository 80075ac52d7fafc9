/*
 * Bundles one form template: the stream of its main form, a map of associated streams keyed by
 * name, and the template type fixed at construction.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.InputStream;
import java.util.HashMap;

public class FormTemplate {
	private InputStream form;
	private HashMap<String, InputStream> associatedFiles;
	private FormTemplateType type;

	public FormTemplate(FormTemplateType type) {
		super();
		this.type = type;
	}

	public InputStream getForm() {
		return form;
	}

	public void setForm(InputStream form) {
		this.form = form;
	}

	public HashMap<String, InputStream> getAssociatedFiles() {
		return associatedFiles;
	}

	public void setAssociatedFiles(HashMap<String, InputStream> associatedFiles) {
		this.associatedFiles = associatedFiles;
	}

	/**
	 * Creates the map on first use; putting a name that is already present replaces its earlier
	 * stream.
	 */
	public void addAssociatedFiles(String name, InputStream inputStream) {
		if (associatedFiles == null) {
			associatedFiles = new HashMap<String, InputStream>();
		}
		associatedFiles.put(name, inputStream);

	}

	public FormTemplateType getType() {
		return type;
	}

}
