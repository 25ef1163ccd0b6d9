package app.core;

/**
 * The second of the two services a ServiceHolder holds.
 */
public interface SecondaryTarget {
}
