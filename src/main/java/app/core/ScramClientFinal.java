/*
 * Result of computeClientFinal: the proof fields, the full client-final text sent to the server,
 * and the server signature expected in its reply.
 */
package app.core;

public final class ScramClientFinal extends ClientInfo {
   public String clientFinalMessage;
   public byte[] serverSignature;

   public ScramClientFinal(String channelBinding, String nonce, String proof, String clientFinalMessage, byte[] serverSignature) {
      super(channelBinding, nonce, proof);
      this.clientFinalMessage = clientFinalMessage;
      this.serverSignature = serverSignature;
   }
}
