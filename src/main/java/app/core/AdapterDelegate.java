package app.core;

/**
 * A part of a list adapter that a default instance may fill.
 */
public interface AdapterDelegate {
}
