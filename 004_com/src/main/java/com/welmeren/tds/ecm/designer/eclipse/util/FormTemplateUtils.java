/*
 * Loads a form template and the image and stylesheet files that go with it, as input streams.
 * getTemplate takes a FormTemplateType, reads its main content from template.getLocal() through
 * getContentStream, then asks getAssocietedFromTemplate for that type's map of file name to
 * resource path and adds one stream per entry to the FormTemplate. getContentStream looks for a
 * path first on the file system, then through the class loader, then through the class loader
 * again with "src/main/resources" in front. The name-to-path table is built on the first call to
 * getAssocietedFromTemplate and kept in the instance field mapAssocieted for later calls on the
 * same instance.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 
 * Classe auxiliar para criação das ojetos do FormTemplate.
 * 
 */
public class FormTemplateUtils {

	/** Pasta padrão dos templates. */
	private static String DEFAULT_TEMPLATE_FOLDER = "/content/template/"; //$NON-NLS-1$

	/** Recursos associados ao template de preparar viagem*/
	private static String TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/viagem/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * Every path constant is built by concatenation onto DEFAULT_TEMPLATE_FOLDER when the class
	 * initializes, so that field must stay declared above them; referring to it by simple name
	 * before its declaration would be an illegal forward reference and would not compile.
	 */
	private static String TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/viagem/viagem.css"; //$NON-NLS-1$

	/** Recursos associados ao template de solicitar nota fiscal.*/
	private static String TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/nf/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * Each constant's file name also serves as the key it is stored under in
	 * getAssocietedFromTemplate, for example "zoom.gif" maps to
	 * "/content/template/financeiro/nf/zoom.gif".
	 */
	private static String TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/nf/zoom.gif"; //$NON-NLS-1$

	/** Recursos associados ao template de transferência entre centros de custo.*/
	private static String TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/transferencia/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * The five transferencia resources below all live in one folder and are registered together
	 * under TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO.
	 */
	private static String TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/transferencia/zoom.gif"; //$NON-NLS-1$
	private static String TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/transferencia/estilo.css"; //$NON-NLS-1$
	private static String TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS_CALENDARIO = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/transferencia/calendario.css"; //$NON-NLS-1$
	private static String TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS_FORM = DEFAULT_TEMPLATE_FOLDER
			+ "financeiro/transferencia/formulario.css"; //$NON-NLS-1$

	/** Formulário Produto_AcompanhamentoInspencao.*/
	private static String TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "produto/inspencao/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * The inspencao folder name is used exactly as spelled here and must match the folder on disk
	 * or in the classpath.
	 */
	private static String TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "produto/inspencao/zoom.gif"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "produto/inspencao/styles.css"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_GIF_TRANSP = DEFAULT_TEMPLATE_FOLDER
			+ "produto/inspencao/transp.gif"; //$NON-NLS-1$

	/** Formulário Produto_AprovacaoPropostas.*/
	private static String TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "produto/aprovacao/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * Unlike most templates, this one has two jpg files, so they are told apart by file name
	 * ("Untitled-4.jpg" and "calendar.jpg").
	 */
	private static String TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_IMG_CALENDAR = DEFAULT_TEMPLATE_FOLDER
			+ "produto/aprovacao/calendar.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "produto/aprovacao/estilo.css"; //$NON-NLS-1$

	/** Formulário Produto_SolicitacaoMudancas de procuto.*/
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * The mudanca template has the most resources of any template here, seven in all, each stored
	 * under its own file name.
	 */
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG_34 = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/34.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG_1 = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/Untitled-1.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/zoom.gif"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_GIF_LOADING = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/loading.gif"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/estilo.css"; //$NON-NLS-1$
	private static String TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_CSS_CALENDARIO = DEFAULT_TEMPLATE_FOLDER
			+ "produto/mudanca/calendario.css"; //$NON-NLS-1$

	/** Formulário Qualidade_NotificacaoAuditoria.*/
	private static String TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/auditoria/calender.jpg"; //$NON-NLS-1$
	/**
	 * The auditoria files use "calender.jpg" and "zoom2.gif", names that differ from the other
	 * folders; the map keys repeat these names letter for letter.
	 */
	private static String TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/auditoria/global.css"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/auditoria/zoom2.gif"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_GIF_ELIMINA = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/auditoria/elimina.gif"; //$NON-NLS-1$

	/** Formulário Qualidade_PlanoAcao.*/
	private static String TEMPLATE_QUALIDADE_PLANO_ACAO_IMG = DEFAULT_TEMPLATE_FOLDER + "qualidade/plano/ZOOM.JPG"; //$NON-NLS-1$
	/**
	 * The file name "ZOOM.JPG" is upper case and is used as the key in the same case, so lookups
	 * by key are case-sensitive.
	 */
	private static String TEMPLATE_QUALIDADE_PLANO_ACAO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/plano/global.css"; //$NON-NLS-1$
	/**
	 * The atividade and assunto templates each have their own folder (planoAtividades,
	 * planoAssunto) holding only a global.css, apart from qualidade/plano.
	 */
	private static String TEMPLATE_QUALIDADE_PLANO_ACAO_ATIVIDADE_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/planoAtividades/global.css"; //$NON-NLS-1$

	private static String TEMPLATE_QUALIDADE_PLANO_ACAO_ASSUNTOS_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/planoAssunto/global.css"; //$NON-NLS-1$

	/** Formulário Qualidade_RegistroNaoConformidades.*/
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rnc/zoom2.gif"; //$NON-NLS-1$
	/**
	 * The rnc folder has no css entry; its five resources are all images.
	 */
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_ELIMINA = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rnc/elimina.gif"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_ISHIKAWA = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rnc/ishikawa.png"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_LOADING = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rnc/loading.gif"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_LOGO = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rnc/logo.gif"; //$NON-NLS-1$
	/**
	 * rncArea repeats the file names zoom2.gif and elimina.gif from rnc but in a separate folder,
	 * so each template gets its own copy.
	 */
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rncArea/zoom2.gif"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rncArea/global.css"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_IMG_ELIMINA = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rncArea/elimina.gif"; //$NON-NLS-1$
	private static String TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_TIPO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "qualidade/rncTipo/global.css"; //$NON-NLS-1$

	/** Formulário RH_SolicitacaoBolsaEstudo.*/
	private static String TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "rh/bolsa/Untitled-4.jpg"; //$NON-NLS-1$
	/**
	 * The brackets in "global[1].css" are part of the file name itself; the same name recurs in
	 * the ferias, treinamento and compras folders.
	 */
	private static String TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "rh/bolsa/global[1].css"; //$NON-NLS-1$

	/** Formulário RH_SolicitacaoFerias.*/
	private static String TEMPLATE_RH_SOLICITACAO_FERIAS_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "rh/ferias/Untitled-4.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_RH_SOLICITACAO_FERIAS_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "rh/ferias/global[1].css"; //$NON-NLS-1$

	/** Formulário RH_SolicitacaoTreinamento.*/
	private static String TEMPLATE_RH_SOLICITACAO_TREINAMENTO_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "rh/treinamento/Untitled-4.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_RH_SOLICITACAO_TREINAMENTO_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "rh/treinamento/global[1].css"; //$NON-NLS-1$

	/** Formulário Suprimento_SolicitacaoCompras.*/
	private static String TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "suprimento/solicitacao/Untitled-4.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS_CSS = DEFAULT_TEMPLATE_FOLDER
			+ "suprimento/solicitacao/global[1].css"; //$NON-NLS-1$

	/** Formulário TI_CadastroProfissionais.*/
	private static String TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "ti/profissionais/Untitled-4.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_TI_CADASTRO_PROFISSIONAIS_GIF = DEFAULT_TEMPLATE_FOLDER
			+ "ti/profissionais/zoom.gif"; //$NON-NLS-1$
	private static String TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_CONT = DEFAULT_TEMPLATE_FOLDER
			+ "ti/profissionais/cont.jpg"; //$NON-NLS-1$
	/**
	 * The file names cont.jpg, gdfg.jpg and Untitlegh.jpg are taken as they stand and serve as
	 * their own map keys.
	 */
	private static String TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_GDFG = DEFAULT_TEMPLATE_FOLDER
			+ "ti/profissionais/gdfg.jpg"; //$NON-NLS-1$
	private static String TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_GH = DEFAULT_TEMPLATE_FOLDER
			+ "ti/profissionais/Untitlegh.jpg"; //$NON-NLS-1$

	/** Formulário TI_SolicitacaoMudancaTI.*/
	private static String TEMPLATE_TI_SOLICITACAO_MUDANCA_TI_IMG = DEFAULT_TEMPLATE_FOLDER
			+ "ti/mudanca/Untitled-4.jpg"; //$NON-NLS-1$

	/** mapa com os IDS e seus conteudos de imagem e css.*/
	private HashMap<FormTemplateType, HashMap<String, String>> mapAssocieted;

	/**
	 * Retorna o template de acordo com a constante informada.
	 * 
	 * @param template
	 *            - {@link FormTemplateType} informado.
	 * @return Template de acordo com a constante informada.
	 */
	public FormTemplate getTemplate(FormTemplateType template) {
		// The FormTemplate is created before the content is looked for; if the content turns out
		// to be missing, this object is dropped and null is returned.
		FormTemplate formTemplate = new FormTemplate(template);

		// template must not be null, since getLocal() is called on it with no check.
		InputStream contentStream = getContentStream(template.getLocal());

		// A missing main form makes the whole template unavailable, so callers of getTemplate must
		// handle a null result.
		if (contentStream == null) {
			return null;
		}

		// The stream is handed to the FormTemplate and is not closed here; closing it is left to
		// whoever holds the template.
		formTemplate.setForm(contentStream);

		// Types with no entry in the association table get null here and end up as a template with
		// only its main form.
		HashMap<String, String> associatedFiles = getAssocietedFromTemplate(template);
		if (associatedFiles != null) {
			for (String key : associatedFiles.keySet()) {
				// Each key is the bare file name and each value is the path looked up by
				// getContentStream; an entry that cannot be found is passed on as a null stream,
				// not skipped. For TEMPLATE_RH_SOLICITACAO_FERIAS that means two calls, one for
				// "Untitled-4.jpg" and one for "global[1].css".
				formTemplate.addAssociatedFiles(key, getContentStream(associatedFiles.get(key)));
			}
			// This return and the one below hand back the same object, whether or not associated
			// files were added.
			return formTemplate;
		}

		return formTemplate;

	}

	/**
	 * Retorna o stream a partir do path do conteúdo.
	 * 
	 * @param content
	 *            - Path do conteúdo
	 * @return Instância de {@link InputStream}.
	 */
	public static InputStream getContentStream(String content) {

		// The lookup tries three places in order and returns the first stream found; a null return
		// means all three failed.
		try {
			// A path such as "/content/template/rh/ferias/global[1].css" is read here as an
			// absolute file-system path, so this branch only succeeds when that file really exists
			// at the root.
			File file = new File(content);
			// exists() is checked first so that a missing file falls through to the class loader
			// instead of ending in FileNotFoundException; any exception raised while opening the
			// file is swallowed by the catch below, with the same result.
			if (file.exists()) {
				return new FileInputStream(file);
			}
		} catch (Exception e) {
			// Ignora caso não tenha acesso a arquivos
		}
		// Second attempt, using the class loader that loaded this class, with content passed as
		// the resource name unchanged.
		InputStream in = FormTemplateUtils.class.getClassLoader().getResourceAsStream(content);

		// Only when the plain name finds nothing is the source-tree prefix tried, e.g.
		// "src/main/resources/content/template/rh/ferias/global[1].css", which lets a resource be
		// found relative to the project's source folders.
		if (in == null) {
			in = FormTemplateUtils.class.getClassLoader().getResourceAsStream("src/main/resources" + content); //$NON-NLS-1$
		}

		// The stream is opened and returned open; ownership passes to the caller, who must close
		// it.
		return in;
	}

	/**
	 * Retorna o HashMap com os dados de scripts de acordo com o template informado.
	 * 
	 * @param template
	 *            - instância de {@link FormTemplateType}
	 * @return {@link HashMap} de arquivos (key, path)
	 */
	@SuppressWarnings("nls")
	public HashMap<String, String> getAssocietedFromTemplate(FormTemplateType template) {
		// The table is filled only once per instance, on the first call; later calls reuse it and
		// do no further setup. Each FormTemplateUtils instance builds its own copy, and there is
		// no locking around this setup.
		if (mapAssocieted == null) {
			mapAssocieted = new HashMap<FormTemplateType, HashMap<String, String>>();

			// Each block below builds one inner map of file name to full path for one
			// FormTemplateType, then stores it in mapAssocieted under that type.
			HashMap<String, String> mapFinanceiro_PrepararViagem = new HashMap<String, String>();
			mapFinanceiro_PrepararViagem.put("Untitled-4.jpg", TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM_IMG);
			mapFinanceiro_PrepararViagem.put("viagem.css", TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM_CSS);
			// A type registered twice would keep only the last map, since HashMap.put replaces the
			// earlier value for the same key.
			mapAssocieted.put(FormTemplateType.TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM, mapFinanceiro_PrepararViagem);

			HashMap<String, String> mapFinanceiro_SolicitarNF = new HashMap<String, String>();
			mapFinanceiro_SolicitarNF.put("Untitled-4.jpg", TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL_IMG);
			mapFinanceiro_SolicitarNF.put("zoom.gif", TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL_GIF);
			mapAssocieted.put(FormTemplateType.TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL, mapFinanceiro_SolicitarNF);

			// Keys such as "Untitled-4.jpg" or "estilo.css" recur across templates without
			// clashing, because every template has its own inner map.
			HashMap<String, String> mapFinanceiro_Transferencia = new HashMap<String, String>();
			mapFinanceiro_Transferencia.put("Untitled-4.jpg", TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_IMG);
			mapFinanceiro_Transferencia.put("zoom.gif", TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_GIF);
			mapFinanceiro_Transferencia.put("estilo.css", TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS);
			mapFinanceiro_Transferencia.put("calendario.css",
					TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS_CALENDARIO);
			mapFinanceiro_Transferencia.put("formulario.css",
					TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO_CSS_FORM);
			mapAssocieted.put(FormTemplateType.TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO,
					mapFinanceiro_Transferencia);

			// The keys are taken from the file names the paths end in.
			HashMap<String, String> mapProduto_AcompanhamentoInspencao = new HashMap<String, String>();
			mapProduto_AcompanhamentoInspencao.put("Untitled-4.jpg", TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_IMG);
			mapProduto_AcompanhamentoInspencao.put("zoom.gif", TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_GIF);
			mapProduto_AcompanhamentoInspencao.put("styles.css", TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_CSS);
			mapProduto_AcompanhamentoInspencao.put("transp.gif",
					TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO_GIF_TRANSP);
			mapAssocieted.put(FormTemplateType.TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO,
					mapProduto_AcompanhamentoInspencao);

			HashMap<String, String> mapProduto_AprovacaoPropostas = new HashMap<String, String>();
			mapProduto_AprovacaoPropostas.put("Untitled-4.jpg", TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_IMG);
			mapProduto_AprovacaoPropostas.put("calendar.jpg", TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_IMG_CALENDAR);
			mapProduto_AprovacaoPropostas.put("estilo.css", TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS,
					mapProduto_AprovacaoPropostas);

			// Seven resources for the product change request: three jpg, two gif and two css
			// files.
			HashMap<String, String> mapProduto_SolicitacaoMudanca = new HashMap<String, String>();
			mapProduto_SolicitacaoMudanca.put("Untitled-4.jpg",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG);
			mapProduto_SolicitacaoMudanca.put("34.jpg", TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG_34);
			mapProduto_SolicitacaoMudanca.put("Untitled-1.jpg",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_IMG_1);
			mapProduto_SolicitacaoMudanca.put("zoom.gif",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_GIF);
			mapProduto_SolicitacaoMudanca.put("loading.gif",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_GIF_LOADING);
			mapProduto_SolicitacaoMudanca.put("estilo.css",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_CSS);
			mapProduto_SolicitacaoMudanca.put("calendario.css",
					TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO_CSS_CALENDARIO);
			mapAssocieted.put(FormTemplateType.TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO,
					mapProduto_SolicitacaoMudanca);

			// The key "calender.jpg" and the constant's file name are spelled the same, which the
			// key-equals-file-name pattern requires.
			HashMap<String, String> mapQualidade_NotificacaoAuditoria = new HashMap<String, String>();
			mapQualidade_NotificacaoAuditoria.put("calender.jpg",
					TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_IMG);
			mapQualidade_NotificacaoAuditoria.put("global.css",
					TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_CSS);
			mapQualidade_NotificacaoAuditoria.put("zoom2.gif",
					TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_GIF);
			mapQualidade_NotificacaoAuditoria.put("elimina.gif",
					TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA_GIF_ELIMINA);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA,
					mapQualidade_NotificacaoAuditoria);

			HashMap<String, String> mapQualidade_PlanoAcao = new HashMap<String, String>();
			// The upper-case key matches the file name "ZOOM.JPG" exactly.
			mapQualidade_PlanoAcao.put("ZOOM.JPG", TEMPLATE_QUALIDADE_PLANO_ACAO_IMG);
			mapQualidade_PlanoAcao.put("global.css", TEMPLATE_QUALIDADE_PLANO_ACAO_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO, mapQualidade_PlanoAcao);

			// The activity and subject variants of the action plan each register a single
			// stylesheet, both under the same key "global.css" but with paths in different
			// folders.
			HashMap<String, String> mapQualidade_PlanoAcao_Atividade = new HashMap<String, String>();
			mapQualidade_PlanoAcao_Atividade.put("global.css",
					TEMPLATE_QUALIDADE_PLANO_ACAO_ATIVIDADE_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO_ATIVIDADE,
					mapQualidade_PlanoAcao_Atividade);

			HashMap<String, String> mapQualidade_PlanoAcao_Assunto = new HashMap<String, String>();
			mapQualidade_PlanoAcao_Assunto.put("global.css", TEMPLATE_QUALIDADE_PLANO_ACAO_ASSUNTOS_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_PLANO_ACAO_ASSUNTOS,
					mapQualidade_PlanoAcao_Assunto);

			// The rnc map registers five images and no stylesheet.
			HashMap<String, String> mapQualidade_RNC = new HashMap<String, String>();
			mapQualidade_RNC.put("zoom2.gif", TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG);
			mapQualidade_RNC.put("elimina.gif",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_ELIMINA);
			mapQualidade_RNC.put("ishikawa.png",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_ISHIKAWA);
			mapQualidade_RNC.put("loading.gif",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_LOADING);
			mapQualidade_RNC.put("logo.gif", TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_IMG_LOGO);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE, mapQualidade_RNC);

			// The area variant reuses the rnc file names but points them at qualidade/rncArea.
			HashMap<String, String> mapQualidade_RNC_Area = new HashMap<String, String>();
			mapQualidade_RNC_Area.put("zoom2.gif",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_IMG);
			mapQualidade_RNC_Area.put("elimina.gif",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_IMG_ELIMINA);
			mapQualidade_RNC_Area.put("global.css",
					TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA,
					mapQualidade_RNC_Area);

			// The tipo variant registers only its global.css.
			HashMap<String, String> mapQualidade_RNC_Tipo = new HashMap<String, String>();
			mapQualidade_RNC_Tipo.put("global.css", TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_TIPO_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_TIPO,
					mapQualidade_RNC_Tipo);

			// The four templates from here through compras each register the same pair of keys,
			// "Untitled-4.jpg" and "global[1].css", pointing to their own folders.
			HashMap<String, String> mapRH_Bolsa = new HashMap<String, String>();
			mapRH_Bolsa.put("Untitled-4.jpg", TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO_IMG);
			mapRH_Bolsa.put("global[1].css", TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO, mapRH_Bolsa);

			HashMap<String, String> mapRH_Ferias = new HashMap<String, String>();
			mapRH_Ferias.put("Untitled-4.jpg", TEMPLATE_RH_SOLICITACAO_FERIAS_IMG);
			mapRH_Ferias.put("global[1].css", TEMPLATE_RH_SOLICITACAO_FERIAS_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_RH_SOLICITACAO_FERIAS, mapRH_Ferias);

			HashMap<String, String> mapRH_Treinamento = new HashMap<String, String>();
			mapRH_Treinamento.put("Untitled-4.jpg", TEMPLATE_RH_SOLICITACAO_TREINAMENTO_IMG);
			mapRH_Treinamento.put("global[1].css", TEMPLATE_RH_SOLICITACAO_TREINAMENTO_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_RH_SOLICITACAO_TREINAMENTO, mapRH_Treinamento);

			HashMap<String, String> mapSuprimento_SolicitacaoCompra = new HashMap<String, String>();
			mapSuprimento_SolicitacaoCompra.put("Untitled-4.jpg",
					TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS_IMG);
			mapSuprimento_SolicitacaoCompra.put("global[1].css",
					TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS_CSS);
			mapAssocieted.put(FormTemplateType.TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS,
					mapSuprimento_SolicitacaoCompra);

			// Five images for the professionals register, keyed by their file names.
			HashMap<String, String> mapTI_Profissionais = new HashMap<String, String>();
			mapTI_Profissionais.put("Untitled-4.jpg",
					TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG);
			mapTI_Profissionais.put("zoom.gif",
					TEMPLATE_TI_CADASTRO_PROFISSIONAIS_GIF);
			mapTI_Profissionais.put("cont.jpg",
					TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_CONT);
			mapTI_Profissionais.put("gdfg.jpg",
					TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_GDFG);
			mapTI_Profissionais.put("Untitlegh.jpg",
					TEMPLATE_TI_CADASTRO_PROFISSIONAIS_IMG_GH);
			mapAssocieted.put(FormTemplateType.TEMPLATE_TI_CADASTRO_PROFISSIONAIS,
					mapTI_Profissionais);

			// The TI change request registers only its header image.
			HashMap<String, String> mapTI_Mudanca = new HashMap<String, String>();
			mapTI_Mudanca.put("Untitled-4.jpg",
					TEMPLATE_TI_SOLICITACAO_MUDANCA_TI_IMG);
			mapAssocieted.put(FormTemplateType.TEMPLATE_TI_SOLICITACAO_MUDANCA_TI, mapTI_Mudanca);

		}
		// Returns the stored inner map itself, not a copy, so changes a caller makes to it show up
		// in later lookups on this instance; a type never put above yields null.
		return mapAssocieted.get(template);
	}

}
