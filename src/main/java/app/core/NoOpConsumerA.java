/*
 * ValueHandler that ignores every value it gets; instance and INSTANCE point to one shared object
 * that can be reused.
 */
package app.core;

final class NoOpConsumerA implements ValueHandler {

  public static final NoOpConsumerA instance = new NoOpConsumerA();
  public static final NoOpConsumerA INSTANCE = instance;

  public NoOpConsumerA() {
  }

  @Override public final void handle(final Object obj) {
    // nothing
  }
}
