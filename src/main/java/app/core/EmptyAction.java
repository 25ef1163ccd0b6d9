package app.core;

import app.core.aDg;

/**
 * Completion handler that does nothing; constructing it only stores the tag.
 */
public final class EmptyAction implements aDg {
    private final String tag;

    public EmptyAction(String tag) {
        this.tag = tag;
    }

    @Override
    public final void ॱ() {
        // No-op
    }
}
