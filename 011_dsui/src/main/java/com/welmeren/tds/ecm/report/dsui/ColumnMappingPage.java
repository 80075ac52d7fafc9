/*
 * Shows one table row per result column of the data set's query, so the user can set each column's
 * type, display pattern and size. The column metadata is parsed from text saved after "|||" in the
 * query text, or, failing that, read by preparing the query through the driver. The three combos
 * in each row write their changes straight into the shared ResultSetMetaData field through
 * typeChanged, sizeChanged and formatChanged. savePage serialises that object back behind the
 * separator when the wizard collects the design. createPageCustomControl must build the table
 * before initializeControl fills it, because initializeControl does nothing to the UI while the
 * table is null.
 */
package com.welmeren.tds.ecm.report.dsui;

import com.welmeren.tds.ecm.report.dsengine.impl.Driver;
import com.welmeren.tds.ecm.report.dsengine.metadata.ResultSetMetaData;

import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDriver;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.eclipse.datatools.connectivity.oda.design.DataSetDesign;
import org.eclipse.datatools.connectivity.oda.design.ui.designsession.DesignSessionUtil;
import org.eclipse.datatools.connectivity.oda.design.ui.wizards.DataSetWizardPage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table cells are, in order: column name (0), type combo (1), format combo (2) and size combo (3).
 */
public class ColumnMappingPage extends DataSetWizardPage {
	/**
	 * Set by the constructors and set again at the end of each initializeControl run.
	 */
	private static String DEFAULT_MESSAGE = "Mapeamento do tipo de dado das Colunas";
	private Table tabela;
	/**
	 * Shared by the row builder, the combo listeners and savePage; column indexes into it are
	 * 1-based.
	 */
	ResultSetMetaData md;
	/**
	 * The exact strings typeChanged compares against; any other text, including "String", maps to
	 * xs:string.
	 */
	private String tipo[] = { "String", "Integer", "Double", "Decimal", "Boolean", "Date", "Timestamp", "Time" };
	/**
	 * Pattern lists picked by typeChanged: row 0 for Date, row 1 for Time, row 2 for Timestamp,
	 * and row 3 for both Double and Decimal.
	 */
	private String defaults[][] = { { "dd/MM/yyyy", "yyyy-MM-dd", "dd MMM yyyy" }, { "HH:mm:ss", "hh:mm:ss" },
			{ "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy HH:mm:ss" }, { "0.000,00", "0.000,00000", "0,000.00" } };

	/**
	 * Preset choices only; the size combo is editable, so any typed text reaches sizeChanged.
	 */
	private String sizes[] = { "5", "10", "25", "100", "255" };

	/**
	 * Holds three editors per row, in type, size, format order, so a rebuild can dispose the
	 * combos that removeAll leaves behind.
	 */
	private ArrayList<TableEditor> editors = new ArrayList<>();

	/**
	 * The page name also serves as the title.
	 */
	public ColumnMappingPage(String pageName) {
		super(pageName);
		setTitle(pageName);
		setMessage(DEFAULT_MESSAGE);
	}

	public ColumnMappingPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
		setMessage(DEFAULT_MESSAGE);
	}

	/*
	 * (Non-javadoc) Method declared on IDialogPage.
	 */
	public void createPageCustomControl(Composite parent) {

		// The control is set first so that tabela exists when initializeControl runs; a blank
		// query leaves the table empty and the page incomplete.
		setControl(createPageControl(parent));
		String queryText = getInitializationDesign().getQueryText();
		if (queryText != null && queryText.trim().length() > 0) {
			initializeControl(queryText);
		}
	}

	/**
	 * Creates the page control.
	 * 
	 * @param parent the parent composite.
	 * @return Control
	 */
	private Control createPageControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 1;
		layout.verticalSpacing = 9;

		tabela = new Table(container, SWT.NONE);

		GridData gd = new GridData(GridData.FILL_BOTH);
		tabela.setLayoutData(gd);

		tabela.setHeaderVisible(true);
		tabela.setLinesVisible(true);

		TableColumn tableColumn = new TableColumn(tabela, SWT.NONE);
		tableColumn.setWidth(200);
		tableColumn.setText("Coluna");

		tableColumn = new TableColumn(tabela, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setText("Tipo de dado");

		tableColumn = new TableColumn(tabela, SWT.NONE);
		tableColumn.setWidth(300);
		tableColumn.setText("Formato");

		tableColumn = new TableColumn(tabela, SWT.NONE);
		tableColumn.setWidth(20);
		tableColumn.setText("Tamanho");

		// Stays incomplete until initializeControl calls validateData.
		setPageComplete(false);
		return container;
	}

	/**
	 * Reset the values the page controls from the query text.
	 * 
	 * @param queryText query text, optionally followed by "|||" and the saved metadata
	 */
	void initializeControl(String queryText) {

		// The pipes are escaped because split takes a regular expression. Only the part right
		// after the first separator is parsed as saved metadata; an empty one counts as none, as in
		// the driver's Query.
		String[] parts = queryText.split("\\|\\|\\|");
		if (parts.length > 1) {
			md = new ResultSetMetaData(parts[1]);
		} else {
			md = null;
		}

		if (tabela == null) {
			return;
		}
		// removeAll drops the rows, but the combos are children of the table, so they are hidden
		// and disposed along with their editors.
		if (tabela.getItems().length > 0) {
			tabela.removeAll();

			for (TableEditor e : editors) {
				e.getEditor().setVisible(false);
				e.getEditor().dispose();
				e.dispose();
			}
			editors.clear();
		}

		try {
			// Without saved metadata, read it from the query
			if (!queryText.contains("|||") || md == null) {
				// Open the connection
				IConnection customConn = null;
				// Reached also when the separator is present but nothing follows it, since md is
				// still null then.
				IDriver customDriver = new Driver();
				customConn = customDriver.getConnection(null);
				try {
					// The connection is opened with the effective properties of the design's data
					// source; the whole query text is then prepared.
					Properties connProps = DesignSessionUtil
							.getEffectiveDataSourceProperties(getInitializationDesign().getDataSourceDesign());
					customConn.open(connProps);
					IQuery query = customConn.newQuery(null);

					query.prepare(queryText);
					// The cast gives access to the setters the combo listeners use later.
					md = (ResultSetMetaData) query.getMetaData();
				} finally {
					// closeConnection swallows its own errors, so it cannot hide an OdaException
					// thrown by open or prepare.
					closeConnection(customConn);
				}
			}

			for (int i = 0; i < md.getColumnCount(); i++) {
				TableItem tableItem = new TableItem(tabela, SWT.NONE);
				tableItem.setText(0, md.getColumnName(i + 1));

				// The 1-based column number is captured as final so each row's listeners update
				// their own column.
				final int index = i + 1;
				// Cria os comboboxes no tableitem
				TableEditor typeEditor = new TableEditor(tabela);

				final Combo typeCombo = new Combo(tabela, SWT.READ_ONLY);
				typeCombo.setItems(tipo);
				// On a read-only combo, text that is not one of the tipo entries is not applied.
				typeCombo.setText(md.getColumnTypeName(i + 1));
				typeCombo.pack();
				// The editor is sized from the packed combo, with 5 extra pixels of height.
				typeEditor.minimumWidth = typeCombo.getSize().x;
				typeEditor.minimumHeight = typeCombo.getSize().y + 5;
				typeEditor.grabVertical = true;
				typeEditor.grabHorizontal = true;
				typeEditor.horizontalAlignment = SWT.CENTER;

				typeEditor.setEditor(typeCombo, tableItem, 1);
				// Cria os combos para o tamanho
				TableEditor sizeEditor = new TableEditor(tabela);

				final Combo sizeCombo = new Combo(tabela, SWT.NONE);
				sizeCombo.setItems(sizes);
				sizeCombo.setText(Integer.toString(md.getColumnDisplayLength(index)));
				sizeCombo.pack();
				sizeEditor.minimumWidth = sizeCombo.getSize().x;
				sizeEditor.minimumHeight = sizeCombo.getSize().y + 5;
				sizeEditor.grabVertical = true;
				sizeEditor.grabHorizontal = true;
				sizeEditor.horizontalAlignment = SWT.CENTER;

				sizeEditor.setEditor(sizeCombo, tableItem, 3);

				// Cria os combos para a mascara
				TableEditor formatEditor = new TableEditor(tabela);

				final Combo formatCombo = new Combo(tabela, SWT.NONE);
				// The format combo starts with no list; typeChanged fills it once a type is
				// picked.
				formatCombo.setText(md.getPattern(index));
				formatCombo.pack();
				formatEditor.minimumWidth = formatCombo.getSize().x;
				formatEditor.minimumHeight = formatCombo.getSize().y + 5;
				formatEditor.grabVertical = true;
				formatEditor.grabHorizontal = true;
				formatEditor.horizontalAlignment = SWT.CENTER;

				formatEditor.setEditor(formatCombo, tableItem, 2);

				// These keys let typeChanged and formatChanged reach a row's sibling combos:
				// COMBO1 is type, COMBO2 is size and COMBO3 is format.
				tableItem.setData("COMBO1", typeCombo);
				tableItem.setData("COMBO2", sizeCombo);
				tableItem.setData("COMBO3", formatCombo);
				editors.add(typeEditor);
				editors.add(sizeEditor);
				editors.add(formatEditor);

				// The listeners are attached only after the initial texts are set, so filling the
				// row from md does not write back into md.
				typeCombo.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						ColumnMappingPage.this.typeChanged(index, typeCombo, tableItem);
					}
				});

				sizeCombo.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						ColumnMappingPage.this.sizeChanged(index, sizeCombo, tableItem);
					}
				});

				formatCombo.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						ColumnMappingPage.this.formatChanged(index, formatCombo, tableItem);
					}
				});
			}

			for (TableColumn c : tabela.getColumns()) {
				c.pack();
			}
			// After packing the columns to their content, the format column is fixed at 200
			// pixels.
			tabela.getColumns()[2].setWidth(200);

		} catch (OdaException e) {
			e.printStackTrace();
		}

		// Runs even after a caught OdaException, so the page is marked complete regardless.
		validateData();
		setMessage(DEFAULT_MESSAGE);
	}

	/**
	 * Each setText fires the target combo's modify listener. Setting the format runs
	 * formatChanged, which stores the pattern and sets the size to its length, and the explicit
	 * size set afterwards then wins. For Double: "0.000,00" gives size 8, then "20" replaces it,
	 * so md ends with size 20.
	 */
	protected void typeChanged(int index, Combo combo, TableItem item) {
		if ("Date".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(defaults[0]);
			((Combo) item.getData("COMBO3")).setText("dd/MM/yyyy");
			((Combo) item.getData("COMBO2")).setText("10");
			md.setColType(index, "xs:date"); // Em notacao XML
		} else if ("Double".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(defaults[3]);
			((Combo) item.getData("COMBO3")).setText("0.000,00");
			((Combo) item.getData("COMBO2")).setText("20");
			md.setColType(index, "xs:double"); // Em notacao XML
		} else if ("Decimal".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(defaults[3]);
			((Combo) item.getData("COMBO3")).setText("0.000,00");
			((Combo) item.getData("COMBO2")).setText("20");
			md.setColType(index, "xs:decimal"); // Em notacao XML
		} else if ("Timestamp".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(defaults[2]);
			((Combo) item.getData("COMBO3")).setText("yyyy-MM-dd'T'HH:mm:ss");
			((Combo) item.getData("COMBO2")).setText("22");
			md.setColType(index, "xs:dateTime"); // Em notacao XML
		} else if ("Time".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(defaults[1]);
			((Combo) item.getData("COMBO3")).setText("HH:mm:ss");
			((Combo) item.getData("COMBO2")).setText("8");
			md.setColType(index, "xs:time"); // Em notacao XML
		} else if ("Integer".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(new String[0]);
			((Combo) item.getData("COMBO3")).setText("");
			((Combo) item.getData("COMBO2")).setText("9");
			md.setColType(index, "xs:int"); // Em notacao XML
		} else if ("Boolean".equals(combo.getText())) {
			((Combo) item.getData("COMBO3")).setItems(new String[0]);
			((Combo) item.getData("COMBO3")).setText("");
			((Combo) item.getData("COMBO2")).setText("5");
			md.setColType(index, "xs:boolean"); // Em notacao XML
		} else {
			((Combo) item.getData("COMBO3")).setItems(new String[0]);
			((Combo) item.getData("COMBO3")).setText("");
			((Combo) item.getData("COMBO2")).setText("255");
			md.setColType(index, "xs:string"); // Em notacao XML
		}
	}

	protected void sizeChanged(int index, Combo combo, TableItem item) {
		// Stays 0 when the text is not an integer, for example "" or "abc".
		int size = 0;
		try {
			size = new Integer(combo.getText());
		} catch (Exception e) {
			// deixa size = 0
		}
		md.setSize(index, size);
	}

	protected void formatChanged(int index, Combo combo, TableItem item) {
		// The size follows the pattern's length; for example, "dd/MM/yy HH:mm:ss" sets the size to
		// 17, which in turn runs sizeChanged.
		md.setPattern(index, combo.getText());
		((Combo) item.getData("COMBO2")).setText(Integer.toString(combo.getText().length()));
	}

	/*
	 * (Non-javadoc) Method declared on IDataSetWizardPage.
	 */
	protected DataSetDesign collectDataSetDesign(DataSetDesign design) {
		// A null control means the page was never shown, so the design passes through unchanged.
		if (getControl() == null) {
			// early exit if the page is not initialized
			return design;
		}

		// Confirm this page contains valid data before continuing
		if (!hasValidData()) {
			return null;
		}

		// Returning null above, rather than the design, signals that the page data is not
		// accepted.
		savePage(design);
		return design;
	}

	/*
	 * (Non-javadoc) Method declared on IDataSetWizardPage.
	 */
	@Override
	protected void collectResponseState() {
		super.collectResponseState();
	}

	protected boolean canLeave() {
		return isPageComplete();
	}

	/**
	 * Marks the page as complete; no field is actually checked.
	 */
	private void validateData() {
		// Sets the flag that canLeave reads, so hasValidData returns true whenever it is called.
		setPageComplete(true);
	}

	/**
	 * Validates all the data in the form.
	 * 
	 * @return true if the data is valid; false if the data is invalid.
	 */
	private boolean hasValidData() {
		validateData();
		return canLeave();
	}

	/**
	 * Stores the edited metadata after the dataset name and "|||" in the query text, where
	 * initializeControl and the driver's Query read it back.
	 * 
	 * @param dataSetDesign
	 */
	private void savePage(DataSetDesign dataSetDesign) {
		if (md != null) {
			// Only the text before the first separator is kept. For example, "q|||old" becomes
			// "q|||" followed by the new definition. When md is null the query text is left
			// untouched.
			dataSetDesign.setQueryText(dataSetDesign.getQueryText().split("\\|\\|\\|")[0] + "|||" + md.toMetadataDef());
		}
	}

	private void closeConnection(IConnection conn) {
		try {
			// Closes the connection only if it exists and is open; errors are printed, not
			// rethrown.
			if (conn != null && conn.isOpen()) {

				conn.close();
			}
		} catch (OdaException e) {
			e.printStackTrace();
		}

	}

}
