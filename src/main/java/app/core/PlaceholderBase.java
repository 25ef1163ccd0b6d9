/*
 * Concrete subclass of AbstractPlaceholder that declares no members of its own.
 */
package app.core;

public class PlaceholderBase extends AbstractPlaceholder {
}
