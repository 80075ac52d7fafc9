package org.eclipse.bpmn2.impl;

import java.util.ArrayList;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.FormalExpression;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sequence Flow</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class SequenceFlowImpl extends FlowElementImpl implements SequenceFlow {
	protected FormalExpression conditionExpression;

	protected FlowNode sourceRef;

	protected FlowNode targetRef;

	protected static final boolean PERMITE_RETORNO_EDEFAULT = false;

	protected boolean permiteRetorno = PERMITE_RETORNO_EDEFAULT;

	protected static final boolean FLUXO_AUTOMATICO_EDEFAULT = false;

	protected boolean fluxoAutomatico = FLUXO_AUTOMATICO_EDEFAULT;

	protected static final String ATIVIDADE_FLUXO_EDEFAULT = null;

	protected String atividadeFluxo = ATIVIDADE_FLUXO_EDEFAULT;

	protected static final String ATIVIDADE_RETORNO_EDEFAULT = null;

	protected String atividadeRetorno = ATIVIDADE_RETORNO_EDEFAULT;

	protected static final int TYPE_EDEFAULT = 0;

	protected int type = TYPE_EDEFAULT;

	protected ArrayList<ExtendedProperty> extendedFields;

	protected static final String EXPRESSION_EDEFAULT = null;

	protected String expression = EXPRESSION_EDEFAULT;

	protected SequenceFlowImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.SEQUENCE_FLOW;
	}

	public FormalExpression getConditionExpression() {
		return conditionExpression;
	}

	public NotificationChain basicSetConditionExpression(FormalExpression newConditionExpression, NotificationChain msgs) {
		FormalExpression oldConditionExpression = conditionExpression;
		conditionExpression = newConditionExpression;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldConditionExpression, newConditionExpression);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setConditionExpression(FormalExpression newConditionExpression) {
		if (newConditionExpression != conditionExpression) {
			NotificationChain msgs = null;
			if (conditionExpression != null)
				msgs = ((InternalEObject) conditionExpression).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			if (newConditionExpression != null)
				msgs = ((InternalEObject) newConditionExpression).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			msgs = basicSetConditionExpression(newConditionExpression, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newConditionExpression, newConditionExpression));
	}

	public FlowNode getSourceRef() {
		if (sourceRef != null && sourceRef.eIsProxy()) {
			InternalEObject oldSourceRef = (InternalEObject) sourceRef;
			sourceRef = (FlowNode) eResolveProxy(oldSourceRef);
			if (sourceRef != oldSourceRef && eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 9, oldSourceRef, sourceRef));
		}
		return sourceRef;
	}

	public FlowNode basicGetSourceRef() {
		return sourceRef;
	}

	public NotificationChain basicSetSourceRef(FlowNode newSourceRef, NotificationChain msgs) {
		FlowNode oldSourceRef = sourceRef;
		sourceRef = newSourceRef;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldSourceRef, newSourceRef);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSourceRef(FlowNode newSourceRef) {
		if (newSourceRef != sourceRef) {
			NotificationChain msgs = null;
			if (sourceRef != null)
				msgs = ((InternalEObject) sourceRef).eInverseRemove(this, 9, FlowNode.class, msgs);
			if (newSourceRef != null)
				msgs = ((InternalEObject) newSourceRef).eInverseAdd(this, 9, FlowNode.class, msgs);
			msgs = basicSetSourceRef(newSourceRef, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newSourceRef, newSourceRef));
	}

	public FlowNode getTargetRef() {
		if (targetRef != null && targetRef.eIsProxy()) {
			InternalEObject oldTargetRef = (InternalEObject) targetRef;
			targetRef = (FlowNode) eResolveProxy(oldTargetRef);
			if (targetRef != oldTargetRef && eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 10, oldTargetRef, targetRef));
		}
		return targetRef;
	}

	public FlowNode basicGetTargetRef() {
		return targetRef;
	}

	public NotificationChain basicSetTargetRef(FlowNode newTargetRef, NotificationChain msgs) {
		FlowNode oldTargetRef = targetRef;
		targetRef = newTargetRef;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldTargetRef, newTargetRef);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTargetRef(FlowNode newTargetRef) {
		if (newTargetRef != targetRef) {
			NotificationChain msgs = null;
			if (targetRef != null)
				msgs = ((InternalEObject) targetRef).eInverseRemove(this, 8, FlowNode.class, msgs);
			if (newTargetRef != null)
				msgs = ((InternalEObject) newTargetRef).eInverseAdd(this, 8, FlowNode.class, msgs);
			msgs = basicSetTargetRef(newTargetRef, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newTargetRef, newTargetRef));
	}

	public boolean isPermiteRetorno() {
		return permiteRetorno;
	}

	public void setPermiteRetorno(boolean newPermiteRetorno) {
		boolean oldPermiteRetorno = permiteRetorno;
		permiteRetorno = newPermiteRetorno;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldPermiteRetorno, permiteRetorno));
	}

	public boolean isFluxoAutomatico() {
		return fluxoAutomatico;
	}

	public void setFluxoAutomatico(boolean newFluxoAutomatico) {
		boolean oldFluxoAutomatico = fluxoAutomatico;
		fluxoAutomatico = newFluxoAutomatico;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldFluxoAutomatico, fluxoAutomatico));
	}

	public String getAtividadeFluxo() {
		return atividadeFluxo;
	}

	public void setAtividadeFluxo(String newAtividadeFluxo) {
		String oldAtividadeFluxo = atividadeFluxo;
		atividadeFluxo = newAtividadeFluxo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldAtividadeFluxo, atividadeFluxo));
	}

	public String getAtividadeRetorno() {
		return atividadeRetorno;
	}

	public void setAtividadeRetorno(String newAtividadeRetorno) {
		String oldAtividadeRetorno = atividadeRetorno;
		atividadeRetorno = newAtividadeRetorno;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldAtividadeRetorno, atividadeRetorno));
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		int oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldType, type));
	}

	public ArrayList<ExtendedProperty> getExtendedFields() {
		if (extendedFields == null)
			extendedFields = new ArrayList<ExtendedProperty>();
		return extendedFields;
	}

	public void setExtendedFields(ArrayList<ExtendedProperty> newExtendedFields) {
		ArrayList<ExtendedProperty> oldExtendedFields = extendedFields;
		extendedFields = newExtendedFields;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldExtendedFields, extendedFields));
	}

	public String getExtendedFieldsString() {
		return ToXMLSerializer.encode(getExtendedFields());
	}

	@SuppressWarnings("unchecked")
	public void setExtendedFieldsString(String newExtendedFields) {
		setExtendedFields((ArrayList<ExtendedProperty>) ToXMLSerializer.decode(newExtendedFields));
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String newExpression) {
		String oldExpression = expression;
		expression = newExpression;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldExpression, expression));
	}

	public boolean getPermiteRetorno() {
		return isPermiteRetorno();
	}

	public boolean getFluxoAutomatico() {
		return isFluxoAutomatico();
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 9:
				if (sourceRef != null)
					msgs = ((InternalEObject) sourceRef).eInverseRemove(this, 9, FlowNode.class, msgs);
				return basicSetSourceRef((FlowNode) otherEnd, msgs);
			case 10:
				if (targetRef != null)
					msgs = ((InternalEObject) targetRef).eInverseRemove(this, 8, FlowNode.class, msgs);
				return basicSetTargetRef((FlowNode) otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 8:
				return basicSetConditionExpression(null, msgs);
			case 9:
				return basicSetSourceRef(null, msgs);
			case 10:
				return basicSetTargetRef(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 8:
				return getConditionExpression();
			case 9:
				if (resolve) return getSourceRef();
				return basicGetSourceRef();
			case 10:
				if (resolve) return getTargetRef();
				return basicGetTargetRef();
			// reserved ids, see Bpmn2PackageImpl
			case 11:
				return null;
			case 12:
				return isPermiteRetorno();
			case 13:
				return isFluxoAutomatico();
			case 14:
				return getAtividadeFluxo();
			case 15:
				return getAtividadeRetorno();
			case 16:
				return getType();
			case 17:
				return getExtendedFieldsString();
			case 18:
				return getExpression();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 8:
				setConditionExpression((FormalExpression) newValue);
				return;
			case 9:
				setSourceRef((FlowNode) newValue);
				return;
			case 10:
				setTargetRef((FlowNode) newValue);
				return;
			case 12:
				setPermiteRetorno((Boolean) newValue);
				return;
			case 13:
				setFluxoAutomatico((Boolean) newValue);
				return;
			case 14:
				setAtividadeFluxo((String) newValue);
				return;
			case 15:
				setAtividadeRetorno((String) newValue);
				return;
			case 16:
				setType((Integer) newValue);
				return;
			case 17:
				if (newValue instanceof String)
					setExtendedFieldsString((String) newValue);
				else
					setExtendedFields((ArrayList<ExtendedProperty>) newValue);
				return;
			case 18:
				setExpression((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 8:
				setConditionExpression((FormalExpression) null);
				return;
			case 9:
				setSourceRef((FlowNode) null);
				return;
			case 10:
				setTargetRef((FlowNode) null);
				return;
			case 12:
				setPermiteRetorno(PERMITE_RETORNO_EDEFAULT);
				return;
			case 13:
				setFluxoAutomatico(FLUXO_AUTOMATICO_EDEFAULT);
				return;
			case 14:
				setAtividadeFluxo(ATIVIDADE_FLUXO_EDEFAULT);
				return;
			case 15:
				setAtividadeRetorno(ATIVIDADE_RETORNO_EDEFAULT);
				return;
			case 16:
				setType(TYPE_EDEFAULT);
				return;
			case 17:
				setExtendedFields(null);
				return;
			case 18:
				setExpression(EXPRESSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 8:
				return conditionExpression != null;
			case 9:
				return sourceRef != null;
			case 10:
				return targetRef != null;
			// reserved ids, see Bpmn2PackageImpl
			case 11:
				return false;
			case 12:
				return permiteRetorno != PERMITE_RETORNO_EDEFAULT;
			case 13:
				return fluxoAutomatico != FLUXO_AUTOMATICO_EDEFAULT;
			case 14:
				return ATIVIDADE_FLUXO_EDEFAULT == null ? atividadeFluxo != null : !ATIVIDADE_FLUXO_EDEFAULT.equals(atividadeFluxo);
			case 15:
				return ATIVIDADE_RETORNO_EDEFAULT == null ? atividadeRetorno != null : !ATIVIDADE_RETORNO_EDEFAULT.equals(atividadeRetorno);
			case 16:
				return type != TYPE_EDEFAULT;
			case 17:
				return extendedFields != null && !extendedFields.isEmpty();
			case 18:
				return EXPRESSION_EDEFAULT == null ? expression != null : !EXPRESSION_EDEFAULT.equals(expression);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (permiteRetorno: ");
		result.append(permiteRetorno);
		result.append(", fluxoAutomatico: ");
		result.append(fluxoAutomatico);
		result.append(", atividadeFluxo: ");
		result.append(atividadeFluxo);
		result.append(", atividadeRetorno: ");
		result.append(atividadeRetorno);
		result.append(", type: ");
		result.append(type);
		result.append(", expression: ");
		result.append(expression);
		result.append(')');
		return result.toString();
	}
} // SequenceFlowImpl
