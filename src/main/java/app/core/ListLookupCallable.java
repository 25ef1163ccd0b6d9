/*
 * Callable used for create-media URIs; call runs queryList with the stored id, and the result is
 * then filtered through StatusMapper.
 */
package app.core;

final class ListLookupCallable implements Callable {
  private final ContentChangeObserver observer;
  private final String key;

  public ListLookupCallable(ContentChangeObserver observer, String key) {
      this.observer = observer;
      this.key = key;
  }

  @Override
  public final Object call() {
    return observer.queryList(key);
  }
}
