/*
 * Builds and opens secure SMS messages with hybrid encryption: a fresh 256-bit AES key in CBC mode
 * with PKCS5 padding encrypts the text, and RSA-OAEP wraps that key. The constructor fixes the
 * mode: either local private keys or a SmartCardManager, and a non-null smartCardManager sends
 * decryption and signing to the card. Results travel as SmsEnvelope wire strings. The envelope's
 * format code later decides how decrypted text splits into DecryptedSms fields. Ciphers and key
 * generators come from the provider named "SC", so it must be registered or every call fails with
 * CryptoException4.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.auth.DestroyFailedException;

import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.DigestInfo;
import org.spongycastle.crypto.spec.TBSIvParameterSpec;
import org.spongycastle.crypto.spec.TBSSecretKeySpec;
import org.spongycastle.crypto.tls.TlsUtils;

/**
 * Hybrid RSA/AES encryption and signing of secure SMS payloads, backed either by local keys
 * or by a smart card.
 */
public final class SecureSmsCipher {
    /**
     * Shared randomness for AES key generation, IVs, OAEP padding and local signing; it is public,
     * so callers can replace it before use.
     */
    public SecureRandom secureRandom = new SecureRandom();
    /**
     * Key that createEncryptor wraps session keys under; in card mode it is the card's trusted
     * public key.
     */
    public PublicKey publicKey;
    private PrivateKey decryptKey;
    private PrivateKey signingKey;
    private SmartCardManager smartCardManager;
    /**
     * Card's signing public key; only its type is used, to choose how signData hands the digest to
     * the card.
     */
    private PublicKey remotePublicKey;


    /**
     * Creates a cipher backed by local keys.
     *
     * @param priv Private key used to decrypt session keys
     * @param sign Private key used for signing
     * @param pub  Public key used to encrypt session keys
     */
    public SecureSmsCipher(PrivateKey priv, PrivateKey sign, PublicKey pub) {
        this();
        // Output is discarded.
        final byte[] nonce = new byte[1024];
        secureRandom.nextBytes(nonce);
        secureRandom.nextBytes(nonce);
        // In local mode decryptKey unwraps incoming session keys and signingKey signs outgoing
        // ciphertext. pub is used only by createEncryptor, because encryptAndSign takes the
        // recipient key as an argument.
        decryptKey = priv;
        signingKey = sign;
        publicKey = pub;
    }

    /**
     * Creates a cipher backed by a smart card.
     *
     * @param smartCardManager SmartCardManager instance.
     * @throws CryptoException3 if the card keys cannot be read.
     */
    public SecureSmsCipher(SmartCardManager smartCardManager) throws CryptoException3 {
        this();
        this.smartCardManager = smartCardManager;
        // Both card keys are read once here, so a card failure fails construction rather than a
        // later call.
        publicKey = smartCardManager.getTrustedPublicKey();
        remotePublicKey = smartCardManager.getSigningPublicKey();
    }

    private SecureSmsCipher() {
    }

    /**
     * Prepares a streaming AES decryptor from an envelope header. It unwraps the session key and
     * IV but decrypts no ciphertext, and returns the initialised cipher, key spec and IV spec so
     * the caller can feed the data itself.
     */
    public final Triple createDecryptor(String data) throws CryptoException4 {
        byte[] sessionKey;
        // parse rejects any format code other than 0 or 1 and returns empty fields as null.
        SmsEnvelope res = SmsEnvelope.parse(data);
        if (smartCardManager != null) {
            try {
                // The card unwraps the session key here. The local branch does the same with
                // decryptKey, using RSA/ECB/OAEP with SHA-1 and MGF1 to match the padding used
                // when wrapping.
                sessionKey = smartCardManager.decrypt(res.encryptedKey);
            } catch (CryptoException3 e) {
                throw new CryptoException4(e);
            }
        } else {
            Cipher session;
            try {
                session = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "SC");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new CryptoException4(e);
            } catch (NoSuchProviderException e) {
                throw new CryptoException4(e);
            }
            try {
                session.init(Cipher.DECRYPT_MODE, decryptKey);
            } catch (InvalidKeyException e) {
                throw new CryptoException4(e);
            }
            try {
                sessionKey = session.doFinal(res.encryptedKey);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new CryptoException4(e);
            }
        }
        // The unwrapped bytes become the AES key as they are, so their length sets the key size:
        // 32 bytes, AES-256, for keys made by this class.
        final TBSSecretKeySpec aesKey = new TBSSecretKeySpec(sessionKey, "AES");
        Cipher aes;
        try {
            aes = Cipher.getInstance("AES/CBC/PKCS5Padding", "SC");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        final TBSIvParameterSpec aesParam = new TBSIvParameterSpec(res.iv);
        try {
            aes.init(Cipher.DECRYPT_MODE, aesKey, aesParam);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new CryptoException4(e);
        }
        // Nothing is destroyed here, unlike in decrypt, because the caller still needs the key and
        // IV.
        return new Triple<>(aes, aesKey, aesParam);
    }

    /**
     * Counterpart of createDecryptor: makes a fresh AES key and IV and wraps the key under this
     * instance's own publicKey. It returns the ready encrypt cipher, the IV spec and an envelope
     * string that holds only the wrapped key and IV.
     */
    public final Triple createEncryptor() throws CryptoException4 {
        // Generate a AES key that will
        // be used to transmit the message
        KeyGenerator keygen;
        try {
            keygen = KeyGenerator.getInstance("AES", "SC");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        // 256 bits gives a 32-byte key. RSA-OAEP with SHA-1 fits at most modulus bytes minus 42,
        // which is 86 bytes for a 1024-bit key, so the wrap below has room.
        keygen.init(256, secureRandom);
        SecretKey aesKey = keygen.generateKey();

        Cipher c;
        try {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding", "SC");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        // AES has a 16-byte block, so the IV is 16 random bytes.
        final byte[] iv = new byte[c.getBlockSize()];
        secureRandom.nextBytes(iv);

        final TBSIvParameterSpec aesParam = new TBSIvParameterSpec(iv);

        try {
            c.init(Cipher.ENCRYPT_MODE, aesKey, aesParam);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new CryptoException4(e);
        }
        // Encrypt the secret key itself with the RSA public key
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "SC");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, secureRandom);
        } catch (InvalidKeyException e) {
            throw new CryptoException4(e);
        }
        // RSA-encrypt the AES key
        final byte[] encryptedKey;
        try {
            encryptedKey = cipher.doFinal(aesKey.getEncoded());
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new CryptoException4(e);
        }
        // Ciphertext and signature are null, so the last two fields stay empty. With format code 0
        // the string looks like "AA;<key>;;<iv>;;", because Base64 of byte 0 is "AA==" with the
        // padding stripped.
        final String wire = SmsEnvelope
                .toWireString(new SmsEnvelope(encryptedKey, iv, null, null));
        // The element order here (cipher, IV spec, string) differs from createDecryptor's (cipher,
        // key, IV spec), so callers must unpack the two Triples differently.
        return new Triple<>(c, aesParam, wire);
    }

    /**
     * Encrypts header and body with a fresh AES key, signs the ciphertext and encrypts the AES
     * key with the recipient's RSA public key.
     *
     * @param header The formatted Sms header.
     * @param pub    Recipient's public key.
     * @param body   Secure sms message body.
     * @throws CryptoException4 Any error occurred during encryption.
     */
    public final String encryptAndSign(String header, PublicKey pub, String body)
            throws CryptoException4
    {
        // The envelope below always gets format code 0, so decrypt reads this text as two pieces.
        // Example: header "H", body "B" gives "H;B", which decrypts to first "H" and third "B". A
        // body "B1;B2" comes back as third "B1".
        String src = header + ";" + body;
        // 1. Generate symmetric cipher object with temporary key for AES CBC mode.
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "SC");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        keyGenerator.init(256, secureRandom);
        SecretKey sessionKey = keyGenerator.generateKey();
        Cipher symmetricCipher;
        try {
            symmetricCipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SC");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException4(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        byte[] iv = new byte[symmetricCipher.getBlockSize()];
        secureRandom.nextBytes(iv);
        TBSIvParameterSpec ivp = new TBSIvParameterSpec(iv);
        try {
            symmetricCipher.init(Cipher.ENCRYPT_MODE, sessionKey, ivp);
        } catch (InvalidKeyException e) {
            throw new CryptoException4(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException4(e);
        }
        // 2. Encrypt the concatenated data using initialized cipher object.
        byte[] data;
        try {
            // UTF-8 encoding matches the UTF8 decoding in decrypt.
            data = symmetricCipher.doFinal(src.getBytes("UTF-8"));
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException4(e);
        } catch (BadPaddingException e) {
            throw new CryptoException4(e);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException4(e);
        }
        // 3. Digitally sign the encrypted data.
        final byte[] sg = signData(data);
        // Encrypt the secret key itself with the recipient's RSA key
        Cipher asymCipher;
        // The signature was made over the AES ciphertext, so it can be checked without the session
        // key. The session key is wrapped under the recipient key pub, not this instance's
        // publicKey.
        try {
            asymCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "SC");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException4(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        try {
            asymCipher.init(Cipher.ENCRYPT_MODE, pub, secureRandom);
        } catch (InvalidKeyException e) {
            throw new CryptoException4(e);
        }
        byte[] skey;
        try {
            skey = asymCipher.doFinal(sessionKey.getEncoded());
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException4(e);
        } catch (BadPaddingException e) {
            throw new CryptoException4(e);
        }
        // Wire field order is code, wrapped key, empty extra, IV, ciphertext, signature, each in
        // Base64 with the '=' padding removed.
        final String wire = SmsEnvelope.toWireString(new SmsEnvelope(skey, iv, data, sg));
        // Cleanup after encryption is done.
        try {
            // A DestroyFailedException is ignored, so cleanup never fails an encryption that has
            // already succeeded.
            if (!ivp.isDestroyed())
                ivp.destroy();
        } catch (DestroyFailedException e) {
        }
        return wire;
    }

    /**
     * Signs with SHA-384 in both modes. On the card the 48-byte digest is computed here and only
     * the hash goes to the card. Locally, the JCA Signature hashes the data itself.
     */
    private byte[] signData(byte[] dataToSign) throws CryptoException4 {

        byte[] signature;
        if (smartCardManager != null) {
            final byte[] digest = AppContextHolder.sha384(dataToSign);
            // For an RSA card key the digest is wrapped in a DER DigestInfo that also names the
            // hash algorithm. Any other key type signs the bare digest.
            if (remotePublicKey instanceof RSAPublicKey) {
                try {
                    // Wrap digest in DigestInfo object.
                    final AlgorithmIdentifier shaAlgo = new AlgorithmIdentifier(
                            TlsUtils.getOIDForHashAlgorithm((short) 5),
                            DERNull.INSTANCE);
                    final DigestInfo digestInfo = new DigestInfo(shaAlgo, digest);
                    signature = smartCardManager.sign(digestInfo.getEncoded("DER"));
                } catch (CryptoException3 | IOException e) {
                    throw new CryptoException4(e);
                }
            } else {
                try {
                    signature = smartCardManager.signDigest(digest);
                } catch (CryptoException3 e) {
                    throw new CryptoException4(e);
                }
            }
        } else {
            Signature instance = null;

            // The algorithm follows the local key type: SHA384withRSA for RSA keys and
            // SHA384withECDSA for EC keys.
            if (signingKey instanceof RSAPrivateKey) {
                try {
                    instance = Signature.getInstance("SHA384withRSA");
                } catch (NoSuchAlgorithmException e) {
                    throw new CryptoException4(e);
                }
            } else if (signingKey instanceof ECPrivateKey) {
                try {
                    instance = Signature.getInstance("SHA384withECDSA");
                } catch (NoSuchAlgorithmException e) {
                    throw new CryptoException4(e);
                }
            }

            try {
                // initSign gets the shared secureRandom, which ECDSA draws on for each signature.
                instance.initSign(signingKey, secureRandom);
            } catch (InvalidKeyException e) {
                throw new CryptoException4(e);
            }
            try {
                instance.update(dataToSign);
            } catch (SignatureException e) {
                throw new CryptoException4(e);
            }
            try {
                signature = instance.sign();
            } catch (SignatureException e) {
                throw new CryptoException4(e);
            }

        }
        return signature;
    }

    /**
     * Opens a full envelope such as one from encryptAndSign. It unwraps the session key as
     * createDecryptor does, decrypts the ciphertext field in one doFinal, decodes the result as
     * UTF-8 and splits the text by the envelope's format code.
     */
    public final DecryptedSms decrypt(String data) throws CryptoException4 {
        byte[] sessionKey;
        SmsEnvelope res = SmsEnvelope.parse(data);
        byte[] skey = res.encryptedKey;
        if (smartCardManager != null) {
            try {
                sessionKey = smartCardManager.decrypt(skey);
            } catch (CryptoException3 e) {
                throw new CryptoException4(e);
            }
        } else {
            Cipher session;
            try {
                session = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "SC");
            } catch (NoSuchAlgorithmException e) {
                throw new CryptoException4(e);
            } catch (NoSuchPaddingException e) {
                throw new CryptoException4(e);
            } catch (NoSuchProviderException e) {
                throw new CryptoException4(e);
            }
            try {
                session.init(Cipher.DECRYPT_MODE, decryptKey);
            } catch (InvalidKeyException e) {
                throw new CryptoException4(e);
            }
            try {
                sessionKey = session.doFinal(skey);
            } catch (IllegalBlockSizeException e) {
                throw new CryptoException4(e);
            } catch (BadPaddingException e) {
                throw new CryptoException4(e);
            }
        }
        final TBSSecretKeySpec aesKey = new TBSSecretKeySpec(sessionKey, "AES");
        Cipher aes;
        try {
            aes = Cipher.getInstance("AES/CBC/PKCS5Padding", "SC");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException4(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException4(e);
        } catch (NoSuchProviderException e) {
            throw new CryptoException4(e);
        }
        final TBSIvParameterSpec aesParam = new TBSIvParameterSpec(res.iv);
        try {
            aes.init(Cipher.DECRYPT_MODE, aesKey, aesParam);
        } catch (InvalidKeyException e) {
            throw new CryptoException4(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException4(e);
        }
        final byte[] pt;
        try {
            // A wrong session key or damaged ciphertext typically shows up here as
            // BadPaddingException, rethrown as CryptoException4.
            pt = aes.doFinal(res.ciphertext);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException4(e);
        } catch (BadPaddingException e) {
            throw new CryptoException4(e);
        }
        final String s = new String(pt, Charset.forName("UTF8"));
        // Cleanup after decryption is done.
        try {
            // Both the IV spec and the key spec are destroyed after use. Destroy failures are
            // swallowed, so a finished decryption still returns.
            if (!aesParam.isDestroyed())
                aesParam.destroy();
        } catch (DestroyFailedException e) {
        }
        try {
            if (!aesKey.isDestroyed())
                aesKey.destroy();
        } catch (DestroyFailedException e) {
        }
        // The format code comes from the envelope's first field, not from the decrypted text.
        return buildDecryptedSms(res.code, s);
    }

    /**
     * Null or empty text is rejected before splitting. The limit of 3 keeps any later ';' inside
     * the last piece: "a;b;c;d" splits into "a", "b" and "c;d".
     */
    private DecryptedSms buildDecryptedSms(int code, String data) throws CryptoException4 {
        DecryptedSms decryptedSms;
        if (TextUtils.isEmpty(data)) {
            throw new CryptoException4("invalid decrypted secure sms input");
        }
        String[] components = data.split(";", 3);
        switch (code) {
            // Format 0 carries two pieces and leaves second null; the text needs at least one ';'
            // so that components[1] exists.
            case 0:
                decryptedSms = new DecryptedSms(code);
                decryptedSms.first = components[0];
                decryptedSms.second = null;
                decryptedSms.third = components[1];
                break;
            // Format 1 carries three pieces: "a;b;c" gives first "a", second "b" and third "c".
            // The text needs at least two ';'.
            case 1:
                decryptedSms = new DecryptedSms(code);
                decryptedSms.first = components[0];
                decryptedSms.second = components[1];
                decryptedSms.third = components[2];
                break;
            default:
                throw new CryptoException4("Don't know how to decrypt format version " + code);
        }
        return decryptedSms;
    }
}
