/*
 * Builds an Eclipse wizard that writes documentation for BPMN process diagrams as a PDF or RTF
 * file. init reads the workbench selection, and when its first element is a .process file it loads
 * that Graphiti diagram through addDiagram. addDiagram refreshes the diagram image and, when
 * subprocess inclusion is on, adds referenced subprocess diagrams recursively. addPages then
 * builds one configuration page plus one page per collected diagram, so diagrams must be added
 * before pages are built. performFinish picks a marshaller for the chosen style and format, passes
 * it the per-diagram selections from getData, writes the document and opens it with the desktop's
 * default application.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.awt.Desktop;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.WorkbenchException;

/**
 * 
 * Classe que define o wizard de Exportação para documento (PDF ou RTF)
 * 
 */
public class ExportToDocumentWizard extends Wizard implements INewWizard {
	private ExportToDocumentConfigurationPage configurationPage;
	/**
	 * Holds one page per entry of diagrams, in the same order; getData and canFinish rely on this
	 * index pairing.
	 */
	private ExportToDocumentDiagramPage[] diagramsPage;
	private IStructuredSelection selection;
	private IProject project;
	/**
	 * Diagrams to document, in the order they were added; subprocess diagrams follow the diagram
	 * that references them.
	 */
	private ArrayList<Diagram> diagrams;

	/**
	 * When true, addDiagram follows subprocess references and adds those diagrams too.
	 */
	private boolean subProcessEnable;

	public ExportToDocumentWizard() {
		super();
		subProcessEnable = false;
		diagrams = new ArrayList<Diagram>();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportProcessWizard_Title);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
		try {
			project = FolderUtils.getProject(selection);
			// Opened from File > Export, the selected process file is the diagram to document, as
			// the diagram's own save-as-document action adds it.
			if (getFile() != null && "process".equals(getFile().getFileExtension())) {
				addDiagram(GraphitiUiInternal.getEmfService().getDiagramFromFile(getFile(), new ResourceSetImpl()));
			}
		} catch (Exception e) {
			// Any failure while resolving the project or loading the diagram is shown in an error
			// dialog and logged, and the wizard still opens, possibly with no diagram pages.
			MessageDialog.openError(Display.getCurrent()
					.getActiveShell(),
					Messages.ERRO, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first selected element only when it is a workspace File; as a side effect it
	 * sets project to that file's project, replacing the one found by FolderUtils in init.
	 */
	public File getFile() {
		if (this.selection != null) {
			Object selectedElement = this.selection.getFirstElement();
			if (selectedElement instanceof File) {
				setProject(((File) selectedElement).getProject());
				return (File) selectedElement;
			}
		}
		return null;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	@Override
	public void addPages() {
		this.configurationPage = new ExportToDocumentConfigurationPage();
		addPage(configurationPage);
		// The array is sized from the diagrams collected so far, so a diagram added after addPages
		// gets no page.
		diagramsPage = new ExportToDocumentDiagramPage[this.diagrams.size()];
		int i = 0;

		for (Diagram diagram : diagrams) {
			BpmnProcess process = null;
			// The first BpmnProcess among the resource's root objects supplies the page title.
			EList<EObject> contents = diagram.eResource().getContents();
			for (EObject eObject : contents) {
				if (eObject instanceof BpmnProcess) {
					process = (BpmnProcess) eObject;
					break;
				}
			}
			ExportToDocumentDiagramPage diagramPage = new ExportToDocumentDiagramPage(
					process.getName());
			diagramPage.populate(contents);
			if (this.diagrams.size() == 1) {
				diagramPage.setUnique(true);
			}

			diagramsPage[i++] = diagramPage;
			addPage(diagramPage);
		}
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		return super.getNextPage(page);
	}

	@Override
	public boolean performFinish() {
		// Only diagrams whose page is marked for export appear in getData; the first of those
		// names the output file, locates the documentation folder and is the diagram given to the
		// marshaller.
		Diagram diagram = this.getData().get(0).getDiagram();

		String fileName = "";
		boolean isPDF = configurationPage.getExtension()
				.equals(ExportToDocumentConfigurationPage.EXTENSION_PDF);
		boolean isRTF = configurationPage.getExtension()
				.equals(ExportToDocumentConfigurationPage.EXTENSION_RTF);

		// Any format other than PDF gets the .rtf suffix; e.g. a diagram whose file name is
		// Compras becomes Compras.pdf when PDF is chosen and Compras.rtf otherwise.
		if (isPDF) {
			fileName = new StringBuilder(String.valueOf(ProcessUtil.getFileName(diagram)))
					.append(".pdf").toString();
		} else {
			fileName = new StringBuilder(String.valueOf(ProcessUtil.getFileName(diagram)))
					.append(".rtf").toString();
		}

		boolean isECM = configurationPage.getStyle().equals(
				ExportToDocumentConfigurationPage.STYLE_ECM3);
		boolean isBPMN = configurationPage.getStyle().equals(
				ExportToDocumentConfigurationPage.STYLE_BPMN2);
		AbstractExportMarshaller marshaller = null;
		// BPMN style: the first extension-point marshaller of the BPMN kind whose type matches the
		// chosen format is used.
		if (isBPMN) {
			Collection<ExportMarshaller> exportMarshallers = BpmnExtensionPointUtil
					.getExportMarshallers();

			for (ExportMarshaller exportMarshaller : exportMarshallers) {
				if (exportMarshaller instanceof AbstractBpmnExportMarshaller) {
					if (isPDF) {
						if (((AbstractBpmnExportMarshaller) exportMarshaller)
								.getType().equals(BpmnExportMarshllerType.PDF)) {
							marshaller = (AbstractBpmnExportMarshaller) exportMarshaller;
							break;
						}
					} else if (isRTF) {
						if (((AbstractBpmnExportMarshaller) exportMarshaller)
								.getType().equals(BpmnExportMarshllerType.RTF)) {
							marshaller = (AbstractBpmnExportMarshaller) exportMarshaller;
							break;
						}
					}
				}
			}
		} else {
			// ECM style: the marshaller is chosen by its registered name alone, whatever format
			// was chosen.
			if (isECM) {
				Collection<ExportMarshaller> exportMarshallers = ExtensionPointUtil
						.getExportMarshallers();
				for (ExportMarshaller exportMarshaller : exportMarshallers) {
					if (exportMarshaller.getMarshallerName().equals(
							"ECM Designer RTF processo")) {
						marshaller = (AbstractExportMarshaller) exportMarshaller;
						break;
					}
				}
			}
		}

		marshaller.setData(this.getData());

		// The export runs with a no-op progress monitor, so nothing is reported in the wizard's
		// own progress area.
		NullProgressMonitor npMonitor = new NullProgressMonitor();
		SubProgressMonitor monitor = new SubProgressMonitor(npMonitor, 0);
		marshaller.marshallDiagram(diagram, monitor);
		// The marshaller writes into the diagram's documentation folder; the path is rebuilt from
		// that folder and fileName and opened in the system's default viewer, and an IOException
		// is only logged, so finishing still succeeds.
		java.io.File physicsFolder = ProjectUtils
				.getDocumentationsPhysicsFolder(diagram);

		try {
			Desktop.getDesktop().open(new java.io.File(physicsFolder, fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled as soon as any one diagram page is marked for export.
		for (ExportToDocumentDiagramPage page : diagramsPage) {
			if (page.isExport()) {
				return true;
			}
		}

		return false;
	}

	public void addDiagram(Diagram diagram) {
		diagrams.add(diagram);
		// como é possível que a imagem do diagrama (definida pelo Thumbnail) não
		// esteja atualizada, aqui é forçada uma exportação do diagrama para
		// imagem
		try {
			new ExportDiagramImage(diagram).export();
		} catch (WorkbenchException e1) {
			MessageDialog.openWarning(getShell(), "Erro ao carregar imagem",
					String.format("Ocorreu um erro ao tentar atualizar a imagem do diagrama %s. " +
							"A imagem na documentação pode não representar o diagrama real", ProcessUtil.getFileName(diagram)));
			e1.printStackTrace();
		}
		// Each BpmnSubProcess among the resource's root objects names a process diagram; it is
		// loaded and added recursively, so nested subprocesses are pulled in too, and one that
		// fails to load is only logged and skipped.
		if (subProcessEnable) {
			EList<EObject> contents = diagram.eResource().getContents();
			for (EObject eObject : contents) {
				if (eObject instanceof BpmnSubProcess) {
					BpmnSubProcess bpmnSubProcess = (BpmnSubProcess) eObject;
					String diagramName = bpmnSubProcess.getProcess();
					try {
						IFile iFile = WelmerenBpmnDiagramEditor.getFile(diagram,
								diagramName);
						Diagram subProcessDiagram = GraphitiUiInternal.getEmfService()
								.getDiagramFromFile(iFile,
										new ResourceSetImpl());
						addDiagram(subProcessDiagram);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return;
		}
	}

	/**
	 * Walks diagrams and diagramsPage in step, advancing i for skipped diagrams as well; e.g. with
	 * three diagrams and only the second page marked, the result holds one entry with the second
	 * diagram and that page's selected elements.
	 */
	public ArrayList<DiagramDocumentationData> getData() {
		ArrayList<DiagramDocumentationData> data = new ArrayList<DiagramDocumentationData>();
		int i = 0;
		for (Diagram diagram : diagrams) {
			if (!this.diagramsPage[i].isExport()) {
				i++;
				continue;
			}

			DiagramDocumentationData exportData = new DiagramDocumentationData();
			exportData.setDiagram(diagram);
			exportData.setContents(this.diagramsPage[i].getSelectedElements());
			data.add(exportData);
			i++;
		}
		return data;
	}
}
