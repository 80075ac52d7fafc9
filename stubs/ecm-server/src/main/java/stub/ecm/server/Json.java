/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/** Stand-in for the ECM server: JSON of the REST resources (the client stand-in's objects, through Gson). */
final class Json {

	static final Gson GSON = new Gson();

	private Json() {
	}

	static String write(Object value) {
		return GSON.toJson(value);
	}

	static <T> T read(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	/** The value converted to another type through its JSON form (also a deep copy). */
	static <T> T copy(Object value, Type type) {
		return GSON.fromJson(GSON.toJsonTree(value), type);
	}
}
