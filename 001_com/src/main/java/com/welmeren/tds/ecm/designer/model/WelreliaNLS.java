package com.welmeren.tds.ecm.designer.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public class WelreliaNLS {
	private WelreliaNLS(){
	}
	
	private static final String DEFAULT_LANGUAGE = "pt_BR"; //$NON-NLS-1$
	
	private static final Charset UTF_8 = Charset.forName("UTF-8"); //$NON-NLS-1$
	private static boolean extracting = false;
	
	protected static void initializeMessages(Class pClazz) {
		HashMap<String,String> defaultHashMap = null;
		
		// If this load throws, the exception is only printed and defaultHashMap stays null.
		try (InputStream is = getInputStream(pClazz, DEFAULT_LANGUAGE); 
				InputStreamReader isr = new InputStreamReader(is, UTF_8);
				BufferedReader br = new BufferedReader(isr)){
			defaultHashMap = readFile(br);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		String language;
		
		// Para extracao fixaos os mensagens em ingles para ter ids unificado
		if (extracting) {
			language = "en_US";
		}else {
			// Locale.toString gives values such as "en_US", which getFileName turns into
			// messages_en_US.properties.
			language = Locale.getDefault().toString();
		}
		
		
		HashMap<String,String> propsData = null;
		if(!DEFAULT_LANGUAGE.equals(language)) {
			try (InputStream in = getInputStream(pClazz, language)) {
				// getResourceAsStream returns null when the file is absent, so propsData stays
				// null and the code falls back to pt_BR below.
				if(in == null) {
					System.err.println(String.format("Não encontrou o idioma selecionado %s. Utilizando %s", language, DEFAULT_LANGUAGE));
				} else {
					try (InputStreamReader isr = new InputStreamReader(in, UTF_8);
							BufferedReader br2 = new BufferedReader(isr)) {
						propsData = readFile(br2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		if (propsData == null) {
			propsData = defaultHashMap;
			language = DEFAULT_LANGUAGE;
		}
		
		try {
			// The field name is the property key, so a line SERVIDOR=text sets the field SERVIDOR.
			Field[] declaredFields = pClazz.getDeclaredFields();
			for (Field field : declaredFields) {
				String value = propsData.get(field.getName());
				
				if(value == null) { 
					if(extracting) {
						System.out.println(field.getName() + "=" + defaultHashMap.get(field.getName()));
					}else {
						System.err.println("Não foi encontrado o valor do campo " + field.getName() + " no idioma " + language);
						if(!DEFAULT_LANGUAGE.equals(language)) {
							value = defaultHashMap.get(field.getName());
							if(value == null) {
								System.err.println("Não foi encontrado o valor do campo " + field.getName() + " no idioma padrão ");
							} else {
								// A literal backslash followed by n in the file becomes a real
								// newline character.
								value = value.replace("\\n", "\n");
							}
						}
					}
				}else {
					value = value.replace("\\n", "\n");
				}
				
				// When no value is found, null is stored, which overwrites any earlier value of
				// the field.
				field.set(null, value);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private static InputStream getInputStream(Class pClazz, String pLanguage) {
		return pClazz.getClassLoader().getResourceAsStream(getFileName(pLanguage));
	}
	
	private static String getFileName(String pLanguage) {
		return String.format("com/welmeren/tds/ecm/designer/model/messages_%s.properties", pLanguage);
	}
	
	private static HashMap<String, String> readFile(BufferedReader pBR) throws IOException {
		String line; 
		HashMap<String, String> propsData = new HashMap<String, String>(); 
		int i; 
		
		line = pBR.readLine(); 
		while (line != null) { 
			line = convertFromUnicode(line);
			// The line splits at the first '=', so "a=b=c" gives the key "a" and the value "b=c".
			// Keys and values are not trimmed.
			i = line.indexOf("=");
			// linhas sem "=" (vazias, por exemplo) sao ignoradas
			if (i > -1) {
				propsData.put(line.substring(0, i), line.substring(i + 1));
			}
			line = pBR.readLine(); 
		}
		return propsData;
	}
	
	private static String convertFromUnicode(String pLine) {
		int i = pLine.indexOf("\\u");
		while(i > -1) {
			int length = pLine.length();
			
			if(i > length - 6) {
				break;
			}
			
			int start = i + 2;
			int finish = start + 4;

			String hex = pLine.substring(start, finish);
			// Non-hex digits make parseInt throw, and readFile passes that exception on to the
			// catch in initializeMessages.
			int n = Integer.parseInt(hex, 16);
			
			String startStr = pLine.substring(0, i);
			String finishStr = pLine.substring(finish);
			
			pLine = startStr + (char) n + finishStr; 
			i = pLine.indexOf("\\u");
		}
		return pLine;
	}
	
	/**
	 * Ferramenta para tradução do modelo de fluxo.
	 * Ao executar esse método, os literais sem tradução em inglês são apresentados no console.
	 */
	public static void main(String[] args) {
		extracting = true;
		
		System.out.println("Literais para tradução:");
		// The field is read only after extracting is set, because initializeMessages checks that
		// flag at the moment it runs.
		String ignored = Messages.SERVIDOR;
	}
}
