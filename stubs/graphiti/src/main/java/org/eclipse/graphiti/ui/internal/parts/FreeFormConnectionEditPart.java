/*
 * Stand-in for Graphiti: the edit part of a connection: a GFPolyline through its bendpoints with
 * the figures of its decorators along it.
 */
package org.eclipse.graphiti.ui.internal.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.ArrowLocator;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.internal.figures.GFFigures;
import org.eclipse.graphiti.ui.internal.figures.GFPolyline;

public class FreeFormConnectionEditPart extends AbstractConnectionEditPart {

	private final DiagramEditor editor;
	private final List<IFigure> decorations = new ArrayList<IFigure>();

	public FreeFormConnectionEditPart(DiagramEditor editor) {
		this.editor = editor;
	}

	@Override
	protected IFigure createFigure() {
		return new GFPolyline();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {
			@Override
			protected Command getDeleteCommand(GroupRequest request) {
				DeleteContext context = new DeleteContext((Connection) getModel());
				return FeatureCommand.create(editor, editor.getFeatureProvider().getDeleteFeature(context), context);
			}
		});
	}

	@Override
	protected void refreshVisuals() {
		Connection connection = (Connection) getModel();
		PolylineConnection line = (PolylineConnection) getFigure();
		line.setVisible(connection.isVisible());
		GraphicsAlgorithm ga = connection.getGraphicsAlgorithm();
		if (ga != null) {
			GFFigures.style(line, ga);
			line.setFill(false);
		}
		List<AbsoluteBendpoint> bendpoints = new ArrayList<AbsoluteBendpoint>();
		if (connection instanceof FreeFormConnection) {
			for (org.eclipse.graphiti.mm.algorithms.styles.Point p : ((FreeFormConnection) connection).getBendpoints()) {
				bendpoints.add(new AbsoluteBendpoint(p.getX(), p.getY()));
			}
		}
		line.setRoutingConstraint(bendpoints);
		for (IFigure d : decorations) {
			line.remove(d);
		}
		decorations.clear();
		for (ConnectionDecorator decorator : connection.getConnectionDecorators()) {
			GraphicsAlgorithm dga = decorator.getGraphicsAlgorithm();
			if (dga == null || !decorator.isVisible()) {
				continue;
			}
			IFigure f = GFFigures.create(dga, true);
			GFFigures.style(f, dga);
			line.add(f, locator(line, decorator, f, dga));
			decorations.add(f);
		}
	}

	/** Arrows turn along the line at its start, end or middle; other decorators sit at their offset. */
	private static Locator locator(final PolylineConnection line, ConnectionDecorator decorator, IFigure f,
			final GraphicsAlgorithm ga) {
		double location = decorator.getLocation();
		// A location strictly between 0 and 1 always lands at the middle in this stub, and the
		// decorator's relative flag is not read; Graphiti puts a relative decorator at that
		// fraction of the line's length.
		final int align = location <= 0.0 ? ConnectionLocator.SOURCE
				: location >= 1.0 ? ConnectionLocator.TARGET : ConnectionLocator.MIDDLE;
		if (f instanceof RotatableDecoration) {
			return new ArrowLocator(line, align);
		}
		return new ConnectionLocator(line, align) {
			@Override
			public void relocate(IFigure target) {
				Point p = getReferencePoint();
				target.translateToRelative(p);
				Dimension size = ga.getWidth() > 0 ? new Dimension(ga.getWidth(), ga.getHeight()) : target.getPreferredSize();
				target.setBounds(new Rectangle(p.x + ga.getX(), p.y + ga.getY(), size.width, size.height));
			}
		};
	}
}
