/*
 * Lets the user choose a form field for an assignment controller and returns it as a new
 * AssignmentControllerFormField. The constructor reads the card index and form source from the
 * first BpmnProcess in the diagram's resource. open checks these values, builds the widgets,
 * starts populateFormFieldCombo and then runs a modal event loop. Field names come from a form
 * file under the project's forms folder when the source is local, or otherwise from
 * WSFileCacheProvider by numeric card index. They are loaded on a background thread, with widget
 * changes posted through asyncExec. The OK handler stores the combo text in selectedFormField,
 * which open turns into the result.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.ecm.WelmerenEcmDiagramConstants;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.tds.ecm.util.FormsUtil;

import java.io.File;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class FormFieldMechanismDialog extends Dialog {

	/**
	 * Non-null only after OK is pressed; open returns null while it stays null.
	 */
	public String selectedFormField;
	public String fieldValueInput;
	private Diagram diagram;
	private String cardIndex;
	private CCombo formFieldCombo;
	private boolean isLocalForm;
	private Button okButton;
	private Shell shell;

	public FormFieldMechanismDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public FormFieldMechanismDialog(Shell parent, Diagram diagram, int style) {
		super(parent, style);
		setText(Messages.FormFieldMechanismDialog_Title);
		this.diagram = diagram;

		final EList<EObject> contents = diagram.eResource().getContents();
		for (final EObject eObject : contents) {
			if (eObject instanceof BpmnProcess) {
				cardIndex = ((BpmnProcess) eObject).getCardIndex();
				// Any source other than "local" (compared ignoring case) is treated as a remote
				// form that is identified by a numeric card index.
				isLocalForm = (((BpmnProcess) eObject).getFormSource().equalsIgnoreCase("local"));
				break;
			}
		}
	}

	public AssignmentControllerFormField open(AssignmentController controller, boolean isManagerMechanism) {
		// Cria uma nova shell para ser retornado ao usuário como uma janela
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);

		// A non-numeric card index leaves this at 0: "abc" gives 0, while "12" gives 12.
		int cardIndexInteger = 0;
		if (!cardIndex.isEmpty()) {
			try {
				cardIndexInteger = Integer.parseInt(cardIndex);
			} catch (Exception e) {
				// do nothing
			}
		}

		// Local forms only need a non-empty index, which is used as a folder name. Remote forms
		// need a positive number. So "abc" passes for a local form but fails for a remote one, and
		// in that case the shell is disposed before the event loop starts.
		if ((isLocalForm && cardIndex.isEmpty()) || (!isLocalForm && cardIndexInteger <= 0)) {

			MessageDialog.openError(shell, Messages.ERRO, Messages.FormFieldMechanismDialog_NoFormError);
			shell.dispose();
			return null;
		}

		// escolhe a posicao inicial (no meio da janela principal)
		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();
		// Centres on the parent using the shell's real size. A parent at x=100 with width 1000
		// gives x=100+(1000-430)/2=385.
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2, location.y + (size.y - shell.getSize().y) / 2);
		// cria os elementos
		createContents(shell);

		// Verifica se é um mecanismo de gestor
		if (isManagerMechanism) {
			MessageDialog.openWarning(shell, Messages.MECANISMO_PARA_GESTOR, Messages.MechanismUtil_PerformanceProblem);
		}

		// Gera a lista de campos do formulário
		if (controller != null && (controller instanceof AssignmentControllerFormField)) {
			populateFormFieldCombo(((AssignmentControllerFormField) controller).getFormField());
		} else {
			populateFormFieldCombo(null);
		}

		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		if (selectedFormField != null) {

			// Salva as alterações no "mecanismo"
			AssignmentControllerFormField formField = new AssignmentControllerFormField();
			formField.setFormField(selectedFormField);
			return formField;
		}

		// View aborted by user
		return null;
	}

	public void populateFormFieldCombo(final String selectedFormField) {
		// Adiciona os campos à lista
		Thread populateCompanyCombo = new Thread(new SWTRunnable(formFieldCombo) {

			@Override
			public void run() {
				// Copied into a local so the inner runnable can capture it as the folder name.
				String cardIndex = FormFieldMechanismDialog.this.cardIndex;

				if (isLocalForm) {

					// The local branch does its file reading inside the posted runnable, so that
					// work runs on the display thread.
					asyncExec(new Runnable() {
						@Override
						public void run() {
							try {
								IProject project = WELMERENUiUtil.getProjectFromDiagram(FormFieldMechanismDialog.this.diagram);

								IFolder pastaFormularios = project.getFolder("forms/");

								IFolder pastaBase = pastaFormularios.getFolder(cardIndex);

								File pastaBaseFile = pastaBase.getLocation().toFile();

								File arquivoPrincipal = null;

								// If the folder does not exist, listFiles returns null. The
								// resulting exception is caught below and passed to showErro, so
								// the combo stays disabled.
								for (final File arquivo : pastaBaseFile.listFiles()) {
									if (arquivo.isFile()) {
										// Chooses the form file. Any file with a form extension
										// whose name starts with the card index replaces the
										// choice, so the last such file in listing order wins.
										// Otherwise the first file with a form extension is kept.
										// The break leaves only the extension loop.
										for (String ext : WelmerenEcmDiagramConstants.FORM_EXTENSIONS) {
											if (arquivo.getName().endsWith(ext)) {
												if (arquivo.getName().startsWith(FormFieldMechanismDialog.this.cardIndex)) {
													arquivoPrincipal = arquivo;
													break;
												}
												if (arquivoPrincipal == null) {
													arquivoPrincipal = arquivo;
												}
											}
										}
									}
								}

								String[] listaCamposFormulario = FormsUtil.getCardDescriptorFields(arquivoPrincipal);
								if (listaCamposFormulario != null) {
									formFieldCombo.setItems(listaCamposFormulario);
									// The first field is shown by default and is replaced by the
									// previous field when that field matches an entry, ignoring
									// case.
									formFieldCombo.setText(formFieldCombo.getItem(0));

									formFieldCombo.setEnabled(true);

									if ((selectedFormField != null) && (!selectedFormField.isEmpty())) {
										for (final String field : listaCamposFormulario) {
											if (field.equalsIgnoreCase(selectedFormField)) {
												formFieldCombo.setText(selectedFormField);
												break;
											}
										}
									}
								} else {
									// Without a field list, the combo shows a single disabled
									// default entry.
									formFieldCombo.setItems(new String[] { Messages.DESCRICAO_PADRAO });
									formFieldCombo.select(0);
									formFieldCombo.setEnabled(false);
								}

								okButton.setEnabled(true);
							} catch (final Exception e) {
								showErro(e);
							}

						}
					});
				} else {
					int cardIndexInteger = 0;
					if (!cardIndex.isEmpty()) {
						try {
							cardIndexInteger = Integer.parseInt(cardIndex);
						} catch (Exception e) {
							// do nothing
						}
					}

					// Runs on the background thread; the combo is passed to the provider as well.
					final String[] listaCamposFormulario = WSFileCacheProvider.getInstance().getListaCamposFormulario(diagram, cardIndexInteger,
							formFieldCombo);

					asyncExec(new Runnable() {
						@Override
						public void run() {
							
							if (listaCamposFormulario == null) {
								formFieldCombo.setItems(new String[] {});
							} else {
								formFieldCombo.setItems(listaCamposFormulario);
							}
							// The remote branch starts blank rather than on the first field, so
							// pressing OK without a choice returns an empty field name.
							formFieldCombo.setText("");

							if ((selectedFormField != null) && (listaCamposFormulario != null)) {
								for (final String field : listaCamposFormulario) {
									if (selectedFormField.equalsIgnoreCase(field)) {
										formFieldCombo.setText(selectedFormField);
										break;
									}
								}

							}
							formFieldCombo.setEnabled(true);
							okButton.setEnabled(true);

						}
					});
				}
			}
		});

		populateCompanyCombo.start();
	}

	private void createContents(final Shell shell) {

		shell.setLayout(new GridLayout(2, true));

		Label FormFieldLabel = new Label(shell, SWT.NONE);
		FormFieldLabel.setText(Messages.CAMPO);

		formFieldCombo = new CCombo(shell, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		formFieldCombo.setLayoutData(data);
		formFieldCombo.setEnabled(false);
		formFieldCombo.setText(Messages.FormFieldMechanismDialog_LoadingFields);

		okButton = new Button(shell, SWT.PUSH);
		okButton.setEnabled(false);
		okButton.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		okButton.setLayoutData(data);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Takes the combo text as is. The combo is editable, so typed names are accepted
				// too.
				selectedFormField = formFieldCombo.getText();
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

		shell.setDefaultButton(okButton);
	}

}
