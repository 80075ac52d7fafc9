/*
 * Shows a modal dialog with a filterable table of string rows and returns the controller the user
 * picked, or null when Close is pressed. open() builds the widgets, starts a background load of
 * the rows and then runs the event loop until the shell is disposed. The rows are loaded once and
 * cached in tableValues. Each filter pass runs on its own worker thread, held in threadBusca.
 * searchUser sets the shared volatile stop flag and waits for any running worker to end before it
 * clears the table and starts a new pass. Subclasses supply the title, the rows, the columns,
 * which rows count as selected and what choosing a row does.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.eclipse.widgets.ProgressBarAlternative;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractSearchDialog<E extends AssignmentController> extends Dialog {
	/**
	 * Cache shared by every filter pass. It is filled by the first getTableValues call and
	 * reloaded only while it is null.
	 */
	private ArrayList<String[]> tableValues;
	protected Shell shell;
	protected Text input;
	protected Button botaoConfirmar;
	protected Button botaoCancelar;
	protected Button searchBtn;
	protected Table tabela;
	/**
	 * The filter worker that is adding rows, or null when none is running. The worker clears it in
	 * its own finally block, and searchUser polls it.
	 */
	protected volatile Thread threadBusca;
	/**
	 * When true, the running worker leaves both of its loops at the next row; searchUser sets it
	 * back to false before starting a new pass.
	 */
	private volatile boolean stop;
	private Color selectedColor;
	/**
	 * Set only by the Close button. Closing the window any other way leaves it false, so open
	 * still returns getController().
	 */
	private boolean canceled;
	protected CLabel selectedLabel;
	protected ProgressBarAlternative progressBar;
	protected CLabel wait1;
	protected CLabel wait2;
	Diagram diagram;

	public AbstractSearchDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
	}

	public AbstractSearchDialog(Shell parent, Diagram diagram, final int style) {
		super(parent, style);
		this.diagram = diagram;
	}

	public abstract String getTitle();

	public abstract String getLoadMessage();

	public abstract ArrayList<String[]> loadTableValues() throws Exception;

	public abstract boolean isSelected(String[] values);

	public abstract void setSelectedItem(Object item);

	public abstract E getController();

	public abstract void setController(AssignmentController controller);

	public abstract String getControllerDescription();

	public abstract String getLoadingLabel();

	public abstract void setTableColumns(Table tabela);

	/**
	 * The first call comes from the populateUserList worker thread, so the possibly slow load
	 * stays off the event loop. populateTable then reuses the cached list; if the load returned
	 * null, the next call loads again.
	 */
	public ArrayList<String[]> getTableValues() throws Exception {
		if (tableValues == null) {
			tableValues = loadTableValues();
		}
		return tableValues;
	}

	/**
	 * setController runs before anything else. The progress bar is created after createControls
	 * because its attachments refer to botaoCancelar, selectedLabel and botaoConfirmar, which must
	 * already exist. The call blocks until the shell is disposed.
	 */
	public E open(AssignmentController controller) {
		setController(controller);
		createControls();
		FormData fd = new FormData();
		fd.top = new FormAttachment(botaoCancelar, 0, SWT.CENTER);
		fd.left = new FormAttachment(selectedLabel, 10);
		fd.right = new FormAttachment(botaoConfirmar, -10);
		progressBar = new ProgressBarAlternative(shell, SWT.HORIZONTAL);
		progressBar.setVisible(false);
		progressBar.setMinimum(0);
		progressBar.setTextEnabled(true);
		progressBar.setLayoutData(fd);
		// Starts the load before the shell is shown; the input, search button and table stay
		// disabled until it succeeds.
		populateUserList(diagram);
		shell.open();
		// Fixes the bar at 50 pixels wide and keeps the height the layout gave it once the shell
		// is open.
		progressBar.setSize(50, progressBar.getSize().y);
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
		if (canceled) {
			return null;
		}
		return getController();
	}

	/**
	 * Lays out the widgets with FormLayout: the label, text field and search button across the
	 * top, the table between the input and the Close button, and the wait labels placed over the
	 * table area. The input starts disabled and shows the load message until populateUserList
	 * enables it.
	 */
	protected void createControls() {
		shell = new Shell(this.getParent(), this.getStyle());
		shell.setSize(400, 300);
		shell.setText(getTitle());

		FormLayout fl = new FormLayout();
		shell.setLayout(fl);
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 10);
		fd.top = new FormAttachment(0, 10);
		CLabel idLabel = new CLabel(shell, 1);
		idLabel.setText(Messages.PESQUISAR);
		idLabel.setLayoutData(fd);
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.right = new FormAttachment(100, -10);
		searchBtn = new Button(shell, SWT.PUSH);
		searchBtn.setText(Messages.FILTRAR);
		searchBtn.setEnabled(false);
		searchBtn.setLayoutData(fd);
		fd = new FormData();
		fd.left = new FormAttachment(idLabel, 10);
		fd.top = new FormAttachment(0, 10);
		fd.right = new FormAttachment(searchBtn, -10);
		input = new Text(shell, SWT.BORDER | SWT.SINGLE);
		input.setEnabled(false);
		input.setText(getLoadMessage());
		input.setLayoutData(fd);
		// Pressing Enter in the text field runs the same filter as the search button.
		input.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR) {
					searchUser();
				}
			}
		});
		fd = new FormData();
		fd.right = new FormAttachment(100, -10);
		fd.bottom = new FormAttachment(100, -10);
		botaoCancelar = new Button(shell, SWT.PUSH);
		botaoCancelar.setText(Messages.FECHAR);
		botaoCancelar.setLayoutData(fd);
		botaoCancelar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				canceled = true;
				shell.close();
			}
		});
		fd = new FormData();
		fd.top = new FormAttachment(input, 60);
		fd.left = new FormAttachment(0, 20);
		fd.right = new FormAttachment(100, -20);
		// These colours are native resources, so the shell's Dispose listener below releases both
		// of them.
		final Color fontColor = new Color(shell.getDisplay(), 165, 42, 42);
		selectedColor = new Color(shell.getDisplay(), 199, 250, 199);
		shell.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				fontColor.dispose();
				selectedColor.dispose();
			}
		});
		// Both wait labels stay hidden until showLoading(true) is called.
		wait1 = new CLabel(shell, 1);
		wait1.setText(Messages.AbstractSearchDialog_Wait1 + " " + getLoadingLabel() + "...");
		wait1.setVisible(false);
		wait1.setEnabled(false);
		wait1.setLayoutData(fd);
		wait1.setForeground(fontColor);
		fd = new FormData();
		fd.top = new FormAttachment(wait1, 5);
		fd.left = new FormAttachment(0, 20);
		fd.right = new FormAttachment(100, -20);
		wait2 = new CLabel(shell, 1);
		wait2.setVisible(false);
		wait2.setEnabled(false);
		wait2.setText(Messages.AbstractSearchDialog_Wait2);
		wait2.setLayoutData(fd);
		wait2.setForeground(fontColor);
		tabela = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		fd = new FormData();
		fd.left = new FormAttachment(0, 10);
		fd.top = new FormAttachment(input, 10);
		fd.right = new FormAttachment(100, -10);
		fd.bottom = new FormAttachment(botaoCancelar, -10);
		tabela.setLayoutData(fd);
		tabela.setEnabled(false);
		tabela.setHeaderVisible(true);
		setTableColumns(tabela);

		// A double-click or Enter on a row picks that row's data directly, without the Confirm
		// button.
		tabela.addListener(SWT.DefaultSelection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.type == SWT.DefaultSelection) {
					TableItem[] items = tabela.getSelection();
					setSelectedItem(items[0].getData());
					shell.close();
				}
			}
		});
		searchBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				searchUser();
			}
		});
		fd = new FormData();
		fd.top = new FormAttachment(botaoCancelar, 0, SWT.CENTER);
		fd.right = new FormAttachment(botaoCancelar, -10);
		botaoConfirmar = new Button(shell, SWT.PUSH);
		botaoConfirmar.setText(Messages.CONFIRMAR);
		botaoConfirmar.setEnabled(false);
		botaoConfirmar.setLayoutData(fd);
		botaoConfirmar.setAlignment(16777224);

		botaoConfirmar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// With no row selected, the dialog shows an error and stays open.
				TableItem[] items = tabela.getSelection();
				if (items.length > 0) {
					setSelectedItem(items[0].getData());
					shell.close();
				} else {
					MessageDialog.openError(shell, Messages.ERRO,
							Messages.ColleagueGroupMechanismDialog_NoOptionError);
				}
			}
		});
		fd = new FormData();
		fd.top = new FormAttachment(botaoCancelar, 0, SWT.CENTER);
		fd.left = new FormAttachment(0, 10);
		// The fixed 160-pixel width leaves room to the right, where the progress bar attaches.
		fd.width = 160;
		selectedLabel = new CLabel(shell, 1);
		selectedLabel.setText("");
		selectedLabel.setLayoutData(fd);
	}

	/**
	 * Starts a thread only to queue changeLoading through asyncExec. Callers on any thread can
	 * toggle both wait labels this way.
	 */
	protected void showLoading(final boolean show) {
		new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				asyncExec(new Runnable() {
					@Override
					public void run() {
						changeLoading(show);
					}
				});
			}
		}).start();
	}

	private void changeLoading(final boolean change) {
		wait1.setVisible(change);
		wait2.setVisible(change);
	}

	/**
	 * A helper thread sets stop and polls every 50 ms until the running worker clears threadBusca.
	 * This makes sure the previous pass has ended before the table is cleared and refilled. An
	 * interrupt while sleeping is ignored.
	 */
	protected void searchUser() {
		new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				if (threadBusca != null) {
					try {
						while (threadBusca != null) {
							stop = true;
							Thread.sleep(50);
						}
					} catch (Exception e) {
					}
				}
				asyncExec(new Runnable() {
					@Override
					public void run() {
						// stop must be reset only here, after the old worker is gone; otherwise
						// the new pass would break out at its first row.
						stop = false;
						input.setEnabled(false);
						searchBtn.setEnabled(false);
						tabela.setEnabled(false);
						tabela.removeAll();
						// populateTable also lower-cases each cell, so the match ignores case:
						// "ana" matches "Mariana". An empty filter matches every row, because
						// contains("") is true.
						String base = input.getText().toLowerCase();
						try {
							// populateTable only starts the worker and returns, so the controls
							// below are enabled again while rows are still being added.
							populateTable(base);
						} catch (Exception e) {
							e.printStackTrace();
						}
						input.setEnabled(true);
						searchBtn.setEnabled(true);
						tabela.setEnabled(true);
					}
				});
			}
		}).start();
	}

	/**
	 * Makes two passes on a new worker thread. The first collects the matching rows; the second
	 * adds them to the table one at a time with syncExec and moves the progress bar. A null base
	 * means no filter, and only then are selected rows also made the table selection. Example: 3
	 * matches set the bar's maximum to 3, and it shows 0, 1 and 2 as the rows go in.
	 */
	protected void populateTable(final String base) throws Exception {
		// Called on the caller's thread; after the initial load this only reads the cache.
		final ArrayList<String[]> tableValues = getTableValues();
		threadBusca = new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				try {
					final ArrayList<String[]> itens = new ArrayList<String[]>();
					for (final String[] values : tableValues) {
						if (stop) {
							break;
						}
						boolean match = false;
						if (base != null) {
							for (final String value : values) {
								if (value != null && value.toLowerCase().contains(base)) {
									match = true;
									break;
								}
							}
						} else {
							match = true;
						}
						if (match) {
							itens.add(values);
						}
					}
					final int size = itens.size();
					// Because syncExec waits for each row to be added, the stop check runs between
					// every two rows.
					for (int idx = 0; idx < itens.size(); idx++) {
						final String[] values = itens.get(idx);
						final int j = idx;
						if (stop) {
							break;
						}
						syncExec(new Runnable() {
							@Override
							public void run() {
								if (!progressBar.isVisible()) {
									progressBar.setMaximum(size);
									progressBar.setVisible(true);
								}
								progressBar.setSelection(j);
								TableItem item = new TableItem(tabela, SWT.NONE);
								for (int i = 0; i < values.length; i++) {
									if (values[i] != null) {
										item.setText(i, values[i]);
									}
								}
								item.setData(values);
								// Rows that isSelected accepts get the green background in every
								// pass.
								if (isSelected(values)) {
									item.setBackground(selectedColor);
									if (base == null) {
										tabela.setSelection(item);
									}
								}
							}
						});
					}
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					// Runs after normal completion, after a stop and after an exception. Clearing
					// the field ends searchUser's wait; the bar is hidden afterwards.
					threadBusca = null;
					asyncExec(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisible(false);
						}
					});
				}
			}
		});
		threadBusca.start();
	}

	/**
	 * Loads the rows on a worker thread. On success it queues the unfiltered fill and turns on the
	 * controls, including Confirm. On failure it reports through showErro and blanks the load
	 * message. Both paths then write SELECIONADO followed by the controller description into
	 * selectedLabel when that description is not null.
	 */
	private void populateUserList(Diagram diagram) {
		new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				try {
					getTableValues();
					asyncExec(new Runnable() {
						@Override
						public void run() {
							try {
								populateTable(null);
								input.setEnabled(true);
								// Removes the load message so the filter starts empty.
								input.setText("");
								input.setFocus();
								searchBtn.setEnabled(true);
								tabela.setEnabled(true);
								botaoConfirmar.setEnabled(true);
							} catch (Exception e) {
								showErro(e);
								asyncExec(new Runnable() {
									@Override
									public void run() {
										input.setText("");
									}
								});
							} finally {
								asyncExec(new Runnable() {
									@Override
									public void run() {
										if (getControllerDescription() != null) {
											selectedLabel.setText(Messages.SELECIONADO + getControllerDescription());
										}
									}
								});
							}
						}
					});
				} catch (final Exception e) {
					showErro(e);
					asyncExec(new Runnable() {
						@Override
						public void run() {
							input.setText("");
						}
					});
				} finally {
					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (getControllerDescription() != null) {
								selectedLabel.setText(Messages.SELECIONADO + getControllerDescription());
							}
						}
					});
				}
			}
		}).start();
	}
}
