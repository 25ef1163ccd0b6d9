/*
 * Prepares an encrypting stream over input data. A fresh key set supplies a salt, and the salt
 * seeds a MAC calculator. When a secondary deriver is set, the salt is also encoded into a token
 * through a signer bound to a server key reference. The stream and that token are returned
 * together as a pair.
 */
package app.core;

import android.util.Pair;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import app.core.EncryptionSourceBase.Encryptor;

public final class EncryptedBlobReader {
    private MacCalculatorSource verifier;
    private int iterations;
    private EncryptionSource keySetProvider;
    private RsaWrapSource primaryDeriver;
    private String keyVersion;
    private RsaWrapSource secondaryDeriver;
    private String blobName;

    public EncryptedBlobReader(EncryptionSource encryptionSource, MacCalculatorSource macCalculatorSource, RsaWrapSource primary, RsaWrapSource secondary, String keyVersion, String blobName, int iterations) {
        this.keySetProvider = encryptionSource;
        this.verifier = macCalculatorSource;
        this.primaryDeriver = primary;
        this.secondaryDeriver = secondary;
        this.keyVersion = keyVersion;
        this.blobName = blobName;
        this.iterations = iterations;
    }

    /**
     * Key and crypto failures from the providers propagate unwrapped through the declared
     * exceptions.
     */
    public final Pair<BlobEncryptInputStream, String> openDecrypted(InputStream inputStream, long contentLength) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, CryptoException, CryptoException2 {
        String derivedEncoded = "";
        Encryptor keySet = this.keySetProvider.create();
        byte[] salt = keySet.getSalt();
        MacCalculator2 macCalculator = this.verifier.createCalculator(salt);
        if (this.secondaryDeriver != null) {
            // Blank settings get defaults written back into the fields, so later calls on this
            // reader see them too; an iterations value of 0 becomes 1.
            if (this.keyVersion == null || this.keyVersion.length() == 0) {
                this.keyVersion = "0";
            }
            if (this.blobName == null || this.blobName.length() == 0) {
                this.blobName = "onbox/blob";
            }
            if (this.iterations == 0) {
                this.iterations = 1;
            }
            ServerKeyReference serverRef = ServerKeyReference.forServer(this.blobName, this.iterations);
            CipherEncryptor cipherEncryptor = this.secondaryDeriver.createSigner(serverRef);
            derivedEncoded = new EncryptedTokenEncoder(cipherEncryptor).encode(salt);
        }
        if (this.primaryDeriver != null) {
            // This reference is fixed to onbox/blob and 1, whatever the fields hold.
            ServerKeyReference serverRef2 = ServerKeyReference.forServer("onbox/blob", 1);
            CipherEncryptor cipherEncryptor = this.primaryDeriver.createSigner(serverRef2);
            new EncryptedTokenEncoder(cipherEncryptor).encode(salt);
        }
        // The second element stays the empty string when no secondary deriver is set.
        return Pair.create(new BlobEncryptInputStream(inputStream, keySet, macCalculator, contentLength), derivedEncoded);
    }
}
