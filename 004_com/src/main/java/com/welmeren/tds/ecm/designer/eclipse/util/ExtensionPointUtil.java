package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welmeren.tds.ecm.designer.eclipse.Logger;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.validation.AbstractProcessValidator;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Reads the designer's own extension points: the export marshallers and the process validators
 * other bundles register. Each call creates new instances.
 */
public final class ExtensionPointUtil {

	/** Elements &lt;exportMarshaller class="..."/&gt;, the class implementing ExportMarshaller. */
	public static final String EXPORT_MARSHALLER_EXTENSION_POINT_ID = WELMERENPlugin.PLUGIN_ID + ".exportMarshaller"; //$NON-NLS-1$

	/** Elements &lt;processValidator class="..."/&gt;, the class extending AbstractProcessValidator. */
	public static final String PROCESS_VALIDATOR_EXTENSION_POINT_ID = WELMERENPlugin.PLUGIN_ID + ".processValidator"; //$NON-NLS-1$

	private ExtensionPointUtil() {
		super();
	}

	/** The registered marshaller of that name, or null. */
	public static ExportMarshaller getExportMarshaller(String marshallerName) {
		return findByName(getExportMarshallers(), marshallerName);
	}

	/** Every registered marshaller. */
	public static Collection<ExportMarshaller> getExportMarshallers() {
		return createExtensions(EXPORT_MARSHALLER_EXTENSION_POINT_ID, ExportMarshaller.class);
	}

	/** The ECM diagrams' marshallers that the preferences switch on; the ECM editor runs them on save. */
	public static Collection<ExportMarshaller> getActiveExportMarshallers() {
		return getActiveExportMarshallers(WelmerenExportMarshallerType.ECM);
	}

	/** The registered validator with that id, or null. */
	public static AbstractProcessValidator getProcessValidator(String validatorId) {
		for (AbstractProcessValidator validator : createExtensions(PROCESS_VALIDATOR_EXTENSION_POINT_ID, AbstractProcessValidator.class)) {
			if (validatorId.equals(validator.getValidatorId())) {
				return validator;
			}
		}
		return null;
	}

	/** The registered marshallers of that kind of diagram. */
	static Collection<ExportMarshaller> getExportMarshallers(WelmerenExportMarshallerType type) {
		Collection<ExportMarshaller> result = new ArrayList<ExportMarshaller>();
		for (ExportMarshaller marshaller : getExportMarshallers()) {
			if (marshaller.getExportMarshallerType() == type) {
				result.add(marshaller);
			}
		}
		return result;
	}

	/** The marshallers of that kind whose preference "saveToFormat.&lt;name&gt;" is on. */
	static Collection<ExportMarshaller> getActiveExportMarshallers(WelmerenExportMarshallerType type) {
		Collection<ExportMarshaller> result = new ArrayList<ExportMarshaller>();
		for (ExportMarshaller marshaller : getExportMarshallers(type)) {
			if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferencesUtil.getPreferenceId(marshaller))) {
				result.add(marshaller);
			}
		}
		return result;
	}

	static ExportMarshaller findByName(Collection<ExportMarshaller> marshallers, String marshallerName) {
		for (ExportMarshaller marshaller : marshallers) {
			if (marshaller.getMarshallerName().equals(marshallerName)) {
				return marshaller;
			}
		}
		return null;
	}

	private static <T> Collection<T> createExtensions(String extensionPointId, Class<T> type) {
		Collection<T> result = new ArrayList<T>();
		for (IConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(extensionPointId)) {
			try {
				Object extension = element.createExecutableExtension("class"); //$NON-NLS-1$
				if (type.isInstance(extension)) {
					result.add(type.cast(extension));
				}
			} catch (CoreException e) {
				Logger.logError(e.getMessage(), e);
			}
		}
		return result;
	}
}
