package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import net.java.dev.jaxb.array.StringArray;

/**
 * <b>CardIndexService</b> é um web service orientado a SOAP utilizado para auxílio na criação e trâmite de processos no fluxo de trabalho, sendo que um processo pode ser comparado com um formulário do e-forms, podendo ser prenchido e submetido para diversos caminhos de acordo com o seu fluxo.<br>Este serviço é de extrema importância para que os dados de um processo sejam lançados no e-forms para que possa ser tramitado posteriormente através da WFProcessService
 * 
 *
 */
@WebService(targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", name = "CardIndexService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface CardIndexService {


    /**
     * Atualiza o formulário com valores predenchidos (indicar formulário, campos, valores) e envia para determinada atividade,anexa um documento ao formulário.Ao realizar a referência ao campo do formulário, substituir xx por zero seguido do número do campo, exemplo: field_xx se torna field_01.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param descriptionField
     *     Campo descrição
     * @param username
     *     Usuário
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateSimpleCardIndex")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray updateSimpleCardIndex(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "descriptionField", partName = "descriptionField")
        String descriptionField,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents)
        throws Exception_Exception
    ;

    /**
     * Atualiza o formulário (Select) através dos campos do formulário selecionado e envia para determinada atividade.Ao realizar a referência ao campo do formulário, substituir xx por zero seguido do número do campo, exemplo: field_xx se torna field_01.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param descriptionField
     *     Campo descrição
     * @param username
     *     Usuário
     * @param datasetName
     *     Nome do dataset utilizado para atualização do formulário
     * @param generalInfo
     *     Informações gerais do formulário
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateSimpleCardIndexWithDatasetAndGeneralInfo")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray updateSimpleCardIndexWithDatasetAndGeneralInfo(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "descriptionField", partName = "descriptionField")
        String descriptionField,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "generalInfo", partName = "generalInfo")
        GeneralInfoDto generalInfo)
        throws Exception_Exception
    ;

    /**
     * Cria um novo formulário e recuperar todos os seus atributos.
     * 
     * @param companyId
     *     ID da empresa
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param documentDescription
     *     Descrição do documento
     * @param parentDocumentId
     *     ID do documento pai
     * @param username
     *     Usuário
     * @param datasetName
     *     Nome do dataset utilizado para criação do formulário
     * @param persistenceType
     *     Envia informações para os datasets dinâmicos (tabela cliente)
     * @param relatedDatasets
     *     Nome dos datasets relacionados
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "createSimpleCardIndexWithRelatedDatasets")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray createSimpleCardIndexWithRelatedDatasets(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "parentDocumentId", partName = "parentDocumentId")
        int parentDocumentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "persistenceType", partName = "persistenceType")
        int persistenceType,
        @WebParam(name = "relatedDatasets", partName = "relatedDatasets")
        StringArray relatedDatasets)
        throws Exception_Exception
    ;

    /**
     * Recuperar informações dos anexos que estão associados. 
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getAttachmentsList")
    @WebResult(name = "result", partName = "result")
    public StringArray getAttachmentsList(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId)
        throws Exception_Exception
    ;

    /**
     * Recuperar o conteúdo (nome dos arquivos) do formulário.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param nomeArquivo
     *     Nome do arquivo
     * @param version
     *     Versão do documento a ser anexado
     * @param colleagueId
     *     Login do colega que realizou a publicacao
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(action = "getCardIndexContent")
    @WebResult(name = "folder", partName = "folder")
    public byte[] getCardIndexContent(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "colleagueId", partName = "colleagueId")
        String colleagueId,
        @WebParam(name = "version", partName = "version")
        int version,
        @WebParam(name = "nomeArquivo", partName = "nomeArquivo")
        String nomeArquivo)
        throws Exception_Exception
    ;

    /**
     * Atualiza o formulário com valores predenchidos (indicar formulário, campos, valores) e envia para determinada atividade,anexa um documento ao formulário.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param datasetName
     *     Nome do dataset utilizado para atualização do formulário
     * @param username
     *     Usuário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param descriptionField
     *     Campo descrição
     * @param cardDescription
     *     Descrição do formulário
     * @param publisherId
     *     Colega que publicou o documento
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateSimpleCardIndexWithDataset")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray updateSimpleCardIndexWithDataset(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "descriptionField", partName = "descriptionField")
        String descriptionField,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents)
        throws Exception_Exception
    ;

    /**
     * Cria um novo formulário e recuperar todos os seus atributos.
     * 
     * @param companyId
     *     ID da empresa
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param documentDescription
     *     Descrição do documento
     * @param parentDocumentId
     *     ID do documento pai
     * @param username
     *     Usuário
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "createSimpleCardIndex")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray createSimpleCardIndex(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "parentDocumentId", partName = "parentDocumentId")
        int parentDocumentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents)
        throws Exception_Exception
    ;

    /**
     * Cria um novo formulário e recuperar todos os seus atributos. 
     * 
     * @param companyId
     *     ID da empresa
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param documentDescription
     *     Descrição do documento
     * @param datasetName
     *     Nome do dataset utilizado para criação do formulário
     * @param username
     *     Usuário
     * @param persistenceType
     *     Envia informações para os datasets dinâmicos (tabela cliente)
     * @param parentDocumentId
     *     ID do documento pai
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "createSimpleCardIndexWithDatasetPersisteType")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray createSimpleCardIndexWithDatasetPersisteType(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "parentDocumentId", partName = "parentDocumentId")
        int parentDocumentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "persistenceType", partName = "persistenceType")
        int persistenceType)
        throws Exception_Exception
    ;

    /**
     * Consultar evento customizado (executado sobre o formulário antes de ser efetivado).
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns CardEventDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getCustomizationEvents")
    @WebResult(name = "result", partName = "result")
    public CardEventDtoArray getCustomizationEvents(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId)
        throws Exception_Exception
    ;

    /**
     * Recuperar todos os nomes (identificadores) dos campos do formulário.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getFormFields")
    @WebResult(name = "result", partName = "result")
    public StringArray getFormFields(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId)
        throws Exception_Exception
    ;

    /**
     * Informar o número da solicitação e o usuário que a enviou para recuper todos os campos do formulário.
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @param colleagueId
     *     Login do colega que realizou a publicacao
     * @return
     *     returns DocumentDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getActiveCardIndex")
    @WebResult(name = "cardIndex", partName = "cardIndex")
    public DocumentDtoArray getActiveCardIndex(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "colleagueId", partName = "colleagueId")
        String colleagueId)
        throws Exception_Exception
    ;

    /**
     * Cria um novo formulário e recuperar todos os seus atributos.
     * 
     * @param companyId
     *     ID da empresa
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param documentDescription
     *     Descrição do documento
     * @param datasetName
     *     Nome do dataset utilizado para criação do formulário
     * @param username
     *     Usuário
     * @param parentDocumentId
     *     ID do documento pai
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "createSimpleCardIndexWithDataset")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray createSimpleCardIndexWithDataset(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "parentDocumentId", partName = "parentDocumentId")
        int parentDocumentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents)
        throws Exception_Exception
    ;

    /**
     * Descobre os formulários disponíveis para o usuário atuar nos mesmos, tendo em vista que estas tarefas ainda não carregaram o formulário.
     * 
     * @param companyId
     *     ID da empresa
     * @param colleagueId
     *     Login do colega responsável pela aprovação do documento
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns DocumentDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getCardIndexesWithoutApprover")
    @WebResult(name = "result", partName = "result")
    public DocumentDtoArray getCardIndexesWithoutApprover(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "colleagueId", partName = "colleagueId")
        String colleagueId)
        throws Exception_Exception
    ;

    /**
     * Atualiza o formulário (Select) através dos campos do formulário selecionado e envia para determinada atividade. 
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param cardDescription
     *     Descrição do formulário
     * @param customEvents
     *     Evento customizado (executado sobre o formulário antes de ser efetivado)
     * @param attachments
     *     Lista de anexos
     * @param password
     *     Senha
     * @param publisherId
     *     Colega que publicou o documento
     * @param descriptionField
     *     Campo descrição
     * @param username
     *     Usuário
     * @param relatedDatasets
     *     Nome dos datasets relacionados
     * @param generalInfo
     *     Informações gerais do formulário
     * @param datasetName
     *     Nome do dataset utilizado para atualização do formulário
     * @return
     *     returns WebServiceMessageArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateSimpleCardIndexWithRelatedDatasets")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessageArray updateSimpleCardIndexWithRelatedDatasets(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "publisherId", partName = "publisherId")
        String publisherId,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "descriptionField", partName = "descriptionField")
        String descriptionField,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "Attachments", partName = "Attachments")
        AttachmentArray attachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "generalInfo", partName = "generalInfo")
        GeneralInfoDto generalInfo,
        @WebParam(name = "relatedDatasets", partName = "relatedDatasets")
        StringArray relatedDatasets)
        throws Exception_Exception
    ;

    /**
     * Obter dados de um dataset após atualização
     * 
     * @param companyId
     *     ID da empresa
     * @param documentId
     *     ID do formulário
     * @param password
     *     Senha
     * @param username
     *     Usuário
     * @return
     *     returns FormDatasetDTOArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getFormDatasets")
    @WebResult(name = "result", partName = "result")
    public FormDatasetDTOArray getFormDatasets(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId)
        throws Exception_Exception
    ;

}
