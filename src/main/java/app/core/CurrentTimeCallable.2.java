package app.core;

final class CurrentTimeCallable implements SourceSupplier {

  public static final CurrentTimeCallable instance = new CurrentTimeCallable();

  /**
   * Reads the clock at each call, not when the instance is created.
   */
  @Override public final Object call() {
    return ReactiveSource.of(System.currentTimeMillis());
  }

  public CurrentTimeCallable() {
  }
}
