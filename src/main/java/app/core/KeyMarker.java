/*
 * Marker interface with no methods; DefaultKeyMarker is an empty implementation.
 */
package app.core;

public interface KeyMarker {

	public static final class DefaultKeyMarker implements KeyMarker {
	}

}
