/*
 * Callable used for update-media URIs; call runs queryItem with the stored media id and returns
 * its observable.
 */
package app.core;

final class ItemLookupCallable implements Callable {
  private final ContentChangeObserver observer;
  private final String key;

  public ItemLookupCallable(ContentChangeObserver observer, String key) {
      this.observer = observer;
      this.key = key;
  }

  @Override
  public final Object call() {
    return observer.queryItem(key);
  }
}
