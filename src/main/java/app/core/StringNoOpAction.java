/*
 * Does nothing when performed, whatever tag was given at construction.
 */
package app.core;

final class StringNoOpAction implements ActionCallback {
    private final String tag;

    @Override
    public final void perform() {
    }

    public StringNoOpAction(final String tag) {
        this.tag = tag;
    }
}
