/*
 * Client-first SCRAM data: gs2 header, user name and nonce go to the superclass, and bareMessage
 * holds the "n=...,r=..." text.
 */
package app.core;

public final class ScramClientMessage extends RevealAnimators {
   public String bareMessage;

   public ScramClientMessage(String userName, String nonce, String gs2Header, String bareMessage) {
      super(gs2Header, userName, nonce);
      this.bareMessage = bareMessage;
   }
}
