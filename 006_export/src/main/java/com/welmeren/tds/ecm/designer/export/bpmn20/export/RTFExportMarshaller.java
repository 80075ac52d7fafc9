/*
 * Writes an RTF document that describes one or more BPMN processes and their flow elements, and
 * saves it under workflow/documentation as $originalFile.rtf. marshallDiagram stores the diagram
 * and monitor in fields, clears markers and reports progress around marshallImage. For each
 * DiagramDocumentationData returned by getData, marshallImage finds the first BpmnProcess in that
 * diagram's resource and writes a bordered title table with code, description, category, version
 * and instructions. It then writes a bordered header and detail paragraphs for each flow element.
 * The finished bytes are saved against the diagram given to marshallDiagram, and any exception is
 * printed and attached as a problem on that diagram.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.text.rtf.style.RtfFont;
import com.lowagie.text.rtf.table.RtfBorderGroup;
import com.lowagie.text.rtf.table.RtfCell;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.DiagramDocumentationData;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.osgi.framework.Version;

public class RTFExportMarshaller extends AbstractExportMarshaller {

	/**
	 * getFileName replaces $originalFile with the diagram's file name, for example "compras" gives
	 * "compras.rtf".
	 */
	public static final String FILENAME_PATTERN = "$originalFile.rtf";

	/**
	 * Set by marshallDiagram and read by marshallImage; this diagram only decides where the file
	 * is saved and where errors are reported.
	 */
	private Diagram diagram;
	private IProgressMonitor monitor;

	public String getMarshallerName() {
		return "ECM Designer RTF processo";
	}

	public String getFormatName() {
		return "ECM RTF Document";
	}

	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {

		this.monitor = monitor;
		this.diagram = diagram;

		// With a null monitor the export still runs, but markers are not cleared and no progress
		// is reported; otherwise 10 and 90 units together make up the 100-unit task.
		if (monitor != null) {
			monitor.beginTask("", 100);
			clearMarkers(getResource(diagram.eResource().getURI()));
			monitor.worked(10);
		}

		marshallImage();
		if (monitor != null) {
			monitor.worked(90);
			monitor.done();
		}
	}

	private void marshallImage() {

		try {

			// The whole RTF document is built in memory and written to the workspace only after it
			// is closed.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			Document document = new Document(PageSize.A4);

			// Base body font; its family is reused for the headers at 11 pt normal and 16 or 12 pt
			// bold.
			RtfFont rtfFontText = new RtfFont("Verdana", 12.0F, RtfFont.NORMAL);

			// The writer has to be attached before open() so that every later document.add goes to
			// baos.
			RtfWriter2.getInstance(document, baos);
			document.open();

			Table table = new Table(1);
			table.setWidth(100);
			RtfCell rtfCell = new RtfCell();
			RtfBorderGroup rtfBorderGroup = new RtfBorderGroup();
			rtfBorderGroup.addBorder(Rectangle.TOP, 1, 1, new Color(0, 0, 0));
			rtfBorderGroup.addBorder(Rectangle.BOTTOM, 1, 1, new Color(0, 0, 0));
			rtfCell.setBorders(rtfBorderGroup);
			Paragraph par;
			Chunk chunk;
			RtfFont rtfFont;

			ArrayList<DiagramDocumentationData> diagrams = getData();
			Diagram principalDiagram = null;
			for (DiagramDocumentationData diagramDocumentationData : diagrams) {
				final Diagram diagram = diagramDocumentationData.getDiagram();
				if (principalDiagram == null) {
					principalDiagram = diagram;
				}

				EList<EObject> contents = diagram.eResource().getContents();

				BpmnProcess process = null;
				// Only the first BpmnProcess among the resource's root objects is used.
				for (EObject eObject : contents) {
					if (eObject instanceof BpmnProcess) {
						process = (BpmnProcess) eObject;
						break;
					}
				}
				// A diagram without a process gets a problem marker and is skipped, and the
				// remaining diagrams are still exported.
				if (process == null) {
					addProblemToDiagram(diagram, Messages.RTFExportMarshaller_NullProcess, null);
					continue;
				}

				String processId = process.getId();
				String processDescription = process.getName();

				// Each process section starts with a fresh one-column, full-width table whose
				// single cell has black top and bottom borders of width 1.
				table = new Table(1);
				table.setWidth(100);
				rtfCell = new RtfCell();
				rtfBorderGroup = new RtfBorderGroup();
				rtfBorderGroup.addBorder(Rectangle.TOP, 1, 1, new Color(0, 0, 0));
				rtfBorderGroup.addBorder(Rectangle.BOTTOM, 1, 1, new Color(0, 0, 0));
				rtfCell.setBorders(rtfBorderGroup);
				par = new Paragraph(Messages.RTFExportMarshaller_Title);
				par.setAlignment(Paragraph.ALIGN_CENTER);
				rtfFont = new RtfFont(rtfFontText.getFamilyname(), 11.0F, RtfFont.NORMAL);
				par.setFont(rtfFont);
				par.setSpacingBefore(5);
				rtfCell.add(par);
				// Centered bold heading of id and name, for example id "P01" and name "Compras"
				// give "P01 - Compras".
				par = new Paragraph(processId + " - " + processDescription);
				rtfFont = new RtfFont(rtfFontText.getFamilyname(), 16.0F, RtfFont.BOLD);
				par.setFont(rtfFont);
				par.setAlignment(Paragraph.ALIGN_CENTER);
				par.setSpacingAfter(5);
				rtfCell.add(par);
				table.addCell(rtfCell);

				document.add(table);
				document.add(Chunk.NEWLINE);

				par = new Paragraph();
				par.setSpacingAfter(2);
				par.setFont(rtfFontText);
				chunk = new Chunk(Messages.CODIGO);
				// Only the label chunk is made bold; the value chunk added after the space keeps
				// the paragraph font.
				chunk.getFont().setStyle(RtfFont.BOLD);
				par.add(chunk);
				par.add(new Chunk(" "));
				chunk = new Chunk(processId);
				par.add(chunk);
				document.add(par);

				par = new Paragraph();
				par.setSpacingAfter(2);
				par.setFont(rtfFontText);
				chunk = new Chunk(Messages.DESCRICAO);
				chunk.getFont().setStyle(RtfFont.BOLD);
				par.add(chunk);
				par.add(new Chunk(" "));
				chunk = new Chunk(processDescription);
				par.add(chunk);
				document.add(par);

				par = new Paragraph();
				par.setSpacingAfter(2);
				par.setFont(rtfFontText);
				chunk = new Chunk(Messages.CATEGORIA);
				chunk.getFont().setStyle(RtfFont.BOLD);
				par.add(chunk);
				par.add(new Chunk(" "));
				// A null category is written as an empty value.
				chunk = new Chunk(process.getCategory() != null ? process.getCategory() : "");
				par.add(chunk);
				document.add(par);

				par = new Paragraph();
				par.setSpacingAfter(2);
				par.setFont(rtfFontText);
				chunk = new Chunk(Messages.VERSAO);
				chunk.getFont().setStyle(RtfFont.BOLD);
				par.add(chunk);
				par.add(new Chunk(" "));
				// Version and version description are joined with " - ", for example 2 and
				// "Inicial" give "2 - Inicial".
				chunk = new Chunk(process.getVersion() + " - " + process.getDescriptionVersion());
				par.add(chunk);
				document.add(par);

				par = new Paragraph();
				par.setSpacingAfter(2);
				par.setFont(rtfFontText);
				chunk = new Chunk(Messages.INSTRUCOES);
				chunk.getFont().setStyle(RtfFont.BOLD);
				par.add(chunk);
				document.add(par);
				// The instructions go in their own paragraph below the bold label, with the first
				// line indented by 22.
				par = new Paragraph(process.getInstruction());
				par.setFont(rtfFontText);
				par.setFirstLineIndent(22);
				document.add(par);

				document.add(Chunk.NEWLINE);
				document.add(Chunk.NEWLINE);

				// Percorrer todos os objetos...
				for (FlowElement flowElement : diagramDocumentationData.getContents()) {
					String instruction = "";
					String description = "";
					// Any element that matches none of the branches below, a BpmnTask included,
					// keeps the ATIVIDADE label; only start events and tasks supply instructions.
					String activType = Messages.ATIVIDADE;
					if (flowElement instanceof BpmnGateway) {
						// The gateway's numeric type is compared with the enum ids: parallel gives
						// FORK, join gives JOIN, and any other value gives ATIVIDADE_AUTOMATICA.
						if (((BpmnGateway) flowElement).getType() == ProcessStateBpmnType.GATEWAY_PARALLEL.getId()) {
							activType = Messages.FORK;
						} else if (((BpmnGateway) flowElement).getType() == ProcessStateBpmnType.GATEWAY_JOIN.getId()) {
							activType = Messages.JOIN;
						} else {
							activType = Messages.ATIVIDADE_AUTOMATICA;
						}
					} else if (flowElement instanceof BpmnStartEvent) {
						activType = Messages.ATIVIDADE_INICIAL;
						instruction = ((BpmnStartEvent) flowElement).getInstrucoes();
					} else if (flowElement instanceof BpmnTask) {
						instruction = ((BpmnTask) flowElement).getInstrucoes();
					} else if (flowElement instanceof BpmnEndEvent) {
						activType = "Final";
					} else if (flowElement instanceof BpmnAnnotation) {
						activType = "Anotação";
					} else if (flowElement instanceof BpmnDatabase) {
						activType = "Base de dados";
					} else if (flowElement instanceof BpmnDocument) {
						activType = "Documento";
					} else if (flowElement instanceof BpmnSwimLane) {
						activType = "Swimlane";
					}

					if (flowElement instanceof BpmnAnnotation) {
						if (flowElement instanceof BpmnAnnotation) {
							activType = "Anotação";
						} else if (flowElement instanceof BpmnDatabase) {
							activType = "Base de dados";
						} else if (flowElement instanceof BpmnDocument) {
							activType = "Documento";
						} else if (flowElement instanceof BpmnSwimLane) {
							activType = "Swimlane";
						} else {
						    activType = ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) flowElement).getType()).getName();
						}
					}
					// Each flow element gets its own bordered header table, built the same way as
					// the process header.
					table = new Table(1);
					table.setWidth(100);
					rtfCell = new RtfCell();
					rtfBorderGroup = new RtfBorderGroup();
					rtfBorderGroup.addBorder(Rectangle.TOP, 1, 1, new Color(0, 0, 0));
					rtfBorderGroup.addBorder(Rectangle.BOTTOM, 1, 1, new Color(0, 0, 0));
					rtfCell.setBorders(rtfBorderGroup);

					par = new Paragraph(activType + ":");
					par.setAlignment(Paragraph.ALIGN_CENTER);
					rtfFont = new RtfFont(rtfFontText.getFamilyname(), 11.0F, RtfFont.NORMAL);
					par.setFont(rtfFont);
					par.setSpacingBefore(5);
					rtfCell.add(par);

					// Header line of sequence and name, for example sequence 3 and name "Aprovar"
					// give "3 - Aprovar".
					par = new Paragraph(flowElement.getElementSequence() + " - " + flowElement.getName());
					rtfFont = new RtfFont(rtfFontText.getFamilyname(), 12.0F, RtfFont.BOLD);
					par.setFont(rtfFont);
					par.setAlignment(Paragraph.ALIGN_CENTER);
					par.setSpacingAfter(5);
					rtfCell.add(par);
					table.addCell(rtfCell);

					document.add(table);
					document.add(Chunk.NEWLINE);
					par = new Paragraph();
					par.setSpacingAfter(2);
					par.setFont(rtfFontText);
					chunk = new Chunk(Messages.SEQUENCIA);
					chunk.getFont().setStyle(RtfFont.BOLD);
					par.add(chunk);
					par.add(new Chunk(" "));
					chunk = new Chunk(String.valueOf(flowElement.getElementSequence()));
					par.add(chunk);
					document.add(par);

					par = new Paragraph();
					par.setSpacingAfter(2);
					par.setFont(rtfFontText);
					chunk = new Chunk(Messages.ATIVIDADE);
					chunk.getFont().setStyle(RtfFont.BOLD);
					par.add(chunk);
					par.add(new Chunk(" "));
					// A null element name is written as an empty value.
					chunk = new Chunk(flowElement.getName() != null ? flowElement.getName() : "");
					par.add(chunk);
					document.add(par);

					par = new Paragraph();
					par.setSpacingAfter(2);
					par.setFont(rtfFontText);
					chunk = new Chunk(Messages.DESCRICAO);
					chunk.getFont().setStyle(RtfFont.BOLD);
					par.add(chunk);
					par.add(new Chunk(" "));
					chunk = new Chunk(description);
					par.add(chunk);
					document.add(par);

					par = new Paragraph();
					par.setSpacingAfter(2);
					par.setFont(rtfFontText);
					chunk = new Chunk(Messages.INSTRUCOES);
					chunk.getFont().setStyle(RtfFont.BOLD);
					par.add(chunk);
					document.add(par);
					par = new Paragraph(instruction);
					par.setFont(rtfFontText);
					par.setFirstLineIndent(22);
					document.add(par);

					document.add(Chunk.NEWLINE);
				}
			}

			// The document is closed before baos is read, so the writer has finished writing the
			// RTF output.
			document.close();
			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			// this.diagram is the diagram passed to marshallDiagram, not the loop's diagram
			// variable of the same name, so the file always lands in that diagram's project.
			URI originalURI = getResourceForDiagram(this.diagram).getURI();
			// Only a platform resource that resolves to a workspace member is saved; otherwise the
			// document is discarded without an error.
			if (originalURI.isPlatformResource()) {
				String platformString = originalURI.toPlatformString(true);
				IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
				if (fileResource != null) {
					IProject project = fileResource.getProject();

					IFolder folder = project.getFolder("workflow/documentation/");
					IFile iFile = folder.getFile(getFileName(project, this.diagram, FILENAME_PATTERN));

					saveResource(iFile, bais, monitor);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The problem text is the localized error prefix followed by the exception's message.
			addProblemToDiagram(this.diagram, new StringBuilder(String.valueOf(Messages.RTFExportMarshaller_Error)).append(e.getMessage()).toString(), null);
		}
	}

	public WelmerenExportMarshallerType getExportMarshallerType() {
		// This marshaller is registered under the ECM category, while the HTML site marshaller
		// uses BPMN.
		return WelmerenExportMarshallerType.ECM;
	}

}
