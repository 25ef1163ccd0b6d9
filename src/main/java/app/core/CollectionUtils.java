package app.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Copies of the pending sets, taken before their items are worked on.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A new set with the items as they are now; later changes to the source do not reach it.
     */
    @SuppressWarnings("unchecked")
    public static <T> Set<T> copyOf(Collection<?> items) {
        return new HashSet<>((Collection<T>) items);
    }

    public static <T> Set<T> snapshot(Collection<?> items) {
        return copyOf(items);
    }
}
