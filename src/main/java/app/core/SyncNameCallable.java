/*
 * Returns the result of aCM.ˊ applied to the name of the sync options captured at construction,
 * computed only when call runs.
 */
package app.core;

final class SyncNameCallable implements aDj {
  private final Loader.SyncOptions source;

  @Override public final Object call() {
    return aCM.ˊ(source.getName());
  }

  public SyncNameCallable(Loader.SyncOptions source) {
    this.source = source;
  }
}
