/*
 * Casts the input to Throwable and reads its message, returning nothing; the tag is only stored.
 */
package app.core;

final class TagErrorLogConsumer implements Consumer {
    private final String tag;

    @Override
    public final void accept(Object input) {
        ((Throwable) input).getMessage();
    }

    public TagErrorLogConsumer(String tag) {
        this.tag = tag;
    }
}
