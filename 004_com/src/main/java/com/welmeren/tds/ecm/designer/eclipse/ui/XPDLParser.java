/*
 * Converts an XPDL 2.2 package, parsed with XMLBeans, into BPMN model objects held in
 * BpmnProcessWrapper instances for a Graphiti diagram. parseXPDL picks one workflow process and
 * turns its pools, lanes, artifacts, data objects, data stores and activities into model elements.
 * It then links them with flows built from transitions and associations, moves gateway expressions
 * onto the gateways, and adds one more wrapper for each non-ad-hoc activity set. Each wrapper
 * keeps idMap from XPDL ids to new model ids, plus flowByIdMap and grafByIdMap from model ids to
 * elements, so nodes must exist before the flows that look them up. Unsupported constructs are
 * dropped or kept with a ReportItem on the wrapper's report list, script bodies are syntax-checked
 * and written as files into the diagram's scripts folder, and performers are resolved to
 * assignment controllers against role and colleague lists taken from a cache.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoLite;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.script.Compilable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.xmlbeans.XmlException;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.ExtendedPropertyType;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageSender;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.bpmn2.documentacional.IBpmnTrigger;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociatedType;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.wfmc.x2009.xpdl22.ActivityDocument;
import org.wfmc.x2009.xpdl22.ActivitySetDocument;
import org.wfmc.x2009.xpdl22.ArtifactDocument;
import org.wfmc.x2009.xpdl22.ArtifactsDocument;
import org.wfmc.x2009.xpdl22.AssociationDocument;
import org.wfmc.x2009.xpdl22.AssociationsDocument;
import org.wfmc.x2009.xpdl22.ConditionDocument;
import org.wfmc.x2009.xpdl22.CoordinatesDocument;
import org.wfmc.x2009.xpdl22.DataObjectDocument;
import org.wfmc.x2009.xpdl22.DataStoreDocument;
import org.wfmc.x2009.xpdl22.DataStoreReferenceDocument;
import org.wfmc.x2009.xpdl22.EndEventDocument;
import org.wfmc.x2009.xpdl22.ExtendedAttributeDocument;
import org.wfmc.x2009.xpdl22.ExtendedAttributesDocument;
import org.wfmc.x2009.xpdl22.IntermediateEventDocument;
import org.wfmc.x2009.xpdl22.LaneDocument;
import org.wfmc.x2009.xpdl22.LoopDocument;
import org.wfmc.x2009.xpdl22.LoopMultiInstanceDocument;
import org.wfmc.x2009.xpdl22.NodeGraphicsInfoDocument;
import org.wfmc.x2009.xpdl22.PackageDocument;
import org.wfmc.x2009.xpdl22.ParticipantDocument;
import org.wfmc.x2009.xpdl22.PerformerDocument;
import org.wfmc.x2009.xpdl22.PoolDocument;
import org.wfmc.x2009.xpdl22.PoolsDocument;
import org.wfmc.x2009.xpdl22.ProcessType;
import org.wfmc.x2009.xpdl22.RouteDocument;
import org.wfmc.x2009.xpdl22.StartEventDocument;
import org.wfmc.x2009.xpdl22.TaskDocument;
import org.wfmc.x2009.xpdl22.TransitionDocument;
import org.wfmc.x2009.xpdl22.TriggerConditionalDocument;
import org.wfmc.x2009.xpdl22.TriggerIntermediateMultipleDocument;
import org.wfmc.x2009.xpdl22.TriggerResultLinkDocument;
import org.wfmc.x2009.xpdl22.TriggerResultMessageDocument;
import org.wfmc.x2009.xpdl22.TriggerResultSignalDocument;
import org.wfmc.x2009.xpdl22.TriggerTimerDocument;
import org.wfmc.x2009.xpdl22.WorkflowProcessesDocument;

/**
 * The parser carries state between its methods: parseXPDL sets diagram, serverId and participants,
 * createBpmnProcessFromXPDLProcessType sets cardIndex, and the role and colleague lists stay
 * cached once loaded, so performer lookups depend on that order of calls.
 */
@SuppressWarnings("restriction")
public class XPDLParser {

	private HashSet<String> listOfSubProcess = new HashSet<String>();
	ScriptEngineManager mgr = new ScriptEngineManager();
    /**
     * The engine is only used by checkScriptSyntax to compile scripts, never to run them, and the
     * cast there requires it to implement Compilable.
     */
    ScriptEngine jsEngine = mgr.getEngineByName("JavaScript");

    /**
     * Singleton cache that supplies the role list, the colleague list and the form field names for
     * a diagram.
     */
    WSFileCache cacheWS = WSFileCache.getInstance();
    /**
     * Role list loaded lazily by the role and pool-role lookups and reused afterwards; a null or
     * empty list triggers another load on the next lookup.
     */
    List<WorkflowRoleDto> listaMecanismoPapeis = null;
    /**
     * Colleague list with the same lazy-load rule as listaMecanismoPapeis, used by
     * getAssignmentControllerColleague.
     */
    List<ColleagueDtoLite> colaboradores = null;
    String serverId;
    /**
     * Card index parsed from the process's custom attributes, 0 when absent or not a number;
     * getAssignmentControllerFormField passes it to the cache, so it must be set before performers
     * are resolved.
     */
    int cardIndex;
    /**
     * Starts as an empty array so performer lookups simply find no participant when the package
     * declares none; parseXPDL replaces it with the package's participant array when one is
     * present.
     */
    ParticipantDocument.Participant[] participants = {};
    /**
     * The diagram receives the main process, locates the scripts folder and keys the cached server
     * lists.
     */
    Diagram diagram;
    
    /**
     * Returns the main process wrapper first, followed by one wrapper per non-ad-hoc activity set.
     * The list is empty when no workflow process has activities or when the XML cannot be parsed,
     * since an XmlException is only printed.
     */
    public List<BpmnProcessWrapper> parseXPDL(String xml, Diagram diagram, String serverId) {
    	this.diagram = diagram;
    	this.serverId = serverId;
		List<BpmnProcessWrapper> processList = new ArrayList<BpmnProcessWrapper>();
		try {
			PackageDocument packageDoc = PackageDocument.Factory.parse(xml);
			if (packageDoc.getPackage().isSetParticipants()){
				this.participants = packageDoc.getPackage().getParticipants().getParticipantArray();
			}
			ProcessType processType = null;
			WorkflowProcessesDocument.WorkflowProcesses wpss = packageDoc.getPackage().getWorkflowProcesses();
			// Every process with at least one activity overwrites the previous pick, so the last
			// such process in document order is converted and all the others are ignored.
			for (ProcessType pt:wpss.getWorkflowProcessArray()){
				if (pt.isSetActivities() && pt.getActivities().getActivityArray().length > 0){
					processType = pt;
				}
			}
			if (processType != null) {
				BpmnProcess bpmnProcess = createBpmnProcessFromXPDLProcessType(processType);
				// The package version is copied only when the header's vendor equals one exact
				// string; otherwise the version 1 set during creation stays. In that case the
				// version text must be an integer, or Integer.parseInt throws a
				// NumberFormatException, which the XmlException handler below does not catch.
				if (packageDoc.getPackage().getPackageHeader().getVendor().getStringValue().equals("Welrelia BPMN Modeler")){
					bpmnProcess.setVersion(Integer.parseInt(packageDoc.getPackage().getRedefinableHeader().getVersion().getStringValue()));
				}
				BpmnProcessWrapper mainProcess = new BpmnProcessWrapper(bpmnProcess);
				PoolsDocument.Pools pools = packageDoc.getPackage().getPools();
				if (pools != null) {
					for (PoolDocument.Pool pool : pools.getPoolArray()) {
						// Pools whose boundary is hidden are skipped together with all of their
						// lanes.
						if (pool.getBoundaryVisible()) {
							BpmnPool bpmnPool = createBpmnPoolFromXPDLPool(mainProcess, pool);
							if (pool.isSetLanes()) {
								for (LaneDocument.Lane lane : pool.getLanes().getLaneArray()) {
									BpmnSwimLane bpmnSwimlane = createBpmnSwimLaneFromXPDLLane(mainProcess, lane);
									// Maps each swimlane's model id to the model id of the pool
									// that encloses it.
									mainProcess.getSwimlanesByPoolMap().put(bpmnSwimlane.getId(), bpmnPool.getId());
								}
							}
						}
					}
				}
				// Artifacts, data objects and data stores are built before the activities so their
				// ids are already in idMap and grafByIdMap when associations are resolved after
				// the activity loop.
				ArtifactsDocument.Artifacts artifacts = packageDoc.getPackage().getArtifacts();
				if (artifacts != null) {
					for (ArtifactDocument.Artifact artifact : artifacts.getArtifactArray()) {
						if (artifact.getArtifactType() == ArtifactDocument.Artifact.ArtifactType.GROUP) {
							createBpmnGroupFromXPDLArtifact(mainProcess, artifact);
						} else if (artifact.getArtifactType() == ArtifactDocument.Artifact.ArtifactType.ANNOTATION) {
							createBpmnAnnotationFromXPDLArtifact(mainProcess, artifact);
						}
					}
				}
				if (processType.isSetDataObjects()) {
					DataObjectDocument.DataObject[] dataObjects = processType.getDataObjects().getDataObjectArray();
					for (DataObjectDocument.DataObject dataObject : dataObjects) {
						createBpmnDocumentFromXPDLDataObject(mainProcess, dataObject);
					}
				}
				// Stores are only placed through references in this process: each reference whose
				// DataStoreRef equals a store id becomes a database named after that store, so a
				// store referenced twice yields two databases and an unreferenced store yields
				// none.
				if (packageDoc.getPackage().isSetDataStores()
						&& processType.isSetDataStoreReferences()) {
					DataStoreDocument.DataStore[] dataStores = packageDoc.getPackage().getDataStores().getDataStoreArray();
					for (DataStoreDocument.DataStore dataStore : dataStores) {
						String databaseName = dataStore.getName();
						DataStoreReferenceDocument.DataStoreReference[] dataStoreRefs = processType.getDataStoreReferences().getDataStoreReferenceArray();
						for (DataStoreReferenceDocument.DataStoreReference dataStoreRef : dataStoreRefs) {
							if (dataStoreRef.getDataStoreRef().equals(dataStore.getId())) {
								createBpmnDatabaseFromXPDLDataStore(mainProcess, dataStoreRef, databaseName);
							}
						}
					}
				}
				ActivityDocument.Activity[] activities = processType.getActivities().getActivityArray();
				TransitionDocument.Transition[] transitions = null;
				
				// transitions stays null when the process has no Transitions element or an empty
				// one; the gateway builder and the flow loop below both accept null.
				if (!(!processType.isSetTransitions() || processType.getTransitions().getTransitionArray().length == 0)){
					transitions = processType.getTransitions().getTransitionArray();
				}
				
				// Each activity is dispatched by the first kind that is set: event,
				// implementation, route, then block activity. A creator returns null for
				// constructs it reports as unsupported, and such activities get no graphics,
				// extended fields or properties.
				for (ActivityDocument.Activity activity : activities) {
					BaseElement baseElement = null;
					if (activity.isSetEvent()) {
						if (activity.getEvent().isSetStartEvent()) {
							baseElement = createBpmnStartEventFromXPDLActivity(mainProcess, activity);
						} else if (activity.getEvent().isSetIntermediateEvent()) {
							baseElement = createBpmnIntermediateEventFromXPDLActivity(mainProcess, activity);
						} else if (activity.getEvent().isSetEndEvent()) {
							baseElement = createBpmnEndEventFromXPDLActivity(mainProcess, activity);
						}
					} else if (activity.isSetImplementation()) {
						if (activity.getImplementation().isSetTask()) {
							baseElement = createBpmnTaskFromXPDLActivity(mainProcess, activity);
						} else if (activity.getImplementation().isSetSubFlow()) {
							baseElement = createBpmnSubProcessFromXPDLActivity(mainProcess, activity, false);
						}
					} else if (activity.isSetRoute()) {
						baseElement = createBpmnGatewayFromXPDLActivity(mainProcess, activity, transitions);
					} else if (activity.isSetBlockActivity2()) {
						// Transactions and event-triggered activity sets are only reported, and
						// any other referenced set becomes a subprocess, ad hoc when the set is
						// marked AdHoc. When no activity set carries the referenced id, nothing is
						// created and no report is added.
						if (activity.getBlockActivity2().getActivitySetId() != null) {
							ReportItem reportItem = new ReportItem(activity.getName(), ReportItem.ReportItemType.SUBPROCESS, null);
							if (!activity.getIsATransaction()) {
								for (ActivitySetDocument.ActivitySet activitySet : processType.getActivitySets().getActivitySetArray()) {
									if (activitySet.getId().equals(activity.getBlockActivity2().getActivitySetId())) {
										if (!activitySet.getTriggeredByEvent()) {
											baseElement = createBpmnSubProcessFromXPDLActivity(mainProcess, activity, activitySet.getAdHoc());
										} else {
											reportItem.setMessage(Messages.XPDLParserReport_SubProcessEventComponent);
										}
										break;
									}
								}
							} else {
								reportItem.setMessage(Messages.XPDLParserReport_TransactionComponent);
							}
							// A report is kept only when one of the unsupported cases set a
							// message, so a plain block subprocess adds none.
							if(reportItem.getMessage() != null){
								mainProcess.getReportList().add(reportItem);
							}
						}
					}
					if (baseElement != null) {
						if (activity.isSetNodeGraphicsInfos()) {
							// Only activities with node graphics are entered in idMap, so
							// transitions, associations and link ids naming an activity without
							// graphics cannot resolve it and are skipped. Only the first
							// NodeGraphicsInfo is read.
							mainProcess.getIdMap().put(activity.getId(), baseElement.getId());
							NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = activity.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
							mainProcess.getGraphicInfoMap().put(baseElement.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
						}
						if (activity.isSetExtendedAttributes()) {
							// Non-prefixed attributes become the element's editable extended
							// fields, while populateElementProperties reads the prefixed ones into
							// typed properties; both read the same ExtendedAttributes.
							if (baseElement instanceof BpmnCommon) {
								((BpmnCommon) baseElement).setExtendedFields(createExtendedProperties(activity.getExtendedAttributes()));								
								
							}
							populateElementProperties(baseElement, activity.getExtendedAttributes(), mainProcess);
						}
					}
					
				}
				// Link ids are resolved again once every activity exists, because
				// populateElementProperties runs inside the loop and only finds link targets
				// created earlier in document order.
				resolveLinkIds(mainProcess, activities);
				// Flows are created only after all nodes, because each transition looks up both of
				// its ends through idMap and flowByIdMap.
				if (transitions != null && transitions.length > 0) {
					for (TransitionDocument.Transition transition: transitions){
						createBpmnSequenceFlowFromXPDLTransition(mainProcess, transition);
					}					
				}
				// Associations for the main process come from the package, while
				// createSubProcessFromActivitySet reads them from each activity set.
				AssociationsDocument.Associations associations = packageDoc.getPackage().getAssociations();
				if (!(associations == null || associations.getAssociationArray() == null)){
					for (AssociationDocument.Association association:associations.getAssociationArray()){
						createBpmnSequenceFlowFromXPDLAssociation(mainProcess, association);
					}
				}
				
				// Must run after the flows exist, because it reads the outgoing flows of each
				// gateway.
				addConditionsToGateways(mainProcess);
				processList.add(mainProcess);
				// Ad-hoc activity sets are not emitted as separate processes; the ad-hoc
				// subprocess built for them stores the activity set id as its process reference
				// instead.
				for (ActivitySetDocument.ActivitySet activitySet : processType.isSetActivitySets() ? processType.getActivitySets().getActivitySetArray() : new ActivitySetDocument.ActivitySet[0]) {
					if (!activitySet.getAdHoc()) {
						processList.add(createSubProcessFromActivitySet(activitySet));
					}
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
		
		return processList;
	}

	
	/**
	 * Create a subprocess
	 * @param activitySet the xpdl activity set
	 * @return a bpmn subprocess
	 */
	private BpmnProcessWrapper createSubProcessFromActivitySet(ActivitySetDocument.ActivitySet activitySet) {
		// Unlike the main process, a subprocess built from an activity set gets no server id, no
		// pools, lanes, data objects or stores, and is not added to the diagram's resource; card
		// index is fixed at "0" and version at 1.
		BpmnProcess bpmnProcess = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		bpmnProcess.setId(activitySet.getId());
		bpmnProcess.setName(activitySet.getName());
		bpmnProcess.setVersion(1);
		bpmnProcess.setCardIndex("0");
		BpmnProcessWrapper subProcess = new BpmnProcessWrapper(bpmnProcess);
		// Marks the wrapper as a subprocess so it can be told apart from the main process that
		// parseXPDL places first in the list.
		subProcess.subprocess(true);
		ArtifactsDocument.Artifacts artifacts = activitySet.getArtifacts();
		if (artifacts != null) {
			for (ArtifactDocument.Artifact artifact : artifacts.getArtifactArray()) {
				if (artifact.getArtifactType() == ArtifactDocument.Artifact.ArtifactType.GROUP) {
					createBpmnGroupFromXPDLArtifact(subProcess, artifact);
				} else if (artifact.getArtifactType() == ArtifactDocument.Artifact.ArtifactType.ANNOTATION) {
					createBpmnAnnotationFromXPDLArtifact(subProcess, artifact);
				}
			}
		}
		// The activity loop mirrors parseXPDL, except that every block activity with an activity
		// set id becomes a normal subprocess here, without the transaction, event-trigger or
		// ad-hoc checks.
		ActivityDocument.Activity[] activities = activitySet.getActivities().getActivityArray();
		TransitionDocument.Transition[] transitions = null;	
		// When set, only this activity set's transitions reach the gateway builder, so join
		// detection counts flows inside the set alone.
		if (activitySet.isSetTransitions() && activitySet.getTransitions() != null) {
			transitions = activitySet.getTransitions().getTransitionArray();
		}
		for (ActivityDocument.Activity activity : activities) {
			BaseElement baseElement = null;
			if (activity.isSetEvent()) {
				if (activity.getEvent().isSetStartEvent()) {
					baseElement = createBpmnStartEventFromXPDLActivity(subProcess, activity);
				} else if (activity.getEvent().isSetIntermediateEvent()) {
					baseElement = createBpmnIntermediateEventFromXPDLActivity(subProcess, activity);
				} else if (activity.getEvent().isSetEndEvent()) {
					baseElement = createBpmnEndEventFromXPDLActivity(subProcess, activity);					
				}
			} else if (activity.isSetImplementation()) {
				if (activity.getImplementation().isSetTask()) {
					baseElement = createBpmnTaskFromXPDLActivity(subProcess, activity);
				} else if (activity.getImplementation().isSetSubFlow()) {
					baseElement = createBpmnSubProcessFromXPDLActivity(subProcess, activity, false);
				}
			} else if (activity.isSetRoute()) {
				baseElement = createBpmnGatewayFromXPDLActivity(subProcess, activity, transitions);
			} else if (activity.isSetBlockActivity2()) {
				if (activity.getBlockActivity2().getActivitySetId() != null) {
					baseElement = createBpmnSubProcessFromXPDLActivity(subProcess, activity, false);
				}
			}	
			if (baseElement != null) {
				if (activity.isSetNodeGraphicsInfos()) {
					subProcess.getIdMap().put(activity.getId(), baseElement.getId());
					NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = activity.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
					subProcess.getGraphicInfoMap().put(baseElement.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
				}
				if (activity.isSetExtendedAttributes()) {
					if (baseElement instanceof BpmnCommon) {
						((BpmnCommon) baseElement).setExtendedFields(createExtendedProperties(activity.getExtendedAttributes()));
					}
					populateElementProperties(baseElement, activity.getExtendedAttributes(), subProcess);
				}

			}
			
		}
		// As in parseXPDL, link ids are resolved after all nodes exist and before the flows are
		// built.
		resolveLinkIds(subProcess, activities);
		if (transitions != null && transitions.length > 0) {
			for (TransitionDocument.Transition transition: transitions){
				createBpmnSequenceFlowFromXPDLTransition(subProcess, transition);
			}					
		}
		if (activitySet.isSetAssociations()) {
			if (activitySet.getAssociations().getAssociationArray().length > 0) {
				for (AssociationDocument.Association association : activitySet.getAssociations().getAssociationArray()){
					createBpmnSequenceFlowFromXPDLAssociation(subProcess, association);
				}
			}
		}
		addConditionsToGateways(subProcess);
		return subProcess;
	}


private GraphicInfo getGraphicInfoFromNodeGraphicInfo(NodeGraphicsInfoDocument.NodeGraphicsInfo ngi) {
	// Coordinates are truncated toward zero by intValue, for example x 120.9 gives 120 and -3.5
	// gives -3. Height and width are copied only when coordinates are set, so a null input or one
	// without coordinates yields a GraphicInfo with its default values.
	GraphicInfo graphicInfo = new GraphicInfo();
	if (ngi != null) {
		if (ngi.isSetCoordinates()) {
			graphicInfo.x = Double.valueOf(ngi.getCoordinates().getXCoordinate()).intValue();
			graphicInfo.y = Double.valueOf(ngi.getCoordinates().getYCoordinate()).intValue();
			graphicInfo.height = Double.valueOf(ngi.getHeight()).intValue();
			graphicInfo.width = Double.valueOf(ngi.getWidth()).intValue();
		}
	}
	return graphicInfo;
}

/**
 * Create a bpmnProcess based on an XPDL process type
 * @param processType XPDL process
 */
private BpmnProcess createBpmnProcessFromXPDLProcessType (ProcessType processType) {
	// Custom attributes are read first so category, card index and form source come from prefixed
	// keys; each is null when its key is missing.
	BpmnProcess processoBPMN = Bpmn2Factory.eINSTANCE.createBpmnProcess();
	Map<String, String> customExtendedProps = getCustomExtendedAttributeMap(processType.getExtendedAttributes());
	processoBPMN.setId(processType.getId());
	processoBPMN.setName(processType.getName());
	processoBPMN.setVersion(1);
	processoBPMN.setServerId(serverId);
	processoBPMN.setCategory(customExtendedProps.get("WELRELIA_category"));
	processoBPMN.setCardIndex(customExtendedProps.get("WELRELIA_cardIndex"));
	processoBPMN.setFormSource(customExtendedProps.get("WELRELIA_formSource"));	
	try {
		// cardIndex falls back to 0 when the card index is missing or not an integer, since
		// Integer.parseInt throws on both null and text such as "abc".
		cardIndex = Integer.parseInt(processoBPMN.getCardIndex());
	} catch (Exception e) {
		cardIndex = 0;
	}
	// Only non-prefixed attributes become extended fields; the prefixed ones were consumed above.
	if (processType.isSetExtendedAttributes()) {
		processoBPMN.setExtendedFields(createExtendedProperties(processType.getExtendedAttributes()));	
	}
	// Adding the process to the diagram's resource contents places it in the diagram's model;
	// subprocess wrappers built from activity sets skip this step.
	diagram.eResource().getContents().add(processoBPMN);
	return processoBPMN;
}

/**
 * Create a BPMN start event based on Xpdl activity
 * @param process process that contains start event 
 * @param activity xpdl activity 
 */
	private BpmnStartEvent createBpmnStartEventFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity) {
		// Message, escalation, error, compensation and parallel-multiple triggers add a report and
		// return null, so no element is created for them. Timer triggers keep the element but add
		// a report when a time cycle or date is set, and an unknown trigger value maps to a normal
		// start event.
		BpmnStartEvent bpmnStartEvent = new BpmnStartEvent();
		StartEventDocument.StartEvent xpdlStartEvent = activity.getEvent().getStartEvent();
		ReportItem reportItem = new ReportItem(activity.getName(), ReportItem.ReportItemType.START_EVENT, null);
		switch (xpdlStartEvent.getTrigger().intValue()) {
		case StartEventDocument.StartEvent.Trigger.INT_NONE:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_NORMAL.getId());
			break;
		case StartEventDocument.StartEvent.Trigger.INT_MESSAGE:
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		case StartEventDocument.StartEvent.Trigger.INT_TIMER:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_TIMER.getId());
			if (xpdlStartEvent.isSetTriggerTimer()) {
				if (xpdlStartEvent.getTriggerTimer().isSetTimeCycle() || xpdlStartEvent.getTriggerTimer().isSetTimeDate()) {
					reportItem.setMessage(Messages.CONFIGURACOES_DE_TIMER);
					process.getReportList().add(reportItem);
				}
			}
			break;
		case StartEventDocument.StartEvent.Trigger.INT_ESCALATION:
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		case StartEventDocument.StartEvent.Trigger.INT_ERROR:
		case StartEventDocument.StartEvent.Trigger.INT_COMPENSATION:
		case StartEventDocument.StartEvent.Trigger.INT_PARALLEL_MULTIPLE:
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		case StartEventDocument.StartEvent.Trigger.INT_CONDITIONAL:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId());
			break;
		case StartEventDocument.StartEvent.Trigger.INT_SIGNAL:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_SIGNAL.getId());
			break;
		case StartEventDocument.StartEvent.Trigger.INT_MULTIPLE:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_MULTIPLE.getId());
			break;
		default:
			bpmnStartEvent.setType(ProcessStateBpmnType.START_EVENT_NORMAL.getId());
			break;
		}
		// The element is registered in the start event list and flowByIdMap only after its type is
		// chosen, so a discarded trigger leaves nothing behind but its report.
		bpmnStartEvent.setName(activity.getName());
		bpmnStartEvent.setElementSequence(process.getNextSequence());
		// A conditional expression is written to a script file; the report is added only when
		// setBpmnConditionalTrigger returns false, that is when the script failed to compile or to
		// be written.
		if (xpdlStartEvent.isSetTriggerConditional()) {
			TriggerConditionalDocument.TriggerConditional triggerConditional = xpdlStartEvent.getTriggerConditional();
			boolean hasScript = setBpmnConditionalTrigger(triggerConditional, bpmnStartEvent, process);
			if (!hasScript) {
				reportItem.setMessage(Messages.EXPRESSAO_CONDICIONAL);
				process.getReportList().add(reportItem);
			}
		}
		process.getBpmnStartEvents().add(bpmnStartEvent);
		process.getFlowByIdMap().put(bpmnStartEvent.getId(), bpmnStartEvent);
		return bpmnStartEvent;
	}
	/**
	 * Copies prefixed extended attributes into typed properties according to the element's runtime
	 * type, and a missing key leaves its property untouched. setSignalId and setScriptFileName are
	 * called through reflection, and any failure, including a missing method or a non-numeric
	 * signal id, is printed rather than thrown.
	 */
	private void populateElementProperties(BaseElement baseElement, ExtendedAttributesDocument.ExtendedAttributes extendedAttributes, BpmnProcessWrapper process) {
		Map<String, String> customExtendedPropsMap = getCustomExtendedAttributeMap(extendedAttributes);
		if (baseElement instanceof Event) {
			if (customExtendedPropsMap.containsKey("WELRELIA_signalId")) {
				try {
					// getDeclaredMethod finds only methods declared by the element's own class, so
					// a setter inherited from a superclass is not found and the signal id is
					// skipped with a printed message.
					baseElement.getClass().getDeclaredMethod("setSignalId", int.class).invoke(baseElement, Integer.parseInt(customExtendedPropsMap.get("WELRELIA_signalId")));
				} catch (Exception e){
					System.out.println("Método setSignalId não existe: " + e.getClass().getName());
				}
			}
			if (baseElement instanceof BpmnStartEvent) {
				if (customExtendedPropsMap.containsKey("WELRELIA_initializer")) {
					((BpmnStartEvent) baseElement).setInitializerConfigurationString(customExtendedPropsMap.get("WELRELIA_initializer"));
				}
			} else if (baseElement instanceof BpmnIntermediateEvent) {
				if (customExtendedPropsMap.containsKey("WELRELIA_linkId")) {
					// The stored value is an XPDL activity id translated through idMap; it yields
					// null when the linked activity is not registered yet, which resolveLinkIds
					// later replaces.
					String linkID = customExtendedPropsMap.get("WELRELIA_linkId");
					((BpmnIntermediateEvent) baseElement).setLinkId( process.getIdMap().get(linkID));
				}
			}
		} else if (baseElement instanceof Task) {
			if (customExtendedPropsMap.containsKey("WELRELIA_scriptFileName")) {
				// The file name is derived from the process and the element id rather than from
				// the attribute value, so the attribute's presence alone assigns the script file;
				// contents, when given, overwrite that file.
				String scriptFileName = getScriptFileName(process.getBpmnProcess(), baseElement.getId());
				try {
					baseElement.getClass().getDeclaredMethod("setScriptFileName", String.class).invoke(baseElement, scriptFileName);
				} catch (Exception e){
					System.out.println("Método setScriptFileName não existe: " + e.getClass().getName());
				}

				if (customExtendedPropsMap.containsKey("WELRELIA_scriptContents")) {
					try {
						createScriptFileWithContents(scriptFileName, customExtendedPropsMap.get("WELRELIA_scriptContents"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (baseElement instanceof BpmnTask) {
				if (customExtendedPropsMap.containsKey("WELRELIA_serviceName")) {
					((BpmnTask) baseElement).setServiceName(customExtendedPropsMap.get("WELRELIA_serviceName"));
				}
			} else if (baseElement instanceof BpmnGateway) {
				if (customExtendedPropsMap.containsKey("WELRELIA_conditions")) {
					((BpmnGateway) baseElement).setConditionString(customExtendedPropsMap.get("WELRELIA_conditions"));
				}
			}

		}
		// These checks run independently of the Event and Task branches above, so one element can
		// receive trigger, message and type-specific properties together.
		if (baseElement instanceof BpmnMessageSender) {
			if (customExtendedPropsMap.containsKey("WELRELIA_messageData")) {
				((BpmnMessageSender) baseElement).setMessageDataString(customExtendedPropsMap.get("WELRELIA_messageData"));
			}
		}
		if (baseElement instanceof IBpmnTrigger) {
			if (customExtendedPropsMap.containsKey("WELRELIA_conditions")) {
				((IBpmnTrigger) baseElement).setConditionsString(customExtendedPropsMap.get("WELRELIA_conditions"));
				// After the element parses the conditions string, every BpmnTriggerData condition
				// that names a script file receives the same script contents, so several
				// conditions end up sharing one body.
				if (customExtendedPropsMap.containsKey("WELRELIA_scriptContents")) {
					ArrayList<IBpmnCondition> conditions = ((IBpmnTrigger) baseElement).getConditions();
					for (IBpmnCondition condition : conditions) {
						if (condition instanceof BpmnTriggerData) {
							if (((BpmnTriggerData) condition).getScriptCondition() != null) {
								try {
									createScriptFileWithContents(((BpmnTriggerData) condition).getScriptCondition(), customExtendedPropsMap.get("WELRELIA_scriptContents"));
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			if (customExtendedPropsMap.containsKey("WELRELIA_trigger")) {
				((IBpmnTrigger) baseElement).setTriggerString(customExtendedPropsMap.get("WELRELIA_trigger"));
			}
		}
	}
	/**
	 * Create a BPMN intermediate event based on Xpdl activity
	 * @param process process that contains intermediate event 
	 * @param activity xpdl activity 
	 */
	private BpmnIntermediateEvent createBpmnIntermediateEventFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity) {
		// Message, error and parallel-multiple triggers are reported and dropped; timers are kept,
		// with a report when a cycle or date is set, and unknown trigger values become normal
		// intermediate events.
		BpmnIntermediateEvent bpmnIntermediateEvent = new BpmnIntermediateEvent();
		IntermediateEventDocument.IntermediateEvent xpdlIntermediateEvent = activity.getEvent().getIntermediateEvent();
		ReportItem reportItem = new ReportItem(activity.getName(), ReportItem.ReportItemType.INTERMEDIATE_EVENT, null);
		switch (xpdlIntermediateEvent.getTrigger().intValue()) {
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_NONE:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL.getId());
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_MESSAGE:
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_ERROR:
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_PARALLEL_MULTIPLE:
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_TIMER:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId());
			if (xpdlIntermediateEvent.isSetTriggerTimer()) {
				TriggerTimerDocument.TriggerTimer triggerTimer = xpdlIntermediateEvent.getTriggerTimer();
				if (triggerTimer.isSetTimeCycle() || triggerTimer.isSetTimeDate()) {
					reportItem.setMessage(Messages.CONFIGURACOES_DE_TIMER);
					process.getReportList().add(reportItem);
				}
			}
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_ESCALATION:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_ESCALATION.getId());
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_CONDITIONAL:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId());
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_LINK:
			// Link and signal events default to the receiving type: only a CatchThrow explicitly
			// set to something other than CATCH gives the throwing type, while a missing result
			// element or a missing CatchThrow gives the receive type.
			if (xpdlIntermediateEvent.isSetTriggerResultLink()) {
				if (xpdlIntermediateEvent.getTriggerResultLink().isSetCatchThrow()) {
					if (xpdlIntermediateEvent.getTriggerResultLink().getCatchThrow() != TriggerResultLinkDocument.TriggerResultLink.CatchThrow.CATCH) {
						bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId());
					} else {
						bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId());
					}
				} else {
					bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId());
				}
			} else {
				bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId());
			}
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_SIGNAL:
			if (xpdlIntermediateEvent.isSetTriggerResultSignal()) {
				if (xpdlIntermediateEvent.getTriggerResultSignal().isSetCatchThrow()) {
					if (xpdlIntermediateEvent.getTriggerResultSignal().getCatchThrow() != TriggerResultSignalDocument.TriggerResultSignal.CatchThrow.CATCH) {
						bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId());
					} else {
						bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId());	
					}
				} else {
					bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId());
				}
			} else {
				bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId());
			}
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_COMPENSATION:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_COMPENSATE.getId());
			break;
		case IntermediateEventDocument.IntermediateEvent.Trigger.INT_MULTIPLE:
			// A multiple intermediate event is kept as throwing when any of three signs is found,
			// checked in this order: a prefixed isThrow custom attribute with any value, a message
			// or signal result set to THROW, or a raw IsThrow DOM attribute equal to "true"
			// ignoring case. Otherwise it is reported and dropped.
			TriggerIntermediateMultipleDocument.TriggerIntermediateMultiple triggerIntermediateMultiple = xpdlIntermediateEvent.getTriggerIntermediateMultiple();
			Map<String, String> customAttrs = getCustomExtendedAttributeMap(activity.getExtendedAttributes());
			if (customAttrs.containsKey("WELRELIA_isThrow")) {
				bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId());
			} else {
				if (triggerIntermediateMultiple.isSetTriggerResultMessage()
						&& triggerIntermediateMultiple.getTriggerResultMessage().isSetCatchThrow()
						&& triggerIntermediateMultiple.getTriggerResultMessage().getCatchThrow() == TriggerResultMessageDocument.TriggerResultMessage.CatchThrow.THROW) {
					bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId());
				} else if (triggerIntermediateMultiple.isSetTriggerResultSignal()
						&& triggerIntermediateMultiple.getTriggerResultSignal().isSetCatchThrow()
						&& triggerIntermediateMultiple.getTriggerResultSignal().getCatchThrow() == TriggerResultSignalDocument.TriggerResultSignal.CatchThrow.THROW) {
					bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId());
				} else {
					Node triggerNode = triggerIntermediateMultiple.getDomNode();
					if (triggerNode.getAttributes() != null
							&& triggerNode.getAttributes().getNamedItem("IsThrow") != null
							&& Boolean.valueOf(triggerNode.getAttributes().getNamedItem("IsThrow").getNodeValue())) {
						bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId());
					} else {
						reportItem.setMessage(Messages.COMPONENTE);
						process.getReportList().add(reportItem);
						return null;
					}

				}
			}
			break;
		default:
			bpmnIntermediateEvent.setType(ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL.getId());
			break;
		}
		bpmnIntermediateEvent.setName(activity.getName());
		bpmnIntermediateEvent.setElementSequence(process.getNextSequence());
		// Same handling as for start events: a report is added only when the conditional script
		// cannot be compiled or written.
		if (xpdlIntermediateEvent.isSetTriggerConditional()) {
			TriggerConditionalDocument.TriggerConditional triggerConditional = xpdlIntermediateEvent.getTriggerConditional();
			boolean hasScript = setBpmnConditionalTrigger(triggerConditional, bpmnIntermediateEvent, process);
			if (!hasScript) {
				reportItem.setMessage(Messages.EXPRESSAO_CONDICIONAL);
				process.getReportList().add(reportItem);
			}
		}
		// An event with a Target is attached to an activity: it goes to the boundary list instead
		// of the intermediate list, and boundaryEventsMap stores the raw XPDL id of the target
		// activity, not its translated model id.
		if (xpdlIntermediateEvent.isSetTarget()) {
			process.getBoundaryEventsMap().put(bpmnIntermediateEvent.getId(), xpdlIntermediateEvent.getTarget());
			process.getBpmnBoundaryEvents().add(bpmnIntermediateEvent);
		} else {
			process.getBpmnIntermediateEvents().add(bpmnIntermediateEvent);
		}
		process.getFlowByIdMap().put(bpmnIntermediateEvent.getId(), bpmnIntermediateEvent);
		return bpmnIntermediateEvent;

	}
	/**
	 * Create a BPMN end event based on Xpdl activity
	 * @param process process that contains end event 
	 * @param activity xpdl activity 
	 */
	private BpmnEndEvent createBpmnEndEventFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity) {
		// Escalation and compensation results are reported and dropped, and cancel, signal and
		// terminate results map directly. Unknown result values become normal end events, and end
		// events never go through setBpmnConditionalTrigger.
		BpmnEndEvent bpmnEndEvent = new BpmnEndEvent();
		EndEventDocument.EndEvent xpdlEndEvent = activity.getEvent().getEndEvent();
		ReportItem reportItem = new ReportItem(activity.getName(), ReportItem.ReportItemType.END_EVENT, null);
		switch (xpdlEndEvent.getResult().intValue()) {
		case EndEventDocument.EndEvent.Result.INT_NONE:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_NORMAL.getId());
			break;
		case EndEventDocument.EndEvent.Result.INT_ERROR:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_ERROR.getId());
			if (xpdlEndEvent.isSetResultError()) {
				if (xpdlEndEvent.getResultError().isSetErrorCode()) {
					reportItem.setMessage(Messages.CODIGO_DE_ERRO);
					process.getReportList().add(reportItem);
					break;
				}
			}
			// falls through
		case EndEventDocument.EndEvent.Result.INT_MESSAGE:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_MESSAGE.getId());
			if (activity.isSetExtendedAttributes()) {
				break;
			}
			// falls through
		case EndEventDocument.EndEvent.Result.INT_MULTIPLE:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_MULTIPLE.getId());
			break;
		case EndEventDocument.EndEvent.Result.INT_ESCALATION:
		case EndEventDocument.EndEvent.Result.INT_COMPENSATION:
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		case EndEventDocument.EndEvent.Result.INT_CANCEL:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_CANCEL.getId());
			break;
		case EndEventDocument.EndEvent.Result.INT_SIGNAL:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_SIGNAL.getId());
			break;
		case EndEventDocument.EndEvent.Result.INT_TERMINATE:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_TERMINATE.getId());
			break;
		default:
			bpmnEndEvent.setType(ProcessStateBpmnType.END_EVENT_NORMAL.getId());
			break;
		}
		bpmnEndEvent.setName(activity.getName());
		bpmnEndEvent.setElementSequence(process.getNextSequence());
		process.getBpmnEndEvents().add(bpmnEndEvent);
		process.getFlowByIdMap().put(bpmnEndEvent.getId(), bpmnEndEvent);
		return bpmnEndEvent;
	}
	/** Define the conditional trigger for a bpmn trigger based on a xpdl trigger conditional.
	 * @param triggerConditional
	 * @param bpmnTrigger
	 * @param process
	 */
	private boolean setBpmnConditionalTrigger(TriggerConditionalDocument.TriggerConditional triggerConditional, IBpmnTrigger bpmnTrigger, BpmnProcessWrapper process) {
		// Returns true when there is no expression or the expression element is empty, and false
		// after printing any exception, such as a syntax error from checkScriptSyntax or a failed
		// write. The syntax check precedes the write, so an invalid script leaves no file;
		// existing trigger data is reused and only its script condition is replaced.
		if (triggerConditional.isSetExpression()) {
			try {
				if (triggerConditional.getExpression().getDomNode().hasChildNodes()) {
					String scriptFileName = getScriptFileName(process.getBpmnProcess(), ((BaseElement) bpmnTrigger).getId());
					// Only the first child's value is taken, so an expression whose text is split
					// across several DOM nodes keeps just its first part.
					String scriptContent = triggerConditional.getExpression().getDomNode().getFirstChild().getNodeValue();
					checkScriptSyntax(scriptContent);
					File scriptFile = createScriptFileWithContents(scriptFileName, scriptContent);
					if (bpmnTrigger.getTrigger() != null) {
						// The trigger data stores the bare file name from getName, not the full
						// path of the file in the scripts folder.
						bpmnTrigger.getTrigger().setScriptCondition(scriptFile.getName());
					} else {
						BpmnTriggerData triggerData = new BpmnTriggerData();
						triggerData.setScriptCondition(scriptFile.getName());
						bpmnTrigger.setTrigger(triggerData);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	/**
	 * Create a BPMN task based on Xpdl activity
	 * @param process process that contains task 
	 * @param activity xpdl activity that contains task
	 */
	private BpmnTask createBpmnTaskFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity) {
		// Task kinds are tested in a fixed priority, so a task with several kinds set takes the
		// first of user, script, manual, send, business rule and service. Application and receive
		// tasks are reported and dropped, and a task with no kind set becomes a normal task.
		BpmnTask bpmnTask = new BpmnTask();
		TaskDocument.Task xpdlTask = activity.getImplementation().getTask();
		ReportItem reportItem = new ReportItem(activity.getName(), ReportItem.ReportItemType.TASK, null);
		if (xpdlTask.isSetTaskUser()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_USER.getId());
		} else if (xpdlTask.isSetTaskScript()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_SCRIPT.getId());
		} else if (xpdlTask.isSetTaskManual()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_MANUAL.getId());
		} else if (xpdlTask.isSetTaskSend()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_MAIL.getId());
		} else if (xpdlTask.isSetTaskBusinessRule()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_BUSINESS_RULE.getId());
		} else if (xpdlTask.isSetTaskService()) {
			bpmnTask.setType(ProcessStateBpmnType.TASK_SERVICE.getId());
		} else if (xpdlTask.isSetTaskApplication() || xpdlTask.isSetTaskReceive()) {			
			reportItem.setMessage(Messages.COMPONENTE);
			process.getReportList().add(reportItem);
			return null;
		} else {
			bpmnTask.setType(ProcessStateBpmnType.TASK_NORMAL.getId());
		}
		if (activity.isSetLoop()) {
			// LoopType is read from the raw DOM: a loop element without attributes, or with
			// LoopType "None", gives LOOP_NONE. Multi-instance is accepted only when MIOrdering is
			// SEQUENTIAL; parallel or unspecified ordering adds a report and leaves the loop type
			// as it was.
			Node activityNode = activity.getLoop().getDomNode();
			if (activityNode.getAttributes().getLength() > 0
					&& !activityNode.getAttributes().getNamedItem("LoopType").getNodeValue().equals("None")) {
				if (activity.getLoop().getLoopType() == LoopDocument.Loop.LoopType.MULTI_INSTANCE) {
					if (activity.getLoop().isSetLoopMultiInstance()
							&& activity.getLoop().getLoopMultiInstance().isSetMIOrdering()
							&& activity.getLoop().getLoopMultiInstance().getMIOrdering() == LoopMultiInstanceDocument.LoopMultiInstance.MIOrdering.SEQUENTIAL) {
						bpmnTask.setLoopType(ProcessStateBpmnType.LOOP_MULTI_THREAD.getId());
					} else {
						process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.TASK, Messages.XPDLParserReport_MultiInstanceLoop));
					}
				} else if (activity.getLoop().getLoopType() == LoopDocument.Loop.LoopType.STANDARD) {
					bpmnTask.setLoopType(ProcessStateBpmnType.LOOP_DEFAULT.getId());
				}
				// Every accepted loop also adds a report, so a standard loop and a sequential
				// multi-instance loop each yield one report.
				if (bpmnTask.getLoopType() == (ProcessStateBpmnType.LOOP_DEFAULT.getId()) || bpmnTask.getLoopType() == (ProcessStateBpmnType.LOOP_MULTI_THREAD.getId())) {
					process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.TASK, Messages.CONFIGURACOES_DE_LOOP));
				}

			} else {
				bpmnTask.setLoopType(ProcessStateBpmnType.LOOP_NONE.getId());
			}
		}
		bpmnTask.setName(activity.getName());
		bpmnTask.setElementSequence(process.getNextSequence());
		process.getBpmnTasks().add(bpmnTask);
		process.getFlowByIdMap().put(bpmnTask.getId(), bpmnTask);
		// The task is registered before its script is handled, so a bad script keeps the task and
		// only adds a report; the syntax check runs before the write, so no file is created for a
		// script that fails to compile.
		if (xpdlTask.isSetTaskScript()) {
			try {
				if (activity.getImplementation().getTask().getTaskScript().getScript().getDomNode().hasChildNodes()) {
					String scriptFileName = getScriptFileName(process.getBpmnProcess(), bpmnTask.getId());
					String script = activity.getImplementation().getTask().getTaskScript().getScript().getDomNode().getFirstChild().getNodeValue();
					checkScriptSyntax(script);
					createScriptFileWithContents(scriptFileName, script);
				}
			} catch (Exception e) {
				process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.TASK, Messages.SCRIPT_DE_TAREFA));
				e.printStackTrace();
			}
		}
		// A null controller adds a report only when at least one performer exists;
		// getAssignmentController returns null for zero performers or an unresolved single
		// performer.
		if (activity.isSetPerformers()) {
			bpmnTask.setManagerAssignmentController(getAssignmentController(activity.getPerformers().getPerformerArray()));
			if (bpmnTask.getManagerAssignmentController() != null) { 
				bpmnTask.setManagerMechanism(bpmnTask.getManagerAssignmentController().getMechanismName());
			} else if (activity.getPerformers().getPerformerArray().length > 0) {
				process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.TASK, Messages.XPDLParserReport_AttributionMechanism));
			}
		}
		return bpmnTask;
	}

	/**
	 * Keeps only prefixed attributes, and a repeated name keeps its last value. A null argument,
	 * as from an activity without ExtendedAttributes, gives an empty map, so callers can query
	 * keys without further checks.
	 */
	private Map<String, String> getCustomExtendedAttributeMap (ExtendedAttributesDocument.ExtendedAttributes extendedAttributes) {
		Map<String, String> extendedAttributesMap = new HashMap<String, String>();
		if (extendedAttributes != null) {
			for (ExtendedAttributeDocument.ExtendedAttribute attribute : extendedAttributes.getExtendedAttributeArray()) {
				if (isCustomAttribute(attribute.getName())) {
					extendedAttributesMap.put(attribute.getName(), attribute.getValue());
				}
			}
		} 
		return extendedAttributesMap;
	}
	
	/**
	 * Counts transitions leaving and entering the activity and decides at the first transition
	 * that brings either count to 2: two outgoing first gives false, two incoming first gives
	 * true. For example, with A to G, B to G and G to C, the second transition makes the incoming
	 * count 2 and returns true; with no transitions, or at most one each way, it returns false.
	 */
	private boolean isJoinGateway (ActivityDocument.Activity activity, TransitionDocument.Transition[] transitions) {
		String activityId = activity.getId();
		int from = 0;
		int to = 0;
		if (transitions != null && transitions.length > 0) {
			for (TransitionDocument.Transition transition: transitions){
				if (transition.getFrom().equals(activityId)) {
					from++;
				}
				if (transition.getTo().equals(activityId)) {
					to++;
				}
				if (from >= 2) {
					return false;
				} else if (to >= 2) {
					return true;
				}
			}			
		}
		return false;
	}
	/**
	 * Create a BPMN Gateway based on Xpdl activity
	 * @param process process that contains gateway 
	 * @param activity xpdl activity that contains gateway
	 */
	private BpmnGateway createBpmnGatewayFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity, TransitionDocument.Transition[] transitions) {
		// GatewayType takes precedence over ExclusiveType, and a route with neither set becomes an
		// exclusive gateway.
		BpmnGateway bpmnGateway = new BpmnGateway();
		if (activity.getRoute().isSetGatewayType()) {
			switch (activity.getRoute().getGatewayType().intValue()) {
			case RouteDocument.Route.GatewayType.INT_INCLUSIVE:
				bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId());
				break;
			case RouteDocument.Route.GatewayType.INT_PARALLEL:
				// A parallel gateway that both instantiates and is event based becomes a parallel
				// event gateway; otherwise the transition counts decide between a join and a
				// parallel split.
				if (activity.getRoute().getInstantiate() && activity.getRoute().getParallelEventBased()) {
					bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT.getId());
				} else {
					if (isJoinGateway(activity, transitions)) {
						bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_JOIN.getId());
					} else {
						bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_PARALLEL.getId());
					}  
				}
				break;
			case RouteDocument.Route.GatewayType.INT_COMPLEX:
				bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_COMPLEX.getId());
				break;
			default:
				break;
			}
		} else if (activity.getRoute().isSetExclusiveType()) {
			// An exclusive-type route is treated as event based, with the instantiate flag
			// choosing between the two event gateway types.
			if (activity.getRoute().getInstantiate()) {
				bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId());
			} else {
				bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_EVENT.getId());
			}
		} else {
			bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId());
		}
		// A gateway type the switch does not handle leaves the type as constructed; when that
		// reads 0 it falls back to exclusive.
		if (bpmnGateway.getType() == 0) {			
			bpmnGateway.setType(ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId());
		}
		bpmnGateway.setName(activity.getName());
		bpmnGateway.setElementSequence(process.getNextSequence());
		process.getBpmnGateways().add(bpmnGateway);
		process.getFlowByIdMap().put(bpmnGateway.getId(), bpmnGateway);
		return bpmnGateway;
	}
	
	/**
	 * Only exclusive, inclusive and complex gateways are examined; parallel and event gateways
	 * keep their flows unchanged.
	 */
	private void addConditionsToGateways (BpmnProcessWrapper process) {
		List<BpmnGateway> gateways = process.getBpmnGateways();
		for (BpmnGateway gateway : gateways) {
			if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId()
					|| gateway.getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId()
					|| gateway.getType() == ProcessStateBpmnType.GATEWAY_COMPLEX.getId()) {
				// For exclusive and inclusive gateways each outgoing flow with an expression
				// becomes a condition numbered in outgoing order, and the flow loses its
				// expression and gets type 0, with one report per flow. For example, flows to T1
				// with an expression, T2 without and T3 with give conditions "1" to T1 and "2" to
				// T3, while T2 is untouched.
				int order = 0;
				List<SequenceFlow> flows = gateway.getOutgoing();
				for (SequenceFlow flow : flows) {
					if(flow.getExpression() != null) {
						// Complex gateways keep expressions on their flows; order never advances
						// for them, so a report is added for every outgoing flow that carries an
						// expression.
						if (gateway.getType() == ProcessStateBpmnType.GATEWAY_COMPLEX.getId()) {
							if (order == 0) {
								process.getReportList().add(new ReportItem(gateway.getName(), ReportItem.ReportItemType.GATEWAY, Messages.CONDICOES));									
							}
						} else {
							Condition condition = new ConditionImpl();
							order += 1;
							condition.setOrder(String.valueOf(order));
							condition.setExpression(flow.getExpression());
							condition.setTargetTask(flow.getTargetRef().getId());
							gateway.getCondition().add(condition);
							flow.setType(0);
							flow.setExpression(null);
							process.getReportList().add(new ReportItem(flow.getName(), ReportItem.ReportItemType.FLOW, Messages.XPDLParserReport_ExpressionMovedToGateway));									
						}
					}
				}
			}
		}
	}

	/**
	 * Create a BPMN subprocess based on Xpdl activity
	 * @param process process that contains subprocess 
	 * @param activity xpdl activity that contains subprocess
	 */
	private BpmnSubProcess createBpmnSubProcessFromXPDLActivity(BpmnProcessWrapper process, ActivityDocument.Activity activity, boolean isAdHoc) {
		// The ad-hoc flag picks the subprocess type and is the only case in which a process
		// reference and performers are read: the reference comes from the SubFlow id when an
		// implementation is set, else from the block activity's set id.
		BpmnSubProcess bpmnSubProcess = new BpmnSubProcess();
		bpmnSubProcess.setType(isAdHoc ? ProcessStateBpmnType.SUBPROCESS_ADHOC.getId() : ProcessStateBpmnType.SUBPROCESS_NORMAL.getId());
		bpmnSubProcess.setName(activity.getName());
		if(isAdHoc){			
			if(activity.isSetImplementation()){
				bpmnSubProcess.setProcess(activity.getImplementation().getSubFlow().getId());
			}else if(activity.isSetBlockActivity2()){
				bpmnSubProcess.setProcess(activity.getBlockActivity2().getActivitySetId());
			}
		}
		bpmnSubProcess.setElementSequence(process.getNextSequence());
		// Loop handling matches createBpmnTaskFromXPDLActivity, with its reports typed as
		// subprocess.
		if (activity.isSetLoop()){
			Node activityNode = activity.getLoop().getDomNode();
			if (activityNode.getAttributes().getLength() > 0
					&& !activityNode.getAttributes().getNamedItem("LoopType").getNodeValue().equals("None")) {
				if (activity.getLoop().getLoopType() == LoopDocument.Loop.LoopType.MULTI_INSTANCE) {
					if (activity.getLoop().isSetLoopMultiInstance()
							&& activity.getLoop().getLoopMultiInstance().isSetMIOrdering()
							&& activity.getLoop().getLoopMultiInstance().getMIOrdering() == LoopMultiInstanceDocument.LoopMultiInstance.MIOrdering.SEQUENTIAL) {
						bpmnSubProcess.setLoopType(ProcessStateBpmnType.LOOP_MULTI_THREAD.getId());
					} else {
						process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.SUBPROCESS, Messages.XPDLParserReport_MultiInstanceLoop));
					}
				} else if (activity.getLoop().getLoopType() == LoopDocument.Loop.LoopType.STANDARD) {
					bpmnSubProcess.setLoopType(ProcessStateBpmnType.LOOP_DEFAULT.getId());
				}
				if (bpmnSubProcess.getLoopType() == (ProcessStateBpmnType.LOOP_DEFAULT.getId()) || bpmnSubProcess.getLoopType() == (ProcessStateBpmnType.LOOP_MULTI_THREAD.getId())) {
					process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.SUBPROCESS, Messages.CONFIGURACOES_DE_LOOP));
				}

			} else {
				bpmnSubProcess.setLoopType(ProcessStateBpmnType.LOOP_NONE.getId());
			}
		}
		if (isAdHoc && activity.isSetPerformers()) {
			bpmnSubProcess.setManagerAssignmentController(getAssignmentController(activity.getPerformers().getPerformerArray()));
			if (bpmnSubProcess.getManagerAssignmentController() != null) { 
				bpmnSubProcess.setManagerMechanism(bpmnSubProcess.getManagerAssignmentController().getMechanismName());
			} else if (activity.getPerformers().getPerformerArray().length > 0) {
				process.getReportList().add(new ReportItem(activity.getName(), ReportItem.ReportItemType.SUBPROCESS, Messages.XPDLParserReport_AttributionMechanism));
			}
		}
		process.getBpmnSubProcesses().add(bpmnSubProcess);
		process.getFlowByIdMap().put(bpmnSubProcess.getId(), bpmnSubProcess);
		return bpmnSubProcess;
	}
	
	/**
	 * Create a BPMN swim lane based on Xpdl lane
	 * @param process process that contains swim lane 
	 * @param lane xpdl lane
	 */
	private BpmnSwimLane createBpmnSwimLaneFromXPDLLane(BpmnProcessWrapper process, LaneDocument.Lane lane) {
		// The lane must carry NodeGraphicsInfos, since the first entry is read without a check.
		// The color string starts as FFFFFF and the XPDL lane id is entered in idMap so
		// associations can refer to it.
		BpmnSwimLane bpmnSwimlane = new BpmnSwimLane();
		bpmnSwimlane.setName(lane.getName());
		bpmnSwimlane.setElementSequence(process.getNextSequence());
		bpmnSwimlane.setColor("FFFFFF");
		process.getIdMap().put(lane.getId(), bpmnSwimlane.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = lane.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnSwimlane.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		// FillColor is parsed as hexadecimal and kept only when it lies in 0 to 0xFFFFFF: "FF8800"
		// gives 16746496 and is kept, "1000000" gives 16777216 and is reported, "-5" gives -5 and
		// is reported. "-1" keeps the default silently, and text that is not hexadecimal is
		// reported through the caught NumberFormatException.
		if (ngi.isSetFillColor()) {
			if (!ngi.getFillColor().equals("-1")) {
				try {
					int color = Integer.parseInt(ngi.getFillColor(), 16);
					if (color > -1 && color < 16777216) {
						bpmnSwimlane.setColor(ngi.getFillColor());
					} else {
						process.getReportList().add(new ReportItem(lane.getName(), ReportItem.ReportItemType.SWIMLANE, Messages.COR));
					}
				} catch (Exception e) {
					process.getReportList().add(new ReportItem(lane.getName(), ReportItem.ReportItemType.SWIMLANE, Messages.COR));
				}
			}
		}
		process.getBpmnSwimlanes().add(bpmnSwimlane);
		return bpmnSwimlane;
	}
	/**
	 * Create a BPMN pool based on Xpdl pool
	 * @param process process that contains pool 
	 * @param pool xpdl pool
	 */
	private BpmnPool createBpmnPoolFromXPDLPool(BpmnProcessWrapper process, PoolDocument.Pool pool) {
		// Follows the same rules as createBpmnSwimLaneFromXPDLLane, including the color checks;
		// color reports for pools also use the SWIMLANE item type.
		BpmnPool bpmnPool = new BpmnPool();
		bpmnPool.setName(pool.getName());
		bpmnPool.setElementSequence(process.getNextSequence());
		bpmnPool.setColor("FFFFFF");
		process.getIdMap().put(pool.getId(), bpmnPool.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = pool.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnPool.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		if (ngi.isSetFillColor()) {
			if (!ngi.getFillColor().equals("-1")) {
				try {
					int color = Integer.parseInt(ngi.getFillColor(), 16);
					if (color > -1 && color < 16777216) {
						bpmnPool.setColor(ngi.getFillColor());
					} else {
						process.getReportList().add(new ReportItem(pool.getName(), ReportItem.ReportItemType.SWIMLANE, Messages.COR));
					}
				} catch (Exception e) {
					process.getReportList().add(new ReportItem(pool.getName(), ReportItem.ReportItemType.SWIMLANE, Messages.COR));
				}
			}
		}
		process.getBpmnPools().add(bpmnPool);
		return bpmnPool;
	}

	/**
	 * Create a BPMN group based on Xpdl artifact
	 * @param process process that contains group 
	 * @param artifact xpdl artifact that contains group
	 */
	private BpmnGroup createBpmnGroupFromXPDLArtifact(BpmnProcessWrapper process, ArtifactDocument.Artifact artifact) {
		// Groups go only into idMap and not into grafByIdMap, so an association cannot use a group
		// as an end. The Group element and NodeGraphicsInfos must be present, since both are read
		// without checks.
		BpmnGroup bpmnGroup = new BpmnGroup();
		bpmnGroup.setName(artifact.getGroup().getName());
		bpmnGroup.setElementSequence(process.getNextSequence());
		process.getIdMap().put(artifact.getId(), bpmnGroup.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = artifact.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnGroup.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		process.getBpmnGroups().add(bpmnGroup);
		return bpmnGroup;
	}
	/**
	 * Create a BPMN annotation based on Xpdl artifact
	 * @param process process that contains annotation 
	 * @param artifact xpdl artifact that contains annotation
	 */
	private BpmnAnnotation createBpmnAnnotationFromXPDLArtifact(BpmnProcessWrapper process, ArtifactDocument.Artifact artifact) {
		// Annotations go into grafByIdMap as well as idMap so
		// createBpmnSequenceFlowFromXPDLAssociation can use them as association ends; a missing
		// TextAnnotation leaves the name unset.
		BpmnAnnotation bpmnAnnotation = new BpmnAnnotation();
		if (artifact.isSetTextAnnotation()) {
			bpmnAnnotation.setName(artifact.getTextAnnotation());
		}
		bpmnAnnotation.setElementSequence(process.getNextSequence());
		process.getIdMap().put(artifact.getId(), bpmnAnnotation.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = artifact.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnAnnotation.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		process.getGrafByIdMap().put(bpmnAnnotation.getId(), bpmnAnnotation);
		process.getBpmnAnnotations().add(bpmnAnnotation);
		return bpmnAnnotation;
	}
	/**
	 * Create a BPMN document based on Xpdl data object
	 * @param process process that contains document 
	 * @param dataObject xpdl data object that contains document
	 */
	private BpmnDocument createBpmnDocumentFromXPDLDataObject(BpmnProcessWrapper process, DataObjectDocument.DataObject dataObject) {
		// Extended fields are read from the data object's DOM rather than through XMLBeans; a
		// failure there is printed and leaves the document without fields, but the document is
		// still registered.
		BpmnDocument bpmnDocument = new BpmnDocument();
		bpmnDocument.setName(dataObject.getName());
		bpmnDocument.setElementSequence(process.getNextSequence());
		process.getIdMap().put(dataObject.getId(), bpmnDocument.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = dataObject.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnDocument.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		try {
			ArrayList<ExtendedProperty> propriedades = createExtendedPropertiesFromDataObjects(dataObject.getDomNode());
			bpmnDocument.setExtendedFields(propriedades);
		} catch (Exception e) {
			e.printStackTrace();
		}
		process.getGrafByIdMap().put(bpmnDocument.getId(), bpmnDocument);
		process.getBpmnDocuments().add(bpmnDocument);
		return bpmnDocument;
	}
	/**
	 * Create a BPMN database based on Xpdl data store reference
	 * @param process process that contains database 
	 * @param dataStoreRef xpdl data store reference that contains database
	 * @param databaseName name of xpdl data store
	 * @return a BPMN database based on Xpdl data store reference
	 */
	private BpmnDatabase createBpmnDatabaseFromXPDLDataStore(BpmnProcessWrapper process, DataStoreReferenceDocument.DataStoreReference dataStoreRef, String databaseName) {
		// The reference id, not the store id, is entered in idMap, since the graphics and the
		// associations belong to the reference; only the name comes from the referenced store.
		BpmnDatabase bpmnDatabase = new BpmnDatabase();
		bpmnDatabase.setName(databaseName);
		bpmnDatabase.setElementSequence(process.getNextSequence());
		process.getIdMap().put(dataStoreRef.getId(), bpmnDatabase.getId());
		NodeGraphicsInfoDocument.NodeGraphicsInfo ngi = dataStoreRef.getNodeGraphicsInfos().getNodeGraphicsInfoArray(0);
		process.getGraphicInfoMap().put(bpmnDatabase.getId(), getGraphicInfoFromNodeGraphicInfo(ngi));
		try {
			ArrayList<ExtendedProperty> propriedades = createExtendedPropertiesFromDataObjects(dataStoreRef.getDomNode());
			bpmnDatabase.setExtendedFields(propriedades);
		} catch (Exception e) {
			e.printStackTrace();
		}
		process.getGrafByIdMap().put(bpmnDatabase.getId(), bpmnDatabase);
		process.getBpmnDatabases().add(bpmnDatabase);
		return bpmnDatabase;
	}
	/**
	 * Create a bpmn SequenceFlow based on XPDL Transition
	 * @param process
	 * @param transition
	 * @return SequenceFlow based on XPDL Transition
	 */
	private SequenceFlow createBpmnSequenceFlowFromXPDLTransition(BpmnProcessWrapper process, TransitionDocument.Transition transition) {
		// Both ends are found by translating XPDL ids through idMap and then flowByIdMap, so only
		// nodes created from activities can be ends. When either end is missing, null is returned
		// and the flow is not added to the wrapper.
		SequenceFlow sequenceFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
		sequenceFlow.setElementSequence(process.getNextSequence());
		sequenceFlow.setName(transition.getName());
		FlowNode target = process.getFlowByIdMap().get(process.getIdMap().get(transition.getTo()));
		FlowNode source = process.getFlowByIdMap().get(process.getIdMap().get(transition.getFrom()));
		if (target != null && source != null) {
			sequenceFlow.setTargetRef(target);
			sequenceFlow.setSourceRef(source);
			// A CONDITION type with a non-empty expression gives type 2 and takes the expression
			// text from its first child node, while an empty expression leaves the default type.
			// OTHERWISE gives type 1, and addConditionsToGateways later clears expressions on
			// flows leaving exclusive and inclusive gateways.
			if (transition.isSetCondition() && transition.getCondition().getType() != null ) {
				if (transition.getCondition().getType().intValue() == ConditionDocument.Condition.Type.INT_CONDITION) {
					if (transition.getCondition().getExpression() != null) {
						if(transition.getCondition().getExpression().getDomNode().hasChildNodes()) {
							sequenceFlow.setType(2);
							String script = transition.getCondition().getExpression().getDomNode().getChildNodes().item(0).getNodeValue();
							try {
								sequenceFlow.setExpression(script);
							} catch (Exception e) {
								System.out.println("Não foi possível validar a expressão de fluxo " + script + " Mensagem gerada : " + e.getMessage());
							}
						}
					}
				} else if (transition.getCondition().getType().intValue() == ConditionDocument.Condition.Type.INT_OTHERWISE) {
					sequenceFlow.setType(1);
				}
			}
			// The first and last coordinates are dropped as the connector's end points and the
			// rest become bend points, so four coordinates give two bends from indexes 1 and 2,
			// and two or fewer give no bendMap entry. At least one ConnectorGraphicsInfo must
			// exist.
			CoordinatesDocument.Coordinates[] coords = transition.getConnectorGraphicsInfos().getConnectorGraphicsInfoArray(0).getCoordinatesArray();
			if (coords.length > 2) {
				List<Point> points =  new ArrayList<Point>();
				for (int i = 1; i < coords.length - 1; i++) {
					CoordinatesDocument.Coordinates coord = coords[i];
					int xCoord = Double.valueOf(coord.getXCoordinate()).intValue(); 
					int yCoord = Double.valueOf(coord.getYCoordinate()).intValue();
					points.add(Graphiti.getCreateService().createPoint(xCoord, yCoord));
				}
				process.getBendMap().put(sequenceFlow.getId(), points.toArray(new Point[]{}));
			}
			if (transition.isSetExtendedAttributes()) {
				sequenceFlow.setExtendedFields(createExtendedProperties(transition.getExtendedAttributes()));
			}
			process.getBpmnSequenceFlows().add(sequenceFlow);
			return sequenceFlow;
		}
		return null;
	}
	/**
	 * Create a bpmn SequenceFlow based on XPDL Association
	 * @param process
	 * @param association
	 * @return SequenceFlow based on XPDL Association
	 */
	private SequenceFlow createBpmnSequenceFlowFromXPDLAssociation(BpmnProcessWrapper process, AssociationDocument.Association association) {
		// Unlike transitions, association ends may also be annotations, documents or databases
		// found in grafByIdMap. The fields setAtividadeFluxo, setFluxoAutomatico,
		// setAtividadeRetorno and setPermiteRetorno receive empty or false values, and extended
		// attributes are not copied.
		SequenceFlow sequenceFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
		sequenceFlow.setElementSequence(process.getNextSequence());
		sequenceFlow.setName(association.getName());
		FlowNode target = process.getFlowByIdMap().get(process.getIdMap().get(association.getTarget()));
		FlowNode source = process.getFlowByIdMap().get(process.getIdMap().get(association.getSource()));
		if (target == null) {
			target = process.getGrafByIdMap().get(process.getIdMap().get(association.getTarget()));
		}
		if (source == null) {
			source = process.getGrafByIdMap().get(process.getIdMap().get(association.getSource()));
		}
		if (target != null && source != null) {
			// When the source is a task the direction is reversed so the task becomes the target;
			// an association from task T to document D becomes a flow from D into T.
			if (source instanceof BpmnTask) {
				sequenceFlow.setTargetRef(source);
				sequenceFlow.setSourceRef(target);
			} else {
				sequenceFlow.setTargetRef(target);
				sequenceFlow.setSourceRef(source);
			}
			sequenceFlow.setAtividadeFluxo("");
			sequenceFlow.setFluxoAutomatico(false);
			sequenceFlow.setAtividadeRetorno("");
			sequenceFlow.setPermiteRetorno(false);
			CoordinatesDocument.Coordinates[] coords = association.getConnectorGraphicsInfos().getConnectorGraphicsInfoArray(0).getCoordinatesArray();
			if (coords.length > 2) {
				List<Point> points =  new ArrayList<Point>();
				for (int i = 1; i < coords.length - 1; i++) {
					CoordinatesDocument.Coordinates coord = coords[i];
					int xCoord = Double.valueOf(coord.getXCoordinate()).intValue(); 
					int yCoord = Double.valueOf(coord.getYCoordinate()).intValue();
					points.add(Graphiti.getCreateService().createPoint(xCoord, yCoord));
				}
				process.getBendMap().put(sequenceFlow.getId(), points.toArray(new Point[]{}));
			}
			process.getBpmnSequenceFlows().add(sequenceFlow);
			return sequenceFlow;
		}
		return null;
	}
	/**
	 * 
	 * Create a copy of extended atributes
	 * 
	 * @param atribs
	 *        - List of source atributes
	 * 
	 * @return The copy of extended atributes
	 * 
	 */
	private ArrayList<ExtendedProperty> createExtendedProperties(ExtendedAttributesDocument.ExtendedAttributes atribs) {
		// Copies only attributes without the custom prefix, the complement of
		// getCustomExtendedAttributeMap, so prefixed values never appear as editable fields. Each
		// becomes a TEXTBOX property whose description repeats its name, and duplicate names stay
		// separate properties; the argument must not be null.
		ArrayList<ExtendedProperty> listaPropriedades = new ArrayList<ExtendedProperty>();
		ExtendedAttributeDocument.ExtendedAttribute[] atributos = atribs.getExtendedAttributeArray();
		for (ExtendedAttributeDocument.ExtendedAttribute atributo : atributos) {
			if (isCustomAttribute(atributo.getName())) {
				continue;
			} else {
				ExtendedProperty propriedade = new ExtendedPropertyImpl();
				propriedade.setPropertyName(atributo.getName());
				propriedade.setPropertyDescription(atributo.getName());
				propriedade.setPropertyValue(atributo.getValue());
				propriedade.setPropertyType(ExtendedPropertyType.TEXTBOX);
				listaPropriedades.add(propriedade);
			}
		}
		return listaPropriedades;
	}
	/**
	 * Create a copy of extended atributes from an DataObject
	 * 
	 * @param domNode
	 *        - DOM node of the source element
	 * 
	 * @return The copy of extended atributes
	 * 
	 */
	private ArrayList<ExtendedProperty> createExtendedPropertiesFromDataObjects(Node domNode) {
		// Walks the DOM case-insensitively: ExtendedAttributes children, their ExtendedAttribute
		// children, then each one's Name and Value attributes. An attribute element lacking either
		// is skipped, and unlike createExtendedProperties no prefix filter is applied and no
		// property type is set.
		ArrayList<ExtendedProperty> result = new ArrayList<ExtendedProperty>();
		NodeList lista = domNode.getChildNodes();
		for (int i = 0; i < lista.getLength(); i++) {
			if (lista.item(i).getNodeName().equalsIgnoreCase("ExtendedAttributes")) {
				for (int k = 0; k < lista.item(i).getChildNodes().getLength(); k++) {
					String name = null;
					String value = null;
					if (lista.item(i).getChildNodes().item(k).getNodeName().equalsIgnoreCase("ExtendedAttribute")) {
						NamedNodeMap attributeNodes = lista.item(i).getChildNodes().item(k).getAttributes();
						for (int j = 0; j < attributeNodes.getLength(); j++) {
							if (attributeNodes.item(j).getNodeName().equalsIgnoreCase("Name")) {
								name = new String(attributeNodes.item(j).getNodeValue());
							}
							if (attributeNodes.item(j).getNodeName().equalsIgnoreCase("Value")) {
								value = new String(attributeNodes.item(j).getNodeValue());
							}
							if (name != null && value != null) {
								break;
							}
						}
						if (name != null && value != null) {
							ExtendedProperty prop = new ExtendedPropertyImpl();
							prop.setPropertyName(name);
							prop.setPropertyDescription(name);
							prop.setPropertyValue(value);
							result.add(prop);
						}
					}
				}
			}
		}
		return result;
	}
	/**
	 * getter for listOfSubProcess attribute
	 * @return the set of subprocesses
	 */
	public HashSet<String> getListOfSubProcess(){
		return this.listOfSubProcess;
	}

	/**
	 * FileWriter without append truncates, so an existing script file is overwritten with the new
	 * content; the writers are closed even when the write throws.
	 */
	private File createScriptFileWithContents(String scriptFileName, String scriptContent) throws IOException {
		File file = createScriptFile(scriptFileName);
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		try {
			bw.write(scriptContent);
		} finally {
			bw.close();
			fw.close();
		}
		return file; 
	}

	/**
	 * The file lives in the scripts folder that ProjectUtils resolves for the diagram, and an
	 * existing file is reused as is.
	 */
	private File createScriptFile(String scriptName) throws IOException {
		File physicsFolder = ProjectUtils.getScriptsPhysicsFolder(diagram);
		File file = new File(physicsFolder, scriptName);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}
	
	/**
	 * Joins the process name, or its id when the name is null or blank, with the component id and
	 * a .js suffix: process "Sales" and element "t1" give "Sales.t1.js".
	 */
	private String getScriptFileName(BpmnProcess process, String componentId) {
		String filePrefix = (process.getName() == null || process.getName().trim().isEmpty()) ? process.getId() :  process.getName();
		StringBuilder sb = new StringBuilder(filePrefix).append(".").append(componentId).append(".js");
		return sb.toString();
	}

	/**
	 * A single performer is resolved through the first participant whose id matches its text
	 * ignoring case and whose type is handled, with the description choosing the variant; a
	 * matching participant of another type is passed over. No match returns null, as do zero
	 * performers, and several performers give an OR group.
	 */
	private AssignmentController getAssignmentController (PerformerDocument.Performer... performers) {
		AssignmentControllerAssociated associated = null;
		if (performers.length == 1) {
			for (ParticipantDocument.Participant participante:this.participants){
				if (participante.getId().equalsIgnoreCase(performers[0].getStringValue())) {
					// ROLE gives a pool role when the description is "Pool Papel", else a plain
					// role; RESOURCE gives a colleague; HUMAN gives a form field when the
					// description contains "campo", an executor for "Executor Atividade", else a
					// colleague; RESOURCE_SET gives a colleague group for "Grupos Colaborador",
					// else a group.
					if (participante.getParticipantType().getType().toString().equalsIgnoreCase("ROLE")){
						System.out.println("participante.getDescription().getStringValue() " + (participante.getDescription() != null ? participante.getDescription().getStringValue() : null));
						// A null description leads to a plain role, so
						// getAssignmentControllerPoolRole is only reached with a description
						// present and reads it without a null check.
						if (participante.getDescription() == null || !participante.getDescription().getStringValue().equalsIgnoreCase("Pool Papel")) {
							return getAssignmentControllerRole(participante);
						} else {
							return getAssignmentControllerPoolRole(participante);
						}

					}else if (participante.getParticipantType().getType().toString().equalsIgnoreCase("RESOURCE")){
						return getAssignmentControllerColleague(participante);
					}else if (participante.getParticipantType().getType().toString().equalsIgnoreCase("HUMAN")){
						if (participante.getDescription() != null && participante.getDescription().getStringValue().toLowerCase().contains("campo")) {
							return getAssignmentControllerFormField(participante);
						} else if (participante.getDescription() != null && participante.getDescription().getStringValue().equalsIgnoreCase("Executor Atividade")) {
							return getAssignmentControllerExecutorMechanism(participante);
						}else {
							return getAssignmentControllerColleague(participante);
						}
					}else if (participante.getParticipantType().getType().toString().equalsIgnoreCase("RESOURCE_SET")) {
						if (participante.getDescription() != null && participante.getDescription().getStringValue().equalsIgnoreCase("Grupos Colaborador")) {
							return getAssignmentControllerColleagueGroup(participante);
						}
						return getAssignmentControllerGroup(participante);
					}
				}
			}
		} else if (performers.length > 1) {
			associated = getAssignmentControllerAssociated(performers);
		}
		return associated;
	}
	/**
	 * The participant name is stored as the colleague id, and both flags default to false and are
	 * read from attributes matched by name ignoring case, the last occurrence winning. The
	 * participant must carry ExtendedAttributes.
	 */
	public AssignmentControllerColleagueGroup getAssignmentControllerColleagueGroup(ParticipantDocument.Participant participante){
		AssignmentControllerColleagueGroup result = new AssignmentControllerColleagueGroup();
		result.setColleagueId(participante.getName());
		boolean onlyWorkGroup = false;
		boolean includeCommunityGroups = false;
		for (ExtendedAttributeDocument.ExtendedAttribute attr : participante.getExtendedAttributes().getExtendedAttributeArray()) {
			if (attr.getName().equalsIgnoreCase("WELRELIA_onlyworkgroups")) {
				onlyWorkGroup = Boolean.parseBoolean(attr.getValue());
			}else if (attr.getName().equalsIgnoreCase("WELRELIA_includeCommunityGroups")){
				includeCommunityGroups = Boolean.parseBoolean(attr.getValue());
			}
		}
		result.setOnlyWorkGroup(onlyWorkGroup);
		result.setIncludeCommunityGroups(includeCommunityGroups);
		return result;
	}
	/**
	 * The participant name becomes the group id directly, without checking it against any cached
	 * list.
	 */
	public AssignmentControllerGroup getAssignmentControllerGroup(ParticipantDocument.Participant participante){
		AssignmentControllerGroup result = new AssignmentControllerGroup();
		result.setGroupId(participante.getName());
		return result;
	}
	/**
	 * The participant name becomes the node id. returns comes from the first matching attribute
	 * and stays 0 without one, while a non-numeric value throws NumberFormatException out of this
	 * method; ExtendedAttributes must exist.
	 */
	public AssignmentControllerExecutorMechanism getAssignmentControllerExecutorMechanism(ParticipantDocument.Participant participante){
		AssignmentControllerExecutorMechanism result = new AssignmentControllerExecutorMechanism();
		result.setIdNode(participante.getName());
		ExtendedAttributeDocument.ExtendedAttribute[] atributos = participante.getExtendedAttributes().getExtendedAttributeArray();
		int returns = 0;
		for (ExtendedAttributeDocument.ExtendedAttribute atr:atributos){
			if (atr.getName().equalsIgnoreCase("WELRELIA_returns")){
				returns = Integer.parseInt(atr.getValue());
				break;
			}
		}
		result.setReturns(returns);
		return result;
	}
	/**
	 * Matches the participant name against the form field names cached for the diagram and the
	 * current cardIndex, ignoring case, and stores the cached spelling. With no match or a lookup
	 * failure the controller is returned without a form field.
	 */
	public AssignmentControllerFormField getAssignmentControllerFormField(ParticipantDocument.Participant participante){
		AssignmentControllerFormField result = new AssignmentControllerFormField();
		try {	
			for(String campo: cacheWS.getListaCamposFormulario(diagram, cardIndex)) {
				if (campo.equalsIgnoreCase(participante.getName())) {
					result.setFormField(campo);
					return result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * The description's first text node, or an empty string, is compared with each role's
	 * description; a role also matches when its id or its description equals the participant name,
	 * ignoring case. The first matching role's id is used, and without a match the controller has
	 * no role id.
	 */
	public AssignmentControllerPoolRole getAssignmentControllerPoolRole(ParticipantDocument.Participant participante){
		String descpart=new String(); 
		if(participante.getDescription().getDomNode().getChildNodes().getLength()>0){
			descpart=participante.getDescription().getDomNode().getChildNodes().item(0).getNodeValue();
		}
		AssignmentControllerPoolRole result = new AssignmentControllerPoolRole();
		// The role list is fetched only when absent or empty and then kept in the field for later
		// lookups; a failed fetch is printed and leaves the list as it was.
		if (listaMecanismoPapeis == null || listaMecanismoPapeis.size() == 0) {
			try {
				listaMecanismoPapeis = cacheWS.getListaMecanismoPapeis(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (listaMecanismoPapeis != null) {
			for (WorkflowRoleDto papel:listaMecanismoPapeis){
				if ( papel.getRoleId().equalsIgnoreCase(participante.getName()) ||
						papel.getRoleDescription().equalsIgnoreCase(descpart) ||
						papel.getRoleDescription().equalsIgnoreCase(participante.getName())) {
					result.setRoleId(papel.getRoleId());
					return result;
				}
			}
		}
		return result;
	}
	/**
	 * Same matching and cached role list as getAssignmentControllerPoolRole, except that the
	 * description is optional here.
	 */
	public AssignmentControllerRole getAssignmentControllerRole(ParticipantDocument.Participant participante){
		String descpart=new String(); 
		if(participante.getDescription() != null && participante.getDescription().getDomNode().getChildNodes().getLength()>0){
			descpart=participante.getDescription().getDomNode().getChildNodes().item(0).getNodeValue();
		}
		AssignmentControllerRole result = new AssignmentControllerRole();
		if (listaMecanismoPapeis == null || listaMecanismoPapeis.size() == 0) {
			try {
				listaMecanismoPapeis = cacheWS.getListaMecanismoPapeis(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (listaMecanismoPapeis != null) {
			for (WorkflowRoleDto papel:listaMecanismoPapeis){
				if ( papel.getRoleId().equalsIgnoreCase(participante.getName()) ||
						papel.getRoleDescription().equalsIgnoreCase(descpart) ||
						papel.getRoleDescription().equalsIgnoreCase(participante.getName())) {
					result.setRoleId(papel.getRoleId());
					return result;
				}
			}
		}
		return result;
	}
	/**
	 * A colleague matches when its id equals the participant name, or its name equals the
	 * participant name or the description text, ignoring case; the first match wins. The colleague
	 * list is fetched and cached with the same rule as the role list.
	 */
	public AssignmentControllerColleague getAssignmentControllerColleague(ParticipantDocument.Participant participante){
		String descpart=new String(); 
		if(participante.getDescription() != null && participante.getDescription().getDomNode().getChildNodes().getLength()>0){
			descpart=participante.getDescription().getDomNode().getChildNodes().item(0).getNodeValue();
		}
		AssignmentControllerColleague result = new AssignmentControllerColleague();
		if (colaboradores == null || colaboradores.size() == 0) {
			try {
				colaboradores =  cacheWS.getListaMecanismoColaboradores(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (colaboradores != null) {
			for (ColleagueDtoLite colaborador:colaboradores){
				if ( colaborador.getColleagueId().equalsIgnoreCase(participante.getName()) ||
						colaborador.getColleagueName().equalsIgnoreCase(participante.getName()) ||
						colaborador.getColleagueName().equalsIgnoreCase(descpart)) {
					result.setColleagueId(colaborador.getColleagueId());
					return result;
				}
			}
		}
		return result;
	}
	/**
	 * Always combined with OR. For each performer, every participant with a matching id adds the
	 * controller resolved for that single performer, so a performer matching no participant adds
	 * nothing and one matching two participants adds its controller twice.
	 */
	public AssignmentControllerAssociated getAssignmentControllerAssociated(PerformerDocument.Performer[] performers){
		AssignmentControllerAssociated result = new AssignmentControllerAssociated();
		result.setType(AssignmentControllerAssociatedType.OR);
		Collection<AssignmentController> mecanismos = new ArrayList<AssignmentController>();
		for (int icont=0;icont<performers.length;icont++){
			for (ParticipantDocument.Participant participante:this.participants){
				if (participante.getId().equalsIgnoreCase(performers[icont].getStringValue())) {
					mecanismos.add(getAssignmentController(performers[icont]));
				}
			}
		}			
		result.setControllers(mecanismos);
		return result;
	}
	/**
	 * Second pass once all activities exist: each intermediate event's link id attribute is
	 * translated through idMap again, replacing the value set during populateElementProperties.
	 * Activities without an idMap entry resolve to no element and are skipped.
	 */
	private void resolveLinkIds(BpmnProcessWrapper process, ActivityDocument.Activity[] activities) {
		for (ActivityDocument.Activity activity : activities) {
			Object element = process.getFlowByIdMap().get(process.getIdMap().get(activity.getId()));
			if (element instanceof BpmnIntermediateEvent && activity.isSetExtendedAttributes()) {
				String linkID = getCustomExtendedAttributeMap(activity.getExtendedAttributes()).get("WELRELIA_linkId");
				if (linkID != null) {
					((BpmnIntermediateEvent) element).setLinkId(process.getIdMap().get(linkID));
				}
			}
		}
	}
	/**
	 * Case-sensitive prefix test that splits attributes between typed properties and editable
	 * extended fields.
	 */
	private boolean isCustomAttribute(String attrName) {
		return attrName.startsWith("WELRELIA_");
	}

	/**
	 * Compiles without executing, so only syntax is checked; a ScriptException propagates to the
	 * caller, which records the failure.
	 */
	private void checkScriptSyntax(String script) throws ScriptException {
		((Compilable) this.jsEngine).compile(script);
	}
}
