/*
 * Builds parallel label and code arrays of assignment mechanisms, filled from the mechanism list
 * cached for a diagram, and converts between a label and its code. Position i in managerTypes
 * always belongs to position i in managerValues, and both lookup methods depend on this. The
 * built-in arrays are kept only when the cache returns null. Position 0 is always the prompt
 * label, and getSafeMechanismTypes removes restricted labels from the list.
 */
package com.welmeren.tds.ecm.designer.property.extension.mechanism;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.MechanismEnum;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.graphiti.mm.pictograms.Diagram;

public class MechanismFactory {

	private String start = Messages.SELECIONE_UM_MECANISMO;

	/**
	 * Default labels, used as they are only when the cache yields no list.
	 */
	private String[] managerTypes = { start, Messages.ATRIBUICAO_POR_ASSOCIACAO,
			Messages.MechanismFactory_FormField, Messages.MechanismFactory_Executor,
			Messages.ATRIBUICAO_POR_GRUPO, Messages.MechanismFactory_CollegueGroup,
			Messages.ATRIBUICAO_POR_PAPEL, Messages.MechanismFactory_PoolGroup,
			Messages.MechanismFactory_PoolRole, Messages.ATRIBUICAO_POR_USUARIO };
	
	/**
	 * Labels removed by getSafeMechanismTypes unless one is named as the current type.
	 */
	private String[] RestrictManagerTypes = {
			Messages.MechanismFactory_FormField,
			Messages.MechanismFactory_Executor,
			Messages.MechanismFactory_CollegueGroup,
			Messages.MechanismFactory_PoolGroup,
			Messages.MechanismFactory_PoolRole };

	/**
	 * Default codes; slot 0 holds the prompt label here but "" after population, and
	 * getManagerValueByType returns before reaching that slot.
	 */
	private String[] managerValues = {start, MechanismEnum.ASSOCIATED.getCode(), MechanismEnum.FORM_FIELD.getCode(),
			MechanismEnum.EXECUTOR.getCode(), MechanismEnum.GROUP.getCode(), MechanismEnum.COLLEAGUE_GROUP.getCode(),
			MechanismEnum.ROLE.getCode(), MechanismEnum.POOL_GROUP.getCode(), MechanismEnum.POOL_ROLE.getCode(),
			MechanismEnum.COLLEAGUE.getCode() };
	
	public MechanismFactory( Diagram diagram, boolean manager, boolean attachmentSecurity ) throws Exception {
		populateAllMechanisms(diagram, manager, attachmentSecurity);
	}
	
	public MechanismFactory( Diagram diagram, boolean manager ) throws Exception {
		populateAllMechanisms(diagram, manager, false);
	}

	public MechanismFactory( Diagram diagram ) throws Exception {
		populateAllMechanisms(diagram, false, false);
	}

	private void populateAllMechanisms(Diagram diagram, boolean manager, boolean attachmentSecurity) {
		// Each row holds a display label in column 0 and a mechanism code in column 1, and both
		// are cast to String.
		Object[][] listaMecanismos = WSFileCacheProvider.getInstance().getListaMecanismos(diagram, null);
		if (listaMecanismos != null) {				
			List<String> types = new ArrayList<String>();
			List<String> values = new ArrayList<String>();
			
			types.add(start);
			// The empty code pairs with the prompt label, so getManagerTypeByValue maps "" back to
			// it.
			values.add("");
			
			if (attachmentSecurity) {
				types.add(Messages.MECANISMO_TODOS_OS_USUARIOS);
				values.add(MechanismEnum.ALL_USERS.getCode());
			}			
			
			for (int i = 0; i < listaMecanismos.length; i++) {
				String type = (String) listaMecanismos[i][0];
				// The code must not be null, because the pool check below calls equals on it.
				String value = (String) listaMecanismos[i][1];
				// pool mechanisms are not offered for managers or attachment security
				if ((manager || attachmentSecurity)
						&& (value.equals(MechanismEnum.POOL_GROUP.getCode()) 
								|| value.equals(MechanismEnum.POOL_ROLE.getCode()))) {
					continue;
				}
				// Known codes get a localized label; unknown codes keep the label from the cache.
				String translated = translateMechanismType(value);
				if (translated == null) {
					types.add(type);	
				} else {
					types.add(translated);
				}
				values.add(value);
			}
			managerTypes = types.toArray( new String[types.size()] );
			// Both lists grow in lockstep, so sizing by types also fits values.
			managerValues = values.toArray( new String[types.size()] );
		}				
	}
	
	/**
	 * Returns null for null, empty or unrecognised codes, which tells the caller to keep the
	 * cached label.
	 */
	private String translateMechanismType(String value) {
		if ((value != null) && !value.isEmpty()) {
			if (value.equals(MechanismEnum.ASSOCIATED.getCode())) {
				return Messages.ATRIBUICAO_POR_ASSOCIACAO;
			} else if (value.equals(MechanismEnum.COLLEAGUE.getCode())) {
				return Messages.ATRIBUICAO_POR_USUARIO;
			} else if (value.equals(MechanismEnum.COLLEAGUE_GROUP.getCode())) {
				return Messages.MechanismFactory_CollegueGroup;
			} else if (value.equals(MechanismEnum.EXECUTOR.getCode())) {
				return Messages.MechanismFactory_Executor;
			} else if (value.equals(MechanismEnum.FORM_FIELD.getCode())) {
				return Messages.MechanismFactory_FormField;
			} else if (value.equals(MechanismEnum.GROUP.getCode())) {
				return Messages.ATRIBUICAO_POR_GRUPO;
			} else if (value.equals(MechanismEnum.POOL_GROUP.getCode())) {
				return Messages.MechanismFactory_PoolGroup;
			} else if (value.equals(MechanismEnum.POOL_ROLE.getCode())) {
				return Messages.MechanismFactory_PoolRole;
			} else if (value.equals(MechanismEnum.ROLE.getCode())) {
				return Messages.ATRIBUICAO_POR_PAPEL;
			}
		}
		return null;
	}

	public String[] getManagerTypes() {
		return managerTypes;
	}
	
	public String[] getSafeMechanismTypes() {
		return getSafeMechanismTypes(null);
	}
	
	/**
	 * Labels are compared as strings, and a new array is built on each call; for example passing
	 * the executor label keeps it while the other four restricted labels are removed.
	 */
	public String[] getSafeMechanismTypes(String type) {
		List<String> managerList = new ArrayList<String>(Arrays.asList(managerTypes));
		List<String> restrictList = new ArrayList<String>(Arrays.asList(RestrictManagerTypes));
		
		if (type != null) {
			restrictList.remove(type);
		}
		
		managerList.removeAll(restrictList);
		
		return managerList.toArray(new String[managerList.size()]);
	}

	public String[] getManagerValues() {
		return managerValues;
	}
	
	public String getStartString () {
		return start;
	}
	
	public String getManagerValueByType ( String type ) {
		if ( (type==null) || (type.isEmpty()) ) {
			return null;
		}
		
		if ( type.equals(start) ) {
			return null;
		}

		// The scan is linear and the first match wins if labels repeat.
		for ( int i=0; i<managerTypes.length; i++ ) {
			String managerType = managerTypes[i];
			if ( managerType.equals( type ) ) {
				return managerValues[i];
			}
		}
		return null;
	}
	
	public String getManagerTypeByValue ( String value ) {
		if ( (value==null) || (value.isEmpty()) ) {			
			return start;
		}

		for ( int i=0; i<managerValues.length; i++ ) {
			String managerValue = managerValues[i];
			if ( managerValue.equals( value ) ) {
				return managerTypes[i];
			}
		}
		// Unknown codes map to the prompt label rather than null.
		return start;
	}
	
}
