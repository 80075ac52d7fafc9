/*
 * Builds the single wizard page where the user picks a server, then either an existing report on
 * that server or a new report name plus a destination folder id, and a versioning mode. Choosing a
 * server starts a background thread that fetches the server's report list and posts the results
 * back to the UI thread; a request counter lets only the newest load change the combo. The wizard
 * reads the choices through the public getters, and isPageComplete decides when Finish is enabled.
 * setReportFile, setReportName and setEcmServerId may be called before createControl, which then
 * applies the stored name and server id.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.CompanyIdNotFoundException;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExportReportWizardPage extends WizardPage {

	private String reportName;
	
	protected IFile reportFile;

	/**
	 * Documents from the last finished load, in the same order as reportCombo's items; null while
	 * a load is running or after it failed.
	 */
	private List<DocumentDto> reports;

	/**
	 * Raised by each populateFormCombo call; a background load changes the widgets only while its
	 * captured number still equals this value.
	 */
	private int loadRequest;

	private List<WelreliaServerTreeMap> listECMServers;

	/**
	 * Kept so a server chosen before the controls exist can be applied in createControl.
	 */
	private String ecmServerId;

	private Composite container;

	private Combo serverBox;
	private Combo reportCombo;
	private Combo versionCombo;
	private Button btNewReport;
	private Button btSearch;
	private Label reportLabel;
	private Text newReportText;
	private Text parentDocumentIdText;

	/**
	 * Read only in createControl, so setServerEnable has effect only when called before it.
	 */
	private boolean serverEnable = true;

	public ExportReportWizardPage() {
		super(Messages.EXPORTAR_RELATORIO);
		setTitle(Messages.EXPORTAR_RELATORIO);
		setDescription(Messages.EXPORTACAO_DE_RELATORIO);
		setPageComplete(false);
	}
	
	public IFile getFormFile() {
		return this.reportFile;
	}

    /**
     * Three-column grid: each row is a label plus a control spanning two columns, except the
     * folder row, which has a text field and a search button.
     */
    public void createControl(Composite parent) {

        container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        layout.numColumns = 3;
        layout.verticalSpacing = 9;
        
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        
        Label label = new Label(container, SWT.NULL);
        label.setText(Messages.SERVIDOR);
        
        serverBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        serverBox.setLayoutData(gd);
        
        listECMServers = ECMServerUtils.getECMServers();
		for (WelreliaServerTreeMap map : listECMServers) {
			serverBox.add(map.getName());
		}
		
        serverBox.setEnabled(serverEnable);

        //Criando um label apenas para a parte estética :)
        Label nada = new Label(container, SWT.NULL);
        // Empty label fills the first column so the checkbox lines up under the server combo.
        nada.setText("");
        
        btNewReport = new Button(container, SWT.CHECK);
        btNewReport.setText(Messages.NOVO_RELATORIO);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        btNewReport.setLayoutData(gd);
        btNewReport.addSelectionListener(btNewReportSelectionListener);
        
        reportLabel = new Label(container, SWT.NULL);
        reportLabel.setText(Messages.RELATORIO);
        
        reportCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2 ;
        reportCombo.setLayoutData(gd);
        reportCombo.setEnabled(false);
        reportCombo.addSelectionListener(new SelectionListener(){
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Finish depends on the selected report, so the wizard buttons are re-evaluated on
				// each selection.
				getWizard().getContainer().updateButtons();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
        
        SelectionAdapter serverBoxSelectionListener = new SelectionAdapter() {
        	public void widgetSelected(SelectionEvent e) {
        		populateFormCombo();
        	}
		};
		
        serverBox.addSelectionListener(serverBoxSelectionListener);

        /* Inicio do controle de pasta para exportação */
        Label parentDocumentIdLabel = new Label(container, SWT.NULL);
        parentDocumentIdLabel.setText(Messages.PASTA_DESTINO);

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1 ;
        gd.grabExcessHorizontalSpace = true;
        
		parentDocumentIdText = new Text(container, SWT.BORDER | SWT.SINGLE );
		parentDocumentIdText.setVisible(true);
		parentDocumentIdText.setLayoutData(gd);
		parentDocumentIdText.setEnabled(false);
		parentDocumentIdText.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
            	getWizard().getContainer().updateButtons();
            }

            public void keyPressed(KeyEvent e) {
                // nothing
            }
        });

        btSearch = new Button(container, SWT.PUSH);
        btSearch.addSelectionListener(searchDocumentListener);
        btSearch.setText(Messages.PESQUISAR);
        btSearch.setEnabled(false);
        /* Fim do controle de pasta para exportação */

		/* Início do combo box com a seleção do tipo de versionamento */
        Label labelVersion = new Label(container, SWT.NULL);
        labelVersion.setText(Messages.VERSIONAMENTO);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2 ;
        gd.grabExcessHorizontalSpace = false;
        versionCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		versionCombo.setLayoutData(gd);
		versionCombo.setItems(new String[]{Messages.MANTER_ATUAL, Messages.REVISIONAR, Messages.VERSIONAR});
		versionCombo.select(0);
		/* Fim do combo box com a seleção do tipo de versionamento */
        
 
        newReportText = new Text(container, SWT.BORDER | SWT.SINGLE);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        newReportText.setLayoutData(gd);
        newReportText.setVisible(false);
        newReportText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if(getFormName() == null){
					setNoFormSelectedErro();
				}
			}
		});

        if(serverBox != null){
        	// Loads reports only when the server combo already shows a name.
        	if (!serverBox.getText().equals("")){
        		reportCombo.setEnabled(true);
        		versionCombo.setEnabled(true);
        		btSearch.setEnabled(true);
        		populateFormCombo();
        	}
        }
        
        // A null name means the wizard found no report file, so the controls are locked.
        if(reportName == null) {
			setDisable();
		}
        
        // The stored id is applied now that the widgets exist; setEcmServerId loads once and the
        // listener call loads again, raising loadRequest so only the second load updates the
        // combo.
        if(ecmServerId != null && !ecmServerId.isEmpty()) {
        	setEcmServerId(ecmServerId);
			serverBoxSelectionListener.widgetSelected(null);
		}
        
        setControl(container);
    }    
	public void setDisable(){
		serverBox.setEnabled(false);
		btNewReport.setEnabled(false);
		reportCombo.setEnabled(false);
		versionCombo.setEnabled(false);
		newReportText.setEnabled(false);
		container.setEnabled(false);
		setPageComplete(true);
	}
	
	/**
	 * Clears reports, raises the request counter and disables both combos before loading; with no
	 * matching server or no report file it shows a single blank item and starts no thread.
	 */
	private void populateFormCombo() {
		final WelreliaServer servidor = getECMServer(serverBox.getText());
		reports = null;
		final int request = ++loadRequest;
		reportCombo.setEnabled(false);
		versionCombo.setEnabled(false);
		if (servidor == null || getFormFile() == null) {
			reportCombo.setItems(new String[] { "" });
			reportCombo.select(0);
		} else {
			reportCombo.setItems(new String[] {Messages.ExportReportWizardPage_LoadingReport });
			reportCombo.select(0);
			// Forces a repaint so the loading text shows before the thread starts.
			reportCombo.update();
			// The web service call runs off the UI thread; every widget change is queued back with
			// asyncExec.
			Thread t = new Thread(new SWTRunnable(
					reportCombo) {
				public void run() {
					try {						
						WSMethods wsm = new WSMethods(servidor);
						final List<DocumentDto> loaded = wsm.getRelatoriosFromWS();
						System.out.println("reports.size()"+loaded.size());
						final String[] strings = new String[loaded.size()];
						int i = 0;
						for (DocumentDto dto : loaded) {
							strings[i] = dto.getDocumentId()+" - "+dto.getDocumentDescription();
							i++;
						}
						System.out.println("strings "+strings.length);
						
						if(!reportCombo.isDisposed()){
							asyncExec(new Runnable() {
								public void run() {
									// A result from an older request, or arriving after the page
									// is disposed, is dropped.
									if(!reportCombo.isDisposed() && request == loadRequest){
										reportCombo.setItems(strings);
										if (strings.length > 0) {
											reportCombo.setText(strings[0]);
										}	
										setErrorMessage(null);
									}
								}
							});
						}
						// Only this second update stores the list and re-enables the combos; it
						// selects reportName when one is set, otherwise the first item.
						asyncExec(new Runnable() {
							public void run() {
								if(!reportCombo.isDisposed() && request == loadRequest){
									reports = loaded;
									reportCombo.setItems(strings);
									if (reportName != null) {
										reportCombo.setText(reportName);
									} else {
										reportCombo.select(0);
									}	
									getWizard().getContainer().updateButtons();
									reportCombo.setEnabled(true);
									versionCombo.setEnabled(true);
								}
							}
						});	
					} catch (Exception e) {
						final String erro = showErro(e);
						asyncExec(new Runnable() {
							public void run() {
								// On failure the combo shows one blank item with the error, and
								// both combos stay disabled.
								if (request == loadRequest) {
									reportCombo.setItems(new String[] { "" });
									reportCombo.select(0);
									setErrorMessage(erro);
								}
							}
						});
					}
				}
			});
			t.start();
		}	
	}
	
	/**
	 * Returns null for a new report, before a load has finished, or with nothing selected;
	 * otherwise the combo index picks the matching entry in reports.
	 */
	public DocumentDto getSelectedDocumentDto(){
		if (this.isNewForm())
			return null;
		
		if (reportCombo == null || reports == null)
			return null;
		
		if (reportCombo.getSelectionIndex() >= reports.size())
			return null;
		
		if (reportCombo.getSelectionIndex() == -1)
			return null;

		return reports.get(reportCombo.getSelectionIndex());
	}

	/**
	 * Servers are matched by display name; the first match wins and no match gives null.
	 */
	private WelreliaServer getECMServer(String serverId) {
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}

	private SelectionListener searchDocumentListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			try {
				FolderSearchDialog dsd = new FolderSearchDialog(container.getShell(), getECMServer(serverBox.getText()));
				String result = dsd.open();
				// A cancelled or empty search leaves the folder id already typed.
				if(result != null && !result.equals("")){
					parentDocumentIdText.setText(result);
				}	
				getWizard().getContainer().updateButtons();
			} catch (CompanyIdNotFoundException e2) {
				setErrorMessage(e2.getMessage());
			}
		}
	};

	private SelectionAdapter btNewReportSelectionListener = new SelectionAdapter(){
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Checked: the name field replaces the report combo, the folder controls open and
			// versioning is locked; unchecked undoes this.
			if(btNewReport.getSelection()) {
				reportCombo.setVisible(false);
				newReportText.setVisible(true);
				newReportText.setLocation(reportCombo.getLocation());
				// Without a report name the field is cleared and locked, so getFormName returns
				// null in new-report mode.
				if(reportName == null){
					newReportText.setEnabled(false);	
					newReportText.setText("");
				} else if(!reportName.equals("")) {
					newReportText.setText(reportName);	
				}
				parentDocumentIdText.setEnabled(true);
				btSearch.setEnabled(true);
				container.redraw();
				versionCombo.setEnabled(false);
			} else {
				newReportText.setVisible(false);
				reportCombo.setVisible(true);	
				reportLabel.setVisible(true);
				parentDocumentIdText.setEnabled(false);
				btSearch.setEnabled(false);	
				versionCombo.setEnabled(true);
			}
			getWizard().getContainer().updateButtons();
		}	
	};	
	
	public void setNoFormSelectedErro(){
		setErrorMessage(Messages.ExportReportWizardPage_NoReportError);
	}
	
	public boolean isNewForm(){
		return btNewReport.getSelection();
	}
	
	public void setNewForm(boolean newForm){
		btNewReport.setSelection(newForm);
		// setSelection raises no selection event in SWT, so the listener is called directly to
		// update the other controls.
		btNewReportSelectionListener.widgetSelected(null);
	}
	
    /**
     * Stores the id even before the controls exist; afterwards the same id already shown returns
     * early, and an empty id clears the selection, reloads to a blank combo and leaves both combos
     * disabled.
     */
    public void setEcmServerId(String serverId) {
    	ecmServerId = serverId;
    	if (serverBox != null) {
    		boolean hasServerId = serverId != null && !serverId.isEmpty();
    		
    		if (hasServerId && serverBox.getText().equals(serverId)) {
    	    	return;
    		}
    		
			btSearch.setEnabled(hasServerId); 
    		serverBox.setText(hasServerId ? ecmServerId : "");
    		populateFormCombo();
    		if (!hasServerId) {
    			reportCombo.setEnabled(hasServerId);
    			versionCombo.setEnabled(hasServerId);
    		}
    	}
	}
    
    public void setServerEnable(boolean serverEnable){
    	this.serverEnable = serverEnable;
    }
    
	public WelreliaServer getEcmServer(){
		return getECMServer(serverBox.getText());
	}
	
	/**
	 * Empty text gives null; non-numeric text throws NumberFormatException, which isPageComplete
	 * treats as incomplete.
	 */
	public Integer getParentDocumentId() {
		String sId = parentDocumentIdText.getText();
		
		if ( ( sId == null) || (sId.isEmpty()) ) {
			return null;
		}
		
		return Integer.parseInt(parentDocumentIdText.getText());
	}
	
	public void setReportFile(IFile formFile) {
		this.reportFile = formFile;
	}

	/**
	 * In new-report mode returns the typed name or null; otherwise it needs a finished load and a
	 * selection, and gives the item text, e.g. "12 - Sales".
	 */
	public String getFormName() {
		if (isNewForm()) {
			if (newReportText.getText().isEmpty()) {
				return null;
			} else {
				return newReportText.getText();
			}
		} else {
			DocumentDto dto = (DocumentDto) reports.get(reportCombo.getSelectionIndex());
			if (dto == null) {
				return null;
			} else {
				return dto.getDocumentId()+" - "+dto.getDocumentDescription();
			}
		}
	}

	/**
	 * Marks the page complete once it belongs to a wizard; a null name shows the no-report error
	 * unless another error is already showing.
	 */
	public void setReportName(String formName) {
		reportName = formName;
		
		if (getWizard() != null) {
			setPageComplete(true);
		}
		
		if (reportName == null) {
			if (getErrorMessage() == null || getErrorMessage().isEmpty()) {
				setNoFormSelectedErro();
			}
		}
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public boolean isPageComplete() {
		// Returns false only when no name is set and the page has not yet been added to a wizard.
		if (this.reportName == null && getWizard() == null) {
			return false;
		}

		try {
			// New-report mode needs a numeric folder id, e.g. "abc" throws and returns false.
			if (this.isNewForm() && getParentDocumentId() == null) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}

		// Existing-report mode needs a loaded, selected document.
		if (!this.isNewForm() && this.getSelectedDocumentDto() == null) {
			return false;
		}

		return true;
	}
	
	public String getVersionOption() {
		// Index order follows the items set in createControl: keep current, revise, new version.
		return versionCombo != null ? Integer.toString(versionCombo.getSelectionIndex()): null;
	}
}
