/*
 * Shows the success page after an XPDL import with an empty report: a one-column table holding one
 * fixed message. The rows are stored in a TableData model. The inner ContentProvider registers as
 * that model's listener, so each row added to the model shows up in the viewer. The page is always
 * complete and never allows Next, so Finish is the only way on.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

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

public class ImportProcessReportOKWizardPage extends WizardPage{
	private TableViewer tableViewer;
	private Table table;

	/**
	 * createControl replaces this with a new TableData before making it the viewer's input. The
	 * ContentProvider reads this field, so the two stay the same object.
	 */
	private TableData dataList = new TableData();
	
	protected ImportProcessReportOKWizardPage(ISelection fselection) {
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
		colType.setText(Messages.ImportProcessReportOKWizardPage_TableHead);
		// A width of 500 matches the combined width of the three columns on
		// ImportProcessReportWizardPage (100 + 200 + 200).
		colType.setWidth(500);
	
		tableViewer = new TableViewer(table);
		tableViewer.setUseHashlookup(true);
		
		tableViewer.setContentProvider(new ContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		dataList = new TableData();
		tableViewer.setInput(dataList);
		
		// The row has one cell to match the single column. It is added after setInput, so the
		// listener pushes it into the viewer.
		RowData row = new RowData(1);
		row.set(0, Messages.ImportProcessReportOKWizardPage_TableText);
		dataList.addRow(row);
		
		setControl(container);
	}

	@Override
	public boolean isPageComplete() {
		return true;
	}

	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Implements both viewer content and model listening, so model changes reach the table one row
	 * at a time instead of by a full refresh.
	 */
	class ContentProvider implements IStructuredContentProvider, ITableDataListener {

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// The provider listens on the new input and stops listening on the old one, so it
			// tracks only the TableData currently shown.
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
