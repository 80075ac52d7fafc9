/*
 * A modal SWT dialog that loads rows of strings once, lists them in a table, narrows them with a
 * case-insensitive substring typed by the user, and returns the chosen row as a string. open
 * builds the widgets, starts loading in the background through populateDataList, then runs the
 * event loop until the shell is disposed. Filling the table runs on a worker thread, threadBusca,
 * that adds rows through syncExec. searchData ends a running worker by setting the shared stop
 * flag and polling until threadBusca is cleared. Subclasses supply the title, the loading text,
 * the rows, the columns, the highlight test and the returned string.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.widgets.ProgressBarAlternative;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.IWelreliaServer;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;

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

public abstract class AbstractSearchDialog extends Dialog {

    /**
     * Cache filled by getTableValues, so every later search filters this same list instead of
     * loading it again.
     */
    private ArrayList<String[]> tableValues;

    protected Shell shell;

    protected Text input;

    protected Button botaoConfirmar;

    protected Button botaoCancelar;

    protected Button searchBtn;

    protected Table tabela;

    private IWelreliaServer server;

    /**
     * Worker currently filling the table: non-null while a fill runs and reset to null in that
     * worker's finally block, which is what searchData polls for.
     */
    protected volatile Thread threadBusca;

    /**
     * Set by searchData so the running worker breaks out of both of its loops; cleared only once
     * no worker remains.
     */
    private volatile boolean stop;

    /**
     * Set only by the close button, which makes open return null; closing through the window trim
     * leaves it false.
     */
    private boolean canceled;

    private CLabel selectedLabel;

    private ProgressBarAlternative progressBar;

    protected CLabel wait1;

    protected CLabel wait2;

    /**
     * Holds the String[] stored on the chosen table item, set by double-click or confirm just
     * before the shell closes.
     */
    protected Object selectedItem;

    /**
     * Background for rows where isSelected is true; disposed together with the shell.
     */
    private Color highlightColor;

    public AbstractSearchDialog(Shell parent, IWelreliaServer server) {
        this(parent, server, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);

    }

    public AbstractSearchDialog(Shell parent, IWelreliaServer server, int style) {
        super(parent, style);

        this.server = server;
    }

    public abstract String getTitle();

    public abstract String getLoadMessage();

    public abstract ArrayList<String[]> loadTableValues() throws Exception;

    public abstract boolean isSelected(final String[] values);

    public abstract void setTableColumns(Table table);

    /**
     * Calls loadTableValues only while the cache is null. A thrown exception, or a null result,
     * leaves nothing cached, so the next call tries again.
     */
    public ArrayList<String[]> getTableValues() throws Exception {
        if (tableValues == null) {
            tableValues = loadTableValues();
        }
        return tableValues;
    }

    public abstract String getSelectedData();

    public void setSelectedItem(final Object item) {
        this.selectedItem = item;
    }

    public void setServer(IWelreliaServer server) {
        this.server = server;
    }

    public IWelreliaServer getServer() {
        return server;
    }

    /**
     * Blocks the caller until the shell is disposed, dispatching UI events meanwhile; currentData
     * is only shown in the status label as the current choice.
     */
    public String open(String currentData) {

        createControls();

        // The progress bar sits between selectedLabel and the confirm button, vertically centred
        // on the close button; it is built after createControls because its attachments need those
        // widgets.
        FormData fd = new FormData();
        fd.top = new FormAttachment(botaoCancelar, 00, SWT.CENTER);
        fd.left = new FormAttachment(selectedLabel, 10);
        fd.right = new FormAttachment(botaoConfirmar, -10);
        progressBar = new ProgressBarAlternative(shell, SWT.HORIZONTAL);
        progressBar.setVisible(false);
        progressBar.setMinimum(0);
        progressBar.setTextEnabled(true);
        progressBar.setLayoutData(fd);

        // Loading starts before the shell opens, and the controls stay disabled until the rows
        // arrive.
        populateDataList(currentData);

        shell.open();

        // Forces a 50-pixel width once the shell is open, keeping the height already assigned.
        progressBar.setSize(50, progressBar.getSize().y);

        while (!shell.isDisposed()) {
            if (!shell.getDisplay().readAndDispatch())
                shell.getDisplay().sleep();
        }

        if (canceled) {
            return null;
        }

        return getSelectedData();
    }

    /**
     * Lays out all widgets with a FormLayout. The input, search button, table and confirm button
     * start disabled; only populateDataList enables them after loading.
     */
    protected void createControls() {
        shell = new Shell(getParent(), getStyle());
        shell.setSize(400, 300);
        shell.setText(getTitle());

        FormLayout fl = new FormLayout();
        shell.setLayout(fl);

        FormData fd = new FormData();
        fd.left = new FormAttachment(0, 10);
        fd.top = new FormAttachment(0, 10);

        final CLabel idLabel = new CLabel(shell, 1);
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
        // While disabled, the input shows the loading message; it is cleared once loading succeeds
        // or fails.
        input.setText(getLoadMessage());
        input.setLayoutData(fd);

        // Enter in the input starts the same search as the filter button.
        input.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.keyCode == SWT.CR) {
                    searchData();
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
        // Both colours hold native resources, so they are created per shell and freed by the
        // shell's Dispose listener.
        final Color fontColor = new Color(shell.getDisplay(), 165, 42, 42);
        highlightColor = new Color(shell.getDisplay(), 199, 250, 199);
        shell.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event event) {
                fontColor.dispose();
                highlightColor.dispose();
            }
        });
        // wait1 and wait2 start hidden and are toggled together by showLoading; they sit 60 pixels
        // below the input, over the table area.
        wait1 = new CLabel(shell, 1);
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
        wait2.setLayoutData(fd);
        wait2.setForeground(fontColor);

        fd = new FormData();
        fd.top = new FormAttachment(input, 60);
        fd.left = new FormAttachment(0, 20);
        fd.right = new FormAttachment(100, -20);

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

        // DefaultSelection fires on double-click or Enter on a row and behaves like the confirm
        // button: it keeps the first selected item's data and closes.
        tabela.addListener(SWT.DefaultSelection, new Listener() {
            public void handleEvent(Event event) {
                if (event.type == SWT.DefaultSelection) {
                    TableItem[] items = tabela.getSelection();
                    if (items.length > 0) {
                        setSelectedItem(items[0].getData());
                        shell.close();
                    } else {
                        MessageDialog.openError(shell, Messages.ERRO,
                                Messages.AbstractSearchDialog_NoOptionError);
                    }
                }
            }
        });

        searchBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                searchData();
            }
        });

        fd = new FormData();
        fd.top = new FormAttachment(botaoCancelar, 00, SWT.CENTER);
        fd.right = new FormAttachment(botaoCancelar, -10);

        botaoConfirmar = new Button(shell, SWT.PUSH);
        botaoConfirmar.setText(Messages.CONFIRMAR);
        botaoConfirmar.setEnabled(false);
        botaoConfirmar.setLayoutData(fd);
        botaoConfirmar.setAlignment(SWT.CENTER | 8);
        botaoConfirmar.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                TableItem[] items = tabela.getSelection();
                if (items.length > 0) {
                    setSelectedItem(items[0].getData());
                    shell.close();
                } else {
                    MessageDialog.openError(shell, Messages.ERRO,
                            Messages.AbstractSearchDialog_NoOptionError);
                }
            }
        });

        // A fixed 160-pixel label at the bottom left, showing the current choice passed to open.
        fd = new FormData();
        fd.top = new FormAttachment(botaoCancelar, 00, SWT.CENTER);
        fd.left = new FormAttachment(0, 10);
        fd.width = 160;
        selectedLabel = new CLabel(shell, 1);
        selectedLabel.setText("");
        selectedLabel.setLayoutData(fd);

    }

    /**
     * Starts a new thread whose only job is to hand changeLoading to SWTRunnable.asyncExec, so the
     * labels change through that call and not on the calling thread.
     */
    protected void showLoading(final boolean show) {
        (new Thread(new SWTRunnable(tabela) {
            @Override
            public void run() {
                asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        changeLoading(show);
                    }
                });
            }
        })).start();

    }

    private void changeLoading(boolean change) {
        wait1.setVisible(change);
        wait2.setVisible(change);
    }

    /**
     * A helper thread waits for any running fill to finish, so the UI thread is not blocked; the
     * actual search is then posted through asyncExec.
     */
    protected void searchData() {

        (new Thread(new SWTRunnable(tabela) {

            @Override
            public void run() {
                // wait for a running search to notice the stop flag and finish
                if (threadBusca != null) {
                    try {
                        // Polls every 50 ms, setting stop on each pass, until the worker's finally
                        // block clears threadBusca; an interrupt ends the wait early.
                        while (threadBusca != null) {
                            stop = true;
                            Thread.sleep(50);
                        }
                    } catch (Exception e1) {
                    }
                }

                asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        // Another search started meanwhile; stop it and wait again.
                        if (threadBusca != null) {
                            searchData();
                            return;
                        }
                        // Cleared only after no worker is left; if it stayed true, the new worker
                        // would break at once and add no rows.
                        stop = false;

                        input.setEnabled(false);
                        searchBtn.setEnabled(false);
                        tabela.setEnabled(false);
                        // Old rows are removed before the new fill. The text is lowercased to
                        // match the lowercased cells, so typing "Ana" finds a row with a cell
                        // "Mariana".
                        tabela.removeAll();
                        String base = input.getText().toLowerCase();

                        try {
                            // populateTable only starts the worker, so the controls below are
                            // re-enabled at once while rows are still being added.
                            populateTable(base);
                        } catch (Exception e) {
                            // Errors here come from getTableValues, which may try to load the rows
                            // again if the first load failed.
                            showErro(e);
                            e.printStackTrace();
                        }

                        input.setEnabled(true);
                        searchBtn.setEnabled(true);
                        tabela.setEnabled(true);
                    }
                });
            }

        })).start();
    }

    /**
     * A null base shows every row and selects the highlighted ones. Otherwise a row matches when
     * any non-null cell, lowercased, contains base. An empty base matches every row, because
     * contains("") is true. The worker first collects the matching rows, then adds them one by one
     * through syncExec so the progress bar advances per row.
     */
    protected void populateTable(final String base) throws Exception {
        // Runs on the caller's thread; after populateDataList's background load, the list is
        // normally already cached here.
        final ArrayList<String[]> tableValues = getTableValues();

        threadBusca = new Thread(new SWTRunnable(tabela) {

            public void run() {

                try {
                    ArrayList<String[]> itens = new ArrayList<String[]>();

                    for (String[] values : tableValues) {
                        // stop is checked on every row in both loops, so searchData can end a fill
                        // early.
                        if (stop) {
                            break;
                        }

                        boolean match = false;

                        if (base != null) {
                            for (String value : values) {
                                if (value != null && value.toLowerCase().contains(base)) {
                                    match = true;
                                    break;
                                }
                            }
                        } else {
                            match = true;
                        }

                        if (match)
                            itens.add(values);
                    }

                    // The total is fixed before any row is added. With 3 matches the bar's maximum
                    // is 3 and its selection goes 0, 1, 2 before it is hidden.
                    final int size = itens.size();

                    for (int i = 0; i < itens.size(); i++) {

                        final String[] values = itens.get(i);
                        if (stop) {
                            break;
                        }

                        // Copied into a final local because the anonymous Runnable cannot capture
                        // the loop variable i.
                        final int j = i;
                        syncExec(new Runnable() {

                            @Override
                            public void run() {

                                // The maximum is set only for the first row of a fill, while the
                                // bar is still hidden from the last fill.
                                if (!progressBar.isVisible()) {
                                    progressBar.setMaximum(size);
                                    progressBar.setVisible(true);
                                }

                                progressBar.setSelection(j);
                                TableItem item = new TableItem(tabela, SWT.NONE);

                                for (int i = 0; i < values.length; i++) {
                                    // Cell i goes into column i; null cells leave that column
                                    // blank.
                                    if (values[i] != null)
                                        item.setText(i, values[i]);
                                }

                                // The whole row array is kept as the item's data; confirm and
                                // double-click pass it on to setSelectedItem.
                                item.setData(values);

                                if (isSelected(values)) {
                                    item.setBackground(highlightColor);
                                    // Only the first, unfiltered fill moves the selection.
                                    // setSelection replaces the previous selection, so with
                                    // several highlighted rows the last one stays selected.
                                    if (base == null)
                                        tabela.setSelection(item);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing threadBusca here, even after an exception, is what ends
                    // searchData's wait loop.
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
     * Loads the rows on a background thread, then on the UI thread fills the unfiltered table and
     * enables the controls. The confirm button is enabled only on this path, so it stays disabled
     * if loading fails.
     */
    private void populateDataList(final String currentData) {
        (new Thread(new SWTRunnable(tabela) {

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
                                input.setText("");
                                input.setFocus();
                                searchBtn.setEnabled(true);
                                tabela.setEnabled(true);
                                botaoConfirmar.setEnabled(true);

                                // The label is set here, in this finally and again in the outer
                                // finally, so it shows currentData whether loading succeeded or
                                // failed; an empty or null currentData leaves it blank.
                                if (currentData != null && !currentData.isEmpty()) {
                                    selectedLabel
                                            .setText(Messages.SELECIONADO + currentData);
                                }
                            } catch (Exception e) {
                                showErro(e);
                                asyncExec(new Runnable() {

                                    @Override
                                    public void run() {
                                        input.setText("");
                                    }
                                });

                            } finally {
                                if (currentData != null && !currentData.isEmpty()) {
                                    selectedLabel
                                            .setText(Messages.SELECIONADO + currentData);
                                }
                            }
                        }
                    });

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
                            if (currentData != null && !currentData.isEmpty()) {
                                selectedLabel.setText(Messages.SELECIONADO + currentData);
                            }
                        }
                    });
                }

            }

        })).start();
    }
}
