package com.welmeren.tds.ecm.foundation.ws;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the field itself, not the getter or setter. propOrder must name
 * exactly the mapped fields, or creating the JAXB context fails.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "generalInfoDto", propOrder = { "versionOption" } )
public class GeneralInfoDto implements Serializable, Cloneable {

	// Changing this value makes objects serialized under the old value fail to deserialize.
	private static final long	serialVersionUID	= 1L;

	private String				versionOption;

	/**
	 * Obtem a informação de versionamento de documento do sistema
	 *
	 * @return Opção de versionamento de documento do sistema
	 */
	public String getVersionOption() {
		return this.versionOption;
	}

	public void setVersionOption(final String versionOption) {
		this.versionOption = versionOption;
	}

}
