/*
 * Holds the SWT labels and inputs that a wizard page creates for one new component, along with its
 * type and two name-to-value maps for templates and renderers. It reads the entered values back
 * through WCMComponentMandatoryVO. The page creates each widget and passes it in through a setter.
 * The value getters dereference those widgets, so each works only after its matching setter has
 * run. Setting either combo fills its items from the keys of the matching map at that moment, so
 * later changes to a map do not reach an existing combo.
 */
package com.welrelia.wcm.eclipse.component;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WCMComponent implements WCMComponentMandatoryVO {
	/**
	 * Renderer display name mapped to a value; its keys become the renderer combo items.
	 */
	private final Map<String, String> renderers;
	private String componentType;
	private boolean applicationUIWidget;
	private Label labelCode;
	private Text fieldCode;
	private Label labelTitle;
	private Text fieldTitle;
	private Label labelDescription;
	private Text fieldDescription;
	private Label labelDeveloperCode;
	private Text fieldDeveloperCode;
	private Label labelDeveloperName;
	private Text fieldDeveloperName;
	private Label labelDeveloperURL;
	private Text fieldDeveloperURL;
	private Label labelRenderer;
	private Combo fieldComboRenderer;
	private Label labelApplicationCategory;
	private Text fieldApplicationCategory;
	private Button fieldApplicationMobileApp;
	private Label labelTemplate;
	private Combo fieldComboTemplate;
	/**
	 * Template display name mapped to an archive file name. The keys fill the template combo and
	 * the values drive getDefaultTemplateOption. The wizard page skips the template combo when
	 * this map is null or empty.
	 */
	private final Map<String, String> templates;

	/**
	 * Builds a one-entry map keyed by Messages.NENHUM. A TreeMap keeps its keys sorted, and that
	 * order becomes the order of the combo items.
	 */
	public static Map<String,String> getDefaultTemplateList(){
		Map<String, String> map = new TreeMap<String, String>();
		map.put(Messages.NENHUM, "example1_widget.zip");
		return map;
	}

	/**
	 * One-entry renderer map, Freemarker to freemarker, used by the two shorter constructors.
	 */
	public static Map<String, String> createDefaultRendererList() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("Freemarker", "freemarker");
		return map;
	}

	/**
	 * Uses the default template list and, through the next constructor, the default renderer list.
	 */
	public WCMComponent(String componentType) {
		this(componentType, getDefaultTemplateList());
	}
	
	public WCMComponent(String componentType, Map<String, String> templates) {
		this(componentType, templates, createDefaultRendererList());
	}
	
	/**
	 * Stores both maps as given, so later changes to them show through getTemplates and
	 * getRenderers. The renderer map must not be null, because getRendererList reads its keys.
	 */
	public WCMComponent(String componentType, Map<String, String> templates, Map<String, String> renderes) {
		this.componentType = componentType;		
		this.templates = templates;
		this.renderers = renderes;
	}
	
	/**
	 * Returns the renderer keys in the map's iteration order, which is sorted for the default
	 * TreeMap.
	 */
	public String[] getRendererList()
	{
		Collection<String> keySet = this.renderers.keySet();
		return keySet.toArray(new String[keySet.size()]);
	}

	@Override
	public Map<String, String> getRenderers(){
		return this.renderers;
	}
	
	String getComponentType() {
		return componentType;
	}

	void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	Label getLabelCode() {
		return labelCode;
	}

	void setLabelCode(Label labelCode) {
		this.labelCode = labelCode;
	}

	Text getFieldCode() {
		return fieldCode;
	}

	void setFieldCode(Text fieldCode) {
		this.fieldCode = fieldCode;
	}

	Label getLabelTitle() {
		return labelTitle;
	}

	void setLabelTitle(Label labelTitle) {
		this.labelTitle = labelTitle;
	}

	Text getFieldTitle() {
		return fieldTitle;
	}

	void setFieldTitle(Text fieldTitle) {
		this.fieldTitle = fieldTitle;
	}

	Label getLabelDescription() {
		return labelDescription;
	}

	void setLabelDescription(Label labelDescription) {
		this.labelDescription = labelDescription;
	}

	Text getFieldDescription() {
		return fieldDescription;
	}

	void setFieldDescription(Text fieldDescription) {
		this.fieldDescription = fieldDescription;
	}
	
	Label getLabelDeveloperCode() {
		return labelDeveloperCode;
	}

	void setLabelDeveloperCode(Label labelDeveloperCode) {
		this.labelDeveloperCode = labelDeveloperCode;
	}

	Text getFieldDeveloperCode() {
		return fieldDeveloperCode;
	}

	void setFieldDeveloperCode(Text fieldDeveloperCode) {
		this.fieldDeveloperCode = fieldDeveloperCode;
	}
	
	Label getLabelDeveloperName() {
		return labelDeveloperName;
	}

	void setLabelDeveloperName(Label labelDeveloperName) {
		this.labelDeveloperName = labelDeveloperName;
	}

	Text getFieldDeveloperName() {
		return fieldDeveloperName;
	}

	void setFieldDeveloperName(Text fieldDeveloperName) {
		this.fieldDeveloperName = fieldDeveloperName;
	}

	Label getLabelDeveloperURL() {
		return labelDeveloperURL;
	}

	void setLabelDeveloperURL(Label labelDeveloperURL) {
		this.labelDeveloperURL = labelDeveloperURL;
	}

	Text getFieldDeveloperURL() {
		return fieldDeveloperURL;
	}

	void setFieldDeveloperURL(Text fieldDeveloperURL) {
		this.fieldDeveloperURL = fieldDeveloperURL;
	}

	Label getLabelRenderer() {
		return labelRenderer;
	}

	void setLabelRenderer(Label labelRenderer) {
		this.labelRenderer = labelRenderer;
	}

	Combo getFieldComboRenderer() {
		return fieldComboRenderer;
	}

	/**
	 * Fills the combo from the renderer keys as soon as it is set, so the renderer map must
	 * already be in place.
	 */
	void setFieldComboRenderer(Combo fieldComboRenderer) {
		this.fieldComboRenderer = fieldComboRenderer;
		this.fieldComboRenderer.setItems(getRendererList());
	}
	
	Label getLabelApplicationCategory() {
		return labelApplicationCategory;
	}

	void setLabelApplicationCategory(Label labelApplicationCategory) {
		this.labelApplicationCategory = labelApplicationCategory;
	}

	Text getFieldApplicationCategory() {
		return fieldApplicationCategory;
	}

	void setFieldApplicationCategory(Text fieldApplicationCategory) {
		this.fieldApplicationCategory = fieldApplicationCategory;
	}
	
	public Button getFieldApplicationMobileApp() {
		return fieldApplicationMobileApp;
	}

	public void setFieldApplicationMobileApp(Button fieldApplicationMobileApp) {
		this.fieldApplicationMobileApp = fieldApplicationMobileApp;
	}

	/**
	 * Only the code value is trimmed; the other text getters return the widget text as typed.
	 */
	@Override
	public String getFieldCodeValue() {
		return this.getFieldCode().getText().trim();
	}

	@Override
	public String getFieldTitleValue() {
		return this.getFieldTitle().getText();
	}

	@Override
	public String getFieldDescriptionValue() {
		return this.getFieldDescription().getText();
	}

	@Override
	public String getFieldDeveloperCodeValue() {
		return this.getFieldDeveloperCode().getText();
	}

	@Override
	public String getFieldDeveloperNameValue() {
		return this.getFieldDeveloperName().getText();
	}

	@Override
	public String getFieldDeveloperURLValue() {
		return this.getFieldDeveloperURL().getText();
	}

	@Override
	public String getFieldComboRendererValue() {
		return this.getFieldComboRenderer().getText();
	}

	@Override
	public String getComponentTypeValue() {
		return this.getComponentType();
	}

	@Override
	public String getApplicationCategoryValue() {
		return this.getFieldApplicationCategory().getText();
	}

	/**
	 * Reads the same renderer combo as getFieldComboRendererValue, but through the field directly.
	 */
	@Override
	public String getApplicationRendererValue() {
		return this.fieldComboRenderer.getText();
	}

	@Override
	public boolean getApplicationUIWidgetValue() {
		return this.applicationUIWidget;
	}
	
	/**
	 * True when the mobile check button is ticked; the button must have been set first.
	 */
	@Override
	public boolean getApplicationMobileAppValue() {
		return this.fieldApplicationMobileApp.getSelection();
	}

	@Override
	public Label getLabelTemplate() {
		return this.labelTemplate;
	}

	@Override
	public Combo getFieldComboTemplate() {
		return this.fieldComboTemplate;
	}
	
	@Override
	public Map<String, String> getTemplates(){
		return this.templates;
	}

	@Override
	public void setLabelTemplate(Label labelTemplate) {
		this.labelTemplate = labelTemplate;
	}

	/**
	 * Copies the template keys into the combo in map iteration order, which is the same order
	 * getDefaultTemplateOption counts in.
	 */
	@Override
	public void setFieldComboTemplate(Combo fieldComboTemplate) {
			this.fieldComboTemplate =  fieldComboTemplate;
			Collection<String> keySet = templates.keySet();
			String[] res = keySet.toArray(new String[keySet.size()]);
			this.fieldComboTemplate.setItems(res);
	}
	
	/**
	 * Finds the combo index to preselect. It looks up the file name stored under Messages.NENHUM,
	 * then returns the position of the first value equal to it, ignoring case, walking the values
	 * in the same order as the combo items. With the default one-entry map this gives 0. If a map
	 * iterates as a.zip then example1_widget.zip, with the latter stored under Messages.NENHUM, it
	 * gives 1. It returns 0 for a null or empty map, or for one without that key. Duplicate file
	 * names resolve to the first position.
	 */
	@Override
	public int getDefaultTemplateOption(){
		Map<String, String> map = this.getTemplates();
		if ( (map != null) && (map.size()>0) && (map.containsKey(Messages.NENHUM))){
			String key = map.get(Messages.NENHUM);
			ArrayList<String> lst = new ArrayList<String>(map.values());
			for (int i = 0; i < lst.size(); i++) {
				String val = lst.get(i);
				if (val.equalsIgnoreCase(key)){
					return i;
				}
			}
			return 0;
		}
		return 0;
	}

}
