/*
 * Finds .js files in workspace folders, reads a file into a string, and compares it with a
 * DatasetObj's description by diff. It can also build a new DatasetObj from a file. The methods
 * keep no state and only call one another. Most errors are printed and swallowed, so callers get
 * partial lists or objects with fields left unset rather than exceptions. The exceptions are the
 * two getCustomizationContent methods, which let their failures propagate.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetPKObj;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

/**
 * Classe utilitária para Datasets ECM
 *
 */
public class ECMDatasetUtils {

  /**
   * Walks the folder depth-first, adding a subfolder's .js files where that subfolder appears
   * among the members. serverId is passed unchanged into each recursive call. If a nested folder
   * throws CoreException, its partial list is still added and the walk continues. The suffix test
   * is case-sensitive, so "a.JS" is skipped.
   */
  public List<IFile> getCustomizationFiles(final IContainer folder, final String serverId) {
    final List<IFile> ret = new ArrayList<IFile>();
    try {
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
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Looks only at the folder's direct members. Subfolders are not searched.
   */
  public List<IFile> getCustomizationFiles(final IContainer folder) {
    final List<IFile> ret = new ArrayList<IFile>();
    try {
      for (final IResource resource : folder.members()) {
        if (resource instanceof IFile) {
          final IFile file = (IFile) resource;
          if (file.getName().endsWith(".js")) {
            ret.add(file);
          }
        }
      }
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Reads one byte at a time and casts each byte to a char, so each byte becomes exactly one char.
   * For example, UTF-8 "é" is two bytes and yields two chars.
   */
  public String getCustomizationContent(final File arq) throws Exception {
    final StringBuffer strContent = new StringBuffer("");
    FileInputStream fin = null;
    fin = new FileInputStream(arq);
    int ch;
    while ((ch = fin.read()) != -1) {
      strContent.append((char) ch);
    }
    fin.close();
    return strContent.toString();
  }

  /**
   * A null object throws instead of returning null.
   */
  public String getCustomizationContent(final DatasetObj obj) throws Exception {
    if (obj != null) {
      return obj.getDatasetDescription();
    }
    throw new Exception("objeto de evento customizado nulo");
  }

  /**
   * If either read throws, the exception is printed and that content stays null when it is passed
   * to diffMain.
   */
  public boolean isDatasetChanged(final String arq, final DatasetObj obj) {
    final File arquivo = new File(arq);
    String conteudoNovo = null, conteudoBase = null;
    try {
      conteudoNovo = this.getCustomizationContent(arquivo);
      conteudoBase = this.getCustomizationContent(obj);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    final DiffMatchPatch dmf = new DiffMatchPatch();
    // diffMain returns the list of diffs that turns the dataset description into the file content.
    final LinkedList<DiffMatchPatch.Diff> difs = dmf.diffMain(conteudoBase, conteudoNovo);
    System.out.println("difs " + difs.size());
    if (difs.size() > 0) {
      return true;
    }
    return false;
  }

  public DatasetObj createNewDataset(final IFile arq) {
    final DatasetObj dataset = new DatasetObj();
    final DatasetPKObj pk = new DatasetPKObj();
    // replace removes every ".js" in the name, not only the suffix. For example, "my.jsx.js"
    // becomes "myx".
    final String datasetId = arq.getName().replace(".js", "");
    pk.setDatasetId(datasetId);
    dataset.setDatasetPK(pk);
    try {
      // On a read failure the exception is printed and the description is left unset. The dataset
      // is still returned with its id.
      dataset.setDatasetDescription(this.getCustomizationContent(arq.getLocation().toFile()));
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return dataset;
  }

}
