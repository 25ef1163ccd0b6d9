/*
 * Checked exception, carrying only a message, that signals a failed badge update.
 */
package app.core;

public final class BadgeUpdateException extends Exception {
    public BadgeUpdateException(String str) {
        super(str);
    }
}
