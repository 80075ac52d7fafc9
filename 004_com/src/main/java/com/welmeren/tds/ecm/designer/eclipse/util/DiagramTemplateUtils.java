/*
 * Assembles a DiagramTemplate for a template type from classpath resources: the diagram XML named
 * by the type, the script files mapped to that type and, recursively, the templates of its
 * subprocesses. Both mappings are built in code on first use and then kept by the instance, so
 * each instance builds its own. A type whose diagram resource cannot be found yields null, whether
 * it is requested directly or as a subprocess.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DiagramTemplateUtils {

	/**
	 * This is the same prefix DiagramTemplateType puts on diagram paths, so script paths resolve
	 * in the same folder tree as the diagrams.
	 */
	private static String DEFAULT_TEMPLATE_FOLDER = "/content/template/";

	// MICROSIGA
	private static String TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_AFTER_CANCEL = DEFAULT_TEMPLATE_FOLDER
			+ "microsiga/SolicitacaoCompras.afterCancelProcess.js";
	private static String TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_AFTER_FINISH = DEFAULT_TEMPLATE_FOLDER
			+ "microsiga/SolicitacaoCompras.afterProcessFinish.js";

	private static String TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_CALL_PROTHEUS = DEFAULT_TEMPLATE_FOLDER
			+ "microsiga/SolicitacaoCompras.callProtheus.js";
	private static String TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_CHANGE_PRT_STATUS = DEFAULT_TEMPLATE_FOLDER
			+ "microsiga/SolicitacaoCompras.changePrtStatus.js";

	// QUALIDADE
	private static String TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AFTER_STATE_ENTRY = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/RegistroDeNaoConformidade.afterStateEntry.js";
	private static String TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_BEFORE_STATE_ENTRY = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/RegistroDeNaoConformidade.beforeStateEntry.js";
	private static String TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_BEFORE_TASK_SAVE = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/RegistroDeNaoConformidade.beforeTaskSave.js";

	private static String TEMPLATE_JS_QUALIDADE_NOTIFICACAO_AUDITORIA_AFTER_STATE_ENTRY = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/NotificacaoAuditoria.afterStateEntry.js";
	private static String TEMPLATE_JS_QUALIDADE_NOTIFICACAO_AUDITORIA_BEFORE_STATE_ENTRY = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/NotificacaoAuditoria.beforeStateEntry.js";

	/**
	 * This path is stored under the key afterTaskSave in getScriptsFromTemplate.
	 */
	private static String TEMPLATE_JS_QUALIDADE_PLANO_ACAO_AFTER_TASK_ENTRY = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/PlanoAcao.afterTaskSave.js";

	// CHACE ---------------------------------------
	private HashMap<DiagramTemplateType, HashMap<String, String>> mapJs;
	private HashMap<DiagramTemplateType, ArrayList<DiagramTemplateType>> mapSubProcess;
	// --------------------------------------------

	public DiagramTemplate getTemplate(DiagramTemplateType type) {

		DiagramTemplate template = new DiagramTemplate(type);

		InputStream diagram = getContentStream(type.getLocal());
		
		// When the diagram is missing, no scripts or subprocesses are looked up and the type
		// yields no template.
		if(diagram == null) {
			return null;
		}
		
		template.setDiagram(diagram);

		HashMap<String, String> scripts = getScriptsFromTemplate(type);
		if (scripts != null) {
			for (String key : scripts.keySet()) {
				// A script whose file cannot be found is stored with a null stream under its key.
				template.addScript(key, getContentStream(scripts.get(key)));
			}
		}

		ArrayList<DiagramTemplateType> listSubProcess = getMapSubProcess().get(type);
		if ((listSubProcess != null) && (!listSubProcess.isEmpty())) {
			for (DiagramTemplateType subProcess : listSubProcess) {
				// This recurses once per listed subprocess, and a null result is added as is. The
				// mapping must stay free of cycles, or the recursion never ends. For example,
				// TEMPLATE_QUALIDADE_PLANO_ACAO gets one subprocess with no scripts and no
				// subprocesses of its own.
				DiagramTemplate subDiagram = getTemplate(subProcess);
				template.addSubProcess(subDiagram);
			}
		}

		return template;
	}

	private static InputStream getContentStream(String file) {
			
		// The path is looked up as given first, then with src/main/resources in front, e.g.
		// "src/main/resources/content/template/rh/SolicitacaoFerias.xml", and the method returns
		// null if both miss. The stream is returned open and handed on unread.
		InputStream in = DiagramTemplateUtils.class.getClassLoader().getResourceAsStream(file);
		
		// Tenta o caminho de recursos do projeto.
		if(in == null) {
			in = DiagramTemplateUtils.class.getClassLoader().getResourceAsStream("src/main/resources"+file);
		}
		
		return in;
	}

	private HashMap<String, String> getScriptsFromTemplate(DiagramTemplateType type) {

		// The map is built once per instance. Types without an entry get null, which getTemplate
		// treats as having no scripts.
		if (mapJs == null) {
			// inicia o mapa de JS por template.
			mapJs = new HashMap<DiagramTemplateType, HashMap<String, String>>();

			// MICROSIGA
			HashMap<String, String> js1 = new HashMap<String, String>();
			// The keys are the script names the template stores, and the values are the resource
			// paths opened for them.
			js1.put("afterCancelProcess", TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_AFTER_CANCEL);
			js1.put("afterProcessFinish", TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_AFTER_FINISH);
			js1.put("callProtheus", TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_CALL_PROTHEUS);
			js1.put("changePrtStatus", TEMPLATE_JS_MICROSIGA_SOLICITACAO_COMPRAS_CHANGE_PRT_STATUS);
			mapJs.put(DiagramTemplateType.TEMPLATE_MICROSIGA_SOLICITACAO_COMPRAS, js1);

			// QUALIDADE
			HashMap<String, String> js2 = new HashMap<String, String>();
			js2.put("afterStateEntry", TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AFTER_STATE_ENTRY);
			js2.put("beforeStateEntry", TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_BEFORE_STATE_ENTRY);
			js2.put("beforeTaskSave", TEMPLATE_JS_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_BEFORE_TASK_SAVE);
			mapJs.put(DiagramTemplateType.TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE, js2);

			HashMap<String, String> js3 = new HashMap<String, String>();
			js3.put("afterStateEntry", TEMPLATE_JS_QUALIDADE_NOTIFICACAO_AUDITORIA_AFTER_STATE_ENTRY);
			js3.put("beforeStateEntry", TEMPLATE_JS_QUALIDADE_NOTIFICACAO_AUDITORIA_BEFORE_STATE_ENTRY);
			mapJs.put(DiagramTemplateType.TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA, js3);

			HashMap<String, String> js4 = new HashMap<String, String>();
			js4.put("afterTaskSave", TEMPLATE_JS_QUALIDADE_PLANO_ACAO_AFTER_TASK_ENTRY);
			mapJs.put(DiagramTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO, js4);
		}

		return mapJs.get(type);
	}

	public HashMap<DiagramTemplateType, ArrayList<DiagramTemplateType>> getMapSubProcess() {

		// Only TEMPLATE_QUALIDADE_PLANO_ACAO has subprocesses, and callers get this map itself,
		// not a copy.
		if (mapSubProcess == null) {
			mapSubProcess = new HashMap<DiagramTemplateType, ArrayList<DiagramTemplateType>>();

			ArrayList<DiagramTemplateType> listPlanoAcao = new ArrayList<DiagramTemplateType>();
			listPlanoAcao.add(DiagramTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO_SUB1);
			mapSubProcess.put(DiagramTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO, listPlanoAcao);

		}

		return mapSubProcess;
	}
}
