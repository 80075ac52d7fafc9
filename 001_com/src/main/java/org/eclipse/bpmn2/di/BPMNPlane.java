package org.eclipse.bpmn2.di;

import org.eclipse.dd.di.Plane;

/**
 * BPMN diagram interchange: BPMNPlane.
 */
public interface BPMNPlane extends Plane {
}
