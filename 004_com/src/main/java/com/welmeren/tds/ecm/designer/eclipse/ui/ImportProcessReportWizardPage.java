/*
 * Shows the items returned by an XPDL import in a three-column table of type, component name and
 * message. After an import returns a non-empty report, the wizard calls setReport. Each item
 * becomes a three-cell row in a TableData model, and the inner ContentProvider, which listens to
 * that model, adds the row to the viewer. The page is always complete and never allows Next.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.List;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ImportProcessReportWizardPage extends WizardPage {
	private TableViewer tableViewer;
	private Table table;

	/**
	 * createControl replaces this with the TableData it gives the viewer. setReport and the
	 * ContentProvider both use the field, so they work on whichever instance it holds.
	 */
	private TableData dataList = new TableData();
	
	protected ImportProcessReportWizardPage(ISelection fselection) {
		super(Messages.RELATORIO_DE_IMPORTACAO);
		
		setTitle(Messages.RELATORIO_DE_IMPORTACAO);
		setDescription(Messages.RELATORIO_DE_IMPORTACAO);
	}

	@Override
	public void createControl(Composite composite) {
		Composite container = new Composite(composite, SWT.NULL);
		container.setLayout(new GridLayout(3, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		container.setLayoutData(gridData);
		
		final int style = SWT.SINGLE | SWT.BORDER |  SWT.V_SCROLL | SWT.H_SCROLL | SWT.HIDE_SELECTION | SWT.FULL_SELECTION;
		table = new Table(container, style);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);
		table.setLinesVisible (true);
		table.setHeaderVisible(true);
		
		final TableColumn colType = new TableColumn(table, SWT.LEFT);
		colType.setText(Messages.TIPO);
		final TableColumn colName = new TableColumn(table, SWT.LEFT);
		colName.setText(Messages.NOME_COMPONENTE);
		final TableColumn colMessage = new TableColumn(table, SWT.LEFT);
		colMessage.setText(Messages.ITEM_DESCARTADO);
		
		// The widths add up to 500, matching the single column on ImportProcessReportOKWizardPage.
		colType.setWidth(100);
		colName.setWidth(200);
		colMessage.setWidth(200);
		
		tableViewer = new TableViewer(table);
		tableViewer.setUseHashlookup(true);
		
		tableViewer.setContentProvider(new ContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		// Assigning the new TableData before setInput makes the model the viewer listens to the
		// same one that setReport later fills.
		dataList = new TableData();
		tableViewer.setInput(dataList);
		
		setControl(container);
	}
	
	/**
	 * The wizard calls this only with a non-null, non-empty list, because it checks for both
	 * before calling.
	 */
	public void setReport(List<ReportItem> reports) {
		
		// Old rows are cleared first, so running the import again replaces the report instead of
		// adding to it.
		dataList.removeAll();
		
		for(ReportItem report : reports) {
			// The cell order must follow the column order: type, name, message.
			RowData row = new RowData(3);
			row.set(0, report.getType().getName());
			row.set(1, report.getName());
			row.set(2, report.getMessage());
			dataList.addRow(row);
		}
		
	}

	@Override
	public boolean isPageComplete() {
		return true;
	}

	public boolean canFlipToNextPage() {
		return false;
	}

	class ContentProvider implements IStructuredContentProvider, ITableDataListener {

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// The provider listens on the new input and stops listening on the old one, so only
			// the TableData currently shown drives the table.
			if (newInput != null) {
				((TableData) newInput).addChangeListener(this);
			}
			if (oldInput != null) {
				((TableData) oldInput).removeChangeListener(this);
			}
		}

		@Override
		public void dispose() {
			dataList.removeChangeListener(this);
		}

		@Override
		public Object[] getElements(Object parent) {
			// Elements come from the dataList field, not from the parent argument; after setInput
			// both refer to the same TableData.
			return dataList.getRowsData().toArray();
		}

		@Override
		public void addRow(RowData row) {
			// Called for each row setReport adds, so the table fills one row at a time with no
			// refresh call.
			tableViewer.add(row);
		}

		@Override
		public void removeRow(RowData row) {
			tableViewer.remove(row);
		}

		@Override
		public void updateRow(RowData row) {
			tableViewer.update(row, null);
		}
	}
}
