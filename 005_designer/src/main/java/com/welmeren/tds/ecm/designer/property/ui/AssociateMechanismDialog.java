/*
 * Shows a modal dialog that builds one composite assignment out of several mechanism controllers,
 * combined as OR (all users) or AND (selected users). open creates a MechanismFactory, builds the
 * widgets, preloads the table from an existing AssignmentControllerAssociated and blocks in the
 * event loop. Each table row keeps its controller as item data. The OK listener gathers that data
 * into controllers and sets type, and open wraps them in a new AssignmentControllerAssociated
 * after the shell closes. Include, Edit and Remove change the rows. The manager flag limits the
 * combo to the factory's safe types and shows a performance warning.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociatedType;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class AssociateMechanismDialog extends Dialog {

	String noAssociates = Messages.SEM_MECANISMO;

	public String selectedAssociate;

	public String fieldValueInput;

	/**
	 * Set by the OK listener from the radio buttons and read by open after the loop.
	 */
	public AssignmentControllerAssociatedType type;

	private Table associateTable;

	private Button btDeleteCondition;

	private Button btEditCondition;

	private Button btIncludeCondition;

	private Button allUsers;

	private Button selectedUsers;

	private CCombo associateCombo;

	/**
	 * Must be set before createContents, because filling the combo reads it through
	 * getManagerTypesToAssociation.
	 */
	private boolean performanceSensitive;

	/**
	 * Created in open before createContents, since filling the combo and the Include listener both
	 * call it.
	 */
	private MechanismFactory mf;

	private Diagram diagram;

	/**
	 * Stays null until OK is pressed, so Cancel on a fresh dialog makes open return null.
	 */
	Collection<AssignmentController> controllers;

	/**
	 * Turns each controller into the value text shown in the table's second column.
	 */
	MechanismUtil mu = new MechanismUtil(Display.getCurrent()
			.getActiveShell(), diagram);

	public AssociateMechanismDialog(final Shell parent, final Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public AssociateMechanismDialog(final Shell parent, final Diagram diagram,
			final int style) {
		super(parent, style);
		setText(Messages.ASSOCIACAO_DE_MECANISMOS);
		this.diagram = diagram;
	}

	/**
	 * Returns a new association holding the gathered controllers and the chosen type, or null when
	 * the factory fails or nothing was gathered.
	 */
	public AssignmentControllerAssociated open(
			final AssignmentController controller, final boolean manager) {
		performanceSensitive = manager;

		// Create the dialog window
		final Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(550, 400);
		final Point location = getParent().getShell().getLocation();
		final Point size = getParent().getShell().getSize();
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2,
				location.y + (size.y - shell.getSize().y) / 2);

		// If the factory cannot be built, the error is shown and the shell is disposed before it
		// ever opens.
		try {
			mf = new MechanismFactory(diagram);
		} catch (final Exception e) {
			MessageDialog.openError(shell, Messages.OCORREU_UM_ERRO,
					e.getMessage());
			e.printStackTrace();
			shell.dispose();
			return null;
		}

		createContents(shell);

		// The warning blocks before the dialog itself appears.
		if (manager) {
			MessageDialog.openWarning(shell,
					Messages.MECANISMO_PARA_GESTOR,
					Messages.MechanismUtil_PerformanceProblem);
		}

		// Each existing controller becomes one row: column 0 holds its mechanism name, column 1
		// holds its value text or VALOR_INDEFINIDO, and the item data holds the controller so that
		// OK can gather it again. A null entry still yields a row, but that row has no text and no
		// data.
		if ((controller != null)
				&& (controller instanceof AssignmentControllerAssociated)) {
			for (final AssignmentController ac : ((AssignmentControllerAssociated) controller)
					.getControllers()) {
				final TableItem item = new TableItem(associateTable, SWT.NONE);
				if (ac != null) {

					if (ac.getMechanismName() != null) {
						item.setText(0, ac.getMechanismName());
					} else {
						item.setText("");
					}

					final String valormech = mu
							.getMechanismValue(ac, diagram);
					if (valormech != null) {
						item.setText(1, valormech);
					} else {
						item.setText(1, Messages.VALOR_INDEFINIDO);
					}

					item.setData(ac);
				}
			}

			// Same mapping as the OK listener: AND selects the selected-users radio, and any other
			// type selects all users.
			if (((AssignmentControllerAssociated) controller).getType().equals(
					AssignmentControllerAssociatedType.AND)) {
				selectedUsers.setSelection(true);
			} else {
				allUsers.setSelection(true);
			}

		} else {
			// A new association defaults to all users, which OK turns into OR.
			allUsers.setSelection(true);
		}

		shell.open();
		final Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		if ((controllers != null) && (!controllers.isEmpty())) {
			final AssignmentControllerAssociated associated = new AssignmentControllerAssociated();
			associated.setControllers(controllers);
			associated.setType(type);
			return associated;
		}

		return null;
	}

	private void createContents(final Shell shell) {
		// Create the dialog children
		shell.setLayout(new GridLayout(2, false));

		final Composite mainComposite = new Composite(shell, SWT.NONE);
		mainComposite.setLayout(new GridLayout(1, false));
		mainComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, false, false, 2, 1));

		final Composite mechanismComposite = new Composite(mainComposite, SWT.NONE);
		mechanismComposite.setLayout(new GridLayout(3, false));
		mechanismComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, false, false, 2, 1));

		final Label associateLabel = new Label(mechanismComposite, SWT.NONE);
		associateLabel.setText(Messages.MECANISMO);
		associateCombo = new CCombo(mechanismComposite, SWT.BORDER);
		populateMechanismTypeCombo();

		btIncludeCondition = new Button(mechanismComposite, SWT.PUSH);
		btIncludeCondition.setText(Messages.INCLUIR);
		btIncludeCondition.setLayoutData(new GridData(90, SWT.DEFAULT));

		final Composite tableComposite = new Composite(mainComposite, SWT.NONE);
		GridLayout tableLayout = new GridLayout(2, false);
		tableComposite.setLayout(tableLayout);
		// The second setLayoutData below replaces this one, so the composite only fills
		// horizontally and spans both columns.
		tableComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL,
				GridData.FILL_VERTICAL));
		GridData tableData = new GridData();
		tableData.horizontalAlignment = SWT.FILL;
		tableData.horizontalSpan = 2;
		tableComposite.setLayoutData(tableData);

		associateTable = new Table(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		associateTable.setLinesVisible(true);
		associateTable.setHeaderVisible(true);
		// Fixed size hint of 350 by 150 pixels, matching the two column widths of 150 and 200.
		associateTable.setLayoutData(new GridData(350, 150));
		final TableColumn column = new TableColumn(associateTable, SWT.MULTI);
		column.setText(Messages.ASSOCIACAO);
		column.setWidth(150);
		final TableColumn columnValue = new TableColumn(associateTable,
				SWT.MULTI);
		columnValue.setText(Messages.VALOR_MECANISMO);
		columnValue.setWidth(200);

		final Composite tableButtonsComposite = new Composite(tableComposite, SWT.NONE);
		tableButtonsComposite.setLayout(new GridLayout(1, false));
		btEditCondition = new Button(tableButtonsComposite, SWT.PUSH);
		btEditCondition.setText(Messages.EDITAR);
		btEditCondition.setLayoutData(new GridData(80, SWT.DEFAULT));
		btDeleteCondition = new Button(tableButtonsComposite, SWT.PUSH);
		btDeleteCondition.setText(Messages.REMOVER);
		btDeleteCondition.setLayoutData(new GridData(80, SWT.DEFAULT));

		final Composite typeComposite = new Composite(mainComposite, SWT.NONE);
		typeComposite.setLayout(new GridLayout(1, true));
		final Label typeLabel = new Label(typeComposite, SWT.NONE);
		typeLabel.setText(Messages.TIPO_DE_ASSOCIACAO);
		allUsers = new Button(typeComposite, SWT.RADIO);
		allUsers.setText(Messages.AssociateMechanismDialog_AllUsers);
		selectedUsers = new Button(typeComposite, SWT.RADIO);
		selectedUsers
				.setText(Messages.AssociateMechanismDialog_SelectedUsers);

		final Composite buttonsComposite = new Composite(mainComposite, SWT.WRAP);
		buttonsComposite.setLayout(new GridLayout(2, true));

		final Button ok = new Button(buttonsComposite, SWT.PUSH);
		ok.setText(Messages.OK);
		ok.setLayoutData(new GridData(90, SWT.DEFAULT));
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {

				// An empty table blocks closing, and controllers stays as it was.
				if (associateTable.getItemCount() == 0) {
					MessageDialog
							.openError(
									shell,
									Messages.OCORREU_UM_ERRO,
									Messages.AssociateMechanismDialog_NoAssociationError);
					return;
				}

				if (allUsers.getSelection()) {
					type = AssignmentControllerAssociatedType.OR;
				} else {
					type = AssignmentControllerAssociatedType.AND;
				}

				// A fresh list is built on each press. A row without data, such as one added by
				// Include and never edited, shows an error and is left out, and the shell closes
				// either way.
				controllers = new ArrayList<AssignmentController>();
				for (final TableItem item : associateTable.getItems()) {
					if (item.getData() != null) {
						controllers.add((AssignmentController) item.getData());
					} else {
						MessageDialog
								.openError(
										shell,
										Messages.OCORREU_UM_ERRO,
										Messages.AssociateMechanismDialog_NoAssociationError);
					}
				}

				shell.close();
			}
		});

		final Button cancel = new Button(buttonsComposite, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		cancel.setLayoutData(new GridData(90, SWT.DEFAULT));
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Closes without touching controllers or type.
				shell.close();
			}
		});

		final SelectionListener includeListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {

				// The combo's placeholder text adds nothing. Any other choice adds a row with only
				// its column 0 text from the factory and no data, so the row needs Edit to attach
				// a controller.
				if (associateCombo.getText().equals(
						mf.getStartString())) {
					return;
				} else {
					final TableItem item = new TableItem(associateTable,
							SWT.NONE);
					item.setText(0, mf
							.getManagerValueByType(associateCombo.getText()));
				}

			}
		};

		final SelectionListener editListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Only the first selected row is edited. Its column 0 text names the mechanism,
				// and its data, which is null for a row that was just included, is the controller
				// to start from.
				if (associateTable.getSelectionCount() == 0) {
					return;
				}
				final AssignmentController editMechanism = editMechanism(
						associateTable.getSelection()[0].getText(),
						(AssignmentController) associateTable.getSelection()[0]
								.getData());
				// A null result leaves the row unchanged. The value column is only updated when
				// MechanismUtil returns text for the new controller.
				if (editMechanism != null) {
					associateTable.getSelection()[0].setData(editMechanism);

					final String valormech = mu.getMechanismValue(
							editMechanism, diagram);
					if (valormech != null) {
						associateTable.getSelection()[0].setText(1, valormech);
					}

				}
			}
		};

		final SelectionListener deleteListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// getSelectionIndex gives -1 when no row is selected, in which case nothing is
				// removed.
				final int index = associateTable.getSelectionIndex();
				if (index >= 0) {
					associateTable.remove(index);
				}
			}
		};

		btDeleteCondition.addSelectionListener(deleteListener);
		btIncludeCondition.addSelectionListener(includeListener);
		btEditCondition.addSelectionListener(editListener);

		shell.setDefaultButton(ok);
	}

	/**
	 * Fills the combo only while it is empty, then shows the factory's start string as a
	 * placeholder that the Include listener ignores.
	 */
	public void populateMechanismTypeCombo() {
		if (associateCombo.getItemCount() == 0) {
			associateCombo.setItems(getManagerTypesToAssociation());
			associateCombo.setText(mf.getStartString());
		}
	}

	/**
	 * Builds a MechanismUtil on the active shell and returns whatever its editMechanism gives,
	 * null included.
	 */
	private AssignmentController editMechanism(final String mec,
			final AssignmentController ac) {
		AssignmentController result = null;

		final MechanismUtil mu = new MechanismUtil(Display.getCurrent()
				.getActiveShell(), diagram);
		result = mu.editMechanism(mec, ac);

		if (result != null) {
			return result;
		} else {
			return null;
		}
	}

	/**
	 * The source list depends on performanceSensitive. For example, if the factory returns [A,
	 * ATRIBUICAO_POR_ASSOCIACAO, B], the combo gets [A, B].
	 */
	private String[] getManagerTypesToAssociation() {
		String[] associateMechanisms;
		if ((performanceSensitive)) {
			associateMechanisms = mf.getSafeMechanismTypes();
		} else {
			associateMechanisms = mf.getManagerTypes();
		}

		// An association cannot contain another association
		final List<String> associateMechanismsTypes = new ArrayList<String>();
		for (final String mechanism : associateMechanisms) {
			if (!mechanism.equals(Messages.ATRIBUICAO_POR_ASSOCIACAO)) {
				associateMechanismsTypes.add(mechanism);
			}
		}

		return associateMechanismsTypes.toArray(new String[0]);
	}
}
