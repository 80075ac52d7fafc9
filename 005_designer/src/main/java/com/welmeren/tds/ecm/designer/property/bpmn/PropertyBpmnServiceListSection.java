/*
 * Shows a service selector, its label and an edit-script link in the tabbed property sheet when
 * the selected diagram element is a BPMN task of the service or business-rule type, and writes the
 * user's choices back to that task. createControls builds the three widgets hidden and registers
 * the combo and link with a GenericListener. refresh shows or hides them by task type and fills
 * the combo from the services of the server linked to the diagram, detaching the listener while it
 * does so. The listener's onChange gathers values in a ChangeMap, applies them inside a
 * model-change transaction on the diagram editor's editing domain, and then refreshes the diagram.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.features.RoundedRectangleSizeAssistant;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnTaskFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;

import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Propriedades de uma Tarefa de Serviço.
 */
public class PropertyBpmnServiceListSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Activating this link opens the task's script, and because it is registered with the listener
	 * it also makes onChange store the script file name.
	 */
	private Hyperlink serviceScriptHyperlink;
	/**
	 * Item list comes from the server in populateServiceCombo; its text is what onChange stores
	 * under key 32.
	 */
	private Combo serviceCombo;
	private CLabel serviceLabel;

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		FormData data = new FormData();

		data = new FormData();
		// The combo starts 120 pixels from the left edge and is 300 wide; the label is attached so
		// that it ends 5 pixels before the combo and is centred on it.
		data.width = 300;
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(composite, 4);
		serviceCombo = new Combo(composite, SWT.NONE);
		serviceCombo.setLayoutData(data);
		// All three widgets start hidden, and only refresh makes them visible, for service or
		// business-rule tasks.
		serviceCombo.setVisible(false);

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(serviceCombo, -5);
		data.top = new FormAttachment(serviceCombo, 0, SWT.CENTER);
		serviceLabel = factory.createCLabel(composite, Messages.SERVICO);
		serviceLabel.setLayoutData(data);
		serviceLabel.setVisible(false);

		this.serviceScriptHyperlink = factory.createHyperlink(composite, Messages.PropertyBpmnTaskSection_Edit_Script, 4);
		this.serviceScriptHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				editScript();
			}
		});
		data = new FormData(200, 20);
		data.left = new FormAttachment(serviceCombo, 20);
		data.top = new FormAttachment(serviceCombo, 0, SWT.CENTER);
		this.serviceScriptHyperlink.setLayoutData(data);
		this.serviceScriptHyperlink.setVisible(false);

		// Both controls are registered so that edits to the combo and activation of the link reach
		// onChange.
		listener.addMe(new Control[] { this.serviceCombo, this.serviceScriptHyperlink });

	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();

		final PictogramElement pe = getSelectedPictogramElement();

		this.listener.removeMe(new Control[] { this.serviceCombo, this.serviceScriptHyperlink });

		if (pe != null) {

			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if ((bo != null) && (bo instanceof BpmnTask)) {
				final BpmnTask task = (BpmnTask) bo;

				// Same two task types that PropertyBpmnServiceListSectionFilter accepts.
				if ((task.getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId())
						|| (task.getType() == ProcessStateBpmnType.TASK_SERVICE.getId())) {
					this.serviceCombo.setVisible(true);
					this.serviceLabel.setVisible(true);
					this.serviceScriptHyperlink.setVisible(true);

					// The stored service name is passed along so the combo shows the task's
					// current value after its items are replaced.
					this.populateServiceCombo(task.getServiceName());
				} else {
					this.serviceCombo.setVisible(false);
					this.serviceLabel.setVisible(false);
					this.serviceScriptHyperlink.setVisible(false);
				}
			}

		}

		this.listener.addMe(new Control[] { this.serviceCombo, this.serviceScriptHyperlink });

	}

	/**
	 * Listener de alterações da propriedade no editor visual.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {

			final PictogramElement pe = getSelectedPictogramElement();

			if (pe != null) {

				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(
								getSelectedPictogramElement());

				if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
					final BaseElementImpl element = (BaseElementImpl) bo;

					final ChangeMap map = new ChangeMap(element);

					if (bo instanceof BpmnTask) {
						// When the combo is visible but disabled (no server, or the fetch failed),
						// neither branch writes key 32, so the placeholder text is never stored on
						// the task.
						if (serviceCombo.getVisible() && serviceCombo.getEnabled()
								&& serviceCombo.getText() != null) {
							map.put(32, serviceCombo.getText());
						} else if (!serviceCombo.getVisible()) {
							map.put(32, "");
						}

						// Only activation of the script link adds key 34, a file name built from
						// the diagram's file name and the element id.
						if (te.getSource().equals(serviceScriptHyperlink)) {
							final String scriptFileName = BpmnScriptManager.getScriptFileName(ProcessUtil.getFileName(getDiagram()), element.getId());
							map.put(34, scriptFileName);
						}
					}

					// The map can stay empty, for example when the combo is disabled and the
					// source is not the link, and then no transaction is run.
					if (!map.isEmpty()) {
						final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						WELMERENUiUtil.runModelChange(new Runnable() {

							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									final Object value = map.get(key);
									// Each value is set on the element by its integer feature id.
									element.eSet(key, value);
									final PictogramElement selectedPictogramElement = getSelectedPictogramElement();
									// The selected pictogram element is cast to a container shape,
									// whose current graphics size feeds the symbol redraws below.
									ContainerShapeImpl container = (ContainerShapeImpl) selectedPictogramElement;
									if (key == 30) {
										AddBpmnSubProcessFeature.createSubprocessSymbols(Graphiti.getGaService(), container, container.getGraphicsAlgorithm().getWidth(),
												container.getGraphicsAlgorithm().getHeight(), (BpmnSubProcess) bo);
									} else if (key == 29) {
										final RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
										// For key 29 the height comes from the size assistant's
										// minimum height rather than from the container's height.
										AddBpmnTaskFeature.createTaskLoopSymbol(Graphiti.getGaService(), container,
												container.getGraphicsAlgorithm().getWidth(), assistant.getMinimunHeight(), (BpmnTask) bo);
									}
								}

								// The diagram is refreshed once, after every key has been applied.
								getDiagramContainer().getDiagramBehavior().refresh();
							}

						}, editingDomain, "Model Update");
					}
				}
			}

		}
	};

	/**
	 * @return o tipo da tarefa selecionada, ou -1 se não houver tarefa.
	 */
	public int getTaskType() {
		final BpmnTask task = getBpmnTask();

		if (task != null) {
			return task.getType();
		}

		return -1;
	}

	/**
	 * @return a tarefa selecionada, ou null se a seleção não for uma tarefa.
	 */
	private BpmnTask getBpmnTask() {
		final PictogramElement pe = getSelectedPictogramElement();

		if (pe != null) {
			final Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(
							getSelectedPictogramElement());

			if (bo instanceof BpmnTask) {
				return (BpmnTask) bo;
			}
		}

		return null;
	}

	/**
	 * Abre o script da tarefa selecionada para edição.
	 */
	private void editScript() {
		final BpmnTask task = getBpmnTask();

		// Any failure, including no task being selected, is printed and shown to the user.
		try {
			// A null task from getBpmnTask makes this call throw, which lands in the catch below.
			BpmnScriptManager.editScript(getDiagram(), ProcessUtil.getFileName(getDiagram()), task.getId(), task.getServiceName(), task.getExecutionType());
		} catch (Exception e) {
			e.printStackTrace();
			// The localized message is used when present; otherwise the exception's toString is
			// shown.
			MessageDialog.openError(serviceScriptHyperlink.getShell(), Messages.PropertyBpmnTaskSection_Edit_Script,
					e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
		}
	}

	/**
	 * Preenche a lista de serviços com os serviços do servidor associado ao diagrama.
	 */
	public void populateServiceCombo(String serviceName) {
		try {
			// The server is looked up for the current diagram; null means the diagram has no
			// server.
			final WelreliaServer ecmServer = WSFileCache.getInstance().getECMServer(getDiagram());

			if (ecmServer != null) {
				this.serviceCombo.setEnabled(true);
				final ServiceClient srClient = new ServiceClient(ecmServer.getServerLocation(), ecmServer.getPort());
				// The list is fetched using the server's stored user and password.
				final List<ServiceObj> arrayServ = srClient.getServices(ecmServer.getUser(), ecmServer.getPassword());
				final String[] servicos = new String[arrayServ.size()];
				for (int i = 0; i < arrayServ.size(); i++) {
					// Each combo item is the data service name from the entry's primary key, in
					// the order the server returned them.
					servicos[i] = arrayServ.get(i).getDataServicePK().getDataServiceName();
				}
				this.serviceCombo.setItems(servicos);
				// A null or empty stored name leaves the combo's text unchanged.
				if (serviceName != null && !serviceName.isEmpty()) {
					this.serviceCombo.setText(serviceName);
				}
			} else {
				this.serviceCombo.setText("Servidor indefinido");
				// Disabling keeps onChange from storing the placeholder text as a service name.
				this.serviceCombo.setEnabled(false);
			}
		} catch (Exception e) {
			// On any failure the combo is disabled, so onChange writes nothing under key 32 until
			// a later refresh succeeds.
			this.serviceCombo.setEnabled(false);
			e.printStackTrace();
		}
	}

}
