/*
 * Returns EventStream.of with the captured String on every call, the same String each time.
 */
package app.core;

final class StringCallableB implements StreamFactory {
    private final String text;

    @Override
    public final Object call() {
        return EventStream.of(this.text);
    }

    public StringCallableB(final String text) {
        this.text = text;
    }
}
