package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.gef.SelectionManager;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.parts.ContainerShapeEditPart;
import org.eclipse.graphiti.ui.internal.parts.FreeFormConnectionEditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Widens the user's selection. A selected pool adds its child shapes that have business objects.
 * When several parts are selected, connections between selected shapes are added as well.
 */
public class WelreliaSelectionManager extends SelectionManager {
	@Override
	public void setSelection(ISelection selection) {
		/* Filtra todas as partes que não possuem um elemento conectado como business object */
		List<?> currentSelection = filterEditParts(selection);
		
		/* Referência à nova seleção, agora ficam todas as partes que
		 * implicitamente serão selecionadas pela seleção atual e não foram
		 * geradas por esse código.
		 */
		List<Object> newSelection = new ArrayList<Object>();
		// The copy is grown while currentSelection is iterated, so the loop never changes the list
		// it walks.
		newSelection.addAll(currentSelection);
		
		for (Object part : currentSelection) {
			/* Filtrar somente edit parts que são shapes */
			if (part instanceof ContainerShapeEditPart) {
				ContainerShape shape = (ContainerShape) ((ContainerShapeEditPart) part).getModel();
				
				/* Ignora o próprio diagrama */
				if (shape instanceof Diagram) {
					continue;
				}
				
				/* Verifica se a model possui um ou mais business objects atrelados */
				if (shape.getLink().getBusinessObjects().size() > 0) {
					/* Verifica se é uma piscina.
					 * No caso de pools, já seleciona as containers shapes que contem.
					 */
					if (shape.getLink().getBusinessObjects().get(0) instanceof BpmnPool) {
						// Only the pool's direct child edit parts are checked.
						for (Object childPart : ((ContainerShapeEditPart) part).getChildren()) {
							if (childPart instanceof ContainerShapeEditPart) {
								ContainerShape childShape = (ContainerShape) ((ContainerShapeEditPart) childPart).getModel();
								// Children without a business object are not added.
								if(childShape.getLink().getBusinessObjects().size() > 0) {
									/* Verifica se ele já não está adicionado pelo selection manager original */
									if (!newSelection.contains(childPart)) {
										newSelection.add(childPart);
									}
								}
							}
						}
					} else {
						/* Verifica se mais de um shape está selecionado. Caso apenas um objeto
						 * esteja selecionado, não adiciona as conexões
						 */
						if (currentSelection.size() > 1) {
							/* Adiciona as conexões de saída do objeto cujo destino também está selecionado */
							for (Object connection : ((ContainerShapeEditPart) part).getSourceConnections()) {
								// Every source connection must be a FreeFormConnectionEditPart.
								// Its target is matched against newSelection, which includes pool
								// children added earlier in this loop.
								if (newSelection.contains(((FreeFormConnectionEditPart)connection).getTarget())) {
									if (!newSelection.contains(connection)) {
										newSelection.add(connection);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Parts dropped by filterEditParts are not passed on, so they end up deselected.
		super.setSelection(new StructuredSelection(newSelection));
	}
	
	/**
	 * Keeps non-diagram container shapes that have at least one business object, plus every
	 * free-form connection. The selection must be an IStructuredSelection. An empty selection
	 * gives an empty list.
	 */
	private List<Object> filterEditParts(ISelection selection) {
		List<Object> parts = new ArrayList<Object>();
		for (Object part : ((IStructuredSelection)selection).toArray()) {
			if (part instanceof ContainerShapeEditPart) {
				ContainerShape shape = (ContainerShape) ((ContainerShapeEditPart) part).getModel();
				if (!(shape instanceof Diagram)) {
					if (shape.getLink().getBusinessObjects().size() > 0) {
						parts.add(part);
					}
				}
			} else if (part instanceof FreeFormConnectionEditPart) {
				parts.add(part);
			}
		}
		
		return parts;
	}
}
