/*
 * Reads a process diagram XML file and turns each drawn shape into a MapCoordsObject with absolute
 * coordinates, a shape kind, a title, an image name and a list of name/value properties. A
 * constructor parses the file into a JDOM document, and getCoords then makes two passes over it.
 * The first pass walks the root's bpmn2-namespace elements and builds lookup maps keyed by element
 * id. The second walks the diagram tree under the root's first child and matches each graphics
 * node to those maps through its link. The result is sorted so that pools, swimlanes and groups
 * come last, and getProcessPropertiesList returns data that only getCoords fills.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.eclipse.bpmn2.ExtendedPropertyType;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.core.resources.IFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

@SuppressWarnings("unchecked")
public class ProcessToCoordsSerializer {
	private Namespace xsi;
	private Namespace bpmn2;
	/**
	 * The result list, rebuilt on each getCoords call and filled by readElement.
	 */
	private ArrayList<MapCoordsObject> coords;
	/**
	 * Ids of document and database elements, whose shapes are emitted as rectangles whatever their
	 * drawn type.
	 */
	private HashMap<String, MapCoordsObjectType> mapEspecialTypes;
	/**
	 * Ids of pools; a pool's own shape is not emitted but serves as the origin for the shapes
	 * nested in it.
	 */
	private ArrayList<String> poolList;
	/**
	 * Per-id property lists, each entry a {name, value} pair.
	 */
	private HashMap<String, ArrayList<String[]>> propertiesMap;
	private HashMap<String, String[]> typeMap; // id -> {titulo, imagem}
	/**
	 * Set only when a BpmnProcess element is found, and not reset at the start of getCoords.
	 */
	private ArrayList<String[]> processPropertiesList;

	private SAXBuilder builder;
	private Document document;

	/**
	 * The whole file is parsed here, so a missing or malformed file fails at construction rather
	 * than in getCoords; the reader is closed even when parsing throws.
	 */
	public ProcessToCoordsSerializer(File file) throws Exception {
		FileReader fr = new FileReader(file);
		this.builder = new SAXBuilder();
		// nao resolve entidades externas
		this.builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		this.builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			this.document = builder.build(fr);
		} finally {
			fr.close();
		}
	}

	/**
	 * Same as the File constructor, but it reads the workspace file's contents stream and closes
	 * it after parsing.
	 */
	public ProcessToCoordsSerializer(IFile file) throws Exception {
		this.builder = new SAXBuilder();
		// nao resolve entidades externas
		this.builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		this.builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		InputStream in = file.getContents();
		try {
			this.document = builder.build(in);
		} finally {
			in.close();
		}
	}

	public ArrayList<MapCoordsObject> getCoords() throws Exception {
		Element root = document.getRootElement();

		// Namespaces are looked up by the prefixes declared on the root, so the bpmn2 filter below
		// and the xsi:type lookup in readElement depend on those prefixes.
		this.xsi = root.getNamespace("xsi");
		this.bpmn2 = root.getNamespace("bpmn2");
		this.coords = new ArrayList<MapCoordsObject>();
		this.mapEspecialTypes = new HashMap<String, MapCoordsObjectType>();
		this.poolList = new ArrayList<String>();
		this.propertiesMap = new HashMap<String, ArrayList<String[]>>();
		this.typeMap = new HashMap<String, String[]>();

		ArrayList<Element> children = new ArrayList(root.getChildren());
		for (Element e : children) {
			if (e.getNamespace().equals(bpmn2)) {
				String id = e.getAttributeValue("id");

				String name = e.getName();

				ArrayList<String[]> properties = new ArrayList<String[]>();
				/* obtem as propriedades do elemento */
				properties.add(new String[] { "id", id });
				properties.add(new String[] { "name", e.getAttributeValue("name") });
				properties.add(new String[] { "color", e.getAttributeValue("color") });
				properties.add(new String[] { "version", e.getAttributeValue("version") });
				properties.add(new String[] { "author", e.getAttributeValue("author") });
				properties.add(new String[] { "subprocessid", e.getAttributeValue("process") });

				getExtendedFields(properties, e.getAttributeValue("extendedFields"));

				String type = e.getAttributeValue("type");
				// Documents and databases are forced to rectangles, and pools are recorded for
				// nesting. Sequence flows get no map entries, so any shape linked to one has no
				// title or properties. The process element only supplies the process property
				// list.
				if (name.equalsIgnoreCase("BpmnDocument")) {
					mapEspecialTypes.put(id, MapCoordsObjectType.RECT);
				} else if (name.equalsIgnoreCase("BpmnDatabase")) {
					mapEspecialTypes.put(id, MapCoordsObjectType.RECT);
				} else if (name.equalsIgnoreCase("BpmnPool")) {
					poolList.add(id);
				} else if (name.equalsIgnoreCase("SequenceFlow")) {
					continue;
				} else if (name.equalsIgnoreCase("BpmnProcess")) {
					processPropertiesList = properties;
					continue;
				}
				ProcessStateBpmnType property = null;
				String image = null;
				String title = null;
				if (name.equalsIgnoreCase("BpmnStartEvent") || name.equalsIgnoreCase("BpmnTask") || name.equalsIgnoreCase("BpmnEndEvent")
						|| name.equalsIgnoreCase("BpmnIntermediateEvent") || name.equalsIgnoreCase("BpmnGateway")
						|| name.equalsIgnoreCase("BpmnSubProcess")) {
					// Flow nodes keep their kind in a numeric type attribute; a missing or
					// non-numeric value throws NumberFormatException out of getCoords.
					property = ProcessStateBpmnType.getPropertiesFromValue(Integer.parseInt(type));
				} else if (name.equalsIgnoreCase("BpmnAnnotation")) {
					image = "com.welmeren.tds.ecm.designer.data.annotation";
					title = Messages.ANOTACAO;
				} else if (name.equalsIgnoreCase("BpmnDocument")) {
					image = "com.welmeren.tds.ecm.designer.data.document";
					title = Messages.DOCUMENTO;
				} else if (name.equalsIgnoreCase("BpmnDatabase")) {
					image = "com.welmeren.tds.ecm.designer.data.database";
					title = Messages.DATABASE;
				} else if (name.equalsIgnoreCase("BpmnSwimLane")) {
					image = "com.welmeren.tds.ecm.designer.swimlane";
					title = Messages.SWIMLANE;
				} else if (name.equalsIgnoreCase("BpmnPool")) {
					image = "com.welmeren.tds.ecm.designer.pool";
					title = Messages.POOL;
				} else if (name.equalsIgnoreCase("BpmnGroup")) {
					image = "com.welmeren.tds.ecm.designer.group";
					title = Messages.GRUPO;
				}
				if (property != null) {
					title = property.getName();
					image = BpmnImageByType.getImage(property);
				}
				// The image key is looked up in the first image map and then in the second; a key
				// found in neither leaves the image name null.
				String nomeImage = WelmerenBpmnImage.getMap().get(image);
				if (nomeImage == null) {
					nomeImage = WelmerenEcmImage.getMap().get(image);
				}

				typeMap.put(id, new String[] { title, nomeImage });
				propertiesMap.put(id, properties);
			}
		}
		// The root's first child is taken as the diagram, and each of its element children is read
		// with a zero offset and no parent link.
		Element child = (Element) root.getChildren().get(0);
		for (Object c : child.getChildren()) {
			if (c instanceof Element) {
				readElement((Element) c, 0, 0, null);
			}
		}
		// Collections.sort is stable, so shapes keep their document order within each group. Only
		// links that start with pool, swimlane or grupo move to the end, which depends on the
		// element ids carrying those prefixes.
		Collections.sort(coords, new Comparator<MapCoordsObject>() {
			// ordena POOL, SWIMLANE e grupos no fim da lista.
			public int compare(MapCoordsObject o1, MapCoordsObject o2) {
				String name1 = o1.getLink();
				String name2 = o2.getLink();
				boolean c1 = name1 != null && (name1.startsWith("pool") || name1.startsWith("swimlane") || name1.startsWith("grupo"));
				boolean c2 = name2 != null && (name2.startsWith("pool") || name2.startsWith("swimlane") || name2.startsWith("grupo"));
				if (c1 == c2) {
					return 0;
				}
				return c1 ? +1 : -1;
			}
		});
		return coords;
	}

	/**
	 * Handles only nodes named children. sx and sy are the absolute origin of the enclosing pool,
	 * and parentLink supplies the link for nested nodes that have none of their own.
	 */
	private void readElement(Element ga, double sx, double sy, String parentLink) {
		if (ga.getName().equals("children")) {
			Element linkElement = ga.getChild("link");

			String link = linkElement != null ? linkElement.getAttributeValue("businessObjects") : null;
			for (Object cc : ga.getChildren("graphicsAlgorithm")) {
				Element cga = (Element) cc;
				MapCoordsObjectType type = mapEspecialTypes.get(link);
				double width = getDouble(cga.getAttributeValue("width"));
				double height = getDouble(cga.getAttributeValue("height"));
				double x = sx + getDouble(cga.getAttributeValue("x"));
				double y = sy + getDouble(cga.getAttributeValue("y"));
				if (type == null) {
					String stype = cga.getAttributeValue("type", xsi);
					// Ellipses are stored as a centre and radii: for x=10, y=20, width=40 and
					// height=30, the radii are 20 and 15 and the centre is (30, 35).
					if (stype.equals("al:Ellipse")) {
						type = MapCoordsObjectType.CIRCLE;
						width /= 2;
						height /= 2;
						x += width;
						y += height;
					} else if (stype.equals("al:Polygon")) {
						type = MapCoordsObjectType.POLYGON;
					} else {
						type = MapCoordsObjectType.RECT;
					}
				}
				// A pool adds no coordinate itself. Its children are read with the pool's absolute
				// position as their origin and the pool id as their fallback link, so nested
				// shapes end up in absolute coordinates.
				if (poolList.contains(link)) {
					for (Object c : ga.getChildren()) {
						if (c instanceof Element) {
							readElement((Element) c, x, y, link);
						}
					}
				} else {
					MapCoordsObject coord;
					if (type.equals(MapCoordsObjectType.POLYGON)) {
						// Points are relative to the shape, so each one is shifted by the shape's
						// absolute x and y.
						Element polygon = cga.getChild("graphicsAlgorithmChildren");
						List lPoints = polygon.getChildren("points");
						double[][] points = new double[lPoints.size()][2];
						int i = 0;
						for (Object object : lPoints) {
							Element point = (Element) object;
							points[i][0] = x + getDouble(point.getAttributeValue("x"));
							points[i][1] = y + getDouble(point.getAttributeValue("y"));
							i++;
						}
						coord = new MapCoordsObject(points);
					} else {
						coord = new MapCoordsObject(x, y, width, height);
					}
					coord.setType(type);
					coord.setLink(link != null ? link : parentLink);
					// Both lookups use the first-pass maps; a link with no entry leaves the
					// properties null and the title and image unset.
					coord.setProperties(propertiesMap.get(coord.getLink()));
					String[] options = typeMap.get(coord.getLink());
					if (options != null) {
						coord.setTitle(options[0]);
						coord.setImage(options[1]);
					}
					this.coords.add(coord);
				}
			}
		}
	}

	/**
	 * Missing or unparsable numbers count as 0, so an absent width gives zero size and an absent x
	 * adds no offset.
	 */
	private static double getDouble(String value) {
		if (value != null) {
			try {
				return Double.valueOf(value);
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * The attribute is decoded by ToXMLSerializer, and any result other than a list is ignored.
	 * Each property is added as {description, value}, and a checkbox value is shown as the
	 * localized yes when it is exactly "true" and as no otherwise.
	 */
	private void getExtendedFields(ArrayList<String[]> properties, String extendedFields) {
		if (extendedFields == null) {
			return;
		}
		Object decode = ToXMLSerializer.decode(extendedFields);
		if (decode instanceof ArrayList<?>) {
			ArrayList<ExtendedPropertyImpl> list = (ArrayList<ExtendedPropertyImpl>) decode;
			for (ExtendedPropertyImpl property : list) {
				String[] values = new String[2];
				values[0] = property.getPropertyDescription();
				values[1] = property.getPropertyValue();
				if (property.getExtendedPropertyType() == ExtendedPropertyType.CHECKBOX) {
					if (values[1].equals("true")) {
						values[1] = Messages.SIM;
					} else {
						values[1] = Messages.NAO;
					}
				}
				properties.add(values);
			}
		}
	}

	/**
	 * A debug entry point that parses a fixed file and prints the process properties, then each
	 * shape with its non-null properties.
	 */
	public static void main(String[] args) throws Exception {
		ProcessToCoordsSerializer serializer = new ProcessToCoordsSerializer(
				new File("/home/developer/workspace/A/workflow/diagrams/Ccc.docprocess"));
		ArrayList<MapCoordsObject> coords = serializer.getCoords();
		System.out.println("Processo:");
		for (String[] property : serializer.getProcessPropertiesList()) {
			if (property[1] != null) {
				System.out.println("   > " + property[0] + "=" + property[1]);
			}
		}
		for (MapCoordsObject mapCoordsObject : coords) {
			System.out.println(mapCoordsObject);
			if (mapCoordsObject.getProperties() == null) {
				continue;
			}
			for (String[] property : mapCoordsObject.getProperties()) {
				if (property[1] != null) {
					System.out.println("   > " + property[0] + "=" + property[1]);
				}
			}
			System.out.println();
		}
	}

	/**
	 * Null until getCoords has seen a BpmnProcess element.
	 */
	public ArrayList<String[]> getProcessPropertiesList() {
		return processPropertiesList;
	}
}
