/*
 * Concrete SCRAM primitives built on ScramCrypto: PBKDF2 for the salted password, and HMAC with
 * the fixed labels "Client Key" and "Server Key" for the proof and the server signature.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class ScramKeyCalculator extends ScramAlgorithm {
   @Override
   public final byte[] computeServerSignature(byte[] authMessage, byte[] saltedPassword) throws ApiException, ScramException {
      byte[] serverKeyLabel;
      try {
         serverKeyLabel = "Server Key".getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of server key msg", e);
      }

      if (serverKeyLabel.length == 0) {
         throw new ApiException(0, "Unable to get preAuthMessage");
      } else {
         // The server signature is hmac(hmac(saltedPassword, "Server Key"), authMessage), returned
         // as raw bytes for a byte-wise comparison.
         return ScramCrypto.hmac(ScramCrypto.hmac(saltedPassword, serverKeyLabel), authMessage);
      }
   }

   @Override
   public final String computeClientProof(byte[] authMessage, byte[] saltedPassword) throws ApiException, ScramException {
      byte[] clientKeyLabel;
      try {
         clientKeyLabel = "Client Key".getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of client key msg", e);
      }

      if (clientKeyLabel.length == 0) {
         throw new ApiException(0, "Unable to compute client key");
      } else {
         // The client proof is ClientKey XOR hmac(hash(ClientKey), authMessage), sized to
         // ClientKey and Base64-encoded.
         byte[] clientKey = ScramCrypto.hmac(saltedPassword, clientKeyLabel);
         byte[] clientSignature = ScramCrypto.hmac(ScramCrypto.hash(clientKey), authMessage);
         byte[] proof = new byte[clientKey.length];

         for(int i = 0; i < proof.length; ++i) {
            proof[i] = (byte)(clientKey[i] ^ clientSignature[i]);
         }

         return Base64Util.encodeToString(proof);
      }
   }

   @Override
   public final byte[] deriveSaltedPassword(byte[] password, byte[] salt, int iterations) {
      return ScramCrypto.pbkdf2(password, salt, iterations);
   }
}
