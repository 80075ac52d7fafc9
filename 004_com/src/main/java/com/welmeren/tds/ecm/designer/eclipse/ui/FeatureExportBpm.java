/*
 * Drives the BPM export of the diagram behind a Graphiti custom feature. execute fills an
 * ExportProcessBpmnWizard with the project, process id, server id and file path, then opens it.
 * doExport later hands that wizard to the inherited export once a server has been chosen.
 * setProcess must come before execute, and execute before doExport, because each reads fields the
 * earlier call sets. Definition updates and saves go through the editor's transactional command
 * stack, and the save itself is posted to the UI thread.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class FeatureExportBpm extends AbstractExportBpm{
	private AbstractCustomFeature feature;
	private ExportProcessBpmnWizard wizard;
	
	/**
	 * Captured in execute and reused by doExport and the save callbacks, so they reach the window
	 * that was active when the wizard opened rather than whichever window is active later.
	 */
	IWorkbenchWindow activeWorkbenchWindow;
	private BpmnProcess process;
		
	public FeatureExportBpm(AbstractCustomFeature feature){
		this.feature = feature; 
	}

	
	public Diagram getDiagram() {
		return feature.getFeatureProvider().getDiagramTypeProvider().getDiagram();
	}
	
	public void execute() {
		activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		
		wizard = getExportProcessBPMWizard();
		
		 WizardDialog dialog = new WizardDialog(wizard.getShell(), wizard);
		 
		 IProject project = ProcessUtil.getProject(getDiagram().eResource());
		wizard.setProject(project);
		 wizard.setProcessId(ProcessUtil.getFileName(getDiagram()));
		 
		 // process is read here, so setProcess must already have been called.
		 wizard.setServerId(process.getServerId());
		 
		 URI uri = getDiagram().eResource().getURI();
		 URI uriTrimmed = uri.trimFragment();

		 String caminho = null;
		 // Trimming the fragment makes the platform path name the file itself. For example,
		 // platform:/resource/proj/a.process#/0 becomes /proj/a.process, and that member's
		 // absolute filesystem location becomes the wizard path. The diagram must live in an
		 // existing workspace member, or findMember yields null.
		 caminho = ResourcesPlugin.getWorkspace().getRoot().findMember(uriTrimmed.toPlatformString(true)).getLocation()
				 .toString();
		wizard.setPath(caminho);
		 
		 dialog.open();
	}
	
	public void setProcess(BpmnProcess process) {
		this.process = process;
	}
	
	@Override
	public void doExport() throws Exception {
		if(wizard.getECMserver() != null){
			WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(
					activeWorkbenchWindow.getActivePage().getActiveEditor().getAdapter(GraphicalViewer.class)
					);
			
			doExport(wizard);
		}
	}
	
	@Override
	public void setProcessDefinition(Object process, final String processDefinition) throws Exception {
		// The model change runs on a new thread through the editor's command stack, so this method
		// returns before the definition is written. The save is then posted back to the display
		// thread, where SWT UI work has to run.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				TransactionalEditingDomain editingDomain = ((DiagramEditor)diagramEditor).getEditingDomain();
				
				editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, "") {
					protected void doExecute() {
						((BpmnProcess)process).setProcessDefinition(processDefinition);
						
						activeWorkbenchWindow.getShell().getDisplay().asyncExec(new Runnable() {
							public void run() {
								diagramEditor.doSave(new NullProgressMonitor());
							}
						});
					}
				});

			}
		});
		t.start();
	}
	
	
	@Override
	public void save() {
		DiagramEditor diagramEditor = (DiagramEditor)this.diagramEditor;
		
		TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
		
		editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, "") {
			protected void doExecute() {
				activeWorkbenchWindow.getShell().getDisplay().asyncExec(new Runnable() {
					
					@Override
					public void run() {
						diagramEditor.doSave(new NullProgressMonitor());
					}
				});
			}
		});
	}
}
