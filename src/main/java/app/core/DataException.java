/*
 * An exception built from either a message text or an underlying IOException, with both passed on
 * to ChainedException.
 */
package app.core;

import java.io.IOException;

public class DataException extends ChainedException {

    public DataException(String message) {
        super(message);
    }

    public DataException(IOException cause) {
        super(cause);
    }
}
