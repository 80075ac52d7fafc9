/*
 * Runs the same check as ECMDesignerValidator under the id "WelmerenBpmnProcessValidator". It
 * clears the markers on the diagram's resource, accepts any diagram whose platform path contains
 * "subprocess" without checking it, and sends the rest through WelmerenBpmnProcessValidation.
 * Problems are held in a local list rather than a field, so nothing from a run stays on the
 * validator once it returns. Each message is added to the stored diagram through
 * createErrorMessage, and any problem makes the result false.
 */
package com.welmeren.tds.ecm.designer.validation.bpmn20.validation;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.extension.validation.AbstractBpmnProcessValidator;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Follows the same flow as ECMDesignerValidator for the "Welmeren BPMN 2.0" format, but keeps the
 * problems in a local list.
 */
public class WelmerenBpmnDesignerValidator extends AbstractBpmnProcessValidator {

    private static final String ATTRIBUTE_WORKER_ID = "workerId";

    private static final String ATTRIBUTE_NODE_ID = "nodeId";

    private Diagram diagram;

    @Override
    public String getValidatorName() {
        return "WELMEREN Designer BPMN Validator"; //$NON-NLS-1$
    }
    
	public String getFormatName() {
		return "Welmeren BPMN 2.0";
	}

    @Override
    public boolean validateDiagram(final Diagram diagram, final IProgressMonitor monitor) {

        this.diagram = diagram;
        monitor.beginTask("", 100); //$NON-NLS-1$

        clearMarkers(getResource(diagram.eResource().getURI()));
        // Starts true and becomes false only when validation returns a non-empty list; a null list
        // and an empty list both leave it true.
        boolean validBpmn = true;
        
        final URI diagramURI = this.getURIForDiagram(diagram);
		if (!diagramURI.toPlatformString(true).contains("subprocess")) {
			
			// Obtém a instância do Cache do WebService
			final WSFileCache cacheWS = WSFileCache.getInstance();
			
			final WelmerenBpmnProcessValidation processValidation = new WelmerenBpmnProcessValidation(cacheWS, this.diagram);
			
			final ArrayList<DiagramProblem> problems = processValidation.validateDiagram(
					getResourceForDiagram(diagram).getContents());
			
			if (problems != null && !problems.isEmpty()) {
				validBpmn = false;
				// Trata os erros nas validações
				if (problems.size() > 0) {
					for (final DiagramProblem diagramProblem : problems) {
						for (final String problem : diagramProblem.getProblems()){
							this.createErrorMessage(problem, diagramProblem.getIdNode());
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
		
		// Reached only for subprocess paths, because every other path returns earlier.
		monitor.done();
		
        return true;
    }

    @Deprecated
    private void createErrorMessage(final String message) {
        this.createErrorMessage(message, null);
    }

    @Deprecated
    private void createErrorMessage(final String message, final String nodeId) {
        // Uses the diagram saved by validateDiagram, so it must run during or after that call.
        this.addProblemToDiagram(this.diagram, message, nodeId);
    }            

    @Override
    public String getValidatorId() {
        return "WelmerenBpmnProcessValidator"; //$NON-NLS-1$
    }
}
