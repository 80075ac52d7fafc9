/*
 * Shows a modal SWT dialog that collects the name, label and type of a new extended property for a
 * BPMN element, and returns it from `open`, or null if the dialog was cancelled or closed. The
 * name combo offers an empty first item followed by the sorted default fields. Those fields are
 * loaded only for tasks and start, intermediate and end events that are not from BPMN1. Picking a
 * default field fills in its label and type and locks the type. OK checks that all three values
 * are filled and that the name is not already on the element before building an
 * `ExtendedPropertyImpl`.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.bpmn.AbstractBpmnDefaultExtentedFields;
import com.welmeren.tds.ecm.designer.property.bpmn.BpmnDefaultExtentedField;
import com.welmeren.tds.ecm.designer.property.bpmn.BpmnDefaultExtentedFieldsTask;
import com.welmeren.tds.ecm.designer.util.BPMNElementsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateAttributeDialog extends Dialog {

	private Combo nameCombo;
	private Text descriptionText;
	private Combo typeCombo;

	private EObject element;
	private ExtendedProperty extendedProperty;
	
	/**
	 * Sorted default fields. Name combo item i+1 corresponds to `fields.get(i)`, because item 0 is
	 * the empty entry.
	 */
	private ArrayList<BpmnDefaultExtentedField> fields;

	/**
	 * The order matters: the type combo's index is stored as the property type, and a default
	 * field's type value is used as an index into this list.
	 */
	private List<String> types = Arrays.asList(Messages.CAMPO, Messages.TEXTO,
			Messages.NUMERO, Messages.DATA, Messages.CHECKBOX); 

	/**
	 * Dialog for creating attributes.
	 * 
	 * @param parent
	 *            Parent Shell of this dialog.
	 */
	public CreateAttributeDialog(Shell parent) {
		// The cast selects the `EObject` overload instead of the one taking an int style.
		this(parent, (EObject) null);
	}

	/**
	 * Dialog for creating attributes.
	 * 
	 * @param parent
	 *            Parent Shell of this dialog.
	 */
	public CreateAttributeDialog(Shell parent, EObject element) {
		this(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		
		this.element = element;
	}

	/**
	 * This constructor leaves the element null, so there are no default names and no duplicate
	 * check.
	 */
	public CreateAttributeDialog(Shell parent, int style) {
		super(parent, style);

		setText(Messages.NOVO_ATRIBUTO);
	}

	/**
	 * Opens dialog and returns user selected attribute. Returns null, if the
	 * dialog was canceled by user.
	 * 
	 * @return extended property.
	 */
	public ExtendedProperty open() {
		final Shell shell = new Shell(getParent(), getStyle());

		shell.setText(getText());
		shell.setSize(430, 250);

		// The size is set first because centering reads the shell's bounds.
		setDialogLocation(shell);

		createContents(shell);

		shell.open();

		final Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// Null unless OK passed every check and built the property.
		return extendedProperty;
	}

	/**
	 * Create the dialog components and the listeners.
	 * 
	 * @param shell
	 *            Dialog shell.
	 */
	private void createContents(final Shell shell) {
		// Two equal-width columns: labels on the left, inputs on the right.
		shell.setLayout(new GridLayout(2, true));
		GridData data = null;

		// /////////////////////////////////////////////////////////////////
		// Property name
		data = new GridData(GridData.FILL_HORIZONTAL);
		final Label nameLabel = new Label(shell, SWT.NONE);
		nameLabel.setText(Messages.CreateAttributeDialog_Name);
		// The combo is editable, so the user can type a name that is not in the list.
		nameCombo = new Combo(shell, SWT.NONE);
		nameCombo.setLayoutData(data);

		// Fill property name combo.
		{
			fields = new ArrayList<>();

			if (element != null) {
				AbstractBpmnDefaultExtentedFields defaultFields = null;
				if (element instanceof BpmnTask || element instanceof BpmnStartEvent || element instanceof BpmnIntermediateEvent
						|| element instanceof BpmnEndEvent) {
					defaultFields = new BpmnDefaultExtentedFieldsTask();
				}
				
				// BPMN1 elements get no default names.
				if (defaultFields != null && !BPMNElementsUtil.isElementFromBPMN1(element)) {
					fields.addAll(defaultFields.getFields());
				}
			}

			// The empty item goes first so that the default fields start at index 1.
			nameCombo.add("");

			// Sorting before the items are added keeps the combo order and the `fields` order
			// identical.
			Collections.sort(fields);
			for (BpmnDefaultExtentedField field : fields) {
				nameCombo.add(field.getName());
			}

			// Re-validating on focus loss as well as on selection means that leaving the combo
			// after typing or clearing a name unlocks the type again.
			nameCombo.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					validarSelecaoCombo();
				}

				@Override
				public void focusGained(FocusEvent e) {/* UNUSED -> the implementation uses only the focusLost(FocusEvent e) method */ }			
			});

			nameCombo.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					validarSelecaoCombo();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {/* UNUSED -> the implementation uses only the widgetSelected(SelectionEvent e) method */ }
			});
		}

		// /////////////////////////////////////////////////////////////////
		// Property label
		final Label descriptionLabel = new Label(shell, SWT.NONE);
		descriptionLabel.setText(Messages.LABEL);
		data = new GridData(GridData.FILL_HORIZONTAL);
		descriptionText = new Text(shell, SWT.BORDER);
		descriptionText.setLayoutData(data);

		// /////////////////////////////////////////////////////////////////
		// Property type
		final Label typeLabel = new Label(shell, SWT.NONE);
		typeLabel.setText(Messages.TIPO);
		data = new GridData(GridData.FILL_HORIZONTAL);
		// Read-only, so the text is always one of the types or empty.
		typeCombo = new Combo(shell, SWT.READ_ONLY);
		typeCombo.setItems(types.toArray(new String[0]));
		typeCombo.setLayoutData(data);

		// /////////////////////////////////////////////////////////////////
		// OK button
		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The checks run in order. The first failure shows its error and keeps the dialog
				// open for correction.
				if (nameCombo.getText().trim().isEmpty()) {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.CreateAttributeDialog_NoNameError);
					return;
				}

				if (descriptionText.getText().trim().isEmpty()) {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.CreateAttributeDialog_NoLabelError);
					return;
				}

				if (typeCombo.getText().trim().isEmpty()) {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.CreateAttributeDialog_NoTypeError);
					return;
				}

				// The duplicate check ignores case, so "Status" clashes with an existing "status".
				if (checkPropertyAlreadyDefined(nameCombo.getText())) {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.CreateAttributeDialog_NameAlreadyDefinedError);
					return;
				}

				extendedProperty = new ExtendedPropertyImpl();
				extendedProperty.setPropertyName(nameCombo.getText());
				extendedProperty.setPropertyDescription(descriptionText.getText());
				// Stores the list index; for example, picking the third type, `NUMERO`, stores 2.
				extendedProperty.setPropertyType(typeCombo.getSelectionIndex());
				extendedProperty.setPropertyValue("");

				// Only a listed default field (index 1 or higher) is flagged as default. The empty
				// item and unselected typed names are not flagged.
				if (nameCombo.getSelectionIndex() >= 1) {
					extendedProperty.setDefaultProperty(true);					
				}
				
				shell.close();
			}
		});

		// /////////////////////////////////////////////////////////////////
		// Cancel button
		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Closing without OK leaves `extendedProperty` null, so `open` returns null.
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}

	/**
	 * Centers the dialog on the primary monitor.
	 * 
	 * @param shell
	 *            Dialog shell.
	 */
	private void setDialogLocation(final Shell shell) {
		final Rectangle bds = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle rect = shell.getBounds();

		// Example: a 1920-wide monitor at x=0 and a 430-wide shell give x = (1920 - 430) / 2 =
		// 745.
		final int x = bds.x + (bds.width - rect.width) / 2;
		final int y = bds.y + (bds.height - rect.height) / 2;

		shell.setLocation(x, y);
	}

	/**
	 * Auto define parameters when a property name combo item is selected.
	 */
	private void validarSelecaoCombo() {

		BpmnDefaultExtentedField field = null;

		// Subtracting 1 skips the empty first item, so index 1 maps to `fields.get(0)`.
		if (nameCombo.getSelectionIndex() >= 1) {
			field = fields.get(nameCombo.getSelectionIndex() - 1);
		}

		if (field != null) {
			typeCombo.setEnabled(false);
			// The field's type value is used directly as the type combo index.
			typeCombo.select(field.getType().getValue());
			descriptionText.setText(field.getLabel());
		} else {
			// The type is unlocked, but a label and type already filled from an earlier pick are
			// kept.
			typeCombo.setEnabled(true);
		}
	}

	/**
	 * Method to check if the name of new attribute already exists.
	 * 
	 * @param propertyName
	 *            New attribute name.
	 * @return True if the new attribute already exists.
	 */
	private boolean checkPropertyAlreadyDefined(String propertyName) {
		boolean alreadyDefined = false;

		// Dialog opened without an element: nothing to compare against
		if (element == null) {
			return alreadyDefined;
		}

		// The element is treated as `BpmnCommon`. Names are compared without regard to case, and
		// the loop stops at the first match.
		ArrayList<ExtendedProperty> fieldsDefined = ((BpmnCommon) element).getExtendedFields();
		if (fieldsDefined != null) {
			for (ExtendedProperty extendedProperty : fieldsDefined) {
				if (extendedProperty.getPropertyName().equalsIgnoreCase(propertyName)) {
					alreadyDefined = true;
					break;
				}
			}
		}

		return alreadyDefined;
	}

}
