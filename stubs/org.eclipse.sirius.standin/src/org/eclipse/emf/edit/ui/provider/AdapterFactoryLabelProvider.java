/* Stand-in for EMF Edit UI (not available here): labels handed on to EMF Edit's item label providers. */
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Images stay null, unlike EMF Edit UI's.
 */
public class AdapterFactoryLabelProvider extends LabelProvider {

	protected AdapterFactory adapterFactory;

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	/**
	 * The text of the object's item label provider, else its string form.
	 */
	@Override
	public String getText(Object object) {
		Object provider = adapterFactory.adapt(object, IItemLabelProvider.class);
		if (provider instanceof IItemLabelProvider) {
			return ((IItemLabelProvider) provider).getText(object);
		}
		return super.getText(object);
	}
}
