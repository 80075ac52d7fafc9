package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.Documentation;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.SwimLane;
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
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class Bpmn2FactoryImpl extends EFactoryImpl implements Bpmn2Factory {

	/**
	 * Creates the default factory implementation.
	 */
	public static Bpmn2Factory init() {
		try {
			Bpmn2Factory theBpmn2Factory = (Bpmn2Factory) EPackage.Registry.INSTANCE.getEFactory(Bpmn2Package.eNS_URI);
			if (theBpmn2Factory != null) {
				return theBpmn2Factory;
			}
		} catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new Bpmn2FactoryImpl();
	}

	public Bpmn2FactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
			case "Documentation":
				return new DocumentationImpl();
			case "SequenceFlow":
				return new SequenceFlowImpl();
			case "FormalExpression":
				return new FormalExpressionImpl();
			case "Task":
				return new TaskImpl();
			case "ServiceTask":
				return new ServiceTaskImpl();
			case "FieldExtension":
				return new FieldExtensionImpl();
			case "AnnotationTask":
				return new AnnotationTaskImpl();
			case "DocTask":
				return new DocTaskImpl();
			case "SwimLane":
				return new SwimLaneImpl();
			case "SubProcess":
				return new SubProcessImpl();
			case "EndEvent":
				return new EndEventImpl();
			case "ExclusiveGateway":
				return new ExclusiveGatewayImpl();
			case "ParallelGateway":
				return new ParallelGatewayImpl();
			case "Process":
				return new ProcessImpl();
			case "StartEvent":
				return new StartEventImpl();
			case "UserTask":
				return new UserTaskImpl();
			case "BpmnAnnotation":
				return new BpmnAnnotation();
			case "BpmnDatabase":
				return new BpmnDatabase();
			case "BpmnDocument":
				return new BpmnDocument();
			case "BpmnEndEvent":
				return new BpmnEndEvent();
			case "BpmnGateway":
				return new BpmnGateway();
			case "BpmnIntermediateEvent":
				return new BpmnIntermediateEvent();
			case "BpmnPool":
				return new BpmnPool();
			case "BpmnProcess":
				return new BpmnProcess();
			case "BpmnStartEvent":
				return new BpmnStartEvent();
			case "BpmnSwimLane":
				return new BpmnSwimLane();
			case "BpmnTask":
				return new BpmnTask();
			case "BpmnSubProcess":
				return new BpmnSubProcess();
			case "BpmnGroup":
				return new BpmnGroup();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public BpmnProcess createBpmnProcess() {
		return new BpmnProcess();
	}

	public SequenceFlow createSequenceFlow() {
		return new SequenceFlowImpl();
	}

	public AnnotationTask createAnnotationTask() {
		return new AnnotationTaskImpl();
	}

	public DocTask createDocTask() {
		return new DocTaskImpl();
	}

	public Documentation createDocumentation() {
		return new DocumentationImpl();
	}

	public SwimLane createSwimLane() {
		return new SwimLaneImpl();
	}

	public org.eclipse.bpmn2.Process createProcess() {
		return new ProcessImpl();
	}

	public Bpmn2Package getBpmn2Package() {
		return (Bpmn2Package) getEPackage();
	}

} // Bpmn2FactoryImpl
