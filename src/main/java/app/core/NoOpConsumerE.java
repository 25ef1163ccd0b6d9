/*
 * ValueHandler that ignores every value it gets; instance and INSTANCE point to one shared object
 * that can be reused.
 */
package app.core;

final class NoOpConsumerE implements ValueHandler {

  public static final NoOpConsumerE instance = new NoOpConsumerE();
  public static final NoOpConsumerE INSTANCE = instance;

  public NoOpConsumerE() {
  }

  @Override public final void handle(final Object obj) {
    // nothing
  }
}
