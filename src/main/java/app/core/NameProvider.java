/*
 * Supplies a name for a given ServerKeyReference.
 */
package app.core;

public interface NameProvider {

    String getName(ServerKeyReference keyReference);
}
