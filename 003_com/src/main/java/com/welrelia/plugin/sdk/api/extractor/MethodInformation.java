/*
 * Holds what is scraped from a Javadoc HTML page for one method and renders it as a JavaScript
 * stub preceded by a JSDoc block. The extractor fills an instance while reading the page. It uses
 * the setters, calls addParam once per signature line and addParamDoc once per documented
 * parameter, and then calls getDocToJS. Parameter names are the join key between paramsType and
 * paramsDoc. The return type passes through WelreliaAPIExtractor.getType, which can register
 * linked classes as a side effect.
 */
package com.welrelia.plugin.sdk.api.extractor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MethodInformation {

	private ClassInformation clazz;
	private String description;
	private String name;
	private LinkedHashMap<String, String> paramsType = new LinkedHashMap<String, String>();
	/**
	 * Keyed by trimmed name. getDocToJS looks entries up with the paramsType keys, so a name that
	 * differs after trimming gets no text.
	 */
	private Map<String, String> paramsDoc = new HashMap<String, String>();
	private String returns;
	private String returnsType;
	private String since;
	/**
	 * Defaults to false, which renders the method as an object-literal member for a prototype.
	 */
	private boolean methodOfMainClass;

	public ClassInformation getClazz() {
		return clazz;
	}

	public void setClazz(ClassInformation clazz) {
		this.clazz = clazz;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LinkedHashMap<String, String> getParamsType() {
		return paramsType;
	}

	public void setParamsType(LinkedHashMap<String, String> paramsType) {
		this.paramsType = paramsType;
	}

	public Map<String, String> getParamsDoc() {
		return paramsDoc;
	}

	public void setParamsDoc(Map<String, String> paramsDoc) {
		this.paramsDoc = paramsDoc;
	}

	public String getReturns() {
		return returns;
	}

	public void setReturns(String returns) {
		this.returns = returns;
	}

	public String getReturnsType() {
		return returnsType;
	}

	public void setReturnsType(String returnsType) {
		// Converted rather than stored. A type getType does not recognise becomes "", and
		// getDocToJS then omits the @returns line.
		this.returnsType = WelreliaAPIExtractor.getType(returnsType);
	}

	public String getSince() {
		return since;
	}

	public void setSince(String since) {
		this.since = since;
	}
	
	public void addParamDoc(String key, String value) {
		value = value.trim();
		// Blank or whitespace-only text is not stored, so the @param line is printed without a
		// description.
		if(!value.isEmpty()) {
			paramsDoc.put(key.trim(), value.trim());
		}
	}

	/**
	 * For example, "String&nbsp;name," gives "name" → "{String}". Generic arguments are dropped
	 * here because only split[0] is passed to getType.
	 */
	public void addParam(String line) {
		// A continuation line such as ")</pre>" closes the list without naming a parameter. This
		// is also what a no-argument signature leaves after the "(".
		if(line.startsWith(")")) {
			return;
		}
		// Splits on the &nbsp;, &lt; and &gt; entities. The first piece is the raw type, and the
		// last is the name followed by "," or ")".
		String[] split = line.split("(&nbsp;|&lt;|&gt;)");
		String type = WelreliaAPIExtractor.getType(split[0]);
		String param = split[split.length-1];
		int endName = param.indexOf(",");
		// If there is neither "," nor ")", endName stays -1 and substring throws. The line is then
		// printed and the parameter is skipped.
		if(endName < 0) {
			endName = param.indexOf(")");
		}
		try {
			paramsType.put(param.substring(0, endName).trim(), type);
		} catch(Exception e) {
			System.out.println(line);
			e.printStackTrace();
		}
	}
	
	public void setMethodOfMainClass(boolean methodOfMainClass) {
		this.methodOfMainClass = methodOfMainClass;
	}

	@Override
	public String toString() {
		return "MethodInformation [clazz=" + clazz + ", description="
				+ description + ", name=" + name + ", paramsType="
				+ paramsType + ", paramsDoc=" + paramsDoc + ", returns="
				+ returns + ", since=" + since + "]";
	}
	
	/**
	 * Builds a JSDoc block followed by either "welreliaAPI.name = function(a, b) {}" or an
	 * object-literal member "\"name\": function(a, b) {}". returnsType must already be set, which
	 * happens when the signature line is parsed.
	 */
	public String getDocToJS() {
		StringBuffer sb = new StringBuffer(String.format("/**\n* %s\n* @memberOf welreliaAPI\n", description != null ? description : ""));
		StringBuffer params = new StringBuffer();
		for(String pname : paramsType.keySet()) {
			if(params.length() != 0) {
				params = params.append(", ");
			}
			params = params.append(pname);
			String doc = paramsDoc.get(pname);
			if(doc == null) {
				doc = "";
			} else if(doc.startsWith("-")) {
				doc = doc.substring(1).trim();
			}
			sb = sb.append(String.format("* @param %s %s %s\n", paramsType.get(pname), pname, doc));
		}
		if(!returnsType.isEmpty()){
			sb = sb.append(String.format("* @returns %s %s\n", returnsType, returns == null ? "" : returns));
		}
		if(since != null) {
			sb = sb.append(String.format("* @since Welrelia %s\n", since));
		}
		sb = sb.append("*/\n");
		if(methodOfMainClass) {
			sb = sb.append(String.format("%s = function(%s) {}", "welreliaAPI." + name, params.toString()));
		} else {
			sb = sb.append(String.format("\"%s\": function(%s) {}", name, params.toString()));
			// Tabs in front of every line indent the member inside the enclosing "prototype = {"
			// block.
			sb = new StringBuffer("\t").append(sb.toString().replace("\n", "\n\t"));
		}
		
		return sb.toString();
	}

}
