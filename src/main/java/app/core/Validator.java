package app.core;

/**
 * Checks one part of a key string.
 */
public interface Validator {

    boolean isValid(String value);

    /** A short description for error messages, such as "Prefix(u)". */
    String describe();
}
