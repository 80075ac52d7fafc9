/*
 * Checks a Graphiti diagram with WelmerenBpmnProcessValidation and turns every reported message
 * into an error on the diagram. validateDiagram first saves the diagram in a field so that
 * createErrorMessage can attach each message to it. It then clears the markers on the diagram's
 * resource and skips any diagram whose platform path contains "subprocess". Results are stored in
 * the problems field inherited from AbstractProcessValidator, and any entry in that list makes the
 * method return false.
 */
package com.welmeren.tds.ecm.designer.validation.bpmn20.validation;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.extension.validation.AbstractProcessValidator;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Validates diagrams in the "ECM 3.0" format through WelmerenBpmnProcessValidation, reporting each
 * problem on its node.
 */
public class ECMDesignerValidator extends AbstractProcessValidator {

	/**
	 * Set at the start of each validateDiagram call; createErrorMessage reads it, so it is only
	 * meaningful during or after that call.
	 */
	private Diagram diagram;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.designer.eclipse.extension.validation.
	 * AbstractProcessValidator#getValidatorName()
	 */
	@Override
	public String getValidatorName() {
		return "WELMEREN Designer ECM Validator";
	}
	
	public String getFormatName() {
		return "ECM 3.0";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.designer.eclipse.extension.validation.
	 * AbstractProcessValidator#validateDiagram(org.eclipse.graphiti .mm.pictograms.Diagram,
	 * org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public boolean validateDiagram(final Diagram diagram, final IProgressMonitor monitor) {

		this.diagram = diagram;
		System.out.println("EcmDesignerValidator - validateDiagram");

		// Work is counted out of 100 units, and worked(100) reports all of it at once only when no
		// problem was found.
		monitor.beginTask("", 100);

		clearMarkers(getResource(diagram.eResource().getURI()));
		
		final URI diagramURI = this.getURIForDiagram(diagram);
		// toPlatformString(true) gives the decoded workspace path, so a path such as
		// /proj/subprocess/a.bpmn is not validated and the method returns true.
		if (!diagramURI.toPlatformString(true).contains("subprocess")) {
			
			// Obtem a instancia de cache
			final WSFileCache cacheWS = WSFileCache.getInstance();

			// Instancia de Validacao do Processo
			final WelmerenBpmnProcessValidation processValidation = new WelmerenBpmnProcessValidation(
					cacheWS, this.diagram);
			
			// Assigns the inherited problems field, so this run's list stays on the validator
			// after the call returns.
			problems = processValidation
					.validateDiagram(this.getResourceForDiagram(diagram)
							.getContents());
			boolean validBpmn = true;
			if (problems != null && !problems.isEmpty()) {
				validBpmn = false;
				if (problems.size() > 0) {
					// Each message becomes its own error on its node, so a node with two messages
					// yields two calls to createErrorMessage.
					for (final DiagramProblem diagramProblem : problems) {
						for (final String problem : diagramProblem.getProblems()) {
							this.createErrorMessage(problem,
									diagramProblem.getIdNode());
						}
					}

					return false;
				}
				return true;
			}

			if (validBpmn) {
				monitor.worked(100);
			}
			return validBpmn;
		}
		monitor.done();
		return true;
	}
	
	@Deprecated
	private void createErrorMessage(final String message, final String nodeId) {
		this.addProblemToDiagram(this.diagram, message, nodeId);
	}			
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.designer.eclipse.extension.validation.
	 * AbstractProcessValidator#getValidatorId()
	 */
	@Override
	public String getValidatorId() {
		return "ECMDesignerValidator";
	}

}
