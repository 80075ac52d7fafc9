/*
 * Holds shared constant values for the designer model: punctuation and formatting strings, a regex
 * of characters treated as invalid, lowercase feature ids for events, tasks, subprocesses and
 * gateways, loop kinds and id prefixes, Portuguese labels for assignment mechanisms, ON/OFF flags,
 * regex patterns that pull text out of tags, and URL schemes with their default ports. The class
 * has no methods or state, and every member is a public static final field, so callers read these
 * values directly and compare against them with exact string equality.
 */
package com.welmeren.tds.ecm.designer.model;

public class StringConstants {
	public static final String EMPTY = "";
	public static final String DOT = ".";
	public static final String SPACE = " ";
	public static final String ELLIPSIS = "...";
	public static final String COLON = ": ";
	public static final String SUSPENSION_POINTS = "...";
	public static final String NEW_LINE = "\n";
	/**
	 * After Java unescaping this is a single regex character class, so each match is exactly one
	 * character. The doubled backslash matches a literal backslash, and the caret is literal
	 * because it is not first in the class. For example, "a/b" and "x?y" each contain one match,
	 * while "abc_1" contains none.
	 */
	public static final String INVALID_CHARS = "[/\\\\^;%\\?@\\#&+'\"$!)(*:<>|]";
	public static final String FILE_PATTERN_ZIP = "*.zip";
	
	/**
	 * Template for String.format: String.format(TEXT_IN_BRACKETS_FORMAT, "x") yields "[x]".
	 */
	public static final String TEXT_IN_BRACKETS_FORMAT = "[%s]"; 

	//Constantes fixas do modelo
	public static final String ANNOTATION_FEATURE_ID = "annotationtask";
	/**
	 * Every id in this block is lowercase with no separators, so a match against one of them has
	 * to use the exact lowercase spelling.
	 */
	public static final String START_FEATURE_ID = "startevent";
	public static final String START_MESSAGE_FEATURE_ID = "startmessage";
	public static final String START_TIMER_FEATURE_ID = "starttimer";
	public static final String START_CONDITIONAL_FEATURE_ID = "startconditional";
	public static final String START_SIGNAL_FEATURE_ID = "startsignal";
	public static final String START_MULTIPLE_PARALLEL_FEATURE_ID = "startmultipleparallel";
	public static final String START_MULTIPLE_FEATURE_ID = "startmultiple";
	public static final String INTERMEDIATE_FEATURE_ID = "intermediateevent";
	public static final String INTERMEDIATE_MESSAGE_FEATURE_ID = "intermediatemessage";
	public static final String INTERMEDIATE_TIMER_FEATURE_ID = "intermediatetimer";
	public static final String INTERMEDIATE_ESCALATION_FEATURE_ID = "intermediateescalation";
	public static final String INTERMEDIATE_COMPENSATE_FEATURE_ID = "intermediatecompensate";
	public static final String INTERMEDIATE_CONDITIONAL_FEATURE_ID = "intermediateconditional";
	public static final String INTERMEDIATE_LINK_FEATURE_ID = "intermediatelink";
	public static final String INTERMEDIATE_SIGNAL_FEATURE_ID = "intermediatesignal";
	public static final String INTERMEDIATE_MULTIPLE_PARALLEL_FEATURE_ID = "intermediatemultipleparallel";
	public static final String INTERMEDIATE_MULTIPLE_FEATURE_ID = "intermediatemultiple";
	public static final String INTERMEDIATE_MESSAGE_RECEIVE_FEATURE_ID = "intermediatemessagereceive";
	public static final String INTERMEDIATE_SIGNAL_RECEIVE_FEATURE_ID = "intermediatesignalreceive";
	public static final String INTERMEDIATE_LINK_RECEIVE_FEATURE_ID = "intermediatelinkreceive";
	public static final String INTERMEDIATE_ERROR_FEATURE_ID = "intermediateerror";
	public static final String END_FEATURE_ID = "endevent";
	public static final String END_MESSAGE_FEATURE_ID = "endmessage";
	public static final String END_ESCALATION_FEATURE_ID = "endescalation";
	public static final String END_ERROR_FEATURE_ID = "enderror";
	public static final String END_SIGNAL_FEATURE_ID = "endsignal";
	public static final String END_CANCEL_FEATURE_ID = "endcancel";
	public static final String END_MULTIPLE_FEATURE_ID = "endmultiple";
	public static final String END_COMPENSATE_FEATURE_ID = "endcompensate";
	public static final String END_TERMINATE_FEATURE_ID = "endterminate";
	public static final String TASK_FEATURE_ID = "task";
	public static final String TASK_USER_FEATURE_ID = "usertask";
	public static final String TASK_SERVICE_FEATURE_ID = "servicetask";
	public static final String TASK_MAIL_FEATURE_ID = "mailtask";
	public static final String TASK_MANUAL_FEATURE_ID = "manualtask";
	public static final String TASK_BUSINESS_FEATURE_ID = "businessruletask";
	public static final String TASK_SCRIPT_FEATURE_ID = "scripttask";
	public static final String SUBPROCESS_FEATURE_ID = "subprocess";
	public static final String SUBPROCESS_AD_HOC_FEATURE_ID = "adhocsubprocess";
	public static final String GATEWAY_FEATURE_ID = "eventgateway";
	public static final String GATEWAY_EXCLUSIVE_FEATURE_ID = "exclusivegateway";
	public static final String GATEWAY_INCLUSIVE_FEATURE_ID = "inclusivegateway";
	public static final String GATEWAY_EXCLUSIVE_EVENT_FEATURE_ID = "exclusiveeventgateway";
	public static final String GATEWAY_PARALLEL_EVENT_FEATURE_ID = "paralleleventgateway";
	public static final String GATEWAY_COMPLEX_FEATURE_ID = "complexgateway";
	public static final String GATEWAY_PARALLEL_FEATURE_ID = "parallelgateway";
	public static final String GATEWAY_JOIN_FEATURE_ID = "joingateway";
	
	/**
	 * These loop ids share one namespace of short words; LOOP_NONE_FEATURE_ID has the same text as
	 * PREFIX_NONE below.
	 */
	public static final String LOOP_NONE_FEATURE_ID = "none";
	public static final String LOOP_DEFAULT_FEATURE_ID = "default";
	public static final String LOOP_MULTI_THREAD_FEATURE_ID = "multi";
	
	public static final String THEME_DEFAULT = "themedefault";
	public static final String CATEGORY_DEFAULT = "SYSTEM";
	public static final String SITE_DEFAULT = "http://www.vendor.example";
	
	public static final String OBJECTS = "Objects";
	
	/**
	 * Many feature ids above begin with one of these prefixes, so a startsWith test groups them.
	 * For example, "startmessage" and "starttimer" start with PREFIX_START, and "eventgateway"
	 * starts with PREFIX_EVENT. However, "startevent" does not start with PREFIX_EVENT, and
	 * "adhocsubprocess" does not start with PREFIX_SUBPROCESS.
	 */
	public static final String PREFIX_START = "start";
	public static final String PREFIX_EVENT = "event";
	public static final String PREFIX_NONE = "none";
	public static final String PREFIX_INTERMEDIATE = "intermediate";
	public static final String PREFIX_END = "end";
	public static final String PREFIX_SUBPROCESS = "subprocess";
	
	
	public static final String MODEL_UPDATE = "Model Update";
	public static final String OK_MESSAGE = "ok";
	
	/**
	 * These are Portuguese labels, and the accented characters are part of each value, so a
	 * comparison must use the same accents.
	 */
	public static final String MECHANISM_USER = "Usuário";
	public static final String MECHANISM_ASSOCIATED = "Associado";
	public static final String MECHANISM_COLLEAGUE = "Usuário";
	public static final String MECHANISM_COLLEAGUE_GROUP = "Grupos Colaborador";
	public static final String MECHANISM_EXECUTOR = "Executor Atividade";
	public static final String MECHANISM_FORM_FIELD = "Campo Formulário";
	public static final String MECHANISM_GROUP = "Grupo";
	public static final String MECHANISM_POOL_GROUP = "Pool Grupo";
	public static final String MECHANISM_POOL_ROLE = "Pool Papel";
	public static final String MECHANISM_ROLE = "Papel";
	public static final String MECHANISM_ALL_USERS = "Todos os Usuários";
	
	public static final String ON = "ON";
	public static final String OFF = "OFF";
	
	/**
	 * The leading and trailing ".*" let String.matches succeed on a whole string, and group 1
	 * holds the text between the tags. Leading spaces are dropped by the first " *", but the
	 * greedy (.*) keeps any trailing spaces. For example, "x<GroupsOf> a b </GroupsOf>y" captures
	 * "a b ".
	 */
	public static final String PATTERN_GROUPS_OF = ".*\\<GroupsOf\\> *(.*) *\\<\\/GroupsOf\\>.*";
	public static final String PATTERN_INCLUDE_COMMUNITY_GROUPS_PATTERN = ".*\\<IncludeCommunityGroups\\> *(.*) *\\<\\/IncludeCommunityGroups\\>.*";
	public static final String PATTERN_ONLY_WORK_GROUP = ".*\\<OnlyWorkGroup\\> *(.*) *\\<\\/OnlyWorkGroup\\>.*";

	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	
	/**
	 * These are the standard ports implied by the HTTP and HTTPS schemes above when a URL gives no
	 * explicit port.
	 */
	public static final int DEFAULT_HTTP_PORT = 80;
	public static final int DEFAULT_HTTPS_PORT = 443;

}
