package com.welmeren.tds.ecm.designer.eclipse.util;

/**
 * Lists the bundled diagram templates, each bound to the classpath location of its XML file.
 * DiagramTemplateUtils opens that location and uses the constant as the key for the template's
 * scripts and subprocesses.
 */
public enum DiagramTemplateType {

	// DATASUL.
	TEMPLATE_DATASUL_WORKFLOW_DE_ITENS("datasul/Workflow.xml"),
	// FINANCEIRO.
	TEMPLATE_FINANCEIRO_PREPARAR_VIAGEM("financeiro/PrepararViagem.xml"),
	TEMPLATE_FINANCEIRO_SOLICITAR_NOTA_FISCAL("financeiro/SolicitarNotaFiscal.xml"),
	TEMPLATE_FINANCEIRO_TRANSFERENCIA_ENTRE_CENTRO_CUSTO("financeiro/TransferenciaEntreCentroCusto.xml"),
	// MICROSIGA.
	TEMPLATE_MICROSIGA_SOLICITACAO_COMPRAS("microsiga/SolicitacaoCompras.xml"),
	// PRODUTO.
	TEMPLATE_PRODUTO_ACOMPANHAMENTO_INSPENCAO("produto/AcompanhamentoDeInspecao.xml"),
	TEMPLATE_PRODUTO_APROVACAO_PROPOSTAS("produto/AprovacaoPropostas.xml"),
	TEMPLATE_PRODUTO_SOLICITACAO_MUDANCAS_PRODUTO("produto/SolicitacaoMudancaProduto.xml"),
	// QUALIDADE
	TEMPLATE_QUALIDADE_REGISTRO_NAO_CONFORMIDADE("qualidade/RegistroDeNaoConformidade.xml"),
	TEMPLATE_QUALIDADE_NOTIFICACAO_AUDITORIA("qualidade/NotificacaoAuditoria.xml"),
	TEMPLATE_QUALIDADE_PLANO_ACAO("qualidade/PlanoAcao.xml"),

	// RH
	TEMPLATE_RH_SOLICITACAO_BOLSA_ESTUDO("rh/SolicitacaoBolsaEstudos.xml"),
	TEMPLATE_RH_SOLICITACAO_FERIAS("rh/SolicitacaoFerias.xml"),
	TEMPLATE_RH_SOLICITACAO_TREINAMENTO("rh/SolicitacaoTreinamento.xml"),
	// SUPRIMENTO
	TEMPLATE_SUPRIMENTO_SOLICITACAO_COMPRAS("suprimento/SolicitacaoCompras.xml"),

	// TI
	TEMPLATE_TI_CADASTRO_PROFISSIONAIS("ti/Profissionais.xml"),
	TEMPLATE_TI_SOLICITACAO_MUDANCA_TI("ti/MudancaTI.xml"),

	// SUBPROCESSOS
	TEMPLATE_QUALIDADE_PLANO_ACAO_SUB1("qualidade/PlanoAcao sub 1.xml");	

	private String local;

	private DiagramTemplateType(String local) {
		// The folder is prefixed here, so TEMPLATE_RH_SOLICITACAO_FERIAS gets
		// "/content/template/rh/SolicitacaoFerias.xml".
		this.local = "/content/template/" + local;
	}

	public String getLocal() {
		return local;
	}

}
