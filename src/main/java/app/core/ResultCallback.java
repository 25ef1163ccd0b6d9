package app.core;

/**
 * Receives the value, the failure or the end of one background request: ResultCallback2 under
 * the name the media and message callbacks implement.
 */
public interface ResultCallback<T> extends ResultCallback2<T> {
}
