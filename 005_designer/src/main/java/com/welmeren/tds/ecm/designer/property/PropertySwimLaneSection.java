/*
 * Shows a color button in a tabbed property page for a selected swim lane and lets the user
 * recolor the lane. createControls lays out a description label, the button below it, and a second
 * label beside the button. refresh paints the button with the lane's stored hex color. The
 * selection listener opens a color dialog seeded with that color and, when the user confirms,
 * writes the choice to the lane's rectangle in the diagram and to the lane's color attribute
 * inside one editing-domain transaction. buttonBackground owns the SWT Color shown on the button,
 * which is released when replaced or when the section is disposed.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.util.ColorConverter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

@SuppressWarnings("restriction")
public class PropertySwimLaneSection extends GFPropertySection implements ITabbedPropertyConstants {
	private Button buttonColor;
	/**
	 * Kept so refresh and the listener can reach the display, through its shell, when creating SWT
	 * colors.
	 */
	private Composite parent;
	private Composite composite;
	/**
	 * The SWT color currently on the button; this section owns it and must dispose it, since SWT
	 * colors hold system resources.
	 */
	private Color buttonBackground;

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		this.parent = parent;
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		composite = factory.createFlatFormComposite(parent);
		CLabel labelDescricao = createLabel(composite, Messages.DESCRICAO, null);
		buttonColor = createButton(composite, null, Messages.PropertySwimLaneSection_Button);
		((FormData) buttonColor.getLayoutData()).top = new FormAttachment(labelDescricao, 4);
		buttonColor.addSelectionListener(selecionarCorListener);
		// Laid out against the button, so this label ends just left of it and is vertically
		// centered on it.
		createLabel(composite, Messages.COR, buttonColor);
	}

	/**
	 * Builds a 100x20 push button whose left edge is 120 px from the composite's left, placed 4 px
	 * below previousControl, or 4 px below the composite top when it is null.
	 */
	private Button createButton(Composite composite, Text previousControl, String text) {
		Button button;
		FormData data = null;
		button = getWidgetFactory().createButton(composite, text, SWT.PUSH);
		data = new FormData(100, 20);
		FormAttachment left = new FormAttachment(0, 120);
		data.left = left;
		if (previousControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(previousControl, 4);
		}
		button.setLayoutData(data);
		return button;
	}

	private CLabel createLabel(Composite composite, String labelName, Control control) {
		CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);

		FormData dataDescription = new FormData();
		dataDescription.left = new FormAttachment(0, 0);
		// The label ends 5 px left of the control and is centered on it vertically. Without a
		// control it spans the composite width, 4 px below the composite top.
		dataDescription.right = control == null ? new FormAttachment(100, 0) : new FormAttachment(control, -5);
		dataDescription.top = control == null ? new FormAttachment(0, 4) : new FormAttachment(control, 0, SWT.CENTER);
		labelControl.setLayoutData(dataDescription);

		return labelControl;
	}

	/**
	 * The new background is applied before the old color is disposed, so the button never refers
	 * to a released color; callers must hand over a fresh Color each time, because this one will
	 * be disposed on the next call.
	 */
	private void setButtonBackground(Color color) {
		buttonColor.setBackground(color);
		if (buttonBackground != null)
			buttonBackground.dispose();
		buttonBackground = color;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Frees the last button color, which nothing else releases.
		if (buttonBackground != null)
			buttonBackground.dispose();
		buttonBackground = null;
	}

	/**
	 * 
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#refresh()
	 */
	public void refresh() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			// Returns early when no business object is linked; the object is then cast to SwimLane
			// without a type check, so the selection is assumed to be a lane.
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if (bo == null)
				return;

			Color color = null;
			SwimLane swinLane = (SwimLane) bo;
			int[] rgb = ColorConverter.convertHexToRgb(swinLane.getColor());
			// With a null or empty color the button keeps whatever background it already had.
			if (swinLane.getColor() != null && !swinLane.getColor().isEmpty()) {
				// Update the preview of the selected color
				color = new Color(parent.getShell().getDisplay(), new RGB(rgb[0], rgb[1], rgb[2]));
				setButtonBackground(color);
			}

		}
	}

	SelectionAdapter selecionarCorListener = (new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent e) {
			Color color = null;

			// The dialog is seeded from the lane's stored color when the selection is a SwimLane
			// with a non-empty color.
			Object bo = Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
			if (bo != null && bo instanceof SwimLane) {
				SwimLane swinLane = (SwimLane) bo;
				int[] rgb = ColorConverter.convertHexToRgb(swinLane.getColor());
				if (swinLane.getColor() != null && !swinLane.getColor().isEmpty()) {
					color = new Color(parent.getShell().getDisplay(), new RGB(rgb[0], rgb[1], rgb[2]));
				}
			}

			// Fallback seed of RGB 185,233,255 when there is no stored color or the selection is
			// not a SwimLane.
			if (color == null) {
				color = new Color(parent.getShell().getDisplay(), new RGB(185, 233, 255));
			}

			ColorDialog dlg = new ColorDialog(composite.getShell());
			dlg.setText(Messages.ESCOLHA_UMA_COR);
			// Set the selected color in the dialog from
			// user's selected color
			dlg.setRGB(new RGB(color.getRed(), color.getGreen(), color.getBlue()));

			// Open the dialog and retrieve the selected color
			RGB rgb = dlg.open();
			// open() returns null on cancel; the dialog's seed color is no longer needed either
			// way.
			color.dispose();
			if (rgb != null) {
				// A separate Color is made for the button because setButtonBackground takes
				// ownership of it; inside the transaction newColor is only read for its red, green
				// and blue parts.
				final Color newColor = new Color(parent.getShell().getDisplay(), rgb);
				setButtonBackground(newColor);

				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

				// The selection is looked up again inside the transaction, and both the rectangle
				// background and the lane's hex color change there, so they are recorded together
				// as one model update.
				WELMERENUiUtil.runModelChange(new Runnable() {
					public void run() {
						Object bo = Graphiti.getLinkService()
								.getBusinessObjectForLinkedPictogramElement(getSelectedPictogramElement());
						if (bo == null)
							return;

						PictogramElement pe = getSelectedPictogramElement();
						// manageColor returns the diagram's own Graphiti color for these
						// components, which the rectangle's background then references.
						org.eclipse.graphiti.mm.algorithms.styles.Color graphitiColor = Graphiti.getGaService()
								.manageColor(getDiagram(), newColor.getRed(), newColor.getGreen(), newColor.getBlue());
						((Rectangle) pe.getGraphicsAlgorithm())
								.setBackground(graphitiColor);

						SwimLane swinLane = (SwimLane) bo;
						swinLane.setColor(ColorConverter.convertRgbToHex(newColor.getRed(), newColor.getGreen(),
								newColor.getBlue()));
					}
				}, editingDomain, "Model Update");

			}
		}
	});

}
