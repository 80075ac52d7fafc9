/*
 * Shows a modal SWT dialog where the user searches folders through the web service, picks one, and
 * gets back its document id as a string. open builds the widgets disabled, calls populateUserList
 * to enable them through the UI queue, then runs the event loop until the shell is disposed.
 * searchFolder resets the UI, then calls ws.searchFolders off the UI thread with the typed text
 * plus "*". Results are posted back to fill the table, and lastSearch lets an older search drop
 * its results. Confirm or a double-click stores the row's SearchResultDto in selectedItem, while
 * Close sets canceled so open returns null.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.widgets.ProgressBarAlternative;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDto;
import com.welmeren.tds.ecm.server.core.CompanyIdNotFoundException;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class FolderSearchDialog extends Dialog {

	/**
	 * Created anew in each open call; once it is disposed the event loop ends and open computes
	 * its result.
	 */
	private Shell shell;
	private Text input;
	private Button botaoConfirmar;
	private Button botaoCancelar;
	private Button botaoPesquisar;
	protected Table tabela;
	private Thread threadBusca;
	private boolean stop;
	/**
	 * Set only by the Close button; when true, open returns null whatever selectedItem holds.
	 */
	private boolean canceled;
	private CLabel selectedLabel;
	private ProgressBarAlternative progressBar;

	private WSMethods ws;
	/**
	 * Holds the SearchResultDto taken from a row's data; open casts it back to read the document
	 * id.
	 */
	private Object selectedItem;
	/**
	 * Written on the UI thread when a search starts and read by each search thread to tell whether
	 * a newer search has begun.
	 */
	private String lastSearch;
	List<SearchResultDto> documentos = new ArrayList<SearchResultDto>();

	public FolderSearchDialog(Shell parent, WelreliaServer server) throws CompanyIdNotFoundException {
		this(parent, server, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	public FolderSearchDialog(Shell parent, WelreliaServer server, int style) throws CompanyIdNotFoundException {
		super(parent, style);
		setText(Messages.PESQUISA_PASTAS);
		// A null server only brings up an error box; construction still goes on and builds
		// WSMethods from it.
		if (server == null) {
			MessageDialog.openError(parent, Messages.PESQUISA_DE_PASTAS,
					Messages.FolderSearchDialog_NoServerErrorMessage);
		}
		ws = new WSMethods(server);

	}

	public String open() {

		shell = new Shell(getParent(), getStyle());
		shell.setSize(600, 300);
		shell.setText(getTitle());

		GridLayout gl = new GridLayout();
		// The five columns give the rows: label, input spanning three, search button; the table
		// across all five; then status label spanning two, progress bar, Confirm and Close.
		gl.numColumns = 5;
		shell.setLayout(gl);

		CLabel idLabel = new CLabel(shell, 1);
		idLabel.setText(Messages.CONTEUDO);

		GridData gdText = new GridData(GridData.FILL_HORIZONTAL);
		gdText.horizontalSpan = gl.numColumns - 2;

		this.input = new Text(shell, SWT.SINGLE | SWT.BORDER);
		// Starts disabled and shows the load message until the runnable posted by populateUserList
		// clears and enables it.
		input.setEnabled(false);
		input.setText(getLoadMessage());
		input.setLayoutData(gdText);
		input.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Both the main Enter key and the keypad Enter start a search.
				if ((e.keyCode == SWT.CR) || (e.keyCode == SWT.KEYPAD_CR)) {
					searchFolder();
				}
			}
		});

		botaoPesquisar = new Button(shell, SWT.PUSH);
		botaoPesquisar.setText(Messages.PESQUISAR);
		botaoPesquisar.setEnabled(false);

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = gl.numColumns;

		this.tabela = new Table(this.shell, SWT.FULL_SELECTION | SWT.BORDER);
		this.tabela.setLayoutData(gd);
		this.tabela.setEnabled(false);
		this.tabela.setHeaderVisible(true);
		this.setTableColumns(this.tabela);

		this.tabela.addListener(SWT.DefaultSelection, new Listener() {
			public void handleEvent(Event event) {
				// DefaultSelection fires on a double-click or Enter in the table, so the first
				// selected row is taken as the choice and the dialog closes.
				if (event.type == SWT.DefaultSelection) {
					TableItem[] items = FolderSearchDialog.this.tabela.getSelection();

					FolderSearchDialog.this.setSelectedItem(items[0].getData());
					FolderSearchDialog.this.shell.close();
				}
			}
		});

		this.botaoPesquisar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				searchFolder();
			}
		});

		this.selectedLabel = new CLabel(shell, 1);
		this.selectedLabel.setText("");
		this.selectedLabel.setSize(100, 5);
		GridData gdUserLabel = new GridData(GridData.FILL_HORIZONTAL);
		gdUserLabel.horizontalSpan = 2;
		this.selectedLabel.setLayoutData(gdUserLabel);

		this.progressBar = new ProgressBarAlternative(shell, SWT.HORIZONTAL | SWT.INDETERMINATE);
		this.progressBar.setVisible(false);
		this.progressBar.setMinimum(0);
		gdUserLabel = new GridData(GridData.GRAB_HORIZONTAL);
		gdUserLabel.widthHint = 4;
		this.progressBar.setLayoutData(gdUserLabel);

		this.botaoConfirmar = new Button(shell, SWT.PUSH);
		this.botaoConfirmar.setText(Messages.CONFIRMAR);
		this.botaoConfirmar.setEnabled(false);

		GridData gdbutton = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		this.botaoConfirmar.setLayoutData(gdbutton);
		this.botaoConfirmar.setAlignment(SWT.END);
		this.botaoConfirmar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = FolderSearchDialog.this.tabela.getSelection();
				// With no row selected an error is shown and the dialog stays open.
				if (items.length == 0) {
					MessageDialog.openError(FolderSearchDialog.this.botaoConfirmar.getShell(),
							"Pasta não selecionada", "Selecione uma pasta para continuar");
				} else {
					FolderSearchDialog.this.setSelectedItem(items[0].getData());
					FolderSearchDialog.this.shell.close();
				}

			}
		});

		GridData gdbutton2 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		this.botaoCancelar = new Button(shell, SWT.PUSH);
		this.botaoCancelar.setText(Messages.FECHAR);
		this.botaoCancelar.setLayoutData(gdbutton2);
		this.botaoCancelar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FolderSearchDialog.this.canceled = true;
				FolderSearchDialog.this.shell.close();
			}
		});

		// The runnable this posts can only run once the loop below starts dispatching, so the
		// widgets stay disabled until the shell is showing.
		this.populateUserList();

		this.shell.open();
		this.progressBar.setSize(50, this.progressBar.getSize().y);
		// Standard SWT loop: dispatch pending events, otherwise sleep until more arrive, and leave
		// once the shell is disposed.
		while (!this.shell.isDisposed()) {
			if (!this.shell.getDisplay().readAndDispatch()) {
				this.shell.getDisplay().sleep();
			}
		}

		if (this.canceled) {
			return null;
		}

		if (selectedItem != null) {
			// A chosen row whose document id is 42 makes open return "42"; closing from the window
			// border leaves canceled false and returns null if nothing was picked.
			return Integer.toString(((SearchResultDto) selectedItem).getDocumentId());
		}

		return null;

	}

	private void searchFolder() {
		// searchFolder is called from UI listeners, so syncExec runs this reset at once, before
		// the search thread starts.
		this.tabela.getDisplay().syncExec(new Runnable() {

			@Override
			public void run() {
				FolderSearchDialog.this.progressBar.setVisible(true);
				FolderSearchDialog.this.selectedLabel.setVisible(true);
				FolderSearchDialog.this.selectedLabel.setText("Buscando " + FolderSearchDialog.this.input.getText());
				FolderSearchDialog.this.botaoConfirmar.setEnabled(false);
				FolderSearchDialog.this.tabela.setEnabled(false);
				FolderSearchDialog.this.tabela.clearAll();
				FolderSearchDialog.this.tabela.setItemCount(0);
			}
		});
		// A trailing "*" is appended to the input, so typing "rel" searches for "rel*"; the same
		// string is kept in lastSearch for the staleness check.
		lastSearch = this.input.getText() + "*";
		final String text = this.input.getText() + "*";
		final Thread pesquisa = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The blocking web-service call stays off the UI thread. The asyncExec below
					// reads this thread's own result list.
					final List<SearchResultDto> resultado = ws.searchFolders(text);
					documentos = resultado;

					// If the user searched "abc" and then "abd", lastSearch is now "abd*" and the
					// "abc*" thread returns without touching the table.
					if (!lastSearch.equals(text)) {
						return;
					}

					// The table is checked again inside the posted runnable, because the dialog
					// can close between posting and running.
					if (FolderSearchDialog.this.tabela.isDisposed()) {
						return;
					} else {
						FolderSearchDialog.this.tabela.getDisplay().asyncExec(new Runnable() {

							@Override
							public void run() {
								if (FolderSearchDialog.this.tabela.isDisposed()) {
									return;
								}
								FolderSearchDialog.this.selectedLabel
										.setText("Populando " + FolderSearchDialog.this.input.getText());
								FolderSearchDialog.this.stop = false;
								FolderSearchDialog.this.input.setEnabled(false);
								FolderSearchDialog.this.botaoPesquisar.setEnabled(false);
								FolderSearchDialog.this.tabela.setEnabled(false);
								// Rows are removed here on the UI thread so each result set
								// replaces the previous one instead of adding to it.
								FolderSearchDialog.this.tabela.removeAll();

								for (Iterator<SearchResultDto> iterator = resultado.iterator(); iterator
										.hasNext();) {
									SearchResultDto doc = iterator.next();

									TableItem item = new TableItem(FolderSearchDialog.this.tabela, SWT.NONE);
									// Column 0 is left blank; id, description, folder name and
									// publisher go into columns 1 to 4 as laid out by
									// setTableColumns.
									item.setText(1, Integer.toString(doc.getDocumentId()));
									item.setText(2, doc.getDocumentDescription());
									item.setText(3, doc.getFolderName());
									item.setText(4, doc.getPublisherName());
									item.setData(doc);
								}

								// Controls are enabled again only after every row is added, so a
								// selection can't be confirmed from a half-filled table.
								FolderSearchDialog.this.input.setEnabled(true);
								FolderSearchDialog.this.botaoPesquisar.setEnabled(true);
								FolderSearchDialog.this.tabela.setEnabled(true);
								FolderSearchDialog.this.progressBar.setVisible(false);
								FolderSearchDialog.this.selectedLabel.setVisible(false);
								FolderSearchDialog.this.selectedLabel.setText("");
								FolderSearchDialog.this.botaoConfirmar.setEnabled(true);
							}

						});
					}
				} catch (final Exception e) {
					// Failures from the web service reach the user as an error box posted to the
					// UI thread, unless the table is already disposed.
					e.printStackTrace();
					if (!FolderSearchDialog.this.tabela.isDisposed()) {
						FolderSearchDialog.this.tabela.getDisplay().asyncExec(new Runnable() {

							@Override
							public void run() {
								if (!FolderSearchDialog.this.tabela.isDisposed()) {
									MessageDialog.openError(FolderSearchDialog.this.tabela.getShell(),
											"Erro ao buscar pastas", e.getMessage());
								}
							}
						});
					}
				}
			}
		});

		pesquisa.start();

	}

	/**
	 * Starts a thread whose only work is to post a runnable enabling the input, search button,
	 * table and Confirm. asyncExec and showErro resolve to SWTRunnable, built over the table, and
	 * on failure the input is cleared.
	 */
	private void populateUserList() {
		Thread t = new Thread(new SWTRunnable(this.tabela) {

			@Override
			public void run() {
				try {
					asyncExec(new Runnable() {
						public void run() {
							try {
								FolderSearchDialog.this.input.setEnabled(true);
								FolderSearchDialog.this.input.setText("");
								FolderSearchDialog.this.input.setFocus();
								FolderSearchDialog.this.botaoPesquisar.setEnabled(true);
								FolderSearchDialog.this.tabela.setEnabled(true);
								FolderSearchDialog.this.botaoConfirmar.setEnabled(true);
							} catch (Exception e) {
								showErro(e);
								asyncExec(new Runnable() {

									@Override
									public void run() {
										FolderSearchDialog.this.input.setText("");
									}
								});
							}

						}
					});
				} catch (Exception e) {
					showErro(e);
					asyncExec(new Runnable() {

						@Override
						public void run() {
							FolderSearchDialog.this.input.setText("");
						}
					});
				}
			}
		});
		t.start();
	}

	public String getTitle() {
		// Returns the shell title; subclasses can override it, and here it is empty.
		return "";
	}

	public String getLoadMessage() {
		// Returns the text shown in the disabled input while loading; empty here and overridable.
		return "";
	}

	public boolean isSelected(String[] values) {
		return false;
	}

	public void setSelectedItem(Object item) {
		this.selectedItem = item;
	}

	/**
	 * Builds the five columns that searchFolder fills: a narrow blank column, then number, name,
	 * published-in and publisher, with fixed pixel widths.
	 */
	public void setTableColumns(Table tabela) {
		TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);
		TableColumn tc3 = new TableColumn(tabela, SWT.CENTER);
		TableColumn tc4 = new TableColumn(tabela, SWT.CENTER);
		TableColumn tc5 = new TableColumn(tabela, SWT.CENTER);

		tc1.setText("");
		tc1.setAlignment(SWT.CENTER);
		tc2.setText(Messages.NUMERO);
		tc3.setText(Messages.NOME);
		tc4.setText(Messages.PUBLICADO_EM);
		tc5.setText(Messages.PUBLICADOR);
		tc1.setWidth(20);
		tc2.setWidth(60);
		tc3.setWidth(200);
		tc4.setWidth(140);
		tc5.setWidth(100);
	}

}
