/*
 * Timeout whose reset does nothing and whose remaining time is always -1.
 */
package app.core;

final class InfiniteTimeout implements Timeout {
	@Override public final void reset() {
	}

	@Override public final long remainingTime() {
		return -1;
	}
}
