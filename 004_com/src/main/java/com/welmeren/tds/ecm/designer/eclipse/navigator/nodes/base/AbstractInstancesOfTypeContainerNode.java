package com.welmeren.tds.ecm.designer.eclipse.navigator.nodes.base;

import org.eclipse.core.resources.IProject;

/**
 * A navigator node that groups the instances of one type within a project; FolderUtils resolves
 * a selected node to its project.
 */
public abstract class AbstractInstancesOfTypeContainerNode {

	public abstract IProject getProject();
}
