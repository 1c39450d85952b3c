/*
 * Checks the rename support for graph projects against real workspace files. One test moves a
 * project to a new name and then calls renameProject, expecting the model files to be renamed,
 * their contents rewritten and a reference in another project updated. The other passes the text
 * matches found in one file to getAffectedChanges and checks which edits are kept. write and read
 * store and load UTF-8 text, and create is forced so it succeeds even when the local file system
 * is out of sync.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvelor.s32ds.ext.ide.validation.ui.TextChangeFinder;
import com.ralvelor.s32ds.vgt.ide.ui.refactoring.VgtResourcesRefactoring;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.text.edits.MultiTextEdit;
import org.junit.After;
import org.junit.Test;

/**
 * The rename participant after a project rename.
 */
public class RefactoringTest {

	@After
	public void cleanUp() throws Exception {
		Ui.cleanUp();
	}

	private static void write(IFile file, String text) throws Exception {
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
	}

	private static String read(IFile file) throws Exception {
		return new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void projectRenameRewritesModelsRenamesFilesAndUpdatesReferences() throws Exception {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject old = Ui.createProject("Old");
		// A .pax file named after the project shows that the rename also covers that extension.
		write(old.getFile("model/Old.pax"), "<pax:PaxGraph name=\"graph\"/>\n");
		IProject other = root.getProject("Other");
		other.create(null);
		other.open(null);
		other.getFolder("model").create(true, true, null);
		// A generator model in another project refers to the graph by absolute platform URI,
		// double slash included, and the same form with New is expected afterwards.
		write(other.getFile("model/ref.apugen"), "<apugen:ApuGenModel>\n  <graph href=\"platform:/resource/Old/model//Old.apugraph#/\"/>\n</apugen:ApuGenModel>\n");
		IProjectDescription description = old.getDescription();
		description.setName("New");
		// The project is moved first, and renameProject then receives both handles and both names.
		old.move(description, true, null);
		IProject renamed = root.getProject("New");

		IStatus[] status = new IStatus[1];
		// Yes is passed as the answer, and the value returned must be the title Reopen Projects.
		String title = Ui.answerDialog(() -> status[0] = new VgtResourcesRefactoring().renameProject(renamed, old, "Old", "New", null),
				IDialogConstants.YES_LABEL, null);
		assertTrue(status[0].toString(), status[0].isOK());
		assertEquals("Reopen Projects", title);
		assertTrue(other.isOpen());
		// Each of the four model files carries the new name afterwards, and none keeps the old
		// one.
		for (String extension : new String[] { "apugraph", "apugen", "aird", "pax" }) {
			assertTrue(extension, renamed.getFile("model/New." + extension).exists());
			assertFalse(extension, renamed.getFile("model/Old." + extension).exists());
		}
		String aird = read(renamed.getFile("model/New.aird"));
		// In the .aird, the semantic resource URI, the representation name and the relative target
		// reference all use New, and no Old remains.
		assertTrue(aird, aird.contains("<semanticResources>platform:/resource/New/model/New.apugraph</semanticResources>")
				&& aird.contains("name=\"Graph New\"") && aird.contains("<target href=\"New.apugraph#/\"/>") && !aird.contains("Old"));
		String generator = read(renamed.getFile("model/New.apugen"));
		// The generator's graph reference is renamed while its targetProject attribute keeps Old.
		assertTrue(generator, generator.contains("<graph href=\"New.apugraph#/\"/>") && generator.contains("targetProject=\"Old\""));
		// The reference from the other project now uses the new absolute URI.
		assertTrue(read(other.getFile("model/ref.apugen")).contains("href=\"platform:/resource/New/model//New.apugraph#/\""));
	}

	@Test
	public void affectedChangesKeepOnlyTheAllowedAttributes() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Edits");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("Edits.apugen");
		// The text holds Edits in four places: targetProject, the graph href, the port name
		// EditsIn and the alias EditsAlias.
		write(file, "<apugen:ApuGenModel targetProject=\"Edits\">\n  <graph href=\"Edits.apugraph#/\"/>\n"
				+ "  <portInfos name=\"EditsIn\" alias=\"EditsAlias\"/>\n</apugen:ApuGenModel>\n");
		// findInResource collects the Edits matches in *.apugen files for a rename to Other.
		// getAffectedChanges keeps two of them in file order, the graph href and the alias, and
		// drops the targetProject value and the port name.
		MultiTextEdit kept = new VgtResourcesRefactoring().getAffectedChanges(file,
				TextChangeFinder.findInResource(file, new String[] { "*.apugen" }, "Edits", "Other", null).get(file), null);
		assertEquals(2, kept.getChildrenSize());
		// indexOf gives the first occurrence of each kept text, which must equal the offset of the
		// matching edit.
		assertEquals(read(file).indexOf("Edits.apugraph"), kept.getChildren()[0].getOffset());
		assertEquals(read(file).indexOf("EditsAlias"), kept.getChildren()[1].getOffset());
	}
}
