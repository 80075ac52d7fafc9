package com.welmeren.tds.ecm.designer.eclipse.extension.validation;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.extension.AbstractDiagramExtension;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * A process validator, registered on the extension point
 * com.welmeren.tds.ecm.designer.eclipse.processValidator and run by id before an export (see
 * AbstractExportMarshaller.invokeValidator).
 */
public abstract class AbstractProcessValidator extends AbstractDiagramExtension {

	/** The problems the last validation found. */
	protected ArrayList<DiagramProblem> problems;

	/** Validates the diagram, reports its problems on it and returns whether it is valid. */
	public abstract boolean validateDiagram(Diagram diagram, IProgressMonitor monitor);

	public abstract String getValidatorName();

	public abstract String getValidatorId();
}
