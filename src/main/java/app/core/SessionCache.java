package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the conversation manager keeps in memory for the signed-in user: items, keys and lookups
 * (the conversations' notification modes). Cleared at sign-out.
 */
public final class SessionCache {
    public final Map<Object, Object> cachedItems = new ConcurrentHashMap<>();
    public final Map<Object, Object> cachedKeys = new ConcurrentHashMap<>();
    public final Map cachedLookups;

    public SessionCache(Map lookups) {
        this.cachedLookups = lookups;
    }
}
