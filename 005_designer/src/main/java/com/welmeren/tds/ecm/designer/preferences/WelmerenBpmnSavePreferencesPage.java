/*
 * Preference page choosing which export formats run when a BPMN diagram is saved.
 * createFieldEditors builds a group of options for the marshaller named "BPMN Designer" if it
 * exists. It then builds one checkbox for each other AbstractBpmnExportMarshaller and keeps each
 * in a field by export type. validFieldImage keeps the image checkbox ticked and locked while PDF
 * or RTF is ticked. It runs after creation, after initialize loads stored values, and on each PDF
 * or RTF click.
 */
package com.welmeren.tds.ecm.designer.preferences;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Class WelmerenBpmnSavePreferencesPage.
 */
public class WelmerenBpmnSavePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/** The editors of the export formats. */
	private WelmerenBooleanFieldEditor fieldRTF, fieldPDF, fieldImage, fieldSite, fieldSVG, fieldToEcm;

	/**
	 * Instantiates a new welmeren bpmn save preferences page.
	 */
	public WelmerenBpmnSavePreferencesPage() {
		super(GRID);
	}

	@Override
	public void createFieldEditors() {
		// The same name is excluded in the format loop below, so this marshaller never gets a
		// second checkbox.
		ExportMarshaller bpmnMarshaller = ExtensionPointUtil.getExportMarshaller("BPMN Designer");
		if (bpmnMarshaller != null) {
			Group group = new Group(getFieldEditorParent(), SWT.BORDER);
			group.setText(Messages.BPMN);
			group.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
			addField(new BooleanFieldEditor(BpmnPreferencesUtil.getPreferenceId(bpmnMarshaller), Messages.WelmerenBpmnSavePreferencesPage_ECM3_Format, group));
			addField(new BooleanFieldEditor(BpmnPreferences.VALIDATE_WELMEREN_BPMN_FORMAT.getPreferenceId(), Messages.WelmerenBpmnSavePreferencesPage_Validate, group));
			addField(new BooleanFieldEditor(BpmnPreferences.CLEAN_CACHE_ON_EXPORT.getPreferenceId(), Messages.WelmerenBpmnSavePreferencesPage_CleanCache, group));
			// One column of radio buttons; the stored value is "skip" or "attempt", not the label
			// text.
			addField(new RadioGroupFieldEditor(
				BpmnPreferences.SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE.getPreferenceId(),
				Messages.WelmerenBpmnSavePreferencesPage_OnFail,
				1,
				new String[][] {
								{Messages.WelmerenBpmnSavePreferencesPage_OnFail_DontSave, "skip"},
								{Messages.WelmerenBpmnSavePreferencesPage_OnFail_Save, "attempt"}
							},
				group
			));
		}

		Collection<ExportMarshaller> marshallers = BpmnExtensionPointUtil.getExportMarshallers();
		if (marshallers.size() > 0) {
			Group group = new Group(getFieldEditorParent(), SWT.BORDER);
			group.setText(Messages.WelmerenBpmnSavePreferencesPage_Formats);
			group.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
			for (ExportMarshaller exportMarshaller : marshallers) {
				// Marshallers that are not AbstractBpmnExportMarshaller get no checkbox, because
				// the type switch needs that class.
				if (!StringUtils.equals(exportMarshaller.getMarshallerName(), "BPMN Designer") && (exportMarshaller instanceof AbstractBpmnExportMarshaller)) {
					WelmerenBooleanFieldEditor fieldEditor = new WelmerenBooleanFieldEditor(
						BpmnPreferencesUtil.getPreferenceId(exportMarshaller), String.format(Messages.WelmerenBpmnSavePreferencesPage_BaseString, exportMarshaller.getFormatName()),
						group
					);
					// If two marshallers report the same type, the later editor replaces the
					// earlier one, and the earlier one is never passed to addField.
					switch (((AbstractBpmnExportMarshaller) exportMarshaller).getType()) {
						case IMAGE:
							fieldImage = fieldEditor;
							break;
						case SVG:
							fieldSVG = fieldEditor;
							break;
						case SITE:
							fieldSite = fieldEditor;
							break;
						case PDF:
							fieldPDF = fieldEditor;
							break;
						case RTF:
							fieldRTF = fieldEditor;
							break;
						case TO_ECM:
							fieldToEcm = fieldEditor;
							break;
						default:
							break;
					}
				}
			}

			addField(fieldPDF);
			addField(fieldRTF);
			SelectionListener listener = new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					validFieldImage();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					validFieldImage();
				}
			};
			fieldPDF.getCheckBox().addSelectionListener(listener);
			fieldRTF.getCheckBox().addSelectionListener(listener);
			addField(fieldImage);
			addField(fieldSVG);
			addField(fieldToEcm);
			addField(fieldSite);
			
			// At this point the checkboxes still hold their construction values, so initialize
			// runs this again after stored values are loaded.
			validFieldImage();
		}
	}

	@Override
	public void init(IWorkbench workbench) {
		IPreferenceStore prefStore = WELMERENPlugin.getDefault().getPreferenceStore();
		setPreferenceStore(prefStore);
		setDescription(Messages.WelmerenBpmnSavePreferencesPage_Description);
		setTitle(Messages.WelmerenBpmnSavePreferencesPage_Title);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// fieldPDF stays null when no format group was built.
		if (fieldPDF != null) {
			validFieldImage();
		}
	}

	/**
	 * Forces the image export on and locks it while PDF or RTF export is selected.
	 */
	public void validFieldImage() {
		// Example: with PDF ticked and image unticked, image becomes ticked and disabled. Once PDF
		// and RTF are both cleared, image is enabled again but keeps its tick.
		if (fieldPDF.getBooleanValue() || fieldRTF.getBooleanValue()) {
			if (!fieldImage.getBooleanValue()) {
				// This changes only the widget; the editor writes the checkbox state to the store
				// when the page is applied.
				fieldImage.getCheckBox().setSelection(true);
			}

			fieldImage.getCheckBox().setEnabled(false);
		} else if (!fieldImage.getCheckBox().isEnabled()) {
			fieldImage.getCheckBox().setEnabled(true);
		}		
	}
}
