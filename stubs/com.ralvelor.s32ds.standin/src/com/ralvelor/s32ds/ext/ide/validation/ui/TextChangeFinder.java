/* Stand-in for the maker's text change finder (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.ide.validation.ui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.text.edits.ReplaceEdit;

public final class TextChangeFinder {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	private TextChangeFinder() {
	}

	/**
	 * For every file under resource whose name matches one of the glob patterns (e.g. *.aird) and
	 * whose text holds search, the edits replacing each non-overlapping occurrence by replace, in
	 * offset order. Files without a match are left out.
	 */
	public static Map<IFile, List<ReplaceEdit>> findInResource(IResource resource, String[] fileNamePatterns,
			String search, String replace, IProgressMonitor monitor) throws CoreException {
		Map<IFile, List<ReplaceEdit>> result = new LinkedHashMap<>();
		if (search == null || search.isEmpty()) {
			return result;
		}
		for (IFile file : collectFiles(resource, fileNamePatterns, monitor)) {
			String text = readText(file);
			List<ReplaceEdit> edits = new ArrayList<>();
			int offset = text.indexOf(search);
			while (offset >= 0) {
				edits.add(new ReplaceEdit(offset, search.length(), replace));
				offset = text.indexOf(search, offset + search.length());
			}
			if (!edits.isEmpty()) {
				result.put(file, edits);
			}
		}
		return result;
	}

	/**
	 * The files under resource whose name matches one of the glob patterns and contains search,
	 * while their text does not.
	 */
	public static List<IFile> findResourceOutofMatching(IResource resource, String[] fileNamePatterns, String search,
			String replace, IProgressMonitor monitor) throws CoreException {
		List<IFile> result = new ArrayList<>();
		if (search == null || search.isEmpty()) {
			return result;
		}
		for (IFile file : collectFiles(resource, fileNamePatterns, monitor)) {
			if (file.getName().contains(search) && !readText(file).contains(search)) {
				result.add(file);
			}
		}
		return result;
	}

	/**
	 * The accessible files under resource, or resource itself, whose name matches a pattern.
	 */
	private static List<IFile> collectFiles(IResource resource, String[] fileNamePatterns, IProgressMonitor monitor)
			throws CoreException {
		List<IFile> files = new ArrayList<>();
		if (resource == null || !resource.isAccessible()) {
			return files;
		}
		List<Pattern> patterns = new ArrayList<>();
		if (fileNamePatterns != null) {
			for (String glob : fileNamePatterns) {
				patterns.add(toRegex(glob));
			}
		}
		resource.accept(member -> {
			if (monitor != null && monitor.isCanceled()) {
				throw new OperationCanceledException();
			}
			if (member.getType() == IResource.FILE
					&& patterns.stream().anyMatch(p -> p.matcher(member.getName()).matches())) {
				files.add((IFile) member);
			}
			return true;
		});
		return files;
	}

	/**
	 * A regular expression for a glob where '*' stands for any text and '?' for one character.
	 */
	private static Pattern toRegex(String glob) {
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (char c : glob.toCharArray()) {
			if (c == '*' || c == '?') {
				if (literal.length() > 0) {
					regex.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				regex.append(c == '*' ? ".*" : "."); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				literal.append(c);
			}
		}
		if (literal.length() > 0) {
			regex.append(Pattern.quote(literal.toString()));
		}
		return Pattern.compile(regex.toString(), Pattern.DOTALL);
	}

	/**
	 * The text of file in its charset, without a leading byte order mark, so offsets match the
	 * file's document.
	 */
	private static String readText(IFile file) throws CoreException {
		try (InputStream in = file.getContents(true)) {
			String text = new String(in.readAllBytes(), Charset.forName(file.getCharset()));
			return text.startsWith("\uFEFF") ? text.substring(1) : text; //$NON-NLS-1$
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID,
					NLS.bind("Cannot read {0}", file.getFullPath()), e)); //$NON-NLS-1$
		}
	}
}
