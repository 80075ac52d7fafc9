/*
 * Builds a wizard page as a two-column grid that pairs each label with its widget, for server,
 * filter, mechanism, name and description. The widgets go into fields inherited from
 * AbstractMechanismWizardPage. The page calls that class's filtraItens, updateStatus and init.
 * Each change to the filter text calls filtraItens. The name and description fields are disabled,
 * so they show values but can't be edited. updateStatus runs before setControl, and init runs
 * after it, once the page owns its control.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class DeleteMechanismWizardPage extends AbstractMechanismWizardPage {
  public DeleteMechanismWizardPage() {
    super("wizardPage");
    setTitle(Messages.REMOVER_MECANISMO_CUSTOMIZADO);
    setDescription(Messages.DeleteMechanismWizard_TitleDescription);

  }

  @Override
  public void createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.NULL);

    final GridLayout layout = new GridLayout();
    container.setLayout(layout);
    // numColumns still applies after setLayout, because GridLayout reads it when the container is
    // laid out. Two columns place each label to the left of its widget.
    layout.numColumns = 2;
    layout.verticalSpacing = 9;
    // This instance is used only by the server combo, because a GridData can't be shared between
    // controls.
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);

    Label label = new Label(container, SWT.NULL);
    label.setText(Messages.SERVIDOR);

    // READ_ONLY limits the server to the combo's list items, so no typed text ever reaches it.
    comboServer = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    comboServer.setLayoutData(gd);

    Label labelFilter = new Label(container, SWT.NULL);
    labelFilter.setText(Messages.FILTRO);
    txtFilter = new Text(container, SWT.BORDER | SWT.SINGLE);
    // A new GridData for the filter. The mechanism combo and both text fields below get their own.
    gd = new GridData(GridData.FILL_HORIZONTAL);
    txtFilter.setLayoutData(gd);
    // This fires on every change to the filter text, including each keystroke, so filtraItens runs
    // once per change.
    txtFilter.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(final ModifyEvent e) {
        filtraItens();
      }
    });

    Label labelMechanism = new Label(container, SWT.NULL);
    labelMechanism.setText(Messages.MECANISMO);
    comboMechanism = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
    comboMechanism.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    label = new Label(container, SWT.NULL);
    label.setText(Messages.NOME);
    txtMechanismName = new Text(container, SWT.BORDER | SWT.SINGLE);
    txtMechanismName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Disabled, so the user can't edit the selected mechanism's name. The same holds for the
    // description below.
    txtMechanismName.setEnabled(false);

    label = new Label(container, SWT.NULL);
    label.setText(Messages.DESCRICAO);
    txtMechanismDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
    txtMechanismDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    txtMechanismDescription.setEnabled(false);

    updateStatus();

    setControl(container);

    // init runs last, after setControl, so it finds every widget already created and the page
    // control set.
    init();
  }
}
