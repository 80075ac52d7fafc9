/*
 * Shows and edits the document id of the selected BPMN document element in a tabbed property
 * sheet. createControls builds one row holding a label, a text field and a search button. refresh
 * copies the element's id into the field, and the search button fills the field from
 * DocumentSearchDialog. listener's onChange writes the field back into the model through a
 * ChangeMap and updates the shape's visible text. Both refresh and the search handler take the
 * controls out of listener before setting the text and put them back afterwards, so text written
 * by the section itself is kept apart from user edits.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.ui.DocumentSearchDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnDocumentSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Holds the document id as decimal digits. An empty field stands for id 0 in both directions:
	 * refresh shows 0 as empty, and onChange reads empty as 0.
	 */
	private org.eclipse.swt.widgets.Text documentText;
	private Button btsearch;

	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		// Three columns, so the label, the id field and the search button sit on one row.
		composite.setLayout(new GridLayout(3, false));

		factory.createCLabel(composite, Messages.DOCUMENTO);

		this.documentText = factory.createText(composite, "");
		// 50 is a width hint in pixels; the height stays at the default.
		this.documentText.setLayoutData(new GridData(50, SWT.DEFAULT));

		btsearch = factory.createButton(composite, "", SWT.PUSH);

		// createImage allocates an image that the caller owns, so the dispose listener on the next
		// line frees it when the button is disposed.
		btsearch.setImage(Activator.getImageDescriptor("icons/action.magnifier.png").createImage());
		btsearch.addListener(SWT.Dispose, e -> btsearch.getImage().dispose());

		btsearch.addSelectionListener(searchDocumentListener);
		// searchDocumentListener and listener are instance field initializers, so they already
		// exist when createControls runs even though they are declared below it.
		listener.addMe(new Control[] { documentText, btsearch });
	}

	@Override
	public void refresh() {

		// The controls are detached from listener while the model value is written into the field
		// and reattached at the end, the same pairing the search handler uses around its own
		// setText.
		listener.removeMe(new Control[] { documentText, btsearch });

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			// the business object of the selected pictogram element is a document
			if (bo != null && bo instanceof BpmnDocument) {
				BpmnDocument document = (BpmnDocument) bo;
				// An id of 0 is shown as an empty field, and any other id as its decimal text, so
				// 42 becomes "42". If the selection is not a document, the field keeps its
				// previous text.
				documentText.setText(document.getDocumentId() == 0 ? "" : Integer.toString(document.getDocumentId()));
			}
		}

		listener.addMe(new Control[] { documentText, btsearch });
	}

	private SelectionListener searchDocumentListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			try {
				DocumentSearchDialog dsd = new DocumentSearchDialog(btsearch.getShell(), getDiagram());

				String result = dsd.open();

				// A cancelled dialog or an empty result leaves both the field and the model
				// untouched.
				if (result != null && !result.equals("")) {
					listener.removeMe(documentText);
					// The digits-only verify filter is lifted while the dialog's result is written
					// and restored right after, so the text goes in exactly as returned.
					documentText.removeListener(SWT.Verify, TextUtils.getOnlyDigitsListener());
					documentText.setText(result);

					listener.addMe(documentText);
					documentText.addListener(SWT.Verify, TextUtils.getOnlyDigitsListener());
				}
			} catch (Exception e) {
				// Any exception raised while opening the dialog or applying its result is shown in
				// an error dialog with its message instead of propagating.
				MessageDialog.openError(documentText.getShell(), Messages.PropertyDocTaskSection_Error, e.getMessage());
			}
		}

	};

	private GenericListener listener = new GenericListener() {
		public void onChange(TypedEvent te) {

			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService()
				        .getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
				if (bo instanceof BpmnDocument) {

					final BpmnDocument document = (BpmnDocument) bo;
					// The ChangeMap entry takes the new value first and the current model value
					// second. Empty text gives 0 and "123" gives 123, while text outside int
					// range, such as "3000000000", makes parseInt throw NumberFormatException.
					final ChangeMap map = new ChangeMap(document);

					// 26 is the document id feature of the document element
					map.put(Integer.valueOf(26),
					        Integer.valueOf(documentText.getText().isEmpty() ? 0 : Integer.parseInt(documentText.getText())),
					        Integer.valueOf(document.getDocumentId()));

					if (!map.isEmpty()) {

						// Captured before the Runnable is built, so the shape label receives the
						// same text that was parsed into the id.
						final String description = documentText.getText();
						// realiza a alteração
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

						// The eSet calls and the label update run inside this Runnable, handed to
						// runModelChange with the editor's TransactionalEditingDomain under the
						// label "Model Update".
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// Each key is a feature id passed straight to eSet on the element,
								// together with the value stored under it.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);

									((BaseElementImpl) document).eSet(key, value);
								}
								// change the value of the visible text
								if (getSelectedPictogramElement() instanceof ContainerShapeImpl) {
									ContainerShapeImpl actualShape = (ContainerShapeImpl) getSelectedPictogramElement();
									EList<Shape> children = actualShape.getChildren();

									// Every child whose graphics algorithm is a Text gets the raw
									// field text, so several Text children would all show the same
									// value; a selection that is not a ContainerShapeImpl skips
									// this step.
									for (Shape shape : children) {
										if (shape.getGraphicsAlgorithm() instanceof Text) {
											Text text = (Text) shape.getGraphicsAlgorithm();
											text.setValue(description);
										}
									}

								}

								// Refreshing after both the model and the label changes redraws
								// the diagram with the new values.
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");

					}

				}
			}

		}
	};
}
