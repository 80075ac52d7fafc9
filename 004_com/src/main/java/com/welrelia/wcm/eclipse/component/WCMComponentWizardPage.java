/*
 * Abstract wizard page that builds the SWT form for a new component and stores every created
 * widget in a shared WCMComponent, which later reports the entered values. createControl makes the
 * page container, then calls the subclass hook createWizardContents. createMandatoryPage and
 * createOptionalPage are protected builders for that hook. Each builder first makes a one-column
 * grid so labels and inputs stack, then adds widgets in display order. On the mandatory page, each
 * key release in the title, code or description field re-checks all three. Next and Finish are
 * enabled only when all three are filled and the code passes CodeNameValidator.
 */
package com.welrelia.wcm.eclipse.component;

import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;
import com.welrelia.wcm.eclipse.util.CodeNameValidator;
import com.welrelia.wcm.eclipse.util.LocalInfoUtil;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class WCMComponentWizardPage extends WizardPage {
	private static final String APPLICATION_CATEGORY = "Categoria";
	private static final int TEXT_FIELD_WIDTH = 250;
	private static final boolean columnsWithSameWidth = false;
	/**
	 * Shared with the wizard; every label, field and combo built here is stored in it rather than
	 * in this page.
	 */
	private WCMComponent component;

	/**
	 * Current form container, replaced by each createScreenLayout call. Helpers that read it or
	 * data directly must run after that call.
	 */
	private Composite composite;
	private GridLayout screenLayout;
	private GridData data;


	protected WCMComponentWizardPage(String pageName, WCMComponent newComponent) {
		super(pageName);
		setComponent(newComponent);
	}

	public WCMComponent getComponent() {return component;}
	private void setComponent(WCMComponent component) {this.component = component;}

	/**
	 * Marks the page complete and clears messages before the subclass builds its contents.
	 * createMandatoryPage later switches completion off.
	 */
	@Override
	public void createControl(final Composite parent) {
		final Composite pageComposite = new Composite(parent, SWT.NONE);
		pageComposite.setFont(parent.getFont());
		pageComposite.setLayout(new GridLayout());
		pageComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		setPageComplete(true);
		setErrorMessage(null);
		setMessage(null);
		setControl(pageComposite);
		createWizardContents(pageComposite);
	}

	protected void createOptionalPage(final Composite parent) {
		createScreenLayout(parent);
		createLabelDeveloperCode(composite);
		createTextFieldDeveloperCode(composite);
		createLabelDeveloperName(composite);
		createTextFieldDeveloperName(composite);
		createLabelDeveloperURL(composite);
		createTextFieldDeveloperURL(composite);
		createLabelApplicationCategory(composite);
		// All text fields copy the one GridData from createScreenLayout.
		createTextFieldApplicationCategory(composite, composite, data);
		createLabelRenderer(composite);
		createComboBoxRenderer(composite);
		createCheckButtonApplicationMobileApp(composite);
		optionalPageFocus();
	}

	protected void createMandatoryPage(final Composite parent) {
		createScreenLayout(parent);
		createLabelCode(composite);
		createTextFieldCode(composite, composite, data);
		createLabelTitle(composite);
		createTextFieldTitle(composite, composite, data);
		createLabelDescription(composite);
		createTextFieldDescription(composite, composite, data);
		
		// The template label and combo appear only when the map is non-null and non-empty;
		// otherwise the component's template widgets stay unset.
		if (this.getComponent().getTemplates()!=null){
			if (this.getComponent().getTemplates().size() > 0){
				createTemplateOptions();
			}
		}
			
		// Starts incomplete, so Next and Finish stay off until the key listener finds all three
		// fields valid.
		showFinishAndNextButtons(false);
		mandatoryPageFocus();
	}

	/**
	 * One column, with columns not forced to equal width, so each label sits above its field. The
	 * shared GridData fills horizontally with a 250-pixel width hint.
	 */
	private void createScreenLayout(final Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		screenLayout = new GridLayout(1, columnsWithSameWidth);
		composite.setLayout(screenLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = TEXT_FIELD_WIDTH;
	}
	
	/**
	 * SWT layout data should not be shared between controls, so each field gets its own copy. Only
	 * alignment, grab flags and the width hint are copied; spans, indents and height hint fall
	 * back to GridData defaults.
	 */
	private static GridData copyOf(final GridData source) {
		final GridData copy = new GridData(source.horizontalAlignment, source.verticalAlignment,
				source.grabExcessHorizontalSpace, source.grabExcessVerticalSpace);
		copy.widthHint = source.widthHint;
		return copy;
	}

	/**
	 * parent supplies only the font, while the text is created in pageComposite. The key listener
	 * re-checks page completion on every key release.
	 */
	private void createTextFieldTitle(final Composite parent, final Composite pageComposite, final GridData gridData) {
		setFieldTitle(new Text(pageComposite, SWT.BORDER));
		getFieldTitle().setLayoutData(copyOf(gridData));
		getFieldTitle().setFont(parent.getFont());
		getFieldTitle().addKeyListener(keyPressingListener());
	}

	private void createLabelTitle(final Composite pageComposite) {
		getComponent().setLabelTitle(new Label(pageComposite, SWT.NONE));
		getComponent().getLabelTitle().setText(Messages.NOME);
	}
	
	private void createTextFieldCode(final Composite parent, final Composite pageComposite, final GridData gridData) {
		setFieldCode(new Text(pageComposite, SWT.BORDER));
		getFieldCode().setLayoutData(copyOf(gridData));
		getFieldCode().setFont(parent.getFont());
		getFieldCode().addKeyListener(keyPressingListener());
	}
	
	private void createLabelCode(final Composite pageComposite) {
		getComponent().setLabelCode(new Label(pageComposite, SWT.NONE));
		getComponent().getLabelCode().setText(Messages.CODE_LABEL);
	}
	
	private void createTextFieldDescription(final Composite parent, final Composite pageComposite, final GridData gridData) {
		setFieldDescription(new Text(pageComposite, SWT.BORDER));
		getFieldDescription().setLayoutData(copyOf(gridData));
		getFieldDescription().setFont(parent.getFont());
		getFieldDescription().addKeyListener(keyPressingListener());
	}
	
	private void createLabelDescription(final Composite pageComposite) {
		getComponent().setLabelDescription(new Label(pageComposite, SWT.NONE));
		getComponent().getLabelDescription().setText(Messages.DESCRICAO);
	}

	/**
	 * Prefilled with SYSTEM. It has no key listener, so edits here do not change page completion.
	 */
	private void createTextFieldApplicationCategory(Composite parent, final Composite pageComposite, final GridData gridData) {
		getComponent().setFieldApplicationCategory(new Text(pageComposite, SWT.BORDER));
		getComponent().getFieldApplicationCategory().setText("SYSTEM");
		getComponent().getFieldApplicationCategory().setLayoutData(copyOf(gridData));
		getComponent().getFieldApplicationCategory().setFont(parent.getFont());
	}

	private void createLabelApplicationCategory(final Composite pageComposite) {
		getComponent().setLabelApplicationCategory(new Label(pageComposite, SWT.NONE));
		getComponent().getLabelApplicationCategory().setText(APPLICATION_CATEGORY);
	}

	/**
	 * Start-aligned horizontally and end-aligned vertically in a cell that grabs spare space,
	 * which pushes the box toward the bottom left of the form.
	 */
	private void createCheckButtonApplicationMobileApp(final Composite pageComposite) {
		final Button fieldApplicationMobileApp = new Button(pageComposite, SWT.CHECK);
		fieldApplicationMobileApp.setText(Messages.APLICATIVO_MOBILE);
		fieldApplicationMobileApp.setFont(pageComposite.getFont());
		fieldApplicationMobileApp.setLayoutData(new GridData(GridData.BEGINNING, GridData.END, true, true, -1, -1));
		getComponent().setFieldApplicationMobileApp(fieldApplicationMobileApp);
	}

	/**
	 * setFieldComboRenderer fills the items from the renderer keys, so select(0) picks the first
	 * key, which is Freemarker with the default map. It reads the data field, so
	 * createScreenLayout must have run.
	 */
	private void createComboBoxRenderer(Composite parent) {
		getComponent().setFieldComboRenderer(new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY));
		getComponent().getFieldComboRenderer().setLayoutData(copyOf(data));
		getComponent().getFieldComboRenderer().setFont(parent.getFont());
		getComponent().getFieldComboRenderer().select(0);
	}
	
	/**
	 * Builds into the composite field rather than a parameter. The combo is filled when it is set,
	 * then preselects the index from getDefaultTemplateOption.
	 */
	private  void createTemplateOptions(){
		getComponent().setLabelTemplate(new Label(composite, SWT.NONE));
		getComponent().getLabelTemplate().setText(Messages.TEMPLATE);
		getComponent().setFieldComboTemplate(new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY));
		getComponent().getFieldComboTemplate().setLayoutData(copyOf(data));
		getComponent().getFieldComboTemplate().setFont(composite.getFont());
		getComponent().getFieldComboTemplate().select(getComponent().getDefaultTemplateOption());
	}

	private void createLabelRenderer(Composite parent) {
		getComponent().setLabelRenderer(new Label(parent, SWT.NONE));
		getComponent().getLabelRenderer().setText(Messages.RENDERIZADOR);
	}

	/**
	 * Prefilled with a fixed URL the user can overwrite.
	 */
	private void createTextFieldDeveloperURL(Composite parent) {
		getComponent().setFieldDeveloperURL(new Text(parent, SWT.BORDER));
		getComponent().getFieldDeveloperURL().setText("http://www.widgetvendor.example");
		getComponent().getFieldDeveloperURL().setLayoutData(copyOf(data));
		getComponent().getFieldDeveloperURL().setFont(parent.getFont());
	}

	private void createLabelDeveloperURL(Composite parent) {
		getComponent().setLabelDeveloperURL(new Label(parent, SWT.NONE));
		getComponent().getLabelDeveloperURL().setText(Messages.URL_DO_DESENVOLVEDOR);
	}

	/**
	 * Prefilled with the machine user from a new LocalInfoUtil.
	 */
	private void createTextFieldDeveloperName(Composite parent) {
		getComponent().setFieldDeveloperName(new Text(parent, SWT.BORDER));
		getComponent().getFieldDeveloperName().setText(new LocalInfoUtil().getMachineUser());
		getComponent().getFieldDeveloperName().setLayoutData(copyOf(data));
		getComponent().getFieldDeveloperName().setFont(parent.getFont());
	}

	private void createLabelDeveloperName(Composite parent) {
		getComponent().setLabelDeveloperName(new Label(parent, SWT.NONE));
		getComponent().getLabelDeveloperName().setText(Messages.NOME_DO_DESENVOLVEDOR);
	}

	/**
	 * Prefilled with the machine name from a new LocalInfoUtil.
	 */
	private void createTextFieldDeveloperCode(Composite parent) {
		getComponent().setFieldDeveloperCode(new Text(parent, SWT.BORDER));
		getComponent().getFieldDeveloperCode().setText(new LocalInfoUtil().getMachineName());
		getComponent().getFieldDeveloperCode().setLayoutData(copyOf(data));
		getComponent().getFieldDeveloperCode().setFont(parent.getFont());
	}

	private void createLabelDeveloperCode(Composite parent) {
		getComponent().setLabelDeveloperCode(new Label(parent, SWT.NONE));
		getComponent().getLabelDeveloperCode().setText(Messages.CODIGO_DO_DESENVOLVEDOR);
	}


	/**
	 * Enables or disables Next and Finish through page completeness. The container shows the
	 * change only after updateButtons.
	 */
	void showFinishAndNextButtons(final boolean show) {setPageComplete(show);}

	/**
	 * Returns the untrimmed title text, so leading or trailing spaces stay in the name.
	 */
	public String getProjectName() {return getFieldTitle().getText();}


	/**
	 * Needs createOptionalPage to have built the developer code field; the mandatory variant needs
	 * the title field.
	 */
	protected void optionalPageFocus() {getComponent().getFieldDeveloperCode().setFocus();}
	protected void mandatoryPageFocus() {getFieldTitle().setFocus();}

	
	/**
	 * Creates a new listener for each field. It holds no state and reads the current widgets on
	 * every key release.
	 */
	private KeyListener keyPressingListener() {
		return new KeyListener() {
			@Override public void keyPressed(final KeyEvent e) {}
			@Override
			public void keyReleased(final KeyEvent e) {
				// Completion needs all three fields non-blank and a valid code. For example, title
				// Home, code of two spaces and description x leaves the page incomplete, because
				// the code trims to empty. Every branch calls updatePageButtons so the container
				// refreshes.
				if (canFinishWizard()) {
					if (isCodeValid()) {
						showFinishAndNextButtons(true);
						updatePageButtons();
					} else {
						showFinishAndNextButtons(false);
						updatePageButtons();
					}
				} else {
					showFinishAndNextButtons(false);
					updatePageButtons();
				}				
			}

			// A validator exception counts as invalid instead of escaping the key event.
			// Validation runs on the trimmed code, which matches getFieldCodeValue.
			private boolean isCodeValid() {
				CodeNameValidator cnv = new CodeNameValidator();
				try {
					return cnv.validate(WCMComponentWizardPage.this.getFieldCode().getText().trim());
				} catch (InvalidCharacterException e) {
					return false;
				}
			}

			private void updatePageButtons() {
				// Needs the page to already be in a wizard that has a container.
				WCMComponentWizardPage.this.getWizard().getContainer().updateButtons();
			}

			private boolean canFinishWizard() {
				// Whitespace-only text counts as empty, because each check trims first.
				if (isTitleFilled() && isCodeFilled() && isDescriptionFilled()) {
					return true;
				} return false;
			}

			private boolean isDescriptionFilled() {
				final String descriptionText = WCMComponentWizardPage.this.getFieldDescription().getText().trim();
				return ((descriptionText != null) && (!descriptionText.isEmpty()));
			}

			private boolean isCodeFilled() {
				final String codeText = WCMComponentWizardPage.this.getFieldCode().getText().trim();
				return ((codeText != null) && (!codeText.isEmpty()));
			}

			private boolean isTitleFilled() {
				final String titleText = WCMComponentWizardPage.this.getFieldTitle().getText().trim();
				return ((titleText != null) && (!titleText.isEmpty()));
			}
		};
	}

	/**
	 * Subclass hook, called once the page container exists, that builds the page's widgets into
	 * parent.
	 */
	protected abstract void createWizardContents(final Composite parent);

	/**
	 * These accessors delegate to the component, so the page and the component always refer to the
	 * same widgets.
	 */
	public Text getFieldTitle() {
		return getComponent().getFieldTitle();
	}

	public void setFieldTitle(Text fieldTitle) {
		getComponent().setFieldTitle(fieldTitle);
	}

	public Text getFieldCode() {
		return getComponent().getFieldCode();
	}

	public void setFieldCode(Text fieldCode) {
		getComponent().setFieldCode(fieldCode);
	}

	public Text getFieldDescription() {
		return getComponent().getFieldDescription();
	}

	public void setFieldDescription(Text fieldDescription) {
		getComponent().setFieldDescription(fieldDescription);
	}
}
