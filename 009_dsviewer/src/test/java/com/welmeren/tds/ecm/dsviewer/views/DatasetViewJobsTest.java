/*
 * Runs the dataset view's wizards end to end against the local ECM server that the base class
 * starts. Each test builds a wizard, opens its dialog, fills its controls as a user would and
 * calls performFinish. The outcome is then checked on the server through the REST client, or by
 * querying the dataset with WSMethods. All tests share one server, so each creates datasets under
 * its own names. filterOrderPageIsDrawn also shows a real dialog and reads screen pixels, so it
 * needs a visible display.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.StandInWizards;
import com.welmeren.tds.ecm.dsviewer.service.RestServiceCall;
import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;
import com.welmeren.technology.ecmrestclient.exception.ECMRestClientException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The dataset view's jobs through its wizards against the stand-in server (needs DISPLAY): the
 * wizards are filled as a user fills them, and the query runs as DatasetView.refreshDataset runs it.
 */
class DatasetViewJobsTest extends StandInWizards {
	/**
	 * The script of every created dataset: two columns and three fixed rows, so queries and
	 * filters have known counts.
	 */
	private static final String SCRIPT = "function createDataset(fields, constraints, sortFields) {\n"
			+ " var ds = DatasetBuilder.newDataset(); ds.addColumn('login'); ds.addColumn('name');\n"
			+ " ds.addRow(['ana', 'Ana Souza']); ds.addRow(['bruno', 'Bruno Lima']); ds.addRow(['carla', 'Carla Dias']);\n"
			+ " return ds; }";

	@Test
	void createDataset() throws Exception {
		NewWizard wiz = new NewWizard();
		NewWizardPage page = (NewWizardPage) open(wiz).getCurrentPage();
		// The first combo lists the configured servers; select also fires Selection and Modify so
		// the page reacts as it would to a user's choice.
		select(control(page.getControl(), Combo.class, 0), "local");
		page.getTxtCodigo().setText("colleague");
		page.getTxtDescricao().setText("Colleagues");
		page.getTxtImplementa().setText(SCRIPT);
		assertTrue(page.isPageComplete());
		assertTrue(wiz.performFinish());
		// Read back from the server, so it proves the dataset was stored, not only that the wizard
		// finished.
		assertEquals("Colleagues", rest().loadDataset("colleague", "admin", "admin").getDatasetDescription());
	}

	@Test
	void createWithoutServerIsRefused() {
		NewWizard wiz = new NewWizard();
		NewWizardPage page = (NewWizardPage) open(wiz).getCurrentPage();
		// With no server chosen the page stays incomplete even after every text field is filled,
		// and it shows the missing-server message.
		assertFalse(page.isPageComplete());
		page.getTxtCodigo().setText("x");
		page.getTxtDescricao().setText("x");
		page.getTxtImplementa().setText(SCRIPT);
		assertEquals(Messages.NewWizardPage_7, page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	@Test
	void queryThenFilter() throws Exception {
		// Datasets are created directly over REST so the wizard under test only has to find them.
		RestServiceCall rest = new RestServiceCall("http://127.0.0.1", ecm.getPort(), "admin", "admin");
		rest.createDataset("people", "People", SCRIPT);
		rest.createDataset("agenda", "Agenda", SCRIPT);
		ConfigWizard conf = new ConfigWizard();
		ConfigWizardPage page = (ConfigWizardPage) open(conf).getCurrentPage();
		select(control(page.getControl(), Combo.class, 0), "local");
		// Typing part of a name narrows the list; "peo" matches "people" and not "agenda", so the
		// page settles on "people".
		control(page.getControl(), Text.class, 0).setText("peo");
		assertEquals("people", page.getDatasetName());
		assertTrue(conf.performFinish());
		// DatasetView.openConf again: the wizard opens on the dataset chosen before
		ConfigWizard again = new ConfigWizard();
		again.setServerName(conf.getServerName());
		again.setDatasetName(conf.getDatasetName());
		assertEquals("people", ((ConfigWizardPage) open(again).getCurrentPage()).getDatasetName());

		// DatasetView.openConf and refreshDataset: the record limit becomes the only constraint
		List<SearchConstraintDto> constraints = new ArrayList<>();
		// The config wizard's record limit becomes a MUST constraint with the same initial and
		// final value and no like search.
		constraints.add(constraint("sqlLimit", conf.getSqlLimit(), "MUST", false));
		DatasetDto dto = query(conf.getDatasetName(), constraints);
		assertEquals(List.of("login", "name"), dto.getColumns());
		// Three rows, the whole output of the script.
		assertEquals(3, dto.getValues().size());

		ConstraintWizard filter = new ConstraintWizard();
		filter.setAllColumns(dto.getColumns());
		filter.setConstraints(constraints);
		open(filter);
		// The pages exist only after open has built the dialog, so open must come first.
		ConstraintWizardConstraintPage cp = (ConstraintWizardConstraintPage) filter.getPages()[1];
		select(control(cp.getControl(), Combo.class, 0), "name");
		// Upper-case "LIM" with the page's first button checked; exactly one row is expected, so
		// the text must match part of a value regardless of case.
		control(cp.getControl(), Text.class, 0).setText("LIM");
		control(cp.getControl(), Button.class, 0).setSelection(true);
		// Adds the filled row to the wizard's list, which getConstraints returns after
		// performFinish.
		cp.adicionaConstraint();
		assertTrue(filter.performFinish());
		dto = query("people", filter.getConstraints());
		assertEquals(1, dto.getValues().size());
		assertEquals("bruno", dto.getValues().get(0).getValue().get(0));
	}

	/** The filter's order page, shown on the screen, draws its column lists instead of a blank box. */
	@Test
	void filterOrderPageIsDrawn() throws Exception {
		ConstraintWizard filter = new ConstraintWizard();
		filter.setAllColumns(List.of("login", "name"));
		filter.setConstraints(new ArrayList<>());
		WizardDialog dialog = open(filter);
		// Opens without blocking so this thread can keep pumping events and take the screenshot
		// while the dialog is up.
		dialog.setBlockOnOpen(false);
		dialog.open();
		IWizardPage orderPage = filter.getPages()[2];
		dialog.showPage(orderPage);
		Display display = shell.getDisplay();
		// Fifty rounds of draining events with a 20 ms pause, about one second, give the page time
		// to lay out and paint.
		for (int i = 0; i < 50; i++) {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(20);
		}
		Control page = orderPage.getControl();
		// The page's bounds mapped from its parent to display coordinates, since copyArea on a
		// display GC copies from the screen.
		Rectangle area = display.map(page.getParent(), null, page.getBounds());
		Image shot = new Image(display, area.width, area.height);
		GC gc = new GC(display);
		gc.copyArea(shot, area.x, area.y);
		gc.dispose();
		ImageData pixels = shot.getImageData();
		shot.dispose();
		dialog.close();
		// Colours along one horizontal line through the middle; a blank page would yield a single
		// colour.
		Set<Integer> colours = new HashSet<>();
		for (int x = 0; x < area.width; x++) {
			colours.add(pixels.getPixel(x, area.height / 2));
		}
		assertTrue(colours.size() > 1);
	}

	@Test
	void removeCustomizedDataset() throws Exception {
		new RestServiceCall("http://127.0.0.1", ecm.getPort(), "admin", "admin").createDataset("temp", "Temp", SCRIPT);
		RemoveDatasetWizard wiz = new RemoveDatasetWizard();
		ConfigWizardPage page = (ConfigWizardPage) open(wiz).getCurrentPage();
		select(control(page.getControl(), Combo.class, 0), "local");
		// Items read as the dataset name, " | " and its origin label; the customized one is the
		// dataset created above.
		select(control(page.getControl(), Combo.class, 1), "temp | " + Messages.CUSTOMIZACAO);
		assertTrue(page.isPageComplete());
		RemoveDatasetWizardPage removePage = (RemoveDatasetWizardPage) wiz.getNextPage(page);
		// The remove page shows the description the dataset was created with.
		assertEquals("Temp", removePage.getDescricao());
		assertTrue(wiz.performFinish());
		// Loading the removed dataset over REST now fails, which is how its deletion is checked.
		assertThrows(ECMRestClientException.class, () -> rest().loadDataset("temp", "admin", "admin"));
	}

	private static DatasetDto query(String dataset, List<SearchConstraintDto> constraints) throws Exception {
		// Queries as DatasetView.refreshDataset does, with the URL and credentials of the "local"
		// entry.
		return new WSMethods(server.getServerURL(), server.getUser(), server.getPassword(), server.getCompanyId(),
				server.getUserCode()).getDataset(dataset, null, constraints, null);
	}

	private static SearchConstraintDto constraint(String field, String value, String type, boolean like) {
		SearchConstraintDto dto = new SearchConstraintDto();
		dto.setFieldName(field);
		dto.setInitialValue(value);
		dto.setFinalValue(value);
		dto.setContraintType(type);
		dto.setLikeSearch(like);
		return dto;
	}

	/**
	 * Reads datasets over REST at the entry's host and port, bypassing the view's code.
	 */
	private static DatasetRestClient rest() {
		return new DatasetRestClient(server.getServerLocation(), server.getPort());
	}
}
