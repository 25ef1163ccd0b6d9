package app.core;

/**
 * Whether a message or call came in, went out, or is not known.
 */
public enum Direction {
    INCOMING,
    OUTGOING,
    UNKNOWN
}
