/*
 * Converts ECM workflow model records (process definition, states, conditions, links, swimlanes,
 * triggers and events) into BPMN2 designer elements, and writes event scripts and literal property
 * files into the project folders. parseBpmn drives the work: it takes a mixed list of records,
 * groups side data by state sequence, builds one element per state or graphic component, indexes
 * the nodes by sequence, then attaches gateway conditions and resolves executor-mechanism
 * references. createFluxos and createFluxosFromGraf build sequence flows from those indexes, so
 * they must run after parseBpmn on the same instance. createSwimlanes builds pools, lanes and
 * groups on its own and shares only the location map. getProcessFromECMProcessDefinition reads the
 * extended fields gathered by parseBpmn, so process-level fields appear only if parseBpmn has
 * already run on this instance.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.BpmnDefaultExtendedFields;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessProperties;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessPropertiesPK;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessStatePK;
import com.welmeren.tds.ecm.workflow.model.ExtendedPropertyField;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurity;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurityPK;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGraf;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersion;
import com.welmeren.tds.ecm.workflow.model.ProcessFormField;
import com.welmeren.tds.ecm.workflow.model.ProcessFormMap;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkAssoc;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionScript;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionSignal;
import com.welmeren.tds.ecm.workflow.model.ProcessStateService;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTrigger;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEventPK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.bpmn2.AdvancedPropertyProcess;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.ExtendedPropertyType;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnMessageSender;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerRunType;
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
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.bpmn2.impl.BpmnProcessFormField;
import org.eclipse.bpmn2.impl.BpmnProcessFormMap;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * One instance holds the state of one conversion. epfList, mapControllerExecutor, locationMap,
 * listOfSubProcess and bpmnListSequences are only ever added to, so reusing an instance carries
 * earlier results into later calls.
 */
public class Bpmn2Parser {

	/**
	 * Maps an element id to its position and, for lanes and groups, its size. Every builder that
	 * places something fills it, and callers read it through getLocationMap.
	 */
	private final Map<String, GraphicInfo> locationMap = new HashMap<>();
	/**
	 * Holds the called process ids recorded by createSubprocess. It is a set, so a process called
	 * from two states appears only once.
	 */
	private final HashSet<String> listOfSubProcess = new HashSet<>();

	/**
	 * Holds the sequence flows built by createFluxos and createFluxosFromGraf. Both methods append
	 * to this same list and return it, so the second call returns the flows from both.
	 */
	public List<SequenceFlow> bpmnListSequences = new ArrayList<>();
	/**
	 * Maps a sequence to its flow node for every node except swimlanes, annotations and documents.
	 * parseBpmn rebuilds it after all elements exist, and the condition and flow builders read
	 * from it.
	 */
	private HashMap<Integer, FlowNode> mapFlowBySequence;
	/**
	 * Maps a sequence to an annotation or document node. These nodes can only be sources in
	 * createFluxosFromGraf.
	 */
	private HashMap<Integer, FlowNode> mapGrafBySequence;
	/**
	 * Maps each executor-mechanism controller to the state sequence named in its BaseActivity tag.
	 * parseBpmn later replaces that sequence with the matching node's id.
	 */
	private final HashMap<AssignmentControllerExecutorMechanism, Integer> mapControllerExecutor = new HashMap<>();

	/**
	 * Holds every ExtendedPropertyField from parseBpmn's first pass. A field with state sequence 0
	 * belongs to the process; any other field belongs to the element with that sequence.
	 */
	List<ExtendedPropertyField> epfList = new ArrayList<>();
	/**
	 * Groups timer triggers, condition scripts and condition signals by state sequence.
	 * addTriggerToElement reads it.
	 */
	private Map<Integer, List<Object>> mapTriggersBySequence;
	/**
	 * Maps a state sequence to the id of the user task built for it. createUserTask fills it and
	 * createIntermediateEvent reads it for attached events.
	 */
	private Map<Integer, String> mapParentIds;
	/**
	 * Maps a state sequence to its service settings, which createUserTask copies onto the task.
	 */
	private Map<Integer, ProcessStateService> mapProcessStateSequenceBySequence;
	/**
	 * Maps an event id to the script file name given by ProjectUtils. createUserTask looks it up
	 * using the task's id.
	 */
	private Map<String, String> mapScriptById;
	/**
	 * Maps a state sequence to its form field mappings, which createSubprocess converts.
	 */
	private Map<Integer, List<ProcessFormMap>> mapFormMapsBySequence;

	// processDefinition
	public BpmnProcess getProcessFromECMProcessDefinition(ProcessDefinition processDefinition,
			ProcessDefinitionVersion definitionVersion) {

		// Copies the definition and version fields onto a new BpmnProcess. Null integer fields are
		// read through getIntValue, so they become 0.
		ProcessDefinitionPK pk = processDefinition.getProcessDefinitionPK();

		BpmnProcess processoBPMN = Bpmn2Factory.eINSTANCE.createBpmnProcess();

		processoBPMN.setId(pk.getProcessId());
		processoBPMN.setActiveProcess(processDefinition.getActive());
		processoBPMN.setBaseDay(getIntValue(processDefinition.getBaseDay()));
		processoBPMN.setBaseMonth(getIntValue(processDefinition.getBaseMonth()));
		processoBPMN.setCategory(processDefinition.getCategoryId());
		processoBPMN.setInstruction(processDefinition.getInstruction());
		processoBPMN.setName(processDefinition.getProcessDescription());
		processoBPMN.setSnapShotFrequency(getIntValue(processDefinition.getSnapshotFrequency()));
		processoBPMN.setPublicProcess(processDefinition.getPublicProcess());
		processoBPMN.setVolume(processDefinition.getVolumeId());
		processoBPMN.setExpedient(processDefinition.getPeriodId());
		processoBPMN.setUniqueCardVersion(processDefinition.getUniqueCardVersion());
		processoBPMN.setComplementsLevel(processDefinition.getComplementsLevel());
		processoBPMN.setNotifyManagerComplements(processDefinition.getNotifyManagerComplements());
		processoBPMN.setNotifyRequisitionerComplements(processDefinition.getNotifyRequisitionerComplements());
		processoBPMN.setNotifyResponsibleComplements(processDefinition.getNotifyAuthorityComplements());
		processoBPMN.setManagerMechanism(processDefinition.getManagerEngineAllocationId());
		// The manager controller is parsed from the stored configuration. An executor-mechanism
		// controller made here is put into mapControllerExecutor, and it gets its node id only
		// when parseBpmn next runs on this instance.
		processoBPMN.setManagerAssignmentController(
				getEngineAllocationConfiguration(processDefinition.getManagerEngineAllocationId(),
						processDefinition.getManagerEngineAllocationConfiguration()));
		processoBPMN.setUpdateAttachment(definitionVersion.getUpdateAttachmentsVersion());
		// This second call overrides the active flag set from the definition, so the version's
		// flag wins.
		processoBPMN.setActiveProcess(definitionVersion.getActive());

		// With no form id the card index is "0" and the form source stays unset. With form id 42
		// the index is "42" and the source is "server".
		int formId = 0;
		if (definitionVersion.getFormId() != null) {
			formId = definitionVersion.getFormId();
			processoBPMN.setFormSource("server");
		}

		// Writes false back onto the caller's version object, so a null counter-sign reads as
		// false here and from then on.
		if (definitionVersion.getCounterSign() == null)
			definitionVersion.setCounterSign(false);

		processoBPMN.setCardIndex(formId + "");
		processoBPMN.setCounterSign(definitionVersion.getCounterSign());
		processoBPMN.setControlsAttachmentsSecurity(definitionVersion.getControlsAttachmentsSecurity());
		processoBPMN.setVersion(definitionVersion.getProcessDefinitionVersionPK().getVersion());
		processoBPMN.setDescriptionVersion(definitionVersion.getVersionDescription());
		processoBPMN.setInheritFormSecurity(definitionVersion.getInheritFormSecurity());
		processoBPMN.setMobileReady(definitionVersion.isMobileReady());

		// Propriedades extendidas do BPMN
		processoBPMN.getExtendedFields().addAll(this.getProcessExtendedFields());

		return processoBPMN;
	}

	/**
	 * Converts the model objects into BPMN elements in two passes. The first pass groups triggers,
	 * extended fields, services, script names and form maps by state sequence, because the element
	 * builders in the second pass look those up. Any exception is printed and rethrown. A sequence
	 * in sequencesEndEvents turns a plain state into an end event instead of a user task.
	 */
	public List<FlowElement> parseBpmn(String processNewName, Diagram diagram, BpmnProcess processoBPMN,
			ArrayList<Object> listaObjetos, ArrayList<Integer> sequencesEndEvents) {
		// Elements are added in the order their ProcessState or ProcessComponGraf records appear
		// in listaObjetos. Other record types feed the process or the side maps instead.
		List<FlowElement> bpmnList = new ArrayList<>();

		try {
			ArrayList<ConditionProcessState> conditionProcessState = new ArrayList<>();
			// This iterator drives the second pass. The first pass uses its own for-each, so each
			// pass walks the whole list.
			Iterator<Object> it = listaObjetos.iterator();
			// The side maps are recreated on every call, unlike epfList and mapControllerExecutor,
			// which keep entries from earlier calls.
			mapTriggersBySequence = new HashMap<>();
			mapProcessStateSequenceBySequence = new HashMap<>();
			mapParentIds = new HashMap<>();
			mapScriptById = new HashMap<>();
			mapFormMapsBySequence = new HashMap<>();

			// primeira passada para propriedades simples
			for (Object element : listaObjetos) {

				// Each record type is matched once and skipped with continue. Types not handled
				// here are left for the second pass.
				if (element instanceof ProcessStateTrigger) {
					ProcessStateTrigger trigger = (ProcessStateTrigger) element;
					this.addTriggerToMap(trigger.getProcessStateTriggerPK().getStateSequence(), trigger);
					continue;
				}

				if (element instanceof ProcessStateConditionScript) {
					ProcessStateConditionScript trigger = (ProcessStateConditionScript) element;
					this.addTriggerToMap(trigger.getProcessStateConditionPK().getStateSequence(), trigger);
					continue;
				}

				if (element instanceof ProcessStateConditionSignal) {
					ProcessStateConditionSignal trigger = (ProcessStateConditionSignal) element;
					this.addTriggerToMap(trigger.getProcessStateConditionPK().getStateSequence(), trigger);
					continue;
				}

				if (element instanceof ExtendedPropertyField) {
					ExtendedPropertyField campo = (ExtendedPropertyField) element;
					epfList.add(campo);
					continue;
				}

				if (element instanceof ProcessStateService) {
					ProcessStateService service = (ProcessStateService) element;
					this.mapProcessStateSequenceBySequence.put(service.getSequence(), service);
					continue;
				}

				// Events are recorded here by id and seen again in the second pass, which writes
				// their script or literal files. This covers the three literal events too.
				if (element instanceof WorkflowProcessEvent) {
					WorkflowProcessEvent event = (WorkflowProcessEvent) element;
					String eventId = event.getWorkflowProcessEventPK().getEventId();
					String scriptFileName = ProjectUtils.getScriptFileName(processNewName, eventId);
					this.mapScriptById.put(eventId, scriptFileName);
					continue;
				}

				if (element instanceof ProcessFormMap) {
					ProcessFormMap formMap = (ProcessFormMap) element;
					this.addFormMapToMap(formMap.getStateSequence(), formMap);
					continue;
				}
			}

			// By now every side map is complete, so a builder finds the triggers, fields,
			// services, scripts and form maps for any sequence whatever the record order.
			// mapParentIds is the exception: it fills during this pass, so an attached
			// intermediate event finds its task only if the task's record came earlier.
			while (it.hasNext()) {
				Object object = it.next();

				if (object instanceof ProcessState) {
					ProcessState processState = (ProcessState) object;

					// These null defaults are written back onto the record and keep the type
					// checks below from unboxing null.
					if (processState.getInitialState() == null)
						processState.setInitialState(false);

					if (processState.getStateType() == null)
						processState.setStateType(0);

					// A positive BPMN type takes precedence over the state type and the automatic
					// flag. Such states go to getBpmn2Element.
					if (processState.getBpmnType() != null && processState.getBpmnType() > 0) {
						bpmnList.add(this.getBpmn2Element(processState));
						continue;
					}

					// The checks run in this order. Automatic, or state type 1, gives an exclusive
					// gateway. Type 0 and not initial gives an end event when the sequence is in
					// sequencesEndEvents, else a user task. Type 3 gives a parallel gateway, 4 a
					// join gateway and 2 a subprocess. Anything else, including an initial type-0
					// state, gives a start event. For example, type 0, not initial, sequence 9,
					// with sequencesEndEvents [9] gives an end event.
					if (processState.getAutomatic())
						bpmnList.add(createServiceTask(processState));

					else if (processState.getStateType() == 1)
						bpmnList.add(createServiceTask(processState));

					else if (processState.getStateType() == 0 && !processState.getInitialState()) {
						if (sequencesEndEvents.contains(processState.getProcessStatePK().getSequence()))
							bpmnList.add(createEndEvent(processState));
						else
							bpmnList.add(createUserTask(processState));
					}

					else if (processState.getStateType() == 3)
						bpmnList.add(createForkTask(processState));

					else if (processState.getStateType() == 4)
						bpmnList.add(createJoinTask(processState));

					else if (processState.getStateType() == 2)
						bpmnList.add(createSubprocess(processState));

					else
						bpmnList.add(createStartEvent(processState));

				} else if (object instanceof ConditionProcessState) {
					ConditionProcessState condition = (ConditionProcessState) object;
					conditionProcessState.add(condition);

				} else if (object instanceof ProcessAttachmentSecurity) {
					// Attachment security rules go straight onto the process, not into the element
					// list.
					ProcessAttachmentSecurity attachmentSecurity = (ProcessAttachmentSecurity) object;
					ECMProcessAttachmentSecurityImpl ecmProcessAttachmentSecurity = createAttachmentSecurity(
							attachmentSecurity);
					processoBPMN.getProcessAttachmentSecurity().add(ecmProcessAttachmentSecurity);

				} else if (object instanceof WorkflowProcessEvent) {
					WorkflowProcessEvent processEvent = (WorkflowProcessEvent) object;

					String eventId = processEvent.getWorkflowProcessEventPK().getEventId();
					// Literal events are matched ignoring case and become language property files.
					// Any other event becomes a .js script file in the scripts folder.
					if (eventId.equalsIgnoreCase("POR_LITERALS") || eventId.equalsIgnoreCase("ENG_LITERALS")
							|| eventId.equalsIgnoreCase("ESP_LITERALS")) {
						this.createLiteralFile(processNewName, processoBPMN, diagram, processEvent);
					} else {
						this.createEvent(processNewName, processoBPMN, diagram, processEvent);
					}
				} else if (object instanceof AdvancedProcessProperties) {
					// Each advanced property becomes a process extended field, with the property
					// id used as both name and description.
					AdvancedProcessProperties processProperties = (AdvancedProcessProperties) object;

					AdvancedPropertyProcess properties = createAdvancedProperties(processProperties);

					ExtendedProperty extendedProperty = new ExtendedPropertyImpl();
					extendedProperty.setPropertyName(properties.getId());
					extendedProperty.setPropertyDescription(properties.getId());
					extendedProperty.setPropertyValue(properties.getValue());

					processoBPMN.getExtendedFields().add(extendedProperty);

				} else if (object instanceof ProcessComponGraf) {
					ProcessComponGraf componGraf = (ProcessComponGraf) object;

					// Component types 2, 1 and 3 give a document, an annotation and a database
					// artifact. Any other type adds nothing.
					if (componGraf.getComponType() == 2)
						bpmnList.add(this.createDocTask(componGraf));
					else if (componGraf.getComponType() == 1)
						bpmnList.add(this.createAnnotationTask(componGraf));
					else if (componGraf.getComponType() == 3)
						bpmnList.add(this.createBpmnDatabase(componGraf));
				} else if (object instanceof ProcessFormField) {
					// Each form field becomes a descriptor field of the process, built from its
					// field id, its description and an empty string.
					ProcessFormField formField = (ProcessFormField) object;
					BpmnProcessFormField bpmnFormField = new BpmnProcessFormField(
							formField.getProcessFormFieldPK().getFieldId(), formField.getFieldDescription(), "");
					processoBPMN.getDescriptorFields().add(bpmnFormField);
				}
			}

			// Indexing waits until every element exists, because condition building and executor
			// resolution look nodes up by sequence. If two nodes share a sequence, the later one
			// replaces the earlier one in the index.
			int sequence;
			mapFlowBySequence = new HashMap<>();
			mapGrafBySequence = new HashMap<>();

			for (FlowElement flowElement : bpmnList) {
				if (flowElement instanceof BaseElement && !(flowElement instanceof SwimLane)
						&& flowElement instanceof FlowNode) {
					// Annotations and documents go into the separate graf index. So they are never
					// endpoints of createFluxos links and never targets in createFluxosFromGraf.
					if (!(flowElement instanceof BpmnAnnotation || flowElement instanceof BpmnDocument)) {
						sequence = ((BaseElement) flowElement).getElementSequence();
						mapFlowBySequence.put(sequence, ((FlowNode) flowElement));
					} else {
						sequence = ((BaseElement) flowElement).getElementSequence();
						mapGrafBySequence.put(sequence, ((FlowNode) flowElement));
					}
				}
			}

			// após a criação da lista de FlowElement criar as condições automaticas
			this.createCondicoesAutomaticas(conditionProcessState);

			// após a criação da lista de FlowElement popular as atividades nos
			// ControllerExecutorMechanism
			Set<AssignmentControllerExecutorMechanism> keySet = mapControllerExecutor.keySet();
			FlowNode flowNode;
			// Each controller holds the target state's sequence and has it replaced by that node's
			// id. A sequence with no indexed node leaves the controller's stored text unchanged.
			// Controllers left from earlier calls on this instance are looked up again as well.
			for (AssignmentControllerExecutorMechanism assignmentController : keySet) {
				flowNode = mapFlowBySequence.get((mapControllerExecutor.get(assignmentController)));
				if (flowNode != null)
					assignmentController.setIdNode(flowNode.getId());
			}

		} catch (Exception e) {
			// Exceptions stop the conversion at the point of failure and reach the caller, so no
			// partial list is taken for the whole process.
			e.printStackTrace();
			throw e;
		}
		return bpmnList;
	}

	/**
	 * Chooses a builder by the group the BPMN type belongs to, checked in this order: start
	 * events, intermediate events, end events, tasks, gateways, then the normal and ad hoc
	 * subprocess. A type in none of these gives null, which parseBpmn adds to its list; the
	 * indexing step then skips it.
	 */
	private FlowElement getBpmn2Element(ProcessState processState) {
		FlowElement element;
		ProcessStateBpmnType psBT = ProcessStateBpmnType.getPropertiesFromValue(processState.getBpmnType());

		if (ProcessStateBpmnType.getAllStartEvents().contains(psBT))
			element = this.createStartEvent(processState);
		else if (ProcessStateBpmnType.getAllIntermediateEvents().contains(psBT))
			element = this.createIntermediateEvent(processState);
		else if (ProcessStateBpmnType.getAllEndEvents().contains(psBT))
			element = this.createEndEvent(processState);
		else if (ProcessStateBpmnType.getAllTasks().contains(psBT))
			element = this.createUserTask(processState);
		else if (ProcessStateBpmnType.getAllGateways().contains(psBT))
			element = this.createGateway(processState);
		else if (psBT == ProcessStateBpmnType.SUBPROCESS_NORMAL)
			element = this.createSubprocess(processState);
		else if (psBT == ProcessStateBpmnType.SUBPROCESS_ADHOC)
			element = this.createAdHocSubprocess(processState);
		else
			element = null;

		return element;
	}

	/**
	 * Appends the form map to the list for its sequence, creating the list on first use.
	 * Duplicates are kept.
	 */
	private void addFormMapToMap(int sequence, ProcessFormMap formMap) {
		if (this.mapFormMapsBySequence.containsKey(sequence)) {
			this.mapFormMapsBySequence.get(sequence).add(formMap);
		} else {
			List<ProcessFormMap> formMaps = new ArrayList<>();
			formMaps.add(formMap);
			this.mapFormMapsBySequence.put(sequence, formMaps);
		}
	}

	/**
	 * Groups triggers the same way. One list can mix timer triggers, condition scripts and
	 * signals, kept in input order.
	 */
	private void addTriggerToMap(int sequence, Object trigger) {
		if (this.mapTriggersBySequence.containsKey(sequence)) {
			this.mapTriggersBySequence.get(sequence).add(trigger);
		} else {
			List<Object> triggers = new ArrayList<>();
			triggers.add(trigger);
			this.mapTriggersBySequence.put(sequence, triggers);
		}
	}

	private void addTriggerToElement(FlowElement element) {
		// For these types a message trigger becomes the element's message data.
		List<ProcessStateBpmnType> messageSenders = Arrays.asList(ProcessStateBpmnType.START_EVENT_MESSAGE,
				ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE, ProcessStateBpmnType.END_EVENT_MESSAGE,
				ProcessStateBpmnType.TASK_MAIL);

		// For these types a message trigger is added to the element's condition list instead.
		List<ProcessStateBpmnType> multiples = Arrays.asList(ProcessStateBpmnType.START_EVENT_MULTIPLE,
				ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE, ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE,
				ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE, ProcessStateBpmnType.END_EVENT_MULTIPLE);

		if ((element instanceof FlowElement) && (element instanceof BpmnCommon)) {
			int sequence = ((FlowElement) element).getElementSequence();
			// Triggers are found by the element's sequence, so setProcessStartInformation must
			// already have set it.
			List<Object> triggers = this.mapTriggersBySequence.get(sequence);

			if (triggers != null) {
				ArrayList<IBpmnCondition> conditions = new ArrayList<>();
				for (Object trigger : triggers) {

					if (trigger instanceof ProcessStateTrigger) {

						BpmnCommon common = (BpmnCommon) element;
						ProcessStateTrigger pst = (ProcessStateTrigger) trigger;
						// A value containing "BpmnMessageData" is read as XML with XStream. Any
						// other ProcessStateTrigger is read as timer settings.
						if ((pst.getValue() != null) && (pst.getValue().contains("BpmnMessageData"))) {
							XStream xstream = new XStream(new DomDriver());
							// Permissions start from no allowed types, then allow null,
							// primitives, BpmnMessageData and String. XML naming any other class
							// makes fromXML throw.
							xstream.addPermission(NoTypePermission.NONE);
							xstream.addPermission(NullPermission.NULL);
							xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
							xstream.allowTypes(new Class[] { BpmnMessageData.class, String.class });
							// The aliases map XML such as
							// <BpmnMessageData><Type>..</Type><Receiver>..</Receiver><Subject>..</Subject><Content>..</Content></BpmnMessageData>
							// onto the lowercase fields.
							xstream.alias("BpmnMessageData", BpmnMessageData.class);
							xstream.aliasField("Type", BpmnMessageData.class, "type");
							xstream.aliasField("Receiver", BpmnMessageData.class, "receiver");
							xstream.aliasField("Subject", BpmnMessageData.class, "subject");
							xstream.aliasField("Content", BpmnMessageData.class, "content");

							BpmnMessageData messageData = (BpmnMessageData) xstream.fromXML(pst.getValue());
							// The element's type decides how the message data is used.
							// Message-sender types store it as message data, multiple types add it
							// as a condition, and any other type drops it.
							if (messageSenders.contains(ProcessStateBpmnType.getPropertiesFromValue(common.getType())))
								((BpmnMessageSender) element).setMessageData(messageData);
							else if (multiples
									.contains(ProcessStateBpmnType.getPropertiesFromValue(common.getType())))
								conditions.add(messageData);
						} else {
							// Timer data replaces the element's trigger. If one sequence has
							// several timer records, the last one in the list wins.
							BpmnTriggerData triggerData = new BpmnTriggerData();
							triggerData.setRunType(BpmnTriggerRunType.getByValue(pst.getRunType()));
							triggerData.setDiaSemana(pst.getDiaSemana());
							triggerData.setFrequencia(pst.getFrequencia());
							triggerData.setTimeTrigger(pst.getTimeTrigger());
							((IBpmnTrigger) element).setTrigger(triggerData);
						}
					} else if (trigger instanceof ProcessStateConditionScript) {

						// A condition script is wrapped as trigger data flagged as a condition, so
						// it sits in the same list as signals and message conditions.
						BpmnTriggerData triggerData = new BpmnTriggerData();
						ProcessStateConditionScript pscs = (ProcessStateConditionScript) trigger;
						triggerData.setScriptCondition(pscs.getScript());
						triggerData.setCondition(true);
						conditions.add(triggerData);
					} else if (trigger instanceof ProcessStateConditionSignal) {

						BpmnSignalData signalData = new BpmnSignalData();
						ProcessStateConditionSignal pscs = (ProcessStateConditionSignal) trigger;
						signalData.setSignalId(pscs.getSignalId());
						conditions.add(signalData);
					}
				}
				// setConditions is called only when at least one condition was gathered.
				if (!conditions.isEmpty())
					((IBpmnTrigger) element).setConditions(conditions);
			}
		}
	}

	/**
	 * Only fields with state sequence 0 belong to the process, and their stored int type goes
	 * through getPropertyType. The result is empty unless parseBpmn has filled epfList on this
	 * instance.
	 */
	public Collection<ExtendedProperty> getProcessExtendedFields() {
		// Lista resultante com todos os campos
		List<ExtendedProperty> result = new ArrayList<>();

		// Percorre a lista de campos EXTENDED_PROPERTY_FIELD criando cada campo no BPMN
		for (ExtendedPropertyField campo : this.epfList) {
			if (campo.getExtendedPropertyFieldPK().getStateSequence() == 0) {
				ExtendedProperty extendedProperty = new ExtendedPropertyImpl();
				extendedProperty.setPropertyName(campo.getExtendedPropertyFieldPK().getPropertyName());
				extendedProperty.setPropertyDescription(campo.getPropertyDescription());
				extendedProperty.setPropertyValue(campo.getPropertyValue());
				extendedProperty.setPropertyType(this.getPropertyType(campo.getPropertyType()));
				result.add(extendedProperty);
			}
		}

		return result;
	}

	/**
	 * Maps the stored codes 0 to 4 to TEXTBOX, TEXTAREA, NUMBER, DATE and CHECKBOX. Any other
	 * code, such as 7, gives null.
	 */
	private ExtendedPropertyType getPropertyType(int type) {
		if (type == 0)
			return ExtendedPropertyType.TEXTBOX;
		if (type == 1)
			return ExtendedPropertyType.TEXTAREA;
		if (type == 2)
			return ExtendedPropertyType.NUMBER;
		if (type == 3)
			return ExtendedPropertyType.DATE;
		if (type == 4)
			return ExtendedPropertyType.CHECKBOX;
		else
			return null;
	}

	/**
	 * Collects the fields whose state sequence equals the element's sequence, always typed TEXTBOX
	 * whatever the stored type. An element that is not BpmnCommon gets an empty list, and one with
	 * sequence 0 would also pick up the process-level fields.
	 */
	public ArrayList<ExtendedProperty> getExtendedFields(FlowElement element) {
		// Resultado que conterá todos os campos extendidos
		ArrayList<ExtendedProperty> result = new ArrayList<>();

		if (element instanceof BpmnCommon) {

			// Percorre todos os metadados para adicionar como campos extendidos
			for (ExtendedPropertyField campo : this.epfList) {
				if (element.getElementSequence() == campo.getExtendedPropertyFieldPK().getStateSequence()) {
					ExtendedProperty extendedProperty = new ExtendedPropertyImpl();
					extendedProperty.setPropertyName(campo.getExtendedPropertyFieldPK().getPropertyName());
					extendedProperty.setPropertyDescription(campo.getPropertyDescription());
					extendedProperty.setPropertyValue(campo.getPropertyValue());
					extendedProperty.setPropertyType(ExtendedPropertyType.TEXTBOX);
					result.add(extendedProperty);
				}
			}

			return result;

		} else
			return result;

	}

	/**
	 * Sets the name and sequence and records the position under the element's id as it is at this
	 * moment. Builders call this first because extended fields and triggers are looked up by the
	 * sequence it sets. Width and height are left as a new GraphicInfo has them.
	 */
	public void setProcessStartInformation(ProcessState ps, FlowElement fe) {
		fe.setName(ps.getStateName());
		fe.setElementSequence(ps.getProcessStatePK().getSequence());
		GraphicInfo gi = new GraphicInfo();
		gi.x = ps.getPositionX();
		gi.y = ps.getPositionY();
		this.locationMap.put(fe.getId(), gi);
	}

	/**
	 * Copies the id and value into a new AdvancedPropertyProcess, which parseBpmn then turns into
	 * a process extended field.
	 */
	private AdvancedPropertyProcess createAdvancedProperties(AdvancedProcessProperties property) {
		AdvancedProcessPropertiesPK pk = property.getAdvancedProcessPropertiesPK();
		AdvancedPropertyProcess result = new AdvancedPropertyProcess();

		result.setValue(property.getPropertieValue());
		result.setId(pk.getPropertyId());

		return result;
	}

	// attachmentSecurity
	private ECMProcessAttachmentSecurityImpl createAttachmentSecurity(ProcessAttachmentSecurity attachment) {
		// Copies the attachment access settings. The configuration is parsed like any mechanism
		// configuration, so an executor mechanism here is also queued for node resolution.
		ProcessAttachmentSecurityPK pk = attachment.getProcessAttachmentSecurityPK();
		ECMProcessAttachmentSecurityImpl security = new ECMProcessAttachmentSecurityImpl();

		security.setAccessLevel(attachment.getAccessLevel());
		security.setEditionMode(attachment.getEditionMode());
		security.setEngineAllocationConfiguration(getEngineAllocationConfiguration(
				attachment.getEngineAllocationId(), attachment.getEngineAllocationConfiguration()));
		security.setEngineAllocationId(attachment.getEngineAllocationId());
		security.setSequence(pk.getSequence());

		return security;
	}

	// startEvent
	private BpmnStartEvent createStartEvent(ProcessState ps) {
		// The type falls back to START_EVENT_NORMAL when bpmnType is null or not positive.
		// coalesce turns null flags into false and null counts or times into 0, and every time
		// field then goes through getHoursFromSeconds.
		BpmnStartEvent startEvent = new BpmnStartEvent();

		startEvent.setType(getBpmnType(ps.getBpmnType(), ProcessStateBpmnType.START_EVENT_NORMAL));
		setProcessStartInformation(ps, startEvent);

		startEvent.setInstrucoes(ps.getInstruction());
		startEvent.setExpediente(ps.getPeriodId());
		startEvent.setPrazoConclusao(getHoursFromSeconds(ps.getDeadlineTime()));
		// Writes false back onto the state record before it is read.
		if (ps.getCounterSign() == null)
			ps.setCounterSign(false);
		startEvent.setConfirmarSenha(ps.getCounterSign());

		startEvent.setDigitalSignature(ps.getDigitalSignature());
		if (ps.getInhibitTransfer() != null)
			startEvent.setInibeOpcaoTransferir(ps.getInhibitTransfer());
		else
			startEvent.setInibeOpcaoTransferir(false);

		if (ps.getJoint() != null)
			startEvent.setAtividadeConjunta(ps.getJoint());
		else
			startEvent.setAtividadeConjunta(false);

		startEvent.setConsenso(this.coalesce(ps.getAgreementPercentage(), 0));
		startEvent.setSelecionaColaboradores(this.coalesce(ps.getSelectColleague(), 0));

		startEvent.setNotificaResponsavel(this.coalesce(ps.getNotifyAuthorityFollowUp(), false));
		startEvent.setNotificaRequisitante(this.coalesce(ps.getNotifyRequisitionerFollowUp(), false));
		startEvent.setNotificaGestor(this.coalesce(ps.getNotifyManagerFollowUp(), false));

		startEvent.setEmAtrasoNotificarResponsavel(this.coalesce(ps.getNotifyAuthorityDelay(), false));
		startEvent.setEmAtrasoNotificarResponsavelTolerancia(
				this.getHoursFromSeconds(this.coalesce(ps.getAllowanceAuthorityTime(), 0)));
		startEvent.setEmAtrasoNotificarResponsavelFrequencia(
				this.getHoursFromSeconds(this.coalesce(ps.getFrequenceAuthorityTime(), 0)));

		startEvent.setEmAtrasoNotificarRequisitante(this.coalesce(ps.getNotifyRequisitionerDelay(), false));
		startEvent.setEmAtrasoNotificarRequisitanteTolerancia(
				this.getHoursFromSeconds(this.coalesce(ps.getAllowanceRequisitionerTime(), 0)));
		startEvent.setEmAtrasoNotificarRequisitanteFrequencia(
				this.getHoursFromSeconds(this.coalesce(ps.getFrequenceRequisitionerTime(), 0)));
		startEvent.setEmAtrasoNotificarResponsavelExpiracao(this
				.getHoursFromSeconds(coalesce(ps.getNoticeExpirationAuthorityTime(), 0)));
		startEvent.setEmAtrasoNotificarRequisitanteExpiracao(this
				.getHoursFromSeconds(coalesce(ps.getNoticeExpirationRequisitionerTime(), 0)));
		startEvent.setEmAtrasoNotificarGestorExpiracao(
				this.getHoursFromSeconds(coalesce(ps.getNoticeExpirationManagerTime(), 0)));

		if (ps.getNotifyManagerDelay() != null)
			startEvent.setEmAtrasoNotificarGestor(ps.getNotifyManagerDelay());
		else
			startEvent.setEmAtrasoNotificarGestor(false);

		startEvent.setEmAtrasoNotificarGestorTolerancia(
				this.getHoursFromSeconds(coalesce(ps.getAllowanceManagerTime(), 0)));
		startEvent.setEmAtrasoNotificarGestorFrequencia(
				this.getHoursFromSeconds(coalesce(ps.getFrequenceManagerTime(), 0)));
		startEvent.setEsforcoCalculo(this.coalesce(ps.getForecastedEffortType(), 0));

		double tempo = this.getHoursFromSeconds(this.coalesce(ps.getForecastedEffort(), 0));
		startEvent.setEsforcoPrevisto(tempo);

		// The initializer controller is parsed from the state's mechanism id and configuration.
		startEvent.setInitializerConfiguration(getEngineAllocationConfiguration(ps.getEngineAllocationId(),
				ps.getEngineAllocationConfiguration()));
		startEvent.setSignalId(ps.getSignalId());
		// Extended fields and triggers are added last because both are looked up by the sequence
		// set at the start.
		startEvent.setExtendedFields(this.getExtendedFields(startEvent));

		this.addTriggerToElement(startEvent);
		return startEvent;
	}

	/**
	 * Builds the intermediate event with INTERMEDIATE_EVENT_NORMAL as its fallback type, copying
	 * the signal and the attachment parent sequence.
	 */
	private BpmnIntermediateEvent createIntermediateEvent(ProcessState ps) {
		BpmnIntermediateEvent intermediateEvent = new BpmnIntermediateEvent();

		intermediateEvent.setType(getBpmnType(ps.getBpmnType(), ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL));
		setProcessStartInformation(ps, intermediateEvent);
		intermediateEvent.setSignalId(ps.getSignalId());
		intermediateEvent.setExtendedFields(this.getExtendedFields(intermediateEvent));

		// Indice para quando o evento estiver conectado a uma task
		intermediateEvent.setSequenceAttached(ps.getParentSequence());
		// A non-zero parent sequence links the event to the user task built for that sequence. If
		// that task has not been built yet in this pass, the link id stays unset.
		if (ps.getParentSequence() != 0) {
			String node = this.mapParentIds.get(ps.getParentSequence());
			if (node != null)
				intermediateEvent.setLinkId(node);
		}

		this.addTriggerToElement(intermediateEvent);
		return intermediateEvent;
	}

	/**
	 * The fallback type is END_EVENT_NORMAL. Only the signal, the requisitioner notification,
	 * extended fields and triggers are carried over.
	 */
	private BpmnEndEvent createEndEvent(ProcessState ps) {
		BpmnEndEvent endEvent = new BpmnEndEvent();

		endEvent.setType(getBpmnType(ps.getBpmnType(), ProcessStateBpmnType.END_EVENT_NORMAL));
		setProcessStartInformation(ps, endEvent);
		endEvent.setSignalId(ps.getSignalId());
		endEvent.setNotificaRequisitante(coalesce(ps.getNotifyRequisitionerFollowUp(), false));
		endEvent.setExtendedFields(this.getExtendedFields(endEvent));
		this.addTriggerToElement(endEvent);
		return endEvent;
	}

	// UserTask
	private BpmnTask createUserTask(ProcessState ps) {
		// The fallback type is TASK_NORMAL. Null handling matches the start event, and the
		// mechanism, script and service data are added on top.
		BpmnTask userTask = new BpmnTask();

		userTask.setType(getBpmnType(ps.getBpmnType(), ProcessStateBpmnType.TASK_NORMAL));
		setProcessStartInformation(ps, userTask);

		userTask.setInstrucoes(ps.getInstruction());
		userTask.setExpediente(ps.getPeriodId());
		userTask.setManagerMechanism(ps.getEngineAllocationId());
		userTask.setPrazoConclusao(this.getHoursFromSeconds(ps.getDeadlineTime()));
		userTask.setDigitalSignature(ps.getDigitalSignature());
		if (ps.getCounterSign() == null)
			ps.setCounterSign(false);
		userTask.setConfirmarSenha(ps.getCounterSign());

		if (ps.getInhibitTransfer() != null)
			userTask.setInibeOpcaoTransferir(ps.getInhibitTransfer());
		else
			userTask.setInibeOpcaoTransferir(false);

		if (ps.getJoint() != null)
			userTask.setAtividadeConjunta(ps.getJoint());
		else
			userTask.setAtividadeConjunta(false);

		userTask.setConsenso(coalesce(ps.getAgreementPercentage(), 0));
		userTask.setSelecionaColaboradores((coalesce(ps.getSelectColleague(), 0)));
		userTask.setNotify(coalesce(ps.getNotifyAuthorityFollowUp(), false));

		userTask.setNotificaRequisitante(coalesce(ps.getNotifyRequisitionerFollowUp(), false));
		userTask.setNotificaGestor((coalesce(ps.getNotifyManagerFollowUp(), false)));

		userTask.setEmAtrasoNotificarResponsavel((coalesce(ps.getNotifyAuthorityDelay(), false)));
		userTask.setEmAtrasoNotificarResponsavelTolerancia(
				(this.getHoursFromSeconds(coalesce(ps.getAllowanceAuthorityTime(), 0))));
		userTask.setEmAtrasoNotificarResponsavelFrequencia(
				(this.getHoursFromSeconds(coalesce(ps.getFrequenceAuthorityTime(), 0))));

		userTask.setEmAtrasoNotificarRequisitante((coalesce(ps.getNotifyRequisitionerDelay(), false)));
		userTask.setEmAtrasoNotificarRequisitanteTolerancia(
				(this.getHoursFromSeconds(coalesce(ps.getAllowanceRequisitionerTime(), 0))));
		userTask.setEmAtrasoNotificarRequisitanteFrequencia(
				(this.getHoursFromSeconds(coalesce(ps.getFrequenceRequisitionerTime(), 0))));

		userTask.setEmAtrasoNotificarResponsavelExpiracao(
				(this.getHoursFromSeconds(coalesce(ps.getNoticeExpirationAuthorityTime(), 0))));
		userTask.setEmAtrasoNotificarRequisitanteExpiracao(
				(this.getHoursFromSeconds(coalesce(ps.getNoticeExpirationRequisitionerTime(), 0))));
		userTask.setEmAtrasoNotificarGestorExpiracao(
				(this.getHoursFromSeconds(coalesce(ps.getNoticeExpirationManagerTime(), 0))));

		if (ps.getNotifyManagerDelay() != null)
			userTask.setEmAtrasoNotificarGestor(ps.getNotifyManagerDelay());
		else
			userTask.setEmAtrasoNotificarGestor(false);

		userTask.setEmAtrasoNotificarGestorTolerancia(
				(this.getHoursFromSeconds(coalesce(ps.getAllowanceManagerTime(), 0))));
		userTask.setEmAtrasoNotificarGestorFrequencia(
				(this.getHoursFromSeconds(coalesce(ps.getFrequenceManagerTime(), 0))));

		userTask.setEsforcoCalculo((coalesce(ps.getForecastedEffortType(), 0)));
		double tempo = this.getHoursFromSeconds(coalesce(ps.getForecastedEffort(), 0));
		userTask.setEsforcoPrevisto(tempo);

		userTask.setManagerAssignmentController(getEngineAllocationConfiguration(ps.getEngineAllocationId(),
				ps.getEngineAllocationConfiguration()));
		userTask.setExtendedFields(this.getExtendedFields(userTask));

		// Recuperação de script conectado à task
		String scriptFileName = this.mapScriptById.get(userTask.getId());
		// The script is found by matching the task's id against the event ids gathered in the
		// first pass.
		if (scriptFileName != null)
			userTask.setScriptFileName(scriptFileName);

		// Script de serviço converter
		ProcessStateService pss = this.mapProcessStateSequenceBySequence.get(ps.getProcessStatePK().getSequence());
		// The execution type is always copied. The service fields are copied only when a
		// ProcessStateService has this state's sequence.
		userTask.setExecutionType(ps.getExecutionType());
		if (pss != null) {
			userTask.setServiceName(pss.getServiceName());
			userTask.setAttempts(pss.getAttempts());
			userTask.setSucessfullMessage(pss.getSucessFullMessage());
			userTask.setServiceName(pss.getServiceName());
		}

		// Trigger/Condition conectado ao evento
		this.addTriggerToElement(userTask);
		// The task is registered only after it is complete, so intermediate events built later in
		// the pass can attach to it by sequence.
		this.mapParentIds.put(ps.getProcessStatePK().getSequence(), userTask.getId());

		return userTask;

	}

	/**
	 * Used for positive BPMN types in the gateway group. The stored type is taken as is, with no
	 * fallback.
	 */
	private BpmnGateway createGateway(ProcessState ps) {
		BpmnGateway gateway = new BpmnGateway();

		gateway.setType(ps.getBpmnType());
		setProcessStartInformation(ps, gateway);

		gateway.setExtendedFields(this.getExtendedFields(gateway));
		return gateway;
	}

	// Atividade automatica representada como gateway exclusivo
	private BpmnGateway createServiceTask(ProcessState ps) {
		// These exclusive gateways are the sources to which createCondicoesAutomaticas later
		// attaches conditions.
		BpmnGateway serviceTask = new BpmnGateway();

		serviceTask.setType(ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId());
		setProcessStartInformation(ps, serviceTask);

		serviceTask.setExtendedFields(this.getExtendedFields(serviceTask));

		return serviceTask;
	}

	/**
	 * Must run after the sequence index is built. Each condition's source sequence must map to a
	 * BpmnGateway and its destination to an indexed node; otherwise a ClassCastException or
	 * NullPointerException ends parseBpmn.
	 */
	public void createCondicoesAutomaticas(List<ConditionProcessState> lista) {

		for (ConditionProcessState ps : lista) {

			Condition condition = new ConditionImpl();
			ConditionProcessStatePK pk = ps.getConditionProcessStatePK();

			int sequence = pk.getSequence();

			BpmnGateway serviceTask = (BpmnGateway) mapFlowBySequence.get(sequence);

			// The expression order is stored as text, so 2 becomes "2". Conditions are appended to
			// the gateway in list order.
			condition.setOrder(Integer.toString(pk.getExpressionOrder()));
			condition.setExpression(ps.getCondition());

			condition.setMechanism(ps.getEngineAllocationId());

			condition.setMecanismoAtribuicaoConfiguracao(getEngineAllocationConfiguration(
					ps.getEngineAllocationId(), ps.getEngineAllocationConfiguration()));

			FlowNode flowNode = mapFlowBySequence.get(ps.getDestinationSequenceId());
			// The target is stored as the destination node's id, not as a reference to the node.
			condition.setTargetTask(flowNode.getId());
			serviceTask.getCondition().add(condition);
		}
	}

	/**
	 * A null name becomes "". A stored width of 0 becomes 700, and the height is kept as stored.
	 */
	private BpmnPool createPool(com.welmeren.tds.ecm.workflow.model.SwimLane swimlane) {
		BpmnPool pool = new BpmnPool();

		pool.setColor(swimlane.getColor());

		String name = swimlane.getStateName();
		if (name == null)
			name = "";
		pool.setName(name);
		pool.setElementSequence(swimlane.getSwimLanePK().getSequence());

		GraphicInfo gi = new GraphicInfo();
		gi.x = swimlane.getPositionX();
		gi.y = swimlane.getPositionY();
		gi.height = swimlane.getHeight();

		gi.width = swimlane.getWidth() == 0 ? 700 : swimlane.getWidth();

		this.locationMap.put(pool.getId(), gi);
		pool.setElementSequence(swimlane.getSwimLanePK().getSequence());
		return pool;
	}

	/**
	 * Same sizing as a pool: a width of 0 becomes 700.
	 */
	private BpmnSwimLane createSwimLane(com.welmeren.tds.ecm.workflow.model.SwimLane swimlane) {
		BpmnSwimLane sl = new BpmnSwimLane();
		sl.setColor(swimlane.getColor());
		String name = swimlane.getStateName();
		if (name == null)
			name = "";
		sl.setName(name);
		sl.setElementSequence(swimlane.getSwimLanePK().getSequence());

		swimlane.getHeight();
		swimlane.getPositionY();

		GraphicInfo gi = new GraphicInfo();
		gi.x = swimlane.getPositionX();
		gi.y = swimlane.getPositionY();
		gi.height = swimlane.getHeight();
		gi.width = swimlane.getWidth() == 0 ? 700 : swimlane.getWidth();

		this.locationMap.put(sl.getId(), gi);
		sl.setElementSequence(swimlane.getSwimLanePK().getSequence());
		return sl;
	}

	/**
	 * Groups use a default width of 200 instead of 700 when the stored width is 0.
	 */
	private BpmnGroup createGroup(com.welmeren.tds.ecm.workflow.model.SwimLane swimlane) {
		BpmnGroup group = new BpmnGroup();
		String name = swimlane.getStateName();
		if (name == null)
			name = "";
		group.setName(name);

		group.setElementSequence(swimlane.getSwimLanePK().getSequence());
		GraphicInfo gi = new GraphicInfo();
		gi.x = swimlane.getPositionX();
		gi.y = swimlane.getPositionY();
		gi.height = swimlane.getHeight();
		gi.width = swimlane.getWidth() == 0 ? 200 : swimlane.getWidth();
		this.locationMap.put(group.getId(), gi);
		return group;
	}

	/**
	 * stateName holds the document id as digits; non-numeric text makes Integer.valueOf throw
	 * NumberFormatException. The display name is always the fixed DOCUMENTO message.
	 */
	private BpmnDocument createDocTask(ProcessComponGraf componGraf) {
		BpmnDocument result = new BpmnDocument();

		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		result.setDocumentId(Integer.valueOf(componGraf.getStateName()));
		result.setName(com.welmeren.tds.ecm.designer.model.Messages.DOCUMENTO);

		GraphicInfo gi = new GraphicInfo();
		gi.x = componGraf.getPositionX();
		gi.y = componGraf.getPositionY();
		this.locationMap.put(result.getId(), gi);
		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		return result;
	}

	/**
	 * The annotation text comes from stateName. Only the position is recorded, not the size.
	 */
	private BpmnAnnotation createAnnotationTask(ProcessComponGraf componGraf) {
		BpmnAnnotation result = new BpmnAnnotation();

		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		result.setName(componGraf.getStateName());

		GraphicInfo gi = new GraphicInfo();
		gi.x = componGraf.getPositionX();
		gi.y = componGraf.getPositionY();
		this.locationMap.put(result.getId(), gi);
		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		return result;
	}

	/**
	 * The database artifact takes its name from stateName and records only its position.
	 */
	private BpmnDatabase createBpmnDatabase(ProcessComponGraf componGraf) {
		BpmnDatabase result = new BpmnDatabase();

		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		result.setName(componGraf.getStateName());

		GraphicInfo gi = new GraphicInfo();
		gi.x = componGraf.getPositionX();
		gi.y = componGraf.getPositionY();
		this.locationMap.put(result.getId(), gi);
		result.setElementSequence(componGraf.getProcessComponGrafPK().getComponGrafSequence());
		return result;
	}

	/**
	 * A legacy fork state becomes a parallel gateway.
	 */
	private BpmnGateway createForkTask(ProcessState ps) {
		BpmnGateway fork = new BpmnGateway();

		fork.setType(ProcessStateBpmnType.GATEWAY_PARALLEL.getId());
		setProcessStartInformation(ps, fork);

		fork.setExtendedFields(this.getExtendedFields(fork));
		return fork;
	}

	/**
	 * A legacy join state becomes a join gateway.
	 */
	private BpmnGateway createJoinTask(ProcessState ps) {
		BpmnGateway join = new BpmnGateway();

		join.setType(ProcessStateBpmnType.GATEWAY_JOIN.getId());
		setProcessStartInformation(ps, join);

		join.setExtendedFields(this.getExtendedFields(join));
		return join;
	}

	/**
	 * The called process id is recorded in listOfSubProcess, and a null cancel flag becomes false.
	 */
	private BpmnSubProcess createSubprocess(ProcessState ps) {
		BpmnSubProcess subProcess = new BpmnSubProcess();
		subProcess.setType(ProcessStateBpmnType.SUBPROCESS_NORMAL.getId());
		setProcessStartInformation(ps, subProcess);

		subProcess.setName(ps.getStateName());
		subProcess.setProcess(ps.getSubProcessId());

		subProcess.setManagerAssignmentController(getEngineAllocationConfiguration(ps.getEngineAllocationId(),
				ps.getEngineAllocationConfiguration()));

		subProcess.setTransferAttachments(ps.getTransferAttachments());
		if (ps.getCancelSubProcess() == null)
			subProcess.setCancelSubProcess(false);
		else
			subProcess.setCancelSubProcess(ps.getCancelSubProcess());

		subProcess.setSendToNextTaskInSubProcess(ps.isSendToNextTaskInSubProcess());

		// The form maps stored for this state's sequence are converted one by one, keeping process
		// field, subprocess field and flow.
		if (this.mapFormMapsBySequence.get(ps.getProcessStatePK().getSequence()) != null) {

			List<ProcessFormMap> formMaps = this.mapFormMapsBySequence.get(ps.getProcessStatePK().getSequence());
			List<BpmnProcessFormMap> bpmnFormMaps = new ArrayList<>();

			for (ProcessFormMap formMap : formMaps) {

				BpmnProcessFormMap bpmnFormMap = new BpmnProcessFormMap(formMap.getProcessField(),
						formMap.getSubProcessField(), formMap.getMapFlow());
				bpmnFormMaps.add(bpmnFormMap);
			}

			subProcess.setFormMaps(bpmnFormMaps);
		}

		listOfSubProcess.add(ps.getSubProcessId());
		return subProcess;
	}

	/**
	 * An ad hoc subprocess carries instructions and selection settings. It gets no form maps and
	 * is not recorded in listOfSubProcess.
	 */
	private BpmnSubProcess createAdHocSubprocess(ProcessState ps) {
		BpmnSubProcess subProcess = new BpmnSubProcess();
		subProcess.setType(ProcessStateBpmnType.SUBPROCESS_ADHOC.getId());
		setProcessStartInformation(ps, subProcess);

		subProcess.setName(ps.getStateName());
		subProcess.setInstructions(ps.getInstruction());
		subProcess.setInitialTask(ps.getInitialState());
		subProcess.setSelectColleague((coalesce(ps.getSelectColleague(), 0)));
		subProcess.setManagerMechanism(ps.getEngineAllocationId());
		subProcess.setManagerAssignmentController(getEngineAllocationConfiguration(ps.getEngineAllocationId(),
				ps.getEngineAllocationConfiguration()));

		return subProcess;
	}

	/**
	 * Metodo auxiliar para escrever o conteudo em um arquivo
	 *
	 * @param file
	 * @param content
	 */
	private void writeToFile(File file, String content) {
		// Writes the content as UTF-8, replacing any earlier content. An IOException is printed
		// and swallowed, so the caller carries on.
		try {
			try (FileOutputStream fos = new FileOutputStream(file);
					OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
					BufferedWriter bw = new BufferedWriter(osw)) {
				bw.write(content);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um arquivo fisico para o evento/script
	 *
	 * @param processNewName
	 * @param processoBPMN
	 * @param diagram
	 * @param event
	 */
	private void createEvent(String processNewName, BpmnProcess processoBPMN, Diagram diagram,
			WorkflowProcessEvent event) {
		// Creates or reuses the script file for the event and overwrites it with the event
		// description.
		WorkflowProcessEventPK pk = event.getWorkflowProcessEventPK();
		String eventId = pk.getEventId();

		File file = this.createScriptFile(processNewName, processoBPMN, diagram, eventId);
		this.writeToFile(file, event.getEventDescription());
	}

	/**
	 * Cria -e popula- um arquivo de language
	 *
	 * @param processNewName
	 * @param processoBPMN
	 * @param diagram
	 * @param event
	 */
	private void createLiteralFile(String processNewName, BpmnProcess processoBPMN, Diagram diagram,
			WorkflowProcessEvent event) {
		// Writes one language property file per literal event into the literals folder.
		WorkflowProcessEventPK pk = event.getWorkflowProcessEventPK();
		String eventId = pk.getEventId();

		File literalsDir = ProjectUtils.getLiteralsPhysicsFolder(diagram);
		if (!literalsDir.exists()) {
			// mkdir creates only the last folder level, so the parent must already exist.
			literalsDir.mkdir();
		}

		// Determina o sufixo para cada lingua
		String sufixFile = null;
		// Only the three literal ids reach here, so a suffix is always set.
		if (eventId.equalsIgnoreCase("POR_LITERALS")) {
			sufixFile = new String("_pt_BR.properties");
		} else if (eventId.equalsIgnoreCase("ENG_LITERALS")) {
			sufixFile = new String("_en_US.properties");
		} else if (eventId.equalsIgnoreCase("ESP_LITERALS")) {
			sufixFile = new String("_es.properties");
		}

		// Cria um arquivo para este tipo de lingua
		String fileName = processNewName != null ? processNewName : processoBPMN.getId();
		// With processNewName null, process id "p1" and ENG_LITERALS, the file is
		// "p1_en_US.properties".
		File file = new File(literalsDir, fileName + sufixFile);
		// If createNewFile fails, the error is printed and writeToFile still tries to write the
		// file.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.writeToFile(file, event.getEventDescription());
	}

	/**
	 * The script name is the process name and the script name joined by dots, with processNewName
	 * preferred over the process id.
	 */
	private File createScriptFile(String processNewName, BpmnProcess process, Diagram diagram, String scriptName) {

		File scriptFolder = ProjectUtils.getScriptsPhysicsFolder(diagram);
		String processName = processNewName != null ? processNewName : process.getId();

		// For example, process "p1" and script "ev" give "p1.ev.js" in the scripts folder.
		File file = new File(scriptFolder, processName + "." + scriptName + ".js");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return file;
	}

	/**
	 * Without a default, a null or blank value adds nothing.
	 */
	private void safeAddProperty(ArrayList<ExtendedProperty> extendedProperties, BpmnDefaultExtendedFields field,
			Object value) {
		this.safeAddProperty(extendedProperties, field, value, null);
	}

	private void safeAddProperty(ArrayList<ExtendedProperty> extendedProperties, BpmnDefaultExtendedFields field,
			Object value, Object defaultValue) {
		// A value counts only when it is non-null and not blank after trimming; otherwise the
		// default's text is used, and with no default nothing is added. Value "  " with default
		// false adds "false".
		boolean hasValue = ((value != null) && (!value.toString().trim().isEmpty()));
		if (hasValue || (defaultValue != null)) {
			String definitiveValue = hasValue ? value.toString() : defaultValue.toString();
			ExtendedProperty ep = field.getExtendedProperty();
			ep.setPropertyValue(definitiveValue);

			extendedProperties.add(ep);
		}
	}

	/**
	 * Builds the task's default extended fields from the state record and stores them as an XML
	 * string. A null task does nothing. Time values are doubles from getHoursFromSeconds and never
	 * null, so they are always added; a null deadline gives "0.0".
	 */
	private void setTaskCommonFromPs(ProcessState ps, BpmnCommon task) {
		if (task != null) {
			ArrayList<ExtendedProperty> extendedProperties = new ArrayList<>();

			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_DESCRIPTION,
					ps.getStateDescription());
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_INSTRUCTION, ps.getInstruction());
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_DEADLINE_TIME,
					this.getHoursFromSeconds(ps.getDeadlineTime()));
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_INHIBIT_TRANSFER,
					ps.getInhibitTransfer(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_JOINT, ps.getJoint(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_COUNTER_SIGN, ps.getCounterSign(),
					false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_AGREEMENT_PERCENTAGE,
					ps.getAgreementPercentage(), 0);

			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_AUTHORITY_FOLLOW_UP,
					ps.getNotifyAuthorityFollowUp(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_REQUISITIONER_FOLLOW_UP,
					ps.getNotifyRequisitionerFollowUp(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_MANAGER,
					ps.getNotifyManagerFollowUp(), false);

			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_AUTHORITY_DELAY,
					ps.getNotifyAuthorityDelay(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_ALLOWANCE_AUTHORITY_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getAllowanceAuthorityTime(), 0)));
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_FREQUENCY_AUTHORITY_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getFrequenceAuthorityTime(), 0)));

			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_REQUISITIONER_DELAY,
					ps.getNotifyRequisitionerDelay(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_ALLOWANCE_REQUISITIONER_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getAllowanceRequisitionerTime(), 0)));
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_FREQUENCY_REQUISITIONER_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getFrequenceRequisitionerTime(), 0)));

			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_NOTIFY_MANAGER_DELAY,
					ps.getNotifyManagerDelay(), false);
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_ALLOWANCE_MANAGER_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getAllowanceManagerTime(), 0)));
			this.safeAddProperty(extendedProperties, BpmnDefaultExtendedFields.TASK_FREQUENCY_MANAGER_TIME,
					this.getHoursFromSeconds(this.coalesce(ps.getFrequenceManagerTime(), 0)));

			task.setExtendedFieldsString(ToXMLSerializer.encode(extendedProperties));
		}
	}

	// *********************************************************************
	// Funcoes utilitarias para ajustar valores de campos para o XML
	// *********************************************************************
	public Object coalesce(Object... values) {
		// Returns the first non-null argument, or null when there are none.
		for (Object object : values)
			if (object != null)
				return object;
		return null;
	}

	public int coalesce(Integer... values) {
		// Unboxes the result, so coalesce(null, 0) gives 0 but all-null arguments throw
		// NullPointerException.
		return (int) coalesce((Object[]) values);
	}

	public boolean coalesce(Boolean... values) {
		// Unboxes to boolean the same way. Callers pass false as the last argument so the result
		// is never null.
		return (boolean) coalesce((Object[]) values);
	}

	// *********************************************************************
	// Funcoes utilitarias para tratar os mecanismos
	// *********************************************************************
	public AssignmentController getEngineAllocationConfiguration(String idMechanism, String sConfiguration) {
		// A null mechanism or an empty configuration gives null. Otherwise the XML declaration is
		// stripped, the text is trimmed, and the root tag decides the branch. An unknown root tag
		// or mechanism also gives null.
		if (idMechanism == null)
			return null;

		AssignmentController assignment = null;

		if (sConfiguration == null || sConfiguration.isEmpty())
			return assignment;

		// ver se existe a marca-de como inicio do xml.
		if (sConfiguration.indexOf("?>") > -1)
			sConfiguration = sConfiguration.substring(sConfiguration.indexOf("?>") + 2);

		sConfiguration = sConfiguration.trim();

		if (sConfiguration.startsWith("<AssignmentController")) {

			// The wrapper tags are removed with replaceFirst, leaving the inner element, and
			// mechanism names are compared ignoring case. For example, "Grupo" with
			// "<AssignmentController><Group> G1 </Group></AssignmentController>" gives group id
			// "G1".
			sConfiguration = sConfiguration.replaceFirst("<AssignmentController>", "");
			sConfiguration = sConfiguration.replaceFirst("</AssignmentController>", "");

			if (idMechanism.equalsIgnoreCase("Grupo")) {
				assignment = new AssignmentControllerGroup();
				sConfiguration = sConfiguration.replaceFirst("<Group>", "");
				sConfiguration = sConfiguration.replaceFirst("</Group>", "");
				((AssignmentControllerGroup) assignment).setGroupId(sConfiguration.trim());
			} else if (idMechanism.equalsIgnoreCase("Pool Grupo")) {
				assignment = new AssignmentControllerPoolGroup();
				sConfiguration = sConfiguration.replaceFirst("<Group>", "");
				sConfiguration = sConfiguration.replaceFirst("</Group>", "");
				((AssignmentControllerPoolGroup) assignment).setGroupId(sConfiguration.trim());
			} else if (idMechanism.equalsIgnoreCase("Papel")) {
				assignment = new AssignmentControllerRole();

				sConfiguration = sConfiguration.replaceFirst("<Role>", "");
				sConfiguration = sConfiguration.replaceFirst("</Role>", "");
				// This branch removes both Role and Group tags, so either inner tag yields the
				// role id.
				sConfiguration = sConfiguration.replaceFirst("<Group>", "");
				sConfiguration = sConfiguration.replaceFirst("</Group>", "");
				((AssignmentControllerRole) assignment).setRoleId(sConfiguration.trim());

			} else if (idMechanism.equalsIgnoreCase("Pool Papel")) {
				assignment = new AssignmentControllerPoolRole();

				sConfiguration = sConfiguration.replaceFirst("<Role>", "");
				sConfiguration = sConfiguration.replaceFirst("</Role>", "");
				((AssignmentControllerPoolRole) assignment).setRoleId(sConfiguration.trim());
			} else if (idMechanism.equalsIgnoreCase("Grupos Colaborador")) {
				assignment = new AssignmentControllerColleagueGroup();

				// Each regex returns its tag's text trimmed, or null when the tag is missing. The
				// colleague id must be numeric, since "007" becomes "7" and null or other text
				// throws NumberFormatException. "ON" in any case gives true, and anything else,
				// including null, gives false.
				String colleagueId = getPatternMatches(".*\\<GroupsOf\\> *(.*) *\\<\\/GroupsOf\\>.*", sConfiguration);
				String onlyWorkGroup = getPatternMatches(".*\\<OnlyWorkGroup\\> *(.*) *\\<\\/OnlyWorkGroup\\>.*",
						sConfiguration);
				String includeCommunityGroups = getPatternMatches(
						".*\\<IncludeCommunityGroups\\> *(.*) *\\<\\/IncludeCommunityGroups\\>.*", sConfiguration);

				((AssignmentControllerColleagueGroup) assignment).setColleagueId(Integer.valueOf(colleagueId) + "");
				((AssignmentControllerColleagueGroup) assignment)
						.setOnlyWorkGroup("ON".equalsIgnoreCase((onlyWorkGroup)));
				((AssignmentControllerColleagueGroup) assignment)
						.setIncludeCommunityGroups("ON".equalsIgnoreCase(includeCommunityGroups));
			} else if (idMechanism.equalsIgnoreCase("Executor Atividade")) {
				assignment = new AssignmentControllerExecutorMechanism();

				// idNode is the text up to </BaseActivity> and the returns value is the text up to
				// </Returns>. A missing closing tag makes indexOf return -1 and substring throw.
				sConfiguration = sConfiguration.replaceFirst("<BaseActivity>", "");
				int index = sConfiguration.indexOf("</BaseActivity>");
				String idNode = sConfiguration.substring(0, index);
				sConfiguration = sConfiguration.substring(index);
				sConfiguration = sConfiguration.replaceFirst("</BaseActivity>", "");

				sConfiguration = sConfiguration.replaceFirst("<Returns>", "");
				index = sConfiguration.indexOf("</Returns>");
				String sReturns = sConfiguration.substring(0, index);
				sConfiguration = sConfiguration.substring(index);
				sConfiguration = sConfiguration.replaceFirst("</Returns>", "");

				int returns = 0;

				// "First" gives 0, "Last" gives 1 and "All" gives 2; any other text keeps 0.
				if (sReturns.equals("First"))
					returns = 0;

				else if (sReturns.equals("Last"))
					returns = 1;

				else if (sReturns.equals("All"))
					returns = 2;

				((AssignmentControllerExecutorMechanism) assignment).setIdNode(idNode);
				((AssignmentControllerExecutorMechanism) assignment).setReturns(returns);

				// The controller gets the untrimmed text; the trimmed text, or "0" for the word
				// "null", becomes the Integer map key.
				// "<BaseActivity>5</BaseActivity><Returns>Last</Returns>" gives idNode "5",
				// returns 1 and map key 5, later swapped for the node id of sequence 5.
				// Non-numeric text throws NumberFormatException.
				if ((idNode != null) && (!idNode.equalsIgnoreCase("null")))
					idNode = idNode.trim();
				else
					idNode = "0";
				mapControllerExecutor.put((AssignmentControllerExecutorMechanism) assignment,
						Integer.valueOf(idNode));
			} else if (idMechanism.toLowerCase().startsWith("usu")) {

				// This and the next branch match mechanism ids that start with "usu" or "campo" in
				// any case.
				assignment = new AssignmentControllerColleague();

				sConfiguration = sConfiguration.replaceFirst("<User>", "");
				sConfiguration = sConfiguration.replaceFirst("</User>", "");
				((AssignmentControllerColleague) assignment).setColleagueId(sConfiguration.trim());
			} else if (idMechanism.toLowerCase().startsWith("campo")) {

				assignment = new AssignmentControllerFormField();

				sConfiguration = sConfiguration.replaceFirst("<FormField>", "");
				sConfiguration = sConfiguration.replaceFirst("</FormField>", "");
				((AssignmentControllerFormField) assignment).setFormField(sConfiguration.trim());
			}
		} // fim de xml diferente de Associado
		else if (sConfiguration.startsWith("<AssociatedController")) {
			// fluxos associados

			if (idMechanism.equalsIgnoreCase("Associado")) {

				assignment = new AssignmentControllerAssociated();
				AssignmentControllerAssociatedType type = AssignmentControllerAssociatedType.AND;
				Collection<AssignmentController> controllers = new ArrayList<>();

				// The attribute's quote character is read from the first character after the
				// prefix, and the type is read up to the matching quote. ConditionAssociated="OR"
				// gives OR; any other value keeps AND.
				sConfiguration = sConfiguration.replaceFirst("<AssociatedController ConditionAssociated=", "");
				String quot = String.valueOf(sConfiguration.charAt(0));
				sConfiguration = sConfiguration.replaceFirst(quot, "");

				int index = sConfiguration.indexOf(quot);
				String sType = sConfiguration.substring(0, index);
				if (sType.equals("OR"))
					type = AssignmentControllerAssociatedType.OR;

				// Moves past the opening tag's ">" and drops newlines so each control block fits
				// in one split piece.
				index = sConfiguration.indexOf(">");
				sConfiguration = sConfiguration.substring(index + 1);

				sConfiguration = sConfiguration.replaceAll("\n", "");

				// Each piece loses its opening quote, takes the mechanism id up to the first
				// double or single quote, and takes the content after ">" up to "</ControlXML>",
				// which is parsed recursively. A piece with no quote or no closing tag is skipped.
				// A null result is still added.
				String[] controllersArray = sConfiguration.split("<ControlXML TypeAssociated=");
				String idMecanismoControle;
				for (String controller : controllersArray) {

					if (!controller.trim().isEmpty()) {

						controller = controller.substring(1);

						index = controller.indexOf("\"");
						if (index < 0) {
							index = controller.indexOf("'");
							if (index < 0)
								continue;
						}
						idMecanismoControle = controller.substring(0, index);

						index = controller.indexOf(">");
						controller = controller.substring(index + 1);

						controller = controller.trim();

						if (controller.indexOf("</ControlXML>") >= 0) {
							controller = controller.substring(0, controller.indexOf("</ControlXML>"));

							AssignmentController engineAllocationConfiguration = this
									.getEngineAllocationConfiguration(idMecanismoControle, controller);
							controllers.add(engineAllocationConfiguration);
						}
					}
				}
				((AssignmentControllerAssociated) assignment).setType(type);
				((AssignmentControllerAssociated) assignment).setControllers(controllers);
			}
		}
		return assignment;
	}

	// *********************************************************************
	// Inicio: Funcoes utilitarias para tratar o conteudo das SWIMLANES
	// *********************************************************************
	public Map<SwimLane, List<SwimLane>> createSwimlanes(List<com.welmeren.tds.ecm.workflow.model.SwimLane> swimlanes) {
		// Only lanes with parent sequence 0 become keys. Type 1 gives a pool whose list holds
		// lanes built from its direct children; type 3, or no color, gives a group; anything else
		// gives a lane. Lanes 1 (type 1), 2 (parent 1) and 3 (type 2, color "") give {pool 1:
		// [lane 2], group 3: []}, in HashMap order.
		Map<SwimLane, List<SwimLane>> swimlanesMap = new HashMap<>();

		for (com.welmeren.tds.ecm.workflow.model.SwimLane lane : swimlanes) {
			if (lane.getParentSequence() == 0) {
				if (lane.getType() == 1) {
					List<SwimLane> childs = new ArrayList<>();
					for (com.welmeren.tds.ecm.workflow.model.SwimLane child : swimlanes)
						if (child.getParentSequence() == lane.getSwimLanePK().getSequence())
							childs.add(this.createSwimLane(child));
					swimlanesMap.put(this.createPool(lane), childs);
				} else if ((lane.getType() == 3) || ((lane.getColor() == null) || (lane.getColor().isEmpty())))
					swimlanesMap.put(this.createGroup(lane), new ArrayList<>());
				else
					swimlanesMap.put(this.createSwimLane(lane), new ArrayList<>());
			}
		}

		return swimlanesMap;
	}

	/**
	 * Needs the index built by parseBpmn. A link missing either sequence, or whose ends are not
	 * indexed, is skipped.
	 */
	public List<SequenceFlow> createFluxos(Collection<ProcessLink> processLinks) {

		for (ProcessLink pl : processLinks) {
			if (pl.getInitialStateSequence() != null && pl.getFinalStateSequence() != null) {
				FlowNode target = this.mapFlowBySequence.get(pl.getFinalStateSequence());
				FlowNode source = this.mapFlowBySequence.get(pl.getInitialStateSequence());

				if (target == null || source == null)
					continue;

				// A target that is a link-receive event gets no flow; instead the source takes the
				// target's id as its link id. The source must then be a BpmnIntermediateEvent or
				// the cast throws ClassCastException.
				if (target instanceof BpmnIntermediateEvent && ((BpmnIntermediateEvent) target)
						.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
					((BpmnIntermediateEvent) source).setLinkId(target.getId());
					continue;
				}

				SequenceFlow sequenceFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();

				sequenceFlow.setName(pl.getName());

				sequenceFlow.setElementSequence(pl.getProcessLinkPK().getLinkSequence());
				sequenceFlow.setAtividadeFluxo(pl.getActionLabel());

				// A null automatic flag or null return flag becomes false.
				if (pl.getAutomaticLink() != null) {
					sequenceFlow.setFluxoAutomatico(pl.getAutomaticLink());
				} else {
					sequenceFlow.setFluxoAutomatico(false);
				}
				sequenceFlow.setAtividadeRetorno(pl.getReturnLabel());

				if (pl.getReturnPermited() != null) {
					sequenceFlow.setPermiteRetorno(pl.getReturnPermited());
				} else {
					sequenceFlow.setPermiteRetorno(false);
				}

				sequenceFlow.setTargetRef(target);
				sequenceFlow.setSourceRef(source);

				// Se o nome do FluxoSequencia for nulo ou vazio
				if (sequenceFlow.getName() == null || sequenceFlow.getName().isEmpty()) {

					// An empty name is filled from the flow-name template using the target's name
					// when the preference is on, and is set to "" otherwise.
					if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_ADD_LABELS_TO_NEW_SEQUENCEFLOWS)) {
						sequenceFlow.setName(
								String.format(com.welmeren.tds.ecm.designer.model.Messages.BpmnParser_FlowName,
										target.getName()));
					} else {
						sequenceFlow.setName("");
					}

				}

				sequenceFlow.setExtendedFields(this.getExtendedFields(sequenceFlow));
				sequenceFlow.setType(pl.getType());
				sequenceFlow.setExpression(pl.getExpression());
				// Appended to the shared list, which createFluxosFromGraf later reads for used
				// ids.
				this.bpmnListSequences.add(sequenceFlow);
			}
		}

		return this.bpmnListSequences;
	}

	/**
	 * Builds flows from annotation or document sources to indexed nodes. The used ids come from
	 * flows already in the list, so this must run after createFluxos.
	 */
	public List<SequenceFlow> createFluxosFromGraf(Collection<ProcessLinkAssoc> processLinks) {
		int next = 0;
		ArrayList<Integer> ids = new ArrayList<>();
		for (SequenceFlow flow : this.bpmnListSequences) {
			// With existing sequences 3 and 7: sequence 3 sets next to 4, then 7 sets next to 8,
			// and ids becomes [3, 7].
			if (flow.getElementSequence() > next)
				next = flow.getElementSequence() + 1;
			ids.add(Integer.valueOf(flow.getElementSequence()));
		}

		for (ProcessLinkAssoc pl : processLinks) {
			if (pl.getInitialStateSequence() != null && pl.getFinalStateSequence() != null) {
				FlowNode target = this.mapFlowBySequence.get(pl.getFinalStateSequence());
				FlowNode source = this.mapGrafBySequence.get(pl.getInitialStateSequence());
				if (target == null || source == null)
					continue;

				SequenceFlow sequenceFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
				// id repetido recebe um novo sequencial
				int id = pl.getProcessLinkAssocPK().getLinkSequence();
				// Ids from createFluxos and ids handed out in this loop are both checked.
				while (ids.contains(id)) {
					// Continuing that example, a link with sequence 7 gets 9, and a later link
					// with sequence 9 gets 10.
					id = ++next;
				}
				ids.add(id);

				sequenceFlow.setElementSequence(id);
				// These flows always get empty labels and false flags. The name comes only from
				// the preference, never from the link.
				sequenceFlow.setAtividadeFluxo("");
				sequenceFlow.setFluxoAutomatico(false);
				sequenceFlow.setAtividadeRetorno("");
				sequenceFlow.setPermiteRetorno(false);
				sequenceFlow.setTargetRef(target);
				sequenceFlow.setSourceRef(source);

				if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_ADD_LABELS_TO_NEW_SEQUENCEFLOWS)) {
					sequenceFlow.setName(String.format(com.welmeren.tds.ecm.designer.model.Messages.BpmnParser_FlowName,
							target.getName()));
				} else {
					sequenceFlow.setName("");
				}
				this.bpmnListSequences.add(sequenceFlow);
			}
		}
		return this.bpmnListSequences;
	}

	// *********************************************************************
	// FINAL: Funcoes utilitarias para tratar o conteudo das SWIMLANES
	// *********************************************************************

	// Funcoes para obter o mapeamento de atribuicao do engine do workflow
	private String getPatternMatches(String pattern, String text) {
		// Compiles the pattern on each call and returns the first match's group 1 trimmed, or null
		// when nothing matches.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(text);
		if (m.find()) {
			return m.group(1).trim(); // Space trimmed
		}
		return null;
	}

	/**
	 * A null or 0 type gives the default's id; 12 gives 12.
	 */
	private int getBpmnType(Integer psBpmnType, ProcessStateBpmnType defaultBpmnType) {
		if (psBpmnType != null && psBpmnType > 0)
			return psBpmnType;
		else
			return defaultBpmnType.getId();
	}

	/**
	 * Multiplies by 60, so 2 gives 120.0 and null gives 0.
	 */
	public double getTimeFromHours(Integer hours) {
		if (hours == null)
			return 0;
		else
			return hours * 60.0;
	}

	/**
	 * Divides by 60, so 90 gives 1.5 and 7200 gives 120.0. Values from 1 to 59 give 1, so a short
	 * non-zero time never shows as a fraction. Null gives 0 and 0 gives 0.0.
	 */
	public double getHoursFromSeconds(Integer seconds) {

		if (seconds != null && seconds > 0 && seconds < 60)
			return 1;
		else if (seconds == null)
			return 0;
		else
			return seconds / 60.0;
	}

	/**
	 * Null gives 0; any other value is unboxed.
	 */
	public int getIntValue(Integer value) {
		if (value == null)
			return 0;
		else
			return value;
	}

	/**
	 * Returns the live map, so the caller sees entries added by later builder calls.
	 */
	public Map<String, GraphicInfo> getLocationMap() {
		return this.locationMap;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public HashSet<String> getListOfSubProcess() {
		return listOfSubProcess;
	}

}
