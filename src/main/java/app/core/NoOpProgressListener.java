/*
 * StreamRequestBody.ProgressListener that declares no methods of its own; instance holds a shared
 * object.
 */
package app.core;

final class NoOpProgressListener implements StreamRequestBody.ProgressListener {

  public static final NoOpProgressListener instance = new NoOpProgressListener();

  public NoOpProgressListener() {
  }
}
