/*
 * ValueHandler that ignores every value it gets; instance holds a shared object that can be
 * reused.
 */
package app.core;

final class NoOpConsumerB implements ValueHandler {

  public static final NoOpConsumerB instance = new NoOpConsumerB();

  public NoOpConsumerB() {
  }

  @Override public final void handle(final Object obj) {
    // nothing
  }
}
