/*
 * Consumer for update-media results: casts each value to TransferItem and hands it to evictEntry,
 * which ignores null.
 */
package app.core;

final class RemovalConsumer implements Consumer {
  private final ContentChangeObserver observer;

  public RemovalConsumer(ContentChangeObserver observer) {
    this.observer = observer;
  }

  @Override
  public final void accept(final Object obj) {
    observer.evictEntry((TransferItem) obj);
  }
}
