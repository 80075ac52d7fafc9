package org.eclipse.bpmn2.documentacional;

/**
 * Timer or script trigger of an element. A timer runs by runType at the time timeTrigger
 * ("HH:mm:ss"), every frequencia units or on the week days in diaSemana; a script condition
 * (condition true) names its script in scriptCondition.
 */
public class BpmnTriggerData implements IBpmnCondition {

	/**
	 * Week day codes, Sunday first.
	 */
	public static final String[] WEEKLY = { "1", "2", "3", "4", "5", "6", "7" };

	private BpmnTriggerRunType runType;
	private String timeTrigger;
	private String frequencia;
	private String diaSemana;
	private String scriptCondition;
	private boolean condition;
	private String value;

	public BpmnTriggerData() {
	}

	public BpmnTriggerRunType getRunType() {
		return runType;
	}

	public void setRunType(BpmnTriggerRunType runType) {
		this.runType = runType;
	}

	public String getTimeTrigger() {
		return timeTrigger;
	}

	public void setTimeTrigger(String timeTrigger) {
		this.timeTrigger = timeTrigger;
	}

	public void setTimeTrigger(int hours, int minutes, int seconds) {
		setTimeTrigger(String.format("%02d:%02d:%02d", hours, minutes, seconds));
	}

	/**
	 * Hours, minutes and seconds of timeTrigger; zeros where it is not set.
	 */
	public int[] getTimeTriggerInt() {
		int[] time = new int[3];
		if (timeTrigger != null && !timeTrigger.isEmpty()) {
			String[] parts = timeTrigger.split(":");
			for (int i = 0; i < parts.length && i < 3; i++) {
				time[i] = Integer.parseInt(parts[i].trim());
			}
		}
		return time;
	}

	public String getFrequencia() {
		return frequencia;
	}

	public void setFrequencia(String frequencia) {
		this.frequencia = frequencia;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getScriptCondition() {
		return scriptCondition;
	}

	public void setScriptCondition(String scriptCondition) {
		this.scriptCondition = scriptCondition;
	}

	public boolean isCondition() {
		return condition;
	}

	public void setCondition(boolean condition) {
		this.condition = condition;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
