/*
 * Lists the event files tied to the wizard's form folder in a checkable table and reports which
 * ones were ticked. populateEventFileNames builds the name list once and caches it. As a result,
 * the wizard's repeated hasValues calls and the later table fill share one result, and getValues
 * reads the user's choices back from the table.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormAssociatedFileDTO;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ExportFormWizardPageEvents extends WizardPage {

	private Composite container;
	private Table table;
	/**
	 * Stays null until a non-null folder is seen and is never rebuilt, so a later call with
	 * another folder still answers for the first folder.
	 */
	private List<String> eventFileNames;

	public ExportFormWizardPageEvents() {
		super(Messages.EXPORTACAO_DE_EVENTOS);
		setTitle(Messages.EXPORTACAO_DE_EVENTOS);
		setDescription(Messages.ExportFormWizardPageEvents_2);
		// Remains incomplete until createControl builds the table.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NULL);

		final FormLayout layout = new FormLayout();
		container.setLayout(layout);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 50);
		data.right = new FormAttachment(95, 0);
		data.top = new FormAttachment(0, 10);
		data.bottom = new FormAttachment(100, 0);

		table = new Table(container, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		final String[] titles = { Messages.NOME, Messages.DESCRICAO };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(table, SWT.NULL);
			column.setText(titles[i]);
			column.setWidth(200);
		}

		table.setLinesVisible(true);
		table.setLayoutData(data);
		fillTable();

		setControl(container);
		setPageComplete(true);
	}

	private void fillTable() {
		// Reuses the list already cached by the wizard's hasValues calls.
		populateEventFileNames(((IExportFormWizard) getWizard()).getFormFolder());
		try {
			for (String eventFileName : eventFileNames) {
				final TableItem item = new TableItem(table, SWT.NONE);
				// Column 0 shows the same fixed label on every row; column 1 holds the file name
				// that getValues uses as its key.
				item.setText(new String[] {
						Messages.ExportFormWizardPageEvents_UpdateAllVersions,
						eventFileName });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Table getTable() {
		return table;
	}

	public boolean hasValues(IFolder folder) {

		populateEventFileNames(folder);

		if (eventFileNames.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void populateEventFileNames(IFolder folder) {
		if (eventFileNames == null && folder != null) {
			final IProject project = FolderUtils.getProject(folder
					.getProject());

			final String folderName = folder.getName();
			final ArrayList<FormAssociatedFileDTO> events = FolderUtils
					.getListOfFormEvents(project, folderName);

			eventFileNames = new ArrayList<String>();
			for (FormAssociatedFileDTO formDto : events) {
				eventFileNames.add(formDto.getFileName());
			}
		}
	}

	/**
	 * Keyed by file name, so rows with equal names collapse into one entry holding the later row's
	 * state; before the control exists the map is empty.
	 */
	public HashMap<String, Boolean> getValues() {
		HashMap<String, Boolean> result = new HashMap<String, Boolean>();
		if (table != null) {
			for (TableItem item : table.getItems()) {
				result.put(item.getText(1), item.getChecked());
			}
			return result;
		} else {
			return result;
		}
	}

}
