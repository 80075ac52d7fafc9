/*
 * Runs diagram editor jobs without an editor window. The open method puts a fresh Graphiti diagram
 * in an in-memory .process resource under a transactional editing domain and binds a diagram type
 * provider to it. After that, create, connect and the tests reach palette, delete, paste, move,
 * update and context-menu features only through that provider's feature provider. Each model
 * change goes through run, which wraps it in a RecordingCommand on the domain's command stack. So
 * open must come first in every test, because every other helper reads domain, diagram or fp.
 */
package com.welmeren.tds.ecm.designer.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnDiagramTypeProvider;
import com.welmeren.tds.ecm.designer.diagram.ecm.WelmerenEcmDiagramTypeProvider;
import com.welmeren.tds.ecm.designer.eclipse.ui.ConvertBpmn1ToBpmn2FileReader;
import com.welmeren.tds.ecm.designer.eclipse.ui.LiteralPropertiesExportMarshaller;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.ProcessDiagram;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.Workspace;
import com.welmeren.tds.ecm.designer.features.CreateEndEventFeature;
import com.welmeren.tds.ecm.designer.features.CreateStartEventFeature;
import com.welmeren.tds.ecm.designer.features.CreateUserTaskFeature;
import com.welmeren.tds.ecm.designer.features.PasteFlowElementFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnDocumentFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnReusableSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnSwimLaneFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnUserTaskFeature;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.tb.IContextMenuEntry;
import org.eclipse.graphiti.ui.editor.DiagramUpdateBehavior;
import org.eclipse.graphiti.ui.features.AbstractPasteFeature;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs of the diagram editor run through the feature providers that the diagram type providers
 * register, on a diagram held by a .process resource in a transactional editing domain.
 */
class DiagramJobsTest {

	/**
	 * Workspace extension registered per test instance; generatedLiteralsNameADrawnFlow reads the
	 * exported literals file through its file method.
	 */
	@RegisterExtension
	final Workspace workspace = new Workspace();

	/**
	 * Created by open; run executes changes on its command stack, which is also what the undo test
	 * rolls back.
	 */
	private TransactionalEditingDomain domain;
	private Diagram diagram;
	/**
	 * Feature provider of the type provider last given to open; the ECM-to-BPMN test reassigns it
	 * after conversion so later lookups use the BPMN provider.
	 */
	private IFeatureProvider fp;

	/**
	 * JUnit creates this directory for the test and removes it afterwards; the saved diagram file
	 * goes here.
	 */
	@TempDir
	File tempDir;

	private void open(String type, IDiagramTypeProvider dtp) {
		ResourceSet resourceSet = new ResourceSetImpl();
		// Maps the process extension to XMI so .process resources can be created, saved and loaded
		// in this resource set.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
		// Diagram named test with grid unit 10 and snapping on; the type id is the one the chosen
		// provider's tools expect.
		diagram = Graphiti.getPeCreateService().createDiagram(type, "test", 10, true);
		resourceSet.createResource(URI.createURI("memory:/test.process")).getContents().add(diagram);
		// Minimal behavior: refresh does nothing, and any feature that asks for the editing domain
		// gets the same domain that run writes through.
		dtp.init(diagram, new IDiagramBehavior() {
			public void refresh() {
			}

			public TransactionalEditingDomain getEditingDomain() {
				return domain;
			}
		});
		fp = dtp.getFeatureProvider();
	}

	/**
	 * A transactional editing domain rejects writes to its resources outside a write transaction,
	 * so each change runs inside a RecordingCommand. The one-element array carries the job's value
	 * out of doExecute, which returns void.
	 */
	private <T> T run(Supplier<T> job) {
		Object[] result = new Object[1];
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				result[0] = job.get();
			}
		});
		// Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment.
		return (T) result[0];
	}

	private Object create(Class<?> featureClass, int x, int y) {
		return create(featureClass, diagram, x, y);
	}

	/**
	 * Picks the palette tool whose class equals featureClass exactly, so a subclass does not
	 * match. It asserts the tool accepts the target and location, then creates inside a command.
	 * Fails the test if no registered tool has that class.
	 */
	private Object create(Class<?> featureClass, ContainerShape target, int x, int y) {
		for (ICreateFeature feature : fp.getCreateFeatures()) {
			if (feature.getClass() == featureClass) {
				CreateContext context = new CreateContext();
				context.setTargetContainer(target);
				context.setLocation(x, y);
				assertTrue(feature.canCreate(context));
				// Only element 0 of the created objects is returned; tests cast it to the business
				// object type.
				return run(() -> feature.create(context)[0]);
			}
		}
		throw new AssertionError("no palette tool " + featureClass.getSimpleName());
	}

	/**
	 * Maps a business object back to its linked pictogram element through the feature provider.
	 */
	private PictogramElement shapeOf(Object bo) {
		return fp.getPictogramElementForBusinessObject(bo);
	}

	/**
	 * Uses the first connection feature the provider lists, with chopbox anchors on both shapes; a
	 * shape that is not an AnchorContainer fails the cast. Source and target may be the same
	 * object, as in the self-loop test.
	 */
	private Connection connect(Object source, Object target) {
		CreateConnectionContext context = new CreateConnectionContext();
		context.setSourcePictogramElement(shapeOf(source));
		context.setSourceAnchor(Graphiti.getPeService().getChopboxAnchor((AnchorContainer) shapeOf(source)));
		context.setTargetPictogramElement(shapeOf(target));
		context.setTargetAnchor(Graphiti.getPeService().getChopboxAnchor((AnchorContainer) shapeOf(target)));
		assertTrue(fp.getCreateConnectionFeatures()[0].canCreate(context));
		// Creating the connection writes to the model, so it also runs as a command.
		return run(() -> fp.getCreateConnectionFeatures()[0].create(context));
	}

	@Test
	void ecmPaletteCreatesLinkedElementsWithNumberedIdsAndConnectsThem() throws IOException {
		open("ECMdiagram", new WelmerenEcmDiagramTypeProvider());
		StartEvent start = (StartEvent) create(CreateStartEventFeature.class, 20, 20);
		UserTask first = (UserTask) create(CreateUserTaskFeature.class, 100, 20);
		UserTask second = (UserTask) create(CreateUserTaskFeature.class, 300, 20);

		// Ids are numbered per element type: the start event created first does not use up a user
		// task number, so the tasks get usertask1 and usertask2.
		assertEquals("usertask1", first.getId());
		assertEquals("usertask2", second.getId());
		// The created business object lands in the diagram's own resource.
		assertSame(diagram.eResource(), second.eResource());
		assertNotNull(shapeOf(second));
		// The shape keeps the x of 300 given to create.
		assertEquals(300, shapeOf(second).getGraphicsAlgorithm().getX());

		Connection connection = connect(start, first);
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(connection);
		assertEquals("flow1", flow.getId());
		assertSame(start, flow.getSourceRef());
		assertSame(first, flow.getTargetRef());
		// Connections belong to the diagram itself, not to a shape.
		assertSame(diagram, connection.getParent());

		// saved and opened again: the elements, their ids and their shapes are still there
		File file = File.createTempFile("diagram", ".process", tempDir);
		// Points the resource at a file in the temporary directory so save writes XMI there; a
		// null options map uses the defaults.
		diagram.eResource().setURI(URI.createFileURI(file.getAbsolutePath()));
		diagram.eResource().save(null);
		// A separate resource set with the same mapping loads the file, so the checks see only
		// what was persisted.
		ResourceSet reopened = new ResourceSetImpl();
		reopened.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		Resource resource = reopened.getResource(URI.createFileURI(file.getAbsolutePath()), true);
		Diagram loaded = (Diagram) resource.getContents().get(0);
		// Three shapes (start and two tasks) and one connection; children keep creation order, so
		// index 2 is the second task.
		assertEquals(3, loaded.getChildren().size());
		assertEquals(1, loaded.getConnections().size());
		UserTask task = (UserTask) Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(loaded.getChildren().get(2));
		assertEquals("usertask2", task.getId());
		// The task loads into the same resource as the diagram, so it was saved in the same file.
		assertSame(resource, task.eResource());
	}

	@Test
	void deletingABpmnTaskTakesItsShapeAndItsSequenceFlows() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		BpmnTask task = (BpmnTask) create(BpmnUserTaskFeature.class, 100, 100);
		Object end = create(BpmnEndEventFeature.class, 300, 100);
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(connect(task, end));

		// Deleting the task shape must detach the task and the flow drawn from it, keep the end
		// event's shape and leave no connection on the diagram.
		DeleteContext context = new DeleteContext(shapeOf(task));
		IDeleteFeature delete = fp.getDeleteFeature(context);
		run(() -> {
			delete.delete(context);
			return null;
		});

		// A null eResource means the object is no longer contained in any resource.
		assertEquals(null, task.eResource());
		assertEquals(null, flow.eResource());
		assertNotNull(shapeOf(end));
		assertTrue(diagram.getConnections().isEmpty());
	}

	@Test
	void generatedLiteralsNameADrawnFlow() throws Exception {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		// The BpmnProcess named Compras is added to the resource before anything is drawn.
		BpmnProcess process = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		process.setName("Compras");
		run(() -> diagram.eResource().getContents().add(process));
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(
				connect(create(BpmnUserTaskFeature.class, 100, 100), create(BpmnEndEventFeature.class, 300, 100)));
		// A platform URI under ProcessDiagram.PATH tells the marshaller where the diagram lives;
		// the test then expects the export at /proj/workflow/literals/test_pt_BR.properties in the
		// test workspace.
		diagram.eResource().setURI(URI.createPlatformResourceURI(ProcessDiagram.PATH + "test.process", true));

		new LiteralPropertiesExportMarshaller().marshallDiagram(diagram, new NullProgressMonitor());
		Properties literals = new Properties();
		try (InputStream in = new FileInputStream(workspace.file("/proj/workflow/literals/test_pt_BR.properties"))) {
			literals.load(in);
		}
		// The key is the flow's element sequence followed by .name. An unnamed flow must export an
		// empty value, and a missing key would give null and fail.
		assertEquals("", literals.get(flow.getElementSequence() + ".name"));
	}

	@Test
	void pastedElementsGetFreshIdsAndSequencesAndTheirFlowJoinsTheCopies() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		BpmnTask task = (BpmnTask) create(BpmnUserTaskFeature.class, 100, 100);
		Object end = create(BpmnEndEventFeature.class, 300, 100);
		Connection connection = connect(task, end);
		// Both shapes and their connection go on Graphiti's clipboard, as a copy in the editor
		// would put them.
		AbstractPasteFeature.putToClipboard(new Object[] { shapeOf(task), shapeOf(end), connection });

		// The paste target is the diagram itself.
		CustomContext context = new CustomContext(new PictogramElement[] { diagram });
		PasteFlowElementFeature paste = (PasteFlowElementFeature) fp.getPasteFeature(context);
		assertTrue(paste.canPaste(context));
		run(() -> {
			paste.paste(context);
			return null;
		});

		// Two originals plus two copies, and the original flow plus its copy.
		assertEquals(4, diagram.getChildren().size());
		assertEquals(2, diagram.getConnections().size());
		// Children keep order, so index 2 is the first pasted shape, the task copy, which takes
		// the next user task number.
		BpmnTask copy = (BpmnTask) fp.getBusinessObjectForPictogramElement(diagram.getChildren().get(2));
		assertEquals("usertask2", copy.getId());
		// The copy's x of 125 differs from the original's 100, so the copy does not sit on top of
		// the original.
		assertEquals(125, shapeOf(copy).getGraphicsAlgorithm().getX());
		// Connection index 1 is the pasted flow; it must start at the copy and must not end at the
		// original end event.
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(diagram.getConnections().get(1));
		assertSame(copy, flow.getSourceRef());
		assertFalse(flow.getTargetRef() == end);
		// the exporters number states and links by the element sequence, so no two elements share one
		Set<Integer> sequences = new HashSet<Integer>();
		// Walks the top-level contents of the resource. Set.add returns false on a repeated
		// sequence, failing the test, and the two tasks, two end events and two flows must carry
		// exactly 1 to 6.
		for (Object o : diagram.eResource().getContents()) {
			if (o instanceof FlowElement) {
				assertTrue(sequences.add(((FlowElement) o).getElementSequence()));
			}
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6)), sequences);
	}

	@Test
	void aPastedFlowFromATaskToItselfJoinsTheCopyToItself() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		BpmnTask task = (BpmnTask) create(BpmnUserTaskFeature.class, 100, 100);
		// A flow from the task to itself is copied along with the task.
		AbstractPasteFeature.putToClipboard(new Object[] { shapeOf(task), connect(task, task) });

		CustomContext context = new CustomContext(new PictogramElement[] { diagram });
		PasteFlowElementFeature paste = (PasteFlowElementFeature) fp.getPasteFeature(context);
		run(() -> {
			paste.paste(context);
			return null;
		});

		// Index 1 is the pasted task; the pasted flow at connection index 1 must start and end at
		// the copy, not at the original.
		BpmnTask copy = (BpmnTask) fp.getBusinessObjectForPictogramElement(diagram.getChildren().get(1));
		assertEquals(2, diagram.getConnections().size());
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(diagram.getConnections().get(1));
		assertSame(copy, flow.getSourceRef());
		assertSame(copy, flow.getTargetRef());
	}

	@Test
	void aLaneDroppedOnItsPoolAboveTheOtherLanesBecomesTheFirst() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		// a pool as its add feature draws it, which needs the editor's viewer
		ContainerShape pool = Graphiti.getPeCreateService().createContainerShape(diagram, true);
		// A 430 by 300 rectangle at 100,100 gives the pool a frame for the lanes.
		Graphiti.getGaService().setLocationAndSize(Graphiti.getGaService().createRectangle(pool), 100, 100, 430, 300);
		BpmnPool bpmnPool = new BpmnPool();
		run(() -> diagram.eResource().getContents().add(bpmnPool));
		Graphiti.getLinkService().link(pool, new Object[] { bpmnPool });
		// Three lanes created in the pool at y 20, 100 and 200.
		Object first = create(BpmnSwimLaneFeature.class, pool, 100, 20);
		create(BpmnSwimLaneFeature.class, pool, 100, 100);
		Object last = create(BpmnSwimLaneFeature.class, pool, 100, 200);

		MoveShapeContext context = new MoveShapeContext((Shape) shapeOf(last));
		// Dropping the last lane at y -5, above every other lane, must make it first: its y
		// becomes 0 and the former first lane moves down.
		context.setLocation(30, -5);
		IMoveShapeFeature move = fp.getMoveShapeFeature(context);
		assertTrue(move.canMoveShape(context));
		run(() -> {
			move.moveShape(context);
			return null;
		});

		assertEquals(0, shapeOf(last).getGraphicsAlgorithm().getY());
		assertTrue(shapeOf(first).getGraphicsAlgorithm().getY() > 0);
	}

	@Test
	void aReusableSubProcessIsTheKindThatCallsAnotherProcess() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		// The reusable subprocess feature's new business object has the SUBPROCESS_NORMAL type id.
		assertEquals(ProcessStateBpmnType.SUBPROCESS_NORMAL.getId(),
				new BpmnReusableSubProcessFeature(fp).createBusinessObject().getType());
	}

	@Test
	void theContextMenuOfATaskCreatesAConnectedTaskAndChangesTheLoopType() {
		// The provider is kept because its tool behavior provider builds the context menu.
		WelmerenBpmnDiagramTypeProvider dtp = new WelmerenBpmnDiagramTypeProvider();
		open("BPMNdiagram", dtp);
		BpmnTask task = (BpmnTask) create(BpmnUserTaskFeature.class, 100, 100);
		CustomContext context = new CustomContext(new PictogramElement[] { shapeOf(task) });
		context.setLocation(300, 100);
		IContextMenuEntry[] menu = dtp.getAvailableToolBehaviorProviders()[0].getContextMenu(context);

		// Entries are found by their message text, so the test follows whatever the message
		// constants hold.
		IContextMenuEntry newTask = entry(menu, Messages.NOVA_ATIVIDADE);
		assertTrue(newTask.getFeature().canExecute(newTask.getContext()));
		run(() -> {
			newTask.getFeature().execute(newTask.getContext());
			return null;
		});
		// The new task is joined to the original by a flow that starts at the original and ends at
		// a different BpmnTask.
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(diagram.getConnections().get(0));
		assertSame(task, flow.getSourceRef());
		assertTrue(flow.getTargetRef() instanceof BpmnTask && flow.getTargetRef() != task);

		ProcessStateBpmnType loop = ProcessStateBpmnType.LOOP_MULTI_THREAD;
		// The loop type submenu entry is found by the loop type's name; executing it must store
		// that type's id on the task.
		IContextMenuEntry setLoop = entry(entry(menu, Messages.EDITAR_TIPO_REPETICAO).getChildren(), loop.getName());
		run(() -> {
			setLoop.getFeature().execute(setLoop.getContext());
			return null;
		});
		assertEquals(loop.getId(), task.getLoopType());
	}

	/**
	 * Returns the first entry whose text equals text exactly, or fails the test.
	 */
	private static IContextMenuEntry entry(IContextMenuEntry[] entries, String text) {
		for (IContextMenuEntry entry : entries) {
			if (text.equals(entry.getText())) {
				return entry;
			}
		}
		throw new AssertionError("no menu entry " + text);
	}

	@Test
	void aModelChangeIsOneCommandThatTheStackUndoes() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		BpmnProcess process = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		run(() -> diagram.eResource().getContents().add(process));
		// The helper must find the BpmnProcess at the top level of the diagram's resource.
		assertSame(process, WELMERENUiUtil.getBpmnProcessObject(diagram));

		// The change runs as one command on the domain's stack, so a single undo reverts it.
		WELMERENUiUtil.runModelChange(() -> process.setServerId("local"), domain, "Model Update");
		assertEquals("local", process.getServerId());
		assertTrue(domain.getCommandStack().canUndo());

		domain.getCommandStack().undo();
		assertFalse("local".equals(process.getServerId()));
	}

	@Test
	void renamingATaskInItsPropertiesRedrawsItsLabel() {
		WelmerenBpmnDiagramTypeProvider dtp = new WelmerenBpmnDiagramTypeProvider();
		open("BPMNdiagram", dtp);
		// joined to the command stack as the diagram editor joins it
		domain.getCommandStack().addCommandStackListener(new DiagramUpdateBehavior(domain, dtp));
		BpmnTask task = (BpmnTask) create(BpmnUserTaskFeature.class, 100, 100);

		// what the Properties' general section does with a new name
		WELMERENUiUtil.runModelChange(() -> task.setName("Aprovar pedido"), domain, "Model Update");

		// Keeps the value of the last text graphics algorithm among the shape's direct children.
		// The listener added above must have redrawn it with the new name.
		String label = null;
		for (Shape shape : ((ContainerShape) shapeOf(task)).getChildren()) {
			if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
				label = ((AbstractText) shape.getGraphicsAlgorithm()).getValue();
			}
		}
		assertEquals("Aprovar pedido", label);
	}

	@Test
	void aDocumentShowingItsIdNeedsNoFurtherUpdate() {
		open("BPMNdiagram", new WelmerenBpmnDiagramTypeProvider());
		BpmnDocument document = (BpmnDocument) create(BpmnDocumentFeature.class, 100, 100);
		// what the Properties' document section does with a document picked on the server
		WELMERENUiUtil.runModelChange(() -> document.setDocumentId(42), domain, "Model Update");

		// After the document id changes, one update must bring the shape in line with the model,
		// so updateNeeded reports false.
		UpdateContext context = new UpdateContext(shapeOf(document));
		IUpdateFeature update = fp.getUpdateFeature(context);
		run(() -> update.update(context));
		assertFalse(update.updateNeeded(context).toBoolean());
	}

	@Test
	void anEcmDiagramOpenedInTheBpmnEditorKeepsItsElementsAndFlows() {
		open("ECMdiagram", new WelmerenEcmDiagramTypeProvider());
		// an ECM diagram holds its process (the Version tab adds it) and the ECM palette's elements
		run(() -> diagram.eResource().getContents().add(Bpmn2Factory.eINSTANCE.createProcess()));
		StartEvent start = (StartEvent) create(CreateStartEventFeature.class, 20, 20);
		UserTask task = (UserTask) create(CreateUserTaskFeature.class, 100, 20);
		Object end = create(CreateEndEventFeature.class, 300, 20);
		connect(start, task);
		connect(task, end);

		// what the BPMN editor does when it opens an ECM diagram
		WelmerenBpmnDiagramTypeProvider bpmn = new WelmerenBpmnDiagramTypeProvider();
		// No diagram behavior is given to the BPMN provider.
		bpmn.init(diagram, null);
		run(() -> {
			// The type id changes inside the same command that reads the ECM elements into BPMN
			// ones.
			diagram.setDiagramTypeId("BPMNdiagram");
			return new ConvertBpmn1ToBpmn2FileReader(diagram.getName(), diagram, diagram, bpmn.getFeatureProvider()).readBpmn2();
		});

		// From here on lookups go through the BPMN provider.
		fp = bpmn.getFeatureProvider();
		// Still three shapes in creation order, so index 1 is the converted task, which keeps its
		// name. Connection index 1, the flow from task to end, now ends at a BpmnEndEvent.
		assertEquals(3, diagram.getChildren().size());
		BpmnTask converted = (BpmnTask) fp.getBusinessObjectForPictogramElement(diagram.getChildren().get(1));
		assertEquals(task.getName(), converted.getName());
		assertEquals(2, diagram.getConnections().size());
		SequenceFlow flow = (SequenceFlow) fp.getBusinessObjectForPictogramElement(diagram.getConnections().get(1));
		assertSame(converted, flow.getSourceRef());
		assertTrue(flow.getTargetRef() instanceof BpmnEndEvent);
	}
}
