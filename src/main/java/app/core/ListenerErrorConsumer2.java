/*
 * Forwards each received value to the listener's onError after casting it to Throwable, so any
 * other type throws ClassCastException.
 */
package app.core;

public final class ListenerErrorConsumer2 implements aDh {
   private final MessageActionsActivity.CountingCallback listener;

   @Override
   public final void ˊ(Object value) {
      this.listener.onError((Throwable)value);
   }

   public ListenerErrorConsumer2(MessageActionsActivity.CountingCallback listener) {
      this.listener = listener;
   }
}
