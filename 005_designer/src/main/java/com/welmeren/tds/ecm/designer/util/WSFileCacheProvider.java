/*
 * Wraps the diagram-scoped WSFileCache so editor code can fetch server-backed lists (signals,
 * volumes, form fields, mechanisms, groups, roles, colleagues, server processes) without handling
 * exceptions itself. Most getters first ask isCallFileCache whether the data may be read, delegate
 * to WSFileCache only if so, and otherwise return null. Any failure is passed to catchException,
 * which can ask the user whether to switch the diagram's IServer to offline mode. The static
 * isMessageOpened flag is shared by every caller and keeps that question from being shown while
 * another is in progress.
 */
package com.welmeren.tds.ecm.designer.util;

import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoLite;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDto;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.impl.IServer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

public class WSFileCacheProvider {

	/**
	 * Static, so it is shared across all instances and static calls; catchException sets it to
	 * true on entry and resets it before each normal return.
	 */
	private static boolean isMessageOpened = false;
	private static WSFileCacheProvider instance;
	
	private WSFileCacheProvider() {

	}

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static WSFileCacheProvider getInstance() {
		if (instance == null) {
			instance = new WSFileCacheProvider();
		}
		return instance;
	}

	public void clearHashMap(Diagram diagrama) throws Exception {
		WSFileCache.getInstance().clearHashMap(diagrama);
	}

	/**
	 * Returns true when WSFileCache already holds the key for this diagram; otherwise true only if
	 * the diagram's first process is online, WSFileCache knows a server for it, and the socket
	 * test passes. For example, with "volume" not cached and the process offline, this returns
	 * false and getListaVolumes returns null. Exceptions are reported through catchException and
	 * yield false.
	 */
	public static boolean isCallFileCache(String key, Diagram diagrama, Control field) {
		try {
			boolean callCache = false;
			callCache = WSFileCache.getInstance().containsCacheFromDiagramToKey(diagrama, key);
			if (!callCache && isWorkOnline(diagrama)) {
				WelreliaServer server = WSFileCache.getInstance().getECMServer(diagrama);
				if (server != null)
					callCache = testarConexaoViaSocket(diagrama, server.getServerURL());
			}
			return callCache;
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return false;
	}

	/**
	 * Unlike isCallFileCache, consults only the cache, ignores the online state and turns any
	 * exception into false without showing a dialog.
	 */
	public boolean hasPropertyCache(Diagram diagrama, String key) {
		boolean hasCache = false;
		try {
			hasCache = WSFileCache.getInstance().containsCacheFromDiagramToKey(diagrama, key);
		} catch (Exception e) {
			hasCache = false;
		}
		return hasCache;
	}

	
	/**
	 * Replaces the raw exception with the friendly one when ExceptionFriendlier supplies it; in
	 * that case, if the diagram's server is already offline, nothing is shown. Otherwise it prints
	 * the stack trace and asks the user whether to work offline.
	 */
	public static void catchException(Exception e, final Diagram diagram, final Control field) {
		if (isMessageOpened)
			return;
		isMessageOpened = true;
		
		// Looked up before the dialog because the same server is used both for the offline check
		// and, inside the runnable, to switch it offline.
		final IServer server = getProcessServerObject(diagram);
		Exception friendlyException = new ExceptionFriendlier().getFriendlyException(e);
		if (friendlyException != null) {
			e = friendlyException;
			if (server.isWorkOnline() == false) {
				isMessageOpened = false;
				return;
			}
		}
		final String message = e.getMessage();
		e.printStackTrace();

		
		// Shows a yes/no question parented to the control's shell, or to no shell when field is
		// null; answering yes sets the server offline.
		final Runnable runnable = new Runnable() {
			public void run() {
				boolean openQuestion = false;
				try {
					openQuestion = MessageDialog.openQuestion(field != null ? field.getShell() : null,
							Messages.WSFileCacheProvider_ConnectionError, message + "\n"
									+ Messages.WSFileCacheProvider_WorkOffineMessage);
					if (openQuestion)
						server.setWorkOnline(false);
				} catch (Exception e) {
					// Clears the flag if the dialog itself fails, so later errors can still be
					// reported.
					isMessageOpened = false;
				}
			}
		};
				
		// With a control, syncExec runs the dialog on that control's display thread and waits, so
		// the flag is reset only after the user answers; without one, the dialog runs on the
		// current thread.
		if (field != null) {
			field.getDisplay().syncExec(runnable);
		} else {
			runnable.run();
		}
			
		isMessageOpened = false;

	}

	public List<Signal> getListaSinais(Diagram diagrama, Control field) {

		List<Signal> result = null;
		try {
			// The cache key is "SINAL"; null is returned when the check fails or an exception
			// occurs.
			if (isCallFileCache("SINAL", diagrama, field)) {

				result = WSFileCache.getInstance().getListaSinais(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}

		return result;
	}

	/**
	 * Skips isCallFileCache and always asks the cache to refresh, so it runs even when offline;
	 * errors give null.
	 */
	public List<Signal> updateListaSinais(Diagram diagrama, Control field) {
		List<Signal> result = null;
		try {
			result = WSFileCache.getInstance().updateListaSinais(diagrama);
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public String[] getListaVolumes(Diagram diagrama, Control field) {
		String[] result = null;
		try {
			// Same pattern as the other getters: check the key, delegate, otherwise null.
			if (isCallFileCache("volume", diagrama, field)) {

				result = WSFileCache.getInstance().getListaVolumes(diagrama);
			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public String[] getListaExpedientes(Diagram diagrama, Control field) {
		String[] result = null;
		try {
			if (isCallFileCache("expediente", diagrama, field)) {
				result = WSFileCache.getInstance().getListaExpedientes(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public List<DocumentDto> getListaFicharios(Diagram diagrama, Control field) {
		List<DocumentDto> result = null;
		try {
			if (isCallFileCache("fichario", diagrama, field)) {

				result = WSFileCache.getInstance().getListaFicharios(diagrama);
			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	/**
	 * documentId is passed only to the cache call; the key "camposFormulario" is the same for
	 * every document, so the check does not depend on it.
	 */
	public String[] getListaCamposFormulario(Diagram diagrama, int documentId, Control field) {
		String[] result = null;
		try {
			if (isCallFileCache("camposFormulario", diagrama, field)) {
				result = WSFileCache.getInstance().getListaCamposFormulario(diagrama,
						documentId);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	/**
	 * Reads a serialized FormularioDto from forms/<formularioId>/.metadata inside the project and
	 * returns null when that file does not exist. Unlike the other methods, I/O, deserialization
	 * and cast errors propagate to the caller; try-with-resources closes both streams.
	 */
	public static FormularioDto getFormularioDto(IProject project, String formularioId) throws Exception {
			IFolder formFolder = project.getFolder("forms/").getFolder(formularioId);
			IFile metadataFile = formFolder.getFile(".metadata");
			File file = new File(metadataFile.getLocation().toString());
			if(!file.exists()){
				return null;
			}
			try (FileInputStream fis = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				return (FormularioDto) ois.readObject();
			}
		
	}


	/**
	 * Returns the cache's two-dimensional array unchanged, or null when the "mecanismo" check
	 * fails.
	 */
	public Object[][] getListaMecanismos(Diagram diagrama, Control field) {
		Object[][] result = null;
		try {
			if (isCallFileCache("mecanismo", diagrama, field)) {
				result = WSFileCache.getInstance().getListaMecanismos(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public List<GroupDto> getListaMecanismoGrupos(Diagram diagrama, Control field) {
		List<GroupDto> result = null;
		try {
			if (isCallFileCache("mecanismoGrupo", diagrama, field)) {
				result = WSFileCache.getInstance().getListaMecanismoGrupos(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public List<WorkflowRoleDto> getListaMecanismoPapeis(Diagram diagrama, Control field) {
		List<WorkflowRoleDto> result = null;
		try {
			if (isCallFileCache("mecanismoPapel", diagrama, field)) {
				result = WSFileCache.getInstance().getListaMecanismoPapeis(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	/**
	 * Static, unlike its neighbours, so it can be called without getInstance.
	 */
	public static List<ColleagueGroupDto> getListaMecanismoGrupoColaboradores(Diagram diagrama, Control field) {
		List<ColleagueGroupDto> result = null;
		try {
			if (isCallFileCache("mecanismoGrupoColaborador", diagrama, field)) {
				result = WSFileCache.getInstance().getListaMecanismoGrupoColaboradores(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public List<ColleagueDtoLite> getListaMecanismoColaboradores(Diagram diagrama, Control field) {
		List<ColleagueDtoLite> result = null;
		try {
			if (isCallFileCache("mecanismoColaborador", diagrama, field)) {
				result = WSFileCache.getInstance().getListaMecanismoColaboradores(diagrama);

			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	public List<ProcessDefinitionDto> getListaProcessosServidor(Diagram diagrama, Control field) {
		List<ProcessDefinitionDto> result = null;
		try {
			if (isCallFileCache("processosServidor", diagrama, field)) {
				result = WSFileCache.getInstance().getListaProcessosServidor(diagrama);
			}
		} catch (Exception e) {
			catchException(e, diagrama, field);
		}
		return result;
	}

	

	/**
	 * Adds without checking the cache or the online state; failures are reported through the
	 * dialog.
	 */
	public static void addFicharios(Diagram diagrama, DocumentDto fichario, Control field) {
		try {
				WSFileCache.getInstance().addFicharios(diagrama, fichario);
			
		} catch (Exception e) {			
			catchException(e, diagrama, field);
		}
	}

	/**
	 * Errors are only printed and give null; no dialog is shown here.
	 */
	public WelreliaServer getECMServer(Diagram diagrama) {
		WelreliaServer result = null;
		try {
			result = WSFileCache.getInstance().getECMServer(diagrama);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Retorna o IServer a partir do conteúdo do recurso do diagrama.
	 * @param diagram
	 * @return
	 */
	private static IServer getProcessServerObject(Diagram diagram) {
		// Scans the resource's top-level contents in order; the first IServer found wins, and null
		// is returned if none is present.
		EList<EObject> contents = diagram.eResource().getContents();
		IServer server = null;
		for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
			EObject eObject = (EObject) iterator.next();
			if (eObject instanceof IServer) {
				server = (IServer) eObject;
				break;
			}
		}
		return server;
	}
	
	/**
	 * Retorna se o primeiro processo encontrado no diagrama está em modo online.
	 * @param diagram
	 * @return
	 */
	private static boolean isWorkOnline(Diagram diagram) {
		// Stops at the first element that is either kind of process; returns false when the
		// resource holds neither.
		EList<EObject> contents = diagram.eResource().getContents();
		boolean isWorkOnline = false;
		for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
			EObject eObject = (EObject) iterator.next();
			if (eObject instanceof org.eclipse.bpmn2.Process) {
				isWorkOnline = ((org.eclipse.bpmn2.Process) eObject).isWorkOnline();
				break;
			} else if (eObject instanceof BpmnProcess) {
				isWorkOnline = ((BpmnProcess) eObject).isWorkOnline();
				break;
			}
		}
		return isWorkOnline;
	}
	/**
	 * 
	 * @param diagram
	 * @return
	 * @throws Exception 
	 */
	public static boolean testarConexaoViaSocket(Diagram diagram) throws Exception { 
			// Passes a null URL to the two-argument form, so the result is that method's result.
			return testarConexaoViaSocket(diagram, null); 
	}
	
	/** 
	 * O teste de conexão está desativado; sempre retorna true.
	 * @param diagram
	 * @param serverUrl
	 * @return
	 * @throws Exception 
	 */
	public static boolean testarConexaoViaSocket(Diagram diagram, String serverUrl) throws Exception { 
		// Neither argument is read, so the online branch of isCallFileCache depends only on the
		// process online flag and on WSFileCache returning a non-null server.
		return true;
	}

}
