/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;

/**
 * Stand-in for the ECM server: its REST resources, under /ecm/api/rest/ (those the client library
 * stand-in calls) and /portal/api/rest/wcmservice/rest/ (WCM users, roles, tenant, component
 * upload). Credentials come as HTTP basic or as username/password parameters.
 */
class Rest implements HttpHandler {

	static final String ECM = "/ecm/api/rest/", WCM = "/portal/api/rest/wcmservice/rest/";

	/** Failure answered with an HTTP status and a plain-text message. */
	static class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final Store store;

	Rest(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = HttpURLConnection.HTTP_OK;
		String answer;
		try {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Store.User user = user(exchange, query);
			Object result;
			if (path.equals(ECM + "service/inspect")) {
				result = inspect(Json.copy(service(query.get("name")), ServiceObj.class));
			} else {
				synchronized (store) {
					result = path.startsWith(ECM) ? ecm(path.substring(ECM.length()), query, body)
							: wcm(path.substring(WCM.length()), query, body, user);
				}
			}
			answer = result instanceof String && path.endsWith("/version") ? (String) result : Json.write(result);
		} catch (Failure e) {
			status = e.status;
			answer = e.getMessage();
		} catch (SecurityException e) {
			status = HttpURLConnection.HTTP_UNAUTHORIZED;
			answer = e.getMessage();
		} catch (Exception e) {
			status = HttpURLConnection.HTTP_INTERNAL_ERROR;
			answer = String.valueOf(e.getMessage());
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(status == HttpURLConnection.HTTP_OK ? "application/json" : "text/plain") + ";charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Store.User user(HttpExchange exchange, Map<String, String> query) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("Basic ")) {
			String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8)
					.split(":", 2);
			return store.login(pair[0], pair.length > 1 ? pair[1] : "");
		}
		return store.login(query.get("username"), query.get("password"));
	}

	private Object ecm(String path, Map<String, String> q, byte[] body) throws Exception {
		switch (path) {
		case "verify":
			return true;
		case "studio/version":
			return Store.VERSION;
		case "studio/compatibility":
			Map<String, String> minimum = new LinkedHashMap<>();
			for (String key : new String[] { "general", "importProcess", "importForm", "exportProcess", "exportForm",
					"queryDataset" }) {
				minimum.put(key, "1.0.0");
			}
			return minimum;
		case "dataset/list":
			List<JsonObject> list = new ArrayList<>();
			for (DatasetObj d : store.datasets.values()) {
				JsonObject described = described(d);
				if (!"true".equals(q.get("full"))) {
					described.remove("datasetImpl");
				}
				list.add(described);
			}
			return list;
		case "dataset/load":
			return described(dataset(q.get("datasetId")));
		case "dataset/create": {
			DatasetObj d = read(body, DatasetObj.class);
			String id = d.getDatasetPK() == null ? null : d.getDatasetPK().getDatasetId();
			if (id == null || id.isBlank() || store.datasets.containsKey(id)) {
				throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Dataset id missing or already in use: " + id);
			}
			d.getDatasetPK().setCompanyId(Store.TENANT);
			if (d.getDatasetBuilder() == null) {
				d.setDatasetBuilder(Store.CUSTOM_BUILDER);
			}
			store.datasets.put(id, d);
			return d;
		}
		case "dataset/edit": {
			DatasetObj d = read(body, DatasetObj.class);
			DatasetObj old = dataset(d.getDatasetPK() == null ? null : d.getDatasetPK().getDatasetId());
			if ("false".equals(q.get("confirm"))
					&& !Store.columns(old.getDatasetImpl()).equals(Store.columns(d.getDatasetImpl()))) {
				throw new Failure(409, "The dataset's columns changed and the change was not confirmed");
			}
			old.setDatasetDescription(d.getDatasetDescription());
			old.setDatasetImpl(d.getDatasetImpl());
			return old;
		}
		case "dataset/delete":
			return store.datasets.remove(dataset(q.get("datasetId")).getDatasetPK().getDatasetId());
		case "dataset/changed": {
			DatasetObj d = read(body, DatasetObj.class);
			DatasetObj old = dataset(d.getDatasetPK() == null ? null : d.getDatasetPK().getDatasetId());
			return !Store.columns(old.getDatasetImpl()).equals(Store.columns(d.getDatasetImpl()));
		}
		case "globalevent/list":
			return new ArrayList<>(store.events.values());
		case "globalevent/save": {
			List<GlobalEventObj> events = read(body, new TypeToken<List<GlobalEventObj>>() {
			}.getType());
			store.events.clear();
			for (GlobalEventObj e : events) {
				store.events.put(e.getGlobalEventPK().getEventId(), e);
			}
			return events;
		}
		case "mechanism/list": {
			List<AttributionMechanismObj> custom = new ArrayList<>();
			for (AttributionMechanismObj m : store.mechanisms.values()) {
				if (Store.CUSTOM_MECHANISM.equals(m.getControlClass())) {
					custom.add(m);
				}
			}
			return custom;
		}
		case "mechanism/resolve": {
			AttributionMechanismObj m = mechanism(q.get("id"));
			return Store.resolve(m.getAttributionMecanismDescription(), Integer.parseInt(q.get("processInstanceId")),
					q.get("colleagueId"));
		}
		case "mechanism/create":
		case "mechanism/edit": {
			AttributionMechanismObj m = read(body, AttributionMechanismObj.class);
			String id = m.getAttributionMecanismPK() == null ? null : m.getAttributionMecanismPK().getAttributionMecanismId();
			if (path.endsWith("create") ? id == null || id.isBlank() || store.mechanisms.containsKey(id)
					: !Store.CUSTOM_MECHANISM.equals(mechanism(id).getControlClass())) {
				throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Mechanism id missing, in use or not custom: " + id);
			}
			m.getAttributionMecanismPK().setCompanyId(Store.TENANT);
			store.mechanisms.put(id, m);
			return m;
		}
		case "mechanism/delete":
			if (!Store.CUSTOM_MECHANISM.equals(mechanism(q.get("id")).getControlClass())) {
				throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Only custom mechanisms can be deleted: " + q.get("id"));
			}
			return store.mechanisms.remove(q.get("id"));
		case "service/list":
			return new ArrayList<>(store.services.values());
		case "service/load":
			return service(q.get("name"));
		case "service/create":
		case "service/edit": {
			ServiceObj s = read(body, ServiceObj.class);
			String name = s.getDataServiceName();
			if (path.endsWith("create") ? name == null || name.isBlank() || store.services.containsKey(name)
					: service(name) == null) {
				throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Service name missing or already in use: " + name);
			}
			s.getDataServicePK().setCompanyId(Store.TENANT);
			if (s.getBinding() == null && !path.endsWith("create")) {
				s.setBinding(service(name).getBinding());
			}
			store.services.put(name, s);
			return s;
		}
		case "service/delete":
			return store.services.remove(service(q.get("name")).getDataServiceName());
		case "zoom":
			return zoom(q);
		case "processform/fields": {
			int formId = Integer.parseInt(q.get("formId"));
			Store.Process sub = store.processes.get(q.get("subProcessId"));
			Map<String, List<String>> fields = new HashMap<>();
			fields.put("processFormFields", formId == 0 ? new ArrayList<>() : Store.formFields(store.document(formId, Store.FORM)));
			fields.put("subProcessFormFields", Store.formFields(sub == null || sub.formId == null ? null : store.documents.get(sub.formId)));
			return fields;
		}
		case "cardindex/principalFields":
			return Store.formFields(store.document(Integer.parseInt(q.get("documentId")), Store.FORM));
		default:
			throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "No resource " + path);
		}
	}

	private Object wcm(String path, Map<String, String> q, byte[] body, Store.User user) {
		switch (path) {
		case "user/findUserByLogin/": {
			Store.User found = store.users.get(q.get("login"));
			if (found == null) {
				throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "No user " + q.get("login"));
			}
			// tenantId and userCode come first and flat: WSMethods reads them by splitting the text.
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("tenantId", Store.TENANT);
			data.put("userCode", found.code);
			data.put("login", found.login);
			data.put("fullName", found.name);
			data.put("email", found.mail);
			data.put("userKey", Map.of("tenantId", Store.TENANT, "userCode", found.code));
			return data;
		}
		case "role/findRolesByUser/": {
			Store.User found = store.users.get(q.get("login"));
			if (found == null) {
				throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "No user " + q.get("login"));
			}
			return found.roles;
		}
		case "tenant/getTenantContextPath":
			if (!String.valueOf(Store.TENANT).equals(q.get("tenantId"))) {
				return Map.of();
			}
			return Map.of("content", "/portal/p/" + Store.TENANT);
		case "component/upload": {
			String name = q.get("fileName");
			if (name == null || name.isBlank() || body.length == 0) {
				throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "Send the component as the body and its name as fileName");
			}
			store.components.put(name, body);
			return Map.of("content", name + " published by " + user.login + " (" + body.length + " bytes)");
		}
		default:
			throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "No resource " + path);
		}
	}

	private DatasetObj dataset(String id) {
		DatasetObj d = id == null ? null : store.datasets.get(id);
		if (d == null) {
			throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Dataset not found: " + id);
		}
		return d;
	}

	/** The dataset with its type and whether a form keeps it offline on mobile devices. */
	private JsonObject described(DatasetObj d) {
		JsonObject described = Json.GSON.toJsonTree(d).getAsJsonObject();
		String id = d.getDatasetPK().getDatasetId();
		described.addProperty("type", Store.CUSTOM_BUILDER.equals(d.getDatasetBuilder()) ? "CUSTOM" : "BUILTIN");
		described.addProperty("serverOffline", false);
		described.addProperty("mobileOffline", store.documents.values().stream().anyMatch(f -> f.datasets.contains(id)));
		return described;
	}

	private AttributionMechanismObj mechanism(String id) {
		AttributionMechanismObj m = id == null ? null : store.mechanisms.get(id);
		if (m == null) {
			throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Mechanism not found: " + id);
		}
		return m;
	}

	private ServiceObj service(String name) {
		ServiceObj s;
		synchronized (store) {
			s = name == null ? null : store.services.get(name);
		}
		if (s == null) {
			throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Service not found: " + name);
		}
		return s;
	}

	/** Port types of the service's WSDL with their operations, complex types with their elements. */
	private static Map<String, List<String>> inspect(ServiceObj service) throws Exception {
		if (service.getDataServiceType() != 1) {
			throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Only WebService services can be inspected");
		}
		Map<String, List<String>> classes = new LinkedHashMap<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try (InputStream in = new URL(service.getDataServiceURL()).openStream()) {
			org.w3c.dom.Document wsdl = factory.newDocumentBuilder().parse(in);
			collect(wsdl.getElementsByTagNameNS("*", "portType"), "operation", classes);
			collect(wsdl.getElementsByTagNameNS("*", "complexType"), "element", classes);
		}
		return classes;
	}

	private static void collect(NodeList owners, String member, Map<String, List<String>> classes) {
		for (int i = 0; i < owners.getLength(); i++) {
			Element owner = (Element) owners.item(i);
			if (owner.hasAttribute("name")) {
				List<String> names = new ArrayList<>();
				NodeList members = owner.getElementsByTagNameNS("*", member);
				for (int j = 0; j < members.getLength(); j++) {
					names.add(((Element) members.item(j)).getAttribute("name"));
				}
				classes.put(owner.getAttribute("name"), names);
			}
		}
	}

	/** One page of colleagues (the only business object offered), rows shaped by the fields asked. */
	private Object zoom(Map<String, String> q) {
		if (!"foundation.business.ColleagueBI".equals(q.get("bi"))) {
			throw new Failure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Unknown business object " + q.get("bi"));
		}
		String[] fields = q.getOrDefault("fields", "").split(",");
		String[] constraints = q.getOrDefault("constraints", "").split(";");
		String like = q.getOrDefault("like", "").toLowerCase();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.User u : store.users.values()) {
			Map<String, Object> colleague = Map.of("colleaguePK", Map.of("colleagueId", u.code, "companyId", Store.TENANT),
					"colleagueName", u.name, "login", u.login, "mail", u.mail, "active", true);
			boolean match = like.isEmpty();
			for (String field : fields) {
				match |= String.valueOf(value(colleague, field)).toLowerCase().contains(like);
			}
			for (int i = 0; i + 1 < constraints.length; i += 2) {
				match &= String.valueOf(value(colleague, constraints[i])).equals(constraints[i + 1]);
			}
			if (match) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (String field : fields) {
					put(row, field, value(colleague, field));
				}
				rows.add(row);
			}
		}
		String orderBy = q.getOrDefault("orderBy", fields[0]);
		Comparator<Map<String, Object>> order = Comparator.comparing(r -> String.valueOf(value(r, orderBy)));
		rows.sort("desc".equalsIgnoreCase(q.get("sort")) ? order.reversed() : order);
		int max = Math.max(1, Integer.parseInt(q.getOrDefault("max", "30")));
		int pages = Math.max(1, (rows.size() + max - 1) / max);
		int page = Math.min(Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))), pages);
		Map<String, Object> table = new LinkedHashMap<>();
		table.put("invdata", rows.subList((page - 1) * max, Math.min(rows.size(), page * max)));
		table.put("totalpages", pages);
		table.put("currpage", page);
		return List.of(table);
	}

	@SuppressWarnings("unchecked")
	private static Object value(Map<String, Object> map, String path) {
		Object value = map;
		for (String part : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> row, String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			row.put(path, value);
		} else {
			put((Map<String, Object>) row.computeIfAbsent(path.substring(0, dot), k -> new LinkedHashMap<>()),
					path.substring(dot + 1), value);
		}
	}

	private static <T> T read(byte[] body, java.lang.reflect.Type type) {
		T value = Json.read(new String(body, StandardCharsets.UTF_8), type);
		if (value == null) {
			throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "Empty body");
		}
		return value;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}
}
