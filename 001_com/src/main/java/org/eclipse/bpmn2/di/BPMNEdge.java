package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.LabeledEdge;

/**
 * BPMN diagram interchange: BPMNEdge.
 */
public interface BPMNEdge extends LabeledEdge {
}
