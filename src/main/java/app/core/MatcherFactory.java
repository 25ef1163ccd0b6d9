package app.core;

/**
 * Makes the callback that handles a loaded resource, given whether it came from the memory cache
 * and whether it is the first resource of its request.
 */
public interface MatcherFactory<R> {
    ResourceCallback<R> createMatcher(boolean fromMemoryCache, boolean firstResource);
}
