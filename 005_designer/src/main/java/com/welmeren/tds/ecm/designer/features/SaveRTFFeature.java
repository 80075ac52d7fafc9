/*
 * Exports the current diagram through RTFExportMarshaller, using a zero-work sub-monitor over a
 * NullProgressMonitor so no progress is shown.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.export.bpmn20.export.RTFExportMarshaller;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;

public class SaveRTFFeature extends AbstractCustomFeature {

	public SaveRTFFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return "Save to RTF";
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return "Generate the rtf file";
	}

	/**
	 * Return true.
	 *
	 * @return true, if can execute
	 */
	public boolean canExecute(ICustomContext context) {
		// Always available, whatever the selection.
		return true;
	}

	public void execute(ICustomContext context) {
		SubProgressMonitor monitor;
		monitor = new SubProgressMonitor(new NullProgressMonitor(), 0);

		RTFExportMarshaller marshaller = new RTFExportMarshaller();
		// Unlike the documentation feature, this adds no subprocess diagrams and does not open the
		// file afterwards.
		marshaller.marshallDiagram(getDiagram(), monitor);
	}
}
