package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventPKObj;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

/**
 * Classe utilitária para Eventos ECM Class must be final to prevent instanciating it
 *
 */
public final class ECMEventsUtils {

  /**
   * Only static members, so no instance is ever made.
   */
  private ECMEventsUtils() {
    super();
  }

  /**
   * Procura arquivos js em uma pasta e em suas subpastas
   *
   * @param folder
   * @param serverId
   * @return uma lista de IFiles correspondentes aos arquivos levantados
   */
  public static List<IFile> getCustomizationFiles(final IContainer folder, final String serverId) {
    final List<IFile> ret = new ArrayList<IFile>();
    try {
      // A null folder gives an empty list. A CoreException keeps the files found so far in that
      // container.
      if ((folder != null) && (folder.members() != null)) {
        for (final IResource resource : folder.members()) {
          if (resource instanceof IContainer) {
            ret.addAll(getCustomizationFiles((IContainer) resource, serverId));
          } else if (resource instanceof IFile) {
            final IFile file = (IFile) resource;
            if (file.getName().endsWith(".js")) {
              ret.add(file);
            }
          }
        }
      }
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Non-recursive counterpart: only direct .js children. A null folder yields an empty list.
   */
  public static List<IFile> getCustomizationFiles(final IContainer folder) {
    final List<IFile> ret = new ArrayList<IFile>();
    try {
      if (folder != null) {
        for (final IResource resource : folder.members()) {
          if (resource instanceof IFile) {
            final IFile file = (IFile) resource;
            if (file.getName().endsWith(".js")) {
              ret.add(file);
            }
          }
        }
      }
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Retorna se o evento base difere do conteúdo contido no arquivo
   *
   * @param arq caminho do arquivo do evento que deve ser comparado ao evento base
   * @param obj Evento global como base para comparação
   * @return se o evento base difere do conteúdo do arquivo
   */
  public static boolean isEventChanged(final String arq, final GlobalEventObj obj) {
    final File arquivo = new File(arq);
    String conteudoNovo = null, conteudoBase = null;
    try {
      // File text comes from PluginEncodeValidator as a UTF-8 string, not byte by byte as in
      // ECMDatasetUtils.
      final PluginEncodeValidator validator = new PluginEncodeValidator(arquivo);
      conteudoNovo = validator.getUtf8EncodedString();
      // A null obj throws inside the try. It is printed, and conteudoBase stays null and is compared
      // without the diff.
      conteudoBase = obj.getEventDescription();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    if ((conteudoBase == null) || (conteudoNovo == null)) {
      return conteudoBase != conteudoNovo;
    }
    final DiffMatchPatch dmf = new DiffMatchPatch();
    final LinkedList<DiffMatchPatch.Diff> difs = dmf.diffMain(conteudoBase, conteudoNovo);
    System.out.println("difs " + difs.size());
    for (final DiffMatchPatch.Diff dif : difs) {
      if (dif.operation != DiffMatchPatch.Operation.EQUAL) {
        return true;
      }
    }
    return false;
  }

  /**
   * Cria um Evento Global a partir de um IFile
   *
   * @param arq IFile
   * @return EventoGlobal
   * @throws Exception
   */
  public static GlobalEventObj createNewEvent(final IFile arq) throws Exception {
    final GlobalEventObj event = new GlobalEventObj();
    final GlobalEventPKObj pk = new GlobalEventPKObj();
    // For example, "beforeLogin.js" gives the id "beforeLogin".
    final String eventName = arq.getName().replace(".js", "");
    pk.setEventId(eventName);
    event.setGlobalEventPK(pk);
    try {
      // getLocation is null for a resource with no local file. That failure, like any other here,
      // is printed, and the event is returned without a description.
      final PluginEncodeValidator validator = new PluginEncodeValidator(arq.getLocation().toFile());
      final String eventContent = validator.getUtf8EncodedString();
      event.setEventDescription(eventContent);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return event;
  }

}
