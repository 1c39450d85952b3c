/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import com.ralvelor.s32ds.vgt.ide.core.VgtReconciler;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Brings the node count of a graph up to date, through the editing domain when there is one.
 */
public class GraphReconciler implements VgtReconciler {

	@Override
	public boolean isApplicable(EObject semanticElement) {
		return semanticElement.eClass() == GraphModel.GRAPH;
	}

	@Override
	public void doUpdate(EObject semanticElement) {
		Integer count = ((EList<?>) semanticElement.eGet(GraphModel.GRAPH_NODES)).size();
		if (count.equals(semanticElement.eGet(GraphModel.GRAPH_NODE_COUNT))) {
			return;
		}
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(semanticElement);
		if (domain == null) {
			semanticElement.eSet(GraphModel.GRAPH_NODE_COUNT, count);
		} else {
			domain.getCommandStack().execute(SetCommand.create(domain, semanticElement, GraphModel.GRAPH_NODE_COUNT, count));
		}
	}
}
