/*
 * Single-value callback that keeps a jid and ignores every value it receives.
 */
package app.core;

final class JidNoOpConsumer implements aDh {
   private final String jid;

   public JidNoOpConsumer(String jid) {
      this.jid = jid;
   }

   @Override
   public final void ˊ(Object value) {
   }
}
