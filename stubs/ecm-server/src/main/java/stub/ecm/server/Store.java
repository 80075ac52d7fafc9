/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Invocable;
import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;

/**
 * Stand-in for the ECM server: its in-memory data. It starts with a few users, groups, roles,
 * folders and the built-in attribution mechanisms; everything else is filled from what clients
 * send. Scripts (datasets, attribution mechanisms) run in Nashorn, as the server runs them.
 */
public class Store {

	public static final int TENANT = 1;
	public static final String VERSION = "1.6.5";
	public static final String CUSTOM_BUILDER = "com.datasul.technology.webdesk.dataset.CustomizedDatasetBuilder";
	public static final String CUSTOM_MECHANISM = "com.datasul.technology.webdesk.workflow.assignment.customization.CustomAssignmentImpl";
	public static final String FOLDER = "1", FORM = "5", REPORT = "8";

	/** A user of the server: login, password, code (colleague id), name, mail, groups and roles. */
	public static class User {
		public final String login, password, code, name, mail;
		public final List<String> groups, roles;

		User(String login, String password, String name, List<String> groups, List<String> roles) {
			this.login = login;
			this.password = password;
			this.code = login;
			this.name = name;
			this.mail = login + "@localhost";
			this.groups = groups;
			this.roles = roles;
		}
	}

	/** A process: its versions, each a map of file name to content (the principal file first). */
	public static class Process {
		public final String id;
		public String description;
		public final List<Map<String, byte[]>> versions = new ArrayList<>();
		public int released;
		public Integer formId;

		Process(String id) {
			this.id = id;
			this.description = id;
		}

		public int version() {
			return versions.size();
		}
	}

	/** A folder, form or report: its files (the principal file first), events and related datasets. */
	public static class Document {
		public final int id;
		public final String type;
		public int parentId, version = 1000, persistenceType;
		public String description, cardDescription, serviceName, publisher;
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public final Map<String, String> events = new LinkedHashMap<>();
		public final List<String> datasets = new ArrayList<>();

		Document(int id, String type, String description) {
			this.id = id;
			this.type = type;
			this.description = description;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, String> groups = new LinkedHashMap<>();
	public final Map<String, String> roles = new LinkedHashMap<>();
	public final Map<String, DatasetObj> datasets = new LinkedHashMap<>();
	public final Map<String, GlobalEventObj> events = new LinkedHashMap<>();
	public final Map<String, AttributionMechanismObj> mechanisms = new LinkedHashMap<>();
	public final Map<String, ServiceObj> services = new LinkedHashMap<>();
	public final Map<String, Process> processes = new LinkedHashMap<>();
	public final Map<String, Process> bpmProcesses = new LinkedHashMap<>();
	public final Map<Integer, Document> documents = new LinkedHashMap<>();
	public final Map<Integer, String> signals = new LinkedHashMap<>();
	public final Map<String, String> tokens = new LinkedHashMap<>();
	public final Map<String, byte[]> components = new LinkedHashMap<>();
	private int nextDocument = 10, nextSignal = 1;

	public Store() {
		groups.put("Managers", "Managers");
		groups.put("Analysts", "Analysts");
		roles.put("admin", "Administrators");
		roles.put("approver", "Approvers");
		roles.put("user", "Users");
		user("admin", "admin", "Administrator", List.of("Managers"), List.of("admin", "approver", "user"));
		user("ana", "ana123", "Ana Lima", List.of("Analysts"), List.of("user"));
		user("bruno", "bruno123", "Bruno Costa", List.of("Managers", "Analysts"), List.of("approver", "user"));
		mechanism("Colleague", "Colleague", "com.datasul.technology.webdesk.workflow.assignment.ColleagueAssignmentImpl");
		mechanism("Group", "Group", "com.datasul.technology.webdesk.workflow.assignment.GroupAssignmentImpl");
		mechanism("Role", "Workflow role", "com.datasul.technology.webdesk.workflow.assignment.RoleAssignmentImpl");
		document(FOLDER, 0, "Forms");
		document(FOLDER, 0, "Reports");
	}

	private void user(String login, String password, String name, List<String> groups, List<String> roles) {
		users.put(login, new User(login, password, name, groups, roles));
	}

	private void mechanism(String id, String name, String controlClass) {
		AttributionMechanismObj m = Json.copy(Map.of("attributionMecanismPK",
				Map.of("attributionMecanismId", id, "companyId", TENANT), "name", name, "description", name,
				"assignmentType", 1, "controlClass", controlClass), AttributionMechanismObj.class);
		mechanisms.put(id, m);
	}

	/** The user with these credentials; anything else is refused. */
	public synchronized User login(String login, String password) {
		User user = login == null ? null : users.get(login);
		if (user == null || !user.password.equals(password)) {
			throw new SecurityException("Invalid user or password: " + login);
		}
		return user;
	}

	public synchronized User login(String login, String password, long companyId) {
		User user = login(login, password);
		if (companyId != TENANT) {
			throw new SecurityException("Unknown company: " + companyId);
		}
		return user;
	}

	public synchronized Document document(String type, int parentId, String description) {
		if (parentId != 0 && !documents.containsKey(parentId)) {
			throw new IllegalArgumentException("Folder not found: " + parentId);
		}
		Document d = new Document(nextDocument++, type, description);
		d.parentId = parentId;
		documents.put(d.id, d);
		return d;
	}

	public synchronized Document document(int id, String type) {
		Document d = documents.get(id);
		if (d == null || (type != null && !type.equals(d.type))) {
			throw new IllegalArgumentException("Document not found: " + id);
		}
		return d;
	}

	public synchronized int signal(String description) {
		signals.put(nextSignal, description);
		return nextSignal++;
	}

	public synchronized String token(String login) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, login);
		return token;
	}

	/** Names of the fields (input, select, textarea) of a form's principal HTML file. */
	public static List<String> formFields(Document form) {
		List<String> fields = new ArrayList<>();
		if (form == null || form.files.isEmpty()) {
			return fields;
		}
		String html = new String(form.files.values().iterator().next(), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<(?:input|select|textarea)\\b[^>]*?\\bname\\s*=\\s*[\"']?([^\"'\\s>]+)",
				Pattern.CASE_INSENSITIVE).matcher(html);
		while (m.find()) {
			if (!fields.contains(m.group(1))) {
				fields.add(m.group(1));
			}
		}
		return fields;
	}

	/** The columns a dataset script declares (its addColumn calls), in order. */
	public static List<String> columns(String impl) {
		List<String> columns = new ArrayList<>();
		Matcher m = Pattern.compile("addColumn\\s*\\(\\s*[\"']([^\"']+)[\"']").matcher(impl == null ? "" : impl);
		while (m.find()) {
			columns.add(m.group(1));
		}
		return columns;
	}

	/** A table built by a dataset script through DatasetBuilder.newDataset(). */
	public static class Table {
		public final List<String> columns = new ArrayList<>();
		public final List<List<Object>> rows = new ArrayList<>();

		public void addColumn(String name) {
			columns.add(name);
		}

		public void addRow(Object[] values) {
			rows.add(new ArrayList<>(Arrays.asList(values)));
		}
	}

	/** What a dataset script sees as DatasetBuilder. */
	public static class Builder {
		public Table newDataset() {
			return new Table();
		}
	}

	private static ScriptEngine engine(String script) throws Exception {
		ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
		engine.put("DatasetBuilder", new Builder());
		engine.eval(script == null ? "" : script);
		return engine;
	}

	/** Runs createDataset(fields, constraints, sortFields) of a dataset script. */
	public static Table runDataset(String impl, String[] fields) throws Exception {
		Object table = ((Invocable) engine(impl)).invokeFunction("createDataset", fields, null, null);
		if (!(table instanceof Table)) {
			throw new IllegalStateException("createDataset did not return a dataset");
		}
		return (Table) table;
	}

	/** Runs resolve(process, colleague) of a custom attribution mechanism. */
	public static List<String> resolve(String script, int processInstanceId, String colleagueId) throws Exception {
		Object users = ((Invocable) engine(script)).invokeFunction("resolve", processInstanceId, colleagueId);
		List<String> result = new ArrayList<>();
		if (users instanceof Iterable) {
			for (Object user : (Iterable<?>) users) {
				result.add(String.valueOf(user));
			}
		} else if (users instanceof Map) {
			for (Object user : ((Map<?, ?>) users).values()) {
				result.add(String.valueOf(user));
			}
		}
		return result;
	}
}
