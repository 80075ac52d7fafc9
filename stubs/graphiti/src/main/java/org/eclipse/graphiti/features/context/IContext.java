/*
 * Stand-in for Graphiti: the context a feature runs in; it carries properties.
 */
package org.eclipse.graphiti.features.context;

public interface IContext {

	Object getProperty(Object key);

	void putProperty(Object key, Object value);
}
