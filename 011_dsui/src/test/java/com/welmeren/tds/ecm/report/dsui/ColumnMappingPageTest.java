/*
 * Drives ColumnMappingPage against an EcmServer. A two-column dataset is published and the page
 * gets a data set design whose data source carries serverId "local". The test builds the page's
 * control on a shell, then checks the table rows, their combos and the query text that
 * collectDataSetDesign writes back. The finally block disposes the shell and stops the server even
 * when an assertion fails.
 */
package com.welmeren.tds.ecm.report.dsui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welmeren.tds.ecm.report.dsengine.impl.StandInHost;
import com.welmeren.tds.ecm.server.core.WSMethods;

import org.eclipse.datatools.connectivity.oda.design.DataSetDesign;
import org.eclipse.datatools.connectivity.oda.design.DataSourceDesign;
import org.eclipse.datatools.connectivity.oda.design.DesignFactory;
import org.eclipse.datatools.connectivity.oda.design.Properties;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import stub.ecm.server.EcmServer;

class ColumnMappingPageTest {

	/**
	 * Defines the columns CLIENTE and DATA and one row of plain strings. With no saved mapping,
	 * both columns are offered as String with length 255.
	 */
	private static final String SCRIPT = "function createDataset(f, c, s) { var d = DatasetBuilder.newDataset();"
			+ " d.addColumn('CLIENTE'); d.addColumn('DATA'); d.addRow(new Array('Ana Lima', '17/12/2026')); return d; }";

	@Test
	void showsTheDatasetColumnsAndStoresTheMappedTypes() throws Exception {
		EcmServer server = EcmServer.start(0);
		Shell shell = new Shell();
		try {
			new WSMethods(StandInHost.addServerEntry("local", server.getPort())).newDataset("vendas", "Vendas", SCRIPT);
			DataSetDesign design = DesignFactory.eINSTANCE.createDataSetDesign();
			design.setQueryText("vendas");
			DataSourceDesign source = DesignFactory.eINSTANCE.createDataSourceDesign();
			Properties properties = DesignFactory.eINSTANCE.createProperties();
			properties.setProperty("serverId", "local");
			source.setPublicProperties(properties);
			design.setDataSourceDesign(source);

			ColumnMappingPage page = new ColumnMappingPage("Colunas");
			page.setInitializationDesign(design);
			page.createControl(shell);
			// The table is taken to be the first child of the page's composite. Each row keeps its
			// type combo under "COMBO1" and its length combo under "COMBO2".
			Table table = (Table) ((Composite) page.getControl()).getChildren()[0];
			assertEquals(2, table.getItemCount());
			TableItem data = table.getItem(1);
			assertEquals("DATA", data.getText(0));
			assertEquals("String", ((Combo) data.getData("COMBO1")).getText());
			assertEquals("255", ((Combo) data.getData("COMBO2")).getText());

			((Combo) data.getData("COMBO1")).setText("Date");
			// Only DATA's type was changed, yet collect writes both columns. DATA becomes xs:date
			// with format dd/MM/yyyy and length 10, and CLIENTE keeps xs:string, a blank format
			// and 255.
			page.collectDataSetDesign(design);
			assertEquals("vendas|||CLIENTE|xs:string| |255||DATA|xs:date|dd/MM/yyyy|10", design.getQueryText());

			// saved metadata of zero columns: the columns are read from the dataset again
			design.setQueryText("vendas|||");
			// A new page is built, since the first one already made its control from the earlier
			// query text.
			page = new ColumnMappingPage("Colunas");
			page.setInitializationDesign(design);
			page.createControl(shell);
			assertEquals(2, ((Table) ((Composite) page.getControl()).getChildren()[0]).getItemCount());
		} finally {
			shell.dispose();
			server.stop();
		}
	}
}
