/*
 * Action whose run does nothing; the tag is only stored.
 */
package app.core;

final class TagNoopRunnable implements Action {
    private final String tag;

    @Override
    public final void run() {}

    public TagNoopRunnable(String tag) {
        this.tag = tag;
    }
}
