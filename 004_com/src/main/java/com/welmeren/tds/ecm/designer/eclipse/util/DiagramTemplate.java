/*
 * Carries one template's diagram stream together with its script streams keyed by name and the
 * templates of its subprocesses, as assembled by DiagramTemplateUtils.getTemplate. The script map
 * and the subprocess list are created on first add, so their getters return null until then.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DiagramTemplate {

	private InputStream diagram;

	// CHACE --------------------------------------
	private ArrayList<DiagramTemplate> subProcess;

	// KEY == ID METODO / VALUE = STREAM js.
	private HashMap<String, InputStream> scripts;

	private DiagramTemplateType type;
	// END CHACE ----------------------------------

	public DiagramTemplate(DiagramTemplateType type) {
		this.type = type;
	}

	public InputStream getDiagram() {
		return diagram;
	}

	public void setDiagram(InputStream diagram) {
		this.diagram = diagram;
	}

	public ArrayList<DiagramTemplate> getSubProcess() {
		return subProcess;
	}

	public void setSubProcess(ArrayList<DiagramTemplate> subProcess) {
		this.subProcess = subProcess;
	}

	public boolean addSubProcess(DiagramTemplate subProcess) {
		if (getSubProcess() == null) {
			this.subProcess = new ArrayList<DiagramTemplate>();
		}
		// Returns the list's add result, and a null template is stored as given.
		return this.subProcess.add(subProcess);
	}

	public HashMap<String, InputStream> getScripts() {
		return scripts;
	}

	public void setScripts(HashMap<String, InputStream> scripts) {
		this.scripts = scripts;
	}

	public void addScript(String key, InputStream value) {
		if (this.scripts == null) {
			this.scripts = new HashMap<String, InputStream>();
		}
		// A second script under the same key replaces the first, and null streams are stored as
		// given.
		this.scripts.put(key, value);
	}

	public DiagramTemplateType getType() {
		return type;
	}

}
