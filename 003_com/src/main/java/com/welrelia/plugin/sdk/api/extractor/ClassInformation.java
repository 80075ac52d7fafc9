package com.welrelia.plugin.sdk.api.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class read from one Javadoc page: its package, its name and its documented methods, in page
 * order.
 */
public class ClassInformation {

	private String packageClass;
	private String name;
	private String since;
	private List<MethodInformation> methods = new ArrayList<MethodInformation>();

	/**
	 * Takes the page's file name; the ".html" extension is dropped, so "Foo.html" gives "Foo" and
	 * a nested class page "Outer.Inner.html" gives "Outer.Inner".
	 */
	public ClassInformation(String fileName) {
		this.name = fileName.endsWith(".html") ? fileName.substring(0, fileName.length() - ".html".length()) : fileName;
	}

	public String getPackageClass() {
		return packageClass;
	}

	public void setPackageClass(String packageClass) {
		this.packageClass = packageClass;
	}

	public String getName() {
		return name;
	}

	public void setSince(String since) {
		this.since = since;
	}

	public void addMethod(MethodInformation method) {
		methods.add(method);
	}

	public List<MethodInformation> getMethods() {
		return methods;
	}

	/**
	 * Two pages describe the same class when package and name match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ClassInformation)) {
			return false;
		}
		ClassInformation other = (ClassInformation) obj;
		return Objects.equals(packageClass, other.packageClass) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(packageClass, name);
	}
}
