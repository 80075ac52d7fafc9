/*
 * Wizard page that lets the user associate datasets from a server with a card index document, with
 * one table row per dataset. The wizard passes the server and the document through setServer and
 * setCardIndexDocumentDto, which record whether either changed. fillTable then reloads the
 * server's datasets over REST only after a server change, and rebuilds the rows from the datasets
 * the web service reports as related to the document. Each row holds a read-only combo of dataset
 * ids in its first column, and choosing an id fills the type and the two cache columns from the
 * cached server list. getList reads the combos back in row order, and fills the table first if it
 * was never filled.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormDatasetDTO;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

import java.util.List;

import net.java.dev.jaxb.array.StringArray;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ExportFormWizardPageRelatedDatasets extends WizardPage {
	private Composite container;
	/**
	 * Placeholder shown in combos added by the add button; getList turns a row still showing it
	 * into an empty string.
	 */
	private String selectDatasetText = "Selecione um Dataset";
	private Table table;
	/**
	 * Set at the very start of fillTable, even when that call fails, so getList triggers fillTable
	 * on its own at most once.
	 */
	private boolean datasetListLoaded = false;
	List<String> fieldList;
	/**
	 * Armazena todos datasets disponíveis no servidor para que não seja necessário ficar abrindo conexão e enviando
	 * requisições à toa.
	 */
	private List<DatasetObj> datasetList;
	/**
	 * Armazena os ids dos datasets disponiveis.
	 */
	private String[] datasetIdsList = new String[0];
	private WelreliaServer server;

	private DocumentDto cardIndexDocumentDto;
	/**
	 * Starts true so the first fillTable clears any rows; setCardIndexDocumentDto sets it false
	 * only when the new document has the same id as the current one, or when both are null.
	 */
	private boolean hasChangedCardIndex = true;

	private DocumentDto oldCardIndexDocumentDto;
	private List<FormDatasetDTO> offlineDatasets;

	public DocumentDto getCardIndexDocumentDto() {
		return cardIndexDocumentDto;
	}

	/**
	 * The last two lines always run, so whichever branch is taken, oldCardIndexDocumentDto ends as
	 * the previous document and cardIndexDocumentDto as the new one; the branches only decide
	 * hasChangedCardIndex. Example: current id A and new id A gives false, while new id B or a
	 * null document gives true. When a document is already set, the new document's id must be
	 * non-null, since equals is called on it.
	 */
	public void setCardIndexDocumentDto(DocumentDto cardIndexDocumentDto) {
		if (this.cardIndexDocumentDto != null) {
			if (cardIndexDocumentDto != null) {
				if (!cardIndexDocumentDto.getDocumentId().equals(this.cardIndexDocumentDto.getDocumentId())) {
					hasChangedCardIndex = true;
				} else {
					oldCardIndexDocumentDto = this.cardIndexDocumentDto;
					this.cardIndexDocumentDto = cardIndexDocumentDto;
					hasChangedCardIndex = false;
				}
			} else {
				hasChangedCardIndex = true;
			}
		} else {
			oldCardIndexDocumentDto = cardIndexDocumentDto;
			hasChangedCardIndex = true;
			if (cardIndexDocumentDto == null)
				hasChangedCardIndex = false;
		}
		oldCardIndexDocumentDto = this.cardIndexDocumentDto;
		this.cardIndexDocumentDto = cardIndexDocumentDto;
	}

	/**
	 * Starts true so the first fillTable loads the dataset list; only setServer clears it, so
	 * repeated fillTable calls without a new setServer reload the list each time.
	 */
	private boolean hasChangedServer = true;
	private WelreliaServer oldServer;
	private Button addButton;
	private Button removeButton;

	public WelreliaServer getServer() {
		return server;
	}

	/**
	 * Servers are compared by name only. When the name is unchanged, hasChangedServer is false and
	 * fillTable keeps the cached dataset list. server must be non-null once oldServer is set.
	 */
	public void setServer(WelreliaServer server) {
		if (oldServer != null) {
			if (!server.getName().equals(oldServer.getName())) {
				oldServer = server;
				hasChangedServer = true;
			} else {
				hasChangedServer = false;
			}
		} else {
			oldServer = server;
			hasChangedServer = true;
		}
		this.server = server;
	}

	public ExportFormWizardPageRelatedDatasets() {
		super(Messages.DATASETS_OFFLINE_MOBILE);
		setTitle(Messages.DATASETS_OFFLINE_MOBILE);
		setDescription(Messages.DATASETS_OFFLINE_MOBILE_CONFIGURATION);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);

		FormLayout layout = new FormLayout();
		container.setLayout(layout);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 50);
		data.top = new FormAttachment(0, 10);
		addButton = new Button(container, SWT.PUSH);
		addButton.setText("Associar Dataset");
		addButton.setLayoutData(data);
		addButton.addSelectionListener(addButtonListener);

		data = new FormData();
		data.right = new FormAttachment(95, 0);
		data.top = new FormAttachment(0, 10);
		removeButton = new Button(container, SWT.PUSH);
		removeButton.setText("Remover Dataset");
		removeButton.setLayoutData(data);
		removeButton.addSelectionListener(removeButtonListener);

		data = getTableFormData();
		table = new Table(container, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		TableColumn column1 = new TableColumn(table, SWT.NONE);
		column1.setText(Messages.NOME);
		column1.setWidth(200);
		TableColumn column2 = new TableColumn(table, SWT.NONE);
		column2.setText(Messages.TIPO);
		column2.setWidth(70);
		TableColumn column3 = new TableColumn(table, SWT.NONE);
		column3.setText("Cache Servidor");
		column3.setWidth(100);
		TableColumn column4 = new TableColumn(table, SWT.NONE);
		column4.setText("Cache Mobile");
		column4.setWidth(100);
		table.setLinesVisible(true);
		table.setLayoutData(data);

		setControl(container);
		// The page counts as complete once its controls exist, replacing the false set in the
		// constructor.
		setPageComplete(true);
	}

	/**
	 * Reloads the server's datasets only when the server changed. Rows are rebuilt from the
	 * datasets related to the current card index. With no card index or no related datasets, it
	 * returns before recording oldCardIndexDocumentDto. Any exception is shown on the page, the
	 * table may be left partly filled, and the server's datasets are loaded again next time.
	 */
	public void fillTable() {
		try {
			this.datasetListLoaded = true;
			setErrorMessage(null);
			WSMethods ws = new WSMethods(server);
			if (hasChangedServer) {
				datasetList = getDatasetList(server);
				// When the REST call returns null, the previous id array is kept, so combos show
				// the ids from the last successful load, or none at first.
				if (datasetList != null) {
					datasetIdsList = new String[datasetList.size()];
					int icont = 0;
					for (DatasetObj datasetObj : datasetList) {
						datasetIdsList[icont] = datasetObj.getDatasetPK().getDatasetId();
						icont++;
					}
				}
				oldServer = getServer();
			}

			if (hasChangedCardIndex) {
				removeTableItems(true);
			}

			if (cardIndexDocumentDto != null) {
				offlineDatasets = ws.getRelatedDatasets(cardIndexDocumentDto.getDocumentId());
				if (offlineDatasets != null) {
					// All rows are removed again, including those kept when the card index did not
					// change, so the table mirrors the service's answer. removeTableItems also
					// disposes each row's combo and editor, which are separate children of the
					// table and are not disposed by removing the row alone.
					removeTableItems(true);
					table.clearAll();
					table.removeAll();
					table.redraw();
					for (FormDatasetDTO dto : offlineDatasets) {
						TableItem newItem = new TableItem(table, SWT.NONE);
						TableEditor editor = getDefaultTableEditor();

						CCombo datasetCombo = new CCombo(table, SWT.DROP_DOWN | SWT.READ_ONLY);
						datasetCombo.setItems(datasetIdsList);
						datasetCombo.setText(dto.getDatasetId());
						datasetCombo.setBackground(table.getBackground());
						datasetCombo.pack();
						datasetCombo.addSelectionListener(datasetComboListener);
						editor.setEditor(datasetCombo, newItem, 0);
						// The combo and editor are stored on the row under these keys so
						// removeTableItems, getList and the combo listener can find them.
						newItem.setData("datasetCombo", datasetCombo);
						newItem.setData("tableEditor", editor);

						// configurando colunas
						newItem.setText(1, dto.getType());
						// Column 2 holds the server cache flag and column 3 the mobile cache flag,
						// written as Sim or Não.
						newItem.setText(2, dto.isServerOffline() ? "Sim" : "Não");
						newItem.setText(3, dto.isMobileOffline() ? "Sim" : "Não");
					}
				} else {
					return;
				}
			} else {
				return;
			}

			oldCardIndexDocumentDto = cardIndexDocumentDto;

		} catch (Exception e) {
			e.printStackTrace();
			setErrorMessage(e.getMessage());
			oldServer = null;
		}
	}

	public Table getTable() {
		return table;
	}

	SelectionListener addButtonListener = new SelectionListener() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			// Appends a row whose combo lists the ids loaded by the last fillTable and shows the
			// placeholder; the type and cache columns stay blank until an id is chosen.
			TableItem newItem = new TableItem(table, SWT.NONE);
			TableEditor editor = getDefaultTableEditor();
			CCombo datasetCombo = new CCombo(table, SWT.DROP_DOWN | SWT.READ_ONLY);
			datasetCombo.setItems(datasetIdsList);
			datasetCombo.setText(selectDatasetText);
			datasetCombo.setBackground(table.getBackground());
			datasetCombo.addSelectionListener(datasetComboListener);
			datasetCombo.pack();

			editor.setEditor(datasetCombo, newItem, 0);
			newItem.setData("datasetCombo", datasetCombo);
			newItem.setData("tableEditor", editor);
			table.deselectAll();
			// The new row is last, so with three existing rows it gets index 3 and becomes the
			// only selected row.
			int atual = table.getItemCount() - 1;
			table.setSelection(atual);
			table.forceFocus();
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	private TableEditor getDefaultTableEditor() {
		TableEditor editor = new TableEditor(table);
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.minimumWidth = 50;
		return editor;
	}

	/**
	 * Returns one entry per row that has a combo, in table order. A row left on the placeholder
	 * yields an empty string, so the entry count matches the rows even when some ids were never
	 * chosen.
	 */
	public StringArray getList() {
		StringArray relatedDatasets = new StringArray();
		if (!datasetListLoaded) {
			fillTable();
		}
		TableItem[] itens = table.getItems();
		for (TableItem item : itens) {
			Object datasetComboData = item.getData("datasetCombo");
			if (datasetComboData != null) {
				CCombo datasetCombo = (CCombo) datasetComboData;
				if (datasetCombo.getText().equals(selectDatasetText)) {
					relatedDatasets.getItem().add("");
				} else {
					relatedDatasets.getItem().add(datasetCombo.getText());
				}
			}
		}
		return relatedDatasets;
	}

	SelectionListener removeButtonListener = new SelectionListener() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			removeTableItems(false);
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	/**
	 * Places the table under the buttons, from 50 pixels in on the left to 95% of the width, and
	 * down to the bottom edge.
	 */
	private FormData getTableFormData() {
		FormData data = new FormData();
		data.left = new FormAttachment(0, 50);
		data.right = new FormAttachment(95, 0);
		data.top = new FormAttachment(0, 40);
		data.bottom = new FormAttachment(100, 0);
		return data;
	}

	/**
	 * With allItems false only checked rows are removed, which is what the remove button uses;
	 * with true every row is removed.
	 */
	private void removeTableItems(boolean allItems) {
		TableItem[] itens = table.getItems();
		// The table's size is saved and restored around pack so that removing rows does not shrink
		// it.
		org.eclipse.swt.graphics.Point originalsize = table.getSize();
		for (TableItem item : itens) {
			if (item.getChecked() || allItems) {
				Object datasetComboData = item.getData("datasetCombo");
				if (datasetComboData != null) {
					CCombo datasetCombo = (CCombo) datasetComboData;
					datasetCombo.dispose();
				}
				Object editorData = item.getData("tableEditor");
				if (editorData != null) {
					((TableEditor) editorData).dispose();
				}
				table.remove(table.indexOf(item));
				item.dispose();
			}
		}
		table.pack();
		table.setSize(originalsize);
	}

	/**
	 * Looks up the chosen id in the cached server list, then finds the row holding the combo that
	 * fired and copies that dataset's type and cache flags into it. It stops at the first match
	 * and changes nothing when the id is not in the list.
	 */
	SelectionListener datasetComboListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			CCombo datasetComboData = (CCombo) e.getSource();
			TableItem[] itens = table.getItems();
			for (DatasetObj datasetObj : datasetList) {
				if (datasetObj.getDatasetPK().getDatasetId().equals(datasetComboData.getText())) {
					for (TableItem item : itens) {
						CCombo comboTela = (CCombo) item.getData("datasetCombo");
						if (comboTela.equals(datasetComboData)) {
							item.setText(1, datasetObj.getType());
							item.setText(2, datasetObj.isServerOffline() ? "Sim" : "Não");
							item.setText(3, datasetObj.isMobileOffline() ? "Sim" : "Não");

							return;
						}
					}

					return;
				}
			}

		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

	};

	/**
	 * Opens a new REST client on the server's location and port for each call and fetches the
	 * datasets with the server's stored user and password; any exception propagates to fillTable.
	 */
	public List<DatasetObj> getDatasetList(WelreliaServer server) throws Exception {
		DatasetRestClient datasetClient = new DatasetRestClient(server.getServerLocation(), server.getPort());
		return datasetClient.getDatasets(server.getUser(), server.getPassword());
	}
}
