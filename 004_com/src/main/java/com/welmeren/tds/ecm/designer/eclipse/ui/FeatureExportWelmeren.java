/*
 * Exports the diagram behind a Graphiti custom feature in the ECM format. execute seeds an
 * ExportProcessWizard from the BpmnProcess given to setProcess and opens it. Once a server is
 * picked, doExport marshals the ECM XML and the SVG and then hands the wizard to the inherited
 * export. Form source, card index and version are written straight onto the in-memory process, and
 * the ECM XML is marshalled again after each such change.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IProject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.osgi.framework.Version;

public class FeatureExportWelmeren extends AbstractExportWelmeren{
	private AbstractCustomFeature feature;
	private ExportProcessWizard wizard;
	
	private BpmnProcess process;
		
	public FeatureExportWelmeren(AbstractCustomFeature feature){
		this.feature = feature; 
	}
	
	@Override
	public Diagram getDiagram() {
		return feature.getFeatureProvider().getDiagramTypeProvider().getDiagram();
	}
	
	public void execute() {
			wizard = getExportProcessWizard();
			wizard.setFormSource(process.getFormSource());
			// The card index serves as the form name; it is the same attribute that getIdFormLocal
			// returns and that setFormValues overwrites with the form id.
			wizard.setFormName(process.getCardIndex());
			wizard.setServerId(process.getServerId());
			IProject project = ProcessUtil.getProject(getDiagram().eResource());
			wizard.setProject(project);
			WizardDialog dialog = new WizardDialog(wizard.getShell(), wizard);
		   	dialog.open();
	}
	
	public void setProcess(BpmnProcess process) {
		this.process = process;
	}
	
	@Override
	public void doExport() throws Exception {
		if(wizard.getECMserver() != null){

			// Clears this diagram's entries in the file cache only when the clean-cache-on-export
			// preference is set.
			if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.CLEAN_CACHE_ON_EXPORT)) {
				WSFileCache.getInstance().clearHashMap(getDiagram());
			}
			
			WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getAdapter(GraphicalViewer.class)
					);
			
			// The server's version is passed to the ECM XML run below, while the SVG run gets
			// null. busyCursorWhile blocks until its runnable ends, so both runs finish, in that
			// order, before doExport(wizard) starts.
			Version versaoServer = ServerClientCompatibilityTest.getServerVersion(wizard.getECMserver());
			
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(getDiagram(),"XML Formato ECM",versaoServer);
			progressService.busyCursorWhile(runnable);
			ExportMarshallerRunnable runnableSVG = new ExportMarshallerRunnable(getDiagram(),"BPMNSVG",null);
			progressService.busyCursorWhile(runnableSVG);
		
			doExport(wizard);
			
			saveProcessVersion();
		}
	}
	
	public void saveProcessVersion() throws Exception {
		
	}
	
	@Override	
	public String getIdFormLocal() throws Exception {
		return process.getCardIndex();
	}

	@Override
	public void setFormValues(String formSource, String formId) throws Exception {
		process.setFormSource(formSource);
		process.setCardIndex(formId);
		
		
		// After the two process fields change, the ECM XML is marshalled again with a null server
		// version.
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(getDiagram(),"XML Formato ECM",null);
		progressService.busyCursorWhile(runnable);
	}
	
	/**
	 * Works like the two-argument form but also stores the process version before marshalling the
	 * XML again.
	 */
	@Override
	public void setFormValues(String formSource, String formId, Integer processVersion) throws Exception {
		process.setFormSource(formSource);
		process.setCardIndex(formId);
		 process.setVersion (processVersion);
		
		
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(getDiagram(),"XML Formato ECM",null);
		progressService.busyCursorWhile(runnable);
	}
	
	@Override
	public void setProcessVersion(Integer processVersion) throws Exception {
		

	}
}
