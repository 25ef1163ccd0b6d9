/*
 * Consumer whose accept ignores its input; the tag is only stored.
 */
package app.core;

final class TagNoopConsumer implements Consumer {
    private final String tag;

    @Override
    public final void accept(Object input) {}

    public TagNoopConsumer(String tag) {
        this.tag = tag;
    }
}
