/*
 * Lets the user pick a server, fetches that server's custom attribution mechanisms through a REST
 * client, narrows them by filter text and decides whether the page is complete. Subclasses must
 * create the combos, labels and text fields before calling init, which fills the server combo and
 * adds the listeners. A server change runs loadComboMechanism, which fetches, sorts and lists the
 * ids and then calls filtraItens. A mechanism change refills the name and description fields. The
 * combo's selection index maps onto mechanismsFiltered while a filter is active, and onto
 * mechanisms otherwise.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Página de seleção de mecanismos
 */
public abstract class AbstractMechanismWizardPage extends WizardPage {

	protected WelreliaServer server;
	/**
	 * Sorted by id after each load, so allItems holds the same ids in the same order and
	 * unfiltered combo index i matches mechanisms.get(i).
	 */
	protected List<AttributionMechanismObj> mechanisms;
	/**
	 * Null means no filter. Otherwise it holds the matching mechanisms in the same order as the
	 * combo items.
	 */
	protected List<AttributionMechanismObj> mechanismsFiltered;
	protected String[] allItems;

	protected Combo comboServer;
	protected Combo comboMechanism;

	protected Label labelServer;
	protected Label labelFilter;
	protected Label labelMechanism;
	protected Label labelName;
	protected Label labelDescription;

	protected Text txtFilter;
	protected Text txtMechanismName;
	protected Text txtMechanismDescription;

	public AbstractMechanismWizardPage(String pageName) {
		super(pageName);
		setTitle(Messages.CONSULTAR_MECANISMO);
		setDescription(Messages.CONSULTAR_MECANISMO);
	}

	/**
	 * Every widget field used here must already be non-null, or this throws.
	 */
	public void init() {

		comboServer.setItems(ECMServerUtils.getServersArray());

		comboServer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				loadComboMechanism();
			}
		});

		comboMechanism.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				mechanismChanged();
			}
		});
	}

	protected void loadComboMechanism() {
		ProgressMonitorDialog monitor = null;

		try {
			// A blank server name skips the load, so the mechanism combo keeps whatever list it
			// already had.
			if (getServerName() != null && getServerName().trim().length() > 0) {

				monitor = new ProgressMonitorDialog(this.getShell());
				// With blocking off, open returns at once, and the fetch below runs on this thread
				// while the dialog is shown.
				monitor.setBlockOnOpen(false);
				monitor.open();
				IProgressMonitor task = monitor.getProgressMonitor();
				task.beginTask(Messages.MechanismView_LoadMechanismData, 3);

				setServer(ECMServerUtils.getECMServer(comboServer.getText()));
				task.worked(1);

				AttributionMechanismRestClient mechanismClient = new AttributionMechanismRestClient(
						server.getServerLocation(), server.getPort());

				mechanisms = new ArrayList<>(mechanismClient.getCustomAttributionMechanismList(server.getUser(),
						server.getPassword()));

				allItems = new String[mechanisms.size()];

				// Ordering by id keeps allItems aligned with mechanisms. For example, ids "b" and
				// "a" become "a" then "b" in both.
				Collections.sort(mechanisms, new Comparator<AttributionMechanismObj>() {
					@Override
					public int compare(AttributionMechanismObj o1, AttributionMechanismObj o2) {
						return o1.getAttributionMecanismPK().getAttributionMecanismId()
								.compareTo(o2.getAttributionMecanismPK().getAttributionMecanismId());
					}
				});

				int i = 0;
				for (AttributionMechanismObj mechanismObj : mechanisms) {
					allItems[i++] = mechanismObj.getAttributionMecanismPK().getAttributionMecanismId();
				}

				// Reapplies any filter text already typed, then refreshes the page status.
				filtraItens();
				task.worked(1);
			}
		} catch (Throwable e) {
			// Unwraps InvocationTargetException so the error message shows the underlying cause.
			Throwable cause = e;
			if (cause instanceof InvocationTargetException) {
				cause = ((InvocationTargetException) cause).getCause();
			}

			cause.printStackTrace();

			updateStatus(Messages.SelectMechanismWizard_ServerError + " " //$NON-NLS-1$
					+ cause.getMessage());
			// Clears the mechanism list after a failure so no stale selection remains.
			comboMechanism.setItems(new String[] {});
		} finally {
			if (monitor != null) {
				monitor.close();
			}
		}
	}

	public AttributionMechanismObj getSelectedMechanism() {
		if (comboMechanism != null && mechanisms != null) {
			if (comboMechanism.getSelectionIndex() == -1) {
				return null;
			} else {
				// With filter "ab" and ids "abc", "xyz", "zab", the combo shows "abc" and "zab".
				// Index 1 then yields mechanismsFiltered.get(1), the "zab" mechanism.
				List<AttributionMechanismObj> list = mechanismsFiltered != null ? mechanismsFiltered : mechanisms;
				// Returns null instead of throwing when the index is past the end of the list in
				// use.
				if (comboMechanism.getSelectionIndex() >= list.size()) {
					return null;
				}
				return list.get(comboMechanism.getSelectionIndex());
			}
		}

		return null;
	}

	private void mechanismChanged() {
		// Cleared first, so both fields stay empty when nothing is selected.
		txtMechanismName.setText(""); //$NON-NLS-1$
		txtMechanismDescription.setText(""); //$NON-NLS-1$
		AttributionMechanismObj selectedMechanism = getSelectedMechanism();

		if (selectedMechanism != null) {
			txtMechanismName.setText(selectedMechanism.getName());
			txtMechanismDescription.setText(selectedMechanism.getDescription());
		}

		updateStatus();
	}

	protected void filtraItens() {
		// A blank filter restores the full list and selects its first id. If nothing has been
		// loaded yet (allItems is null), the combo is left untouched.
		if (txtFilter.getText() == null || txtFilter.getText().trim().length() == 0) {
			mechanismsFiltered = null;

			if (allItems != null && allItems.length > 0) {
				comboMechanism.setItems(allItems);
				comboMechanism.setText(allItems[0]);
			} else if (allItems != null) {
				comboMechanism.setItems(new String[] {});
			}
		} else {
			ArrayList<String> list = new ArrayList<String>();
			mechanismsFiltered = new ArrayList<AttributionMechanismObj>();

			if (allItems != null) {
				for (AttributionMechanismObj obj : mechanisms) {
					String id = obj.getAttributionMecanismPK().getAttributionMecanismId();
					// Case-insensitive substring match on the mechanism id.
					if (id.toLowerCase().contains(txtFilter.getText().toLowerCase())) {
						mechanismsFiltered.add(obj);
						list.add(id);
					}
				}
			}

			comboMechanism.setItems(list.toArray(new String[] {}));

			if (list.size() > 0) {
				comboMechanism.setText(list.get(0));
			}
		}

		updateStatus();
	}

	public void updateStatus() {
		updateStatus(null);
	}

	public void updateStatus(String message) {
		// Starts incomplete, and only the last branch sets it complete. The checks run in order:
		// explicit message, server, item count, then selection.
		setPageComplete(false);

		if (message != null) {
			setErrorMessage(message);
		} else if (getServerName().isEmpty()) {
			setErrorMessage(Messages.INFORME_UM_SERVIDOR);
		} else if (comboMechanism.getItemCount() == 0) {
			setErrorMessage(Messages.NENHUM_MECANISMO_ENCONTRADO);
		} else if (comboMechanism.getSelectionIndex() < 0) {
			setErrorMessage(Messages.INFORME_UM_MECANISMO);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	public String getServerName() {
		return comboServer.getText();
	}

	/**
	 * @return Retorna o mecanismo.
	 */
	public String getMechanismId() {
		String selectedMechanism = comboMechanism.getText();

		if (selectedMechanism != null) {
			return selectedMechanism;
		} else {
			return null;
		}
	}

	/**
	 * @return Retorna o server.
	 */
	public WelreliaServer getServer() {
		return server;
	}

	/**
	 * @param server O server a ser definido.
	 */
	public void setServer(WelreliaServer server) {
		this.server = server;
	}
}
