package com.welmeren.tds.ecm.dsviewer;

import com.welmeren.tds.ecm.report.dsengine.impl.StandInHost;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

import stub.ecm.server.EcmServer;

/**
 * Test base of the dataset and service view tests (needs DISPLAY): the stand-in ECM server on a
 * free port with the server entry "local" (admin/admin) pointing at it, the designer bundle's
 * version that the server compatibility check reads from the platform, and the views' wizards
 * opened and filled as a user fills them.
 */
public abstract class StandInWizards {
	protected static EcmServer ecm;
	protected static WelreliaServer server;
	protected static Shell shell;
	private static MockedStatic<Platform> platform;

	@BeforeAll
	static void start() throws Exception {
		Bundle designer = Mockito.mock(Bundle.class);
		Mockito.when(designer.getVersion()).thenReturn(new Version("1.0.0"));
		platform = Mockito.mockStatic(Platform.class, Mockito.CALLS_REAL_METHODS);
		platform.when(() -> Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse")).thenReturn(designer);
		ecm = EcmServer.start(0);
		server = StandInHost.addServerEntry("local", ecm.getPort());
		shell = new Shell();
	}

	@AfterAll
	static void stop() {
		shell.dispose();
		ecm.stop();
		platform.close();
	}

	/** The wizard's dialog with all its pages built, on its first page. */
	protected static WizardDialog open(Wizard wizard) {
		WizardDialog d = new WizardDialog(shell, wizard);
		d.create();
		return d;
	}

	protected static void select(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, null);
		combo.notifyListeners(SWT.Modify, null);
	}

	/** The n-th control of that type under root, depth first. */
	protected static <T extends Control> T control(Control root, Class<T> type, int n) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found.get(n);
	}

	private static <T extends Control> void collect(Control c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				collect(child, type, found);
			}
		}
	}
}
