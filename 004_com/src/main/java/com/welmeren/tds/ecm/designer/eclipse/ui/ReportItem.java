/*
 * Holds one report entry, made of a display name, the kind of diagram element it concerns and a
 * message. Its nested enum turns each kind into a localized label.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

/**
 * Item de relatório com nome, tipo e mensagem.
 */

public class ReportItem {
	
	/**
	 * Each constant overrides the abstract getName with a body that returns its label from
	 * Messages, so adding a constant requires supplying that body.
	 */
	enum ReportItemType {
		START_EVENT {
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.EVENTO_INICIAL;
			} 
		},
		INTERMEDIATE_EVENT {
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.EVENTO_INTERMEDIARIO;
			}	
		},
		END_EVENT {
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.EVENTO_FINAL;
			}
		}, 
		TASK{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.TAREFA;
			}
		}, 
		GATEWAY{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.GATEWAY;
			}		
		}, 
		SWIMLANE{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.SWIMLANE;
			}	
		}, 
		FLOW{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.FLUXO;
			}	
		}, 
		SUBPROCESS{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.SUBPROCESSO;
			}			
		},
		PROCESS{
			String getName() {
				return com.welmeren.tds.ecm.designer.model.Messages.PROCESSO;
			}				
		};
		
		abstract String getName();
	}
	
	private ReportItemType type;
	private String name;
	private String message;
	
	public ReportItem(String name, ReportItemType type, String message){
		this.name = name;
		this.type = type;
		this.message = message;
	}
	
	public ReportItemType getType(){
		return type;
	}
	
	/**
	 * A null or empty stored name is shown as the fixed placeholder "Sem Nome"; the field itself
	 * is left unchanged, so this getter never returns null.
	 */
	public String getName(){
		if (name != null && !name.isEmpty()) {
			return name;
		}
		
		return "Sem Nome";
	}
	
	public String getMessage(){
		return message;
	}
	
	public void setType(ReportItemType type){
		this.type = type;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
}
