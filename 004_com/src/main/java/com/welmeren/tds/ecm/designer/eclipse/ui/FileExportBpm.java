/*
 * Wraps an ExportProcessBpmnWizard so the BPM export can run as a workbench wizard, whether it is
 * opened from File > Export or built for a given file. The wizard methods are forwarded to that
 * inner wizard, and performFinish also runs execute. setFile seeds the inner wizard with the
 * process id and absolute path of the chosen .process file. getDiagram reloads the diagram from
 * the wizard's file on each call, and save looks for an open editor on that diagram and saves it
 * if one is found.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class FileExportBpm extends AbstractExportBpm implements IWorkbenchWizard{

	/**
	 * Both constructors build this through the inherited getExportProcessBPMWizard. All wizard
	 * calls, and the file the diagram is read from, go through it.
	 */
	private ExportProcessBpmnWizard wizard;

	
	public FileExportBpm() { 
		wizard = getExportProcessBPMWizard();
	}	
	
   public FileExportBpm(IFile file){
		wizard = getExportProcessBPMWizard();
		setFile(file);
   }

   /**
    * The file must hold a Graphiti diagram inside the workspace. The URI fragment is dropped so
    * the platform path names the file itself; for example, platform:/resource/proj/a.process#/0
    * gives /proj/a.process, whose filesystem location becomes the wizard path. The name
    * ProcessUtil.getFileName gives for the diagram becomes the process id on both this object and
    * the wizard.
    */
   private void setFile(IFile file) {
		ResourceSet rSet = new ResourceSetImpl();
		Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(file, rSet);
		
		URI uri = diagram.eResource().getURI();
		URI uriTrimmed = uri.trimFragment();
		 
		String caminho = ResourcesPlugin.getWorkspace().getRoot().findMember(uriTrimmed.toPlatformString(true)).getLocation()
				.toString();
		setProcessId(ProcessUtil.getFileName(diagram));
		wizard.setProcessId(ProcessUtil.getFileName(diagram));
		wizard.setPath(caminho);
   }
	

	
	@Override
	public Diagram getDiagram() {
		// Each call uses a new ResourceSet, so each call loads its own copy of the diagram from
		// the wizard's file, and edits to one returned diagram are not seen through another.
		ResourceSet rSet = new ResourceSetImpl();
		return GraphitiUiInternal.getEmfService().getDiagramFromFile(wizard.getFile(), rSet);
	}
	
	public void execute() {
		 
	}

	@Override
	public void addPages() {
		wizard.addPages();
	}

	@Override
	public boolean canFinish() {
		return wizard.canFinish();
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		wizard.createPageControls(pageContainer);
	}

	@Override
	public void dispose() {
		wizard.dispose();
	}

	@Override
	public IWizardContainer getContainer() {
		return wizard.getContainer();
	}

	@Override
	public Image getDefaultPageImage() {
		return wizard.getDefaultPageImage();
	}

	@Override
	public IDialogSettings getDialogSettings() {
		return wizard.getDialogSettings();
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		return wizard.getNextPage(page);
	}

	@Override
	public IWizardPage getPage(String pageName) {
		return wizard.getPage(pageName);
	}

	@Override
	public int getPageCount() {
		return wizard.getPageCount();
	}

	@Override
	public IWizardPage[] getPages() {
		return wizard.getPages();
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		return wizard.getPreviousPage(page);
	}

	@Override
	public IWizardPage getStartingPage() {
		return wizard.getStartingPage();
	}

	@Override
	public RGB getTitleBarColor() {
		return wizard.getTitleBarColor();
	}

	@Override
	public String getWindowTitle() {
		return wizard.getWindowTitle();
	}

	@Override
	public boolean isHelpAvailable() {
		return wizard.isHelpAvailable();
	}

	@Override
	public boolean needsPreviousAndNextButtons() {
		return wizard.needsPreviousAndNextButtons();
	}

	@Override
	public boolean needsProgressMonitor() {
		return wizard.needsProgressMonitor();
	}

	@Override
	public boolean performCancel() {
		return wizard.performCancel();
	}

	@Override
	public boolean performFinish() {
		// execute runs only when the inner wizard reports a successful finish, and that result is
		// returned unchanged.
		boolean result = wizard.performFinish();
		if(result)
			execute();
		return result;
	}

	@Override
	public void setContainer(IWizardContainer wizardContainer) {
		wizard.setContainer(wizardContainer);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Opened from File > Export, the selected process file hands over its id and path as the
		// file constructor does; without them the wizard's page stays disabled.
		if (selection != null && selection.getFirstElement() instanceof IFile
				&& "process".equals(((IFile) selection.getFirstElement()).getFileExtension())) {
			setFile((IFile) selection.getFirstElement());
		}
		wizard.init(workbench, selection);
	}

	
	@Override
	public void setProcessDefinition(Object process, String processDefinition) throws Exception {
		// The process object is passed on as it is, and the definition is written as a single
		// name/value pair under the processDefinition key.
		ProcessUtil.setProcessValues(process, new String[][]{{"processDefinition", processDefinition}});
	}

	@Override
	public void save() {
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		
		GraphitiUi.getEmfService().createResourceSetAndEditingDomain().dispose();
		// The editor input is rebuilt from the diagram's URI and its diagram type provider id so
		// that findEditor can match an editor already open on this diagram. If no such editor is
		// open, nothing is saved; an editor that is found is cast to WelmerenBpmnDiagramEditor.
		String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(getDiagram().getDiagramTypeId());

		DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(getDiagram()), providerId);
		IEditorPart editorPart = workbenchPage.findEditor(editorInput);
		if(editorPart != null){
		((WelmerenBpmnDiagramEditor) editorPart).doSave(
				new NullProgressMonitor());
		}
	}

	@Override
	public void doExport() throws Exception {
		
	}

}
