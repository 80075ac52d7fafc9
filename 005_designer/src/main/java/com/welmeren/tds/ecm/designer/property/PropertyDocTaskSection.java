/*
 * Shows and edits the document value of a DocTask in a tabbed property sheet. createControls
 * builds a text field, a label and a search button. refresh copies the selected DocTask's document
 * into the text, and the GenericListener field writes edits back to the model inside an
 * editing-domain change. The search button opens DocumentSearchDialog and puts a non-empty result
 * into the text. Each programmatic setText is wrapped in removeMe/removeListener and
 * addMe/addListener calls for the GenericListener and the digits-only verify listener.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ui.DocumentSearchDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import org.eclipse.bpmn2.DocTask;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyDocTaskSection extends GFPropertySection implements
		ITabbedPropertyConstants {
	private Text documentText;
	private Button btsearch;
	
	Composite parentComposite;

	/**
	 * Create Doctask controls in Property View
	 */
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		// The base call comes first because getWidgetFactory, used next, returns the factory of
		// the page stored by that call.
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// Cria Label e Input do documento
		documentText = factory.createText(composite, "");
		// The text starts 120 pixels in, which leaves a column for the label, and ends at a
		// quarter of the composite's width.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(25, 0);
		data.top = new FormAttachment(0, 4);
		documentText.setLayoutData(data);

		CLabel idLabel = factory.createCLabel(composite, Messages.DOCUMENTO);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label runs from the left edge to 5 pixels before the text and is centred vertically
		// on it.
		data.right = new FormAttachment(documentText, -5);
		data.top = new FormAttachment(documentText, 0, SWT.CENTER);
		idLabel.setLayoutData(data);

		btsearch = factory.createButton(composite, "", SWT.PUSH);
		// The created Image is an SWT resource that this section must free, so the dispose
		// listener below releases it together with the button.
		final Image searchImage = Activator.getImageDescriptor("icons/action.magnifier.png").createImage();
		btsearch.setImage(searchImage);
		btsearch.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				searchImage.dispose();
			}
		});
		data = new FormData();
		data.left = new FormAttachment(documentText, 5);
		data.top = new FormAttachment(0);
		btsearch.setLayoutData(data);
		btsearch.addSelectionListener(searchDocumentListener);
		
		// Both the text and the button are given to the GenericListener here, while the search
		// handler later re-adds only the text.
		listener.addMe(documentText, btsearch);
	}

	/**
	 * Field initializers such as this one and listener run during construction, so both exist
	 * before the framework calls createControls.
	 */
	private SelectionListener searchDocumentListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			try {
			Shell shell = btsearch.getShell();
			DocumentSearchDialog dsd = new DocumentSearchDialog(shell, getDiagram());
			String result = dsd.open();
			// A null result from a cancelled dialog and an empty selection both leave the text
			// unchanged.
			if (result != null && !result.equals("")) {
				listener.removeMe(documentText);
				// SWT raises Verify events for setText as well, so the digits-only filter is taken
				// off while the dialog result is written and put back right after.
				documentText.removeListener(SWT.Verify,TextUtils.getOnlyDigitsListener());
				documentText.setText(result);
				listener.addMe(documentText);
				documentText.addListener(SWT.Verify, TextUtils.getOnlyDigitsListener());
			}
		} catch (Exception e) {
			// Any exception from opening the dialog or writing the text is shown in an error
			// dialog with the exception's message.
			MessageDialog.openError(documentText.getShell(), Messages.PropertyDocTaskSection_Error, e.getMessage());
		}
		}
	};
	
	
	
	public void refresh() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			listener.removeMe(documentText);
			documentText.removeListener(SWT.Verify, TextUtils.getOnlyDigitsListener());
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);
			
			if (bo == null) {
				return;
			}
			// The linked object is cast to DocTask, and a null document is shown as an empty
			// field.
			DocTask docTask = (DocTask) bo;
			documentText.setText(docTask.getDocument() == null ? "" : docTask.getDocument());
			listener.addMe(documentText);
			documentText.addListener(SWT.Verify, TextUtils.getOnlyDigitsListener());
		}
	}

	
	
	private GenericListener listener = new GenericListener() {
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (bo instanceof DocTask) {
					final DocTask docTask = (DocTask) bo;
					// Only text that differs from the stored document is written, so identical
					// text starts no model change. For example, a model value of "123" with field
					// "123" does nothing, and field "1234" stores "1234".
					if (documentText.getText() != null && !documentText.getText().equals(docTask.getDocument())) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						// The write runs through runModelChange on the diagram editor's editing
						// domain, and the diagram behavior is refreshed in the same runnable so
						// the drawing matches.
						WELMERENUiUtil.runModelChange(new Runnable(){
							public void run() {
								docTask.setDocument(documentText.getText());
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}

	};

}
