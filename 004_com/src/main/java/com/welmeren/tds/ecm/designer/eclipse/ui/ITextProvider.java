/*
 * Package-private source of a text value, read through getText.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

interface ITextProvider {
	String getText();
}
