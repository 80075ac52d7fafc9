/*
 * Lists form templates, each constant carrying a path relative to the template root. The
 * constructor prefixes that path with /content/template/, so getLocal returns full resource paths
 * such as /content/template/qualidade/rnc/formRNC.htm. The prefix guarantees that every location
 * contains a slash, which FormTemplateTester needs to cut out the folder. That tester also expects
 * an .htm or .html ending, which the single .xsl entry lacks.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

public enum FormTemplateType {
	TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM("financeiro/viagem/formularioViagem.htm"),
	TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL("financeiro/nf/solNotaFiscal.htm"),
	TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO("financeiro/transferencia/transferenciaValores.html"),

	TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO("produto/inspencao/artefatos.htm"),
	TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS("produto/aprovacao/Proposta.htm"),
	TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO("produto/mudanca/formulario.htm"),

	TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA("qualidade/auditoria/processo_de_auditoria.html"),
	TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE("qualidade/rnc/formRNC.htm"),
	TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_AREA("qualidade/rncArea/CadastroDeAreas.htm"),
	TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE_TIPO("qualidade/rncTipo/cad_tipo_ocorrencia.htm"),
	TEMPLATE_QUALIDADE_PLANO_ACAO("qualidade/plano/plano.html"),
	TEMPLATE_QUALIDADE_PLANO_ACAO_ATIVIDADE("qualidade/planoAtividades/Atividades_plano.htm"),
	TEMPLATE_QUALIDADE_PLANO_ACAO_ASSUNTOS("qualidade/planoAssunto/cad_assunto.htm"),

	TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO("rh/bolsa/bolsa_estudos.htm"),
	TEMPLATE_RH_SOLICITACAO_FERIAS("rh/ferias/Feriasv2.htm"),
	TEMPLATE_RH_SOLICITACAO_TREINAMENTO("rh/treinamento/Treinamento4.htm"),

	TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS("suprimento/solicitacao/form_013_Solicitar_compra_V1.htm"),

	TEMPLATE_TI_SOLICITACAO_MUDANCA_TI("ti/mudanca/solicita_mudanca.htm"),
	TEMPLATE_TI_CADASTRO_PROFISSIONAIS("ti/profissionais/Solic_cadastr_Profissionais_fase3.htm"),
	TEMPLATE_MICROSIGA_SOLICITACAO_COMPRAS("microsiga/form/MATA110.xsl"),
	;

	private String local;

	private FormTemplateType(String local) {
		this.local = "/content/template/" + local;
	}

	public String getLocal() {
		return local;
	}

}
