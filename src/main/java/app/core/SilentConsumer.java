/*
 * Consumer that ignores every value; serves as the error handler for update-media subscriptions.
 */
package app.core;

final class SilentConsumer implements Consumer {
  public static final SilentConsumer INSTANCE = new SilentConsumer();

  public SilentConsumer() {
  }

  @Override
  public final void accept(Object obj) {
  }
}
