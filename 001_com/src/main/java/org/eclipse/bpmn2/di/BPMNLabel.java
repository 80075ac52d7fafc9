package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.Label;

/**
 * BPMN diagram interchange: BPMNLabel.
 */
public interface BPMNLabel extends Label {
}
