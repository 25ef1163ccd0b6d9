/*
 * Each call builds a new stream from the text captured at construction via SingleValueStream.of.
 */
package app.core;

/**
 * Emits the text to send.
 */
public final class MessageTextCallable implements Callable<rx.Observable<String>> {
    private final String text;

    public MessageTextCallable(String text) {
        this.text = text;
    }

    @Override
    public rx.Observable<String> call() {
        return SingleValueStream.of(text);
    }
}
