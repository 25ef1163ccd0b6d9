/*
 * ValueHandler that ignores every value it gets; instance holds a shared object that can be
 * reused.
 */
package app.core;

final class NoOpConsumerC implements ValueHandler {

  public static final NoOpConsumerC instance = new NoOpConsumerC();

  public NoOpConsumerC() {
  }

  @Override public final void handle(final Object obj) {
    // nothing
  }
}
