package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;

/**
 * One hotspot of the site's image map: a rectangle or circle (x, y, width, height; a circle's
 * centre and radii) or a polygon (its points), with the element it links to and what the page
 * shows for it.
 */
public class MapCoordsObject {

	private MapCoordsObjectType type;

	private double x;

	private double y;

	private double width;

	private double height;

	private double[][] points;

	private String link;

	private ArrayList<String[]> properties;

	private String title;

	private String image;

	public MapCoordsObject(double[][] points) {
		this.points = points;
	}

	public MapCoordsObject(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public MapCoordsObjectType getType() {
		return type;
	}

	public void setType(MapCoordsObjectType type) {
		this.type = type;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double[][] getPoints() {
		return points;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public ArrayList<String[]> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<String[]> properties) {
		this.properties = properties;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
