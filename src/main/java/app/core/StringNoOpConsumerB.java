/*
 * Does nothing with any emitted value, whatever tag was given at construction.
 */
package app.core;

final class StringNoOpConsumerB implements ValueHandler {
    private final String tag;

    @Override
    public final void handle(Object p1) {
    }

    public StringNoOpConsumerB(final String tag) {
        this.tag = tag;
    }
}
