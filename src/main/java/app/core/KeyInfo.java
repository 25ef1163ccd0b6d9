/*
 * Reports which of three key usages a key serves; that usage selects certificates and chooses
 * between signing and decryption.
 */
package app.core;

public interface KeyInfo {
    KeyUsage getUsage();

    enum KeyUsage { EC_SIGN, RSA_SIGN, RSA_ENCRYPTION }
}
