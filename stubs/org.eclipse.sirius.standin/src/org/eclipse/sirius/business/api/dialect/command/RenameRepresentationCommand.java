/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.business.api.dialect.command;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;

/**
 * Gives a representation and its descriptor a new name.
 */
public class RenameRepresentationCommand extends AbstractCommand {

	private final DRepresentationDescriptor descriptor;
	private final String newName;
	private String oldName;

	/**
	 * The domain is ignored in this stub; in Sirius this command records the rename in it.
	 */
	public RenameRepresentationCommand(TransactionalEditingDomain domain, DRepresentationDescriptor descriptor, String newName) {
		this.descriptor = descriptor;
		this.newName = newName;
	}

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		oldName = descriptor.getName();
		rename(newName);
	}

	@Override
	public void undo() {
		rename(oldName);
	}

	@Override
	public void redo() {
		rename(newName);
	}

	private void rename(String name) {
		descriptor.setName(name);
		descriptor.getRepresentation().setName(name);
	}
}
