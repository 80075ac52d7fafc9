/*
 * Keeps the server SWT GenericListener reachable under this package's name, adding no behaviour of
 * its own.
 */
package com.welmeren.tds.ecm.designer.property;

@Deprecated
public abstract class GenericListener extends com.welmeren.tds.ecm.server.swt.GenericListener{
	
}
