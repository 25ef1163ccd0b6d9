/*
 * Defers a VCardRepository.saveNote call: the note key n and its text are captured at construction
 * and are written only when call() runs, which returns saveNote's result.
 */
package app.core;

import app.core.aDj;

public final class CacheLoadCallable implements aDj {
    private final VCardRepository store;
    private final String n;
    private final String text;

    public CacheLoadCallable(VCardRepository store, String n, String text) {
        this.store = store;
        this.n = n;
        this.text = text;
    }

    @Override
    public final Object call() {
        return store.saveNote(n, text);
    }
}
