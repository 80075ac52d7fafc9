/*
 * Shows and edits how often a BPMN process takes snapshots: never, daily, weekly, monthly or
 * annual, with a base weekday, a base day of the month, or a day plus a month. refresh reads the
 * process stored for the diagram into the radio buttons and option controls, and sets iSnapShot to
 * the chosen frequency. Each radio's own listener updates iSnapShot and enables only the options
 * that frequency uses. The shared GenericListener then writes the frequency, base day and base
 * month back to the process in one model change.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.SnapShotTypeEnum;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.text.DateFormatSymbols;
import java.util.Locale;

import org.eclipse.bpmn2.impl.ProcessImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Property for Snapshot
 */
public class PropertyDiagramSnapShotSection extends GFPropertySection implements ITabbedPropertyConstants {

	/**
	 * Option controls: only the ones for the selected frequency are enabled, and onChange reads
	 * only those.
	 */
	private CCombo monthsCombo;
	private Spinner spAnnualBaseDay;
	private Spinner spMonthlyBaseDay;
	private CCombo WeekDayCombo;
	/**
	 * Current frequency code, from 0 for never to 4 for annual, set by refresh and the radio
	 * listeners. onChange compares it with SnapShotTypeEnum ordinals, so these numbers must match
	 * those ordinals.
	 */
	private int iSnapShot;
	private Button daylySnapshotbt;
	private Button weeklySnapshotbt;
	private Button monthlySnapshotbt;
	private Button annualSnapshotbt;
	private Button neverbt;

	private Locale usersLocale = Locale.getDefault();

	/**
	 * Weekday and month names are taken from the default locale when the section is created.
	 */
	private DateFormatSymbols dfs = new DateFormatSymbols(usersLocale);

	/**
	 * Set by refresh; onChange looks up the process again rather than reading this field.
	 */
	private org.eclipse.bpmn2.Process process;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		// All widgets share one flat form composite, and each is placed by FormAttachments to its
		// neighbours.
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		// NO SnapShot

		neverbt = factory.createButton(composite, Messages.NUNCA, SWT.RADIO);
		data = new FormData();
		// Radios start 100 pixels from the left edge, which leaves room for the frequency label to
		// their left.
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(0, VSPACE);
		neverbt.setLayoutData(data);
		neverbt.addSelectionListener(noSnapShotListener);

		// SnapShot Freguency (Label)
		CLabel snapshotLabel = factory.createCLabel(composite, Messages.FREQUENCY);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label ends HSPACE before the radio column, so it stays on the same row as the never
		// option.
		data.right = new FormAttachment(neverbt, -HSPACE);
		data.top = new FormAttachment(0, VSPACE);
		snapshotLabel.setLayoutData(data);

		// Daily SnapShot
		daylySnapshotbt = factory.createButton(composite, Messages.DIARIO, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(neverbt, VSPACE);
		daylySnapshotbt.setLayoutData(data);
		daylySnapshotbt.addSelectionListener(daylySnapShotListener);

		// Weekly SnapShot
		weeklySnapshotbt = factory.createButton(composite, Messages.SEMANAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(daylySnapshotbt, VSPACE);
		weeklySnapshotbt.setLayoutData(data);
		weeklySnapshotbt.addSelectionListener(weeklySnapShotListener);

		// Monthly SnapShot
		monthlySnapshotbt = factory.createButton(composite, Messages.MENSAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(weeklySnapshotbt, VSPACE);
		monthlySnapshotbt.setLayoutData(data);
		monthlySnapshotbt.addSelectionListener(monthlySnapShotListener);

		// Annual SnapShot
		annualSnapshotbt = factory.createButton(composite, Messages.ANUAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(monthlySnapshotbt, VSPACE);
		annualSnapshotbt.setLayoutData(data);
		annualSnapshotbt.addSelectionListener(annualSnapShotListener);

		// Sits below the last radio button, under the whole frequency column.
		CLabel snapshotTipLabel = factory.createCLabel(composite, Messages.PropertyDiagramSnapShotSection_BaseDayHelp);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(annualSnapshotbt, VSPACE);
		snapshotTipLabel.setLayoutData(data);

		/* -------------------------------- Weekly Options -------------------------------- */
		CLabel baseDayLabel = factory.createCLabel(composite, Messages.DIA_BASE);
		data = new FormData();
		data.left = new FormAttachment(weeklySnapshotbt, HSPACE);
		// Attached below the daily button, so the weekday options share a row with the weekly
		// radio.
		data.top = new FormAttachment(daylySnapshotbt, VSPACE);
		baseDayLabel.setLayoutData(data);

		// getWeekdays is indexed by Calendar day constants, which start at 1. Copying from index 1
		// puts Sunday at 0 and Saturday at 6, matching the stored base day.
		System.arraycopy(dfs.getWeekdays(), 1, weekdays, 0, 7);

		// Read-only, so the weekday can only be one of the seven names.
		WeekDayCombo = factory.createCCombo(composite, SWT.READ_ONLY);
		WeekDayCombo.setItems(weekdays);
		WeekDayCombo.setText(weekdays[0]);

		data = new FormData();
		data.left = new FormAttachment(baseDayLabel);
		data.top = new FormAttachment(daylySnapshotbt, VSPACE);
		WeekDayCombo.setLayoutData(data);

		/* -------------------------------- Monthly Options -------------------------------- */
		CLabel monthlyBaseDayLabel = factory.createCLabel(composite, "*" + Messages.DIA_BASE); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(monthlySnapshotbt, HSPACE);
		data.top = new FormAttachment(weeklySnapshotbt, VSPACE);
		monthlyBaseDayLabel.setLayoutData(data);

		spMonthlyBaseDay = new Spinner(composite, SWT.BORDER);
		spMonthlyBaseDay.setIncrement(1);
		spMonthlyBaseDay.setMinimum(1);
		// 1..28 is a range that every month contains, including February.
		spMonthlyBaseDay.setMaximum(28);

		data = new FormData();
		data.left = new FormAttachment(monthlyBaseDayLabel);
		data.top = new FormAttachment(weeklySnapshotbt, VSPACE);
		spMonthlyBaseDay.setLayoutData(data);

		/* -------------------------------- Annual Options -------------------------------- */

		CLabel annualBaseDayLabel = factory.createCLabel(composite, Messages.DIA_BASE);
		data = new FormData();
		data.left = new FormAttachment(monthlySnapshotbt, HSPACE);
		// Stacked under the monthly label in the same column, so the annual options sit on the
		// annual radio's row.
		data.top = new FormAttachment(monthlyBaseDayLabel);
		annualBaseDayLabel.setLayoutData(data);

		spAnnualBaseDay = new Spinner(composite, SWT.BORDER);
		spAnnualBaseDay.setIncrement(1);
		spAnnualBaseDay.setMinimum(1);
		spAnnualBaseDay.setMaximum(28);

		data = new FormData();
		data.left = new FormAttachment(annualBaseDayLabel);
		data.top = new FormAttachment(monthlySnapshotbt, VSPACE);
		spAnnualBaseDay.setLayoutData(data);

		// getMonths is zero-based, so index 0 is the first month; only the first twelve names are
		// copied.
		System.arraycopy(dfs.getMonths(), 0, months, 0, 12);
		monthsCombo = factory.createCCombo(composite);
		monthsCombo.setItems(months);
		monthsCombo.setText(months[0]);

		data = new FormData();
		data.left = new FormAttachment(spAnnualBaseDay);
		data.top = new FormAttachment(monthlySnapshotbt, VSPACE);
		monthsCombo.setLayoutData(data);

		// Disable all, because the default option is never snapshot
		disableCapItems();

		// add listeners
		listener.addMe(new Control[] { neverbt, daylySnapshotbt, weeklySnapshotbt, monthlySnapshotbt, annualSnapshotbt,
				WeekDayCombo, spMonthlyBaseDay, spAnnualBaseDay, monthsCombo });

	}

	/**
	 * Disable combos, drop downs, buttons ...
	 */
	private void disableCapItems() {
		// Only enables change here; the radio selection and iSnapShot stay as they are.
		monthsCombo.setEnabled(false);
		WeekDayCombo.setEnabled(false);
		spMonthlyBaseDay.setEnabled(false);
		spAnnualBaseDay.setEnabled(false);
	}

	/**
	 * Called to refresh Diagram data in UI
	 */
	@Override
	public void refresh() {

		// With no process for the diagram, the controls keep whatever they last showed.
		process = WELMERENUiUtil.getProcessObject(getDiagram());
		if (process == null) {
			return;
		}

		System.arraycopy(dfs.getWeekdays(), 1, weekdays, 0, 7);

		// Everything is reset before the stored frequency is applied, so options enabled for a
		// previous process do not carry over.
		iSnapShot = 0;
		disableCapItems();
		daylySnapshotbt.setSelection(false);
		weeklySnapshotbt.setSelection(false);
		monthlySnapshotbt.setSelection(false);
		annualSnapshotbt.setSelection(false);

		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Daily.ordinal()) {
			daylySnapshotbt.setSelection(true);
			iSnapShot = 1;
		}

		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Weekly.ordinal()) {
			weeklySnapshotbt.setSelection(true);
			// The stored base day is the weekday index, 0 to 6 (0 is Sunday); any other value shows
			// no day.
			WeekDayCombo.setText(process.getBaseDay() >= 0 && process.getBaseDay() < weekdays.length
					? weekdays[process.getBaseDay()] : ""); //$NON-NLS-1$
			WeekDayCombo.setEnabled(true);
			iSnapShot = 2;
		}

		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Monthly.ordinal()) {
			monthlySnapshotbt.setSelection(true);
			// Spinner.setSelection clamps to 1..28, so a stored base day of 0 shows as 1.
			spMonthlyBaseDay.setSelection(process.getBaseDay());
			spMonthlyBaseDay.setEnabled(true);
			iSnapShot = 3;
		}

		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Annual.ordinal()) {
			annualSnapshotbt.setSelection(true);
			spAnnualBaseDay.setSelection(process.getBaseDay());
			spAnnualBaseDay.setEnabled(true);
			// The stored base month is used directly as an index into months.
			monthsCombo.setText(months[process.getBaseMonth()]);
			monthsCombo.setEnabled(true);
			iSnapShot = 4;
		}
		// The never option is selected only when no branch above matched, which includes an
		// unrecognised stored frequency.
		neverbt.setSelection(iSnapShot == 0);

	}

	/**
	 * Active Listener
	 */
	private GenericListener listener = new GenericListener() {

		/**
		 * Change value in diagram ...
		 */
		@Override
		public void onChange(TypedEvent evt) {

			// Called for a change on any control passed to addMe. Each radio's own listener is
			// added first, so it must already have updated iSnapShot by the time this runs.
			final ProcessImpl process = (ProcessImpl) WELMERENUiUtil.getProcessObject(getDiagram());

			if (process == null) {

				return;

			}

			ChangeMap map = new ChangeMap(process);

			// Frequencies without options store 0. For example, moving from annual on day 15 of
			// the third month to daily writes base day 0 and base month 0. The spinner still shows
			// 15 until the next refresh.
			int baseDay = 0;
			int baseMonth = 0;

			// The weekday index is 0..6, matching the weekdays array that refresh uses to show it.
			if (iSnapShot == SnapShotTypeEnum.Weekly.ordinal()) { // Weekly

				baseDay = WeekDayCombo.getSelectionIndex();

			} else if (iSnapShot == SnapShotTypeEnum.Monthly.ordinal()) { // Monthly

				// The spinner selection is a whole number within 1..28.
				baseDay = spMonthlyBaseDay.getSelection();

			} else if (iSnapShot == SnapShotTypeEnum.Annual.ordinal()) { // annual

				baseDay = spAnnualBaseDay.getSelection();

				// This combo is not read-only; the index points into months when a listed month is
				// selected.
				baseMonth = monthsCombo.getSelectionIndex();

			}

			// SnapShotFrequency
			map.put(34, iSnapShot);
			// Base Day
			map.put(35, baseDay);
			// Base Month
			map.put(36, baseMonth);

			// All three values are put above, so the map is never empty here, and all three
			// features are written on every change.
			if (!map.isEmpty()) {

				final DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				final TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

				// The eSet calls run inside the Runnable given to runModelChange with the editor's
				// editing domain, so they happen through that domain rather than directly in the
				// listener. Each key is the integer EMF feature ID passed to eSet.
				WELMERENUiUtil.runModelChange(new Runnable() {
					@Override
					public void run() {
						for (Integer key : map.keySet()) {
							process.eSet(key, map.get(key));
						}
					}
				}, editingDomain, "Model Update"); //$NON-NLS-1$

			}

		}

	};

	// SnapShot Update Events

	private SelectionListener noSnapShotListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			// Disables every option, so onChange writes 0 for base day and base month.
			iSnapShot = 0; // NO Snapshot
			disableCapItems();

		}
	};

	private SelectionListener daylySnapShotListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			// Daily also uses no options, so it disables them the same way as never.
			iSnapShot = 1; // Daily

			disableCapItems();

		}
	};

	private SelectionListener weeklySnapShotListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			iSnapShot = 2; // Weekly

			// Only the weekday combo stays enabled, the one control the weekly branch of onChange
			// reads.
			monthsCombo.setEnabled(false);
			WeekDayCombo.setEnabled(true);
			spMonthlyBaseDay.setEnabled(false);
			spAnnualBaseDay.setEnabled(false);

		}
	};

	private SelectionListener monthlySnapShotListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			iSnapShot = 3; // Monthly

			// Only the monthly spinner is enabled; the annual spinner keeps its own separate
			// value.
			monthsCombo.setEnabled(false);
			WeekDayCombo.setEnabled(false);
			spMonthlyBaseDay.setEnabled(true);
			spAnnualBaseDay.setEnabled(false);

		}
	};

	private SelectionListener annualSnapShotListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {

			iSnapShot = 4; // Annual

			// Annual enables both the day spinner and the month combo, because onChange reads both
			// for this frequency.
			monthsCombo.setEnabled(true);
			WeekDayCombo.setEnabled(false);
			spMonthlyBaseDay.setEnabled(false);
			spAnnualBaseDay.setEnabled(true);

		}
	};

	/**
	 * These fields are declared last but are still created during construction, before
	 * createControls fills them.
	 */
	private String[] weekdays = new String[7];
	private String[] months = new String[12];

}
