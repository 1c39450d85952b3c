/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.diagram.ui.business.api.view;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.viewpoint.impl.StandInModel;

public final class SiriusGMFHelper {

	private SiriusGMFHelper() {
	}

	/**
	 * The notation diagram of the representation (made once, kept on the representation).
	 */
	public static View getGmfView(DSemanticDiagram representation, Session session) {
		for (Adapter adapter : representation.eAdapters()) {
			if (adapter instanceof GmfViewAdapter) {
				return ((GmfViewAdapter) adapter).view;
			}
		}
		// Sirius finds the saved notation diagram; this stub makes one, held only in an adapter.
		StandInModel.Obj diagram = StandInModel.create(StandInModel.NOTATION_DIAGRAM);
		diagram.set("element", representation); //$NON-NLS-1$
		GmfViewAdapter adapter = new GmfViewAdapter();
		adapter.view = (View) diagram;
		representation.eAdapters().add(adapter);
		return adapter.view;
	}

	private static final class GmfViewAdapter extends AdapterImpl {
		private View view;
	}
}
