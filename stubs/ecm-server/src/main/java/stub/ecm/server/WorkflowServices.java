/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.jws.WebService;

import com.welmeren.tds.ecm.bpm.ws.BpmProcessDefinitionDto;
import com.welmeren.tds.ecm.bpm.ws.BpmProcessDefinitionDtoArray;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.CardEventDtoArray;
import com.welmeren.tds.ecm.foundation.ws.GeneralInfoDto;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDtoArray;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessage;

import net.java.dev.jaxb.array.StringArray;

/**
 * Stand-in for the ECM server: its workflow SOAP services. A process keeps its versions; an
 * import fills the newest one (or creates the process), createWorkFlowProcessVersion opens the
 * next, an export returns what the newest holds.
 */
final class WorkflowServices {

	private WorkflowServices() {
	}

	static Store.Process process(Map<String, Store.Process> processes, String id) {
		Store.Process p = id == null ? null : processes.get(id);
		if (p == null) {
			throw new IllegalArgumentException("Process not found: " + id);
		}
		return p;
	}

	/** Stores the files as the newest version of the process, creating it for a new process. */
	static Store.Process store(Map<String, Store.Process> processes, String id, Map<String, byte[]> files,
			boolean newProcess) {
		if (id == null || id.isBlank()) {
			throw new IllegalArgumentException("Process id missing");
		}
		Store.Process p = processes.get(id);
		if (newProcess && p != null) {
			throw new IllegalArgumentException("Process already exists: " + id);
		}
		if (p == null) {
			if (!newProcess) {
				throw new IllegalArgumentException("Process not found: " + id);
			}
			p = new Store.Process(id);
			p.versions.add(files);
			processes.put(id, p);
		} else {
			p.versions.set(p.versions.size() - 1, files);
		}
		return p;
	}

	static Map<String, byte[]> files(AttachmentArray attachments) {
		Store.Document holder = new Store.Document(0, null, null);
		DocumentServices.files(holder, attachments, null);
		return holder.files;
	}

	static byte[] principal(Store.Process p) {
		return p.versions.get(p.versions.size() - 1).values().iterator().next();
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.WorkflowEngineService", targetNamespace = FoundationServices.WF, serviceName = "WorkflowEngineServiceService", portName = "WorkflowEngineServicePort")
	public static class WorkflowEngine extends Backed implements com.welmeren.tds.ecm.foundation.ws.WorkflowEngineService {
		@Override
		public ProcessDefinitionDtoArray getAllProcessAvailableToExport(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				ProcessDefinitionDtoArray result = new ProcessDefinitionDtoArray();
				for (Store.Process p : store.processes.values()) {
					ProcessDefinitionDto dto = new ProcessDefinitionDto();
					dto.setCompanyId(companyId);
					dto.setProcessId(p.id);
					dto.setProcessDescription(p.description);
					dto.setActive(p.released > 0);
					result.getItem().add(dto);
				}
				return result;
			}
		}

		@Override
		public String exportProcess(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return new String(principal(process(store.processes, processId)), StandardCharsets.UTF_8);
			}
		}

		@Override
		public byte[] exportProcessInZipFormat(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = process(store.processes, processId);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
					zip.putNextEntry(new ZipEntry(p.versions.get(p.versions.size() - 1).keySet().iterator().next()));
					zip.write(principal(p));
					zip.closeEntry();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				return bytes.toByteArray();
			}
		}

		@Override
		public String createWorkFlowProcessVersion(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = process(store.processes, processId);
				p.versions.add(new LinkedHashMap<>(p.versions.get(p.versions.size() - 1)));
				return String.valueOf(p.version());
			}
		}

		@Override
		public String releaseProcess(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = process(store.processes, processId);
				p.released = p.version();
				return "ok=true,processId=" + p.id + ",version=" + p.released;
			}
		}

		@Override
		public void importProcess(String user, String password, int companyId, String processId,
				AttachmentArray attachments, boolean newProcess, boolean overWrite, String userCode) {
			synchronized (store) {
				store.login(user, password, companyId);
				store(store.processes, processId, files(attachments), newProcess);
			}
		}

		@Override
		public WebServiceMessage importProcessWithCardAndGeneralInfo(String user, String password, int companyId,
				String processId, AttachmentArray attachments, boolean newProcess, boolean overWrite, String userCode,
				int documentId, String description, String cardDescription, String serviceName,
				AttachmentArray cardFiles, CardEventDtoArray events, GeneralInfoDto info, boolean update,
				int persistenceType) {
			return importProcessWithCardAndRelatedDatasets(user, password, companyId, processId, attachments,
					newProcess, overWrite, userCode, documentId, description, cardDescription, serviceName, cardFiles,
					events, info, update, persistenceType, null);
		}

		/** Stores the process and its form: a new form in folder documentId, or form documentId updated. */
		@Override
		public WebServiceMessage importProcessWithCardAndRelatedDatasets(String user, String password, int companyId,
				String processId, AttachmentArray attachments, boolean newProcess, boolean overWrite, String userCode,
				int documentId, String description, String cardDescription, String serviceName,
				AttachmentArray cardFiles, CardEventDtoArray events, GeneralInfoDto info, boolean update,
				int persistenceType, StringArray datasets) {
			synchronized (store) {
				store.login(user, password, companyId);
				Map<String, byte[]> files = files(attachments);
				Store.Document form;
				if (update) {
					form = store.document(documentId, Store.FORM);
					DocumentServices.version(form, info == null ? null : info.getVersionOption());
				} else {
					form = store.document(Store.FORM, documentId, description);
				}
				DocumentServices.form(store, form, userCode, description, cardDescription, serviceName, cardFiles, events,
						persistenceType, datasets);
				store(store.processes, processId, files, newProcess).formId = form.id;
				return DocumentServices.message(form).getItem().get(0);
			}
		}

		@Override
		public Integer getWorkFlowProcessVersion(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = store.processes.get(processId);
				// 0 for a process the server does not have: an RPC result may not be null.
				return p == null ? 0 : p.version();
			}
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.bpm.ws.BPMProcessService", targetNamespace = "http://ws.bpm.webdesk.technology.datasul.com/", serviceName = "BPMProcessServiceService", portName = "BPMProcessServicePort")
	public static class BPMProcess extends Backed implements com.welmeren.tds.ecm.bpm.ws.BPMProcessService {
		@Override
		public BpmProcessDefinitionDtoArray getProcessList(String user, String password, int companyId) {
			synchronized (store) {
				Store.User u = store.login(user, password, companyId);
				BpmProcessDefinitionDtoArray result = new BpmProcessDefinitionDtoArray();
				for (Store.Process p : store.bpmProcesses.values()) {
					BpmProcessDefinitionDto dto = new BpmProcessDefinitionDto();
					dto.setCompanyId(companyId);
					dto.setProcessId(p.id);
					dto.setProcessDescription(p.description);
					dto.setVersion(p.version());
					dto.setPublisherId(u.code);
					result.getItem().add(dto);
				}
				return result;
			}
		}

		@Override
		public String exportProcess(String user, String password, int companyId, String processId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return new String(principal(process(store.bpmProcesses, processId)), StandardCharsets.UTF_8);
			}
		}

		/** Opens the next version of the process with this definition. */
		@Override
		public String createWorkFlowProcessVersion(String user, String password, int companyId, String processId,
				String definition, String xml) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = process(store.bpmProcesses, processId);
				p.versions.add(Map.of(processId + ".bpmn", xml.getBytes(StandardCharsets.UTF_8)));
				if (!definition.isEmpty()) {
					p.description = definition;
				}
				return String.valueOf(p.version());
			}
		}

		/** Stores the definition as the newest version of the process, creating it when new. */
		@Override
		public void importProcess(String user, String password, int companyId, String processId, String definition,
				String xml) {
			synchronized (store) {
				store.login(user, password, companyId);
				Store.Process p = store(store.bpmProcesses, processId,
						Map.of(processId + ".bpmn", xml.getBytes(StandardCharsets.UTF_8)),
						!store.bpmProcesses.containsKey(processId));
				if (!definition.isEmpty()) {
					p.description = definition;
				}
			}
		}
	}
}
