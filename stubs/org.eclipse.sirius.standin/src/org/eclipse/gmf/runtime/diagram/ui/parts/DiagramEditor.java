/* Stand-in for the GMF/Sirius diagram editor (not available here): no drawing, the diagram's semantic elements are listed in a tree, their properties read-only. */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.diagram.ui.business.api.view.SiriusGMFHelper;
import org.eclipse.sirius.ui.business.api.session.SessionEditorInput;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * The editor of a diagram representation of a session.
 */
public class DiagramEditor extends EditorPart {

	private Session session;
	private Diagram diagram;
	private TreeViewer viewer;
	private ComposedAdapterFactory factory;
	private final CommandStackListener dirtyListener = event -> getSite().getShell().getDisplay()
			.asyncExec(() -> firePropertyChange(PROP_DIRTY));

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof SessionEditorInput)) {
			throw new PartInitException("Not a representation: " + input.getName()); //$NON-NLS-1$
		}
		setSite(site);
		setInput(input);
		SessionEditorInput sessionInput = (SessionEditorInput) input;
		session = sessionInput.getSession();
		diagram = (Diagram) SiriusGMFHelper.getGmfView((DSemanticDiagram) sessionInput.getRepresentation(), session);
		setPartName(sessionInput.getName());
		getEditingDomain().getCommandStack().addCommandStackListener(dirtyListener);
	}

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI);
		factory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		factory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		viewer.setLabelProvider(new AdapterFactoryLabelProvider(factory));
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				return new Object[] { ((DSemanticDiagram) input).getTarget() };
			}

			@Override
			public Object[] getChildren(Object element) {
				return ((EObject) element).eContents().toArray();
			}

			@Override
			public Object getParent(Object element) {
				return ((EObject) element).eContainer();
			}

			@Override
			public boolean hasChildren(Object element) {
				return !((EObject) element).eContents().isEmpty();
			}
		});
		viewer.setInput(diagram.getElement());
		viewer.expandAll();
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * A read-only property sheet of the selected elements, from their EMF Edit property descriptors.
	 */
	@Override
	public <T> T getAdapter(Class<T> type) {
		if (type != IPropertySheetPage.class) {
			return super.getAdapter(type);
		}
		// GMF's diagram editor answers IPropertySheetPage with a tabbed properties page; this stub
		// builds a plain PropertySheetPage instead, a new one on each call.
		PropertySheetPage page = new PropertySheetPage();
		page.setPropertySourceProvider(object -> {
			IItemPropertySource source = (IItemPropertySource) factory.adapt(object, IItemPropertySource.class);
			return source == null ? null : new IPropertySource() {
				@Override
				public Object getEditableValue() {
					return object;
				}

				@Override
				public IPropertyDescriptor[] getPropertyDescriptors() {
					return source.getPropertyDescriptors(object).stream()
							.map(descriptor -> new PropertyDescriptor(descriptor, descriptor.getDisplayName(object)))
							.toArray(IPropertyDescriptor[]::new);
				}

				@Override
				public Object getPropertyValue(Object id) {
					Object value = ((IItemPropertyDescriptor) id).getPropertyValue(object);
					return value instanceof IItemPropertySource ? ((IItemPropertySource) value).getEditableValue(object) : value;
				}

				@Override
				public boolean isPropertySet(Object id) {
					return false;
				}

				@Override
				public void resetPropertyValue(Object id) {
				}

				@Override
				public void setPropertyValue(Object id, Object value) {
				}
			};
		});
		return type.cast(page);
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return session.getTransactionalEditingDomain();
	}

	@Override
	public boolean isDirty() {
		return ((BasicCommandStack) getEditingDomain().getCommandStack()).isSaveNeeded();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		session.save(monitor);
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		getEditingDomain().getCommandStack().removeCommandStackListener(dirtyListener);
		super.dispose();
	}
}
