/*
 * Downloads one form document from a server through web-service calls and writes it into the
 * project. downloadForm takes the first returned document, collects its non-empty attachments
 * re-encoded as UTF-8 bytes, and takes the first one as the main file. It then turns its events
 * into "<eventId>.js" entries. CreateFormFiles writes these, and CreateFormularioDto records the
 * document beside the main file. It returns null when the server returns no document.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

public class ImportForm {

	private Integer documentId;
	private WelreliaServer servidor;
	private IProject project;
	
	public ImportForm(Integer documentId, WelreliaServer servidor, IProject project){
		this.documentId = documentId;
		this.servidor = servidor;
		this.project = project;
	}
	
	public IFile downloadForm() throws Exception {
		String fileName = null;
		WSMethods wsm = new WSMethods(this.servidor);
		List<DocumentDto> dtos =  wsm.getForumlarioDtoFromWS(this.documentId);
		if (dtos != null && dtos.size() != 0) {
			DocumentDto dto = dtos.get(0);
			String[] listaAnexosDoFicharioFromWS = wsm.getListaAnexosDoFicharioFromWS(this.documentId);
			HashMap<String, byte[]> map = null;
			HashMap<String, byte[]> eventMap = null;
			if (listaAnexosDoFicharioFromWS != null && listaAnexosDoFicharioFromWS.length > 0) {
				map = new HashMap<String, byte[]>();
				for (String anexo : listaAnexosDoFicharioFromWS) {
					if (!anexo.isEmpty()) {
						// Each attachment is passed through PluginEncodeValidator before storing,
						// so the map holds its UTF-8 re-encoded bytes.
						byte[] conteudo = wsm.getAnexosDoFicharioFromWS(this.documentId, anexo);
						PluginEncodeValidator validator = new PluginEncodeValidator(conteudo, anexo);
						conteudo = validator.getSafeUtf8EncodedBytes();
						map.put(anexo, conteudo);
						// For example, for names ["", "a.html", "b.js"] the main file is "a.html".
						if(fileName == null) {
							fileName = anexo;
						}
					}
				}
			}
			if(fileName == null) {
				throw new Exception( Messages.ImportForm_NoFileError + this.documentId );
			}
			// Failures fetching events don't abort the import: the error naming a null result is
			// silently ignored and others are only printed, leaving eventMap null.
			try{
				List<CardEventDto> events =  wsm.getEventosDoFicharioFromWS(this.documentId);
				if (events != null) {
					eventMap = new HashMap<String, byte[]>();
					for (CardEventDto cardEventDto : events) {
						// For example, event "beforeSave" becomes the entry "beforeSave.js"
						// holding its description as UTF-8.
						eventMap.put(cardEventDto.getEventId() + ".js", cardEventDto.getEventDescription().getBytes("UTF-8"));
					}
				}
			} catch (Exception e) {
				if (e.getMessage() == null || !e.getMessage().contains("Method Parameter: result cannot be null. This is BP 1.1 R2211 violation")) {
					e.printStackTrace();
				}
			}
			CreateFormFiles vform = new CreateFormFiles();
			// For example, document 12 described "Pedido" is passed the name "12 - Pedido".
			IFile form = vform.create(this.project, dto.getDocumentId() + " - " + dto.getDocumentDescription(), null, map, eventMap);
			// The main file is the first saved attachment, taken from the folder holding the
			// created form.
			IFile principal = ((IFolder)form.getParent()).getFile(fileName);
			// Uses the main file's path on disk and the server's name.
			CreateFormularioDto.create(principal.getLocation().toFile(), this.servidor.getName(), dto);
			return principal;
		}
		return null;
	}
}
