/*
 * Wizard page with a single text field for a server group name, prefilled with the given name when
 * the type code is "C". dialogChanged shows an error while the field is empty and otherwise clears
 * it.
 */
package com.welmeren.tds.ecm.server.wizards;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class NewGroupWizardPage extends WizardPage {
	private Text groupName;
	private String typeWizard;
	private String nameGroup;
	public NewGroupWizardPage(String title, String typeWizard, String nameGroup) {
		super("Grupo de Servidores",title,null); //$NON-NLS-1$
		this.typeWizard = typeWizard;
		this.nameGroup = nameGroup;
	}
	
	@Override
	public void createControl(Composite parent) {
		 Composite topLevel = new Composite(parent, SWT.NONE);
		 GridLayout layout = new GridLayout(2, false);
		 layout.verticalSpacing = 9;
		 topLevel.setLayout(layout);
		 GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		 //Nome do grupo
		 Label label = new Label(topLevel, SWT.NONE);
		 label.setText("Nome do Grupo:");
		 groupName = new Text(topLevel, SWT.NONE);
		 groupName.setLayoutData(gd);
		 groupName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		 });
		
		 // For any type other than "C" the field starts empty, so the dialogChanged call below
		 // sets the required-name error at once.
		 if (typeWizard.equalsIgnoreCase("C")) {
			groupName.setText(nameGroup);
		}
		
		 dialogChanged();
		 setControl(topLevel);
		 // Overrides the completion set by dialogChanged, so the page is complete even when the
		 // name is empty; WelreliaServerNewGroupWizard.performFinish rejects that case by checking
		 // the error message.
		 setPageComplete(true);
	}
	
	private void dialogChanged() {
		String name = getGroupName();
		if (name.length() == 0) {
			updateStatus("È obrigatório informar o nome do grupo de servidores");
			return;
		}
		updateStatus(null);
	}
	
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}
	
	public String getGroupName() {
		return groupName.getText();
	}

}
