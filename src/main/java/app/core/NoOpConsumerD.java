/*
 * ValueHandler that ignores every value it gets; instance and INSTANCE point to one shared object
 * that can be reused.
 */
package app.core;

final class NoOpConsumerD implements ValueHandler {

  public static final NoOpConsumerD instance = new NoOpConsumerD();
  public static final NoOpConsumerD INSTANCE = instance;

  public NoOpConsumerD() {
  }

  @Override public final void handle(final Object obj) {
    // nothing
  }
}
