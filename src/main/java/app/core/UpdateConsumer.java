/*
 * Consumer for create-media results: casts each value to TransferItem and passes it to
 * refreshEntry, which ignores null.
 */
package app.core;

final class UpdateConsumer implements Consumer {
  private final ContentChangeObserver observer;

  public UpdateConsumer(ContentChangeObserver observer) {
    this.observer = observer;
  }

  @Override
  public final void accept(final Object obj) {
    observer.refreshEntry((TransferItem) obj);
  }
}
