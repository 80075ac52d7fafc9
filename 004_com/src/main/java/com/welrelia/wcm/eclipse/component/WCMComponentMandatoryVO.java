/*
 * Read-side contract for the first wizard page's data. It covers the text and flag values the user
 * entered, the renderer and template maps, access to the template label and combo, and the index
 * of the template to preselect. It extends WizardParameter, so an implementation can be passed
 * wherever that type is expected.
 */
package com.welrelia.wcm.eclipse.component;

import com.welrelia.wcm.eclipse.component.wizard.WizardParameter;

import java.util.Map;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;

public interface WCMComponentMandatoryVO extends WizardParameter {
	public String getFieldCodeValue();

	public String getFieldTitleValue();

	public String getFieldDescriptionValue();

	public String getFieldDeveloperCodeValue();

	public String getFieldDeveloperNameValue();

	public String getFieldDeveloperURLValue();

	public String getFieldComboRendererValue();

	public String getComponentTypeValue();

	public String getApplicationCategoryValue();

	public String getApplicationRendererValue();

	public boolean getApplicationUIWidgetValue();

	public boolean getApplicationMobileAppValue();

	public Map<String, String> getRenderers();

	public void setLabelTemplate(Label labelTemplate);

	public void setFieldComboTemplate(Combo fieldComboTemplate);

	public Combo getFieldComboTemplate();

	public Label getLabelTemplate();

	public Map<String, String> getTemplates();
	
	/**
	 * Returns a position in the template combo items, with 0 as the fallback.
	 */
	public int getDefaultTemplateOption();
}
