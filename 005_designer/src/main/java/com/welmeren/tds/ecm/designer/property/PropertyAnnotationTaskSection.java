/*
 * Shows the description of the selected annotation task in a multi-line text field and writes user
 * edits back to the model. createControls builds the field and attaches the shared listener.
 * refresh copies the model's description into the field with the listener detached, then
 * reattaches it. The listener's onChange stores the typed text through the diagram editor's
 * editing domain, re-fits the annotation shape at its current size and refreshes the diagram.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.features.TOTVSBPMNResizeEClassFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyAnnotationTaskSection extends GFPropertySection implements
		ITabbedPropertyConstants {

	private Text descriptionText;
	Composite parentComposite;
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		
		factory.createCLabel(composite, Messages.DOCUMENTO);
		// The style constants are distinct bits, so adding them gives the same mask as OR-ing
		// them.
		this.descriptionText = factory.createText(composite, "",SWT.MULTI+SWT.WRAP +SWT.V_SCROLL+SWT.BORDER);
		// A width of -1 is SWT.DEFAULT, and the height hint keeps the field 50 pixels tall.
		FormData data = new FormData(-1, 50);
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(80, 0);
		data.top = new FormAttachment(composite, 4);
		this.descriptionText.setLayoutData(data);
		// The listener field is initialised when the section is constructed, before createControls
		// can be called on it, so it is ready here even though it is declared further down.
		this.listener.addMe(descriptionText);
	}

	@Override
	public void refresh() {
		
		PictogramElement pe = this.getSelectedPictogramElement();
		if (pe != null) {
			// The listener is detached while setText replaces the content, so the value loaded
			// from the model is not handled as a user edit.
			this.listener.removeMe(descriptionText);
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return;
			}
			AnnotationTask  annotationTask = (AnnotationTask) bo;

			// A null description is shown as an empty field.
			this.descriptionText.setText(annotationTask.getDescription()==null?"":annotationTask.getDescription());
			this.listener.addMe(descriptionText);
		}

	}

	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);

				if (bo instanceof AnnotationTask) {
					AnnotationTask	 annotationTask = (AnnotationTask) bo;

					// The text is written only when it differs from the stored description. With a
					// null description even an empty field differs, so an empty string gets
					// stored.
					if (PropertyAnnotationTaskSection.this.descriptionText.getText() != null
							&& !PropertyAnnotationTaskSection.this.descriptionText.getText().equals(annotationTask.getDescription())) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor
								.getDiagramEditor(getDiagram());
						// Model writes go through the editor's TransactionalEditingDomain, which
						// needs changes to its resources to run inside a write transaction.
						TransactionalEditingDomain editingDomain = diagramEditor
								.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								annotationTask.setDescription(PropertyAnnotationTaskSection.this.descriptionText.getText());
								// The resize uses the shape's current width and height, so the
								// annotation is laid out again for the new text without changing
								// its size.
								int width = pe.getGraphicsAlgorithm().getWidth();
								int height = pe.getGraphicsAlgorithm().getHeight();
								TOTVSBPMNResizeEClassFeature resizer = new TOTVSBPMNResizeEClassFeature(null);
								ResizeShapeContext resizeContext = new ResizeShapeContext((Shape)pe);
								resizeContext.setWidth(width);
								resizeContext.setHeight(height);
								
								resizer.redimencionaAnnotation(resizeContext);
								
								getDiagramContainer().getDiagramBehavior()
										.refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}

	

	};

}
