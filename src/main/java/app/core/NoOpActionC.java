/*
 * ActionCallback whose perform does nothing; instance and INSTANCE point to the same shared
 * object.
 */
package app.core;

final class NoOpActionC implements ActionCallback {

  public static final NoOpActionC instance = new NoOpActionC();
  public static final NoOpActionC INSTANCE = instance;

  public NoOpActionC() {
  }

  @Override public final void perform() {
    // nothing
  }
}
