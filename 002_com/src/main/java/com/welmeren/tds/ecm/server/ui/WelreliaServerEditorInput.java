/*
 * Editor input that carries an action name and a selected server and uses the action as its name,
 * tooltip and hash code; exists always returns false and there is no persistable form.
 */
package com.welmeren.tds.ecm.server.ui;

import com.welmeren.tds.ecm.server.core.IWelreliaServer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class WelreliaServerEditorInput implements IEditorInput {

	/**
	 * Both selection fields are static, so each constructor call overwrites them for all
	 * instances, and the static getters return the values from the most recently created input.
	 */
	public static String selectAction = "";
	public static IWelreliaServer selectServer;
	public boolean updateServerNodeName = true;
	
	public WelreliaServerEditorInput(String selAct, IWelreliaServer selServ) {
		selectAction = selAct;
		selectServer = selServ;
	}
	
	public static IWelreliaServer getSelectServer() {
		return selectServer;
	}
	
	public static void setSelectServer(IWelreliaServer selectServer) {
		WelreliaServerEditorInput.selectServer = selectServer;
	}

	public boolean exists() {
		return false;
	}

	public String getToolTipText() {
		return selectAction;
	}

	public static String getSelectAction() {
		return selectAction;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return selectAction;
	}

	public IPersistableElement getPersistable() {
		return null;
	}
	
	public int hashCode() {
		// The hash comes from the shared static action, so all instances hash alike at any given
		// moment.
		return selectAction.hashCode();
	}
	
	public Object getAdapter(Class adapter) {
		return null;
	}
	
	public boolean isUpdateServerNodeName() {
		return updateServerNodeName;
	}
	
	public void setUpdateServerNodeName(boolean updateServerNodeName) {
		this.updateServerNodeName = updateServerNodeName;
	}

}
