/*
 * Shows a property tab where the user picks how often a BPMN process is snapshotted (never, daily,
 * weekly, monthly or annual), together with the weekday, day of month or month that goes with that
 * choice. createControls builds the radio buttons, a weekday combo, two day spinners and a month
 * combo. refresh copies the process model into those widgets, checks one radio button and enables
 * only the inputs that frequency uses. The radio listeners record the chosen mode in iSnapShot and
 * switch inputs on or off; the generic listener then reads iSnapShot and the matching input and
 * writes frequency, base day and base month back to the model in one editing-domain transaction.
 * createControls must run before refresh or any listener, because they all use the widgets it
 * creates.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.property.GenericListener;
import com.welmeren.tds.ecm.designer.util.SnapShotTypeEnum;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.text.DateFormatSymbols;
import java.util.Locale;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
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
 * 
 * Aba Snapshot de Processos
 * 
 */

public class PropertyBpmnDiagramSnapShotSection extends GFPropertySection implements ITabbedPropertyConstants {
	
	/**
	 * Month names from the user's locale; in annual mode the selected index is stored as the base
	 * month.
	 */
	private CCombo monthsCombo;
	/**
	 * Day of month for annual snapshots, limited to 1..28 in createControls.
	 */
	private Spinner spAnnualBaseDay;
	/**
	 * Day of month for monthly snapshots, limited to 1..28 in createControls.
	 */
	private Spinner spMonthlyBaseDay;
	/**
	 * Read-only weekday list; in weekly mode the selected index (0..6) is stored as the base day.
	 */
	private CCombo WeekDayCombo;
	/**
	 * Mode chosen in the UI: 0 never, 1 daily, 2 weekly, 3 monthly, 4 annual, as set by refresh
	 * and the radio listeners; onChange writes it as the frequency and uses it to pick which input
	 * supplies the base day.
	 */
	private int iSnapShot;
	private Button neverbt;				//Nunca gravar
	private Button daylySnapshotbt;		//Diario    
	private Button weeklySnapshotbt;	//Semanal	
	private Button monthlySnapshotbt;	//Mensal	
	private Button annualSnapshotbt;	//Anual		
	/**
	 * The locale is captured once when the section is constructed, so the weekday and month names
	 * keep that language for the section's lifetime.
	 */
	private Locale usersLocale = Locale.getDefault();
	private DateFormatSymbols dfs = new DateFormatSymbols(usersLocale);
	private String weekdays[] = new String[7];
	private String months[] = new String[12];
	/**
	 * Process found by the last refresh; onChange looks the process up again rather than relying
	 * on this field.
	 */
	private BpmnProcess process;

	/**
	 * Método utilizado para adicionar um listener & validação que chamará um método (onChange) quando
	 * houver a mudança de um widget.
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		
		// The superclass call stores the property sheet page, which getWidgetFactory needs on the
		// next line.
		super.createControls(parent, tabbedPropertySheetPage);
				
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		//Criamos o composite que guardará nossos widgets
		Composite composite = factory.createFlatFormComposite(parent);
		
		//Opção : Nunca
		neverbt = factory.createButton(composite,Messages.NUNCA, SWT.RADIO);
		// All five radio buttons share a left offset of 100 pixels, so they form a column; each
		// one below Never is attached under the button above it.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(0,ITabbedPropertyConstants.VSPACE);
		neverbt.setLayoutData(data);
		neverbt.addSelectionListener(noSnapShotListener);
		
		//Label : Qual a Freqüência
		CLabel snapshotLabel = factory.createCLabel(composite,Messages.FREQUENCY);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The frequency label ends HSPACE to the left of the Never button, which fills the
		// 100-pixel margin left of the column.
		data.right = new FormAttachment(neverbt, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(0,ITabbedPropertyConstants.VSPACE);
		snapshotLabel.setLayoutData(data);

		//Opção : Diario
		daylySnapshotbt = factory.createButton(composite,Messages.DIARIO, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(neverbt,ITabbedPropertyConstants.VSPACE);
		daylySnapshotbt.setLayoutData(data);
		daylySnapshotbt.addSelectionListener(daylySnapShotListener);
		
		//Opção : Semanal
		weeklySnapshotbt = factory.createButton(composite,Messages.SEMANAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(daylySnapshotbt,ITabbedPropertyConstants.VSPACE);
		weeklySnapshotbt.setLayoutData(data);
		weeklySnapshotbt.addSelectionListener(weeklySnapShotListener);
		
		//Opção : Mensal
		monthlySnapshotbt = factory.createButton(composite,Messages.MENSAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(weeklySnapshotbt,ITabbedPropertyConstants.VSPACE);
		monthlySnapshotbt.setLayoutData(data);
		monthlySnapshotbt.addSelectionListener(monthlySnapShotListener);
		
		//Opção : Anual
		annualSnapshotbt = factory.createButton(composite,Messages.ANUAL, SWT.RADIO);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(monthlySnapshotbt,ITabbedPropertyConstants.VSPACE);
		annualSnapshotbt.setLayoutData(data);
		annualSnapshotbt.addSelectionListener(annualSnapShotListener);
		
		//Label : O dia base é o tipo de Seleção
		CLabel snapshotTipLabel = factory.createCLabel(composite, Messages.PropertyDiagramSnapShotSection_BaseDayHelp);
		data = new FormData();
		data.left = new FormAttachment(0, 100);
		data.top = new FormAttachment(annualSnapshotbt,ITabbedPropertyConstants.VSPACE);
		snapshotTipLabel.setLayoutData(data);

		//Label :Dia Base
		CLabel baseDayLabel = factory.createCLabel(composite, Messages.DIA_BASE);
		data = new FormData();
		// The base-day label sits to the right of the weekly button, in the same row, because its
		// top is attached under the daily button.
		data.left = new FormAttachment(weeklySnapshotbt,HSPACE);
		data.top = new FormAttachment(daylySnapshotbt,ITabbedPropertyConstants.VSPACE);
		baseDayLabel.setLayoutData(data);
		
		//Combo com os Dias da semana
		System.arraycopy(dfs.getWeekdays(),1,weekdays,0,7);
		WeekDayCombo = factory.createCCombo(composite,SWT.READ_ONLY);
		WeekDayCombo.setItems(weekdays);
		WeekDayCombo.setText(weekdays[0]);
		data = new FormData();
		data.left = new FormAttachment(baseDayLabel);
		data.top = new FormAttachment(daylySnapshotbt,ITabbedPropertyConstants.VSPACE);
		WeekDayCombo.setLayoutData(data);

		//Label :Dia Base
		CLabel monthlyBaseDayLabel = factory.createCLabel(composite, Messages.DIA_BASE);
		data = new FormData();
		data.left = new FormAttachment(monthlySnapshotbt,HSPACE);
		data.top = new FormAttachment(weeklySnapshotbt,ITabbedPropertyConstants.VSPACE);
		monthlyBaseDayLabel.setLayoutData(data);
		
		// The range is 1 to 28, a day that every month has.
		spMonthlyBaseDay = new Spinner(composite, SWT.BORDER);
		spMonthlyBaseDay.setIncrement(1);
		spMonthlyBaseDay.setMinimum(1);
		spMonthlyBaseDay.setMaximum(28);
		data = new FormData();
		data.left =new FormAttachment(monthlyBaseDayLabel);
		data.top = new FormAttachment(weeklySnapshotbt,ITabbedPropertyConstants.VSPACE);
		spMonthlyBaseDay.setLayoutData(data);

		//Label :Dia Base
		CLabel annualBaseDayLabel = factory.createCLabel(composite, Messages.DIA_BASE);
		data = new FormData();
		data.left = new FormAttachment(monthlySnapshotbt,HSPACE);
		// The annual label is attached directly under the monthly label with no gap, and its
		// spinner and month combo share the annual button's row.
		data.top = new FormAttachment(monthlyBaseDayLabel);
		annualBaseDayLabel.setLayoutData(data);

		
		//Spinner para determinantos o dia do mês para ser usado
		spAnnualBaseDay = new Spinner(composite, SWT.BORDER);
		spAnnualBaseDay.setIncrement(1);
		spAnnualBaseDay.setMinimum(1);
		spAnnualBaseDay.setMaximum(28);
		data = new FormData();
		data.left =new FormAttachment(annualBaseDayLabel);
		data.top = new FormAttachment(monthlySnapshotbt,ITabbedPropertyConstants.VSPACE);
		spAnnualBaseDay.setLayoutData(data);

		
		//Combo com os nomes dos meses
		System.arraycopy(dfs.getMonths(),0,months,0,12);
		monthsCombo = factory.createCCombo(composite);
		monthsCombo.setItems(months);
		monthsCombo.setText(months[0]);
		data = new FormData();
		data.left =new FormAttachment(spAnnualBaseDay);
		data.top = new FormAttachment(monthlySnapshotbt,ITabbedPropertyConstants.VSPACE);
		monthsCombo.setLayoutData(data);
		
		//desabilita os combos
		disableCapItems();

		// The radio selection listeners were added before this call. SWT notifies listeners in the
		// order they were added, so when both react to the same event, iSnapShot is already
		// updated when onChange reads it.
		listener.addMe(new Control[]{neverbt, daylySnapshotbt,weeklySnapshotbt,monthlySnapshotbt,
				annualSnapshotbt, WeekDayCombo,spMonthlyBaseDay,spAnnualBaseDay,monthsCombo });
	}
	
	/**
	 * Método para desabilitar itens
	 */
	private void disableCapItems(){
		// Only the four inputs are turned off and the radio buttons stay enabled; callers enable
		// the one input they need after this.
		monthsCombo.setEnabled(false);
		WeekDayCombo.setEnabled(false);
		spMonthlyBaseDay.setEnabled(false);
		spAnnualBaseDay.setEnabled(false);
	}
	
	/**
	 * Método para atualizar a aba a partir do modelo
	 */
	@Override
	public void refresh() {
		//Mapeamento do modelo.	
		process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
		// With no process the widgets keep whatever they showed before.
		if (process == null) {
			return;
		}
		System.arraycopy(dfs.getWeekdays(),1,weekdays,0,7);
		// All five radios are cleared first because setSelection(true) from code does not clear
		// the other radio buttons in SWT.
		neverbt.setSelection(false);
		daylySnapshotbt.setSelection(false);
		weeklySnapshotbt.setSelection(false);
		monthlySnapshotbt.setSelection(false);
		annualSnapshotbt.setSelection(false);
		disableCapItems();
		// The stored frequency is compared with the SnapShotTypeEnum ordinals; any value that
		// matches none of them falls through to Never.
		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Daily.ordinal()){
			daylySnapshotbt.setSelection(true);
			iSnapShot =1;
		}else
		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Weekly.ordinal()){
			weeklySnapshotbt.setSelection(true);
			// The bounds check guards the array: a stored base day of 3 shows weekdays[3], while 9
			// or -1 leaves the combo text empty.
			WeekDayCombo.setText(process.getBaseDay() >= 0 && process.getBaseDay() < weekdays.length
					? weekdays[process.getBaseDay()] : "");//$NON-NLS-1$
			WeekDayCombo.setEnabled(true);
			iSnapShot =2;
		}else
		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Monthly.ordinal()){
			monthlySnapshotbt.setSelection(true);			
			// Spinner.setSelection clamps to the 1..28 range, so a stored day of 0 shows as 1 and
			// a stored day of 31 shows as 28.
			spMonthlyBaseDay.setSelection(process.getBaseDay());
			spMonthlyBaseDay.setEnabled(true);
			iSnapShot =3;
		}else
		if (process.getSnapShotFrequency() == SnapShotTypeEnum.Annual.ordinal()){
			annualSnapshotbt.setSelection(true);
			spAnnualBaseDay.setSelection(process.getBaseDay());
			spAnnualBaseDay.setEnabled(true);
			// The stored base month is used directly as the index into the month names.
			monthsCombo.setText(months[process.getBaseMonth()]);
			monthsCombo.setEnabled(true);
			// iSnapShot is made to match the model, so the next onChange writes the same frequency
			// back unless a radio button changes it.
			iSnapShot =4;
		}else {
			neverbt.setSelection(true);
			iSnapShot=0;
		}
	}

	/**
	 * Invoked for changes in every control passed to addMe in createControls; it rebuilds all
	 * three snapshot values from the widgets on each change.
	 */
	private GenericListener listener = new GenericListener() {

		@Override
		public void onChange(TypedEvent te) {
			// This local lookup hides the process field, so onChange always writes to the process
			// that getDiagram currently yields.
			BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(getDiagram());
			if(process ==null){
				return;
			}
			ChangeMap map = new ChangeMap(process);
			// Modes that have no base day or month write 0. For example, in daily or never mode
			// both keys 40 and 41 receive 0.
			int baseDay=0;
			int baseMonth =0;
			if(iSnapShot ==SnapShotTypeEnum.Weekly.ordinal()){
				// The weekday is stored as its combo index, so the Calendar.SUNDAY name (index 0)
				// is saved as 0.
				baseDay = WeekDayCombo.getSelectionIndex();
			}else if(iSnapShot ==SnapShotTypeEnum.Monthly.ordinal()){
				baseDay=spMonthlyBaseDay.getSelection();
			}else if (iSnapShot ==SnapShotTypeEnum.Annual.ordinal()){
				// Example: in annual mode with the spinner at 15 and the third month selected, 15
				// is stored as the base day and 2 as the base month.
				baseDay=spAnnualBaseDay.getSelection();
				baseMonth=monthsCombo.getSelectionIndex();
			}
				
			// 39: frequência, 40: dia base, 41: mês base
			map.put(39, iSnapShot);
			map.put(40, baseDay);
			map.put(41, baseMonth);

			if (!map.isEmpty()) {
				// The editing domain comes from the editor that owns this diagram.
				DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
				TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
				// The writes run inside a model-change transaction on that domain, because a
				// transactional editing domain rejects changes to the model made outside a write
				// transaction.
				WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								for (Integer key : map.keySet()) {
									// Each key is a feature id of the process, set to the value
									// collected for it above.
									process.eSet(key, map.get(key));
								}
							}
						}, editingDomain, "Model Update");//$NON-NLS-1$
			}
		}
	};
	
	
	private SelectionListener noSnapShotListener = new SelectionAdapter() {
		@Override 
		public void widgetSelected(SelectionEvent event) {
			// Never and daily have no extra input, so every input is disabled.
			iSnapShot=0;	
			disableCapItems();
		}
	};	
	
	private SelectionListener daylySnapShotListener = new SelectionAdapter() {
		@Override 
		public void widgetSelected(SelectionEvent event) {
			iSnapShot=1;	
			disableCapItems();
		}
	};

	private SelectionListener weeklySnapShotListener = new SelectionAdapter() {
		@Override 
		public void widgetSelected(SelectionEvent event) {
		
			// Weekly mode enables only the weekday combo.
			iSnapShot=2;	
			monthsCombo.setEnabled(false);
			WeekDayCombo.setEnabled(true);
			spMonthlyBaseDay.setEnabled(false);
			spAnnualBaseDay.setEnabled(false);
		}
	};	

	private SelectionListener monthlySnapShotListener = new SelectionAdapter() {
		@Override 
		public void widgetSelected(SelectionEvent event) {
			// Monthly mode enables only the monthly day spinner.
			iSnapShot=3;	
			monthsCombo.setEnabled(false);
			WeekDayCombo.setEnabled(false);
			spMonthlyBaseDay.setEnabled(true);
			spAnnualBaseDay.setEnabled(false);
		}
	};	

	private SelectionListener annualSnapShotListener = new SelectionAdapter() {
		@Override 
		public void widgetSelected(SelectionEvent event) {

			// Annual mode enables the annual day spinner and the month combo together.
			iSnapShot=4;	
			monthsCombo.setEnabled(true);
			WeekDayCombo.setEnabled(false);
			spMonthlyBaseDay.setEnabled(false);
			spAnnualBaseDay.setEnabled(true);
		}
	};	

	
	
}
