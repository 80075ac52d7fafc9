/*
 * Edits the attachment security settings of a diagram's BPMN process in a tabbed property page: a
 * pair of radio buttons turns the control on or off, and a table holds one permission entry per
 * mechanism. refresh reloads the process, builds the MechanismFactory, syncs the radios and
 * enabled state, and then fills the table and combo. Each table row carries its
 * ECMProcessAttachmentSecurityImpl as item data, and the checked or unchecked image in columns 1
 * to 6 stands for the access level letters P, R, M, O, E and D. Edits change the model entries in
 * place and then go through fireUpdate, which runs a model change on the diagram editor's
 * transactional editing domain.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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

/**
 * Property section that controls the attachment security of a BPMN process.
 */
public class PropertyBpmnDiagramControlAttachmentSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	/**
	 * Built in refresh and used for the combo items, the placeholder start string and the engine
	 * allocation ids. It stays null if construction has never succeeded, and the combo fill and
	 * the include button check for that.
	 */
	private MechanismFactory mf;
	/**
	 * Re-read from the diagram on each refresh; the table fill and the add and delete listeners
	 * work on this instance.
	 */
	private BpmnProcess process;
	/**
	 * Which of these two image instances a cell shows is the permission state of that cell. Both
	 * are created in createControls and released in dispose.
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
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		Composite composite = factory.createComposite(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 10;
		layout.verticalSpacing = 9;
		composite.setLayout(layout);
		
		checkedImage = new Image(parent.getDisplay(),
				Activator.getImageDescriptor("icons/on.png").getImageData());
		uncheckedImage = new Image(parent.getDisplay(),
				Activator.getImageDescriptor("icons/off.png").getImageData());

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = false;

		control = factory.createButton(composite, Messages.CONTROLAR_SEGURANCA, SWT.RADIO);
		control.addSelectionListener(controlAttachmentListener);
		// The control radio starts unselected and doNotControl starts selected, matching the
		// disabled combo, include button and table until refresh syncs them with the model.
		control.setSelection(false);
		control.setLayoutData(gd);

		doNotControl = factory.createButton(composite, Messages.NAO_CONTROLAR_SEGURANCA,
				SWT.RADIO);
		doNotControl.addSelectionListener(doNotControlAttachmentListener);
		doNotControl.setSelection(true);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = false;
		doNotControl.setLayoutData(gd);

		// Linha em Branco
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// After the two radios span 2 + 2 columns, this empty label takes the remaining 6 of the
		// 10 grid columns, so the mechanism row starts on a new line.
		gd.horizontalSpan = 6;

		CLabel label = factory.createCLabel(composite, "");
		label.setLayoutData(gd);

		// MECANISMO
		CLabel mechanismTypeLabel = factory.createCLabel(composite, Messages.MECANISMO);
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 6;
		gd.grabExcessHorizontalSpace = false;

		
		// Stays disabled until the control radio is chosen; populateMechanismTypeCombo fills it.
		mechanismTypeCombo = factory.createCCombo(composite, SWT.NONE);
		mechanismTypeCombo.setEnabled(false);
		mechanismTypeCombo.setLayoutData(gd);

		includeMechanismBt = factory.createButton(composite, Messages.INCLUIR, SWT.FLAT);
		includeMechanismBt.setEnabled(false);
		includeMechanismBt.addSelectionListener(addMechanismListener);

		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 16;
		gd.minimumHeight = 130;

		mechanismTable = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER);
		mechanismTable.setLinesVisible(true);
		mechanismTable.setHeaderVisible(true);
		// The column order fixes the image indices read by populateTable and
		// generateSecurityString: column 0 is the mechanism id, and columns 1 to 6 map to P, R, M,
		// O, E and D.
		String[] titles = { Messages.ATRIBUICAO, Messages.PUBLICAR_ANEXOS,
				Messages.PropertyDiagramControlAttachmentSection_ReadOtherAttachment,
				Messages.PropertyDiagramControlAttachmentSection_EditOwnAttachment,
				Messages.PropertyDiagramControlAttachmentSection_EditOtherAttachment,
				Messages.PropertyDiagramControlAttachmentSection_RemoveOwnAttachment,
				Messages.PropertyDiagramControlAttachmentSection_RemoveOtherAttachment
		};

		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(mechanismTable, SWT.NONE);
			column.setText(titles[i]);
			column.setResizable(true);
			// The assignment column is 150 pixels wide and every permission column is 100.
			if (titles[i].equals(Messages.ATRIBUICAO)) {
				column.setAlignment(SWT.LEFT);
				column.setWidth(150);
			} else
				column.setWidth(100);
		}
		
		mechanismTable.setLinesVisible(true);
		mechanismTable.setLayoutData(gd);
		mechanismTable.setEnabled(false);

		// Clicking a permission cell toggles its checked state
		mechanismTable.addListener(SWT.MouseDown, new Listener() {

			public void handleEvent(Event event) {
				Point pt = new Point(event.x, event.y);
				final TableItem item = mechanismTable.getItem(pt);
				if (item == null)
					return;

				// Only the cell under the pointer flips, and column 0 is skipped because it holds
				// text rather than an image.
				for (int icont = 0; icont < mechanismTable.getColumnCount(); icont++) {
					Rectangle rect = item.getBounds(icont);
					if (rect.contains(pt) && icont > 0) {
						// The comparison depends on the cell holding one of the two image
						// instances, as set by populateTable and the include listener.
						if (item.getImage(icont).equals(uncheckedImage))
							item.setImage(icont, checkedImage);
						else
							item.setImage(icont, uncheckedImage);

					}
					// Rewrites the access level of every row from its current images and pushes
					// the update through fireUpdate.
					saveProcessAttachmentSecurity(process);
				}
			}
		});

		btDeleteMechanism = factory.createButton(composite, 
				Messages.REMOVER, SWT.PUSH);
		btDeleteMechanism.addSelectionListener(deleteMechanismListener);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;		
		gd.grabExcessHorizontalSpace = false;

		btDeleteMechanism.setLayoutData(gd);
		
		btEditMechanism = factory.createButton(composite, Messages.EDITAR_MECANISMO,
				SWT.PUSH);
		btEditMechanism.addSelectionListener(editMechanismListener);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = false;
		btEditMechanism.setLayoutData(gd);

		// The mechanism label and both radios are handed to the shared GenericListener, whose
		// onChange writes the control flag and access levels back when they differ from the model.
		listener.addMe(new Control[] { mechanismTypeLabel, doNotControl, control });
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null checks cover dispose running before createControls has created the images.
		if (checkedImage != null)
			checkedImage.dispose();
		if (uncheckedImage != null)
			uncheckedImage.dispose();
	}

	@Override
	public void refresh() {
		process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		// run() is called directly rather than start(), so the runnable executes synchronously on
		// the calling thread and mf is set before the code below reads it. On failure showErro is
		// called and mf keeps its previous value.
		new Thread(new SWTRunnable(mechanismTypeCombo) {

			@Override
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram(), false, true);
				} catch (Exception e) {
					showErro(e);
				}
			}
		}).run();

		boolean controlsAttachmentsSecurity = process.isControlsAttachmentsSecurity();
		control.setSelection(controlsAttachmentsSecurity);
		doNotControl.setSelection(!controlsAttachmentsSecurity);
		// setSelection does not fire selection events, so the matching listener is invoked by hand
		// with a null event to enable or disable the mechanism widgets.
		if (controlsAttachmentsSecurity)
			controlAttachmentListener.widgetSelected(null);
		else
			doNotControlAttachmentListener.widgetSelected(null);
				
		populateTable();
		populateMechanismTypeCombo();
	}

	/**
	 * Fills the combo only once, when it is still empty and mf exists, so later refreshes keep the
	 * items and the typed text.
	 */
	public void populateMechanismTypeCombo() {
		if (mechanismTypeCombo.getItemCount() == 0 ){
			if (mf != null){
				mechanismTypeCombo.setItems(mf.getManagerTypes());
				mechanismTypeCombo.setText(mf.getStartString());
			}
		}
	}

	/**
	 * Rebuilds the rows from the process entries and leaves the table empty when the list is null
	 * or empty. Letters are matched with contains, so their order does not matter: an access level
	 * "DRP" checks columns 1, 2 and 6 and unchecks columns 3 to 5.
	 */
	public void populateTable() {
		mechanismTable.removeAll();
		if (process.getProcessAttachmentSecurity() == null)
			return;

		if (process.getProcessAttachmentSecurity().isEmpty())
			return;

		for (ECMProcessAttachmentSecurityImpl epas : process.getProcessAttachmentSecurity()) {
			TableItem item = new TableItem(mechanismTable, SWT.NONE);
			// Each entry must carry a non-null access level here, because contains is called on it
			// directly.
			String accessLevel = epas.getAccessLevel();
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
	 * Opens the mechanism editor for the entry's engine allocation id, starting from its current
	 * configuration.
	 */
	private void editMechanismFromAttachmentSecurity(ECMProcessAttachmentSecurityImpl securityImpl, AssignmentController assignmentController) {

		String mec = securityImpl.getEngineAllocationId();
		AssignmentController result = editMechanism(mec, assignmentController);
		// A null result leaves the entry unchanged. Otherwise the new configuration is stored and
		// the change is pushed through the editing domain.
		if (result != null) {
			securityImpl.setEngineAllocationConfiguration(result);
			fireUpdate();
		}
	}
	
	/**
	 * Builds a MechanismUtil on the active shell and the diagram and returns its result; the
	 * caller treats null as no change.
	 */
	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(),
				getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		return result;
	}
	
	
	
	/**
	 * Every row's data must be an ECMProcessAttachmentSecurityImpl because of the cast below; each
	 * entry's access level is rebuilt from that row's images before the update is fired.
	 */
	public void saveProcessAttachmentSecurity(BpmnProcess process) {
		for (TableItem item : mechanismTable.getItems()) {
			Object data = item.getData();
			((ECMProcessAttachmentSecurityImpl)data).setAccessLevel(generateSecurityString(item));
		}
		fireUpdate();

	}

	/**
	 * Appends letters in the fixed order P, R, M, O, E, D for each checked cell. For example,
	 * checked columns 2 and 5 give "RE", and no checked cells give an empty string. The null
	 * checks let cells without an image count as unchecked.
	 */
	private String generateSecurityString(TableItem item) {

		String result = new String();

		if (item.getImage(1) != null && item.getImage(1).equals(checkedImage))
			result = result.concat("P");

		if (item.getImage(2) != null && item.getImage(2).equals(checkedImage))
			result = result.concat("R");

		if (item.getImage(3) != null && item.getImage(3).equals(checkedImage))
			result = result.concat("M");

		if (item.getImage(4) != null && item.getImage(4).equals(checkedImage))
			result = result.concat("O");

		if (item.getImage(5) != null && item.getImage(5).equals(checkedImage))
			result = result.concat("E");

		if (item.getImage(6) != null && item.getImage(6).equals(checkedImage))
			result = result.concat("D");

		return result;

	}

	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			// Reads a fresh process from the diagram and does nothing when there is none.
			final BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			if (process == null)
				return;

			boolean hasChange = false;
			for (TableItem item : mechanismTable.getItems()) {
				Object data = item.getData();
				// Rows whose data or stored level is null count as unchanged; the break keeps the
				// first true result, so one differing row is enough.
				hasChange = (data != null && ((ECMProcessAttachmentSecurityImpl)data).getAccessLevel() != null  && !((ECMProcessAttachmentSecurityImpl)data).getAccessLevel().equals(generateSecurityString(item)));
				
				if (hasChange)
					break;
			}

			if (!hasChange) {
				// XOR is true when model and radio disagree; for example, a model flag of false
				// with the control radio selected means a change.
				hasChange = (process.isControlsAttachmentsSecurity()
						^ control.getSelection());		
			}
			if (hasChange) {

				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
						.getDiagramEditor(getDiagram());

				TransactionalEditingDomain editingDomain = diagramEditor
						.getEditingDomain();

				// The control flag and the access levels are written together in one model change.
				Runnable runnable = new Runnable() {
					public void run() {
						process.setControlsAttachmentsSecurity(control.getSelection());
						saveProcessAttachmentSecurity(process);
					}
				};
				WELMERENUiUtil.runModelChange(runnable, editingDomain, "Model Update");
			}

		}
	};

	private SelectionListener addMechanismListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			// The next sequence is one past the highest in the table: sequences 1 and 3 give 4,
			// and an empty table gives 1.
			int isequence = 1;

			for (TableItem item : mechanismTable.getItems()) {
				int thisSequence = ((ECMProcessAttachmentSecurityImpl) item.getData()).getSequence();
				if (thisSequence >= isequence)
					isequence = thisSequence + 1;
			}

			if (mf == null)
				return;
			// Does nothing when the combo shows the placeholder start string or typed text that is
			// not one of its items.
			if (mechanismTypeCombo.getText().equals(mf.getStartString())
					|| mechanismTypeCombo.indexOf(mechanismTypeCombo.getText()) < 0)
				return;

			TableItem item = new TableItem(mechanismTable, SWT.NONE);

			ECMProcessAttachmentSecurityImpl security = new ECMProcessAttachmentSecurityImpl();
			// The index of the combo's text among its items is used as an index into
			// getManagerValues, so that array must follow the order of getManagerTypes.
			security.setEngineAllocationId(mf.getManagerValues()[mechanismTypeCombo
					.indexOf(mechanismTypeCombo.getText())]);
			// New entries get all six permissions, matching the all-checked images set below.
			security.setAccessLevel("PRMOED");
			security.setCompanyId(1);
			security.setEditionMode(true);
			security.setProcessId(process.getId());
			security.setVersion(process.getVersion());
			security.setSequence(isequence);
			
			MechanismUtil mu = new MechanismUtil();
			// Custom mechanisms get an AssignmentControllerCustom keyed by their engine allocation
			// id; other mechanisms get no configuration here.
			if (mu.isCustomMechanism(security.getEngineAllocationId()))
				security.setEngineAllocationConfiguration(new AssignmentControllerCustom(security.getEngineAllocationId()));

			item.setData(security);
			item.setText(0, security.getEngineAllocationId());
			item.setImage(1, checkedImage);
			item.setImage(2, checkedImage);
			item.setImage(3, checkedImage);
			item.setImage(4, checkedImage);
			item.setImage(5, checkedImage);
			item.setImage(6, checkedImage);

			// The entry is appended straight to the process list, and fireUpdate then runs the
			// model change.
			process.getProcessAttachmentSecurity().add(security);

			fireUpdate();

		}
	};

	private SelectionListener deleteMechanismListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {

			// A selection index below 0 means no row is selected, so nothing is removed.
			int index = mechanismTable.getSelectionIndex();
			if (index < 0)
				return;
			TableItem item = mechanismTable.getItem(index);
			Object data = item.getData();
			int sequence = ((ECMProcessAttachmentSecurityImpl)data).getSequence();
			mechanismTable.remove(index);
			// The entry is removed from the model list by the same object held as row data.
			process.getProcessAttachmentSecurity().remove(data);
			// Closes the gap left by the removed sequence: deleting 2 from 1, 2, 3 leaves 1, 2.
			for (TableItem itemSequenciado : mechanismTable.getItems()) {
				int thisSequence = ((ECMProcessAttachmentSecurityImpl)itemSequenciado.getData()).getSequence();
				if (thisSequence >= sequence)
					((ECMProcessAttachmentSecurityImpl)itemSequenciado.getData()).setSequence(thisSequence - 1);
			}
			
			fireUpdate();

		}
	};

	private SelectionListener editMechanismListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			int index = mechanismTable.getSelectionIndex();
			if (index < 0)
				return;
			TableItem item = mechanismTable.getItem(index);
			Object data = item.getData();
			// Only rows whose data is a security entry can be edited.
			if (data instanceof ECMProcessAttachmentSecurityImpl){
				ECMProcessAttachmentSecurityImpl securityImpl = (ECMProcessAttachmentSecurityImpl) data;
				AssignmentController assignmentController = securityImpl.getEngineAllocationConfiguration();
				editMechanismFromAttachmentSecurity(securityImpl, assignmentController);
			}
		}
	};

	/**
	 * Inside a runModelChange on the diagram editor's editing domain, it reads the process again
	 * and sets its attachment security list to that same list. The list contents are not changed,
	 * since the edits were already made in place by the callers.
	 */
	public void fireUpdate() {
		DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());

		TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

		Runnable runnable = new Runnable() {
			public void run() {
				BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				process.setProcessAttachmentSecurity(process.getProcessAttachmentSecurity());
			}
		};
		WELMERENUiUtil.runModelChange(runnable, editingDomain, "Model Update");
	}

	private SelectionListener controlAttachmentListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			// Enables only the combo, the include button and the table; the remove and edit
			// buttons are not changed here.
			mechanismTypeCombo.setEnabled(true);
			includeMechanismBt.setEnabled(true);
			mechanismTable.setEnabled(true);

		}
	};

	private SelectionListener doNotControlAttachmentListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {

			// Resets the combo to the placeholder start string when mf exists, then disables the
			// mechanism widgets; the table rows and model entries are left as they are.
			if (mf != null)
				mechanismTypeCombo.setText(mf.getStartString());
			mechanismTypeCombo.setEnabled(false);
			includeMechanismBt.setEnabled(false);
			mechanismTable.setEnabled(false);

		}
	};

}
