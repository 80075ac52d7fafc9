/*
 * Feature areas of server and client compatibility, each with a stable id and a Portuguese label
 * for display. getValue turns a stored id back into a constant.
 */
package com.welmeren.tds.ecm.server.core;

public enum ServerClientCompatibilityEnum {
	
	GENERAL("general", "Geral"),
	IMPORT_PROCESS("importProcess", "Importação de processos"),
	IMPORT_FORM("importForm", "Importação de formulários"),
	EXPORT_PROCESS("exportProcess", "Exportação de processos"),
	EXPORT_FORM("exportForm", "Exportação de formulários"),
	QUERY_DATASET("queryDataset", "Consultar dataset");
	
	private String id;
	private String label;
	
	private ServerClientCompatibilityEnum(String id, String label) {
		this.id = id;
		this.label = label;
	}
	
	public String getId() {
		return this.id;
	}

	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Linear, case-sensitive scan: getValue("importForm") gives IMPORT_FORM, while "ImportForm",
	 * an unknown id or null gives null.
	 */
	public static ServerClientCompatibilityEnum getValue(String id) {
		for (ServerClientCompatibilityEnum value : ServerClientCompatibilityEnum.values()) {
			if (value.getId().equals(id)) {
				return value;
			}
		}
		
		return null;
	}
	
}
