/* Stand-in for the maker's file path helper (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.rcp.runtime.util;

public final class FilePaths {

	private FilePaths() {
	}

	/**
	 * Replaces the extension of fileName, the text after its last '.', by newExtension, or adds it
	 * when there is none; a leading dot does not start an extension. A null or empty newExtension
	 * drops the extension and its dot: board.vgt gives board, board.x with "x", board gives
	 * board.x with "x".
	 */
	public static String replaceExtension(String fileName, String newExtension) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		String base = dot > 0 ? fileName.substring(0, dot) : fileName;
		if (newExtension == null || newExtension.isEmpty()) {
			return base;
		}
		return base + '.' + newExtension;
	}
}
