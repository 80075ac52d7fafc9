/*
 * Checks that the component creator builds a widget, layout or theme under wcm/TYPE/CODE. A mocked
 * project maps every folder and file onto a temporary directory, so the tests can read the result
 * from disk. Mocked value objects supply the required and optional fields. Other tests cover an
 * invalid code, creating the same component twice, and the layout of every template zip the
 * wizards name.
 */
package com.welrelia.wcm.component.structure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.welrelia.wcm.eclipse.component.WCMComponent;
import com.welrelia.wcm.eclipse.component.WCMComponentMandatoryVO;
import com.welrelia.wcm.eclipse.component.wizard.WizardParameter;
import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * New widget, layout and theme: the creator unzips the type's template into wcm/TYPE/CODE of the
 * project (here a project whose folders and files are those of a temporary directory) and writes
 * application.info; a code with an invalid character is refused before anything is written.
 */
class WCMComponentCreatorTest {

	/**
	 * JUnit gives each test, and each parameter row, a new empty directory.
	 */
	@TempDir
	Path root;

	/**
	 * Each row gives the component type, the template file expected in src/main/resources, and a
	 * line expected in application.info.
	 */
	@ParameterizedTest
	@CsvSource({ "widget,view.ftl,view.file=view.ftl", "layout,layout.ftl,layout.file=layout.ftl",
			"theme,theme.ftl,theme.file=theme.ftl" })
	void newComponentWritesTemplateAndApplicationInfo(String type, String mainFile, String infoLine) throws Exception {
		// Arguments in order: the required fields, the optional fields, and the project whose
		// folders and files live under root.
		new WCMComponentCreator(component(type, "hello"), optional(), project()).createComponent();

		Path resources = root.resolve("wcm/" + type + "/hello/src/main/resources");
		assertTrue(Files.isRegularFile(resources.resolve(mainFile)));
		String info = Files.readString(resources.resolve("application.info"));
		// application.info must begin with the type line and then the code line, each ended by a
		// newline.
		assertTrue(info.startsWith("application.type=" + type + "\napplication.code=hello\n"), info);
		assertTrue(info.contains("\n" + infoLine + "\n"), info);
		// The context root is taken from the component code, here /hello.
		assertTrue(Files.readString(root.resolve("wcm/" + type + "/hello/src/main/webapp/WEB-INF/jboss-web.xml"))
				.contains("<context-root>/hello</context-root>"));
	}

	@Test
	void invalidCodeIsRefused() {
		// The code contains '/'. Since no wcm folder exists afterwards, the code is rejected
		// before any folder is created.
		assertThrows(InvalidCharacterException.class,
				() -> new WCMComponentCreator(component("widget", "he/llo"), optional(), project()).createComponent());
		assertFalse(Files.exists(root.resolve("wcm")));
	}

	/** A component whose code is already in the project is reported, not taken as created. */
	@Test
	void existingComponentIsReported() throws Exception {
		// The first creation succeeds; the same type and code then fail, and any exception type
		// satisfies the assertion.
		new WCMComponentCreator(component("layout", "hello"), optional(), project()).createComponent();
		assertThrows(Exception.class,
				() -> new WCMComponentCreator(component("layout", "hello"), optional(), project()).createComponent());
	}

	/** Every template the wizards offer is shipped, its entries under a folder of its name, folders first. */
	@Test
	void everyTemplateUnzipsUnderItsOwnFolder() throws Exception {
		// Looks at each public field of WizardParameter whose name starts with TEMPLATE_; each
		// holds the file name of a zip under wcm-components.
		for (Field field : WizardParameter.class.getFields()) {
			if (!field.getName().startsWith("TEMPLATE_")) {
				continue;
			}
			String zip = (String) field.get(null);
			// Removes the four-character ".zip" suffix and adds a slash, so a value such as x.zip
			// gives the folder x/.
			String folder = zip.substring(0, zip.length() - 4) + "/";
			InputStream in = getClass().getClassLoader().getResourceAsStream("wcm-components/" + zip);
			assertNotNull(in, zip);
			try (ZipInputStream entries = new ZipInputStream(in)) {
				Set<String> folders = new HashSet<>();
				folders.add("");
				for (ZipEntry entry; (entry = entries.getNextEntry()) != null;) {
					String name = entry.getName();
					assertTrue(name.startsWith(folder), zip + ": " + name);
					// Starting the search one character before the end skips a directory entry's
					// trailing slash. For example, "x/a/" gives parent "x/" and "x/a/v.ftl" gives
					// "x/a/". The top folder "x/" finds no slash and gives "", which the set
					// already holds.
					String parent = name.substring(0, name.lastIndexOf('/', name.length() - 2) + 1);
					assertTrue(folders.contains(parent), zip + ": " + name + " before its folder");
					if (entry.isDirectory()) {
						folders.add(name);
					}
				}
				// The set holds "" and the top folder, so more than two means the zip has at least
				// one folder below its top one.
				assertTrue(folders.size() > 2, zip);
			}
		}
	}

	/**
	 * Unstubbed getters on the mock return Mockito's defaults; an empty TreeMap stands for the
	 * template choices.
	 */
	private static WCMComponentMandatoryVO component(String type, String code) {
		WCMComponentMandatoryVO vo = mock(WCMComponentMandatoryVO.class);
		when(vo.getComponentTypeValue()).thenReturn(type);
		when(vo.getFieldCodeValue()).thenReturn(code);
		when(vo.getFieldTitleValue()).thenReturn("Hello");
		when(vo.getFieldDescriptionValue()).thenReturn("Says hello");
		when(vo.getTemplates()).thenReturn(new TreeMap<>());
		return vo;
	}

	/**
	 * Optional fields are empty strings, and the renderer is Freemarker with the default renderer
	 * list.
	 */
	private static WCMComponentMandatoryVO optional() {
		WCMComponentMandatoryVO vo = mock(WCMComponentMandatoryVO.class);
		when(vo.getApplicationCategoryValue()).thenReturn("");
		when(vo.getFieldDeveloperCodeValue()).thenReturn("");
		when(vo.getFieldDeveloperNameValue()).thenReturn("");
		when(vo.getFieldDeveloperURLValue()).thenReturn("");
		when(vo.getApplicationRendererValue()).thenReturn("Freemarker");
		when(vo.getRenderers()).thenReturn(WCMComponent.createDefaultRendererList());
		return vo;
	}

	/** A project whose folders and files are those under root: created once, parent first. */
	private IProject project() throws Exception {
		// Each getFolder call returns a new mock tied to root plus the path. exists checks the
		// disk each time, and create uses Files.createDirectory, which fails if the parent is
		// missing or the folder already exists.
		IProject project = mock(IProject.class);
		when(project.getFolder(anyString())).thenAnswer(call -> {
			Path dir = root.resolve((String) call.getArgument(0));
			IFolder folder = mock(IFolder.class);
			when(folder.exists()).thenAnswer(c -> Files.isDirectory(dir));
			doAnswer(c -> Files.createDirectory(dir)).when(folder).create(anyBoolean(), anyBoolean(), any());
			return folder;
		});
		// A file's create copies the given stream to the path; Files.copy fails if the file
		// already exists.
		when(project.getFile(anyString())).thenAnswer(call -> {
			Path path = root.resolve((String) call.getArgument(0));
			IFile file = mock(IFile.class);
			doAnswer(c -> Files.copy((InputStream) c.getArgument(0), path)).when(file).create(any(InputStream.class),
					anyBoolean(), any());
			return file;
		});
		return project;
	}
}
