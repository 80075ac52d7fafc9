/*
 * Collects feature changes for a BPMN element, keyed by feature id, and stores a value only when
 * it differs from the current one. The two-argument put and putNotNull read that current value
 * from the element given to the constructor. The three-argument forms take it from the caller.
 */
package com.welmeren.tds.ecm.designer.property;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.impl.BaseElementImpl;

public class ChangeMap extends HashMap<Integer, Object> {
	private static final long serialVersionUID = 1L;
	private BaseElementImpl baseElement;
	
	public ChangeMap() {

	}
	public ChangeMap(BaseElementImpl baseElement) {
		this.baseElement = baseElement;
	}
	@Override
	public Object put(Integer featureId, Object value) {
		return put(featureId, value, this.baseElement.eGet(featureId, false, false));
	}
	
	/**
	 * Igual a put, mas ignora valores nulos.
	 */
	public Object putNotNull(Integer featureId, Object value) {
		return putNotNull(featureId, value, this.baseElement.eGet(featureId, false, false));
	}
	
	public Object put(Integer featureId, Object value, Object oldValue ) {
		return put(featureId, value, oldValue, true);
	}
	
	public Object putNotNull(Integer featureId, Object value, Object oldValue ) {
		return put(featureId, value, oldValue, false);
	}
	
	/**
	 * Nothing is stored and null is returned when value equals oldValue, or when value is null and
	 * either checkNull is false or oldValue is also null. A null replacing a non-null oldValue is
	 * stored.
	 */
	private Object put(Integer featureId, Object value, Object oldValue ,boolean checkNull) {
		if(value==null) {
			if (!checkNull) {//Não e nulo
				return null;
			}else if (oldValue == null) {// este abaixo dos elseif trata quando o valor antigo foi colocado como nulo.
				return null;
			}
			
		}else if(value.equals(oldValue)) {
			return null;
		} else if (value instanceof List && oldValue instanceof List) {
			if (((List<?>)value).size()==((List<?>)oldValue).size()) {
				boolean newV = false;
				Object old;
				for(Iterator<?> it  = ((List<?>)oldValue).iterator(); it.hasNext();) {
					old =it.next();
					newV = false;
					for(Object newObj : (List<?>)value) {
						if (old == null ? newObj == null : old.equals(newObj)) {
							newV = true;
						}
					}
					if (!newV) {
						break;
					}
				}
				if (newV) {
					return null;
				}
			}
		}
		return super.put(featureId, value);
	}
}
