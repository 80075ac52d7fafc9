// Stand-in for the DTP ODA design UI class of the same name (not served on Maven Central):
// only the member the project calls.
package org.eclipse.datatools.connectivity.oda.design.ui.designsession;

import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.design.DataSourceDesign;
import org.eclipse.datatools.connectivity.oda.design.Property;

public class DesignSessionUtil {

	/**
	 * The public and private properties of the data source design as one set; a private value
	 * replaces a public one of the same name, and properties without a value are left out.
	 */
	public static Properties getEffectiveDataSourceProperties(DataSourceDesign design) {
		Properties props = new Properties();
		if (design == null) {
			return props;
		}
		for (org.eclipse.datatools.connectivity.oda.design.Properties set : new org.eclipse.datatools.connectivity.oda.design.Properties[] {
				design.getPublicProperties(), design.getPrivateProperties() }) {
			if (set == null) {
				continue;
			}
			for (Property p : set.getProperties()) {
				if (p.getName() != null && p.getValue() != null) {
					props.setProperty(p.getName(), p.getValue());
				}
			}
		}
		return props;
	}
}
