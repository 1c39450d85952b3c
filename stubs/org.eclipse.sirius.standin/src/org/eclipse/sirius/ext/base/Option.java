/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ext.base;

/**
 * A value that may be absent.
 */
public final class Option<T> {

	private final T value;

	private Option(T value) {
		this.value = value;
	}

	public static <T> Option<T> newSome(T value) {
		return new Option<>(value);
	}

	public static <T> Option<T> newNone() {
		return new Option<>(null);
	}

	public boolean some() {
		return value != null;
	}

	/**
	 * Fails when the value is absent.
	 */
	public T get() {
		if (value == null) {
			throw new IllegalStateException("no value"); //$NON-NLS-1$
		}
		return value;
	}
}
