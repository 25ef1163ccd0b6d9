/*
 * Action whose run does nothing; serves as the completion handler for update-media subscriptions.
 */
package app.core;

final class SilentAction implements Action {
  public static final SilentAction INSTANCE = new SilentAction();

  public SilentAction() {
  }

  @Override
  public final void run() {
  }
}
