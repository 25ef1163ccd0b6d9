/*
 * Returns EventStream.of with the captured String on every call, the same String each time.
 */
package app.core;

public final class StringCallableD implements StreamFactory {
    private final String text;

    @Override
    public final Object call() {
        return EventStream.of(this.text);
    }

    public StringCallableD(final String text) {
        this.text = text;
    }
}
