/*
 * Models an intermediate catch event as an EMF object with extra features numbered 20 to 28. These
 * features are read and written through eGet, eSet, eUnset and eIsSet, which dispatch to typed
 * setters that fire SET notifications under the same numbers. Extended fields, conditions, message
 * data and trigger data are held as objects but leave eGet as ToXMLSerializer strings, and eSet
 * accepts either form, decoding strings back into objects. The event type drives the
 * flow-validation rules and the feature id, and clone copies this class's own fields by reflection
 * before giving the two lists fresh containers.
 */
package org.eclipse.bpmn2.documentacional;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.impl.CatchEventImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class BpmnIntermediateEvent extends CatchEventImpl implements BpmnCommon, BpmnFlowValidation, BpmnMessageSender, IBpmnTrigger  {
	
	/**
	 * Holds what ProcessStateBpmnType.getNewType returned in setType, which may differ from the
	 * value passed in.
	 */
	private int type;
	/**
	 * Any value above zero makes blockCreateIncomingFlow return true whatever the type.
	 */
	private int sequenceAttached; // backgroundSequenceFlow
	private int signalId;  
	private String linkId;                      //Id do evento de link atual
	private ArrayList<ExtendedProperty> extendedFields;
	private ArrayList<IBpmnCondition> conditions;
	private BpmnTriggerData trigger;
	private BpmnMessageData messageData;
	private Task parentTask;
	
	
	public int getType() {
		return type;
	}

	/**
	 * The old value is captured before the conversion, so listeners of feature 20 receive the old
	 * and stored types, not the raw argument.
	 */
	public void setType(int type) {
		int oldType = this.type;
		this.type = ProcessStateBpmnType.getNewType(this, type);
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldType, this.type));
		}
	}
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.BPMN_INTERMEDIATE_EVENT;
	}
	
	public int getSignalId() {
		return signalId;
	}
	public void setSignalId(int sinalId) {
		int velhoId = signalId;
		this.signalId = sinalId;
		if (eNotificationRequired()) {
	      eNotify(new ENotificationImpl(this, Notification.SET, 23, velhoId, signalId));
		}	
	}
	
	 public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		String oldLinkId = this.linkId;
		this.linkId = linkId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldLinkId, linkId));
		
		}	
	}
	/**
	 * Features 21, 24, 26 and 27 come back as serialized strings rather than objects, so a value
	 * copied from eGet into eSet takes the string branch and is decoded; ids outside 20 to 28 go
	 * to CatchEventImpl.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
	    switch (featureID)
	    {
		      case 20:
		        return getType();
		      case 21:
		    	return getExtendedFieldsString();   
		      case 22:
		    	return getSequenceAttached();   
		      case 23:
		    	return getSignalId();
		      case 24:
		      	return getConditionsString();
		      case 25:
		        return getLinkId();
		      case 26:
		      	return getMessageDataString();
		      case 27:
		      	return getTriggerString();
		      case 28:
		        return getParentTask();      
		      default:
		        return super.eGet(featureID, resolve, coreType);
	    }
    }
	/**
	 * Integer features are cast and unboxed, so a null value for 20, 22 or 23 throws
	 * NullPointerException. For the four serialized features, a list or data object is stored as
	 * is and anything else is cast to String and decoded.
	 */
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue)
    {
	    switch (featureID)
	    {
		      case 20:
		        setType(((Integer)newValue).intValue());
		        return;
		      case 21:
		    	if (newValue instanceof ArrayList){
		    		setExtendedFields((ArrayList<ExtendedProperty>)newValue);
		    	} else {
			        setExtendedFieldsString((String) newValue);
		    	}
		        return; 
		      case 22:
		    	setSequenceAttached((Integer) newValue);
		        return;
		      case 23:
		    	setSignalId((Integer) newValue);
		        return;
		      case 24:
		    	if (newValue instanceof ArrayList){
		    		setConditions((ArrayList<IBpmnCondition>)newValue);
			    	} else {
			          setConditionsString((String) newValue);
			    	}
			        return; 
		      case 25:
		        setLinkId((String) newValue);
		        return;
		      case 26:
		    	if (newValue instanceof BpmnMessageData){
		    		setMessageData((BpmnMessageData)newValue);
		    	} else {
			        setMessageDataString((String) newValue);
		    	}
		        return;
		      case 27:
			    	if (newValue instanceof BpmnTriggerData){
			    		setTrigger((BpmnTriggerData)newValue);
			    	} else {
				        setTriggerString((String) newValue);
			    	}
			        return;  
		      case 28:
			        setParentTask((Task)newValue);
			        return;  
		      default:
		        super.eSet(featureID, newValue);
		        return;
	    }
    }	
	/**
	 * Numbers reset to 0, object features to null and the link id to an empty string, which eIsSet
	 * then reports as unset because it ignores blank ids; setType(0) still passes through
	 * getNewType.
	 */
	public void eUnset(int featureID)
    {
	    switch (featureID)
	    {
	      case 20:
	        setType(0);
	        return;
	      case 21:
	        setExtendedFields(null);
	        return;
	      case 22:
		    setSequenceAttached(0);
		    return;       
	      case 23:
	    	setSignalId(0);
		    return;
	      case 24:
		     setConditions(null);
		     return;
	      case 25:
	        setLinkId("");
	        return;
	      case 26:
             setMessageData(null);
		     return;
	      case 27:
	         setTrigger(null);
		     return;
	      case 28:
		         setParentTask(null);
			     return;         
		 default:
		    super.eUnset(featureID);
		    return;
	    }
    }
	/**
	 * The int features 20, 22 and 23 always count as set, even at 0; the others count only when
	 * non-null, and the link id only when it holds non-whitespace text.
	 */
	public boolean eIsSet(int featureID)
    {
	    switch (featureID)
	    {
		      case 20: 
					return true;
		      case 21:
		    	  if (getExtendedFields() != null) return true;
		    	  return false;
		      case 22:
		    	  return true;  
		      case 23:
		    	  return true;
		      case 24:
		    	  if (getConditions() != null) return true;
		    	  return false;
		      case 25:
		    	if (getLinkId() != null && !getLinkId().trim().equals("")) return true;
		        return false;
		      case 26:
		    	if (getMessageData() != null) return true;
		    	return false;
		      case 27: 
		        if (getTrigger() != null) return true;
		        return false;
		      case 28: 
			      if (getParentTask() != null) return true;
			      return false;      
		      default:
		        return super.eIsSet(featureID);
	    }
    }	
	@Override
	public ArrayList<ExtendedProperty> getExtendedFields() {
		return extendedFields;
	}
	@Override
	public void setExtendedFields(ArrayList<ExtendedProperty> extendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = this.extendedFields;
		this.extendedFields = extendedFields;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldExtendedFields, extendedFields));
		}
	}

	public String getExtendedFieldsString() {
	   return ToXMLSerializer.encode(getExtendedFields());
	}
	@Override
	public void setExtendedFieldsString(String extendedFields) {
		// The cast checks only that the decoded object is an ArrayList; the element type is not
		// checked here.
		setExtendedFields((ArrayList<ExtendedProperty>)ToXMLSerializer.decode(extendedFields));	
	}
	@Override
	public BpmnTriggerData getTrigger() {
		return trigger;
	}
	@Override
	public void setTrigger(BpmnTriggerData trigger) {
		BpmnTriggerData oldTrigger = this.trigger;
		this.trigger = trigger;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldTrigger, this.trigger));
		}
	}
	@Override
	public String getTriggerString() {
		return ToXMLSerializer.encode(getTrigger());
	}
	@Override
	public void setTriggerString(String trigger) {
		setTrigger((BpmnTriggerData)ToXMLSerializer.decode(trigger));	
	}
	@Override
	public ArrayList<IBpmnCondition> getConditions() {
		return conditions;
	}
	@Override
	public void setConditions(ArrayList<IBpmnCondition> conditions) {
		ArrayList<IBpmnCondition> oldConditions = this.conditions;
		this.conditions = conditions;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldConditions, conditions));
		}
	}
	@Override
	public void setConditionsString(String conditions) {
		setConditions((ArrayList<IBpmnCondition>)ToXMLSerializer.decode(conditions));
	}
	@Override
	public String getConditionsString() {
	   return ToXMLSerializer.encode(getConditions());
	}
	@Override
	public BpmnMessageData getMessageData() {
		return this.messageData;
	}
	@Override
	public void setMessageData(BpmnMessageData messageData) {
		BpmnMessageData oldMessageData = this.messageData;
		this.messageData = messageData;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldMessageData, messageData));
		}
	}
	@Override
	public void setMessageDataString(String messageData) {
		setMessageData((BpmnMessageData)ToXMLSerializer.decode(messageData));  
	}
	@Override
	public String getMessageDataString() {
	    return ToXMLSerializer.encode(getMessageData());
	}
	/**
	 * Looks up the properties of the current type and falls back to "intermediateevent" when their
	 * feature id is null or blank.
	 */
	@Override
	public String getFeatureId() {
		String featureId = ProcessStateBpmnType.getPropertiesFromValue(getType()).getFeatureID();
		if (featureId == null || featureId.trim().length() == 0){
			featureId = "intermediateevent";
		}
		return featureId;
	}
 
	public int getSequenceAttached() {
		return sequenceAttached;
	}
	public void setSequenceAttached(int sequenceAttached) {
		int oldSequenceAttached = this.sequenceAttached;
		this.sequenceAttached = sequenceAttached;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldSequenceAttached, this.sequenceAttached));
		}	
		this.sequenceAttached = sequenceAttached;
	}
	
	public Task getParentTask() {
		return parentTask;
	}
	public void setParentTask(Task parentTask) {
		Task oldParentTask = this.parentTask;
		this.parentTask = parentTask;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldParentTask, this.parentTask));
		}
	}
	/**
	 * Incoming flow is refused for a link-receive event and for an attached event, e.g.
	 * sequenceAttached 3 blocks it whatever the type.
	 */
	@Override
	public boolean blockCreateIncomingFlow() {
		if (this.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId() || this.getSequenceAttached() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only the link type refuses outgoing flow; every other type, link receive included, may have
	 * one.
	 */
	@Override
	public boolean blockCreateOutgoingFlow() {
		if (this.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
			return true;
		}
		return false;
	}
	public int getTriggersKey() {
		return 24;
	}
	
	/**
	 * A missing incoming flow is tolerated exactly where creating one is blocked, so validation
	 * never demands a connection that cannot be made.
	 */
	@Override
	public boolean allowWithoutIncomingFlow() {
		return blockCreateIncomingFlow();
	}
	@Override
	public boolean allowWithoutOutgoingFlow() {
		return blockCreateOutgoingFlow();
	}

	/**
	 * getDeclaredFields returns only this class's fields, so name and element sequence, kept in
	 * superclasses, are set through setters first. The loop then copies every field here by
	 * reference, leaving trigger, message data and parent task shared with the original.
	 */
	@Override
	public BpmnIntermediateEvent clone() {
		BpmnIntermediateEvent newEvent = new BpmnIntermediateEvent();
		newEvent.setName(getName());
		newEvent.setType(getType());
		newEvent.setElementSequence(getElementSequence());
		
		Field[] fields = newEvent.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (!Modifier.isFinal(field.getModifiers())) {
				try {
					field.set(newEvent, field.get(this));
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}
		
		// New list containers mean adding to or removing from the clone's lists leaves the
		// original's untouched, though the elements are still shared.
		if (this.extendedFields != null) {
			newEvent.extendedFields = new ArrayList<ExtendedProperty>(this.extendedFields);
		}
		if (this.conditions != null) {
			newEvent.conditions = new ArrayList<IBpmnCondition>(this.conditions);
		}
		return newEvent;
	}
}
