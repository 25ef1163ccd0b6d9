/*
 * Shared Action whose run does nothing; INSTANCE serves every caller.
 */
package app.core;

public final class NoOpAction10 implements Action {
  public static final NoOpAction10 INSTANCE = new NoOpAction10();

  @Override
  public final void run() {
  }
}
