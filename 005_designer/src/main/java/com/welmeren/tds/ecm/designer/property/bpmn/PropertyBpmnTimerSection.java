/*
 * Property-sheet section that edits the timer trigger of a BPMN start or intermediate event.
 * createControls builds a run-type combo, a frequency combo with its label and a weekday combo.
 * Choosing a run type goes through fireChangeRunType, which refills the frequency items and has
 * addWeekDays dispose and rebuild the weekday checkboxes and the time field. refresh copies the
 * element's BpmnTriggerData into the widgets, and getChangeMap reads the widgets back through
 * getTrigger into a new BpmnTriggerData. Rebuilds and value loading are wrapped in
 * setListenersEnable(false) and setListenersEnable(true) calls.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;

import java.util.Calendar;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerRunType;
import org.eclipse.bpmn2.documentacional.IBpmnTrigger;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertyBpmnTimerSection extends SWTToolkit<BaseElementImpl> {

    private Combo comboRunType;

    private Combo comboFrequency;

    private Combo comboWeekDays;

    private CLabel labelEach;

    /**
     * Created and disposed by addWeekDays only for the week-day run type; getCheckboxesArray
     * orders them Sunday to Saturday to match BpmnTriggerData.WEEKLY.
     */
    private Button checkSunday, checkMonday, checkTuesday, checkWednesday, checkThursday, checkFriday, checkSaturday;

    /**
     * Replaced with a new widget by addWeekDays on every run-type change, and disabled for the
     * per-minute and per-hour run types.
     */
    private DateTime fieldHour;

    private CLabel labelHour;

    private Composite topControl;

    private Composite composite;

    private Composite parent;

    /**
     * Items last put into the frequency combo by fireChangeRunType; validFrequencia checks typed
     * text against them, and it is null until a run type has been chosen.
     */
    private String[] itensFrequencia;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);

        this.parent = parent;
        final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
        composite = factory.createFlatFormComposite(parent);
        composite.setBackgroundMode(SWT.INHERIT_DEFAULT);

        // Item order matters: fireChangeRunType switches on the selected index and refresh selects
        // by BpmnTriggerRunType value, so index 0 is per-minute, 1 per-hour, up to 6 for week
        // days.
        String[] itensType = new String[] { Messages.EVERY_MINUTE, Messages.EVERY_HOUR, Messages.EVERY_DAY, Messages.EVERY_WORK_DAY, Messages.EVERY_DAY_OF_THE_MONTH, Messages.EVERY_WEEK_OF_THE_MONTH, Messages.EVERY_WEEK_DAY };

        // Create a label and a Combo
        comboRunType = super.createCombo(composite, topControl);
        comboRunType.setItems(itensType);

        super.createLabel(composite, Messages.FREQUENCY, comboRunType);
        labelEach = super.createLabel(composite, Messages.A_CADA, comboRunType, comboRunType);
        // The frequency and weekday combos follow the label in one row; fireChangeRunType sets
        // which of them are visible for each run type.
        comboFrequency = super.createCombo(composite, topControl, labelEach, 0, 70);
        comboWeekDays = super.createCombo(composite, topControl, comboFrequency, 0, 150);
        comboWeekDays.setItems(new String[] { Messages.SUNDAY, Messages.MONDAY, Messages.TUESDAY, Messages.WEDNESDAY, Messages.THURSDAY, Messages.FRIDAY, Messages.SATURDAY });

        // Both plain and default selection rebuild the dependent controls.
        comboRunType.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                fireChangeRunType();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                fireChangeRunType();
            }
        });

        // Validating on both focus gain and loss resets free-typed text that matches no item.
        comboFrequency.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                validFrequencia();
            }

            @Override
            public void focusGained(FocusEvent e) {
                validFrequencia();
            }
        });

        comboWeekDays.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                validComboDiasSemana();
            }

            @Override
            public void focusGained(FocusEvent e) {
                validComboDiasSemana();
            }
        });

        // The model is loaded into the widgets before the three combos are registered with
        // addControlsToListener.
        refresh();
        addControlsToListener(comboRunType, comboFrequency, comboWeekDays);
    }

    /**
     * Disposes the time field and any weekday checkboxes, then recreates them for the current run
     * type: seven checkboxes in a row under the run-type combo with the time field below Sunday
     * for the week-day type, otherwise only the time field under the run-type combo.
     */
    public void addWeekDays() {
        setListenersEnable(false);
        if (fieldHour != null) {
            removeControlsToListener(fieldHour);
            fieldHour.dispose();
            labelHour.dispose();
        }
        if (checkSunday != null) {
            removeControlsToListener(checkSunday, checkMonday, checkTuesday, checkWednesday, checkThursday, checkFriday, checkSaturday);
            checkSunday.dispose();
            checkMonday.dispose();
            checkTuesday.dispose();
            checkWednesday.dispose();
            checkThursday.dispose();
            checkFriday.dispose();
            checkSaturday.dispose();
        }

        // Compares display text rather than the index, so it relies on the combo item text
        // equalling Messages.EVERY_WEEK_DAY.
        if (comboRunType.getText().equals(Messages.EVERY_WEEK_DAY)) {
            checkSunday = super.createCheckbox(composite, comboRunType);
            checkMonday = super.createCheckbox(composite, comboRunType, checkSunday);
            checkTuesday = super.createCheckbox(composite, comboRunType, checkMonday);
            checkWednesday = super.createCheckbox(composite, comboRunType, checkTuesday);
            checkThursday = super.createCheckbox(composite, comboRunType, checkWednesday);
            checkFriday = super.createCheckbox(composite, comboRunType, checkThursday);
            checkSaturday = super.createCheckbox(composite, comboRunType, checkFriday);
            checkSunday.setText(Messages.SUNDAY);
            checkMonday.setText(Messages.MONDAY);
            checkTuesday.setText(Messages.TUESDAY);
            checkWednesday.setText(Messages.WEDNESDAY);
            checkThursday.setText(Messages.THURSDAY);
            checkFriday.setText(Messages.FRIDAY);
            checkSaturday.setText(Messages.SATURDAY);
            addControlsToListener(checkSunday, checkMonday, checkTuesday, checkWednesday, checkThursday, checkFriday, checkSaturday);
            this.addHour(checkSunday);
        } else {
            this.addHour(comboRunType);
        }
        setListenersEnable(true);
    }

    /**
     * Places the time field below base, then lays out the composite, the grandparent and the
     * parent so the page resizes to the rows that were added or removed.
     */
    public void addHour(Control base) {

        fieldHour = super.createDateTime(composite, base);
        labelHour = super.createLabel(composite, Messages.HORARIO, fieldHour);
        addControlsToListener(fieldHour);

        composite.layout(true);

        parent.getParent().layout(true);
        parent.getParent().pack();

        parent.layout(true);
        parent.pack();
    }

    /**
     * Maps the selected run-type index to frequency items, the frequency label, and which of the
     * frequency combo, weekday combo, checkboxes and time field are shown or enabled.
     */
    public void fireChangeRunType() {
        int type = comboRunType.getSelectionIndex();
        ((FormData) comboRunType.getLayoutData()).width = 20;
        String stringFrequencia = Messages.A_CADA;
        boolean hourEnable = true;
        boolean weekDays = false;
        boolean utilDays = false;
        switch (type) {
        // For example, per-minute fills the combo with "01" to "59" and disables the time.
        case 0:
            itensFrequencia = getFrequenciaItens(1, 59);
            hourEnable = false;
            break;
        case 1:
            itensFrequencia = getFrequenciaItens(1, 23);
            hourEnable = false;
            break;
        // Day of month falls through to the daily case to share the "01" to "31" items, with a
        // different label.
        case 4:
            stringFrequencia = Messages.PropertyBpmnTimerSection_18;
        case 2:
            itensFrequencia = getFrequenciaItens(1, 31);
            break;
        // Work days and week days take no frequency, so the combo and its label are hidden.
        case 3:
        case 6:
            utilDays = true;
            break;
        case 5:
            stringFrequencia = Messages.NO;
            itensFrequencia = new String[] { Messages.PropertyBpmnTimerSection_20, Messages.PropertyBpmnTimerSection_21, Messages.PropertyBpmnTimerSection_22, Messages.PropertyBpmnTimerSection_23, Messages.PropertyBpmnTimerSection_24 };
            weekDays = true;
            break;
        // No selection (index -1) leaves every widget untouched.
        default:
            return;
        }
        if (!utilDays) {
            comboFrequency.setVisible(true);
            comboFrequency.setItems(itensFrequencia);
            comboFrequency.select(0);
            labelEach.setVisible(true);
            labelEach.setText(stringFrequencia);
        } else {
            comboFrequency.setVisible(false);
            labelEach.setVisible(false);
        }
        comboWeekDays.setVisible(weekDays);
        // addWeekDays must run before fieldHour is used, because it replaces the field with a new
        // widget.
        addWeekDays();
        fieldHour.setEnabled(hourEnable);
    }

    /**
     * Resets the frequency combo to its first item when its text matches none of itensFrequencia.
     */
    public void validFrequencia() {
        String value = comboFrequency.getText();
        int type = comboRunType.getSelectionIndex();
        boolean invalid = true;
        try {
            for (String item : itensFrequencia) {
                if (type == 5) {
                    if (item.equals(value)) {
                        invalid = false;
                        break;
                    }
                    continue;
                }

                // Compared numerically, so a typed "7" matches the item "07" and stays as typed.
                if (Integer.parseInt(item) == Integer.parseInt(value)) {
                    invalid = false;
                    break;
                }
            }
        } catch (Exception e) {
            // NOP
        } finally {
            // A parse failure or a null item array also leaves invalid true, so "abc" or "75" in
            // the minute list resets to "01".
            if (invalid) {
                comboFrequency.select(0);
            }
        }
    }

    /**
     * Falls back to the first weekday when nothing is selected.
     */
    public void validComboDiasSemana() {
        if (comboWeekDays.getSelectionIndex() < 0) {
            comboWeekDays.select(0);
        }
    }

    /**
     * Returns the index of value in BpmnTriggerData.WEEKLY, or -1 if it is absent.
     */
    private int searchWeekDay(String value) {
        for (int i = 0; i < BpmnTriggerData.WEEKLY.length; i++) {
            if (BpmnTriggerData.WEEKLY[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds two-digit, zero-padded labels from min to max inclusive; (1, 23) gives 23 items, "01"
     * to "23".
     */
    public String[] getFrequenciaItens(int min, int max) {
        int qtdade = max - min + 1;
        String[] itensFrequencia = new String[qtdade];
        for (int i = 0; i < qtdade; i++) {
            itensFrequencia[i] = String.format("%02d", i + min);
        }
        return itensFrequencia;
    }

    /**
     * Loads the element's trigger into the widgets, or resets them when the element has none.
     */
    @Override
    public void refresh() {
        setListenersEnable(false);
        BpmnTriggerData trigger = getElementEventTrigger(getBusinessObject());
        // comboFrequency is null until createControls has made the combos, so earlier calls only
        // toggle the listeners.
        if (comboFrequency != null) {
            if (trigger != null) {
                BpmnTriggerRunType runType = trigger.getRunType();
                // Selects by enum value, which relies on the enum values following the combo item
                // order.
                comboRunType.select(runType.getValue());
                fireChangeRunType();
                // fireChangeRunType re-enables listeners through addWeekDays, so they are switched
                // off again before values are set.
                setListenersEnable(false);
                if (BpmnTriggerRunType.WEEK_DAY.equals(trigger.getRunType())) {
                    this.setCheckboxsFromString(trigger.getFrequencia());
                } else {
                    comboFrequency.setText(trigger.getFrequencia());
                }
                // The time field is disabled for per-minute and per-hour types, so their stored
                // time is not loaded.
                if (fieldHour.isEnabled()) {
                    int[] ints = trigger.getTimeTriggerInt();
                    fieldHour.setTime(ints[0], ints[1], ints[2]);
                }
                if (comboWeekDays.isVisible()) {
                    // An unknown weekday gives -1, which Combo.select ignores.
                    comboWeekDays.select(searchWeekDay(trigger.getDiaSemana()));
                }
            } else {
                // With no trigger, the combos are cleared, the controls are rebuilt without
                // checkboxes and the time defaults to now.
                comboRunType.setText("");
                comboFrequency.setText("");
                this.addWeekDays();
                if (fieldHour != null) {
                    Calendar c = Calendar.getInstance();
                    fieldHour.setTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                }
            }
        }
        setListenersEnable(true);
    }

    /**
     * Builds a new trigger from the current widget values rather than editing the element's
     * existing one.
     */
    private BpmnTriggerData getTrigger() {
        BaseElementImpl element = getBusinessObject();
        BpmnTriggerData trigger = new BpmnTriggerData();

        if (BpmnTriggerRunType.WEEK_DAY.equals(BpmnTriggerRunType.getByValue(comboRunType.getSelectionIndex()))) {
            trigger.setFrequencia(this.getStringFromCheckboxs());
        } else {
            trigger.setFrequencia(comboFrequency.getText());
        }
        trigger.setRunType(BpmnTriggerRunType.getByValue(comboRunType.getSelectionIndex()));

        int bpmnType = this.getElementBpmnType();
        // For conditional start and intermediate events the current trigger value is carried over
        // when it is not blank, since no widget here edits it.
        if ((bpmnType == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId() || bpmnType == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) && getElementEventTrigger(element) != null) {
            String actualTriggerValue = getElementEventTrigger(element).getValue();
            if (actualTriggerValue != null && !actualTriggerValue.trim().isEmpty()) {
                trigger.setValue(actualTriggerValue);
            }
        }

        // Per-minute and per-hour triggers store time 00:00:00.
        if ((comboRunType.getSelectionIndex() == 0) || (comboRunType.getSelectionIndex() == 1)) {
            trigger.setTimeTrigger(0, 0, 0);
        } else {
            int hours = fieldHour.getHours();
            int minutes = fieldHour.getMinutes();
            int seconds = fieldHour.getSeconds();

            trigger.setTimeTrigger(hours, minutes, seconds);
        }

        // A visible combo with no selection leaves the weekday unset on the new object, while a
        // hidden one sets it to null.
        if (comboWeekDays.isVisible()) {
            if (comboWeekDays.getSelectionIndex() >= 0) {
                trigger.setDiaSemana(BpmnTriggerData.WEEKLY[comboWeekDays.getSelectionIndex()]);
            }
        } else {
            trigger.setDiaSemana(null);
        }

        return trigger;
    }

    @Override
    public ChangeMap getChangeMap(BaseElementImpl bo) {
        ChangeMap map = new ChangeMap(bo);
        if (bo != null) {
            map.put(getElementEventType(bo), getTrigger(), getElementEventTrigger(bo));
        }
        return map;
    }

    /**
     * Start events give 23, intermediate events 27, and other elements 0; this number is the key
     * passed to ChangeMap.put.
     */
    private static int getElementEventType(BaseElementImpl element) {
        if ((element instanceof BpmnStartEvent)) {
            return 23;
        }
        if ((element instanceof BpmnIntermediateEvent)) {
            return 27;
        }
        return 0;
    }

    private static BpmnTriggerData getElementEventTrigger(BaseElementImpl element) {
        if ((element instanceof IBpmnTrigger)) {
            return ((IBpmnTrigger) element).getTrigger();
        }
        return null;
    }

    /**
     * Checks each box whose WEEKLY entry occurs anywhere in text, by substring match; box i
     * corresponds to WEEKLY[i].
     */
    public void setCheckboxsFromString(String text) {
        Button[] checkboxes = getCheckboxesArray();
        for (int i = 0; i < checkboxes.length; i++) {
            checkboxes[i].setSelection(text.contains(BpmnTriggerData.WEEKLY[i]));
        }
    }

    /**
     * Joins the WEEKLY entries of checked boxes with commas in Sunday-to-Saturday order; with
     * Monday and Friday checked it gives WEEKLY[1] + "," + WEEKLY[5], and with none checked an
     * empty string.
     */
    public String getStringFromCheckboxs() {
        Button[] checkboxes = getCheckboxesArray();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkboxes.length; i++) {
            if (checkboxes[i].getSelection()) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(BpmnTriggerData.WEEKLY[i]);
            }
        }
        return sb.toString();
    }

    private Button[] getCheckboxesArray() {
        return new Button[] { checkSunday, checkMonday, checkTuesday, checkWednesday, checkThursday, checkFriday, checkSaturday };
    }
}
