/*
 * Property-sheet section that shows a swimlane's colour on a push button and lets the user pick a
 * new one with a colour dialog. refresh converts the lane's stored hex colour to an SWT Color for
 * the button. The selection listener writes a chosen colour to the lane's shape and, as hex, to
 * the model inside a transactional change. backgroundColor holds the SWT Color currently painted
 * on the button; setButtonBackground and dispose release it, so every Color handed to
 * setButtonBackground becomes owned by this section.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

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

public class PropertyBpmnSwimLaneSection extends GFPropertySection implements ITabbedPropertyConstants {
    private Button buttonColor;
    /**
     * Kept from createControls to reach the Display when creating Color objects.
     */
    private Composite parent;
    private Composite composite;
    private Color backgroundColor;

    public PropertyBpmnSwimLaneSection() {
        super();
    }

    /**
     * The previous colour is disposed only after the button has switched to the new one, so the
     * button never paints with a disposed Color.
     */
    private void setButtonBackground(Color newBackground) {
        buttonColor.setBackground(newBackground);
        if (backgroundColor != null) {
            backgroundColor.dispose();
        }
        backgroundColor = newBackground;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (backgroundColor != null) {
            backgroundColor.dispose();
            backgroundColor = null;
        }
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        this.parent = parent;
        TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
        composite = factory.createFlatFormComposite(parent);

        createLabel(composite, Messages.DESCRICAO, null);

        buttonColor = createButton(composite, null, Messages.PropertyBpmnSwimLaneSection_Button);
        // The listener field is initialized before this method runs, as Java runs field
        // initializers ahead of the constructor body.
        buttonColor.addSelectionListener(selecionarCorListener);

        createLabel(composite, Messages.COR, buttonColor);
    }

    private Button createButton(Composite composite, Text otherTextControl, String text) {
        FormData data = null;
        Button button = getWidgetFactory().createButton(composite, text, SWT.PUSH);
        // Starts as 100 by 20 pixels, but the height is then set to 22, so the button ends up 100
        // by 22.
        data = new FormData(100, 20);

        data.left = new FormAttachment(0, 120);

        if (otherTextControl == null) {
            data.top = new FormAttachment(0, 4);
        } else {
            data.top = new FormAttachment(otherTextControl, 4);
        }

        data.height = 22;

        button.setLayoutData(data);
        return button;
    }

    /**
     * The label ends 5 pixels left of the given control and is centered vertically on its row.
     */
    private CLabel createLabel(Composite composite, String labelName, Control control) {
        CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);

        FormData data = new FormData();

        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(control, -5);
        data.top = new FormAttachment(control, 0, SWT.CENTER);

        labelControl.setLayoutData(data);

        return labelControl;
    }

    @Override
    public void refresh() {
        PictogramElement pe = getSelectedPictogramElement();
        if (pe != null) {
            Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
            if (bo == null) {
                return;
            }

            Color color = null;

            SwimLane swimLane = ((SwimLane) bo);
            int[] rgb = ColorConverter.convertHexToRgb(swimLane.getColor());

            // An unset or empty colour leaves the button with whatever background it already had.
            if (swimLane.getColor() != null && !(swimLane.getColor().isEmpty())) {
                // A new Color is created on each refresh; setButtonBackground takes ownership and
                // disposes the one it replaces.
                color = new Color(parent.getShell().getDisplay(), new RGB(rgb[0], rgb[1], rgb[2]));
                setButtonBackground(color);
            }
        }
    }

    SelectionAdapter selecionarCorListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent event) {
            Color color = null;

            Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
                    getSelectedPictogramElement());

            // The dialog is seeded with the lane's current colour when it has one.
            if (bo != null && bo instanceof SwimLane) {
                SwimLane swimLane = (SwimLane) bo;
                int[] rgb = ColorConverter.convertHexToRgb(swimLane.getColor());

                if (swimLane.getColor() != null && !(swimLane.getColor().isEmpty())) {
                    color = new Color(parent.getShell().getDisplay(), new RGB(rgb[0], rgb[1], rgb[2]));
                }
            }

            // default swimlane color
            if (color == null) {
                color = new Color(parent.getShell().getDisplay(), new RGB(185, 233, 255));
            }

            ColorDialog dlg = new ColorDialog(composite.getShell());
            dlg.setText(Messages.ESCOLHA_UMA_COR);
            dlg.setRGB(new RGB(color.getRed(), color.getGreen(), color.getBlue()));
            // The temporary colour only supplies the starting RGB, so it is disposed as soon as
            // the dialog has received it.
            color.dispose();

            RGB rgb = dlg.open();

            // open returns null when the dialog is cancelled, which leaves both the button and the
            // model unchanged.
            if (rgb != null) {
                final Color newColor = new Color(parent.getShell().getDisplay(), rgb);

                // The button gets its own Color rather than newColor, because newColor is disposed
                // at the end of the model-change runnable.
                setButtonBackground(new Color(parent.getShell().getDisplay(), rgb));

                DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
                TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

                WELMERENUiUtil.runModelChange(new Runnable() {
                    public void run() {
                        Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
                                getSelectedPictogramElement());
                        if (bo == null) {
                            return;
                        }
                        PictogramElement pe = getSelectedPictogramElement();
                        // The shape's rectangle background uses a Graphiti colour managed in the
                        // diagram, and the lane stores the same colour as a hex string, which
                        // refresh later reads back.
                        org.eclipse.graphiti.mm.algorithms.styles.Color graphitiColor =
                                Graphiti.getGaService().manageColor(getDiagram(), newColor.getRed(),
                                        newColor.getGreen(), newColor.getBlue());
                        ((Rectangle) pe.getGraphicsAlgorithm()).setBackground(graphitiColor);

                        SwimLane swimLane = ((SwimLane) bo);
                        swimLane.setColor(ColorConverter.convertRgbToHex(newColor.getRed(), newColor.getGreen(),
                                newColor.getBlue()));

                        // All colour components have been read by this point, so disposing here is
                        // the last use of newColor.
                        newColor.dispose();
                    }
                }, editingDomain, "Model Update");
            }
        }
    };
}
