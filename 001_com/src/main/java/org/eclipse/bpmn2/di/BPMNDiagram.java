package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.Diagram;

/**
 * BPMN diagram interchange: BPMNDiagram.
 */
public interface BPMNDiagram extends Diagram {
}
