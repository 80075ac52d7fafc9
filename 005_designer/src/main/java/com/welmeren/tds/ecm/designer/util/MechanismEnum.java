/*
 * Lists the assignment mechanism kinds with the display labels that MechanismUtil compares to
 * choose a dialog or a controller type.
 */
package com.welmeren.tds.ecm.designer.util;

public enum MechanismEnum {
	ASSOCIATED("Associado"), 
	COLLEAGUE("Usuário"), 
	COLLEAGUE_GROUP("Grupos Colaborador"), 
	EXECUTOR("Executor Atividade"),
	FORM_FIELD("Campo Formulário"), 
	GROUP("Grupo"), 
	POOL_GROUP("Pool Grupo"), 
	POOL_ROLE("Pool Papel"), 
	ROLE("Papel"),
	ALL_USERS("Todos os Usuários");
	
	private String code;
	
	MechanismEnum(String code){
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Enum constants are singletons, so this changes the label for every user of the constant.
	 */
	public void setCode(String code) {
		this.code = code;
	}
		
}
