/*
 * Declares the same value getters as WCMComponentMandatoryVO, but without the template,
 * renderer-map and mobile-app members and without extending WizardParameter.
 */
package com.welrelia.wcm.eclipse.component;

public interface WCMComponentOptionalVO {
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
}
