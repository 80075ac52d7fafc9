/*
 * Shows the rows of one server dataset in a table and offers actions to pick the server and
 * dataset, refresh, create or remove datasets, set columns, filters and sort order, and insert
 * script code into the active text editor. The query state lives in fields: server, dataset, url,
 * ecmServer, allColumns, selectedColumns, constraints and order. The config and constraint wizards
 * read and update these fields, refreshDataset passes them to ws.getDataset and fills the table,
 * and gerarCodigo turns the same state into script lines. createPartControl builds the table,
 * actions and menus, then publishes the view through the static instance field.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.Activator;
import com.welmeren.tds.ecm.dsviewer.RowData;
import com.welmeren.tds.ecm.dsviewer.TableViewer;
import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;
import com.welmeren.tds.ecm.foundation.ws.ValuesDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class DatasetView extends ViewPart {
	public static final String ID = "com.welmeren.tds.ecm.dsviewer.views.DatasetView"; //$NON-NLS-1$

	private TableViewer viewer;
	private Action updateViewAction;
	private Action selectAction;
	private Action configFilterAction;
	private Action generateCodeAction;
	private Action removeAction;
	private Action newAction;

	private String server;
	private String dataset;

	private String url;

	private WelreliaServer ecmServer;

	private List<String> allColumns;
	private List<String> selectedColumns;

	public WelreliaServer getECMServer() {
		return ecmServer;
	}

	public void setECMServer(final WelreliaServer ecmServer) {
		this.ecmServer = ecmServer;
	}

	/**
	 * Starts as an empty list. openConf clears it and adds a single sqlLimit constraint, and
	 * openConstraint replaces it with whatever the wizard returns.
	 */
	private List<SearchConstraintDto> constraints = new ArrayList<>();
	private List<String> order;

	/**
	 * Assigned at the end of createPartControl, so it refers to the most recently created view.
	 */
	public static DatasetView instance;

	public String getServer() {
		return server;
	}

	public void setServer(final String server) {
		this.server = server;
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(final String dataset) {
		this.dataset = dataset;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialise it.
	 */
	@Override
	public void createPartControl(final Composite parent) {
		viewer = new TableViewer(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "com.welmeren.tds.ecm.dsviewer.viewer"); //$NON-NLS-1$

		makeActions();

		hookContextMenu();
		contributeToActionBars();
		// instance is set only after the actions and menus exist, so code reaching the view
		// through it finds them ready.
		instance = this;
	}

	private void hookContextMenu() {
		final MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// With remove-all-when-shown, the menu is emptied before each display and fillContextMenu
		// refills it every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(final IMenuManager manager) {
				DatasetView.this.fillContextMenu(manager);
			}
		});
		final Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu with the site lets other plug-ins add entries at the "additions"
		// separator.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		final IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(final IMenuManager manager) {
		manager.add(selectAction);
		manager.add(updateViewAction);
		manager.add(newAction);
		manager.add(removeAction);
		manager.add(configFilterAction);
		manager.add(new Separator());
		manager.add(generateCodeAction);
	}

	private void fillContextMenu(final IMenuManager manager) {
		manager.add(selectAction);
		manager.add(updateViewAction);
		manager.add(newAction);
		manager.add(removeAction);
		manager.add(configFilterAction);
		manager.add(generateCodeAction);
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions")); //$NON-NLS-1$
	}

	private void fillLocalToolBar(final IToolBarManager manager) {
		manager.add(selectAction);
		manager.add(updateViewAction);
		manager.add(newAction);
		manager.add(removeAction);
		manager.add(configFilterAction);
	}

	private void makeActions() {
		updateViewAction = new Action() {
			@Override
			public void run() {
				// Passing false keeps the current column selection, order and full column list.
				refreshDataset(false);
			}
		};
		updateViewAction.setText(Messages.ATUALIZAR);
		updateViewAction.setToolTipText(Messages.ATUALIZAR_RESULTADOS);
		updateViewAction.setImageDescriptor(Activator.getImageDescriptor("icons/atualizar.png")); //$NON-NLS-1$

		selectAction = new Action() {
			@Override
			public void run() {
				openConf();
			}
		};
		selectAction.setText(Messages.CONSULTAR_DATASET);
		selectAction.setToolTipText(Messages.DatasetView_7);
		selectAction.setImageDescriptor(Activator.getImageDescriptor("icons/conf.png")); //$NON-NLS-1$

		configFilterAction = new Action() {
			@Override
			public void run() {
				openConstraint();
			}
		};
		configFilterAction.setText(Messages.CONFIGURAR_FILTRO);
		configFilterAction.setToolTipText(Messages.CONFIGURAR_FILTRO);
		configFilterAction.setImageDescriptor(Activator.getImageDescriptor("icons/filtro.png")); //$NON-NLS-1$

		generateCodeAction = new Action() {
			@Override
			public void run() {
				gerarCodigo();
			}
		};
		generateCodeAction.setText(Messages.GERAR_CODIGO);
		generateCodeAction.setToolTipText(Messages.DatasetView_13);

		removeAction = new Action() {
			@Override
			public void run() {
				removeDataset();
			}
		};
		removeAction.setText(Messages.REMOVER_DATASET);
		removeAction.setToolTipText(Messages.REMOVER_UM_DATASET);

		newAction = new Action() {
			@Override
			public void run() {
				newDataset();
			}
		};
		newAction.setText(Messages.NOVO_DATASET);
		newAction.setToolTipText(Messages.NewWizardPage_2);
	}

	private void showErrorMessage(final String message) {
		MessageDialog.openError(viewer.getControl().getShell(), Messages.ERRO, message);
	}

	private void showMessage(final String message) {
		MessageDialog.openInformation(viewer.getControl().getShell(), Messages.ERRO, message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Errors raised while building or showing the removal wizard are printed and reported in an
	 * error dialog.
	 */
	private void removeDataset() {
		try {
			final RemoveDatasetWizard wiz = new RemoveDatasetWizard();
			wiz.setServerInstance(getECMServer());
			final WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
			dialog.open();
		} catch (final Exception e) {
			e.printStackTrace();

			showErrorMessage(Messages.DatasetView_0 + e.getMessage());
		}

	}

	private void newDataset() {
		final NewWizard wiz = new NewWizard();
		wiz.setServerInstance(getECMServer());
		new WizardDialog(viewer.getControl().getShell(), wiz).open();
	}

	/**
	 * Requires a non-blank dataset name. The wizard receives the current columns, constraints and
	 * order, and these fields are copied back and the table refreshed only when the dialog closes
	 * with OK.
	 */
	private void openConstraint() {

		if (dataset == null || dataset.trim().length() == 0) {
			showMessage(Messages.DatasetView_25);
			return;
		}

		try {
			final ConstraintWizard wiz = new ConstraintWizard();

			wiz.setAllColumns(allColumns);

			wiz.setSelectedColumns(selectedColumns);

			wiz.setConstraints(constraints);

			wiz.setOrder(order);

			final WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);

			final int ret = dialog.open();

			// Cancel or close leaves all query state as it was.
			if (ret == Window.OK) {
				selectedColumns = wiz.getSelectedColumns();
				constraints = wiz.getConstraints();
				order = wiz.getOrder();

				refreshDataset(false);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			showErrorMessage(Messages.DatasetView_0 + e.getMessage());
		}
	}

	/**
	 * On OK this replaces the connection and dataset and resets the constraints to a single
	 * sqlLimit constraint. It then refreshes with clear=true, so earlier column choices, order and
	 * filters are dropped.
	 */
	private void openConf() {
		try {
			final ConfigWizard wiz = new ConfigWizard();

			wiz.setServerName(server);
			wiz.setDatasetName(dataset);
			wiz.setURL(url);
			wiz.setServerInstance(getECMServer());

			final WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);

			final int ret = dialog.open();

			if (ret == Window.OK) {
				server = wiz.getServerName();
				dataset = wiz.getDatasetName();

				url = wiz.getURL();

				setECMServer(wiz.getServerInstance());

				// The limit defaults to 100: an entry of "50" gives 50, while "abc" hits the empty
				// catch and stays 100.
				int sqlLimit = 100;

				try {
					sqlLimit = Integer.parseInt(wiz.getSqlLimit());
				} catch (final NumberFormatException ex) {
				}

				constraints.clear();

				final SearchConstraintDto dto = new SearchConstraintDto();
				dto.setFieldName("sqlLimit"); //$NON-NLS-1$
				// The same limit is used for both the initial and the final value of the
				// constraint.
				dto.setInitialValue(sqlLimit + ""); //$NON-NLS-1$
				dto.setFinalValue(sqlLimit + ""); //$NON-NLS-1$
				dto.setContraintType("MUST"); //$NON-NLS-1$
				constraints.add(dto);

				refreshDataset(true);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			showErrorMessage(Messages.DatasetView_0 + e.getMessage());
		}
	}

	/**
	 * Returns silently when no server or dataset is chosen. The progress dialog opens without
	 * blocking, so this method keeps running on the UI thread while it shows, and the finally
	 * block closes it on every path, including the early return for a null result.
	 */
	public void refreshDataset(final boolean clear) {
		if (server == null || dataset == null) {
			return;
		}

		ProgressMonitorDialog monitor = null;
		try {
			monitor = new ProgressMonitorDialog(getSite().getShell());
			monitor.setBlockOnOpen(false);
			monitor.open();

			final IProgressMonitor task = monitor.getProgressMonitor();
			task.beginTask(Messages.DatasetView_28, 6);

			// ecmServer must be set by now; a null value throws here and ends up in the error
			// dialog.
			final WSMethods ws = new WSMethods(ecmServer.getServerURL(),
					ecmServer.getUser(),
					ecmServer.getPassword(),
					ecmServer.getCompanyId(),
					ecmServer.getUserCode());

			task.worked(1);

			// Clearing before the call means the request goes out with no column selection and no
			// order.
			if (clear) {
				selectedColumns = null;
				order = null;
				allColumns = null;
			}

			final DatasetDto dto = ws.getDataset(dataset, selectedColumns, constraints, order);

			task.worked(2);

			if (dto == null) {
				return;
			}

			// allColumns is captured only on a cleared refresh, so the constraint wizard's full
			// list comes from a request made with no column selection.
			if (clear) {
				allColumns = dto.getColumns();
			}

			viewer.setColumns(dto.getColumns());

			for (int i = 0; i < dto.getValues().size(); i++) {
				final ValuesDto dtoRow = dto.getValues().get(i);

				final RowData row = new RowData(dtoRow.getValue().size());

				for (int j = 0; j < dtoRow.getValue().size(); j++) {
					Object value = dtoRow.getValue().get(j);
					// corrigindo numeros inteiros com .00 para aparecer normalmente
					if (value instanceof Double && ((((Double) value).doubleValue()) % 1) == 0
							&& Math.abs(((Double) value).doubleValue()) < Long.MAX_VALUE) {
						value = ((Double) value).longValue();
					}

					// Null cells become empty strings so RowData never holds null.
					row.set(j, (value == null ? "" : value.toString())); //$NON-NLS-1$
				}

				viewer.getTableData().addRow(row);
			}

		} catch (final Exception e) {
			e.printStackTrace();
			showErrorMessage(Messages.DatasetView_30 + e.getMessage());
		} finally {
			if (monitor != null) {
				monitor.close();
			}
		}
	}

	/**
	 * Builds script text from the current state and inserts it at the caret of the active text
	 * editor. Variable names add the dataset name with its first letter upper-cased, so dataset
	 * "users" yields names such as datasetUsers and constraintUsers1.
	 */
	private void gerarCodigo() {

		if (dataset == null || dataset.trim().length() == 0) {
			showMessage(Messages.DatasetView_31);
			return;
		}

		final IEditorPart editor =
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

		// If the active editor is not a text editor, or there is none, nothing happens and no
		// message is shown.
		if (editor != null && editor instanceof AbstractTextEditor) {
			final AbstractTextEditor tex = (AbstractTextEditor) editor;

			if (tex.getSelectionProvider() == null || tex.getSelectionProvider().getSelection() == null) {
				return;
			}

			final IDocumentProvider dp = tex.getDocumentProvider();

			final IDocument doc = dp.getDocument(editor.getEditorInput());

			// The cast assumes that text editors always report a TextSelection.
			final TextSelection sel = (TextSelection) tex.getSelectionProvider().getSelection();

			try {
				final int offset = sel.getOffset();

				final StringBuffer sb = new StringBuffer();

				// Each constraint gets its own variable, numbered from 1 in list order, and the
				// getDataset call below refers to them by that number.
				if (constraints != null && constraints.size() > 0) {
					for (int i = 0; i < constraints.size(); i++) {
						final SearchConstraintDto dto = constraints.get(i);

						sb.append("var constraint") //$NON-NLS-1$
						.append(dataset.substring(0, 1).toUpperCase()).append(dataset.substring(1))
						.append(i + 1).append(" = DatasetFactory.createConstraint('") //$NON-NLS-1$
						.append(dto.getFieldName()).append("',") //$NON-NLS-1$
						.append(" '").append(dto.getInitialValue()).append("', '") //$NON-NLS-1$ //$NON-NLS-2$
						.append(dto.getFinalValue()).append("', ConstraintType.") //$NON-NLS-1$
						.append(dto.getContraintType()).append(");\n"); //$NON-NLS-1$
					}
				}

				if (selectedColumns != null && selectedColumns.size() > 0) {
					sb.append("var colunas") //$NON-NLS-1$
					.append(dataset.substring(0, 1).toUpperCase())
					.append(dataset.substring(1))
					.append(" = new Array("); //$NON-NLS-1$

					for (int i = 0; i < selectedColumns.size(); i++) {
						if (i > 0) {
							sb.append(", "); //$NON-NLS-1$
						}
						sb.append("'").append(selectedColumns.get(i)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
					}

					sb.append(");\n"); //$NON-NLS-1$
				}

				// getDataset gets four arguments: the name, the column variable or null, a
				// constraint array or null, and an order array or null. For example, "users" with
				// one constraint and no columns or order gives var datasetUsers =
				// DatasetFactory.getDataset('users', null, new Array(constraintUsers1), null);
				sb.append("var dataset") //$NON-NLS-1$
				.append(dataset.substring(0, 1).toUpperCase()).append(dataset.substring(1))
				.append(" = DatasetFactory.getDataset('") //$NON-NLS-1$
				.append(dataset).append("',"); //$NON-NLS-1$

				if (selectedColumns == null || selectedColumns.size() == 0) {
					sb.append(" null,"); //$NON-NLS-1$
				} else {
					sb.append(" colunas") //$NON-NLS-1$
					.append(dataset.substring(0, 1).toUpperCase()).append(dataset.substring(1))
					.append(","); //$NON-NLS-1$
				}

				if (constraints == null || constraints.size() == 0) {
					sb.append(" null,"); //$NON-NLS-1$
				} else {
					sb.append(" new Array("); //$NON-NLS-1$

					for (int i = 0; i < constraints.size(); i++) {
						if (i > 0) {
							sb.append(", "); //$NON-NLS-1$
						}
						sb.append("constraint") //$NON-NLS-1$
						.append(dataset.substring(0, 1).toUpperCase()).append(dataset.substring(1))
						.append(i + 1);
					}

					sb.append("),"); //$NON-NLS-1$
				}

				if (order == null || order.size() == 0) {
					sb.append(" null);\n"); //$NON-NLS-1$
				} else {
					sb.append(" new Array("); //$NON-NLS-1$

					for (int i = 0; i < order.size(); i++) {
						if (i > 0) {
							sb.append(", "); //$NON-NLS-1$
						}
						sb.append("'").append(order.get(i)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
					}

					sb.append("));\n"); //$NON-NLS-1$
				}

				// A length of 0 inserts the text at the selection start without replacing any
				// selected text.
				doc.replace(offset, 0, sb.toString());
			} catch (final Exception e) {
				// Failures such as an invalid document position are reported in an error dialog,
				// and the document is left unchanged.
				showErrorMessage(Messages.DatasetView_63 + e.getMessage());
			}
		}
	}
}
