/*
 * Property-sheet section that links a BPMN sub-process element to a process definition fetched
 * from the server and sets three boolean options on it. createControls builds a combo and three
 * stacked checkboxes and registers them with one shared change listener. refresh reloads the combo
 * items through getProcessList, which also rebuilds mapProcess (process id to display text), then
 * copies the selected element's values into the widgets. When the user edits any widget, onChange
 * maps the combo text back to a process id through mapProcess and writes all four values to the
 * element inside a transactional model change.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnSubProcessSection extends GFPropertySection implements ITabbedPropertyConstants {
    private Combo subProcessCombo;

    private Button attachmentTransfButton;
    private Button cancelSubProcessButton;
    private Button sendToNextTaskInSubProcessButton;
    private List<String> processList = new ArrayList<String>();
    /**
     * Server process definitions kept after getProcessList has removed those without a
     * description.
     */
    private ArrayList<ProcessDefinitionDto> processos;

    /**
     * Maps a process id to the combo text "description (id)"; refresh reads it forward and
     * onChange reverses it, so both depend on the latest getProcessList call.
     */
    private HashMap<String, String> mapProcess = new HashMap<String, String>();

    public PropertyBpmnSubProcessSection() {
        super();
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
        Composite composite = factory.createFlatFormComposite(parent);

        // The combo is the anchor: the label is placed relative to it, and each checkbox is
        // stacked 4 pixels under the control created before it.
        subProcessCombo = createCombo(composite, null);
        createLabel(composite, Messages.SUBPROCESSO, subProcessCombo);

        attachmentTransfButton = createCheck(composite, subProcessCombo, Messages.TRANSFERE_ANEXOS);
        cancelSubProcessButton =
                createCheck(composite, attachmentTransfButton, Messages.PropertySubProcessSection_CancelSubProcess);
        sendToNextTaskInSubProcessButton =
                createCheck(composite, cancelSubProcessButton, Messages.PropertySubProcessSection_SendNextTask);

        // Registration happens only after all four controls exist; refresh later removes and
        // re-adds the same set of controls.
        listener.addMe(new Control[] { subProcessCombo, attachmentTransfButton, cancelSubProcessButton,
                sendToNextTaskInSubProcessButton });
    }

    /**
     * Places the combo from 120 pixels off the left edge to 60% of the composite width, 4 pixels
     * below the given control, or 4 pixels below the top when it is null.
     */
    private Combo createCombo(Composite composite, Text otherTextControl) {
        Combo comboControl = null;
        FormData data = null;

        comboControl = new Combo(composite, SWT.NONE);
        data = new FormData();
        data.left = new FormAttachment(0, 120);
        data.right = new FormAttachment(60, 0);
        if (otherTextControl == null) {
            data.top = new FormAttachment(0, 4);
        } else {
            data.top = new FormAttachment(otherTextControl, 4);
        }

        comboControl.setLayoutData(data);

        return comboControl;
    }

    /**
     * The label fills the strip left of the combo, ending 5 pixels before it, and is centered
     * vertically on the combo's row.
     */
    private CLabel createLabel(Composite composite, String labelName, Combo comboControl) {
        CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
        FormData data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(comboControl, -5);
        data.top = new FormAttachment(comboControl, 0, SWT.CENTER);
        labelControl.setLayoutData(data);

        return labelControl;
    }

    /**
     * Checkboxes share the combo's 120-pixel left offset so the column lines up; no right
     * attachment is set, so each takes its preferred width.
     */
    private Button createCheck(Composite composite, Control otherTextControl, String label) {
        Button checkControl = null;
        FormData data = null;

        checkControl = getWidgetFactory().createButton(composite, label, SWT.CHECK);
        data = new FormData();

        data.left = new FormAttachment(0, 120);

        if (otherTextControl == null) {
            data.top = new FormAttachment(0, 4);
        } else {
            data.top = new FormAttachment(otherTextControl, 4);
        }

        checkControl.setLayoutData(data);
        return checkControl;
    }

    @Override
    public void refresh() {
        // Detaching the listener from the combo and all three checkboxes keeps the setItems,
        // setText and setSelection calls below from reaching onChange as user edits.
        listener.removeMe(new Control[] { subProcessCombo, attachmentTransfButton, cancelSubProcessButton,
                sendToNextTaskInSubProcessButton });

        processList = getProcessList();
        // Items are replaced before setText below, so the chosen entry is matched against the list
        // just loaded.
        subProcessCombo.setItems(processList.toArray(new String[0]));

        PictogramElement pe = getSelectedPictogramElement();
        if (pe != null) {
            Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
            if (bo != null && bo instanceof BpmnSubProcess) {
                BpmnSubProcess subProcess = ((BpmnSubProcess) bo);

                String value;

                // A process id that is unset or absent from the freshly loaded list shows as an
                // empty combo, e.g. id P9 when the server returned only P1 and P2.
                if (subProcess.getProcess() != null && mapProcess.get(subProcess.getProcess()) != null) {
                    value = mapProcess.get(subProcess.getProcess());
                } else {
                    value = "";
                }

                subProcessCombo.setText(value);
                attachmentTransfButton.setSelection(subProcess.isTransferAttachments());
                cancelSubProcessButton.setSelection(subProcess.isCancelSubProcess());
                sendToNextTaskInSubProcessButton.setSelection(subProcess.isSendToNextTaskInSubProcess());
            }
        }

        listener.addMe(new Control[] { subProcessCombo, attachmentTransfButton, cancelSubProcessButton,
                sendToNextTaskInSubProcessButton });
    }

    /**
     * Java runs field initializers before the constructor body, so this listener already exists
     * when createControls registers it.
     */
    private GenericListener listener = new GenericListener() {

        @Override
        public void onChange(TypedEvent te) {
            PictogramElement pe = getSelectedPictogramElement();
            if (pe != null) {
                Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
                        getSelectedPictogramElement());
                if (bo instanceof BpmnSubProcess) {
                    final BpmnSubProcess subProcess = (BpmnSubProcess) bo;

                    final ChangeMap map = new ChangeMap(subProcess);

                    String value = "";
                    // Reverse lookup: with description Billing and id P1 the combo shows "Billing
                    // (P1)", which yields P1; text that matches no entry, such as typed free text,
                    // leaves the id empty.
                    for (String key : mapProcess.keySet()) {
                        if (mapProcess.get(key).equals(subProcessCombo.getText())) {
                            value = key;
                            break;
                        }
                    }

                    // keys are EMF feature ids of the sub process element
                    map.put(26, value, subProcess.getProcess());
                    map.put(33, attachmentTransfButton.getSelection());
                    map.put(35, cancelSubProcessButton.getSelection());
                    map.put(36, sendToNextTaskInSubProcessButton.getSelection());

                    // The write runs only when the change map has entries; each entry is applied
                    // with eSet by feature id inside one command labelled Model Update on the
                    // diagram's editing domain, followed by a diagram refresh so the shapes show
                    // the new values.
                    if (!map.isEmpty()) {
                        DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
                        TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

                        WELMERENUiUtil.runModelChange(new Runnable() {
                            public void run() {
                                for (Integer key : map.keySet()) {
                                    Object value = map.get(key);
                                    ((BaseElementImpl) subProcess).eSet(key, value);
                                }

                                getDiagramContainer().getDiagramBehavior().refresh();
                            }
                        }, editingDomain, "Model Update");
                    }
                }
            }
        }
    };

    /**
     * mapProcess is reset before fetching, so on a null server list or an exception the map stays
     * empty and the combo ends up with no items.
     */
    private ArrayList<String> getProcessList() {
        mapProcess = new HashMap<String, String>();

        try {
            List<ProcessDefinitionDto> listaProcessosServidor =
                    WSFileCacheProvider.getInstance().getListaProcessosServidor(getDiagram(), subProcessCombo);

            if (listaProcessosServidor == null) {
                return new ArrayList<String>();
            }

            processos = new ArrayList<ProcessDefinitionDto>(listaProcessosServidor);

            if (processos != null && processos.size() > 0) {
                ArrayList<String> list = new ArrayList<String>();
                for (Iterator<ProcessDefinitionDto> it = processos.iterator(); it.hasNext();) {
                    ProcessDefinitionDto subProcesso = it.next();

                    boolean add = false;

                    if (subProcesso.getProcessDescription() != null) {
                        add = true;
                    }

                    // Definitions without a description are removed both from the display list and
                    // from processos, so processos holds only entries that appear in the combo.
                    if (add) {
                        list.add(subProcesso.getProcessDescription() + " (" + subProcesso.getProcessId() + ")");
                        mapProcess.put(subProcesso.getProcessId(), subProcesso.getProcessDescription() + " ("
                                + subProcesso.getProcessId() + ")");
                    } else {
                        it.remove();
                    }
                }
                return list;
            }
        } catch (Exception e) {
            // A failure while fetching is reported through an SWTRunnable bound to the combo, and
            // the method then falls through to return an empty list.
            new SWTRunnable(subProcessCombo) {
                @Override
                public void run() {
                    showErro(e);
                }
            }.run();
        }

        return new ArrayList<String>();
    }
}
