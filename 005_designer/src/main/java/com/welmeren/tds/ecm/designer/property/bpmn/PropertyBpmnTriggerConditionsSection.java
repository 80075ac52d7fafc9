/*
 * Property section that lets a user list, add, edit and delete trigger conditions on a BPMN start,
 * intermediate or end event. createControls builds a combo of condition types, an include button,
 * a two-column table and delete and edit buttons, then fills the combo. refresh clears the table
 * and rebuilds one row per condition read from the business object. Each button handler first
 * changes the table, then saveConditions gathers the non-null condition held by each row and
 * writes the list to the model inside a transaction, and refresh reloads the view from the model.
 * The rows' data is thus the source for saving, while the model is the source for display.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.BpmnTriggerConditionFactory;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnEventTriggerType;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnTriggerConditionsSection extends SWTToolkit<BaseElementImpl> {

	/**
	 * Creates, edits and describes conditions and supplies the type labels; the add handler passes
	 * the same integer index to createCondition and to the label array.
	 */
	private BpmnTriggerConditionFactory mf = new BpmnTriggerConditionFactory();
	private Table mechanismTable;
	/**
	 * Rebuilt from scratch on every save, so it only holds the list last written to the model.
	 */
	private ArrayList<IBpmnCondition> conditions;
	private Button btDeleteMechanism;
	private Button btEditMechanism;
	private CCombo mechanismTypeCombo;
	private Button includeMechanismBt;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
  
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		mechanismTypeCombo = factory.createCCombo(composite, SWT.NONE);
		FormData data = new FormData();
		// Fixed 300x20 combo, offset 120 pixels from the left edge; the table and the delete
		// button use the same 120 offset so they line up under it.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		mechanismTypeCombo.setLayoutData(data);

 		CLabel mechanismTypeLabel = factory.createCLabel(composite, "Mecanismo:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
 		// The label fills the space left of the combo, ending 5 pixels before it, and is centred
 		// on it vertically.
 		data.right = new FormAttachment(mechanismTypeCombo, -5);
		data.top = new FormAttachment(mechanismTypeCombo, 0, SWT.CENTER);

		mechanismTypeLabel.setLayoutData(data);

		 	
		includeMechanismBt = factory.createButton(composite, Messages.INCLUIR_CONDICAO, SWT.FLAT);
		includeMechanismBt.addSelectionListener(addMechanismListener );
		data = new FormData();
 		data.left = new FormAttachment(mechanismTypeCombo);
		data.top = new FormAttachment(mechanismTypeCombo, 0, SWT.CENTER);
		includeMechanismBt.setLayoutData(data);
		
		mechanismTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		mechanismTable.setLinesVisible(true);
		mechanismTable.setHeaderVisible(true);
 

 
		String[] titles = { Messages.TIPO_CONDICAO, Messages.VALOR_INFORMADO };
		for (int i = 0; i < titles.length; i++) {
			final TableColumn column = new TableColumn(mechanismTable, SWT.NONE);
			column.setText(titles[i]);
			column.pack();
		}
		mechanismTable.setLinesVisible(true);
		data= new FormData();
 		data.left = new FormAttachment(0, 120);
 		data.top = new FormAttachment(mechanismTypeCombo, 5);
 		// The table bottom is pinned at 60% of the composite height plus 60 pixels, so its height
 		// follows the section size.
 		data.bottom = new FormAttachment(60, 60);
  
		
		mechanismTable.setLayoutData(data);
		
		mechanismTable.setEnabled(true);
		Point size =  mechanismTable.computeSize(SWT.DEFAULT, 200);
		mechanismTable.setSize(size);

		mechanismTable.addListener (SWT.MouseDown, new Listener() {

			/**
			 * Método acionado ao clicar em algum item da tabela de mecanismos.
			 */
			public void handleEvent(Event event) {
				Point pt = new Point (event.x, event.y);
				TableItem item = mechanismTable.getItem (pt);
				if( item == null){
					return;
				}
			}
		});

 		btDeleteMechanism = factory.createButton(composite, Messages.DELETAR, SWT.PUSH);
		btDeleteMechanism.addSelectionListener(deleteMechanismListener);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(mechanismTable, 5);
        btDeleteMechanism.setLayoutData(data);
  
        btEditMechanism = factory.createButton(composite, Messages.EDITAR, SWT.PUSH);
		btEditMechanism.addSelectionListener(editMechanismListener);
		data = new FormData();
		data.left = new FormAttachment(btDeleteMechanism, 4);
		data.top = new FormAttachment(mechanismTable, 5);
        btEditMechanism.setLayoutData(data);
        
        // Fill the combo now so it holds options as soon as the controls exist.
        populateMechanismTypeCombo();
	}
 
	@Override
	public void refresh() {
 		// Clear first so rows are never duplicated; the combo is also refilled, which resets its
 		// selection to the first option.
 		mechanismTable.removeAll();
		populateMechanismTypeCombo();
		BaseElementImpl bo = getBusinessObject();
		if (bo != null) {
			ArrayList<IBpmnCondition> condicoes;
			// Only these three event kinds carry conditions; any other element leaves the table
			// empty.
			if (bo instanceof BpmnIntermediateEvent) {
				condicoes = ((BpmnIntermediateEvent) bo).getConditions();
			}else if (bo instanceof BpmnEndEvent) {
				condicoes = ((BpmnEndEvent) bo).getConditions();
			} else if (bo instanceof BpmnStartEvent) {
				condicoes = ((BpmnStartEvent) bo).getConditions();
			} else{
				condicoes = null; 
			}
			if (condicoes != null) {
 				for ( IBpmnCondition condicao : condicoes){
 					TableItem item = new TableItem(mechanismTable, SWT.NONE);
 					// The factory maps the condition to a type index that picks its label for
 					// column 0; column 1 shows the factory's description, and the row keeps the
 					// condition object for saving and editing.
 					int index = mf.getIndex(condicao);
 					item.setText(0, mf.getStringTypes()[index]);
 					item.setText(1, mf.getDescription(condicao));
 					item.setData(condicao);
				}	
			}
		}
		
	}
	private SelectionListener addMechanismListener = new SelectionAdapter() {

		/**
 		 * Método acionado quando clica em Incluir.
		 */
		@Override
		public void widgetSelected(SelectionEvent event) {
			// Nothing is added when the combo text equals the signal trigger type.
			if (!mechanismTypeCombo.getText().equals(BpmnEventTriggerType.SIGNAL)) {
				int index = mechanismTypeCombo.getSelectionIndex();
				// Index 0, the option selected by default after each refresh, and -1, no
				// selection, add nothing; e.g. choosing option 2 creates a condition for index 2
				// and labels the row with type string 2.
				if (index > 0) {
  					TableItem item = new TableItem(mechanismTable, SWT.NONE);
					IBpmnCondition condition = mf.createCondition(index);
					item.setData(condition);
 					item.setText(0, mf.getStringTypes()[index]);
 					item.setText(1, condition.getValue() != null ? condition.getValue() : "");

  					// The new row must exist before saving, because saveConditions builds the list
  					// from the table rows; refresh then redraws the table from the saved model.
  					saveConditions();
					refresh();
				}
			}
		 
		}
	};

	 

	private SelectionListener deleteMechanismListener = new SelectionAdapter() {

		/**
		 * acionado quando seleccionamos deletar um mecanismo
		 */
		@Override
		public void widgetSelected(SelectionEvent event) {
			// Removing the row drops its condition from the next save; e.g. with rows 0 and 1,
			// deleting row 1 saves a one-element list and refresh shows one row.
			int index = mechanismTable.getSelectionIndex();
			if (index >= 0) {
				mechanismTable.remove(index);
  				saveConditions();
  				refresh();
			}
		}
	};

	private SelectionListener editMechanismListener = new SelectionAdapter() {

		/**
		 * acionado quando seleccionamos editar um mecanismo
		 */
		@Override
		public void widgetSelected(SelectionEvent event) {
			int index = mechanismTable.getSelectionIndex();
			if (index >= 0) {
				TableItem item = mechanismTable.getItem(index);
				Object data = item.getData();
				if( data instanceof IBpmnCondition){
					IBpmnCondition condicao = (IBpmnCondition) data;
 					// Saving happens whether or not text comes back, and the saved list holds the
 					// same condition object that was passed to the editor.
 					String result = mf.editCondition(condicao, Display.getCurrent().getActiveShell(), getDiagram());
 					if (result != null){
  						item.setText(result);
  					}
					saveConditions();
  					refresh();
				}
			}
		}
	};

	public void populateMechanismTypeCombo(){
       if (mf!= null){
			 // Throw-type labels by default; a multiple start event gets catch-type labels
			 // instead.
			 String[] triggerOptions =  mf.getThrowStringTypes();
			   BaseElementImpl bo = getBusinessObject();
 			 if (bo instanceof BpmnCommon){
				 if (((BpmnCommon)bo).getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()){
					 triggerOptions =  mf.getCatchStringTypes();
				 }
 			 }

 			
			mechanismTypeCombo.setItems(triggerOptions);
			mechanismTypeCombo.select(0);
 	   }
	}
	
	public void populateTable() {
		
	}
	
	private void saveConditions() {

		// Without a selected element there is nothing to write to, so nothing is saved.
		PictogramElement  pe = getSelectedPictogramElement();
		if( null == pe ) {
			return;
		}

		// A diagram selection maps to the diagram's process object, and any other element maps to
		// its linked business object; only BaseElementImpl targets can take the eSet call below.
		Object bo = pe instanceof Diagram ? WELMERENUiUtil.getBpmnProcessObject(getDiagram()) :
			Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement( pe );
		if (bo == null) {
			return;
		}
		
		if( !(bo instanceof BaseElementImpl )) {
			return;
		}

		final ChangeMap map = new ChangeMap((BaseElementImpl) bo);

		conditions = new ArrayList<IBpmnCondition>();
		for (TableItem item : mechanismTable.getItems()) {
			IBpmnCondition condicao = (IBpmnCondition) item.getData();
			if (condicao != null) {
				conditions.add(condicao);
			}
		}
		
		// The whole list replaces the feature value, keyed by the id from getFeatureId.
		map.put(getFeatureId(), conditions);

		if( !map.isEmpty() ) {
			DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(this.getDiagram());
			TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
			// Model writes are handed to runModelChange with the diagram editor's transactional
			// editing domain, since EMF transactional models must be written inside a transaction.
			WELMERENUiUtil.runModelChange(new Runnable(){

				@Override
				public void run() {
					// Each stored feature id is set on the element, then the diagram behavior is
					// refreshed so the drawing shows the new conditions.
					for( Integer key: map.keySet() ) {
						Object value = map.get(key);
						((BaseElementImpl)bo).eSet(key, value);

					}
					getDiagramContainer().getDiagramBehavior().refresh();
				}

			}, editingDomain, "Model Update");
		}
	}

	@Override
	public ChangeMap getChangeMap(BaseElementImpl bo) {
		return null;
	}


	/**
	 * Same feature id for all three event kinds that hold conditions and 0 for any other element;
	 * saveConditions uses it as the key passed to eSet.
	 */
	public int getFeatureId() {
		if(getBusinessObject() instanceof BpmnIntermediateEvent){
			return 24;
		}else if(getBusinessObject() instanceof BpmnEndEvent){
			return 24;
		}else if(getBusinessObject() instanceof BpmnStartEvent){
			return 24;
		}else {
		return 0;
		}
	}
	

}
