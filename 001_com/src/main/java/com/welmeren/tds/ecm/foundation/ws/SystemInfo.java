/*
 * Flat data holder for a server's setup as sent over SOAP: database connection values, install
 * directory and version, mail settings, and several params and ports values. Each field has a
 * plain getter and setter with no checks. JAXB writes the fields in the alphabetical order listed
 * in propOrder, and JAXB rejects a mapped field missing from that list, so a new field must be
 * added there as well.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "systemInfo", propOrder = { "dbDriver", "dbInstance",
		"dbPassword", "dbPort", "dbScheme", "dbServer", "dbUser", "ecmDir",
		"ecmInstance", "ecmVersion", "emailDefaultSender", "emailPassword",
		"emailPort", "emailSender", "emailServer", "emailTLS", "emailUser",
		"paramsLSHost", "paramsLSPort", "paramsLicenseType",
		"paramsOpenOfficeDir", "paramsOpenOfficePorts", "paramsRMTPTPort",
		"portsList", "portsSetName" })
public class SystemInfo {

	// Every database value, the port included, is kept as a String, so parsing and range checks
	// fall to the code that reads it.
	protected String dbDriver;
	protected String dbInstance;
	// Held as a plain String and written to the XML as given, like emailPassword.
	protected String dbPassword;
	protected String dbPort;
	protected String dbScheme;
	protected String dbServer;
	protected String dbUser;
	protected String ecmDir;
	protected String ecmInstance;
	protected String ecmVersion;
	// emailDefaultSender and emailTLS use the Boolean wrapper, so they are null when the element
	// is absent, and their getters are named is... rather than get....
	protected Boolean emailDefaultSender;
	protected String emailPassword;
	// emailPort, like dbPort, is text; converting it to a number is left to the caller.
	protected String emailPort;
	protected String emailSender;
	protected String emailServer;
	protected Boolean emailTLS;
	protected String emailUser;
	// With field access, each XML element name comes from the field name, so renaming any of these
	// params fields also renames its element on the wire.
	protected String paramsLSHost;
	protected String paramsLSPort;
	protected String paramsLicenseType;
	protected String paramsOpenOfficeDir;
	// paramsOpenOfficePorts and portsList are single strings; any list format inside them is not
	// split or checked here.
	protected String paramsOpenOfficePorts;
	protected String paramsRMTPTPort;
	protected String portsList;
	protected String portsSetName;

	public String getDbDriver() {
		return dbDriver;
	}

	// Setters store the value as passed; setting null removes the element from the output, because
	// none of these fields is nillable.
	public void setDbDriver(String value) {
		this.dbDriver = value;
	}

	public String getDbInstance() {
		return dbInstance;
	}

	public void setDbInstance(String value) {
		this.dbInstance = value;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String value) {
		this.dbPassword = value;
	}

	public String getDbPort() {
		return dbPort;
	}

	public void setDbPort(String value) {
		this.dbPort = value;
	}

	public String getDbScheme() {
		return dbScheme;
	}

	public void setDbScheme(String value) {
		this.dbScheme = value;
	}

	public String getDbServer() {
		return dbServer;
	}

	public void setDbServer(String value) {
		this.dbServer = value;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String value) {
		this.dbUser = value;
	}

	public String getEcmDir() {
		return ecmDir;
	}

	public void setEcmDir(String value) {
		this.ecmDir = value;
	}

	public String getEcmInstance() {
		return ecmInstance;
	}

	public void setEcmInstance(String value) {
		this.ecmInstance = value;
	}

	public String getEcmVersion() {
		return ecmVersion;
	}

	public void setEcmVersion(String value) {
		this.ecmVersion = value;
	}

	// Returns the wrapper itself; unboxing it into a boolean throws NullPointerException when the
	// value was never set.
	public Boolean isEmailDefaultSender() {
		return emailDefaultSender;
	}

	public void setEmailDefaultSender(Boolean value) {
		this.emailDefaultSender = value;
	}

	public String getEmailPassword() {
		return emailPassword;
	}

	public void setEmailPassword(String value) {
		this.emailPassword = value;
	}

	public String getEmailPort() {
		return emailPort;
	}

	public void setEmailPort(String value) {
		this.emailPort = value;
	}

	public String getEmailSender() {
		return emailSender;
	}

	public void setEmailSender(String value) {
		this.emailSender = value;
	}

	public String getEmailServer() {
		return emailServer;
	}

	public void setEmailServer(String value) {
		this.emailServer = value;
	}

	// Same rule as isEmailDefaultSender: an unset flag reads as null, not false.
	public Boolean isEmailTLS() {
		return emailTLS;
	}

	public void setEmailTLS(Boolean value) {
		this.emailTLS = value;
	}

	public String getEmailUser() {
		return emailUser;
	}

	public void setEmailUser(String value) {
		this.emailUser = value;
	}

	public String getParamsLSHost() {
		return paramsLSHost;
	}

	public void setParamsLSHost(String value) {
		this.paramsLSHost = value;
	}

	public String getParamsLSPort() {
		return paramsLSPort;
	}

	public void setParamsLSPort(String value) {
		this.paramsLSPort = value;
	}

	public String getParamsLicenseType() {
		return paramsLicenseType;
	}

	public void setParamsLicenseType(String value) {
		this.paramsLicenseType = value;
	}

	public String getParamsOpenOfficeDir() {
		return paramsOpenOfficeDir;
	}

	public void setParamsOpenOfficeDir(String value) {
		this.paramsOpenOfficeDir = value;
	}

	public String getParamsOpenOfficePorts() {
		return paramsOpenOfficePorts;
	}

	public void setParamsOpenOfficePorts(String value) {
		this.paramsOpenOfficePorts = value;
	}

	public String getParamsRMTPTPort() {
		return paramsRMTPTPort;
	}

	public void setParamsRMTPTPort(String value) {
		this.paramsRMTPTPort = value;
	}

	public String getPortsList() {
		return portsList;
	}

	public void setPortsList(String value) {
		this.portsList = value;
	}

	public String getPortsSetName() {
		return portsSetName;
	}

	public void setPortsSetName(String value) {
		this.portsSetName = value;
	}

}
