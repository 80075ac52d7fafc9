package com.welmeren.tds.ecm.designer.property.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Arrays;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The job "Properties > Extensão > Adicionar novo atributo": the dialog, filled and confirmed as a
 * user does, returns the attribute with the type chosen. Needs a display.
 */
class CreateAttributeDialogTest {

	@Test
	void theNewAttributeHasTheChosenType() {
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		display.asyncExec(() -> {
			Shell dialog = Arrays.stream(display.getShells()).filter(s -> Messages.NOVO_ATRIBUTO.equals(s.getText())).findFirst().get();
			// name, label and type, then OK
			Control[] controls = dialog.getChildren();
			((Combo) controls[1]).setText("prazo");
			((Text) controls[3]).setText("Prazo");
			((Combo) controls[5]).select(3);
			controls[6].notifyListeners(SWT.Selection, new Event());
		});
		ExtendedProperty property = new CreateAttributeDialog(parent).open();
		parent.dispose();
		assertEquals("prazo", property.getPropertyName());
		assertEquals(3, property.getPropertyType());
	}
}
