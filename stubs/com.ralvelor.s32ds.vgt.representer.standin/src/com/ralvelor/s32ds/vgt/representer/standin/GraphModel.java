/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The semantic model (a graph of named nodes) and the generator model (the graph and the project
 * that receives the code), registered through EMF's generated_package extension point.
 */
public final class GraphModel {

	private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

	public static final EPackage GRAPH_PACKAGE = pkg("com.ralvelor.s32ds.apu", "http://www.ralvelor.com/s32ds/vgt/standin/graph"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final EPackage GENERATOR_PACKAGE = pkg("apugen", "http://www.ralvelor.com/s32ds/vgt/standin/generator"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass GRAPH = eClass(GRAPH_PACKAGE, "ApuGraph"); //$NON-NLS-1$
	public static final EClass NODE = eClass(GRAPH_PACKAGE, "Node"); //$NON-NLS-1$
	public static final EClass GENERATOR = eClass(GENERATOR_PACKAGE, "ApuGenModel"); //$NON-NLS-1$

	public static final EAttribute GRAPH_NAME = attribute(GRAPH, "name", EcorePackage.Literals.ESTRING, 1); //$NON-NLS-1$
	public static final EAttribute GRAPH_NODE_COUNT = attribute(GRAPH, "nodeCount", EcorePackage.Literals.EINT, 0); //$NON-NLS-1$
	public static final EReference GRAPH_NODES = reference(GRAPH, "nodes", NODE, true); //$NON-NLS-1$
	public static final EAttribute NODE_NAME = attribute(NODE, "name", EcorePackage.Literals.ESTRING, 1); //$NON-NLS-1$
	public static final EReference GENERATOR_GRAPH = reference(GENERATOR, "graph", GRAPH, false); //$NON-NLS-1$
	public static final EAttribute GENERATOR_TARGET_PROJECT = attribute(GENERATOR, "targetProject", EcorePackage.Literals.ESTRING, 0); //$NON-NLS-1$

	/** The graph package, as EMF's generated_package registry (plugin.xml) reads it. */
	public static final class Graph {
		public static final EPackage eINSTANCE = GRAPH_PACKAGE;
	}

	/** The generator package, as EMF's generated_package registry (plugin.xml) reads it. */
	public static final class Generator {
		public static final EPackage eINSTANCE = GENERATOR_PACKAGE;
	}

	private GraphModel() {
	}

	private static EPackage pkg(String prefix, String nsUri) {
		EPackage p = ECORE.createEPackage();
		p.setName(prefix.substring(prefix.lastIndexOf('.') + 1));
		p.setNsPrefix(prefix);
		p.setNsURI(nsUri);
		return p;
	}

	private static EClass eClass(EPackage p, String name) {
		EClass c = ECORE.createEClass();
		c.setName(name);
		p.getEClassifiers().add(c);
		return c;
	}

	private static <T extends EStructuralFeature> T feature(EClass c, T feature, String name, EClassifier type) {
		feature.setName(name);
		feature.setEType(type);
		c.getEStructuralFeatures().add(feature);
		return feature;
	}

	private static EAttribute attribute(EClass c, String name, EClassifier type, int lowerBound) {
		EAttribute a = feature(c, ECORE.createEAttribute(), name, type);
		a.setLowerBound(lowerBound);
		return a;
	}

	private static EReference reference(EClass c, String name, EClass type, boolean containment) {
		EReference r = feature(c, ECORE.createEReference(), name, type);
		r.setContainment(containment);
		r.setUpperBound(containment ? -1 : 1);
		return r;
	}
}
