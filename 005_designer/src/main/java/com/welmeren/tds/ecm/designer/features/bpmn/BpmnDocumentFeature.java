/*
 * Sets up the generic document feature with its label and tooltip messages, a document image id
 * and the key "documenttask"; getType always returns 0.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.graphiti.features.IFeatureProvider;

public class BpmnDocumentFeature extends DefaultBpmnDocumentFeature {

	public BpmnDocumentFeature(final IFeatureProvider fp) {
		super(fp, Messages.DOCUMENTO, Messages.BpmnDocumentFeature_Tooltip);
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.data.document";
	}

	@Override
	public String getFeatureIdKey() {
		return "documenttask";
	}

}
