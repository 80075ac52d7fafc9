package com.welmeren.tds.ecm.designer.eclipse.deployment;

/**
 * The deployment information of a document, handed to
 * WELMERENContentProvider.addDeploymentInfo; the project keeps none yet.
 */
public class DeploymentInfo {
}
