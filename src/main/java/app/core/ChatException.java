/*
 * Checked exception that carries either a wrapped cause or a plain message.
 */
package app.core;

public final class ChatException extends Exception {
    public ChatException(Exception e) {
        super(e);
    }

    public ChatException(String message) {
        super(message);
    }
}
