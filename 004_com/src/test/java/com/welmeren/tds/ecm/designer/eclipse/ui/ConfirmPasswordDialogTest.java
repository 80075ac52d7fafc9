/*
 * Drives ConfirmPasswordDialog twice for one server whose stored password is "admin": once with a
 * wrong password, then with the right one. The dialog blocks in its own event loop. Each round
 * therefore queues its input with asyncExec before making the blocking call. The queued runnable
 * finds the newest shell, types into the password field and fires the OK listener. The list named
 * seen carries what the runnable observed back to the test.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The password asked before every export to a server that confirms on export (SWT: needs DISPLAY).
 */
class ConfirmPasswordDialogTest {

	@Test
	void aWrongPasswordIsRefusedWithTheDialogsMessage() {
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		WelreliaServer server = new WelreliaServer();
		server.setName("local");
		server.setServerHost("127.0.0.1");
		server.setUser("admin");
		server.setPassword("admin");
		server.setConfirmOnExport(true);
		List<String> seen = new ArrayList<>();

		// asyncExec work runs only while the display spins, here inside the dialog's loop. That is
		// why it must be queued before isPasswordCorrect blocks.
		display.asyncExec(() -> {
			// The dialog is the most recently created shell, after the parent.
			Shell dialog = display.getShells()[display.getShells().length - 1];
			List<Control> controls = controls(dialog, new ArrayList<>());
			// The password field is found as the Text with the SWT.PASSWORD style bit set. The OK
			// button is matched on its label text.
			Text password = (Text) controls.stream().filter(c -> c instanceof Text && (c.getStyle() & SWT.PASSWORD) != 0)
					.findFirst().get();
			Button ok = (Button) controls.stream().filter(c -> c instanceof Button && Messages.OK.equals(((Button) c).getText()))
					.findFirst().get();
			password.setText("wrong");
			ok.notifyListeners(SWT.Selection, null);
			// A wrong password must leave the dialog open with Messages.INCORRECT_PASSWORD in a
			// label. Matching labels are collected so the test can assert on them after the dialog
			// returns.
			controls.stream().filter(c -> c instanceof Label).map(c -> ((Label) c).getText())
					.filter(Messages.INCORRECT_PASSWORD::equals).forEach(seen::add);
			assertFalse(dialog.isDisposed());
			// Closing the dialog ends its loop, so this first isPasswordCorrect returns false.
			dialog.close();
		});
		assertFalse(ConfirmPasswordDialog.getInstance(parent, server).isPasswordCorrect());
		assertEquals(List.of(Messages.INCORRECT_PASSWORD), seen);

		// Second round with the stored password. The OK click alone is expected to end the dialog,
		// so there is no close call here.
		display.asyncExec(() -> {
			Shell dialog = display.getShells()[display.getShells().length - 1];
			List<Control> controls = controls(dialog, new ArrayList<>());
			controls.stream().filter(c -> c instanceof Text && (c.getStyle() & SWT.PASSWORD) != 0)
					.forEach(c -> ((Text) c).setText("admin"));
			controls.stream().filter(c -> c instanceof Button && Messages.OK.equals(((Button) c).getText()))
					.forEach(c -> c.notifyListeners(SWT.Selection, null));
		});
		assertTrue(ConfirmPasswordDialog.getInstance(parent, server).isPasswordCorrect());
		parent.dispose();
	}

	/**
	 * Collects the control and all its descendants depth-first, each parent before its children,
	 * into the given list and returns that same list.
	 */
	private static List<Control> controls(Control control, List<Control> all) {
		all.add(control);
		if (control instanceof org.eclipse.swt.widgets.Composite) {
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren()) {
				controls(child, all);
			}
		}
		return all;
	}
}
