/*
 * Completion callback that keeps a jid but does nothing when invoked.
 */
package app.core;

final class JidCompletionAction implements aDg {
   private final String jid;

   public JidCompletionAction(String jid) {
      this.jid = jid;
   }

   @Override
   public final void ॱ() {
   }
}
