/*
 * Shared action that does nothing, passed third to wrap.ॱ in loadAndPlay.
 */
package app.core;

import app.core.aDg;

final class NoOpActionD2 implements aDg {
    public static final NoOpActionD2 INSTANCE = new NoOpActionD2();

    public NoOpActionD2() {
    }

    @Override
    public final void ॱ() {
    }
}
