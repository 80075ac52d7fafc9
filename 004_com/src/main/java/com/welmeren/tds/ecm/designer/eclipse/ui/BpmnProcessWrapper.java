/*
 * Holds everything gathered about one BpmnProcess: one list per element type, a list of sequence
 * flows, several string-keyed lookup maps, a report list, a sub-process flag and a counter. The
 * class itself fills none of the collections. Callers add to and read from them through the
 * getters, which hand out the fields themselves and not copies, so every holder of the wrapper
 * sees the same contents. getAllElements gathers the element lists into one list in a fixed order,
 * and getNextSequence hands out numbers 1, 2, 3… for this wrapper only.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

/**
 * This class has the goal to wrap all necessary informations
 * about one process (diagram) 
 *
 */
public class BpmnProcessWrapper {

	/**
	 * Set once in the constructor and never reassigned. Every other field starts empty, false or
	 * zero.
	 */
	private BpmnProcess bpmnProcess;

	private List<BpmnPool> bpmnPools = new ArrayList<BpmnPool>();
	private List<BpmnSwimLane> bpmnSwimlanes = new ArrayList<BpmnSwimLane>();
	private List<BpmnGroup> bpmnGroups = new ArrayList<BpmnGroup>();
	private List<BpmnTask> bpmnTasks = new ArrayList<BpmnTask>();
	private List<BpmnStartEvent> bpmnStartEvents = new ArrayList<BpmnStartEvent>();
	private List<BpmnIntermediateEvent> bpmnIntermediateEvents = new ArrayList<BpmnIntermediateEvent>();
	/**
	 * Boundary events share the intermediate-event type but have their own list, and
	 * getAllElements leaves this list out.
	 */
	private List<BpmnIntermediateEvent> bpmnBoundaryEvents = new ArrayList<BpmnIntermediateEvent>();
	private List<BpmnEndEvent> bpmnEndEvents = new ArrayList<BpmnEndEvent>();
	private List<BpmnGateway> bpmnGateways = new ArrayList<BpmnGateway>();
	private List<BpmnSubProcess> bpmnSubProcesses = new ArrayList<BpmnSubProcess>();
	private List<BpmnDocument> bpmnDocuments = new ArrayList<BpmnDocument>();
	private List<BpmnDatabase> bpmnDatabases = new ArrayList<BpmnDatabase>();
	private List<BpmnAnnotation> bpmnAnnotations = new ArrayList<BpmnAnnotation>();
	
	/**
	 * Sequence flows are kept apart from the node lists and are also not part of getAllElements.
	 */
	private List<SequenceFlow> bpmnSequenceFlows = new ArrayList<SequenceFlow>();

	/**
	 * Changed only through subprocess(boolean) and read through isSubProcess().
	 */
	private boolean isSubProcess = false;

	/**
	 * The wrapper only stores these maps and puts nothing into them. Keys and values come from
	 * whoever fills them through the getters.
	 */
	private Map<String, GraphicInfo> graphicInfoMap = new HashMap<String, GraphicInfo>();
	private Map<String, Point[]> bendMap = new HashMap<String, Point[]>();
	private Map<String, String> swimlanesByPoolMap = new HashMap<String, String>();
	private Map<String, FlowNode> flowByIdMap = new HashMap<String, FlowNode>();
	private Map<String, FlowNode> grafByIdMap = new HashMap<String, FlowNode>();
	private Map<String, String> idMap = new HashMap<String, String>();
	private Map<String, String> boundaryEventsMap = new HashMap<String, String>();
	private Map<String, String> dataStoreIdMap = new HashMap<String, String>();
	private List<ReportItem> reportList = new ArrayList<ReportItem>();

	/**
	 * Backs getNextSequence. It starts at 0, so the first number handed out is 1.
	 */
	private int sequence = 0;

	public BpmnProcessWrapper(BpmnProcess bpmnProcess) {
		super();
		this.bpmnProcess = bpmnProcess;
	}

	public List<BpmnPool> getBpmnPools() {
		return bpmnPools;
	}

	public BpmnProcess getBpmnProcess() {
		return bpmnProcess;
	}

	public List<BpmnSwimLane> getBpmnSwimlanes() {
		return bpmnSwimlanes;
	}

	public List<BpmnGroup> getBpmnGroups() {
		return bpmnGroups;
	}

	public List<BpmnTask> getBpmnTasks() {
		return bpmnTasks;
	}

	public List<BpmnStartEvent> getBpmnStartEvents() {
		return bpmnStartEvents;
	}

	public List<BpmnIntermediateEvent> getBpmnIntermediateEvents() {
		return bpmnIntermediateEvents;
	}

	public List<BpmnIntermediateEvent> getBpmnBoundaryEvents() {
		return bpmnBoundaryEvents;
	}

	public List<BpmnEndEvent> getBpmnEndEvents() {
		return bpmnEndEvents;
	}

	public List<BpmnGateway> getBpmnGateways() {
		return bpmnGateways;
	}

	public List<BpmnSubProcess> getBpmnSubProcesses() {
		return bpmnSubProcesses;
	}

	public List<BpmnDocument> getBpmnDocuments() {
		return bpmnDocuments;
	}

	public List<BpmnDatabase> getBpmnDatabases() {
		return bpmnDatabases;
	}

	public List<BpmnAnnotation> getBpmnAnnotations() {
		return bpmnAnnotations;
	}

	public List<SequenceFlow> getBpmnSequenceFlows() {
		return bpmnSequenceFlows;
	}

	public boolean isSubProcess() {
		return isSubProcess;
	}

	/**
	 * This is the only way to change the sub-process flag.
	 */
	public void subprocess(boolean isSubProcess) {
		this.isSubProcess = isSubProcess;
	}

	/**
	 * Pre-increment, so the first call returns 1 and the second returns 2. After Integer.MAX_VALUE
	 * calls the int would wrap to a negative value.
	 */
	public int getNextSequence() {
		return ++sequence;
	}

	/**
	 * This is the live map, so puts made by one caller are visible to every other user of this
	 * wrapper.
	 */
	public Map<String, GraphicInfo> getGraphicInfoMap() {
		return graphicInfoMap;
	}

	public Map<String, Point[]> getBendMap() {
		return bendMap;
	}

	public Map<String, String> getSwimlanesByPoolMap() {
		return swimlanesByPoolMap;
	}

	public Map<String, FlowNode> getFlowByIdMap() {
		return flowByIdMap;
	}

	public Map<String, FlowNode> getGrafByIdMap() {
		return grafByIdMap;
	}

	public Map<String, String> getIdMap() {
		return idMap;
	}

	public Map<String, String> getBoundaryEventsMap() {
		return boundaryEventsMap;
	}
	
	public Map<String, String> getDataStoreIdMap() {
		return dataStoreIdMap;
	}

	public List<ReportItem> getReportList() {
		return reportList;
	}

	/**
	 * Builds a new list on each call, so adding to or removing from the result does not change the
	 * wrapper. The elements in it are the same objects held in the lists.
	 */
	public List<BaseElement> getAllElements() {

		List<BaseElement> allElements = new ArrayList<BaseElement>();

		// The result puts pools, swimlanes and groups first, then start, intermediate and end
		// events, tasks, gateways, sub-processes, documents, databases and annotations.
		allElements.addAll(bpmnPools);
		allElements.addAll(bpmnSwimlanes);
		allElements.addAll(bpmnGroups);
		allElements.addAll(bpmnStartEvents);
		allElements.addAll(bpmnIntermediateEvents);
		allElements.addAll(bpmnEndEvents);
		allElements.addAll(bpmnTasks);
		allElements.addAll(bpmnGateways);
		allElements.addAll(bpmnSubProcesses);
		allElements.addAll(bpmnDocuments);
		allElements.addAll(bpmnDatabases);
		allElements.addAll(bpmnAnnotations);

		return allElements;
	}
}
