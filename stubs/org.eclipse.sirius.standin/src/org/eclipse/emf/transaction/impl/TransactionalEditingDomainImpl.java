/* Stand-in for EMF Transaction (not available here): an editing domain without transactions. */
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class TransactionalEditingDomainImpl extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {

	/**
	 * A domain with a new resource set that reads and writes every file as XMI.
	 */
	public TransactionalEditingDomainImpl() {
		// Writes outside transactions succeed here, unlike EMF Transaction.
		super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new BasicCommandStack());
		getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
	}
}
