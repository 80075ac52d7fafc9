/*
 * Preference page with three checkboxes for BPMN editor behaviour: labels on new sequence flows,
 * default diagram content and grid display. init binds the page to the plugin's shared preference
 * store and registers defaults. The workbench calls init before the page builds its controls, so
 * the field editors created by createFieldEditors load their values from, and store them to, those
 * keys.
 */
package com.welmeren.tds.ecm.designer.preferences;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Class WelmerenBpmnEditorPreferencesPage.
 */
public class WelmerenBpmnEditorPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Instantiates a new welmeren bpmn editor preferences page.
	 */
	public WelmerenBpmnEditorPreferencesPage(){
		// GRID gives each field editor its own row in a grid layout.
		super(GRID);	
	}
	@Override
	public void createFieldEditors() {		
		addField(new BooleanFieldEditor(BpmnPreferences.EDITOR_ADD_LABELS_TO_NEW_SEQUENCEFLOWS.getPreferenceId(), Messages.WelmerenBpmnEditorPreferencesPage_FlowNameVisible, getFieldEditorParent()));		
		addField(new BooleanFieldEditor(BpmnPreferences.EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS.getPreferenceId(), Messages.WelmerenBpmnEditorPreferencesPage_DefaultContent, getFieldEditorParent()));				
		addField(new BooleanFieldEditor(BpmnPreferences.EDITOR_WITH_GRID.getPreferenceId(), Messages.WelmerenBpmnEditorPreferencesPage_GridVisible, getFieldEditorParent()));		
	}
	
	@Override
	public void init(IWorkbench workbench) {
		IPreferenceStore prefStore = WELMERENPlugin.getDefault().getPreferenceStore(); 
		setPreferenceStore(prefStore);		
		setDescription(Messages.WelmerenBpmnEditorPreferencesPage_Description);
		setTitle(Messages.WelmerenBpmnEditorPreferencesPage_Title);
		
		//Default Values
		prefStore.setDefault(BpmnPreferences.EDITOR_WITH_GRID.getPreferenceId(),true);
		// Only the grid and default-content keys default to true; the sequence-flow label key has
		// no default, so it reads false until a value is stored.
		prefStore.setDefault(BpmnPreferences.EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS.getPreferenceId(),true);		
	}

}
