/*
 * Returns the very list reference given to the constructor on every call. Any later change to that
 * list shows up in what it emits.
 */
package app.core;

/**
 * Emits the selected messages to star.
 */
final class BufferedMessagesCallable implements java.util.concurrent.Callable<java.util.ArrayList> {
    private final java.util.ArrayList messages;

    BufferedMessagesCallable(java.util.ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public java.util.ArrayList call() {
        return messages;
    }
}
