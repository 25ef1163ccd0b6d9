/*
 * Action that, when run, calls onComplete on the callback it was built with.
 */
package app.core;

final class ListenerReleaseAdapter implements Action {
   private final ResultCallback2 callback;

   @Override
   public final void run() {
      this.callback.onComplete();
   }

   public ListenerReleaseAdapter(ResultCallback2 callback) {
      this.callback = callback;
   }
}
