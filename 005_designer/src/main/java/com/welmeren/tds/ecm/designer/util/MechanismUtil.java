/*
 * Turns a mechanism label (a MechanismEnum code) into one of three things: the matching editing
 * dialog, a new empty controller of the right type, or a readable summary of an existing
 * controller. The shell and diagram fields are handed to every dialog and warning. They are set by
 * the two-argument constructor or by the four-argument editMechanism, and the no-argument
 * constructor leaves them null. getMechanismValue resolves stored ids into descriptions using
 * lists fetched from WSFileCache for the given diagram. isCustomMechanism reports whether a label
 * falls outside the known set.
 */
package com.welmeren.tds.ecm.designer.util;

import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ui.ActivityExecutorMechanismDialog;
import com.welmeren.tds.ecm.designer.property.ui.AssociateMechanismDialog;
import com.welmeren.tds.ecm.designer.property.ui.ColleagueGroupMechanismDialog;
import com.welmeren.tds.ecm.designer.property.ui.ColleagueSearchDialog;
import com.welmeren.tds.ecm.designer.property.ui.FormFieldMechanismDialog;
import com.welmeren.tds.ecm.designer.property.ui.GroupSearchDialog;
import com.welmeren.tds.ecm.designer.property.ui.PaperMechanismDialog;
import com.welmeren.tds.ecm.designer.property.ui.PoolGroupSearchDialog;
import com.welmeren.tds.ecm.designer.property.ui.PoolPaperMechanismDialog;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoLite;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MechanismUtil {

	/**
	 * Used as the parent and context of every dialog this class opens; later calls reuse the
	 * values from the most recent assignment.
	 */
	private Diagram diagrama;
	private Shell shell;
	
	public MechanismUtil() {
	}
	
	public MechanismUtil(Shell s, Diagram d) {
		this.diagrama = d;
		this.shell = s;
	}
	
	
	/**
	 * Overwrites the stored diagram and shell before delegating, so they also apply to later calls
	 * of the shorter overloads.
	 */
	public AssignmentController editMechanism(String mec, AssignmentController assignmentController, Diagram diag, Shell shel){
		AssignmentController result = null;
		this.diagrama = diag;
		this.shell = shel;
		result = editMechanism(mec, assignmentController);
		return result;
	}
	
	public AssignmentController editMechanism(String mec, AssignmentController assignmentController){
		return editMechanism(mec, assignmentController, false);
	}
	
	/**
	 * Labels are matched case-insensitively. The manager flag reaches only the colleague group,
	 * executor, form field and associated dialogs. The result is whatever the chosen dialog's open
	 * returns. A null or empty label shows a "select mechanism" warning and returns null.
	 */
	public AssignmentController editMechanism(String mec, AssignmentController assignmentController, boolean manager){
		AssignmentController result = null;
		if (mec != null && !mec.isEmpty()){
			if (mec.equalsIgnoreCase(MechanismEnum.GROUP.getCode())){
				GroupSearchDialog gsd = new GroupSearchDialog(shell, this.diagrama);
				result = (AssignmentController) gsd.open(assignmentController);
			}else if (mec.equalsIgnoreCase(MechanismEnum.POOL_GROUP.getCode())){
				PoolGroupSearchDialog pgsd = new PoolGroupSearchDialog(shell, this.diagrama);
				result = (AssignmentController) pgsd.open(assignmentController);
			}else if (mec.equalsIgnoreCase(MechanismEnum.ROLE.getCode())){
				PaperMechanismDialog pmd = new PaperMechanismDialog(shell, this.diagrama);
				result = (AssignmentController) pmd.open(assignmentController);
			}else if (mec.equalsIgnoreCase(MechanismEnum.POOL_ROLE.getCode())){
				PoolPaperMechanismDialog ppmd = new PoolPaperMechanismDialog(shell, this.diagrama);
				result = (AssignmentController) ppmd.open(assignmentController);
			}else if (mec.equalsIgnoreCase(MechanismEnum.COLLEAGUE_GROUP.getCode())){
				ColleagueGroupMechanismDialog cgmd = new ColleagueGroupMechanismDialog(shell);
				result = (AssignmentController) cgmd.open(assignmentController, manager);
			}else if (mec.equalsIgnoreCase(MechanismEnum.EXECUTOR.getCode())){
				ActivityExecutorMechanismDialog aemd = new ActivityExecutorMechanismDialog(shell, this.diagrama);
				result = (AssignmentController) aemd.open(assignmentController, manager);
			}else if (mec.equalsIgnoreCase(MechanismEnum.COLLEAGUE.getCode())){
				ColleagueSearchDialog umd = new ColleagueSearchDialog(shell, this.diagrama);
				result = (AssignmentController) umd.open(assignmentController);
			}else if (mec.equalsIgnoreCase(MechanismEnum.FORM_FIELD.getCode())){
				FormFieldMechanismDialog ffmd = new FormFieldMechanismDialog(shell, this.diagrama);
				result = (AssignmentController) ffmd.open(assignmentController, manager);
			}else if (mec.equalsIgnoreCase(MechanismEnum.ASSOCIATED.getCode())) {
				AssociateMechanismDialog amd = new AssociateMechanismDialog(shell, this.diagrama);
				result = (AssignmentController) amd.open(assignmentController, manager);
			}else if (mec.equalsIgnoreCase(MechanismEnum.ALL_USERS.getCode())) {
				// All users has no editing dialog, so the user gets a warning and null.
				MessageDialog.openWarning(shell, Messages.MECANISMO_TODOS_OS_USUARIOS, Messages.MechanismUtil_CustomError);
				return null;
			} else{
				// Any label not in MechanismEnum is treated as a custom mechanism, which cannot be
				// edited here.
				MessageDialog.openWarning(shell, Messages.MECANISMO_CUSTOMIZADO, Messages.MechanismUtil_CustomError);
				return null;
			}
		}else{
			MessageDialog.openWarning(shell, Messages.SELECIONE_O_MECANISMO, Messages.MechanismUtil_1);
			return null;
		}
		return result;
	}
	
	/**
	 * Returns a new, empty controller for nine of the labels, matched case-insensitively. All
	 * users, unknown, null or empty labels return null without showing any warning.
	 */
	public AssignmentController createMechanism(String mec){
		AssignmentController result = null;
		if (mec != null && !mec.isEmpty()){
			if (mec.equalsIgnoreCase(MechanismEnum.GROUP.getCode())){
				result = new AssignmentControllerGroup();
			}else if (mec.equalsIgnoreCase(MechanismEnum.POOL_GROUP.getCode())){
				result = new AssignmentControllerPoolGroup();
			}else if (mec.equalsIgnoreCase(MechanismEnum.ROLE.getCode())){
				result = new AssignmentControllerRole();
			}else if (mec.equalsIgnoreCase(MechanismEnum.POOL_ROLE.getCode())){
				result = new AssignmentControllerPoolRole();
			}else if (mec.equalsIgnoreCase(MechanismEnum.COLLEAGUE_GROUP.getCode())){
				result = new AssignmentControllerColleagueGroup();
			}else if (mec.equalsIgnoreCase(MechanismEnum.EXECUTOR.getCode())){
				result = new AssignmentControllerExecutorMechanism();
			}else if (mec.equalsIgnoreCase(MechanismEnum.COLLEAGUE.getCode())){
				result = new AssignmentControllerColleague();
			}else if (mec.equalsIgnoreCase(MechanismEnum.FORM_FIELD.getCode())){
				result = new AssignmentControllerFormField();
			}else if (mec.equalsIgnoreCase(MechanismEnum.ASSOCIATED.getCode())){
				result = new AssignmentControllerAssociated();
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the text shown for a controller by testing its concrete type; a null controller gives
	 * null.
	 */
	public String getMechanismValue(AssignmentController controller, Diagram diagram){
		
		String result = null;
		if (controller == null) return null;
			
		if (controller instanceof AssignmentControllerGroup){
			List<GroupDto> grupos = Collections.emptyList();
			// A failed fetch is only printed, and the list stays empty, so the result remains
			// null.
			try {
				grupos = WSFileCache.getInstance().getListaMecanismoGrupos(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The first group whose id equals the controller's group id supplies the description;
			// no match leaves null.
			for (GroupDto grupo : grupos){
				if (grupo.getGroupId().equals(((AssignmentControllerGroup)controller).getGroupId())){
					result = grupo.getGroupDescription();
					break;
				}
			}
		}else if (controller instanceof AssignmentControllerPoolGroup){
			// Pool groups are resolved against the same group list as plain groups.
			List<GroupDto> grupos = Collections.emptyList();
			try {
				grupos = WSFileCache.getInstance().getListaMecanismoGrupos(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (GroupDto grupo : grupos){
				if (grupo.getGroupId().equals(((AssignmentControllerPoolGroup)controller).getGroupId())){
					result = grupo.getGroupDescription();
					break;
				}
			}
		}else if (controller instanceof AssignmentControllerRole){
			// Roles follow the same pattern: an empty list on failure and the first matching role
			// id wins.
			List<WorkflowRoleDto> listaMecanismoPapeis = Collections.emptyList();
			try {
				listaMecanismoPapeis = WSFileCache.getInstance().getListaMecanismoPapeis(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String roleId = ((AssignmentControllerRole)controller).getRoleId();
			for (WorkflowRoleDto papel : listaMecanismoPapeis){
				if (papel.getRoleId().equals(roleId)){
					result = papel.getRoleDescription();
					break;
				}
			}
		}else if (controller instanceof AssignmentControllerPoolRole){
			// Pool roles share the role list with plain roles.
			List<WorkflowRoleDto> listaMecanismoPapeis = Collections.emptyList();
			try {
				listaMecanismoPapeis = WSFileCache.getInstance().getListaMecanismoPapeis(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (WorkflowRoleDto papel : listaMecanismoPapeis){
				if (papel.getRoleId().equals(((AssignmentControllerPoolRole)controller).getRoleId())){
					result = papel.getRoleDescription();
					break;
				}
			}
		}else if (controller instanceof AssignmentControllerColleagueGroup){
			// colleagueId holds the index of the origin type
			String[] tipo = {"",Messages.ColleagueGroupMechanismDialog_FromRequi,Messages.ColleagueGroupMechanismDialog_FromUser};
			// The stored id is parsed as an index from 0 to 2 into tipo. For example, "1" gives
			// the requester text and "2" the user text, while "0" gives an empty string.
			result = tipo[Integer.parseInt(((AssignmentControllerColleagueGroup)controller).getColleagueId())].trim();
			// Only one suffix is added, and onlyWorkGroup takes precedence. For example, index 1
			// with onlyWorkGroup set gives "<requester text> (<only works text>)".
			if (((AssignmentControllerColleagueGroup)controller).isOnlyWorkGroup()){
				result += " (" + Messages.ColleagueGroupMechanismDialog_OnlyWorks + ")";
			}else if (((AssignmentControllerColleagueGroup)controller).isIncludeCommunityGroups()){
				result += " (" + Messages.INCLUDE_COMMUNITY_GROUPS + ")";	
			}
		}else if (controller instanceof AssignmentControllerExecutorMechanism){
			List<String> retornos = Arrays.asList(Messages.PRIMEIRA_EXECUCAO, Messages.ULTIMA_EXECUCAO, Messages.TODAS_AS_EXECUCOES);
			// getReturns indexes the list: 0 is first execution, 1 is last and 2 is all
			// executions.
			result = retornos.get(((AssignmentControllerExecutorMechanism)controller).getReturns());
			// When a node id is set it is appended, giving for example "<last execution>
			// Atividade: <id>".
			if (((AssignmentControllerExecutorMechanism)controller).getIdNode() != null){
				result += " Atividade: " + ((AssignmentControllerExecutorMechanism)controller).getIdNode(); 
			}
		}else if (controller instanceof AssignmentControllerColleague){
			// Unlike the other branches this list starts as null, so a failed fetch falls through
			// to showing the raw colleague id. A fetched list with no match leaves the result
			// null.
			List<ColleagueDtoLite> colaboradores = null;			
			try {
				colaboradores = WSFileCache.getInstance().getListaMecanismoColaboradores(diagram);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String colegaId = ((AssignmentControllerColleague)controller).getColleagueId();
			if (colaboradores != null){
				for (ColleagueDtoLite colaborador : colaboradores){
					// Colleague ids are compared case-insensitively here, unlike the exact match
					// used for group and role ids.
					if (colaborador.getColleagueId().equalsIgnoreCase(colegaId)){
						result = colaborador.getColleagueName();
						break;
					}
				}
			}else{
				result = colegaId;
			}
		}else if (controller instanceof AssignmentControllerFormField){			
			result = ((AssignmentControllerFormField)controller).getFormField();			
		}else if (controller instanceof AssignmentControllerAssociated) {
			if (((AssignmentControllerAssociated)controller).getControllers() != null) {
				// Summarises by count only; for example, three nested controllers give "3
				// mecanismos associados", and a null list leaves the result null.
				result = new StringBuilder().append(((AssignmentControllerAssociated)controller).getControllers().size()).append(" mecanismos associados").toString();
			}
		}else{
			// Any other controller type is reported with fixed text instead of being resolved.
			result = "mecanismo cutomizado não suportado";
		}
			
		return result;
	}
	
	/**
	 * Null or empty names are not custom. The comparison here is case-sensitive, unlike
	 * editMechanism, so "grupo" counts as custom here even though editMechanism matches it to
	 * GROUP.
	 */
	public boolean isCustomMechanism(String name) {
		if((name == null || name.isEmpty())){
			return false;
		} else
			if(!name.equals(MechanismEnum.ASSOCIATED.getCode())
					&& !name.equals(MechanismEnum.COLLEAGUE.getCode())
					&& !name.equals(MechanismEnum.COLLEAGUE_GROUP.getCode())
					&& !name.equals(MechanismEnum.EXECUTOR.getCode())
					&& !name.equals(MechanismEnum.FORM_FIELD.getCode())
					&& !name.equals(MechanismEnum.GROUP.getCode())
					&& !name.equals(MechanismEnum.POOL_GROUP.getCode())
					&& !name.equals(MechanismEnum.POOL_ROLE.getCode())
					&& !name.equals(MechanismEnum.ROLE.getCode())
					&& !name.equals(MechanismEnum.ALL_USERS.getCode()))
				return true;
		
		return false;
	}

}
