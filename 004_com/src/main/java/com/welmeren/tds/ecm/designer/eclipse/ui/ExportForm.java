package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormAssociatedFileDTO;
import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.foundation.ws.CardEventDtoArray;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.GeneralInfoDto;
import com.welmeren.tds.ecm.foundation.ws.WebServiceMessage;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.java.dev.jaxb.array.StringArray;

import org.eclipse.core.resources.IProject;
import org.osgi.framework.Version;

/**
 * Builds a form definition's events and attachments from the project folder and publishes it as a
 * new form or as an update to an existing one.
 */
public class ExportForm {

  /**
   * Exports a form
   * @param server
   * @param project
   * @param file
   * @param formPage
   * @param eventsPage
   * @param relatedDatasetsPage
   * @return
   * @throws Exception
   */
  public static FormularioDto export(WelreliaServer server, IProject project, File file, ExportFormWizardPage formPage, ExportFormWizardPageEvents eventsPage , ExportFormWizardPageRelatedDatasets relatedDatasetsPage)
      throws Exception {

    // PARÂMETROS

    // Dados do formulário
    boolean isNewForm = formPage.isNewForm();
    // All page values are read before validation, since the edit branch below overrides the folder
    // id and name.
    Integer parentDocumentId = formPage.getParentDocumentId();
    String formName = formPage.getFormName();
    String formDescription = formPage.getCardDescription();
    String serviceName = formPage.getServiceName();
    DocumentDto selectedDocumentDto = formPage.getSelectedDocumentDto();
    String versionOption = formPage.getVersionOption();
    int fieldCardOrMetalistCombo = formPage.getFieldCardOrMetalistCombo();

    // ----------------VALIDAÇÕES----------------

    if (server == null) {
      throw new Exception(Messages.INFORME_O_SERVIDOR);
    }

    if (file == null) {
      throw new Exception(Messages.ARQUIVO_NAO_ENCONTRADO);
    }

    // A new form needs a target folder, and an edit needs a selected form.
    if (parentDocumentId == null && isNewForm) {
      throw new Exception(Messages.ExportForm_NoTargetFolderError);
    }

    if (selectedDocumentDto == null && !isNewForm) {
      throw new Exception(Messages.ExportForm_NoFormSelectedError);
    }

    // -------------FIM DAS VALIDAÇÕES-------------

    // Lê o nome da pasta do formulário que está querendo exportar. Este nome
    // não necessariamente é o mesmo nome do formulário a ser criado, uma vez
    // que o usuário pode ter trocado.
    String formFolderName = file.getParentFile().getName();

    // Verifica a versão de atualização do servidor
    Version serverVersion = ServerClientCompatibilityTest.getServerVersion(server);

    // Lista com todos os eventos que estão na definicao do formulario
    ArrayList<FormAssociatedFileDTO> files =
        FolderUtils.getListOfFormEvents(project, formFolderName);

    // Itera o resultado da pesquisa construindo a lista de eventos do
    // formulário
    CardEventDtoArray customEvents = new CardEventDtoArray();
    // Maps event file names to override flags. A missing name gives Boolean.valueOf(null), which
    // is false.
    HashMap<String, Boolean> values = eventsPage.getValues();

    for (FormAssociatedFileDTO formDto : files) {
      boolean override = false;
      if (values != null) {
        override = Boolean.valueOf(values.get(formDto.getFileName())).booleanValue();
      }

      CardEventDto cardEvent = FormUtils.buildCardEventFromDto(formDto, override);
      customEvents.getItem().add(cardEvent);
    }

    // Lista com todos os arquivos ASSOCIADOS ao formulário
    AttachmentArray attachments = new AttachmentArray();
    // Realiza a busca nos arquivos do projeto
    ArrayList<FormAssociatedFileDTO> associatedFiles =
        FolderUtils.getListOfFormAssociated(project, formFolderName);

    // Itera o resultado convertendo num array de attachments
    for (FormAssociatedFileDTO formDto : associatedFiles) {
      Attachment attachment = FormUtils.buildAttachmentFromDto(formDto, file);
      attachments.getItem().add(attachment);
    }

    GeneralInfoDto generalInfo = new GeneralInfoDto();
    // The version option reaches the server only through updateForm.
    generalInfo.setVersionOption(versionOption);

    List<WebServiceMessage> webServiceResult = null;
    WSMethods ws = new WSMethods(server);

    // Informa servidor e formulário selecionado à página de datasets
    relatedDatasetsPage.setServer(server);
	// The datasets page needs the server and selected form before getList() is read.
	relatedDatasetsPage.setCardIndexDocumentDto(selectedDocumentDto);
    StringArray domdtos = relatedDatasetsPage.getList();
    
    // In edit mode the folder and name always come from the selected form, not from the page
    // fields.
    if (!isNewForm) {
      // Ajusta dados do formulário com base no CardIndex selecionado no modo
      // edição
      parentDocumentId = selectedDocumentDto.getDocumentId();
      formName = selectedDocumentDto.getDocumentDescription();
    }

    // Null description and service name are sent as empty strings.
    if (formDescription == null) {
      formDescription = "";
    }

    if (serviceName == null) {
      serviceName = "";
    }

    // Validações básicas
    if (formName.isEmpty()) {

      if (isNewForm) {
        throw new Exception(Messages.ExportForm_NoFormNameError);
      } else {
        throw new Exception(Messages.SELECIONE_UMA_FORMULARIO);
      }
    }

    // Checked again because the selected form may carry no document id.
    if (parentDocumentId == null) {
      throw new Exception(Messages.ExportForm_NoTargetFolderError);
    }

    // -------------FIM DAS VALIDAÇÕES-------------

    // Envia a requisição para salvar o formulário
    if (isNewForm) {
      // Novo formulário
      webServiceResult = ws.publishNewForm(parentDocumentId, formName, formDescription, serviceName,
          attachments, customEvents, fieldCardOrMetalistCombo, domdtos, serverVersion);
    } else {
      // Edita um formulário existente
      webServiceResult = ws.updateForm(parentDocumentId, formName, formDescription, serviceName,
          attachments, customEvents, fieldCardOrMetalistCombo, generalInfo, domdtos, serverVersion);
    }

    WebServiceMessage webServiceMessage = null;

    // Only the last message returned is kept.
    for (WebServiceMessage message : webServiceResult) {
      webServiceMessage = message;
    }

    // Caso a chamada ao WS retorne uma mensagem diferente de operação OK, uma
    // exception é disparada
    if (webServiceMessage != null && webServiceMessage.getWebServiceMessage() != null) {
      // A last message other than the OK text aborts with its text.
      if (!webServiceMessage.getWebServiceMessage()
          .equals(Messages.ExportForm_DefaultOkMessage)) {
        throw new Exception(
            webServiceMessage == null ? Messages.ExportForm_ServerDoesNotAnswer : webServiceMessage
                .getWebServiceMessage());
      }
    }

    if (webServiceMessage == null) {
      throw new Exception(Messages.ExportForm_ServerDoesNotAnswer);
    }

    // É uma caso de exceção que não está sendo devidamente interpretado
    if (webServiceMessage.getDocumentDescription().isEmpty()) {
      // An empty document description is treated as a failed save even when the message was OK.
      throw new Exception(
          "Ocorreu um erro desconhecido e a definição de formulário não foi salva corretamente. Verifique os dados e tente novamente.");// TODO
      // EXTERNALIZAR
      // MENSAGEM
    }

    // Cria o DTO com dados de exportação
    FormularioDto formDto =
        CreateFormularioDto.create(file, server.getName(),
            Integer.valueOf(Integer.parseInt(server.getCompanyId())),
            Integer.valueOf(webServiceMessage.getDocumentId()),
            Integer.valueOf(webServiceMessage.getVersion()), formName, formDescription, serviceName);

    // The company id must parse as an integer. The document id and version come from the last web
    // service message.
    return formDto;
  }

}
