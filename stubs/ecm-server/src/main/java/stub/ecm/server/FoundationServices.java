/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.jws.WebService;

import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismDto;
import com.welmeren.tds.ecm.foundation.ws.AttributionMecanismDtoArray;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodDto;
import com.welmeren.tds.ecm.foundation.ws.BusinessPeriodDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDto;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoArray;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDto;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDtoArray;
import com.welmeren.tds.ecm.foundation.ws.GlobalParamDtoArray;
import com.welmeren.tds.ecm.foundation.ws.GroupDtoArray;
import com.welmeren.tds.ecm.foundation.ws.SignalArray;
import com.welmeren.tds.ecm.foundation.ws.SignalPK;
import com.welmeren.tds.ecm.foundation.ws.VolumeDto;
import com.welmeren.tds.ecm.foundation.ws.VolumeDtoArray;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDtoArray;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;

/**
 * Stand-in for the ECM server: its foundation SOAP services (users, groups, roles, mechanisms,
 * volumes, business periods, tokens, signals), on the plug-ins' own service interfaces.
 * Operations no plug-in calls are refused.
 */
final class FoundationServices {

	static final String NS = "http://ws.foundation.webdesk.technology.datasul.com/";
	static final String WF = "http://ws.workflow.webdesk.technology.datasul.com/";

	private FoundationServices() {
	}

	static UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException("Not offered by the ECM stand-in server");
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.AttributionMecanismService", targetNamespace = NS, serviceName = "AttributionMecanismServiceService", portName = "AttributionMecanismServicePort")
	public static class AttributionMecanism extends Backed implements com.welmeren.tds.ecm.foundation.ws.AttributionMecanismService {
		@Override
		public AttributionMecanismDtoArray getAttributionMecanism(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				AttributionMecanismDtoArray result = new AttributionMecanismDtoArray();
				for (AttributionMechanismObj m : store.mechanisms.values()) {
					AttributionMecanismDto dto = new AttributionMecanismDto();
					dto.setAttributionMecanismId(m.getAttributionMecanismPK().getAttributionMecanismId());
					dto.setCompanyId(companyId);
					dto.setName(m.getName());
					dto.setDescription(m.getDescription());
					dto.setAssignmentType(m.getAssignmentType());
					dto.setControlClass(m.getControlClass());
					dto.setAttributionMecanismDescription(m.getAttributionMecanismDescription());
					result.getItem().add(dto);
				}
				return result;
			}
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.BusinessPeriodService", targetNamespace = NS, serviceName = "BusinessPeriodServiceService", portName = "BusinessPeriodServicePort")
	public static class BusinessPeriod extends Backed implements com.welmeren.tds.ecm.foundation.ws.BusinessPeriodService {
		/** The server's one business period. */
		@Override
		public BusinessPeriodDtoArray getBusinessPeriods(String user, String password, int companyId) {
			store.login(user, password, companyId);
			BusinessPeriodDto period = new BusinessPeriodDto();
			period.setCompanyId(companyId);
			period.setPeriodId("Default");
			BusinessPeriodDtoArray result = new BusinessPeriodDtoArray();
			result.getItem().add(period);
			return result;
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.ColleagueService", targetNamespace = NS, serviceName = "ColleagueServiceService", portName = "ColleagueServicePort")
	public static class Colleague extends Backed implements com.welmeren.tds.ecm.foundation.ws.ColleagueService {
		static ColleagueDto dto(Store.User u) {
			ColleagueDto dto = new ColleagueDto();
			dto.setCompanyId(Store.TENANT);
			dto.setColleagueId(u.code);
			dto.setColleagueName(u.name);
			dto.setLogin(u.login);
			dto.setMail(u.mail);
			return dto;
		}

		@Override
		public ColleagueDtoArray getColleagues(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				ColleagueDtoArray result = new ColleagueDtoArray();
				store.users.values().forEach(u -> result.getItem().add(dto(u)));
				return result;
			}
		}

		@Override
		public ColleagueDto getColleagueByLogin(String user, String password) {
			return dto(store.login(user, password));
		}

		/** Gzip of the colleagues as serialized maps (colleagueId, colleagueName), one after another. */
		@Override
		public byte[] getColleaguesCompressedData(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return compress(store.users.values().stream()
						.map(u -> Map.of("colleagueId", u.code, "colleagueName", u.name)).toList());
			}
		}
	}

	static byte[] compress(List<? extends Map<String, ?>> maps) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
			for (Map<String, ?> map : maps) {
				out.writeObject(new java.util.HashMap<>(map));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.ColleagueGroupService", targetNamespace = NS, serviceName = "ColleagueGroupServiceService", portName = "ColleagueGroupServicePort")
	public static class ColleagueGroup extends Backed implements com.welmeren.tds.ecm.foundation.ws.ColleagueGroupService {
		@Override
		public ColleagueGroupDtoArray getAllColleagueGroups(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				ColleagueGroupDtoArray result = new ColleagueGroupDtoArray();
				for (Store.User u : store.users.values()) {
					for (String group : u.groups) {
						ColleagueGroupDto dto = new ColleagueGroupDto();
						dto.setCompanyId(companyId);
						dto.setColleagueId(u.code);
						dto.setGroupId(group);
						// This stub always grants write access to each membership, a fixed value
						// rather than one stored per user and group.
						dto.setWriteAllowed(Boolean.TRUE);
						result.getItem().add(dto);
					}
				}
				return result;
			}
		}

		@Override
		public ColleagueGroupDtoArray getColleagueGroupsByColleagueId(String u, String p, int c, String colleagueId) {
			throw unsupported();
		}

		@Override
		public String deleteColleagueGroup(String u, String p, int c, String groupId, String colleagueId) {
			throw unsupported();
		}

		@Override
		public String updateColleagueGroup(String u, String p, int c, ColleagueGroupDtoArray groups) {
			throw unsupported();
		}

		@Override
		public ColleagueGroupDtoArray getColleagueGroup(String u, String p, int c, String groupId, String colleagueId) {
			throw unsupported();
		}

		@Override
		public String createColleagueGroup(String u, String p, int c, ColleagueGroupDtoArray groups) {
			throw unsupported();
		}

		@Override
		public ColleagueGroupDtoArray getColleagueGroupsByGroupId(String u, String p, int c, String groupId) {
			throw unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.GroupService", targetNamespace = NS, serviceName = "GroupServiceService", portName = "GroupServicePort")
	public static class Group extends Backed implements com.welmeren.tds.ecm.foundation.ws.GroupService {
		/** Gzip of the groups as serialized maps (groupId, groupDescription), one after another. */
		@Override
		public byte[] getGroupsCompressedData(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				return compress(store.groups.entrySet().stream()
						.map(g -> Map.of("groupId", g.getKey(), "groupDescription", g.getValue())).toList());
			}
		}

		@Override
		public boolean getOcurrenceByKey(String u, String p, int c, int type, String key) {
			throw unsupported();
		}

		@Override
		public String createGroup(String u, String p, int c, GroupDtoArray groups) {
			throw unsupported();
		}

		@Override
		public GroupDtoArray getGroups(String u, String p, int c) {
			throw unsupported();
		}

		@Override
		public String updateGroup(String u, String p, int c, GroupDtoArray groups) {
			throw unsupported();
		}

		@Override
		public String deleteGroup(String u, String p, int c, String groupId) {
			throw unsupported();
		}

		@Override
		public GroupDtoArray getGroup(String u, String p, int c, String groupId) {
			throw unsupported();
		}

		@Override
		public GroupDtoArray getGroupsByDescription(String u, String p, int c, String description) {
			throw unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.GlobalParamService", targetNamespace = NS, serviceName = "GlobalParamServiceService", portName = "GlobalParamServicePort")
	public static class GlobalParam extends Backed implements com.welmeren.tds.ecm.foundation.ws.GlobalParamService {
		/** The server's one volume, holding every document it stores. */
		@Override
		public VolumeDtoArray getVolumes(String user, String password, int companyId) {
			store.login(user, password, companyId);
			VolumeDto volume = new VolumeDto();
			volume.setCompanyId(companyId);
			volume.setVolumeId("Default");
			VolumeDtoArray result = new VolumeDtoArray();
			result.getItem().add(volume);
			return result;
		}

		@Override
		public String updateGlobalParam(String u, String p, int c, GlobalParamDtoArray params) {
			throw unsupported();
		}

		@Override
		public String createGlobalParam(String u, String p, int c, GlobalParamDtoArray params) {
			throw unsupported();
		}

		@Override
		public String updateConfigurations(String a1, String a2, int a3, String a4, String a5, String a6, String a7,
				String a8, String a9, String a10, String a11, String a12, String a13, boolean a14, String a15,
				String a16, boolean a17, String a18, String a19, String a20, String a21, String a22, String a23,
				String a24) {
			throw unsupported();
		}

		@Override
		public GlobalParamDtoArray getGlobalParam(String u, String p, int c) {
			throw unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.TokenService", targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", serviceName = "TokenServiceService", portName = "TokenServicePort")
	public static class Token extends Backed implements com.welmeren.tds.ecm.foundation.ws.TokenService {
		@Override
		public String getToken(String user, String password) {
			return store.token(store.login(user, password).login);
		}

		@Override
		public String validateToken(String token) {
			throw unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.WorkflowRoleService", targetNamespace = WF, serviceName = "WorkflowRoleServiceService", portName = "WorkflowRoleServicePort")
	public static class WorkflowRole extends Backed implements com.welmeren.tds.ecm.foundation.ws.WorkflowRoleService {
		@Override
		public WorkflowRoleDtoArray getWorkflowRoles(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				WorkflowRoleDtoArray result = new WorkflowRoleDtoArray();
				store.roles.forEach((id, description) -> {
					WorkflowRoleDto dto = new WorkflowRoleDto();
					dto.setCompanyId(companyId);
					dto.setRoleId(id);
					dto.setRoleDescription(description);
					result.getItem().add(dto);
				});
				return result;
			}
		}

		@Override
		public String updateWorkflowRole(String u, String p, int c, WorkflowRoleDto role) {
			throw unsupported();
		}

		@Override
		public WorkflowRoleDto getWorkflowRole(String u, String p, int c, String roleId) {
			throw unsupported();
		}

		@Override
		public String deleteWorkflowRole(String u, String p, int c, String roleId) {
			throw unsupported();
		}

		@Override
		public String createWorkflowRole(String u, String p, int c, WorkflowRoleDto role) {
			throw unsupported();
		}
	}

	@WebService(endpointInterface = "com.welmeren.tds.ecm.foundation.ws.SignalService", targetNamespace = "http://ws.workflow.ecm.technology.welmeren.com/", serviceName = "ECMSignalService", portName = "SignalServicePort")
	public static class Signal extends Backed implements com.welmeren.tds.ecm.foundation.ws.SignalService {
		@Override
		public String createSignal(String user, String password, int companyId, String description) {
			synchronized (store) {
				store.login(user, password, companyId);
				return String.valueOf(store.signal(description));
			}
		}

		@Override
		public SignalArray getSignals(String user, String password, int companyId) {
			synchronized (store) {
				store.login(user, password, companyId);
				SignalArray result = new SignalArray();
				store.signals.forEach((id, description) -> {
					com.welmeren.tds.ecm.foundation.ws.Signal signal = new com.welmeren.tds.ecm.foundation.ws.Signal();
					SignalPK pk = new SignalPK();
					pk.setCompanyId(companyId);
					pk.setSignalId(id);
					signal.setSignalPK(pk);
					signal.setDescription(description);
					result.getItem().add(signal);
				});
				return result;
			}
		}

		@Override
		public String deleteSignal(String user, String password, int companyId, String signalId) {
			synchronized (store) {
				store.login(user, password, companyId);
				// This stub reports an unknown signal in the returned text rather than by a fault,
				// and a signalId that is not a whole number makes Integer.valueOf throw
				// NumberFormatException.
				return store.signals.remove(Integer.valueOf(signalId)) != null ? "OK"
						: "Signal not found: " + signalId;
			}
		}
	}
}
