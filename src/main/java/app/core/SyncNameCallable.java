package app.core;

final class SyncNameCallable implements aDj {
  private final CursorSource.SyncOptions source;

  /**
   * Reads the source's name when called, not when constructed.
   */
  @Override public final Object call() {
    return aCM.ˊ(source.getName());
  }

  public SyncNameCallable(CursorSource.SyncOptions source) {
    this.source = source;
  }
}
