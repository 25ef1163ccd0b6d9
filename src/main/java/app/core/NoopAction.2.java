package app.core;

import app.core.aDg;

/**
 * Completion handler that does nothing, for places that require one but need no follow-up.
 */
public final class NoopAction implements aDg {
    private final String label;

    public NoopAction(String label) {
        this.label = label;
    }

    @Override
    public final void ॱ() {
        // No-op
    }
}
