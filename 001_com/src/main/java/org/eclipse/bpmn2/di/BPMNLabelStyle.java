package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.Style;

/**
 * BPMN diagram interchange: BPMNLabelStyle.
 */
public interface BPMNLabelStyle extends Style {
}
