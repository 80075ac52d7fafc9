/*
 * Holds the script events that can be handled globally, each pairing a JavaScript function name
 * with optional starter source text. The constant's `eventName` field gives the function name, and
 * `getDefaultImplementation` gives a skeleton declaring a function of that same name, or null when
 * there is no skeleton. Four constants supply a skeleton and the other eight return null, so
 * callers must handle null.
 */
package com.welmeren.tds.ecm.server.editors;

public enum GlobalEventEnum {
	/**
	 * The skeleton declares one parameter `ext`. Its body holds only commented-out calls to
	 * `ext.add`, so out of the box it adds no extension.
	 */
	ADD_DOCUMENT_CONVERTION_EXT("addDocumentConvertionExt") {
		@Override
		public String getDefaultImplementation() {
			StringBuilder impl = new StringBuilder();
			impl.append("function addDocumentConvertionExt(ext) {");
			impl.append("\n\t//ext.add('xls'); // literal de extensões");
			impl.append("\n\t//ext.add('xlsx');");
			impl.append("\n}");
			
			return impl.toString();
		};
	},
	/**
	 * The commented example in this skeleton treats `links` as a map. It walks the keys with
	 * `keySet().iterator()`, logs each key with its value, and adds an entry through `put`.
	 */
	DISPLAY_CENTRAL_TASKS("displayCentralTasks") {
		@Override
		public String getDefaultImplementation() {
			StringBuilder impl = new StringBuilder();
			impl.append("function displayCentralTasks(links) {");
			impl.append("\n\t// Exemplo:");
			impl.append("\n\t// var it = links.keySet().iterator();");
		    // These bare newlines put blank lines inside the generated body, separating the
		    // example's parts.
		    impl.append("\n");
		    impl.append("\n\t// while (it.hasNext()) {");
		    impl.append("\n\t\t// var key = it.next();");
		    impl.append("\n\t\t// log.info('>' + key + ': ' + links.get(key));");
		    impl.append("\n\t// }");
		    impl.append("\n");
		    impl.append("\n\t// links.put('Empresa','Http://www.empresa.example');");
			impl.append("\n}");
			
			return impl.toString();
		};
	},
	/**
	 * Gives an empty function body, two newlines between the braces, for the `fields` parameter.
	 */
	VALIDATE_CUSTOM_METADATA("validateCustomMetadata") {
		@Override
		public String getDefaultImplementation() {
			StringBuilder impl = new StringBuilder();
			impl.append("function validateCustomMetadata(fields) {");
			impl.append("\n\n}");
			
			return impl.toString();
		};
	},
	DISPLAY_CUSTOM_METADATA("displayCustomMetadata") {
		@Override
		public String getDefaultImplementation() {
			StringBuilder impl = new StringBuilder();
			impl.append("function displayCustomMetadata(fields) {");
			impl.append("\n\n}");
			
			return impl.toString();
		};
	},

	/**
	 * From here on, every event returns null, meaning no starter code is offered for it.
	 */
	BEFORE_DOCUMENT_PUBLISHER("beforeDocumentPublisher") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	AFTER_DOCUMENT_PUBLISHER("afterDocumentPublisher") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	BEFORE_DOCUMENT_VIEWER("beforeDocumentViewer") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	BEFORE_WATCH_CONTENT("beforeWatchContent") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	AFTER_WATCH_CONTENT("afterWatchContent") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	BEFORE_UNWATCH_CONTENT("beforeUnwatchContent") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	AFTER_UNWATCH_CONTENT("afterUnwatchContent") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	},
	ON_NOTIFY("onNotify") {
		@Override
		public String getDefaultImplementation() {
			return null;
		};
	};
	
	/**
	 * Set once by the constructor and read through `getEventName`; it is the JavaScript function
	 * name the skeletons declare.
	 */
	private String eventName;
	
	private GlobalEventEnum(String eventName) {
		this.eventName = eventName;
	}
	
	public String getEventName() {
		return eventName;
	}
	
	/**
	 * Each constant overrides this in its own body, and the enum cannot compile without it. A null
	 * result means the event has no default skeleton.
	 */
	public abstract String getDefaultImplementation();
}
