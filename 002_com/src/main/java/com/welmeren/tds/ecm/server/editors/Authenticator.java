/*
 * Hands JavaMail one fixed user name and password, built once in the constructor, whenever a
 * session asks for authentication.
 */
package com.welmeren.tds.ecm.server.editors;

import javax.mail.PasswordAuthentication;

public class Authenticator extends javax.mail.Authenticator {

	private PasswordAuthentication authentication;

	public Authenticator(String authUser, String authPassword) {
		authentication = new PasswordAuthentication(authUser, authPassword);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return authentication;
	}
}
