/*
 * Size-bounded cache over a LinkedHashMap. Put stores a value, adds its size and subtracts the
 * size of any value it replaced, then evicts entries from the head until the total fits the limit.
 * Subclasses can override sizeOf to weight entries and entryRemoved to react to evictions and
 * rejected values.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T, Y> {
  private final int capacity;
  public final LinkedHashMap<T, Y> map;
  private int limit;
  protected int size = 0;

  public LruCache2(int capacity) {
    // Access order is true, so reads and writes move an entry to the tail and the iteration head
    // is always the least recently used entry that trimToSize evicts.
    this.map = new LinkedHashMap<>(100, 0.75f, true);
    this.capacity = capacity;
    this.limit = capacity;
  }

  protected int sizeOf(Y value) {
    return 1;
  }

  public void entryRemoved(T key, Y value) {}

  public final Y put(T key, Y value) {
    // Values whose size reaches the limit are not stored at all
    if (sizeOf(value) >= limit) {
      entryRemoved(key, value);
      return null;
    }
    Y previous = map.put(key, value);
    if (value != null) {
      size += sizeOf(value);
    }
    if (previous != null) {
      size -= sizeOf(previous);
    }
    trimToSize(limit);
    return previous;
  }

  public final Y remove(T key) {
    // Explicit removal adjusts the size but does not call entryRemoved.
    Y previous = map.remove(key);
    if (previous != null) {
      size -= sizeOf(previous);
    }
    return previous;
  }

  public final void evictAll() {
    trimToSize(0);
  }

  protected final void trimToSize(int maxSize) {
    while (size > maxSize) {
      Map.Entry<T, Y> toEvict = map.entrySet().iterator().next();
      Y value = toEvict.getValue();
      size -= sizeOf(value);
      T key = toEvict.getKey();
      map.remove(key);
      entryRemoved(key, value);
    }
  }
}
