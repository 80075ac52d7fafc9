/*
 * Stand-in for Graphiti: the edit part of a container shape; child shapes are laid out at their
 * graphics algorithms' places, and creating, moving, resizing and adding into it run the features.
 */
package org.eclipse.graphiti.ui.internal.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

public class ContainerShapeEditPart extends ShapeEditPart {

	public ContainerShapeEditPart(DiagramEditor editor) {
		super(editor);
	}

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicy() {
			@Override
			protected Command getCreateCommand(CreateRequest request) {
				if (!(request.getNewObject() instanceof ICreateFeature)) {
					return null;
				}
				Rectangle r = (Rectangle) getConstraintFor(request);
				CreateContext context = new CreateContext();
				context.setTargetContainer((ContainerShape) getModel());
				context.setLocation(r.x, r.y);
				context.setSize(r.width, r.height);
				return FeatureCommand.create(editor, (ICreateFeature) request.getNewObject(), context);
			}

			@Override
			protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
				return moveOrResize((Shape) child.getModel(), (Rectangle) constraint, (ContainerShape) getModel());
			}

			@Override
			protected Command createAddCommand(EditPart child, Object constraint) {
				return moveOrResize((Shape) child.getModel(), (Rectangle) constraint, (ContainerShape) getModel());
			}

			@Override
			protected Command getDeleteDependantCommand(Request request) {
				return null;
			}
		});
	}

	/** Resizes the shape when its size changes, else moves it (maybe into the target container). */
	private Command moveOrResize(Shape shape, Rectangle r, ContainerShape target) {
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		if (ga != null && shape.getContainer() == target && (r.width != ga.getWidth() || r.height != ga.getHeight())) {
			ResizeShapeContext context = new ResizeShapeContext(shape);
			context.setLocation(r.x, r.y);
			context.setSize(r.width, r.height);
			return FeatureCommand.create(editor, editor.getFeatureProvider().getResizeShapeFeature(context), context);
		}
		MoveShapeContext context = new MoveShapeContext(shape);
		context.setTargetContainer(target);
		context.setLocation(r.x, r.y);
		return FeatureCommand.create(editor, editor.getFeatureProvider().getMoveShapeFeature(context), context);
	}

	@Override
	public IFigure getContentPane() {
		return getFigure();
	}

	@Override
	protected List<Shape> getModelChildren() {
		return new ArrayList<Shape>(((ContainerShape) getModel()).getChildren());
	}
}
