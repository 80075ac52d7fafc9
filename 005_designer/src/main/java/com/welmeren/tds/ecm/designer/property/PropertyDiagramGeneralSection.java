/*
 * Builds and drives the general property tab for a BPMN diagram's process. createControls lays out
 * the form and wires the listeners, refresh copies the process's values into the widgets, and one
 * shared listener writes edited values back to the model. That listener collects
 * new-versus-current values into a ChangeMap keyed by EMF feature ID and, when any differ, applies
 * them with eSet inside a transactional model change. Volume and expedient lists are fetched on
 * background threads from WSFileCacheProvider, while manager types come from a MechanismFactory
 * held in mf, whose null state decides whether refresh runs. Choosing a server, reloading the
 * cache or toggling online mode clears and refills the dependent combos.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.util.MechanismUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.ProcessImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyDiagramGeneralSection extends GFPropertySection implements ITabbedPropertyConstants {

	private Text idText;
	private Text nameText;
	private Text documentationText;
	private CCombo managerTypeCombo;
	private CLabel managerTypeLabel;
	private CCombo serversCombo;
	private Button btUpdateCache;
	private Button btChangeMode;
	/**
	 * Index 0 is the online icon and index 1 the offline icon, as chosen in alterarStatusServidor;
	 * both are created when the section is constructed and released in dispose.
	 */
	private Image[] icons = {Activator.getImageDescriptor("icons/type.startevent.none.png").createImage(), Activator.getImageDescriptor("icons/type.endevent.none.png").createImage() };
	/**
	 * Created in createControls and released in dispose, which checks for null in case
	 * createControls never ran.
	 */
	private Image reloadIcon;
	

	private Button activeButton;
	private Button publicButton;
	private Text categoryText;
	private CCombo volumeCombo;
	private CCombo expedientCombo;
	/**
	 * Null until built; refresh only loads values while it is null, and the reload button and a
	 * failed server switch set it back to null.
	 */
	private MechanismFactory mf;
	
	/**
	 * Set by refresh and read by the async callbacks of the populate methods, which may run after
	 * refresh has returned.
	 */
	private org.eclipse.bpmn2.Process process;

	/**
	 * Working copy of the process's manager assignment controller; onChange compares it with the
	 * model under key 28, and the configure link and custom mechanisms replace it.
	 */
	private AssignmentController managerController;
	/**
	 * Text of the last applied server selection; the server combo listener ignores a selection
	 * equal to it, and refresh sets it from the model.
	 */
	private String serverId = new String();

	/**
	 * Input fields start 120 pixels from the left edge, and each label fills the gap to the left
	 * of its field, minus HSPACE. The listed input controls are registered with the shared
	 * listener once all of them exist.
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		monitor("createControls");
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		idText = factory.createText(composite, "");							//$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(50, 0);
		data.top = new FormAttachment(0, VSPACE);
		idText.setLayoutData(data);

		CLabel idLabel = factory.createCLabel(composite, Messages.CODIGO); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(idText, -HSPACE);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		idLabel.setLayoutData(data);
		
		CLabel serversLabel = factory.createCLabel(composite, Messages.SERVIDOR);
		data = new FormData();
		data.left = new FormAttachment(idText, -HSPACE);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		serversLabel.setLayoutData(data);
		
		serversCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(serversLabel, -HSPACE);
		data.top = new FormAttachment(0, VSPACE);
		serversCombo.setLayoutData(data);

		// Toggles online mode; its icon and tooltip are kept in step with the process's flag by
		// alterarStatusServidor.
		btChangeMode = factory.createButton(composite, null, SWT.PUSH);
		btChangeMode.setImage(icons[0]);
		data = new FormData();
		data.left = new FormAttachment(serversCombo, HSPACE);
		data.top = new FormAttachment(0);
		btChangeMode.setLayoutData(data);
		btChangeMode.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerOnButtonTooltip);
		btChangeMode.addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) {}
			
			public void widgetSelected(SelectionEvent e) {
				org.eclipse.bpmn2.Process process = WELMERENUiUtil.getProcessObject(getDiagram());
				// The new mode is the opposite of the stored flag, and validar is true, so a
				// failed connection test shows an error dialog. Example: a process that is offline
				// goes to willBeOnline true.
				alterarStatusServidor(!process.isWorkOnline(),true);
			}
		});

		btUpdateCache = factory.createButton(composite, null, SWT.PUSH);
		reloadIcon = Activator.getImageDescriptor("icons/type.loopmarker.png").createImage();
		btUpdateCache.setImage(reloadIcon);
		data = new FormData();
		data.left = new FormAttachment(btChangeMode, HSPACE);
		data.top = new FormAttachment(0);
		btUpdateCache.setLayoutData(data);
		btUpdateCache.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerReloadButtonTooltip);
		btUpdateCache.addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
			// Clears the cached server data for this diagram, then empties the combos, because the
			// populate methods only refill an empty combo. With mf set to null,
			// populateManagerTypeCombo leaves the manager list empty until mf is rebuilt, for
			// example by the next refresh.
			public void widgetSelected(SelectionEvent e) {
				try {
					WSFileCacheProvider.getInstance().clearHashMap(getDiagram());
				} catch (Exception e1) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.OCORREU_UM_ERRO, e1.getMessage());
					e1.printStackTrace();
				} 
				
				volumeCombo.setItems(new String[] {});
				populateVolumeCombo();
				managerTypeCombo.setItems(new String[] {});
				mf = null;
				populateManagerTypeCombo();
			}
		});
		
		List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();
		
		try {
			
			// If the lookup throws, the list stays empty and the combo holds only the blank entry.
			listECMServers = ECMServerUtils.getECMServers();
		
		} catch (Exception e) {
			e.printStackTrace();	
		}
		
		// The blank first entry means no server; onChange never writes the server id while this
		// entry is shown.
		serversCombo.add("");
		
		for (WelreliaServerTreeMap server : listECMServers)
			serversCombo.add(server.getName());
		
		serversCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Example: reselecting the server already held in serverId does nothing, so no
				// model change is run.
				if(!serversCombo.getText().equals(serverId)){
					serverId = serversCombo.getText();
					
					try {
						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The server id is stored on the process and the dependent combos are
						// rebuilt within one model change on the editor's editing domain.
						WELMERENUiUtil.runModelChange(new Runnable() {
							
							public void run() {
								org.eclipse.bpmn2.Process process = WELMERENUiUtil.getProcessObject(getDiagram());
								process.setServerId(serverId);
								
								// Items are cleared first because populateVolumeCombo and
								// populateManagerTypeCombo only fill an empty combo.
								volumeCombo.setItems(new String[] {});
								populateVolumeCombo();
								managerTypeCombo.setItems(new String[] {});
								try {
									mf = new MechanismFactory(getDiagram());
								} catch (Exception e) {
									// A failed factory leaves mf null, so populateManagerTypeCombo
									// below adds nothing.
									mf = null;
									e.printStackTrace();
								}
								// The new server is switched online without validation, so a
								// failed connection test opens no dialog here.
								alterarStatusServidor(true,false);
								populateManagerTypeCombo();
								expedientCombo.setItems(new String[] {});
								populateExpedientCombo();
								
							}
						}, editingDomain, "Model Update");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
				}
			}

		});

		// Nome Processo
		nameText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		data.top = new FormAttachment(idText, VSPACE);
		nameText.setLayoutData(data);

		CLabel valueLabel = factory.createCLabel(composite, Messages.DESCRICAO); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(nameText, -HSPACE);
		data.top = new FormAttachment(nameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		// Description
		documentationText = factory.createText(composite, "", SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER); //$NON-NLS-1$
		// Fixed height of 50 pixels for the multi-line instruction field.
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(80, 0);
		data.top = new FormAttachment(nameText, VSPACE);
		documentationText.setLayoutData(data);

		CLabel documentationLabel = factory.createCLabel(composite, Messages.INSTRUCOES); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(documentationText, -HSPACE);
		data.top = new FormAttachment(documentationText, 0, SWT.CENTER);
		documentationLabel.setLayoutData(data);

		// Active
		activeButton = factory.createButton(composite, Messages.ATIVO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(documentationText, VSPACE);
		activeButton.setLayoutData(data);

		// Public
		publicButton = factory.createButton(composite, Messages.PUBLICO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(activeButton);
		data.top = new FormAttachment(documentationText, VSPACE);
		publicButton.setLayoutData(data);

		// Categoria
		categoryText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(activeButton, VSPACE);
		categoryText.setLayoutData(data);

		CLabel categoryLabel = factory.createCLabel(composite, Messages.CATEGORIA); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(categoryText, -HSPACE);
		data.top = new FormAttachment(categoryText, 0, SWT.CENTER);
		categoryLabel.setLayoutData(data);

		// Volume
		volumeCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(categoryText, VSPACE);
		volumeCombo.setLayoutData(data);

		CLabel volumeLabel = factory.createCLabel(composite, Messages.VOLUME); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(volumeCombo, -HSPACE);
		data.top = new FormAttachment(volumeCombo, 0, SWT.CENTER);
		volumeLabel.setLayoutData(data);

		// Manager Type Text
		managerTypeCombo = factory.createCCombo(composite, SWT.NONE);
		// Fixed size of 300 by 20 pixels, leaving room for the configure link placed 20 pixels to
		// its right.
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(volumeCombo, VSPACE);
		managerTypeCombo.setLayoutData(data);

		managerTypeLabel = factory.createCLabel(composite, Messages.GESTOR); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(managerTypeCombo, -HSPACE);
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);

		// Manager Configure Link
		Hyperlink hyperlink = factory.createHyperlink(composite, Messages.CONFIGURAR, SWT.SINGLE); //$NON-NLS-1$
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(managerTypeCombo, 20);
		data.top = new FormAttachment(volumeCombo, VSPACE);
		hyperlink.setLayoutData(data);

		// Expedient
		expedientCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(managerTypeCombo, VSPACE);
		// Starts disabled and showing DEFAULT; populateExpedientCombo enables it once its list has
		// been applied.
		expedientCombo.setText(Messages.DEFAULT);
		expedientCombo.setEnabled(false);
		expedientCombo.setLayoutData(data);

		CLabel expedientTextLabel = factory.createCLabel(composite, Messages.EXPEDIENTE); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(expedientCombo, -HSPACE);
		data.top = new FormAttachment(expedientCombo, 0, SWT.CENTER);
		expedientTextLabel.setLayoutData(data);

		// Add some focus listeners.
		listener.addMe(new Control[] {nameText, serversCombo, expedientCombo, activeButton, publicButton, categoryText, volumeCombo,
				managerTypeCombo,hyperlink, documentationText});

		monitor("createControls");
	}
	
	/**
	 * Sets the process's online flag and updates the mode button to match. Going online runs a
	 * socket connection test; when validar is true a failure is replaced by ExceptionFriendlier's
	 * exception if it returns one and shown in an error dialog, otherwise it is ignored. The flag
	 * stays true after a failed test, so the button still shows the online icon.
	 */
	public void alterarStatusServidor(boolean willBeOnline, boolean validar){
		monitor("alterarStatusServidor");
		org.eclipse.bpmn2.Process process = WELMERENUiUtil.getProcessObject(getDiagram());
		
		if(willBeOnline){
			process.setWorkOnline(true);
			try {
				WSFileCacheProvider.testarConexaoViaSocket(getDiagram());
			} catch (Exception e) {
				if( validar ){
					Exception e1 = new ExceptionFriendlier().getFriendlyException(e);
					if(e1 != null){
						e = e1;
					}
					e.printStackTrace();
					MessageDialog.openError(null, Messages.PropertyDiagramGeneralSection_ServerConnectionError, e.getMessage());
				}
			}
		}else{
			process.setWorkOnline(false);
		}
		
		// The icon is chosen from the model's flag after the update: icons[0] and the online
		// tooltip when online, icons[1] and the offline tooltip otherwise.
		if(process.isWorkOnline()){
			btChangeMode.setImage(icons[0]);
			btChangeMode.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerOnButtonTooltip);
		}else{
			btChangeMode.setImage(icons[1]);
			btChangeMode.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerOffButtonTooltip);
		}
		
		monitor("alterarStatusServidor");
	}

	@Override
	public void refresh() {
		// Returns at once while mf is set, so values are loaded only when mf is null, as on first
		// showing or after the reload button or a failed factory build cleared it.
		if (mf != null)
			return;

		monitor("refresh");
		// Controls are detached from the listener while model values are copied into them, then
		// re-added at the end.
		listener.removeMe(new Control[] {nameText, serversCombo, expedientCombo, activeButton, publicButton, categoryText, volumeCombo,
				managerTypeCombo, documentationText});
		process = WELMERENUiUtil.getProcessObject(getDiagram());

		
		// Thread.run is called rather than start, so the factory is built on the calling thread
		// and mf is ready for populateManagerTypeCombo below; a failure goes to showErro and
		// leaves mf null.
		new Thread(new SWTRunnable(managerTypeCombo) {
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram());
				} catch (Exception e) {
					showErro(e);
				}
			}
		}).run();

		populateVolumeCombo();
		populateManagerTypeCombo();
		populateExpedientCombo();

		if (process != null) {
			// idText is given the listener as a plain focus listener here, outside the addMe and
			// removeMe lists.
			idText.setText(process.getId());
			nameText.setText(process.getName());
			idText.addFocusListener(listener);
			documentationText.setText(process.getInstruction());
			activeButton.setSelection(process.isActiveProcess());
			publicButton.setSelection(process.isPublicProcess());

			// The stored mechanism value is mapped back to its type name; when that succeeds the
			// combo gets the safe type list for it and shows that type, otherwise it keeps the
			// list from populateManagerTypeCombo.
			if ((process.getManagerMechanism() != null) && (mf != null)) {
				String mechanism = mf.getManagerTypeByValue(process.getManagerMechanism());
				if (mechanism != null) {

					managerTypeCombo.setItems(mf.getSafeMechanismTypes(mechanism));
					managerTypeCombo.setText(mechanism);
				}
			}

			if (process.getCategory() != null) {
				categoryText.setText(process.getCategory());
			}

			if (process.getExpedient() != null) {
				expedientCombo.setText(process.getExpedient());
			}

			// Only a non-empty stored server id is adopted; copying it into serverId makes a later
			// selection of the same server a no-op.
			if (process.getServerId() != null && !process.getServerId().equals("")) {
				serverId = process.getServerId();
				serversCombo.setText(process.getServerId());
			}
			
			managerController = process.getManagerAssignmentController();
			// Reapplies the stored mode without validation, so loading never opens a connection
			// error dialog but does update the mode button.
			alterarStatusServidor(process.isWorkOnline(),false);
		}

		// Add some focus listeners after loading values.
		listener.addMe(new Control[] {nameText, serversCombo, expedientCombo, activeButton, publicButton, categoryText, volumeCombo,
				managerTypeCombo, documentationText});
		monitor("refresh");
	}

	/**
	 * Fills the volume combo only when it is empty, fetching the list on a new thread and passing
	 * the widget updates to asyncExec. The combo stays disabled during the fetch.
	 */
	private void populateVolumeCombo() {
		monitor("populateVolumeCombo");
		if (volumeCombo.getItemCount() == 0) {
			volumeCombo.setEnabled(false);
			SWTRunnable run = new SWTRunnable(volumeCombo) {
				@Override
				public void run() {
					monitor("volums");
					final String[] listaVolumes = WSFileCacheProvider.getInstance().getListaVolumes(getDiagram(), volumeCombo);

					asyncExec(new Runnable() {
						public void run() {

							if (listaVolumes != null) {
								volumeCombo.setItems(listaVolumes);
								volumeCombo.setText(Messages.DEFAULT);

								// Example: two volumes leave the combo enabled; a single volume is
								// selected at index 0 if nothing is selected and the combo stays
								// disabled, as there is no choice to make.
								if (listaVolumes.length > 1) {
									volumeCombo.setEnabled(true);
								} else {
									if (volumeCombo.getSelectionIndex() < 0) {
										volumeCombo.select(0);
									}
									volumeCombo.setEnabled(false);
								}
							} else {
								// A null list leaves an empty, disabled combo showing DEFAULT.
								volumeCombo.setItems(new String[] {});
								volumeCombo.setEnabled(false);
								volumeCombo.setText(Messages.DEFAULT);
							}
							volumeCombo.addFocusListener(listener);

							// Whatever the list, the shown text ends as the process's stored
							// volume, or DEFAULT when it has none.
							if ((process != null) && (process.getVolume() != null)) {
								volumeCombo.setText(process.getVolume());
							} else {
								volumeCombo.setText(Messages.DEFAULT);
							}
						}
					});
					monitor("volums");
				}
			};
			new Thread(run).start();
		}
		monitor("populateVolumeCombo");
	}

	private void populateManagerTypeCombo() {
		monitor("populateManagerTypeCombo");
		// Needs both an empty combo and a built factory; with mf null the combo is left unchanged.
		if ((managerTypeCombo.getItemCount() == 0) && (mf != null)) {
			managerTypeCombo.setItems(mf.getSafeMechanismTypes());
			managerTypeCombo.setText(mf.getStartString());
		}
		monitor("populateManagerTypeCombo");
	}

	/**
	 * Always refills the expedient list from a new thread, unlike the volume and manager combos,
	 * which refill only when empty; a failed fetch goes to showErro.
	 */
	private void populateExpedientCombo() {

		SWTRunnable run = new SWTRunnable(expedientCombo) {
			@Override
			public void run() {
				String[] expedientes;
				try {

					expedientes = WSFileCacheProvider.getInstance().getListaExpedientes(getDiagram(), expedientCombo);

					// A null result is treated as an empty list.
					if(expedientes == null)
						expedientes = new String [0];

					final List<String> listaExpedientes = Arrays.asList(expedientes);

					asyncExec(new Runnable() {
						public void run() {
							expedientCombo.setItems(listaExpedientes.toArray(new String[0]));

							// Example: a null stored expedient with DEFAULT in the list shows
							// DEFAULT; a stored "E1" is shown as is, even when the list lacks it.
							String expediente = process == null || process.getExpedient() == null ? "" : process.getExpedient();
							if (expediente.isEmpty() && listaExpedientes.contains(Messages.DEFAULT))
								expediente = Messages.DEFAULT;

							expedientCombo.setText(expediente);
							// Enabled once the list is applied, even when the list is empty.
							expedientCombo.setEnabled(true);
						}
					});
				} catch (Exception e1) {
					showErro(e1);
				}
			}
		};

		new Thread(run).start();

	}

	/**
	 * Runs on the calling thread (Thread.run, not start), which editMechanism needs because it
	 * takes the shell from Display.getCurrent(), and SWT returns a display only on a UI thread. A
	 * fresh factory turns the selected type name into its mechanism value; a non-null result from
	 * the editor replaces managerController.
	 */
	private void editMechanismFromManager() {
		monitor("editMechanismFromManager");
		new Thread(new SWTRunnable(managerTypeCombo) {
			public void run() {
				try {
					monitor("editMechanismFromManager-run");
					mf = new MechanismFactory(getDiagram());
					String mec = managerTypeCombo.getText();
					mec = mf.getManagerValueByType(mec);

					AssignmentController result = editMechanism(mec, managerController);
					if (result != null) {
						managerController = result;
						// A null event is passed; onChange never reads its event argument.
						listener.focusLost(null);
					}
					monitor("editMechanismFromManager-run");
				} catch (Exception e) {
					showErro(e);
				}

			}
		}).run();
		monitor("editMechanismFromManager");
	}

	/**
	 * Opens the mechanism editor for mec against the given controller through MechanismUtil,
	 * returning its result unchanged, null included.
	 */
	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		monitor("editMechanism");
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController);
		monitor("editMechanism");
		return result;
	}

	/**
	 * Shared by every control registered through addMe. onChange reads all the widgets each time,
	 * not just the one that changed, and builds a map from EMF feature ID to new value for eSet.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent e) {
			monitor("listener");
			final ChangeMap mapChanges = new ChangeMap();
			// Re-read from the diagram on each change, hiding the process field.
			final ProcessImpl process = (ProcessImpl) WELMERENUiUtil.getProcessObject(getDiagram());
			if (process == null) {
				return;
			}
			// The volume counts only when an entry is selected; example: text typed without a
			// selection compares DEFAULT with the stored volume.
			String volume = (volumeCombo.getSelectionIndex() >= 0 ? volumeCombo.getText() : Messages.DEFAULT);
			// ID
			mapChanges.putNotNull(3, idText.getText(), process.getId());

			// Name
			mapChanges.putNotNull(7, nameText.getText(), process.getName());

			// documentation
			mapChanges.putNotNull(30, documentationText.getText(),
					process.getInstruction());

			// Active Button
			mapChanges.put(22, activeButton.getSelection(),
					process.isActiveProcess());
			// Public Button
			mapChanges.put(23, publicButton.getSelection(),
					process.isPublicProcess());
			// Category Text
			mapChanges.put(24, categoryText.getText(), process.getCategory());
			// Expedient Text
			mapChanges.put(26, expedientCombo.getText(), process.getExpedient());
			// Volume
			mapChanges.putNotNull(25, volume, process.getVolume());

			// Manager
			mapChanges.put(28, managerController,process.getManagerAssignmentController());
			// The manager mechanism is written only when the factory exists; a type name with no
			// mapped value becomes an empty string.
			if (mf != null) {
				String value = mf.getManagerValueByType(managerTypeCombo.getText());
				if ((value == null)) {
					value = new String();
				}

				// Caso seja um mecanismo custom então o atributo
				// managerAssignmentController deve atualizado
				MechanismUtil mu = new MechanismUtil();
				// A custom mechanism replaces the controller entry under key 28 with one built
				// from the mechanism value, when the controller is not already for it.
				if (mu.isCustomMechanism(value) && (process.getManagerAssignmentController() == null
						|| !value.equals(process.getManagerAssignmentController().getMechanismName()))) {
					// managerController is replaced as well, so later changes compare the custom
					// controller against the model.
					managerController = new AssignmentControllerCustom(value);

					mapChanges.put(28, managerController,process.getManagerAssignmentController());
				}

				// Key 27 takes the mechanism value; when the custom branch ran, key 28 already
				// holds a controller built from that same value.
				mapChanges.put(27, value, process.getManagerMechanism());
			}
			
			//Server Name
			if (!serversCombo.getText().equals(""))
				mapChanges.putNotNull(38, serversCombo.getText(), process.getServerId());

			// Confirm that a change has actually taken place.
			if (!mapChanges.isEmpty()) {

				// Nothing is written when the map is empty; otherwise all entries are applied in
				// one model change on the editor's editing domain.
				final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
				WELMERENUiUtil.runModelChange(new Runnable() {
					
					public void run() {
						monitor("listener-save");
						Set<Integer> keySet = mapChanges.keySet();
						for (Integer id : keySet) {
							// Each key is an EMF feature ID passed straight to eSet with its new
							// value.
							process.eSet(id, mapChanges.get(id));
						}

						monitor("listener-save");
					}
				}, editingDomain, "Model Update");
			}
			monitor("listener");
		}

	};

	/**
	 * Builds mf on the first call and reuses it after; a factory failure is thrown to the caller
	 * and mf stays null.
	 */
	public MechanismFactory getMf() throws Exception {
		monitor("getMf");
		if(mf == null){
			mf = new MechanismFactory(getDiagram());
		}
		monitor("getMf");
		return mf;
	}
	
	@Override
	public void dispose() {
		// Images from createImage hold operating-system resources and must be disposed; the two
		// icons are disposed here without a null check.
		for (Image icon : icons) {
			icon.dispose();
		}
		if (reloadIcon != null) {
			reloadIcon.dispose();
		}
		super.dispose();
	}

	/**
	 * The body is empty, so the paired calls that bracket the methods have no effect at run time.
	 */
	public void monitor(String key){
	}
	
	

}
