/*
 * Builds the SCRAM client-final message from the client-first message, the server challenge and
 * the password. Subclasses supply three primitives: salted-password derivation, client proof and
 * server signature. computeClientFinal derives the salted password and assembles the auth message
 * from the bare client-first text, the challenge's serverNonce text and the proof-less final part.
 * It returns the proof, the full final message and the expected server signature for checking
 * later.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public abstract class ScramAlgorithm {
   public abstract byte[] deriveSaltedPassword(byte[] password, byte[] salt, int iterations);

   public abstract String computeClientProof(byte[] authMessage, byte[] saltedPassword) throws ApiException, ScramException;

   public abstract byte[] computeServerSignature(byte[] authMessage, byte[] saltedPassword) throws ApiException, ScramException;

   public final ScramClientFinal computeClientFinal(ScramClientMessage clientFirst, ScramChallenge challenge, byte[] password) throws UnsupportedEncodingException, ApiException, ScramException {
      String bareMessage = clientFirst.bareMessage;
      String serverFirst = challenge.serverNonce;
      // challenge.level is used as the iteration count, challenge.value is Base64-decoded into the
      // salt, and challenge.label is the nonce echoed back as r=.
      int iterations = challenge.level;
      byte[] salt = Base64Util.decode(challenge.value);
      String nonce = challenge.label;

      try {
         // A password whose UTF-8 text is not US-ASCII is rejected before any key derivation.
         if (!ScramUtils.isUsAscii(new String(password, "UTF-8"))) {
            throw new ScramException("SCRAM: Cannot read non US-ASCII Unicode Codepoints");
         }
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of password bytes", e);
      }

      byte[] saltedPassword = this.deriveSaltedPassword(password, salt, iterations);
      String channelBinding = encodeChannelBinding(clientFirst.gs2Header);
      StringBuilder builder = new StringBuilder();
      builder.append("c=");
      builder.append(channelBinding);
      builder.append(",");
      builder.append("r=");
      builder.append(nonce);
      // withoutProof looks like "c=<binding>,r=<nonce>". It must be built before the proof,
      // because the proof is computed over an auth message that contains it.
      String withoutProof = builder.toString();
      StringBuilder authBuilder = new StringBuilder();
      authBuilder.append(bareMessage);
      authBuilder.append(",");
      authBuilder.append(serverFirst);
      authBuilder.append(",");
      authBuilder.append(withoutProof);
      // The three parts are joined by commas, e.g. "n=user,r=abc" then the server text then
      // "c=...,r=abcXYZ".
      String authMessage = authBuilder.toString();

      byte[] authBytes;
      try {
         authBytes = authMessage.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of auth msg", e);
      }

      // The server signature is computed now from the same auth message and carried in the result,
      // so the server's v= value can be compared once it replies.
      byte[] serverSignature = this.computeServerSignature(authBytes, saltedPassword);
      String proof = this.computeClientProof(authBytes, saltedPassword);
      builder = new StringBuilder();
      builder.append(withoutProof);
      builder.append(",");
      builder.append("p=");
      builder.append(proof);

      byte[] finalBytes;
      try {
         finalBytes = builder.toString().getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of client final message", e);
      }

      return new ScramClientFinal(channelBinding, nonce, proof, new String(finalBytes, "UTF-8"), serverSignature);
   }

   /**
    * Returns the Base64 of the gs2 header bytes for use as c=; an empty header throws
    * ScramException.
    */
   private static String encodeChannelBinding(String gs2Header) throws ScramException {
      byte[] bytes;
      try {
         bytes = gs2Header.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of gs2 header bytes", e);
      }

      if (bytes.length == 0) {
         throw new ScramException("SCRAM: UTF-8 encoding of gs2 header bytes is empty");
      } else {
         return Base64Util.encodeToString(bytes);
      }
   }
}
