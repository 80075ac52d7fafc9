/*
 * Builds a wizard page that asks for a server and an event name. The constructor keeps the first
 * element of the tree selection. createControl reads the registered server names. With none, it
 * shows only an error and leaves the page incomplete. With several, it shows a read-only server
 * combo. With one, it stores that name in serverName. The event combo is filled with a fixed,
 * sorted list of names but also accepts typed text. Its selection and key listeners, and the
 * server combo's listener, call updatePageComplete. That method enables completion only while both
 * the event name and the server are non-empty. getServerName prefers the combo's text and falls
 * back to the stored name.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Página do assistente inicial para a criação de um evento ECM
 *
 * @see org.eclipse.jface.wizard.WizardPage
 */
public class EventWizardPage extends WizardPage {
  /**
   * Created only when at least one server exists, so it stays null when there are none.
   */
  private Combo eventBox;

  /**
   * Created only when more than one server is registered. Otherwise it stays null.
   */
  private Combo serverCombo;

  /**
   * Set only when exactly one server exists and its name is not null.
   */
  private String serverName = null;

  private final Object element;

  ResourceSet rSet = new ResourceSetImpl();

  /**
   * @return the comboBox
   */
  public Combo getEventBox() {
    return this.eventBox;
  }

  /**
   * Retorna o servidor escolhido
   *
   * @return servidor selecionado
   */
  public String getServerName() {
    // A null combo means zero or one server. The stored name is returned, and it may be null.
    if (this.serverCombo == null) {
      if (this.serverName == null) {
        return null;
      } else {
        return this.serverName;
      }
    }
    // The text is empty until the user picks a server, so the page stays incomplete until then.
    return this.serverCombo.getText();
  }

  /**
   * Nome do evento informado
   *
   * @return the eventName
   */
  public String getEventName() {
    // Valid only after createControl has created the event combo, which needs at least one server.
    return this.getEventBox().getText();
  }

  /**
   * Construtor para a página do Assistente (WizardPage)
   *
   * @param selection
   */
  public EventWizardPage(final ISelection selection) {
    super("Novo Evento Welrelia");
    this.setTitle("Novo Evento Welrelia");
    this.setDescription("Informe o nome do evento a ser Customizado");
    this.setPageComplete(false);
    // The cast throws ClassCastException for a selection that isn't a TreeSelection. An empty
    // selection gives a null element.
    final TreeSelection node = (TreeSelection) selection;
    this.element = node.getFirstElement();
  }

  /**
   * Desenha a página do assistente
   *
   * @param parent componente onde será desenhado os componentes
   */
  @Override
  public void createControl(final Composite parent) {
    final Composite container = new Composite(parent, SWT.NULL);
    final GridLayout layout = new GridLayout();
    container.setLayout(layout);
    layout.numColumns = 2;
    layout.verticalSpacing = 6;
    // The length chooses the layout: zero shows an error, one is stored silently, and more than
    // one gets a combo.
    final String[] servidores = this.getECMServers();
    if (servidores.length > 0) {
      if (servidores.length > 1) {
        // Cria um combo para escolha do servidor a carregar
        final Label serverLabel = new Label(container, SWT.NULL);
        serverLabel.setText(this.getServerLabelText());
        serverLabel.setFont(parent.getFont());
        // The combo starts with no selection, so getServerName returns "" until a choice is made.
        this.serverCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        this.serverCombo.setFont(parent.getFont());
        this.serverCombo.setItems(this.getECMServers());
        this.serverCombo.addSelectionListener(new SelectionAdapter() {
          @Override
          public void widgetSelected(final SelectionEvent e) {
            EventWizardPage.this.updatePageComplete();
          }
        });
      } else {
        // A single server registered with a null name leaves serverName null, so getServerName
        // returns null.
        if (servidores[0] != null) {
          this.serverName = servidores[0];
        }
      }

      final Label label = new Label(container, SWT.NULL);
      label.setText(Messages.NOME_DO_EVENTO);

      // DROP_DOWN without READ_ONLY allows any typed name, not just the listed events.
      this.eventBox = new Combo(container, SWT.DROP_DOWN);
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      this.eventBox.setLayoutData(gd);

      final IProject project = FolderUtils.getProject(this.element);
      final List<String> scripts = this.getEventNames(project, this.rSet);
      for (final String name : scripts) {
        this.eventBox.add(name);
      }

      // Ouve as modificações no combo da página
      this.eventBox.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(final SelectionEvent e) {
          // Picking a listed name completes the page once a server is known.
          EventWizardPage.this.updatePageComplete();
        }

      });
      // possibilita digitar no combo
      this.eventBox.addKeyListener(new KeyListener() {
        // keyReleased sees the text after the key has changed it. keyPressed may still see the old
        // text, so releasing the key is what updates completion for the last character.
        @Override
        public void keyReleased(final KeyEvent e) {
          EventWizardPage.this.updatePageComplete();
        }

        @Override
        public void keyPressed(final KeyEvent e) {
          // The page is complete only while the name is not empty and a server is known.
          EventWizardPage.this.updatePageComplete();
        }

      });
    } else {
      // No widgets are created in this branch, so the event combo stays null and the page can't
      // complete.
      this.setErrorMessage("É necessário cadastrar um servidor para criar um Evento ECM");
      this.setPageComplete(false);
    }
    this.setControl(container);
  }

  private String getServerLabelText() {
    return Messages.SERVIDOR;
  }

  /**
   * Completion needs both values. For example, event "afterLogin" with server combo text "" gives
   * false, and picking server "A" gives true. With one server stored as null, completion stays
   * false.
   */
  private void updatePageComplete() {
    final String server = this.getServerName();
    this.setPageComplete(this.eventBox.getText().length() > 0 && server != null
        && server.length() > 0);
  }

  /**
   * Returns the same fixed list of event names on every call.
   */
  private List<String> getEventNames(final IProject project, final ResourceSet rSet) {
    final List<String> ret = new ArrayList<String>();
    // @formatter:off
    final String[] eventsName =
        new String[] {"addDocumentConvertionExt", "afterDeleteCard", "afterDocumentPublisher",
            "afterSaveCard", "beforeDocumentPublisher", "beforeDocumentViewer",
            "beforeDownloadContent", "displayCentralTasks", "displayCustomMetadata",
            "validateCustomMetadata", "beforeSocialPost", "beforeSocialPostRemove",
            "afterSocialPost", "afterSocialPostRemove", "beforeSocialPostEdit",
            "afterSocialPostEdit", "beforeSocialComment", "beforeSocialLike",
            "beforeSocialUnlike", "beforeSocialShare", "beforeSocialCommentEdit",
            "afterSocialCommentEdit", "beforeSocialDenounce", "beforeSocialCommentRemove",
            "afterSocialComment", "afterSocialLike", "afterSocialUnlike", "afterSocialShare",
            "afterSocialDenounce", "afterSocialCommentRemove", "beforeWatchContent",
            "beforeSocialPictureChange", "afterSocialPictureChange", "afterWatchContent",
            "beforeUnwatchContent", "afterUnwatchContent", "onNotify",
            "beforeCommunityParticipation", "afterCommunityParticipation", "beforeCommunityLeave",
            "afterCommunityLeave", "beforeSocialFollow", "afterSocialFollow",
            "beforeSocialUnfollow", "afterSocialUnfollow", "beforeSendNotification",
            "afterSendNotification", "beforeCreateUser", "afterCreateUser", "beforeUpdateUser",
            "afterUpdateUser", "beforeActivateUser", "afterActivateUser", "beforeDeactivateUser",
            "afterDeactivateUser", "beforeLogin", "afterLogin", "onLogout", "onLoginError",
            "afterReleaseProcessVersion", "onDisplayTasksSummary", "onDisplayTasks"};
    // @formatter:on

    ret.addAll(Arrays.asList(eventsName));
    // The sort is case-sensitive String order. Because every name starts in lower case, the result
    // is alphabetical, so "addDocumentConvertionExt" comes before "afterCreateUser".
    Collections.sort(ret);
    return ret;
  }

  /**
   * Copies each server's name in the order ECMServerUtils returns them. A server with a null name
   * gives a null entry.
   */
  private String[] getECMServers() {
    final List<WelreliaServerTreeMap> list = ECMServerUtils.getECMServers();
    final String[] servers = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      servers[i] = list.get(i).getName();
    }
    return servers;
  }
}
