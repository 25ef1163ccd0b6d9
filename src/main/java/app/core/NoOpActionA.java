/*
 * ActionCallback whose perform does nothing; instance and INSTANCE point to the same shared
 * object.
 */
package app.core;

final class NoOpActionA implements ActionCallback {

  public static final NoOpActionA instance = new NoOpActionA();
  public static final NoOpActionA INSTANCE = instance;

  public NoOpActionA() {
  }

  @Override public final void perform() {
    // nothing
  }
}
