package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.property.ui.CreateAttributeDialog;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.ExtendedPropertyType;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * 
 * Seção de propriedades extendidas do sistema de construção de fluxos BPM
 * 
 * 
 *
 */
public class PropertyBpmnExtendedSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Componete onde estarão os itens da seção.
	 */
	private Composite sec;
	private Hyperlink hyperlink;
	private ArrayList<ExtendedProperty> properties;
	
	private Listener onlyDigitsWithCommaListener;

	/**
	 * 
	 * Seção para criar os elementos de interface.
	 * 
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		// Field composites are created inside sec, so refresh can dispose them all without
		// touching the hyperlink that sits above sec.
		super.createControls(parent, tabbedPropertySheetPage);

		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		// create composite for main section
		final Composite composite = factory.createFlatFormComposite(parent);
		composite.setLayout(new GridLayout());
		// create the link to add a new extended attribute
		hyperlink = getWidgetFactory().createHyperlink(composite, Messages.ADICIONAR_NOVO_ATRIBUTO, 4);
		sec = factory.createComposite(composite);
		GridData secGridData = new GridData(GridData.FILL_HORIZONTAL);

		// The listener receives the outer composite, which openAddExtentedPropertyDialog lays out
		// after adding a field.
		hyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			// Open the dialog to add the extended attribute
			@Override
			public void linkActivated(HyperlinkEvent e) {
				openAddExtentedPropertyDialog(factory, composite, tabbedPropertySheetPage);
			}
		});
		GridLayout layout = new GridLayout();

		sec.setLayout(layout);
		sec.setLayoutData(secGridData);
	}

	/**
	 * Dynamically creates the interface elements with the control to edit the
	 * extended fields.
	 * 
	 * @param composite
	 *            - Composite with the elements on the screen
	 * @param ep
	 *            - extended property
	 * @param init
	 *            - flag to indicate that the object is being initialized
	 * @return the {@code Control} the widget was created
	 */
	private Control createDynamicControls(final Composite composite, final ExtendedProperty ep, boolean init) {

		// Each extended property gets its own composite, which takes a FormLayout here; the text
		// area row is taller (83) than its text control (50) to leave room for the label above it.
		GridData controlGridData = new GridData(GridData.FILL_HORIZONTAL);
		if (ep.getExtendedPropertyType() == ExtendedPropertyType.TEXTAREA) {
			controlGridData.heightHint = 83;
		}

		composite.setLayout(new FormLayout());
		composite.setLayoutData(controlGridData);

		FormData labelData = new FormData();
		labelData.left = new FormAttachment(0, 0);
		labelData.top = new FormAttachment(0, 5);

		FormData textData = new FormData();
		Label label = null;
		// with checkbox does not create the label, the value is next to the
		// checkbox
		if (ep.getExtendedPropertyType() != ExtendedPropertyType.CHECKBOX) {
			label = getWidgetFactory().createLabel(composite, ep.getPropertyDescription(), SWT.NONE);
			label.setLayoutData(labelData);
			textData.top = new FormAttachment(label, 8);
		} else {
			textData.top = new FormAttachment(0, 8);
		}

		textData.left = new FormAttachment(0, 0);
		Control valueControl;
		switch (ep.getExtendedPropertyType()) {
		case TEXTBOX:
		case TEXTAREA:
			// The default constructor always adds border for textbox
			textData.right = new FormAttachment(70, -5);
			if (ep.getExtendedPropertyType() == ExtendedPropertyType.TEXTAREA) {
				// An empty value shows a placeholder as the field's real text, so the change
				// listener can later store that placeholder as the value.
				valueControl = getWidgetFactory().createText(composite,
						ep.getPropertyValue().isEmpty() ? Messages.TEXTO : ep.getPropertyValue(),
						SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
				textData.height = 50;
			} else {
				valueControl = getWidgetFactory().createText(composite,
						ep.getPropertyValue().isEmpty() ? Messages.CAMPO : ep.getPropertyValue(), SWT.BORDER);
			}
			break;
		case NUMBER:
		case DATE:
			valueControl = getWidgetFactory().createText(composite, ep.getPropertyValue(), SWT.BORDER);
			break;
		case CHECKBOX:
			valueControl = getWidgetFactory().createButton(composite, ep.getPropertyDescription(), SWT.CHECK);
			((Button) valueControl).setSelection(ep.getPropertyValue().equals(Boolean.TRUE.toString()));
			break;
		default:
			valueControl = null;
			break;
		}

		// A date is read-only in the text field and can be changed only through the calendar
		// button below.
		if (ep.getExtendedPropertyType() == ExtendedPropertyType.DATE) {

			textData.width = 80;
			((Text) valueControl).setEditable(false);

			FormData calendarButtonData = new FormData();
			calendarButtonData.left = new FormAttachment(valueControl, 10);
			calendarButtonData.top = new FormAttachment(label, 8);
			calendarButtonData.height = 27;

			Button dateButton = getWidgetFactory().createButton(composite, "", SWT.NONE);
			final Image dateImage = Activator.getImageDescriptor("icons/type.business.rule.png").createImage();
			dateButton.setImage(dateImage);
			dateButton.addListener(SWT.Dispose, new Listener() {
				@Override
				public void handleEvent(Event e) {
					dateImage.dispose();
				}
			});
			dateButton.setLayoutData(calendarButtonData);

			dateButton.addListener(SWT.Selection, new Listener() {

				/**
				 * Opens a dialog to select the date.
				 * 
				 * @param e
				 *            - Evento
				 */
				@Override
				public void handleEvent(Event e) {
					// The modal shell runs its own event loop until it is disposed, so handleEvent
					// returns only after the dialog closes.
					Shell calendarShell = new Shell(Display.getCurrent().getActiveShell(),
							SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
					calendarShell.setLayout(new GridLayout());

					final DateTime calendar = new DateTime(calendarShell, SWT.CALENDAR | SWT.BORDER);

					// The current date is already in the text field, formatting
					// for the calendar.
					if (!ep.getPropertyValue().equals("")) {
						String currentDate = ep.getPropertyValue();
						// The stored value is read as day, month and year split by the date
						// separator. The year follows the last separator and the month sits
						// between the first and last. The month is reduced by 1 because DateTime
						// counts months from 0. A value in any other shape makes Integer.valueOf
						// or substring throw.
						int year = Integer
								.valueOf(currentDate.substring(
										currentDate.lastIndexOf(Messages.PropertyBpmnExtendedSection_DateSeparator) + 1));
						int month = Integer.valueOf(currentDate.substring(
								currentDate.indexOf(Messages.PropertyBpmnExtendedSection_DateSeparator) + 1,
								currentDate.lastIndexOf(Messages.PropertyBpmnExtendedSection_DateSeparator))) - 1;
						int day = Integer.valueOf(currentDate.substring(0,
								currentDate.indexOf(Messages.PropertyBpmnExtendedSection_DateSeparator)));

						calendar.setDate(year, month, day);
					}

					Button ok = new Button(calendarShell, SWT.PUSH);

					ok.setText(Messages.OK);
					ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
					ok.addSelectionListener(new SelectionAdapter() {
						/**
						 * Updates the field with the date selected in the dialog
						 * and the corresponding model.
						 * 
						 * @param s
						 */
						@Override
						public void widgetSelected(SelectionEvent s) {
							// Day and month are padded to two digits. DateTime months start at 0,
							// so getMonth() 2 is written as 03.
							StringBuffer date = new StringBuffer((calendar.getDay() < 10) ? "0" : ""); //$NON-NLS-1$
							date.append(String.valueOf(calendar.getDay()));
							date.append(Messages.PropertyBpmnExtendedSection_DateSeparator);

							date.append(((calendar.getMonth() + 1) < 10) ? "0" : ""); //$NON-NLS-1$
							date.append(String.valueOf(calendar.getMonth() + 1));
							date.append(Messages.PropertyBpmnExtendedSection_DateSeparator);

							date.append(String.valueOf(calendar.getYear()));

							// The date field is the only Text in this field's composite, so the
							// first Text found is the one to update.
							Control[] compSons = composite.getChildren();
							for (Control compSon : compSons) {
								// Look for the element that is TEXTBOX.
								// Edit the text and update the model.
								if (compSon instanceof Text) {
									String value = date.toString();
									((Text) compSon).setText(value);
									ep.setPropertyValue(value);
									// The field is not editable, so the model is updated here
									// rather than through the change listener.
									changeExtentedProperty(ep, ChangeExtentedProperty.UPDATE);
									break;
								}
							}
							calendarShell.close();
						}
					});
					calendarShell.setDefaultButton(ok);
					calendarShell.pack();

					calendarShell.open();
					while (!calendarShell.isDisposed()) {
						if (!Display.getCurrent().readAndDispatch())
							Display.getCurrent().sleep();
					}
				}
			});

			// Today's date is only shown. The change listener is attached further down, so this
			// default is not written to ep.
			if (ep.getPropertyValue().equals("")) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(Messages.PropertyBpmnExtendedSection_DateFormat);
				String currentDate = dateFormat.format(Calendar.getInstance().getTime());
				((Text) valueControl).setText(currentDate);
			}
		} else if (ep.getExtendedPropertyType() == ExtendedPropertyType.NUMBER) {
			
			textData.width = 100;
			// An empty value shows as 0. Like the date default, it is set before the listener
			// exists and is not stored.
			String numberText = ep.getPropertyValue().trim().isEmpty() ? "0" : ep.getPropertyValue(); //$NON-NLS-1$
			
			// When the value ends with a point or comma, every occurrence of that character is
			// removed, so 12, shows as 12.
			if (numberText.trim().endsWith(".")) {
				numberText = numberText.trim().replace(".", "");
			} else if (numberText.trim().endsWith(",")) {
				numberText = numberText.trim().replace(",", "");
			}
			
			((Text) valueControl).setText(numberText);
			
			// Each NUMBER field replaces this field's listener with its own, so it always refers
			// to the most recent one.
			onlyDigitsWithCommaListener = TextUtils.getOnlyDigitsWithCommaListener((Text) valueControl);
			
			valueControl.addListener(SWT.Verify,onlyDigitsWithCommaListener);
		}
		composite.layout(true); // fix calc heights

		valueControl.setLayoutData(textData);

		FormData removeButtonData = new FormData();
		removeButtonData.right = new FormAttachment(70, -5);
		removeButtonData.top = new FormAttachment(0, 0);

		// Removing disposes the field's whole composite, relayouts sec, and then drops ep from the
		// model.
		Button removeButton = getWidgetFactory().createButton(composite, "", SWT.NONE);
		final Image removeImage = Activator.getImageDescriptor("icons/type.endevent.none.png").createImage();
		removeButton.setImage(removeImage);
		removeButton.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event e) {
				removeImage.dispose();
			}
		});
		removeButton.setLayoutData(removeButtonData);
		removeButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				composite.dispose();
				sec.layout(true);
				changeExtentedProperty(ep, ChangeExtentedProperty.REMOVE);
			}
		});

		final Control finalValueControl = valueControl;
		GenericListener listener = new GenericListener() {

			@Override
			public void onChange(TypedEvent te) {
				String value = "";
				if (finalValueControl instanceof Text) {
					value = ((Text) finalValueControl).getText();
				} else if (finalValueControl instanceof Button) {
					value = Boolean.toString(((Button) finalValueControl).getSelection());
				}

				// The model is only changed when the widget value differs from ep, so events that
				// change nothing do not start a model update.
				if (!value.equals(ep.getPropertyValue())) {
					ep.setPropertyValue(value);
					changeExtentedProperty(ep, ChangeExtentedProperty.UPDATE);
				}
			}
		};
		listener.addMe(valueControl);

		return valueControl;
	}

	/**
	 * Updates the interface based on the selected element. If the resource is the
	 * {@code Diagram}, Show all extended attributes defined in the process.
	 * 
	 */
	@Override
	public void refresh() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {

			// Remove all the dynamic fields
			for (Control control : sec.getChildren()) {
				// Each component generated is its own composite.
				if (control instanceof Composite) {
					control.dispose();
				}
			}
			// A selected diagram stands for its process, so process-level fields are shown when
			// the canvas itself is selected.
			Object bo = pe instanceof Diagram ? WELMERENUiUtil.getBpmnProcessObject(getDiagram())
					: Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return;
			}

			if (bo instanceof BpmnCommon) {
				BpmnCommon bpmnDoc = (BpmnCommon) bo;
				properties = bpmnDoc.getExtendedFields();
				if (properties != null) {

					for (ExtendedProperty ep : properties) {
						Composite comp = getWidgetFactory().createComposite(sec);

						createDynamicControls(comp, ep, false);
					}

					sec.layout(true);

					// the dialog crop the area for the interface paints
					// correctly, to layout the parents
					Composite parent = sec.getParent();
					while (parent != null) {
						parent.layout(true);
						parent = parent.getParent();
					}
				}
			}
		}
	}

	private enum ChangeExtentedProperty {
		ADD, REMOVE, UPDATE
	}

	/**
	 * Returns the id of the {@code feature} responsible for maintaining the
	 * extended fields.
	 * 
	 * @param bpmnDoc
	 *            the element holding the extended fields
	 * @return the feature id, or 0 for an unknown element type
	 */
	private int getExtendedFieldsId(BpmnCommon bpmnDoc) {

		// Types are tested in this order and the first match wins. Any other type gets 0, and the
		// id is passed to eSet.
		if (bpmnDoc instanceof BpmnTask) {
			return 26;
		} else if (bpmnDoc instanceof BpmnStartEvent) {
			return 21;
		} else if (bpmnDoc instanceof BpmnEndEvent) {
			return 21;
		} else if (bpmnDoc instanceof BpmnIntermediateEvent) {
			return 21;
		} else if (bpmnDoc instanceof BpmnProcess) {
			return 24;
		} else if (bpmnDoc instanceof BpmnGateway) {
			return 25;
		} else if (bpmnDoc instanceof BpmnDatabase) {
			return 25;
		} else if (bpmnDoc instanceof BpmnSubProcess) {
			return 27;
		} else if (bpmnDoc instanceof BpmnAnnotation) {
			return 25;
		} else if (bpmnDoc instanceof BpmnDocument) {
			return 25;
		}
		return 0;
	}

	/**
	 * Opens a dialog to add an extended field.
	 * 
	 * @param factory
	 *            {@code TabbedPropertySheetWidgetFactory} the screen factory
	 * @param composite
	 *            {@code Composite} the screen
	 * @param tabbedPropertySheetPage
	 *            {@code TabbedPropertySheetPage} the sections
	 */
	public void openAddExtentedPropertyDialog(TabbedPropertySheetWidgetFactory factory, Composite composite,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		// With nothing selected, selectedObject stays null and the dialog is opened with a null element.
		Object selectedObject = null;
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			if (pe instanceof Diagram) {
				selectedObject = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			} else {
				selectedObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			}
		}

		CreateAttributeDialog attributeDialog = new CreateAttributeDialog(Display.getCurrent().getActiveShell(),
				(EObject) selectedObject);

		ExtendedProperty ep = attributeDialog.open();
		if (ep != null) {

			// The model is updated before the widgets are built, so the new field is stored even
			// if layout fails afterwards.
			changeExtentedProperty(ep, ChangeExtentedProperty.ADD);

			// Create the new interface element with the extended field
			final Composite comp = factory.createComposite(sec);

			Listener resizeListener = new Listener() {
				public void handleEvent(Event event) {
				}
			};

			comp.addListener(SWT.Resize, resizeListener);

			// Create the controls for the new field
			final Control valueControl = createDynamicControls(comp, ep, true);

			// fix components position and composite size
			comp.layout(true);
			sec.layout(true);
			composite.layout(true);

			// The property page's scrolled area must be resized after the layout so that the new
			// row can be reached by scrolling.
			tabbedPropertySheetPage.resizeScrolledComposite();
			// remove listener
			comp.removeListener(SWT.Resize, resizeListener);

			// scroll focus on the field
			Composite parent = composite.getParent();
			// The loop walks up to the nearest ScrolledComposite, laying out each ancestor below
			// it, then scrolls the new control into view.
			while (parent != null) {
				if (parent instanceof ScrolledComposite) {
					if (valueControl != null) {
						((ScrolledComposite) parent).showControl(valueControl);
						if (ep.getExtendedPropertyType() != ExtendedPropertyType.DATE) {
							// Focus and selectAll apply only to text-based types. DATE is
							// read-only and CHECKBOX is a Button, so the Text cast holds for the
							// rest.
							if (ep.getExtendedPropertyType() != ExtendedPropertyType.CHECKBOX) {
								// focus on the input field
								valueControl.setFocus();
								((Text) valueControl).selectAll();
							}

						}
					}
					break;
				}
				parent.layout(true);
				parent = parent.getParent();
			}
		}
	}

	/**
	 * Carries out the maintenance of extended attributes.
	 * 
	 * @param ep
	 *            {@code ExtendedProperty} the extended attribute
	 * @param change
	 *            {@code ChangeExtentedProperty} Indica a operacao a ser realizada.
	 */
	private void changeExtentedProperty(ExtendedProperty ep, ChangeExtentedProperty change) {

		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			Object bo = pe instanceof Diagram ? WELMERENUiUtil.getBpmnProcessObject(getDiagram())
					: Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

			if (bo == null) {
				return;
			}

			if (bo instanceof BpmnCommon) {
				final BpmnCommon bpmnDoc = (BpmnCommon) bo;
				// The new list is a copy of the model's list; ADD appends ep and REMOVE drops the
				// first element equal to it.
				ArrayList<ExtendedProperty> fieldsDefined = bpmnDoc.getExtendedFields();

				final ChangeMap map = new ChangeMap((BaseElementImpl) bpmnDoc);

				properties = new ArrayList<ExtendedProperty>();
				if (bpmnDoc.getExtendedFields() != null) {
					properties.addAll(fieldsDefined);
				}
				if (change == ChangeExtentedProperty.ADD) {
					properties.add(ep);
				} else if (change == ChangeExtentedProperty.REMOVE) {
					properties.remove(ep);
				} else if (change == ChangeExtentedProperty.UPDATE) {
					// For UPDATE the new value is already set on ep inside the copy. Comparing
					// against an empty list leaves the live list untouched and still writes the copy below.
					fieldsDefined = new ArrayList<ExtendedProperty>();
				}

				map.put(getExtendedFieldsId(bpmnDoc), properties, fieldsDefined);

				// The model only update if necessary
				if (!map.isEmpty()) {
					DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
					TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

					// eSet runs inside this runnable with the editor's editing domain rather than
					// directly on the model here.
					WELMERENUiUtil.runModelChange(new Runnable() {

						@Override
						public void run() {
							for (Integer key : map.keySet()) {
								Object value = map.get(key);
								((BaseElementImpl) bpmnDoc).eSet(key, value);
							}
							getDiagramContainer().getDiagramBehavior().refresh();
						}
					}, editingDomain, "Model Update");
				}
			}
		}
	}
}
