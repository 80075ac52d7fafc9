package com.welmeren.tds.ecm.smoke;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Smoke check for host/smoke.sh: once the workbench window is up, starts every bundle named in the
 * system property smoke.bundles, writes "bsn state extensions extension-points [error]" a line to the
 * file named by smoke.report, then the class that the ECM XML of a process decodes to, and closes the
 * workbench.
 */
public class SmokeCheck implements BundleActivator {

	@Override
	public void start(BundleContext context) {
		String report = System.getProperty("smoke.report");
		if (report == null) {
			return;
		}
		Thread t = new Thread(() -> {
			try {
				while (!PlatformUI.isWorkbenchRunning()) {
					Thread.sleep(500);
				}
				Display display = PlatformUI.getWorkbench().getDisplay();
				boolean[] up = new boolean[1];
				while (!up[0]) {
					Thread.sleep(500);
					display.syncExec(() -> up[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null);
				}
				StringBuilder out = new StringBuilder();
				for (String bsn : System.getProperty("smoke.bundles", "").split(",")) {
					out.append(check(context, bsn.trim())).append('\n');
				}
				out.append(decodeProcessXml()).append('\n');
				Files.write(Paths.get(report), out.toString().getBytes(StandardCharsets.UTF_8));
				display.asyncExec(() -> PlatformUI.getWorkbench().close());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "smoke-check");
		t.setDaemon(true);
		t.start();
	}

	private String check(BundleContext context, String bsn) {
		Bundle bundle = Platform.getBundle(bsn);
		if (bundle == null) {
			return bsn + " MISSING 0 0";
		}
		String error = "";
		try {
			if (bundle.getHeaders().get("Fragment-Host") == null) {
				bundle.start(Bundle.START_TRANSIENT);
			}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			error = " " + sw.toString().replace('\n', '|');
		}
		IExtension[] extensions = Platform.getExtensionRegistry().getExtensions(bsn);
		IExtensionPoint[] points = Platform.getExtensionRegistry().getExtensionPoints(bsn);
		return bsn + " " + state(bundle.getState()) + " " + extensions.length + " " + points.length + error;
	}

	/** Importing a process reads its ECM XML with XStream, whose bundle must reach the workflow model of 001. */
	private static String decodeProcessXml() {
		try {
			Object list = Platform.getBundle("com.welmeren.tds.ecm.designer.eclipse")
					.loadClass("com.welmeren.tds.ecm.designer.eclipse.util.DiagramDecoderUtils")
					.getMethod("decodeXML", String.class).invoke(null, "<list><ProcessDefinition/></list>");
			return "ecm-xml-decode " + ((java.util.List<?>) list).get(0).getClass().getSimpleName();
		} catch (Exception e) {
			return "ecm-xml-decode " + e;
		}
	}

	private static String state(int state) {
		switch (state) {
		case Bundle.ACTIVE: return "ACTIVE";
		case Bundle.RESOLVED: return "RESOLVED";
		case Bundle.STARTING: return "STARTING";
		case Bundle.INSTALLED: return "INSTALLED";
		default: return "STATE" + state;
		}
	}

	@Override
	public void stop(BundleContext context) {
	}
}
