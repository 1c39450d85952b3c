/*
 * Updates model files after a project rename. In the renamed project it applies text edits found
 * for the searched text and renames files whose base name holds it. It then rewrites references to
 * each moved file's old path in every other workspace project. Every edit first passes a filter
 * that keeps only edits inside listed attribute values on lines opening with known tags. Projects
 * whose non-.aird files were changed through the doubled-slash fallback are kept in instance
 * state, closed after a successful run, and reopened if the user answers Yes.
 */
package com.ralvelor.s32ds.vgt.ide.ui.refactoring;

import com.ralvelor.s32ds.ext.ide.core.refactoring.IRenameParticipant;
import com.ralvelor.s32ds.ext.ide.ui.refactoring.IChangeValidator;
import com.ralvelor.s32ds.ext.ide.validation.ui.TextChangeFinder;
import com.ralvelor.s32ds.ext.rcp.jface.ListDialogWithToggle;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.ITextFileBuffer;
import org.eclipse.core.filebuffers.ITextFileBufferManager;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.MultiTextEdit;
import org.eclipse.text.edits.ReplaceEdit;

/**
 * Acts as both a rename participant and a change validator: renameProject does the work, while the
 * public getAffectedChanges only filters edits without applying them.
 */
public class VgtResourcesRefactoring implements IRenameParticipant, IChangeValidator {
    private static final String BUNDLE_ID = "com.ralvelor.s32ds.vgt.ide.ui.refactoring";
    /**
     * Glob patterns for the model file types searched, both in the renamed project and, through
     * getFileExtension, in every other project.
     */
    private static final String[] VGT_FILES = {"*.aird", "*.apugen", "*.apuprogram", "*.apugraph", "*.apukernel", "*.isp", "*.ispgen", "*.sptgen", "*.spt1", "*.spt2", "*.spt25", "*.spt", "*.pax"};
    /**
     * Filled once by the static block; skipChange keeps an edit only if one of these entries
     * matches its line.
     */
    private static final List<AttributeLine> ATTRIBUTES_AFFECTED = new ArrayList<>();
    /**
     * Declared before the static block so it is already set when the block reads it, as static
     * initializers run in textual order.
     */
    private static final String REGEX_FOR_VALUE_NAME = createRegexForValueName("name");
    /**
     * Projects to close after the rename; cleared at the start of each renameProject call, filled
     * by applyOperation, and read by postProcess, closeProjects and openProjects.
     */
    private Set<IProject> closedProjects = new HashSet<>();

    static {
        // This line start ends with '>', so matches skips the tag-boundary check, and the pattern
        // accepts the text anywhere between the first '>' and the last '<' of the line.
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<semanticResources>", Arrays.asList(">.*%s.*<"), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<ownedRepresentationDescriptors", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<target", Arrays.asList(createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<diagram:DSemanticDiagram", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<com.ralvelor.s32ds.isp:IspGraph", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<pax:PaxGraph", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<com.ralvelor.s32ds.apu:ApuProgram", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<ownedDiagramElements", Arrays.asList(REGEX_FOR_VALUE_NAME, createRegexForValueName("tooltipText")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<semanticElements", Arrays.asList(createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<com.ralvelor.s32ds.apu:ApuKernelSource", Arrays.asList(createRegexForValueName("category"), createRegexForValueName("include")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<kernelInfos", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<kernels", Arrays.asList(REGEX_FOR_VALUE_NAME, createRegexForValueName("href")), null));
        // Both "<kernelInfo" and "<kernelInfos" are listed; the boundary check in matches keeps
        // "<kernelInfo" from matching a "<kernelInfos" line.
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<kernelInfo", Arrays.asList(REGEX_FOR_VALUE_NAME, createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<portInfo", Arrays.asList(REGEX_FOR_VALUE_NAME, createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<portInfos", Arrays.asList(createRegexForValueName("alias")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<com.ralvelor.s32ds.apu:ApuGraph", Arrays.asList(REGEX_FOR_VALUE_NAME), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<graph", Arrays.asList(createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<graphSource", Arrays.asList(createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<graphSink", Arrays.asList(createRegexForValueName("href")), null));
        ATTRIBUTES_AFFECTED.add(new AttributeLine("<headers", Arrays.asList(createRegexForValueName("path")), null));
    }

    private static String createRegexForValueName(String valueName) {
        // For "href" this gives href="[^"]*?%s[^"]*?", which matches one double-quoted value
        // holding the text once covers fills %s.
        return valueName + "=\"[^\"]*?%s[^\"]*?\"";
    }

    public IStatus renameProject(IProject target, IProject source, String search, String replace, IProgressMonitor monitor) {
        // Reset so projects recorded by an earlier call are not closed again.
        this.closedProjects.clear();
        // applyChanges calls beginTask and done on the monitor, so a null one is replaced.
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }
        MultiStatus s = applyOperation(target, source, VGT_FILES, search, replace, monitor);
        // Projects are closed, and perhaps reopened, only when every change and rename succeeded;
        // postProcess adds its own failures to s, and s is what gets returned.
        if (s.isOK()) {
            postProcess(s, monitor);
        }
        return s;
    }

    /**
     * Closes every recorded project, then, if all closed cleanly and an active shell is available,
     * asks whether to reopen them. If a close failed or no shell can be had, the projects stay
     * closed and s is returned as is.
     */
    private MultiStatus postProcess(MultiStatus s, IProgressMonitor monitor) {
        if (this.closedProjects.isEmpty()) {
            return s;
        }
        closeProjects(s, monitor);
        if (!s.isOK()) {
            return s;
        }
        Shell shell = null;
        try {
            // Reading the active shell off the UI thread makes SWT throw; the catch then leaves
            // the projects closed without asking.
            Display display = Display.getDefault();
            if (display == null) {
                return s;
            }
            shell = display.getActiveShell();
        } catch (Exception e) {
            return s;
        }
        if (shell == null) {
            return s;
        }
        // The dialog lists project names, collected into a set so each name appears once.
        Collection<Object> names = this.closedProjects.stream().map(project -> {
            return project.getName();
        }).collect(Collectors.toSet());
        ListDialogWithToggle dialog = ListDialogWithToggle.openWithoutToggle(MessageDialog.QUESTION, shell, UiMessages.VgtResourcesRefactoring_reopen_title, UiMessages.VgtResourcesRefactoring_reopen_message, new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, names);
        // The dialog has Yes and No buttons, and the projects are reopened only on Yes.
        if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
            openProjects(s, monitor);
        }
        return s;
    }

    /**
     * A failure on one project is added to s and the loop carries on with the rest; openProjects
     * handles errors the same way.
     */
    private void closeProjects(MultiStatus s, IProgressMonitor monitor) {
        for (IProject p : this.closedProjects) {
            try {
                p.close(monitor);
            } catch (CoreException e) {
                s.add(e.getStatus());
            }
        }
    }

    private void openProjects(MultiStatus s, IProgressMonitor monitor) {
        for (IProject p : this.closedProjects) {
            try {
                p.open(monitor);
            } catch (CoreException e) {
                s.add(e.getStatus());
            }
        }
    }

    /**
     * Works in three passes: applies filtered edits in target and renames each edited file,
     * renames the files that had no edits, then rewrites references to every moved file in the
     * other projects. A CoreException, MalformedTreeException or BadLocationException stops the
     * remaining work and is added as a status; edits and moves made before it stay.
     */
    private MultiStatus applyOperation(IResource target, IProject source, String[] filesExt, String search, String replace, IProgressMonitor monitor) {
        // The MultiStatus starts OK; adding OK_STATUS from renameFile keeps it OK, while an error
        // child raises its severity.
        MultiStatus mtStatus = new MultiStatus(BUNDLE_ID, 0, "", null);
        try {
            Map<IFile, List<ReplaceEdit>> mapEdit = TextChangeFinder.findInResource(target, filesExt, search, replace, monitor);
            List<IFile> unmatchedFilesToRename = TextChangeFinder.findResourceOutofMatching(target, filesExt, search, replace, monitor);
            if (!mapEdit.isEmpty()) {
                for (Map.Entry<IFile, List<ReplaceEdit>> iter : mapEdit.entrySet()) {
                    applyChanges(iter.getKey(), iter.getValue(), monitor);
                    // The edits go in before the move because applyChanges connects the buffer by
                    // the file's current full path.
                    mtStatus.add(renameFile(iter.getKey(), search, replace, monitor));
                }
            }
            if (!unmatchedFilesToRename.isEmpty()) {
                for (IFile file : unmatchedFilesToRename) {
                    mtStatus.add(renameFile(file, search, replace, monitor));
                }
            }
            // Resource handles do not change when a file is moved, so these handles still carry
            // the names the files had before renameFile.
            List<IFile> filesMoved = new ArrayList<>();
            filesMoved.addAll(mapEdit.keySet());
            filesMoved.addAll(unmatchedFilesToRename);
            IWorkspaceRoot root = target.getWorkspace().getRoot();
            if (root == null) {
                return null;
            }
            IProject[] projects = root.getProjects();
            if (projects == null) {
                return null;
            }
            // Each workspace project other than target and source is searched for references to
            // every moved file.
            for (IProject p : projects) {
                if (!p.equals(target) && !p.equals(source)) {
                    for (IFile file : filesMoved) {
                        IPath filePath = file.getProjectRelativePath();
                        // For source /Old and a file at model/OldGraph.apugraph this gives
                        // /Old/model/OldGraph.apugraph; backslashes that toOSString yields on
                        // Windows become '/'.
                        String searchPattern = source.getFullPath().append(filePath).toOSString().replace("\\", "/");
                        String fileName = file.getName();
                        int position = fileName.lastIndexOf(".");
                        // Only the base name gets the replacement, and only when the name has a
                        // dot that is neither first nor last; otherwise, as with "Old.", the name
                        // is kept unchanged.
                        if (position > 0 && position < fileName.length() - 1) {
                            fileName = fileName.substring(0, position);
                            fileName = fileName.replace(search, replace);
                            fileName = fileName + "." + file.getFileExtension();
                        }
                        // Continuing the example with search Old, replace New and target /New,
                        // this gives /New/model/NewGraph.apugraph.
                        String replacePattern = target.getFullPath().append(filePath.removeLastSegments(1).append(fileName)).toOSString().replace("\\", "/");
                        Map<IFile, List<ReplaceEdit>> changes = TextChangeFinder.findInResource(p, getFileExtension(), searchPattern, replacePattern, monitor);
                        if (changes.isEmpty()) {
                            // The fallback runs only when the single-slash path found nothing:
                            // each "model/" is doubled, giving /Old/model//OldGraph.apugraph and
                            // /New/model//NewGraph.apugraph.
                            String doubledSearchPattern = searchPattern.replaceAll(Pattern.quote("model/"), "model//");
                            String doubledReplacePattern = replacePattern.replaceAll(Pattern.quote("model/"), "model//");
                            changes = TextChangeFinder.findInResource(p, getFileExtension(), doubledSearchPattern, doubledReplacePattern, monitor);
                            if (!changes.isEmpty()) {
                                // The project is closed and reopened when a non-.aird file refers to the moved file
                                Iterator<IFile> iterator = changes.keySet().iterator();
                                while (iterator.hasNext()) {
                                    // One changed file whose name does not end in "aird" is enough
                                    // to record p, so the loop stops at the first one.
                                    if (!iterator.next().getName().endsWith("aird")) {
                                        this.closedProjects.add(p);
                                        break;
                                    }
                                }
                            }
                        }
                        // Files changed in other projects are edited in place but not renamed.
                        for (Map.Entry<IFile, List<ReplaceEdit>> iter : changes.entrySet()) {
                            applyChanges(iter.getKey(), iter.getValue(), monitor);
                        }
                    }
                }
            }
        } catch (CoreException e) {
            mtStatus.add(e.getStatus());
        } catch (MalformedTreeException e) {
            mtStatus.add(new Status(IStatus.ERROR, BUNDLE_ID, e.getMessage(), e));
        } catch (BadLocationException e) {
            mtStatus.add(new Status(IStatus.ERROR, BUNDLE_ID, e.getMessage(), e));
        }
        return mtStatus;
    }

    /**
     * Makes no change and only resets the recorded projects.
     */
    public IStatus renameProject(IProject resource, String search, String replace, IProgressMonitor monitor) {
        this.closedProjects.clear();
        return Status.OK_STATUS;
    }

    /**
     * Connects a file buffer for the file, applies the kept edits to its document and commits it;
     * the finally block disconnects once a document was obtained.
     */
    private void applyChanges(IFile fCurrentFile, List<ReplaceEdit> lstChanges, IProgressMonitor monitor) throws CoreException, MalformedTreeException, BadLocationException {
        IDocument doc = null;
        monitor.beginTask("", 2);
        ITextFileBufferManager manager = FileBuffers.getTextFileBufferManager();
        try {
            IPath path = fCurrentFile.getFullPath();
            manager.connect(path, LocationKind.NORMALIZE, monitor);
            ITextFileBuffer buffer = manager.getTextFileBuffer(path, LocationKind.NORMALIZE);
            doc = buffer.getDocument();
            // MultiTextEdit rejects overlapping children with MalformedTreeException, which
            // applyOperation turns into an error status.
            MultiTextEdit mte = getAffectedChanges(fCurrentFile, lstChanges, doc);
            mte.apply(doc);
            // The true flag commits even when the file on disk is out of sync with the buffer.
            buffer.commit(monitor, true);
        } finally {
            if (doc != null) {
                manager.disconnect(fCurrentFile.getFullPath(), LocationKind.NORMALIZE, monitor);
            }
            monitor.done();
        }
    }

    /**
     * Builds a MultiTextEdit from the edits that skipChange keeps; a null list gives an empty
     * edit.
     */
    private MultiTextEdit getAffectedChanges(IFile currentFile, List<ReplaceEdit> lstChanges, IDocument doc) {
        MultiTextEdit mte = new MultiTextEdit();
        if (lstChanges != null) {
            lstChanges.stream().forEach(p -> {
                if (!skipChange(ATTRIBUTES_AFFECTED, doc, p)) {
                    mte.addChild(p);
                }
            });
        }
        return mte;
    }

    /**
     * Filters without applying: it connects a buffer only to read the document, keeps the edits
     * skipChange allows, and leaves the file unchanged. With no buffer the result is empty, and
     * the buffer is disconnected in every case.
     */
    public MultiTextEdit getAffectedChanges(IFile currentFile, List<ReplaceEdit> lstChanges, IProgressMonitor monitor) throws CoreException {
        ITextFileBufferManager manager = FileBuffers.getTextFileBufferManager();
        IPath currentPath = currentFile.getFullPath();
        try {
            MultiTextEdit mte = new MultiTextEdit();
            manager.connect(currentPath, LocationKind.NORMALIZE, monitor);
            ITextFileBuffer buffer = manager.getTextFileBuffer(currentPath, LocationKind.NORMALIZE);
            if (buffer != null) {
                IDocument document = buffer.getDocument();
                lstChanges.stream().forEach(p -> {
                    if (!skipChange(ATTRIBUTES_AFFECTED, document, p)) {
                        mte.addChild(p);
                    }
                });
            }
            return mte;
        } finally {
            if (manager != null) {
                manager.disconnect(currentPath, LocationKind.NORMALIZE, monitor);
            }
        }
    }

    /**
     * Returns the same array used for the target search, so other projects are searched for the
     * same model file types.
     */
    public String[] getFileExtension() {
        return VGT_FILES;
    }

    /**
     * Renames the file when its base name holds the searched text; the extension is kept.
     */
    private IStatus renameFile(IFile file, String search, String replace, IProgressMonitor monitor) {
        String name = file.getName();
        int position = name.lastIndexOf(".");
        // A name with no dot, or with only a leading dot such as ".Old", is taken whole as the
        // base name.
        String baseName = position > 0 ? name.substring(0, position) : name;
        if (!baseName.contains(search)) {
            return Status.OK_STATUS;
        }
        // For "OldGraph.apugraph" with Old to New this yields "NewGraph" plus the kept suffix
        // ".apugraph"; with no dot the suffix is empty.
        String newName = baseName.replace(search, replace) + name.substring(baseName.length());
        try {
            // The file moves within its own folder, with force set.
            file.move(file.getFullPath().removeLastSegments(1).append(newName), true, monitor);
        } catch (CoreException e) {
            return e.getStatus();
        }
        return Status.OK_STATUS;
    }

    /**
     * An edit is kept only when its line starts with the line start of an affected attribute and
     * one of that attribute's patterns, filled with the replaced text, matches around the edit.
     */
    private static boolean skipChange(List<AttributeLine> attributes, IDocument doc, ReplaceEdit edit) {
        try {
            // The line text includes its delimiter, since getLineLength counts it, and the edit
            // offset is turned into a position within that line.
            int lineNumber = doc.getLineOfOffset(edit.getOffset());
            int lineOffset = doc.getLineOffset(lineNumber);
            String line = doc.get(lineOffset, doc.getLineLength(lineNumber));
            // This is the document's current text under the edit, the text being replaced rather
            // than its replacement.
            String text = doc.get(edit.getOffset(), edit.getLength());
            int position = edit.getOffset() - lineOffset;
            for (AttributeLine attribute : attributes) {
                if (attribute.matches(line, text, position)) {
                    return false;
                }
            }
        } catch (BadLocationException e) {
            // An edit outside the document is dropped instead of failing the whole change.
            return true;
        }
        // An edit that no attribute covers is dropped.
        return true;
    }

    /**
     * The start of a model file line and the patterns (with a %s slot for the searched text) of
     * the values on it that may be rewritten, less those that the excluded patterns match.
     */
    private static class AttributeLine {
        private final String lineStart;
        private final List<String> patterns;
        private final List<String> excludedPatterns;

        /**
         * A null excludedPatterns means nothing is excluded; every entry in the static block
         * passes null.
         */
        AttributeLine(String lineStart, List<String> patterns, List<String> excludedPatterns) {
            this.lineStart = lineStart;
            this.patterns = patterns;
            this.excludedPatterns = excludedPatterns;
        }

        /**
         * The tag is checked on the trimmed line, but covers gets the untrimmed line, so positions
         * measured from the line start still line up.
         */
        boolean matches(String line, String text, int position) {
            String trimmed = line.trim();
            // the line start names a whole tag: its name ends right after it
            if (!trimmed.startsWith(lineStart)
                    || !lineStart.endsWith(">") && !trimmed.substring(lineStart.length()).matches("([\\s>/].*)?")) {
                // "<kernelInfo" passes "<kernelInfo name=..." and "<kernelInfo/>", but not
                // "<kernelInfos ...", whose rest begins with 's'.
                return false;
            }
            // An excluded pattern that covers the edit vetoes it even when a listed pattern would
            // cover it too.
            if (excludedPatterns != null && excludedPatterns.stream().anyMatch(p -> covers(p, line, text, position))) {
                return false;
            }
            return patterns.stream().anyMatch(p -> covers(p, line, text, position));
        }

        /**
         * Fills %s with the quoted text, so characters such as '.' stay literal, then scans each
         * match on the line; the edit counts only when one match spans it whole. On <kernels
         * name="OldKernel"/> with text Old at position 15, name="OldKernel" spans 9 to 25, and 15
         * to 18 lies inside it.
         */
        private static boolean covers(String pattern, String line, String text, int position) {
            Matcher matcher = Pattern.compile(String.format(pattern, Pattern.quote(text))).matcher(line);
            while (matcher.find()) {
                if (matcher.start() <= position && position + text.length() <= matcher.end()) {
                    return true;
                }
            }
            return false;
        }
    }
}
