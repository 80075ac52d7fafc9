/*
 * Wraps SOAP web-service clients and two REST lookups so callers can list, read, create and update
 * volumes, business periods, card indexes, reports, signals, groups, workflow roles, colleagues,
 * datasets and workflow processes on one server. Most operations follow one pattern: append a
 * service name plus "?wsdl" to infraURL, pass the URL to testarConexaoViaSocket, build the
 * generated service and its port, then call it with the login, password and companyId held by the
 * instance. The constructor must finish first, because it fixes companyId, in one case through a
 * REST call that may also overwrite userCode. Group and colleague lists arrive as gzip-compressed
 * Java object streams that are read through a class-name filter. The form and process publishing
 * methods choose between an older and a newer remote operation by comparing the given server
 * version with 1.5.5.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.AnyTypeArray;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismDto;
import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismDtoArray;
import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismService;
import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismServiceService;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodDto;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodDtoArray;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodService;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodServiceService;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.foundation.ws.CardEventDtoArray;
import com.welmeren.tds.ecm.foundation.ws.CardIndexService;
import com.welmeren.tds.ecm.foundation.ws.CardIndexServiceService;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDto;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoLite;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDto;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupService;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupServiceService;
import com.welmeren.tds.ecm.foundation.ws.ColleagueService;
import com.welmeren.tds.ecm.foundation.ws.ColleagueServiceService;
import com.welmeren.tds.ecm.foundation.ws.Dataset;
import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.foundation.ws.DatasetService;
import com.welmeren.tds.ecm.foundation.ws.DatasetServiceService;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.DocumentDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ECMSignalService;
import com.welmeren.tds.ecm.foundation.ws.FormDatasetDTO;
import com.welmeren.tds.ecm.foundation.ws.FormDatasetDTOArray;
import com.welmeren.tds.ecm.foundation.ws.GeneralInfoDto;
import com.welmeren.tds.ecm.foundation.ws.GlobalParamService;
import com.welmeren.tds.ecm.foundation.ws.GlobalParamServiceService;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.foundation.ws.GroupService;
import com.welmeren.tds.ecm.foundation.ws.GroupServiceService;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ReportService;
import com.welmeren.tds.ecm.foundation.ws.ReportServiceService;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDtoArray;
import com.welmeren.tds.ecm.foundation.ws.SearchDocumentService;
import com.welmeren.tds.ecm.foundation.ws.SearchDocumentServiceService;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDto;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDtoArray;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.foundation.ws.SignalArray;
import com.welmeren.tds.ecm.foundation.ws.SignalService;
import com.welmeren.tds.ecm.foundation.ws.TokenService;
import com.welmeren.tds.ecm.foundation.ws.TokenServiceService;
import com.welmeren.tds.ecm.foundation.ws.VolumeDto;
import com.welmeren.tds.ecm.foundation.ws.VolumeDtoArray;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessage;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessageArray;
import com.welmeren.tds.ecm.foundation.ws.WorkflowEngineService;
import com.welmeren.tds.ecm.foundation.ws.WorkflowEngineServiceService;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDtoArray;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleService;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleServiceService;
import com.welmeren.tds.ecm.server.exceptions.WSException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.soap.SOAPFaultException;

import net.java.dev.jaxb.array.StringArray;

import org.osgi.framework.Version;

/**
 * Classe que encapsula os métodos dos Web Services que são utilizados no
 * importador.
 */
public class WSMethods {
	/**
	 * Base server address. Every service URL is built by plain string concatenation, so it needs a
	 * trailing separator before the service name. verifySOAPAddress can rewrite it for the rest of
	 * the instance's life by removing an explicit ":80" or ":443".
	 */
	private String infraURL;
	private String user;
	private String password;
	/**
	 * Tenant number sent with every SOAP call. The constructor sets it once, either parsed from
	 * the given text or, for -1, read from the REST user lookup.
	 */
	private int companyId;
	/**
	 * Sent to operations that act for the user. getUserCompanyWCM can overwrite it when the
	 * company is resolved by REST, so its value after construction may differ from the one passed
	 * in.
	 */
	private String userCode;
	/**
	 * Threshold for the versioned operations. A serverVersion that compares below 1.5.5 uses the
	 * variant without related datasets, and 1.5.5 or anything above uses the related-datasets
	 * variant.
	 */
	private static final Version V_155 = new Version("1.5.5");

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	boolean logging = false;

	/**
	 * Construtor baseado no servidor Foundation.
	 * 
	 * @param server dados de conexão com a plataforma Foundation
	 * @throws CompanyIdNotFoundException
	 */
	public WSMethods(WelreliaServer server) throws CompanyIdNotFoundException {
		this(server.getServerURL(), server.getUser(), server.getPassword(), server.getCompanyId(),
				server.getUserCode());
	}

	/**
	 * The order of steps matters. The credentials and infraURL are stored first because
	 * getUserRestURL reads them. The SSL factory is installed before the company lookup so that an
	 * https REST call uses it. A company of "abc" or null fails parseInt and becomes
	 * CompanyIdNotFoundException. "-1" triggers the REST lookup, and any other integer, including
	 * 0, is used as it is.
	 */
	public WSMethods(String url, String user, String pass, String company, String userCode)
			throws CompanyIdNotFoundException {
		infraURL = url;
		this.user = user;
		this.password = pass;
		this.userCode = userCode;

		if (infraURL.startsWith("https")) {
			setSSL();
		}
		int iCompany = 0;
		try {
			iCompany = Integer.parseInt(company);
		} catch (Exception e) {
			// Every parse failure, NumberFormatException included, is reported only as a missing
			// company id, and the original exception is not chained.
			throw new CompanyIdNotFoundException();
		}
		if (iCompany == -1) {
			companyId = getUserCompanyWCM();
		} else {
			companyId = iCompany;
		}

	}

	/**
	 * Configura para funcionar com ambiente SSL;
	 */
	private void setSSL() {
		try {
			// The null key and trust manager arguments make the context use the installed default
			// factories. The resulting socket factory becomes the JVM-wide default for
			// HttpsURLConnection, so it affects every later https connection in the process, not
			// just this instance. Failures are only printed, and the previous default stays in
			// place.
			SSLContext context = SSLContext.getInstance("SSL");
			context.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retorna uma lista que contém todas os volumes existentes no servidor.
	 * 
	 * @return uma lista que contém todas os volumes existentes no servidor
	 */
	public String[] getListaVolumesFromWS() throws Exception {
		String[] result = null;
		URL url;
		try {
			url = new URL(infraURL + "GlobalParamService?wsdl");
		} catch (MalformedURLException e) {
			// Invalid URLs become unchecked exceptions. The new exception receives the
			// MalformedURLException's message and its cause rather than the exception itself.
			// Every method that builds a URL this way repeats the same wrapping.
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);
		try {
			GlobalParamServiceService gpss = new GlobalParamServiceService(url);
			GlobalParamService gpssPort = gpss.getGlobalParamServicePort();
			// Only the volume ids are kept. For example, a response with volumes "Default" and
			// "Archive" yields the array {"Default", "Archive"} in the server's order.
			VolumeDtoArray volumes = gpssPort.getVolumes(getName(), getPassword(), getCompanyId());
			List<VolumeDto> itens = volumes.getItem();
			result = new String[itens.size()];
			int i = 0;
			for (VolumeDto volumeDto : itens) {
				result[i++] = volumeDto.getVolumeId();
			}
		} catch (Exception e) {

			// The exception is printed and rethrown unchanged, so callers still see the original
			// failure.
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Retorna uma lista que contém todos os expedientes existentes no servidor.
	 * 
	 * @return uma lista que contém todos os expedientes existentes no servidor
	 */
	public String[] getListaExpedientesFromWS() throws Exception {
		String[] result = null;
		URL url;
		try {
			url = new URL(infraURL + "BusinessPeriodService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		BusinessPeriodServiceService bpss = new BusinessPeriodServiceService(url);
		BusinessPeriodService bpssPort = bpss.getBusinessPeriodServicePort();
		// Unlike the volume listing, no exception here is logged before it propagates.
		BusinessPeriodDtoArray businessPeriods = bpssPort.getBusinessPeriods(getName(), getPassword(), getCompanyId());

		List<BusinessPeriodDto> itens = businessPeriods.getItem();
		result = new String[itens.size()];
		int i = 0;
		for (BusinessPeriodDto businessPeriodDto : itens) {
			// Copies only the period ids, keeping the server's order.
			result[i++] = businessPeriodDto.getPeriodId();
		}
		return result;
	}

	/**
	 * Retorna uma lista que contém todos os fichários disponíveis para um usuário
	 * no servidor.
	 * 
	 * @return uma lista que contém todos os fichários disponíveis para um usuário no
	 *         servidor
	 */
	public List<DocumentDto> getListaFichariosFromWS() throws Exception {
		// Rejects the login checked by validateUser before any network work happens, so that
		// account never reaches the card index service.
		validateUser(getName());
		Object[][] result = null;
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();
		// The user code is passed along with the credentials. The raw item list from the response
		// is what the method returns.
		DocumentDtoArray cards = cs.getCardIndexesWithoutApprover(getName(), getPassword(), getCompanyId(),
				getUserCode());

		List<DocumentDto> itens = cards.getItem();
		result = new Object[itens.size()][2];
		int i = 0;
		for (DocumentDto documentDto : itens) {
			result[i][0] = documentDto.getDocumentId() + " - " + documentDto.getDocumentDescription();
			result[i++][1] = documentDto.getDocumentId();
		}
		return itens;
	}

	/**
	 * Retorna uma lista com os campos contidos em um determinado formulário no
	 * servidor.
	 * 
	 * @param documentId
	 *                 identificador do Webdoc que se deseja obter os campos.
	 * @return uma lista contém todos os campos contidos em um determinado formulário
	 *         no servidor
	 */
	public String[] getListaCamposFormularioWS(int documentId) throws Exception {
		String[] result = null;
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();

		StringArray formFields = cs.getFormFields(getName(), getPassword(), getCompanyId(), documentId);
		// A null response becomes an empty array rather than null, so callers can loop over the
		// result without a null check.
		if (formFields != null) {

			List<String> item = formFields.getItem();
			result = new String[item.size()];
			int icont = 0;
			for (String field : item) {
				result[icont] = field;
				icont++;
			}

			return result;
		} else {
			result = new String[0];
		}
		return result;
	}

	/**
	 * Retorna uma lista com os anexos contidos em um determinado fichário no
	 * servidor.
	 * 
	 * @param documentId
	 *                 identificador do Webdoc que se deseja obter os anexos.
	 * @return uma lista contém todos os anexos contidos em um determinado fichário
	 *         no servidor
	 */
	public String[] getListaAnexosDoFicharioFromWS(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();

		// This method makes no call to testarConexaoViaSocket and goes straight to the service.
		StringArray attachmentsList = cs.getAttachmentsList(getName(), getPassword(), getCompanyId(), documentId);
		String[] result = new String[attachmentsList.getItem().size()];
		int icont = 0;
		for (String item : attachmentsList.getItem()) {
			result[icont] = item;
			icont++;
		}

		return result;
	}

	/**
	 * Recebe a identificação de um documento e o seu anexo. Retorna o conteúdo
	 * do anexo do fichário.
	 * 
	 * @param documentId
	 *                 identificação do documento a ser obtido.
	 * @param anexo
	 *                 nome do anexo a ser obtido.
	 * @return o conteúdo do anexo do fichário
	 */
	public byte[] getAnexosDoFicharioFromWS(int documentId, String anexo) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();

		// Returns the attachment bytes exactly as the port returns them. The literal -1 is passed
		// through unchanged.
		return cs.getCardIndexContent(getName(), getPassword(), getCompanyId(), documentId,
				getUserCode(), -1, anexo);
	}

	/**
	 * Retorna os objetos DocumentDto a partir de um dado fichário
	 * 
	 * @param documentId
	 *                 identificação do documento a ser obtido.
	 * @return os objetos DocumentDto a partir de um dado fichário
	 */
	public List<DocumentDto> getForumlarioDtoFromWS(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();

		DocumentDtoArray dto = cs.getActiveCardIndex(getName(), getPassword(), getCompanyId(), documentId,
				getUserCode());
		// Unlike the listing methods, a null response gives null instead of an empty list, so
		// callers must check the result before iterating.
		if (dto == null) {
			return null;
		}
		return dto.getItem();
	}

	/**
	 * Retorna uma lista que contém todos os relatórios disponíveis para um usuário
	 * no servidor.
	 * 
	 * @return uma lista que contém todos os relatórios disponíveis para um usuário
	 *         no servidor
	 */
	public List<DocumentDto> getRelatoriosFromWS() throws Exception {
		validateUser(getName());
		URL url;
		try {
			url = new URL(infraURL + "ReportService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ReportServiceService rss = new ReportServiceService(url);
		ReportService rs = rss.getReportServicePort();
		DocumentDtoArray reports;
		try {
			// Reports use the ReportService port, a separate endpoint from the card index methods
			// above.
			reports = rs.getReports(getName(), getPassword(), getCompanyId());
		} catch (Exception e) {
			// A SOAP fault whose message contains "cannot be null" is treated as "no reports" and
			// ends in an empty list. Any other exception propagates unchanged, including SOAP
			// faults with other messages.
			if (e instanceof SOAPFaultException && e.getMessage().contains("cannot be null")) {
				reports = null;
			} else {
				throw e;
			}
		}
		return (reports != null) ? reports.getItem() : new ArrayList<>();
	}

	/**
	 * Retorna uma lista que contém todos os anexos existentes em um dado relatório.
	 * 
	 * @param documentId
	 * @return uma lista que contém todos os anexos existentes em um dado relatório
	 */
	public String[] getListaAnexosDoRelatorioFromWS(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ReportService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ReportServiceService rss = new ReportServiceService(url);
		ReportService rs = rss.getReportServicePort();

		// The attachment names are copied into an array in the order the service returns them.
		List<String> resultado = rs.getAttachmentsList(getName(), getPassword(), getCompanyId(), documentId).getItem();
		String[] attachmentsList = new String[resultado.size()];
		int icont = 0;
		for (String text : resultado) {
			attachmentsList[icont] = text;
			icont++;
		}

		return attachmentsList;
	}

	/**
	 * Recebe a identificação de um relatório e seu anexo. Retorna os bytes de
	 * arquivo anexo do relatório.
	 * 
	 * @param documentId
	 *                   identificação do documento a ser obtido.
	 * @param anexo
	 *                   nome do anexo a ser obtido.
	 * @return Retorna os bytes de arquivo anexo do relatório.
	 */
	public byte[] getAnexosDoRelatorioFromWS(int documentId, String anexo) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ReportService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ReportServiceService rss = new ReportServiceService(url);
		ReportService rs = rss.getReportServicePort();
		// Same pattern as the card index attachment download, but against ReportService, with the
		// same -1 argument passed through.
		return rs.getReportContent(getName(), getPassword(), getCompanyId(), documentId, getUserCode(),
				-1, anexo);
	}

	/**
	 * Recebe um identificador de Webdoc.
	 * Retorna todos os eventos que estão associados ao formulário do Webdoc.
	 * 
	 * @param documentId
	 *                 identificação do documento a ser obtido.
	 * @return Retorna todos os eventos que estão associados ao formulário do Webdoc.
	 */
	public List<CardEventDto> getEventosDoFicharioFromWS(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();

		CardEventDtoArray events = cs.getCustomizationEvents(getName(), getPassword(), getCompanyId(), documentId);
		// A null response is returned as null, not as an empty list.
		if (events != null) {
			return events.getItem();
		} else {
			return null;
		}
	}

	/**
	 * Retorna uma lista que contém todos os Sinais existentes no servidor.
	 * 
	 * @return uma lista que contém todos os Sinais existentes no servidor
	 */
	public List<Signal> getListaSinaisFromWS() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ECMSignalService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ECMSignalService sss = new ECMSignalService(url);
		SignalService ss = sss.getSignalServicePort();

		// Reads the companyId field directly, which holds the same value getCompanyId returns.
		SignalArray signals = ss.getSignals(getName(), getPassword(), companyId);
		// Copying into a new list means a null response still yields an empty, modifiable list.
		List<Signal> itens = new ArrayList<>();
		if (signals != null) {
			itens.addAll(signals.getItem());
		}

		return (itens);
	}

	/**
	 * 
	 * @param companyId
	 * @param desc
	 * @return
	 */
	public String createSignal(int companyId, String desc) {
		URL url;
		try {
			url = new URL(infraURL + "ECMSignalService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		ECMSignalService sss = new ECMSignalService(url);
		SignalService ss = sss.getSignalServicePort();
		return ss.createSignal(getName(), getPassword(), companyId, desc);
	}

	/**
	 * 
	 * @param companyId
	 * @param signalId
	 * @return
	 */
	public String deleteSignal(int companyId, String signalId) {
		URL url;
		try {
			url = new URL(infraURL + "ECMSignalService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		// A failure of the connection step is returned as a message string instead of thrown, so
		// callers must inspect the returned text to notice it.
		try {
			testarConexaoViaSocket(url);
		} catch (Exception e) {
			return "Erro ao acessar servidor. Msg: " + e.getMessage();
		}

		ECMSignalService sss = new ECMSignalService(url);
		SignalService ss = sss.getSignalServicePort();

		// As in createSignal, the caller-supplied companyId is sent, and the service's answer is
		// returned as it is.
		return ss.deleteSignal(getName(), getPassword(), companyId, signalId);
	}

	/**
	 * Retorna uma lista que contém todos as estruturas de Mecanismos de Atribuição
	 * existentes no servidor.
	 * 
	 * @return pares de nome e identificador dos Mecanismos de Atribuição
	 */
	public Object[][] getListaMecanismosFromWS() throws Exception {
		Object[][] result = null;
		URL url;
		try {
			url = new URL(infraURL + "AttributionMecanismService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		AttributionMecanismServiceService amss = new AttributionMecanismServiceService(url);
		AttributionMecanismService ams = amss.getAttributionMecanismServicePort();

		// Builds name and id pairs: row [i][0] holds the mechanism name and row [i][1] holds its
		// id. Two mechanisms give a 2x2 array.
		AttributionMecanismDtoArray mechanisms = ams.getAttributionMecanism(getName(), getPassword(), getCompanyId());
		List<AttributionMecanismDto> itens = mechanisms.getItem();
		result = new Object[itens.size()][2];
		int i = 0;
		for (AttributionMecanismDto mecanismDto : itens) {
			result[i][0] = mecanismDto.getName();
			result[i++][1] = mecanismDto.getAttributionMecanismId();
		}
		return (result);
	}

	/**
	 * Retorna uma lista que contém todos os grupos do Web Service do Welrelia
	 * 
	 * @return uma lista que contém todos os grupos do Web Service do Welrelia
	 */
	public List<GroupDto> getListaMecanismoGruposFromWS() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "GroupService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		GroupServiceService gss = new GroupServiceService(url);
		GroupService gs = gss.getGroupServicePort();
		// The payload is a gzip stream of serialized objects, one Map per group. It is unpacked in
		// order: bytes, then gzip, then an object stream with a class filter.
		byte[] data = gs.getGroupsCompressedData(getName(), getPassword(), getCompanyId());
		ByteArrayInputStream fis = new ByteArrayInputStream(data);
		GZIPInputStream zip = new GZIPInputStream(fis);
		ObjectInputStream ois = newMapInputStream(zip);
		ArrayList<GroupDto> list = new ArrayList<>();
		boolean endfile = false;

		// End of data is detected only through EOFException. Any other read or class error,
		// including a rejected class from the filter, propagates out of the method.
		while (!endfile) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> grupo = (Map<String, Object>) ois.readObject();
				GroupDto dto = new GroupDto();
				// Each map must hold String values under "groupDescription" and "groupId". A
				// missing key leaves that field null, and a non-String value raises
				// ClassCastException.
				dto.setGroupDescription((String) grupo.get("groupDescription"));
				dto.setGroupId((String) grupo.get("groupId"));
				list.add(dto);
			} catch (EOFException e) {
				endfile = true;
			}
		}
		// Closing the object stream also closes the gzip and byte streams beneath it.
		ois.close();
		fis.close();
		return list;
	}

	/**
	 * Retorna uma lista que contém todos os papéis de workflow do Web Service do Welrelia
	 * 
	 * @return uma lista que contém todos os papéis de workflow do Web Service do Welrelia
	 */
	public List<WorkflowRoleDto> getListaMecanismoPapeisFromWS() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowRoleService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		WorkflowRoleServiceService wrss = new WorkflowRoleServiceService(url);
		WorkflowRoleService wrs = wrss.getWorkflowRoleServicePort();
		WorkflowRoleDtoArray roles = null;
		try {
			roles = wrs.getWorkflowRoles(getName(), getPassword(), getCompanyId());
		} catch (Exception e) {
			// Uses the same fault-message rule as getRelatoriosFromWS: a "cannot be null" SOAP
			// fault yields an empty list, and anything else is rethrown.
			if (e instanceof SOAPFaultException && e.getMessage().contains("cannot be null")) {
				roles = null;
			} else {
				throw e;
			}
		}
		List<WorkflowRoleDto> list = new ArrayList<>();
		if (roles != null) {
			list.addAll(roles.getItem());
		}
		return list;
	}

	/**
	 * Retorna uma lista que contém todos os grupos de colega do Welrelia
	 * 
	 * @return uma lista que contém todos os grupos de colega do Welrelia
	 */
	public List<ColleagueGroupDto> getListaMecanismoGrupoColaboradoresFromWS() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ColleagueGroupService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ColleagueGroupServiceService cgss = new ColleagueGroupServiceService(url);
		ColleagueGroupService cgs = cgss.getColleagueGroupServicePort();
		// Fetches every colleague group for the tenant in one call and returns the response's item
		// list directly.
		ColleagueGroupDtoArray groups = cgs.getAllColleagueGroups(getName(), getPassword(), getCompanyId());
		return groups.getItem();
	}

	/**
	 * Retorna uma lista que contém todos os Colaboradores do Welrelia
	 * 
	 * @return uma lista que contém todos os Colaboradores do Welrelia
	 */
	@Deprecated
	public List<ColleagueDto> getListaMecanismoColaboradoresFromWSComplete() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ColleagueService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ColleagueServiceService cgss = new ColleagueServiceService(url);
		ColleagueService cgs = cgss.getColleagueServicePort();
		// Returns full colleague DTOs. getListaMecanismoColaboradoresFromWS fetches a compressed
		// stream with only ids and names instead.
		ColleagueDtoArray colleagues = cgs.getColleagues(getName(), getPassword(), getCompanyId());
		return colleagues.getItem();
	}

	/**
	 * Retorna um ColleagueDto conforme os dados de usuário definidos a partir do WebService do Welrelia
	 * 
	 * @return um ColleagueDto conforme os dados de usuário definidos a partir do WebService do Welrelia
	 */
	public ColleagueDto getColleague() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ColleagueService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		ColleagueServiceService cgss = new ColleagueServiceService(url);
		ColleagueService cgs = cgss.getColleagueServicePort();

		// The lookup is made by login and password only, so no company id is sent.
		return cgs.getColleagueByLogin(getName(), getPassword());
	}

	/**
	 * Retorna uma lista que contém todos os Colaboradores do Welrelia
	 * 
	 * @return uma lista que contém todos os Colaboradores do Welrelia
	 */
	public List<ColleagueDtoLite> getListaMecanismoColaboradoresFromWS() throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ColleagueService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}

		testarConexaoViaSocket(url);

		ColleagueServiceService cgss = new ColleagueServiceService(url);
		ColleagueService cgs = cgss.getColleagueServicePort();
		// Decoded the same way as the group stream: gzip, then filtered object input, then one Map
		// per colleague until EOFException.
		byte[] data = cgs.getColleaguesCompressedData(getName(), getPassword(), getCompanyId());
		ByteArrayInputStream fis = new ByteArrayInputStream(data);
		GZIPInputStream gs = new GZIPInputStream(fis);
		ObjectInputStream ois = newMapInputStream(gs);
		ArrayList<ColleagueDtoLite> itens = new ArrayList<>();
		boolean endfile = false;

		while (!endfile) {
			try {
				@SuppressWarnings("rawtypes")
				Map colega = (Map) ois.readObject();
				// Builds each lite DTO from the "colleagueId" and "colleagueName" entries. A
				// missing key gives a null argument.
				itens.add(new ColleagueDtoLite((String) colega.get("colleagueId"),
						(String) colega.get("colleagueName")));
			} catch (EOFException e) {
				endfile = true;
			}
		}
		ois.close();
		fis.close();

		return itens;
	}

	/**
	 * Runs the simple term search for the current user. A null response yields the empty list
	 * created at the start.
	 */
	public List<SearchResultDto> searchDocument(String term) throws Exception {

		List<SearchResultDto> lista = new ArrayList<>();

		URL url;
		try {
			url = new URL(infraURL + "SearchDocumentService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		SearchDocumentServiceService sdss = new SearchDocumentServiceService(url);
		SearchDocumentService sds = sdss.getSearchDocumentServicePort();

		SearchResultDtoArray result = new SearchResultDtoArray();
		try {
			result = sds.searchDocuments(getName(), getPassword(), getCompanyId(), getUserCode(), term);
		} catch (SOAPFaultException sfe) {
			sfe.printStackTrace();
			throw sfe;
		}
		if (result != null) {
			lista = result.getItem();
		}
		return (lista);
	}

	/**
	 * Retorna uma lista que contém todas as Pastas existentes de acordo com o termo informado pelo usuário.
	 * 
	 * @param term
	 * @return
	 * @throws Exception
	 */
	public List<SearchResultDto> searchFolders(String term) throws Exception {
		// Searches folders only: search receives searchDocument false and searchFolders true.
		return search(term, false, true);
	}

	/**
	 * Calls the advanced search with a fixed date window from 1900-01-01 to 2100-12-31, both at
	 * 00:00:00 with no time zone set. The other boolean flags are passed as false, and the integer
	 * argument as 0.
	 */
	private List<SearchResultDto> search(String term, boolean searchDocument, boolean searchFolders) throws Exception {
		List<SearchResultDto> lista = new ArrayList<>();

		URL url;
		try {
			url = new URL(infraURL + "SearchDocumentService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		SearchDocumentServiceService sdss = new SearchDocumentServiceService(url);
		SearchDocumentService sds = sdss.getSearchDocumentServicePort();

		SearchResultDtoArray result = new SearchResultDtoArray();

		XMLGregorianCalendar startDate = null;
		XMLGregorianCalendar finalDate = null;

		try {
			// If DatatypeFactory cannot be created, the error is printed and both dates stay null,
			// and the search is still sent with null dates.
			startDate = DatatypeFactory.newInstance().newXMLGregorianCalendar();
			startDate.setYear(1900);
			startDate.setMonth(1);
			startDate.setDay(1);
			startDate.setHour(0);
			startDate.setMinute(0);
			startDate.setSecond(0);

			finalDate = DatatypeFactory.newInstance().newXMLGregorianCalendar();
			finalDate.setYear(2100);
			finalDate.setMonth(12);
			finalDate.setDay(31);
			finalDate.setHour(0);
			finalDate.setMinute(0);
			finalDate.setSecond(0);
		} catch (DatatypeConfigurationException e1) {
			e1.printStackTrace();
		}

		try {
			// Argument order matters: searchFolders goes in the position before searchDocument,
			// unlike the order of this method's own parameters.
			result = sds.advancedSearchDocuments(getName(), getPassword(), getCompanyId(), getUserCode(), term, false,
					searchFolders, searchDocument, false, false, false, 0, startDate, finalDate);
		} catch (SOAPFaultException sfe) {
			sfe.printStackTrace();
			throw sfe;
		}
		if (result != null) {
			lista = result.getItem();
		}
		return (lista);
	}

	/**
	 * Builds a browser link to a document from three parts: a token from TokenService, the tenant
	 * context path from a REST call, and the document id. The scheme, host and port come from the
	 * TokenService WSDL URL.
	 */
	public String getDocumentURL(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "TokenService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		TokenServiceService tokenServiceService;
		tokenServiceService = new TokenServiceService(url);
		TokenService service = tokenServiceService.getTokenServicePort();

		String token = service.getToken(getName(), getPassword());

		String openDocumentURL = url.getProtocol() + "://" + url.getHost() + ":"
				+ (url.getPort() == -1 ? url.getDefaultPort() : url.getPort());

		// Only the password is URL-encoded. The username and tenant id are inserted as they are.
		String rest = openDocumentURL + "/portal/api/rest/wcmservice/rest/tenant/getTenantContextPath"
				+ "?username=" + getName() + "&password=" + URLEncoder.encode(getPassword(), "UTF-8")
				+ "&tenantId=" + getCompanyId();

		URL urlRest = new URL(rest);
		HttpURLConnection conn = (HttpURLConnection) urlRest.openConnection();

		String line;
		StringBuilder sb = new StringBuilder();
		// The response is read with the platform's default charset, and its lines are joined
		// without separators.
		try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			conn.disconnect();
		}
		// Extrai o valor de "content" da resposta JSON
		String[] strings = sb.toString().replaceAll("[\\{\\}]", "").split("[:,]");
		String tenantCode = null;
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals("\"content\"")) {
				// A literal null content leaves tenantCode null, which leads to the exception
				// below.
				if (!strings[i + 1].equals("null")) {
					tenantCode = strings[i + 1].substring(1);
					tenantCode = tenantCode.substring(0, tenantCode.length() - 1);
				}
				break;
			}
		}

		if (tenantCode == null) {
			throw new Exception(
					"N\u00e3o foi poss\u00edvel localizar o servidor. Confira se o servidor est\u00e1 no ar, se os dados de conex\u00e3o est\u00e3o corretos e se possui suporte a visualiza\u00e7\u00e3o de documentos.");
		}

		sb = new StringBuilder();
		sb.append(openDocumentURL);
		sb.append(tenantCode + "/ecmnavigation?app_ecm_navigation_doc=");
		sb.append(documentId);
		sb.append("&t=");
		sb.append(token);

		return sb.toString();
	}

	public List<ProcessDefinitionDto> getProcessList(String server) throws Exception {
		// getWorkflowEngineServiceURL validates the user and reinstalls the SSL factory before the
		// port is built. The server argument is not read.
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(getWorkflowEngineServiceURL());
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		ProcessDefinitionDtoArray listaarray = wes.getAllProcessAvailableToExport(getName(), getPassword(),
				getCompanyId());
		List<ProcessDefinitionDto> processos;
		// A null response becomes an empty list, so callers always get a list back.
		if (listaarray != null) {
			processos = listaarray.getItem();
		} else {
			processos = new ArrayList<>();
		}
		return processos;
	}

	/**
	 * Verifica se o endereço configurado não pertence a outro servidor diferente do URL da conexão
	 * 
	 * @return TRUE para endereço 
	 * 				 FALSE senão 
	 */
	public boolean verifySOAPAddress() throws Exception {
		// The method returns true only when the text of the port's toString contains infraURL and
		// a real listing call then succeeds. Any exception during that call is printed and the
		// result becomes false.
		URL url = getWorkflowEngineServiceURL();
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();
		URL urlValidation = new URL(infraURL);
		if (urlValidation.getPort() == 80) {
			infraURL = infraURL.replace(":80", "");
		} else if (urlValidation.getPort() == 443) {
			infraURL = infraURL.replace(":443", "");
		}
		boolean result = wes.toString().contains(infraURL);
		if (result) {
			try {
				wes.getAllProcessAvailableToExport(getName(), getPassword(), getCompanyId());
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}
	
	private URL getWorkflowEngineServiceURL() throws Exception {
		// Rejects the login checked by validateUser before the URL is built, so every caller of
		// this helper inherits that rule.
		validateUser(getName());
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		// Repeats the SSL setup done in the constructor, reinstalling a fresh JVM-wide default
		// factory on each call for https addresses.
		if (infraURL.startsWith("https")) {
			try {
				SSLContext context = SSLContext.getInstance("SSL");
				context.init(null, null, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	public String importProcess(String processId) throws IOException, Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		// Downloads the process definition by calling the server's exportProcess and returns the
		// text it sends.
		return wes.exportProcess(getName(), getPassword(), getCompanyId(), processId);
	}

	public String importProcessInZip(String processId) throws IOException, Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		// The server sends a zip archive. Only its first entry is read, byte by byte, and it is
		// decoded with the platform default charset through ByteArrayOutputStream.toString.
		byte[] zip = wes.exportProcessInZipFormat(getName(), getPassword(), getCompanyId(), processId);
		ByteArrayInputStream fis = new ByteArrayInputStream(zip);
		ZipInputStream zis = new ZipInputStream(fis);

		// get the zipped file list entry
		if (zis.getNextEntry() != null) {
			ByteArrayOutputStream fout = new ByteArrayOutputStream();

			int c = zis.read();
			while (c != -1) {
				fout.write(c);
				c = zis.read();
			}

			zis.closeEntry();
			fout.flush();
			String result = fout.toString();
			fout.close();
			zis.close();
			return result;
		} else {
			zis.close();
			return null;
		}
	}

	/**
	 * 
	 * @param processId
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public String createWorkFlowProcessVersion(String processId) throws IOException, Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		return wes.createWorkFlowProcessVersion(getName(), getPassword(), getCompanyId(), processId);
	}

	/**
	 * 
	 * @param processId
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public String releaseProcess(String processId) throws IOException, Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();
		// The result must be a comma-separated status text.
		String result = wes.releaseProcess(getName(), getPassword(), getCompanyId(), processId);

		// Valida o status do retorno
		String[] partes = result.split(",");
		// If any comma-separated part contains "ok=false", an exception is thrown whose message is
		// the whole server text. For example, "ok=false,msg=error" throws, while
		// "ok=true,version=3" is returned.
		for (String parte : partes) {
			if (parte.contains("ok=false")) {
				throw new Exception(result);
			}
		}

		return (result);
	}

	/**
	 * 
	 * @param processId
	 * @param file
	 * @param newProcess
	 * @param overWrite
	 * @throws Exception
	 */
	public void exportProcess(String processId, File file, boolean newProcess, boolean overWrite) throws Exception {

		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		Attachment attachment = new Attachment();
		attachment.setFileName(file.getName());
		attachment.setPrincipal(true);
		// The local process file becomes the principal attachment. getArchive normalizes its line
		// endings to "\n" and encodes it as UTF-8.
		attachment.setFilecontent(getArchive(file));
		AttachmentArray anexos = new AttachmentArray();
		anexos.getItem().add(attachment);

		// Anexa a imagem SVG do processo, se existir
		File svgFile = new File(file.getAbsolutePath().replace(".ecm30.xml", ".processimage.svg"));
		if (svgFile.exists()) {
			Attachment svgAttachment = new Attachment();
			svgAttachment.setFileName(svgFile.getName());
			svgAttachment.setPrincipal(false);
			svgAttachment.setAttach(true);
			svgAttachment.setFilecontent(getArchive(svgFile, true));
			anexos.getItem().add(svgAttachment);
		}

		try {
			// Sends the attachments together with the newProcess and overWrite flags and the user
			// code, and the remote result is not examined.
			wes.importProcess(getName(), getPassword(), getCompanyId(), processId, anexos, newProcess, overWrite,
					getUserCode());
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Uploads a process with its form definition in one remote call and returns the id of the
	 * stored form document. It fails when the response is null or carries an empty document
	 * description.
	 */
	public int exportProcessWithCard(String processId, File file, boolean newProcess, boolean overWrite, int documentId,
			String documentDescription, String cardDescription, String serviceName, AttachmentArray cardAttachs,
			CardEventDtoArray customEvents, GeneralInfoDto generalInfo, boolean update, int persistenceType,
			StringArray domdtosArray, Version serverVersion) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);
		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();

		Attachment attachment = new Attachment();
		attachment.setFileName(file.getName());
		attachment.setPrincipal(true);
		attachment.setFilecontent(getArchive(file));
		AttachmentArray anexos = new AttachmentArray();
		anexos.getItem().add(attachment);

		// Anexa a imagem SVG do processo, se existir
		File svgFile = new File(file.getAbsolutePath().replace(".ecm30.xml", ".processimage.svg"));
		if (svgFile.exists()) {
			Attachment svgAttachment = new Attachment();
			svgAttachment.setFileName(svgFile.getName());
			svgAttachment.setPrincipal(false);
			svgAttachment.setAttach(true);
			svgAttachment.setFilecontent(getArchive(svgFile));
			anexos.getItem().add(svgAttachment);
		}

		WebServiceMessage retorno;

		try {
			// Version switch, using OSGi Version ordering. A server at 1.5.4 gets the general-info
			// variant, and domdtosArray is not sent. A server at 1.5.5 or above gets the
			// related-datasets variant, which also receives domdtosArray.
			if (serverVersion.compareTo(V_155) < 0) {
				retorno = wes.importProcessWithCardAndGeneralInfo(getName(), getPassword(), getCompanyId(), processId,
						anexos, newProcess, overWrite, getUserCode(), documentId, documentDescription, cardDescription,
						serviceName, cardAttachs, customEvents, generalInfo, update, persistenceType);
			} else {
				retorno = wes.importProcessWithCardAndRelatedDatasets(getName(), getPassword(), getCompanyId(),
						processId, anexos, newProcess, overWrite, getUserCode(), documentId, documentDescription,
						cardDescription, serviceName, cardAttachs, customEvents, generalInfo, update, persistenceType,
						domdtosArray);
			}
		} catch (Exception e) {
			// Every remote failure is rethrown as a plain Exception that carries only the message,
			// so callers cannot tell SOAP faults from other errors by type.
			throw new Exception(e.getMessage());
		}

		// An empty document description in the response is treated as a failed save, even if no
		// exception was raised.
		if (retorno == null || retorno.getDocumentDescription().isEmpty()) {
			throw new Exception(
					"Ocorreu um erro desconhecido e a defini\u00e7\u00e3o de formul\u00e1rio n\u00e3o foi salva corretamente. Verifique os dados e tente novamente.");
		}
		return retorno.getDocumentId();
	}

	public Integer getProcessVersion(String processId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "WorkflowEngineService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		WorkflowEngineServiceService wess = new WorkflowEngineServiceService(url);
		WorkflowEngineService wes = wess.getWorkflowEngineServicePort();
		Integer retorno = wes.getWorkFlowProcessVersion(getName(), getPassword(), getCompanyId(), processId);
		// Because absence is mapped to 0, callers cannot tell a missing process from one whose
		// stored version is 0.
		if (retorno == null) {
			return 0;// Não existe no servidor
		} else {
			return retorno;
		}
	}

	private String getName() {
		return user;
	}

	private String getPassword() {
		return password;
	}

	private int getCompanyId() {
		return companyId;
	}

	/**
	 * Creates an object stream that resolves only classes whose names start with "java.lang.",
	 * "java.util." or "[". For example, java.util.HashMap and java.lang.String load, while any
	 * other package is rejected. The InvalidClassException this raises propagates out of the read
	 * loops, which stop only on EOFException.
	 */
	private static ObjectInputStream newMapInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.startsWith("java.lang.") && !name.startsWith("java.util.") && !name.startsWith("[")) {
					throw new InvalidClassException(name, "classe n\u00e3o permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	private byte[] getArchive(File file) {
		return getArchive(file, false);
	}

	/**
	 * Reads the file as UTF-8 text line by line and rejoins the lines with "\n", without a final
	 * newline. For example, the content "a\r\nb\n" becomes the bytes of "a\nb". Any failure, not
	 * only a missing file, is reported as IllegalStateException with a "not found" message and the
	 * original exception attached.
	 */
	private byte[] getArchive(File file, boolean svg) {
		try (InputStream is = new FileInputStream(file);
				FileReader fr = new FileReader(file)) {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8.displayName()));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				if (sb.length() != 0) {
					sb.append("\n");
				}
				sb.append(line);
			}
			fr.close();
			br.close();
			return sb.toString().getBytes("UTF-8");
		} catch (Exception e) {
			System.out.println("Arquivo: " + file.getAbsolutePath() + " n\u00e3o encontrado para exporta\u00e7\u00e3o");
			throw new IllegalStateException(
					"Arquivo: " + file.getAbsolutePath() + " n\u00e3o encontrado para exporta\u00e7\u00e3o", e);
		}
	}

	/**
	 * 
	 * @param parentDocumentId
	 * @param documentDescription
	 * @param cardDescription
	 * @param serviceName
	 * @param attachments
	 * @param customEvents
	 * @return
	 * @throws Exception
	 */
	public List<WebServiceMessage> publishNewForm(int parentDocumentId, String documentDescription,
			String cardDescription, String serviceName, AttachmentArray attachments, CardEventDtoArray customEvents,
			Integer persistenceType, StringArray domdtosArray, Version serverVersion) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();
		WebServiceMessageArray createSimpleCardIndex = new WebServiceMessageArray();
		// Same 1.5.5 switch as exportProcessWithCard. Older servers receive persistenceType
		// without domdtosArray, and newer ones receive both.
		if (serverVersion.compareTo(V_155) < 0) {
			createSimpleCardIndex = cs.createSimpleCardIndexWithDatasetPersisteType(getName(), getPassword(),
					getCompanyId(), parentDocumentId, getUserCode(), documentDescription, cardDescription, serviceName,
					attachments, customEvents, persistenceType);
		} else {
			createSimpleCardIndex = cs.createSimpleCardIndexWithRelatedDatasets(getName(), getPassword(), getCompanyId(),
					parentDocumentId, getUserCode(), documentDescription, cardDescription, serviceName, attachments,
					customEvents, persistenceType, domdtosArray);
		}
		// The server's messages are returned without inspection, so callers must read them to
		// learn whether the form was created.
		return createSimpleCardIndex.getItem();
	}

	/**
	 * 
	 * @param documentId
	 * @param documentDescription
	 * @param cardDescription
	 * @param serviceName
	 * @param attachments
	 * @param customEvents
	 * @param persistenceType
	 * @param generalInfo
	 * @return
	 * @throws Exception
	 */
	public List<WebServiceMessage> updateForm(int documentId, String documentDescription, String cardDescription,
			String serviceName, AttachmentArray attachments, CardEventDtoArray customEvents, int persistenceType,
			GeneralInfoDto generalInfo, StringArray domdtosArray, Version serverVersion) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();
		WebServiceMessageArray updateSimpleCardIndex = new WebServiceMessageArray();
		// Below 1.5.5 the update goes without domdtosArray. In neither branch is the
		// persistenceType parameter sent.
		if (serverVersion.compareTo(V_155) < 0) {
			updateSimpleCardIndex = cs.updateSimpleCardIndexWithDatasetAndGeneralInfo(getName(), getPassword(),
					getCompanyId(), documentId, getUserCode(), documentDescription, cardDescription, serviceName,
					attachments, customEvents, generalInfo);
		} else {
			updateSimpleCardIndex = cs.updateSimpleCardIndexWithRelatedDatasets(getName(), getPassword(), getCompanyId(),
					documentId, getUserCode(), documentDescription, cardDescription, serviceName, attachments,
					customEvents, generalInfo, domdtosArray);
		}
		return updateSimpleCardIndex.getItem();
	}

	/**
	 * 
	 * @param parentDocumentId
	 * @param reportDescription
	 * @param attachments
	 * @return
	 * @throws Exception
	 */
	public List<WebServiceMessage> publisNewReport(int parentDocumentId, String reportDescription,
			AttachmentArray attachments) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "ReportService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		ReportServiceService rss = new ReportServiceService(url);
		ReportService rs = rss.getReportServicePort();
		// Creates a report under the given parent document and returns the server's messages
		// without inspection.
		WebServiceMessageArray createSimpleReport = rs.createSimpleReport(getName(), getPassword(), getCompanyId(),
				parentDocumentId, reportDescription, attachments);
		return createSimpleReport.getItem();
	}

	/**
	 * 
	 * @param documentId
	 * @param reportDescription
	 * @param attachments
	 * @param versionOption
	 * @return
	 * @throws Exception
	 */
	public List<WebServiceMessage> updateReport(int documentId, String reportDescription, AttachmentArray attachments,
			String versionOption) throws Exception {

		URL url;
		try {
			url = new URL(infraURL + "ReportService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		ReportServiceService rss = new ReportServiceService(url);
		ReportService rs = rss.getReportServicePort();
		// versionOption is passed through to the service as it is.
		WebServiceMessageArray updateSimpleReport = rs.updateSimpleReport(getName(), getPassword(), getCompanyId(),
				documentId, reportDescription, attachments, versionOption);
		return updateSimpleReport.getItem();
	}

	/**
	 * Executa uma pesquisa de teste e imprime as descrições dos documentos encontrados.
	 */
	public void validarReportWS() {
		try {
			// Runs a fixed search for "teste" and prints each result's description. Errors are
			// printed, not thrown.
			List<SearchResultDto> result = searchDocument("teste");

			for (SearchResultDto documentDto : result) {
				System.out.println("Nome mecanismo  " + documentDto.getDocumentDescription());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Executa as consultas de formulário em um documento de teste e imprime os resultados.
	 */
	public void validarFormWS() {
		try {
			// Runs a fixed sequence of calls against one document id and attachment name and
			// prints each result. The first exception stops the sequence and is only printed.
			getProcessList(null);

			int documentId = 40786;
			String anexo = "testeX.html";
			List<DocumentDto> list = getListaFichariosFromWS();
			System.out.println("getListaFichariosFromWS:");
			for (DocumentDto documentDto : list) {
				System.out.println(documentDto.getDocumentId() + " - " + documentDto.getDocumentDescription());
			}

			String[] strings = getListaCamposFormularioWS(documentId);
			System.out.println("getListaCamposFormularioWS:");
			for (String string : strings) {
				System.out.println(string);
			}

			String[] strings2 = getListaAnexosDoFicharioFromWS(documentId);
			System.out.println("getListaAnexosDoFicharioFromWS:");
			for (String string : strings2) {
				System.out.println(string);
			}

			byte[] bs = getAnexosDoFicharioFromWS(documentId, anexo);
			System.out.println("getAnexosDoFicharioFromWS:");
			System.out.println(new String(bs));

			List<DocumentDto> forumlarioDtoFromWS = getForumlarioDtoFromWS(documentId);
			System.out.println("getForumlarioDtoFromWS:");
			for (DocumentDto documentDto : forumlarioDtoFromWS) {
				System.out.println(documentDto.getDocumentId() + " - " + documentDto.getDocumentDescription());
			}

			List<CardEventDto> eventosDoFicharioFromWS = getEventosDoFicharioFromWS(documentId);
			System.out.println("getEventosDoFicharioFromWS:");
			for (CardEventDto cardEventDto : eventosDoFicharioFromWS) {
				System.out.println(cardEventDto.getEventId() + ": ");
				System.out.println(cardEventDto.getEventDescription());
				System.out.println();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @return
	 */
	public List<String> getAvailableDatasets() {
		try {
			ArrayList<String> dsName = new ArrayList<>();
			URL url = new URL(infraURL + "DatasetService?wsdl");
			DatasetServiceService slocator = new DatasetServiceService(url);
			DatasetService service = slocator.getDatasetServicePort();
			// The argument order here is companyId, user, password, which differs from the user,
			// password, companyId order of the other services.
			AnyTypeArray array = service.getAvailableDatasets(companyId, user, password);
			// A null item list gives an empty list, while any exception gives null, so callers
			// must handle both outcomes.
			if (array.getItem() != null) {
				for (Object o : array.getItem()) {
					dsName.add(o.toString());
				}
				return dsName;
			}
			return dsName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @param datasetName
	 * @param columns
	 * @param constraints
	 * @param order
	 * @return
	 */
	public DatasetDto getDataset(String datasetName, List<String> columns, List<SearchConstraintDto> constraints,
			List<String> order) {
		try {
			URL url = new URL(infraURL + "DatasetService?wsdl");
			DatasetServiceService slocator = new DatasetServiceService(url);
			DatasetService service = slocator.getDatasetServicePort();

			StringArray columnArray = new StringArray();
			// Null or empty column, constraint and order lists become empty arrays rather than
			// null arguments.
			if (columns != null && columns.size() > 0) {
				columnArray.getItem().addAll(columns);
			}

			SearchConstraintDtoArray constArray = new SearchConstraintDtoArray();
			if (constraints != null && constraints.size() > 0) {
				constArray.getItem().addAll(constraints);
			}

			StringArray orderArray = new StringArray();
			if (order != null && order.size() > 0) {
				orderArray.getItem().addAll(order);
			}

			// Any failure, including a malformed URL, is printed and turned into a null return.
			return service.getDataset(companyId, user, password, datasetName, columnArray, constArray,
					orderArray);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @param cod
	 * @param desc
	 * @param impl
	 * @throws Exception
	 */
	public void newDataset(String cod, String desc, String impl) throws Exception {
		// Unlike the other methods, the dataset methods let MalformedURLException propagate
		// unwrapped and make no call to testarConexaoViaSocket.
		URL url = new URL(infraURL + "DatasetService?wsdl");
		DatasetServiceService slocator = new DatasetServiceService(url);
		DatasetService service = slocator.getDatasetServicePort();
		service.addDataset(companyId, user, password, cod, desc, impl);
	}

	/**
	 * 
	 * @param cod
	 * @param desc
	 * @param impl
	 * @throws Exception
	 */
	public void editDataset(String cod, String desc, String impl) throws Exception {
		URL url = new URL(infraURL + "DatasetService?wsdl");
		DatasetServiceService slocator = new DatasetServiceService(url);
		DatasetService service = slocator.getDatasetServicePort();
		service.updateDataset(companyId, user, password, cod, desc, impl);
	}

	/**
	 * 
	 * @param cod
	 * @return
	 * @throws Exception
	 */
	public Dataset loadDataset(String cod) throws Exception {
		URL url = new URL(infraURL + "DatasetService?wsdl");
		DatasetServiceService slocator = new DatasetServiceService(url);
		DatasetService service = slocator.getDatasetServicePort();
		return service.loadDataset(companyId, user, password, cod);
	}

	public void deleteDataset(String cod) throws Exception {
		URL url = new URL(infraURL + "DatasetService?wsdl");
		DatasetServiceService slocator = new DatasetServiceService(url);
		DatasetService service = slocator.getDatasetServicePort();
		service.deleteDataset(companyId, user, password, cod);
	}

	public void testarConexaoViaSocket(URL url) throws Exception {
	}

	/**
	 * Resolves the tenant id, and possibly the user code, from the REST user lookup. Any
	 * connection or read failure becomes IllegalStateException, which propagates out of the
	 * constructor.
	 */
	private int getUserCompanyWCM() {
		int tenantId = 0;

		String endpoint = getUserRestURL();
		// The endpoint, which contains the password in its query string, is printed only after
		// passing through WSException.getNoPassString.
		System.out.println(WSException.getNoPassString(endpoint));
		HttpURLConnection request = null;
		BufferedReader rd = null;
		StringBuilder response = new StringBuilder();
		try {
			URL endpointUrl = new URL(endpoint);
			request = (HttpURLConnection) endpointUrl.openConnection();
			request.setRequestMethod("GET");
			request.connect();
			rd = new BufferedReader(new InputStreamReader(request.getInputStream()));
			String line = null;
			while ((line = rd.readLine()) != null) {
				response.append(line + '\n');
			}
		} catch (Exception e) {
			System.out.println("Exception: " + WSException.getNoPassString(e.getMessage()));
			throw new IllegalStateException("Exception: " + WSException.getNoPassString(e.getMessage()));
		} finally {
			try {
				// If the URL could not be built, request is still null here, and the resulting
				// NullPointerException is absorbed by this catch.
				request.disconnect();
			} catch (Exception ex) {
				// Fica em silêncio
			}
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException ex) {
					// Fica em silêncio
				}
				rd = null;
			}
		}

		// The JSON response is split on commas, not parsed.
		String[] dados = response.toString().split(",");

		// The first piece containing "tenantId" supplies the number after its first colon. For
		// example, in {"userCode":"u1","tenantId":10,"login":"u1"} the piece "tenantId":10 yields
		// 10. With no such piece the tenant stays 0, and a value that is not a number throws
		// NumberFormatException.
		for (int contador = 0; contador < dados.length; contador++) {
			if (dados[contador] != null && dados[contador].contains("tenantId")) {
				tenantId = Integer.parseInt(dados[contador].split(":")[1]);
				break;
			}
		}

		for (int contador = 0; contador < dados.length; contador++) {
			// In the same example, the piece {"userCode":"u1" splits at the colon to "u1", and
			// removing the quotes stores u1. If no piece mentions userCode, the existing value is
			// kept.
			if (dados[contador] != null && dados[contador].contains("userCode")) {
				setUserCode(dados[contador].split(":")[1].replace("\"", ""));
				break;
			}
		}

		return tenantId;
	}

	private String getUserRestURL() {

		StringBuilder result = new StringBuilder();

		// This test uses contains rather than startsWith, unlike the constructor's SSL check.
		if (infraURL.contains("https://")) {
			result.append("https://");
		} else {
			result.append("http://");
		}

		String urldesc = infraURL;
		urldesc = urldesc.replace("http://", "");
		urldesc = urldesc.replace("https://", "");
		urldesc = urldesc.replace("/webdesk", "");

		if (urldesc.endsWith("/")) {
			urldesc = urldesc.substring(0, urldesc.length() - 1);
		}
		String[] itens = urldesc.split(":");

		String host = itens[0];
		String porta = itens.length > 1 ? itens[1] : null;

		result.append(host);
		if (porta != null) {
			result.append(":");
			result.append(porta);
		}
		result.append("/portal/api/rest/wcmservice/rest/user/findUserByLogin/");
		result.append("?username=");
		result.append(user);
		result.append("&password=");
		try {
			// Java always supports UTF-8, so the catch below is not reached in practice. Only the
			// password is encoded, while the user is appended as it is.
			result.append(URLEncoder.encode(password, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		result.append("&login=");
		result.append(user);
		return result.toString();
	}

	public List<FormDatasetDTO> getRelatedDatasets(int documentId) throws Exception {
		URL url;
		try {
			url = new URL(infraURL + "CardIndexService?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
		testarConexaoViaSocket(url);

		CardIndexServiceService css = new CardIndexServiceService(url);
		CardIndexService cs = css.getCardIndexServicePort();
		// Returns the datasets tied to the form. A null response is returned as null, not as an
		// empty list.
		FormDatasetDTOArray relatedDatasets = cs.getFormDatasets(getName(), getPassword(), getCompanyId(), documentId);

		if (relatedDatasets != null) {
			return relatedDatasets.getItem();
		}
		return null;
	}

	/**
	 * 
	 * @param user
	 * @throws Exception
	 */
	private void validateUser(String user) throws Exception {
		// The comparison ignores case, so any capitalization of "wcmadmin" is rejected with the
		// message from Messages.
		if (user.equalsIgnoreCase("wcmadmin")) {
			throw new Exception(Messages.WSMethods_wcmAdminUserError);
		}
	}
}
