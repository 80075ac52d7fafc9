package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.impl.SwimLaneImpl;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Necessário para remover a borda das SwimLanes
 */
public class SwimLaneResizer {
	
	/**
	 * Stretches every swim lane from the leftmost non-lane shape to the right edge of the canvas
	 * and removes its border. Lanes are skipped in the extent scan, so their own size never feeds
	 * back into the bounds.
	 */
	public static void doReposicionarERedimencionar(Diagram diagram) {
		// minL starts at 0, so it only moves for shapes at negative X; if all shapes start at
		// x=40, minL stays 0.
		int maxR = 0, minL = 0;
		ArrayList<GraphicsAlgorithm> swimLaneGAList = new ArrayList<>();

		for (Shape s : diagram.getChildren()) {
			EObject linkedBo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(s);
			if(linkedBo != null && linkedBo instanceof SwimLane){
				if (linkedBo instanceof SwimLaneImpl) {
					swimLaneGAList.add(s.getGraphicsAlgorithm());
				}
				continue;
			}

			if (s != null && s.getGraphicsAlgorithm() != null) {
				int candMinL = s.getGraphicsAlgorithm().getX();
				int candMaxR = candMinL + s.getGraphicsAlgorithm().getWidth();
				
				if (candMaxR > maxR) maxR = candMaxR; 
				if (minL > candMinL)  minL = candMinL;
			}
		}
		final GraphicalViewer viewer = WelmerenBpmnDiagramEditor.getActiveGraphicalViewer();
		if (viewer != null) {
			final TransactionalEditingDomain editingDomain = WelmerenBpmnDiagramEditor.getTransactionalEditingDomain(diagram);
			final RootEditPart root = viewer.getRootEditPart();
			IFigure fig = ((GraphicalEditPart) root).getFigure();
			final int w = fig.getBounds().width;
			// When the canvas is wider than the content, lanes fill it less a 10-pixel margin.
			if (w > maxR) {
				maxR = w - 10;
			}
			
			// em alguns casos para alinhar o desenho a direita
			// é necessário redimensionar o mesmo para a
			// esquerda, no qual a coordenada X será negativa
			// porém para redimensionar será necessário
			// adicionar esse valor ao MaxR para não gerar erro
			// e isso causará no desenho o efeito de redimensionar
			// da direita para a esquerda.
			if (minL < 0) {
				// Example: minL -30 and maxR 500 give a width of 535.
				maxR += ((minL * (-1)) + 5);
			}
			
			// Each lane gets its own recorded command, so one pass can push several undoable
			// steps.
			for (final GraphicsAlgorithm gA : swimLaneGAList) {
				// Only lanes that differ are changed, so an already aligned diagram adds no
				// commands; this runs on every validation pass of the canvas.
				if (gA.getLineWidth() != 0 || gA.getX() != minL || gA.getWidth() != maxR) {
					final int x = minL;
					final int width = maxR;
					editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, "Model Update") {
						@Override
						protected void doExecute() {
							// Remove Shape Border
							gA.setLineWidth(0);
							gA.setX(x);
							gA.setWidth(width);
						}
					});
				}
				
			}

		}
	}

}
