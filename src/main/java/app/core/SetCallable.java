/*
 * Each call returns EventStream.of for the captured Set, which is held by reference.
 */
package app.core;

import java.util.Set;

final class SetCallable implements StreamFactory {
    private final Set set;

    @Override
    public final Object call() {
        return EventStream.of(this.set);
    }

    public SetCallable(final Set set) {
        this.set = set;
    }
}
