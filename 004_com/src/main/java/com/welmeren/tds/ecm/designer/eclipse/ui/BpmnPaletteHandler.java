/*
 * Switches the BPMN diagram editor's palette between two modes and keeps the command's label
 * showing the mode now in use. On execute, the command's current name decides the next mode, then
 * the command is redefined with that mode's name. refreshElements then makes the workbench call
 * updateElement, which copies the command name onto each menu or toolbar item.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor.BpmnPaletteMode;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

/**
 * Toggles the diagram editor palette between the BPMN modes and keeps the
 * command label in sync with the current mode.
 */
public class BpmnPaletteHandler extends AbstractHandler implements IElementUpdater {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent
	 * )
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// With no active editor the handler does nothing and just returns.
		final IEditorPart activeEditorPart = HandlerUtil.getActiveEditor(event);

		if (activeEditorPart != null) {
			final DiagramEditor diagramEditor = activeEditorPart.getAdapter(DiagramEditor.class);

			// Only the project's own editor type supports changing the palette mode, so other
			// diagram editors are ignored.
			if (diagramEditor != null && diagramEditor instanceof WelmerenBpmnDiagramEditor) {
				try {
					final ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event)
							.getService(ICommandService.class);
					Command paletteCommand = event.getCommand();
					// The command name stands in as the current mode. Any name other than the BPMN
					// 2 name switches to BPMN 2, so an unset or unexpected name also leads to BPMN
					// 2.
					if (paletteCommand.getName().equals(BpmnPaletteMode.BPMN_2_MODE.getName())) {
						((WelmerenBpmnDiagramEditor) diagramEditor).changeBpmnPalleteMode(BpmnPaletteMode.BPMN_1_MODE);
						// Redefining keeps the description and category and changes only the name,
						// which is what updateElement later shows as the label.
						paletteCommand.define(BpmnPaletteMode.BPMN_1_MODE.getName(), paletteCommand.getDescription(),
								paletteCommand.getCategory());
					} else {
						((WelmerenBpmnDiagramEditor) diagramEditor).changeBpmnPalleteMode(BpmnPaletteMode.BPMN_2_MODE);
						paletteCommand.define(BpmnPaletteMode.BPMN_2_MODE.getName(), paletteCommand.getDescription(),
								paletteCommand.getCategory());
					}
					// A null filter refreshes every UI element bound to this command id, and each
					// refresh goes through updateElement.
					commandService.refreshElements(paletteCommand.getId(), null);
				} catch (NotDefinedException e) {
					// If the command is undefined, the stack trace is printed and the refresh is
					// skipped.
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void updateElement(UIElement element, Map parameters) {
		final ICommandService commandService = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getService(ICommandService.class);
		// The command is looked up by a fixed id, so this label follows the name set in execute
		// only while both refer to the same command.
		Command paletteCommand = commandService.getCommand("com.welmeren.tds.ecm.designer.eclipse.BpmnPalette");

		if (paletteCommand != null && element != null) {
			try {
				element.setText(paletteCommand.getName());
			} catch (NotDefinedException e) {
				e.printStackTrace();
			}
		}
	}

}
