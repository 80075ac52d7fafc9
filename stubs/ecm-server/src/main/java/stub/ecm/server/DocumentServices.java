/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;

import com.welmeren.tds.ecm.foundation.ws.AnyTypeArray;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.foundation.ws.CardEventDtoArray;
import com.welmeren.tds.ecm.foundation.ws.DatasetDto;
import com.welmeren.tds.ecm.foundation.ws.DatasetPK;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.DocumentDtoArray;
import com.welmeren.tds.ecm.foundation.ws.FormDatasetDTO;
import com.welmeren.tds.ecm.foundation.ws.FormDatasetDTOArray;
import com.welmeren.tds.ecm.foundation.ws.GeneralInfoDto;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDtoArray;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDto;
import com.welmeren.tds.ecm.foundation.ws.SearchResultDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ValuesDto;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessage;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessageArray;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;

import net.java.dev.jaxb.array.StringArray;

/**
 * Stand-in for the ECM server: its document SOAP services (forms, reports, search, datasets), on
 * the plug-ins' own service interfaces. Operations no plug-in calls are refused.
 */
final class DocumentServices {

	static final String DM = "http://ws.dm.webdesk.technology.datasul.com/";

	private DocumentServices() {
	}

	static DocumentDto dto(Store.Document d) {
		DocumentDto dto = new DocumentDto();
		dto.setCompanyId(Store.TENANT);
		dto.setDocumentId(d.id);
		dto.setParentDocumentId(d.parentId);
		dto.setDocumentDescription(d.description);
		dto.setCardDescription(d.cardDescription);
		dto.setDatasetName(d.serviceName);
		dto.setDocumentType(d.type);
		dto.setVersion(d.version);
		dto.setActiveVersion(Boolean.TRUE);
		dto.setPublisherId(d.publisher);
		dto.setColleagueId(d.publisher);
		return dto;
	}

	static StringArray strings(Iterable<String> items) {
		StringArray array = new StringArray();
		items.forEach(array.getItem()::add);
		return array;
	}

	static WebServiceMessageArray message(Store.Document d) {
		WebServiceMessage message = new WebServiceMessage();
		message.setDocumentId(d.id);
		message.setDocumentDescription(d.description);
		message.setVersion(d.version);
		message.setWebServiceMessage("ok");
		WebServiceMessageArray array = new WebServiceMessageArray();
		array.getItem().add(message);
		return array;
	}

	/** Replaces the document's files by the attachments, the principal one first. */
	static void files(Store.Document d, AttachmentArray attachments, String publisher) {
		if (attachments == null || attachments.getItem().isEmpty()) {
			throw new IllegalArgumentException("No files sent for " + d.description);
		}
		d.files.clear();
		for (boolean principal : new boolean[] { true, false }) {
			for (Attachment a : attachments.getItem()) {
				if (a.isPrincipal() == principal) {
					d.files.put(a.getFileName(), a.getFilecontent() == null ? new byte[0] : a.getFilecontent());
				}
			}
		}
		d.publisher = publisher;
	}

	/** "1" makes a revision, "2" a new version; anything else keeps the version. */
	static void version(Store.Document d, String versionOption) {
		if ("1".equals(versionOption)) {
			d.version++;
		} else if ("2".equals(versionOption)) {
			d.version = (d.version / 1000 + 1) * 1000;
		}
	}

	/** Stores a form: description, files, events, persistence and related datasets. */
	static Store.Document form(Store store, Store.Document d, String user, String description, String cardDescription,
			String serviceName, AttachmentArray attachments, CardEventDtoArray events, Integer persistenceType,
			StringArray datasets) {
		d.description = description;
		d.cardDescription = cardDescription;
		d.serviceName = serviceName;
		files(d, attachments, user);
		if (events != null) {
			d.events.clear();
			events.getItem().forEach(e -> d.events.put(e.getEventId(), e.getEventDescription()));
		}
		if (persistenceType != null) {
			d.persistenceType = persistenceType;
		}
		if (datasets != null) {
			d.datasets.clear();
			datasets.getItem().stream().filter(id -> id != null && !id.isEmpty()).forEach(d.datasets::add);
		}
		return d;
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.CardIndexService", targetNamespace = DM, serviceName = "CardIndexServiceService", portName = "CardIndexServicePort")
	public static class CardIndex extends Backed implements com.welmeren.tds.ecm.foundation.ws.CardIndexService {
		@Override
		public WebServiceMessageArray createSimpleCardIndexWithDatasetPersisteType(String user, String password,
				int companyId, int parentId, String userCode, String description, String cardDescription,
				String serviceName, AttachmentArray attachments, CardEventDtoArray events, int persistenceType) {
			return createSimpleCardIndexWithRelatedDatasets(user, password, companyId, parentId, userCode, description,
					cardDescription, serviceName, attachments, events, persistenceType, null);
		}

		@Override
		public WebServiceMessageArray createSimpleCardIndexWithRelatedDatasets(String user, String password,
				int companyId, int parentId, String userCode, String description, String cardDescription,
				String serviceName, AttachmentArray attachments, CardEventDtoArray events, int persistenceType,
				StringArray datasets) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Document d = store.document(Store.FORM, parentId, description);
				try {
					return message(form(store, d, userCode, description, cardDescription, serviceName, attachments,
							events, persistenceType, datasets));
				} catch (RuntimeException e) {
					store.documents.remove(d.id);
					throw e;
				}
			}
		}

		@Override
		public WebServiceMessageArray updateSimpleCardIndexWithDatasetAndGeneralInfo(String user, String password,
				int companyId, int documentId, String userCode, String description, String cardDescription,
				String serviceName, AttachmentArray attachments, CardEventDtoArray events, GeneralInfoDto info) {
			return updateSimpleCardIndexWithRelatedDatasets(user, password, companyId, documentId, userCode,
					description, cardDescription, serviceName, attachments, events, info, null);
		}

		@Override
		public WebServiceMessageArray updateSimpleCardIndexWithRelatedDatasets(String user, String password,
				int companyId, int documentId, String userCode, String description, String cardDescription,
				String serviceName, AttachmentArray attachments, CardEventDtoArray events, GeneralInfoDto info,
				StringArray datasets) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Document d = store.document(documentId, Store.FORM);
				version(d, info == null ? null : info.getVersionOption());
				return message(form(store, d, userCode, description, cardDescription, serviceName, attachments, events,
						null, datasets));
			}
		}

		@Override
		public StringArray getAttachmentsList(String user, String password, int companyId, int documentId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return strings(store.document(documentId, Store.FORM).files.keySet());
			}
		}

		@Override
		public byte[] getCardIndexContent(String user, String password, int companyId, int documentId,
				String userCode, int version, String fileName) {
			synchronized (store) {
				store.login(user, password, companyId);
				byte[] content = store.document(documentId, Store.FORM).files.get(fileName);
				if (content == null) {
					throw new IllegalArgumentException("No file " + fileName + " in form " + documentId);
				}
				return content;
			}
		}

		@Override
		public CardEventDtoArray getCustomizationEvents(String user, String password, int companyId, int documentId) {
			synchronized (store) {
				store.login(user, password, companyId);
				CardEventDtoArray result = new CardEventDtoArray();
				store.document(documentId, Store.FORM).events.forEach((id, script) -> {
					CardEventDto event = new CardEventDto();
					event.setEventId(id);
					event.setEventDescription(script);
					result.getItem().add(event);
				});
				return result;
			}
		}

		@Override
		public StringArray getFormFields(String user, String password, int companyId, int documentId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return strings(Store.formFields(store.document(documentId, Store.FORM)));
			}
		}

		@Override
		public DocumentDtoArray getActiveCardIndex(String user, String password, int companyId, int documentId,
				String userCode) {
			synchronized (store) {
				store.login(user, password, companyId);
				DocumentDtoArray result = new DocumentDtoArray();
				result.getItem().add(dto(store.document(documentId, Store.FORM)));
				return result;
			}
		}

		@Override
		public DocumentDtoArray getCardIndexesWithoutApprover(String user, String password, int companyId,
				String userCode) {
			synchronized (store) {
				store.login(user, password, companyId);
				DocumentDtoArray result = new DocumentDtoArray();
				// This stub checks no approvers: every stored form is listed, whatever approval
				// settings the real server would look at.
				store.documents.values().stream().filter(d -> Store.FORM.equals(d.type))
						.forEach(d -> result.getItem().add(dto(d)));
				return result;
			}
		}

		@Override
		public FormDatasetDTOArray getFormDatasets(String user, String password, int companyId, int documentId) {
			synchronized (store) {
				store.login(user, password, companyId);
				FormDatasetDTOArray result = new FormDatasetDTOArray();
				for (String id : store.document(documentId, Store.FORM).datasets) {
					FormDatasetDTO dto = new FormDatasetDTO();
					dto.setDatasetId(id);
					DatasetObj dataset = store.datasets.get(id);
					dto.setType(dataset == null ? null : dataset.getDatasetBuilder());
					// This stub always reports a dataset as available offline on mobile, a fixed
					// value rather than the dataset's own setting on the real server.
					dto.setMobileOffline(true);
					result.getItem().add(dto);
				}
				return result;
			}
		}

		@Override
		public WebServiceMessageArray updateSimpleCardIndex(String u, String p, int c, int d, String uc, String a,
				String b, AttachmentArray f, CardEventDtoArray e) {
			throw FoundationServices.unsupported();
		}

		@Override
		public WebServiceMessageArray updateSimpleCardIndexWithDataset(String u, String p, int c, int d, String uc,
				String a, String b, String s, AttachmentArray f, CardEventDtoArray e) {
			throw FoundationServices.unsupported();
		}

		@Override
		public WebServiceMessageArray createSimpleCardIndex(String u, String p, int c, int d, String uc, String a,
				String b, AttachmentArray f, CardEventDtoArray e) {
			throw FoundationServices.unsupported();
		}

		@Override
		public WebServiceMessageArray createSimpleCardIndexWithDataset(String u, String p, int c, int d, String uc,
				String a, String b, String s, AttachmentArray f, CardEventDtoArray e) {
			throw FoundationServices.unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.ReportService", targetNamespace = DM, serviceName = "ReportServiceService", portName = "ReportServicePort")
	public static class Report extends Backed implements com.welmeren.tds.ecm.foundation.ws.ReportService {
		@Override
		public StringArray getAttachmentsList(String user, String password, int companyId, int documentId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return strings(store.document(documentId, Store.REPORT).files.keySet());
			}
		}

		@Override
		public DocumentDtoArray getReports(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				DocumentDtoArray result = new DocumentDtoArray();
				store.documents.values().stream().filter(d -> Store.REPORT.equals(d.type))
						.forEach(d -> result.getItem().add(dto(d)));
				return result;
			}
		}

		@Override
		public byte[] getReportContent(String user, String password, int companyId, int documentId, String userCode,
				int version, String fileName) {
			synchronized (store) {
				store.login(user, password, companyId);
				byte[] content = store.document(documentId, Store.REPORT).files.get(fileName);
				if (content == null) {
					throw new IllegalArgumentException("No file " + fileName + " in report " + documentId);
				}
				return content;
			}
		}

		@Override
		public WebServiceMessageArray createSimpleReport(String user, String password, int companyId, int parentId,
				String description, AttachmentArray attachments) {
			synchronized (store) {
				Store.User u = store.login(user, password, companyId);
				Store.Document d = store.document(Store.REPORT, parentId, description);
				try {
					files(d, attachments, u.code);
				} catch (RuntimeException e) {
					store.documents.remove(d.id);
					throw e;
				}
				return message(d);
			}
		}

		@Override
		public WebServiceMessageArray updateSimpleReport(String user, String password, int companyId, int documentId,
				String description, AttachmentArray attachments, String versionOption) {
			synchronized (store) {
				Store.User u = store.login(user, password, companyId);
				Store.Document d = store.document(documentId, Store.REPORT);
				files(d, attachments, u.code);
				d.description = description;
				version(d, versionOption);
				return message(d);
			}
		}

		@Override
		public DocumentDto getActiveReport(int c, String u, String p, int d) {
			throw FoundationServices.unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.SearchDocumentService", targetNamespace = DM, serviceName = "SearchDocumentServiceService", portName = "SearchDocumentServicePort")
	public static class SearchDocument extends Backed implements com.welmeren.tds.ecm.foundation.ws.SearchDocumentService {
		@Override
		public SearchResultDtoArray searchDocuments(String user, String password, int companyId, String userCode,
				String term) {
			return advancedSearchDocuments(user, password, companyId, userCode, term, false, true, true, false, false,
					false, 0, null, null);
		}

		/** Folders and/or documents whose description contains the term, ignoring case; "*" stands for anything. */
		@Override
		public SearchResultDtoArray advancedSearchDocuments(String user, String password, int companyId,
				String userCode, String term, boolean a, boolean folders, boolean documents, boolean b, boolean c,
				boolean d, int e, XMLGregorianCalendar from, XMLGregorianCalendar to) {
			synchronized (store) {
				store.login(user, password, companyId);
				SearchResultDtoArray result = new SearchResultDtoArray();
				String like = term == null ? "" : term.toLowerCase().replace("*", "");
				for (Store.Document doc : store.documents.values()) {
					boolean folder = Store.FOLDER.equals(doc.type);
					if ((folder ? folders : documents) && doc.description.toLowerCase().contains(like)) {
						SearchResultDto dto = new SearchResultDto();
						dto.setCompanyId(companyId);
						dto.setDocumentId(doc.id);
						dto.setParentDocumentId(doc.parentId);
						dto.setDocumentDescription(doc.description);
						dto.setDocumentType(doc.type);
						dto.setVersion(doc.version);
						dto.setPublisherId(doc.publisher);
						Store.Document parent = store.documents.get(doc.parentId);
						dto.setFolderName(parent == null ? "" : parent.description);
						Store.User publisher = doc.publisher == null ? null : store.users.get(doc.publisher);
						dto.setPublisherName(publisher == null ? "" : publisher.name);
						result.getItem().add(dto);
					}
				}
				return result;
			}
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.DatasetService", targetNamespace = "http://ws.dataservice.webdesk.technology.datasul.com/", serviceName = "DatasetServiceService", portName = "DatasetServicePort")
	public static class Dataset extends Backed implements com.welmeren.tds.ecm.foundation.ws.DatasetService {
		private DatasetObj find(String name) {
			DatasetObj d = store.datasets.get(name);
			if (d == null) {
				throw new IllegalArgumentException("Dataset not found: " + name);
			}
			return d;
		}

		/** Runs the dataset's script, keeps the rows the constraints accept, in the order asked, with the fields asked. */
		@Override
		public DatasetDto getDataset(int companyId, String user, String password, String name, StringArray fields,
				SearchConstraintDtoArray constraints, StringArray order) {
			String impl;
			synchronized (store) {
				store.login(user, password, companyId);
				impl = find(name).getDatasetImpl();
			}
			List<String> asked = fields == null ? List.of() : fields.getItem();
			Store.Table table;
			try {
				table = Store.runDataset(impl, asked.toArray(new String[0]));
			} catch (Exception e) {
				throw new IllegalStateException("Dataset " + name + " failed: " + e.getMessage(), e);
			}
			// "sqlLimit" is not a column: its value caps the number of rows
			List<SearchConstraintDto> filters = new ArrayList<>(constraints == null ? List.of() : constraints.getItem());
			int limit = 0;
			for (java.util.Iterator<SearchConstraintDto> it = filters.iterator(); it.hasNext();) {
				SearchConstraintDto c = it.next();
				if ("sqlLimit".equals(c.getFieldName())) {
					limit = Integer.parseInt(String.valueOf(c.getInitialValue()).trim());
					it.remove();
				}
			}
			List<List<Object>> rows = new ArrayList<>();
			for (List<Object> row : table.rows) {
				if ((limit <= 0 || rows.size() < limit) && accepts(table.columns, row, filters)) {
					rows.add(row);
				}
			}
			List<String> sort = order == null ? List.of() : order.getItem();
			for (int i = sort.size() - 1; i >= 0; i--) {
				String[] key = sort.get(i).split(";");
				int column = table.columns.indexOf(key[0]);
				if (column >= 0) {
					java.util.Comparator<List<Object>> by = java.util.Comparator.comparing(r -> String.valueOf(r.get(column)));
					rows.sort(key.length > 1 && key[1].equalsIgnoreCase("desc") ? by.reversed() : by);
				}
			}
			List<String> columns = asked.isEmpty() ? table.columns : asked;
			DatasetDto dto = new DatasetDto();
			dto.getColumns().addAll(columns);
			for (List<Object> row : rows) {
				ValuesDto values = new ValuesDto();
				for (String column : columns) {
					int index = table.columns.indexOf(column);
					values.getValue().add(index < 0 || index >= row.size() ? null : String.valueOf(row.get(index)));
				}
				dto.getValues().add(values);
			}
			return dto;
		}

		/** All MUST constraints hold, no MUST_NOT holds, and one SHOULD holds if there are any. */
		private static boolean accepts(List<String> columns, List<Object> row, List<SearchConstraintDto> constraints) {
			boolean should = false, anyShould = false;
			for (SearchConstraintDto c : constraints) {
				int index = columns.indexOf(c.getFieldName());
				String value = index < 0 || index >= row.size() ? "" : String.valueOf(row.get(index));
				boolean holds = c.isLikeSearch()
						? value.toLowerCase().contains(String.valueOf(c.getInitialValue()).replace("%", "").toLowerCase())
						: value.compareTo(String.valueOf(c.getInitialValue())) >= 0
								&& value.compareTo(String.valueOf(c.getFinalValue() == null ? c.getInitialValue() : c.getFinalValue())) <= 0;
				if ("MUST_NOT".equals(c.getContraintType())) {
					if (holds) {
						return false;
					}
				} else if ("SHOULD".equals(c.getContraintType())) {
					anyShould = true;
					should |= holds;
				} else if (!holds) {
					return false;
				}
			}
			return should || !anyShould;
		}

		@Override
		public AnyTypeArray getAvailableDatasets(int companyId, String user, String password) {
			synchronized (store) {
				store.login(user, password, companyId);
				AnyTypeArray result = new AnyTypeArray();
				result.getItem().addAll(store.datasets.keySet());
				return result;
			}
		}

		@Override
		public void addDataset(int companyId, String user, String password, String name, String description,
				String impl) {
			synchronized (store) {
				store.login(user, password, companyId);
				if (name == null || name.isBlank() || store.datasets.containsKey(name)) {
					throw new IllegalArgumentException("Dataset name missing or already in use: " + name);
				}
				store.datasets.put(name, Json.copy(Map.of("datasetPK", Map.of("datasetId", name, "companyId", companyId),
						"datasetDescription", String.valueOf(description), "datasetImpl", String.valueOf(impl),
						"datasetBuilder", Store.CUSTOM_BUILDER), DatasetObj.class));
			}
		}

		@Override
		public void updateDataset(int companyId, String user, String password, String name, String description,
				String impl) {
			synchronized (store) {
				store.login(user, password, companyId);
				DatasetObj d = find(name);
				d.setDatasetDescription(description);
				d.setDatasetImpl(impl);
			}
		}

		@Override
		public com.welmeren.tds.ecm.foundation.ws.Dataset loadDataset(int companyId, String user, String password,
				String name) {
			synchronized (store) {
				store.login(user, password, companyId);
				DatasetObj d = find(name);
				com.welmeren.tds.ecm.foundation.ws.Dataset dataset = new com.welmeren.tds.ecm.foundation.ws.Dataset();
				DatasetPK pk = new DatasetPK();
				pk.setCompanyId(companyId);
				pk.setDatasetId(name);
				dataset.setDatasetPK(pk);
				dataset.setDatasetDescription(d.getDatasetDescription());
				dataset.setDatasetImpl(d.getDatasetImpl());
				return dataset;
			}
		}

		@Override
		public void deleteDataset(int companyId, String user, String password, String name) {
			synchronized (store) {
				store.login(user, password, companyId);
				store.datasets.remove(find(name).getDatasetPK().getDatasetId());
			}
		}
	}
}
