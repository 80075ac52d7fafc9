/*
 * General preference page with a checkbox for checking servers at startup and an integer field for
 * the connection timeout, both kept in the plugin's shared preference store. Unlike the editor
 * page, it sets no defaults and no title.
 */
package com.welmeren.tds.ecm.designer.preferences;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Class WelmerenBpmnPreferencePage.
 */
public class WelmerenBpmnPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Instantiates a new welmeren bpmn preference page.
	 */
	public WelmerenBpmnPreferencePage(){
		super(GRID);	
	}
	
	@Override
	public void createFieldEditors() {
		addField(new BooleanFieldEditor(BpmnPreferences.STARTUP_SERVER_CHECK.getPreferenceId(), Messages.CHECK_SERVERS_ON_STARTUP, getFieldEditorParent()));
		// IntegerFieldEditor accepts only whole numbers; other input marks the page invalid until
		// it is corrected.
		addField(new IntegerFieldEditor(BpmnPreferences.WELRELIA_CONNECTION_TIME_OUT.getPreferenceId(), Messages.WelmerenBpmnSavePreferencesPage_Time_OUT, getFieldEditorParent()));
	}
	
	@Override
	public void init(IWorkbench workbench) {
		IPreferenceStore prefStore = WELMERENPlugin.getDefault().getPreferenceStore(); 
		setPreferenceStore(prefStore);        				
		// A literal description rather than one from Messages, marked NON-NLS so externalization
		// checks skip it.
		setDescription("Configurações gerais"); //$NON-NLS-1$
	}

}
