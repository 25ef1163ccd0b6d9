/*
 * ActionCallback whose perform does nothing; instance and INSTANCE point to the same shared
 * object.
 */
package app.core;

final class NoOpActionB implements ActionCallback {

  public static final NoOpActionB instance = new NoOpActionB();
  public static final NoOpActionB INSTANCE = instance;

  public NoOpActionB() {
  }

  @Override public final void perform() {
    // nothing
  }
}
