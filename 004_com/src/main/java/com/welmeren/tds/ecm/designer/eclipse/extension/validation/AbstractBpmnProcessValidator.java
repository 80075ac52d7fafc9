package com.welmeren.tds.ecm.designer.eclipse.extension.validation;

/**
 * A validator of BPMN 2.0 process diagrams.
 */
public abstract class AbstractBpmnProcessValidator extends AbstractProcessValidator {
}
