/*
 * Returns, when called, the same list it was given rather than a copy, so changes made to that
 * list before the call are seen.
 */
package app.core;

/**
 * Emits the selected messages to unstar.
 */
final class ConfirmedMessagesCallable implements java.util.concurrent.Callable<java.util.ArrayList> {
    private final java.util.ArrayList messages;

    ConfirmedMessagesCallable(java.util.ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public java.util.ArrayList call() {
        return messages;
    }
}
