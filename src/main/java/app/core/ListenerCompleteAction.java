/*
 * Adapts a completion signal by calling the listener's onComplete each time it is invoked.
 */
package app.core;

public final class ListenerCompleteAction implements aDg {
   private final MessageActionsActivity.CountingCallback listener;

   @Override
   public final void ॱ() {
      this.listener.onComplete();
   }

   public ListenerCompleteAction(MessageActionsActivity.CountingCallback listener) {
      this.listener = listener;
   }
}
