/*
 * Supplies the subprocess details that the inherited expand and collapse behaviour asks for:
 * diagram file extension, folder and editor id, plus the subprocess name taken from the process
 * reference of the object passed to setObject. Importing subprocess diagrams yields null.
 */
package com.welmeren.tds.ecm.designer.features;

import java.util.Collection;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.core.resources.IProject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;

public class ExpandCollapseBpmnSubProcessFeature extends AbstractExpandCollapseSubProcessFeature {

	/**
	 * Stays null until setObject runs, so getSubProcessName returns null before then.
	 */
	private String subprocessId = null;

	public ExpandCollapseBpmnSubProcessFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public Class getClassType() {
		return BpmnSubProcess.class;
	}

	@Override
	public String getSubProcessName() {
		return this.subprocessId;
	}

	@Override
	public void setObject(Object bo) throws Exception {
		this.subprocessId = ((BpmnSubProcess) bo).getProcess();
	}

	@Override
	public Collection<Diagram> importSubProcess(IProject project) {
		return null;
	}

	@Override
	public String getDiagramExtension() {
		return ".process";
	}

	@Override
	public String getDiagramFolder() {
		return "workflow/diagrams/";
	}

	@Override
	public String getDiagramEditorId() {
		return "com.welmeren.tds.ecm.designer.bpmneditor";
	}

}
