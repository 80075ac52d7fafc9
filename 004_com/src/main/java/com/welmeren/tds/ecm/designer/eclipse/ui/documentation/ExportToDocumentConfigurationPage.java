/*
 * Wizard page that collects two export choices: a documentation style and an output file type,
 * each from a read-only combo. Listeners copy the selected text into the style and extension
 * fields, which the getters expose to the wizard. Choosing STYLE_ECM3 narrows the type list to
 * RTF. Choosing STYLE_BPMN2 restores PDF and RTF and resets the type to PDF. The fields hold BPMN
 * 2 and PDF before the controls exist.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExportToDocumentConfigurationPage extends WizardPage {

	/**
	 * The constants are localized message texts, so the combos store and compare display strings
	 * rather than codes.
	 */
	public static String EXTENSION_PDF = Messages.PDF;
	public static String EXTENSION_RTF = Messages.DOC_RTF;
	public static String STYLE_ECM3 = Messages.ECM_3;
	public static String STYLE_BPMN2 = Messages.BPMN_2;

	private Composite container;
	private Combo comboExtension;
	private Combo comboStyle;
	/**
	 * These defaults are the texts the combos preselect in createControl.
	 */
	private String extension = EXTENSION_PDF;
	private String style = STYLE_BPMN2;

	public ExportToDocumentConfigurationPage() {
		super(Messages.GERAR_DOCUMENTACAO);
		setTitle(Messages.GERAR_DOCUMENTACAO);
		setDescription(Messages.ExportToDocumentConfigurationPage_DialogDescription);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Two columns put each label beside its combo.
		layout.numColumns = 2;
		layout.verticalSpacing = 9;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.ESTILO);

		comboStyle = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		comboStyle.setLayoutData(gd);
		comboStyle.setItems(new String[] { STYLE_BPMN2, STYLE_ECM3 });
		// Preselects whatever style the field holds when the controls are built, by default
		// STYLE_BPMN2.
		comboStyle.setText(style);

		label = new Label(container, SWT.NONE);
		label.setText(Messages.EXTENSAO);

		comboExtension = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		comboExtension.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		comboExtension.setItems(new String[] { EXTENSION_PDF, EXTENSION_RTF });
		comboExtension.setText(extension);

		// Both plain and default selection copy the text, so the field follows the combo however
		// the item is chosen.
		comboExtension.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				extension = comboExtension.getText();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				extension = comboExtension.getText();
			}
		});

		comboStyle.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				style = comboStyle.getText();
				// Example: picking STYLE_ECM3 leaves only RTF and sets extension to EXTENSION_RTF.
				// Picking STYLE_BPMN2 again restores both items and resets to PDF, even if RTF was
				// chosen before. The direct assignment is needed because select fires no selection
				// event.
				if (style.equals(STYLE_BPMN2)) {
					comboExtension.setItems(new String[] { EXTENSION_PDF, EXTENSION_RTF });
					comboExtension.select(0);
					extension = EXTENSION_PDF;
				} else {
					comboExtension.setItems(new String[] { EXTENSION_RTF });
					comboExtension.select(0);
					extension = EXTENSION_RTF;
				}
			}
		});

		setControl(container);
	}

	/**
	 * Returns the last chosen style text; compare it against the STYLE_ constants.
	 */
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getExtension() {
		return extension;
	}

	/**
	 * Changes only the field; the combo's shown text is not updated.
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean isPageComplete() {
		return true;
	}
}
