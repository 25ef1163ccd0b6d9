package app.core;

/**
 * Receives the result of a request, untyped.
 */
public interface ResultListener extends ResultCallback2 {
}
