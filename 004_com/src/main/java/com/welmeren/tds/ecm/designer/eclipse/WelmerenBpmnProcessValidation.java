/*
 * Checks the elements of a BPMN process diagram and reports the problems for each element id.
 * validateDiagram is the entry point. It clears the shared duplicate-flow map and the event
 * counters, finds the BpmnProcess among the given contents or in the diagram's resource, and
 * resolves the diagram's workspace resource. It then passes each BaseElement to validateFlows when
 * it is a flow node, and to one type-specific validator picked by an instanceof chain. The
 * validators share helpers for names, message, signal and trigger data, and send every assignment
 * mechanism through validateAssignmentController, which checks groups, roles and form fields
 * against the web-service cache or the project's forms folder. The counters, the flow map and the
 * workspace resource are instance state set by validateDiagram, so calling the public validators
 * outside it leaves that state stale or unset.
 */
package com.welmeren.tds.ecm.designer.eclipse;

import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.foundation.ws.IWSMethodsCache;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.util.FormsUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurityImpl;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.INoIncoming;
import org.eclipse.bpmn2.INoOutgoing;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.TaskCommon;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnFlowValidation;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerRunType;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.bpmn2.documentacional.IBpmnTrigger;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerCustom;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.bpmn2.impl.GatewayImpl;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Implementação de algumas das validações que são feitas no assistente de publicação de processo.
 */
@SuppressWarnings("unused")
public class WelmerenBpmnProcessValidation {

	/**
	 * Result codes of findAJoinOrSubprocess, compared by validateFork; only the fact that the
	 * three values differ matters, their numbers carry no other meaning.
	 */
	private static int HAS_JOIN = 0;
	private static int HAS_NO_JOIN = 1;
	private static int HAS_END_TASK = 2;

	/** Conta o número de <code>IStartEvent</code> existentes no fluxograma validado. */
	protected int countBpmnStartEvents = 0;
	/**
	 * These counters are reset at the start of each validateDiagram call.
	 */
	protected int countBpmnStartEventNormal = 0;
	/**
	 * Incremented once per end event by validateBpmnEndEvent and reset with the other counters;
	 * unlike countBpmnStartEvents it feeds no check inside validateDiagram.
	 */
	protected int countEndEvents = 0;
	/**
	 * Source of the group and role lists used by validateGroup and validateRole, and of the form
	 * field list when the process form source is "server"; its exceptions reach
	 * validateAssignmentController, which turns them into messages.
	 */
	private IWSMethodsCache cacheWS;

	/**
	 * Diagram whose resource URI locates the workspace resource and scripts folder; it is also the
	 * key passed to the web-service cache and to ProjectUtils.existScript for script checks.
	 */
	private Diagram diagram;

	/**
	 * Maps a source node id to the target ids of its non-automatic outgoing flows. It is
	 * cleared at the start of each validateDiagram call.
	 */
	private HashMap<String, HashSet<String>> tempFlowIds = new HashMap<String, HashSet<String>>();

	/**
	 * Workspace member of the diagram file, reassigned on each validateDiagram call; the local
	 * form-field check reads its project, so it must be set before that check runs.
	 */
	private IResource resource;

	private File diagramScriptFolder;

	/**
	 * Only stores its arguments; no validation work or workspace lookup happens until
	 * validateDiagram is called.
	 */
	public WelmerenBpmnProcessValidation(IWSMethodsCache cacheWS, Diagram diagram) {
		this.diagram = diagram;
		this.cacheWS = cacheWS;
	}

	/**
	 * Efetua todas as validações do diagrama.
	 *
	 * @param contents elementos que devem ser validados.
	 * @return relatório de problemas, com o id do elemento no diagrama e a lista de mensagens referente ao elemento.
	 */
	public ArrayList<DiagramProblem> validateDiagram(List contents) {
		// Uses false for isIgnoreGeneralError, so a diagram without any start element gets the
		// diagram-level NoStartEvent problem.
		return validateDiagram(contents, false);
	}

	/**
	 * Returns one DiagramProblem per element that has at least one message, plus at most one
	 * diagram-level problem with an empty id; with isIgnoreGeneralError true that diagram-level
	 * start check is skipped.
	 */
	public ArrayList<DiagramProblem> validateDiagram(List contents, boolean isIgnoreGeneralError) {
		ArrayList<DiagramProblem> ret = new ArrayList<DiagramProblem>();
		// Clears the state left by an earlier call; without this, flows recorded last time would
		// show up as duplicates and the start counters would pile up, producing false
		// TwoOrMoreStartEvents and duplicate-flow messages.
		tempFlowIds.clear();
		this.countBpmnStartEvents = 0;
		this.countBpmnStartEventNormal = 0;
		this.countEndEvents = 0;
		BpmnProcess process = null;
		// First pass only locates the process, so elements listed before the BpmnProcess in
		// contents still get it when their mechanisms and links are checked.
		for (Object object : contents) {
			if (object instanceof BpmnProcess) {
				process = (BpmnProcess) object;
				break;
			}
		}

		// Converts the EMF platform URI of the diagram into a workspace member; this must happen
		// before the loop because validateAssignmentController reads resource for local form
		// fields.
		URI uri = this.diagram.eResource().getURI();
		resource = ResourcesPlugin.getWorkspace().getRoot().findMember(uri.toPlatformString(true));

		// Retrieve the "scripts" folder
		diagramScriptFolder = ProjectUtils.getScriptsPhysicsFolder(this.diagram);

		// When contents hold no process, falls back to the diagram resource's top-level objects;
		// if neither has one, process stays null and validateAssignmentController then returns no
		// problems at all.
		if (process == null) {
			// procura o BpmnProcess no recurso do diagrama
			List eContents = diagram.eResource().getContents();
			for (Object object : eContents) {
				if (object instanceof BpmnProcess) {
					process = (BpmnProcess) object;
					break;
				}
			}
		}

		// Second pass: objects that are not BaseElement are skipped without a message, and each
		// element gets its own message list so problems are grouped under its id.
		for (Object object : contents) {
			ArrayList<String> problems = new ArrayList<String>();//gerar erros por ID

			if (object instanceof BaseElement) {
				BaseElement objElement = (BaseElement) object;
				String idNode = objElement.getId();

				// Flow checks run in addition to the type-specific branch below, so one flow node
				// can collect messages from both.
				if (object instanceof FlowNode) {
					FlowNode flow = (FlowNode) object;
					problems.addAll(validateFlows(flow));

				}

				// The else-if chain is ordered: an object of more than one listed type is checked
				// only by the first matching branch, so moving a branch changes which validator
				// runs.
				if (object instanceof BpmnDocument) {
					problems.addAll(validateDocTask((BpmnDocument) object));
				}
				else if (object instanceof BpmnSubProcess) {
					final BpmnSubProcess subProcess = (BpmnSubProcess) object;
					problems.addAll(validateSubProcess(subProcess));
					problems.addAll(validateBpmnSubProcess(subProcess, process));
					problems.addAll(validateNameIsEmpty(subProcess.getName()));
				}
				else if (object instanceof BpmnStartEvent) {
					problems.addAll(validateBpmnStartEvent((BpmnStartEvent) object, process));
				}
				else if (object instanceof BpmnEndEvent) {
					problems.addAll(validateBpmnEndEvent((BpmnEndEvent) object, process));
				}
				else if (object instanceof BpmnIntermediateEvent) {
					problems.addAll(validateBpmnIntermediateEvent((BpmnIntermediateEvent) object, process));
				}
				else if (object instanceof BpmnGateway) {
					problems.addAll(validateBpmnGateway((BpmnGateway) object, process));
				}
				else if (object instanceof SequenceFlow) {
					SequenceFlow flow = (SequenceFlow) object;
					problems.addAll(validateSequenceFlow(flow));
				}
				else if (object instanceof ServiceTask) {
					problems.addAll(validateServiceTask((ServiceTask) object, process));
					problems.addAll(validateNameIsEmpty(((ServiceTask) object).getName()));
				}
				else if (object instanceof BpmnProcess) {
					// Keeps process pointing at the element being checked, so validators for
					// elements after it receive this instance.
					process = (BpmnProcess) object;
					problems.addAll(validateProcess(process));
				}
				else if (object instanceof BpmnTask) {
					BpmnTask tarefa = (BpmnTask) object;
					problems.addAll(validateBpmnTask(tarefa, process));
					problems.addAll(validateNameIsEmpty(tarefa.getName()));
				}
				else if (object instanceof UserTask) {
					UserTask userTask = (UserTask) object;
					problems.addAll(validateTaskCommon(userTask, userTask.getName(), process));
					problems.addAll(validateNameIsEmpty(userTask.getName()));
				}
				else if (object instanceof BpmnAnnotation) {
					BpmnAnnotation annotation = (BpmnAnnotation) object;
					problems.addAll(validateAnnotation(annotation, process));
				}
				else if (object instanceof BpmnDatabase) {
					BpmnDatabase database = (BpmnDatabase) object;
					problems.addAll(validateDatabase(database, process));
				}
				else if (object instanceof SwimLane) {
					SwimLane swimLane = (SwimLane) object;
					problems.addAll(validateSwimLane(swimLane, process));
				}
				else {
					// Any BaseElement outside the listed types gets UnknowObject, even when
					// validateFlows already added its own messages for it.
					problems.add(Messages.ProcessValidation_UnknowObject);

				}

				// Elements without problems are left out, so an empty result list means the whole
				// diagram passed.
				if ((problems != null) && (problems.size() > 0)) {
					ret.add(new DiagramProblem(idNode, problems));
				}

				boolean isUserTask = object instanceof UserTask;
			}
		}

		// countBpmnStartEvents is raised by every start event, by event-type gateways and by ad
		// hoc subprocesses marked as initial task, so any one of these satisfies this check.
		if (!isIgnoreGeneralError && this.countBpmnStartEvents == 0) {
			ret.add(new DiagramProblem("", Messages.ProcessValidation_NoStartEvent)); //$NON-NLS-1$
		}

		return ret;
	}

	/**
	 * Valida as conexões de entrada e saída (fluxos) do elemento.
	 *
	 * @param node Elemento que será validado.
	 * @return lista de mensagens de validação. Se estiver vazia, o componente está correto.
	 * @see FlowNode
	 */
	public ArrayList<String> validateFlows(FlowNode node) {
		// Checks outgoing flows first (counts, automatic flows, duplicate targets, forbidden
		// outgoing), then incoming flows, then type-specific source and target rules for event
		// gateways and escalation events; it records non-automatic targets in the shared
		// tempFlowIds map.
		ArrayList<String> problems = new ArrayList<String>();
		// verifica os fluxos de saída, eles não devem ser nulos
		if (!node.getOutgoing().isEmpty()) {
			// um subproceso tem que ter um outgoing para o evento final
			if (node instanceof SubProcess) {
				// Adds one InvalidSubprocessFlow message per outgoing flow whose target is not an
				// EndEvent, so two such flows yield two identical messages.
				List<SequenceFlow> outgoing = ((SubProcess) node).getOutgoing();
				for (SequenceFlow sequenceFlow : outgoing) {
					if (!(sequenceFlow.getTargetRef() instanceof EndEvent)) {
						problems.add(Messages.ProcessValidation_InvalidSubprocessFlow);
					}
				}
			}
			if (node instanceof BpmnTask) {
				// Service-type tasks whose execution type equals 1 may have at most one outgoing
				// flow; a null execution type skips the check through the null guard.
				if (((BpmnCommon) node).getType() == ProcessStateBpmnType.TASK_SERVICE.getId() && ((BpmnTask) node).getExecutionType() != null
					&& (((BpmnTask) node).getExecutionType().intValue() == 1) && node.getOutgoing().size() > 1) {
					problems.add(String.format(Messages.ProcessValidation_ServiceAsyncTwoOrMoreOutFlow, node.getName()));
				}
				if (((BpmnCommon) node).getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
					if (node.getOutgoing().size() == 0) {
						problems.add(String.format(Messages.ProcessValidation_NoOutgoingFlow, node.getName()));
					}
					else if (node.getOutgoing().size() > 1) {
						// Mail-type tasks are limited to one outgoing flow and must also have an
						// incoming one; both checks come in addition to the general incoming check
						// further down.
						problems.add(String.format(Messages.ProcessValidation_MoreThanOneOutputFlow, node.getName()));
					}

					if (node.getIncoming().size() == 0) {
						problems.add(String.format(Messages.ProcessValidation_NoIncomingFlow, node.getName()));
					}
				}
			}

			// Faz a validação dos fluxos
			int countAutoFlow = 0;
			// Automatic flows are only counted; each normal flow is recorded under its source id,
			// and HashSet.add returning false marks a second flow to the same target. Example:
			// node A with two normal flows to B adds one TwoOrMoreFlows message for the pair A, B.
			for (SequenceFlow flow : node.getOutgoing()) {
				if (flow.isFluxoAutomatico()) {
					countAutoFlow++;
				}
				else {
					// verifica se não existem dois fluxos para o mesmo destino
					String id = flow.getSourceRef().getId();
					HashSet<String> targetIds = tempFlowIds.get(id);
					if (targetIds == null) {
						targetIds = new HashSet<String>();
						tempFlowIds.put(id, targetIds);
					}
					if (!targetIds.add((flow.getTargetRef()).getId())) {
						problems.add(String.format(Messages.ProcessValidation_TwoOrMoreFlows
							, flow.getSourceRef().getName(), flow.getTargetRef().getName()));
					}
				}

			}

			// More than one automatic flow is always an error; with exactly one, what follows
			// depends on whether normal flows accompany it.
			if (countAutoFlow > 1) {
				// Deve existir somente um fluxo automático
				problems.add(String.format(Messages.ProcessValidation_TwoOrMoreAutoFlow, node.getName()));
			}
			else if (countAutoFlow == 1) {
				// A lone automatic flow with no normal flow beside it is flagged unless the node
				// is a GatewayImpl.
				if (node.getOutgoing().size() == 1) {
					// Se só existir um fluxo automático, ele não pode estar atrelado à mais nada
					// gateways não entram nesta validação
					if (!(node instanceof GatewayImpl)) {
						problems.add(String.format(Messages.ProcessValidation_AutoflowWithoutNormalFlow, node.getName()));
					}
				}
				else {
					// When an automatic flow sits beside normal flows, ServiceTask nodes are
					// always flagged, while TaskCommon nodes are flagged only when prazoConclusao
					// is zero; example: prazo 0.0 adds AutoflowWithoutPrazo, prazo 2.5 adds
					// nothing.
					if (node instanceof ServiceTask) {
						// fluxo de atividade automática - executor definido, sem prazo de execução
						problems.add(String.format(Messages.ProcessValidation_AutoflowWithoutPrazo, node.getName()));
					}
					else if (node instanceof TaskCommon) {
						double prazoConclusao = ((TaskCommon) node).getPrazoConclusao();

						// Double.compareTo treats -0.0 as less than 0.0 and NaN as unequal, so
						// only a positive zero triggers this message.
						if (new Double(0).compareTo(prazoConclusao) == 0) {
							problems.add(String.format(Messages.ProcessValidation_AutoflowWithoutPrazo, node.getName()));
						}
					}
				}
			}

			// verifica se existe fluxo de saída onde não deveria ter
			if ((node instanceof INoOutgoing)
				|| (node instanceof BpmnFlowValidation && ((BpmnFlowValidation) node).blockCreateOutgoingFlow())) {
				problems.add(String.format(Messages.ProcessValidation_InvalidOutgoingFlow, node.getName(), node.getId()));
			}

			// A normal subprocess may have one outgoing flow only when none of its incoming flows
			// permits return; example: one outgoing plus one returning incoming adds
			// InvalidSubProcessTwoOutflow, as do two outgoing flows.
			if (node instanceof BpmnSubProcess
				&& ((BpmnSubProcess) node).getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {

				List<SequenceFlow> incoming = node.getIncoming();
				boolean hasReturnPermited = false;
				for (SequenceFlow sequenceFlow : incoming) {
					if (sequenceFlow.isPermiteRetorno()) {
						hasReturnPermited = true;
						break;
					}
				}

				if (node.getOutgoing().size() > 1 || (node.getOutgoing().size() > 0 && hasReturnPermited)) {
					problems.add(String.format(Messages.ProcessValidation_InvalidSubProcessTwoOutflow, node.getName(),
						node.getId()));
				}
			}

		}
		else {
			// With no outgoing flow, the error is suppressed for INoOutgoing nodes and for nodes
			// whose BpmnFlowValidation allows it.
			boolean showError = true;

			if (node instanceof INoOutgoing) {
				showError = false;
			}
			else {
				if (showError && (node instanceof BpmnFlowValidation)) {
					if (((BpmnFlowValidation) node).allowWithoutOutgoingFlow()) {
						showError = false;
					}
				}
			}

			// Ad hoc subprocesses are flagged for a missing outgoing flow even when the exemptions
			// above cleared showError.
			if (showError
				|| (node instanceof BpmnSubProcess
					&& ((BpmnSubProcess) node).getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId())) {
				problems.add(String.format(Messages.ProcessValidation_NoOutgoingFlow, node.getName()));
			}
		}

		// A missing incoming flow is accepted for INoIncoming nodes or when BpmnFlowValidation
		// allows it; every other node gets NoIncomingFlow.
		if (node.getIncoming().isEmpty()) {
			boolean allowed = (node instanceof INoIncoming);
			if (!allowed) {
				allowed = (node instanceof BpmnFlowValidation) ? ((BpmnFlowValidation) node).allowWithoutIncomingFlow() : allowed;
			}
			if (!allowed) {
				problems.add(String.format(Messages.ProcessValidation_NoIncomingFlow, node.getName()));
			}
		}
		else {
			// verifica se existe fluxo de entrada onde não deveria ter
			if ((node instanceof INoIncoming)
				|| (node instanceof BpmnFlowValidation && ((BpmnFlowValidation) node).blockCreateIncomingFlow())) {
				// Start events may receive flows from annotations and documents; every other
				// source counts, and any count above zero adds InvalidIncomingFlow once.
				if (node instanceof BpmnStartEvent) {
					int counter = 0;
					if (node.getIncoming() != null) {
						for (SequenceFlow flow : node.getIncoming()) {
							Object objSource = flow.getSourceRef();
							if ((objSource != null) && (objSource instanceof BpmnAnnotation || objSource instanceof BpmnDocument)) {
								continue;
							}
							counter++;
						}
					}
					if (counter > 0) {
						problems.add(String.format(Messages.ProcessValidation_InvalidIncomingFlow, node.getName(), node.getId()));
					}

				}
				else {
					problems.add(String.format(Messages.ProcessValidation_InvalidIncomingFlow, node.getName(), node.getId()));
				}
			}

		}

		// For the two event gateway types, every outgoing target must be one of the listed
		// intermediate event types; each other target adds its own message, and targets are cast
		// to BpmnCommon to read their type.
		if (node instanceof BpmnGateway) {
			BpmnGateway gateway = (BpmnGateway) node;

			if (in(gateway.getType(), ProcessStateBpmnType.GATEWAY_EVENT, ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT)) {

				List<SequenceFlow> outgoing = node.getOutgoing();

				for (SequenceFlow sequenceFlow : outgoing) {

					FlowNode target = sequenceFlow.getTargetRef();

					int targetType = ((BpmnCommon) target).getType();

					if (!in(targetType, ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE, ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL,
						ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER, ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL, ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE, ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL, ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE, ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE)) {

						// This message is a literal Portuguese string, not a Messages constant, so
						// it is not translated with the others.
						problems.add(String.format("O componente %s não pode ser ligado à %s.", node.getName(), target.getName()));
					}
				}
			}

		}
		else {

			// Escalation intermediate events get one message per incoming flow unless the source
			// is a gateway whose type is not GATEWAY_JOIN; example: an incoming flow from a task
			// or from a join gateway adds InvalidIntermediateEventScalationFlow.
			if (node instanceof BpmnIntermediateEvent) {

				BpmnIntermediateEvent intermediateEvent = (BpmnIntermediateEvent) node;

				if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ESCALATION.getId()) {

					List<SequenceFlow> incoming = node.getIncoming();

					for (SequenceFlow sequenceFlow : incoming) {

						FlowNode source = sequenceFlow.getSourceRef();

						if (!((source instanceof BpmnGateway) && (!(source instanceof BpmnGateway) || (((BpmnGateway) source).getType() != ProcessStateBpmnType.GATEWAY_JOIN.getId())))) {
							problems.add(String.format(Messages.ProcessValidation_InvalidIntermediateEventScalationFlow,
								node.getName(), node.getId()));
						}
					}

				}

			}
		}

		return problems;
	}

	/**
	 * Linear membership test comparing the raw type id with getId of each enum value; returns
	 * false when no types are passed.
	 */
	private boolean in(int type, ProcessStateBpmnType... types) {
		for (ProcessStateBpmnType bpmnType : types) {
			if (type == bpmnType.getId()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Valida documentos de tarefa de serviço.
	 *
	 * @param docTask Tarefa de serviço que será validada.
	 * @return Lista de mensagens referente à validação. Se estiver vazia, não existem problemas.
	 */
	public ArrayList<String> validateDocTask(BpmnDocument docTask) {
		// The only rule is that documentId is set; a null docTask yields an empty list.
		ArrayList<String> problems = new ArrayList<String>();

		if (docTask != null) {
			// Document id
			Integer documentId = docTask.getDocumentId();
			if (documentId == null) {
				problems.add(Messages.ProcessValidation_DocumentDoesntExists);
			}
		}

		return problems;
	}

	/**
	 * Valida conexão (fluxo).
	 *
	 * @param flow Fluxo que deve ser validado.
	 * @return Lista de problemas. Se estiver vazia, não existem problemas.
	 */
	public ArrayList<String> validateSequenceFlow(SequenceFlow flow) {
		// Checks one flow on its own: automatic flows may not permit return, returning flows may
		// not start at documents or annotations, and the target must exist and be neither a
		// document, an annotation nor a swim lane.
		ArrayList<String> problems = new ArrayList<String>();

		if (flow != null) {

			// Validar fluxos automáticos
			if (flow.isFluxoAutomatico()) {
				// fluxo de retorno não pode ser automático
				if (flow.isPermiteRetorno()) {
					problems.add(Messages.ProcessValidation_FlowAutomaticWithReturn);
				}

				if (flow.getConditionExpression() != null) {
					flow.getConditionExpression().getBody().isEmpty();
				}
			}

			// fluxo de retorno não deve ser de uma Tarefa do tipo Documento/Anexo
			// ou Nota/Anotação
			if (flow.isPermiteRetorno()) {
				FlowNode sourceRef = flow.getSourceRef();

				if (sourceRef instanceof DocTask) {
					problems.add(Messages.ProcessValidation_FlowWithReturnFromDocument);
				}
				else if (sourceRef instanceof AnnotationTask) {
					problems.add(Messages.ProcessValidation_FlowWithReturnFromAnnotation);
				}
			}

			// A flow without target gets FlowWithoutTarget; the target-type messages are
			// exclusive, so a target gets at most one of them.
			FlowNode targetRef = flow.getTargetRef();
			if (targetRef != null) {
				if (targetRef instanceof DocTask) {
					problems.add(Messages.ProcessValidation_FlowToDocument);
				}
				else if (targetRef instanceof AnnotationTask) {
					problems.add(Messages.ProcessValidation_FlowToAnnotation);
				}
				else if (targetRef instanceof SwimLane) {
					problems.add(Messages.ProcessValidation_FlowToSwimLane);
				}
			}
			else {
				problems.add(Messages.ProcessValidation_FlowWithoutTarget);
			}
		}

		return problems;
	}

	/**
	 * Validar tarefa automática.
	 *
	 * @param task Tarefa que será validada.
	 * @return Lista de mensagens referente à validação. Se estiver vazia, não existem problemas.
	 */
	public ArrayList<String> validateServiceTask(ServiceTask task, BpmnProcess process) {
		// Uses "-" as the task name in messages when the name is missing, so later messages stay
		// readable.
		ArrayList<String> problems = new ArrayList<String>();

		if (task != null) {
			String name = "-"; //$NON-NLS-1$

			if ((task.getName() != null) && (!task.getName().isEmpty())) {
				name = task.getName();
			}
			else {
				problems.add(Messages.ProcessValidation_AutotaskWithoutName);
			}

			// deve ter pelo menos uma condição
			List<Condition> conditions = task.getCondition();

			// An automatic task needs at least one condition; with none, no per-condition checks
			// run.
			if ((conditions == null) || (conditions.size() == 0)) {
				problems.add(String.format(Messages.ProcessValidation_AutomaticTaskWithoutConditions, name));
			}
			else {
				// Each condition is checked for an expression, a target and its mechanism;
				// messages name the condition by its order value.
				for (Condition condition : conditions) {
					// A expressão não pode ser vazia
					if ((condition.getExpression() == null) || (condition.getExpression().isEmpty())) {
						problems.add(String.format(Messages.ProcessValidation_AutomaticWithoutExpression, name,
							condition.getOrder()));
					}

					// Deve ter um target task
					if ((condition.getTargetTask() != null) && (!condition.getTargetTask().isEmpty())) {

						// verifica se o destino da condição ainda está conectado à atividade
						boolean isConectedYet = false;

						// The target must still be the id of the target of one of the task's
						// current outgoing flows. Example: a condition pointing to B after the
						// flow to B was removed adds the "no longer valid" message.
						List<SequenceFlow> outgoing = task.getOutgoing();
						for (SequenceFlow sequenceFlow : outgoing) {
							if (sequenceFlow.getTargetRef().getId().equals(condition.getTargetTask())) {
								isConectedYet = true;
								break;
							}
						}

						if (!isConectedYet) {
							problems.add("Na atividade automática " + name + ", a condição " + condition.getOrder() + " usa um destino "
								+ "que não é mais válido para esta atividade");
						}

					}
					else {
						problems.add("Na atividade automática " + name + ", a condição " + condition.getOrder() + " não possui destino");
					}

					// Mechanism problems come back without context, so each is prefixed with the
					// task name and condition order here.
					if ((condition.getMechanism() != null) && (!condition.getMechanism().isEmpty())) {
						ArrayList<String> mechanismProblems =
							validateAssignmentController(condition.getMechanism(), condition.getMecanismoAtribuicaoConfiguracao(), process);

						for (String erro : mechanismProblems) {
							problems.add("Na atividade automática " + name + ", na condição " + condition.getOrder() + " " + erro);
						}
					}
				}
			}
		}

		return problems;
	}

	/**
	 * Valida subprocesso.
	 *
	 * @param subProcess Sub-processo que será validado.
	 * @return a resposta da validação.
	 */
	public ArrayList<String> validateSubProcess(BpmnSubProcess subProcess) {
		// Only normal-type subprocesses need a non-empty id; every subprocess needs a name, and
		// validateDiagram also calls validateNameIsEmpty, so a nameless subprocess gets two
		// messages.
		ArrayList<String> problems = new ArrayList<String>();

		if (subProcess != null) {
			String subProcessId = subProcess.getId();

			// um sub-processo NORMAL deve conter um ID do processo
			if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {
				if ((subProcessId == null) || subProcessId.isEmpty()) {
					problems.add(Messages.ProcessValidation_SubprocessWithoutProcess);
				}
			}

			// deve possuir um nome
			String name = subProcess.getName();
			if ((name == null) || (name.isEmpty())) {
				problems.add(Messages.ProcessValidation_SubprocessWithoutName);
			}
		}

		return problems;
	}

	/**
	 *
	 * Valida mecanismos de atribuição.
	 */
	public ArrayList<String> validateAssignmentController(String mechanismName, AssignmentController controller,
		BpmnProcess process) {

		// Returns at most one message per controller, because each branch returns on its first
		// problem; associated controllers are the exception and collect the messages of all their
		// children.
		ArrayList<String> problems = new ArrayList<String>();
		// Without a process, no mechanism is checked at all, so every caller gets an empty list in
		// that case.
		if (process == null) {
			return problems;
		}

		// A missing controller is an error only when mechanismName is one of these nine built-in
		// labels; any other name, including null, passes silently.
		if (controller == null) {
			List<String> types = new ArrayList<String>();
			types.add("Associado");
			types.add("Usuário");
			types.add("Grupos Colaborador");
			types.add("Executor Atividade");
			types.add("Campo Formulário");
			types.add("Grupo");
			types.add("Pool Grupo");
			types.add("Pool Papel");
			types.add("Papel");

			if (types.contains(mechanismName)) {
				problems.add(Messages.ProcessValidation_NoMechanism);
			}
		}
		else {
			// A controller must carry a mechanism name, and when a non-empty mechanismName is
			// given it must equal that name exactly; the recursive call for associated controllers
			// passes null to skip this comparison.
			if ((controller.getMechanismName() == null) || (controller.getMechanismName().isEmpty())) {
				problems.add(Messages.ProcessValidation_UnknowErrorOnMechanism);
				return problems;
			}

			if ((mechanismName != null) && (!mechanismName.isEmpty()) && (!mechanismName.equals(controller.getMechanismName()))) {
				problems.add(Messages.ProcessValidation_UnknowErrorOnMechanism);
				return problems;
			}

			// The instanceof branches are tested in this order and only the first match runs, so a
			// controller of more than one of these types is checked by the earliest branch.
			if (controller instanceof AssignmentControllerColleagueGroup) {
				AssignmentControllerColleagueGroup group = (AssignmentControllerColleagueGroup) controller;

				if ((group.getColleagueId() == null) || (group.getColleagueId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoGroupOnMechanism);
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerColleague) {
				AssignmentControllerColleague colleague = (AssignmentControllerColleague) controller;

				if ((colleague.getColleagueId() == null) || (colleague.getColleagueId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoUserOnMechanism);
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerExecutorMechanism) {
				// Executor mechanisms need a node id that matches the id of some BaseElement among
				// the process resource's top-level contents.
				AssignmentControllerExecutorMechanism executor = (AssignmentControllerExecutorMechanism) controller;

				if ((executor.getIdNode() == null) || (executor.getIdNode().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoTaskOnMechanism);
					return problems;
				}

				// Checa se a tarefa existe no diagrama
				if (process != null) {
					boolean exist = false;
					EList<EObject> contents = process.eResource().getContents();
					for (EObject eObject : contents) {
						if (eObject instanceof BaseElement) {
							if (((BaseElement) eObject).getId().equals(executor.getIdNode())) {
								exist = true;
								break;
							}
						}

					}

					if (!exist) {
						problems.add(Messages.ProcessValidation_InvalidTaskOnMechanism);
						return problems;
					}
				}
			}
			else if (controller instanceof AssignmentControllerFormField) {
				AssignmentControllerFormField field = (AssignmentControllerFormField) controller;

				if ((field.getFormField() == null) || (field.getFormField().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoFormFieldOnMechanism);
					return problems;
				}

				// Checa se o campo de formulário está atrelado a um formulário válido

				String sCardIndex = process.getCardIndex();
				int cardIndex = 0;

				if (!sCardIndex.isEmpty()) {
					try {
						cardIndex = Integer.parseInt(sCardIndex);
					}
					catch (Exception ex) {
						cardIndex = 0;
					}
				}

				try {
					List<String> list = new ArrayList<String>();

					String[] fields = null;

					// Any form source other than "server" reads the form from forms/<cardIndex> in
					// the project of the workspace resource set by validateDiagram.
					if (!process.getFormSource().equals("server")) {
						IProject project = resource.getProject();
						IFolder iFolder = project.getFolder("forms/").getFolder(sCardIndex);

						// cria o obj file
						File folder = iFolder.getLocation().toFile();
						File file = null;

						// executa a busca
						for (File subFile : folder.listFiles()) {
							if (subFile.isFile()) {
								for (String ext : WelmerenBpmnDiagramConstants.FORM_EXTENSIONS) {
									if (subFile.getName().endsWith(ext)) {
										if (subFile.getName().startsWith(sCardIndex)) {
											file = subFile;
											break;
										}

										if (file == null) {
											// guarda o primeiro arquivo caso não encontre pelo nome
											file = subFile;
										}
									}
								}
							}
						}
						fields = FormsUtil.getCardDescriptorFields(file);
					}
					else {
						// Server-side forms get their field list from the web-service cache using
						// the parsed card index.
						fields = cacheWS.getListaCamposFormulario(diagram, cardIndex);
					}

					if (fields != null) {
						list = new ArrayList<String>(Arrays.asList(fields));
					}

					// Field names match case-insensitively; a null field array leaves the list
					// empty, so the field is then reported as invalid.
					boolean found = false;
					for (String item : list) {
						if (item.equalsIgnoreCase(field.getFormField())) {
							found = true;
							break;
						}
					}
					if (!found) {
						problems.add(Messages.ProcessValidation_InvalidFormFieldOnMechanism);
						return problems;
					}
				}
				catch (Exception e) {
					problems.add(Messages.ProcessValidation_FormFieldValidationErrorOnMechanism + e.getMessage());
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerGroup) {
				// Group ids must be non-empty and present in the cached group list; false means
				// deleted, while a cache exception gives the invalid-group message with its text.
				AssignmentControllerGroup group = (AssignmentControllerGroup) controller;

				if ((group.getGroupId() == null) || (group.getGroupId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoGroupOnMechanism);
					return problems;
				}
				try {
					boolean exists = validateGroup(group.getGroupId());

					if (!exists) {
						problems.add(String.format(Messages.ProcessValidation_GroupWasDeleteOnMechanism, group.getGroupId()));
						return problems;
					}
				}
				catch (Exception e) {
					problems.add(String.format(Messages.ProcessValidation_InvalidGroupOnMechanism, group.getGroupId()) + e.getMessage());
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerPoolGroup) {
				// Same flow as the group branch above, for pool-group controllers, and with the
				// same messages.
				AssignmentControllerPoolGroup group = (AssignmentControllerPoolGroup) controller;

				if ((group.getGroupId() == null) || (group.getGroupId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoGroupOnMechanism);
					return problems;
				}
				try {
					boolean exists = validateGroup(group.getGroupId());

					if (!exists) {
						problems.add(String.format(Messages.ProcessValidation_GroupWasDeleteOnMechanism, group.getGroupId()));
						return problems;
					}
				}
				catch (Exception e) {
					problems.add(String.format(Messages.ProcessValidation_InvalidGroupOnMechanism, group.getGroupId()) + e.getMessage());
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerPoolRole) {
				// Role ids are checked against the cached role list; false and exceptions give
				// separate messages as for groups.
				AssignmentControllerPoolRole role = (AssignmentControllerPoolRole) controller;

				if ((role.getRoleId() == null) || (role.getRoleId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoRoleOnMechanism);
					return problems;
				}
				try {
					boolean exists = validateRole(role.getRoleId());

					if (!exists) {
						problems.add(String.format(Messages.ProcessValidation_RoleWasDeleteOnMechanism, role.getRoleId()));
						return problems;
					}
				}
				catch (Exception e) {
					problems.add(String.format(Messages.ProcessValidation_InvalidRoleOnMechanism, role.getRoleId()) + e.getMessage());
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerRole) {
				// Same flow as the pool-role branch above, for role controllers, and with the same
				// messages.
				AssignmentControllerRole role = (AssignmentControllerRole) controller;

				if ((role.getRoleId() == null) || (role.getRoleId().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoRoleOnMechanism);
					return problems;
				}
				try {
					boolean exists = validateRole(role.getRoleId());

					if (!exists) {
						problems.add(String.format(Messages.ProcessValidation_RoleWasDeleteOnMechanism, role.getRoleId()));
						return problems;
					}
				}
				catch (Exception e) {
					problems.add(String.format(Messages.ProcessValidation_InvalidRoleOnMechanism, role.getRoleId()) + e.getMessage());
					return problems;
				}
			}
			else if (controller instanceof AssignmentControllerAssociated) {
				// An associated controller needs at least one child; each child is checked
				// recursively and its messages are added without a prefix.
				AssignmentControllerAssociated associated = (AssignmentControllerAssociated) controller;

				if ((associated.getControllers() == null) || (associated.getControllers().isEmpty())) {
					problems.add(Messages.ProcessValidation_NoMechanismAssociated);
					return problems;
				}

				for (AssignmentController c : associated.getControllers()) {
					problems.addAll(validateAssignmentController(null, c, process));
				}
			}
		}

		return problems;
	}

	/**
	 *
	 * Valida a existência do grupo.
	 */
	public boolean validateGroup(String targetGroupId) throws Exception {

		// Exceptions from the cache reach the caller, which reports them; a null list, or no exact
		// id match, returns false.
		List<GroupDto> grupos = null;
		try {
			grupos = cacheWS.getListaMecanismoGrupos(diagram);
		} catch (Exception e) {
			// não pode analisar o mecanismo, então propaga
			throw e;
		}

		if (grupos != null) {
			for (GroupDto groupDto : grupos) {
				if (groupDto.getGroupId().equals(targetGroupId)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 *
	 * Valida a existência do papel.
	 */
	public boolean validateRole(String targetRoleId) throws Exception {

		// Same pattern as validateGroup over the cached workflow roles, matching role ids exactly.
		List<WorkflowRoleDto> roles = null;
		try {
			roles = cacheWS.getListaMecanismoPapeis(diagram);
		} catch (Exception e) {
			// Não pode analisar o mecanismo, então propaga
			throw e;
		}

		if (roles != null) {
			for (WorkflowRoleDto role : roles) {
				if (role.getRoleId().equals(targetRoleId)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Valida a configuração do objeto <code>BpmnProcess</code>.
	 *
	 * @param process processo que será validado.
	 * @return resultado da validação. Se estiver vazio, está correto.
	 */
	public ArrayList<String> validateProcess(BpmnProcess process) {
		// Volume and expedient must be non-empty; attachment security mechanisms are checked only
		// when the process controls attachment security, and the manager mechanism only when it is
		// named.
		ArrayList<String> problems = new ArrayList<String>();

		// O volume do processo não pode ser nulo
		String volume = process.getVolume();
		if ((volume == null) || (volume.isEmpty())) {
			problems.add(Messages.ProcessValidation_NoVolume);
		}
		// O expediente não pode ser nulo
		String expediente = process.getExpedient();
		if ((expediente == null) || (expediente.isEmpty())) {
			problems.add(Messages.ProcessValidation_NoExpedient);
		}

		// Validação dos mecanismos de segurança de anexo
		if (process.isControlsAttachmentsSecurity()) {
			List<ECMProcessAttachmentSecurityImpl> processAttachmentSecurity = process.getProcessAttachmentSecurity();

			for (ECMProcessAttachmentSecurityImpl attachment : processAttachmentSecurity) {
				AssignmentController controller = attachment.getEngineAllocationConfiguration();
				ArrayList<String> controllerProblems =
					validateAssignmentController(attachment.getEngineAllocationId(), controller, process);

				// Each controller problem is wrapped with the engine allocation id, so the user
				// can tell which attachment rule failed.
				for (String problem : controllerProblems) {
					problems.add(String.format(Messages.ProcessValidation_AttachmentsProblem,
						attachment.getEngineAllocationId(), problem));
				}
			}
		}

		// Mecanismos de administrador
		if (!(process.getManagerMechanism() == null) && !process.getManagerMechanism().isEmpty()) {
			AssignmentController controller = process.getManagerAssignmentController();
			ArrayList<String> controllerProblems =
				validateAssignmentController(process.getManagerMechanism(), controller, process);

			for (String problem : controllerProblems) {
				problems.add(Messages.ProcessValidation_OnMechanism_PREFIX + problem);
			}
		}

		return problems;
	}

	/**
	 * Valida evento de inicio.
	 *
	 * @param startEvent Evento que será validado.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o evento está correto.
	 */
	public ArrayList<String> validateBpmnStartEvent(BpmnStartEvent startEvent, BpmnProcess process) {
		// Counts every start event toward countBpmnStartEvents, whatever its type, before the
		// type-specific rules; normal start events are counted separately to detect more than one.
		ArrayList<String> problems = new ArrayList<String>();

		// Normal start events with a named initializer mechanism go through
		// validateAssignmentController, and each problem is prefixed with the event name.
		if ((startEvent.getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId())
			&& (startEvent.getInitializerConfiguration() != null)
			&& !(startEvent.getInitializerConfiguration().getMechanismName() == null)
			&& !startEvent.getInitializerConfiguration().getMechanismName().isEmpty()) {
			List<String> mechanisms = validateAssignmentController(startEvent.getInitializerConfiguration().getMechanismName(),
				startEvent.getInitializerConfiguration(), process);
			for (String mechanism : mechanisms) {
				problems.add(String.format(Messages.ProcessValidation_MechanismProblem, startEvent.getName(), mechanism));
			}
		}

		this.countBpmnStartEvents++;

		// Verifica se existe uma tarefa a ser executada depois deste evento
		List<SequenceFlow> outgoing = startEvent.getOutgoing();

		if ((outgoing == null) || (outgoing.isEmpty())) {
			// não possui fluxo de saída
			problems.add(Messages.ProcessValidation_NoOutgoingOnStartEvent);
		}
		// Valida os objetos comuns herdados de TaskCommon
		if (startEvent instanceof TaskCommon) {
			// Start events that also implement TaskCommon get the description, mechanism, effort
			// and notification checks of ordinary tasks.
			problems.addAll(validateTaskCommon((TaskCommon) startEvent, startEvent.getName(), process));
		}

		problems.addAll(validateNameIsEmpty(startEvent.getName()));

		if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
			this.countBpmnStartEventNormal++;

			// The message is attached to the second and later normal start events in list order;
			// example: three normal start events yield two TwoOrMoreStartEvents messages.
			if (this.countBpmnStartEventNormal > 1) {
				problems.add(Messages.ProcessValidation_TwoOrMoreStartEvents);
			}

			// validações específicas do eventos normais
			if ((startEvent.getInitializerConfiguration() != null)) {
				// An initializer whose type-specific value is missing gets NoMechanism; this can
				// repeat a problem already reported by the mechanism check above.
				if (!validateValue(startEvent.getInitializerConfiguration())) {
					problems.add(String.format(Messages.ProcessValidation_MechanismProblem, startEvent.getName(),
						Messages.ProcessValidation_NoMechanism));
				}
			}
		}
		else {
			// Non-normal start events need an initializer; message and signal types skip the
			// trigger check, the multiple types need conditions, message types need message data
			// and signal types a non-zero signal id.
			if (startEvent.getInitializerConfiguration() == null) {
				// não possui mecanismo de execução
				problems.add(String.format(Messages.ProcessValidation_NoInitializerOnStartEvent,
					startEvent.getName(), startEvent.getId()));
			}

			if (startEvent.getType() != ProcessStateBpmnType.START_EVENT_MESSAGE.getId()
				&& startEvent.getType() != ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
				problems.addAll(validateBpmnTriggers(startEvent));
			}

			if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()
				|| startEvent.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()) {

				problems.addAll(validateBpmnTriggerConditions(startEvent));
			}
			else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId()) {
				problems.addAll(validateBpmnMessageData(startEvent.getMessageData(), startEvent));
			}
			else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
				if (startEvent.getSignalId() == 0) {
					problems.add(String.format(Messages.ProcessValidation_NoSignalId,
						startEvent.getId(), startEvent.getId()));
				}
			}

		}

		return problems;
	}

	/**
	 * Valida evento final.
	 *
	 * @param endEvent Evento final que será validado.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o evento está correto.
	 */
	public ArrayList<String> validateBpmnEndEvent(BpmnEndEvent endEvent, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		// Counted before any check, so every end event is counted even when it has problems.
		this.countEndEvents++;
		problems.addAll(validateNameIsEmpty(endEvent.getName()));

		// Only message, signal and multiple end event types have extra rules; other end types get
		// only the name check.
		if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_MESSAGE.getId()) {
			problems.addAll(validateBpmnMessageData(endEvent.getMessageData(), endEvent));
		}
		else if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_SIGNAL.getId()) {
			if (endEvent.getSignalId() == 0) {
				problems.add(String.format(Messages.ProcessValidation_NoSignalId,
					endEvent.getId(), endEvent.getId()));
			}
		}
		else if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_MULTIPLE.getId()) {
			problems.addAll(validateBpmnTriggerConditions(endEvent));
		}

		return problems;
	}

	/**
	 * Validar evento intermediário.
	 *
	 * @param intermediateEvent Evento intermediário que será validado.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o evento está correto.
	 */
	public ArrayList<String> validateBpmnIntermediateEvent(BpmnIntermediateEvent intermediateEvent, BpmnProcess process) {
		// Every intermediate event needs a name; the remaining rules depend on the type, and each
		// type takes exactly one of the branches below.
		ArrayList<String> problems = new ArrayList<String>();

		problems.addAll(validateNameIsEmpty(intermediateEvent.getName()));

		if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId()
			|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()
			|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()
			|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {

			// Timer, parallel-multiple and conditional events need trigger settings, both multiple
			// types need conditions, and conditional events also need a script file found through
			// ProjectUtils.existScript.
			if (intermediateEvent.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()) {
				problems.addAll(validateBpmnTriggers(intermediateEvent));
			}

			if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()
				|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE
					.getId()) {
				problems.addAll(validateBpmnTriggerConditions(intermediateEvent));
			}

			if ((intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId())
				&& (!ProjectUtils.existScript(diagram, intermediateEvent))) {

				problems.add(String.format(Messages.ProcessValidation_NoTaskScriptFile
					, intermediateEvent.getName(), intermediateEvent.getId()));
			}
		}
		else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
			// A link event needs a non-blank linkId that equals the id of a LINK_RECEIVE event
			// among the process resource's top-level contents; whitespace-only ids count as empty.
			if ((intermediateEvent.getLinkId() == null) || (intermediateEvent.getLinkId().trim().equals(""))) {
				problems.add(String.format(Messages.ProcessValidation_NoIntermediateEventSourceLink,
					intermediateEvent.getId()));
			}
			else {
				// Checa se o evento de receive existe no diagrama
				if (process != null) {
					boolean exist = false;
					EList<EObject> contents = process.eResource().getContents();
					for (EObject eObject : contents) {
						if (eObject instanceof BpmnIntermediateEvent) {
							if (((BpmnIntermediateEvent) eObject)
								.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()
								&& ((BpmnIntermediateEvent) eObject).getId().equals(intermediateEvent.getLinkId())) {
								exist = true;
								break;
							}
						}

					}

					if (!exist) {
						problems.add(String.format(Messages.ProcessValidation_InvalidIntermediateEventLink,
							intermediateEvent.getId(), intermediateEvent.getLinkId()));
					}
				}
			}
		}
		else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
			// Checa se o evento fonte existe no diagrama
			if (process != null) {
				// The pairing is checked from the other side too: some LINK event must have a
				// linkId equal to this receive event's id. Example: link L with linkId "R1" and
				// receive event "R1" satisfy both checks.
				boolean exist = false;
				EList<EObject> contents = process.eResource().getContents();
				for (EObject eObject : contents) {
					if (eObject instanceof BpmnIntermediateEvent) {
						if (((BpmnIntermediateEvent) eObject)
							.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
							if ((((BpmnIntermediateEvent) eObject).getLinkId() != null) && ((BpmnIntermediateEvent) eObject)
								.getLinkId().equals(intermediateEvent.getId())) {
								exist = true;
								break;
							}
						}
					}

				}

				if (!exist) {
					problems.add(String.format(Messages.ProcessValidation_NoIntermediateEventTargetLink,
						intermediateEvent.getId(), intermediateEvent.getLinkId()));
				}
			}
		}
		else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE.getId()) {
			problems.addAll(validateBpmnMessageData(intermediateEvent.getMessageData(), intermediateEvent));
		}
		else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()
			|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId()) {
			if (intermediateEvent.getSignalId() == 0) {
				problems.add(String.format(Messages.ProcessValidation_NoSignalId,
					intermediateEvent.getId(), intermediateEvent.getId()));
			}
		}
		else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()) {
			// Evento de erro não pode ter fluxo de retorno
			List<SequenceFlow> outgoing = intermediateEvent.getOutgoing();
			for (SequenceFlow flow : outgoing) {
				if (flow.isPermiteRetorno()) {
					problems.add(String.format(Messages.ProcessValidation_ErrorEventWithReturn, intermediateEvent.getName()));
					break;

				}
			}

			if (outgoing.size() > 1) {
				problems.add(String.format(Messages.ProcessValidation_ErrorEventWithMoreThanOneOutputFlow, intermediateEvent
					.getName()));
			}
		}

		return problems;
	}

	/**
	 * Valida MessageData.
	 *
	 * @param messageData MessageData que será validado.
	 * @param component Componente principal do qual o MessageData faz parte.
	 * @return lista de mensagens do problema encontrado. Se estiver vazio, o MessageData está corretamente definido.
	 */
	public ArrayList<String> validateBpmnMessageData(BpmnMessageData messageData, FlowNode component) {
		// Receiver, subject and content are each checked after trimming, so one message data
		// object can yield up to three messages.
		ArrayList<String> problems = new ArrayList<String>();

		if (messageData == null) {
			problems.add(String.format(Messages.ProcessValidation_NoMessageData, component.getName(), component.getId()));
		}
		else {
			if ((messageData.getReceiver() == null) || (messageData.getReceiver().trim().equals(""))) { //$NON-NLS-1$
				problems.add(String.format(Messages.ProcessValidation_NoMessageReceiver, component.getName(), component
					.getId()));
			}
			if ((messageData.getSubject() == null) || (messageData.getSubject().trim().equals(""))) { //$NON-NLS-1$
				problems.add(String
					.format(Messages.ProcessValidation_NoMessageSubject, component.getName(), component.getId()));
			}
			if ((messageData.getContent() == null) || (messageData.getContent().trim().equals(""))) { //$NON-NLS-1$
				problems.add(String
					.format(Messages.ProcessValidation_NoMessageContent, component.getName(), component.getId()));
			}
		}

		return problems;
	}

	public ArrayList<String> validateBpmnSignalData(BpmnSignalData signalData, FlowNode component) {
		// A null signal and a signal id of zero give the same NoSignalData message.
		ArrayList<String> problems = new ArrayList<String>();

		if (signalData == null) {
			problems.add(String.format(Messages.ProcessValidation_NoSignalData, component.getName(), component.getId()));
		}
		else if (signalData.getSignalId() == 0) {
			problems.add(String.format(Messages.ProcessValidation_NoSignalData, component.getName(), component.getId()));
		}

		return problems;
	}

	public ArrayList<String> validateBpmnConditionalData(BpmnTriggerData triggerData, FlowNode component) {
		// A null trigger data object and a blank script condition give the same NoConditionalData
		// message.
		ArrayList<String> problems = new ArrayList<String>();

		if (triggerData == null) {
			problems.add(String.format(Messages.ProcessValidation_NoConditionalData, component.getName(), component.getId()));
		}
		else if ((triggerData.getScriptCondition() == null) || (triggerData.getScriptCondition().trim()
			.isEmpty())) {
			problems.add(String.format(Messages.ProcessValidation_NoConditionalData, component.getName(), component.getId()));
		}

		return problems;
	}

	/**
	 * Validar a propriedades BpmnTrigger
	 *
	 * @param trigger trigger que será validado
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o evento está correto.
	 */
	public ArrayList<String> validateBpmnTriggers(IBpmnTrigger trigger) {
		// Checks the trigger settings and casts the trigger to FlowNode for its name and id, so
		// every IBpmnTrigger passed here must also be a FlowNode; day-of-week is required only for
		// the WEEK_MONTH run type.
		ArrayList<String> problems = new ArrayList<String>();

		if (trigger.getTrigger() == null) {
			problems.add(String.format(Messages.ProcessValidation_NoRepeatOnTrigger, ((FlowNode) trigger).getName(),
				((FlowNode) trigger).getId()));
		}
		else if (trigger.getTrigger().getRunType() == null) {
			problems.add(String.format(Messages.ProcessValidation_NoRepeatOnTrigger, ((FlowNode) trigger).getName(),
				((FlowNode) trigger).getId()));
		}
		else if (trigger.getTrigger().getRunType() == BpmnTriggerRunType.WEEK_MONTH) {

			if (trigger.getTrigger().getDiaSemana() == null
				|| trigger.getTrigger().getDiaSemana().isEmpty()) {
				problems.add(String.format(Messages.ProcessValidation_NoDayWeekOnTrigger, ((FlowNode) trigger).getName(),
					((FlowNode) trigger).getId()));
			}
		}

		return problems;
	}

	/**
	 * Validar as condições do BpmnTrigger
	 *
	 * @param trigger trigger que será validado
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o evento está correto.
	 */
	public ArrayList<String> validateBpmnTriggerConditions(IBpmnTrigger trigger) {
		// An empty or null condition list gets one message; otherwise each condition goes to the
		// validator for its type, and condition types other than message, signal and trigger data
		// are ignored.
		ArrayList<String> problems = new ArrayList<String>();

		if (trigger.getConditions() == null || trigger.getConditions().size() == 0) {
			problems.add(
				String.format(Messages.ProcessValidation_NoCondition, ((FlowNode) trigger).getName(), ((FlowNode) trigger).getId()));
		}
		else {
			for (IBpmnCondition condition : trigger.getConditions()) {
				if (condition instanceof BpmnMessageData) {
					problems.addAll(validateBpmnMessageData((BpmnMessageData) condition, (FlowNode) trigger));
				}
				else if (condition instanceof BpmnSignalData) {
					problems.addAll(validateBpmnSignalData((BpmnSignalData) condition, (FlowNode) trigger));
				}
				else if (condition instanceof BpmnTriggerData) {
					problems.addAll(validateBpmnConditionalData((BpmnTriggerData) condition, (FlowNode) trigger));
				}
			}

		}

		return problems;
	}

	/**
	 * Validar gateway.
	 *
	 * @param gateway Gateway que será validado.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, o gateway está correto.
	 */
	public ArrayList<String> validateBpmnGateway(BpmnGateway gateway, BpmnProcess process) {
		// Event-type gateways count as start elements for the NoStartEvent check; join gateways go
		// to validateJoin and parallel gateways to validateFork.
		ArrayList<String> problems = new ArrayList<String>();

		ProcessStateBpmnType type = ProcessStateBpmnType.getPropertiesFromValue(gateway.getType());

		switch (type) {
			case GATEWAY_EVENT:
			case GATEWAY_EXCLUSIVE_EVENT:
			case GATEWAY_PARALLEL_EVENT:
				this.countBpmnStartEvents++;
				break;
			case GATEWAY_JOIN:
				problems.addAll(validateJoin(gateway));
				break;
			case GATEWAY_PARALLEL:
				problems.addAll(validateFork(gateway, process));
				break;
		}

		problems.addAll(validateNameIsEmpty(gateway.getName()));

		// Inclusive, exclusive and exclusive-event gateways may not receive returning flows and
		// need conditions; the return message is added at most once.
		if ((type == ProcessStateBpmnType.GATEWAY_INCLUSIVE
			|| type == ProcessStateBpmnType.GATEWAY_EXCLUSIVE
			|| type == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT)) {

			List<SequenceFlow> incoming = gateway.getIncoming();
			for (SequenceFlow sequenceFlow : incoming) {
				if (sequenceFlow.isPermiteRetorno()) {
					problems.add(String.format(Messages.ProcessValidation_AutomaticWithReturn, gateway.getName()));
					break;
				}
			}

			// Deve ter pelo menos uma condição
			problems.addAll(validateBpmnGatewayConditions((BpmnGateway) gateway, process));
		}

		return problems;
	}

	/**
	 * Validar o subprocesso BpmnSubProcess.
	 *
	 * @param subProcess Subprocesso que será validado.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, não há problemas.
	 */
	public ArrayList<String> validateBpmnSubProcess(BpmnSubProcess subProcess, BpmnProcess process) {
		// A normal subprocess needs a process reference and a way out, which is either an outgoing
		// flow or an incoming flow that permits return.
		ArrayList<String> problems = new ArrayList<String>();

		if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {
			// Deve conter um processo
			if (subProcess.getProcess() == null || subProcess.getProcess().isEmpty()) {
				problems.add(String.format(Messages.ProcessValidation_NoSubProcess,
					subProcess.getName(), subProcess.getId()));
			}

			// Deve possuir fluxo de saída ou algum fluxo de entrada com retorno
			boolean subProcessExit = false;

			// Não possui fluxo de saída
			if (subProcess.getOutgoing().size() == 0) {
				List<SequenceFlow> inFlows = subProcess.getIncoming();

				for (SequenceFlow seq : inFlows) {
					if (seq.isPermiteRetorno()) {
						subProcessExit = true;
						break;
					}
				}
			}
			else {// possui fluxo de saída
				subProcessExit = true;
			}

			if (!subProcessExit) {
				problems.add(String.format(Messages.ProcessValidation_NoSubProcessExitFlow, subProcess.getName(),
					subProcess.getId()));
			}

		}
		else if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {

			// An ad hoc subprocess marked as initial task counts as a start element, and its
			// manager mechanism is checked when named.
			if (subProcess.isInitialTask()) {
				this.countBpmnStartEvents++;
			}

			// Mecanismos de administrador
			if (!(subProcess.getManagerMechanism() == null) && !subProcess.getManagerMechanism().isEmpty()) {
				ArrayList<String> mechanisms =
					validateAssignmentController(subProcess.getManagerMechanism(), subProcess
						.getManagerAssignmentController(),
						process);
				for (String mechanism : mechanisms) {
					problems.add(String.format(Messages.ProcessValidation_MechanismProblem, subProcess.getName(),
						mechanism));
				}
			}
		}

		return problems;
	}

	/**
	 * Valida as condições do gateway.
	 *
	 * @param gateway gateway que será validado.
	 * @return lista de mensagens com os possíveis problemas encontrados. Se estiver vazio, não existem problemas.
	 */
	public ArrayList<String> validateBpmnGatewayConditions(BpmnGateway gateway, BpmnProcess process) {
		// Each condition needs an expression and a target; unlike validateServiceTask, the target
		// is not compared with the current outgoing flows.
		ArrayList<String> problems = new ArrayList<String>();

		if (gateway.getCondition() == null
			|| gateway.getCondition().size() == 0) {
			problems.add(String.format(Messages.ProcessValidation_NoCondition, gateway.getName(), gateway.getId()));
		}
		else {
			// Cada condição tem que ter uma expressão e um destino
			List<Condition> conditions = gateway.getCondition();
			for (Condition condition : conditions) {
				// A expressão não pode ser nula
				if ((condition.getExpression() == null) || (condition.getExpression().isEmpty())) {
					problems.add(String.format(Messages.ProcessValidation_NoConditionExpression, gateway.getName(),
						gateway.getId()));
				}

				// Deve ter um target task
				if ((condition.getTargetTask() == null) || (condition.getTargetTask().isEmpty())) {
					problems.add(String.format(Messages.ProcessValidation_NoConditionTargetTask, gateway.getName(),
						gateway.getId()));
				}

				if ((condition.getMechanism() != null) && (!condition.getMechanism().isEmpty())) {
					ArrayList<String> mechanisms = validateAssignmentController(condition.getMechanism(), condition
						.getMecanismoAtribuicaoConfiguracao(), process);
					for (String mechanism : mechanisms) {
						problems.add(
							String.format(Messages.ProcessValidation_MechanismProblem, gateway.getName(), mechanism));
					}
				}
			}

		}

		return problems;
	}

	/**
	 * Validar tarefa BpmnTask.
	 *
	 * @param tarefa Tarefa que será validada.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, não existem problemas na tarefa.
	 */
	public ArrayList<String> validateBpmnTask(BpmnTask tarefa, BpmnProcess process) {
		// Manual tasks skip the manager mechanism check; normal and user tasks get effort and
		// notification rules, mail tasks message data, and service, business-rule and script tasks
		// need a script file.
		ArrayList<String> problems = new ArrayList<String>();

		if (tarefa.getType() != ProcessStateBpmnType.TASK_MANUAL.getId()) {
			if ((tarefa.getManagerMechanism() != null) && (!tarefa.getManagerMechanism().isEmpty())) {
				ArrayList<String> mechanisms =
					validateAssignmentController(tarefa.getManagerMechanism(), tarefa.getManagerAssignmentController(),
						process);
				for (String mechanism : mechanisms) {
					problems.add(String.format(Messages.ProcessValidation_MechanismProblem, tarefa.getName(),
						mechanism));
				}
			}
		}

		if (tarefa.getType() == ProcessStateBpmnType.TASK_NORMAL.getId()
			|| tarefa.getType() == ProcessStateBpmnType.TASK_USER.getId()) {
			problems.addAll(validateBpmnNormalTask(tarefa, tarefa.getName(), process));
		}
		else if (tarefa.getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
			problems.addAll(validateBpmnMessageData(tarefa.getMessageData(), tarefa));
		}
		else if (tarefa.getType() == ProcessStateBpmnType.TASK_SERVICE.getId()
			|| tarefa.getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId()
			|| tarefa.getType() == ProcessStateBpmnType.TASK_SCRIPT.getId()) {

			if (tarefa.getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {

				// Counts attached error events for service tasks. With execution type 1 exactly
				// one is required, and with type 0 none is allowed; example: type 1 with two error
				// events adds ServiceMoreThanOneErrorEvent, type 0 with one adds
				// ServiceErrorEventOnImediateExecution, and other values are not checked.
				int errorEventCount = 0;
				List<BpmnIntermediateEvent> events = tarefa.getAttachedEvents();

				for (BpmnIntermediateEvent event : events) {
					if (event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()) {
						errorEventCount++;
					}
				}

				if (tarefa.getExecutionType().intValue() == 1 && errorEventCount > 1) {
					problems.add(String.format(Messages.ProcessValidation_ServiceMoreThanOneErrorEvent,
						tarefa.getName()));
				}
				else if (tarefa.getExecutionType().intValue() == 0 && errorEventCount >= 1) {
					problems.add(String.format(Messages.ProcessValidation_ServiceErrorEventOnImediateExecution,
						tarefa.getName()));
				}
				else if (tarefa.getExecutionType().intValue() == 1 && errorEventCount == 0) {
					problems.add(String.format(Messages.ProcessValidation_ServiceErrorNoEventOnImediateExecution,
						tarefa.getName()));
				}
			}

			if (!ProjectUtils.existScript(diagram, tarefa)) {
				problems.add(String
					.format(Messages.ProcessValidation_NoTaskScriptFile, tarefa.getName(), tarefa.getId()));
			}
		}

		return problems;
	}

	public ArrayList<String> validateBpmnNormalTask(BpmnTask tarefa, String name, BpmnProcess process) {
		// Same effort, consensus, collaborator-selection and overdue-notification rules as
		// validateTaskCommon, without its description and mechanism checks.
		ArrayList<String> problems = new ArrayList<String>();
		// A non-zero effort calculation needs a positive expected effort; a joint activity needs a
		// positive consensus.
		if (tarefa.getEsforcoCalculo() != 0 && tarefa.getEsforcoPrevisto() <= 0) {
			problems.add(Messages.ProcessValidation_NoEsforcoPrevisto);
		}
		if (tarefa.isAtividadeConjunta() && tarefa.getConsenso() <= 0) {
			problems.add(Messages.ProcessValidation_NoConsensoPercent);
		}
		if (tarefa.getSelecionaColaboradores() == 2 && !tarefa.isAtividadeConjunta()) {
			problems.add(Messages.ProcessValidation_NoConsensoAndSelecionaColaborador);
		}
		// Each enabled overdue notification needs a frequency above zero, compared through
		// BigDecimal; example: a frequency of 0 with the notification enabled adds the message, 1
		// does not.
		if (tarefa.isEmAtrasoNotificarResponsavel() && (new BigDecimal(tarefa.getEmAtrasoNotificarResponsavelFrequencia())
			.compareTo(BigDecimal.ZERO) <= 0)) {
			problems.add(Messages.ProcessValidation_OnDelayRespWithoutFrequence);
		}
		if (tarefa.isEmAtrasoNotificarRequisitante() && (new BigDecimal(tarefa.getEmAtrasoNotificarRequisitanteFrequencia())
			.compareTo(BigDecimal.ZERO) <= 0)) {
			problems.add(Messages.ProcessValidation_OnDelayRequWithoutFrequence);
		}
		if (tarefa.isEmAtrasoNotificarGestor() && (new BigDecimal(tarefa.getEmAtrasoNotificarGestorFrequencia())
			.compareTo(BigDecimal.ZERO) <= 0)) {
			problems.add(Messages.ProcessValidation_OnDelayManagerWithoutFrequence);
		}
		return problems;
	}

	public ArrayList<String> validateBpmnMailTask(BpmnTask tarefa, String name, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		return problems;
	}

	public ArrayList<String> validateTaskCommon(TaskCommon userTask, String name, BpmnProcess process) {
		// Used for UserTask elements and for start events that implement TaskCommon; a null task
		// yields an empty list.
		ArrayList<String> problems = new ArrayList<String>();
		if (userTask != null) {
			String description = userTask.getDescricao();

			if ((description == null) || (description.isEmpty())) {
				problems.add(Messages.ProcessValidation_NoDescription);
			}
			// The mechanism is checked when it is named or when a configuration exists, so a
			// configuration left behind after the name was cleared is still validated.
			if ((userTask.getMecanismoAtribuicao() != null && !userTask.getMecanismoAtribuicao().isEmpty())
				|| userTask.getMecanismoAtribuicaoConfiguracao() != null) {
				ArrayList<String> mechanismProblems = validateAssignmentController(
					userTask.getMecanismoAtribuicao(), userTask.getMecanismoAtribuicaoConfiguracao(), process);
				for (String mechanismProblem : mechanismProblems) {
					// Each mechanism problem is prefixed with the task name, or "-" when the name
					// is null.
					problems.add(String.format(Messages.ProcessValidation_MechanismProblem, (name != null) ? name : "-",
						mechanismProblem));
				}
			}
			if (userTask.getEsforcoCalculo() != 0 && userTask.getEsforcoPrevisto() <= 0) {
				problems.add(Messages.ProcessValidation_NoEsforcoPrevisto);
			}
			if (userTask.isAtividadeConjunta() && userTask.getConsenso() <= 0) {
				problems.add(Messages.ProcessValidation_NoConsensoPercent);
			}
			//Quando seleciona colaborador retorna o id 2 e nesse caso a atividade deve ser conjunta
			if (userTask.getSelecionaColaboradores() == 2 && !userTask.isAtividadeConjunta()) {
				problems.add(Messages.ProcessValidation_NoConsensoAndSelecionaColaborador);
			}
			if (userTask.isEmAtrasoNotificarResponsavel() && (new BigDecimal(userTask
				.getEmAtrasoNotificarResponsavelFrequencia())
					.compareTo(BigDecimal.ZERO) <= 0)) {
				problems.add(Messages.ProcessValidation_OnDelayRespWithoutFrequence);
			}
			if (userTask.isEmAtrasoNotificarRequisitante() && (new BigDecimal(userTask
				.getEmAtrasoNotificarRequisitanteFrequencia())
					.compareTo(BigDecimal.ZERO) <= 0)) {
				problems.add(Messages.ProcessValidation_OnDelayRequWithoutFrequence);
			}
			if (userTask.isEmAtrasoNotificarGestor() && (new BigDecimal(userTask.getEmAtrasoNotificarGestorFrequencia())
				.compareTo(BigDecimal.ZERO) <= 0)) {
				problems.add(Messages.ProcessValidation_OnDelayManagerWithoutFrequence);
			}
		}
		return problems;
	}

	/**
	 * Validar anotação.
	 *
	 * @param annotation Anotação que será validada.
	 * @return lista de mensagens com os problemas encontrados. Se estiver vazio, a anotação está correta.
	 */
	public ArrayList<String> validateAnnotation(BpmnAnnotation annotation, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		return problems;
	}

	/**
	 * Validar objeto de conexão com banco de dados.
	 *
	 * @param database Dados de conexão que serão validados.
	 * @return lista de problemas com a definição do objeto de conexão. Se estiver vazio, não existem problemas.
	 */
	public ArrayList<String> validateDatabase(BpmnDatabase database, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		return problems;
	}

	/**
	 * Validar troncos (SwimLane).
	 *
	 * @param swimLane Tronco que será validado.
	 * @return lista de mensagens com os possíveis problemas encontrados no tronco. Se estiver vazio, o tronco está correto.
	 */
	public ArrayList<String> validateSwimLane(SwimLane swimLane, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		if (swimLane != null) {
			String color = swimLane.getColor();

			// Swim lanes need a colour, except BpmnGroup lanes, which are exempt.
			if (!(swimLane instanceof BpmnGroup) && ((color == null) || (color.isEmpty()))) {
				problems.add(Messages.ProcessValidation_SwimLaneWithoutColor);
			}
		}

		return problems;
	}

	/**
	 * Valida um sincronizador (join) de um Fork.
	 *
	 * @param join sincronizador que deve ser validado.
	 * @return lista de mensagens de problema. Se estiver vazio, não existem problemas no sincronizador.
	 */
	public ArrayList<String> validateJoin(FlowNode join) {
		ArrayList<String> problems = new ArrayList<String>();

		// Fluxos de saída do join
		List<SequenceFlow> outgoing = join.getOutgoing();
		// Reports only the first problem found among outgoing flows, then stops; example: if the
		// first flow is automatic and the second permits return, only NoAutomaticOutflowAllowed is
		// added.
		for (SequenceFlow sequenceFlow : outgoing) {
			if (sequenceFlow.isFluxoAutomatico()) {
				problems.add(String.format(Messages.ProcessValidation_NoAutomaticOutflowAllowed, join.getName()));
				break;
			}
			if (sequenceFlow.isPermiteRetorno()) {
				problems.add(String.format(Messages.ProcessValidation_NoOutflowWithReturnAllowed, join.getName()));
				break;
			}
		}

		List<SequenceFlow> incoming = join.getIncoming();
		for (SequenceFlow sequenceFlow : incoming) {
			if (sequenceFlow.isPermiteRetorno()) {
				problems.add(String.format(Messages.ProcessValidation_NoInflowWithReturnAllowed, join.getName()));
				break;
			}
		}

		// O número de saídas de um Join deve ser 0 ou 1
		if (outgoing.size() > 1) {
			problems.add(String.format(Messages.ProcessValidation_JoinWithTwoOutflow, join.getName()));
		}

		return problems;
	}

	/**
	 * Valida um elemento de divisão de fluxo (split).
	 *
	 * @param fork split que deve ser validado.
	 * @return lista de problemas existentes no split. Se estiver vazio, não existem problemas.
	 */
	public ArrayList<String> validateFork(BpmnGateway fork, BpmnProcess process) {
		ArrayList<String> problems = new ArrayList<String>();

		// Os fluxos de saída do fork não podem permitir retorno
		// nem ir para um gateway exclusivo
		List<SequenceFlow> outgoing = fork.getOutgoing();
		// Stops at the first outgoing flow that targets an ExclusiveGateway or permits return, so
		// only one of these messages is added.
		for (SequenceFlow flow : outgoing) {
			if (flow.getTargetRef() instanceof ExclusiveGateway) {
				problems.add(String.format(Messages.ProcessValidation_FlowForkToJoin, fork.getName()));
				break;
			}
			else if (flow.isPermiteRetorno()) {
				problems.add(String.format(Messages.ProcessValidation_ForkWithInflowWithReturn, fork.getName()));
				break;
			}

		}

		// Cada saída do fork deve ter um caminho para um Join
		ArrayList<String> sequences = new ArrayList<String>();

		for (SequenceFlow next : outgoing) {
			int retorno = findAJoinOrSubprocess(sequences, next.getTargetRef(), process);

			if (retorno == HAS_NO_JOIN) {

				problems.add(String.format(Messages.ProcessValidation_ForkWithoutJoin, fork.getName()));
				break;
			}
			else if (retorno == HAS_END_TASK) {

				problems.add(String.format(Messages.ProcessValidation_ForkWithEnd, fork.getName()));
				break;
			}
			else {

				// Fluxos de saída do fork - não podem ser automáticos nem permitir retorno
				if (next.isFluxoAutomatico()) {
					problems.add(String.format(Messages.ProcessValidation_ForkWithAutomaticOutflow, fork.getName()));
					break;

				}
				else if (next.isPermiteRetorno()) {
					problems.add(String.format(Messages.ProcessValidation_ForkWithOutflowWithReturn, fork.getName()));
					break;

				}
			}
		} // for

		List<SequenceFlow> incoming = fork.getIncoming();
		for (SequenceFlow flow : incoming) {
			if (flow.isPermiteRetorno()) {
				problems.add(String.format(Messages.ProcessValidation_ForkWithReturn, fork.getName()));
				break;
			}
		}

		return problems;
	}

	/**
	 * Valida nome da tarefa.
	 *
	 * @param name nome.
	 * @return a lista de mensagens; vazia se o nome estiver preenchido.
	 */
	public ArrayList<String> validateNameIsEmpty(String name) {
		// Names that are null or blank after trimming add NoDescription.
		ArrayList<String> problems = new ArrayList<String>();

		if ((name == null) || (name.trim().isEmpty())) {
			problems.add(Messages.ProcessValidation_NoDescription);
		}

		return problems;
	}

	/**
	 * Verficar se existe um Join ou uma das opções que colocariam um fim a linha (como end event).
	 *
	 * @param sequences sequências já percorridas pelo método.
	 * @param node nó atual que deve ser analisado.
	 * @return o encontrado
	 */

	private int findAJoinOrSubprocess(ArrayList<String> sequences, FlowNode node, BpmnProcess process) {
		// Depth-first walk that returns HAS_END_TASK as soon as any path reaches an end event,
		// HAS_JOIN when a join or a normal subprocess without outgoing flows is reached, and
		// HAS_NO_JOIN otherwise; a node already in sequences returns HAS_NO_JOIN at once.
		int result = HAS_NO_JOIN;

		if (sequences.contains(node.getId())) {
			return result;
		}

		sequences.add(node.getId());

		ProcessStateBpmnType bpmnType = ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) node).getType());

		boolean isEndTask = ProcessStateBpmnType.getAllEndEvents().contains(bpmnType);
		boolean isEndSubProcess =
			bpmnType.equals(ProcessStateBpmnType.SUBPROCESS_NORMAL) && (node.getOutgoing().isEmpty());

		if (isEndTask) {
			return HAS_END_TASK;
		}

		if (isEndSubProcess) {
			return HAS_JOIN;
		}

		// Link events jump to the LINK_RECEIVE event whose id equals their linkId and continue
		// from its outgoing flows; if several match the last one wins, and if none matches the
		// link event's own flows are used.
		List<SequenceFlow> outgoing = new ArrayList<SequenceFlow>();

		// caso seja um evento de link, continua a partir do evento de recebimento correspondente
		if ((node instanceof BpmnIntermediateEvent) && ((BpmnIntermediateEvent) node)
			.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {

			EList<EObject> contents = process.eResource().getContents();
			for (EObject eObject : contents) {
				if (eObject instanceof BpmnIntermediateEvent) {
					if (((BpmnIntermediateEvent) eObject)
						.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
						if (((BpmnIntermediateEvent) eObject).getId()
							.equals(((BpmnIntermediateEvent) node).getLinkId())) {
							node = (FlowNode) eObject;
						}
					}
				}

			}

		}

		// Deve-se analisar todas as saídas para aquele elemento
		outgoing.addAll(node.getOutgoing());

		for (SequenceFlow next : outgoing) {

			// Skipping visited targets stops the walk on cycles; join targets are not added to
			// sequences, so several branches can reach the same join.
			if (sequences.contains(next.getTargetRef().getId())) {
				continue;
			}

			ProcessStateBpmnType nextType =
				ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) next.getTargetRef()).getType());

			// Se for o join então encerra e deve-se continuar a analise dos outros fluxos
			if (nextType.equals(ProcessStateBpmnType.GATEWAY_JOIN)) {
				// Once a join is found, the result stays HAS_JOIN for this node even when later
				// branches end without one; example: outgoing flows to a join and to a dead-end
				// task return HAS_JOIN.
				result = HAS_JOIN;
			}
			else {
				// Se não deve continuar a análise recursiva
				int nextResult = findAJoinOrSubprocess(sequences, (FlowNode) next.getTargetRef(), process);
				// An end event found deeper returns at once without checking the remaining
				// siblings; until a join is seen, the result of the most recent branch is kept.
				if (nextResult == HAS_END_TASK) {
					// Encontrou um end task, então encerra
					return nextResult;
				}
				else if (result != HAS_JOIN) {
					// Se ainda não encontrou um join, deve alterar o estado
					result = nextResult;
				}
			}
		}

		return result;

	}

	public ArrayList<String> validateEndEvent(EndEvent endEvent) {
		ArrayList<String> problems = new ArrayList<String>();

		// Adds at most one EndEventWithReturn message, however many incoming flows permit return.
		List<SequenceFlow> incoming = endEvent.getIncoming();
		for (SequenceFlow sequenceFlow : incoming) {
			if (sequenceFlow.isPermiteRetorno()) {
				problems.add(String.format(Messages.ProcessValidation_EndEventWithReturn, endEvent.getName()));
				break;
			}
		}

		return problems;
	}

	/**
	 * Verifica se existe o valor correspondente a tipifição do mecanismo.
	 *
	 * @param controller Controller.
	 * @return <code>true</code> se possui um valor atrelado. <code>false</code> caso contrário.
	 */
	private boolean validateValue(AssignmentController controller) {
		// Returns true when the controller's identifying value (group, role, colleague, node, form
		// field or child list) is present; custom controllers always pass, and null or unlisted
		// controller types return false.
		boolean isValid = false;

		if (controller == null) {
			return isValid;
		}

		if (controller instanceof AssignmentControllerGroup) {
			String groupId = ((AssignmentControllerGroup) controller).getGroupId();
			isValid = ((groupId != null) && (!groupId.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerPoolGroup) {
			String groupId = ((AssignmentControllerPoolGroup) controller).getGroupId();
			isValid = ((groupId != null) && (!groupId.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerRole) {
			String roleId = ((AssignmentControllerRole) controller).getRoleId();
			isValid = ((roleId != null) && (!roleId.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerPoolRole) {
			String roleId = ((AssignmentControllerPoolRole) controller).getRoleId();
			isValid = ((roleId != null) && (!roleId.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerColleagueGroup) {
			String colleagueId = ((AssignmentControllerColleagueGroup) controller).getColleagueId();
			isValid = ((colleagueId != null) && (!colleagueId.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerExecutorMechanism) {
			String idNode = ((AssignmentControllerExecutorMechanism) controller).getIdNode();
			isValid = ((idNode != null) && (!idNode.isEmpty()));
		}
		else if (controller instanceof AssignmentControllerColleague) {
			String colleagueId = ((AssignmentControllerColleague) controller).getColleagueId();
			isValid = ((colleagueId != null) && !colleagueId.isEmpty());
		}
		else if (controller instanceof AssignmentControllerFormField) {
			String formField = ((AssignmentControllerFormField) controller).getFormField();
			isValid = ((formField != null) && !formField.isEmpty());
		}
		else if (controller instanceof AssignmentControllerAssociated) {
			Collection<AssignmentController> controllers = ((AssignmentControllerAssociated) controller).getControllers();
			isValid = controllers != null && controllers.size() > 0;
		}
		else if (controller instanceof AssignmentControllerCustom) {
			isValid = true;
		}

		return isValid;
	}

}
