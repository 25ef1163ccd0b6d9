/*
 * Each call builds a new Observable that emits the identifiers one by one in list order and then
 * completes; an empty list completes at once.
 */
package app.core;

import java.util.List;

/**
 * Emits each identifier to look up.
 */
final class ContactLookupCallable implements Callable<rx.Observable<String>> {
    private final List<String> identifiers;

    ContactLookupCallable(List<String> identifiers) {
        this.identifiers = identifiers;
    }

    @Override
    public rx.Observable<String> call() {
        return rx.Observable.from(identifiers);
    }
}
