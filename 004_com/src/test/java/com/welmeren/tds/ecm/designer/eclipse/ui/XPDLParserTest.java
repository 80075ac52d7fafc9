/*
 * Tests the process import paths behind ImportProcessGeneralWizard. XPDLParser reads XPDL
 * documents built in memory with the XMLBeans factories, DiagramDecoderUtils reads XMLEncoder
 * output whose model package name is rewritten, and Bpmn2Parser reads stored ProcessState rows.
 * The wizard's XPDL and ECM XML pages must stay put with an error when their file cannot be
 * imported. Each parser gets a Graphiti diagram that is added to an EMF resource before parsing.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.tds.ecm.designer.eclipse.util.DiagramDecoderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessStatePK;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStatePK;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.wfmc.x2009.xpdl22.ActivityDocument.Activity;
import org.wfmc.x2009.xpdl22.EndEventDocument;
import org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute;
import org.wfmc.x2009.xpdl22.PackageDocument;
import org.wfmc.x2009.xpdl22.ParticipantDocument.Participant;
import org.wfmc.x2009.xpdl22.ParticipantTypeDocument.ParticipantType;
import org.wfmc.x2009.xpdl22.ProcessType;
import org.wfmc.x2009.xpdl22.StartEventDocument;
import org.wfmc.x2009.xpdl22.TransitionDocument.Transition;

/**
 * The imports of ImportProcessGeneralWizard: an XPDL file read into BPMN elements, and an ECM XML
 * file decoded and parsed into them.
 */
class XPDLParserTest {

	@Test
	void readsTheActivitiesAndTransitionsOfAnXpdlFile() {
		PackageDocument doc = PackageDocument.Factory.newInstance();
		// The vendor is set to a modeller name other than the designer's own.
		doc.addNewPackage().addNewPackageHeader().addNewVendor().setStringValue("Outro modelador");
		ProcessType process = doc.getPackage().addNewWorkflowProcesses().addNewWorkflowProcess();
		process.setId("P1");
		process.setName("Compras");
		process.addNewActivities();
		process.addNewTransitions();
		// Activities a1 to a3 are placed at x 100, 200 and 300. Loop passes 2 and 3 add t2 (a1 to
		// a2) and t3 (a2 to a3), so there are two sequence flows; each transition gets empty
		// graphics coordinates and extended attributes.
		for (int i = 1; i <= 3; i++) {
			Activity activity = process.getActivities().addNewActivity();
			activity.setId("a" + i);
			activity.addNewNodeGraphicsInfos().addNewNodeGraphicsInfo().addNewCoordinates().setXCoordinate(100 * i);
			if (i > 1) {
				Transition transition = process.getTransitions().addNewTransition();
				transition.setId("t" + i);
				transition.setFrom("a" + (i - 1));
				transition.setTo("a" + i);
				transition.addNewConnectorGraphicsInfos().addNewConnectorGraphicsInfo().addNewCoordinates();
				transition.addNewExtendedAttributes();
			}
		}
		// a1 becomes a start event with no trigger, a2 a task named "Aprovar", and a3 an end event
		// with no result.
		Activity[] activities = process.getActivities().getActivityArray();
		activities[0].addNewEvent().addNewStartEvent().setTrigger(StartEventDocument.StartEvent.Trigger.NONE);
		activities[1].setName("Aprovar");
		activities[1].addNewImplementation().addNewTask();
		activities[2].addNewEvent().addNewEndEvent().setResult(EndEventDocument.EndEvent.Result.NONE);
		// The diagram is added to a resource before the parse, which is given "local" as the
		// server name.
		Resource resource = new ResourceImpl(URI.createURI("compras.process"));
		Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "Compras", true);
		resource.getContents().add(diagram);

		List<BpmnProcessWrapper> processes = new XPDLParser().parseXPDL(doc.xmlText(), diagram, "local");

		assertEquals(1, processes.size());
		BpmnProcessWrapper read = processes.get(0);
		assertEquals(1, read.getBpmnStartEvents().size());
		assertEquals("Aprovar", read.getBpmnTasks().get(0).getName());
		assertEquals(1, read.getBpmnEndEvents().size());
		assertEquals(2, read.getBpmnSequenceFlows().size());
	}

	@Test
	void readsTheGroupMechanismsOfTheParticipants() {
		PackageDocument doc = PackageDocument.Factory.newInstance();
		doc.addNewPackage().addNewPackageHeader().addNewVendor().setStringValue("Outro modelador");
		// Participant g1 is a resource set described as "Grupos Colaborador", with both flag
		// attributes set to "true".
		Participant grupos = doc.getPackage().addNewParticipants().addNewParticipant();
		grupos.setId("g1");
		grupos.setName("compradores");
		grupos.addNewParticipantType().setType(ParticipantType.Type.RESOURCE_SET);
		grupos.addNewDescription().setStringValue("Grupos Colaborador");
		grupos.addNewExtendedAttributes();
		for (String flag : new String[] { "WELRELIA_onlyworkgroups", "WELRELIA_includeCommunityGroups" }) {
			ExtendedAttribute attr = grupos.getExtendedAttributes().addNewExtendedAttribute();
			attr.setName(flag);
			attr.setValue("true");
		}
		// A participant of another modeller, without a description.
		Participant grupo = doc.getPackage().getParticipants().addNewParticipant();
		// g2 has no description.
		grupo.setId("g2");
		grupo.setName("financeiro");
		grupo.addNewParticipantType().setType(ParticipantType.Type.RESOURCE_SET);
		ProcessType process = doc.getPackage().addNewWorkflowProcesses().addNewWorkflowProcess();
		process.setId("P1");
		process.setName("Compras");
		for (int i = 1; i <= 2; i++) {
			// The first pass creates the activities element, and the second pass adds to it.
			Activity activity = (i == 1 ? process.addNewActivities() : process.getActivities()).addNewActivity();
			activity.setId("a" + i);
			activity.setName("Aprovar " + i);
			activity.addNewImplementation().addNewTask();
			// Activity a1 is performed by g1 and a2 by g2, so each task's assignment comes from
			// its participant.
			activity.addNewPerformers().addNewPerformer().setStringValue("g" + i);
			activity.addNewNodeGraphicsInfos().addNewNodeGraphicsInfo().addNewCoordinates().setXCoordinate(100 * i);
		}
		Resource resource = new ResourceImpl(URI.createURI("compras.process"));
		Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "Compras", true);
		resource.getContents().add(diagram);

		List<BpmnProcessWrapper> processes = new XPDLParser().parseXPDL(doc.xmlText(), diagram, "local");

		assertEquals(1, processes.size());
		// The described participant must become a colleague-group controller carrying both flags
		// as true.
		AssignmentControllerColleagueGroup colleagueGroup = (AssignmentControllerColleagueGroup) processes.get(0)
				.getBpmnTasks().get(0).getManagerAssignmentController();
		assertTrue(colleagueGroup.isOnlyWorkGroup());
		assertTrue(colleagueGroup.isIncludeCommunityGroups());
		// The plain resource set must become a group controller whose group id is the
		// participant's name "financeiro", not its id "g2".
		assertEquals("financeiro", ((AssignmentControllerGroup) processes.get(0).getBpmnTasks().get(1)
				.getManagerAssignmentController()).getGroupId());
	}

	@Test
	void aFailedImportStaysOnTheXpdlPageWithItsError(@TempDir File workspace) throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "workflow/diagrams");
		// The chosen file is gone by the time Next is pressed.
		File file = new File(workspace, "compras.xpdl");
		Shell shell = new Shell(Display.getDefault());
		ImportProcessGeneralWizard wizard = new ImportProcessGeneralWizard();
		wizard.init(null, new TreeSelection(new TreePath(new Object[] { p.project })));
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		// The page is shown first, and then its private path field is set by reflection, as if
		// typed by the user.
		dialog.showPage(wizard.xpdlPage);
		Field path = ImportProcessFromXPDLWizardPage.class.getDeclaredField("filePathText");
		path.setAccessible(true);
		((Text) path.get(wizard.xpdlPage)).setText(file.getPath());

		// getNextPage must return null and leave an error that starts with
		// ImportProcessWizard_CannotImportProcessMessage, keeping the dialog on the XPDL page.
		assertNull(wizard.getNextPage(wizard.xpdlPage));
		assertTrue(wizard.xpdlPage.getErrorMessage().startsWith(Messages.ImportProcessWizard_CannotImportProcessMessage));
		dialog.close();
		shell.dispose();
	}

	@Test
	void aLegacyEcmFileReadsItsModelObjectsAndNoOtherClass() throws Exception {
		ProcessDefinition definition = new ProcessDefinition();
		definition.setProcessDefinitionPK(new ProcessDefinitionPK(1, "compras"));
		ProcessState state = new ProcessState();
		state.setProcessStatePK(new ProcessStatePK(1, "compras", 1, 2));
		// The state carries one nested destination state, to check that nested model objects
		// decode too.
		state.getDestinationStates().add(new ProcessState());
		// The encoded object is a list of the definition followed by a list holding the state.
		ArrayList<Object> written = new ArrayList<>(List.of(definition, new ArrayList<>(List.of(state))));

		// The decode must rebuild the process id "compras", the state's sequence 2, and its one
		// destination.
		List<Object> read = DiagramDecoderUtils.decodeXML(legacyXml(written));
		assertEquals("compras", ((ProcessDefinition) read.get(0)).getProcessDefinitionPK().getProcessId());
		ProcessState readState = (ProcessState) ((List<?>) read.get(1)).get(0);
		assertEquals(2, readState.getProcessStatePK().getSequence());
		assertEquals(1, readState.getDestinationStates().size());

		// Adding a HashMap, a class outside the process model, must make decodeXML throw.
		written.add(new HashMap<>(Map.of("chave", "valor")));
		assertThrows(Exception.class, () -> DiagramDecoderUtils.decodeXML(legacyXml(written)));
	}

	/** The list as the ECM server's XML export wrote it: XMLEncoder, the model under its former package. */
	private static String legacyXml(List<Object> objects) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The arguments are the charset "UTF-8", true to write the XML declaration, and an
		// indentation of 0.
		try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
			encoder.writeObject(objects);
		}
		// Every occurrence of the model package name is replaced with the package name the
		// server's files use.
		return out.toString(StandardCharsets.UTF_8).replace("com.welmeren.tds.ecm.workflow", "com.datasul.technology.webdesk.workflow");
	}

	@Test
	void aStoredRowIsConvertedOrFailsTheParse() {
		// an end state saved without its notify flag
		ProcessState end = new ProcessState();
		// The end state has sequence 3 and position (400, 100), and the list of ids passed to the
		// parser holds only 3.
		end.setProcessStatePK(new ProcessStatePK(1, "compras", 1, 3));
		end.setPositionX(400);
		end.setPositionY(100);
		Bpmn2Parser parser = new Bpmn2Parser();
		// The parse must turn the row into a BpmnEndEvent even though its notify flag was never
		// set.
		List<FlowElement> read = parser.parseBpmn("compras", null, Bpmn2Factory.eINSTANCE.createBpmnProcess(),
				new ArrayList<>(List.of(end)), new ArrayList<>(List.of(3)));
		assertTrue(read.get(0) instanceof BpmnEndEvent);

		// a condition whose destination is not in the process
		ConditionProcessState condition = new ConditionProcessState();
		// The condition has sequence 5 and points to destination 9, which matches no state row, so
		// the parse must throw a RuntimeException.
		condition.setConditionProcessStatePK(new ConditionProcessStatePK(1, "compras", 1, 5));
		condition.setDestinationSequenceId(9);
		assertThrows(RuntimeException.class, () -> new Bpmn2Parser().parseBpmn("compras", null,
				Bpmn2Factory.eINSTANCE.createBpmnProcess(), new ArrayList<>(List.of(end, condition)), new ArrayList<>(List.of(3))));
	}

	@Test
	void aFailedEcmXmlImportStaysOnItsPageWithItsError(@TempDir File workspace) throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "workflow/diagrams");
		File file = new File(workspace, "compras.xml");
		// The file holds plain text rather than XML, so decoding it fails.
		Files.writeString(file.toPath(), "Compras de material");
		Shell shell = new Shell(Display.getDefault());
		ImportProcessGeneralWizard wizard = new ImportProcessGeneralWizard();
		wizard.init(null, new TreeSelection(new TreePath(new Object[] { p.project })));
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		dialog.showPage(wizard.ecmPage);
		// Both private fields are set by reflection: the path of the text file and the diagram
		// name "compras".
		for (String[] field : new String[][] { { "filePathText", file.getPath() }, { "diagramNameText", "compras" } }) {
			Field text = ImportProcessFromXMLWizardPage.class.getDeclaredField(field[0]);
			text.setAccessible(true);
			((Text) text.get(wizard.ecmPage)).setText(field[1]);
		}

		// performFinish must return false and leave the ECM page showing an error that starts with
		// ImportProcessWizard_CannotImportProcessMessage.
		assertFalse(wizard.performFinish());
		assertTrue(wizard.ecmPage.getErrorMessage().startsWith(Messages.ImportProcessWizard_CannotImportProcessMessage));
		dialog.close();
		shell.dispose();
	}
}
