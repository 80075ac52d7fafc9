/*
 * Provides a property-sheet section where a BPMN signal event picks its signal from a combo box.
 * populateSinaisCombo fetches the signal list on a background thread through WSFileCacheProvider,
 * then fills the combo and restores the current choice on the UI thread. The list field and the
 * combo items share the same order, so getChangeMap can turn the selected index back into a signal
 * id. The button opens a maintenance dialog, then clears the combo and the cached list and loads
 * them again.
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

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnSignalSection<E extends BaseElementImpl> extends SWTToolkit<E> {

	private Combo signalCombo;
	/**
	 * Signals in combo-item order; stays null until the first background fetch assigns it.
	 */
	private List<Signal> listaSinais;

	private boolean sinaisLoaded;
	private Thread searchThread;
	private Button btAddSignal;

	private SelectionListener signalMaintananceListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			try {
				SignalMaintenanceDialog dsd = new SignalMaintenanceDialog(btAddSignal.getShell(), getDiagram());
				dsd.open();
				// Emptying the items makes populateSinaisCombo take its loading branch rather than
				// only reselecting.
				signalCombo.setItems(new String[] {});
				WSFileCacheProvider.getInstance().updateListaSinais(getDiagram(), null);
				populateSinaisCombo();

			} catch (Exception e) {
				MessageDialog.openError(btAddSignal.getShell(), Messages.SINAL, e.getMessage());
			}
		}
	};

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		Combo combo = signalCombo = createCombo(composite, null, 8);
		createLabel(composite, Messages.SINAL + ":", combo);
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
		// An empty combo means no list has been shown yet; otherwise only the selection is redone
		// from the business object.
		if (signalCombo.getItemCount() == 0) {
			sinaisLoaded = false;
			signalCombo.setEnabled(false);
			// A load that is still running is left to finish instead of starting a second thread.
			if (searchThread != null && searchThread.isAlive()) {
				return;
			}

			signalCombo.setText("Carregando Sinais");

			SWTRunnable run = new SWTRunnable(signalCombo) {

				@Override
				public void run() {
					try {
						listaSinais = WSFileCacheProvider.getInstance().getListaSinais(getDiagram(),
								PropertyBpmnSignalSection.this.signalCombo);

						// The thread's interrupt flag is checked after the fetch, after building
						// the labels and again on the UI thread, so an interrupted load never
						// touches the combo.
						if (searchThread.isInterrupted()) {
							return;
						}

						if (listaSinais == null) {
							listaSinais = new ArrayList<Signal>();
						}

						// Descriptions are copied in list order so combo index i matches
						// listaSinais index i, which getChangeMap relies on.
						String[] sinals = new String[listaSinais.size()];
						for (int i = 0; i < sinals.length; i++) {
							sinals[i] = listaSinais.get(i).getDescription();
						}

						if (searchThread.isInterrupted()) {
							return;
						}

						// SWT widgets may only be changed on the UI thread, so the items are
						// applied with asyncExec.
						asyncExec(new Runnable() {
							@Override
							public void run() {
								// refresca somente se a mesma nao houver sido interrompida
								if (searchThread.isInterrupted()) {
									return;
								}

								signalCombo.setItems(sinals);
								selectSignal();
								signalCombo.setEnabled(true);

							}
						});
					} catch (Exception e) {
						// On failure the combo is re-enabled with one blank entry selected.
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
		} else {
			selectSignal();
		}
	}

	@Override
	public ChangeMap getChangeMap(E bo) {
		ChangeMap map = new ChangeMap(bo);
		// Nothing is written while no signal list has loaded.
		if (bo != null && listaSinais != null) {
			// With nothing selected, 0 is written as the signal id.
			int selectedSignalId = 0;

			if (signalCombo.getSelectionIndex() >= 0) {
				selectedSignalId = listaSinais.get(signalCombo.getSelectionIndex()).getSignalPK().getSignalId();
			}

			map.put(getFeatureId(), selectedSignalId);
		}

		return map;
	}

	public void selectSignal() {
		signalCombo.deselectAll();
		if (getBusinessObject() != null && listaSinais != null) {
			// The stored id is read through the same feature id that getChangeMap writes to; the
			// loop does not stop at a match, so the last matching signal's description is shown.
			int signalId = (Integer) ((BaseElementImpl) getBusinessObject()).eGet(getFeatureId(), false, false);
			for (Signal sinal : listaSinais) {
				if (sinal.getSignalPK().getSignalId() == signalId) {
					signalCombo.setText(sinal.getDescription());
				}
			}
		}
	}

	public int getFeatureId() {

		// The event's type decides which feature id holds the signal: START_EVENT_SIGNAL uses 22,
		// the intermediate and end signal types use 23, and any other type uses 0.
		ProcessStateBpmnType type = ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) getBusinessObject()).getType());

		switch (type) {
		case START_EVENT_SIGNAL:
			return 22;
		case INTERMEDIATE_EVENT_SIGNAL:
		case INTERMEDIATE_EVENT_SIGNAL_RECEIVE:
			return 23;
		case END_EVENT_SIGNAL:
			return 23;
		default:
			return 0;
		}
	}
}
