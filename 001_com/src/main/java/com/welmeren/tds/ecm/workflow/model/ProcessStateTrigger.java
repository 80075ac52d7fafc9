package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Objeto de negócio do Disparador
 *
 */
public class ProcessStateTrigger implements Serializable, Cloneable {
    /**
     * equals and hashCode are not overridden, so two triggers with the same key are still distinct
     * objects.
     */
    private static final long serialVersionUID = 1L;

    /*
     * Atributos
     */
    protected ProcessStateTriggerPK processStateTriggerPK;
    /**
     * Primitive ints read 0 until set, which matches none of the codes listed for runType or type.
     */
    private int runType; //(Tipo de execução: 1 - Diariamente, 2 - Semanalmente)
    private int type; //registro (1) ou verificação simultanea (2)
    private String value; //valor para condição
    private String timeTrigger; //(horário)
    private String frequencia; //(variavel para diaria/semanal)
    private String diaSemana; //dia da semana (SEG, TER, QUA, QUI, SEX, SAB, DOM)
    private String jobName;

    /*
     * Métodos
     */
    /**
     * Método de acesso ao atributo processStateTriggerPK
     *
     * @return
     */
    public ProcessStateTriggerPK getProcessStateTriggerPK() {
        return processStateTriggerPK;
    }

    /**
     * Método de acesso ao atributo processStateTriggerPK
     *
     * @param processStateTriggerPK
     */
    public void setProcessStateTriggerPK(ProcessStateTriggerPK processStateTriggerPK) {
        this.processStateTriggerPK = processStateTriggerPK;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeTrigger() {
        return timeTrigger;
    }

    public void setTimeTrigger(String timeTrigger) {
        this.timeTrigger = timeTrigger;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFrequencia() {
        return frequencia;
    }

    public void setFrequencia(String frequencia) {
        this.frequencia = frequencia;
    }

    /**
     * Método de acesso ao atributo diaSemana
     *
     * @return
     */
    public String getDiaSemana() {
        return diaSemana;
    }

    /**
     * Método de acesso ao atributo diaSemana
     *
     * @param diaSemana
     */
    public void setDiaSemana(String diaSemana) {
        this.diaSemana = diaSemana;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

}
