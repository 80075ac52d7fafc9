/*
 * Builds one paged document from one or more BPMN diagrams with iText and saves it into the
 * project's workflow/documentation folder. marshallDiagram reports progress and calls
 * marshallImage, which picks the diagrams and opens a single Document on an in-memory stream that
 * a subclass binds to a writer in createInstance. It writes a title page and then calls
 * printProcess once per diagram. printProcess fills a borderless one-column table, and printLine
 * writes each paragraph while keeping outline numbers in the shared niveis counters. Subclasses
 * supply the file extension, the names and the writer.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.DiagramDocumentationData;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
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

public abstract class AbstractBpmnITextExportMarshaller extends AbstractBpmnExportMarshaller {

	/**
	 * Kept from marshallDiagram so that marshallImage can name the output file and attach problem
	 * markers without taking parameters.
	 */
	private Diagram diagram;
	private IProgressMonitor monitor;

	/**
	 * Stays null until the first diagram is processed, so only that diagram creates the document
	 * and the title page; printProcess adds its tables to this same document.
	 */
	private Document document;

	/**
	 * Receives the bytes written through the writer that createInstance attaches; they are read
	 * only after the document is closed.
	 */
	private ByteArrayOutputStream baos;

	private Font defaultFont;
	private Font titleFont;

	private Font processNameFont;

	private Font elementNameFont;

	private Font elementItemFont;

	private Font elementItemDescriptionFont;

	/**
	 * Holds one running counter per outline depth, from 0 to 9. It is reset at the start of each
	 * export, so numbering starts again at 1 every run.
	 */
	private int niveis[] = new int[10];

	public AbstractBpmnITextExportMarshaller() {
		super();
	}

	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {
		this.monitor = monitor;
		this.diagram = diagram;

		// Problem markers are cleared only when a monitor is given; the ticks total 100, with 10
		// for clearing and 90 for the export.
		if (monitor != null) {
			monitor.beginTask("", 100); //$NON-NLS-1$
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
		document = null;
		niveis = new int[10];
		try {
			// Uses the documentation data when any is present; otherwise it builds data for this
			// diagram and the extra diagrams.
			Iterator<DiagramDocumentationData> it = (getData().isEmpty() ? getDiagramsData() : getData()).iterator();
			while (it.hasNext()) {
				DiagramDocumentationData data = it.next();
				@SuppressWarnings("unchecked")
				EList<EObject> contents = data.getDiagram().eResource().getContents();
				BpmnProcess process = null;
				// Takes the first BpmnProcess among the resource's top-level contents. It may stay
				// null, and printProcess then searches again.
				for (EObject o : contents) {
					if (o instanceof BpmnProcess) {
						process = (BpmnProcess) o;
						break;
					}
				}
				// The title page is written once, with the process name of the first diagram, or
				// an empty title if that diagram has none.
				if (document == null) {
					document = new Document(PageSize.A4);
					baos = new ByteArrayOutputStream();
					createInstance(document, baos);

					document.open();

					Table tabela = createNewTable(1);
					tabela.setWidth(100.0f);

					Cell cell = createNewCell();
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// The first argument is the leading. It is half the page width, about 297.5
					// points on A4's 595-point width, and it pushes the title well down the page.
					Paragraph paragraph = new Paragraph(document.getPageSize().getWidth() / 2.0f,
							process != null ? process.getName() : "", getTitleFont());
					paragraph.setAlignment(Element.ALIGN_RIGHT);
					if (cell != null) {
						cell.add(paragraph);
					}
					tabela.addCell(cell);

					document.add(tabela);

					document.newPage();
				}
				printProcess(process, data.getDiagram(), data.getContents());
				// Page breaks go only between diagrams, so the document does not end on a blank
				// page.
				if (it.hasNext()) {
					document.newPage();
				}
			}
			// Closing the document flushes the writer, so baos is complete only after this call.
			document.close();

			byte[] byteArray = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);

			URI fileDiagramURI = getResourceForDiagram(diagram).getURI();
			// The file is saved only for a workspace platform URI whose member exists; otherwise
			// the generated bytes are dropped.
			if (fileDiagramURI.isPlatformResource()) {
				String platformString = fileDiagramURI.toPlatformString(true);
				IResource member = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
				if (member != null) {
					IProject project = member.getProject();
					IFolder wfFolder = project.getFolder("workflow/documentation/"); //$NON-NLS-1$
					// The name comes from the pattern "$originalFile" plus the subclass extension,
					// resolved by getFileName.
					IFile file = wfFolder.getFile(getFileName(project, this.diagram, getFileNamePattern()));
					saveResource(file, bais, monitor);
				}
			}

		} catch (Exception e2) {
			e2.printStackTrace();
			addProblemToDiagram(this.diagram,
					"Ocorreu erro durante a geração do " + getTypeName() + " do processo : " + e2.getMessage(), null); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Without the documentation wizard's choice (a save, the RTF feature): the diagram and the
	 * extra diagrams, each with all its flow elements.
	 */
	private ArrayList<DiagramDocumentationData> getDiagramsData() {
		// The insertion-ordered set keeps the main diagram first and drops it if getDiagrams
		// returns it again.
		LinkedHashSet<Diagram> diagrams = new LinkedHashSet<Diagram>();
		diagrams.add(diagram);
		diagrams.addAll(getDiagrams());
		ArrayList<DiagramDocumentationData> result = new ArrayList<DiagramDocumentationData>();
		for (Diagram d : diagrams) {
			ArrayList<FlowElement> elements = new ArrayList<FlowElement>();
			// Only top-level FlowElement contents are collected; other objects in the resource are
			// ignored.
			for (EObject o : d.eResource().getContents()) {
				if (o instanceof FlowElement) {
					elements.add((FlowElement) o);
				}
			}
			DiagramDocumentationData data = new DiagramDocumentationData();
			data.setDiagram(d);
			data.setContents(elements);
			result.add(data);
		}
		return result;
	}

	public Font getDefaultFont() {
		// Created lazily; the other fonts copy only its family name, not its size, style or color.
		if (defaultFont == null) {
			defaultFont = FontFactory.getFont("Helvetica", 12, Font.BOLD, Color.BLACK);
		}
		return defaultFont;
	}

	/**
	 * Sizes drop from 20 for the title to 12, 10 and 8; all are bold except the 8-point
	 * description font.
	 */
	public Font getTitleFont() {
		if (titleFont == null) {
			titleFont = FontFactory.getFont(getDefaultFont().getFamilyname(), 20);
			titleFont.setStyle(Font.BOLD);
		}
		return titleFont;
	}

	public Font getProcessNameFont() {
		if (processNameFont == null) {
			processNameFont = FontFactory.getFont(getDefaultFont().getFamilyname(), 12);
			processNameFont.setStyle(Font.BOLD);
		}
		return processNameFont;
	}

	public Font getElementNameFont() {
		if (elementNameFont == null) {
			elementNameFont = FontFactory.getFont(getDefaultFont().getFamilyname(), 10);
			elementNameFont.setStyle(Font.BOLD);
		}
		return elementNameFont;
	}

	public Font getElementItemFont() {
		if (elementItemFont == null) {
			elementItemFont = FontFactory.getFont(getDefaultFont().getFamilyname(), 8);
			elementItemFont.setStyle(Font.BOLD);
		}
		return elementItemFont;
	}

	public Font getElementItemDescriptionFont() {
		if (elementItemDescriptionFont == null) {
			elementItemDescriptionFont = FontFactory.getFont(getDefaultFont().getFamilyname(), 8, Font.NORMAL);
			elementItemDescriptionFont.setStyle(Font.NORMAL);
		}
		return elementItemDescriptionFont;
	}

	public void printProcess(BpmnProcess process, Diagram diagram, ArrayList<FlowElement> elements)
			throws DocumentException {

		// Cabeçalho
		Table tabela = createNewTable(1);
		tabela.setWidth(100.0f);

		// If neither argument nor resource yields a process, the method returns before adding
		// anything or using any number.
		if (process == null) {
			@SuppressWarnings("unchecked")
			EList<EObject> contents = diagram.eResource().getContents();
			for (EObject o : contents) {
				if (o instanceof BpmnProcess) {
					process = (BpmnProcess) o;
					break;
				}
			}
			if (process == null) {
				return;
			}
		}
		Cell cell = createNewCell();
		// Level 0 numbers each process heading: the first diagram gets "1 ", the next "2 ", and
		// every deeper counter is reset.
		printLine(new ITextParams(cell, 0, getProcessNameFont(), Element.ALIGN_LEFT), process.getName());
		// A level of -1 prints the blank line without a number or a change to the counters.
		printLine(new ITextParams(cell, -1, getElementNameFont()), "\n");
		tabela.addCell(cell);

		int nivel = 1;

		if (elements == null) {
			elements = new ArrayList<>();
		}

		// The "Elementos do processo" heading appears only when there are elements; it becomes
		// level 1, for example "1.1 ".
		if (elements.size() > 0) {
			Cell cellElementos = createNewCell();

			printLine(new ITextParams(cellElementos, nivel, getElementNameFont()), "Elementos do processo");
			tabela.addCell(cellElementos);
		}

		try {
			// The image is looked up as workflow/.resources/<diagram name>.png. A missing file is
			// skipped, and lookup errors are printed and ignored so the text is still written.
			IProject project = getProjectFromDiagram(diagram);
			IFolder fileResourcesFolder = project.getFolder("workflow/.resources/"); //$NON-NLS-1$
			String imageName = getFileName(project, diagram, "$originalFile.png");
			IFile imageFile = fileResourcesFolder.getFile(imageName);

			File diagramImage = imageFile.getLocation().toFile();
			if (diagramImage.exists()) {
				Image image = Image.getInstance(diagramImage.getAbsolutePath());
				image.setAlignment(Image.MIDDLE);
				// Scales the image to fit within 400 by 400 points, keeping its proportions.
				image.scaleToFit(400, 400);
				Cell cellImagem = createNewCell();
				cellImagem.add(image);
				tabela.addCell(cellImagem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Elements are numbered at level 2, for example "1.1.1", "1.1.2". With no elements, no
		// level-1 heading is written.
		nivel++;

		for (FlowElement o : elements) {
			// Sequence flows are left out and use no number.
			if (o instanceof SequenceFlow) {
				continue;
			}
			String name = o.getName();
			String id = o.getId();

			String type = null;
			ArrayList<ExtendedProperty> extendedFields = null;
			if (o instanceof BpmnCommon) {
				ProcessStateBpmnType properties = ProcessStateBpmnType
						.getPropertiesFromValue(((BpmnCommon) o).getType());
				if (properties != null) {
					type = properties.getName();
				}
				extendedFields = ((BpmnCommon) o).getExtendedFields();
			}

			Cell cellElementos = createNewCell();
			String title;
			// Falls back to the id when the name is null or empty.
			if (name != null && !name.isEmpty()) {
				title = name;
			} else {
				title = id;
			}

			// Indents each element's detail lines by 15 points per level, 30 at level 2.
			int indentationLeft = nivel * 15;

			ITextParams iTextParams = new ITextParams(cellElementos, nivel, getElementNameFont(), Element.ALIGN_LEFT);
			printLine(iTextParams, title);

			iTextParams = new ITextParams(cellElementos, getElementItemFont(), indentationLeft);
			if (type != null) {
				printLine(iTextParams, "Tipo");
				iTextParams = new ITextParams(cellElementos, getElementItemDescriptionFont(), indentationLeft);
				printLine(iTextParams, new StringBuilder().append(type).toString());
			}

			if (extendedFields != null) {
				for (ExtendedProperty extendedProperty : extendedFields) {
					iTextParams = new ITextParams(cellElementos, getElementItemFont(), indentationLeft);
					printLine(iTextParams, extendedProperty.getPropertyName());
					iTextParams = new ITextParams(cellElementos, getElementItemDescriptionFont(), indentationLeft);
					printLine(iTextParams, extendedProperty.getPropertyValue());
				}
			}

			// Ends each element's cell with a blank line that has no number.
			iTextParams = new ITextParams(cellElementos, -1, getElementItemFont(), Element.ALIGN_LEFT, 5);
			printLine(iTextParams, "\n");
			tabela.addCell(cellElementos);
		}

		// The table is added only after every cell is filled, so the heading, image and elements
		// stay together in one table.
		document.add(tabela);

	}

	public Paragraph printLine(ITextParams iTextParams, String line) {
		String sNivel = "";
		// Builds the prefix from the counters above this level and then advances this level. With
		// niveis at 1,1,2 and level 2, the prefix is "1.1." plus 3, that is "1.1.3 ", and levels 3
		// to 9 are reset to 0.
		if (iTextParams.getNivel() >= 0) {
			for (int i = 0; i < iTextParams.getNivel(); i++) {
				sNivel += niveis[i] + ".";
			}
			niveis[iTextParams.getNivel()]++;
			sNivel += niveis[iTextParams.getNivel()] + " ";
			for (int i = (iTextParams.getNivel() + 1); i < niveis.length; i++) {
				niveis[i] = 0;
			}
		}
		// Carriage returns are removed so that Windows line breaks in names or values do not reach
		// the paragraph.
		Paragraph paragraph = new Paragraph(sNivel + line.replace("\r", ""), iTextParams.getFont());
		paragraph.setIndentationLeft(iTextParams.getIndentationLeft());
		paragraph.setAlignment(iTextParams.getAlign());
		paragraph.setSpacingAfter(1);
		// Without a cell, the paragraph is only built and returned.
		if (iTextParams.getCell() != null) {
			iTextParams.getCell().add(paragraph);
		}
		return paragraph;
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	public Table createNewTable(int columns) throws BadElementException {
		// Border width 0 makes the tables and cells used for layout invisible.
		Table retorno = new Table(columns);
		retorno.setBorderWidth(0f);
		return retorno;
	}

	public Cell createNewCell() {
		Cell retorno = new Cell();
		retorno.setBorderWidth(0f);
		return retorno;
	}

	@Override
	public String getFileNamePattern() {
		return "$originalFile" + getExtensao(); //$NON-NLS-1$
	}

	public abstract String getExtensao();

	public abstract String getMarshallerName();

	public abstract String getFormatName();

	public abstract String getTypeName();

	/**
	 * Must attach a writer for the document to baos before marshallImage calls document.open.
	 */
	public abstract void createInstance(Document document, ByteArrayOutputStream baos) throws DocumentException;

}
