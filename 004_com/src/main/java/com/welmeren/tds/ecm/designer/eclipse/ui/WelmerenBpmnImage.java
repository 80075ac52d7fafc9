/*
 * Defines string keys that name diagram images for start, intermediate and end events, gateways,
 * tasks, sub-processes, data items, containers and edit buttons. Each key is one shared prefix
 * plus a dotted suffix. The static getMap method pairs those keys with PNG file names and builds a
 * new HashMap on every call. Callers use the constants as lookup keys into that map, so a key and
 * its map entry must be changed together.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.HashMap;

/**
 * Holds only constants and one static factory method, with no instance state, so no member depends
 * on the order of calls.
 */
public class WelmerenBpmnImage {
	/**
	 * Namespace shared by every key. Changing it changes every key string at once, and getMap
	 * stays in step because it uses the constants rather than literals.
	 */
	public static final String PREFIX = "com.welmeren.tds.ecm.designer.";

	
	/**
	 * Worked example: PREFIX plus "end.none" yields "com.welmeren.tds.ecm.designer.end.none",
	 * which getMap pairs with "endnormal.png".
	 */
	public static final String IMG_BPMN_END_NONE = PREFIX + "end.none";
	public static final String IMG_BPMN_END_CANCEL = PREFIX + "end.cancel";
	public static final String IMG_BPMN_END_COMPENSATE = PREFIX + "end.compensate";
	public static final String IMG_BPMN_END_ERROR = PREFIX + "end.error";
	public static final String IMG_BPMN_END_ESCALATION = PREFIX + "end.escalation";
	public static final String IMG_BPMN_END_MESSAGE = PREFIX + "end.message";
	public static final String IMG_BPMN_END_MULTIPLE= PREFIX + "end.multiple";
	public static final String IMG_BPMN_END_SIGNAL = PREFIX + "end.signal";
	public static final String IMG_BPMN_END_TERMINATE = PREFIX + "end.terminate";		

	public static final String IMG_BPMN_INTERMEDIATE_NONE = PREFIX + "intermediate.none";
	public static final String IMG_BPMN_INTERMEDIATE_LINK = PREFIX + "intermediate.link";
	public static final String IMG_BPMN_INTERMEDIATE_COMPENSATE = PREFIX + "intermediate.compensate";
	public static final String IMG_BPMN_INTERMEDIATE_CONDITIONAL = PREFIX + "intermediate.conditional";
	public static final String IMG_BPMN_INTERMEDIATE_ESCALATION = PREFIX + "intermediate.escalation";
	public static final String IMG_BPMN_INTERMEDIATE_MESSAGE= PREFIX + "intermediate.message";
	public static final String IMG_BPMN_INTERMEDIATE_MESSAGE_RECEIVE = PREFIX + "intermediate.messagereceive";
	public static final String IMG_BPMN_INTERMEDIATE_MULTIPLE = PREFIX + "intermediate.multiple";
	/**
	 * The key text here ends in "intermediate.multipleparallel", which does not match the constant
	 * name word for word. Lookups should go through the constant rather than a hand-built string.
	 */
	public static final String IMG_BPMN_INTERMEDIATE_PARALLEL = PREFIX + "intermediate.multipleparallel";
	public static final String IMG_BPMN_INTERMEDIATE_SIGNAL = PREFIX + "intermediate.signal";
	public static final String IMG_BPMN_INTERMEDIATE_TIMER= PREFIX + "intermediate.timer";
	
	public static final String IMG_BPMN_INTERMEDIATE_SIGNAL_RECEIVE = PREFIX + "intermediate.signalreceive";	
	public static final String IMG_BPMN_INTERMEDIATE_LINK_RECEIVE = PREFIX + "intermediate.linkreceive";
	public static final String IMG_BPMN_INTERMEDIATE_ERROR= PREFIX + "intermediate.error";	
	
	
	public static final String IMG_BPMN_START_NONE = PREFIX + "start.none";
	public static final String IMG_BPMN_START_CONDITIONAL = PREFIX + "start.conditional";
	public static final String IMG_BPMN_START_MESSAGE = PREFIX + "start.message";
	public static final String IMG_BPMN_START_MULTIPLE= PREFIX + "start.multiple";
	/**
	 * As with the intermediate counterpart, the key text ends in "multipleparallel", while getMap
	 * pairs it with "startparallel.png".
	 */
	public static final String IMG_BPMN_START_PARALLEL = PREFIX + "start.multipleparallel";
	public static final String IMG_BPMN_START_SIGNAL = PREFIX + "start.signal";
	public static final String IMG_BPMN_START_TIMER = PREFIX + "start.timer";
	

	/**
	 * All three data keys carry the "data." segment, but their map file names drop it, so
	 * "data.database" becomes "database.png".
	 */
	public static final String IMG_BPMN_DATABASE = PREFIX + "data.database";
	public static final String IMG_BPMN_ANNOTATION = PREFIX + "data.annotation";
	public static final String IMG_BPMN_DOCUMENT = PREFIX + "data.document";

	public static final String IMG_BPMN_GATEWAY_PARALLEL = PREFIX + "gateway.parallel";
	public static final String IMG_BPMN_GATEWAY_EXCLUSIVE = PREFIX + "gateway.exclusive";
	public static final String IMG_BPMN_GATEWAY_INCLUSIVE= PREFIX + "gateway.inclusive";
	
	/**
	 * Event-based gateway keys, and getMap gives each one its own file name.
	 */
	public static final String IMG_BPMN_GATEWAY_EVENT= PREFIX + "gateway.event";	
	public static final String IMG_BPMN_GATEWAY_EXCLUSIVE_EVENT = PREFIX + "gateway.exclusiveevent";
	public static final String IMG_BPMN_GATEWAY_PARALLEL_EVENT = PREFIX + "gateway.parallelevent";
	
	public static final String IMG_BPMN_GATEWAY_COMPLEX = PREFIX + "gateway.complex";
	/**
	 * Has its own key, but getMap pairs it with the same file as the parallel gateway, so both
	 * render with one image.
	 */
	public static final String IMG_BPMN_GATEWAY_JOIN = PREFIX + "gateway.join";
	

	/**
	 * Task keys follow the pattern "task." plus a kind, and the map file names join the two words,
	 * so "task.user" becomes "taskuser.png".
	 */
	public static final String IMG_BPMN_TASK_NORMAL = PREFIX + "task.normal";
	public static final String IMG_BPMN_TASK_USER = PREFIX + "task.user";
	
	public static final String IMG_BPMN_TASK_SCRIPT = PREFIX + "task.script";
	public static final String IMG_BPMN_TASK_SERVICE = PREFIX + "task.service";
	
	public static final String IMG_BPMN_TASK_MAIL = PREFIX + "task.mail";
	public static final String IMG_BPMN_TASK_RECEIVE = PREFIX + "task.receive";
	
	public static final String IMG_BPMN_TASK_MANUAL = PREFIX + "task.manual";	
	public static final String IMG_BPMN_TASK_BUSINESSRULE = PREFIX + "task.businessrule";
	
	// sub-process
	public static final String IMG_BPMN_SUBPROCESS_NORMAL = PREFIX + "subprocess.normal";
	public static final String IMG_BPMN_SUBPROCESS_REUSABLE = PREFIX + "subprocess.reusable";
	public static final String IMG_BPMN_SUBPROCESS_ADHOC = PREFIX + "subprocess.adhoc";
	public static final String IMG_BPMN_SUBPROCESS_LOOP = PREFIX + "subprocess.loop";
	
	// Boton edit
	public static final String IMG_BPMN_EDIT_ICON = PREFIX + "edit.icon";	
	/**
	 * Its file name in getMap is "loop.png", the same one used for the loop sub-process key, so
	 * the two share one image.
	 */
	public static final String IMG_BPMN_EDITLOOP_ICON = PREFIX + "editloop.icon";	
	
	// Pool / Group / Swim lane
	public static final String IMG_BPMN_POOL= PREFIX + "pool";	
	public static final String IMG_BPMN_GROUP= PREFIX + "group";	
	public static final String IMG_BPMN_SWIMLANE = PREFIX + "swimlane";
	
    /**
     * Builds and returns a fresh HashMap on each call, so a caller may add or remove entries
     * without affecting other callers. The cost is rebuilding every entry per call. Every key
     * passed to put is a distinct string, so no entry overwrites another and the map size equals
     * the number of put calls. A key with no put call here yields null from get.
     */
    public static HashMap<String, String> getMap(){
		// HashMap allows several keys to share one value, which the join gateway and loop entries
		// rely on.
		HashMap<String, String> map = new HashMap<String, String>();

		// Values are bare file names with no directory part, and resolving them to an actual
		// resource is left to the caller.
		map.put(WelmerenBpmnImage.IMG_BPMN_END_NONE, "endnormal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_CANCEL, "endcancel.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_COMPENSATE, "endcompensate.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_ERROR, "enderror.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_ESCALATION, "endescalation.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_MESSAGE, "endmessage.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_MULTIPLE, "endmultiple.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_SIGNAL, "endsignal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_END_TERMINATE, "endterminate.png");
		

		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_NONE, "intermediatenormal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_LINK, "intermediatelink.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_COMPENSATE, "intermediatecompensate.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_CONDITIONAL, "intermediateconditional.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_ESCALATION, "intermediaescalation.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_MESSAGE, "intermediatemessage.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_MESSAGE_RECEIVE, "intermediatemessagereceive.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_MULTIPLE, "intermediatemultiple.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_PARALLEL, "intermediateparalell.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_SIGNAL, "intermediatesignal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_TIMER, "intermediatetimer.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_SIGNAL_RECEIVE, "intermediatesignalreceive.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_LINK_RECEIVE, "intermediatelinkreceive.png");

		// HashMap keeps no insertion order, so grouping the puts by category only aids reading and
		// has no effect on lookups.
		map.put(WelmerenBpmnImage.IMG_BPMN_INTERMEDIATE_ERROR, "intermediateerror.png");

		
		map.put(WelmerenBpmnImage.IMG_BPMN_START_NONE, "startnormal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_CONDITIONAL, "startconditional.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_MESSAGE, "startmessage.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_MULTIPLE, "startmultiple.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_PARALLEL, "startparallel.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_SIGNAL, "startsignal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_START_TIMER, "starttimer.png");
		
		
		map.put(WelmerenBpmnImage.IMG_BPMN_DATABASE, "database.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_ANNOTATION, "annotation.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_DOCUMENT, "document.png");
		
		// Pool and group keys have no category segment, so they are just PREFIX plus "pool" and
		// PREFIX plus "group".
		map.put(WelmerenBpmnImage.IMG_BPMN_POOL, "pool.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GROUP, "group.png");
		
		
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_PARALLEL,"gatewayparallel.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_EXCLUSIVE,"gatewayexclusive.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_INCLUSIVE,"gatewayinclusive.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_EVENT,"gatewayevent.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_EXCLUSIVE_EVENT,"gatewayexclusiveevent.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_PARALLEL_EVENT,"gatewayparallelevent.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_COMPLEX,"gatewaycomplex.png");
		// Reuses the parallel gateway file name. Editing the value on this line changes only the
		// join gateway's image, and editing the parallel line changes only that gateway's.
		map.put(WelmerenBpmnImage.IMG_BPMN_GATEWAY_JOIN,"gatewayparallel.png");

		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_NORMAL,"tasknormal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_USER,"taskuser.png");
		
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_SCRIPT,"taskscript.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_SERVICE,"taskservice.png");
		

		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_MAIL,"taskmail.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_RECEIVE,"taskreceive.png");
			
		
		
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_MANUAL,"taskmanual.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_TASK_BUSINESSRULE,"taskbusinessrule.png");
		
		
		map.put(WelmerenBpmnImage.IMG_BPMN_SUBPROCESS_NORMAL,"subprocessnormal.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_SUBPROCESS_REUSABLE,"subprocessareusable.png");
		
		map.put(WelmerenBpmnImage.IMG_BPMN_SUBPROCESS_ADHOC,"subprocessadhoc.png");
		// Shares "loop.png" with the edit-loop icon key below.
		map.put(WelmerenBpmnImage.IMG_BPMN_SUBPROCESS_LOOP,"loop.png");
		
		
		map.put(WelmerenBpmnImage.IMG_BPMN_EDIT_ICON,"edit.png");
		map.put(WelmerenBpmnImage.IMG_BPMN_EDITLOOP_ICON,"loop.png");

		// The returned map is a plain HashMap, mutable and unsynchronized. Sharing one instance
		// across threads that write to it needs outside locking.
		return map;
		
	}
}
