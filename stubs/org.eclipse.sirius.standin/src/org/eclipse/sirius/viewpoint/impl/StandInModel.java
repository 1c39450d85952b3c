/* Stand-in for the Sirius and GMF notation metamodels (not available here): the classes and features its stand-ins use, built in code. */
package org.eclipse.sirius.viewpoint.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.sirius.viewpoint.description.Viewpoint;

/**
 * The packages viewpoint, diagram, description and notation, registered in the global package
 * registry when this class loads, with factories that create the classes below.
 */
public final class StandInModel {

	private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

	public static final EPackage VIEWPOINT = pkg("viewpoint", "http://www.eclipse.org/sirius/1.1.0"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final EPackage DIAGRAM = pkg("diagram", "http://www.eclipse.org/sirius/diagram/1.1.0"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final EPackage DESCRIPTION = pkg("description", "http://www.eclipse.org/sirius/description/1.1.0"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final EPackage NOTATION = pkg("notation", "http://www.eclipse.org/gmf/runtime/1.0.2/notation"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass D_ANALYSIS = eClass(VIEWPOINT, "DAnalysis", AnalysisImpl::new); //$NON-NLS-1$
	public static final EClass D_VIEW = eClass(VIEWPOINT, "DView", ViewImpl::new); //$NON-NLS-1$
	public static final EClass D_REPRESENTATION_DESCRIPTOR = eClass(VIEWPOINT, "DRepresentationDescriptor", DescriptorImpl::new); //$NON-NLS-1$
	public static final EClass D_REPRESENTATION = eClass(VIEWPOINT, "DRepresentation", null); //$NON-NLS-1$
	public static final EClass D_SEMANTIC_DECORATOR = eClass(VIEWPOINT, "DSemanticDecorator", null); //$NON-NLS-1$
	public static final EClass D_SEMANTIC_DIAGRAM = eClass(DIAGRAM, "DSemanticDiagram", SemanticDiagramImpl::new); //$NON-NLS-1$
	public static final EClass GROUP = eClass(DESCRIPTION, "Group", Obj::new); //$NON-NLS-1$
	public static final EClass VIEWPOINT_CLASS = eClass(DESCRIPTION, "Viewpoint", ViewpointImpl::new); //$NON-NLS-1$
	public static final EClass NOTATION_VIEW = eClass(NOTATION, "View", null); //$NON-NLS-1$
	public static final EClass NOTATION_DIAGRAM = eClass(NOTATION, "Diagram", DiagramImpl::new); //$NON-NLS-1$

	static {
		EClass object = EcorePackage.Literals.EOBJECT;
		attribute(D_ANALYSIS, "semanticResources", true); //$NON-NLS-1$
		reference(D_ANALYSIS, "ownedViews", D_VIEW, true, true); //$NON-NLS-1$
		reference(D_ANALYSIS, "selectedViews", D_VIEW, false, true); //$NON-NLS-1$
		attribute(D_VIEW, "viewpoint", false); //$NON-NLS-1$
		reference(D_VIEW, "ownedRepresentationDescriptors", D_REPRESENTATION_DESCRIPTOR, true, true); //$NON-NLS-1$
		attribute(D_REPRESENTATION_DESCRIPTOR, "name", false); //$NON-NLS-1$
		reference(D_REPRESENTATION_DESCRIPTOR, "representation", D_REPRESENTATION, false, false); //$NON-NLS-1$
		reference(D_REPRESENTATION_DESCRIPTOR, "target", object, false, false); //$NON-NLS-1$
		D_REPRESENTATION.setAbstract(true);
		attribute(D_REPRESENTATION, "name", false); //$NON-NLS-1$
		D_SEMANTIC_DECORATOR.setInterface(true);
		D_SEMANTIC_DECORATOR.setAbstract(true);
		reference(D_SEMANTIC_DECORATOR, "target", object, false, false); //$NON-NLS-1$
		D_SEMANTIC_DIAGRAM.getESuperTypes().add(D_REPRESENTATION);
		D_SEMANTIC_DIAGRAM.getESuperTypes().add(D_SEMANTIC_DECORATOR);
		attribute(GROUP, "name", false); //$NON-NLS-1$
		reference(GROUP, "ownedViewpoints", VIEWPOINT_CLASS, true, true); //$NON-NLS-1$
		attribute(VIEWPOINT_CLASS, "name", false); //$NON-NLS-1$
		NOTATION_VIEW.setAbstract(true);
		reference(NOTATION_VIEW, "element", object, false, false); //$NON-NLS-1$
		NOTATION_DIAGRAM.getESuperTypes().add(NOTATION_VIEW);
		for (EPackage p : new EPackage[] { VIEWPOINT, DIAGRAM, DESCRIPTION, NOTATION }) {
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		}
	}

	private StandInModel() {
	}

	/** Creates an instance of the class. */
	@SuppressWarnings("unchecked")
	public static <T extends EObject> T create(EClass eClass) {
		return (T) eClass.getEPackage().getEFactoryInstance().create(eClass);
	}

	private static EPackage pkg(String name, String nsUri) {
		EPackage p = ECORE.createEPackage();
		p.setName(name);
		p.setNsPrefix(name);
		p.setNsURI(nsUri);
		p.setEFactoryInstance(new Factory());
		return p;
	}

	private static EClass eClass(EPackage p, String name, Supplier<Obj> creator) {
		EClass c = ECORE.createEClass();
		c.setName(name);
		p.getEClassifiers().add(c);
		if (creator != null) {
			((Factory) p.getEFactoryInstance()).creators.put(c, creator);
		}
		return c;
	}

	private static void attribute(EClass c, String name, boolean many) {
		EAttribute a = ECORE.createEAttribute();
		a.setName(name);
		a.setEType(EcorePackage.Literals.ESTRING);
		a.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(a);
	}

	private static void reference(EClass c, String name, EClass type, boolean containment, boolean many) {
		EReference r = ECORE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
	}

	private static final class Factory extends EFactoryImpl {
		private final Map<EClass, Supplier<Obj>> creators = new HashMap<>();

		@Override
		public EObject create(EClass eClass) {
			// A class with no creator, such as DRepresentation or notation View, makes this throw
			// a NullPointerException. A generated EMF factory throws IllegalArgumentException for
			// a class it cannot create.
			Obj o = creators.get(eClass).get();
			o.eSetClass(eClass);
			return o;
		}
	}

	/** An instance whose features are read and written by name. */
	public static class Obj extends DynamicEObjectImpl {
		public Object get(String feature) {
			return eGet(eClass().getEStructuralFeature(feature));
		}

		public void set(String feature, Object value) {
			eSet(eClass().getEStructuralFeature(feature), value);
		}

		@SuppressWarnings("unchecked")
		<T> EList<T> list(String feature) {
			return (EList<T>) get(feature);
		}

		public String getName() {
			return (String) get("name"); //$NON-NLS-1$
		}

		public void setName(String name) {
			set("name", name); //$NON-NLS-1$
		}

		public EObject getTarget() {
			return (EObject) get("target"); //$NON-NLS-1$
		}
	}

	static class AnalysisImpl extends Obj implements DAnalysis {
		@Override
		public EList<String> getSemanticResources() {
			return list("semanticResources"); //$NON-NLS-1$
		}

		@Override
		public EList<DView> getOwnedViews() {
			return list("ownedViews"); //$NON-NLS-1$
		}

		@Override
		public EList<DView> getSelectedViews() {
			return list("selectedViews"); //$NON-NLS-1$
		}
	}

	static class ViewImpl extends Obj implements DView {
		@Override
		public String getViewpoint() {
			return (String) get("viewpoint"); //$NON-NLS-1$
		}

		@Override
		public EList<DRepresentationDescriptor> getOwnedRepresentationDescriptors() {
			return list("ownedRepresentationDescriptors"); //$NON-NLS-1$
		}
	}

	static class DescriptorImpl extends Obj implements DRepresentationDescriptor {
		@Override
		public DRepresentation getRepresentation() {
			return (DRepresentation) get("representation"); //$NON-NLS-1$
		}
	}

	static class SemanticDiagramImpl extends Obj implements DSemanticDiagram {
	}

	static class ViewpointImpl extends Obj implements Viewpoint {
	}

	static class DiagramImpl extends Obj implements Diagram {
		@Override
		public EObject getElement() {
			return (EObject) get("element"); //$NON-NLS-1$
		}
	}
}
