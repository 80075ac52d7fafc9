/*
 * Checks that the delete-mechanism page empties its mechanism list when the user moves from a
 * server that has custom mechanisms to one that has none. The page then counts as incomplete and
 * shows the no-mechanism message. ECMServerUtils statics are mocked to offer servers "a" and "b".
 * Each AttributionMechanismRestClient the page constructs is replaced by a mock. The first mock
 * returns one mechanism and every later one returns an empty list. The test therefore relies on
 * each server choice building a fresh client.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismPKObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/**
 * The mechanism page lists the custom mechanisms of the chosen server (SWT: needs DISPLAY).
 */
class AbstractMechanismWizardPageTest {

	@Test
	void aServerWithoutMechanismsEmptiesTheListOfThePreviousOne() {
		// The mechanism carries an id, a name and an empty description. The page must report the
		// id "mecGestor", not the name "Gestor".
		AttributionMechanismPKObj pk = new AttributionMechanismPKObj();
		pk.setAttributionMecanismId("mecGestor");
		AttributionMechanismObj mechanism = new AttributionMechanismObj();
		mechanism.setAttributionMecanismPK(pk);
		mechanism.setName("Gestor");
		mechanism.setDescription("");
		// createControl builds real SWT widgets, so a shell on the default display is needed. The
		// finally block disposes it even when an assertion fails.
		Shell shell = new Shell(Display.getDefault());
		try (MockedStatic<ECMServerUtils> servers = mockStatic(ECMServerUtils.class);
				MockedConstruction<AttributionMechanismRestClient> clients = mockConstruction(
						AttributionMechanismRestClient.class,
						(client, context) -> when(client.getCustomAttributionMechanismList(any(), any()))
								.thenReturn(context.getCount() == 1 ? List.of(mechanism) : List.of()))) {
			// Two server names, so the combo can move from one server to the other.
			servers.when(ECMServerUtils::getServersArray).thenReturn(new String[] { "a", "b" });
			servers.when(() -> ECMServerUtils.getECMServer(anyString())).thenReturn(new WelreliaServer());
			DeleteMechanismWizardPage page = new DeleteMechanismWizardPage();
			page.createControl(shell);
			Combo server = page.comboServer;

			// Choosing "a" builds the first client, which returns the single mechanism. The page
			// then selects it and completes.
			server.setText("a");
			assertEquals("mecGestor", page.getMechanismId());
			assertTrue(page.isPageComplete());

			// Choosing "b" builds a second client, which returns an empty list. The list left over
			// from "a" must be cleared, not kept.
			server.setText("b");
			assertEquals(0, page.comboMechanism.getItemCount());
			assertFalse(page.isPageComplete());
			assertEquals(Messages.NENHUM_MECANISMO_ENCONTRADO, page.getErrorMessage());
		} finally {
			shell.dispose();
		}
	}
}
