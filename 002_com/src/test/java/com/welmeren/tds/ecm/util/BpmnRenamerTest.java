/*
 * Checks that renaming a process file with BpmnRenamer renames its event scripts in the project's
 * workflow/scripts folder, scripts named after the old process plus an event taking the new name.
 * Computing the change leaves the disk untouched; only performing it renames.
 */
package com.welmeren.tds.ecm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BpmnRenamerTest {

	@Test
	void renamesTheProcessEventScripts(@TempDir Path scripts) throws Exception {
		// Two names should be renamed, one with an upper-case prefix; "order.js" has no event part
		// and the other two differ in prefix, so those three must stay.
		for (String name : new String[] { "Order.beforeTaskSave.js", "order.afterProcessFinish.js", "order.js", "orders.beforeTaskSave.js", "other.beforeTaskSave.js" }) {
			Files.createFile(scripts.resolve(name));
		}
		File process = mock(File.class, RETURNS_DEEP_STUBS);
		when(process.getName()).thenReturn("order.process");
		// Deep stubs make each call in the chain return a mock, so only the final location needs
		// stubbing to the temporary directory.
		when(process.getProject().getFolder("workflow").getFolder("scripts").getLocation().toFile()).thenReturn(scripts.toFile());

		BpmnRenamer renamer = new BpmnRenamer();
		renamer.initialize(mock(RefactoringProcessor.class), process, new RenameArguments("invoice.process", true));
		Change change = renamer.createChange(new NullProgressMonitor());
		// Computing the change (as the workbench does to preview a rename) renames nothing.
		assertEquals(5, scripts.toFile().list().length);
		assertTrue(scripts.resolve("order.afterProcessFinish.js").toFile().exists());
		// Performing the change returns no undo change.
		assertNull(change.perform(new NullProgressMonitor()));

		String[] names = scripts.toFile().list();
		Arrays.sort(names);
		// The sorted listing shows that "Order.beforeTaskSave.js" became
		// "invoice.beforeTaskSave.js", so the prefix matched regardless of case.
		assertEquals(Arrays.asList("invoice.afterProcessFinish.js", "invoice.beforeTaskSave.js", "order.js", "orders.beforeTaskSave.js", "other.beforeTaskSave.js"), Arrays.asList(names));
	}
}
