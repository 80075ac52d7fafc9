/*
 * Edits a timer trigger: the user picks a schedule kind and a time of day, and both are written
 * back into the given BpmnTriggerData. open builds the widgets through createContents, which seeds
 * them from the trigger, and then runs a modal event loop. The combo listener stores the selected
 * index in timeType, and both it and the time picker invoke selistener, which copies hours,
 * minutes and seconds into fields. After the shell closes, open applies those fields to the
 * trigger whichever button closed it.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Arrays;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerRunType;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class EditTimerConditionDialog extends Dialog {

	public String timeString;
	public int selectedReturn;
	private int timeType;
	private int hours;
	private int minutes;
	private int seconds;
	private CCombo timeTypeCombo;
	private DateTime dateTime;
	/**
	 * The list index doubles as the run type value: indexes 0 and 1 go to
	 * BpmnTriggerRunType.getByValue, and a run type value comes back as an index here.
	 */
	private List<String> returns = Arrays.asList("Hora Marcada","Ciclo de Horas");
	

	public EditTimerConditionDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public EditTimerConditionDialog(Shell parent, Diagram diagram, int style) {
		super(parent, style);
		setText("Temporizador");
	}

	public BpmnTriggerData open(BpmnTriggerData trigger) {
		// Cria uma nova shell para ser retornado ao usuário como uma janela
		Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);
		// escolhe a posicao inicial (no meio da janela principal)
		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();
		// Centres on the parent with a fixed 300x150 offset. A parent at y=50 with height 650
		// gives y=50+(650-150)/2=300.
		shell.setLocation(location.x + (size.x - 300) / 2, location.y + (size.y - 150) / 2);
		// cria os elementos
		createContents(shell, trigger);


		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Salva as alterações no "mecanismo"
		trigger.setRunType(BpmnTriggerRunType.getByValue(timeType));
		trigger.setTimeTrigger(hours, minutes,seconds);

		return trigger;
	}	

	private void createContents(final Shell shell, BpmnTriggerData trigger) {

		shell.setLayout(new GridLayout(2, true));

		Label ActivityLabel = new Label(shell, SWT.NONE);
		ActivityLabel.setText(Messages.ATIVIDADE_EXECUTADA);

		

		timeTypeCombo = new CCombo(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		timeTypeCombo.setItems(returns.toArray(new String[0]));
			
		timeTypeCombo.setLayoutData(data);
		timeTypeCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				timeType = timeTypeCombo.getSelectionIndex();
				// Also refreshes the time fields, passing null because selistener ignores the
				// event.
				selistener.widgetSelected(null);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				
			}
			
		});
		
		Label onlyWorksLabel = new Label(shell, SWT.NONE);
		onlyWorksLabel.setText(Messages.RETORNA);

		dateTime = new DateTime(shell, SWT.TIME);
		data = new GridData(GridData.FILL_HORIZONTAL);
		dateTime.setLayoutData(data);
		// selistener is a field initialiser, so it is already set by the time open calls
		// createContents.
		dateTime.addSelectionListener(selistener);

		// Seeding the fields as well as the widgets means the trigger keeps its stored time if the
		// user never touches the picker. The run type value indexes returns directly, so it must
		// be 0 or 1.
		if (trigger != null) {
			int[] time = trigger.getTimeTriggerInt();
			hours = time[0];
			minutes = time[1];
			seconds = time[2];
			timeType = trigger.getRunType().getValue();
			timeTypeCombo.setText(returns.get(timeType));
			dateTime.setHours(hours);
			dateTime.setMinutes(minutes);
			dateTime.setSeconds(seconds);
		}
		dateTime.forceFocus();

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {

				// Only an empty combo is refused. The combo is editable, so other typed text
				// passes and timeType keeps its last index.
				if (timeTypeCombo.getText().equals("")) {
					MessageDialog.openError(shell, Messages.ERRO, "Informe o tipo de agendamento. Hora Marcada ou Ciclo de horas.");
					return;
				}
				

				// Only the hours go into selectedReturn; open updates the trigger itself from the
				// hour, minute and second fields.
				selectedReturn = dateTime.getHours();
				shell.close();
			}
		});
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				timeString = null;
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}
	
	/**
	 * Copies the picker's current time into the fields. It also runs after a combo change, so
	 * changing the type alone still captures the time shown.
	 */
	private SelectionListener selistener =  new SelectionListener() {
		
		@Override
		public void widgetSelected(SelectionEvent event) {

			hours = dateTime.getHours();
			minutes = dateTime.getMinutes();
			seconds = dateTime.getSeconds();
			
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
			
		}
	};
}
