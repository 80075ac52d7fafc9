/*
 * Stand-in for Graphiti: the pictogram metamodel (pictograms, graphics algorithms, styles) as one
 * hand-written EMF package, built in code. Diagrams persist beside the business objects in an XMI
 * resource. The typed accessors of the model interfaces read and write through eGet/eSet on the
 * features defined here, so EMF notification, containment and XMI work as for any EMF model.
 */
package org.eclipse.graphiti.mm.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.graphiti.mm.algorithms.impl.GraphicsAlgorithmImpl;
import org.eclipse.graphiti.mm.algorithms.impl.ImageImpl;
import org.eclipse.graphiti.mm.algorithms.impl.RectangleImpl;
import org.eclipse.graphiti.mm.algorithms.impl.TextImpl;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.LocationType;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.impl.ChopboxAnchorImpl;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.mm.pictograms.impl.DiagramImpl;
import org.eclipse.graphiti.mm.pictograms.impl.FreeFormConnectionImpl;
import org.eclipse.graphiti.mm.pictograms.impl.ShapeImpl;

/**
 * Unlike Graphiti, which splits the metamodel into separate generated mm, pictograms, algorithms
 * and styles packages, this builds one package at runtime, with the algorithms as its only
 * subpackage and the pictogram and style classes in the top package.
 */
public final class MmPackage {

	public static final String NS_URI = "http://www.eclipse.org/graphiti/mm/stand-in";
	/** The graphics algorithms are a subpackage, saved with the prefix al (ProcessToCoordsSerializer reads al:Ellipse). */
	public static final String ALGORITHMS_NS_URI = NS_URI + "/algorithms";

	/** The package; the org.eclipse.emf.ecore.generated_package extension reads this field. */
	public static final EPackage eINSTANCE;

	private static final EcorePackage E = EcorePackage.eINSTANCE;
	private static final Map<EClass, Supplier<EObject>> CREATORS = new HashMap<>();

	public static final EClass GRAPHICS_ALGORITHM_CONTAINER, STYLE_CONTAINER, ABSTRACT_STYLE, STYLE, COLOR, FONT, POINT,
			RENDERING_STYLE, ADAPTED_GRADIENT_COLORED_AREAS, GRADIENT_COLORED_AREAS, GRADIENT_COLORED_AREA,
			GRADIENT_COLORED_LOCATION, GRAPHICS_ALGORITHM, ABSTRACT_TEXT, TEXT, MULTI_TEXT, IMAGE, RECTANGLE,
			ROUNDED_RECTANGLE, ELLIPSE, POLYLINE, POLYGON, PICTOGRAM_ELEMENT, PICTOGRAM_LINK, ANCHOR_CONTAINER, SHAPE,
			CONTAINER_SHAPE, DIAGRAM, ANCHOR, CHOPBOX_ANCHOR, BOX_RELATIVE_ANCHOR, CONNECTION, FREE_FORM_CONNECTION,
			CONNECTION_DECORATOR;

	private static EPackage pkg;
	/** The package that cls adds to. */
	private static EPackage target;

	static {
		// Unlike Graphiti's generated packages, a name not found among this package's own
		// classifiers is also looked up in the first subpackage.
		pkg = new EPackageImpl() {
			// diagrams saved before the algorithms had their own package name them with the prefix pi
			@Override
			public EClassifier getEClassifier(String name) {
				EClassifier c = super.getEClassifier(name);
				return c != null || getESubpackages().isEmpty() ? c : getESubpackages().get(0).getEClassifier(name);
			}
		};
		pkg.setName("mm");
		pkg.setNsPrefix("pi");
		pkg.setNsURI(NS_URI);
		EPackage algorithms = EcoreFactory.eINSTANCE.createEPackage();
		algorithms.setName("algorithms");
		algorithms.setNsPrefix("al");
		algorithms.setNsURI(ALGORITHMS_NS_URI);
		pkg.getESubpackages().add(algorithms);
		target = pkg;
		EEnum lineStyle = enumType(LineStyle.class), orientation = enumType(Orientation.class),
				locationType = enumType(LocationType.class);

		// GraphicsAlgorithmContainer gets no features here, so neither pictogram elements nor
		// graphics algorithms carry the properties list that Graphiti's PropertyContainer gives
		// them.
		GRAPHICS_ALGORITHM_CONTAINER = cls("GraphicsAlgorithmContainer", true);
		STYLE_CONTAINER = cls("StyleContainer", true);
		COLOR = cls("Color", false);
		attr(COLOR, "red", E.getEInt());
		attr(COLOR, "green", E.getEInt());
		attr(COLOR, "blue", E.getEInt());
		FONT = cls("Font", false);
		attr(FONT, "name", E.getEString());
		attr(FONT, "size", E.getEInt());
		attr(FONT, "italic", E.getEBoolean());
		attr(FONT, "bold", E.getEBoolean());
		POINT = cls("Point", false);
		attr(POINT, "x", E.getEInt());
		attr(POINT, "y", E.getEInt());
		attr(POINT, "before", E.getEInt());
		attr(POINT, "after", E.getEInt());
		GRADIENT_COLORED_LOCATION = cls("GradientColoredLocation", false);
		ref(GRADIENT_COLORED_LOCATION, "color", COLOR, true, false);
		attr(GRADIENT_COLORED_LOCATION, "locationType", locationType);
		attr(GRADIENT_COLORED_LOCATION, "locationValue", E.getEInt());
		GRADIENT_COLORED_AREA = cls("GradientColoredArea", false);
		ref(GRADIENT_COLORED_AREA, "start", GRADIENT_COLORED_LOCATION, true, false);
		ref(GRADIENT_COLORED_AREA, "end", GRADIENT_COLORED_LOCATION, true, false);
		GRADIENT_COLORED_AREAS = cls("GradientColoredAreas", false);
		ref(GRADIENT_COLORED_AREAS, "gradientColor", GRADIENT_COLORED_AREA, true, true);
		attr(GRADIENT_COLORED_AREAS, "styleAdaption", E.getEInt());
		ADAPTED_GRADIENT_COLORED_AREAS = cls("AdaptedGradientColoredAreas", false);
		attr(ADAPTED_GRADIENT_COLORED_AREAS, "definedStyleId", E.getEString());
		attr(ADAPTED_GRADIENT_COLORED_AREAS, "gradientType", E.getEIntegerObject());
		ref(ADAPTED_GRADIENT_COLORED_AREAS, "adaptedGradientColoredAreas", GRADIENT_COLORED_AREAS, true, true);
		RENDERING_STYLE = cls("RenderingStyle", false);
		ref(RENDERING_STYLE, "adaptedGradientColoredAreas", ADAPTED_GRADIENT_COLORED_AREAS, true, false);

		ABSTRACT_STYLE = cls("AbstractStyle", true);
		ref(ABSTRACT_STYLE, "background", COLOR, false, false);
		ref(ABSTRACT_STYLE, "foreground", COLOR, false, false);
		attr(ABSTRACT_STYLE, "lineWidth", E.getEIntegerObject());
		attr(ABSTRACT_STYLE, "lineStyle", lineStyle);
		attr(ABSTRACT_STYLE, "filled", E.getEBooleanObject());
		attr(ABSTRACT_STYLE, "lineVisible", E.getEBooleanObject());
		ref(ABSTRACT_STYLE, "renderingStyle", RENDERING_STYLE, true, false);
		STYLE = cls("Style", false, ABSTRACT_STYLE, STYLE_CONTAINER);
		attr(STYLE, "id", E.getEString());
		attr(STYLE, "description", E.getEString());
		ref(STYLE, "font", FONT, false, false);
		attr(STYLE, "horizontalAlignment", orientation);
		attr(STYLE, "verticalAlignment", orientation);
		ref(STYLE_CONTAINER, "styles", STYLE, true, true);

		target = algorithms;
		GRAPHICS_ALGORITHM = cls("GraphicsAlgorithm", true, GRAPHICS_ALGORITHM_CONTAINER, ABSTRACT_STYLE);
		attr(GRAPHICS_ALGORITHM, "x", E.getEInt());
		attr(GRAPHICS_ALGORITHM, "y", E.getEInt());
		attr(GRAPHICS_ALGORITHM, "width", E.getEInt());
		attr(GRAPHICS_ALGORITHM, "height", E.getEInt());
		ref(GRAPHICS_ALGORITHM, "style", STYLE, false, false);
		opposite(ref(GRAPHICS_ALGORITHM, "graphicsAlgorithmChildren", GRAPHICS_ALGORITHM, true, true),
				ref(GRAPHICS_ALGORITHM, "parentGraphicsAlgorithm", GRAPHICS_ALGORITHM, false, false));
		ABSTRACT_TEXT = cls("AbstractText", true, GRAPHICS_ALGORITHM);
		attr(ABSTRACT_TEXT, "value", E.getEString());
		ref(ABSTRACT_TEXT, "font", FONT, false, false);
		attr(ABSTRACT_TEXT, "horizontalAlignment", orientation);
		attr(ABSTRACT_TEXT, "verticalAlignment", orientation);
		attr(ABSTRACT_TEXT, "angle", E.getEIntegerObject());
		TEXT = cls("Text", false, ABSTRACT_TEXT);
		MULTI_TEXT = cls("MultiText", false, ABSTRACT_TEXT);
		IMAGE = cls("Image", false, GRAPHICS_ALGORITHM);
		attr(IMAGE, "id", E.getEString());
		RECTANGLE = cls("Rectangle", false, GRAPHICS_ALGORITHM);
		ROUNDED_RECTANGLE = cls("RoundedRectangle", false, GRAPHICS_ALGORITHM);
		attr(ROUNDED_RECTANGLE, "cornerWidth", E.getEInt());
		attr(ROUNDED_RECTANGLE, "cornerHeight", E.getEInt());
		ELLIPSE = cls("Ellipse", false, GRAPHICS_ALGORITHM);
		POLYLINE = cls("Polyline", false, GRAPHICS_ALGORITHM);
		ref(POLYLINE, "points", POINT, true, true);
		POLYGON = cls("Polygon", false, POLYLINE);
		target = pkg;

		PICTOGRAM_ELEMENT = cls("PictogramElement", true, GRAPHICS_ALGORITHM_CONTAINER);
		attr(PICTOGRAM_ELEMENT, "visible", E.getEBoolean()).setDefaultValueLiteral("true");
		attr(PICTOGRAM_ELEMENT, "active", E.getEBoolean()).setDefaultValueLiteral("true");
		opposite(ref(PICTOGRAM_ELEMENT, "graphicsAlgorithm", GRAPHICS_ALGORITHM, true, false),
				ref(GRAPHICS_ALGORITHM, "pictogramElement", PICTOGRAM_ELEMENT, false, false));
		PICTOGRAM_LINK = cls("PictogramLink", false);
		opposite(ref(PICTOGRAM_ELEMENT, "link", PICTOGRAM_LINK, true, false),
				ref(PICTOGRAM_LINK, "pictogramElement", PICTOGRAM_ELEMENT, false, false));
		ref(PICTOGRAM_LINK, "businessObjects", E.getEObject(), false, true);
		ANCHOR_CONTAINER = cls("AnchorContainer", true, PICTOGRAM_ELEMENT);
		SHAPE = cls("Shape", false, ANCHOR_CONTAINER);
		CONTAINER_SHAPE = cls("ContainerShape", false, SHAPE);
		opposite(ref(CONTAINER_SHAPE, "children", SHAPE, true, true), ref(SHAPE, "container", CONTAINER_SHAPE, false, false));
		ANCHOR = cls("Anchor", true, PICTOGRAM_ELEMENT);
		opposite(ref(ANCHOR_CONTAINER, "anchors", ANCHOR, true, true), ref(ANCHOR, "parent", ANCHOR_CONTAINER, false, false));
		ref(ANCHOR, "referencedGraphicsAlgorithm", GRAPHICS_ALGORITHM, false, false);
		CHOPBOX_ANCHOR = cls("ChopboxAnchor", false, ANCHOR);
		BOX_RELATIVE_ANCHOR = cls("BoxRelativeAnchor", false, ANCHOR);
		attr(BOX_RELATIVE_ANCHOR, "relativeWidth", E.getEDouble());
		attr(BOX_RELATIVE_ANCHOR, "relativeHeight", E.getEDouble());
		CONNECTION = cls("Connection", true, PICTOGRAM_ELEMENT);
		opposite(ref(CONNECTION, "start", ANCHOR, false, false), ref(ANCHOR, "outgoingConnections", CONNECTION, false, true));
		opposite(ref(CONNECTION, "end", ANCHOR, false, false), ref(ANCHOR, "incomingConnections", CONNECTION, false, true));
		FREE_FORM_CONNECTION = cls("FreeFormConnection", false, CONNECTION);
		ref(FREE_FORM_CONNECTION, "bendpoints", POINT, true, true);
		CONNECTION_DECORATOR = cls("ConnectionDecorator", false, SHAPE);
		opposite(ref(CONNECTION, "connectionDecorators", CONNECTION_DECORATOR, true, true),
				ref(CONNECTION_DECORATOR, "connection", CONNECTION, false, false));
		attr(CONNECTION_DECORATOR, "locationRelative", E.getEBoolean());
		attr(CONNECTION_DECORATOR, "location", E.getEDouble());
		DIAGRAM = cls("Diagram", false, CONTAINER_SHAPE, STYLE_CONTAINER);
		attr(DIAGRAM, "diagramTypeId", E.getEString());
		attr(DIAGRAM, "name", E.getEString());
		attr(DIAGRAM, "gridUnit", E.getEInt());
		attr(DIAGRAM, "snapToGrid", E.getEBoolean());
		opposite(ref(DIAGRAM, "connections", CONNECTION, true, true), ref(CONNECTION, "parent", DIAGRAM, false, false));
		ref(DIAGRAM, "colors", COLOR, true, true);
		ref(DIAGRAM, "fonts", FONT, true, true);
		// an index of the links inside the diagram, kept by DiagramImpl: not saved (the links are saved
		// with their elements) nor recorded for undo (undo puts the elements back, and so their links)
		EReference pictogramLinks = ref(DIAGRAM, "pictogramLinks", PICTOGRAM_LINK, false, true);
		pictogramLinks.setTransient(true);
		pictogramLinks.setDerived(true);

		CREATORS.put(COLOR, StyleObjects.ColorImpl::new);
		CREATORS.put(FONT, StyleObjects.FontImpl::new);
		CREATORS.put(POINT, StyleObjects.PointImpl::new);
		CREATORS.put(STYLE, StyleObjects.StyleImpl::new);
		CREATORS.put(RENDERING_STYLE, StyleObjects.RenderingStyleImpl::new);
		CREATORS.put(ADAPTED_GRADIENT_COLORED_AREAS, StyleObjects.AdaptedGradientColoredAreasImpl::new);
		CREATORS.put(GRADIENT_COLORED_AREAS, StyleObjects.GradientColoredAreasImpl::new);
		CREATORS.put(GRADIENT_COLORED_AREA, StyleObjects.GradientColoredAreaImpl::new);
		CREATORS.put(GRADIENT_COLORED_LOCATION, StyleObjects.GradientColoredLocationImpl::new);
		CREATORS.put(TEXT, TextImpl::new);
		CREATORS.put(MULTI_TEXT, AlgorithmObjects.MultiTextImpl::new);
		CREATORS.put(IMAGE, ImageImpl::new);
		CREATORS.put(RECTANGLE, RectangleImpl::new);
		CREATORS.put(ROUNDED_RECTANGLE, AlgorithmObjects.RoundedRectangleImpl::new);
		CREATORS.put(ELLIPSE, AlgorithmObjects.EllipseImpl::new);
		CREATORS.put(POLYLINE, AlgorithmObjects.PolylineImpl::new);
		CREATORS.put(POLYGON, AlgorithmObjects.PolygonImpl::new);
		CREATORS.put(PICTOGRAM_LINK, PictogramObjects.PictogramLinkImpl::new);
		CREATORS.put(SHAPE, ShapeImpl::new);
		CREATORS.put(CONTAINER_SHAPE, ContainerShapeImpl::new);
		CREATORS.put(DIAGRAM, DiagramImpl::new);
		CREATORS.put(CHOPBOX_ANCHOR, ChopboxAnchorImpl::new);
		CREATORS.put(BOX_RELATIVE_ANCHOR, PictogramObjects.BoxRelativeAnchorImpl::new);
		CREATORS.put(FREE_FORM_CONNECTION, FreeFormConnectionImpl::new);
		CREATORS.put(CONNECTION_DECORATOR, PictogramObjects.ConnectionDecoratorImpl::new);

		pkg.setEFactoryInstance(new Factory());
		algorithms.setEFactoryInstance(new Factory());
		eINSTANCE = pkg;
		EPackage.Registry.INSTANCE.put(NS_URI, pkg);
		EPackage.Registry.INSTANCE.put(ALGORITHMS_NS_URI, algorithms);
	}

	private MmPackage() {
	}

	private static EClass cls(String name, boolean isAbstract, EClass... supers) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(isAbstract);
		for (EClass s : supers) {
			c.getESuperTypes().add(s);
		}
		target.getEClassifiers().add(c);
		return c;
	}

	private static EAttribute attr(EClass c, String name, EClassifier type) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		c.getEStructuralFeatures().add(a);
		return a;
	}

	private static EReference ref(EClass c, String name, EClass type, boolean containment, boolean many) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		return r;
	}

	private static void opposite(EReference a, EReference b) {
		a.setEOpposite(b);
		b.setEOpposite(a);
	}

	/** An EEnum whose literals stand for the constants of the Java enum (the first is the default). */
	private static <T extends Enum<T> & Enumerator> EEnum enumType(Class<T> type) {
		EEnum e = EcoreFactory.eINSTANCE.createEEnum();
		e.setName(type.getSimpleName());
		e.setInstanceClass(type);
		for (T constant : type.getEnumConstants()) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(constant.getName());
			literal.setLiteral(constant.getLiteral());
			literal.setValue(constant.getValue());
			literal.setInstance(constant);
			e.getELiterals().add(literal);
		}
		pkg.getEClassifiers().add(e);
		return e;
	}

	/** Creates the objects of both packages with the model's implementation classes. */
	private static class Factory extends EFactoryImpl {
		@Override
		public EObject create(EClass eClass) {
			Supplier<EObject> creator = CREATORS.get(eClass);
			if (creator == null) {
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
			}
			return creator.get();
		}

		/**
		 * An unknown enum literal gives null here, whereas EMF's EFactoryImpl and Graphiti's
		 * generated factories throw IllegalArgumentException.
		 */
		@Override
		public Object createFromString(EDataType type, String value) {
			if (type instanceof EEnum) {
				EEnumLiteral literal = ((EEnum) type).getEEnumLiteralByLiteral(value);
				return literal == null ? null : literal.getInstance();
			}
			return super.createFromString(type, value);
		}

		@Override
		public String convertToString(EDataType type, Object value) {
			if (value instanceof Enumerator) {
				return ((Enumerator) value).getLiteral();
			}
			return super.convertToString(type, value);
		}
	}

	// typed access to the features by name, used by the model interfaces

	public static Object get(EObject o, String feature) {
		return o.eGet(feature(o, feature));
	}

	public static void set(EObject o, String feature, Object value) {
		o.eSet(feature(o, feature), value);
	}

	@SuppressWarnings("unchecked")
	public static <T> EList<T> list(EObject o, String feature) {
		return (EList<T>) o.eGet(feature(o, feature));
	}

	public static int getInt(EObject o, String feature) {
		Object v = get(o, feature);
		return v == null ? 0 : ((Number) v).intValue();
	}

	public static boolean getBoolean(EObject o, String feature) {
		return Boolean.TRUE.equals(get(o, feature));
	}

	private static EStructuralFeature feature(EObject o, String name) {
		EStructuralFeature f = o.eClass().getEStructuralFeature(name);
		if (f == null) {
			throw new IllegalArgumentException(o.eClass().getName() + " has no feature " + name);
		}
		return f;
	}

	/** Base of the model's implementation classes: an EObject of the given class of this package. */
	public static class MmObject extends DynamicEObjectImpl {
		/**
		 * Graphiti's generated classes keep a Java field for each feature; these keep every value
		 * in DynamicEObjectImpl's settings, under the EClass set here.
		 */
		protected MmObject(EClass eClass) {
			eSetClass(eClass);
		}
	}
}
