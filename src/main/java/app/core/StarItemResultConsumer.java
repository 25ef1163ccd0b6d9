/*
 * Casts the input to MessageHolder and passes it to the observer's onSuccess. The tag is stored
 * alongside the observer, and any other input type throws ClassCastException.
 */
package app.core;

public final class StarItemResultConsumer implements Consumer {
    private final String tag;
    private final StarItemObserver target;

    @Override
    public final void accept(Object input) {
        target.onSuccess((MessageHolder) input);
    }

    public StarItemResultConsumer(String tag, StarItemObserver target) {
        this.tag = tag;
        this.target = target;
    }
}
