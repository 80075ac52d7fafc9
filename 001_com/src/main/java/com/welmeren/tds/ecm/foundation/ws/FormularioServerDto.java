/*
 * Keeps FormularioDto entries in insertion order and remembers the server name of the last entry
 * that was newly added or found by lookup. getDtoBase treats the first entry as the base. All
 * access goes through getDtos, which recreates the list if setDtos left it null.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class FormularioServerDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList< FormularioDto > dtos = new ArrayList< FormularioDto >();
	private String principalFileName;
	private String lastServerName;

	public ArrayList< FormularioDto > getDtos() {
		if ( dtos == null ) {
			dtos = new ArrayList< FormularioDto >();
		}
		return dtos;
	}

	public void setDtos(final ArrayList< FormularioDto > dtos) {
		this.dtos = dtos;
	}

	public void addDto(final FormularioDto dto) {
		// An entry already present, by its equals, is moved to the end and lastServerName stays
		// unchanged. Re-adding the first entry changes what getDtoBase returns.
		if ( getDtos().contains( dto ) ) {
			getDtos().remove( dto );
			getDtos().add( dto );
		} else {
			lastServerName = dto.getServerName();
			getDtos().add( dto );
		}
	}

	public FormularioDto getDtoBase() {
		if ( getDtos().isEmpty() ) {
			return null;
		}

		return getDtos().get( 0 );
	}

	public FormularioDto getDto(final String serverName) {
		for ( final FormularioDto dto : getDtos() ) {
			// The first matching entry wins and becomes lastServerName. A miss returns null and
			// leaves it unchanged.
			if ( dto.getServerName().equals( serverName ) ) {
				lastServerName = serverName;
				return dto;
			}
		}
		return null;
	}

	public String getPrincipalFileName() {
		return principalFileName;
	}

	public void setPrincipalFileName(final String principalFileName) {
		this.principalFileName = principalFileName;
	}

	public String getLastServerName() {
		return lastServerName;
	}

	public void setLastServerName(final String lastServerName) {
		this.lastServerName = lastServerName;
	}

}
