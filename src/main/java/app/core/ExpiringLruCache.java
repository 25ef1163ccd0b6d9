/*
 * Caches Message results in an access-ordered LruMap and checks expiry only on lookup. put skips
 * records without a positive timestamp. get takes the smallest lifetime among the result's records
 * as its time to live and removes the entry once timestamp plus that lifetime has passed. It
 * counts hits, misses and expirations, which toString reports.
 */
package app.core;

/**
 * Cache with LRU eviction whose entries expire after the shortest lifetime of their records.
 */
public final class ExpiringLruCache extends MessageCache {
  private long misses = 0,
      expires = 0,
      hits = 0;

  private LruMap entries;
  private int maxSize = 1024;
  private long minLifetime = Long.MAX_VALUE;
  private ExpiringLruCache(final byte ignored) {
    // The initial capacity works out to min(1024 * 5 / 4 + 2, 11) = min(1282, 11) = 11, and the
    // map grows from there.
    entries = new LruMap(this, Math.min((maxSize * 5 / 4) + 2, 11));
  }

  public ExpiringLruCache() {
    this((byte) 0);
  }

  @Override
  protected final synchronized void put(final Message key, final Message rec) {
    if (rec.timestamp <= 0) return;
    entries.put(key, rec);
  }

  @Override
  protected final synchronized Message get(final Message key) {
    Message result = entries.get(key);
    if (result == null) {
      misses++;
    } else {
      long ttl = minLifetime;

      for (MessageRecord record : result.records) {
        ttl = Math.min(ttl, record.lifetime);
      }

      // Example: timestamp 1000 with record lifetimes 500 and 300 gives a ttl of 300, so the entry
      // counts as a miss and an expiry once the clock passes 1300.
      if (result.timestamp + ttl < System.currentTimeMillis()) {
        misses++;
        expires++;
        entries.remove(key);
        result = null;
      } else {
        hits++;
      }
    }

    return result;
  }

  @Override
  public final String toString() {
    return "LRUCache{" +
        "usage=" + entries.size() + "/" + maxSize +
        ", hits=" + hits +
        ", misses=" + misses +
        ", expires=" + expires +
        '}';
  }
}
