/*
 * Does nothing when performed, whatever tag was given at construction.
 */
package app.core;

final class StringNoOpActionB implements ActionCallback {
    private final String tag;

    @Override
    public final void perform() {
    }

    public StringNoOpActionB(final String tag) {
        this.tag = tag;
    }
}
