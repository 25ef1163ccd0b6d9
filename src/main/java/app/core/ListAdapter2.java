/*
 * Casts its input to a List and returns whatever the processor's discardShares gives back for it.
 */
package app.core;

import java.util.List;

import app.core.aDk;

final class ListAdapter2 implements aDk {
    private final SharedFileProcessor source;

    public ListAdapter2(SharedFileProcessor processor) {
        this.source = processor;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.source.discardShares((List) obj);
    }
}
