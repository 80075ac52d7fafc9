package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.LabeledShape;

/**
 * BPMN diagram interchange: BPMNShape.
 */
public interface BPMNShape extends LabeledShape {
}
