/*
 * Maps each emitted key, cast to String, to VCardRepository.getNote for that key; keys that are
 * not Strings throw ClassCastException.
 */
package app.core;

import app.core.aDk;

public final class CacheMapper implements aDk {
    private final VCardRepository store;

    public CacheMapper(VCardRepository store) {
        this.store = store;
    }

    @Override
    public final Object ˏ(Object key) {
        return store.getNote((String) key);
    }
}
