/*
 * Lets the user pick one active colleague from a paged, sortable list fetched from the ECM server,
 * and stores the chosen id on a colleague assignment controller. Enter in the input, the search
 * button, the page-size combo, the arrow buttons and the column headers all set currentPage,
 * maxResult and the sort fields, then call the inherited searchUser. populateTable runs
 * searchValues on a background thread, which disables the controls, queries the server through
 * ZoomRestClient, re-enables the controls and turns each row into an id/name pair. The server's
 * reply overwrites currentPage and totalPages, and those two values decide which arrow buttons are
 * enabled.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.zoom.DatatableObj;
import com.welmeren.technology.ecmrestclient.zoom.ZoomRestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ColleagueSearchDialog extends AbstractSearchDialog<AssignmentControllerColleague> {

	/**
	 * getController replaces a null value, or any controller that is not a colleague controller,
	 * with a fresh AssignmentControllerColleague.
	 */
	private AssignmentController controller;

	private Button btNext, btPrev;

	private Combo cbMax;

	/**
	 * Page numbers start at 1; currentPage is sent with each request, and a non-empty reply
	 * overwrites both values.
	 */
	private int currentPage = 1, totalPages = 1;

	/**
	 * Page size sent to the server; it keeps its last value when the combo text is not a number.
	 */
	private int maxResult = 30;

	/**
	 * Field and direction sent with every query; sortData toggles or resets them.
	 */
	private String sort = "asc", orderBy = "colleaguePK.colleagueId";

	public ColleagueSearchDialog(final Shell parent, final Diagram diagram) {
		super(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public ColleagueSearchDialog(final Shell parent, final Diagram diagram, final int style) {
		super(parent, diagram, style);
	}

	@Override
	public String getTitle() {
		return Messages.COLABORADORES;
	}

	@Override
	public String getLoadMessage() {
		return Messages.ColleagueSearchDialog_LoadingUsers;
	}

	@Override
	protected void createControls() {
		super.createControls();

		shell.setSize(400, 440);

		FormData fd = new FormData();
		fd.top = new FormAttachment(input, 10);
		fd.right = new FormAttachment(100, -10);

		// The combo starts disabled and is enabled only when a query finishes.
		cbMax = new Combo(shell, SWT.NONE);
		cbMax.setLayoutData(fd);
		cbMax.setItems(new String[] { "30", "50", "75", "100" });
		cbMax.select(0);
		cbMax.setEnabled(false);
		cbMax.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				goToFirstPage();
			}
		});

		fd = new FormData();
		fd.top = new FormAttachment(cbMax, 0, SWT.CENTER);
		fd.right = new FormAttachment(cbMax, -10);

		btNext = new Button(shell, SWT.PUSH);
		btNext.setText(">");
		btNext.setLayoutData(fd);
		// Stays disabled until a server reply reports more pages than the current one.
		btNext.setEnabled(false);
		btNext.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				goToNextPage();
			}
		});

		fd = new FormData();
		fd.top = new FormAttachment(cbMax, 0, SWT.CENTER);
		fd.right = new FormAttachment(btNext, -10);

		btPrev = new Button(shell, SWT.PUSH);
		btPrev.setText("<");
		btPrev.setLayoutData(fd);
		btPrev.setEnabled(false);
		btPrev.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				goToPrevPage();
			}
		});

		// Replace the inherited search listeners with paginated ones
		if (input.getListeners(SWT.KeyUp).length > 0) {
			// Only the first registered KeyUp listener is removed, so the parent's handler must be
			// the first one added to the input.
			input.removeListener(SWT.KeyUp, input.getListeners(SWT.KeyUp)[0]);
		}

		if (input.getListeners(SWT.KeyDown).length > 0) {
			input.removeListener(SWT.KeyDown, input.getListeners(SWT.KeyDown)[0]);
		}

		input.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(final KeyEvent e) {
				// Enter (carriage return): any new search restarts at page 1.
				if (e.keyCode == SWT.CR) {
					goToFirstPage();
				}
			}
		});

		// As with the key listeners, only the first selection listener is dropped before the
		// paginated one is added.
		if (searchBtn.getListeners(SWT.Selection).length > 0) {
			searchBtn.removeListener(SWT.Selection, searchBtn.getListeners(SWT.Selection)[0]);
		}

		searchBtn.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				goToFirstPage();
			}
		});
		((FormData) tabela.getLayoutData()).top = new FormAttachment(cbMax, 10);
		((FormData) wait1.getLayoutData()).top = new FormAttachment(btPrev, 120);
	}

	/**
	 * The arrows are left out of the re-enable step in searchValues, so they stay off until a
	 * non-empty reply sets them.
	 */
	private void disableAll() {
		input.setEnabled(false);
		searchBtn.setEnabled(false);
		cbMax.setEnabled(false);
		btPrev.setEnabled(false);
		btNext.setEnabled(false);
		tabela.setEnabled(false);
	}

	/**
	 * For example, the text "50" gives 50, while "abc" returns the current maxResult unchanged.
	 */
	private int readMaxResult() {
		try {
			return Integer.valueOf(cbMax.getText());
		} catch (NumberFormatException e) {
			return maxResult;
		}
	}

	private void goToFirstPage() {
		currentPage = 1;
		// The combo is editable (SWT.NONE), so non-numeric text keeps the previous page size.
		maxResult = readMaxResult();
		searchUser();
	}

	/**
	 * btNext is enabled only when totalPages > currentPage, and the reply resets currentPage from
	 * the server anyway.
	 */
	private void goToNextPage() {
		currentPage += 1;
		maxResult = readMaxResult();
		searchUser();
	}

	private void goToPrevPage() {
		currentPage -= 1;
		maxResult = readMaxResult();
		searchUser();
	}

	@Override
	public ArrayList<String[]> loadTableValues() throws Exception {
		return searchValues("");
	}

	/**
	 * Blocking network query, called from the background thread in populateTable. Controls are
	 * disabled through a blocking syncExec before the query; later widget access goes through
	 * syncExec in separate threads.
	 */
	private ArrayList<String[]> searchValues(final String like) throws Exception {
		String value = like;
		// A null filter is sent to the server as an empty like value.
		if (value == null) {
			value = "";
		}

		// run() is called directly on the search thread, and syncExec blocks until the controls
		// are disabled and the loading label is shown.
		new SWTRunnable(tabela) {

			@Override
			public void run() {
				syncExec(new Runnable() {

					@Override
					public void run() {
						disableAll();
						wait1.setText(getLoadMessage());
						wait1.setVisible(true);
					}
				});
			}
		}.run();

		List<DatatableObj> result = null;

		try {
			WelreliaServer server = WSFileCacheProvider.getInstance().getECMServer(diagram);
			ZoomRestClient client = new ZoomRestClient(server.getServerLocation(), server.getPort());

			// The arguments are the plugin, the returned fields, the "active;true" filter, the
			// like text, the page size, the page number, the order field and the direction.
			result = client.findAllByPlugin(server.getUser(), server.getPassword(),
					"foundation.business.ColleagueBI", "colleaguePK.colleagueId,colleagueName", "active;true",
					value, maxResult, currentPage, orderBy, sort);

		} catch (Exception e) {
			// The exception is rethrown, but the finally block still schedules the re-enable, so
			// the controls come back after a failure.
			throw e;
		} finally {

			// This runs on its own thread, so the method goes on to map results without waiting
			// for the UI update.
			new Thread(new SWTRunnable(tabela) {

				@Override
				public void run() {
					syncExec(new Runnable() {

						@Override
						public void run() {
							input.setEnabled(true);
							searchBtn.setEnabled(true);
							cbMax.setEnabled(true);
							tabela.setEnabled(true);
							showLoading(false);

						}
					});
				}
			}).start();

		}

		ArrayList<String[]> itens = new ArrayList<>();
		// A null or empty reply gives an empty list and leaves the page counters and arrows
		// untouched.
		if (!(result == null || result.isEmpty())) {
			// Only the first DatatableObj is read; each entry is a map like
			// {colleaguePK:{colleagueId:A}, colleagueName:B}, which becomes ["A","B"].
			List<?> data = result.get(0).getInvdata();
			for (Object item : data) {
				Map<String, Object> mapa = (Map) item;
				Map<String, Object> pk = (Map) mapa.get("colleaguePK");
				itens.add(new String[] {pk.get("colleagueId").toString(), mapa.get("colleagueName").toString()});
			}

			// For example, totalPages 4 with currentPage 2 enables both arrows, and currentPage 4
			// enables only "<".
			totalPages = result.get(0).getTotalpages();
			currentPage = result.get(0).getCurrpage();

			new Thread(new SWTRunnable(tabela) {

				@Override
				public void run() {
					syncExec(new Runnable() {

						@Override
						public void run() {
							btPrev.setEnabled(currentPage > 1);
							btNext.setEnabled(totalPages > currentPage);
						}
					});
				}
			}).start();

		}

		return itens;
	}

	@Override
	protected void populateTable(final String base) throws Exception {
		// The base text is the like filter; rows are added one syncExec at a time, so the table
		// fills while the loop runs.
		threadBusca = new Thread(new SWTRunnable(tabela) {

			@Override
			public void run() {
				try {

					ArrayList<String[]> tableValues = searchValues(base);

					ArrayList<String[]> itens = new ArrayList<>();
					for (String[] values : tableValues) {
						itens.add(values);
					}
					for (int i = 0; i < itens.size(); i++) {
						final String[] values = itens.get(i);

						syncExec(new Runnable() {

							@Override
							public void run() {
								// Array index matches column index: 0 is the id and 1 is the name.
								TableItem item = new TableItem(tabela, SWT.NONE);

								for (int i = 0; i < values.length; i++) {
									if (values[i] != null) {
										item.setText(i, values[i]);
									}
								}
								// The row array is kept on the item; setSelectedItem reads index 0
								// of such an array.
								item.setData(values);

								if (isSelected(values)) {
									// A new Color is made for each highlighted row and disposed
									// with that row.
									final Color selectedColor = new Color(shell.getDisplay(), 199, 250, 199);
									item.setBackground(selectedColor);
									item.addDisposeListener(new DisposeListener() {

										@Override
										public void widgetDisposed(final DisposeEvent e) {
											selectedColor.dispose();
										}
									});
									// Only a null base (no typed filter) also selects the matching
									// row; filtered searches just highlight it.
									if (base == null) {
										tabela.setSelection(item);
									}
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared whether the search succeeds or fails.
					threadBusca = null;
				}
			}
		});
		threadBusca.start();
	}

	@Override
	public void setTableColumns(final Table tabela) {
		// The header listeners pass the server field names that become orderBy.
		final TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		tc1.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				sortData(tc1, "colleaguePK.colleagueId");
			}
		});

		final TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);
		tc2.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				sortData(tc2, "colleagueName");
			}
		});

		tc1.setText(Messages.MATRICULA);
		tc2.setText(Messages.NOME);
		tc1.setWidth(100);
		tc2.setWidth(250);
	}

	private void sortData(final TableColumn column, final String field) {
		// Clicking the current column toggles the direction; for example, colleagueId asc becomes
		// desc, while clicking the name column gives colleagueName asc.
		if (orderBy.equalsIgnoreCase(field)) {
			sort = sort == "asc" ? "desc" : "asc";
		} else {
			sort = "asc";
		}

		orderBy = field;
		goToFirstPage();
		tabela.setSortDirection(sort == "asc" ? SWT.UP : SWT.DOWN);
		tabela.setSortColumn(column);
	}

	@Override
	public boolean isSelected(final String[] values) {
		// A null stored id or a null first column never matches.
		if (getController().getColleagueId() == null) {
			return false;
		}

		if (values[0] == null) {
			return false;
		}

		return values[0].equals(getController().getColleagueId());
	}

	@Override
	public void setSelectedItem(final Object item) {
		// Only the id (index 0) is kept on the controller.
		getController().setColleagueId(((String[]) item)[0]);
	}

	@Override
	public AssignmentControllerColleague getController() {
		if (!(controller instanceof AssignmentControllerColleague)) {
			controller = new AssignmentControllerColleague();
		}
		return (AssignmentControllerColleague) controller;
	}

	@Override
	public void setController(final AssignmentController controller) {
		// A colleague controller is copied into a new instance holding only its id, so the
		// caller's object is not changed; other types are stored as given and replaced later by
		// getController.
		AssignmentController con = controller;
		if (con instanceof AssignmentControllerColleague) {
			String colleagueId = ((AssignmentControllerColleague) con).getColleagueId();
			con = new AssignmentControllerColleague();
			((AssignmentControllerColleague) con).setColleagueId(colleagueId);
		}
		this.controller = con;
	}

	@Override
	public String getControllerDescription() {
		// May be null when no colleague has been chosen.
		return getController().getColleagueId();
	}

	@Override
	public String getLoadingLabel() {
		return Messages.COLABORADORES.toLowerCase();
	}

}
