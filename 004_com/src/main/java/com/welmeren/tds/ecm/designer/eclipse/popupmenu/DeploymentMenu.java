/*
 * Declares an empty class with no fields or methods.
 */
package com.welmeren.tds.ecm.designer.eclipse.popupmenu;

public class DeploymentMenu {

}
