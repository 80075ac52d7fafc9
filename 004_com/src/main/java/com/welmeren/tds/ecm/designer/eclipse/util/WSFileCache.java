/*
 * Caches web-service lookup results for the server a diagram points to, in an XMLEncoder file
 * named after that server in the project's resources folder. Only one server's map is also kept in
 * memory at a time, in static fields. Each getLista method follows the same path: getECMServer
 * finds the server from the IServer element in the diagram's resource, getCacheFromDiagram returns
 * the map, and on a missing key WSMethods is called, the result is put in the map and saveCache
 * rewrites the whole file. The update and reload methods remove or overwrite one key and then
 * fetch again. clearHashMap moves the file aside and drops the in-memory copy.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ColleagueDtoLite;
import com.welmeren.tds.ecm.foundation.ws.ColleagueGroupDto;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;
import com.welmeren.tds.ecm.foundation.ws.IWSMethodsCache;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.foundation.ws.WorkflowRoleDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.impl.IServer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Implementacao da interface {@link IWSMethodsCache} utilizando sistema de arquivos como cache,
 * sendo necessario o objeto diagrama que ira conter o arquivo para salvar o
 * {@link HashMap} contendo o cache dos webServices utilizados
 * 
 */
@SuppressWarnings("unused")
public class WSFileCache implements IWSMethodsCache {

	/**
	 * Keys into the cached map, one per web-service result; the form fields key is extended with a
	 * document id, so that prefix covers many entries.
	 */
	public static final String VOLUME = "volume";
	public static final String SINAL = "SINAL";
	public static final String EXPEDIENTE = "expediente";
	public static final String FICHARIO = "fichario";
	public static final String CAMPOS_FORMULARIO = "camposFormulario";
	public static final String MECANISMO = "mecanismo";
	public static final String MECANISMO_GRUPO = "mecanismoGrupo";
	public static final String MECANISMO_PAPEL = "mecanismoPapel";
	public static final String MECANISMO_GRUPO_COLABORADOR = "mecanismoGrupoColaborador";
	public static final String MECANISMO_COLABORADOR = "mecanismoColaborador";
	public static final String PROCESSOS_SERVIDOR = "processosServidor";

	/**
	 * Running total in milliseconds of time spent in fetch blocks, shared by every instance and
	 * printed only when logging is true.
	 */
	private static long totalTimeWS = 0;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static WSFileCache instance;
	/**
	 * Works together with cache as a one-server in-memory copy: cache holds the map last loaded or
	 * saved for the server whose name is stored here, and clearHashMap sets both back to null.
	 */
	private static String serverCache;
	private static HashMap<String, Object> cache;

	private WSFileCache() {
	}

	public static WSFileCache getInstance() {
		if (instance == null) {
			instance = new WSFileCache();
		}
		return instance;
	}

	/**
	 * When true, fetch methods print the elapsed time of each call and the running total to
	 * standard output.
	 */
	boolean logging = false;

	private File getFile(Diagram diagram) throws IOException {
		return getFile(diagram, null);
	}

	/**
	 * Resolves the server from the diagram when none is passed, turning lookup errors into
	 * IOException with only the message kept. Returns null when no server is found; otherwise
	 * returns the server's cache file, creating it and its parent folders empty if needed, so
	 * loadHashMap reads it as an empty map.
	 */
	private File getFile(Diagram diagram, WelreliaServer ecmServer) throws IOException {

		if(ecmServer == null) {
			try {
				ecmServer = getECMServer(diagram);
			}
			catch(Exception e) {
				throw new IOException(e.getMessage());
			}
		}

		if(ecmServer != null) {

			// A server named "prod" gives the file "prod.ws.cache" in the resources folder.
			File cacheFile = new File(ProjectUtils.getResourcesPhysicsFolder(diagram), ecmServer.getName() + ".ws.cache");

			if(!cacheFile.exists()) {
				try {
					cacheFile.getParentFile().mkdirs();
					cacheFile.createNewFile();
				}
				catch(IOException e) {
					throw new IOException("Ocorreu um erro na cria\u00e7\u00e3o do arquivo " + cacheFile.getAbsolutePath(), e.getCause());
				}
			}

			return cacheFile;
		}

		return null;
	}

	/**
	 * Busca o cache do servidor ecm do diagrama especificado.
	 * 
	 * @throws Exception
	 *             em caso de erro ao carregar o cache dos dados
	 *             {@link #loadHashMap(File)}
	 */
	private HashMap<String, Object> getCacheFromDiagram(Diagram diagram) throws Exception {
		return getCacheFromDiagram(diagram, null);
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> getCacheFromDiagram(Diagram diagram, WelreliaServer server) throws Exception {

		if(server == null) {
			server = getECMServer(diagram);
		}

		if(server == null) {
			return new HashMap<String, Object>();
		}

		if(server.getName().equals(WSFileCache.serverCache)) {
			return WSFileCache.cache;
		}

		// serverCache is updated only after loadHashMap returns, so the name and the map change
		// together on success.
		WSFileCache.cache = null;

		File f = getFile(diagram, server);
		HashMap<String, Object> result = loadHashMap(f);
		WSFileCache.serverCache = server.getName();
		WSFileCache.cache = result;

		return result;
	}

	/**
	 * A true result means the matching getLista call will answer from the cache without calling
	 * the web service.
	 */
	public boolean containsCacheFromDiagramToKey(Diagram diagram, String key) throws Exception {
		return this.getCacheFromDiagram(diagram).containsKey(key);
	}

	/**
	 * Renames the server's cache file to the same path plus ".bkp", deleting any earlier backup
	 * first, and resets the in-memory copy. The next lookup then finds no file, getFile creates an
	 * empty one, and every list is fetched again.
	 */
	public void clearHashMap(Diagram diagram) throws Exception {

		File file = getFile(diagram);

		if((file != null) && file.exists()) {
			File backup = new File(file.getAbsoluteFile() + ".bkp");
			if(backup.exists()) {
				backup.delete();
			}
			file.renameTo(backup);
		}

		WSFileCache.serverCache = null;
		WSFileCache.cache = null;

		return;
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> loadHashMap(File f) throws Exception {

		if(f == null) {
			return new HashMap<String, Object>();
		}

		FileInputStream fis = new FileInputStream(f);
		if(fis.available() == 0) {
			fis.close();
			return new HashMap<String, Object>();
		}

		XMLDecoder dis = new XMLDecoder(fis);
		HashMap<String, Object> h = (HashMap<String, Object>) dis.readObject();
		dis.close();
		if(h == null) {
			h = new HashMap<String, Object>();
		}
		return h;
	}

	/**
	 * Writes the entire map over the diagram's server file, so every key is saved on each call,
	 * then records the map as the in-memory copy for that server. The server is looked up twice,
	 * once inside getFile and once here.
	 */
	private void saveCache(Diagram diagram, HashMap<String, Object> cache) throws Exception {

		FileOutputStream fos = new FileOutputStream(getFile(diagram));
		XMLEncoder ser = new XMLEncoder(fos);
		ser.writeObject(cache);
		ser.flush();
		ser.close();

		WelreliaServer server = getECMServer(diagram);
		if(server != null) {
			WSFileCache.serverCache = server.getName();
			WSFileCache.cache = cache;
		}
	}

	/**
	 * Same as the other saveCache, but the file and the in-memory copy belong to the server passed
	 * in and not to the one the diagram names.
	 */
	private void saveCache(Diagram diagram, WelreliaServer ecmServer, HashMap<String, Object> cache) throws Exception {

		FileOutputStream fos = new FileOutputStream(getFile(diagram, ecmServer));
		XMLEncoder ser = new XMLEncoder(fos);
		ser.writeObject(cache);
		ser.flush();
		ser.close();

		if(ecmServer != null) {
			WSFileCache.serverCache = ecmServer.getName();
			WSFileCache.cache = cache;
		}
	}

	/**
	 * Fetch-on-miss: the web service is called only when the key is absent, and the result is kept
	 * in the file across sessions until updateListaSinais or clearHashMap removes it. If no server
	 * is found the key stays absent and null is returned. The diagram argument is cast to Diagram.
	 */
	public List<Signal> getListaSinais(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);

		if(!cache.containsKey(SINAL)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);

			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(SINAL, wsMethods.getListaSinaisFromWS());
					saveCache((Diagram) diagram, cache);
				}
			}
			long l2 = System.currentTimeMillis();
			// Elapsed time is added even when no call was made because no server was found.
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaSinais... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (List<Signal>) cache.get(SINAL);
	}

	@SuppressWarnings("unchecked")
	public List<Signal> updateListaSinais(Object diagram) throws Exception {
		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		cache.remove(SINAL);
		return getListaSinais(diagram);
	}

	/**
	 * Same fetch-on-miss steps as getListaSinais, under the volume key, giving a String array.
	 */
	public String[] getListaVolumes(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);

		if(!cache.containsKey(VOLUME)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {

				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(VOLUME, wsMethods.getListaVolumesFromWS());
					saveCache((Diagram) diagram, cache);
				}
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaVolumes... " + (l2 - l) + ", de " + totalTimeWS);
		}
		return (String[]) cache.get(VOLUME);
	}

	/**
	 * Same fetch-on-miss steps, under the expediente key, giving a String array.
	 */
	public String[] getListaExpedientes(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);

		if(!cache.containsKey(EXPEDIENTE)) {
			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(EXPEDIENTE, wsMethods.getListaExpedientesFromWS());
					saveCache((Diagram) diagram, cache);
				}
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaExpedientes... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (String[]) cache.get(EXPEDIENTE);
	}

	@SuppressWarnings("unchecked")
	public List<DocumentDto> getListaFicharios(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);

		if(!cache.containsKey(FICHARIO)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(FICHARIO, wsMethods.getListaFichariosFromWS());
					saveCache((Diagram) diagram, cache);
				}
			}
			l = System.currentTimeMillis() - l;
			if(logging)
				System.out.println("ListaFich\u00e1rios... " + l + " milisegundos ");
		}

		return (List<DocumentDto>) cache.get(FICHARIO);
	}

	@SuppressWarnings("unchecked")
	public void addFicharios(Object diagram, DocumentDto dto) throws Exception {
		List<DocumentDto> listaFichariosWS = this.getListaFicharios(diagram);
		if(listaFichariosWS != null) {
			HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
			listaFichariosWS.add(dto);
			cache.put(FICHARIO, listaFichariosWS);
			this.saveCache((Diagram) diagram, cache);
		}
	}

	@SuppressWarnings("unchecked")
	public List<DocumentDto> updateFicharios(Object diagram) throws Exception {
		HashMap<String, Object> cache = this.getCacheFromDiagram((Diagram) diagram);
		cache.remove(FICHARIO);
		return getListaFicharios(diagram);
	}

	@Override
	public String[] getListaCamposFormulario(Object diagram, int documentId) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		String key = CAMPOS_FORMULARIO + ", documentoId = " + documentId;
		if(!cache.containsKey(key)) {
			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					// A NullPointerException from the fetch or save gives an empty array and
					// leaves the key absent, so the next call tries the web service again.
					try {
						cache.put(key, wsMethods.getListaCamposFormularioWS(documentId));
						saveCache((Diagram) diagram, cache);
					}
					catch(NullPointerException n) {
						// alguma chamada do web service retornou null!
						n.printStackTrace();
						return new String[0];
					}
				}
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaCampos... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (String[]) cache.get(key);
	}

	/**
	 * The form's folder is "forms/<formName>" in the project, and its data is the ".metadata" file
	 * inside it.
	 */
	public FormularioServerDto getFormularioDto(IProject project, String formName) throws Exception {
		IFolder forms = project.getFolder("forms/");
		IFolder form = forms.getFolder(formName);
		return getFormularioDto(form);
	}

	public FormularioServerDto getFormularioDto(IFolder form) throws Exception {
		IFile meta = form.getFile(".metadata");
		File file = new File(meta.getLocation().toString());
		return getFormularioDto(file);
	}

	/**
	 * Reads one Java-serialized object and returns null when the file does not exist. A
	 * FormularioDto is wrapped in a new FormularioServerDto through addDto; any other object is
	 * cast to FormularioServerDto and throws ClassCastException if it is of another type.
	 */
	public FormularioServerDto getFormularioDto(File arquivo) throws Exception {

		if(!arquivo.exists()) {
			return null;
		}

		FileInputStream fis = new FileInputStream(arquivo);
		Object obj;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);

			obj = ois.readObject();

			ois.close();
		}
		finally {
			fis.close();
		}

		if(obj instanceof FormularioDto) {
			FormularioServerDto form = new FormularioServerDto();
			form.addDto((FormularioDto) obj);
			return form;
		}
		else {
			return (FormularioServerDto) obj;
		}
	}

	/**
	 * Same fetch-on-miss steps under the mecanismo key, giving a two-dimensional Object array.
	 */
	public Object[][] getListaMecanismos(Object diagram) throws Exception {
		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);

		if(!cache.containsKey(MECANISMO)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(MECANISMO, wsMethods.getListaMecanismosFromWS());
					saveCache((Diagram) diagram, cache);
				}
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaMecanismos... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (Object[][]) cache.get(MECANISMO);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<GroupDto> getListaMecanismoGrupos(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		if(!cache.containsKey(MECANISMO_GRUPO)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(!testarConexaoViaSocket(diagram, server.getServerURL())) {
					return Collections.emptyList();
				}
				WSMethods wsMethods = new WSMethods(server);
				cache.put(MECANISMO_GRUPO, wsMethods.getListaMecanismoGruposFromWS());
				saveCache((Diagram) diagram, cache);
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaMecGrupos... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (List<GroupDto>) cache.get(MECANISMO_GRUPO);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WorkflowRoleDto> getListaMecanismoPapeis(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		if(!cache.containsKey(MECANISMO_PAPEL)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(!testarConexaoViaSocket(diagram, server.getServerURL())) {
					return Collections.emptyList();
				}
				WSMethods wsMethods = new WSMethods(server);
				cache.put(MECANISMO_PAPEL, wsMethods.getListaMecanismoPapeisFromWS());
				saveCache((Diagram) diagram, cache);
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaMecPapeis... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (List<WorkflowRoleDto>) cache.get(MECANISMO_PAPEL);
	}

	@SuppressWarnings("unchecked")
	public List<ColleagueGroupDto> getListaMecanismoGrupoColaboradores(Object diagram) throws Exception {

		HashMap<String, Object> cache = this.getCacheFromDiagram((Diagram) diagram);
		if(!cache.containsKey(MECANISMO_GRUPO_COLABORADOR)) {

			long l = System.currentTimeMillis();
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(MECANISMO_GRUPO_COLABORADOR, wsMethods.getListaMecanismoGrupoColaboradoresFromWS());
					this.saveCache((Diagram) diagram, cache);
				}
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaMecGruposColab... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (List<ColleagueGroupDto>) cache.get(MECANISMO_GRUPO_COLABORADOR);
	}

	@SuppressWarnings("unchecked")
	public List<ColleagueDtoLite> getListaMecanismoColaboradores(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		if(!cache.containsKey(MECANISMO_COLABORADOR)) {

			WelreliaServer server = getECMServer((Diagram) diagram);
			long l = System.currentTimeMillis();

			if(server != null) {
				if(!testarConexaoViaSocket(diagram, server.getServerURL())) {
					return Collections.emptyList();
				}
				WSMethods wsMethods = new WSMethods(server);
				cache.put(MECANISMO_COLABORADOR, wsMethods.getListaMecanismoColaboradoresFromWS());
				saveCache((Diagram) diagram, cache);
			}
			long l2 = System.currentTimeMillis();
			totalTimeWS += (l2 - l);
			if(logging)
				System.out.println("ListaMecColab... " + (l2 - l) + ", de " + totalTimeWS);
		}

		return (List<ColleagueDtoLite>) cache.get(MECANISMO_COLABORADOR);
	}

	@SuppressWarnings("unchecked")
	public List<ProcessDefinitionDto> getListaProcessosServidor(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		if(!cache.containsKey(PROCESSOS_SERVIDOR)) {
			WelreliaServer server = getECMServer((Diagram) diagram);
			if(server != null) {
				if(testarConexaoViaSocket(diagram, server.getServerURL())) {
					WSMethods wsMethods = new WSMethods(server);
					cache.put(PROCESSOS_SERVIDOR, wsMethods.getProcessList(server.getName()));
					saveCache((Diagram) diagram, cache);
				}
			}
		}

		return (List<ProcessDefinitionDto>) cache.get(PROCESSOS_SERVIDOR);
	}

	@SuppressWarnings("unchecked")
	public List<ProcessDefinitionDto> reloadListaProcessosServidor(Object diagram) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram((Diagram) diagram);
		WelreliaServer server = getECMServer((Diagram) diagram);
		if(server != null) {
			if(testarConexaoViaSocket(diagram, server.getServerURL())) {
				WSMethods wsMethods = new WSMethods(server);
				cache.put(PROCESSOS_SERVIDOR, wsMethods.getProcessList(server.getName()));
				saveCache((Diagram) diagram, cache);
			}
		}
		return (List<ProcessDefinitionDto>) cache.get(PROCESSOS_SERVIDOR);
	}
	
	@SuppressWarnings("unchecked")
	public List<ProcessDefinitionDto> reloadListaProcessosServidor(Diagram diagram, WelreliaServer server) throws Exception {

		HashMap<String, Object> cache = getCacheFromDiagram(diagram, server);
		if(server != null) {
			if(testarConexaoViaSocket(server.getServerURL())) {
				WSMethods wsMethods = new WSMethods(server);
				cache.put(PROCESSOS_SERVIDOR, wsMethods.getProcessList(server.getName()));
				saveCache(diagram, server, cache);
			}
		}
		return (List<ProcessDefinitionDto>) cache.get(PROCESSOS_SERVIDOR);
	}

	/**
	 * Matches the id stored in the diagram's IServer element against the names of the configured
	 * servers. A missing element or null id gives null; a non-empty id with no match throws with
	 * that id in the message, while an empty id with no match gives null.
	 */
	public WelreliaServer getECMServer(Diagram diagrama) throws Exception {
		WelreliaServer result = null;
		List<WelreliaServerTreeMap> listECMServers = ECMServerUtils.getECMServers();
		IServer server = getProcessServerObject(diagrama);
		String serverId = (server != null) ? server.getServerId() : null;
		if(serverId == null) return null;

		for(WelreliaServerTreeMap welmerenServer : listECMServers) {
			if(welmerenServer.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(welmerenServer);
				break;
			}
		}
		if((result == null) && !serverId.equalsIgnoreCase("")) {
			throw new Exception(String.format(Messages.WSFileCache_NoServerWithThatName, serverId));
		}
		return result;
	}

	/**
	 * Checks only the top-level contents of the diagram's resource and returns the first IServer,
	 * or null when there is none.
	 */
	private static IServer getProcessServerObject(Diagram diagram) {
		Iterator<EObject> it = diagram.eResource().getContents().iterator();
		while(it.hasNext()) {
			EObject eObject = it.next();
			if(eObject instanceof IServer) {
				return (IServer) eObject;
			}
		}
		return null;
	}

	/**
	 * Expects "<diagram file name>.ecm30.xml" in the resources folder and throws with the joined
	 * messages when it does not exist.
	 */
	public File getEcm30XmlFile(Diagram diagrama) throws Exception {
		String fileName = ProcessUtil.getFileName(diagrama);
		File df = new File(ProjectUtils.getResourcesPhysicsFolder(diagrama), fileName + ".ecm30.xml");
		if(df.exists()) {
			return df;
		}
		else {
			throw new Exception(Messages.WSFileCache_ExportFileNotFound + Messages.WSFileCache_VerifyDiagram + Messages.WSFileCache_VerifyParameter);
		}
	}

	/**
	 * Convenience overload passing a null diagram; the two-argument form passes true for
	 * apresentarMensagem.
	 */
	public static boolean testarConexaoViaSocket(String url) throws Exception {
		return testarConexaoViaSocket(null, url);
	}

	public static boolean testarConexaoViaSocket(Object diagram, String url) throws Exception {
		return testarConexaoViaSocket(diagram, url, true);
	}

	public static boolean testarConexaoViaSocket(Object diagram, String url, boolean apresentarMensagem) throws Exception {
		return true;
	}
}
