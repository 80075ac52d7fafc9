/*
 * Shows the registered servers as a tree of groups and server nodes in a workbench view, and lets
 * the user add, rename, remove and connect them through the context menu, the Delete key and
 * double-click. When the view is first shown, the content provider builds a ServerNode model from
 * the tree map held by Activator.getServers(). Edits change that ServerNode model and the server
 * registry, and setTreeViewMap turns the tree back into a WelreliaServerTreeMap and stores it in
 * the registry. The viewer, the saved map and the last constructed view are static, so static
 * helpers and wizards that reach the view through getDefault all work on the same tree. Most
 * operations act on the first selected node.
 */
package com.welmeren.tds.ecm.server.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap.NodeType;
import com.welmeren.tds.ecm.server.core.IWelreliaServer;
import com.welmeren.tds.ecm.server.core.NewWelreliaServerAction;
import com.welmeren.tds.ecm.server.core.ServerNode;
import com.welmeren.tds.ecm.server.wizards.ChangeEcmServerWizard;
import com.welmeren.tds.ecm.server.wizards.WelreliaServerNewGroupWizard;
import com.welmeren.tds.ecm.server.wizards.NewEcmServerWizard;
import com.welmeren.tds.ecm.server.wizards.WizardChangeServer;
import com.welmeren.tds.ecm.server.wizards.WizardNewServer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class WelreliaServersExtensionView extends ViewPart {

	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String VIEW_ID = "com.welmeren.tds.ecm.server.WelreliaServersManagerViewExtension";

	/**
	 * Actions and the New submenu are created lazily by their getters and then reused, so text and
	 * icons are set only once.
	 */
	private Action actionNewGroup;
	private Action actionChangeGroup;
	private Action actionChangeServer;
	private Action actionRemoveAll;
	private Action actionRemove;
	private MenuManager menuNew;
	/**
	 * Hidden top of the ServerNode model; its children are the top-level tree items. It stays null
	 * until the content provider first asks for the view site's elements.
	 */
	private ServerNode invisibleRoot;
	private NewWelreliaServerAction newServer;
	/**
	 * Static, so the first connect action created is reused by every later instance of the view.
	 */
	private static Action connectServer;

	/**
	 * Static so that static helpers such as updateServerIcon, refresh and setTreeViewMap can reach
	 * the tree without a view instance.
	 */
	public static TreeViewer viewer;
	/**
	 * Last tree map built by setTreeViewMap; it is replaced on every save, not updated in place.
	 */
	public static WelreliaServerTreeMap treeviewMap;
	/**
	 * Set by the constructor, so getDefault returns the most recently constructed view.
	 */
	private static WelreliaServersExtensionView instance;

	/**
	 * Label of the New submenu built in getMenuNew.
	 */
	public static final String ROOT_MENU = "Novo";
	/**
	 * Used as the text and tooltip of the new-server action and passed to the wizard as the server
	 * name.
	 */
	public static final String SERVER_MENU = "Welrelia Server";
	/**
	 * Passed to the new-server wizard and to setIdServer when the new-server action runs.
	 */
	public static final String SERVER_ID = "com.welmeren.tds.ecm.WelreliaServer";
	public static final String CATEGORY_ID = "com.welmeren.tds.ecm.category.server";


	/**
	 * Feeds the viewer from the ServerNode model; the viewer input is the view site, which stands
	 * for the hidden root.
	 */
	class ViewContentProvider implements ITreeContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		/**
		 * The view site stands for invisibleRoot, which is built on the first call only, so later
		 * calls reuse the same model that the edit methods change.
		 */
		public Object[] getElements(Object parent) {
			if (parent.equals(getViewSite())) {
				if (invisibleRoot == null) {
					initialize();
				}
				return getChildren(invisibleRoot);
			}
			return getChildren(parent);
		}

		/**
		 * Only ServerNode elements have parents; any other object is treated as top level.
		 */
		public Object getParent(Object child) {
			if (child instanceof ServerNode) {
				return ((ServerNode) child).getParent();
			}
			return null;
		}

		/**
		 * Anything other than a ServerNode has no children, which keeps a stray input from
		 * breaking the tree.
		 */
		public Object[] getChildren(Object parent) {
			if (parent instanceof ServerNode) {
				return ((ServerNode) parent).getChildren();
			}
			return new Object[0];
		}

		public boolean hasChildren(Object parent) {
			if (parent instanceof ServerNode) {
				return ((ServerNode) parent).hasChildren();
			}
			return false;
		}
	}

	/**
	 * Group and root icons are created once and cached here, and this provider disposes them.
	 * Server icons come from each node's getImageTree and are not disposed by this provider.
	 */
	public class ViewLabelProvider extends LabelProvider {

		private Image groupImage;
		private Image rootImage;

		public void dispose() {
			if (groupImage != null) {
				groupImage.dispose();
			}
			if (rootImage != null) {
				rootImage.dispose();
			}
			super.dispose();
		}

		public String getText(Object obj) {
			return obj.toString();
		}

		/**
		 * The cast assumes every element is a ServerNode. GROUP and ROOT get the shared cached
		 * icons. Any other type, such as SERVER, shows its own image, which updateServerIcon or
		 * addServer set.
		 */
		public Image getImage(Object obj) {
			ServerNode node = (ServerNode) obj;
			Image retImage;

			if (node.getNodeType() == WelreliaServerTreeMap.NodeType.GROUP) {
				if (groupImage == null)
					groupImage = Activator.getImageDescriptor("icons/grupo_servidor.gif").createImage();
				retImage = groupImage;
			} else if (node.getNodeType() == WelreliaServerTreeMap.NodeType.ROOT) {
				if (rootImage == null)
					rootImage = Activator.getImageDescriptor("icons/server.gif").createImage();
				retImage = rootImage;
			} else
				retImage = node.getImageTree();
			
			return retImage;
		}
	}

	/**
	 * Builds the ServerNode model; called lazily from the content provider's getElements.
	 */
	public void initialize() {
		readTreeViewMap();
	}

	/*
	 * Converte o mapa de servidores para a TreeView
	 */
	public void readTreeViewMap() {
		// The map's own name goes on the hidden root, and its children become the visible
		// top-level items, which matches how setTreeViewMap saves them.
		WelreliaServerTreeMap mapRoot = Activator.getServers().getTreeMap();

		int countItens;
		ServerNode root;

		if (mapRoot != null) {
			countItens = mapRoot.getChildrens().size();
			root = new ServerNode(mapRoot.getName());

			for (int i = 0; i < countItens; i++) {
				readNodeTreeView(mapRoot.getChildrens().get(i), root);
			}
			invisibleRoot = root;
		} else {
			// With no saved map, the tree shows one ROOT node with the localized servers caption
			// under an unnamed hidden root.
			root = new ServerNode(Messages.SERVERS);
			root.setNodeType(NodeType.ROOT);
			invisibleRoot = new ServerNode("");
			invisibleRoot.addChild(root);
		}
	}

	/*
	 * Metodo recursivo para ler todo o conteudo do mapa de servidores e converter
	 * para a TreeView
	 */
	public void readNodeTreeView(WelreliaServerTreeMap map, ServerNode node) {

		// A map node whose type is neither SERVER, GROUP nor ROOT is dropped, together with its
		// children.
		ServerNode serverAux = new ServerNode(map.getName());

		if (map.getNodeType() == NodeType.SERVER) {
			
			// The UUID links the tree node to the server in the registry. If no server is
			// registered under it, the node keeps no icon of its own.
			serverAux.setIndexServers(map.getIndexServers());
			serverAux.setServerID(map.getServerID());
			IWelreliaServer server = Activator.getServers().get(serverAux.getIndexServers());
			if (server != null) {
				updateServerIcon(serverAux, server);
			}
			serverAux.setNodeType(map.getNodeType());
			node.addChild(serverAux);
			
		} else if ((map.getNodeType() == NodeType.GROUP) || (map.getNodeType() == NodeType.ROOT)) {
			ArrayList<WelreliaServerTreeMap> maps;
			int countItens;
			// Children are read into serverAux before it is attached, so the whole subtree is
			// built first and then added in one step.
			serverAux.setNodeType(map.getNodeType());
			maps = map.getChildrens();
			countItens = maps.size();

			for (int i = 0; i < countItens; i++) {
				readNodeTreeView(maps.get(i), serverAux);
			}

			node.addChild(serverAux);
		}
	}

	/**
	 * Each construction replaces the shared instance, which getDefault and the wizards use.
	 */
	public WelreliaServersExtensionView() {
		instance = this;
	}

	public void createPartControl(final Composite parent) {
		// The static viewer field is set before setInput. Building the model there can reach
		// updateServerIcon, which refreshes through that field.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setInput(getViewSite());
		if (this.getSite() != null) {
			// Makes the tree selection visible to the rest of the workbench, for example to
			// contributions registered on the context menu.
			getSite().setSelectionProvider(viewer);
		}

		hookContextMenu();
		hookDoubleCLickAction();
		keyListeners();
		hookSelectionListener();
	}

	private void hookSelectionListener() {
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Re-reads the connection state of the first selected node each time the selection
				// changes. If the lookup finds no server, as for a group, updateServerIcon returns
				// without changing anything.
				ServerNode treeServerItem = getServerNode();
				if (treeServerItem != null) {
					IWelreliaServer server = Activator.getServers().get(treeServerItem.getIndexServers());
					updateServerIcon(treeServerItem, server);
				}

			}

		});
	}

	private void hookDoubleCLickAction() {

		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double-click always goes through the shared connect action, which itself checks
				// the node type and enabled state.
				getConnectServer().run();
			}
		});
	}

	private void keyListeners() {

		Tree tree = viewer.getTree();
		tree.addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
				// Acts on key release only. SERVER nodes go to the single remove action. GROUP
				// nodes go to the remove-all action, which asks for confirmation, unless their
				// name is exactly "Servers". ROOT nodes are ignored.
				if (e.keyCode == SWT.DEL) {
					ServerNode selectedNode = getServerNode();
					if (selectedNode != null) {
						if (selectedNode.getNodeType() == NodeType.SERVER) {
							getActionRemove().run();
						}
						if ((selectedNode.getNodeType() == NodeType.GROUP) && !(selectedNode.getName().equals("Servers"))) {
							getActionRemoveAll().run();
						}
					}
				}
			}

			public void keyPressed(KeyEvent e) {
			}
		});
	}

	/*
	 * Registra o menu de contexto da TreeView; o conteudo depende do tipo do
	 * item selecionado (Server / Grupo)
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so fillContextMenu rebuilds it for the current
		// selection every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		if (this.getSite() != null) {
			// Registering with the site lets other plug-ins add entries at the MB_ADDITIONS
			// separators added in fillContextMenu.
			getSite().registerContextMenu(menuMgr, viewer);
		}
	}

	private void fillContextMenu(IMenuManager manager) {

		// Menu by selection: none gives only Remove. SERVER gives New, Change when the registry
		// still has the server, then Remove. A group gives New, Change group, then Remove all.
		// ROOT gives only New.
		ServerNode selectedNode = getServerNode();

		if (selectedNode == null) {
			manager.add(getActionRemove());
		} else {
			manager.add(getMenuNew());

			if (selectedNode.getNodeType() == NodeType.SERVER) {
				UUID index = selectedNode.getIndexServers();
				IWelreliaServer server = Activator.getServers().get(index);
				if (server != null) {
					manager.add(getActionChangeServer());
				}
				manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
				manager.add(getActionRemove());
			} else if (selectedNode.getNodeType() != NodeType.ROOT) {
				manager.add(getActionChangeGroup());
				manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
				manager.add(getActionRemoveAll());
			}
		}
		// A trailing additions separator is always present, so contributed entries can appear even
		// in the shortest menu.
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * A server counts as connected when its user code is non-null and non-empty; for example a
	 * user code of "" gives the disconnected icon. Each call creates a new Image and then
	 * refreshes only that node's row.
	 */
	public static void updateServerIcon(ServerNode serverNode, IWelreliaServer server) {
		if (server == null || serverNode == null) {
			return;
		}

		String imgName;
		if ((server.getUserCode() == null) || (server.getUserCode().isEmpty()) == true) {
			imgName = "icons/server_desconectado.png";
		} else {
			imgName = "icons/server_conectado.png";
		}

		Image imgTree = Activator.getImageDescriptor(imgName).createImage();
		serverNode.setImageTree(imgTree);
		refresh(serverNode);
	}

	private static void refresh(final ServerNode serverNode) {
		// Refreshing is skipped while the viewer is busy, so a change made during a viewer update
		// shows only after a later refresh.
		if (!viewer.isBusy()) {
			viewer.refresh(serverNode);
		}
	}

	/**
	 * Full refresh of the tree, skipped while the viewer is busy, like the single-node version
	 * above.
	 */
	private static void refresh() {
		if (!viewer.isBusy()) {
			viewer.refresh();
		}
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public static WelreliaServersExtensionView getDefault() {
		return instance;
	}

	public final TreeViewer getViewer() {
		return viewer;
	}

	/*
	 * --------------------------------------------------------------------
	 * METODOS USADOS PELOS WIZARDS
	 * --------------------------------------------------------------------
	 */

	public UUID addServer(WelreliaServer server, boolean reloadTreeViewer) throws Exception {
		// Returns null and leaves the registry unchanged when nothing is selected. When a server
		// is selected, the new server goes into that server's parent, so it becomes a sibling. For
		// example, selecting server A in group G adds the new server to G.
		UUID index = null;
		ServerNode parentNode = getServerNode();

		if (parentNode != null) {
			if (parentNode.getNodeType() == NodeType.SERVER) {
				parentNode = parentNode.getParent();
			}
			ServerNode serverNode = new ServerNode(server.getName());
			serverNode.setImageTree(Activator.getImageDescriptor("icons/server_desconectado.png").createImage());
			serverNode.setServerID(server.getServerID());
			// The registry assigns the UUID, which is stored on the node so later lookups, icon
			// updates and removal can find the server.
			index = Activator.getServers().add(server);
			serverNode.setIndexServers(index);
			serverNode.setNodeType(NodeType.SERVER);
			parentNode.addChild(serverNode);
			// Callers adding several servers can pass false and refresh once at the end.
			if (reloadTreeViewer) {
				refresh();
			}
		}
		return index;
	}

	public void addGroup(String name) {
		// Expects a selection. A SERVER selection adds nothing, so groups go only under groups or
		// the root.
		ServerNode selectedNode = getServerNode();
		if (selectedNode.getNodeType() != NodeType.SERVER) {
			ServerNode groupNode = new ServerNode(name);
			groupNode.setNodeType(NodeType.GROUP);
			selectedNode.addChild(groupNode);
			refresh(selectedNode);
		}
	}

	public void changeGroup(String name) {
		// Renames the selected group or root node in the tree only; a SERVER selection is left
		// unchanged.
		ServerNode selectedNode = getServerNode();
		if (selectedNode.getNodeType() != NodeType.SERVER) {
			selectedNode.setName(name);
			refresh(selectedNode);
		}
	}

	/**
	 * Expects a selection; returns the name of the first selected node, whatever its type.
	 */
	public String getNameGroup() {
		ServerNode selectedNode = getServerNode();
		return selectedNode.getName();
	}

	/**
	 * Renames the selected tree node, not the node found by the server's UUID, so the matching
	 * server must be the one selected.
	 */
	public void changeServer(IWelreliaServer server) throws Exception {
		ServerNode selectedNode = getServerNode();
		selectedNode.setName(server.getName());
		refresh(selectedNode);
	}

	/**
	 * Updates the registry entry first and then copies the name to the selected node.
	 */
	public void changeServerName(UUID serverUUID, String name) throws Exception {
		IWelreliaServer server = Activator.getServers().get(serverUUID);
		server.setName(name);
		changeServer(server);
	}

	/**
	 * InetAddress.getByName can fail for an unknown host before anything changes. Integer.valueOf
	 * then throws for a port such as "80a", but only after the address and name are already set.
	 * The new name shows on the selected node only when all steps succeed.
	 */
	public void changeServer(UUID serverUUID, String name, String port, String url, String buildType) throws Exception {
		IWelreliaServer server = Activator.getServers().get(serverUUID);
		server.setAddress(InetAddress.getByName(url));
		server.setName(name);
		server.setPort(Integer.valueOf(port));

		changeServer(server);
	}

	/*
	 * METODO USADO PARA SALVAR O ESTADO DA TREEVIEW Toda vez que for altera-la
	 * - Adicionar/Remover/Atualizar, deve-se salvar o estado em uma arvore de
	 * objetos de nodes
	 */
	public static void setTreeViewMap() {
		ServerNode groupAux;

		// Only top-level tree items are read, each with its whole ServerNode subtree; the result
		// becomes the map's children, which readTreeViewMap reads back as the top-level items.
		int itensCount = viewer.getTree().getItemCount();
		treeviewMap = new WelreliaServerTreeMap();

		for (int i = 0; i < itensCount; i++) {

			groupAux = (ServerNode) viewer.getTree().getItem(i).getData();
			addTreeNode(groupAux, treeviewMap);
			// ROOT is set inside the loop, so a tree with no items leaves the new map's type as
			// its default.
			treeviewMap.setNodeType(WelreliaServerTreeMap.NodeType.ROOT);
		}

		Activator.getServers().setTreeMap(treeviewMap);
	}

	/**
	 * Copies one node and its subtree into map. The connected flag is always saved as false, and
	 * name, server ID and UUID are copied for every node type.
	 */
	private static void addTreeNode(ServerNode server, WelreliaServerTreeMap map) {

		ServerNode itens[];
		WelreliaServerTreeMap mapAux;
		int countItens;

		mapAux = new WelreliaServerTreeMap();

		// A ROOT node is saved as ROOT and every other node that is not SERVER as GROUP.
		// readNodeTreeView accepts both GROUP and ROOT, so the tree still loads back.
		if (server.getNodeType() != NodeType.SERVER) {
			mapAux.setNodeType(server.getNodeType() == NodeType.ROOT ? WelreliaServerTreeMap.NodeType.ROOT
					: WelreliaServerTreeMap.NodeType.GROUP);
			itens = server.getChildren();
			countItens = itens.length;
			// Children are added in the order the node returns them, so sibling order is kept when
			// the tree is loaded again.
			for (int i = 0; i < countItens; i++) {
				addTreeNode(itens[i], mapAux);
			}
		} else {
			mapAux.setNodeType(WelreliaServerTreeMap.NodeType.SERVER);
		}

		mapAux.setName(server.getName());
		mapAux.setServerID(server.getServerID());
		mapAux.setConnected(false);
		mapAux.setIndexServers(server.getIndexServers());

		map.addChildren(mapAux);
	}

	public static boolean isNomeDuplicado(String nome) {

		boolean nomeDuplicado = false;

		if (viewer != null && viewer.getTree() != null && viewer.getTree().getItemCount() > 0) {
			// Compares only the items below the first top-level item, not that item itself. Names
			// are trimmed and compared ignoring case, so " Prod " matches "prod". The ServerNode
			// model below the item is searched, so collapsed nodes are included.
			nomeDuplicado = checkTree(viewer.getTree().getItem(0), nome);
		}

		return nomeDuplicado;
	}

	/**
	 * Searches the model of the item, so items the tree has not created yet are still checked.
	 */
	private static boolean checkTree(TreeItem item, String nome) {
		return checkNode((ServerNode) item.getData(), nome);
	}

	/**
	 * Checks children depth first and stops at the first match. The node passed in is never
	 * compared itself. Uses toString, the same text the label provider shows.
	 */
	private static boolean checkNode(ServerNode node, String nome) {

		boolean duplicado = false;

		for (ServerNode child : node.getChildren()) {
			String nomeItem = child.toString();
			if (nomeItem != null && nomeItem.trim().equalsIgnoreCase(nome.trim())) {
				return true;
			} else {
				duplicado = duplicado || checkNode(child, nome);
			}
		}

		return duplicado;
	}

	/**
	 * Returns null on an empty selection. With multi-selection enabled, only the first selected
	 * element is used.
	 */
	private ServerNode getServerNode() {
		ISelection selection = viewer.getSelection();
		return (ServerNode) ((IStructuredSelection) selection).getFirstElement();
	}

	/*
	 * --------------------------------------------------------------------
	 * BUTTONS CRIACAO DAS ACTIONS (BOTOES E MENUS)
	 * --------------------------------------------------------------------
	 */

	/*
	 * Add new Server
	 */
	public NewWelreliaServerAction getNewServer() {
		if (newServer == null) {
			// The wizard gets this view as its manager through getDefault, so servers it creates
			// are added with addServer under the current selection.
			newServer = new NewWelreliaServerAction() {
				public void run() {
					WizardNewServer wizard = new NewEcmServerWizard();
					if (wizard != null) {
						wizard.setManager(WelreliaServersExtensionView.getDefault());
						wizard.setServerName(WelreliaServersExtensionView.SERVER_MENU);
						wizard.setServerID(WelreliaServersExtensionView.SERVER_ID);
						setWizardServer(wizard);
						setIdServer(WelreliaServersExtensionView.SERVER_ID);
					}

					WizardDialog dlg = new WizardDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), getWizardServer());
					dlg.open();
					// Refresh and expansion to level 2 run however the dialog was closed,
					// including when it was cancelled.
					refresh();
					viewer.expandToLevel(2);
				}
			};

			newServer.setText(WelreliaServersExtensionView.SERVER_MENU);
			newServer.setToolTipText(WelreliaServersExtensionView.SERVER_MENU);

			String fullPath = "icons/server/server_add.png";
			newServer.setImageDescriptor(Activator.getImageDescriptor(fullPath));
		}
		return newServer;
	}

	/*
	 * Alter select Group
	 */
	private Action getActionChangeGroup() {
		if (actionChangeGroup == null) {
			actionChangeGroup = new Action() {
				public void run() {
					WizardDialog dlg = new WizardDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							new WelreliaServerNewGroupWizard(WelreliaServersExtensionView.getDefault(), "C"));
					dlg.open();
					refresh();
					// Expanding to level 2 keeps the top items and their direct children visible
					// after the tree is rebuilt.
					viewer.expandToLevel(2);
				}
			};

			actionChangeGroup.setText(Messages.WelreliaServersExtensionView_4);
			actionChangeGroup.setToolTipText(Messages.WelreliaServersExtensionView_4);
			actionChangeGroup.setImageDescriptor(Activator.getImageDescriptor("icons/grupo_alterar.gif"));
		}
		return actionChangeGroup;
	}

	/*
	 * Create new group
	 */
	private Action getActionNewGroup() {
		if (actionNewGroup == null) {
			actionNewGroup = new Action() {
				public void run() {
					WizardDialog dlg = new WizardDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							new WelreliaServerNewGroupWizard(WelreliaServersExtensionView.getDefault(), "I"));
					dlg.open();
					refresh();
					viewer.expandToLevel(2);
				}
			};

			actionNewGroup.setText(Messages.GRUPO_DE_SERVIDORES);
			actionNewGroup.setToolTipText(Messages.GRUPO_DE_SERVIDORES);
			actionNewGroup.setImageDescriptor(Activator.getImageDescriptor("icons/grupo_servidor.gif"));
		}
		return actionNewGroup;
	}

	/*
	 * Change selected server
	 */
	private Action getActionChangeServer() {
		if (actionChangeServer == null) {
			actionChangeServer = new Action() {

				public void run() {
					// The node is read before the dialog opens, and the same node is refreshed
					// afterwards, so the wizard's changes through changeServer show on it.
					final ServerNode serverNode = getServerNode();			

					Wizard wizard = new ChangeEcmServerWizard();
					((WizardChangeServer) wizard).setServerUUID(serverNode.getIndexServers());
					((WizardChangeServer) wizard).setManager(WelreliaServersExtensionView.getDefault());

					WizardDialog dlg = new WizardDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
					dlg.open();
					refresh(serverNode);
				}
			};

			actionChangeServer.setText(Messages.ALTERAR_SERVIDOR);
			actionChangeServer.setToolTipText(Messages.ALTERAR_SERVIDOR);
			actionChangeServer.setImageDescriptor(Activator.getImageDescriptor("icons/grupo_alterar.gif"));
		}
		return actionChangeServer;
	}

	/*
	 * Delete group and all items inside
	 */
	private Action getActionRemoveAll() {
		if (actionRemoveAll == null) {
			actionRemoveAll = new Action() {
				public void run() {

					ServerNode group = getServerNode();
					int continuar = -1;

					// Button 0 is the yes button and button 1, the no button, is the default. Only
					// a result of 0 goes on to delete.
					MessageDialog dialog = new MessageDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.WARNING, null,
							Messages.WelreliaServersExtensionView_9 + group.getName() + "' ?", MessageDialog.QUESTION,
							new String[] { Messages.SIM, Messages.NAO }, 1);

					continuar = dialog.open();

					if (continuar == 0) {
						try {
							// Only GROUP nodes are deleted here; other node types close the dialog
							// without any change.
							if (group.getNodeType() == NodeType.GROUP) {
								removeTodoGrupo(group);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				// Goes depth first: subgroups are emptied before they are removed from their
				// parent. Each server is also removed from the registry. For each removed node,
				// the first open editor whose part name equals the node's name, ignoring case, is
				// closed, and the user may be asked to save it.
				private void removeTodoGrupo(ServerNode group) {
					// Remove TODOS os itens dentro do grupo
					for (ServerNode node : group.getChildren()) {
						// Verifica se é um sub-grupo ou item do grupo principal
						// Se for um sub-grupo chama novamente a funcao
						// recursiva
						if (node.getNodeType() == NodeType.GROUP) {
							removeTodoGrupo(node);
						}

						group.removeChild(node); // REMOVE O ITEM
													// DA TREEVIEW
						if (node.getNodeType() == NodeType.SERVER) {
							Activator.getServers().removeServer(node.getIndexServers());
						}

						// FECHA O EDITOR ABERTO DO ITEM
						IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
						IWorkbenchPage page = window.getActivePage();
						IEditorReference[] editores = page.getEditorReferences();
						IEditorPart editor = null;

						int i = 0;
						while (i < editores.length && editor == null) {
							// localiza o editor pelo nome e obtem a instancia
							// para ser fechado
							if (editores[i].getPartName().equalsIgnoreCase(node.getName())) {
								// Passing true restores an editor that was not yet created, so it
								// can be closed.
								editor = editores[i].getEditor(true);
							}
							i++;
						}

						if (editor != null) {
							page.closeEditor(editor, true);
						}
					}
					// Runs for every group level in the recursion, so each nested call also saves
					// the map and refreshes the tree.
					group.getParent().removeChild(group); // AQUI REMOVE O
																// PROPRIO GRUPO
																// DA TREEVIEW

					setTreeViewMap(); // SALVA O ESTADO ATUAL DA TREEVIEW
					refresh();
					viewer.expandToLevel(2);
				}

			};

			actionRemoveAll.setText(Messages.WelreliaServersExtensionView_6);
			actionRemoveAll.setDescription(Messages.WelreliaServersExtensionView_6);
			actionRemoveAll.setImageDescriptor(
					PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ELCL_REMOVEALL));

		}
		return actionRemoveAll;
	}

	/*
	 * Delete server or group
	 */
	public Action getActionRemove() {

		if (actionRemove == null) {
			actionRemove = new Action() {

				public void run() {

					ServerNode selectedNode = getServerNode();
					int continuar = -1;

					// Nothing is selected or the ROOT is selected: the action does nothing and
					// shows no dialog.
					if (selectedNode == null || selectedNode.getNodeType() == NodeType.ROOT) {
						return;
					}

					if (selectedNode.getNodeType() == NodeType.GROUP) {
						// A group that still has children is refused with a warning. Deleting a
						// group together with its contents goes through the remove-all action.
						if (selectedNode.getChildren().length > 0) {
							MessageDialog dialog = new MessageDialog(
									PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.ERROR,
									null, String.format(Messages.WelreliaServersExtensionView_13, selectedNode.getName()),
									MessageDialog.WARNING, new String[] { Messages.OK }, 0);
							dialog.open();
							return;
						}
					}

					MessageDialog dialog;
					if (selectedNode.getNodeType() == NodeType.GROUP) {
						dialog = new MessageDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.WARNING,
								null, String.format(Messages.WelreliaServersExtensionView_15, selectedNode.getName()),
								MessageDialog.QUESTION, new String[] { Messages.SIM, Messages.NAO }, 1);
					} else {
						dialog = new MessageDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.WARNING,
								null, String.format(Messages.WelreliaServersExtensionView_16, selectedNode.getName()),
								MessageDialog.QUESTION, new String[] { Messages.SIM, Messages.NAO }, 1);
					}

					// Button 0 is the yes button; the default is no (index 1).
					continuar = dialog.open();

					if (continuar == 0) {
						try {
							selectedNode.getParent().removeChild(selectedNode); // REMOVE
																		// O
																		// ITEM
																		// DA
																		// TREEVIEW
							if (selectedNode.getNodeType() != NodeType.GROUP) {
								Activator.getServers().removeServer(selectedNode.getIndexServers());

								// FECHA O EDITOR ABERTO DO ITEM
								IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
								IWorkbenchPage page = window.getActivePage();
								IEditorReference[] editores = page.getEditorReferences();
								IEditorPart editor = null;

								int i = 0;
								while (i < editores.length && editor == null) {
									// localiza o editor pelo nome e obtem a
									// instancia para ser fechado
									if (editores[i].getPartName().equalsIgnoreCase(selectedNode.getName())) {
										editor = editores[i].getEditor(true);
									}
									i++;
								}

								if (editor != null) {
									page.closeEditor(editor, true);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The map is saved and the tree refreshed even when the user answered no or
					// removal threw an exception.
					setTreeViewMap(); // SALVA O ESTADO ATUAL DA TREEVIEW
					refresh();
					viewer.expandToLevel(2);
				}
			};
			actionRemove.setText(Messages.REMOVER);
			actionRemove.setToolTipText(Messages.REMOVER);
			actionRemove
					.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_TOOL_DELETE"));
		}
		return actionRemove;
	}

	/*
	 * Connect server - "duplo clique" sobre o item
	 */
	public Action getConnectServer() {
		if (connectServer == null) {
			connectServer = new Action() {
				public void run() {
					// Expects a selection. A disabled node is only refreshed. An enabled SERVER
					// calls dblClickServerNode and then connect on its registry entry. An enabled
					// group or root does nothing.
					ServerNode serverNode = getServerNode();
					UUID index = serverNode.getIndexServers();
					if (serverNode.isEnabled()) {
					if (serverNode.getNodeType() == NodeType.SERVER) {
						try {
							IWelreliaServer selServer = Activator.getServers().get(index);
							selServer.dblClickServerNode();
							selServer.connect();

						} catch (Exception e) {
							e.printStackTrace();
							// Any failure in either call is shown to the user with the exception's
							// message instead of ending the action.
							MessageDialog.openError(null, Messages.WelreliaServersExtensionView_17, e.getMessage());
						}
					} 
					} else {
						refresh(serverNode);
					}
				}
			};
		}
		return connectServer;
	}

	/*
	 * Menu "New"
	 */
	protected MenuManager getMenuNew() {
		if (menuNew == null) {
			// Rebuilt each time it is shown, always with the new-server action, an additions
			// separator and the new-group action.
			menuNew = new MenuManager(ROOT_MENU);
			menuNew.setRemoveAllWhenShown(true);
			menuNew.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					manager.add(getNewServer());
					manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
					manager.add(getActionNewGroup());
				}
			});
		}
		return menuNew;
	}

}
