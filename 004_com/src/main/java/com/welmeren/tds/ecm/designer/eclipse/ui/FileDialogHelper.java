package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Disponibiliza métodos para utilização mais fácil
 * dos componentes {@link FileDialog}.
 */
public class FileDialogHelper {
	/**
	 * Adiciona um {@link SelectionListener} a um botão, para exibir o
	 * {@link FileDialog} e preencher o text field informado com o
	 * caminho do arquivo.
	 * 
	 * @param button O botão a ter o listener adicionado.
	 * @param output O text field para gravar o endereço do arquivo.
	 * @param title O título do fileselector.
	 * @param extensions As extensões aceitas pelo fileselecotr.
	 */
	public static void useButtonAsFileDialog(final Button button, final Text output, final String title, final String ...extensions) {
		// When a file is chosen, its path replaces the text. Cancelling leaves the field
		// unchanged.
		button.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				String path = open(button.getShell(), title, extensions);
				// open returns "" on cancel, so an empty path means no file was selected.
				if (!path.isEmpty()) {
					output.setText(path);
				}
			}
		});
	}
	
	/**
	 * Cria um {@link FileDialog} para abertura do arquivo. Esse {@link FileDialog}
	 * não pode ser um dialog de save. Esse comando é sincrono e será exibido
	 * o {@link FileDialog} até que o usuário cancele a operação ou informe
	 * um arquivo.
	 * 
	 * @param shell A {@link Shell} que contem o dialog.
	 * @param title O título do dialog.
	 * @param extensions As extensões aceitas.
	 * @return O caminho absoluto do arquivo selecionado ou uma String vazia
	 * caso o usuário não tenha selecionado nenhum arquivo.
	 */
	public static String open(Shell shell, String title, final String ...extensions) {
		// SWT.OPEN makes this an open dialog, not a save dialog. dlg.open blocks until the user
		// answers.
		FileDialog dlg = new FileDialog(shell, SWT.OPEN);
		// Each entry is a filter pattern such as "*.xml".
		dlg.setFilterExtensions(extensions);
		dlg.setText(title);
		String path = dlg.open();
		// FileDialog.open returns null when the user cancels. It is mapped to "" so callers never
		// get null.
		if (path == null) {
			return "";
		}
		
		return path;
	}
}
