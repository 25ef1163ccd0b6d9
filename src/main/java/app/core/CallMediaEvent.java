/*
 * A CallSession subclass that adds nothing beyond its type-and-username constructor.
 */
package app.core;

public final class CallMediaEvent extends CallSession {

    public CallMediaEvent(String type, String username) {
        super(type, username);
    }
}
