/*
 * An aDg whose ॱ does nothing; INSTANCE is a shared default, and the optional tag is stored
 * without changing behaviour.
 */
package app.core;

import app.core.aDg;

public final class EmptyAction implements aDg {
    public static final EmptyAction INSTANCE = new EmptyAction();

    private final String tag;

    public EmptyAction() {
        this.tag = null;
    }

    public EmptyAction(String tag) {
        this.tag = tag;
    }

    @Override
    public final void ॱ() {
        // No-op
    }
}
