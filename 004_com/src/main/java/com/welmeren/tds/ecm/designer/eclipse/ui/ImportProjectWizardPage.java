/*
 * Collects what is needed to import a zip package into a workspace project: an existing project or
 * a new project name, the override flag, a server name and the zip path. Each edit of the path
 * re-checks the file through ExtractZipToProject. The result label then shows either a green count
 * of forms, processes and datasets or a red error, and the page header shows a message based on
 * server and plugin compatibility. isPageComplete is computed from isValidZipFile plus the project
 * choice, and every listener calls updateButtons so the wizard asks it again. The getters are read
 * by the wizard after createControl has built the widgets.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.ExtractZipToProject;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("restriction")
public class ImportProjectWizardPage extends WizardPage {

	/**
	 * Read once when the page is constructed. Combo indices 0 to length-1 map to this array, and
	 * index length is the extra create-new entry, so the array must stay unchanged while the page
	 * is open.
	 */
	private IProject[] projects = ProjectUtils.getAllProject();

	/**
	 * Written only by the file-location listener, which first resets it to false on every edit, so
	 * a true value from an earlier path never carries over to a changed one.
	 */
	private boolean isValidZipFile = false;
	private Combo projectList;
	private Combo serversList;
	private Text textNewProjectName;
	private Text textFileLocation;
	private Button buttonSearchFile;
	private Button buttonOverride;
	private Label labelResult;
	/**
	 * Both colors are created in createControl and released in dispose.
	 */
	private Color colorError;
	private Color colorOk;

	protected ImportProjectWizardPage(ISelection fselection) {
		super(Messages.IMPORT_PROJECT);

		setTitle(Messages.IMPORT_PROJECT);
		setDescription(Messages.IMPORT_PROJECT_DESCRIPTION);

	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		// SWT colors hold native resources, which is why dispose frees them explicitly.
		colorError = new Color(Display.getDefault(), 255, 0, 0);
		colorOk = new Color(Display.getDefault(), 0, 150, 0);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Each row adds up to nine columns, e.g. the file row is label (1) + path text (span 7) +
		// browse button (1), and the override row is a blank label (1) + checkbox (span 8).
		layout.numColumns = 9;
		layout.verticalSpacing = 5;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		container.setLayoutData(gd);

		Label label;

		// Projects
		label = new Label(container, SWT.NULL);
		label.setText(Messages.PROJECT);

		// Holds one more slot than there are projects. With 3 projects, items 0 to 2 are project
		// names and item 3 is the bracketed create-new entry.
		String[] projectsArray = new String[projects.length + 1];
		for (int i = 0; i < projects.length; i++) {
			projectsArray[i] = projects[i].getName();
		}
		projectsArray[projects.length] = String.format("[%s]", Messages.CREATE_NEW_PROJECT);

		projectList = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		projectList.setItems(projectsArray);
		projectList.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clears the name on every selection, so a name typed for a new project is gone
				// after switching to an existing project and back.
				textNewProjectName.setText("");

				// The last item enables name entry and disables the override checkbox; any other
				// item reverses both.
				if (projectList.getSelectionIndex() == projects.length) {
					textNewProjectName.setEnabled(true);
					buttonOverride.setEnabled(false);
				}
				else {
					textNewProjectName.setEnabled(false);
					buttonOverride.setEnabled(true);
				}

				// Finish must be re-evaluated because getProject and getNewProjectName both depend
				// on the selection index.
				getContainer().updateButtons();
			}

		});

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 7;

		textNewProjectName = new Text(container, SWT.BORDER | SWT.SINGLE);
		textNewProjectName.setEnabled(false);
		textNewProjectName.setLayoutData(gd);
		textNewProjectName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// The typed name feeds isPageComplete through getNewProjectName.
				getContainer().updateButtons();
			}
		});

		// misc row
		label = new Label(container, SWT.NULL);
		label.setText("");

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 8;

		buttonOverride = new Button(container, SWT.CHECK);
		buttonOverride.setText(Messages.OVERRIDE_FILES);
		buttonOverride.setLayoutData(gd);

		// Servers
		label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		serversList = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversList.setItems(ECMServerUtils.getServersArray());

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 7;

		// Blank filler spanning the remaining 7 columns so the server row lines up with the
		// nine-column grid.
		label = new Label(container, SWT.NULL);
		label.setLayoutData(gd);

		// file row
		label = new Label(container, SWT.NULL);
		label.setText(Messages.FILE);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 7;

		textFileLocation = new Text(container, SWT.BORDER | SWT.SINGLE);
		textFileLocation.setLayoutData(gd);
		textFileLocation.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// Invalidates and refreshes Finish before any checks, so the button stays disabled
				// while the file is being inspected or turns out bad.
				isValidZipFile = false;
				getContainer().updateButtons();

				// An empty path only clears the result label, and any header message from an
				// earlier check is left in place.
				if (textFileLocation.getText().trim().isEmpty()) {
					labelResult.setText("");
					return;
				}

				File file = new File(textFileLocation.getText().trim());

				if (!file.exists()) {
					labelResult.setText(Messages.FILE_NOT_FOUND);
					labelResult.setForeground(colorError);
				}
				else {
					// The zip's validity, compatibility levels and item counts are all read from
					// this one inspector instance.
					ExtractZipToProject extractZipToProject = new ExtractZipToProject(file);

					boolean validZipFile = extractZipToProject.isValidZipFile();
					if (!validZipFile) {
						labelResult.setText(Messages.INVALID_FILE);
						labelResult.setForeground(colorError);
					}
					else {
						// Server compatibility must be FULL. A PARTIAL plugin only warns and NOT
						// is an error. These messages never block finishing, since only
						// isValidZipFile gates completion.
						if (extractZipToProject.getServerCompatibility() != ExtractZipToProject.FULL) {
							// servidor incompatível
							setMessage(Messages.OUTDATED_SERVER_IMPORT_ERROR, IMessageProvider.ERROR);
						}
						else if (extractZipToProject.getPluginCompatibility() == ExtractZipToProject.PARTIAL) {
							// plugin desatualizado
							setMessage(Messages.OUTDATED_PLUGIN_IMPORT_WARN, IMessageProvider.WARNING);
						}
						else if (extractZipToProject.getPluginCompatibility() == ExtractZipToProject.NOT) {
							// plugin incompatível
							setMessage(Messages.OUTDATED_PLUGIN_IMPORT_ERROR, IMessageProvider.ERROR);
						}
						else {
							setMessage(null);
						}

						// The format receives the forms, processes and datasets counts, in that
						// order.
						labelResult.setText(String.format(Messages.IMPORT_FILE_INFO, extractZipToProject.getCountForms(),
								extractZipToProject.getCountProcess(), extractZipToProject.getCountDatasets()));
						labelResult.setForeground(colorOk);
						isValidZipFile = true;

						// A second refresh is needed here because the flag has just become true.
						getContainer().updateButtons();
					}
				}

			}
		});
		buttonSearchFile = new Button(container, SWT.NONE);
		buttonSearchFile.setText("...");

		// message row
		label = new Label(container, SWT.NULL);
		// Unlabelled first column, so the result text starts under the input fields.
		labelResult = new Label(container, SWT.NULL);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 8;

		labelResult.setLayoutData(gd);

		// inicia compoentes
		FileDialogHelper.useButtonAsFileDialog(buttonSearchFile, textFileLocation, Messages.SELECT_FILE, "*.zip");

		setPageComplete(false);
		setControl(container);

	}

	public IProject getProject() {
		// Returns null both when nothing is selected (index -1) and when the create-new entry is
		// selected.
		if (projectList.getSelectionIndex() >= 0 && projectList.getSelectionIndex() < projects.length) {
			return projects[projectList.getSelectionIndex()];
		}

		return null;
	}

	public String getNewProjectName() {
		// Only the create-new entry, which is the last index, yields the typed name; any other
		// selection gives an empty string.
		if (projectList.getSelectionIndex() >= 0 && projectList.getSelectionIndex() >= projects.length) {
			return textNewProjectName.getText();
		}

		return "";
	}

	@Override
	public boolean isPageComplete() {

		// Example: a valid zip with the create-new entry selected and an empty name field gives
		// false; the same zip with an existing project selected gives true.
		if (isValidZipFile && (getProject() != null || !getNewProjectName().isEmpty())) {
			return true;
		}

		return false;
	}

	public File getZipFile() {
		// The path is trimmed the same way as during validation, so it names the file that was
		// checked.
		return new File(textFileLocation.getText().trim());
	}

	public String getServerName() {
		return serversList.getText();
	}

	public boolean isOverride() {
		return buttonOverride.getSelection();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null checks cover a page disposed before createControl ran.
		if (colorError != null) {
			colorError.dispose();
		}
		if (colorOk != null) {
			colorOk.dispose();
		}
	}

}
