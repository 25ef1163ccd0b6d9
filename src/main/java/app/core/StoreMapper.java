package app.core;

import app.core.aDk;

final class StoreMapper implements aDk {
    private final VCardRepository store;

    public StoreMapper(VCardRepository store) {
        this.store = store;
    }

    /**
     * Each emitted name triggers its own getOrLoadContact call; non-String input throws
     * ClassCastException.
     */
    @Override
    public final Object ˏ(Object name) {
        return store.getOrLoadContact((String) name);
    }
}
