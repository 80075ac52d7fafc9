/*
 * Exports one dataset script from the workspace to a server. init turns the tree selection into
 * the script file under the project's datasets folder and takes the dataset name from that file's
 * name. addPages hands the file to the single page. performFinish asks for the server password and
 * then calls export. export reads the script as UTF-8, fills a new or page-selected DatasetObj and
 * creates or edits it through the REST client, asking for confirmation first when the server
 * reports a column-structure change. init must run before addPages, because the file field is
 * shared by init, addPages and export.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetPKObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jdt.internal.core.PackageFragment;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.osgi.framework.Version;

/**
 * Wizard responsável por exportar o conteúdo de um dataset para o servidor
 * 
 */
public class ExportDatasetsWizard extends Wizard implements INewWizard {

	/**
	 * Single page, which supplies the server, the dataset id, the new-or-existing choice, the
	 * selected DTO and the description read by export.
	 */
	private ExportDatasetWizardPage page = new ExportDatasetWizardPage();
	/**
	 * Set by init from the selected file's name; cleared when no file resolves or when the wizard
	 * is cancelled.
	 */
	private String datasetName;

	public ExportDatasetsWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportDatasetWizardPage_Title);
	}

	/**
	 * These flags are only reached through their accessors; export takes the new-dataset choice
	 * from the page, not from newDataset.
	 */
	private boolean release;
	private boolean newDataset;
	private boolean overWriteActivities;

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public boolean isNewDataset() {
		return newDataset;
	}

	public void setNewDataset(boolean newDataset) {
		this.newDataset = newDataset;
	}

	public boolean isOverWriteActivities() {
		return overWriteActivities;
	}

	public void setOverWriteActivities(boolean overWriteActivities) {
		this.overWriteActivities = overWriteActivities;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	/**
	 * Localiza o arquivo do dataset a partir da seleção
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			// Reset first so that a file from an earlier call is not kept when the new selection
			// resolves to nothing.
			file = null;
			if (selection instanceof TreeSelection) {
				TreeSelection tree = (TreeSelection) selection;

				TreePath[] paths = tree.getPaths();
				// Root used to place selections: a file counts only when its grandparent is this
				// folder, and a folder only when its parent is.
				IFolder datasetFolder = FolderUtils.getProject(tree).getFolder("datasets/");
				
				// primeiro pega os arquivos
				if (paths[0].getLastSegment() instanceof File) {
					// The first path's file is taken even if it lies outside the datasets folder;
					// the loop below may replace it.
					File arquivo = (File) paths[0].getLastSegment();
					file = arquivo;
				}
				// Paths are handled in order, so the last one that resolves decides the file and
				// the name.
				for (TreePath treePath : paths) {
					// clicou em um arquivo
					if (treePath.getLastSegment() instanceof File) {
						File arquivo = (File) treePath.getLastSegment();
						if (arquivo.getParent() != null && arquivo.getParent().getParent() != null && arquivo.getParent().getParent().equals(datasetFolder)) {
							file = arquivo;
						}
					} else {
						Folder folder = null;
						
						// clicou em uma pasta
						if (treePath.getLastSegment() instanceof Folder) {
							folder = (Folder)treePath.getLastSegment();
						} else if (treePath.getLastSegment() instanceof PackageFragment) { 
							// clicou na classe
							folder = (Folder) datasetFolder.getFolder(((PackageFragment)treePath.getLastSegment()).getElementName());
						}

						// A folder must be a direct child of datasets; a package element is mapped
						// to the datasets child with the same name.
						if (folder != null && folder.getParent() != null && folder.getParent().equals(datasetFolder)) {
							// Lists the folder on disk through java.io at its local location; a
							// null listing is treated as empty.
							java.io.File f = new java.io.File(folder.getLocation().toString());
							String fileName = null;					
							java.io.File[] subFiles = f.listFiles();
							for (java.io.File subFile : subFiles != null ? subFiles : new java.io.File[0]) {
								// Takes the first .js file in listing order; java.io gives no
								// fixed order, so with several scripts any one of them may be
								// chosen.
								if (subFile.isFile() && subFile.getName().endsWith(".js")) { 
									fileName = subFile.getName();
									break;
								}
							}
							if (fileName == null) {
								// When no script is found, only the page error is set and file
								// keeps whatever value it had.
								page.setErrorMessage(Messages.ExportDatasetWizard_NoDataset);
							} else {
								file = folder.getFile(fileName);
							}										
						}
					}	
							
					// Stops at the first path that leaves file null, clearing the name; later
					// paths are not examined.
					if (file == null) {
						setDatasetName(null);
						return;
					}
			
					String datasetName;
					// Name without its last extension: "colleague.js" gives index 9 and
					// "colleague", "a.b.js" gives "a.b", and a name with no dot is kept whole.
					int lastIndex = file.getName().lastIndexOf(".");
					if (lastIndex >= 0){
						datasetName =  file.getName().substring(0, lastIndex);
					} else{
						datasetName =  file.getName();
					}
					setDatasetName(datasetName);					
				}
		
			}
		} catch (Exception e) {
			// Any failure is shown on the current display's active shell; the wizard still opens.
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ExportDatasetWizard_UnableDatasetExport, e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Written by init and read by addPages, export and getFile.
	 */
	private IFile file;

	public IFile getFile() {
		return file;
	}

	/**
	 * Adiciona as páginas que serão apresentadas ao usuário
	 */
	public void addPages() {
		try {
			// The page needs the file before it is added; if this fails, the error is printed and
			// the page is added anyway.
			page.setDatasetFile(this.file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page);
	}

	/**
	 * Aciona a funcionalidade de exportação
	 */
	public boolean performFinish() {

		if (page != null)
			try {
				// If the password is not confirmed, returning false keeps the wizard open.
				if (!ConfirmPasswordDialog.getInstance(getShell(), page.getEcmServer()).isPasswordCorrect())
					return false;

				return export();
			} catch (Exception e) {
				e.printStackTrace();
				// export wraps client failures in new Exception(e), whose own message would be the
				// cause's toString, so the cause's message is shown instead.
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				page.setErrorMessage(cause.getMessage());
				return false;
			}
		return false;
	}

	/**
	 * Servers at this version or above support the structure-change check and the four-argument
	 * edit.
	 */
	private static final Version V_155 = new Version("1.5.5");

	/**
	 * Exporta o fonte do dataset corrente
	 * 
	 * @throws Exception
	 */
	private boolean export() throws Exception {

		WelreliaServer server = page.getEcmServer();
		boolean isNewDataset = page.isNewForm();
		String datasetId = page.getDatasetId();
		boolean offlineDatasetsAvail = false;

		Version serverVersion = ServerClientCompatibilityTest.getServerVersion(server);
		System.out.println("serverVersion " + serverVersion.toString());

		// OSGi comparison by major, minor, then micro: 1.5.5 and 1.6.0 enable the offline path,
		// 1.5.4 does not.
		if (serverVersion.compareTo(V_155) >= 0)
			offlineDatasetsAvail = true;

		System.out.println("offlineDatasetsAvail " + offlineDatasetsAvail);

		if (server == null)
			throw new Exception(Messages.INFORME_O_SERVIDOR);

		if (file == null)
			throw new Exception(Messages.NENHUM_ARQUIVO_SELECIONADO);

		// Editing an existing dataset requires a DTO selected on the page.
		if (page.getSelectedDocumentDto() == null && !isNewDataset) {
			throw new Exception(Messages.ExportDatasetWizard_NoDatasetError);
		}

		// inicia o webclient
		DatasetRestClient datasetClient = new DatasetRestClient(server.getServerLocation(), server.getPort());

		// cria o DTO para o dataset
		PluginEncodeValidator validator = new PluginEncodeValidator(file.getLocation().toFile());
		String conteudoDataset = validator.getUtf8EncodedString();
		// For an existing dataset, the page's DTO is changed in place.
		DatasetObj dataset = isNewDataset ?  new DatasetObj() : page.getSelectedDocumentDto();

		if (isNewDataset) {
			DatasetPKObj pk = new DatasetPKObj();
			// A non-numeric company id throws NumberFormatException, which performFinish shows on
			// the page.
			pk.setCompanyId(Integer.parseInt(server.getCompanyId()));
			pk.setDatasetId(datasetId);

			dataset.setDatasetPK(pk);
			dataset.setDatasetBuilder("com.datasul.technology.webdesk.dataset.CustomizedDatasetBuilder");
		}

		dataset.setDatasetImpl(conteudoDataset);
		dataset.setDatasetDescription(page.getDatasetDescription().getText());

		boolean structChange = false, confirm = true;
		// verifica se a estrutura de colunas do dataset foi alterada
		if (offlineDatasetsAvail) {
			if (!isNewDataset){
				// Only existing datasets are compared with the server; for new ones structChange
				// stays false.
				structChange = datasetClient.hasTheDatasetChanged(dataset, server.getUser(), server.getPassword());
			}

			if (structChange) {
				MessageDialog dialog = new MessageDialog(getShell(), Messages.CHANGE_STRUCTURE_TITLE, null, Messages.CHANGE_STRUCTURE_MESSAGE, MessageDialog.WARNING,
						new String[] { Messages.CONFIRMAR, Messages.CANCELAR }, 0);

				int result = dialog.open();
				// Index 0 is the CONFIRMAR button, which is also the default; any other result
				// cancels.
				if (result == 0) {
					confirm = true;
				} else {
					confirm = false;
				}
			}

			// Returning true after a cancel closes the wizard without sending anything.
			if (!confirm)
				return true;
		}

		if (!isNewDataset) {
			try {
				// Servers from 1.5.5 on get the edit call that carries the confirm flag; older
				// servers get the three-argument form.
				if (offlineDatasetsAvail)
					datasetClient.editDataset(dataset, server.getUser(), server.getPassword(), confirm); // envia para o servidor atualizar o dataset
				else
					datasetClient.editDataset(dataset, server.getUser(), server.getPassword()); // envia para o servidor atualizar o dataset
			} catch (Exception e) {
				// Wrapped so that performFinish can show the cause's message.
				throw new Exception(e);
			}
		} else {
			try {
				datasetClient.createDataset(dataset, server.getUser(), server.getPassword());
			} catch (Exception e) {
				throw new Exception(e);
			}
		}

		return true;
	}


	/**
	 * Recupera o conteúdo do dataset
	 * 
	 * @param arq
	 * @return
	 * @throws Exception
	 */
	private String getDatasetContent(java.io.File arq) throws Exception {
		// Decodes as UTF-8 the bytes that available() reports after the BOM skip, reading them
		// with a single read call.
		FileInputStream fis = new FileInputStream(arq);
		BufferedInputStream bis = new BufferedInputStream(fis);

		ignoreBOMBytes(bis);

		byte[] contentBytes = new byte[bis.available()];
		bis.read(contentBytes);

		return new String(contentBytes, "UTF-8");
	}

	/**
	 * Remove os encoding markers do início de arquivos UTF
	 * @param bis - o stream a ser lido
	 * @throws IOException se ocorrer um erro de I/O
	 */
	private void ignoreBOMBytes(BufferedInputStream bis) throws IOException {
        // The UTF-8 byte order mark.
        byte[] bom = new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
        byte[] testB = new byte[3];

        // Marks the position before reading three bytes; if they are not the BOM, reset rewinds so
        // that e.g. "var" stays part of the content.
        bis.mark(0);
        bis.read(testB);
        if (!Arrays.equals(testB, bom))
            bis.reset();
    }

	@Override
	public boolean performCancel() {
		// Clearing the name on cancel leaves callers with no chosen dataset.
		setDatasetName(null);
		return super.performCancel();
	}
}
