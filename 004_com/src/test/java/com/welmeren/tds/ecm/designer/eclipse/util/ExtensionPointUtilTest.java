/*
 * Checks how export marshallers are found through the extension registry and switched on and off
 * by preferences. A one-time setup installs a fresh registry as the default and contributes the
 * plugin's plugin.xml plus three test marshallers. It then applies the default save preferences.
 * The tests read the active marshallers from the BPMN lookup and the general lookup, and look
 * marshallers up by name. They also flip preferences in the shared STORE to change which ones are
 * active.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.preferences.WelmerenBpmnSavePreferencesPageInitializer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.draw2d.Figure;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Version;

/**
 * The marshaller lookup: marshallers registered on 004's extension point (declared by its
 * plugin.xml), active as their "saveToFormat.&lt;name&gt;" preferences say.
 */
class ExtensionPointUtilTest {

	/**
	 * Shared by both tests and changed by the first one; the second test reads no preference, so
	 * the order the tests run in does not affect it.
	 */
	private static final IPreferenceStore STORE = new PreferenceStore();

	@BeforeAll
	static void registerMarshallers() throws Exception {
		// The anonymous plugin answers getPreferenceStore with STORE, and the assertions rely on
		// the lookups reading their preferences from there.
		new WELMERENPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return STORE;
			}
		};
		// The same token is the registry's master token and is passed again to every
		// addContribution call below.
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// From here on RegistryFactory.getRegistry() returns this registry, so the utilities under
		// test read their extensions from it.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		// plugin.xml is contributed under the plugin's own ID, so the extension point it declares
		// belongs to that plugin.
		registry.addContribution(ExtensionPointUtilTest.class.getClassLoader().getResourceAsStream("plugin.xml"),
				ContributorFactorySimple.createContributor(WELMERENPlugin.PLUGIN_ID), false, null, null, token);
		// Builds an extension on the export marshaller point naming the three nested classes, for
		// example one exportMarshaller element whose class is ToEcm.
		String xml = "<plugin><extension point=\"" + ExtensionPointUtil.EXPORT_MARSHALLER_EXTENSION_POINT_ID + "\">"
				+ "<exportMarshaller class=\"" + ToEcm.class.getName() + "\"/>"
				+ "<exportMarshaller class=\"" + BpmnSvg.class.getName() + "\"/>"
				+ "<exportMarshaller class=\"" + EcmSvg.class.getName() + "\"/></extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				ContributorFactorySimple.createContributor("test.marshallers"), false, null, null, token);
		// Applies the default save preferences; the first assertion shows that only "XML Formato
		// ECM" is on by default.
		new WelmerenBpmnSavePreferencesPageInitializer().initializeDefaultPreferences();
	}

	@Test
	void activeMarshallersFollowTheSaveToFormatPreferences() {
		// The general lookup returns none here, although the ECM-type marshaller is on, and later
		// it returns "SVG" but not "BPMNSVG". So its active list holds only ECM-type marshallers.
		assertEquals(List.of("XML Formato ECM"), names(BpmnExtensionPointUtil.getActiveExportMarshallers()));
		assertEquals(List.of(), names(ExtensionPointUtil.getActiveExportMarshallers()));

		// Turns the default one off and the other two on; each lookup then returns just the one of
		// its own type.
		STORE.setValue(BpmnPreferencesUtil.getExportMarshallerPreferenceId("XML Formato ECM"), false);
		STORE.setValue(BpmnPreferencesUtil.getExportMarshallerPreferenceId("BPMNSVG"), true);
		STORE.setValue(BpmnPreferencesUtil.getExportMarshallerPreferenceId("SVG"), true);
		assertEquals(List.of("BPMNSVG"), names(BpmnExtensionPointUtil.getActiveExportMarshallers()));
		assertEquals(List.of("SVG"), names(ExtensionPointUtil.getActiveExportMarshallers()));
	}

	@Test
	void lookupByNameCoversEveryKindButTheBpmnOneOnlyBpmn() {
		// Lookup by name finds the ECM-type "SVG" in the general utility, but the BPMN utility
		// returns null for it. getExportMarshallers counts all three registered classes.
		assertEquals("SVG", ExtensionPointUtil.getExportMarshaller("SVG").getMarshallerName());
		assertNull(BpmnExtensionPointUtil.getExportMarshaller("SVG"));
		assertEquals("XML Formato ECM", BpmnExtensionPointUtil.getExportMarshaller("XML Formato ECM").getMarshallerName());
		assertEquals(3, ExtensionPointUtil.getExportMarshallers().size());
	}

	/**
	 * Keeps the collection's iteration order, so the list comparisons also check order.
	 */
	private static List<String> names(Collection<ExportMarshaller> marshallers) {
		List<String> names = new ArrayList<String>();
		for (ExportMarshaller marshaller : marshallers) {
			names.add(marshaller.getMarshallerName());
		}
		return names;
	}

	/** A marshaller that only has a name and a kind. */
	abstract static class NamedMarshaller implements ExportMarshaller {
		private final String name;
		private final WelmerenExportMarshallerType type;

		NamedMarshaller(String name, WelmerenExportMarshallerType type) {
			this.name = name;
			this.type = type;
		}

		public String getMarshallerName() {
			return name;
		}

		public String getFormatName() {
			return name;
		}

		public WelmerenExportMarshallerType getExportMarshallerType() {
			return type;
		}

		public void marshallDiagram(Diagram diagram, IProgressMonitor monitor) {
		}

		public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
				Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {
		}

		public ArrayList<DiagramProblem> getMarshallerProblems() {
			return new ArrayList<DiagramProblem>();
		}
	}

	/**
	 * The registry creates each class named in the contribution, so each subclass is public static
	 * and has a public no-argument constructor.
	 */
	public static class ToEcm extends NamedMarshaller {
		public ToEcm() {
			super("XML Formato ECM", WelmerenExportMarshallerType.BPMN);
		}
	}

	public static class BpmnSvg extends NamedMarshaller {
		public BpmnSvg() {
			super("BPMNSVG", WelmerenExportMarshallerType.BPMN);
		}
	}

	public static class EcmSvg extends NamedMarshaller {
		public EcmSvg() {
			super("SVG", WelmerenExportMarshallerType.ECM);
		}
	}
}
