package app.core;

/**
 * The first of the two services a ServiceHolder holds.
 */
public interface PrimaryTarget {
}
