package app.core;

import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Cipher;

/**
 * Holds an instance of cipher and crypto object for fingerprints.
 */
public final class CryptoHolder {
    /**
     * Cipher used to encrypt or decrypt the stored data. It does not hold the encrypted
     * data itself; that is handled by FingerprintCryptoManager.
     */
    public Cipher cipher;

    /**
     * Crypto object wrapping the cipher, passed to the FingerprintManager.
     */
    public FingerprintManager.CryptoObject cryptoObject;

    /**
     * @param cipher Cipher Instance
     */
    public CryptoHolder(Cipher cipher) {
        this.cipher = cipher;
        // The crypto object wraps this same cipher, so authenticating through cryptoObject unlocks
        // cipher itself.
        cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
    }
}
