/*
 * Serves as the OSGi activator of the UI plug-in. start publishes the singleton and loads the
 * representer and reconciler contributions, and stop clears them. The rest of the plug-in reaches
 * both lists and the image registry through getDefault. The static log helpers and the getters
 * depend on start having run, because the singleton and lists are null before start and after
 * stop.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui;

import com.ralvelor.s32ds.ext.rcp.runtime.Extensions;
import com.ralvelor.s32ds.vgt.ide.core.VgtReconciler;
import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VgtIdeUiActivator extends AbstractUIPlugin implements VgtImages {

	public static final String PLUGIN_ID = "com.ralvelor.s32ds.vgt.ide.ui";

	public static final String PT_REPRESENTERS = "representers";
	public static final String PT_REPRESENTERS_REPRESENTER = "representer";
	public static final String PT_REPRESENTER_CLASS = "class";

	public static final String PT_RECONCILERS = "reconcilers";
	public static final String PT_RECONCILERS_RECONCILER = "reconciler";
	public static final String PT_RECONCILER_CLASS = "class";

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside that window.
	 */
	private static VgtIdeUiActivator plugin;

	private List<VgtRepresenter> representers;
	private List<VgtReconciler> reconcilers;

	public VgtIdeUiActivator() {
	}

	public static VgtIdeUiActivator getDefault() {
		return plugin;
	}

	/**
	 * Wraps the message and throwable in an ERROR status for this plug-in, using ERROR as the
	 * status code too.
	 */
	public static void log(String msg, Throwable t) {
		IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, msg, t);
		log(status);
	}

	public static void log(IStatus status) {
		VgtIdeUiActivator.getDefault().getLog().log(status);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned only after super.start returns, so a failing start leaves getDefault unchanged.
		plugin = this;

		// The extension point, element and class-attribute names come from the PT_ constants; the
		// class argument fixes the element type of the resulting list.
		this.representers = Extensions.createSimpleExecutableExtensions(PLUGIN_ID, PT_REPRESENTERS,
				PT_REPRESENTERS_REPRESENTER, PT_REPRESENTER_CLASS, VgtRepresenter.class);

		this.reconcilers = Extensions.createSimpleExecutableExtensions(PLUGIN_ID, PT_RECONCILERS,
				PT_RECONCILERS_RECONCILER, PT_RECONCILER_CLASS, VgtReconciler.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// After this, getRepresenters and getReconcilers throw, since Collections.unmodifiableList
		// rejects a null list.
		this.representers = null;
		this.reconcilers = null;
		plugin = null;
		super.stop(context);
	}

	@Override
	public Image getImage(String key) {
		return getImageRegistry().get(key);
	}

	@Override
	public ImageDescriptor getImageDescriptor(String key) {
		return getImageRegistry().getDescriptor(key);
	}

	public List<VgtRepresenter> getRepresenters() {
		// Returns a read-only view of the live list, so callers cannot add or remove
		// contributions.
		return Collections.unmodifiableList(this.representers);
	}

	public List<VgtReconciler> getReconcilers() {
		return Collections.unmodifiableList(this.reconcilers);
	}

	/** {@inheritDoc} */
	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		// AbstractUIPlugin calls this lazily on the first getImageRegistry call, and from then on
		// IMG_VIEW_VGT resolves through getImage and getImageDescriptor.
		reg.put(IMG_VIEW_VGT,
				AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, "icons/full/eview16/vgt_view.png"));
		super.initializeImageRegistry(reg);
	}
}
