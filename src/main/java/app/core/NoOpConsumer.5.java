package app.core;

/**
 * Shared error handler that does nothing, so lookup errors are dropped.
 */
final class NoOpConsumer implements Consumer {
  public static final NoOpConsumer INSTANCE = new NoOpConsumer();

  public NoOpConsumer() {
  }

  @Override
  public final void accept(Object obj) {
  }
}
