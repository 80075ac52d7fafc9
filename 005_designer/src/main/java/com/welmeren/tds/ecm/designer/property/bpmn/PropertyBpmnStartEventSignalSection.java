/*
 * Lets the user pick the signal of a BPMN start event from a combo in a tabbed property sheet.
 * createControls builds the combo, its label and a maintenance button. refresh detaches the change
 * listener, then fills or reselects the combo, then reattaches it. The signal list is fetched on a
 * background thread and handed to the UI thread through asyncExec, and listaSinais is shared by
 * that thread, the UI callbacks and the listener. A combo change writes the chosen signal's id
 * into the start event inside a model-change transaction. The button opens a maintenance dialog
 * and then forces a fresh load.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.ui.SignalMaintenanceDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnStartEventSignalSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	/**
	 * Its items are the descriptions of listaSinais in list order, so combo index i corresponds to
	 * listaSinais.get(i).
	 */
	private Combo signalCombo;	
	/**
	 * Assigned on the loader thread and read on the UI thread, both by the listener and when
	 * reselecting; it is null until the first load assigns it.
	 */
	private List<Signal> listaSinais;
	private boolean sinaisLoaded;
	/**
	 * Holds the most recent loader; while it is alive, populateSinaisCombo starts no second load.
	 */
	private Thread searchThread;
	private Button btAddSignal;
	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		
		// Passing null places the combo 4 px from the top of the composite.
		signalCombo = createCombo(composite, null);
		createLabel(composite, "Sinal", signalCombo);
		btAddSignal = createButton(composite, signalCombo);
		
		listener.addMe(signalCombo);
		btAddSignal.addSelectionListener(signalMaintananceListener);
		
	}
	
	/**
	 * The left edge is fixed 120 px from the left and the right edge sits at 60% of the width. The
	 * control goes 4 px below otherTextControl, or 4 px below the top when that is null.
	 */
	private Combo createCombo(Composite composite, Text otherTextControl) {
		Combo comboControl = null;
		FormData data = null;
		
		comboControl = new Combo(composite, SWT.NONE);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		comboControl.setLayoutData(data);
		
		return comboControl;
	}
	
	@SuppressWarnings("unused")
	private Text createText(Composite composite, Text otherTextControl) {
		Text textControl = null;
		FormData data = null;
		
		textControl = new Text(composite, SWT.READ_ONLY);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		textControl.setLayoutData(data);
		
		return textControl;
	}
	
	/**
	 * Spans from the left edge to 5 px before the combo and is vertically centred on it.
	 */
	private CLabel createLabel(Composite composite, String labelName, Combo  comboControl) {
		
		CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
		
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(comboControl, -5);
		data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		
		return labelControl;
	}
	
	// to add signal
	private Button createButton(Composite composite, Combo comboControl) {
        
        Button bt = getWidgetFactory().createButton(composite, "", SWT.PUSH);
		// The image is created per button and disposed with it, because SWT images hold native
		// resources that garbage collection does not free.
		final Image image = Activator.getImageDescriptor("icons/action.magnifier.png").createImage();
		bt.setImage(image);
		bt.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
		FormData data = new FormData();
		// Sits 5 px to the right of the combo, centred on it vertically.
		data.left = new FormAttachment(comboControl,5);
		data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
		bt.setLayoutData(data);
		
		return bt;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		// The listener is detached while the combo is changed in code so that the synchronous part
		// of the update is not written back to the model.
		listener.removeMe(signalCombo);
		ResourcesPlugin.getWorkspace();
		populateSinaisCombo();
		listener.addMe(signalCombo);
	}
	
	private GenericListener listener = new GenericListener() {
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(
								getSelectedPictogramElement());
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent startEvent = (BpmnStartEvent) bo;
					// Combo index i matches listaSinais.get(i) when the combo items were built
					// from that list in the same order; otherwise nothing is set.
					List<Signal> sinais = listaSinais;
					// Worked example: items ["A","B"] built from signals with ids 7 and 9. Picking
					// index 1 passes the check because "B" equals the description of
					// sinais.get(1), so 9 becomes the new value.
					int index = signalCombo.getSelectionIndex();
					if (index < 0 || sinais == null || index >= sinais.size()
							|| !signalCombo.getItem(index).equals(sinais.get(index).getDescription())) {
						return;
					}
					int selectedSignalId = sinais.get(index).getSignalPK().getSignalId();
					ChangeMap map = new ChangeMap(startEvent);
					map.put(22, selectedSignalId, startEvent.getSignalId());
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The runnable writes each map entry onto the start event through eSet
						// with an integer feature key, then refreshes the diagram. It runs through
						// runModelChange with the editor's editing domain and the label "Model
						// Update".
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) startEvent).eSet(key, value);
								}
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}
	};

	public void populateSinaisCombo() {
		
		// A list is loaded only when the combo is empty. After a load the combo is never empty
		// again, so a reload requires clearing its items first; until then only the selection
		// follows the current start event.
		if (signalCombo.getItemCount() == 0) {
			sinaisLoaded = false;
			// Disabled until the load finishes so nothing is picked from a partial list.
			signalCombo.setEnabled(false);
			if (searchThread != null && searchThread.isAlive()) {
				return;
			}			
			signalCombo.setText("Carregando Sinais");
			SWTRunnable run = new SWTRunnable(signalCombo) {
				
								
				public void run() {
					try {
						// carrega a lista de sinais
						listaSinais = WSFileCacheProvider.getInstance().getListaSinais(getDiagram(), signalCombo);
						if (searchThread.isInterrupted()) return;

						// A null result becomes an empty list. The combo then gets zero items, so
						// the next refresh loads again.
						if (listaSinais == null) listaSinais = new ArrayList<Signal>();
												
						final String[] sinals = new String[listaSinais.size()];
						for (int i = 0; i < sinals.length; i++) {
							sinals[i] = listaSinais.get(i).getDescription();
						}
						if (searchThread.isInterrupted()) return;
						// SWT widgets may only be touched on the UI thread, so the items and the
						// selection are set inside asyncExec.
						asyncExec(new Runnable() {
							
							public void run() {
								if (searchThread.isInterrupted()) return;
								signalCombo.setItems(sinals);
								
								// cria a combo e seleciona o sinal da combo
								PictogramElement pe = getSelectedPictogramElement();
								if (pe != null) {
									Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
									if (bo != null && bo instanceof BpmnStartEvent) {
										BpmnStartEvent startEvent = (BpmnStartEvent) bo;										
										// The loop does not break, so if several signals share the
										// event's id, the last one's description is shown.
										for (Signal sinal :listaSinais) {											
											if (sinal.getSignalPK().getSignalId() == startEvent.getSignalId()){
												signalCombo.setText(sinal.getDescription());
											}
										}										
									}
								}
								
								signalCombo.setEnabled(true);
							}
						});

					} catch (Exception e) {
						// On failure the combo gets one empty item, so its count becomes 1. Later
						// refreshes then only reselect instead of retrying the load.
						showErro(e);
						asyncExec(new Runnable() {
							@Override
							public void run() {
								signalCombo.setEnabled(true);
								signalCombo.setItems(new String[] {""});
								signalCombo.select(0);
							}
						});
					}
					sinaisLoaded = true;
				}
			};
			// Each load gets a new thread, whose reference is kept so a still-running load can be
			// detected.
			searchThread = new Thread(run);
			searchThread.start();
		} else {
			// Items already present: only the shown signal follows the currently selected start
			// event.
			selectSinalAtual();
		}
		
	}
	
	private void selectSinalAtual() {
		// The previous selection is cleared first, before a match is looked for.
		signalCombo.deselectAll();
		PictogramElement pe = getSelectedPictogramElement();
		Object bo = pe != null ? Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe) : null;
		// listaSinais is null while the first load is still running. In that case nothing is
		// selected.
		if (bo instanceof BpmnStartEvent && listaSinais != null) {
			for (Signal sinal : listaSinais) {
				if (sinal.getSignalPK().getSignalId() == ((BpmnStartEvent) bo).getSignalId()) {
					signalCombo.setText(sinal.getDescription());
				}
			}
		}
	}
	
	private SelectionListener signalMaintananceListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			SignalMaintenanceDialog dialog;
			try {
				dialog = new SignalMaintenanceDialog(btAddSignal.getShell(), getDiagram());
				
				dialog.open();
				// atualiza a combo
				signalCombo.setItems(new String[] {});
				WSFileCacheProvider.getInstance().updateListaSinais(getDiagram(), null);
				populateSinaisCombo();
			} catch (Exception e) {
				// Errors from the dialog, the cache update or the reload start are shown in an
				// error box titled "Sinal".
				MessageDialog.openError(btAddSignal.getShell(), "Sinal", e.getMessage());
			}			
		}
	};
}
