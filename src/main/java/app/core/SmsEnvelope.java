package app.core;

import org.spongycastle.util.encoders.Base64;

/** Represents content of a secure sms message in transmitted wire format. */
public final class SmsEnvelope extends CodeHolder {
  public byte[] encryptedKey;
  private byte[] extra;
  public byte[] iv;
  public byte[] ciphertext;
  private byte[] signature;

  /**
   * Prepares a secure sms transmission container.
   *
   * @param encryptedKey RSA-encrypted key of the symmetric cipher.
   * @param iv IV bytes
   * @param ciphertext Encrypted message bytes
   * @param signature digital signature if available
   */
  public SmsEnvelope(
      byte[] encryptedKey,
      byte[] iv,
      byte[] ciphertext,
      byte[] signature) {
    this(0, encryptedKey, null, iv, ciphertext, signature);
  }

  private SmsEnvelope(
      int keyCode,
      byte[] encryptedKey,
      byte[] extra,
      byte[] iv,
      byte[] ciphertext,
      byte[] signature) {
    super(keyCode);
    if (encryptedKey != null && encryptedKey.length > 0) this.encryptedKey = encryptedKey;
    if (extra != null && extra.length > 0) this.extra = extra;
    if (iv != null && iv.length > 0) this.iv = iv;
    if (ciphertext != null && ciphertext.length > 0) this.ciphertext = ciphertext;
    if (signature != null && signature.length > 0) this.signature = signature;
  }

  /**
   * Serialises an envelope as semicolon-separated Base64 fields without padding.
   *
   * @return Wire ready cipher text
   */
  public static String toWireString(SmsEnvelope res) {
    return new StringBuilder()
        .append(new String(Base64.encode(new byte[] {(byte) res.code})).replaceAll("=+$", ""))
        .append(";")
        .append(
            res.encryptedKey != null && res.encryptedKey.length != 0
                ? new String(Base64.encode(res.encryptedKey)).replaceAll("=+$", "")
                : "")
        .append(";")
        .append(
            res.extra != null && res.extra.length != 0
                ? new String(Base64.encode(res.extra)).replaceAll("=+$", "")
                : "")
        .append(";")
        .append(
            res.iv != null && res.iv.length != 0
                ? new String(Base64.encode(res.iv)).replaceAll("=+$", "")
                : "")
        .append(";")
        .append(
            res.ciphertext != null && res.ciphertext.length != 0
                ? new String(Base64.encode(res.ciphertext)).replaceAll("=+$", "")
                : "")
        .append(";")
        .append(
            res.signature != null && res.signature.length != 0
                ? new String(Base64.encode(res.signature)).replaceAll("=+$", "")
                : "")
        .toString();
  }

  /**
   * Breaks a wire-format secure sms into its constituents.
   *
   * @param packet Contains the message received from remote
   * @throws CryptoException4 if unrecognized version encountered
   */
  public static SmsEnvelope parse(String packet) throws CryptoException4 {
    String[] fields = packet.split(";", -1);
    byte formatCode = decodeField(fields[0])[0];
    if (formatCode < 0 || formatCode > 1) {
      throw new CryptoException4("Don't know how to parse format version " + formatCode);
    }
    return new SmsEnvelope(
        formatCode,
        decodeField(fields[1]),
        decodeField(fields[2]),
        decodeField(fields[3]),
        decodeField(fields[4]),
        decodeField(fields[5]));
  }

  private static byte[] decodeField(String encoded) {
    if (null == encoded || 0 == encoded.length()) return null;
    byte[] ret;
    // Restore the stripped Base64 padding.
    int mod4 = encoded.length() % 4;
    if (0 != mod4) {
      mod4 = 4 - mod4;
      for (int p = mod4; p > 0; p--) encoded += "=";
    }
    ret = Base64.decode(encoded.getBytes());
    return ret;
  }
}
