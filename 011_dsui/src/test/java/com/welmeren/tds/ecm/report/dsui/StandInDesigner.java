package com.welmeren.tds.ecm.report.dsui;

import com.welmeren.tds.ecm.report.dsengine.impl.StandInHost;

import org.eclipse.datatools.connectivity.oda.design.DataSetDesign;
import org.eclipse.datatools.connectivity.oda.design.DataSourceDesign;
import org.eclipse.datatools.connectivity.oda.design.DesignFactory;
import org.eclipse.datatools.connectivity.oda.design.Properties;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * README example: plays the report designer's part for the column mapping page in a plain JVM (the
 * real host is the report designer, which opens the page from the dataSetUI contribution). It
 * registers a server entry pointing at the stand-in ECM server (StandInHost), hands the page a data
 * set design with the query text given and the data source property serverId, opens it in a wizard
 * dialog and on Finish prints the query text the page saved.
 * Usage: StandInDesigner PORT QUERYTEXT, QUERYTEXT being a dataset name or a text printed before.
 */
public class StandInDesigner {

	public static void main(String[] args) throws Exception {
		StandInHost.addServerEntry("local", Integer.parseInt(args[0]));
		DataSetDesign design = DesignFactory.eINSTANCE.createDataSetDesign();
		design.setQueryText(args[1]);
		DataSourceDesign source = DesignFactory.eINSTANCE.createDataSourceDesign();
		Properties properties = DesignFactory.eINSTANCE.createProperties();
		properties.setProperty("serverId", "local");
		source.setPublicProperties(properties);
		design.setDataSourceDesign(source);

		Display display = Display.getDefault();
		ColumnMappingPage page = new ColumnMappingPage("Mapeamento de colunas");
		page.setInitializationDesign(design);
		Wizard wizard = new Wizard() {
			@Override
			public void addPages() {
				addPage(page);
			}

			@Override
			public boolean performFinish() {
				return page.collectDataSetDesign(design) != null;
			}
		};
		if (new WizardDialog(null, wizard).open() == Window.OK) {
			System.out.println(design.getQueryText());
		}
		display.dispose();
	}
}
