/*
 * Checked exception thrown by IndexedEnum when no entry matches a suite or index.
 */
package app.core;

public final class LookupException extends Exception {
    public LookupException() {
    }

    public LookupException(String str) {
        super(str);
    }
}
