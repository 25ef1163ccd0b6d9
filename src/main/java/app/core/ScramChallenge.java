/*
 * Server challenge for SCRAM: the superclass fields plus the server-first text and the parsed
 * header whose sid the final request reuses.
 */
package app.core;

public final class ScramChallenge extends ServiceProxy {
   public AppResources.AuthHeader header;
   public String serverNonce;

   public ScramChallenge(String first, int iterations, String second, String serverNonce) {
      super(first, iterations, second);
      this.serverNonce = serverNonce;
   }
}
