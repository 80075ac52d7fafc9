/*
 * Base class for palette features that create BPMN elements and put them on the diagram.
 * linkGraphicalToModel gives a new element the next sequence number and adds it to the diagram's
 * resource. It then runs addGraphicalContent, which positions the element, draws it and may link
 * it to a pending connection. On a type change, addGraphicalContent also moves the old element's
 * flows and connections onto it. Context properties drive these steps, and subclasses supply the
 * business object, its add-shape feature, class and palette group.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.AbstractCreateBPMNFeature;
import com.welmeren.tds.ecm.designer.features.CreateSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.List;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnDotLineFlow;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

public abstract class AbstractBpmnFeature extends AbstractCreateBPMNFeature {

	/**
	 * Context property holding a CreateConnectionContext whose source is the element the new one
	 * follows; its presence triggers both placement and connection creation.
	 */
	private static final String CONNECTION_ATTRIBUTE = "com.welmeren.tds.ecm.designer.connectionContext"; //$NON-NLS-1$

	/**
	 * Context property read only as a flag: with the connection property also set, the new element
	 * is placed next to the connection's source.
	 */
	private static final String CONTEXT_LOCATION = "com.welmeren.tds.ecm.designer.contextLocation"; //$NON-NLS-1$

	private ProcessStateBpmnType bpmnType;

	/**
	 * The BPMN type supplies the palette name and description, and later the feature id and
	 * numeric type.
	 */
	public AbstractBpmnFeature(IFeatureProvider fp, ProcessStateBpmnType bpmnType) {
		super(fp, bpmnType.getName(), bpmnType.getDescription());
		this.bpmnType = bpmnType;

	}

	/**
	 * With this constructor bpmnType stays null, yet getFeatureIdKey, getType and
	 * copyBusinessObject all read it.
	 */
	public AbstractBpmnFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);

	}

	@Override
	public abstract Class getFeatureClass();

	public abstract AbstractAddShapeFeature getAddShapeFeature(Object newObject);

	public abstract BpmnFeatureGroup getFeatureGroup();

	/**
	 * Placement runs before the shape is added so the add feature sees the adjusted location, and
	 * the shape must exist before a connection can use its anchor.
	 */
	protected void addGraphicalContent(final BaseElement targetElement, ICreateContext context) {
		// definir localizacao da representacao grafica
		setLocation(targetElement, (CreateContext) context);

		// criar representacao grafica
		final PictogramElement element = addGraphicalRepresentation(context, targetElement);

		// validar se precisa criar uma conexao
		createConnectionIfNeeded(element, context);

		// A non-null source-flows property marks a type change; the target-flow and both
		// connection-list properties are then read without null checks, so all four must be set
		// together.
		if (context.getProperty("com.welmeren.tds.ecm.designer.changetype.sourceflows") != null) {
			List<SequenceFlow> sourceFlows = (List<SequenceFlow>) context.getProperty("com.welmeren.tds.ecm.designer.changetype.sourceflows");
			// Flows that left the old element now start at the new one, and flows that entered it
			// now end at it.
			for (SequenceFlow sourceFlow : sourceFlows) {
				sourceFlow.setSourceRef((FlowNode) targetElement);
			}

			List<SequenceFlow> targetFlows = (List<SequenceFlow>) context.getProperty("com.welmeren.tds.ecm.designer.changetype.targetflows");
			for (SequenceFlow targetFlow : targetFlows) {
				targetFlow.setTargetRef((FlowNode) targetElement);
			}

			// Finds the new shape among the container's direct children by business-object id and
			// takes its first chopbox anchor; if several children match, the last one wins.
			Anchor elementAnchor = null;
			for (Shape shape : context.getTargetContainer().getChildren()) {
				FlowNode flowNode = (FlowNode) getBusinessObjectForPictogramElement(shape.getGraphicsAlgorithm().getPictogramElement());
				if (flowNode != null && flowNode.getId() != null && flowNode.getId().equals(targetElement.getId())) {
					EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
					for (Anchor anchor : anchorList) {
						if (anchor instanceof ChopboxAnchor) {
							elementAnchor = anchor;
							break;
						}
					}
				}
			}

			// Each connection is reattached on both sides: its start or end is set and it is added
			// to the anchor's outgoing or incoming list.
			List<Connection> sourceConnections = (List<Connection>) context.getProperty("com.welmeren.tds.ecm.designer.changetype.sourceconnections");
			for (Connection connection : sourceConnections) {
				connection.setStart(elementAnchor);
				elementAnchor.getOutgoingConnections().add(connection);
			}

			List<Connection> targetConnections = (List<Connection>) context.getProperty("com.welmeren.tds.ecm.designer.changetype.targetconnections");
			for (Connection connection : targetConnections) {
				connection.setEnd(elementAnchor);
				elementAnchor.getIncomingConnections().add(connection);
			}
		}
	}

	/**
	 * On a type change the name passed in the context is kept instead of the default name.
	 */
	protected void setName(String defaultName, FlowElement targetElement, ICreateContext context) {
		if (context.getProperty("com.welmeren.tds.ecm.designer.changetype.name") != null) {
			targetElement.setName(context.getProperty("com.welmeren.tds.ecm.designer.changetype.name").toString());
		} else {
			targetElement.setName(defaultName);
		}
	}

	/**
	 * Sets the location of the new business object on the model.
	 * 
	 * @param targetElement
	 *            target item
	 * @param context
	 *            create context information
	 */
	private void setLocation(BaseElement targetElement, CreateContext context) {
		// Places the new element 80 pixels right of the connection source, shifting y by a fixed
		// amount chosen from the source and new element types; unlisted pairs keep the source's y.
		if (context.getProperty(CONNECTION_ATTRIBUTE) != null && context.getProperty(CONTEXT_LOCATION) != null) {
			CreateConnectionContext connectionContext = (CreateConnectionContext) context.getProperty(CONNECTION_ATTRIBUTE);
			PictogramElement sourceElement = connectionContext.getSourcePictogramElement();
			Object bo = getFeatureProvider().getBusinessObjectForPictogramElement(sourceElement);

			// Example: a task at x=100, y=200, width 100, followed by a new event, gives (280,
			// 210).
			int posX = sourceElement.getGraphicsAlgorithm().getX() + sourceElement.getGraphicsAlgorithm().getWidth() + 80;
			int posY = sourceElement.getGraphicsAlgorithm().getY();

			if (bo instanceof BpmnTask || bo instanceof BpmnSubProcess) {
				if (targetElement instanceof BpmnDocument) {
					posY -= 30;
				} else if (targetElement instanceof Event) {
					posY += 10;
				} else if (targetElement instanceof BpmnGateway) {
					posY -= 2;
				} else if (targetElement instanceof BpmnDatabase) {
					posY -= 14;
				}
			} else if (bo instanceof Event) {
				if (targetElement instanceof BpmnDocument) {
					posY -= 40;
				} else if (targetElement instanceof BpmnTask || targetElement instanceof BpmnAnnotation) {
					posY -= 10;
				} else if (targetElement instanceof BpmnGateway) {
					posY -= 12;
				} else if (targetElement instanceof BpmnDatabase) {
					posY -= 25;
				}
			}

			else if (bo instanceof BpmnGateway) {
				if (targetElement instanceof BpmnDocument) {
					posY -= 27;
				} else if (targetElement instanceof BpmnTask || targetElement instanceof BpmnAnnotation) {
					posY += 3;
				} else if (targetElement instanceof Event) {
					posY += 14;
				} else if (targetElement instanceof BpmnDatabase) {
					posY -= 12;

				}
			}

			else if (bo instanceof BpmnDocument) {
				if (targetElement instanceof BpmnTask) {
					posY += 30;
				} else if (targetElement instanceof BpmnGateway) {
					posY += 27;
				} else if (targetElement instanceof Event) {
					posY += 40;
				}
			}

			else if (bo instanceof BpmnAnnotation) {
				if (targetElement instanceof BpmnTask) {
					posY -= 8;
				} else if (targetElement instanceof BpmnGateway) {
					posY -= 11;
				} else if (targetElement instanceof Event) {
					posY += 2;
				}
			}

			else if (bo instanceof BpmnDatabase) {
				if (targetElement instanceof BpmnTask) {
					posY += 15;
				} else if (targetElement instanceof BpmnGateway) {
					posY += 12;
				} else if (targetElement instanceof Event) {
					posY += 25;
				}
			}

			context.setLocation(posX, posY);
		}
	}

	/**
	 * Creates connection if needed.
	 * 
	 * @param element
	 *            Pictogram element to source connection
	 * @param context
	 *            Context of created business object
	 */
	private void createConnectionIfNeeded(PictogramElement element, ICreateContext context) {
		if (context.getProperty(CONNECTION_ATTRIBUTE) != null) {

			Object bo = getFeatureProvider().getBusinessObjectForPictogramElement(element);
			// A dotted-line element other than a database gets the pending connection reversed,
			// running from the new element to the original source; any other element becomes the
			// connection's target.
			boolean association = (bo instanceof BpmnDotLineFlow && !(bo instanceof BpmnDatabase));

			CreateConnectionContext connectionContext = (CreateConnectionContext) context.getProperty(CONNECTION_ATTRIBUTE);
			connectionContext.setTargetPictogramElement(association ? connectionContext.getSourcePictogramElement() : element);
			connectionContext.setTargetAnchor(association ? connectionContext.getSourceAnchor() : Graphiti.getPeService().getChopboxAnchor((AnchorContainer) element));
			if (association) {
				connectionContext.setSourcePictogramElement(element);
				connectionContext.setSourceAnchor(Graphiti.getPeService().getChopboxAnchor((AnchorContainer) element));
			}
			CreateSequenceFlowFeature sequenceFlowFeature = new CreateSequenceFlowFeature(getFeatureProvider());
			sequenceFlowFeature.create(connectionContext);
		}
	}

	public ProcessStateBpmnType getBpmnType() {
		return this.bpmnType;
	}

	@Override
	public String getFeatureIdKey() {
		return getBpmnType().getFeatureID();
	}

	public int getType() {
		return getBpmnType().getId();
	}

	/**
	 * The element is put into the resource before addGraphicalContent links a shape to it;
	 * directEdit only marks the feature provider's direct-editing info active.
	 */
	public void linkGraphicalToModel(BaseElement object, ICreateContext context, boolean directEdit) {
		object.setElementSequence(WELMERENUiUtil.getNextSequence(getDiagram()));
		getDiagram().eResource().getContents().add(object);
		addGraphicalContent(object, context);
		if (directEdit) {
			getFeatureProvider().getDirectEditingInfo().setActive(true);
		}
	}

	/**
	 * The clone gets a fresh id and this feature's type id rather than keeping the source's
	 * values.
	 */
	public FlowElement copyBusinessObject(FlowElement source) {
		FlowElement target = source.clone();
		target.setId(this.getNextId());
		((BpmnCommon) target).setType(this.getType());
		return target;
	}

	public abstract FlowElement createBusinessObject();

	/**
	 * Adds an already-built element without direct editing and returns it as the only created
	 * object.
	 */
	public Object[] update(ICreateContext context, FlowElement newObject) {
		linkGraphicalToModel(newObject, context, false);
		return new Object[] { newObject };
	}

}
