/*
 * IOException for SCRAM errors that keeps its own copy of the cause, which getCause returns and
 * toString appends.
 */
package app.core;

import java.io.IOException;

/**
 * A SCRAM exception, which can (optionally) have a cause that is
 * appended to {@link #toString()}.
 */
public final class ScramException extends IOException {

	public ScramException() {
		super();
	}

	public ScramException(String message) {
		super(message);
	}

	private Throwable cause;

	public ScramException(String message, Exception ce) {
		super(message);
		super.initCause(ce);
		this.cause = ce;
	}

	@Override public final Throwable getCause() {
		return this.cause;
	}

	/**
	 * Sets both the superclass cause and the copy; Throwable allows this once, so it throws after
	 * the two-argument constructor.
	 */
	@Override public final Throwable initCause(Throwable ce) {
		super.initCause(ce);
		this.cause = ce;
		return this;
	}

	@Override public final String toString() {
		if (this.cause == null) {
			return super.toString();
		} else {
			return super.toString() + ", caused by: " + this.cause.toString();
		}
	}
}
