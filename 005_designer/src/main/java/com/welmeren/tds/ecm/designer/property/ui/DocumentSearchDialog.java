/*
 * Modal SWT dialog that searches documents on the ECM server tied to a diagram and returns the id
 * of the row the user picks. The constructor looks up the server through WSFileCacheProvider and
 * builds the WSMethods client. open() lays out the widgets, runs its own event loop until the
 * shell is disposed, and returns selectedDocumentId. Searches go through searchUser, which
 * replaces documentos and refills the table. The confirm paths read the id back from column 1 of
 * the selected row before closing the shell.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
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

public class DocumentSearchDialog extends Dialog {

	Shell shell;
	Text input;
	Button botaoConfirmar, botaoFechar, searchBtn, btvisdoc;
	Table tabela;

	public static String MECHANISM_NAME = "Usuário";

	/**
	 * Stays empty unless a row is confirmed, so closing with Fechar or the window trim makes
	 * open() return it unchanged.
	 */
	String selectedDocumentId = new String();
	Diagram diagram;
	WSMethods ws;

	/**
	 * Replaced as a whole by each search and read by the row-building runnable.
	 */
	List<SearchResultDto> documentos = new ArrayList<SearchResultDto>();

	public DocumentSearchDialog(Shell parent, Diagram diagram) throws Exception {
		this(parent, diagram, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	public DocumentSearchDialog(Shell parent, Diagram diagram, int style) throws Exception {
		super(parent, style);

		setText(Messages.PESQUISA_DOCUMENTOS);
		this.diagram = diagram;

		// Construction stops with an exception when the diagram has no server, so open() is only
		// reachable once a ws client exists.
		final WelreliaServer server = WSFileCacheProvider.getInstance().getECMServer(this.diagram);

		if (server != null) {
			ws = new WSMethods(server.getServerURL(), server
					.getUser(), server.getPassword(), server.getCompanyId(),
					server.getUserCode());
		} else {
			throw new Exception(Messages.DocumentSearchDialog_NoServerError);
		}
	}

	public String open() {
		shell = new Shell(getParent(), getStyle());
		shell.setSize(550, 300);
		shell.setText(Messages.PESQUISA_DOCUMENTOS);
		GridLayout gl = new GridLayout();
		gl.numColumns = 4;
		// Four columns per row: the label, the input (span 2) and the search button; then the
		// table spanning all four; then the view button, Confirmar (span 2) and Fechar.
		shell.setLayout(gl);

		//CAIXA PARA TEXTO
		CLabel idLabel = new CLabel(shell, 1);
		idLabel.setText(Messages.CONTEUDO);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		input = new Text(shell, SWT.SINGLE | SWT.BORDER);
		input.setLayoutData(gd);
		input.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Pressing Enter in the text field runs the same search as the button.
				if (e.keyCode == SWT.CR) {
					searchUser();
				}
			}
		});

		searchBtn = new Button(shell, SWT.PUSH | SWT.BORDER); //BOTAO PARA PESQUISAR
		searchBtn.setText(Messages.PESQUISAR);

		//TABELA COM OS RESULTADOS
		tabela = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		GridData table_gd = new GridData(GridData.FILL_BOTH);
		table_gd.horizontalSpan = 4;
		tabela.setLayoutData(table_gd);
		tabela.setHeaderVisible(true);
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

		// Double-click or Enter on a row confirms it the same way botaoConfirmar does.
		tabela.addListener(SWT.DefaultSelection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.type == SWT.DefaultSelection) {
					TableItem[] items = tabela.getSelection();
					// Column 1 holds the document id text that searchUser writes for each row.
					selectedDocumentId = items[0].getText(1);
					shell.close();

				}
			}
		});

		//Botao para PESQUISAR
		shell.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
			}
		});
		searchBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				searchUser();
			}
		});

		//Botao de Visualizar Documento
		btvisdoc = new Button(shell, SWT.PUSH | SWT.BORDER);
		btvisdoc.setText(Messages.VISUALIZAR_DOCUMENTO);
		btvisdoc.setAlignment(SWT.CENTER);
		// The button is hidden from the start, but GridLayout still reserves its cell because no
		// exclude flag is set, so Confirmar and Fechar keep their positions.
		btvisdoc.setVisible(false);
		btvisdoc.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = tabela.getSelection();
				Desktop desktop = Desktop.getDesktop();
				try {
					// The id text from column 1 is parsed back to an int for getDocumentURL. Any
					// failure here, such as an unparsable id or a browse error, lands in the catch
					// below.
					String urlstring = ws.getDocumentURL(Integer.parseInt(items[0].getText(1)));
					URI uri = null;
					uri = new URI(urlstring);
					desktop.browse(uri); // Opens the system Browser and navigates to the URI.
				} catch (Exception ioe) {
					// The error dialog is posted through asyncExec, so it opens after this
					// selection handler returns.
					btvisdoc.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							MessageDialog.openError(btvisdoc.getShell(),
									"Erro ao visualizar o documento", ioe.getMessage());
						}
					});
					ioe.printStackTrace();
				}
			}
		});

		//Botão de confirmar seleção
		botaoConfirmar = new Button(shell, SWT.PUSH | SWT.BORDER);
		botaoConfirmar.setText(Messages.CONFIRMAR);
		GridData gdbutton = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gdbutton.horizontalSpan = 2;
		botaoConfirmar.setLayoutData(gdbutton);
		botaoConfirmar.setAlignment(SWT.CENTER);
		botaoConfirmar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = tabela.getSelection();
				// Without a selected row the click is ignored and the dialog stays open.
				if (items.length == 0) {
					return;
				}
				selectedDocumentId = new String(items[0].getText(1));
				shell.close();
			}
		});

		//Botão de fechar
		GridData gdbutton2 = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		botaoFechar = new Button(shell, SWT.PUSH | SWT.BORDER);
		botaoFechar.setText(Messages.FECHAR);
		botaoFechar.setLayoutData(gdbutton2);
		botaoFechar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}

		});

		shell.open();

		// open() blocks in this local event loop until a handler closes the shell, then returns
		// whatever selectedDocumentId holds.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch()) {
				shell.getDisplay().sleep();
			}
		}

		return selectedDocumentId;
	}

	private void searchUser() {
		// Input, buttons and table stay disabled while the query runs and are re-enabled once the
		// call below returns.
		input.setEnabled(false);
		searchBtn.setEnabled(false); //Desabilita botão de pesquisar
		botaoConfirmar.setEnabled(false); //Desabilita botão de confirmar
		btvisdoc.setEnabled(false);//Desabilita botão de visualizar documento
		tabela.setEnabled(false);
		tabela.clearAll();
		// setItemCount(0) removes the old rows, while clearAll only resets their contents.
		tabela.setItemCount(0);

		//Executa a consulta ao servidor na thread atual
		new Thread(new SWTRunnable(tabela) {
			@Override
			public void run() {
				try {
					documentos = ws.searchDocument(input.getText());

					// Rows are built inside asyncExec from the documentos list that was just
					// assigned.
					asyncExec(new Runnable() {
						@Override
						public void run() {
							for (SearchResultDto doc : documentos) {
								TableItem item = new TableItem(tabela, SWT.NONE);
								// Rows whose icon id is 0 get no image; otherwise icons/<id>.png
								// is read through Activator, so id 7 gives icons/7.png.
								if (doc.getIconId() != 0) {
									try {
										Image img = Activator.getImageDescriptor(
												new StringBuilder("icons/").append(doc.getIconId()).append(".png")
														.toString())
												.createImage();
										if (img != null) {
											item.setImage(img);
											// Each row owns its Image and disposes it when the row
											// is disposed, because SWT images are not garbage
											// collected.
											item.addListener(SWT.Dispose, new Listener() {
												@Override
												public void handleEvent(Event ev) {
													img.dispose();
												}
											});
										}
									} catch (NullPointerException e) {
									}
								}
								// Column 0 is kept for the icon. The id goes in column 1, which
								// the confirm and view paths read back.
								item.setText(1, Integer.toString(doc.getDocumentId()));
								item.setText(2, doc.getDocumentDescription());
								item.setText(3, doc.getFolderName());
								item.setText(4, doc.getPublisherName());
							}
						}
					});
				} catch (Exception e) {
					// Any failure of the query goes to showErro, and no new rows are added.
					showErro(e);
				}
			}
		}).run();

		// Because the runnable was invoked with run() rather than start(), these lines execute
		// only after the query call has returned.
		input.setEnabled(true);
		searchBtn.setEnabled(true); //Habilita botão de pesquisar
		botaoConfirmar.setEnabled(true); //Habilita botão de confirmar
		btvisdoc.setEnabled(true);//Habilita botão de visualizar documento
		tabela.setEnabled(true);
	}
}
