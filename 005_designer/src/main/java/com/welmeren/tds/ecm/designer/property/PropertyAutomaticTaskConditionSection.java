/*
 * Lists the ordered conditions of the selected service task in a table and lets the user add,
 * edit, remove and reorder them. refresh points condicoes at the task's condition list and redraws
 * the table. Each button listener changes condicoes, calls refreshTable and then the shared
 * listener's onChange. onChange sets condicoes back on the task inside a model change on the
 * editor's editing domain and refreshes the diagram. Rows are matched to conditions by the order
 * value in the first column. getDestinationSactivities supplies the nodes that sequence flows lead
 * to from the selected element.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.property.ui.ConditionDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyAutomaticTaskConditionSection extends GFPropertySection implements
ITabbedPropertyConstants {

	private Button btDeleteCondition,btEditCondition, btAddCondition,downbt,upbt;
	private Table conditionTable;
	/**
	 * This working list is shared by every listener. After refresh it is the list returned by the
	 * task's getCondition, and onChange writes it back with setCondition.
	 */
	private  List<Condition> condicoes = new ArrayList<Condition>();
	/**
	 * refreshTable creates this on first use and keeps it for later redraws. It turns a stored
	 * mechanism value into its display text.
	 */
	private MechanismFactory mf; 
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;
		data = new FormData();
		// The table spans from 25 pixels in to 70% of the width plus HSPACE, and from 10 pixels
		// below the top to 80% of the height.
		data.left = new FormAttachment(0, 25);
		data.right = new FormAttachment(70, ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(0, 10);
		data.bottom = new FormAttachment(80, 0);
		conditionTable = new Table(composite, SWT.BORDER
				| SWT.FULL_SELECTION );
		conditionTable.setLinesVisible(true);
		conditionTable.setHeaderVisible(true);
		String[] titles = { Messages.ORDEM, Messages.EXPRESSAO, Messages.ATIVIDADE_DESTINO, Messages.MECANISMO_DE_ATRIBUICAO };
		// Column widths in pixels are matched to titles by index, so both arrays must keep the
		// same length.
		int[] bounds = { 30, 200, 200, 200};

		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(conditionTable, SWT.NONE);
			column.setText(titles[i]);
			column.setAlignment(SWT.CENTER);
			column.setWidth(bounds[i]);
		}
		conditionTable.setLinesVisible(true);
		conditionTable.setLayoutData(data);

		conditionTable.setLinesVisible(true);
	    // Seven empty rows make getItemCount times getItemHeight an estimate of the table height.
	    // That estimate places the up arrow halfway down: with 20-pixel rows it sits 70 pixels
	    // from the top. refreshTable's removeAll clears these rows later.
	    conditionTable.setItemCount(7);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		upbt = new Button(composite, SWT.ARROW+SWT.UP);
		data.top = new FormAttachment(0, (conditionTable.getItemCount()*conditionTable.getItemHeight())/2);
		upbt.addSelectionListener(upbtnListener);
		upbt.setLayoutData(data);
		
		downbt = new Button(composite, SWT.ARROW+SWT.DOWN);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.top = new FormAttachment(upbt, 5);
		downbt.addSelectionListener(downbtnListener);
		downbt.setLayoutData(data);


		btAddCondition =  factory.createButton(composite, Messages.ADICIONAR, SWT.PUSH);
		data = new FormData();
		// A FormAttachment on a control with no offset places the Add button against the right
		// side of the down arrow.
		data.left = new FormAttachment(downbt );
		data.top = new FormAttachment(conditionTable, 5);
		btAddCondition.addSelectionListener(createConditionListener);
		btAddCondition.setLayoutData(data);
		
		btEditCondition =  factory.createButton(composite, Messages.EDITAR, SWT.PUSH);
		data = new FormData();
		data.left = new FormAttachment(btAddCondition  , 4);
		data.top = new FormAttachment(conditionTable, 5);
		btEditCondition.addSelectionListener(editConditionListener);
		btEditCondition.setLayoutData(data);

		btDeleteCondition =  factory.createButton(composite, Messages.REMOVER, SWT.PUSH);
		data = new FormData();
		data.left = new FormAttachment(btEditCondition, 4);
		data.top = new FormAttachment(conditionTable, 5);
		btDeleteCondition.addSelectionListener(deleteConditionListener);
		btDeleteCondition.setLayoutData(data);
		// Table events also reach the shared listener, which writes condicoes back to the task.
		this.listener.addMe(conditionTable);

	}

	@Override
	public void refresh() {
		PictogramElement pe = this.getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return;
			}
			// Any other business object leaves condicoes as it was, yet the table is still redrawn
			// from it.
			if (bo instanceof ServiceTask) {
				ServiceTask task = (ServiceTask) bo;
				this.condicoes = task.getCondition();
				
			}
			this.refreshTable();

		}

	}

	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof ServiceTask) {

					DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
							.getDiagramEditor(getDiagram());
					TransactionalEditingDomain editingDomain = diagramEditor
							.getEditingDomain();
					WELMERENUiUtil.runModelChange(new Runnable() {
						@Override
						public void run() {
							Object bo = Graphiti.getLinkService()
									.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
							if (bo == null) {
								return;
							}
							ServiceTask serviceTask = (ServiceTask) bo;
							// The whole working list replaces the task's conditions in one call.
							serviceTask.setCondition(condicoes);
							getDiagramContainer().getDiagramBehavior().refresh();

						}
					}, editingDomain, "Model Update");
				}
			}
		}



	};
	/**
	 * Deleta uma condicao
	 */
	SelectionListener deleteConditionListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			Condition acremove;
			// Each selected row is matched to a condition by its order column. Both sides are
			// parsed to integers, so orders compare as numbers and "01" matches "1".
			TableItem[] escolhidos  = conditionTable.getSelection();
			for (TableItem item : escolhidos){
				acremove = null;
				for(Condition cond : condicoes){
					if (Integer.valueOf(cond.getOrder()) == Integer.parseInt(item.getText(0))){
						acremove = cond;
					}
				}
				if (acremove!=null){
					// Removal does not renumber the others: deleting order 2 from 1, 2, 3 leaves 1
					// and 3.
					condicoes.remove(acremove);	
				}
			}
			refreshTable();
			// onChange does not read its event argument, so null is passed once the list has
			// changed.
			listener.onChange(null);
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};//fim do Botao deleteCondition

	/**
	 * Edita uma condicao
	 */
	SelectionListener editConditionListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			Condition acedit;
			TableItem[] escolhidos  = conditionTable.getSelection();

			// The destinations are computed once and passed to every dialog opened in the loop.
			List<FlowNode> ativs = getDestinationSactivities();
			// The selection index is kept because refreshTable removes every row, and the
			// selection with them.
			int index = conditionTable.getSelectionIndex();
			for (TableItem item : escolhidos){
				acedit = null;
				for(int icont=0;icont<condicoes.size();icont++){
					acedit = condicoes.get(icont);
					if (Integer.valueOf(acedit.getOrder()) == Integer.parseInt(item.getText(0))){
						ConditionDialog cd = new ConditionDialog(Display.getCurrent().getActiveShell(),getDiagram(),acedit,ativs);
						cd.open();
						// The dialog's condicao field replaces the entry at the same position, so
						// the list order is kept.
						acedit = cd.condicao; 
						condicoes.set(icont, acedit);
					}
				}
			}
			refreshTable();
			listener.onChange(null);
			conditionTable.setSelection(index);
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};//fim do Botao editConditionListener

	/**
	 * Cria uma condicao
	 */
	SelectionListener createConditionListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			Condition novo;
			getDestinationSactivities();
			ConditionDialog cd = new ConditionDialog(Display.getCurrent().getActiveShell(),getDiagram(),null,getDestinationSactivities());
			cd.open();
			novo = cd.condicao;
			// When the dialog leaves condicao null, nothing is added, though onChange below still
			// writes the list back.
			if(novo!=null){
				// The new condition goes last, with the highest existing order + 1. With orders
				// "1" and "3" it gets "4".
				int maiorOrdem = 0;
				for (Condition cond : condicoes) {
					maiorOrdem = Math.max(maiorOrdem, Integer.parseInt(cond.getOrder()));
				}
				novo.setOrder(String.valueOf(maiorOrdem+1));
				condicoes.add(novo);
				refreshTable();
			}
			
			listener.onChange(null);
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};	

	/**
	 * Atualiza a tabela de condicoes
	 */

		
public void refreshTable(){
	// removeAll runs first so that rows, including the seven placeholders from createControls, are
	// not duplicated.
	conditionTable.removeAll();
		
		// run() is called directly on the Thread object rather than start(), so the rows are built
		// synchronously on the calling thread.
		new Thread(new SWTRunnable(this.conditionTable) {
			
			@Override
			public void run() {
				try {
					if(mf==null){
						mf = new MechanismFactory(getDiagram());
					}
					List<FlowNode> destinationSactivities = PropertyAutomaticTaskConditionSection.this.getDestinationSactivities();
					// Each destination node's id is mapped to its name for the destination column.
					HashMap<String, String> map = new HashMap<String, String>();
					for (FlowNode flowNode : destinationSactivities) {
						map.put(flowNode.getId(), flowNode.getName());
					}
					for(Condition condicao : condicoes){
						TableItem item = new TableItem(conditionTable, SWT.NONE);
						
						item.setText(0,condicao.getOrder());
						item.setText(1,condicao.getExpression());
						String target = "";
						// The destination column shows "id - name" only when the target id is
						// among the current destinations. An unknown or missing target leaves it
						// empty.
						if (condicao.getTargetTask() != null) {
							String desc = map.get(condicao.getTargetTask());
							if (desc != null) {
								target = condicao.getTargetTask()+ " - "+desc;
							}
						}
						item.setText(2,target);
						item.setText(3,mf.getManagerTypeByValue(condicao.getMechanism()));						
					}
				} catch (Exception e) {
					showErro(e);
				}
			}
		}).run();
		
	}
	
	
	/**
	 * Movimenta um item da lista para cima
	 */
	SelectionListener upbtnListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			Condition acde,acpara;
			String seqpara;
			int icont;
			int indice  = conditionTable.getSelectionIndex();
			// The first row cannot move up, so a selected index of 0 changes nothing.
			if (indice > 0){
				TableItem[] escolhidos  = conditionTable.getSelection();
				for (TableItem item : escolhidos){
					acde = null;
					for(icont=0;icont<condicoes.size();icont++){
						acde = condicoes.get(icont);

						// Unlike delete and edit, this match compares the order strings exactly.
						// The selected condition and the one above swap their order values and
						// their list positions. Orders 1, 2, 3 therefore still read 1, 2, 3 while
						// two conditions trade places.
						if (acde.getOrder().equals(item.getText(0))){
							acpara =  condicoes.get(icont-1);
							seqpara = acpara.getOrder();
							acpara.setOrder(acde.getOrder());
							acde.setOrder(seqpara);
							condicoes.set(icont, acpara);
							condicoes.set(icont-1, acde);
						}
					}
				}
				refreshTable();
				// The moved row is selected again at its new index.
				conditionTable.setSelection(indice-1);
				listener.onChange(null);
			}		
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};

	/**
	 * Movimenta um item da lista para baixo
	 */
	SelectionListener downbtnListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			Condition acde,acpara;
			String seqpara;
			int icont;
			int indice  = conditionTable.getSelectionIndex();
			// The last row cannot move down, which keeps icont+1 inside condicoes while the table
			// mirrors the list.
			if (indice < conditionTable.getItemCount() - 1){
				TableItem[] escolhidos  = conditionTable.getSelection();
				for (TableItem item : escolhidos){
					acde = null;
					for(icont=0;icont<condicoes.size();icont++){
						acde = condicoes.get(icont);
						
						// The swap mirrors the up button. Afterwards the moved condition carries
						// the lower row's old order, so the loop does not match it again at
						// icont+1.
						if (acde.getOrder().equals(item.getText(0))){
							acpara =  condicoes.get(icont+1);
							seqpara = acpara.getOrder();
							acpara.setOrder(acde.getOrder());
							acde.setOrder(seqpara);
							condicoes.set(icont, acpara);
							condicoes.set(icont+1, acde);
						}
					}
				}
				refreshTable();
				listener.onChange(null);
				conditionTable.setSelection(indice+1);
			}
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	};



	/**
	 * Collects the targets of the diagram's connections whose sequence flow starts at the selected
	 * element. With nothing selected, or no business object, the list is empty.
	 */
	public List<FlowNode> getDestinationSactivities() {
		List<FlowNode> result = new ArrayList<FlowNode>();

		PictogramElement pe = this.getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return result;
			}
			// The selected object is cast to FlowElement only to read its id.
			String id = ((FlowElement) bo).getId();
			
			EList<Connection> conexoes = getDiagram().getConnections();
			
			for(Connection con : conexoes) {
				
		    	// Each connection's first linked business object is taken as a SequenceFlow, and
		    	// its source id is compared with the selected element's id.
		    	SequenceFlow oie = (SequenceFlow)  con.getLink().getBusinessObjects().get(0);
				if (oie.getSourceRef().getId().equals(id)) {
					result.add(oie.getTargetRef());
				}
				
			}

		}
		return result;
	}

}
