/*
 * Drives a property section that edits the ordered list of conditions on a BPMN gateway, shown as
 * a table with reorder arrows and add, edit and remove buttons. refresh loads the gateway's
 * condition list into condicoes, and each button listener changes that list, reports through
 * getGenericListener().onChange and rebuilds the rows with refreshTable. Table rows are matched
 * back to conditions by the order text in column 0, so orders must stay unique and in step with
 * list position. Target activities offered and displayed come from the diagram's sequence flows
 * leaving the selected element, and getChangeMap hands the list on for gateways.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.property.ui.ConditionDialog;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnConditionSection extends SWTToolkit<BaseElementImpl> {

	private Button btDeleteCondition;

	private Button btEditCondition;

	private Button btAddCondition;

	private Button downbt;

	private Button upbt;

	private Table conditionTable;

	/**
	 * Starts empty and is replaced by refresh only when the business object is a gateway;
	 * otherwise the previous list stays in place.
	 */
	private List<Condition> condicoes = new ArrayList<Condition>();

	/**
	 * Built on the first refreshTable call with the diagram current at that time, then reused for
	 * every later rebuild.
	 */
	private MechanismFactory mf;

	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {

		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		FormData data = new FormData();
		// The table spans from 25 pixels off the left edge to 70% of the width plus 5, and from 10
		// pixels down to 80% of the height.
		data.left = new FormAttachment(0, 25);
		data.right = new FormAttachment(70, 5);

		data.top = new FormAttachment(0, 10);
		data.bottom = new FormAttachment(80, 0);

		conditionTable = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER);

		conditionTable.setLinesVisible(true);
		conditionTable.setHeaderVisible(true);

		String[] titles = { Messages.ORDEM, Messages.EXPRESSAO,
				Messages.ATIVIDADE_DESTINO,
				Messages.MECANISMO_DE_ATRIBUICAO };
		int[] widths = { 30, 200, 200, 200 };

		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(conditionTable, SWT.NONE);
			column.setText(titles[i]);
			column.setAlignment(SWT.CENTER);
			column.setWidth(widths[i]);
		}

		conditionTable.setLayoutData(data);
		conditionTable.setLinesVisible(true);
		// Seven blank rows show before the first refreshTable call clears them, and this count
		// also sets the arrow position below.
		conditionTable.setItemCount(7);

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		upbt = new Button(composite, SWT.ARROW | SWT.UP);
		// Places the up arrow half the height of the current rows down, so with seven rows it sits
		// about three and a half rows below the top.
		data.top = new FormAttachment(0, conditionTable.getItemCount()
				* conditionTable.getItemHeight() / 2);
		upbt.addSelectionListener(upbtnListener);
		upbt.setLayoutData(data);

		downbt = new Button(composite, SWT.ARROW | SWT.DOWN);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.top = new FormAttachment(upbt, 5);
		downbt.addSelectionListener(downbtnListener);
		downbt.setLayoutData(data);

		btAddCondition = factory.createButton(composite, Messages.ADICIONAR,
				SWT.PUSH);
		data = new FormData();
		// Attached to the right edge of the down arrow, so the push buttons start just right of
		// the arrow column.
		data.left = new FormAttachment(downbt);
		data.top = new FormAttachment(conditionTable, 5);
		btAddCondition.addSelectionListener(createConditionListener);
		btAddCondition.setLayoutData(data);

		btEditCondition = factory.createButton(composite, Messages.EDITAR,
				SWT.PUSH);
		data = new FormData();
		data.left = new FormAttachment(btAddCondition, 4);
		data.top = new FormAttachment(conditionTable, 5);
		btEditCondition.addSelectionListener(editConditionListener);
		btEditCondition.setLayoutData(data);

		btDeleteCondition = factory.createButton(composite, Messages.REMOVER,
				SWT.PUSH);
		data = new FormData();
		data.left = new FormAttachment(btEditCondition, 4);
		data.top = new FormAttachment(conditionTable, 5);
		btDeleteCondition.addSelectionListener(deleteConditionListener);
		btDeleteCondition.setLayoutData(data);

	}

	@Override
	public void refresh() {
		Object bo = getBusinessObject();
		if (bo == null)
			return;

		// Only gateways supply conditions; other objects still redraw the table from whatever list
		// is held.
		if (bo instanceof BpmnGateway) {
			BpmnGateway gateway = (BpmnGateway) bo;
			condicoes = gateway.getCondition();
		}
		refreshTable();
	}

	SelectionListener deleteConditionListener = new SelectionListener() {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {

			TableItem[] escolhidos = conditionTable.getSelection();
			for (TableItem item : escolhidos) {
				Condition acremove = null;
				for (Condition cond : condicoes) {
					// The Integer is unboxed, so this compares numbers rather than object
					// identity.
					if (Integer.valueOf(cond.getOrder()) == Integer
							.parseInt(item.getText(0)))
						acremove = cond;

					// Once a match is found, it and every later condition drop their order by one,
					// closing the gap; with orders 1, 2, 3 and row "2" removed, the rest become 1
					// and 2.
					if (acremove != null)
						cond.setOrder(String.valueOf(Integer.parseInt(cond
								.getOrder()) - 1));

				}
				if (acremove != null)
					condicoes.remove(acremove);
			}
			// The change is reported whenever rows were selected, even if none matched a
			// condition.
			if (escolhidos.length > 0)
				getGenericListener().onChange(null);
			refreshTable();
		}

		public void widgetDefaultSelected(
				org.eclipse.swt.events.SelectionEvent event) {
		}
	};

	SelectionListener editConditionListener = new SelectionListener() {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {

			TableItem[] escolhidos = conditionTable.getSelection();
			List<FlowNode> ativs = getDestinationSactivities();

			// The first selected index is saved so the same row can be reselected after the table
			// is rebuilt.
			int index = conditionTable.getSelectionIndex();
			for (TableItem item : escolhidos) {
				Condition acedit = null;
				for (int icont = 0; icont < condicoes.size(); icont++) {
					acedit = condicoes.get(icont);
					if (Integer.valueOf(acedit.getOrder()) == Integer
							.parseInt(item.getText(0))) {
						ConditionDialog cd = new ConditionDialog(Display
								.getCurrent().getActiveShell(), getDiagram(),
								acedit, ativs);

						cd.open();
						// Whatever the dialog holds afterwards replaces the edited entry at the
						// same list position.
						acedit = cd.condicao;

						condicoes.set(icont, acedit);
						getGenericListener().onChange(null);
					}

				}
				acedit = null;
			}
			refreshTable();
			conditionTable.setSelection(index);

		}

		public void widgetDefaultSelected(
				org.eclipse.swt.events.SelectionEvent event) {
		}

	};

	SelectionListener createConditionListener = new SelectionListener() {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {

			// The returned list is not used; the dialog below fetches it again.
			getDestinationSactivities();

			ConditionDialog cd = new ConditionDialog(Display.getCurrent()
					.getActiveShell(), getDiagram(), null,
					getDestinationSactivities());

			cd.open();
			Condition novo = cd.condicao;
			if (novo != null) {
				// New conditions are appended with order size plus one, so with three existing
				// conditions the new one gets "4".
				novo.setOrder(String.valueOf(condicoes.size() + 1));
				condicoes.add(novo);
				refreshTable();
				getGenericListener().onChange(null);
			}

		}

		public void widgetDefaultSelected(
				org.eclipse.swt.events.SelectionEvent event) {
		}
	};

	public void refreshTable() {

		// Rows are cleared first so each condition appears exactly once after the rebuild.
		conditionTable.removeAll();
		// run() is called directly on the Thread object, so the body executes synchronously on the
		// calling thread.
		new Thread(new SWTRunnable(conditionTable) {

			public void run() {
				try {

					if (mf == null)
						mf = new MechanismFactory(getDiagram());

					List<FlowNode> destinationSactivities = getDestinationSactivities();

					// Maps each outgoing target's id to its name to label the destination column.
					HashMap<String, String> map = new HashMap<String, String>();
					for (FlowNode flowNode : destinationSactivities) {
						map.put(flowNode.getId(), flowNode.getName());
					}

					for (Condition condicao : condicoes) {
						TableItem item = new TableItem(conditionTable, SWT.NONE);
						item.setText(0, condicao.getOrder());
						item.setText(1, condicao.getExpression());
						// The destination stays blank unless the target id is among the current
						// outgoing targets, giving "id - name".
						String target = "";
						if (condicao.getTargetTask() != null) {
							String desc = map.get(condicao.getTargetTask());
							if (desc != null) {
								target = condicao.getTargetTask() + " - "
										+ desc;
							}
						}

						item.setText(2, target);
						// The mechanism column shows the label MechanismFactory returns for the
						// stored mechanism value.
						item.setText(
								3,
								mf.getManagerTypeByValue(condicao
										.getMechanism()));
					}

				} catch (Exception e) {
					// Any failure while filling rows is passed to showErro instead of propagating.
					showErro(e);
				}

			}
		}).run();
	}

	SelectionListener upbtnListener = new SelectionListener() {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {
			Condition acpara;
			String seqpara;

			int indice = conditionTable.getSelectionIndex();
			// The first row has no predecessor to swap with, so index 0 does nothing.
			if (indice > 0) {
				TableItem[] escolhidos = conditionTable.getSelection();
				for (TableItem item : escolhidos) {
					Condition acde = null;

					for (int icont = 0; icont < condicoes.size(); icont++) {
						acde = condicoes.get(icont);
						// Unlike delete and edit, rows are matched here by comparing the order
						// strings directly.
						if (acde.getOrder().equals(item.getText(0))) {
							// Swaps both the order values and the list positions with the previous
							// entry, keeping order and position aligned; orders 1 and 2 become 2
							// and 1.
							acpara = condicoes.get(icont - 1);
							seqpara = acpara.getOrder();
							acpara.setOrder(acde.getOrder());
							acde.setOrder(seqpara);

							condicoes.set(icont, acpara);
							condicoes.set(icont - 1, acde);
						}

					}
				}
				getGenericListener().onChange(null);

				refreshTable();
				// Selection follows the moved row up one place.
				conditionTable.setSelection(indice - 1);

			}

		}

		public void widgetDefaultSelected(
				org.eclipse.swt.events.SelectionEvent event) {
		}
	};

	SelectionListener downbtnListener = new SelectionListener() {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {
			Condition acpara;
			String seqpara;

			int indice = conditionTable.getSelectionIndex();
			// The last row has no successor, so it cannot move down.
			if (indice < conditionTable.getItemCount() - 1) {
				TableItem[] escolhidos = conditionTable.getSelection();
				for (TableItem item : escolhidos) {
					Condition acde = null;

					for (int icont = 0; icont < condicoes.size(); icont++) {
						acde = condicoes.get(icont);
						if (acde.getOrder().equals(item.getText(0))) {
							// Mirrors the up swap with the next entry, exchanging order values and
							// list slots.
							acpara = condicoes.get(icont + 1);
							seqpara = acpara.getOrder();
							acpara.setOrder(acde.getOrder());
							acde.setOrder(seqpara);

							condicoes.set(icont, acpara);
							condicoes.set(icont + 1, acde);
						}

					}
				}
				getGenericListener().onChange(null);

				refreshTable();
				conditionTable.setSelection(indice + 1);
			}

		}

		public void widgetDefaultSelected(
				org.eclipse.swt.events.SelectionEvent event) {
		}
	};

	/**
	 * Collects the targets of every sequence flow whose source is the selected element; with no
	 * selection or no linked business object the list is empty.
	 */
	public List<FlowNode> getDestinationSactivities() {

		List<FlowNode> result = new ArrayList<FlowNode>();

		SequenceFlow oie;
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			if (bo == null)
				return result;
			// The selected element's business object is assumed to be a FlowElement to read its
			// id.
			String id = ((FlowElement) bo).getId();
			EList<org.eclipse.graphiti.mm.pictograms.Connection> conexoes = getDiagram()
					.getConnections();
			for (Connection con : conexoes) {
				// Each diagram connection's first linked business object is cast to SequenceFlow.
				oie = (SequenceFlow) con.getLink().getBusinessObjects()
						.get(0);
				if (oie.getSourceRef().getId().equals(id)) {
					result.add(oie.getTargetRef());
				}
			}
			return result;
		} else
			return result;
	}

	@Override
	public ChangeMap getChangeMap(BaseElementImpl bo) {
		ChangeMap map = new ChangeMap(bo);
		if (bo != null) {
			// For gateways the live condition list is registered under key 26; other elements give
			// a map with no entries added here.
			if (bo instanceof BpmnGateway)
				map.put(Integer.valueOf(26), condicoes);
		}
		return map;
	};

}
