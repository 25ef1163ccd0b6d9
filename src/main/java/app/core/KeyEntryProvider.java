/*
 * Source of a key paired with its ServerKeyReference, returned as a KeyWithParams.
 */
package app.core;

public interface KeyEntryProvider {


    KeyWithParams toKeyEntry();
}
