/*
 * Shows a dialog that lists active colleagues, fetched one page at a time from a REST service,
 * with a page-size combo, previous and next buttons, and sorting by column header. currentPage,
 * totalPages, maxResult, sort and orderBy are shared state. Every navigation path resets or moves
 * currentPage, reads the page size, then calls the inherited searchData. populateTable runs
 * searchValues on a background thread and adds table rows on the UI thread through syncExec.
 * searchValues disables the controls, makes the blocking request, re-enables them, and sets the
 * paging buttons from the page numbers the server returns.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.IWelreliaServer;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.zoom.DatatableObj;
import com.welmeren.technology.ecmrestclient.zoom.ZoomRestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class UserSearchDialog extends AbstractSearchDialog {

	private Button btNext;

	private Button btPrev;

	private Combo cbMax;

	/**
	 * One-based page number sent with each request; after every non-empty response it is
	 * overwritten with the page the server reports.
	 */
	private int currentPage = 1;

	/**
	 * Total page count from the last non-empty response; the next button is enabled only while it
	 * exceeds currentPage.
	 */
	private int totalPages = 1;

	/**
	 * Rows per page sent to the server; the default of 30 matches the combo's first item, which
	 * createControls selects.
	 */
	private int maxResult = 30;

	/**
	 * Direction and field passed as the ordering parameters; sortData changes both before a new
	 * search.
	 */
	private String sort = "asc";

	private String orderBy = "colleaguePK.colleagueId";

	public UserSearchDialog(Shell parent, IWelreliaServer server) {
		super(parent, server, SWT.MODELESS | SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public UserSearchDialog(Shell parent, IWelreliaServer server, int style) {
		super(parent, server, style);
	}

	@Override
	public String getTitle() {
		return Messages.USUARIOS;
	}

	@Override
	public String getLoadMessage() {
		return Messages.UserSearchDialog_LoadingUsers;
	}

	@Override
	protected void createControls() {
		super.createControls();

		// The extra row of paging controls needs a larger shell than the inherited layout gives.
		shell.setSize(400, 440);

		FormData fd = new FormData();
		fd.top = new FormAttachment(input, 10);
		fd.right = new FormAttachment(100, -10);
		cbMax = new Combo(shell, SWT.NONE);
		cbMax.setLayoutData(fd);
		cbMax.setItems(new String[] { "30", "50", "75", "100" });
		cbMax.select(0);
		// Changing the page size restarts at page 1; for example, page 4 at 30 rows covers rows
		// 91–120, but page 4 at 100 rows would start at row 301.
		cbMax.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				goToFirstPage();
			}
		});
		fd = new FormData();
		fd.top = new FormAttachment(cbMax, 0, SWT.CENTER);
		fd.right = new FormAttachment(cbMax, -10);
		btNext = new Button(shell, SWT.PUSH);
		btNext.setText(">");
		btNext.setLayoutData(fd);
		// Both paging buttons stay disabled until a response shows that there is a neighbouring
		// page.
		btNext.setEnabled(false);
		btNext.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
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
			public void widgetSelected(SelectionEvent e) {
				goToPrevPage();
			}
		});

		// replace the inherited key handling with paged search
		if (input.getListeners(SWT.KeyUp).length > 0) {
			// Only the listener at index 0 is removed; any other KeyUp or KeyDown listeners stay
			// attached.
			input.removeListener(SWT.KeyUp, input.getListeners(SWT.KeyUp)[0]);
		}
		if (input.getListeners(SWT.KeyDown).length > 0) {
			input.removeListener(SWT.KeyDown, input.getListeners(SWT.KeyDown)[0]);
		}

		input.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Enter starts a search, always from page 1; typing alone no longer triggers
				// one.
				if (e.keyCode == SWT.CR) {
					goToFirstPage();
				}
			}
		});

		if (searchBtn.getListeners(SWT.Selection).length > 0) {
			searchBtn.removeListener(SWT.Selection, searchBtn.getListeners(SWT.Selection)[0]);
		}

		searchBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				goToFirstPage();
			}
		});

		// The table and wait label are reattached below the paging row; the casts need the
		// inherited layout data to be FormData.
		FormData tabFd = (FormData) tabela.getLayoutData();
		tabFd.top = new FormAttachment(cbMax, 10);
		FormData waitFd = (FormData) wait1.getLayoutData();
		waitFd.top = new FormAttachment(btPrev, 120);
	}

	/**
	 * The paging buttons are disabled here, but the re-enable step in searchValues leaves them
	 * alone; only a non-empty result turns them back on.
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
	 * Text that fails to parse keeps the current size, so "abc" leaves 30; numeric text such as
	 * "0" is passed through unchanged.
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
		// The combo is editable, so text that is not a number keeps the previous page size.
		maxResult = readMaxResult();
		searchData();
	}

	private void goToNextPage() {
		// Not bounded here; the button state keeps this within range, and the server's page number
		// replaces it after the response.
		currentPage++;
		maxResult = readMaxResult();
		searchData();
	}

	private void goToPrevPage() {
		currentPage--;
		maxResult = readMaxResult();
		searchData();
	}

	@Override
	public ArrayList<String[]> loadTableValues() throws Exception {
		// The first load uses an empty filter together with the current page, size and ordering
		// state.
		return searchValues("");
	}

	/**
	 * The REST call blocks the calling thread; the inputs are disabled before it, and the later UI
	 * changes are posted from separate threads through syncExec. A null filter means no filter.
	 */
	private ArrayList<String[]> searchValues(String like) throws Exception {
		if (like == null) {
			like = "";
		}

		// run() is called directly on the calling thread, and syncExec blocks until the UI thread
		// has disabled the controls, so they are disabled before the request starts.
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
			final ZoomRestClient client = new ZoomRestClient(getServer().getServerLocation(), getServer().getPort());
			// Requests the id and name fields of active colleagues, filtered by like, for one page
			// in the current order; only the first element of the result is read below.
			result = client.findAllByPlugin(getServer().getUser(), getServer().getPassword(),
					"foundation.business.ColleagueBI", "colleaguePK.colleagueId,colleagueName", "active;true", like,
					maxResult, currentPage, orderBy, sort);
		} catch (final Exception e) {
			throw e;
		} finally {
			// Runs on success and on failure alike, on its own thread, so re-enabling can finish
			// after this method returns.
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

		ArrayList<String[]> itens = new ArrayList<String[]>();

		if ((result != null) && !result.isEmpty()) {
			// Each item is a map with a nested colleaguePK map;
			// {"colleaguePK":{"colleagueId":"42"},"colleagueName":"X"} becomes the row ["42","X"].
			// A missing key throws NullPointerException out of this method.
			final List<?> data = result.get(0).getInvdata();
			for (final Object item : data) {
				final Map<String, Object> mapa = (Map<String, Object>) item;
				final Map<String, Object> pk = (Map<String, Object>) mapa.get("colleaguePK");
				itens.add(new String[] { pk.get("colleagueId").toString(), mapa.get("colleagueName").toString() });
			}

			totalPages = result.get(0).getTotalpages();
			currentPage = result.get(0).getCurrpage();

			new Thread(new SWTRunnable(tabela) {
				@Override
				public void run() {
					syncExec(new Runnable() {
						@Override
						public void run() {
							// With page 2 of 3, both buttons are enabled; with page 3 of 3, only
							// previous is enabled.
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
		// The thread is kept in threadBusca and cleared in finally; base is the filter, and null
		// is treated as empty by searchValues.
		threadBusca = new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				try {
					ArrayList<String[]> tableValues = searchValues(base);
					final ArrayList<String[]> itens = new ArrayList<String[]>();
					for (final String[] values : tableValues) {
						itens.add(values);
					}

					for (int i = 0; i < itens.size(); i++) {
						final String[] values = itens.get(i);
						syncExec(new Runnable() {
							@Override
							public void run() {
								final TableItem item = new TableItem(tabela, SWT.None);
								for (int i = 0; i < values.length; i++) {
									if (values[i] != null) {
										item.setText(i, values[i]);
									}
								}
								item.setData(values);

								// The row whose id matches the current selection is tinted; its
								// Color holds a native resource, so it is disposed together with
								// the item.
								if (isSelected(values)) {
									final Color cor = new Color(shell.getDisplay(), 199, 250, 199);
									item.setBackground(cor);
									item.addListener(SWT.Dispose, new Listener() {
										@Override
										public void handleEvent(Event ev) {
											cor.dispose();
										}
									});
									// Only a search without a filter moves the table selection
									// onto the matching row.
									if (base == null) {
										tabela.setSelection(item);
									}
								}
							}
						});
					}
				} catch (Exception e) {
					// Errors are printed and shown, and threadBusca is still cleared by the
					// finally block.
					e.printStackTrace();
					showErro(e);
				} finally {
					threadBusca = null;
				}
			}
		});

		threadBusca.start();
	}

	@Override
	public void setTableColumns(final Table tabela) {
		final TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		tc1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Header clicks sort on the server, using the field names sent as orderBy, rather
				// than reordering the rows already loaded.
				sortData(tc1, "colleaguePK.colleagueId");
			}
		});
		final TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);
		tc2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sortData(tc2, "colleagueName");
			}
		});

		tc1.setText(Messages.MATRICULA);
		tc2.setText(Messages.NOME);

		tc1.setWidth(100);
		tc2.setWidth(250);
	}

	private void sortData(TableColumn column, String field) {
		// Clicking the sorted column again flips the direction; clicking another column starts at
		// ascending. For example, name ascending, then a name click gives descending, then an id
		// click gives id ascending.
		if (orderBy.equalsIgnoreCase(field)) {
			sort = (sort == "asc" ? "desc" : "asc");
		} else {
			sort = "asc";
		}
		orderBy = field;
		// The search restarts at page 1, then the header arrow and column are updated to match.
		goToFirstPage();
		tabela.setSortDirection(sort == "asc" ? SWT.UP : SWT.DOWN);
		tabela.setSortColumn(column);
	}

	@Override
	public boolean isSelected(String[] values) {
		// Matches on the first value, the id; an empty selection matches nothing.
		if ((getSelectedData() != null) && !getSelectedData().isEmpty()) {
			if (values[0] == null) {
				return false;
			} else {
				return values[0].equals(getSelectedData());
			}
		} else {
			return false;
		}
	}

	@Override
	public String getSelectedData() {
		if (selectedItem != null) {
			// selectedItem must be a String[] whose first element is the id; "" stands for no
			// selection.
			return ((String[]) selectedItem)[0];
		} else {
			return "";
		}
	}

}
