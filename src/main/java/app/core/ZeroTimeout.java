/*
 * Timeout whose reset does nothing and whose remaining time is always 0.
 */
package app.core;

final class ZeroTimeout implements Timeout {

	@Override public final void reset() {
	}

	@Override public final long remainingTime() {
		return 0;
	}
}
