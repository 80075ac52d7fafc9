/*
 * Offers a read-only combo of signals fetched through WSFileCacheProvider on a background thread,
 * lets the user open a signal maintenance dialog, and writes the chosen signal's id into the
 * selected event. populateSinaisCombo loads the list only while the combo is empty; the worker
 * stores it in listaSinais, builds one description per signal, and passes the combo update to
 * asyncExec. Later refreshes only re-select the current signal. The maintenance button empties the
 * combo to force a fresh load. getChangeMap assumes listaSinais and the combo items share the same
 * order, since the items are built index by index from that list.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.ui.SignalMaintenanceDialog;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnIntermediateEventSignalSection extends SWTToolkit<BpmnIntermediateEvent> {
	private Combo signalCombo;
	private List<Signal> listaSinais;
	private boolean sinaisLoaded;
	/**
	 * Holds the loading thread so that a refresh arriving during a load does not start a second
	 * one.
	 */
	private Thread searchThread;
	private Button btAddSignal;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		signalCombo = createCombo(composite, null, SWT.READ_ONLY);
		createLabel(composite, Messages.SINAL + ":", signalCombo);
		btAddSignal = createButton(composite, signalCombo, "icons/action.magnifier.png", null);
		btAddSignal.addSelectionListener(signalMaintananceListener);
		addControlToListener(signalCombo);
	}
	
	@Override
	public void refresh() {
		setListenersEnable(false);
		populateSinaisCombo();
		setListenersEnable(true);
	}

	public void populateSinaisCombo() {
		// Loads only once: a filled combo is kept across refreshes, and only its selection follows
		// the current event. The maintenance button empties it to force a reload.
		if (signalCombo.getItemCount() != 0) {
			selectSinalAtual();
			return;
		}

		sinaisLoaded = false;
		signalCombo.setEnabled(false);
		// While a load is running this returns with the combo disabled; the running worker enables
		// it again when it finishes.
		if (searchThread != null && searchThread.isAlive()) {
			return;
		}

		signalCombo.setText("Carregando Sinais");

		SWTRunnable run = new SWTRunnable(signalCombo) {
			@Override
			public void run() {
				try {
					// The fetch runs on the worker thread. The interrupted checks that follow stop
					// the work if the thread has been interrupted meanwhile.
					listaSinais = WSFileCacheProvider.getInstance().getListaSinais(getDiagram(), signalCombo);
					if (searchThread.isInterrupted()) {
						return;
					}
					
					// A null result is treated as an empty list. The combo then stays empty, so
					// the next refresh fetches again.
					if (listaSinais == null) {
						listaSinais = new ArrayList<>();
					}
					String[] sinals = new String[listaSinais.size()];
					for (int i = 0; i < sinals.length; i++) {
						sinals[i] = listaSinais.get(i).getDescription();
					}
					if (searchThread.isInterrupted()) {
						return;
					}
					// The combo update goes to asyncExec instead of running on this worker, since
					// SWT allows widget access only from the UI thread.
					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (searchThread.isInterrupted()) {
								return;
							}
							signalCombo.setItems(sinals);
							
							PictogramElement pe = getSelectedPictogramElement();
							if (pe != null) {
								Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
								if (bo != null) {
									if (bo instanceof BpmnIntermediateEvent) {
										BpmnIntermediateEvent intermediateEvent = (BpmnIntermediateEvent) bo;
										for (Signal sinal : listaSinais) {
											// The signal is matched by id; if several signals
											// share the id, the last one wins.
											if (sinal.getSignalPK().getSignalId() == intermediateEvent.getSignalId()) {
												signalCombo.setText(sinal.getDescription());
											}
										}
									}
								}
							}
							
							
							signalCombo.setEnabled(true);
						}
					});
				} catch (Exception e) {
					// On failure the combo gets a single blank item and is selected, so its item
					// count is 1 and later refreshes do not retry the fetch.
					showErro(e);
					asyncExec(new Runnable() {
						@Override
						public void run() {
							signalCombo.setEnabled(true);
							signalCombo.setItems(new String[] { "" });
							signalCombo.select(0);
						}
					});
				}
				sinaisLoaded = true;
			}
		};
		searchThread = new Thread(run);
		searchThread.start();
	}
	
	private void selectSinalAtual() {
		// The selection is cleared first, so an event whose signal id matches no loaded signal
		// shows no selection.
		signalCombo.deselectAll();
		PictogramElement pe = getSelectedPictogramElement();
		Object bo = pe != null ? Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe) : null;
		if (bo instanceof BpmnIntermediateEvent && listaSinais != null) {
			for (Signal sinal : listaSinais) {
				if (sinal.getSignalPK().getSignalId() == ((BpmnIntermediateEvent) bo).getSignalId()) {
					signalCombo.setText(sinal.getDescription());
				}
			}
		}
	}
	
	private SelectionListener signalMaintananceListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			try {
				SignalMaintenanceDialog dsd = new SignalMaintenanceDialog(btAddSignal.getShell(), getDiagram());
				dsd.open();
			
				// Emptying the combo makes populateSinaisCombo fetch again instead of just
				// re-selecting. The provider is passed null for the diagram's list before that
				// reload.
				signalCombo.setItems(new String[0]);
				WSFileCacheProvider.getInstance().updateListaSinais(getDiagram(), null);
				populateSinaisCombo();
			} catch (Exception e) {
				MessageDialog.openError(btAddSignal.getShell(), Messages.SINAL, e.getMessage());
			}
		}
	};
	
	@Override
	public ChangeMap getChangeMap(BpmnIntermediateEvent bo) {
		// poe no changemap o sinal
		ChangeMap map = new ChangeMap(bo);
		if (bo != null) {
			int index = signalCombo.getSelectionIndex();
			// When nothing is selected the index is -1, and a list shorter than the combo is also
			// skipped; in both cases no signal id is written.
			if (listaSinais != null && index >= 0 && index < listaSinais.size()) {
				int selectedSignalId = listaSinais.get(index).getSignalPK().getSignalId();
				// The chosen signal's id is stored under feature 23.
				map.put(Integer.valueOf(23), Integer.valueOf(selectedSignalId));
			}
		}
		return map;
	}
}
