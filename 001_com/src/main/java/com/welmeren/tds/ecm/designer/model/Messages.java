/*
 * Holds the designer's user-visible text as public static String fields, one field per message,
 * with no logic beyond loading them. The static initializer passes the class object to
 * WelreliaNLS.initializeMessages. The first read of any field, such as Messages.SALVAR, triggers
 * class initialization, which runs that call before the read returns. Callers read the fields
 * directly and can also use the static NLS.bind inherited from the base class. The private
 * constructor keeps the class a pure holder of static values.
 */
package com.welmeren.tds.ecm.designer.model;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets the class follow the Eclipse field-per-message pattern and gives callers
 * NLS.bind through this subclass. There is no instance state: everything the class offers is the
 * static fields below, filled once during class initialization.
 */
public class Messages extends NLS {

	/**
	 * Every field below follows the same rule: public, static and not final. Final is not possible
	 * here, because reflection cannot assign a static final field, and these values are set while
	 * the class initializes rather than written as constants in the source.
	 */
	public static String WSMethods_wcmAdminUserError;

	/**
	 * Under the NLS convention the field name is the message key. Renaming a field without
	 * renaming its entry in the message bundle leaves the field without its text, so keep names
	 * and keys in step.
	 */
	public static String CompanyIdNotFoundException_Message;
	
	// Bpmn end event properties
	public static String ANOTACAO;
	/**
	 * This group pairs an upper-case label field with a matching ..._Tooltip field, for example
	 * CANCELAMENTO with BpmnEndEventTypeProperties_CancelTooltip. Each field is loaded on its own,
	 * so a new end-event type needs both fields and both bundle entries.
	 */
	public static String CANCELAMENTO;
	public static String BpmnEndEventTypeProperties_CancelTooltip;
	public static String COMPENSADO;
	public static String BpmnEndEventTypeProperties_CompensateTooltip;
	/**
	 * ERRO here and INTERMEDIARIO_ERRO in the intermediate-event group are separate keys. Each
	 * context therefore carries its own text, and changing one value leaves the other untouched.
	 */
	public static String ERRO;
	public static String BpmnEndEventTypeProperties_ErrorTooltip;
	public static String ESCALONAMENTO;
	public static String BpmnEndEventTypeProperties_EscalationTooltip;
	public static String MENSAGEM;
	public static String BpmnEndEventTypeProperties_MessageTooltip;
	public static String MULTIPLO;
	public static String BpmnEndEventTypeProperties_MultipleTooltip;
	public static String FINAL;
	public static String BpmnEndEventTypeProperties_NormalTooltip;
	public static String SINAL;
	public static String BpmnEndEventTypeProperties_SignalTooltip;
	public static String FINALIZADO;
	public static String BpmnEndEventTypeProperties_TerminateTooltip;

	// BPMN Gateway properties
	public static String ADICIONAR_GATEWAY_COMPLEXO;
	/**
	 * COMPLEMENTS_ACTIVATE, COMPLEMENTS_CONFIGURATION and BpmnTaskServiceServerVersion sit inside
	 * the gateway block but are ordinary keys. Under the NLS convention a field's position in the
	 * class plays no part in loading, which matches by name alone.
	 */
	public static String COMPLEMENTS_ACTIVATE;
	public static String COMPLEMENTS_CONFIGURATION;
	public static String COMPLEXO;
	public static String ADICIONAR_GATEWAY_EVENTO;
	public static String EVENTO;
	public static String BpmnTaskServiceServerVersion;
	public static String EVENTO_EXCLUSIVO;
	public static String BpmnGatewayTypeProperties_ExclusiveEventTooltip;
	public static String EXCLUSIVO;
	public static String ADICIONAR_GATEWAY_EXCLUSIVO;
	public static String ADICIONAR_GATEWAY_INCLUSIVO;
	public static String INCLUSIVO;
	public static String EVENTO_PARALELO;
	public static String BpmnGatewayTypeProperties_ParallelEventTooltip;
	public static String PARALELO;
	public static String ADICIONAR_GATEWAY_PARALELO;
	/**
	 * JOIN and ADICIONAR_GATEWAY_JOIN follow the same two-field pattern as the other gateways, one
	 * label key and one add-action key. Removing either breaks only the text for that one use.
	 */
	public static String JOIN;
	public static String ADICIONAR_GATEWAY_JOIN;

	// BPMN Intermediate event properties
	public static String BpmnIntermediateEventTypeProperties_CompensateTooltip;
	public static String CONDICIONAL;
	public static String BpmnIntermediateEventTypeProperties_ConditionalTooltip;
	public static String BpmnIntermediateEventTypeProperties_EscalationTooltip;
	public static String LINK;
	public static String BpmnIntermediateEventTypeProperties_LinkTooltip;
	public static String RECEBIMENTO_LINK;
	public static String BpmnIntermediateEventTypeProperties_ErrorTooltip;
	public static String INTERMEDIARIO_ERRO;
	public static String BpmnIntermediateEventTypeProperties_LinkReceiveTooltip;
	public static String ENVIO;
	public static String BpmnIntermediateEventTypeProperties_MessageTooltip;
	public static String RECEBIMENTO;
	public static String BpmnIntermediateEventTypeProperties_MessageReceiveTooltip;
	public static String BpmnIntermediateEventTypeProperties_MultipleTooltip;
	public static String NORMAL;
	public static String BpmnIntermediateEventTypeProperties_NormalTooltip;
	/**
	 * The ParallelMultiple kind has an explicit ..._ParallelMultipleName field next to its
	 * tooltip, while most kinds in this block take their label from a short upper-case key such as
	 * TIMER. Look up both spellings when renaming a kind.
	 */
	public static String BpmnIntermediateEventTypeProperties_ParallelMultipleName;
	public static String BpmnIntermediateEventTypeProperties_ParallelMultipleTooltip;
	public static String BpmnIntermediateEventTypeProperties_SignalTooltip;
	public static String RECEBIMENTO_SINAL;
	public static String BpmnIntermediateEventTypeProperties_SignalReceiveTooltip;
	public static String TIMER;
	public static String BpmnIntermediateEventTypeProperties_TimerTooltip;

	// BPMN Start event properties
	public static String BpmnStartEventTypeProperties_ConditionalTooltip;
	public static String BpmnStartEventTypeProperties_MessageTooltip;
	public static String BpmnStartEventTypeProperties_MultipleTooltip;
	public static String INICIAL;
	public static String BpmnStartEventTypeProperties_NormalTooltip;
	/**
	 * The start-event group repeats the ParallelMultipleName and ParallelMultipleTooltip pair
	 * under its own prefix. These are distinct keys from the intermediate-event ones, so each can
	 * be translated independently.
	 */
	public static String BpmnStartEventTypeProperties_ParallelMultipleName;
	public static String BpmnStartEventTypeProperties_ParallelMultipleTooltip;
	public static String BpmnStartEventTypeProperties_SignalTooltip;
	public static String BpmnStartEventTypeProperties_TimerTooltip;

	// BPMN Sub-process properties
	public static String SUBPROCESSO;
	public static String ADICIONAR_SUBPROCESSO;
	public static String AD_HOC;
	public static String ADICIONAR_SUBPROCESSO_AD_HOC;

	// BPMN Task properties
	public static String NEGOCIO;
	public static String BpmnTaskTypeProperties_BusinessTooltip;
	public static String BpmnTaskTypeProperties_MailTooltip;
	public static String MANUAL;
	public static String ADICIONAR_TAREFA_MANUAL;
	public static String ATIVIDADE;
	public static String ADICIONAR_TAREFA;
	public static String RECEPCAO;
	public static String BpmnTaskTypeProperties_ReceiveTooltip;
	public static String SCRIPT;
	public static String BpmnTaskTypeProperties_ScriptTooltip;
	public static String SERVICO;
	public static String BpmnTaskTypeProperties_ServiceTooltip;
	public static String USUARIO;
	public static String BpmnTaskTypeProperties_UserTooltip;

	// BPMN Loop properties
	public static String NENHUM;
	public static String BpmnLoopTypeProperties_NoneTooltip;
	public static String REPETE;

	public static String MULTIPLAS_INSTANCIAS;

	public static String PluginEncodeValidator_InvalidCharacters;

	public static String DESCRICAO_PADRAO;

	public static String WelreliaServerInfo_CancelledWarning;

	public static String WelreliaServerInfo_CancelledWarningTitle;

	public static String WelreliaServerInfo_Connecting;

	public static String WelreliaServerInfo_ConnectionErrorTitle;

	public static String WelreliaServerInfo_ConnectionRefusedMessage;

	public static String WelreliaServerInfo_IncompleteWarning;

	public static String WelreliaServerInfo_InvalidData;

	/**
	 * Numeric suffixes such as _0 and _1 only make the names distinct. The NLS convention matches
	 * them as plain strings, so the digits carry no ordering or index meaning.
	 */
	public static String BadGatewayException_0;

	public static String BadGatewayException_1;

	public static String ChangeEcmServerWizard_4;

	public static String ChangeEcmServerWizard_5;

	public static String ALTERAR_SERVIDOR_WELRELIA;

	public static String EDIT_SERVER_DESCRIPTION;

	public static String NEW_SERVER_DESCRIPTION;

	public static String ChangeEcmServerWizardPage_10;

	public static String ChangeEcmServerWizardPage_11;

	public static String ChangeEcmServerWizardPage_12;

	public static String ChangeEcmServerWizardPage_13;

	public static String ChangeEcmServerWizardPage_14;

	public static String NOME_SERVIDOR;

	public static String HOST;

	public static String PORTA;

	public static String SENHA;

	public static String SSL;

	public static String ATENCAO;

	public static String CONFIRMAR;

	public static String DEFAULT;

	public static String DOCUMENTO;

	public static String INVALID_WSDL;

	public static String SERVERS;

	public static String ERROR_DE_SERVER;

	public static String GRUPO_DE_SERVIDORES;

	public static String WelreliaServersExtensionView_4;

	public static String ALTERAR_SERVIDOR;

	public static String WelreliaServersExtensionView_6;

	public static String REMOVER;

	public static String WARNING;

	public static String WelreliaServersExtensionView_9;

	public static String SIM;

	public static String NAO;

	public static String ERROR;

	public static String OK;

	public static String WelreliaServersExtensionView_13;

	public static String WelreliaServersExtensionView_15;

	public static String WelreliaServersExtensionView_16;

	public static String WelreliaServersExtensionView_17;

	public static String InvalidServiceException_0;

	public static String InvalidURLException_0;

	public static String NewEcmServerWizard_0;

	public static String NewEcmServerWizard_1;

	public static String NewEcmServerWizard_2;

	public static String NewEcmServerWizard_3;

	public static String NewEcmServerWizard_4;

	public static String NOVO_SERVIDOR_WELRELIA;

	public static String NewEcmServerWizardPage_10;

	public static String NewEcmServerWizardPage_11;

	public static String NewEcmServerWizardPage_12;

	public static String NewEcmServerWizardPage_13;

	public static String NewEcmServerWizardPage_9;

	public static String ServerGenericException_0;

	public static String ServerOfflineException_0;

	public static String DESCRICAO;

	public static String CODIGO;

	public static String SELECAO_DE_PAPEIS;

	public static String PAPEL;

	public static String GRUPO;

	public static String WCM;

	public static String CONEXAO_SERVIDOR_WCM;

	public static String PERMITE_SPACE;

	public static String ACESS_TOKEN_URL;

	public static String REQUEST_TOKEN_URL;

	public static String REQUESTER_RESPONSIBLE_AND_MANAGER;

	public static String USER_AUTHORIZATION_URL;

	public static String PERMITE_PERFIL;

	public static String SALVAR;

	public static String LIMPAR;

	public static String SERVIDOR_DE_AUTENTICACAO;

	public static String USUARIOS;

	public static String USUARIOS_CADASTRADOS;

	public static String EDITAR;

	public static String EXCLUIR;

	public static String LAYOUTS;

	public static String PAPEIS;

	public static String SELECIONAR_PAPEL;

	public static String PAPEIS_CADASTRADOS;

	public static String CADASTRAR_USUARIO;

	public static String LOGIN;

	public static String CONFIRMAR_SENHA;

	public static String NOME;

	public static String SOBRENOME;

	public static String NOME_COMPLETO;

	public static String EMAIL;

	public static String LOCALIZAR_FOTO;

	public static String APLICACOES_DE_AUTENTICACAO;

	public static String APLICACOES_CADASTRADAS;

	public static String SERVIDOR;

	public static String SERVIDORES_DE_AUTENTICACAO;

	public static String ATUALIZAR_SERVIDORES;

	public static String PROTHEUS;

	public static String COMUNICACAO;

	public static String AMBIENTE;

	public static String LINGUAGEM;

	public static String URL_SMARTCLIENT_HTML;

	public static String URL_SERVICO_WEB;

	public static String ALIAS;

	public static String ALL_PARTICIPANTS;

	public static String ALL_SYSTEM_USERS;

	public static String URL_CONTEUDO;

	public static String EMPRESA;

	public static String CONFIGURACAO;

	public static String APLICACAES_DE_AUTENTICACAO;

	public static String AZUL;

	public static String VERDE;

	public static String CNPJ;

	public static String EMPRESAS_CADASTRADAS;

	public static String ATUALIZAR;

	public static String CADASTRAR_EMPRESA;

	public static String IDENTIFICADOR_DA_EMPRESA;

	public static String FALHA_NA_COMUNICACAO;

	public static String DIRETORIO_DEFAULT;

	public static String TEMA;

	public static String SKIN;

	public static String USUARIO_ADMINISTRADOR;

	public static String TEMAS;

	public static String CONFIGURACAO_DO_SISTEMA;

	public static String CADASTRAR_PAPEL;

	public static String MULTIPLA_EMPRESA;

	public static String SERVIDORES_CADASTRADOS;

	public static String NOME_DO_SERVIDOR;

	public static String BUSCA;

	public static String NUMERO_DE_REGISTROS;

	public static String TODOS;

	public static String PESQUISAR;

	public static String WrongVersionException_0;

	public static String WSException_0;

	public static String ConnectionError;

	public static String InvalidDataError;

	public static String InvalidCredentialsException_0;

	public static String WrongHostOrPortException_0;

	public static String InternalErrorException_0;

	/**
	 * From here the dataset-related keys mix upper-case names with numbered class-prefixed names
	 * such as ConfigWizardPage_10. Both kinds are loaded the same way, by exact field name.
	 */
	public static String SELECIONE_O_DATASET;

	public static String ConfigWizardPage_10;

	public static String INFORME_UM_SERVIDOR;

	public static String NENHUM_DATASET_ENCONTRADO;

	public static String ConfigWizardPage_13;

	public static String INTERNO;

	public static String CUSTOMIZACAO;

	public static String CONSULTA_A_DATASET;

	public static String ConfigWizardPage_3;

	public static String ConfigWizardPage_5;

	public static String FILTRO;

	public static String DATASET;

	public static String REGISTROS;

	public static String ConfigWizardPage_9;

	public static String ConstraintWizard_0;

	public static String SELECAO_DE_COLUNAS;

	public static String ConstraintWizardColumnsPage_2;

	public static String CONFIGURACAO_DE_FILTRO;

	public static String ConstraintWizardConstraintPage_UseLike;

	public static String ORDENACAO_DA_CONSULTA;

	public static String DatasetView_0;	
	
	public static String GENERAL;
	

	public static String GERAR_CODIGO;

	public static String DatasetView_13;

	public static String REMOVER_DATASET;

	public static String REMOVER_UM_DATASET;	
	
	public static String DatasetView_25;

	public static String DatasetView_28;

	public static String DatasetView_30;

	public static String DatasetView_31;

	public static String ATUALIZAR_RESULTADOS;

	public static String CONSULTAR_DATASET;

	public static String DatasetView_63;
	public static String DatasetView_7;

	public static String CONFIGURAR_FILTRO;

	public static String EDITAR_DATASET;

	public static String EditDatasetWizard_2;

	public static String EditDatasetWizard_3;

	public static String EditDatasetWizard_4;

	public static String ALTERANDO_DATASET;

	public static String EditDatasetWizard_6;

	public static String REMOCAO_DE_DATASET;

	public static String EditDatasetWizardPage_4;

	public static String IMPLEMENTACAO;

	public static String EditDatasetWizardPage_8;

	public static String EditDatasetWizardPage_9;

	public static String NOVO_DATASET;

	public static String INCLUINDO_NOVO_DATASET;

	public static String NewWizard_2;

	public static String NewWizardPage_10;

	public static String NewWizardPage_2;

	public static String NewWizardPage_7;

	public static String NewWizardPage_8;

	public static String NewWizardPage_9;

	public static String ASSINATURA_DIGITAL;

	public static String ATIVO;

	public static String CATEGORIA;

	public static String INSTRUCOES;

	public static String PUBLICO;

	public static String ATUALIZAR_ANEXO;

	public static String BpmnDefaultExtentedFieldsDiagram_versionDescriptionLabel;

	public static String BpmnDefaultExtentedFieldsTask_agreementPercentageLabel;

	public static String BpmnDefaultExtentedFieldsTask_allowanceAuthorityTimeLabel;

	public static String BpmnDefaultExtentedFieldsTask_allowanceManagerTimeLabel;

	public static String BpmnDefaultExtentedFieldsTask_allowanceRequisitionerTimeLabel;

	public static String PRAZO_CONCLUSAO;

	public static String BpmnDefaultExtentedFieldsTask_frequenceAuthorityTimeLabel;

	public static String BpmnDefaultExtentedFieldsTask_frequenceManagerTimeLabel;

	public static String BpmnDefaultExtentedFieldsTask_frequenceRequisitionerTimeLabel;

	public static String ATIVIDADE_INICIAL;

	public static String INIBE_TRANSFERENCIA;

	public static String ATIVIDADE_CONJUNTA;

	public static String BpmnDefaultExtentedFieldsTask_notifyAuthorityDelayLabel;

	public static String NOTIFICAR_RESPONSAVEL;

	public static String BpmnDefaultExtentedFieldsTask_notifyManagerDelayLabel;

	public static String NOTIFICAR_GESTOR;

	public static String BpmnDefaultExtentedFieldsTask_notifyRequisitionerDelayLabel;

	public static String NOTIFICAR_REQUISITANTE;

	public static String ADICIONAR_NOVO_ATRIBUTO;

	public static String PropertyBpmnExtendedSection_DateFormat;

	public static String PropertyBpmnExtendedSection_DateSeparator;

	public static String CAMPO;

	public static String TEXTO;

	public static String VERSAO;

	public static String DEFINICAO_DE_FORMULARIO;

	public static String PropertyBpmnProcessSection_ButtonReloadTooltip;

	public static String NOVOPROCESSO;

	public static String LOCAL;

	public static String PropertyBpmnProcessSection_LoadingForm;

	public static String PropertyBpmnProcessSection_ServerConnectionError;

	public static String PropertyBpmnProcessSection_ServerOffButtonTooltip;

	public static String PropertyBpmnProcessSection_ServerOnButtonTooltip;

	public static String OCORREU_UM_ERRO;

	public static String GESTOR;

	public static String CONFIGURAR;

	public static String PERMITE_RETORNO;

	public static String FLUXO_AUTOMATICO;

	public static String PropertyBpmnSequenceFlowSection_ReturnTask;

	public static String PropertyBpmnSequenceFlowSection_FlowTask;

	public static String NENHUMA;

	public static String PADRAO;

	public static String EXPRESSAO;

	public static String TIPO;

	public static String CONDICAO;

	public static String INCLUIR_CONDICAO;

	public static String TIPO_CONDICAO;

	public static String VALOR_INFORMADO;

	public static String DELETAR;

	public static String PROCESSO;

	public static String PropertyBpmnSwimLaneSection_Button;

	public static String COR;

	public static String ESCOLHA_UMA_COR;

	public static String PropertyBpmnTaskSection_Assignment;

	public static String NOTIFICAR_RESP;

	public static String PropertyBpmnTaskSection_Edit_Script;

	public static String EVERY_MINUTE;

	public static String EVERY_HOUR;

	public static String HORARIO;

	public static String A_CADA;

	public static String PropertyBpmnTimerSection_18;

	public static String NO;

	public static String EVERY_DAY;

	public static String PropertyBpmnTimerSection_20;

	public static String PropertyBpmnTimerSection_21;

	public static String PropertyBpmnTimerSection_22;

	public static String PropertyBpmnTimerSection_23;

	public static String PropertyBpmnTimerSection_24;

	public static String EVERY_WORK_DAY;

	public static String EVERY_DAY_OF_THE_MONTH;

	public static String EVERY_WEEK_OF_THE_MONTH;

	public static String EVERY_WEEK_DAY;

	public static String SUNDAY;

	public static String MONDAY;

	public static String TUESDAY;

	public static String WEDNESDAY;

	public static String THURSDAY;

	public static String FRIDAY;

	public static String SATURDAY;

	public static String INICIALIZADOR;

	public static String CAMPO_FORMULARIO;

	public static String TIPO_DEST;

	public static String ASSUNTO;

	public static String CONTEUDO;

	public static String DESTINATARIO;

	public static String ADICIONAR;

	public static String MECANISMO_DE_ATRIBUICAO;

	public static String ORDEM;

	public static String EXPIRACAO;

	public static String PROCESSO_MOBILE;

	public static String PropertyDiagramVersionSection_InherityFormSecurity;

	public static String CAMPO_DESCRITORES;

	public static String PropertyDiagramFormSection_ValidateFieldsCount;

	public static String BpmnStartConditionFactory_ByLoop;

	public static String BpmnStartConditionFactory_Hour;

	public static String BpmnStartConditionFactory_Hours;

	public static String BpmnStartConditionFactory_Minute;

	public static String BpmnStartConditionFactory_Minutes;

	public static String BpmnStartConditionFactory_Day;

	public static String BpmnStartConditionFactory_Days;

	public static String SELECIONE_UMA_CONDICAO;

	public static String TEMPORIZADOR;

	public static String ATRIBUICAO_POR_ASSOCIACAO;

	public static String ATRIBUICAO_POR_USUARIO;

	public static String MechanismFactory_CollegueGroup;

	public static String MechanismFactory_Executor;

	public static String MechanismFactory_FormField;

	public static String ATRIBUICAO_POR_GRUPO;

	public static String SELECIONE_UM_MECANISMO;

	public static String MechanismFactory_PoolGroup;

	public static String MechanismFactory_PoolRole;

	public static String ATRIBUICAO_POR_PAPEL;

	public static String ATRIBUTO;

	public static String PropertyDiagramAdvancedPropertySection_DuplicateAttribute;

	public static String VALOR;

	public static String INCLUIR;

	public static String PUBLICAR_ANEXOS;

	public static String CONTROLAR_SEGURANCA;

	public static String NAO_CONTROLAR_SEGURANCA;

	public static String EDITAR_MECANISMO;

	public static String PropertyDiagramControlAttachmentSection_EditOtherAttachment;

	public static String PropertyDiagramControlAttachmentSection_EditOwnAttachment;

	public static String ATRIBUICAO;

	public static String PropertyDiagramControlAttachmentSection_ReadOtherAttachment;

	public static String PropertyDiagramControlAttachmentSection_RemoveOtherAttachment;

	public static String PropertyDiagramControlAttachmentSection_RemoveOwnAttachment;

	public static String EXPEDIENTE;

	public static String PropertyDiagramGeneralSection_ServerConnectionError;

	public static String PropertyDiagramGeneralSection_ServerOffButtonTooltip;

	public static String PropertyDiagramGeneralSection_ServerOnButtonTooltip;

	public static String PropertyDiagramGeneralSection_ServerReloadButtonTooltip;

	public static String VOLUME;
	public static String ANUAL;
	public static String DIA_BASE;
	public static String PropertyDiagramSnapShotSection_BaseDayHelp;
	public static String DIARIO;
	public static String FREQUENCY;
	public static String MENSAL;
	public static String NUNCA;
	public static String SEMANAL;
	public static String CONFIRMA_SENHA;
	public static String PropertyDiagramVersionSection_DefaultDocumentId;
	public static String PropertyDiagramVersionSection_LoadingForms;
	public static String PropertyDiagramVersionSection_UniqueCardVersion;
	public static String ATUALIZA_ANEXO;
	public static String PropertyDocTaskSection_Error;
	public static String TRANSFERE_ANEXOS;
	public static String PropertySubProcessSection_CancelSubProcess;
	public static String PropertySubProcessSection_SendNextTask;
	public static String PropertySwimLaneSection_Button;
	public static String NOTIFICA_RESPONSAVEL;
	public static String NOTIFICA_GESTOR;
	public static String NOTIFICA_REQUISITANTE;
	public static String TOLERANCIA;
	public static String CALCULO;
	public static String PropertyUserTaskEsforcoSection_Conclusion;
	public static String NAO_CONTROLAR_ESFORCO;
	public static String PropertyUserTaskEsforcoSection_Estimate;
	public static String PropertyUserTaskEsforcoSection_Hours;
	public static String PropertyUserTaskEsforcoSection_Prevision;
	public static String PropertyUserTaskSection_Agreement;
	public static String SEMPRE;
	public static String PropertyUserTaskSection_ColleagueMoreThanOne;	
	public static String PropertyUserTaskSection_ColleagueNever;	
	public static String PropertyUserTaskSection_ColleagueRule;
	public static String PropertyUserTaskSection_Hours;
	public static String INIBE_OPCAO_TRANSFERIR;
	public static String CARREGANDO_MECANISMOS;
	public static String CARREGANDO_EXPEDIENTES;
	public static String PropertyUserTaskSection_Mechanism;	
	public static String SELECIONE_UM_EXPEDIENTE;
	public static String AbstractSearchDialog_Wait1;
	public static String AbstractSearchDialog_Wait2;
	public static String ATIVIDADE_EXECUTADA;
	public static String ULTIMA_EXECUCAO;
	public static String ActivityExecutorMechanismDialog_NoOptionError;
	public static String RETORNA;
	public static String ActivityExecutorMechanismDialog_Title;
	public static String AdvancedPropertyDialog_NoNameError;
	public static String PROPRIEDADES_AVANCADAS_PROCESSO;
	public static String ColleagueGroupMechanismDialog_FromRequi;
	public static String ColleagueGroupMechanismDialog_FromUser;
	public static String ColleagueGroupMechanismDialog_Group;
	public static String ColleagueGroupMechanismDialog_NoOptionError;
	public static String ColleagueGroupMechanismDialog_OnlyWorks;
	public static String ColleagueGroupMechanismDialog_Title;
	public static String MATRICULA;
	public static String ColleagueSearchDialog_LoadingUsers;
	public static String COLABORADORES;
	public static String MECANISMO;
	public static String ATIVIDADE_DESTINO;
	public static String CHECKBOX;
	public static String DATA;
	public static String LABEL;
	public static String CreateAttributeDialog_Name;
	public static String CreateAttributeDialog_NoLabelError;
	public static String CreateAttributeDialog_NoNameError;
	public static String CreateAttributeDialog_NoTypeError;
	public static String CreateAttributeDialog_NameAlreadyDefinedError;
	public static String NUMERO;
	public static String NOVO_ATRIBUTO;
	public static String FECHAR;
	public static String DocumentSearchDialog_NoServerError;
	public static String PUBLICADO_EM;
	public static String PUBLICADOR;
	public static String PESQUISA_DOCUMENTOS;
	public static String VISUALIZAR_DOCUMENTO;
	public static String FormFieldMechanismDialog_LoadingFields;
	public static String FormFieldMechanismDialog_NoFormError;
	public static String FormFieldMechanismDialog_Title;
	public static String GroupMechanismDialog_LoadingGroup;
	public static String NENHUM_GRUPO_CADASTRADO;
	public static String GroupMechanismDialog_NoGroupError;
	public static String GroupSearchDialog_LoadingGroups;
	public static String GRUPOS;
	public static String PaperMechanismDialog_LoadingPaper;
	public static String NENHUM_PAPEL_CADASTRADO;
	public static String PaperMechanismDialog_NoPaperError;
	public static String PoolGroupMechanismDialog_LoadingGroup;
	public static String PoolGroupMechanismDialog_NoGroupError;	
	public static String PoolGroupMechanismDialog_Title;
	public static String PoolGroupSearchDialog_LoadingGroups;
	public static String POOL_GRUPO;
	public static String PoolPaperMechanismDialog_LoadingPaper;
	public static String PoolPaperMechanismDialog_NoPaperError;
	public static String PoolPaperMechanismDialog_Title;
	public static String MANUTENCAO_DE_SINAIS;
	public static String DESCRICAO_SINAL;
	public static String ELIMINA_SINAL;
	public static String SignalMaintenanceDialog_5;
	public static String SignalMaintenanceDialog_6;
	public static String SignalMaintenanceDialog_7;
	public static String SignalMaintenanceDialog_9;
	public static String NENHUM_USUARIO;
	public static String UserMechanismDialog_NoUserError;
	public static String PRIMEIRA_EXECUCAO;
	public static String TODAS_AS_EXECUCOES;
	public static String VALOR_INDEFINIDO;
	public static String VALOR_MECANISMO;
	public static String AssociateMechanismDialog_AllUsers;
	public static String ASSOCIACAO;
	public static String TIPO_DE_ASSOCIACAO;
	public static String AssociateMechanismDialog_NoAssociationError;
	public static String SEM_MECANISMO;
	public static String AssociateMechanismDialog_SelectedUsers;
	public static String ASSOCIACAO_DE_MECANISMOS;
	public static String SELECIONE_O_MECANISMO;
	public static String MechanismUtil_1;
	public static String ASSOCIADO;
	public static String CANCELAR;
	public static String MECANISMO_CUSTOMIZADO;
	public static String MECANISMO_TODOS_OS_USUARIOS;
	public static String MechanismUtil_CustomError;
	public static String POOL_PAPEL;
	public static String WSFileCacheProvider_ConnectionError;
	public static String WSFileCacheProvider_ConnectionError502;
	public static String WSFileCacheProvider_WorkOffineMessage;
	public static String MechanismUtil_PerformanceProblem;
	public static String MECANISMO_PARA_GESTOR;
	public static String BpmnAnnotationFeature_Tooltip;
	public static String DATABASE;
	public static String BpmnDatabaseFeature_Tooltip;
	public static String BpmnDocumentFeature_Tooltip;
	public static String BpmnGroupFeature_Tooltip;
	public static String POOL;
	public static String BpmnPoolFeature_Tooltip;
	public static String SWIMLANE;
	public static String BpmnSwimLaneFeature_Tooltip;
	public static String FIM;
	public static String INTERMEDIARIO;
	public static String INICIO;
	public static String FINAL_COM_ERRO;
	public static String AddBpmnEndEventFeature_1;
	public static String AddBpmnEndEventFeature_2;
	public static String ADICIONAR_ANOTACAO;
	public static String AUTOMPATICA;
	public static String AUTOMATICA;
	public static String ADICIONAR_ATIVIDADE_AUTOMATICA;
	public static String ADD_DOCUMENT_TASK;
	public static String EVENTOFINAL;
	public static String CreateEndEventFeature_Tooltip;
	public static String ADICIONAR_JOIN;
	public static String CreateParallelGatewayFeature_0;
	public static String FORK;
	public static String ADICIONAR_FORK;
	public static String SCRIPT_TASK;
	public static String ADD_SCRIPT_TASK;
	public static String CreateSequenceFlowFeature_FlowLabel;
	public static String FLUXO;
	public static String CRIAR_FLUXO;
	public static String EVENTOINICIAL;
	public static String CreateStartEventFeature_Tooltip;
	public static String ADICIONAR_SWIM_LANE;
	public static String ADICIONAR_ATIVIDADE;
	public static String MUDAR_PARA;
	public static String CHANGE_TO_GATEWAY;
	public static String CHANGE_TO_TASK;
	public static String CHANGE_TO_START_EVENT;
	public static String CHANGE_TO_INTERMEDIATE_EVENT;
	public static String CHANGE_TO_END_EVENT;
	public static String CHANGE_TO_SUBPROCESS;
	public static String CRIAR_ANOTACAO;
	public static String CRIAR_NOVA_ANOTACAO;
	public static String CRIAR_DATABASE;
	public static String CRIAR_NOVO_DATABASE;
	public static String CRIAR_DOCUMENTO;
	public static String CRIAR_NOVO_DOCUMENTO;
	public static String NOVO_ELEMENTO;
	public static String CRIAR_NOVO_ELEMENTO;
	public static String NOVO_EVENTO_FINAL;
	public static String WelmerenBpmnToolBehaviorProvider_CreateEndEventTooltip;
	public static String NOVO_GATEWAY;
	public static String CRIAR_NOVO_GATEWAY;
	public static String CRIAR_EVENTO_INTERMEDIARIO;
	public static String WelmerenBpmnToolBehaviorProvider_CreateIntermediateEventTooltip;
	public static String NOVA_ATIVIDADE;
	public static String CRIAR_NOVA_TAREFA;
	public static String EDITAR_ELEMENTO;
	public static String WelmerenBpmnToolBehaviorProvider_EditElementTooltip;
	public static String EDITAR_TIPO_REPETICAO;
	public static String WelmerenBpmnToolBehaviorProvider_EditLoopElementTooltip;
	public static String GERAR_DOCUMENTACAO;
	public static String WelmerenBpmnToolBehaviorProvider_Generate;
	public static String WelmerenBpmnToolBehaviorProvider_ExportToECM;
	public static String WelmerenBpmnToolBehaviorProvider_ExportToXPDL;
	public static String FINAIS;
	public static String FLUXOS;
	public static String INTERMEDIARIOS;
	public static String PARALELAS;
	public static String INICIAIS;
	public static String TAREFAS;
	public static String WelmerenBpmnToolBehaviorProvider_ShowGrid;
	public static String WelmerenBpmnToolBehaviorProvider_ShowSubprocess;
	public static String EXPANDIR_SUBPROCESSO;
	public static String EXIBE_ESTE_SUBPROCESSO;
	public static String EXPANDIR_SCRIPT;
	public static String EXIBE_ESTE_SCRIPT;
	public static String WelmerenBpmnEditorPreferencesPage_DefaultContent;
	public static String WelmerenBpmnEditorPreferencesPage_Description;
	public static String WelmerenBpmnEditorPreferencesPage_FlowNameVisible;
	public static String WelmerenBpmnEditorPreferencesPage_GridVisible;
	public static String WelmerenBpmnEditorPreferencesPage_Title;
	public static String WelmerenBpmnSavePreferencesPage_BaseString;
	public static String WelmerenBpmnSavePreferencesPage_CleanCache;
	public static String WelmerenBpmnSavePreferencesPage_Description;
	public static String WelmerenBpmnSavePreferencesPage_ECM3_Format;
	public static String WelmerenBpmnSavePreferencesPage_Formats;
	/**
	 * BPMN here and BPMN_2 further down are two different keys. A change to one never affects the
	 * other, because each field maps to exactly one bundle entry.
	 */
	public static String BPMN;	
	public static String WelmerenBpmnSavePreferencesPage_OnFail;
	public static String WelmerenBpmnSavePreferencesPage_OnFail_DontSave;
	public static String WelmerenBpmnSavePreferencesPage_OnFail_Save;
	public static String WelmerenBpmnSavePreferencesPage_Time_OUT;
	public static String WelmerenBpmnSavePreferencesPage_Title;
	public static String WelmerenBpmnSavePreferencesPage_Validate;
	public static String ARGUMENTO_DESTINO_NULO;
	/**
	 * This stretch mixes camelCase names (cannotRemovePermission) with upper-case ones
	 * (ARGUMENTO_DESTINO_NULO). The key match is case-sensitive, so the bundle must spell each key
	 * exactly as the field is written.
	 */
	public static String cannotRemovePermission;
	public static String deployDirError;
	public static String destinyNull;
	public static String errorProcessFile;
	public static String FILE_NOT_FOUND_IN_CLASSLOADER;
	public static String fileInvalid;
	public static String loginError;
	public static String MakerOfWar_copy_file_rules;
	public static String MakerOfWar_file_name;
	public static String MakerOfWar_id_layout;
	public static String onlyWarAndEarFilesAllowed;
	public static String pubOrigin;
	public static String pubOriginFile;
	public static String userDontHavePermission;
	public static String versionNotFoundForPlugin;
	public static String WrongComponentSelectionException;
	public static String coreExceptionBuildingWcmComponent;
	public static String exceptionComponentRootFolderSelect;
	public static String IOExceptionBuildingWcmComponent;
	public static String WSFileCache_ExportFileNotFound;
	public static String WSFileCache_NoServerWithThatName;
	public static String WSFileCache_VerifyDiagram;
	public static String WSFileCache_VerifyParameter;
	public static String BpmnDefaultExtendedFields_11;
	public static String BpmnDefaultExtendedFields_12;
	public static String BpmnDefaultExtendedFields_13;
	public static String BpmnDefaultExtendedFields_14;
	public static String BpmnDefaultExtendedFields_15;
	public static String BpmnDefaultExtendedFields_16;
	public static String BpmnDefaultExtendedFields_17;
	public static String BpmnDefaultExtendedFields_18;
	public static String BpmnDefaultExtendedFields_19;
	public static String BpmnDefaultExtendedFields_24;
	public static String BpmnDefaultExtendedFields_7;
	public static String ExportToDocumentConfigurationPage_DialogDescription;
	public static String EXTENSAO;
	public static String PDF;
	public static String DOC_RTF;
	public static String BPMN_2;
	public static String ECM_3;	
	public static String ESTILO;
	public static String ExportToDocumentDiagramPage_AddAllToolTip;
	public static String ExportToDocumentDiagramPage_AddSelectedToolTip;
	public static String ExportToDocumentDiagramPage_Description;
	public static String ITENS_DO_DIAGRAMA;
	public static String ITENS_EXPORTADOS;
	public static String EXPORTAR;
	public static String ExportToDocumentDiagramPage_RemoveAllToolTip;
	public static String ExportToDocumentDiagramPage_RemoveSelectedToolTip;
	public static String ExportToDocumentDiagramPage_Title;
	public static String ATRIBUI_COMO_ULTIMO;
	public static String DESCE_UM_ITEM;
	public static String ATRIBUI_COMO_PRIMEIRO;
	public static String SOBE_UM_ITEM;
	public static String EXPORTANDO_PROCESSO;
	public static String AbstractExportBpm_GenericErrorMessage;
	public static String AbstractExportBpm_GenericFormErrorMessage;
	public static String LOCALIZANDO_XML_ECM;
	public static String AbstractExportBpm_Sending;
	public static String LIMPANDO_CACHE;
	public static String AbstractExportWelmeren_CleaningCacheError;
	public static String AbstractExportWelmeren_CreatingNewVersion;
	public static String AbstractExportWelmeren_CreatingNewVersionError;
	public static String AbstractExportWelmeren_ERROR_LIST_MESSAGE;
	public static String AbstractExportWelmeren_GenericErrorMessage;
	public static String AbstractExportWelmeren_ReleasingProcess;
	public static String AbstractExportWelmeren_ReloadingProcessList;
	public static String AbstractExportWelmeren_ReleasingProcessError;
	public static String AbstractExportWelmeren_SocketTimeOut;
	public static String AbstractExportWelmeren_ReloadingProcessListError;
	public static String AbstractExportWelmeren_SendingData;
	public static String AbstractExportWelmeren_SendingDataError;
	public static String AbstractExportWelmeren_VerifySintax;
	public static String SOLICITACAO_DE_COMPRA;
	public static String PLANO_DE_ACAO;
	public static String PLEASE_ACTIVATE_COMPLEMENTS;
	public static String NOTIFICACAO_DE_AUDITORIA;
	public static String NOTIFICATIONS;
	public static String NOTIFY_MANAGER;
	public static String NOTIFY_REQUISITOR;
	public static String NOTIFY_RESPONSIBLE;
	public static String ACOMPANHAMENTO_DE_INSPECAO;
	public static String SOLICITAR_NOTA_FISCAL;
	public static String APROVACAO_DE_PROPOSTAS;
	public static String PREPARAR_VIAGEM;
	public static String CADASTRO_DE_PROFISSIONAIS;
	public static String DATASUL;
	public static String FINANCEIRO;
	public static String TI;
	public static String AbstractExportWelmeren_WcmAdminUserError;
	public static String PRODUTO;
	public static String MICROSIGA_PROTHEUS;
	public static String QUALIDADE;
	public static String RH;
	public static String CATEGORIAS_DE_TEMPLATES;
	public static String SUPRIMENTOS;
	public static String MODELOS_DE_TEMPLATE;
	public static String SOLICITACAO_DE_TREINAMENTO;
	public static String SOLICITACAO_DE_FERIAS;
	public static String WORKFLOW_DE_ITENS;
	public static String BpmnDiagramNameWizardPage_ChooseTheDiagramName;
	public static String BpmnDiagramNameWizardPage_DefaultDiagramName;
	public static String BpmnDiagramNameWizardPage_Description;
	public static String NOME_DO_DIAGRAMA;
	public static String DIAGRAMA_WELRELIA;
	public static String BpmnParser_FlowName;
	public static String BpmnScriptWizardPage_Description;
	public static String RELACIONAR_AO_DIAGRAMA;
	public static String NOME_DO_EVENTO;
	public static String NOVO_EVENTO;
	public static String BPMN_PRINCIPAL;
	public static String BPMN_ESTENDIDO;
	public static String CreateBpmnDiagramWizard_CannotOpenDiagramMessage;
	public static String CreateBpmnDiagramWizard_DefaultDomain;
	public static String CreateBpmnDiagramWizard_DuplicateDiagramErrorMessage;
	public static String CreateBpmnDiagramWizard_NoProjectMessage;
	public static String NOME_DIAGRAMA;
	public static String CreateBpmnScriptWizard_CannotOpenDiagramMessage;
	public static String DUPLICATE_EVENT;
	public static String CARACTER_INVALIDO;
	public static String CreateBpmnScriptWizard_NoOpenProjectMessage;
	public static String NENHUM_PROJETO_ENCONTRADO;
	public static String CreateBpmnScriptWizard_NoPointAllowedMessage;
	public static String CreateDiagramFromXML_CannotOpenDiagramMessage;
	public static String CreateDiagramFromXML_ImportErrorMessage;
	public static String AUTOR;
	public static String CreateFormEventWizard_CannotOpenEventMessage;
	public static String CreateFormEventWizard_NoProject;
	public static String NENHUM_PROJETO_SELECIONADO;
	public static String CreateFormFiles_DuplicateForm;
	public static String OVERRIDE_FILES_QUESTION;
	public static String CreateEventFiles_OverrideFileTitle;
	public static String CreateFormWizard_CannotOpenDiagramError;
	public static String CreateFormWizard_NoProjectError;
	public static String CreateMechanismWizard_DuplicateMechanism;
	public static String CreateMechanismWizard_DuplicateMechanismError;
	public static String NOVO_MECANISMO_WELRELIA;
	public static String CreateMechanismWizard_TitleDescription;
	public static String CreateReportFiles_OverrideReport;
	public static String CreateReportWizard_CannotOpenDiagramErrorMessage;
	public static String CreateReportWizard_DuplicateReportError;
	public static String CreateReportWizard_NoOpenProject;
	public static String NOME_RELATORIO;
	public static String NOVO_SCRIPT;
	public static String CreateScriptGeneralWizardPage_Description;
	public static String SELECIONE_O_TIPO;
	public static String CreateScriptWizard_CannotOpenDiagramMessage;
	public static String CreateScriptWizard_NoOpenProjectMessage;
	public static String CreateScriptWizard_NoPointAllowedMessage;
	public static String DiagramNameWizardPage_InvalidNameMessage;
	public static String TIPO_DE_DIAGRAMA;
	public static String ECMWSClient_WCMAdminUserError;
	public static String ExportForm_DefaultOkMessage;
	public static String ARQUIVO_NAO_ENCONTRADO;
	public static String SELECIONE_UMA_FORMULARIO;
	public static String ExportForm_NoFormNameError;
	public static String ExportForm_NoFormSelectedError;
	public static String INFORME_O_SERVIDOR;
	public static String ExportForm_NoTargetFolderError;
	public static String ExportForm_ServerDoesNotAnswer;
	public static String ExportFormWizard_NamesLengthWarning;
	public static String ExportFormWizard_NoFormError;
	public static String ExportFormWizard_Title;
	public static String ExportFormWizardPage_Card;
	public static String ExportFormWizardPage_Description;
	public static String CAMPO_DESCRITOR;
	public static String FORMULARIO;
	public static String ExportFormWizardPage_LoadingFieldsDescriptors;
	public static String ExportFormWizardPage_LoadingForm;
	public static String ExportFormWizardPage_Metalist;
	public static String MOBILE;
	public static String NOVO_FORMULARIO;
	public static String ExportFormWizardPage_NoForm;
	public static String NOME_DATASET;
	public static String ARMAZENAR_EM;
	public static String CONTROLE_DE_VERSAO;
	public static String MANTER_VERSAO_ATUAL;
	public static String CRIAR_NOVA_VERSAO;
	public static String PASTA_DESTINO;
	public static String EXPORTACAO_DE_FORMULARIO;
	public static String ExportFormWizardPage_NoFolderSelected;
	public static String ExportFormWizardPage_NoFormDefinition;
	public static String ExportFormWizardPage_InvalidResources;
	public static String EXPORTACAO_DE_EVENTOS;
	public static String ExportFormWizardPageEvents_2;
	public static String ExportFormWizardPageEvents_UpdateAllVersions;
	public static String FORMULARIO_MOBILE;
	public static String ExportFormWizardPageMobile_2;
	public static String ExportMarshallerRunnable_GenericErrorMessage;
	public static String ExportMarshallerRunnable_InvokeMarshallerError;
	public static String ExportMarshallerRunnable_Saving;
	public static String ExportMarshallerRunnable_SavingExportsFormat;
	public static String ExportMechanismWizard_ExportError;
	public static String NOVO_MECANISMO;
	public static String ExportMechanismWizard_NoMechanismError;
	public static String NENHUM_ARQUIVO_SELECIONADO;
	public static String ExportMechanismWizard_Title;
	public static String ExportMechanismWizard_TitleDecription;
	public static String ExportProcessBpmnWizard_0;
	public static String ERRO_NA_EXPORTACAO;
	public static String ExportProcessBPMWizard_Title;
	public static String ExportProcessWizard_Title;
	public static String AUTOMATIZAR_PROCESSO;
	public static String ExportProcessWizardBPMPage_Description;
	public static String ExportProcessWizardBPMPage_LoadingProcess;
	public static String NOVO_DIAGRAMA;
	public static String ExportProcessWizardBPMPage_NoProcessSelected;
	public static String EXPORTACAO;
	public static String ExportProcessWizardPage_Description;
	public static String EXPORTAR_FORMULARIO;
	public static String ExportProcessWizardPage_LoadingProcess;
	public static String NOVO_PROCESSO;
	public static String ExportProcessWizardPage_NoProcessErrorMessage;
	public static String ExportProcessWizardPage_OverrideTasks;
	public static String LIBERAR_VERSAO;
	public static String EXPORTAR_PROCESSO;
	public static String ExportProcessWizardPage_NoProcessId;
	public static String ExportProcessWizardPage_FormDefinitionError;
	public static String ExportReport_NoFolderError;
	public static String ExportReport_NoReportError;
	public static String ExportReport_NoReportName;
	public static String SELECIONE_UM_RELATORIO;
	public static String ExportReport_NoServerAnswerError;
	public static String ExportReport_NoTargetFolderError;
	public static String ExportReportWizard_NoReportErrorMessage;
	public static String ExportReportWizard_Title;
	public static String MANTER_ATUAL;
	public static String EXPORTACAO_DE_RELATORIO;
	public static String ExportReportWizardPage_LoadingReport;
	public static String NOVO_RELATORIO;
	public static String VERSIONAR;
	public static String ExportReportWizardPage_NoReportError;
	public static String RELATORIO;
	public static String EXPORTAR_RELATORIO;
	public static String REVISIONAR;
	public static String VERSIONAMENTO;
	public static String EXPORTAR_EVENTO_WELRELIA;
	public static String ExportECMEventsWizardPage_Description;
	public static String MANTER_EVENTO;
	public static String ATUALIZAR_EVENTO;
	public static String ELIMINAR_EVENTO;
	public static String IGNORAR;		
	public static String ExportDatasetWizard_NoDataset;
	public static String ExportDatasetWizard_UnableDatasetExport;
	/**
	 * The blank lines that follow are layout only. Loading goes by field name, so inserting new
	 * fields anywhere in the class works the same as appending them.
	 */
	public static String ExportDatasetWizard_NoDatasetError;
	
	
	
	public static String ExportDatasetWizardPage_Title;
	public static String ExportDatasetWizardPage_LoadDatasets;
	public static String ExportDatasetWizardPage_EnterDataset;
	public static String ExportWCMWizard_Title;
	public static String ExportWCMWizard_TitleDecription;
	public static String ExportWCMWizard_ExportError;
	public static String ExportWCMWizard_ExportSuccess;
	public static String FolderSearchDialog_NoServerErrorMessage;
	public static String PESQUISA_DE_PASTAS;
	public static String PESQUISA_PASTAS;
	public static String RELACIONAR_A_FORMULARIO;
	public static String FormEventWizardPage_Description;
	public static String FormNameWizardPage_ChooseATemplateCategory;
	public static String FormNameWizardPage_ChooseATemplateModel;
	public static String FormNameWizardPage_ChoosTheFormName;
	public static String FormNameWizardPage_DefaultFormName;
	public static String FormNameWizardPage_Description;
	public static String NOME_DO_FORMULARIO;
	public static String FormNameWizardPage_Title;
	public static String ImportBPMProcessWizard_CannotImportProcessMessage;
	public static String ImportBPMProcessWizardPage_AnyProcessOnServerError;
	public static String ImportBPMProcessWizardPage_AnyServerError;
	public static String ImportBPMProcessWizardPage_CannotLoadProcessError;
	public static String ImportBPMProcessWizardPage_Description;
	public static String ImportBPMProcessWizardPage_NoProcessError;
	public static String ImportBPMProcessWizardPage_NoProjectError;
	public static String ImportBPMProcessWizardPage_NoServerError;
	public static String SERVIDOR_WELRELIA;
	public static String IMPORTACAO_DE_PROCESSO;
	public static String ImportEcmElementsCommand_OverrideDiagram;
	public static String ImportEcmElementsCommand_OverrideDiagramTitle;
	public static String ImportForm_NoFileError;
	public static String ImportFormWizard_CannotOpenDiagramErrorMessage;
	public static String UNKNOW_ERROR;
	public static String ImportFormWizard_GenericError;
	public static String ImportFormWizard_NoFile;
	public static String ImportEventWizard_NoFile;
	public static String ImportFormWizardPage_AnyFormError;
	public static String ImportFormWizardPage_AnyServerError;
	public static String ImportFormWizardPage_Description;
	public static String ImportFormWizardPage_LoadingForms;
	public static String ImportFormWizardPage_LoadingFormsError;
	public static String ImportFormWizardPage_NoFormError;
	public static String ImportFormWizardPage_NoProjectError;
	public static String ImportFormWizardPage_NoServerError;
	public static String IMPORTAR_FORMULARIO;
	public static String IMPORTAR_EVENTO;
	public static String ImportEventWizardPage_LoadingEvents;
	public static String ImportEventWizardPage_LoadingEventsError;
	public static String ImportMechanismWizard_GenericError;
	public static String IMPORTAR_MECANISMO_CUSTOMIZADO;
	public static String ImportMechanismWizardPage_TitleDescription;
	public static String ImportMechanismWizardPage_CannotLoadMechanismsError;
	public static String ARQUIVO_XML;
	public static String NOME_DO_PROCESSO;
	public static String ImportProcessFromXMLWizardPage_2;
	public static String ARQUIVO_XPDL;
	public static String ImportProcessFromXPDLWizardPage_1;
	public static String SELECIONE_O_FORMATO;
	public static String ImportProcessGeneralWizardPage_ECMDescription;
	public static String ImportProcessGeneralWizardPage_WelreliaDescription;
	public static String ImportProcessGeneralWizardPage_XPDLDescription;
	public static String ImportProcessWizard_CannotImportProcessMessage;
	public static String ImportProcessWizardPage_AnyServer;
	public static String ImportProcessWizardPage_Description;
	public static String ImportProcessWizardPage_NoProject;
	public static String ImportProcessWizardPage_NoServer;
	public static String IMPORTAR_PROCESSO;
	public static String ImportReport_NoFileError;
	public static String ImportReportWizard_CannotOpenDiagramErrorMessage;
	public static String ImportReportWizard_NoFile;
	public static String ImportReportWizardPage_AnyReportError;
	public static String ImportReportWizardPage_AnyServerError;
	public static String ImportReportWizardPage_CannotLoadReportsError;
	public static String ImportReportWizardPage_Description;
	public static String ImportReportWizardPage_LoadingReports;
	public static String ImportReportWizardPage_NoProjectError;
	public static String ImportReportWizardPage_NoServerError;
	public static String IMPORTAR_RELATORIO;
	public static String RELATORIO_DE_IMPORTACAO;
	public static String NOME_COMPONENTE;
	public static String ITEM_DESCARTADO;
	public static String ImportProcessReportOKWizardPage_TableHead;
	public static String ImportProcessReportOKWizardPage_TableText;
	public static String ImportDatasetWizardPage_CannotLoadDatasetsError;
	public static String ImportDatasetWizardPage_Title;
	public static String ImportDatasetWizardPage_Description;
	public static String ImportDatasetWizardPage_LoadingDatasets;
	public static String ImportDatasetWizardPage_DatasetNotFound;
	public static String ProcessUtil_FileNotFound;
	public static String ReportNameWizardPage_DefaultReportName;
	public static String ReportNameWizardPage_Description;
	public static String ReportNameWizardPage_NoNameError;
	public static String NOME_DO_RELATORIO;
	public static String ReportNameWizardPage_Title;
	public static String ScriptWizardPage_Description;
	public static String ERRO_AO_SALVAR;
	public static String WelmerenBpmnSiteExportWizard_CannotCopyImageFiles;
	public static String WelmerenBpmnSiteExportWizard_CannotCopyScriptFiles;
	public static String WelmerenBpmnSiteExportWizard_title;
	public static String OPERACAO;
	public static String CONSULTAR_MECANISMO;
	public static String CONSULTA_UM_MECANISMO;
	public static String REMOVER_MECANISMO;
	public static String REMOVE_UM_MECANISMO;
	public static String MechanismView_CreateViewError;
	public static String MechanismView_LoadMechanismData;
	public static String MechanismView_LoadMechanismDataError;
	public static String SelectMechanismWizard_ServerError;
	public static String NENHUM_MECANISMO_ENCONTRADO;
	public static String REMOVER_MECANISMO_CUSTOMIZADO;
	public static String DeleteMechanismWizard_TitleDescription;
	public static String REMOVENDO_MECANISMO_CUSTOMIZADO;
	public static String NUMERO_DO_PROCESSO;
	public static String INFORME_UM_MECANISMO;
	public static String INFORME_UM_USUARIO;
	public static String SelectMechanismWizard_NoProcessInstanceError;
	public static String SelectMechanismWizard_InvalidProcessInstanceError;
	public static String FILTRAR;
	public static String SELECIONADO;
	public static String AbstractSearchDialog_NoOptionError;
	public static String UserSearchDialog_LoadingUsers;
	public static String XPDLExportWizard_Title;
	public static String XPDLExportWizardPage_Title;
	public static String XPDLExportWizardPage_Success;
	public static String COMPONENTE;
	public static String XPDLParserReport_SubProcessEventComponent;
	public static String XPDLParserReport_TransactionComponent;
	public static String EXPRESSAO_CONDICIONAL;
	public static String CONFIGURACOES_DE_TIMER;
	public static String CODIGO_DE_ERRO;
	public static String XPDLParserReport_MultiInstanceLoop;
	public static String CONFIGURACOES_DE_LOOP;
	public static String SCRIPT_DE_TAREFA;
	public static String CONDICOES;
	public static String XPDLParserReport_ExpressionMovedToGateway;
	public static String XPDLParserReport_AttributionMechanism;
	public static String TAREFA;
	public static String EVENTO_INICIAL;
	public static String EVENTO_INTERMEDIARIO;
	public static String EVENTO_FINAL;
	public static String GATEWAY;
	public static String CODIGO_DO_DESENVOLVEDOR;
	public static String NOME_DO_DESENVOLVEDOR;
	public static String URL_DO_DESENVOLVEDOR;
	public static String APLICATIVO_MOBILE;
	public static String RENDERIZADOR;
	public static String CODE_LABEL;
	public static String TEMPLATE;
	public static String HELLO_WORLD;
	public static String NOVA_WIDGET;
	public static String WIDGET_PAGE_DESCRIPTION;
	public static String ADMIN_UTILS;
	public static String AJAX_SERVER;
	public static String DOCUMENTOS_FAVORITOS;
	public static String VIEW_PAGES;
	public static String WARNING_UPDATE;
	public static String URL_EXTERNA;
	public static String LAYOUT_ARSOCIAL;
	/**
	 * A Java identifier cannot begin with a digit, so this name and _2_SLOTS_VERTICAIS start with
	 * an underscore. Under the field-name-as-key convention, the bundle key has to carry that same
	 * leading underscore.
	 */
	public static String _3_SLOTS_VERTICAIS;
	public static String LAYOUT_DEFAULT_PUBLIC;
	public static String LAYOUT_BASIC;
	public static String COM_SLOT_FIXO;
	public static String _2_SLOTS_VERTICAIS;
	public static String COM_ABAS;
	public static String ProcessValidation_AttachmentsProblem;
	public static String ProcessValidation_AutoflowWithoutNormalFlow;
	public static String ProcessValidation_ForkWithoutJoin;
	public static String ProcessValidation_ForkWithEnd;
	public static String ProcessValidation_ForkWithReturn;
	public static String ProcessValidation_ErrorEventWithReturn;
	public static String ProcessValidation_ErrorEventWithMoreThanOneOutputFlow;
	public static String ProcessValidation_ErrorEventWithNoOutputFlow;
	public static String ProcessValidation_AutoflowWithoutPrazo;
	public static String ProcessValidation_AutomaticTaskWithoutConditions;
	public static String ProcessValidation_AutomaticToJoin;
	public static String ProcessValidation_AutomaticWithoutExpression;
	public static String ProcessValidation_AutotaskWithoutName;
	public static String ProcessValidation_AutomaticWithReturn;
	public static String ProcessValidation_DocumentDoesntExists;
	public static String ProcessValidation_EndEventWithReturn;
	public static String ProcessValidation_FlowAutomaticWithReturn;
	public static String ProcessValidation_FlowToAnnotation;
	public static String ProcessValidation_FlowToDocument;
	public static String ProcessValidation_FlowToSwimLane;
	public static String ProcessValidation_FlowWithoutTarget;
	public static String ProcessValidation_FlowWithReturnFromAnnotation;
	public static String ProcessValidation_FlowWithReturnFromDocument;
	public static String ProcessValidation_FlowWithReturnFromFork;
	public static String ProcessValidation_FlowWithReturnFromJoin;
	public static String ProcessValidation_FlowForkToJoin;
	public static String ProcessValidation_ForkWithAutomaticOutflow;
	public static String ProcessValidation_ForkWithInflowWithReturn;
	public static String ProcessValidation_ForkWithOutflowWithReturn;
	public static String ProcessValidation_FormFieldValidationErrorOnMechanism;
	public static String ProcessValidation_GroupWasDeleteOnMechanism;
	public static String ProcessValidation_InvalidFormFieldOnMechanism;
	public static String ProcessValidation_InvalidGroupOnMechanism;
	public static String ProcessValidation_InvalidRoleOnMechanism;
	public static String ProcessValidation_InvalidSubprocessFlow;
	public static String ProcessValidation_InvalidTaskOnMechanism;
	public static String ProcessValidation_InvalidUserOnMechanism;
	public static String ProcessValidation_JoinWithTwoOutflow;
	public static String ProcessValidation_MechanismProblem;
	public static String ProcessValidation_NoAutomaticOutflowAllowed;
	public static String ProcessValidation_NoConsensoAndSelecionaColaborador;
	public static String ProcessValidation_NoConsensoPercent;	
	public static String ProcessValidation_NoDescription;
	public static String ProcessValidation_NoEsforcoPrevisto;
	public static String ProcessValidation_NoFormFieldOnMechanism;
	public static String ProcessValidation_NoGroupOnMechanism;
	public static String ProcessValidation_NoIncomingFlow;
	public static String ProcessValidation_NoInflowWithReturnAllowed;
	public static String ProcessValidation_NoMechanism;
	public static String ProcessValidation_NoMechanismAssociated;
	public static String ProcessValidation_NoOutgoingFlow;
	public static String ProcessValidation_MoreThanOneOutputFlow;
	public static String ProcessValidation_ServiceAsyncTwoOrMoreOutFlow;
	public static String ProcessValidation_ServiceMoreThanOneErrorEvent;
	public static String ProcessValidation_ServiceErrorEventOnImediateExecution;
	public static String ProcessValidation_ServiceErrorNoEventOnImediateExecution;	
	public static String ProcessValidation_NoOutgoingOnStartEvent;
	public static String ProcessValidation_NoOutflowWithReturnAllowed;
	public static String ProcessValidation_NoRoleOnMechanism;
	public static String ProcessValidation_NoStartEvent;
	public static String ProcessValidation_NoTaskOnMechanism;
	public static String ProcessValidation_NoUserOnMechanism;
	public static String ProcessValidation_NoVolume;
	public static String ProcessValidation_NoExpedient;
	public static String ProcessValidation_OnDelayManagerWithoutFrequence;
	public static String ProcessValidation_OnDelayRequWithoutFrequence;
	public static String ProcessValidation_OnDelayRespWithoutFrequence;
	/**
	 * The _PREFIX suffix is part of the key name like any other characters. The field is loaded
	 * exactly like its ProcessValidation_ neighbours.
	 */
	public static String ProcessValidation_OnMechanism_PREFIX;
	public static String ProcessValidation_RoleWasDeleteOnMechanism;
	public static String ProcessValidation_SubprocessWithoutDescription;
	public static String ProcessValidation_SubprocessWithoutName;
	public static String ProcessValidation_SubprocessWithoutProcess;
	public static String ProcessValidation_SubprocessDoesntExist;
	public static String ProcessValidation_SubprocessError;
	public static String ProcessValidation_SwimLaneWithoutColor;
	public static String ProcessValidation_TwoOrMoreAutoFlow;
	public static String ProcessValidation_TwoOrMoreFlows;
	public static String ProcessValidation_TwoOrMoreStartEvents;
	public static String ProcessValidation_UnknowErrorOnMechanism;
	public static String ProcessValidation_UnknowObject;
	public static String ProcessValidation_UserValidationErrorOnMechanism;
	public static String ProcessValidation_InvalidEmail;
	public static String ProcessValidation_InvalidIntermediateEventLink;
	public static String ProcessValidation_NoIntermediateEventSourceLink;
	public static String ProcessValidation_NoIntermediateEventTargetLink;
	public static String ProcessValidation_NoMessageData;
	public static String ProcessValidation_NoMessageSubject;
	public static String ProcessValidation_NoMessageReceiver;
	public static String ProcessValidation_NoMessageContent;
	public static String ProcessValidation_NoInitializerOnStartEvent;
	public static String ProcessValidation_NoRepeatOnTrigger;
	public static String ProcessValidation_NoFrequencyOnTrigger;
	public static String ProcessValidation_NoDayWeekOnTrigger;
	public static String ProcessValidation_NoCondition;
	public static String ProcessValidation_NoSignalData;
	public static String ProcessValidation_NoSignalId;
	public static String ProcessValidation_NoConditionalData;
	public static String ProcessValidation_NoConditionalScriptFile;
	public static String ProcessValidation_NoConditionExpression;
	public static String ProcessValidation_NoConditionTargetTask;
	public static String ProcessValidation_NoSubProcess;
	public static String ProcessValidation_NoSubProcessExitFlow;
	public static String ProcessValidation_NoTaskScriptFile;
	public static String ProcessValidation_NoIntermediateConditionScriptFile;
	public static String ProcessValidation_NoTaskService;	
	public static String ProcessValidation_NoGatewayScriptFile;
	public static String ProcessValidation_InvalidOutgoingFlow;
	public static String ProcessValidation_InvalidIncomingFlow;
	public static String ProcessValidation_InvalidIntermediateEventScalationFlow;
	public static String ProcessValidation_InvalidSubProcessTwoOutflow;
	public static String BPMN2ECM30ExportMarshaller_AttachmentSecurity_Mechanism_problems;
	public static String ATIVIDADE_AUTOMATICA;
	public static String RTFExportMarshaller_Error;
	public static String PropertyBpmnServiceTaskGeneralSection_ImmediateToolTip;
	public static String PropertyBpmnServiceTaskGeneralSection_Immediate;
	public static String PropertyBpmnServiceTaskGeneralSection_AfterToolTip;
	public static String PropertyBpmnServiceTaskGeneralSection_After;
	public static String PropertyBpmnServiceTaskGeneralSection_Execution;
	public static String RTFExportMarshaller_NullProcess;
	public static String SEQUENCIA;
	public static String RTFExportMarshaller_Title;
	public static String SELECIONE_O_SERVICO;
	public static String ServiceView_ConfigWizardPage_3;
	public static String ServiceView_ConfigWizardPage_8;
	public static String ServiceView_ConfigWizardPage_9;
	public static String ServiceView_ConstraintWizard_0;
	public static String ServiceView_ConstraintWizardColumnsPage_2;
	public static String COLUNAS;
	public static String COLUNAS_SELECIONADAS;
	public static String ConstraintWizardConstraintPage_2;
	public static String COLUNA;
	public static String VALOR_INICIAL;
	public static String VALOR_FINAL;
	public static String ConstraintWizardOrderPage_2;
	public static String EDITAR_SERVICO;
	public static String REMOVER_SERVICO;
	public static String EditServiceWizard_2;
	public static String EditServiceWizard_3;
	public static String ALTERANDO_SERVICO;
	public static String EditServiceWizard_9;
	public static String EditServiceWizard_10;
	public static String ERRO_SERVICO_WELRELIA;
	public static String API;
	public static String OBJETO_REMOTO;
	public static String PARAMETROS_EXTRAS;
	public static String ARQUIVO_DE_PROXY;
	public static String EditServiceWizardPage_17;
	public static String EditServiceWizardPage_18;
	public static String EditServiceWizardPage_19;
	public static String REMOCAO_DE_SERVICO;
	public static String EditServiceWizardPage_20;
	public static String EditServiceWizardPage_22;
	public static String EditServiceWizardPage_24;
	public static String SELECIONAR_ARQUIVO;
	public static String SELECIONE_UM_ARQUIVO;
	public static String ALTERACAO_DO_SERVICO;
	public static String URL;
	public static String PACOTE;
	public static String NOVO_SERVICO;
	public static String INCLUINDO_NOVO_SERVICO;
	public static String NewWizard_5;
	public static String NewWizard_8;
	public static String NewWizardPage_16;
	public static String NewWizardPage_17;
	public static String NewWizardPage_18;
	public static String NewWizardPage_19;
	public static String ServiceView_NewWizardPage_2;
	public static String NewWizardPage_20;
	public static String NewWizardPage_22;
	public static String NewWizardPage_23;
	public static String NewWizardPage_24;
	public static String NewWizardPage_26;
	public static String REMOVER_UM_SERVICO;
	public static String ServiceView_14;
	public static String ServiceView_18;
	public static String CLASSES;
	public static String DETALHES;
	public static String ServiceView_21;
	public static String CONSULTA_SERVICO;
	public static String ServiceView_4;
	public static String INCLUIR_SERVICO;
	public static String ServiceView_7;
	public static String ALTERAR_UM_SERVICO;
	public static String REQUER_AUTENTICACAO;
	public static String AUTENTICACAO;	
	public static String BIND_FILE;
	public static String CHANGE_STRUCTURE_TITLE;
	public static String CHANGE_STRUCTURE_MESSAGE;
	public static String AbstractInputFieldWizardPage_ModelTransfer;
	public static String AbstractInputFieldWizardPage_ModelChangeProduct;
	public static String AbstractInputFieldWizardPage_ModelNonCompliance;
	public static String AbstractInputFieldWizardPage_Study;
	public static String AbstractInputFieldWizardPage_ITChange;
	public static String DATASETS_OFFLINE_MOBILE;
	public static String DATASETS_OFFLINE_MOBILE_CONFIGURATION;
	public static String DiagramNameWizardPage_Description;
	public static String DiagramNameWizardPage_InvalidCharMessage;
	public static String INCLUDE_COMMUNITY_GROUPS;
	public static String CONFIRM_PASSWORD_TO;
	public static String INCORRECT_PASSWORD;
	public static String CONFIRM_PASSWORD_TO_EXPORT;
	public static String CHECK_SERVERS_ON_STARTUP;
	public static String CHECK_SERVERS_ERROR_MSG;
	public static String CHECK_SERVERS_ERRORS_MSG;
	public static String CHECKING_SERVERS;
	public static String CHECKING_SERVER_X;
	public static String INCOMPATIBLE_SERVERS;
	public static String INCOMPATIBLE_SERVER;
	public static String OFFLINE_SERVERS;
	public static String OFFLINE_SERVER;
	public static String ENTER_DATASET_NAME;
	public static String ENTER_DATASET_DESCRIPTION;
	public static String ENTER_DATASET_OVERRIDE;		
	public static String FILE;
	public static String PROJECT;
	public static String OVERRIDE_FILES;
	public static String CREATE_NEW_PROJECT;
	public static String IMPORT_PROJECT;
	public static String IMPORT_PROJECT_DESCRIPTION;
	public static String FILE_NOT_FOUND;
	public static String INVALID_FILE;	
	public static String OUTDATED_SERVER_IMPORT_ERROR;
	public static String OUTDATED_PLUGIN_IMPORT_ERROR;
	public static String OUTDATED_PLUGIN_IMPORT_WARN;
	public static String IMPORT_FILE_INFO;
	public static String SELECT_FILE;
	public static String CHECK_VERSION_ERROR;
	public static String INVALID_FILE_OR_FOLDER; 
	public static String INVALID_FILE_OR_FOLDER_TITLE;
	public static String ATTEMPTS;
	public static String SERVICE_SUCCESS_MESSAGE;
	public static String GENERIC_CREATE_SERVICE_ERROR_MESSAGE;
	public static String PROCESS_FIELDS;
	public static String SUBPROCESS_FIELDS;
	public static String DIRECTION; 
	public static String STATUS;
	public static String SUBPROCESS_INFO;
	public static String SUBPROCESS_TIP;
	public static String NO_SUBPROCESS_FORM_MAP;
	public static String NEW;
	public static String WRONG_FORM_MAP_VERSION;
	public static String NO_SERVER_FORM_MAP;
	public static String GENERIC_UPDATE_SERVICE_ERROR_MESSAGE;
	/**
	 * This is the last field, but a new one added anywhere in the class is picked up the same way
	 * as every field above. The only other step is adding a matching bundle entry; there is no
	 * separate list to register it in.
	 */
	public static String NO_EVENTS_ERROR;



	static {
		// This runs once per class loader during class initialization, which the JVM starts on the
		// first access to any field above. Until the call returns, every field still holds its
		// default null. Class initialization makes these writes visible to every thread that reads
		// a field afterwards, so reads need no extra synchronization. If the call throws, the
		// first access fails with ExceptionInInitializerError and every later access fails with
		// NoClassDefFoundError.
		WelreliaNLS.initializeMessages(Messages.class);
	}

	/**
	 * The constructor is private and empty, so no code outside the class can create an instance,
	 * and nothing inside the class creates one either. All values live in the static fields filled
	 * by the initializer above.
	 */
	private Messages() {
	}
}
