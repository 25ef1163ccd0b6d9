/*
 * Forwards each received value to the listener's onSuccess; the value must be a Boolean, or the
 * cast throws ClassCastException.
 */
package app.core;

public final class ListenerBooleanConsumer implements aDh {
   private final MessageActionsActivity.CountingCallback listener;

   @Override
   public final void ˊ(Object value) {
      this.listener.onSuccess((Boolean)value);
   }

   public ListenerBooleanConsumer(MessageActionsActivity.CountingCallback listener) {
      this.listener = listener;
   }
}
