/*
 * Progress listener that overrides nothing, shared through INSTANCE.
 */
package app.core;

final class NoOpListener implements ProgressTracker.ProgressListener {
  public static final NoOpListener INSTANCE = new NoOpListener();
  public NoOpListener() {
  }
}
