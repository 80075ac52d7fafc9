package com.welmeren.tds.ecm.designer.eclipse.pattern.compartment;

import org.eclipse.graphiti.pattern.config.IColorConfiguration;
import org.eclipse.graphiti.pattern.config.IIndentConfiguration;
import org.eclipse.graphiti.pattern.config.IMinimumSizeConfiguration;

/**
 * Adds the rectangle's line width, corner size and header image visibility to the inherited color,
 * indent and minimum-size settings. Every value here has a setter and a getter, and no range or
 * default is set at this level.
 */
public interface ICompartmentPatternConfiguration
		extends IColorConfiguration, IIndentConfiguration, IMinimumSizeConfiguration {

	/**
	 * Sets the line width for the rectangle algorithm.
	 *
	 * @param lineWidth The line width.
	 */
	public abstract void setLineWidth(int lineWidth);

	/**
	 * Gets the line width for the rectangle algorithm.
	 *
	 * @return The line width.
	 */
	public abstract int getLineWidth();

	/**
	 * Gets the corner height for the rectangle algorithm.
	 *
	 * @return The corner height for the rectangle algorithm.
	 */
	public abstract int getCornerHeight();

	/**
	 * Gets the corner width for the rectangle algorithm.
	 *
	 * @return The corner width for the rectangle algorithm.
	 */
	public abstract int getCornerWidth();

	/**
	 * Sets the corner height for the rectangle algorithm.
	 *
	 * @param cornerHeight The corner height.
	 */
	public abstract void setCornerHeight(int cornerHeight);

	/**
	 * Sets the corner width for the rectangle algorithm.
	 *
	 * @param cornerWidth The corner width.
	 */
	public abstract void setCornerWidth(int cornerWidth);

	/**
	 * Sets the visibility.
	 *
	 * @param visible <code>true</code> for visible the image, <code>false</code>
	 *                otherwise.
	 */
	public abstract void setHeaderImageVisible(boolean visible);

	/**
	 * Check for visible.
	 *
	 * @return <code>true</code> if visible, <code>false</code> otherwise.
	 */
	public abstract boolean isHeaderImageVisible();

}
