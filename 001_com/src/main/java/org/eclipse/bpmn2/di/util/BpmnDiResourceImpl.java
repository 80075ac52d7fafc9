package org.eclipse.bpmn2.di.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * The <b>Resource</b> of the BPMN diagram interchange model: plain XML.
 */
public class BpmnDiResourceImpl extends XMLResourceImpl {

	public BpmnDiResourceImpl(URI uri) {
		super(uri);
	}

}
