/*
 * Checked exception with an optional message; the no-argument form leaves getMessage returning
 * null.
 */
package app.core;

public final class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException() {
        super();
    }
}
