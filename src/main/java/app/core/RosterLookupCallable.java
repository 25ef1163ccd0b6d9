package app.core;

import java.util.List;

/**
 * Emits the identifiers to look up as one list.
 */
final class RosterLookupCallable implements Callable<rx.Observable<List>> {
    private final List identifiers;

    RosterLookupCallable(List identifiers) {
        this.identifiers = identifiers;
    }

    @Override
    public rx.Observable<List> call() {
        return SingleValueStream.of(identifiers);
    }
}
