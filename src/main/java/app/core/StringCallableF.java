/*
 * Returns EventStream.of with the captured String on every call, the same String each time.
 */
package app.core;

public final class StringCallableF implements StreamFactory {
    private final String text;

    @Override
    public final Object call() {
        return EventStream.of(this.text);
    }

    public StringCallableF(final String text) {
        this.text = text;
    }
}
