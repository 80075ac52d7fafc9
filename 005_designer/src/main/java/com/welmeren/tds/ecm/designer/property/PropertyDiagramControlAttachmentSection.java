/*
 * Property-sheet section for a process diagram that edits attachment security. A pair of radio
 * buttons sets whether the process controls attachment security. A combo and an include button add
 * mechanism entries to a table. Each table row holds one ECMProcessAttachmentSecurityImpl and six
 * image cells that stand for the permission letters P, R, M, O, E and D in its access-level
 * string. refresh reloads the process, builds the mechanism factory, syncs the radios and enabled
 * state, then fills the table and combo. Table clicks, add, delete and edit change the row objects
 * in place and then call fireUpdate, which re-sets the list inside a model change on the editor's
 * editing domain.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.Process;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.ProcessImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyDiagramControlAttachmentSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Built on each refresh. It stays null until then, or if construction throws, so every user
	 * checks it for null first.
	 */
	private MechanismFactory mf;

	/**
	 * Reassigned on each refresh. The table, add and delete handlers read and change its
	 * attachment security list.
	 */
	private Process process;

	/**
	 * A cell's permission state is decided by comparing its image with this exact instance, so the
	 * two images also act as the stored flags. Both are released in dispose.
	 */
	private Image checkedImage;

	private Image uncheckedImage;

	private Button control;

	private Table mechanismTable;

	private Button doNotControl;

	private Button btDeleteMechanism;

	private Button btEditMechanism;

	private CCombo mechanismTypeCombo;

	private Button includeMechanismBt;

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);

		// Created here, owned by this section and disposed in dispose; the descriptor's image data
		// is copied onto the parent's display.
		checkedImage = new Image(parent.getDisplay(), Activator.getImageDescriptor("icons/on.png").getImageData());
		uncheckedImage = new Image(parent.getDisplay(), Activator.getImageDescriptor("icons/off.png").getImageData());

		control = factory.createButton(composite, Messages.CONTROLAR_SEGURANCA, SWT.RADIO);
		control.addSelectionListener(controlAttachmentListener);
		control.setSelection(false);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(0, 4);
		control.setLayoutData(data);

		doNotControl = factory.createButton(composite, Messages.NAO_CONTROLAR_SEGURANCA, SWT.RADIO);
		doNotControl.addSelectionListener(doNotControlAttachmentListener);
		// Starts in the not-controlled state, with the combo, include button and table disabled;
		// refresh then applies the process's real flag.
		doNotControl.setSelection(true);

		data = new FormData();
		data.left = new FormAttachment(control);
		data.top = new FormAttachment(0, 4);
		doNotControl.setLayoutData(data);

		mechanismTypeCombo = factory.createCCombo(composite, SWT.NONE);
		mechanismTypeCombo.setEnabled(false);
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(control, 4);
		mechanismTypeCombo.setLayoutData(data);

		CLabel mechanismTypeLabel = factory.createCLabel(composite, "Mecanismo:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(mechanismTypeCombo, -5);
		data.top = new FormAttachment(mechanismTypeCombo, 0, SWT.CENTER);
		mechanismTypeLabel.setLayoutData(data);

		includeMechanismBt = factory.createButton(composite, Messages.INCLUIR, SWT.FLAT);
		includeMechanismBt.setEnabled(false);
		includeMechanismBt.addSelectionListener(addMechanismListener);
		data = new FormData();
		data.left = new FormAttachment(mechanismTypeCombo);
		data.top = new FormAttachment(mechanismTypeCombo, 0, SWT.CENTER);
		includeMechanismBt.setLayoutData(data);

		mechanismTable = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER);
		mechanismTable.setLinesVisible(true);
		mechanismTable.setHeaderVisible(true);
		// Column order is a fixed contract: column 0 holds the mechanism id text and columns 1 to
		// 6 map in order to the letters P, R, M, O, E and D used by populateTable and
		// generateSecurityString.
		String[] titles = { Messages.ATRIBUICAO, Messages.PUBLICAR_ANEXOS, Messages.PropertyDiagramControlAttachmentSection_ReadOtherAttachment,
				Messages.PropertyDiagramControlAttachmentSection_EditOwnAttachment, Messages.PropertyDiagramControlAttachmentSection_EditOtherAttachment,
				Messages.PropertyDiagramControlAttachmentSection_RemoveOwnAttachment, Messages.PropertyDiagramControlAttachmentSection_RemoveOtherAttachment };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(mechanismTable, SWT.NONE);
			column.setText(titles[i]);
			if (titles[i].equals(Messages.ATRIBUICAO)) {
				column.setAlignment(SWT.LEFT);
			}

			column.pack();
		}
		mechanismTable.setLinesVisible(true);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.top = new FormAttachment(mechanismTypeCombo, 5);
		// Places the table's bottom edge at 60% of the composite's height plus 60 pixels.
		data.bottom = new FormAttachment(60, 60);
		mechanismTable.setLayoutData(data);
		mechanismTable.setEnabled(false);
		Point size = mechanismTable.computeSize(SWT.DEFAULT, 200);
		mechanismTable.setSize(size);
		// Toggles the permission cell under the pointer between the checked and unchecked image. A
		// click below the last row finds no item and does nothing.
		mechanismTable.addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				Point pt = new Point(event.x, event.y);
				TableItem item = mechanismTable.getItem(pt);
				if (item == null) {
					return;
				}
				for (int icont = 0; icont < mechanismTable.getColumnCount(); icont++) {
					Rectangle rect = item.getBounds(icont);
					if (rect.contains(pt)) {
						// Column 0 is text only and is never toggled, so only the six permission
						// cells respond to clicks.
						if (icont > 0) {
							if (item.getImage(icont).equals(uncheckedImage)) {
								item.setImage(icont, checkedImage);
							} else {
								item.setImage(icont, uncheckedImage);
							}
						}
					}
					// Writes every row's access level back to its model object from the current
					// images, then fires a model update.
					saveProcessAttachmentSecurity(process);
				}
			}
		});

		btDeleteMechanism = factory.createButton(composite, Messages.REMOVER, SWT.PUSH);
		btDeleteMechanism.addSelectionListener(deleteMechanismListener);

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.top = new FormAttachment(mechanismTable, 5);
		btDeleteMechanism.setLayoutData(data);

		btEditMechanism = factory.createButton(composite, Messages.EDITAR_MECANISMO, SWT.PUSH);
		btEditMechanism.addSelectionListener(editMechanismListener);
		data = new FormData();
		data.left = new FormAttachment(btDeleteMechanism, 4);
		data.top = new FormAttachment(mechanismTable, 5);
		btEditMechanism.setLayoutData(data);

		// Hands the mechanism label and both radios to the change listener defined below.
		listener.addMe(new Control[] { mechanismTypeLabel, doNotControl, control });
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null checks cover a dispose that runs before createControls has made the images.
		if (checkedImage != null) {
			checkedImage.dispose();
		}
		if (uncheckedImage != null) {
			uncheckedImage.dispose();
		}
	}

	@Override
	public void refresh() {
		process = WELMERENUiUtil.getProcessObject(getDiagram());
		// Calling run on the Thread, not start, runs the factory creation on the calling thread.
		// That way mf is set before the radio state and the combo are filled below.
		new Thread(new SWTRunnable(mechanismTypeCombo) {
			@Override
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram(), false, true);
				} catch (Exception e) {
					// On failure mf keeps its earlier value, which is null on the first refresh,
					// and the combo is not filled.
					showErro(e);
				}
			}
		}).run();
		boolean controlsAttachmentsSecurity = process.isControlsAttachmentsSecurity();

		control.setSelection(controlsAttachmentsSecurity);
		doNotControl.setSelection(!controlsAttachmentsSecurity);
		// Calls the listeners directly with a null event to apply the enabled state without a real
		// click; neither listener reads its event.
		if (controlsAttachmentsSecurity) {
			controlAttachmentListener.widgetSelected(null);
		} else {
			doNotControlAttachmentListener.widgetSelected(null);
		}

		populateTable();
		populateMechanismTypeCombo();
	}

	public void populateMechanismTypeCombo() {
		// Filled only once: a combo that already has items is left as it is. If mf is null it
		// stays empty, and a later refresh tries again.
		if (mechanismTypeCombo.getItemCount() == 0) {
			if (mf != null) {
				mechanismTypeCombo.setItems(mf.getManagerTypes());
				mechanismTypeCombo.setText(mf.getStartString());
			}
		}
	}

	/**
	 * Rebuilds all rows from the model; a null or empty list leaves the table empty. A letter
	 * anywhere in the access level checks its column, so "PRD" checks columns 1, 2 and 6 and
	 * leaves 3 to 5 unchecked.
	 */
	public void populateTable() {
		mechanismTable.removeAll();
		if (process.getProcessAttachmentSecurity() == null || process.getProcessAttachmentSecurity().isEmpty()) {
			return;
		}
		for (ECMProcessAttachmentSecurityImpl epas : process.getProcessAttachmentSecurity()) {
			TableItem item = new TableItem(mechanismTable, SWT.NONE);
			String accessLevel = epas.getAccessLevel();
			// The row keeps the model object itself, not a copy. Later image edits reach the
			// process through this reference.
			item.setData(epas);
			item.setText(0, epas.getEngineAllocationId());

			item.setImage(1, accessLevel.contains("P") ? checkedImage : uncheckedImage);
			item.setImage(2, accessLevel.contains("R") ? checkedImage : uncheckedImage);
			item.setImage(3, accessLevel.contains("M") ? checkedImage : uncheckedImage);
			item.setImage(4, accessLevel.contains("O") ? checkedImage : uncheckedImage);
			item.setImage(5, accessLevel.contains("E") ? checkedImage : uncheckedImage);
			item.setImage(6, accessLevel.contains("D") ? checkedImage : uncheckedImage);
		}
	}

	/**
	 * Opens the mechanism editor on the entry's current configuration. A null result, such as a
	 * cancelled edit, stores nothing and fires no update.
	 */
	private void editMechanismFromAttachmentSecurity(final ECMProcessAttachmentSecurityImpl securityImpl, final AssignmentController assignmentController) {
		String mec = securityImpl.getEngineAllocationId();

		AssignmentController result = editMechanism(mec, assignmentController);
		if (result != null) {
			securityImpl.setEngineAllocationConfiguration(result);
			fireUpdate();
		}
	}

	private AssignmentController editMechanism(final String mec, final AssignmentController assignmentController) {
		AssignmentController result = null;
		// Display.getCurrent only returns a display on the UI thread, so this must be called from
		// SWT event handling.
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		return result;
	}

	/**
	 * The table rows share their data objects with the process list, so setting the access level
	 * on each row object updates the model directly; fireUpdate then re-sets the list.
	 */
	public void saveProcessAttachmentSecurity(final Process process) {

		for (TableItem item : mechanismTable.getItems()) {
			Object data = item.getData();
			((ECMProcessAttachmentSecurityImpl) data).setAccessLevel(generateSecurityString(item));
		}

		fireUpdate();
	}

	// One letter per checked permission column, in column order
	private String generateSecurityString(final TableItem item) {

		// Example: with columns 1, 3 and 6 checked the result is "PMD"; with none checked it is
		// the empty string.
		String result = new String();
		if (item.getImage(1).equals(checkedImage)) {
			result = result.concat("P");
		}
		if (item.getImage(2).equals(checkedImage)) {
			result = result.concat("R");
		}
		if (item.getImage(3).equals(checkedImage)) {
			result = result.concat("M");
		}
		if (item.getImage(4).equals(checkedImage)) {
			result = result.concat("O");
		}
		if (item.getImage(5).equals(checkedImage)) {
			result = result.concat("E");
		}
		if (item.getImage(6).equals(checkedImage)) {
			result = result.concat("D");
		}
		return result;
	}

	/**
	 * Detects a difference between the widgets and the model: either a row whose stored access
	 * level differs from its images, or a radio selection that differs from the process flag. Only
	 * then does it write both inside a model change.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(final TypedEvent te) {
			final ProcessImpl process = (ProcessImpl) WELMERENUiUtil.getProcessObject(getDiagram());
			if (process == null) {
				return;
			}

			boolean hasChange = false;

			for (final TableItem item : mechanismTable.getItems()) {
				final Object data = item.getData();
				hasChange = !(((ECMProcessAttachmentSecurityImpl) data).getAccessLevel()).equals(generateSecurityString(item));
				// hasChange is reassigned on every row, so the loop breaks at the first difference
				// before a later matching row can reset it.
				if (hasChange) {
					break;
				}
			}

			if (!hasChange) {
				// XOR is true only when the model flag and the control radio's selection disagree.
				hasChange = process.isControlsAttachmentsSecurity() ^ control.getSelection();
			}

			if (hasChange) {
				final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
				WELMERENUiUtil.runModelChange(new Runnable() {
					@Override
					public void run() {
						process.setControlsAttachmentsSecurity(control.getSelection());
						saveProcessAttachmentSecurity(process);
					}
				}, editingDomain, "Model Update");
			}
		}
	};

	private SelectionListener addMechanismListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent event) {
			// The next sequence is one more than the highest existing one, and 1 for an empty
			// table. For example, sequences 1 and 3 give 4.
			int isequence = 1;
			for (final TableItem item : mechanismTable.getItems()) {
				int thisSequence = ((ECMProcessAttachmentSecurityImpl) item.getData()).getSequence();
				if (thisSequence >= isequence) {
					isequence = thisSequence + 1;
				}
			}
			// Requires a factory, a choice other than the start placeholder, and text that exactly
			// matches a combo item, so typed text that is not in the list adds nothing.
			if (mf != null && !mechanismTypeCombo.getText().equals(mf.getStartString()) && mechanismTypeCombo.indexOf(mechanismTypeCombo.getText()) >= 0) {
				TableItem item = new TableItem(mechanismTable, SWT.NONE);
				ECMProcessAttachmentSecurityImpl security = new ECMProcessAttachmentSecurityImpl();
				// The index of the combo's text among its items picks the matching entry of getManagerValues, so
				// that array is used in parallel with the types the combo was filled with.
				security.setEngineAllocationId(mf.getManagerValues()[mechanismTypeCombo.indexOf(mechanismTypeCombo.getText())]);
				// A new entry starts with all six permission letters, matching the six checked
				// images set below.
				security.setAccessLevel("PRMOED");
				security.setCompanyId(1);
				security.setEditionMode(true);
				security.setProcessId(process.getId());
				security.setVersion(process.getVersion());
				security.setSequence(isequence);
				MechanismUtil mu = new MechanismUtil();
				// Custom mechanisms get an AssignmentControllerCustom keyed by their id as the
				// initial configuration; other mechanisms start with none.
				if (mu.isCustomMechanism(security.getEngineAllocationId())) {
					security.setEngineAllocationConfiguration(new AssignmentControllerCustom(security.getEngineAllocationId()));
				}
				item.setData(security);
				item.setText(0, security.getEngineAllocationId());
				item.setImage(1, checkedImage);
				item.setImage(2, checkedImage);
				item.setImage(3, checkedImage);
				item.setImage(4, checkedImage);
				item.setImage(5, checkedImage);
				item.setImage(6, checkedImage);

				// The same object becomes the row's data and joins the model list, which keeps the
				// table and the model in step.
				process.getProcessAttachmentSecurity().add(security);
				fireUpdate();
			}
		}
	};

	private SelectionListener deleteMechanismListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent event) {
			int index = mechanismTable.getSelectionIndex();
			// Does nothing when no row is selected.
			if (index < 0) {
				return;
			}
			TableItem item = mechanismTable.getItem(index);
			Object data = item.getData();
			int sequence = ((ECMProcessAttachmentSecurityImpl) data).getSequence();
			mechanismTable.remove(index);
			process.getProcessAttachmentSecurity().remove(data);
			// Closes the gap in the numbering: entries at or above the removed sequence shift down
			// by one. For example, removing 2 from 1, 2, 3 leaves 1, 2.
			for (TableItem itemSequenciado : mechanismTable.getItems()) {
				int thisSequence = ((ECMProcessAttachmentSecurityImpl) itemSequenciado.getData()).getSequence();
				if (thisSequence >= sequence) {
					((ECMProcessAttachmentSecurityImpl) itemSequenciado.getData()).setSequence(thisSequence - 1);
				}
			}
			fireUpdate();
		}
	};

	private SelectionListener editMechanismListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent event) {
			int index = mechanismTable.getSelectionIndex();
			if (index < 0) {
				return;
			}
			TableItem item = mechanismTable.getItem(index);
			Object data = item.getData();
			// Rows whose data is not a security entry are ignored.
			if (data instanceof ECMProcessAttachmentSecurityImpl) {
				ECMProcessAttachmentSecurityImpl securityImpl = (ECMProcessAttachmentSecurityImpl) data;
				AssignmentController assignmentController = securityImpl.getEngineAllocationConfiguration();
				editMechanismFromAttachmentSecurity(securityImpl, assignmentController);
			}
		}
	};

	/**
	 * Re-assigns the process's attachment security list to itself inside
	 * WELMERENUiUtil.runModelChange on the diagram editor's editing domain. Edits already made to
	 * the list and its entries are then followed by a setter call run under that domain.
	 */
	public void fireUpdate() {
		final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
		final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
		WELMERENUiUtil.runModelChange(new Runnable() {
			@Override
			public void run() {
				final ProcessImpl process = (ProcessImpl) WELMERENUiUtil.getProcessObject(getDiagram());
				process.setProcessAttachmentSecurity(process.getProcessAttachmentSecurity());
			}
		}, editingDomain, "Model Update");
	}

	/**
	 * Only enables the editing widgets. The process flag itself is written when the change
	 * listener finds the radio differs from the model.
	 */
	private SelectionListener controlAttachmentListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent event) {
			mechanismTypeCombo.setEnabled(true);
			includeMechanismBt.setEnabled(true);
			mechanismTable.setEnabled(true);
		}
	};

	private SelectionListener doNotControlAttachmentListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent event) {
			// Resets the combo to the start placeholder when a factory exists. Existing rows stay
			// in the table and the model; they are only disabled.
			if (mf != null) {
				mechanismTypeCombo.setText(mf.getStartString());
			}
			mechanismTypeCombo.setEnabled(false);
			includeMechanismBt.setEnabled(false);
			mechanismTable.setEnabled(false);
		}
	};

}
