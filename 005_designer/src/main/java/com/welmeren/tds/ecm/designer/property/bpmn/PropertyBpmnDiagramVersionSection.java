/*
 * Shows a property tab for a BPMN process's version number, version description and three check
 * boxes (update attachments, countersign and mobile ready). createControls lays out the widgets
 * and registers them with the generic listener. refresh loads the widgets from the process, or
 * creates a default process in the diagram's resource when none is found. onChange reads the
 * widgets back and applies the entries collected in the change map in one editing-domain
 * transaction. The version field is display-only, so the version written back is the one refresh
 * placed there, or 1 if that text is not a number.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Documentation;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnDiagramVersionSection extends GFPropertySection implements ITabbedPropertyConstants {
	/**
	 * Disabled text that shows the process version.
	 */
	private Text versionText;
	private Text VersionDescriptionText;
	private Button updateAttachmentButton;
	private Button countersignButton;
	private Button mobileReadyButton;
	private BpmnProcess process;
	/**
	 * Text shown when the stored version is 0 or when refresh has just created a new process.
	 */
	private static String defaultVersion = "1"; //$NON-NLS-1$
	
	/**
	 * Método utilizado para adicionar um listener & validação que chamará um método (onChange) quando
	 * houver a mudança de um widget.
	 */
	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		
		//Criamos o composite que guardará nossos widgets
		final Composite composite = factory.createFlatFormComposite(parent);
		
		//Control : Text (Versão)
		versionText = factory.createText(composite, ""); //$NON-NLS-1$
		// The version field has a fixed size of 100 by 20 and starts 150 pixels from the left; the
		// description field and the first check box use the same left edge.
		FormData data = new FormData(100,20);
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(0, VSPACE);
		versionText.setLayoutData(data);
		versionText.setEnabled(false);
		
		//Label (Versão)
		final CLabel VersionLabel = factory.createCLabel(composite,Messages.VERSAO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(versionText, -HSPACE);
		// Each label ends HSPACE left of its field and is centred vertically on it.
		data.top = new FormAttachment(versionText, 0, SWT.CENTER);
		VersionLabel.setLayoutData(data);
	
		//Control : Text (Descrição da versão)
		VersionDescriptionText = factory.createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		// The description box is 50 pixels high and its right edge sits at 80% of the composite's
		// width.
		data = new FormData(SWT.DEFAULT, 50);
		data.left = new FormAttachment(0, 150);
		data.right = new FormAttachment(80, 0);
		data.top = new FormAttachment(versionText, VSPACE);
		VersionDescriptionText.setLayoutData(data);

		//Label (Descrição da versão)
		final CLabel VersionDescriptionLabel = factory.createCLabel(composite,Messages.INSTRUCOES);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(VersionDescriptionText, -HSPACE);
		data.top = new FormAttachment(VersionDescriptionText, 0, SWT.CENTER);
		VersionDescriptionLabel.setLayoutData(data);
		
		//Atualiza Anexos
		updateAttachmentButton = factory.createButton(composite,Messages.ATUALIZA_ANEXO, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 150);
		data.top = new FormAttachment(VersionDescriptionText, VSPACE);
		updateAttachmentButton.setLayoutData(data);

		//countersignButton
		countersignButton = factory.createButton(composite,Messages.CONFIRMA_SENHA, SWT.CHECK);
		data = new FormData();
		// The three check boxes share one row under the description, each placed HSPACE to the
		// right of the one before it.
		data.left = new FormAttachment(updateAttachmentButton, HSPACE);
		data.top = new FormAttachment(VersionDescriptionText, VSPACE);
		countersignButton.setLayoutData(data);
		
		//mobileReadyButton
		mobileReadyButton = factory.createButton(composite,Messages.PROCESSO_MOBILE, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(countersignButton, HSPACE);
		data.top = new FormAttachment(VersionDescriptionText, VSPACE);
		mobileReadyButton.setLayoutData(data);
				
		//Adicionamos nossos listeners
		listener.addMe(new Control[]{versionText, VersionDescriptionText,
				countersignButton, updateAttachmentButton,
				mobileReadyButton });
	}
		
	@Override
	public void refresh() {	
		process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		if (process == null) {
			// No process yet, so a default process is created through the editing domain of the
			// diagram container.
			TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
			WELMERENUiUtil.runModelChange(new Runnable() {
				@Override
				public void run() {
					/*
					 * atualiza o modelo adicionando alguns valores default
					 */
					process = Bpmn2Factory.eINSTANCE.createBpmnProcess();
					process.setId(Messages.NOVOPROCESSO);
					process.setName(Messages.NOVOPROCESSO); 
					final Documentation documentation = Bpmn2Factory.eINSTANCE.createDocumentation();
					documentation.setId(Messages.PropertyDiagramVersionSection_DefaultDocumentId);
					documentation.setText("");
					process.getDocumentation().add(documentation);					
					// The process is attached as a root of the diagram's resource, next to the
					// diagram.
					getDiagram().eResource().getContents().add(process);
					versionText.setText(defaultVersion);
				}
			}, editingDomain, "Model Update");
		} else {
			// The default is shown first and is replaced only by a non-zero stored version.
			versionText.setText(defaultVersion);
			//Recuperamos o valor da versão.
			if (process.getVersion() != 0) {
				versionText.setText(Integer.toString(process.getVersion()));
			}
			//Recuperamos o valor da descrição da versão.
			if (process.getDescriptionVersion() != null) { 
				// A null description leaves the previous text in the box.
				VersionDescriptionText.setText(process.getDescriptionVersion());
			}
			countersignButton.setSelection(process.isCounterSign());
			mobileReadyButton.setSelection(process.isMobileReady());
			updateAttachmentButton.setSelection(process.isUpdateAttachment());
		}
	}
		
	private final GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			// The process is looked up again on every change and stored in the field.
			process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			if (process == null) {
				return;
			}
			ChangeMap changeMap = new ChangeMap();
		
			// The version falls back to 1: text "2" gives 2, while empty or non-numeric text gives
			// 1.
			int version = 1;
			try {
				version = Integer.parseInt(versionText.getText());
			} catch (NumberFormatException e) {}
			// 22: versão, 43: descrição da versão, 38: contra-senha, 37: atualiza anexo, 48: mobile
			changeMap.put(22, 
					version, process.getVersion());
			changeMap.put(43
					, VersionDescriptionText.getText(), process.getDescriptionVersion());
			changeMap.put(38
					,countersignButton.getSelection(), process.isCounterSign());
			changeMap.put(37
					,updateAttachmentButton.getSelection(), process.isUpdateAttachment());
			changeMap.put(48
					,mobileReadyButton.getSelection(), process.isMobileReady());			
			// When the map is empty, no transaction is started.
			if (!changeMap.isEmpty()) {
				//Recuperamos o editingDomain através do GFPropertySection.
				TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
				// The collected values are written to their feature ids inside a write transaction
				// on the editing domain.
				WELMERENUiUtil.runModelChange(new Runnable() {
					@Override
					public void run() {
						for (Integer id : changeMap.keySet()) {
							process.eSet(id, changeMap.get(id));
						}
					}
				}, editingDomain,"Model Update");//$NON-NLS-1$
			}			
		}
	};
	
	
}
