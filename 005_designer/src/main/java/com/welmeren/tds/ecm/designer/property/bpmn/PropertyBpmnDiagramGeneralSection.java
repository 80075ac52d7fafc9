/*
 * Builds and drives the general properties tab for a BPMN process diagram. It lays out controls
 * for id, description, instructions, category, active and public flags, complements, volume,
 * manager mechanism, expedient and target server, then fills them from the process object and
 * writes edits back. refresh reads the BpmnProcess into the controls and builds a MechanismFactory
 * from the diagram, while the populate methods load volume and expedient lists from
 * WSFileCacheProvider on background threads and apply them through asyncExec. The shared listener
 * compares every control with the process, collects the differences in a ChangeMap and applies
 * them with eSet inside one transactional model change. The server combo and the two buttons next
 * to it clear the cached lists, rebuild the factory and switch online mode.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.widgets.SwitchButton;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.extension.mechanism.MechanismFactory;
import com.welmeren.tds.ecm.designer.property.ui.ComplementsConfigurationDialog;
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
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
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

/**
 * Property section whose state lives in the fields below. createControls must run before refresh,
 * the populate methods and the listener, since they all use the widgets it creates.
 */
public class PropertyBpmnDiagramGeneralSection extends GFPropertySection implements ITabbedPropertyConstants {

	private Text idText;
	private Text nameText;
	private Text documentationText;
	private CCombo managerTypeCombo;
	private CLabel managerTypeLabel;

	private CCombo serversCombo;

	private Button btUpdateCache;
	private Button btChangeMode;

	/**
	 * Index 0 is shown while the process works online and index 1 while it works offline. Both
	 * images are created with the section and released in dispose.
	 */
	private Image[] icons = new Image[] { Activator.getImageDescriptor("icons/type.startevent.none.png").createImage(),
			Activator.getImageDescriptor("icons/type.endevent.none.png").createImage() };
	private Image reloadIcon;
	private Button activeButton;
	private Button publicButton;
	private Text categoryText;
	private CCombo volumeCombo;
	private CCombo expedientCombo;
	private SwitchButton complementsButton;
	/**
	 * Complements level shared between the dialog and the listener. The listener forces it to 0
	 * when the switch is off and to at least 1 when the switch is on.
	 */
	private int complementsLevel;
	/**
	 * Notification flags for complements. They are copied from the process in refresh, changed by
	 * the dialog, and cleared whenever the level drops to 0.
	 */
	private boolean notifyManager;
	private boolean notifyRequisitor;
	private boolean notifyResponsible;

	/**
	 * Built from the diagram on demand and may stay null when construction throws; each use either
	 * checks it or rebuilds it. Once it is non-null, refresh returns early.
	 */
	private MechanismFactory mf;

	/**
	 * Process read from the diagram in refresh; the listener returns without saving while it is
	 * null.
	 */
	private BpmnProcess process;

	/**
	 * Manager assignment controller being edited. The listener compares it with the process value
	 * under key 29, and it may be replaced by the mechanism dialog or by a new custom controller.
	 */
	private AssignmentController managerController;

	/**
	 * Server name last applied to the process; the combo handler compares against it, so selecting
	 * the same entry again does nothing.
	 */
	private String serverId = new String();

	/**
	 * Lays out every control on one flat form composite, wires the buttons, hyperlinks and server
	 * combo, then registers the editable controls with the shared listener. Fields start 120
	 * pixels from the left edge, and each label runs from the left edge to 5 pixels before its
	 * field.
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		monitor("createControls");
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		idText = factory.createText(composite, "");
		data = new FormData();
		// FormAttachment(0, 120) is 0 percent of the width plus 120 pixels, and (50, 0) ends the
		// field at half the width.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(50, 0);
		data.top = new FormAttachment(0, 4);
		idText.setLayoutData(data);
		CLabel idLabel = factory.createCLabel(composite, Messages.CODIGO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(idText, -5);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		idLabel.setLayoutData(data);

		CLabel serversLabel = factory.createCLabel(composite, Messages.SERVIDOR);
		data = new FormData();
		// A left attachment to a control binds to that control's right edge, so the label sits
		// just after the id field.
		data.left = new FormAttachment(idText, -5);
		data.top = new FormAttachment(idText, 0, SWT.CENTER);
		serversLabel.setLayoutData(data);

		serversCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(serversLabel, -5);
		data.top = new FormAttachment(0, 4);
		serversCombo.setLayoutData(data);

		btChangeMode = factory.createButton(composite, null, SWT.PUSH);
		btChangeMode.setImage(icons[0]);
		data = new FormData();
		data.left = new FormAttachment(serversCombo, 5);
		data.top = new FormAttachment(0);
		btChangeMode.setLayoutData(data);
		btChangeMode.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerOnButtonTooltip);
		btChangeMode.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the process again from the diagram and flips its current online flag.
				// Passing true for validar shows a dialog if the connection test fails.
				BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
				alterarStatusServidor(!process.isWorkOnline(), true);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		btUpdateCache = factory.createButton(composite, null, SWT.PUSH);
		reloadIcon = Activator.getImageDescriptor("icons/type.loopmarker.png").createImage();
		btUpdateCache.setImage(reloadIcon);
		data = new FormData();
		data.left = new FormAttachment(btChangeMode, 5);
		data.top = new FormAttachment(0);
		btUpdateCache.setLayoutData(data);
		btUpdateCache.setToolTipText(Messages.PropertyDiagramGeneralSection_ServerReloadButtonTooltip);
		btUpdateCache.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The typed manager text is saved first because refilling the combo overwrites it
				// with the factory's start string.
				String managerType = managerTypeCombo.getText();
				try {
					// Clears the cached lists for this diagram so the populate calls below fetch
					// them again. A failure is shown in a dialog but does not stop the reload.
					WSFileCacheProvider.getInstance().clearHashMap(getDiagram());
				} catch (Exception e1) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.OCORREU_UM_ERRO,
							e1.getMessage());
					e1.printStackTrace();
				}

				// populateVolumeCombo only reloads when the combo has no items, so it is emptied
				// first.
				volumeCombo.setItems(new String[0]);
				populateVolumeCombo();

				managerTypeCombo.setItems(new String[0]);
				try {
					// Rebuilding the factory reads the mechanism types again. If that fails, mf
					// stays null and populateManagerTypeCombo leaves the combo empty.
					mf = new MechanismFactory(getDiagram(), true);
				} catch (Exception e1) {
					mf = null;
					e1.printStackTrace();
				}
				populateManagerTypeCombo();
				managerTypeCombo.setText(managerType);

				populateExpedientCombo();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Starts from an empty list so a failed server lookup still leaves the combo with its
		// blank entry.
		List<WelreliaServerTreeMap> listECMServers = new ArrayList<>();
		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The blank first entry allows no server to be chosen; the listener skips the server id
		// while the text is blank.
		serversCombo.add("");
		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}

		serversCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only a name different from serverId triggers the reload; picking the same server
				// twice does nothing the second time.
				if (!serversCombo.getText().equals(serverId)) {
					serverId = serversCombo.getText();
					try {

						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						// All steps run as one change in the diagram's transactional editing
						// domain, because setServerId modifies the model.
						WELMERENUiUtil.runModelChange(new Runnable() {
							public void run() {
								BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
								process.setServerId(serverId);
								volumeCombo.setItems(new String[0]);
								populateVolumeCombo();
								String manager = managerTypeCombo.getText();
								managerTypeCombo.setItems(new String[0]);
								try {
									mf = new MechanismFactory(getDiagram(), true);
								} catch (Exception e) {
									mf = null;
									e.printStackTrace();
								}
								// Forces online mode with validar false, so an unreachable new
								// server opens no dialog here.
								alterarStatusServidor(true, false);
								populateManagerTypeCombo();
								// Restores the manager text the user had before the combo was
								// refilled.
								managerTypeCombo.setText(manager);
								expedientCombo.setItems(new String[0]);
								populateExpedientCombo();
							}
						}, editingDomain, "Model Update");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		nameText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);
		data.top = new FormAttachment(idText, 4);
		nameText.setLayoutData(data);
		CLabel valueLabel = factory.createCLabel(composite, Messages.DESCRICAO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(nameText, -5);
		data.top = new FormAttachment(nameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		// Fixed height of 50 pixels, with wrapping and a vertical scroll bar for multi-line
		// instructions.
		documentationText = factory.createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(80, 0);
		data.top = new FormAttachment(nameText, 4);
		documentationText.setLayoutData(data);
		CLabel documentationLabel = factory.createCLabel(composite, Messages.INSTRUCOES);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(documentationText, -5);
		data.top = new FormAttachment(documentationText, 0, SWT.CENTER);
		documentationLabel.setLayoutData(data);

		categoryText = factory.createText(composite, "");
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(documentationText, 4);
		categoryText.setLayoutData(data);
		CLabel categoryLabel = factory.createCLabel(composite, Messages.CATEGORIA);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(categoryText, -5);
		data.top = new FormAttachment(categoryText, 0, SWT.CENTER);
		categoryLabel.setLayoutData(data);

		activeButton = factory.createButton(composite, Messages.ATIVO, SWT.CHECK);
		data = new FormData();
		// Attached after the category field, on the same row.
		data.left = new FormAttachment(categoryText);
		data.top = new FormAttachment(documentationText, 4);
		activeButton.setLayoutData(data);

		publicButton = factory.createButton(composite, Messages.PUBLICO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(activeButton);
		data.top = new FormAttachment(documentationText, 4);
		publicButton.setLayoutData(data);

		// Starts switched on; refresh turns it off only when the stored complements level is 0.
		complementsButton = new SwitchButton(composite, SWT.NONE);
		complementsButton.setSelectedBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN));
		complementsButton.setTextOn("Sim");
		complementsButton.setTextOff("Não");
		complementsButton.setSelection(true);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(categoryText, 4);
		complementsButton.setLayoutData(data);

		CLabel complementsTextLabel = factory.createCLabel(composite, "Complementos");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(complementsButton, -5);
		data.top = new FormAttachment(complementsButton, 0, SWT.CENTER);
		complementsTextLabel.setLayoutData(data);

		Hyperlink hyperlinkComplements = factory.createHyperlink(composite, Messages.CONFIGURAR, SWT.SINGLE);
		hyperlinkComplements.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				editComplements();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(complementsButton, 20);
		data.top = new FormAttachment(categoryText, 4);
		hyperlinkComplements.setLayoutData(data);

		volumeCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(complementsButton, 4);
		volumeCombo.setLayoutData(data);
		CLabel volumeLabel = factory.createCLabel(composite, Messages.VOLUME);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(volumeCombo, -5);
		data.top = new FormAttachment(volumeCombo, 0, SWT.CENTER);
		volumeLabel.setLayoutData(data);

		managerTypeCombo = factory.createCCombo(composite, SWT.NONE);
		data = new FormData(300, 20);
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(volumeCombo, 4);
		managerTypeCombo.setLayoutData(data);
		managerTypeLabel = factory.createCLabel(composite, Messages.GESTOR);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(managerTypeCombo, -5);
		data.top = new FormAttachment(managerTypeCombo, 0, SWT.CENTER);
		managerTypeLabel.setLayoutData(data);
		Hyperlink hyperlink = factory.createHyperlink(composite, Messages.CONFIGURAR, SWT.SINGLE);
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				editMechanismFromManager();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(managerTypeCombo, 20);
		data.top = new FormAttachment(volumeCombo, 4);
		hyperlink.setLayoutData(data);

		expedientCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(40, 0);
		data.top = new FormAttachment(managerTypeCombo, 4);
		// Starts disabled and showing the default text until populateExpedientCombo loads a
		// non-empty list.
		expedientCombo.setText(Messages.DEFAULT);
		expedientCombo.setEnabled(false);
		expedientCombo.setLayoutData(data);
		CLabel expedientTextLabel = factory.createCLabel(composite, Messages.EXPEDIENTE);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(expedientCombo, -5);
		data.top = new FormAttachment(expedientCombo, 0, SWT.CENTER);
		expedientTextLabel.setLayoutData(data);

		// Registers the editable controls, including the manager configure hyperlink, with the
		// listener. The id field gets the listener as a focus listener in refresh instead.
		listener.addMe(new Control[] { nameText, serversCombo, expedientCombo, activeButton, publicButton,
				categoryText, volumeCombo, managerTypeCombo, hyperlink, documentationText, complementsButton });
		monitor("createControls");
	}

	/**
	 * Sets the process online flag and updates the mode button's icon and tooltip to match. Going
	 * online sets the flag first, then tests the server connection over a socket; validar decides
	 * whether a failed test is reported or ignored.
	 */
	public void alterarStatusServidor(boolean willBeOnline, boolean validar) {
		if (willBeOnline) {
			process.setWorkOnline(true);
			try {
				WSFileCacheProvider.testarConexaoViaSocket(getDiagram());
			} catch (Exception e) {
				Exception e1 = e;
				if (validar) {
					// Uses the friendlier exception from ExceptionFriendlier when it returns one,
					// so the dialog shows that exception's message.
					Exception e2 = new ExceptionFriendlier().getFriendlyException(e1);
					if (e2 != null) {
						e1 = e2;
					}
					e1.printStackTrace();

					MessageDialog.openError(null, Messages.PropertyBpmnProcessSection_ServerConnectionError, e1.getMessage());
				}
			}
		} else {
			process.setWorkOnline(false);
		}

		// The icon follows the flag as stored on the process, not the requested mode.
		if (process.isWorkOnline()) {
			btChangeMode.setImage(icons[0]);
			btChangeMode.setToolTipText(Messages.PropertyBpmnProcessSection_ServerOnButtonTooltip);
		} else {
			btChangeMode.setImage(icons[1]);
			btChangeMode.setToolTipText(Messages.PropertyBpmnProcessSection_ServerOffButtonTooltip);
		}
	}

	@Override
	public void refresh() {
		if (mf != null) {
			return;
		}
		monitor("refresh");
		listener.removeMe(new Control[] { nameText, serversCombo, expedientCombo, activeButton, publicButton,
				categoryText, volumeCombo, managerTypeCombo, documentationText, complementsButton });
		process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());

		// run is called directly rather than start, so the factory is built on the current thread
		// before the combos below use it.
		new Thread(new SWTRunnable(managerTypeCombo) {

			@Override
			public void run() {
				try {
					mf = new MechanismFactory(getDiagram(), true);
				} catch (Exception e) {
					showErro(e);
				}
			}

		}).run();
		populateVolumeCombo();
		populateManagerTypeCombo();
		populateExpedientCombo();
		if (process != null) {
			idText.setText(process.getId());
			nameText.setText(process.getName());
			idText.addFocusListener(listener);
			documentationText.setText(process.getInstruction());
			activeButton.setSelection(process.isActiveProcess());
			publicButton.setSelection(process.isPublicProcess());
			// The stored mechanism value is turned back into its display type through the factory;
			// without a factory the combo keeps its start string.
			if (process.getManagerMechanism() != null && mf != null) {
				managerTypeCombo.setText(mf.getManagerTypeByValue(process.getManagerMechanism()));
			}
			if (process.getCategory() != null) {
				categoryText.setText(process.getCategory());
			}
			if (process.getExpedient() != null) {
				expedientCombo.setText(process.getExpedient());
			}
			// A blank stored server id leaves both the combo and serverId unchanged.
			if (process.getServerId() != null && !process.getServerId().equals("")) {
				serverId = process.getServerId();
				serversCombo.setText(process.getServerId());
			}

			managerController = process.getManagerAssignmentController();
			complementsLevel = process.getComplementsLevel();
			notifyManager = process.getNotifyManagerComplements();
			notifyResponsible = process.getNotifyResponsibleComplements();
			notifyRequisitor = process.getNotifyRequisitionerComplements();

			// A level of 0 means complements are off, so the switch is cleared and the
			// notification flags are reset whatever the process holds.
			if (complementsLevel == 0) {
				complementsButton.setSelection(false);
				notifyManager = false;
				notifyResponsible = false;
				notifyRequisitor = false;
			}
			// validar is false, so a failed connection test during refresh shows no dialog.
			alterarStatusServidor(process.isWorkOnline(), false);
		}
		listener.addMe(new Control[] { nameText, serversCombo, expedientCombo, activeButton, publicButton, categoryText,
				volumeCombo, managerTypeCombo, documentationText, complementsButton });
		monitor("refresh");
	}

	/**
	 * Fetches the volume list on a new background thread only when the combo is empty, and
	 * disables the combo meanwhile. The result is applied to the widget through asyncExec.
	 */
	private void populateVolumeCombo() {
		monitor("populateVolumeCombo");
		if (volumeCombo.getItemCount() == 0) {
			volumeCombo.setEnabled(false);

			SWTRunnable run = new SWTRunnable(volumeCombo) {
				@Override
				public void run() {
					monitor("volums");
					final String[] listaVolumes = WSFileCacheProvider.getInstance().getListaVolumes(getDiagram(),
							volumeCombo);
					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (listaVolumes != null) {
								volumeCombo.setItems(listaVolumes);
								volumeCombo.setText(Messages.DEFAULT);
								// More than one volume lets the user choose. With a single volume,
								// that volume is selected and the combo stays disabled; for
								// example, a list of three enables it and a list of one does not.
								if (listaVolumes.length > 1) {
									volumeCombo.setEnabled(true);
								} else {
									if (volumeCombo.getSelectionIndex() < 0) {
										volumeCombo.select(0);
									}
									volumeCombo.setEnabled(false);
								}
							} else {
								// A null list from the cache leaves the combo empty, disabled and
								// showing the default text.
								volumeCombo.setItems(new String[0]);
								volumeCombo.setEnabled(false);
								volumeCombo.setText(Messages.DEFAULT);
							}
							volumeCombo.addFocusListener(listener);
							// The process volume, when set, replaces the text chosen above;
							// otherwise the default is shown.
							if (process != null && process.getVolume() != null) {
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

	/**
	 * Fills the manager combo from the factory's mechanism types and shows its start string, but
	 * only when the combo is empty and a factory exists. Callers empty the combo first to force a
	 * reload.
	 */
	private void populateManagerTypeCombo() {
		monitor("populateManagerTypeCombo");
		if (managerTypeCombo.getItemCount() == 0 && mf != null) {
			managerTypeCombo.setItems(mf.getSafeMechanismTypes());
			managerTypeCombo.setText(mf.getStartString());
		}
		monitor("populateManagerTypeCombo");
	}

	/**
	 * Unlike the volume loader, this always reloads on a new thread. A null list from the cache
	 * becomes an empty one.
	 */
	private void populateExpedientCombo() {
		SWTRunnable run = new SWTRunnable(expedientCombo) {

			@Override
			public void run() {
				try {
					String[] expedientes = WSFileCacheProvider.getInstance().getListaExpedientes(getDiagram(),
							expedientCombo);
					if (expedientes == null) {
						expedientes = new String[0];
					}
					List<String> listaExpedientes = Arrays.asList(expedientes);
					asyncExec(new Runnable() {
						@Override
						public void run() {
							expedientCombo.setItems(listaExpedientes.toArray(new String[0]));
							// The text shown is the process expedient; if that is blank, the
							// default is used when the list contains it. An empty list always
							// shows the default and disables the combo. For example, with no
							// stored expedient and a list holding the default plus two others, the
							// default is shown and the combo is enabled.
							String expediente = process != null ? process.getExpedient() : null;
							if (expediente == null) {
								expediente = "";
							}
							if (expediente.isEmpty() && listaExpedientes.contains(Messages.DEFAULT)) {
								expediente = Messages.DEFAULT;
							}
							if (listaExpedientes.isEmpty()) {
								expediente = Messages.DEFAULT;
								expedientCombo.setText(expediente);
								expedientCombo.setEnabled(false);
							}else {
								expedientCombo.setText(expediente);
								expedientCombo.setEnabled(true);
							}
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
	 * Opens the complements dialog with the public flag, the current level and the three
	 * notification flags, and keeps the dialog's values only when open returns true. It then calls
	 * the listener's onChange, which applies the level rules and saves any difference; run is
	 * called directly, so all of this happens on the current thread.
	 */
	private void editComplements() {
		monitor("editComplements");
		new Thread(new SWTRunnable(managerTypeCombo) {

			@Override
			public void run() {
				try {
					ComplementsConfigurationDialog cgmd = new ComplementsConfigurationDialog(
							Display.getCurrent().getActiveShell(), publicButton.getSelection(), complementsLevel,
							notifyResponsible, notifyRequisitor, notifyManager);
					boolean change = cgmd.open();
					if (change) {
						complementsLevel = cgmd.getComplementsLevel();
						notifyManager = cgmd.isNotifyManager();
						notifyRequisitor = cgmd.isNotifyRequisitor();
						notifyResponsible = cgmd.isNotifyResponsible();
					}
					// Runs even when the dialog returned false, so the switch state is still
					// applied to the level.
					listener.onChange(null);
					monitor("editComplements-run");
				} catch (Exception e) {
					showErro(e);
				}

			}

		}).run();
		monitor("editComplements");
	}

	/**
	 * Rebuilds the factory, maps the combo's display type to its mechanism value, and opens the
	 * mechanism editor with the current manager controller. A non-null result replaces
	 * managerController and is followed by the listener's focusLost.
	 */
	private void editMechanismFromManager() {
		monitor("editMechanismFromManager");
		new Thread(new SWTRunnable(managerTypeCombo) {

			@Override
			public void run() {
				try {
					monitor("editMechanismFromManager-run");
					mf = new MechanismFactory(getDiagram(), true);
					String mec = managerTypeCombo.getText();
					mec = mf.getManagerValueByType(mec);
					AssignmentController result = editMechanism(mec, managerController);
					if (result != null) {
						managerController = result;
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
	 * Returns whatever MechanismUtil.editMechanism returns for the active shell and this diagram;
	 * the caller treats null as no change.
	 */
	private AssignmentController editMechanism(String mec, AssignmentController assignmentController) {
		monitor("editMechanism");
		AssignmentController result = null;
		MechanismUtil mu = new MechanismUtil(Display.getCurrent().getActiveShell(), getDiagram());
		result = mu.editMechanism(mec, assignmentController, true);
		monitor("editMechanism");
		return result;
	}

	/**
	 * Shared listener for every registered control. onChange compares each control with the
	 * process and saves the differences in one model change.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent e) {
			monitor("listener");
			final ChangeMap mapChanges = new ChangeMap();
			WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			if (process == null) {
				return;
			}
			// When no entry of the combo is selected, the default is saved instead of the typed
			// text.
			String volume = volumeCombo.getSelectionIndex() >= 0 ? volumeCombo.getText() : Messages.DEFAULT;

			// Each entry pairs an integer key, later passed to eSet, with the control value and
			// the current process value.
			mapChanges.putNotNull(3, idText.getText(), process.getId());
			mapChanges.putNotNull(7, nameText.getText(), process.getName());
			mapChanges.putNotNull(35, documentationText.getText(), process.getInstruction());
			mapChanges.put(31, activeButton.getSelection(), process.isActiveProcess());
			mapChanges.put(32, publicButton.getSelection(), process.isPublicProcess());
			mapChanges.put(30, categoryText.getText(), process.getCategory());
			mapChanges.put(34, expedientCombo.getText(), process.getExpedient());
			mapChanges.putNotNull(33, volume, process.getVolume());
			mapChanges.put(29, managerController, process.getManagerAssignmentController());

			// Keeps the level consistent with the switch: off forces 0 and clears all flags, and
			// on with level 0 becomes 1. Level 3 drops to 2 when public is unchecked; for example,
			// switch on, level 3 and public unchecked gives 2.
			if (!complementsButton.getSelection()) {
				complementsLevel = 0;
				notifyManager = false;
				notifyRequisitor = false;
				notifyResponsible = false;
			} else if (complementsLevel == 0) {
				complementsLevel = 1;
			} else if (complementsLevel == 3 && !publicButton.getSelection()) {
				complementsLevel = 2;
			}

			mapChanges.put(49, complementsLevel, process.getComplementsLevel());
			mapChanges.put(52, notifyManager, process.getNotifyManagerComplements());
			mapChanges.put(51, notifyRequisitor, process.getNotifyRequisitionerComplements());
			mapChanges.put(50, notifyResponsible, process.getNotifyResponsibleComplements());

			if (mf != null) {
				// The display type is mapped back to the stored mechanism value; an unknown type
				// gives null, which is saved as an empty string.
				String value = mf.getManagerValueByType(managerTypeCombo.getText());
				if (value == null) {
					value = "";
				}
				MechanismUtil mu = new MechanismUtil();
				// A custom mechanism gets a fresh AssignmentControllerCustom when the process has
				// no controller, or has one for a different mechanism name. That controller
				// replaces the one recorded under key 29 above.
				if (mu.isCustomMechanism(value) && (process.getManagerAssignmentController() == null
						|| !value.equals(process.getManagerAssignmentController().getMechanismName()))) {
					managerController = new AssignmentControllerCustom(value);
					mapChanges.put(29, managerController,
							process.getManagerAssignmentController());
				}

				mapChanges.put(28, value, process.getManagerMechanism());
			}

			// The blank first entry of the server combo never clears the stored server id.
			if(!serversCombo.getText().equals("")) {
				mapChanges.putNotNull(21, serversCombo.getText(), process.getServerId());
			}

			if(!mapChanges.isEmpty()) {

				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

				// All collected entries are written in a single transactional change, so they form
				// one model update.
				WELMERENUiUtil.runModelChange(new Runnable() {
					public void run() {
						monitor("listener-save");
						Set<Integer> keySet = mapChanges.keySet();
						for (Integer id : keySet) {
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
	 * Lazily builds the factory and shares it with the rest of the section. A construction failure
	 * is thrown to the caller and mf stays null.
	 */
	public MechanismFactory getMf() throws Exception {
		monitor("getMf");
		if (mf == null) {
			mf = new MechanismFactory(getDiagram(), true);
		}
		monitor("getMf");
		return mf;
	}

	public void monitor(String key) {
	}

	/**
	 * Releases the SWT images this section created before the superclass disposes; SWT images hold
	 * operating-system resources that must be disposed explicitly.
	 */
	@Override
	public void dispose() {
		for (Image icon : icons) {
			icon.dispose();
		}
		if (reloadIcon != null) {
			reloadIcon.dispose();
		}
		super.dispose();
	}

}
