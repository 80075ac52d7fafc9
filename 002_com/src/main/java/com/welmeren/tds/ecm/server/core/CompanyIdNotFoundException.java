/*
 * Checked exception whose message is always the localized
 * Messages.CompanyIdNotFoundException_Message text, whatever the cause.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.designer.model.Messages;

public class CompanyIdNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return Messages.CompanyIdNotFoundException_Message;
	}

}
