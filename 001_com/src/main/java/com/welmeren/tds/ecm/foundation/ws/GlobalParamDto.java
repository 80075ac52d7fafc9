package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType( name = "globalParamDto", propOrder = {
	"aspServer",
	"anonynmousAccess",
	"aspUploadFolderVirtual",
	"authServerName",
	"automaticFolder",
	"background",
	"banner",
	"batchNotificationEnabled",
	"blankPasswdEnabled",
	"colleagueId",
	"colleaguePhotoFolder",
	"companyCNPJ",
	"companyDescription",
	"companyId",
	"corpName",
	"customFolder",
	"databaseStorageEnabled",
	"defaultDialect",
	"defaultLanguage",
	"dmz",
	"documentExpiration",
	"documentExpirationDays",
	"documentPublishingFolder",
	"domain",
	"downloadFolder",
	"downloadFolderVirtual",
	"emailAuthenticationType",
	"emailPasswd",
	"emailPort",
	"emailServer",
	"emailUser",
	"executionServer",
	"formsFolder",
	"homePage",
	"indexFolder",
	"intranetAutomaticLogin",
	"ipInterval",
	"lastModified",
	"lastModifiedTime",
	"logEnabled",
	"loginNT",
	"manualFirstVersion",
	"maxUploadSize",
	"newsDays",
	"notificationDays",
	"portalAnonynmousEnabled",
	"portalFolder",
	"portalVirtualFolder",
	"privateFolderEnabled",
	"productRegistryExpiration",
	"publishingFolder",
	"publishingFolderAlias",
	"publishingReport",
	"rpwEnabled",
	"rpwIndexFolder",
	"rpwPublishingEnabled",
	"saasMode",
	"searchEngine",
	"searchMaxResults",
	"serialProgress",
	"servletFlexURL",
	"servletWebdavURL",
	"ssl",
	"templatesFolder",
	"tickerEnabled",
	"uploadFolder2",
	"uploadingFolder",
	"uploadingFolderSugest",
	"urlAcessoName",
	"userId",
	"validation",
	"virtualFolder",
	"webPort",
	"webdavEnabled",
	"webdeskServer",
	"webdeskURL",
	"webmailURL",
	"xmlrpcPort"
})
public class GlobalParamDto {

	// The element is "ASPServer", while propOrder still refers to the Java name aspServer.
	// Renaming the field keeps the XML name but needs the same rename in propOrder.
	@XmlElement(name = "ASPServer")
	protected Boolean aspServer;

	// The XML element takes this field name as written. Renaming the field changes the wire name
	// and must be mirrored in propOrder.
	protected Boolean anonynmousAccess;

	protected String aspUploadFolderVirtual;

	protected String authServerName;

	protected String automaticFolder;

	protected String background;

	protected String banner;

	// Primitive, so an absent element unmarshals to false and can't be told apart from an explicit
	// false. It is always written on marshalling.
	protected boolean batchNotificationEnabled;

	protected Boolean blankPasswdEnabled;

	protected String colleagueId;

	protected String colleaguePhotoFolder;

	protected String companyCNPJ;

	protected String companyDescription;

	// Primitive int: 0 when the element is absent, and always marshalled.
	protected int companyId;

	protected String corpName;

	protected String customFolder;

	// Boolean wrapper: null means the element was absent. Callers that unbox it directly throw
	// NullPointerException.
	protected Boolean databaseStorageEnabled;

	protected String defaultDialect;

	protected String defaultLanguage;

	protected Boolean dmz;

	// Primitive flag, false when absent. This class does not tie it to documentExpirationDays;
	// each is set on its own.
	protected boolean documentExpiration;

	// Wrapper, so null when absent. No range is enforced here; a negative or zero value is stored
	// as given.
	protected Integer documentExpirationDays;

	protected String documentPublishingFolder;

	protected String domain;

	protected String downloadFolder;

	protected String downloadFolderVirtual;

	// Primitive int, so 0 doubles as "absent" after unmarshalling.
	protected int emailAuthenticationType;

	protected String emailPasswd;

	// Stored as given. No port range is applied, so values outside 0..65535 pass through.
	protected Integer emailPort;

	protected String emailServer;

	protected String emailUser;

	protected String executionServer;

	protected String formsFolder;

	protected String homePage;

	protected String indexFolder;

	protected Boolean intranetAutomaticLogin;

	protected String ipInterval;

	// Mapped to xsd:dateTime. The timezone and fraction given in the XML are kept by
	// XMLGregorianCalendar.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastModified;

	// Independent String. Nothing in this class keeps it consistent with lastModified.
	protected String lastModifiedTime;

	protected Boolean logEnabled;

	protected Boolean loginNT;

	protected Boolean manualFirstVersion;

	// Null when the element is absent. Callers must decide what a missing limit means.
	protected Integer maxUploadSize;

	protected Integer newsDays;

	protected Integer notificationDays;

	// Primitive flag, false when absent, unlike the Boolean anonynmousAccess, which can be null.
	protected boolean portalAnonynmousEnabled;

	protected String portalFolder;

	protected String portalVirtualFolder;

	protected Boolean privateFolderEnabled;

	// Also mapped to xsd:dateTime. A null value omits the element on marshalling.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar productRegistryExpiration;

	protected String publishingFolder;

	protected String publishingFolderAlias;

	protected String publishingReport;

	protected Boolean rpwEnabled;

	protected String rpwIndexFolder;

	protected Boolean rpwPublishingEnabled;

	protected Boolean saasMode;

	// Integer code passed through unchanged. Its meaning is not defined in this class.
	protected Integer searchEngine;

	// No bounds are applied here; zero or negative values are stored as given.
	protected Integer searchMaxResults;

	protected String serialProgress;

	protected String servletFlexURL;

	protected String servletWebdavURL;

	protected Boolean ssl;

	protected String templatesFolder;

	protected Boolean tickerEnabled;

	protected String uploadFolder2;

	protected String uploadingFolder;

	protected String uploadingFolderSugest;

	protected String urlAcessoName;

	protected String userId;

	protected String validation;

	protected String virtualFolder;

	// Stored as given, with no port range check, like emailPort and xmlrpcPort.
	protected Integer webPort;

	protected Boolean webdavEnabled;

	protected String webdeskServer;

	protected String webdeskURL;

	protected String webmailURL;

	// The element is "XMLRPCPort". The accessors follow that name, but with FIELD access the
	// accessor names play no part in the mapping.
	@XmlElement(name = "XMLRPCPort")
	protected Integer xmlrpcPort;

	/**
	 * Gets the value of the aspServer property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isASPServer() {
		// Boolean wrapper behind an "is" name: may return null, so callers should not unbox it
		// without a check.
		return aspServer;
	}

	/**
	 * Sets the value of the aspServer property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setASPServer(final Boolean value) {
		// null is accepted and means the element is left out when marshalled.
		aspServer = value;
	}

	/**
	 * Gets the value of the anonynmousAccess property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isAnonynmousAccess() {
		return anonynmousAccess;
	}

	/**
	 * Sets the value of the anonynmousAccess property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setAnonynmousAccess(final Boolean value) {
		anonynmousAccess = value;
	}

	/**
	 * Gets the value of the aspUploadFolderVirtual property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getAspUploadFolderVirtual() {
		return aspUploadFolderVirtual;
	}

	/**
	 * Sets the value of the aspUploadFolderVirtual property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setAspUploadFolderVirtual(final String value) {
		aspUploadFolderVirtual = value;
	}

	/**
	 * Gets the value of the authServerName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getAuthServerName() {
		return authServerName;
	}

	/**
	 * Sets the value of the authServerName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setAuthServerName(final String value) {
		authServerName = value;
	}

	/**
	 * Gets the value of the automaticFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getAutomaticFolder() {
		return automaticFolder;
	}

	/**
	 * Sets the value of the automaticFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setAutomaticFolder(final String value) {
		automaticFolder = value;
	}

	/**
	 * Gets the value of the background property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getBackground() {
		return background;
	}

	/**
	 * Sets the value of the background property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setBackground(final String value) {
		background = value;
	}

	/**
	 * Gets the value of the banner property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getBanner() {
		return banner;
	}

	/**
	 * Sets the value of the banner property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setBanner(final String value) {
		banner = value;
	}

	/**
	 * Gets the value of the batchNotificationEnabled property.
	 *
	 */
	public boolean isBatchNotificationEnabled() {
		// Returns false both when the flag is off and when the element was absent.
		return batchNotificationEnabled;
	}

	/**
	 * Sets the value of the batchNotificationEnabled property.
	 *
	 */
	public void setBatchNotificationEnabled(final boolean value) {
		// A primitive cannot clear the value; the element is always written.
		batchNotificationEnabled = value;
	}

	/**
	 * Gets the value of the blankPasswdEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isBlankPasswdEnabled() {
		return blankPasswdEnabled;
	}

	/**
	 * Sets the value of the blankPasswdEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setBlankPasswdEnabled(final Boolean value) {
		blankPasswdEnabled = value;
	}

	/**
	 * Gets the value of the colleagueId property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getColleagueId() {
		return colleagueId;
	}

	/**
	 * Sets the value of the colleagueId property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setColleagueId(final String value) {
		colleagueId = value;
	}

	/**
	 * Gets the value of the colleaguePhotoFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getColleaguePhotoFolder() {
		return colleaguePhotoFolder;
	}

	/**
	 * Sets the value of the colleaguePhotoFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setColleaguePhotoFolder(final String value) {
		colleaguePhotoFolder = value;
	}

	/**
	 * Gets the value of the companyCNPJ property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCompanyCNPJ() {
		return companyCNPJ;
	}

	/**
	 * Sets the value of the companyCNPJ property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setCompanyCNPJ(final String value) {
		companyCNPJ = value;
	}

	/**
	 * Gets the value of the companyDescription property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCompanyDescription() {
		return companyDescription;
	}

	/**
	 * Sets the value of the companyDescription property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setCompanyDescription(final String value) {
		companyDescription = value;
	}

	/**
	 * Gets the value of the companyId property.
	 *
	 */
	public int getCompanyId() {
		// 0 also results when the element was absent.
		return companyId;
	}

	/**
	 * Sets the value of the companyId property.
	 *
	 */
	public void setCompanyId(final int value) {
		companyId = value;
	}

	/**
	 * Gets the value of the corpName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCorpName() {
		return corpName;
	}

	/**
	 * Sets the value of the corpName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setCorpName(final String value) {
		corpName = value;
	}

	/**
	 * Gets the value of the customFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCustomFolder() {
		return customFolder;
	}

	/**
	 * Sets the value of the customFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setCustomFolder(final String value) {
		customFolder = value;
	}

	/**
	 * Gets the value of the databaseStorageEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isDatabaseStorageEnabled() {
		return databaseStorageEnabled;
	}

	/**
	 * Sets the value of the databaseStorageEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setDatabaseStorageEnabled(final Boolean value) {
		databaseStorageEnabled = value;
	}

	/**
	 * Gets the value of the defaultDialect property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDefaultDialect() {
		return defaultDialect;
	}

	/**
	 * Sets the value of the defaultDialect property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDefaultDialect(final String value) {
		defaultDialect = value;
	}

	/**
	 * Gets the value of the defaultLanguage property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	/**
	 * Sets the value of the defaultLanguage property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDefaultLanguage(final String value) {
		defaultLanguage = value;
	}

	/**
	 * Gets the value of the dmz property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isDmz() {
		return dmz;
	}

	/**
	 * Sets the value of the dmz property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setDmz(final Boolean value) {
		dmz = value;
	}

	/**
	 * Gets the value of the documentExpiration property.
	 *
	 */
	public boolean isDocumentExpiration() {
		return documentExpiration;
	}

	/**
	 * Sets the value of the documentExpiration property.
	 *
	 */
	public void setDocumentExpiration(final boolean value) {
		documentExpiration = value;
	}

	/**
	 * Gets the value of the documentExpirationDays property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getDocumentExpirationDays() {
		return documentExpirationDays;
	}

	/**
	 * Sets the value of the documentExpirationDays property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setDocumentExpirationDays(final Integer value) {
		documentExpirationDays = value;
	}

	/**
	 * Gets the value of the documentPublishingFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDocumentPublishingFolder() {
		return documentPublishingFolder;
	}

	/**
	 * Sets the value of the documentPublishingFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDocumentPublishingFolder(final String value) {
		documentPublishingFolder = value;
	}

	/**
	 * Gets the value of the domain property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the value of the domain property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDomain(final String value) {
		domain = value;
	}

	/**
	 * Gets the value of the downloadFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDownloadFolder() {
		return downloadFolder;
	}

	/**
	 * Sets the value of the downloadFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDownloadFolder(final String value) {
		downloadFolder = value;
	}

	/**
	 * Gets the value of the downloadFolderVirtual property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDownloadFolderVirtual() {
		return downloadFolderVirtual;
	}

	/**
	 * Sets the value of the downloadFolderVirtual property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDownloadFolderVirtual(final String value) {
		downloadFolderVirtual = value;
	}

	/**
	 * Gets the value of the emailAuthenticationType property.
	 *
	 */
	public int getEmailAuthenticationType() {
		// 0 also results when the element was absent, so 0 cannot mark "not set".
		return emailAuthenticationType;
	}

	/**
	 * Sets the value of the emailAuthenticationType property.
	 *
	 */
	public void setEmailAuthenticationType(final int value) {
		emailAuthenticationType = value;
	}

	/**
	 * Gets the value of the emailPasswd property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getEmailPasswd() {
		// Returned as stored, without any transformation in this class.
		return emailPasswd;
	}

	/**
	 * Sets the value of the emailPasswd property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setEmailPasswd(final String value) {
		emailPasswd = value;
	}

	/**
	 * Gets the value of the emailPort property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getEmailPort() {
		return emailPort;
	}

	/**
	 * Sets the value of the emailPort property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setEmailPort(final Integer value) {
		emailPort = value;
	}

	/**
	 * Gets the value of the emailServer property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getEmailServer() {
		return emailServer;
	}

	/**
	 * Sets the value of the emailServer property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setEmailServer(final String value) {
		emailServer = value;
	}

	/**
	 * Gets the value of the emailUser property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getEmailUser() {
		return emailUser;
	}

	/**
	 * Sets the value of the emailUser property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setEmailUser(final String value) {
		emailUser = value;
	}

	/**
	 * Gets the value of the executionServer property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getExecutionServer() {
		return executionServer;
	}

	/**
	 * Sets the value of the executionServer property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setExecutionServer(final String value) {
		executionServer = value;
	}

	/**
	 * Gets the value of the formsFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getFormsFolder() {
		return formsFolder;
	}

	/**
	 * Sets the value of the formsFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setFormsFolder(final String value) {
		formsFolder = value;
	}

	/**
	 * Gets the value of the homePage property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHomePage() {
		return homePage;
	}

	/**
	 * Sets the value of the homePage property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHomePage(final String value) {
		homePage = value;
	}

	/**
	 * Gets the value of the indexFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getIndexFolder() {
		return indexFolder;
	}

	/**
	 * Sets the value of the indexFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setIndexFolder(final String value) {
		indexFolder = value;
	}

	/**
	 * Gets the value of the intranetAutomaticLogin property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isIntranetAutomaticLogin() {
		return intranetAutomaticLogin;
	}

	/**
	 * Sets the value of the intranetAutomaticLogin property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setIntranetAutomaticLogin(final Boolean value) {
		intranetAutomaticLogin = value;
	}

	/**
	 * Gets the value of the ipInterval property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getIpInterval() {
		return ipInterval;
	}

	/**
	 * Sets the value of the ipInterval property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setIpInterval(final String value) {
		ipInterval = value;
	}

	/**
	 * Gets the value of the lastModified property.
	 *
	 * @return possible object is {@link XMLGregorianCalendar }
	 *
	 */
	public XMLGregorianCalendar getLastModified() {
		// Returns the stored instance. XMLGregorianCalendar is mutable, so changes through it
		// alter this object.
		return lastModified;
	}

	/**
	 * Sets the value of the lastModified property.
	 *
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 *
	 */
	public void setLastModified(final XMLGregorianCalendar value) {
		// Stores the reference without copying. Later changes to the argument show through here.
		lastModified = value;
	}

	/**
	 * Gets the value of the lastModifiedTime property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	/**
	 * Sets the value of the lastModifiedTime property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setLastModifiedTime(final String value) {
		lastModifiedTime = value;
	}

	/**
	 * Gets the value of the logEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * Sets the value of the logEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setLogEnabled(final Boolean value) {
		logEnabled = value;
	}

	/**
	 * Gets the value of the loginNT property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isLoginNT() {
		return loginNT;
	}

	/**
	 * Sets the value of the loginNT property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setLoginNT(final Boolean value) {
		loginNT = value;
	}

	/**
	 * Gets the value of the manualFirstVersion property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isManualFirstVersion() {
		return manualFirstVersion;
	}

	/**
	 * Sets the value of the manualFirstVersion property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setManualFirstVersion(final Boolean value) {
		manualFirstVersion = value;
	}

	/**
	 * Gets the value of the maxUploadSize property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getMaxUploadSize() {
		return maxUploadSize;
	}

	/**
	 * Sets the value of the maxUploadSize property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setMaxUploadSize(final Integer value) {
		maxUploadSize = value;
	}

	/**
	 * Gets the value of the newsDays property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getNewsDays() {
		return newsDays;
	}

	/**
	 * Sets the value of the newsDays property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setNewsDays(final Integer value) {
		newsDays = value;
	}

	/**
	 * Gets the value of the notificationDays property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getNotificationDays() {
		return notificationDays;
	}

	/**
	 * Sets the value of the notificationDays property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setNotificationDays(final Integer value) {
		notificationDays = value;
	}

	/**
	 * Gets the value of the portalAnonynmousEnabled property.
	 *
	 */
	public boolean isPortalAnonynmousEnabled() {
		// Returns false both when disabled and when the element was absent.
		return portalAnonynmousEnabled;
	}

	/**
	 * Sets the value of the portalAnonynmousEnabled property.
	 *
	 */
	public void setPortalAnonynmousEnabled(final boolean value) {
		portalAnonynmousEnabled = value;
	}

	/**
	 * Gets the value of the portalFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPortalFolder() {
		return portalFolder;
	}

	/**
	 * Sets the value of the portalFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPortalFolder(final String value) {
		portalFolder = value;
	}

	/**
	 * Gets the value of the portalVirtualFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPortalVirtualFolder() {
		return portalVirtualFolder;
	}

	/**
	 * Sets the value of the portalVirtualFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPortalVirtualFolder(final String value) {
		portalVirtualFolder = value;
	}

	/**
	 * Gets the value of the privateFolderEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isPrivateFolderEnabled() {
		return privateFolderEnabled;
	}

	/**
	 * Sets the value of the privateFolderEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setPrivateFolderEnabled(final Boolean value) {
		privateFolderEnabled = value;
	}

	/**
	 * Gets the value of the productRegistryExpiration property.
	 *
	 * @return possible object is {@link XMLGregorianCalendar }
	 *
	 */
	public XMLGregorianCalendar getProductRegistryExpiration() {
		return productRegistryExpiration;
	}

	/**
	 * Sets the value of the productRegistryExpiration property.
	 *
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 *
	 */
	public void setProductRegistryExpiration(final XMLGregorianCalendar value) {
		// Stores the reference as is; null omits the element on marshalling.
		productRegistryExpiration = value;
	}

	/**
	 * Gets the value of the publishingFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPublishingFolder() {
		return publishingFolder;
	}

	/**
	 * Sets the value of the publishingFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPublishingFolder(final String value) {
		publishingFolder = value;
	}

	/**
	 * Gets the value of the publishingFolderAlias property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPublishingFolderAlias() {
		return publishingFolderAlias;
	}

	/**
	 * Sets the value of the publishingFolderAlias property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPublishingFolderAlias(final String value) {
		publishingFolderAlias = value;
	}

	/**
	 * Gets the value of the publishingReport property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPublishingReport() {
		return publishingReport;
	}

	/**
	 * Sets the value of the publishingReport property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPublishingReport(final String value) {
		publishingReport = value;
	}

	/**
	 * Gets the value of the rpwEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isRpwEnabled() {
		return rpwEnabled;
	}

	/**
	 * Sets the value of the rpwEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setRpwEnabled(final Boolean value) {
		rpwEnabled = value;
	}

	/**
	 * Gets the value of the rpwIndexFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getRpwIndexFolder() {
		return rpwIndexFolder;
	}

	/**
	 * Sets the value of the rpwIndexFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setRpwIndexFolder(final String value) {
		rpwIndexFolder = value;
	}

	/**
	 * Gets the value of the rpwPublishingEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isRpwPublishingEnabled() {
		return rpwPublishingEnabled;
	}

	/**
	 * Sets the value of the rpwPublishingEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setRpwPublishingEnabled(final Boolean value) {
		rpwPublishingEnabled = value;
	}

	/**
	 * Gets the value of the saasMode property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isSaasMode() {
		return saasMode;
	}

	/**
	 * Sets the value of the saasMode property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setSaasMode(final Boolean value) {
		saasMode = value;
	}

	/**
	 * Gets the value of the searchEngine property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getSearchEngine() {
		return searchEngine;
	}

	/**
	 * Sets the value of the searchEngine property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setSearchEngine(final Integer value) {
		searchEngine = value;
	}

	/**
	 * Gets the value of the searchMaxResults property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getSearchMaxResults() {
		return searchMaxResults;
	}

	/**
	 * Sets the value of the searchMaxResults property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setSearchMaxResults(final Integer value) {
		searchMaxResults = value;
	}

	/**
	 * Gets the value of the serialProgress property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSerialProgress() {
		return serialProgress;
	}

	/**
	 * Sets the value of the serialProgress property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSerialProgress(final String value) {
		serialProgress = value;
	}

	/**
	 * Gets the value of the servletFlexURL property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getServletFlexURL() {
		return servletFlexURL;
	}

	/**
	 * Sets the value of the servletFlexURL property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setServletFlexURL(final String value) {
		servletFlexURL = value;
	}

	/**
	 * Gets the value of the servletWebdavURL property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getServletWebdavURL() {
		return servletWebdavURL;
	}

	/**
	 * Sets the value of the servletWebdavURL property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setServletWebdavURL(final String value) {
		servletWebdavURL = value;
	}

	/**
	 * Gets the value of the ssl property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isSsl() {
		return ssl;
	}

	/**
	 * Sets the value of the ssl property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setSsl(final Boolean value) {
		ssl = value;
	}

	/**
	 * Gets the value of the templatesFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getTemplatesFolder() {
		return templatesFolder;
	}

	/**
	 * Sets the value of the templatesFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setTemplatesFolder(final String value) {
		templatesFolder = value;
	}

	/**
	 * Gets the value of the tickerEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isTickerEnabled() {
		return tickerEnabled;
	}

	/**
	 * Sets the value of the tickerEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setTickerEnabled(final Boolean value) {
		tickerEnabled = value;
	}

	/**
	 * Gets the value of the uploadFolder2 property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUploadFolder2() {
		return uploadFolder2;
	}

	/**
	 * Sets the value of the uploadFolder2 property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUploadFolder2(final String value) {
		uploadFolder2 = value;
	}

	/**
	 * Gets the value of the uploadingFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUploadingFolder() {
		return uploadingFolder;
	}

	/**
	 * Sets the value of the uploadingFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUploadingFolder(final String value) {
		uploadingFolder = value;
	}

	/**
	 * Gets the value of the uploadingFolderSugest property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUploadingFolderSugest() {
		return uploadingFolderSugest;
	}

	/**
	 * Sets the value of the uploadingFolderSugest property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUploadingFolderSugest(final String value) {
		uploadingFolderSugest = value;
	}

	/**
	 * Gets the value of the urlAcessoName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUrlAcessoName() {
		return urlAcessoName;
	}

	/**
	 * Sets the value of the urlAcessoName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUrlAcessoName(final String value) {
		urlAcessoName = value;
	}

	/**
	 * Gets the value of the userId property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the value of the userId property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUserId(final String value) {
		userId = value;
	}

	/**
	 * Gets the value of the validation property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getValidation() {
		return validation;
	}

	/**
	 * Sets the value of the validation property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setValidation(final String value) {
		validation = value;
	}

	/**
	 * Gets the value of the virtualFolder property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getVirtualFolder() {
		return virtualFolder;
	}

	/**
	 * Sets the value of the virtualFolder property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setVirtualFolder(final String value) {
		virtualFolder = value;
	}

	/**
	 * Gets the value of the webPort property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getWebPort() {
		return webPort;
	}

	/**
	 * Sets the value of the webPort property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setWebPort(final Integer value) {
		webPort = value;
	}

	/**
	 * Gets the value of the webdavEnabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isWebdavEnabled() {
		return webdavEnabled;
	}

	/**
	 * Sets the value of the webdavEnabled property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setWebdavEnabled(final Boolean value) {
		webdavEnabled = value;
	}

	/**
	 * Gets the value of the webdeskServer property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getWebdeskServer() {
		return webdeskServer;
	}

	/**
	 * Sets the value of the webdeskServer property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setWebdeskServer(final String value) {
		webdeskServer = value;
	}

	/**
	 * Gets the value of the webdeskURL property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getWebdeskURL() {
		return webdeskURL;
	}

	/**
	 * Sets the value of the webdeskURL property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setWebdeskURL(final String value) {
		webdeskURL = value;
	}

	/**
	 * Gets the value of the webmailURL property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getWebmailURL() {
		return webmailURL;
	}

	/**
	 * Sets the value of the webmailURL property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setWebmailURL(final String value) {
		webmailURL = value;
	}

	/**
	 * Gets the value of the xmlrpcPort property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getXMLRPCPort() {
		return xmlrpcPort;
	}

	/**
	 * Sets the value of the xmlrpcPort property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setXMLRPCPort(final Integer value) {
		// null is accepted and omits "XMLRPCPort" from the output.
		xmlrpcPort = value;
	}

}
