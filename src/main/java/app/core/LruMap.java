/*
 * Access-ordered LinkedHashMap: the true flag moves each read entry to the end. It evicts the
 * least recently used entry whenever an insertion pushes the size past 1024, whatever capacity it
 * was created with.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap<Message, Message> {
  private ExpiringLruCache cache;
  private int maxEntries = 1024;

  LruMap(ExpiringLruCache expiringLruCache, int i) {
    super(i, 0.75f, true);

    this.cache = expiringLruCache;
  }

  @Override
  protected final boolean removeEldestEntry(Map.Entry<Message, Message> entry) {
    return size() > maxEntries;
  }
}
