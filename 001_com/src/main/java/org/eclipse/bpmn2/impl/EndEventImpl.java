package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>End Event</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class EndEventImpl extends ThrowEventImpl implements EndEvent {
	protected static final boolean NOTIFICA_RESPONSAVEL_EDEFAULT = false;

	protected boolean notificaResponsavel = NOTIFICA_RESPONSAVEL_EDEFAULT;

	protected static final boolean NOTIFICA_REQUISITANTE_EDEFAULT = false;

	protected boolean notificaRequisitante = NOTIFICA_REQUISITANTE_EDEFAULT;

	protected static final boolean NOTIFICA_GESTOR_EDEFAULT = false;

	protected boolean notificaGestor = NOTIFICA_GESTOR_EDEFAULT;

	protected EndEventImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Bpmn2Package.Literals.END_EVENT;
	}

	public boolean isNotificaResponsavel() {
		return notificaResponsavel;
	}

	public void setNotificaResponsavel(boolean newNotificaResponsavel) {
		boolean oldNotificaResponsavel = notificaResponsavel;
		notificaResponsavel = newNotificaResponsavel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldNotificaResponsavel, notificaResponsavel));
	}

	public boolean isNotificaRequisitante() {
		return notificaRequisitante;
	}

	public void setNotificaRequisitante(boolean newNotificaRequisitante) {
		boolean oldNotificaRequisitante = notificaRequisitante;
		notificaRequisitante = newNotificaRequisitante;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldNotificaRequisitante, notificaRequisitante));
	}

	public boolean isNotificaGestor() {
		return notificaGestor;
	}

	public void setNotificaGestor(boolean newNotificaGestor) {
		boolean oldNotificaGestor = notificaGestor;
		notificaGestor = newNotificaGestor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldNotificaGestor, notificaGestor));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 19:
				return isNotificaResponsavel();
			case 20:
				return isNotificaRequisitante();
			case 21:
				return isNotificaGestor();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 19:
				setNotificaResponsavel((Boolean) newValue);
				return;
			case 20:
				setNotificaRequisitante((Boolean) newValue);
				return;
			case 21:
				setNotificaGestor((Boolean) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 19:
				setNotificaResponsavel(NOTIFICA_RESPONSAVEL_EDEFAULT);
				return;
			case 20:
				setNotificaRequisitante(NOTIFICA_REQUISITANTE_EDEFAULT);
				return;
			case 21:
				setNotificaGestor(NOTIFICA_GESTOR_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 19:
				return notificaResponsavel != NOTIFICA_RESPONSAVEL_EDEFAULT;
			case 20:
				return notificaRequisitante != NOTIFICA_REQUISITANTE_EDEFAULT;
			case 21:
				return notificaGestor != NOTIFICA_GESTOR_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (notificaResponsavel: ");
		result.append(notificaResponsavel);
		result.append(", notificaRequisitante: ");
		result.append(notificaRequisitante);
		result.append(", notificaGestor: ");
		result.append(notificaGestor);
		result.append(')');
		return result.toString();
	}
} // EndEventImpl
