package app.core;

public final class ErrorConsumer implements ValueHandler {

  private final ResultCallback2 callback;

  private final StarItemObserver target;

  /**
   * The value must be a Throwable. A null value throws NullPointerException at getMessage, before
   * onError runs. Made with a StarItemObserver, the error goes to that observer instead.
   */
  @Override public final void handle(final Object value) {
    Throwable error = (Throwable) value;
    if (this.target != null) {
      this.target.onError(error);
      return;
    }
    error.getMessage();
    this.callback.onError(error);
  }

  public ErrorConsumer(final ResultCallback2 callback) {
    this.callback = callback;
    this.target = null;
  }

  public ErrorConsumer(final StarItemObserver target) {
    this.callback = null;
    this.target = target;
  }
}
