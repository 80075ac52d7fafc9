/*
 * Edits which colleague initializes a BPMN start event, from a tabbed property sheet.
 * createControls lays out one row: a label, a read-only text, a search button and a remove button.
 * refresh copies the event's initializer configuration into the shared field and shows its
 * colleague id. The two buttons replace or clear that field and then call the listener, which
 * writes the field back into the event under feature id 25 and refreshes the diagram. The buttons
 * and the listener all read the text and the field, so createControls must run before refresh or
 * any button event.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.ui.ColleagueSearchDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * @category Property Page
 */
public class PropertyBpmnStartEventCommonSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Shows the colleague id of the current initializer, and it is the only control the change
	 * listener is added to.
	 */
	private Text initializerText;
	private Button initializerButton;
	private Button removeButton;

	/**
	 * Holds the assignment that is being edited. refresh loads it from the model, the search
	 * dialog replaces it, remove sets it to null, and onChange writes whatever it holds into the
	 * start event.
	 */
	private AssignmentController initializerConfiguration;

	/**
	 * @category Initial Definitions
	 */

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);

		composite.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// definindo como é o inicializador
		initializerText = createText(composite, null);
		// Read-only, so the value changes only through the two buttons, which keep this text and
		// the field in step.
		initializerText.setEditable(false);
		createLabel(composite, Messages.INICIALIZADOR, initializerText);
		// Each button is attached to the control on its left, so the row reads: label, text,
		// search button, remove button.
		initializerButton = createButton(composite, initializerText, "icons/action.magnifier.png"); //$NON-NLS-1$
		initializerButton.addSelectionListener(initializerSelectionListener);
		removeButton = createButton(composite, initializerButton, "icons/type.endevent.none.png"); //$NON-NLS-1$
		removeButton.addSelectionListener(removeExecutorListener);
		listener.addMe(initializerText);

	}

	/**
	 * <p>
	 * Cria e prepara o campo de texto
	 * </p>
	 */
	private Text createText(Composite composite, final Control otherControl) {
		Text textControl = null;
		FormData data = null;

		textControl = new Text(composite, SWT.NONE);

		data = new FormData();
		// The text starts 120 pixels from the left edge and ends at 60 percent of the width. With
		// no control above it, it sits 4 pixels from the top; otherwise it sits 4 pixels below
		// that control.
		data.left = new FormAttachment(0, 120);
		data.right = new FormAttachment(60, 0);

		if (otherControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherControl, 4);
		}
		textControl.setLayoutData(data);

		return textControl;
	}

	/**
	 * <p>
	 * Cria e prepara os rótulos para os controles
	 * </p>
	 */
	private CLabel createLabel(Composite parent, String labelName, Control control) {
		CLabel labelControl = new CLabel(parent, SWT.NONE);
		labelControl.setText(labelName);

		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label runs from the left edge to 5 pixels short of its control and is centred on it
		// vertically, which fills the 120 pixel gap that createText leaves.
		data.right = new FormAttachment(control, -5);
		data.top = new FormAttachment(control, 0, SWT.CENTER);
		labelControl.setLayoutData(data);

		return labelControl;
	}

	/**
	 * <p>
	 * Cria e prepara o botão
	 * </p>
	 */
	private Button createButton(Composite parent, Control others, String imagePath) {
		Button bt;
		bt = new Button(parent, SWT.PUSH);
		if (imagePath != null) {
			// SWT images hold native resources that the garbage collector does not free, so each
			// image is disposed along with its button.
			final Image image = Activator.getImageDescriptor(imagePath).createImage();
			bt.setImage(image);
			bt.addDisposeListener(new DisposeListener() {

				@Override
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
		}
		FormData data = new FormData();
		data.left = new FormAttachment(others, 5);
		data.top = new FormAttachment(others, 0, SWT.CENTER);
		bt.setLayoutData(data);
		return bt;
	}

	/**
	 * @category Update the ui when the user select another element
	 */
	@Override
	public void refresh() {
		// The listener is detached while the text is filled from the model and added back at the
		// end, so copying the model into the UI does not go through onChange.
		listener.removeMe(initializerText);
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			// If the selection is not a start event, the text and the field keep their previous
			// values.
			if ((bo != null) && (bo instanceof BpmnStartEvent)) {
				final BpmnStartEvent startEvent = (BpmnStartEvent) bo;

				initializerConfiguration = startEvent.getInitializerConfiguration();
				if (initializerConfiguration != null) {
					// The configuration is read as an AssignmentControllerColleague. When the
					// event has no configuration, the text is cleared instead.
					initializerText.setText(((AssignmentControllerColleague) initializerConfiguration).getColleagueId());
				} else {
					initializerText.setText(""); //$NON-NLS-1$
				}
			}
		}

		listener.addMe(initializerText);
	}

	/**
	 * <p>
	 * Listener
	 * </p>
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			// The event argument is never read, which is why the buttons can call this method with
			// null.
			PictogramElement pe = getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(PropertyBpmnStartEventCommonSection.this.getSelectedPictogramElement());
				if (bo instanceof BpmnStartEvent) {
					final BpmnStartEvent startEvent = (BpmnStartEvent) bo;

					final ChangeMap map = new ChangeMap(startEvent);
					// 25: feature id of the start event's initializer configuration
					map.put(25, initializerConfiguration, startEvent.getInitializerConfiguration());

					// The map gets the value held in the field and the model's current value, and
					// only a non-empty map leads to a write.
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {

							@Override
							public void run() {
								// An integer feature id is accepted by the eSet of the EMF
								// implementation class, hence the cast. Each entry is set inside
								// the runnable, which is handed to runModelChange together with
								// the editor's editing domain.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) startEvent).eSet(key, value);
								}
								getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update"); //$NON-NLS-1$
					}
				}
			}
		}
	};

	/**
	 * <p>
	 * Evento para quando acionado o botão
	 * </p>
	 */
	private SelectionListener initializerSelectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent selectionEvent) {
			ColleagueSearchDialog csd = new ColleagueSearchDialog(Display.getCurrent().getActiveShell(), getDiagram());
			// The dialog receives the current configuration, and its result replaces the field. A
			// null result clears the field but leaves the text and the model as they were.
			initializerConfiguration = csd.open(initializerConfiguration);
			if (initializerConfiguration != null) {
				initializerText.setText(((AssignmentControllerColleague) initializerConfiguration).getColleagueId());
				listener.onChange(null);
			}
		}
	};

	/**
	 * <p>
	 * Evento para quando acionado o botão
	 * </p>
	 */
	private SelectionListener removeExecutorListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent selectionEvent) {
			// Acts only when the text holds something other than whitespace, so pressing remove on
			// an empty row changes nothing.
			if (!(initializerText.getText().trim().equalsIgnoreCase(""))) { //$NON-NLS-1$
				initializerText.setText(""); //$NON-NLS-1$
				initializerConfiguration = null;
				// Null is now the new value that onChange offers for feature 25.
				listener.onChange(null);
			}
		}
	};

}
