/*
 * Deprecated page that lists the form's mobile fields in a checkable table. The second column
 * holds an editable label, and rows can be reordered with up and down arrow buttons. createControl
 * builds the table, fills it through fillTable (which also installs the in-place editor) and lays
 * out the two buttons. Both buttons go through moveTabelItem, which copies a row to a new position
 * and disposes the old one.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.util.FormsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

@Deprecated
public class ExportFormWizardPageMobile extends WizardPage {

	private Composite container;
	private Table table;
	/**
	 * Field names as first loaded, without the first field; reordering the table does not update
	 * this list.
	 */
	List<String> fieldList;
	private Button btUp, btDown;

	public ExportFormWizardPageMobile() {
		super(Messages.FORMULARIO_MOBILE);
		setTitle(Messages.FORMULARIO_MOBILE);
		setDescription(Messages.ExportFormWizardPageMobile_2);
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

		// Botão Up
		btUp = new Button(container, SWT.ARROW | SWT.UP);
		FormData upForm = new FormData();
		// The up arrow sits at mid-height on the left margin, and the down arrow is attached 6
		// pixels below it.
		upForm.left = new FormAttachment(0, 15);
		upForm.top = new FormAttachment(50);
		btUp.addSelectionListener(upbtnListener);
		btUp.setLayoutData(upForm);

		// Botão down
		btDown = new Button(container, SWT.ARROW | SWT.DOWN);
		data = new FormData();
		data.left = new FormAttachment(0, 15);
		data.top = new FormAttachment(btUp, 6);
		btDown.addSelectionListener(downbtnListener);
		btDown.setLayoutData(data);

		setControl(container);
		setPageComplete(true);
	}

	private void fillTable() {

		try {
			// Fields are read from the wizard's form file; with none, the table stays empty.
			String[] fields = FormsUtil.getMobileFields(((IExportFormWizard) getWizard()).getFormFile());
			this.fieldList = new ArrayList<String>();
			if (fields != null && fields.length > 0) {
				this.fieldList.addAll(Arrays.asList(fields));
				// the first field is skipped
				this.fieldList.remove(0);
			}

			for (String field : fieldList) {
				final TableItem item = new TableItem(table, SWT.NONE);
				item.setChecked(true);
				// The label column is derived from the name, e.g. data_de-envio becomes data de
				// envio, and every row starts checked.
				item.setText(new String[] { field, field.replace("_", " ") //$NON-NLS-1$ //$NON-NLS-2$
						.replace("-", " ") }); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Selecting a row opens a text editor on column 1. Each edit is copied into the row, and
		// losing focus disposes the editor, so the row keeps the last typed label.
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Clean up any previous editor control
				final TableEditor editor = new TableEditor(table);
				editor.horizontalAlignment = SWT.LEFT;
				editor.grabHorizontal = true;
				editor.minimumWidth = 50;
				Control oldEditor = editor.getEditor();
				if (oldEditor != null) {
					oldEditor.dispose();
				}

				final TableItem item = (TableItem) e.item;

				if (item == null) {
					return;
				}

				Text newEditor = new Text(table, SWT.NONE);
				newEditor.setText(item.getText(1));
				newEditor.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent me) {
						Text text = (Text) editor.getEditor();
						editor.getItem().setText(1, text.getText());
					}
				});

				newEditor.addListener(SWT.FocusOut, new Listener() {
					@Override
					public void handleEvent(Event event) {
						editor.getEditor().dispose();
					}
				});

				newEditor.selectAll();
				newEditor.setFocus();
				editor.setEditor(newEditor, item, 1);
			}
		});
	}

	public Table getTable() {
		return table;
	}

	private void moveTabelItem(int oldIndex, int newIndex) {
		// Rejects having no selection (-1), moving up from row 0 (new index -1) and moving down
		// from the last row (new index beyond the count); a new index equal to the count appends.
		if (oldIndex < 0 || newIndex < 0 || newIndex > table.getItemCount()) {
			return;
		}
		final TableItem itemToMove = table.getItem(oldIndex);
		// The copy is inserted while the original still exists. For example, moving row 3 up
		// inserts at 2, which pushes the original to 4 before it is disposed.
		TableItem newTableItem = new TableItem(table, SWT.NONE, newIndex);
		newTableItem.setChecked(itemToMove.getChecked());
		for (int i = 0; i < table.getColumnCount(); i++) {
			newTableItem.setText(i, itemToMove.getText(i));
		}
		table.setSelection(newIndex);
		itemToMove.dispose();
	}

	SelectionListener upbtnListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			int oldIndex = table.getSelectionIndex();
			// Inserting at oldIndex - 1 places the copy above its upper neighbour.
			int newIndex = oldIndex - 1;
			moveTabelItem(oldIndex, newIndex);
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	SelectionListener downbtnListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			int oldIndex = table.getSelectionIndex();
			// the new item is inserted before the original one is disposed
			int newIndex = oldIndex + 2;
			moveTabelItem(oldIndex, newIndex);
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

}
