/*
 * Stand-in for JSDT's JsGlobalScopeContainerInitializer (org.eclipse.wst.jsdt.core): the base of
 * the classes registered on the extension point org.eclipse.wst.jsdt.core.JsGlobalScopeContainerInitializer
 * (element JsGlobalScopeContainerInitializer, attributes id = the container id, class).
 */
package org.eclipse.wst.jsdt.core;

public abstract class JsGlobalScopeContainerInitializer implements IJsGlobalScopeContainerInitializer {
}
