package com.welmeren.tds.ecm.designer.eclipse.preferences;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Utility class to get the ECM Designer User preferences.
 * 
 */
public final class BpmnPreferencesUtil {

	/**
	 * Private so this static-only utility class cannot be instantiated.
	 */
	private BpmnPreferencesUtil() {
		super();
	}

	/**
	 * Returns the ECM Designer Preference Store
	 * 
	 * @return ECM Designer Preference Store
	 */
	public final static IPreferenceStore getECMDesignerPreferenceStore() {
		return WELMERENPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Returns the value of a String Preference with a Key
	 * 
	 * @return the value of a String Preference
	 */
	public final static String getStringPreference(BpmnPreferences preference) {

		IPreferenceStore store = WELMERENPlugin.getDefault().getPreferenceStore();

		// If the key was never stored and has no default, the JFace store returns an empty string.
		return store.getString(preference.getPreferenceId());

	}

	/**
	 * Returns the value of a Integer Preference with a Key
	 * 
	 * @return the value of a Integer Preference
	 */
	public final static Integer getIntegerPreference(BpmnPreferences preference) {

		IPreferenceStore store = WELMERENPlugin.getDefault().getPreferenceStore();

		// The store returns a primitive int (0 when unset) that is boxed here, so the result is
		// never null.
		return store.getInt(preference.getPreferenceId());

	}

	/**
	 * Returns the value of a Boolean Preference with a Key
	 * 
	 * @return the value of a Boolean Preference
	 */
	public final static boolean getBooleanPreference(BpmnPreferences preference) {

		IPreferenceStore store = WELMERENPlugin.getDefault().getPreferenceStore();

		// If the key was never stored and has no default, this returns false.
		return store.getBoolean(preference.getPreferenceId());

	}

	/**
	 * Returns the value of a Boolean Preference with a Key
	 * 
	 * @return the value of a Boolean Preference
	 */
	public final static boolean getBooleanPreference(String preferenceId) {

		IPreferenceStore store = WELMERENPlugin.getDefault().getPreferenceStore();

		return store.getBoolean(preferenceId);

	}

	/**
	 * Returns a preference Id for the given {@link ExportMarshaller}
	 * 
	 * @param marshaller
	 *            - the {@link ExportMarshaller} being examined
	 * @return the preferenceId
	 */
	public final static String getPreferenceId(ExportMarshaller marshaller) {
		// The preference id comes from the marshaller's name, so two marshallers with the same
		// name share one setting.
		return getExportMarshallerPreferenceId(marshaller.getMarshallerName());
	}

	/**
	 * Returns a preference Id for the given marshaller name
	 * 
	 * @param marshallerName
	 *            - the name of the marshaller being examined
	 * @return the preferenceId
	 */
	public final static String getExportMarshallerPreferenceId(String marshallerName) {
		// Builds "<save-to-format id>.<name>", for example "<save-to-format id>.BPMNSVG"; the
		// initializers rely on this format for their export defaults.
		return BpmnPreferences.SAVE_TO_FORMAT.getPreferenceId() + "." + marshallerName;
	}

}
