package app.core;

/**
 * Base of the classes that hold the validator of one part of a key alias.
 */
public class KeyPart {
}
