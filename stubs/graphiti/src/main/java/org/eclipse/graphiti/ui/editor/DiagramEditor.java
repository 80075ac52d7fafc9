/*
 * Stand-in for Graphiti: a plain diagram editor on GEF 3.2. It loads the diagram of its input in a
 * transactional editing domain, finds the diagram type provider registered for the diagram's
 * type, draws one figure per graphics algorithm, builds the palette from the create features,
 * runs the features as recorded commands, saves, loads the diagram again when its file changes
 * in the workspace while nothing is unsaved, and gives the tabbed Properties view the
 * selected elements. It is an EditorPart holding a palette viewer and a graphical viewer: GEF
 * 3.2's GraphicalEditor, ActionRegistry, PaletteViewerProvider and tool entry classes call
 * org.eclipse.jface.util.Assert, which JFace no longer has.
 */
package org.eclipse.graphiti.ui.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.AccessibleEditPart;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.Tool;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gef.tools.MarqueeSelectionTool;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.context.impl.DoubleClickContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramContainer;
import org.eclipse.graphiti.tb.IContextMenuEntry;
import org.eclipse.graphiti.ui.features.AbstractPasteFeature;
import org.eclipse.graphiti.ui.internal.parts.PartFactory;
import org.eclipse.graphiti.ui.internal.services.EmfService;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class DiagramEditor extends EditorPart
		implements IDiagramContainer, ITabbedPropertySheetPageContributor, ISelectionListener {

	public static final String DIAGRAM_EDITOR_ID = "org.eclipse.graphiti.ui.editor.DiagramEditor";

	private final DiagramBehavior diagramBehavior = new DiagramBehavior(this);
	private TransactionalEditingDomain editingDomain;
	private IDiagramTypeProvider diagramTypeProvider;
	private final PaletteRoot paletteRoot = new PaletteRoot();
	private DefaultEditDomain editDomain;
	private GraphicalViewer graphicalViewer;
	private final IAction deleteAction = new Action("Delete") {
		@Override
		public void run() {
			Command command = getDeleteCommand();
			if (command != null && command.canExecute()) {
				editDomain.getCommandStack().execute(command);
			}
		}
	};

	private final CommandStackListener dirtyListener = event -> {
		firePropertyChange(PROP_DIRTY);
		refresh();
	};

	/** The file's modification stamp when the editor last loaded or saved it. */
	private long fileStamp;

	/** A change to the diagram's file in the workspace queues a reload, which decides whether one is due. */
	private final IResourceChangeListener fileListener = event -> {
		IFile file = EmfService.INSTANCE.getFile(diagramUri());
		if (event.getDelta() != null && file != null && event.getDelta().findMember(file.getFullPath()) != null) {
			Display.getDefault().asyncExec(this::reload);
		}
	};

	/** Loads the diagram of a DiagramEditorInput or of a file input, and binds its type provider. */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		URI uri;
		String providerId = null;
		if (input instanceof DiagramEditorInput) {
			uri = ((DiagramEditorInput) input).getUri();
			providerId = ((DiagramEditorInput) input).getProviderId();
		} else {
			IFile file = input.getAdapter(IFile.class);
			if (file == null) {
				throw new PartInitException("Not a diagram: " + input.getName());
			}
			uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		}
		editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(new ResourceSetImpl());
		Diagram diagram;
		try {
			diagram = EmfService.INSTANCE.getDiagram(editingDomain.getResourceSet(), uri);
		} catch (RuntimeException e) {
			throw new PartInitException("Cannot load " + uri, e);
		}
		if (diagram == null) {
			throw new PartInitException("No diagram in " + uri);
		}
		if (providerId == null) {
			providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
		}
		diagramTypeProvider = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, providerId);
		if (diagramTypeProvider == null) {
			throw new PartInitException("No diagram type provider for " + diagram.getDiagramTypeId());
		}
		diagramTypeProvider.init(diagram, diagramBehavior);
		editingDomain.getCommandStack().addCommandStackListener(new DiagramUpdateBehavior(editingDomain, diagramTypeProvider));
		editingDomain.getCommandStack().addCommandStackListener(dirtyListener);
		setSite(site);
		setInput(new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId));
		setPartName(input.getName());
		editDomain = new DefaultEditDomain(this);
		fillPalette();
		site.getWorkbenchWindow().getSelectionService().addSelectionListener(this);
		fileStamp = stamp();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(fileListener, IResourceChangeEvent.POST_CHANGE);
	}

	private long stamp() {
		IFile file = EmfService.INSTANCE.getFile(diagramUri());
		return file == null ? IResource.NULL_STAMP : file.getModificationStamp();
	}

	/** Loads the diagram again from its file, unless the editor has unsaved changes or the file is unchanged or gone. */
	private void reload() {
		long stamp = stamp();
		if (isDirty() || stamp == fileStamp || stamp == IResource.NULL_STAMP || graphicalViewer == null || graphicalViewer.getControl().isDisposed()) {
			return;
		}
		fileStamp = stamp;
		for (Resource resource : new ArrayList<Resource>(editingDomain.getResourceSet().getResources())) {
			resource.unload();
		}
		editingDomain.getCommandStack().flush();
		Diagram diagram = EmfService.INSTANCE.getDiagram(editingDomain.getResourceSet(), diagramUri());
		diagramTypeProvider.init(diagram, diagramBehavior);
		initializeGraphicalViewer();
	}

	/** The palette on the left, the diagram on the right. */
	@Override
	public void createPartControl(Composite parent) {
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		PaletteViewer paletteViewer = new PaletteViewer() {
			// GEF 3.2 checks these with org.eclipse.jface.util.Assert, which JFace no longer has
			@Override
			public void registerAccessibleEditPart(AccessibleEditPart part) {
			}

			@Override
			public void unregisterAccessibleEditPart(AccessibleEditPart part) {
			}
		};
		paletteViewer.createControl(sash);
		editDomain.setPaletteViewer(paletteViewer);
		editDomain.setPaletteRoot(getPaletteRoot());
		createGraphicalViewer(sash);
		sash.setWeights(new int[] { 15, 85 });
	}

	protected void createGraphicalViewer(Composite parent) {
		// Both overrides do nothing, so no accessible edit part is recorded. GEF's own viewer
		// asserts that the part is not null and maps it by its accessible id.
		graphicalViewer = new ScrollingGraphicalViewer() {
			@Override
			public void registerAccessibleEditPart(AccessibleEditPart part) {
			}

			@Override
			public void unregisterAccessibleEditPart(AccessibleEditPart part) {
			}
		};
		graphicalViewer.createControl(parent);
		editDomain.addViewer(graphicalViewer);
		configureGraphicalViewer();
		getSite().setSelectionProvider(graphicalViewer);
		initializeGraphicalViewer();
	}

	protected GraphicalViewer getGraphicalViewer() {
		return graphicalViewer;
	}

	@Override
	public void setFocus() {
		if (graphicalViewer != null && graphicalViewer.getControl() != null) {
			graphicalViewer.getControl().setFocus();
		}
	}

	/** Keeps Delete enabled only when the selection of this editor can be deleted. */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (part == this) {
			deleteAction.setEnabled(getDeleteCommand() != null);
		}
	}

	/** The delete commands of the selected edit parts, or null. */
	private Command getDeleteCommand() {
		if (graphicalViewer == null) {
			return null;
		}
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		CompoundCommand command = new CompoundCommand();
		for (Object o : ((IStructuredSelection) graphicalViewer.getSelection()).toList()) {
			if (o instanceof EditPart) {
				command.add(((EditPart) o).getCommand(request));
			}
		}
		return command.isEmpty() ? null : command.unwrap();
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	public IFeatureProvider getFeatureProvider() {
		return diagramTypeProvider.getFeatureProvider();
	}

	public DiagramBehavior getDiagramBehavior() {
		return diagramBehavior;
	}

	public DiagramEditorInput getDiagramEditorInput() {
		return (DiagramEditorInput) getEditorInput();
	}

	/** The part's own input: a subclass may override getDiagramEditorInput() with what init has not set up yet. */
	private URI diagramUri() {
		return ((DiagramEditorInput) getEditorInput()).getUri();
	}

	/** Shows the input's name as the editor's title again. */
	public void refreshTitle() {
		setPartName(getEditorInput().getName());
		setTitleToolTip(getEditorInput().getToolTipText());
	}

	public String getContributorId() {
		return diagramTypeProvider.getContributorId();
	}

	/** Runs the feature in the context as one recorded command of the editing domain. */
	public void executeFeature(final IFeature feature, final IContext context) {
		editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, feature.getName()) {
			@Override
			protected void doExecute() {
				feature.execute(context);
			}
		});
	}

	/** Redraws the diagram from the model. */
	public void refresh() {
		final GraphicalViewer viewer = getGraphicalViewer();
		if (viewer == null || viewer.getContents() == null || viewer.getControl() == null) {
			return;
		}
		Runnable r = () -> {
			if (!viewer.getControl().isDisposed() && viewer.getContents() != null) {
				viewer.getContents().refresh();
			}
		};
		if (Display.getCurrent() != null) {
			r.run();
		} else {
			Display.getDefault().asyncExec(r);
		}
	}

	protected void configureGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.getControl().setBackground(ColorConstants.listBackground);
		ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart();
		viewer.setRootEditPart(root);
		((ConnectionLayer) root.getLayer(LayerConstants.CONNECTION_LAYER))
				.setConnectionRouter(new org.eclipse.draw2d.BendpointConnectionRouter());
		viewer.setEditPartFactory(new PartFactory(this));
		KeyHandler keys = new KeyHandler();
		keys.put(KeyStroke.getPressed(SWT.DEL, 127, 0), deleteAction);
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(keys));
		viewer.setContextMenu(new ContextMenuProvider(viewer) {
			@Override
			public void buildContextMenu(IMenuManager menu) {
				GEFActionConstants.addStandardActionGroups(menu);
				fillContextMenu(menu);
			}
		});
		int grid = diagramTypeProvider.getDiagram().getGridUnit();
		if (grid > 0) {
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, Boolean.TRUE);
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, Boolean.TRUE);
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(grid, grid));
		}
	}

	protected void initializeGraphicalViewer() {
		getGraphicalViewer().setContents(diagramTypeProvider.getDiagram());
		// laid out at once, so an image export right after opening the editor sees the figures placed
		((GraphicalEditPart) getGraphicalViewer().getRootEditPart()).getFigure().validate();
	}

	/** The selected pictogram elements, or the diagram when nothing else is selected. */
	private PictogramElement[] getSelectedPictogramElements() {
		List<PictogramElement> result = new ArrayList<PictogramElement>();
		IStructuredSelection selection = (IStructuredSelection) getGraphicalViewer().getSelection();
		for (Object o : selection.toList()) {
			if (o instanceof EditPart && ((EditPart) o).getModel() instanceof PictogramElement) {
				result.add((PictogramElement) ((EditPart) o).getModel());
			}
		}
		if (result.isEmpty()) {
			result.add(diagramTypeProvider.getDiagram());
		}
		return result.toArray(new PictogramElement[0]);
	}

	/** Delete, copy, paste and the tool behavior provider's entries for the selection and the clicked location. */
	private void fillContextMenu(IMenuManager menu) {
		deleteAction.setEnabled(getDeleteCommand() != null);
		menu.appendToGroup(GEFActionConstants.GROUP_EDIT, deleteAction);
		final PictogramElement[] pes = getSelectedPictogramElements();
		menu.appendToGroup(GEFActionConstants.GROUP_COPY, new Action("Copy") {
			@Override
			public void run() {
				AbstractPasteFeature.putToClipboard(pes);
			}
		});
		CustomContext pasteContext = new CustomContext(pes);
		IFeature paste = getFeatureProvider().getPasteFeature(pasteContext);
		if (paste != null) {
			menu.appendToGroup(GEFActionConstants.GROUP_COPY, featureAction(paste, pasteContext, "Paste"));
		}
		CustomContext context = new CustomContext(pes);
		org.eclipse.swt.graphics.Point cursor = getGraphicalViewer().getControl()
				.toControl(getGraphicalViewer().getControl().getDisplay().getCursorLocation());
		org.eclipse.draw2d.geometry.Point location = new org.eclipse.draw2d.geometry.Point(cursor.x, cursor.y);
		((GraphicalEditPart) getGraphicalViewer().getContents()).getFigure().translateToRelative(location);
		context.setLocation(location.x, location.y);
		addEntries(menu, GEFActionConstants.GROUP_REST,
				diagramTypeProvider.getCurrentToolBehaviorProvider().getContextMenu(context));
	}

	/** The tool behavior provider's entries: a submenu for each submenu entry, else an action. */
	private void addEntries(IMenuManager menu, String group, IContextMenuEntry[] entries) {
		for (IContextMenuEntry entry : entries) {
			IContributionItem item;
			if (entry.isSubmenu()) {
				MenuManager submenu = new MenuManager(entry.getText());
				addEntries(submenu, null, entry.getChildren());
				item = submenu;
			} else if (entry.getFeature() != null) {
				item = new ActionContributionItem(featureAction(entry.getFeature(), entry.getContext(), entry.getText()));
			} else {
				continue;
			}
			if (group == null) {
				menu.add(item);
			} else {
				menu.appendToGroup(group, item);
			}
		}
	}

	/** Runs the tool behavior provider's double click feature, if any, on the element. */
	public void doubleClick(PictogramElement pe) {
		PictogramElement[] pes = new PictogramElement[] { pe };
		ICustomFeature feature = diagramTypeProvider.getCurrentToolBehaviorProvider()
				.getDoubleClickFeature(new DoubleClickContext(pes));
		CustomContext context = new CustomContext(pes);
		if (feature != null && feature.canExecute(context)) {
			executeFeature(feature, context);
		}
	}

	private IAction featureAction(final IFeature feature, final IContext context, String label) {
		IAction action = new Action(label) {
			@Override
			public void run() {
				executeFeature(feature, context);
			}
		};
		action.setEnabled(feature.canExecute(context));
		return action;
	}

	protected PaletteRoot getPaletteRoot() {
		return paletteRoot;
	}

	/** The tools, then one drawer with a tool for each create and connection create feature. */
	private void fillPalette() {
		PaletteGroup tools = new PaletteGroup("Tools");
		ToolEntry selection = toolEntry("Select", null, null, SelectionTool::new);
		tools.add(selection);
		tools.add(toolEntry("Marquee", null, null, MarqueeSelectionTool::new));
		paletteRoot.add(tools);
		paletteRoot.setDefaultEntry(selection);
		PaletteDrawer drawer = new PaletteDrawer("Objects");
		for (ICreateFeature f : getFeatureProvider().getCreateFeatures()) {
			drawer.add(toolEntry(f.getCreateName(), f.getCreateDescription(), f.getCreateImageId(),
					() -> new CreationTool(factory(f))));
		}
		for (ICreateConnectionFeature f : getFeatureProvider().getCreateConnectionFeatures()) {
			drawer.add(toolEntry(f.getCreateName(), f.getDescription(), f.getCreateImageId(),
					() -> new ConnectionCreationTool(factory(f))));
		}
		paletteRoot.add(drawer);
	}

	/** A palette entry whose tool the supplier creates (GEF's own entries cannot be built on 4.31). */
	private static ToolEntry toolEntry(String label, String description, String imageId,
			final java.util.function.Supplier<Tool> tool) {
		ImageDescriptor image = image(imageId);
		// GEF's ToolEntry builds its tool by reflection from the tool class given to its
		// constructor. This entry passes null as that class and takes the tool from the supplier
		// instead. It still applies the entry's tool properties, as GEF does.
		return new ToolEntry(label, description, image, image, null) {
			@Override
			public Tool createTool() {
				Tool t = tool.get();
				t.setProperties(getToolProperties());
				return t;
			}
		};
	}

	private static CreationFactory factory(final IFeature feature) {
		return new CreationFactory() {
			public Object getNewObject() {
				return feature;
			}

			public Object getObjectType() {
				return feature.getClass();
			}
		};
	}

	private static ImageDescriptor image(String imageId) {
		Image image = GraphitiUi.getExtensionManager().getImage(imageId);
		return image == null ? null : ImageDescriptor.createFromImage(image);
	}

	@Override
	public boolean isDirty() {
		return editingDomain != null && ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
	}

	/** Saves the loaded resources of the editing domain. */
	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			for (Resource resource : new ArrayList<Resource>(editingDomain.getResourceSet().getResources())) {
				if (resource.isLoaded() && resource.getURI().isPlatformResource()) {
					resource.save(Collections.emptyMap());
				}
			}
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			fileStamp = stamp();
			firePropertyChange(PROP_DIRTY);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save the diagram", e);
		}
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSaveAs() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getAdapter(Class<T> type) {
		if (type == IPropertySheetPage.class) {
			return (T) new TabbedPropertySheetPage(this);
		}
		if (type == GraphicalViewer.class) {
			return (T) graphicalViewer;
		}
		if (type == DiagramEditor.class || type == IDiagramContainer.class) {
			return (T) this;
		}
		return super.getAdapter(type);
	}

	@Override
	public void dispose() {
		getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(fileListener);
		if (editingDomain != null) {
			editingDomain.getCommandStack().removeCommandStackListener(dirtyListener);
			editingDomain.dispose();
		}
		super.dispose();
	}
}
