/*
 * Property-sheet tab that shows the diagram process's advanced properties as id/value rows and
 * lets the user add, edit and remove them. refresh loads the process, binds atributos to its
 * property list and rebuilds the table. Each button listener changes that data through
 * AdvancedPropertyDialog or the table selection, then calls fireUpdate, which writes atributos
 * back onto the process inside a model change on the editor's editing domain. createControls must
 * run before refresh or any listener, which use the table it builds and the process refresh sets.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ui.AdvancedPropertyDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AdvancedPropertyProcess;
import org.eclipse.bpmn2.impl.ProcessImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Diagram Properties Advanced Properties Tab
 *
 */
public class PropertyDiagramAdvancedPropertySection extends GFPropertySection implements ITabbedPropertyConstants {

	// Processo
	private org.eclipse.bpmn2.Process process;

	// Tabela de propriedades avançadas
	private Table advancedPropertyTable;
	private Button btAddAdvancedProperty;

	private Button btDeleteAdvancedProperty;
	private Button btEditAdvancedProperty;

	/**
	 * Starts empty; refresh replaces it with the process's own list, and fireUpdate writes
	 * whatever it holds back onto the model.
	 */
	private List<AdvancedPropertyProcess> atributos = new ArrayList<AdvancedPropertyProcess>();

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);

		advancedPropertyTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		advancedPropertyTable.setLinesVisible(true);
		advancedPropertyTable.setHeaderVisible(true);

		// Titles are padded with spaces (30 around the attribute label, 70 around the value label)
		// so that pack, which sizes each column to its header text, makes the value column wider.
		final String[] titles = {
				String.format("%1$30s%2$s%3$30s", new Object[] { "", Messages.ATRIBUTO, "" }), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				String.format("%1$70s%2$s%3$70s", new Object[] { "", Messages.VALOR, "" }) };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		for (int i = 0; i < titles.length; i++) {
			final TableColumn column = new TableColumn(advancedPropertyTable, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(22);
			column.pack();
		}
		advancedPropertyTable.setLinesVisible(true);

		// The table spans from the left edge to 70% of the width minus 10 pixels, and from 5
		// pixels below the top to 60% of the height plus 60 pixels.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(70, -10);
		data.top = new FormAttachment(0, 5);
		data.bottom = new FormAttachment(60, 60);
		advancedPropertyTable.setLayoutData(data);
		advancedPropertyTable.setEnabled(true);

		// The three buttons sit in one row 5 pixels under the table, each 4 pixels right of the
		// one before.
		btAddAdvancedProperty = factory.createButton(composite, Messages.ADICIONAR, SWT.PUSH);
		btAddAdvancedProperty.addSelectionListener(addAdvancedPropertyListener);
		data = new FormData();
		data.left = new FormAttachment(0, 5);
		data.top = new FormAttachment(advancedPropertyTable, 5);
		btAddAdvancedProperty.setLayoutData(data);

		btEditAdvancedProperty = factory.createButton(composite, Messages.EDITAR, SWT.PUSH);
		btEditAdvancedProperty.addSelectionListener(editAdvancedPropertyListener);
		data = new FormData();
		data.left = new FormAttachment(btAddAdvancedProperty, 4);
		data.top = new FormAttachment(advancedPropertyTable, 5);
		btEditAdvancedProperty.setLayoutData(data);

		btDeleteAdvancedProperty = factory.createButton(composite, Messages.REMOVER, SWT.PUSH);
		btDeleteAdvancedProperty.addSelectionListener(deleteAdvancedPropertyListener);
		data = new FormData();
		data.left = new FormAttachment(btEditAdvancedProperty, 4);
		data.top = new FormAttachment(advancedPropertyTable, 5);
		btDeleteAdvancedProperty.setLayoutData(data);

	}

	/**
	 * Removes each selected row's data object from atributos, rebuilds the table from the process
	 * list, then commits atributos; with no selection only the rebuild and commit happen.
	 */
	private SelectionListener deleteAdvancedPropertyListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent event) {

			final TableItem tableItem[] = advancedPropertyTable.getSelection();
			TableItem selectedItems[];
			final int length = (selectedItems = tableItem).length;
			for (int i = 0; i < length; i++) {
				final TableItem selected = selectedItems[i];

				atributos.remove(selected.getData());
			}
			populateAdvancedPropertiesTable();
			fireUpdate();

		}

	};

	private SelectionListener addAdvancedPropertyListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent event) {
			final AdvancedPropertyDialog apd = createDialog();
			// open(null) asks for a new property; when it returns null no row is added, but
			// fireUpdate still runs.
			final AdvancedPropertyProcess novo = apd.open(null);

			if (novo != null) {
				final TableItem item = new TableItem(advancedPropertyTable, SWT.NONE);
				item.setData(novo);
				item.setText(0, novo.getId());
				item.setText(1, novo.getValue());

				// The row is appended directly rather than by rebuilding the table, so the
				// property must also go into the process list for later rebuilds to show it.
				process.getAdvancedProperties().add(novo);
			}
			fireUpdate();

		}

	};

	private SelectionListener editAdvancedPropertyListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent event) {

			// getSelectionIndex gives -1 when no row is selected.
			final int index = advancedPropertyTable.getSelectionIndex();
			// nothing selected
			if (index < 0) {
				return;
			}
			final TableItem item = advancedPropertyTable.getItem(index);

			final Object data = item.getData();

			final AdvancedPropertyDialog apd = createDialog();
			AdvancedPropertyProcess app;
			if (data instanceof AdvancedPropertyProcess) {
				app = (AdvancedPropertyProcess) data;
				// The dialog works on the existing object and its return value is ignored; only
				// the value column is redrawn afterwards.
				apd.open(app);

				item.setText(1, app.getValue());

			}
			else {
				apd.open(null);

			}
			fireUpdate();

		}

	};

	/**
	 * validar rejects an id already used in the process, ignoring case: with "Timeout" present,
	 * entering "timeout" returns the duplicate message, while null accepts the input.
	 */
	public AdvancedPropertyDialog createDialog() {
		return new AdvancedPropertyDialog(Display.getCurrent().getActiveShell(), getDiagram()) {

			@Override
			public String validar(final String id, final String value) {
				for (final AdvancedPropertyProcess ap : process.getAdvancedProperties()) {
					if (ap.getId().equalsIgnoreCase(id)) {
						return String.format(Messages.PropertyDiagramAdvancedPropertySection_DuplicateAttribute, id);
					}
				}

				return null;
			}
		};

	}

	@Override
	public void refresh() {
		// The process is re-read from the diagram on each refresh, so the section follows the
		// diagram being shown.
		process = WELMERENUiUtil.getProcessObject(getDiagram());
		atributos = process.getAdvancedProperties();
		populateAdvancedPropertiesTable();
	}

	public void populateAdvancedPropertiesTable() {
		// Rows are cleared first so repeated calls don't duplicate them; a null or empty list
		// leaves the table empty.
		advancedPropertyTable.removeAll();

		if ((process.getAdvancedProperties() == null) || process.getAdvancedProperties().isEmpty()) {
			return;
		}

		for (final AdvancedPropertyProcess apps : process.getAdvancedProperties()) {
			final TableItem item = new TableItem(advancedPropertyTable, SWT.NONE);
			item.setData(apps);
			item.setText(0, apps.getId());
			item.setText(1, apps.getValue());
		}

	}

	public void fireUpdate() {
		final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
		final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

		WELMERENUiUtil.runModelChange(new Runnable() {

			public void run() {
				// update the model's advanced properties
				final ProcessImpl process = (ProcessImpl) WELMERENUiUtil.getProcessObject(getDiagram());
				if (process == null) {
					return;
				}

				process.setAdvancedProperties(atributos);

			}
		}, editingDomain, "Model Update"); //$NON-NLS-1$
	}

}
