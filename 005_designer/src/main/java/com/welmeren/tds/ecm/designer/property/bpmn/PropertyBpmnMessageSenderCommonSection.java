/*
 * Edits the message-sending settings of a selected BPMN flow node: who receives it, the subject
 * and the body. The receiver can be free text or a form field chosen from a combo. Switching mode
 * disposes the current receiver widget and builds the other one in the same spot. The combo is
 * filled on a background thread, and the card index and local-form flag it needs are read from the
 * process during refresh(). getChangeMap() turns the widget values into a new BpmnMessageData and
 * pairs it with the node's current one.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnMessageSender;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnMessageSenderCommonSection extends SWTToolkit<FlowNode> {
	private Button textMailToButton;
	private Button formFieldMailToButton;
	private Text mailSubjectText;
	private Text mailContentText;
	/**
	 * Hidden text box in the receiver's position, so later rows keep an anchor while the receiver
	 * widget is swapped.
	 */
	private Text invisibleControl;
	private Text mailToText;
	private Composite composite;
	private Combo formFieldCombo;
	/**
	 * Read from the diagram's BpmnProcess in refresh() and used by getFieldDescriptors(); stays at
	 * its last value if no process is found.
	 */
	private String cardIndex;
	private boolean isFormLocal;

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);

		textMailToButton = createRadioButton(composite, null, null, Messages.TEXTO);
		textMailToButton.setSelection(true);
		formFieldMailToButton = createRadioButton(composite, textMailToButton, null, Messages.CAMPO_FORMULARIO);

		createLabel(composite, Messages.TIPO_DEST, textMailToButton);

		// Placed before mailToText under the radio row; the receiver label and subject field
		// attach to this widget, not to the one that gets disposed.
		invisibleControl = createText(composite, null, textMailToButton, 100, SWT.BORDER);
		invisibleControl.setVisible(false);
		mailToText = createText(composite, null, textMailToButton, 100, SWT.BORDER);
		createLabel(composite, Messages.DESTINATARIO, invisibleControl);

		mailSubjectText = createText(composite, null, invisibleControl, 100, SWT.BORDER);
		createLabel(composite, Messages.ASSUNTO, mailSubjectText);

		mailContentText = createTextArea(composite, null, mailSubjectText, 100, 100, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
		createLabel(composite, Messages.CONTEUDO, mailContentText);

		textMailToButton.addSelectionListener(textModeListener);

		formFieldMailToButton.addSelectionListener(formModeListener);

		// mailToText is left out because addText() and addCombo() register whichever receiver
		// widget they create.
		addControlsToListener(textMailToButton, formFieldMailToButton, mailSubjectText, mailContentText);
	}

	private SelectionListener textModeListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent button) {
			// A radio selection event also fires on the button that loses selection, so only the
			// newly selected one rebuilds the receiver widget.
			if (((Button) button.widget).getSelection()) {
				addText();
			}
		}
	};

	private SelectionListener formModeListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent button) {
			if (((Button) button.widget).getSelection()) {
				addCombo();
			}
		}
	};

	@Override
	public void refresh() {
		// Detaches change handling so the setSelection and setText calls below are not taken as
		// user edits.
		setListenersEnable(false);

		final EList<EObject> contents = getDiagram().eResource().getContents();
		// Stops at the first BpmnProcess among the resource's root objects.
		for (final EObject eObject : contents) {

			if (eObject instanceof BpmnProcess) {
				cardIndex = ((BpmnProcess) eObject).getCardIndex();
				isFormLocal = ((BpmnProcess) eObject).isFormLocal();
				break;
			}
		}

		final BpmnMessageSender sender = (BpmnMessageSender) getBusinessObject();

		if (sender.getMessageData() != null) {
			// Type 2 means form-field mode here; any other stored type is shown as free text. In
			// combo mode the stored receiver is applied later by populateFormFieldsCombo().
			if (sender.getMessageData().getType() == 2) {
				formFieldMailToButton.setSelection(true);
				textMailToButton.setSelection(false);
				addCombo();
			} else {
				textMailToButton.setSelection(true);
				formFieldMailToButton.setSelection(false);
				addText();
				mailToText.setText((sender.getMessageData().getReceiver() == null) ? "" : sender.getMessageData().getReceiver());
			}
		} else {
			textMailToButton.setSelection(true);
			formFieldMailToButton.setSelection(false);
			addText();
		}
		mailSubjectText.setText((sender.getMessageData() != null) && (sender.getMessageData().getSubject() != null) ? sender.getMessageData().getSubject() : "");
		mailContentText.setText((sender.getMessageData() != null) && (sender.getMessageData().getContent() != null) ? sender.getMessageData().getContent() : "");

		setListenersEnable(true);
	}

	public void populateFormFieldsCombo() {
		// Looks up the field names off the UI thread, then posts the widget update back with
		// asyncExec, since SWT widgets may only be touched on their own thread.
		new Thread(new SWTRunnable(formFieldCombo) {
			@Override
			public void run() {
				final String[] listaCamposFormulario = getFieldDescriptors();

				asyncExec(new Runnable() {
					@Override
					public void run() {
						// A failed lookup returns null and leaves the combo empty rather than
						// keeping stale items.
						if (listaCamposFormulario == null) {
							formFieldCombo.setItems(new String[] {});
						} else {
							formFieldCombo.setItems(listaCamposFormulario);
						}

						formFieldCombo.setText("");
						String selectedFormField = null;
						final BpmnMessageSender sender = (BpmnMessageSender) getBusinessObject();

						if (sender.getMessageData() != null) {
							selectedFormField = (sender.getMessageData().getReceiver() == null) ? "" : sender.getMessageData().getReceiver();
						}

						if (listaCamposFormulario != null) {
							if (listaCamposFormulario.length > 0) {
								// The first field is the default. A case-insensitive match on the
								// stored receiver replaces it, so "email" selects the item
								// "EMAIL". With no match, the first item stays.
								formFieldCombo.select(0);
							}

							if (selectedFormField != null) {
								for (final String field : listaCamposFormulario) {
									if (selectedFormField.equalsIgnoreCase(field)) {
										formFieldCombo.setText(field);
										break;
									}
								}
							}
						}

						formFieldCombo.setEnabled(true);
					}
				});
			}
		}).start();
	}

	private String[] getFieldDescriptors() {
		// Copies the field because the remote branch declares a local int that shadows cardIndex.
		final String sCardIndex = cardIndex;

		if (isFormLocal) {
			try {
				// A local form is looked up with the raw index string. Any exception is printed
				// and turned into null.
				return FormUtils.getAllFields(getDiagram(), sCardIndex);
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			int cardIndex = 0;
			if (!sCardIndex.isEmpty()) {
				try {
					// An empty or non-numeric index falls back to 0, so "12" becomes 12 and "abc"
					// becomes 0.
					cardIndex = Integer.parseInt(sCardIndex);
				} catch (final Exception e) {
					// ignora se não for possível converter a String para int
				}
			}

			return WSFileCacheProvider.getInstance().getListaCamposFormulario(getDiagram(), cardIndex, formFieldCombo);
		}
	}

	private void addText() {
		// Unregisters a widget before disposing it, whichever mode it came from, so the listener
		// keeps no disposed controls.
		if ((mailToText != null) && !mailToText.isDisposed()) {
			getGenericListener().removeMe(mailToText);
			mailToText.dispose();
		}

		if ((formFieldCombo != null) && !formFieldCombo.isDisposed()) {
			getGenericListener().removeMe(formFieldCombo);
			formFieldCombo.dispose();
		}

		mailToText = createText(composite, null, textMailToButton, 100, SWT.BORDER);
		getGenericListener().addMe(mailToText);

		// Lays out every ancestor up to the root so the new widget's size reaches the whole
		// property page.
		composite.layout(true);

		Composite c = composite.getParent();
		while (c != null) {
			c.layout(true);
			c = c.getParent();
		}
	}

	private void addCombo() {
		if ((mailToText != null) && !mailToText.isDisposed()) {
			getGenericListener().removeMe(mailToText);
			mailToText.dispose();
		}

		if ((formFieldCombo != null) && !formFieldCombo.isDisposed()) {
			getGenericListener().removeMe(formFieldCombo);
			formFieldCombo.dispose();
		}

		// Placed under textMailToButton, like the text box, so it takes the same slot.
		formFieldCombo = createCombo(composite, textMailToButton, SWT.READ_ONLY);
		getGenericListener().addMe(formFieldCombo);
		populateFormFieldsCombo();

		composite.layout(true);

		Composite c = composite.getParent();
		while (c != null) {
			c.layout(true);
			c = c.getParent();
		}
	}

	/**
	 * Cria uma ChangeMap de acordo com o tipo de elemento selecionado. Ela
	 * armazena as propriedades que sofreram alteração, juntamente com os
	 * valores antigos e os atuais.
	 *
	 * @param bo
	 *            O Element a verificar.
	 * @return ChangeMap Um mapa de mudanças.
	 */
	@Override
	public ChangeMap getChangeMap(final FlowNode bo) {
		final ChangeMap map = new ChangeMap();

		// A new object is built on every call and compared against the node's stored one. If
		// neither radio is selected, its type and receiver are never set.
		final BpmnMessageData messageData = new BpmnMessageData();

		messageData.setSubject(mailSubjectText.getText());
		messageData.setContent(mailContentText.getText());
		if (textMailToButton.getSelection()) {
			messageData.setType(1);
			// If the receiver widget has already been disposed, the receiver becomes empty, not an
			// error.
			if ((mailToText != null) && !mailToText.isDisposed()) {
				messageData.setReceiver(mailToText.getText());
			} else {
				messageData.setReceiver("");
			}
		} else if (formFieldMailToButton.getSelection()) {
			messageData.setType(2);
			if ((formFieldCombo != null) && !formFieldCombo.isDisposed()) {
				messageData.setReceiver(formFieldCombo.getText());
			} else {
				messageData.setReceiver("");
			}
		}

		// Each node type uses its own key; any other FlowNode gets an empty map.
		if (bo instanceof BpmnIntermediateEvent) {
			map.put(26, messageData, ((BpmnIntermediateEvent) bo).getMessageData());
		} else if (bo instanceof BpmnStartEvent) {
			map.put(26, messageData, ((BpmnStartEvent) bo).getMessageData());
		} else if (bo instanceof BpmnTask) {
			map.put(33, messageData, ((BpmnTask) bo).getMessageData());
		} else if (bo instanceof BpmnEndEvent) {
			map.put(22, messageData, ((BpmnEndEvent) bo).getMessageData());
		}

		return map;
	}
}
