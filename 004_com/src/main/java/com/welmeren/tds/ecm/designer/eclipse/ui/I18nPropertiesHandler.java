/*
 * Builds i18n properties files from a file selected in the workbench. When the selected file's
 * extension contains "process", it loads the file as a Graphiti diagram and passes it to
 * LiteralPropertiesExportMarshaller. For any other file, it scans the text for
 * i18n.translate("...") calls and collects each distinct literal as an empty-valued key. It then
 * writes the same key list to one file per locale, next to the source file, and refreshes the
 * project's forms folder so Eclipse sees the new files.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler that will generate the properties files containing the translate()
 * literal strings found in the form files.
 */
public class I18nPropertiesHandler extends AbstractHandler {

	/**
	 * A literal is the text between this prefix and the next closing quote-parenthesis on the same
	 * line.
	 */
	private static final String PROPERTY_PREFIX = "i18n.translate(\"";
	private static final String PROPERTY_SUFIX = "\")";
	private static final String FILE_EXTENSION = ".properties";
	private static final String EN = "en_US";
	private static final String ES = "es";
	private static final String PT = "pt_BR";
	/**
	 * One output file is written per entry, in this order, and every file gets identical content.
	 */
	private static final String[] locales = { EN, ES, PT };

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if (selection != null && selection instanceof IStructuredSelection) {
			final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			final Object element = structuredSelection.getFirstElement();
			if (element instanceof IFile) {
				final IFile file = (IFile) element;
				// Diagram files take this branch and return early, so generateFiles never runs for
				// them.
				if (file.getFileExtension().contains("process")) {
					final ResourceSet rSet = new ResourceSetImpl();
					final Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(file, rSet);

					final LiteralPropertiesExportMarshaller marsh = new LiteralPropertiesExportMarshaller();
					marsh.marshallDiagram(diagram, new NullProgressMonitor());
					return null;
				}
				generateFiles(file);
			}
		}
		return null;
	}

	private void generateFiles(final IFile file) {

		// For "login.form" this gives "login_", so the outputs are login_en_US.properties,
		// login_es.properties and login_pt_BR.properties.
		final String filePrefix = file.getName().replace(new StringBuilder(".").append(file.getFileExtension())
				.toString(), "").concat("_");
		try {
			final String fileContent = getFileContent(file);
			for (final String locale : locales) {
				final String fileName = filePrefix.concat(locale).concat(FILE_EXTENSION);
				// The file path is built from the parent folder's filesystem location, so a file
				// that already exists there is overwritten.
				FileUtils.copyInputStreamToFile(IOUtils.toInputStream(fileContent), new File(file.getParent()
						.getLocation()
						+ "/" + fileName));
			}
			// The refresh is needed because FileUtils writes through java.io, which the workspace
			// does not track on its own.
			file.getProject().getFolder("forms/").refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final CoreException e) {
			e.printStackTrace();
		}

	}

	private String getFileContent(final IFile file) throws CoreException, IOException {
		final StringBuilder fileContent = new StringBuilder();
		// The file is read from the bytes the validator returns and decoded as UTF-8, not read
		// straight from the workspace.
		final PluginEncodeValidator validator = new PluginEncodeValidator(file.getLocation().toFile());
		try (ByteArrayInputStream bais = new ByteArrayInputStream(validator.getSafeUtf8EncodedBytes());
				InputStreamReader streamReader = new InputStreamReader(bais, StandardCharsets.UTF_8);
				BufferedReader bufferedReader = new BufferedReader(streamReader)) {

			// Properties is used as a set: a literal repeated anywhere in the file yields one key,
			// and keys come out in hash order, not source order.
			final Properties literals = new Properties();

			String currentLine;
			while ((currentLine = bufferedReader.readLine()) != null) {
				if (currentLine.contains(PROPERTY_PREFIX)) {
					addPropertiesFromLine(literals, currentLine);
				}
			}
			for (final Object key : literals.keySet()) {
				fileContent.append(key.toString());
				// Each key is written with an empty value, for example "Save=", ready for
				// translation; if no literal is found the content is empty.
				fileContent.append("=\n");
			}
		}
		return fileContent.toString();
	}

	private void addPropertiesFromLine(final Properties literals, String line) {
		// For the line a(i18n.translate("Save") + i18n.translate("Cancel")), this keeps the text
		// starting at Save") and extracts "Save". If a prefix has no closing quote-parenthesis
		// later on the line, indexOf returns -1 and substring throws an unchecked exception that
		// generateFiles does not catch.
		line = line.substring(line.indexOf(PROPERTY_PREFIX) + PROPERTY_PREFIX.length());
		final String literal = line.substring(0, line.indexOf(PROPERTY_SUFIX));

		literals.setProperty(literal, "");
		// Cutting one character past the suffix's index leaves ") + i18n.translate("Cancel")", so
		// the recursive call picks up the next literal on the same line.
		line = line.substring(line.indexOf(PROPERTY_SUFIX) + 1);
		if (line.contains(PROPERTY_PREFIX)) {
			addPropertiesFromLine(literals, line);
		}
	}
}
