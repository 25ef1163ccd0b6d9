package app.core;

/**
 * Receives the result of a search, untyped.
 */
public interface ResultObserver extends ResultCallback2 {
}
