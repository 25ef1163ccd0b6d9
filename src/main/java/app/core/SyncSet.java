package app.core;

import java.util.Collection;
import java.util.HashSet;

/**
 * A HashSet whose single operations hold the set's own monitor, so callers can also lock it
 * around a snapshot and a removeAll.
 */
public final class SyncSet<E> extends HashSet<E> {
    public SyncSet() {
    }

    public SyncSet(Collection<? extends E> items) {
        super(items);
    }

    @Override
    public synchronized boolean add(E item) {
        return super.add(item);
    }

    @Override
    public synchronized boolean remove(Object item) {
        return super.remove(item);
    }

    @Override
    public synchronized boolean contains(Object item) {
        return super.contains(item);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> items) {
        return super.addAll(items);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> items) {
        return super.removeAll(items);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
