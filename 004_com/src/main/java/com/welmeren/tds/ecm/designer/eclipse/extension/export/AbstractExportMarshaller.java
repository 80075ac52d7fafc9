package com.welmeren.tds.ecm.designer.eclipse.extension.export;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.common.FileService;
import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;
import com.welmeren.tds.ecm.designer.eclipse.extension.AbstractDiagramExtension;
import com.welmeren.tds.ecm.designer.eclipse.extension.LockedFileException;
import com.welmeren.tds.ecm.designer.eclipse.extension.validation.AbstractProcessValidator;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.DiagramDocumentationData;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Base of the export marshallers: problems, markers, the diagram's files and the validator run
 * before an export.
 */
public abstract class AbstractExportMarshaller extends AbstractDiagramExtension implements ExportMarshaller {

	/** Stands for the diagram's file name (without extension) in file name patterns. */
	public static final String ORIGINAL_FILE_PLACEHOLDER = "$originalFile"; //$NON-NLS-1$

	private final ArrayList<DiagramProblem> marshallerProblems = new ArrayList<DiagramProblem>();

	private ArrayList<DiagramDocumentationData> data = new ArrayList<DiagramDocumentationData>();

	private Diagram diagram;

	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor) {
		marshallDiagram(diagram, monitor, null, null, null);
	}

	@Override
	public ArrayList<DiagramProblem> getMarshallerProblems() {
		return marshallerProblems;
	}

	/** The diagrams (with the elements chosen for each) a document export writes. */
	public ArrayList<DiagramDocumentationData> getData() {
		return data;
	}

	public void setData(ArrayList<DiagramDocumentationData> data) {
		this.data = data;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	/** The pattern with {@link #ORIGINAL_FILE_PLACEHOLDER} replaced by the diagram's file name. */
	public String getFileName(IProject project, Diagram diagram, String pattern) {
		return pattern.replace(ORIGINAL_FILE_PLACEHOLDER, ProcessUtil.getFileName(diagram));
	}

	/**
	 * Writes the stream to the workspace file, creating it and its folders when missing.
	 * 
	 * @throws LockedFileException
	 *             when the file cannot be written
	 */
	public void saveResource(IFile file, InputStream content, IProgressMonitor monitor) throws LockedFileException {
		try {
			FileService.createFolders(file.getParent());
			if (file.exists()) {
				file.setContents(content, true, false, monitor);
			} else {
				file.create(content, true, monitor);
			}
		} catch (CoreException e) {
			throw new LockedFileException(file.getFullPath().toString());
		}
	}

	/**
	 * Writes the text (UTF-8) to the file, creating its folders when missing; a failed write is
	 * tried again, up to the given number of attempts in all.
	 * 
	 * @throws LockedFileException
	 *             when no attempt could write the file
	 */
	public void saveResource(File file, String content, int attempts, IProgressMonitor monitor) throws LockedFileException {
		for (int attempt = 1;; attempt++) {
			try {
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
				return;
			} catch (IOException e) {
				if (attempt >= attempts) {
					throw new LockedFileException(file);
				}
			}
		}
	}

	/** Shows the error to the user (on the UI thread, without waiting). */
	public void showMessageError(final Exception e) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.OCORREU_UM_ERRO, e.getMessage());
			}
		});
	}

	/**
	 * Runs the registered validator with this id on the diagram when the preference
	 * VALIDATE_WELMEREN_BPMN_FORMAT is on; the validator reports its problems on the diagram. When
	 * the diagram is invalid and SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE is "skip", this
	 * marshaller's run stops with an OperationCanceledException.
	 * 
	 * @return false when the validator found the diagram invalid
	 */
	public boolean invokeValidator(String validatorId, Diagram diagram, IProgressMonitor monitor) {
		if (!BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.VALIDATE_WELMEREN_BPMN_FORMAT)) {
			return true;
		}
		AbstractProcessValidator validator = ExtensionPointUtil.getProcessValidator(validatorId);
		if (validator == null || validator.validateDiagram(diagram, new SubProgressMonitor(monitor, 0))) {
			return true;
		}
		if (WelmerenBpmnDiagramConstants.BPMN_MARSHALLER_VALIDATION_SKIP
				.equals(BpmnPreferencesUtil.getStringPreference(BpmnPreferences.SKIP_BPMN_MARSHALLER_ON_VALIDATION_FAILURE))) {
			throw new OperationCanceledException(validator.getValidatorName() + ": " + getMarshallerName()); //$NON-NLS-1$
		}
		return false;
	}
}
