/*
 * Runs two export wizards on selections they cannot export. MessageDialog is statically mocked, so
 * each error is recorded instead of opening a modal dialog that would block the test. Both tests
 * check which error is reported and that the wizard does not report success.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

/**
 * File > Export > "Export to the ECM server", and "Process to XPDL", on a selection that the
 * export does not take.
 */
class BPMExportManagerTest {

	@Test
	void aSelectionWithNoExportShowsTheErrorAndTheDialogGoesOn() {
		try (MockedStatic<MessageDialog> dialogs = mockStatic(MessageDialog.class)) {
			BPMExportManager manager = new BPMExportManager();
			// An empty selection is the case the export refuses at init. Deep stubs let init walk
			// workbench getters without meeting null.
			manager.init(mock(IWorkbench.class, RETURNS_DEEP_STUBS), StructuredSelection.EMPTY);
			dialogs.verify(() -> MessageDialog.openError(any(), eq(Messages.INVALID_FILE_OR_FOLDER_TITLE),
					eq(Messages.INVALID_FILE_OR_FOLDER)));

			// After the error the wizard must still behave. With no container, addPages adds no
			// page, there is no starting page, and cancel is accepted, so the surrounding dialog
			// can close normally.
			manager.setContainer(null);
			manager.addPages();
			assertEquals(0, manager.getPageCount());
			assertNull(manager.getStartingPage());
			assertTrue(manager.performCancel());
			manager.dispose();
		}
	}

	@Test
	void theXpdlExportOfAFileThatIsNoProcessShowsTheErrorAndNoSuccess() {
		Display.getDefault(); // a JFace wizard needs the display (SWT: DISPLAY)
		try (MockedStatic<MessageDialog> dialogs = mockStatic(MessageDialog.class)) {
			XPDLExportWizard wizard = new XPDLExportWizard();
			// A bare IFile mock stands for a file that holds no process.
			wizard.init(mock(IWorkbench.class), new StructuredSelection(mock(IFile.class)));
			wizard.addPages();

			assertFalse(wizard.performFinish());
			dialogs.verify(() -> MessageDialog.openError(any(), eq(Messages.OCORREU_UM_ERRO),
					eq(Messages.ExportProcessWizardBPMPage_NoProcessSelected)));
			// Nothing but the one error dialog may be shown, so no success message follows the
			// refused finish.
			dialogs.verifyNoMoreInteractions();
		}
	}
}
