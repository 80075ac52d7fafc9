/*
 * Shows a modal SWT dialog that edits one routing condition: a read-only order, an expression, a
 * target activity picked from a supplied list, and an assignment mechanism. `open` sizes the shell
 * and centres it on the parent, builds a `MechanismFactory` from the diagram, lays out the widgets
 * and runs the event loop until the shell is disposed, and then returns null. The caller reads the
 * result from the public `condicao` field. OK writes the widget values into that condition,
 * creating one if none was given. The Configure button edits the held `AssignmentController`
 * through `MechanismUtil`, and OK stores that controller on the condition.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;

public class ConditionDialog extends Dialog implements ITabbedPropertyConstants {
	public String selectedGroup;
	public String fieldValueInput;
	private CCombo mecanismoCombo;
	/**
	 * Condition being edited and read back by the caller after `open`. After OK it is never null,
	 * because a missing condition is replaced by a new `ConditionImpl`.
	 */
	public Condition condicao;
	private CCombo atividadesCombo;
	private Text expressaoTexto;
	private Text ordemTexto;
	private Diagram diagram;
	/**
	 * Assignment configuration written to the condition on OK. It is seeded from the condition
	 * only by the four-argument constructor. Configure replaces it with the editor's result, and a
	 * custom mechanism replaces it at OK.
	 */
	private AssignmentController assignmentController;

	/**
	 * Candidate target activities. Combo item i corresponds to element i. It is empty unless the
	 * four-argument constructor supplies a list, so the other constructors give an empty activity
	 * combo.
	 */
	private List<FlowNode> destActivities = new ArrayList<FlowNode>();
	/**
	 * Created in `open`. `createContents` and both button listeners dereference it, so they only
	 * work after `open` has built it.
	 */
	private MechanismFactory mf;

	/**
	 * Construtor da classe
	 * 
	 * @param parent
	 *            Objeto Pai
	 */
	public ConditionDialog(final Shell parent, final Diagram diagram) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	/**
	 * Construtor da classe
	 * 
	 * @param parent
	 *            Objeto Pai
	 */
	public ConditionDialog(final Shell parent, final Diagram diagram, final Condition cond) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		// This constructor does not read the condition's assignment configuration, and the
		// activity list stays empty.
		condicao = cond;
	}

	/**
	 * Construtor da classe
	 * 
	 * @param parent
	 *            Objeto Pai
	 * @param style
	 *            Estilo do Dialog
	 */
	public ConditionDialog(final Shell parent, final Diagram diagram, final int style) {
		super(parent, style);
		setText(Messages.CONDICAO);
		this.diagram = diagram;
	}

	/**
	 * Construtor da classe
	 * 
	 * @param parent
	 *            Objeto Pai
	 * @param diagram
	 *            Diagram do elemento
	 * @param cond
	 *            Objeto condicao
	 * @param ativ
	 *            Lista de atividades
	 */
	public ConditionDialog(final Shell parent, final Diagram diagram, final Condition cond, final List<FlowNode> ativ) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		
		condicao = cond;
		if (condicao != null) {
			// Starting from the stored configuration lets Configure edit the existing settings
			// rather than a blank one.
			assignmentController = condicao.getMecanismoAtribuicaoConfiguracao();
		}
		destActivities = ativ;
		this.diagram = diagram;
		
	}

	/**
	 * Abre o dialogo e aguarda o seu fechamento
	 * 
	 * @return null;
	 */
	public String open() {
		final Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(630, 250);
		final Point location = getParent().getShell().getLocation();
		final Point size = getParent().getShell().getSize();
		// Example: a parent at x=100 with width 900 gives 100 + (900 - 630) / 2 = 235.
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);

		try {
			// The mechanism list depends on the diagram. A failure is shown to the user and logged
			// instead of being thrown, and the dialog closes.
			mf = new MechanismFactory(diagram);
		} catch (Exception e) {
			MessageDialog.openError(shell, Messages.OCORREU_UM_ERRO, e.getMessage());
			e.printStackTrace();
			shell.dispose();
			return null;
		}

		createContents(shell);
		shell.open();
		final Display display = getParent().getDisplay();
		// Blocks the caller until OK, Cancel or the window close disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Always null; the edited condition is available through `condicao`.
		return null;
	}

	/**
	 * Criação dos elementos gráficos
	 * 
	 * @param shell
	 *            Shell Pai
	 */
	private void createContents(final Shell shell) {
		shell.setLayout(new FormLayout());

		// *** <ORDEM>

		ordemTexto = new Text(shell, SWT.NONE);
		if (condicao != null) {
			ordemTexto.setText(condicao.getOrder());
		}
		FormData data = new FormData();
		// Every input starts 130 px from the left edge. Each label attaches 5 px left of its
		// input, so the labels are right-aligned in that margin.
		data.left = new FormAttachment(0, 130);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(0, 4);
		ordemTexto.setLayoutData(data);
		// The order is shown but disabled, and OK never writes it back, so it is display only.
		ordemTexto.setEnabled(false);

		CLabel orderLabel = new CLabel(shell, SWT.NONE);
		orderLabel.setText(Messages.ORDEM);
		data = new FormData();
		data.right = new FormAttachment(ordemTexto, -5);
		data.top = new FormAttachment(0, 4);
		orderLabel.setLayoutData(data);

		// *** </ORDEM>

		// *** <EXPRESSAO>

		expressaoTexto = new Text(shell, SWT.V_SCROLL | SWT.BORDER | SWT.MULTI | SWT.WRAP);
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 130);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(ordemTexto, 4);
		if (condicao != null) {
			expressaoTexto.setText(condicao.getExpression());
		}
		expressaoTexto.setLayoutData(data);

		CLabel expressionLabel = new CLabel(shell, SWT.NONE);
		expressionLabel.setText(Messages.EXPRESSAO);
		data = new FormData();
		data.right = new FormAttachment(expressaoTexto, -5);
		data.top = new FormAttachment(expressaoTexto, 0, SWT.TOP);
		expressionLabel.setLayoutData(data);

		// *** </EXPRESSAO>

		// *** <ATIVIDADES>

		atividadesCombo = new CCombo(shell, SWT.BORDER);
		data = new FormData();
		data.left = new FormAttachment(0, 130);
		data.top = new FormAttachment(expressaoTexto, 4);

		// Each item reads "id - name". Names longer than 30 characters are cut to 27 characters
		// plus "...", so a 40-character name shows as its first 27 characters followed by "...".
		String[] atividadesDestino = new String[destActivities.size()];
		for (int icont = 0; icont < atividadesDestino.length; icont++) {
			String name;
			if (destActivities.get(icont).getName().length() > 30) {
				name = destActivities.get(icont).getName().substring(0, 27).concat("...");
			} else {
				name = destActivities.get(icont).getName();
			}

			atividadesDestino[icont] = new StringBuilder(String.valueOf(destActivities.get(icont).getId())).append(" - ").append(name).toString();
		}

		atividadesCombo.setItems(atividadesDestino);
		atividadesCombo.setLayoutData(data);

		// Pre-selects the activity whose id equals the stored target task. If several ids match,
		// the last match wins. With no match, nothing is selected.
		if ((condicao != null) && (condicao.getTargetTask() != null)) {
			for (int icont = 0; icont < atividadesDestino.length; icont++) {
				if (condicao.getTargetTask().equals(destActivities.get(icont).getId())) {
					atividadesCombo.select(icont);
				}
			}
		}

		CLabel activitiLabel = new CLabel(shell, SWT.NONE);
		activitiLabel.setText(Messages.ATIVIDADE_DESTINO);
		data = new FormData();
		data.right = new FormAttachment(atividadesCombo, -5);
		data.top = new FormAttachment(atividadesCombo, 0, SWT.TOP);
		activitiLabel.setLayoutData(data);

		// *** </ATIVIDADES>

		// *** <MECANISMOS>

		mecanismoCombo = new CCombo(shell, SWT.BORDER);
		// A new condition starts on the factory's start string. An existing one shows the display
		// type mapped from its stored mechanism value.
		mecanismoCombo.setItems(mf.getManagerTypes());
		if (condicao == null) {
			mecanismoCombo.setText(mf.getStartString());
		} else {
			mecanismoCombo.setText(mf.getManagerTypeByValue(condicao.getMechanism()));
		}
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 130);
		data.top = new FormAttachment(atividadesCombo, 4);
		mecanismoCombo.setLayoutData(data);

		CLabel mechanismLabel = new CLabel(shell, SWT.NONE);
		mechanismLabel.setText(Messages.MECANISMO);
		data = new FormData();
		data.right = new FormAttachment(mecanismoCombo, -5);
		data.top = new FormAttachment(mecanismoCombo, 0, SWT.CENTER);
		mechanismLabel.setLayoutData(data);

		Button editMechanismButton = new Button(shell, SWT.PUSH);
		editMechanismButton.setText(Messages.CONFIGURAR);
		editMechanismButton.addSelectionListener(editMechanismListener);
		data = new FormData();
		data.left = new FormAttachment(mecanismoCombo, 4);
		data.top = new FormAttachment(mecanismoCombo, 0, SWT.CENTER);
		editMechanismButton.setLayoutData(data);

		// *** </MECANISMOS>

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new FormData();
		// Both buttons sit 40 px below Configure. Cancel lines up with Configure, and OK is placed
		// to its right.
		data.top = new FormAttachment(editMechanismButton, 40);
		data.left = new FormAttachment(mecanismoCombo, 4);
		data.width = 75;
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Cancel leaves `condicao` and the assignment configuration untouched.
				selectedGroup = null;
				shell.close();
			}			
		});
		
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new FormData();
		data.top = new FormAttachment(editMechanismButton, 40);
		data.left = new FormAttachment(cancel, 4);
		data.width = 75;
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {

				if (condicao == null) {
					condicao = new ConditionImpl();
				}

				FlowNode node = null;
				// With no item selected the index is -1, so no node is picked and the target task
				// is saved as an empty string.
				int selected = atividadesCombo.getSelectionIndex();
				if (selected >= 0 && selected <= destActivities.size()) {
					node = destActivities.get(selected);
				}
				
				condicao.setTargetTask(node != null ? node.getId() : "");
				condicao.setExpression(expressaoTexto.getText());
				// The combo shows the display type, but the condition stores the factory's
				// matching value.
				condicao.setMechanism(mf.getManagerValueByType(mecanismoCombo.getText()));

				MechanismUtil mu = new MechanismUtil();
				// For a custom mechanism, any configured controller is replaced by a new
				// `AssignmentControllerCustom` built from the mechanism value. Otherwise the held
				// controller, possibly null, is stored.
				if (mu.isCustomMechanism(condicao.getMechanism())) {
					assignmentController = new AssignmentControllerCustom(condicao.getMechanism());
				}
				condicao.setMecanismoAtribuicaoConfiguracao(assignmentController);

				shell.close();
			}
		});
		
		// Pressing Enter triggers OK.
		shell.setDefaultButton(ok);
	}

	SelectionListener editMechanismListener = new SelectionListener() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			// The index of the combo's text among its items is used as an index into
			// getManagerValues(), so the types and values from the factory must be in the same
			// order. A text that is no item opens nothing.
			int index = mecanismoCombo.indexOf(mecanismoCombo.getText());
			if (index >= 0) {
				editMechanism(mf.getManagerValues()[index]);
			}
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			// UNUSED -> the implementation uses only the widgetSelected(SelectionEvent e) method
		}
	};

	/**
	 * Opens the mechanism editor on the active shell with the current controller. A null result
	 * keeps the previous controller, so closing the editor without a result changes nothing.
	 */
	private void editMechanism(String mec) {
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), diagram);
		result = mu.editMechanism(mec, assignmentController);
		if (result != null) {
			assignmentController = result;
		}
	}

}
