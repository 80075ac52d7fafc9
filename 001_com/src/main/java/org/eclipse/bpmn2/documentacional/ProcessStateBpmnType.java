/*
 * Defines the catalogue of BPMN element variants used by the designer: start, intermediate and end
 * events, tasks, subprocesses, gateways and loop kinds. Each constant carries a numeric id and
 * supplies, through its own body, a display name and a description taken from Messages, plus a
 * lowercase feature identifier string. Static helpers group the constants into per-kind EnumSets,
 * find a constant by its id, and convert a small position number into an id. getNewType relies on
 * the EnumSet iteration order of those groups, so the groups' declaration order and membership act
 * as a lookup table.
 */
package org.eclipse.bpmn2.documentacional;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.EnumSet;

/**
 * Ids come in bands by kind: start events 10-16, intermediate events 30-43, end events 60-68,
 * tasks 80-87, subprocesses 100-101, gateways 120-127 and loops 140-142. Ids are set by hand and
 * are separate from the ordinal.
 */
public enum ProcessStateBpmnType
{
	/**
	 * Every constant has its own body that implements the three abstract getters, so adding a
	 * constant without all three will not compile.
	 */
	START_EVENT_NORMAL(10)
	{
		@Override
		public String getName()
		{
			return Messages.INICIAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_NormalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			// Feature identifiers are distinct across all constants, unlike display names, which
			// repeat. For example, Messages.TIMER serves both start and intermediate timers.
			return "startevent";
		}

	},
	START_EVENT_MESSAGE(11)
	{
		@Override
		public String getName()
		{
			return Messages.MENSAGEM;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_MessageTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "startmessage";
		}

	},
	START_EVENT_TIMER(12)
	{
		@Override
		public String getName()
		{
			return Messages.TIMER;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_TimerTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "starttimer";
		}

	},
	START_EVENT_CONDITIONAL(13)
	{
		@Override
		public String getName()
		{
			return Messages.CONDICIONAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_ConditionalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "startconditional";
		}

	},

	/**
	 * START_EVENT_MESSAGE sits between NORMAL and this constant in declaration order but is left
	 * out of getAllStartEvents, so SIGNAL is position 3 there, not 4.
	 */
	START_EVENT_SIGNAL(14)
	{
		@Override
		public String getName()
		{
			return Messages.SINAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_SignalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "startsignal";
		}

	},

	START_EVENT_PARALLEL_MULTIPLE(15)
	{
		@Override
		public String getName()
		{
			return Messages.BpmnStartEventTypeProperties_ParallelMultipleName;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_ParallelMultipleTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "startmultipleparallel";
		}

	},

	START_EVENT_MULTIPLE(16)
	{
		@Override
		public String getName()
		{
			return Messages.MULTIPLO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnStartEventTypeProperties_MultipleTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "startmultiple";
		}

	},

	/**
	 * Intermediate events use ids 30-43. Four of them (MESSAGE, ESCALATION, COMPENSATE,
	 * PARALLEL_MULTIPLE) are not members of getAllIntermediateEvents.
	 */
	INTERMEDIATE_EVENT_NORMAL(30)
	{
		@Override
		public String getName()
		{
			return Messages.NORMAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_NormalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediateevent";
		}

	},
	INTERMEDIATE_EVENT_MESSAGE(31)
	{
		@Override
		public String getName()
		{
			return Messages.ENVIO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_MessageTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatemessage";
		}

	},
	INTERMEDIATE_EVENT_TIMER(32)
	{
		@Override
		public String getName()
		{
			return Messages.TIMER;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_TimerTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatetimer";
		}

	},
	INTERMEDIATE_EVENT_ESCALATION(33)
	{
		@Override
		public String getName()
		{
			return Messages.ESCALONAMENTO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_EscalationTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediateescalation";
		}

	},
	INTERMEDIATE_EVENT_COMPENSATE(34)
	{
		@Override
		public String getName()
		{
			return Messages.COMPENSADO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_CompensateTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatecompensate";
		}

	},
	INTERMEDIATE_EVENT_CONDITIONAL(35)
	{
		@Override
		public String getName()
		{
			return Messages.CONDICIONAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_ConditionalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediateconditional";
		}

	},
	INTERMEDIATE_EVENT_LINK(36)
	{
		@Override
		public String getName()
		{
			return Messages.LINK;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_LinkTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatelink";
		}

	},
	INTERMEDIATE_EVENT_SIGNAL(37)
	{
		@Override
		public String getName()
		{
			return Messages.SINAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_SignalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatesignal";
		}

	},
	INTERMEDIATE_EVENT_PARALLEL_MULTIPLE(38)
	{
		@Override
		public String getName()
		{
			return Messages.BpmnIntermediateEventTypeProperties_ParallelMultipleName;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_ParallelMultipleTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatemultipleparallel";
		}

	},
	INTERMEDIATE_EVENT_MULTIPLE(39)
	{
		@Override
		public String getName()
		{
			return Messages.MULTIPLO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_MultipleTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatemultiple";
		}

	},
	/**
	 * The three receive variants come after MULTIPLE in declaration order, so in
	 * getAllIntermediateEvents they take positions 6, 7 and 8, with ERROR last at position 9.
	 */
	INTERMEDIATE_EVENT_MESSAGE_RECEIVE(40)
	{
		@Override
		public String getName()
		{
			return Messages.RECEBIMENTO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_MessageReceiveTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatemessagereceive";
		}

	},
	INTERMEDIATE_EVENT_SIGNAL_RECEIVE(41)
	{
		@Override
		public String getName()
		{
			return Messages.RECEBIMENTO_SINAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_SignalReceiveTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatesignalreceive";
		}

	},
	INTERMEDIATE_EVENT_LINK_RECEIVE(42)
	{
		@Override
		public String getName()
		{
			return Messages.RECEBIMENTO_LINK;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_LinkReceiveTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediatelinkreceive";
		}

	},
	INTERMEDIATE_EVENT_ERROR(43)
	{
		@Override
		public String getName()
		{
			return Messages.INTERMEDIARIO_ERRO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnIntermediateEventTypeProperties_ErrorTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "intermediateerror";
		}

	},
	/**
	 * End events use ids 60-68. getAllEndEvents leaves out MESSAGE, ESCALATION and COMPENSATE, so
	 * its positions run 60, 63, 64, 65, 66, 68.
	 */
	END_EVENT_NORMAL(60)
	{
		@Override
		public String getName()
		{
			return Messages.FINAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_NormalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endevent";
		}

	},
	END_EVENT_MESSAGE(61)
	{
		@Override
		public String getName()
		{
			return Messages.MENSAGEM;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_MessageTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endmessage";
		}

	},
	END_EVENT_ESCALATION(62)
	{
		@Override
		public String getName()
		{
			return Messages.ESCALONAMENTO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_EscalationTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endescalation";
		}

	},
	END_EVENT_ERROR(63)
	{
		@Override
		public String getName()
		{
			return Messages.ERRO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_ErrorTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "enderror";
		}

	},
	END_EVENT_SIGNAL(64)
	{
		@Override
		public String getName()
		{
			return Messages.SINAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_SignalTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endsignal";
		}

	},
	END_EVENT_CANCEL(65)
	{
		@Override
		public String getName()
		{
			return Messages.CANCELAMENTO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_CancelTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endcancel";
		}

	},
	END_EVENT_MULTIPLE(66)
	{
		@Override
		public String getName()
		{
			return Messages.MULTIPLO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_MultipleTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endmultiple";
		}

	},
	END_EVENT_COMPENSATE(67)
	{
		@Override
		public String getName()
		{
			return Messages.COMPENSADO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_CompensateTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endcompensate";
		}

	},
	END_EVENT_TERMINATE(68)
	{
		@Override
		public String getName()
		{
			return Messages.FINALIZADO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnEndEventTypeProperties_TerminateTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "endterminate";
		}

	},

	/**
	 * Task ids skip 83. getAllTasks uses a declaration-order range, so the gap does not matter
	 * there, but it means a task's id is not always 80 plus its position.
	 */
	TASK_NORMAL(80)
	{
		@Override
		public String getName()
		{
			return Messages.ATIVIDADE;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_TAREFA;
		}

		@Override
		public String getFeatureID()
		{
			return "task";
		}

	},

	TASK_USER(81)
	{
		@Override
		public String getName()
		{
			return Messages.USUARIO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnTaskTypeProperties_UserTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "usertask";
		}

	},

	TASK_SERVICE(82)
	{
		@Override
		public String getName()
		{
			return Messages.SERVICO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnTaskTypeProperties_ServiceTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "servicetask";
		}

	},

	/**
	 * Fourth task in declaration order, so position 3 in getAllTasks maps to id 84.
	 */
	TASK_MAIL(84)
	{
		@Override
		public String getName()
		{
			return Messages.ENVIO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnTaskTypeProperties_MailTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "mailtask";
		}

	},

	TASK_MANUAL(85)
	{
		@Override
		public String getName()
		{
			return Messages.MANUAL;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_TAREFA_MANUAL;
		}

		@Override
		public String getFeatureID()
		{
			return "manualtask";
		}

	},

	TASK_BUSINESS_RULE(86)
	{
		@Override
		public String getName()
		{
			return Messages.NEGOCIO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnTaskTypeProperties_BusinessTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "businessruletask";
		}

	},

	TASK_SCRIPT(87)
	{
		@Override
		public String getName()
		{
			return Messages.SCRIPT;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnTaskTypeProperties_ScriptTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "scripttask";
		}

	},

	/**
	 * Only two subprocess kinds exist, so only positions 0 and 1 are meaningful for them in
	 * getNewType.
	 */
	SUBPROCESS_NORMAL(100)
	{
		@Override
		public String getName()
		{
			return Messages.SUBPROCESSO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_SUBPROCESSO;
		}

		@Override
		public String getFeatureID()
		{
			return "subprocess";
		}

	},

	SUBPROCESS_ADHOC(101)
	{
		@Override
		public String getName()
		{
			return Messages.AD_HOC;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_SUBPROCESSO_AD_HOC;
		}

		@Override
		public String getFeatureID()
		{
			return "adhocsubprocess";
		}

	},

	/**
	 * Gateways fill ids 120-127 with no gaps, so here position n maps to id 120 + n.
	 */
	GATEWAY_EXCLUSIVE(120)
	{
		@Override
		public String getName()
		{
			return Messages.EXCLUSIVO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_EXCLUSIVO;
		}

		@Override
		public String getFeatureID()
		{
			return "exclusivegateway";
		}

	},

	GATEWAY_INCLUSIVE(121)
	{
		@Override
		public String getName()
		{
			return Messages.INCLUSIVO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_INCLUSIVO;
		}

		@Override
		public String getFeatureID()
		{
			return "inclusivegateway";
		}

	},

	GATEWAY_EVENT(122)
	{
		@Override
		public String getName()
		{
			return Messages.EVENTO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_EVENTO;
		}

		@Override
		public String getFeatureID()
		{
			return "eventgateway";
		}

	},

	GATEWAY_EXCLUSIVE_EVENT(123)
	{
		@Override
		public String getName()
		{
			return Messages.EVENTO_EXCLUSIVO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnGatewayTypeProperties_ExclusiveEventTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "exclusiveeventgateway";
		}

	},

	GATEWAY_PARALLEL_EVENT(124)
	{
		@Override
		public String getName()
		{
			return Messages.EVENTO_PARALELO;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnGatewayTypeProperties_ParallelEventTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "paralleleventgateway";
		}

	},

	GATEWAY_COMPLEX(125)
	{
		@Override
		public String getName()
		{
			return Messages.COMPLEXO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_COMPLEXO;
		}

		@Override
		public String getFeatureID()
		{
			return "complexgateway";
		}

	},

	GATEWAY_PARALLEL(126)
	{
		@Override
		public String getName()
		{
			return Messages.PARALELO;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_PARALELO;
		}

		@Override
		public String getFeatureID()
		{
			return "parallelgateway";
		}

	},

	GATEWAY_JOIN(127)
	{
		@Override
		public String getName()
		{
			return Messages.JOIN;
		}

		@Override
		public String getDescription()
		{
			return Messages.ADICIONAR_GATEWAY_JOIN;
		}

		@Override
		public String getFeatureID()
		{
			return "joingateway";
		}

	},

	/**
	 * The loop kinds are the last constants. getNewType has no branch for them, so they are only
	 * reachable by id.
	 */
	LOOP_NONE(140)
	{
		@Override
		public String getName()
		{
			return Messages.NENHUM;
		}

		@Override
		public String getDescription()
		{
			return Messages.BpmnLoopTypeProperties_NoneTooltip;
		}

		@Override
		public String getFeatureID()
		{
			return "none";
		}

	},

	LOOP_DEFAULT(141)
	{
		@Override
		public String getName()
		{
			return Messages.REPETE;
		}

		@Override
		public String getDescription()
		{
			// This loop kind and LOOP_MULTI_THREAD return the same text for name and description.
			return Messages.REPETE;
		}

		@Override
		public String getFeatureID()
		{
			return "default";
		}

	},

	LOOP_MULTI_THREAD(142)
	{
		@Override
		public String getName()
		{
			return Messages.MULTIPLAS_INSTANCIAS;
		}

		@Override
		public String getDescription()
		{
			return Messages.MULTIPLAS_INSTANCIAS;
		}

		@Override
		public String getFeatureID()
		{
			return "multi";
		}

	};

	/**
	 * EnumSet.of builds a new mutable set on each call, so callers may change the result without
	 * affecting later calls. Iteration follows declaration order, giving positions 0-4 with ids
	 * 10, 12, 13, 14, 16. MESSAGE and PARALLEL_MULTIPLE are not included.
	 */
	public static EnumSet<ProcessStateBpmnType> getAllStartEvents()
	{
		return EnumSet.of(//
				START_EVENT_NORMAL, //
				START_EVENT_TIMER, //
				START_EVENT_CONDITIONAL, //
				START_EVENT_SIGNAL, //
				START_EVENT_MULTIPLE);
	}

	/**
	 * Ten members, iterated in declaration order as ids 30, 32, 35, 36, 37, 39, 40, 41, 42, 43.
	 * getNewType reads these positions, so changing membership or order renumbers every later
	 * position.
	 */
	public static EnumSet<ProcessStateBpmnType> getAllIntermediateEvents()
	{
		return EnumSet.of(//
				INTERMEDIATE_EVENT_NORMAL, //
				INTERMEDIATE_EVENT_TIMER, //
				INTERMEDIATE_EVENT_CONDITIONAL, //
				INTERMEDIATE_EVENT_LINK, //
				INTERMEDIATE_EVENT_SIGNAL, //
				INTERMEDIATE_EVENT_MULTIPLE, //
				INTERMEDIATE_EVENT_MESSAGE_RECEIVE, //
				INTERMEDIATE_EVENT_SIGNAL_RECEIVE, //
				INTERMEDIATE_EVENT_LINK_RECEIVE, //
				INTERMEDIATE_EVENT_ERROR);
	}

	/**
	 * Six members in declaration order: ids 60, 63, 64, 65, 66, 68 at positions 0 through 5.
	 */
	public static EnumSet<ProcessStateBpmnType> getAllEndEvents()
	{
		return EnumSet.of(//
				END_EVENT_NORMAL, //
				END_EVENT_ERROR, //
				END_EVENT_SIGNAL, //
				END_EVENT_CANCEL, //
				END_EVENT_MULTIPLE, //
				END_EVENT_TERMINATE);
	}

	public static EnumSet<ProcessStateBpmnType> getAllTasks()
	{
		// EnumSet.range includes both ends and goes by declaration order, not id. Any constant
		// declared between TASK_NORMAL and TASK_SCRIPT joins this set automatically.
		return EnumSet.range(TASK_NORMAL, TASK_SCRIPT);
	}

	public static EnumSet<ProcessStateBpmnType> getAllSubProcesses()
	{
		// Inclusive range of the two subprocess constants, declared next to each other.
		return EnumSet.range(SUBPROCESS_NORMAL, SUBPROCESS_ADHOC);
	}

	public static EnumSet<ProcessStateBpmnType> getAllGateways()
	{
		// Inclusive range over the eight gateway constants from EXCLUSIVE to JOIN in declaration
		// order.
		return EnumSet.range(GATEWAY_EXCLUSIVE, GATEWAY_JOIN);
	}

	public static EnumSet<ProcessStateBpmnType> getAllLoops()
	{
		// Inclusive range over the three loop constants, which are the last ones declared.
		return EnumSet.range(LOOP_NONE, LOOP_MULTI_THREAD);
	}

	/**
	 * The numeric code exchanged through getId and getPropertiesFromValue. It is independent of
	 * ordinal(), so reordering constants keeps ids stable but changes the positions in the group
	 * sets.
	 */
	private final int id;

	private ProcessStateBpmnType(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Display label. Several constants return the same Messages text, so a name does not identify
	 * a single constant.
	 */
	public abstract String getName();

	public abstract String getDescription();

	/**
	 * Lowercase key distinct per constant, such as "startevent" or "parallelgateway".
	 */
	public abstract String getFeatureID();

	/**
	 * Scans values() in declaration order and returns the first constant whose id equals value.
	 * The declared ids are distinct, so at most one matches. Returns null for unused ids such as
	 * 83 or 0, so callers must check the result.
	 */
	public static ProcessStateBpmnType getPropertiesFromValue(int value)
	{
		for (ProcessStateBpmnType t : ProcessStateBpmnType.values())
		{
			if (t.getId() == value)
			{
				return t;
			}
		}
		return null;
	}

	/**
	 * Turns a value that may be either a position inside a kind's group or an already-assigned id
	 * into an id. Values above 20 are taken as ids. For start events, any value from 10 up is too.
	 * Other values are used as a position in the group for the item's kind. oldType is read as an
	 * array index there, so it must lie between zero and the group size minus one.
	 */
	public static int getNewType(BpmnCommon itemEvent, int oldType)
	{
		// verifica primeiro se é um mudança de tipo de evento
		if ((itemEvent instanceof BpmnStartEvent) && (oldType >= ProcessStateBpmnType.START_EVENT_NORMAL.getId()))
		{
			// Start event ids begin at 10, and the start group has only five positions, so any
			// value of 10 or more on a start event is already an id.
			return oldType;
		}

		// Every band except start events begins above 20, so such values are treated as ids
		// already.
		if (oldType > 20)
		{
			return oldType;
		}

		if (itemEvent instanceof BpmnStartEvent)
		{
			// toArray yields Object[] in EnumSet iteration order, hence the cast. For example,
			// oldType 1 gives START_EVENT_TIMER and returns 12.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllStartEvents().toArray()[oldType])).getId();
		}

		if (itemEvent instanceof BpmnIntermediateEvent)
		{
			// Example: oldType 3 selects INTERMEDIATE_EVENT_LINK and returns 36. oldType 6 selects
			// MESSAGE_RECEIVE and returns 40.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllIntermediateEvents().toArray()[oldType]))
					.getId();
		}

		if (itemEvent instanceof BpmnEndEvent)
		{
			// Example: oldType 1 selects END_EVENT_ERROR and returns 63, because MESSAGE and
			// ESCALATION are not in the end group.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllEndEvents().toArray()[oldType])).getId();
		}

		if (itemEvent instanceof BpmnGateway)
		{
			// Example: oldType 5 selects GATEWAY_COMPLEX and returns 125.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllGateways().toArray()[oldType])).getId();
		}

		if (itemEvent instanceof BpmnSubProcess)
		{
			// oldType 0 returns 100 and oldType 1 returns 101.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllSubProcesses().toArray()[oldType])).getId();
		}

		if (itemEvent instanceof BpmnTask)
		{
			// Example: oldType 3 selects TASK_MAIL and returns 84, not 83, because task ids skip
			// 83.
			return ((ProcessStateBpmnType) (ProcessStateBpmnType.getAllTasks().toArray()[oldType])).getId();
		}

		// Items of none of the checked kinds get oldType back unchanged, whatever its value.
		return oldType;
	}
}
