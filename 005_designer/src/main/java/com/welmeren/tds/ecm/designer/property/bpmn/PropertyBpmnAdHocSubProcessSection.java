/*
 * Builds the property sheet section for an ad-hoc subprocess. createControls lays out an
 * instructions text, an assignment mechanism combo with a configuration link, an initial-task
 * checkbox and three radio buttons for the colleague selection rule. refresh creates a
 * MechanismFactory for the current diagram, copies the selected subprocess's values into the
 * controls and fills the combo. Each control's listener then calls the generic listener's
 * onChange, and getChangeMap reads the controls back into a ChangeMap keyed by integers. The
 * factory and the mechanism controller are shared by refresh, the configuration link and
 * getChangeMap, so refresh must run before the other two can use them.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Property Section para o Atividade Ad-Hoc ( Sub-Processo )
 */
public class PropertyBpmnAdHocSubProcessSection extends SWTToolkit<BpmnSubProcess> {

	/**
	 * Set on each refresh. While it is null, the combo stays empty, the configuration link does
	 * nothing and the mechanism is left out of the change map.
	 */
	private MechanismFactory factory;
	/**
	 * Controller for the manager assignment mechanism, loaded in refresh and replaced when the
	 * configuration dialog returns a new one. It is written to the change map as is.
	 */
	private AssignmentController mechanismController;

	private Text instructions;
	private Combo mechanismsCombo;
	private Hyperlink configurationLink;
	private Button initialTaskCheck;
	private Button always;
	private Button moreThanOne;
	private Button never;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welmeren.tds.ecm.designer.property.bpmn.SWTToolkit#createControls(org.
	 * eclipse.swt.widgets.Composite,
	 * org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// Instruções
		instructions = createText(composite, null, null, 100, 0);
		instructions.addKeyListener(getDefaultListener(KeyListener.class));
		createLabel(composite, Messages.INSTRUCOES, instructions);

		// Mecanismo de atribuição
		mechanismsCombo = createCombo(composite, instructions);
		mechanismsCombo.addSelectionListener(getDefaultListener(SelectionListener.class));
		createLabel(composite, Messages.PropertyBpmnTaskSection_Assignment, mechanismsCombo);

		// Link para configuração
		configurationLink = factory.createHyperlink(composite, Messages.CONFIGURAR, 4);
		configurationLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(final HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});
		FormData data = new FormData();
		data.left = new FormAttachment(mechanismsCombo, 10);
		data.top = new FormAttachment(mechanismsCombo, 0, SWT.CENTER);
		configurationLink.setLayoutData(data);

		// Atividade inicial
		initialTaskCheck = new Button(composite, SWT.CHECK);
		initialTaskCheck.addSelectionListener(getDefaultListener(SelectionListener.class));
		initialTaskCheck.setText(Messages.ATIVIDADE_INICIAL);
		data = new FormData();
		// The checkbox and the Always radio start at a fixed 120-pixel left offset, each placed 4
		// pixels below the control above it.
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(mechanismsCombo, 4);
		initialTaskCheck.setLayoutData(data);

		// Sempre
		always = new Button(composite, SWT.RADIO);
		always.setText(Messages.SEMPRE);
		always.addSelectionListener(getDefaultListener(SelectionListener.class));
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(initialTaskCheck, 4);
		always.setLayoutData(data);

		// Mais de Um
		moreThanOne = new Button(composite, SWT.RADIO);
		moreThanOne.setText(Messages.PropertyUserTaskSection_ColleagueMoreThanOne);
		moreThanOne.addSelectionListener(getDefaultListener(SelectionListener.class));
		data = new FormData();
		// Each later radio is chained 5 pixels right of the previous one, so all three share one
		// row below the checkbox.
		data.left = new FormAttachment(always, 5);
		data.top = new FormAttachment(initialTaskCheck, 4);
		moreThanOne.setLayoutData(data);

		// Nunca
		never = new Button(composite, SWT.RADIO);
		never.setText(Messages.PropertyUserTaskSection_ColleagueNever);
		never.addSelectionListener(getDefaultListener(SelectionListener.class));
		data = new FormData();
		data.left = new FormAttachment(moreThanOne, 5);
		data.top = new FormAttachment(initialTaskCheck, 4);
		never.setLayoutData(data);

		createLabel(composite, Messages.PropertyUserTaskSection_ColleagueRule, always);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welmeren.tds.ecm.designer.property.bpmn.SWTToolkit#refresh()
	 */
	@Override
	public void refresh() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo != null) {

				String managerMechanism = null;

				// executado na thread corrente
				new Thread(new SWTRunnable(mechanismsCombo) {

					@Override
					public void run() {
						try {
							// A failure is reported through showErro and leaves factory at its
							// previous value, which may be null on the first refresh.
							factory = new MechanismFactory(getDiagram());
						} catch (Exception e) {
							showErro(e);
						}
					}
				}).run();

				if (bo instanceof BpmnSubProcess) {
					BpmnSubProcess subProcess = (BpmnSubProcess) bo;
					// The stored mechanism is used only when a factory exists; otherwise
					// managerMechanism stays null.
					if (subProcess.getManagerMechanism() != null && factory != null) {
						managerMechanism = subProcess.getManagerMechanism();
					}

					mechanismController = subProcess.getManagerAssignmentController();
					instructions.setText(subProcess.getInstructions());
					initialTaskCheck.setSelection(subProcess.isInitialTask());

					// A value other than 0, 1 or 2 leaves the radio buttons as they were.
					switch (subProcess.getSelectColleague()) {
					case 0:
						always.setSelection(true);
						moreThanOne.setSelection(false);
						never.setSelection(false);
						break;

					case 1:
						moreThanOne.setSelection(true);
						always.setSelection(false);
						never.setSelection(false);
						break;

					case 2:
						never.setSelection(true);
						always.setSelection(false);
						moreThanOne.setSelection(false);
						break;
					}
				}

				// The combo is filled only once, while it is empty, before the stored mechanism
				// is shown.
				populateManagerTypeCombo();
				if (factory != null) {
					// Maps the stored mechanism value to its display text. managerMechanism may be
					// null here when the subprocess has none or no factory exists.
					mechanismsCombo.setText(factory.getManagerTypeByValue(managerMechanism));
				}
			}
		}
	}

	private void editMechanismFromManager() {
		String selectedMechanism = mechanismsCombo.getText();
		// Without a factory the combo text cannot be mapped to a mechanism value, so the link does
		// nothing.
		if (factory == null) {
			return;
		}
		selectedMechanism = factory.getManagerValueByType(selectedMechanism);
		AssignmentController result = editMechanism(selectedMechanism, mechanismController);
		// A null result leaves the current controller and skips the change notification. A new
		// controller replaces the field, and onChange(null) reports the edit.
		if (result != null) {
			this.mechanismController = result;
			this.getGenericListener().onChange(null);
		}
	}

	/**
	 * Abre a edição do mecanismo informado e retorna o controlador resultante.
	 * 
	 * @param mec
	 * @param assignmentController
	 * @return
	 */
	private AssignmentController editMechanism(final String mec, final AssignmentController assignmentController) {
		AssignmentController result = null;
		// The mechanism dialog is parented on the active shell of the current display, so this
		// must run on the UI thread.
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);

		return result;
	}

	private void populateManagerTypeCombo() {
		// Filling only an empty combo keeps later refreshes from resetting its items. The start
		// string is shown until refresh sets the stored mechanism.
		if (mechanismsCombo.getItemCount() == 0 && factory != null) {
			mechanismsCombo.setItems(factory.getManagerTypes());
			mechanismsCombo.setText(factory.getStartString());
		}
	}

	@Override
	public ChangeMap getChangeMap(final BpmnSubProcess bo) {
		ChangeMap map = new ChangeMap(bo);

		if (bo != null) {
			if (factory != null) {
				// An unmapped combo text gives null, which is stored as an empty string instead.
				String mechanism = factory.getManagerValueByType(mechanismsCombo.getText());
				if (mechanism == null) {
					mechanism = ""; // $NON-NLS-1$
				}
				map.put(Integer.valueOf(28), mechanism);
			}

			// instruções, atividade inicial, mecanismo, controlador e seleção de colaborador
			map.put(Integer.valueOf(31), instructions.getText());
			map.put(Integer.valueOf(32), Boolean.valueOf(initialTaskCheck.getSelection()));
			map.put(Integer.valueOf(29), mechanismController);

			// Always wins if selected, then More than one, then Never. With no radio selected the
			// value falls back to 0; for example, only Never selected gives 2.
			int selCol = always.getSelection() ? 0 : moreThanOne.getSelection() ? 1 : never.getSelection() ? 2 : 0;
			map.put(Integer.valueOf(34), Integer.valueOf(selCol));

		}

		return map;
	}

	/**
	 * Event listener
	 * 
	 * @param listenerClass
	 * @return
	 */
	private <T> T getDefaultListener(final Class<T> listenerClass) {
		Object listener = null;
		// isAssignableFrom checks whether the requested type is KeyListener or one of its
		// supertypes. Asking for KeyListener.class therefore yields a listener that reports a
		// change on each key release.
		if (listenerClass.isAssignableFrom(KeyListener.class)) {

			listener = new KeyListener() {

				@Override
				public void keyReleased(final KeyEvent event) {
					getGenericListener().onChange(null);
				}

				@Override
				public void keyPressed(final KeyEvent event) {
					// DO NOTHING
				}
			};

		} else if (listenerClass.isAssignableFrom(SelectionListener.class)) {

			// Only widgetSelected reports a change; default selection, such as pressing Enter, is
			// ignored.
			listener = new SelectionListener() {

				@Override
				public void widgetSelected(final SelectionEvent event) {
					getGenericListener().onChange(null);
				}

				@Override
				public void widgetDefaultSelected(final SelectionEvent event) {
					// DO NOTHING
				}
			};
		}

		// For any other requested type no listener is built, and cast returns null.
		return listenerClass.cast(listener);
	}
}
