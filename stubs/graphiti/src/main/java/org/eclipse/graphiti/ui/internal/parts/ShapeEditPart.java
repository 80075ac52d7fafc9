/*
 * Stand-in for Graphiti: the edit part of a shape; its figure is the figure of the shape's
 * graphics algorithm, and its connections are those at its anchors.
 */
package org.eclipse.graphiti.ui.internal.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.internal.figures.GFFigures;

public class ShapeEditPart extends AbstractGraphicalEditPart implements NodeEditPart {

	protected final DiagramEditor editor;

	public ShapeEditPart(DiagramEditor editor) {
		this.editor = editor;
	}

	protected PictogramElement getPictogramElement() {
		return (PictogramElement) getModel();
	}

	@Override
	protected IFigure createFigure() {
		GraphicsAlgorithm ga = getPictogramElement().getGraphicsAlgorithm();
		return ga == null ? GFFigures.empty() : GFFigures.create(ga, false);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest request) {
				DeleteContext context = new DeleteContext(getPictogramElement());
				return FeatureCommand.create(editor, editor.getFeatureProvider().getDeleteFeature(context), context);
			}
		});
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GraphicalNodeEditPolicy() {
			@Override
			protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
				if (!(request.getNewObject() instanceof ICreateConnectionFeature)) {
					return null;
				}
				ICreateConnectionFeature feature = (ICreateConnectionFeature) request.getNewObject();
				CreateConnectionContext context = new CreateConnectionContext();
				context.setSourcePictogramElement(getPictogramElement());
				context.setSourceAnchor(anchorOf(getPictogramElement()));
				if (!feature.canStartConnection(context)) {
					return null;
				}
				Command start = new FeatureCommand(editor, feature, context);
				request.setStartCommand(start);
				return start;
			}

			@Override
			protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
				if (!(request.getStartCommand() instanceof FeatureCommand)
						|| !(request.getNewObject() instanceof ICreateConnectionFeature)) {
					return null;
				}
				ICreateConnectionFeature feature = (ICreateConnectionFeature) request.getNewObject();
				CreateConnectionContext start = (CreateConnectionContext) ((FeatureCommand) request.getStartCommand())
						.getContext();
				CreateConnectionContext context = new CreateConnectionContext();
				context.setSourcePictogramElement(start.getSourcePictogramElement());
				context.setSourceAnchor(start.getSourceAnchor());
				context.setTargetPictogramElement(getPictogramElement());
				context.setTargetAnchor(anchorOf(getPictogramElement()));
				return FeatureCommand.create(editor, feature, context);
			}

			// Moving a connection's end onto a shape gives no command in this stub, unlike
			// Graphiti, which runs the feature provider's reconnection feature.
			@Override
			protected Command getReconnectSourceCommand(ReconnectRequest request) {
				return null;
			}

			@Override
			protected Command getReconnectTargetCommand(ReconnectRequest request) {
				return null;
			}
		});
	}

	/** The element's chopbox anchor, else its first anchor. */
	private static Anchor anchorOf(PictogramElement pe) {
		if (!(pe instanceof AnchorContainer)) {
			return null;
		}
		Anchor anchor = Graphiti.getPeService().getChopboxAnchor((AnchorContainer) pe);
		if (anchor == null && !((AnchorContainer) pe).getAnchors().isEmpty()) {
			anchor = ((AnchorContainer) pe).getAnchors().get(0);
		}
		return anchor;
	}

	/** A double click runs the tool behavior provider's double click feature. */
	@Override
	public void performRequest(Request request) {
		if (RequestConstants.REQ_OPEN.equals(request.getType())) {
			editor.doubleClick(getPictogramElement());
		}
	}

	/** An inactive shape (a part of its container's drawing) hands requests to its container. */
	@Override
	public org.eclipse.gef.EditPart getTargetEditPart(Request request) {
		if (!getPictogramElement().isActive() && getParent() != null) {
			return getParent().getTargetEditPart(request);
		}
		return super.getTargetEditPart(request);
	}

	@Override
	public boolean isSelectable() {
		return super.isSelectable() && getPictogramElement().isActive();
	}

	@Override
	protected void refreshVisuals() {
		PictogramElement pe = getPictogramElement();
		GraphicsAlgorithm ga = pe.getGraphicsAlgorithm();
		IFigure figure = getFigure();
		figure.setVisible(pe.isVisible());
		if (ga != null) {
			GFFigures.update(figure, ga);
			if (getParent() instanceof GraphicalEditPart && !(this instanceof DiagramEditPart)) {
				((GraphicalEditPart) getParent()).setLayoutConstraint(this, figure, GFFigures.bounds(ga));
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		for (Object child : getChildren()) {
			((org.eclipse.gef.EditPart) child).refresh();
		}
		for (Object c : getSourceConnections()) {
			((org.eclipse.gef.EditPart) c).refresh();
		}
	}

	@Override
	protected List<Connection> getModelSourceConnections() {
		List<Connection> result = new ArrayList<Connection>();
		if (getModel() instanceof AnchorContainer) {
			for (Anchor a : ((AnchorContainer) getModel()).getAnchors()) {
				result.addAll(a.getOutgoingConnections());
			}
		}
		return result;
	}

	@Override
	protected List<Connection> getModelTargetConnections() {
		List<Connection> result = new ArrayList<Connection>();
		if (getModel() instanceof AnchorContainer) {
			for (Anchor a : ((AnchorContainer) getModel()).getAnchors()) {
				result.addAll(a.getIncomingConnections());
			}
		}
		return result;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return anchor(((Connection) connection.getModel()).getStart());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return anchor(((Connection) connection.getModel()).getEnd());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	/** A box-relative anchor sits at its relative place in the figure; others are chopbox anchors. */
	private ConnectionAnchor anchor(Anchor anchor) {
		if (anchor instanceof BoxRelativeAnchor) {
			final BoxRelativeAnchor box = (BoxRelativeAnchor) anchor;
			return new ChopboxAnchor(getFigure()) {
				@Override
				public Point getLocation(Point reference) {
					Rectangle r = getOwner().getBounds().getCopy();
					getOwner().translateToAbsolute(r);
					return new Point(r.x + (int) Math.round(r.width * box.getRelativeWidth()),
							r.y + (int) Math.round(r.height * box.getRelativeHeight()));
				}
			};
		}
		// Any anchor other than a box-relative one, such as a fix point anchor, ends on the
		// figure's chopbox in this stub; Graphiti puts a fix point anchor at its own point.
		return new ChopboxAnchor(getFigure());
	}

	/** The shape's children that are shapes (a plain shape has none). */
	@Override
	protected List<Shape> getModelChildren() {
		return new ArrayList<Shape>();
	}
}
