/*
 * Modal SWT dialog that edits the recipient, subject and content of a BpmnMessageData for a
 * message event. The recipient is either free text (type 1) or a form field (type 2), and
 * alterarTipoDestinario enables only the widget for the chosen kind. open() reads cardIndex from
 * the diagram's first BpmnProcess, loads messageData into the widgets and runs its own event loop.
 * OK writes the widget values back into messageData, and open() returns its receiver.
 * populateFormFieldsCombo loads the field names for cardIndex on a background thread and fills
 * formFieldCombo.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditMessageDialog extends Dialog {

	// Identified when somebody needs a role by a mechanism name
	public static String MECHANISM_NAME = Messages.PAPEL;
	public String fieldValueInput;

	private Text mailSubjectText;
	private Text mailContentText;
	private Text mailToText;

	private Combo tipoDestinatarioCombo;
	private Combo formFieldCombo;
	/**
	 * Card index string from the diagram's BpmnProcess, which populateFormFieldsCombo parses to an
	 * int.
	 */
	private String cardIndex;

	private Button okButton;
	private Shell shell;
	private Diagram diagram;
	private BpmnMessageData messageData;

	/**
	 * Shared listener, so each user change of recipient type toggles the two recipient widgets.
	 */
	private SelectionListener destinatarioListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			alterarTipoDestinario();
		}
	};

	public EditMessageDialog(Shell parent, Diagram diagram, BpmnMessageData messageData) {
		this(parent, diagram, messageData, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	public EditMessageDialog(Shell parent, Diagram diagram, BpmnMessageData messageData, int style) {
		super(parent, style);
		setText("Evento Mensagem");
		this.messageData = messageData;
		this.diagram = diagram;
	}

	public String open(String sinal) {
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 350);
		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);
		createContents(shell);
		EList<EObject> contents = diagram.eResource().getContents();
		// Only the first BpmnProcess in the resource supplies cardIndex; if there is none, it
		// stays null.
		for (EObject eObject : contents) {
			if (eObject instanceof BpmnProcess) {
				BpmnProcess process = (BpmnProcess) eObject;
				cardIndex = process.getCardIndex();
				break;
			}
		}
		if (messageData != null) {
			// Type 2 maps to combo index 1 (form field). Any other type, including 1, maps to
			// index 0 (text).
			if (messageData.getType() == 2) {
				tipoDestinatarioCombo.select(1);
				// Called explicitly because a programmatic select does not fire the selection
				// listener.
				alterarTipoDestinario();
			} else {
				tipoDestinatarioCombo.select(0);
				alterarTipoDestinario();
				// For the text kind, the stored receiver goes straight into mailToText. The
				// form-field kind is matched against the field list only in
				// populateFormFieldsCombo.
				mailToText.setText(messageData.getReceiver() == null ? "" : messageData.getReceiver());
			}
		} else {
			// Tipo Texto como padrão
			tipoDestinatarioCombo.select(0);
			alterarTipoDestinario();
		}

		// A null messageData, subject or content shows as empty text.
		mailSubjectText
				.setText(messageData == null ? "" : (messageData.getSubject() == null ? "" : messageData.getSubject()));
		mailContentText
				.setText(messageData == null ? "" : (messageData.getContent() == null ? "" : messageData.getContent()));

		shell.open();

		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// Returns the receiver in messageData, which OK has overwritten and which Cancel or
		// closing the window leave as it was. This reads messageData, so it must be non-null here.
		return messageData.getReceiver();
	}

	private void createContents(final Shell shell) {
		// Two columns: each row is a label and its control, and the last row holds OK and Cancel.
		shell.setLayout(new GridLayout(2, false));

		GridData data = new GridData(SWT.FILL, SWT.FILL, false, false);

		Label roleLabel = new Label(shell, SWT.NONE);
		roleLabel.setText(Messages.TIPO_DEST);

		tipoDestinatarioCombo = new Combo(shell, SWT.NONE);
		tipoDestinatarioCombo.setItems(new String[] {
				Messages.TEXTO,
				Messages.CAMPO_FORMULARIO });
		tipoDestinatarioCombo.select(0);
		tipoDestinatarioCombo.setLayoutData(data);

		Label mailToLabel = new Label(shell, SWT.NONE);
		mailToLabel.setText(Messages.DESTINATARIO);

		mailToText = new Text(shell, SWT.BORDER);
		mailToText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		// Each recipient widget gets its own row with the same label, and only one is enabled at a
		// time.
		mailToLabel = new Label(shell, SWT.NONE);
		mailToLabel.setText(Messages.DESTINATARIO);
		formFieldCombo = new Combo(shell, SWT.NONE);
		formFieldCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		Label subjectLabel = new Label(shell, SWT.NONE);
		subjectLabel.setText(Messages.ASSUNTO);

		mailSubjectText = new Text(shell, SWT.BORDER);
		mailSubjectText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		Label contentLabel = new Label(shell, SWT.NONE);
		contentLabel.setText(Messages.CONTEUDO);

		mailContentText = new Text(shell, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		data = new GridData(SWT.FILL, SWT.FILL, true, true);
		mailContentText.setLayoutData(data);
		// The label grabs space in both directions too.
		contentLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tipoDestinatarioCombo.addSelectionListener(destinatarioListener);

		okButton = new Button(shell, SWT.PUSH);
		okButton.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		okButton.setLayoutData(data);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				messageData.setSubject(mailSubjectText.getText());
				messageData.setContent(mailContentText.getText());
				// Index 0 stores type 1 with the text recipient; otherwise type 2 is stored with
				// the form field. A null or disposed widget stores an empty receiver.
				if (tipoDestinatarioCombo.getSelectionIndex() == 0) {
					messageData.setType(1);
					if (mailToText != null && !mailToText.isDisposed())
						messageData.setReceiver(mailToText.getText());
					else
						messageData.setReceiver("");
				} else {
					messageData.setType(2);
					if (formFieldCombo != null && !formFieldCombo.isDisposed())
						messageData.setReceiver(formFieldCombo.getText());
					else
						messageData.setReceiver("");
				}
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}
		});

		// Applies the enabled state for the default index 0 selected above, since select does not
		// send a selection event.
		alterarTipoDestinario();

		shell.setDefaultButton(okButton);
	}

	public void alterarTipoDestinario() {
		int index = tipoDestinatarioCombo.getSelectionIndex();

		// Switching kind clears the widget being disabled, so a recipient typed there is lost when
		// the user flips to the other kind.
		if (index == 0) {
			formFieldCombo.setEnabled(false);
			mailToText.setEnabled(true);
			formFieldCombo.setText("");
		} else {
			formFieldCombo.setEnabled(true);
			mailToText.setEnabled(false);
			mailToText.setText("");
		}
	}

	public void populateFormFieldsCombo() {
		Thread thread = new Thread(new SWTRunnable(formFieldCombo) {
			@Override
			public void run() {
				int cardIndex = 0;
				String sCardIndex = EditMessageDialog.this.cardIndex;
				// An empty or unparsable card index falls back to 0. sCardIndex must be non-null
				// here, which holds only if open() found a BpmnProcess.
				if (!sCardIndex.isEmpty()) {
					try {
						cardIndex = Integer.parseInt(sCardIndex);
					} catch (Exception e) {
					}
				}
				// The provider call runs on this background thread, so the dialog stays responsive
				// while the fields load.
				final String[] listaCamposFormulario = WSFileCacheProvider.getInstance().getListaCamposFormulario(
						diagram, cardIndex, formFieldCombo);

				asyncExec(new Runnable() {
					@Override
					public void run() {
						// A null list becomes an empty combo.
						if (listaCamposFormulario == null) {
							formFieldCombo.setItems(new String[] {});
						} else {
							formFieldCombo.setItems(listaCamposFormulario);
						}
						formFieldCombo.setText("");
						String selectedFormField = messageData.getReceiver() == null ? "" : messageData.getReceiver();
						// The first field is selected by default. A stored receiver that matches a
						// field ignoring case then replaces the text. For example, fields [Email,
						// Gestor] with receiver "email" select Email, then set the text to
						// "email".
						if (listaCamposFormulario != null && listaCamposFormulario.length > 0) {
							formFieldCombo.select(0);
						}
						if (selectedFormField != null && listaCamposFormulario != null) {
							for (String field : listaCamposFormulario) {
								if (selectedFormField.equalsIgnoreCase(field)) {
									formFieldCombo.setText(selectedFormField);
									break;
								}
							}
						}
						formFieldCombo.setEnabled(true);
					}
				});
			}
		});
		thread.start();
	}
}
