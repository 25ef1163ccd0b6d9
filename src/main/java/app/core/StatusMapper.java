/*
 * Function adapter: casts each value to TransferItem and returns isCurrentUser's Boolean, the
 * filter predicate for create-media lookups.
 */
package app.core;

final class StatusMapper implements Function {
  private final ContentChangeObserver observer;

  public StatusMapper(ContentChangeObserver observer) {
    this.observer = observer;
  }

  @Override
  public final Object apply(final Object obj) {
    return observer.isCurrentUser((TransferItem) obj);
  }
}
