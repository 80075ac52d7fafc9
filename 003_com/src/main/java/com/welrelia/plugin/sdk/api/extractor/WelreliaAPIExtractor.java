/*
 * Generates a JavaScript stub file with JSDoc comments from Javadoc HTML pages. main parses the
 * main class page, then parses a page for each dotted class name that getType appended to
 * extraClass while parsing, and writes all stubs through the shared static writer. Parsing is
 * line-based: getClassFromFile scans for package, since and method-detail markers, nextMethod
 * finds each h4 heading, and extractMethodInformation consumes lines up to the end of that method.
 * Everything depends on the exact HTML marker strings declared at the end of the class. output
 * must not be called until main has opened bufferWritter.
 */
package com.welrelia.plugin.sdk.api.extractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe responsável por gerar o arquivo de propostas baseado nos Javadocs.
 */
public class WelreliaAPIExtractor {
	
	/**
	 * Shared by getType, which appends linked classes, and main, which both parses and prints
	 * them. addExtraClass does not check for duplicates; getType checks containsExtraClass before
	 * adding.
	 */
	private static List<String> extraClass = new ArrayList<String>();
	private static FileWriter writter;
	private static BufferedWriter bufferWritter;
	/**
	 * Modifier words that may precede the return type in a signature line; they are skipped when
	 * finding the type.
	 */
	private static List<String> visibilityStrings = new ArrayList<String>();
	private static String MAIN_PACKAGE = "com.welrelia.sdk.service";
	private static String JAVADOC_FOLDER = "/welrelia/sdk/api/javadoc/";
	private static String MAIN_FILE = "com/welrelia/sdk/api/WelreliaAPI.html";
	private static String OUTPUT_FILE = "eclipse-plugin/com.welmeren.tds.ecm.designer.libjs/libraries/welreliaAPI.js";
	
	static{
		visibilityStrings.add("private");
		visibilityStrings.add("protected");
		visibilityStrings.add("public");
		visibilityStrings.add("default");
		visibilityStrings.add("static");
		visibilityStrings.add("final");
		visibilityStrings.add("abstract");
		visibilityStrings.add("synchronized");
		visibilityStrings.add("native");
		visibilityStrings.add("strictfp");
	}
	
	/**
	 * Execução do programa.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("Extraindo dados da welreliaAPI");
		URL resource = WelreliaAPIExtractor.class.getResource("/");
		// The root is the classpath root cut at the last plugin-folder segment. If that segment is
		// absent, lastIndexOf gives -1 and substring throws.
		String rootPath = resource.getPath().substring(0, resource.getPath().lastIndexOf("/eclipse-plugin/"));
		File root = new File(rootPath);
		File inputFolder = new File(root, JAVADOC_FOLDER);
		File mainFile = new File(inputFolder, MAIN_FILE);
		if(!mainFile.exists()){
			System.out.println(mainFile.getAbsolutePath());
			throw new Exception("Você precisa compilar primeiro o projeto /welrelia/sdk/api/");
		}
		ClassInformation mainClass = getClassFromFile(mainFile);
		List<ClassInformation> classVOs = new ArrayList<ClassInformation>();
		// An index loop re-reads size each time. Parsing a page can append new names through
		// getType, so classes referenced only by other extra classes are also parsed.
		for(int i = 0; i < extraClass.size(); i++) {
			String extra = extraClass.get(i);
			// Only dotted names, which come from links, map to pages: "foo.Bar" becomes
			// foo/Bar.html.
			if(extra.indexOf(".") > 0) {
				File file = new File(inputFolder, extra.replace(".", "/") + ".html");
				try {
					ClassInformation clazz = getClassFromFile(file);
					if(clazz != null && !classVOs.contains(clazz)) {
						classVOs.add(clazz);
					}
				} catch(FileNotFoundException e) {
					// Fallback for nested classes. When a/b/Outer/Inner.html is missing,
					// a/b/Outer.Inner.html is tried instead.
					File parent = file.getParentFile();
					File f = new File(parent.getParent(), parent.getName() + "." + file.getName());
					try {
						ClassInformation clazz = getClassFromFile(f);
						if(clazz != null && !classVOs.contains(clazz)) {
							classVOs.add(clazz);
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			File outputFile = new File(root, OUTPUT_FILE);
			writter = new FileWriter(outputFile);
			bufferWritter = new BufferedWriter(writter);
			output("welreliaAPI = new Object();");
			// List, Map and Date are kept by name in JSDoc types, so they get empty constructors
			// like the linked classes.
			printExtraClass("List");
			printExtraClass("Map");
			printExtraClass("Date");
			Collections.sort(extraClass);
			
			Collections.sort(extraClass);
			// Printed after all parsing is done, so the list includes classes found while parsing
			// extra pages.
			for (String string : extraClass) {
				printExtraClass(string);
			}
			
			for (MethodInformation method : mainClass.getMethods()) {
				method.setMethodOfMainClass(true);
				output(method.getDocToJS());
			}
			
			for (ClassInformation clazz : classVOs) {
				// The qualified name is passed as originalName; print then repeats the block under
				// the bare name.
				print(clazz, clazz.getName(), clazz.getPackageClass() + "." + clazz.getName());
			}
			System.out.println(outputFile.getAbsolutePath() + " gerado com sucesso.");
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				bufferWritter.flush();
				bufferWritter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	/**
	 * Returns null for directories and "package-*" pages, and throws FileNotFoundException for
	 * missing files. The package defaults to
	 * MAIN_PACKAGE until a subTitle div overrides it.
	 */
	private static ClassInformation getClassFromFile(File file) throws Exception {
		if(file.isDirectory() || file.getName().startsWith("package-")) {
			return null;
		} else if(!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		
		String clazzName = file.getName();
		ClassInformation clazz = new ClassInformation(clazzName);
		// Stays MAIN_PACKAGE unless a subTitle div is found.
		clazz.setPackageClass(MAIN_PACKAGE);
		try(FileReader fr = new FileReader(file); BufferedReader br = new BufferedReader(fr)) {
			// The first line is read and dropped, so markers on it are never matched.
			String line = br.readLine();
			while((line = br.readLine()) != null) {
				// Trimmed here, so the markers match regardless of indentation. nextMethod and
				// extractMethodInformation do not trim.
				line = line.trim();
				if(line.startsWith(DIV_SUBTITLE)) {
					clazz.setPackageClass(innerHTML(line, DIV_SUBTITLE, DIV_CLOSE));
				} else if(line.contains(SINCE_BLOCK)) {
					// The since value is on the line after the label, inside dd tags.
					line = br.readLine();
					clazz.setSince(getSinceInformation(line));
				} else if(line.equals(METHODS_BLOCK)) {
					String method = "";
					// Methods are consumed until the end-of-class marker or end of file; the outer
					// loop then reads any remaining lines.
					while((method = nextMethod(br)) != null) {
						clazz.addMethod(extractMethodInformation(clazz, method, br));
					}
				}
			}
		}
		return clazz;
	}
	
	public static void addExtraClass(String clazz) {
		extraClass.add(clazz);
	}
	
	public static boolean containsExtraClass(String clazz) {
		return extraClass.contains(clazz);
	}
	
	private static void print(ClassInformation clazz, String objectName, String originalName) {
		// For package "foo" and name "Bar", this writes "foo.Bar.prototype = {" and then, on
		// recursion, "Bar.prototype = {". Every member except the last is followed by ", ".
		output(String.format("%s.prototype = {", originalName));
		int count = 0;
		for(MethodInformation methodInformation : clazz.getMethods()) {
			count++;
			if(count < clazz.getMethods().size()) {
				output(methodInformation.getDocToJS() + ", ");
			} else {
				output(methodInformation.getDocToJS());
			}
		}
		output("};");
		if(!objectName.equals(originalName)) {
			print(clazz, objectName, objectName);
		}
	}
	
	private static void printExtraClass(String clazz) {
		output(String.format("%s = function() {};", clazz));
		output(String.format("%s.prototype = {};", clazz));
	}
	
	private static String nextMethod(BufferedReader br) throws IOException {
		String line = null;
		while((line = br.readLine()) != null) {
			// The h4 must start the untrimmed line. Returns the heading line, or null at the
			// end-of-class marker or end of file.
			if(line.startsWith(H4_TAG)) {
				break;
			} else if(line.equals(END_CLASS_BLOCK)) {
				return null;
			}
		}
		return line;
	}
	
	private static MethodInformation extractMethodInformation(ClassInformation clazz, String line, BufferedReader br) throws IOException {
		MethodInformation information = new MethodInformation();
		information.setName(innerHTML(line, H4_TAG, H4_CLOSE));
		information.setClazz(clazz);
		
		while((line = br.readLine()) != null) {
			if(isParamLine(line)) {
				// Keeps the text after <pre> and skips annotation lines, so the signature is the
				// first line not starting with "@".
				line = innerHTML(line, PRE_TAG).trim();
				while(line.startsWith("@")) {
					line = br.readLine();
				}
				// For example, "public&nbsp;String&nbsp;getName()" splits to [public, String,
				// getName()], giving return type "String".
				String[] split = line.split(NON_BREAKING_SPACE); // Visibilidade (opcional) - Tipo - Nome
				String returnsType = "";
				// For "public&nbsp;static&nbsp;int&nbsp;count()", first advances to 2 and gives
				// "int". The bound stops before the last piece, so the name piece is never taken
				// as the type.
				if(visibilityStrings.contains(split[0])) {
					int first = 1;
					while(first < split.length - 1 && visibilityStrings.contains(split[first])) {
						first++;
					}
					returnsType = split[first];
				} else {
				    returnsType = split[0];
				}
				information.setReturnsType(returnsType);

				// Passes everything after "(". For "int&nbsp;count()</pre>" that is ")</pre>",
				// which addParam ignores.
				information.addParam(line.substring(line.indexOf("(")+1));
				// Continuation lines are read until one ending in </pre> or starting with
				// "throws". A "throws" line is not added as a parameter; the line ending in </pre>
				// holds the last parameter when no throws clause follows.
				if(!line.endsWith(PRE_CLOSE)) {
					// O método possui paramentros que estão em várias linhas
					while((line = br.readLine()) != null) {
						line = line.trim();
						if(line.startsWith(THROWS)){
							break;
						}
						information.addParam(line);
						if(line.endsWith(PRE_CLOSE)) {
							break;
						}
					}
				}
			} else if(isParamDocumentation(line)) {
				line = line.substring(PARAMETERS_BLOCK.length());

				// Each dd piece looks like "<code>id</code> - the id". Splitting on the code tags
				// gives "", "id" and " - the id".
				String[] params = line.split("(" + DD_TAG + "|" + DD_CLOSE + ")");
				for (String string : params) {
					
					String[] split = string.split(CODE_SPLIT); // 0: vazio, 1: nome, 2: descrição
					if(split.length > 1) {
						String paramName = split[1].trim();
						String paramDescription = split[2].trim();
						if(paramDescription.startsWith("-")) {
							paramDescription = paramDescription.substring(1).trim();
						} 
						information.addParamDoc(paramName, paramDescription);
					}
				}
			} else if(isMethodDescriptionLine(line)) {
					// A description spanning several lines is joined, without separators, up to
					// the first line containing </div>.
					line = concatUntil(br, line, DIV_CLOSE);
					information.setDescription(innerHTML(line, DIV_BLOCK, DIV_CLOSE));
					// A trailing period is dropped, so "Returns the name." becomes "Returns the
					// name".
					if(information.getDescription().endsWith(".")) {
						information.setDescription(information.getDescription().substring(0, information.getDescription().length() - 1));
					}				
			} else if(line.startsWith(RETURNS_BLOCK)) {
					// Return text is joined across lines up to </dd>, then taken from between the
					// label and the last </dd>.
					line = concatUntil(br, line, DD_CLOSE);
					line = innerHTML(line, RETURNS_BLOCK, DD_CLOSE);
					information.setReturns(line);
			} else if(line.contains(SINCE_BLOCK)) {
					line = br.readLine();
					information.setSince(getSinceInformation(line));
			} else if(line.equals(LI_CLOSE)) {
					// Marca o fim detalhes do método
					break;
			} else if(line.equals(END_CLASS_BLOCK)) {
					break;
			}
		}
		return information;
	}
	
	private static boolean isParamLine(String line) {
		return line.startsWith(PRE_TAG);
	}

	private static boolean isMethodDescriptionLine(String line) {
		return line.startsWith(DIV_BLOCK);
	}

	private static boolean isParamDocumentation(String line) {
		return line.startsWith(PARAMETERS_BLOCK);
	}
	
	private static String getSinceInformation(String line) {
		return innerHTML(line, DD_TAG, DD_CLOSE).trim();
	}
	
	private static String innerHTML(String line, String tagStart) {
		// Everything after the first occurrence of tagStart.
		return line.substring(line.indexOf(tagStart) + tagStart.length());
	}
	
	private static String innerHTML(String line, String tagStart, String tagEnd) {
		// Text between the first tagStart and the last tagEnd; "<dd>1.2</dd>" gives "1.2". If
		// tagEnd is absent, lastIndexOf is -1 and substring throws.
		return line.substring(line.indexOf(tagStart) + tagStart.length(), line.lastIndexOf(tagEnd));
	}

	private static String concatUntil(BufferedReader br, String line, String end) throws IOException {
		StringBuffer data = new StringBuffer(line);
		// Appends following lines until one contains end, stopping at end of file.
		while(line != null &&  line.lastIndexOf(end) < 0) {
			line = br.readLine();
			data = data.append(line);
		}
		return data.toString();
	}
	
	private static void output(String out) {
		try {
			// Each call writes one line. IO errors are printed, not rethrown, so generation
			// continues.
			bufferWritter.write(out);
			bufferWritter.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts a Javadoc type string into a JSDoc type in braces. Returns "" for types it does not
	 * recognise. Linked types are registered in extraClass as a side effect. For example,
	 * "List&lt;<a href="../foo/Bar.html">Bar</a>&gt;" yields "{List&lt;foo.Bar&gt;}".
	 */
	public static String getType(String type){
		String result = "";
		// The [] suffix is removed here and added back only in the final braces.
		boolean isArray = type.endsWith("[]"); 
		if(isArray)
			type = type.substring(0, type.length()-2);
		// Piece 0 is the outer type and the rest are generic arguments, converted recursively. For
		// "Map&lt;String,Integer&gt;", piece 1 splits at the comma into "{String}" and "{int}"
		// (the &gt; is stripped), giving "{Map&lt;String,int&gt;}".
		String[] split = type.split(LOWER_THAN);
		for(int i = 1; i < split.length; i++){
			if(split[i].contains(",")){
				String types = "";
				String[] typeSplit = split[i].split(",");
				for(int j = 0; j < typeSplit.length; j++){
					if(j != 0) types += ",";
					types += getType(typeSplit[j]);
				}
				split[i] = types;
			}else{
				split[i] = getType(split[i]);
			}
		}
		type = split[0];
		// A linked type resolves from its "../" href, so "../foo/Bar.html" becomes "foo.Bar" and
		// is registered. Generic arguments are not kept in this branch.
		if(AHREF_PATTERN.matcher(type).find()){
			Matcher matcher = URI_PATTERN.matcher(type);
			if(matcher.find()){
				String clazz = matcher.group();
				clazz = clazz.replace(".html", "").replace("../", "").replace("/", ".").trim();
				if(!containsExtraClass(clazz))
					addExtraClass(clazz);
				if(isArray){
					result = "{"+clazz+"[]}";	
				}else{
					result = "{"+clazz+"}";
				}
				return result;
			}
		}
		// Strips entities, commas and anchor tags so only the bare name reaches the switch.
		type = type.replaceAll("(&gt;|&lt;|,)", "");
		type = type.replaceAll("\\</a.*?\\>", "").replaceAll("\\<a.*?\\>", "");
		
		// Boxed types fold to primitives, and String, List, Map and Date are kept. Anything else
		// returns "", so callers drop the type.
		switch(type){
		case "int":
		case "Integer":
			type = "int";
			break;
		case "long":
		case "Long":
			type = "long";
			break;
		case "byte":
		case "Byte":
			type = "byte";
			break;
		case "boolean":
		case "Boolean":
			type = "boolean";
			break;
		case "String":
		case "List":
		case "Map":
		case "Date":
			break;
		default:
			return "";
		}
		
		// Array results ignore generic arguments.
		if(isArray){
			result = "{"+type+"[]}";	
		}else{
			if(split.length > 1){
				StringBuffer params = new StringBuffer();
				for(int i = 1; i < split.length; i++){
					if(params.length() != 0) params = params.append(",");
					// Braces from the converted arguments are removed because the whole type is
					// wrapped once.
					params = params.append(split[i].replace("{", "").replace("}", ""));
				}
				result = String.format("{%s"+LOWER_THAN+"%s&gt;}", type, params.toString());
			}else{
				result = "{"+type+"}";
			}
		}
		return result;
	}
	
	private static final Pattern AHREF_PATTERN = Pattern.compile("\\<a.*?\\>");
	/**
	 * Only hrefs starting with "../" match. Other anchors fall through to tag stripping and the
	 * switch.
	 */
	private static final Pattern URI_PATTERN = Pattern.compile("\\.\\./.*?\\.html");
	
	private static final String LOWER_THAN = "&lt;";
	public static String THROWS = "throws";
	
	/**
	 * The markers below must match the generated HTML exactly, including attribute quotes and
	 * case.
	 */
	public static String DIV_TAG_CLASS = "<div class=\"%s\">";
	public static String DIV_CLOSE = "</div>";
	public static String DIV_SUBTITLE = String.format(DIV_TAG_CLASS, "subTitle");
	public static String DIV_BLOCK = String.format(DIV_TAG_CLASS, "block");
	
	public static String RETURNS_BLOCK = "<dt><span class=\"strong\">Returns:</span></dt><dd>";
	public static String PARAMETERS_BLOCK = "<dl><dt><span class=\"strong\">Parameters:</span></dt>";
	public static String SINCE_BLOCK = "<span class=\"strong\">Since:</span>";
	public static String METHODS_BLOCK = "<h3>Method Detail</h3>";
	/**
	 * Compared with equals, so the whole (untrimmed, in nextMethod) line must be this comment.
	 */
	public static String END_CLASS_BLOCK = "<!-- ========= END OF CLASS DATA ========= -->";
	
	public static String DD_TAG = "<dd>";
	public static String DD_CLOSE = "</dd>";
	/**
	 * A regular expression passed to split, not a literal.
	 */
	public static String CODE_SPLIT = "(<code>|</code>)";
	public static String LI_CLOSE = "</li>";
	public static String PRE_TAG = "<pre>";
	public static String PRE_CLOSE = "</pre>";
	public static String NON_BREAKING_SPACE = "&nbsp;";
	public static String H4_TAG = "<h4>";
	public static String H4_CLOSE = "</h4>";
	
}
