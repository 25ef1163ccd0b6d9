/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package app.core;

public final class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
