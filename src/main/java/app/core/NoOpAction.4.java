package app.core;

/**
 * Shared completion action that does nothing on the created-media path.
 */
final class NoOpAction implements Action {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public NoOpAction() {
  }

  @Override
  public final void run() {
  }
}
