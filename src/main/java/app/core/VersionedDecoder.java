/*
 * Parses versioned protected-data strings and decrypts their payload. DecoderFactory reads the
 * leading version;, picks the decoder registered for that number, and passes it the rest of the
 * string. Decoders form a chain: V1 handles the base64 data and plaintext lifecycle, V2 adds a key
 * id and builds the decryptor through the factory, V3 adds an explicit CipherMode index, and V4
 * changes only how the key id is recognised. decode returns the decoder itself, which then holds
 * the plaintext and metadata until destroy().
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.Destroyable;

public interface VersionedDecoder<T> {
    void setKey(T t);

    final class V4Decoder extends V3Decoder {
        public V4Decoder(EncipherOperation.EncipherOperationFactory cryptoOperationFactory) {
            super(cryptoOperationFactory);
        }

        @Override // app.core.VersionedDecoder.V2Decoder
        protected final void parseKeyId(String str) throws BlobException {
            // Unlike V2 and V3, any key type known by alias is accepted here. This matches the
            // non-v5 layout the encoder writes under header 4.
            KeyType keyType = KeyType.fromAlias(str);
            if (keyType == null) {
                throw new BlobException("Unrecognized keyId format - " + str);
            }
            this.keyId = new ServerKeyReference(keyType, keyType.parse(str));
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public final int getVersion() {
            return 4;
        }
    }

    class V3Decoder extends V2Decoder {
        private CipherMode mode;

        public V3Decoder(EncipherOperation.EncipherOperationFactory cryptoOperationFactory) {
            super(cryptoOperationFactory);
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public final V1Decoder decode(String protectedData) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
            // Layout is keyId;modeIndex;data with optional ;metadata. With limit 4, any further
            // semicolons stay inside metadata. For example, "k;1;QQ==" gives three parts and null
            // metadata.
            String[] parts = protectedData.split(";", 4);
            if (parts.length > 3) {
                this.metadata = V2Decoder.decodeBase64Part(parts[3], "metadata");
            } else if (parts.length < 3) {
                throw new BlobException("Encrypted data part is missing.");
            } else {
                this.metadata = null;
            }
            parseKeyId(parts[0]);
            String cipherMode = parts[1];
            try {
                // The index must be numeric and present in the LOOKUP table, so with the table
                // shown only 0 or 1 is accepted. Anything else becomes a BlobException.
                this.mode = CipherMode.LOOKUP.findByIndex(Integer.parseInt(cipherMode));
            } catch (NumberFormatException e) {
                throw new BlobException("Cannot parse cipher mode " + cipherMode, e);
            } catch (LookupException e2) {
                throw new BlobException(e2);
            }
            byte[] bytes2 = V2Decoder.decodeBase64Part(parts[2], "data");
            // The decryptor is created with the suite of the parsed mode, so the cipher chosen by
            // the encoder is reproduced.
            decode(this.mode.suite, bytes2);
            return this;
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public int getVersion() {
            return 3;
        }
    }

    class V2Decoder extends V1Decoder {
        protected ServerKeyReference keyId;
        private EncipherOperation.EncipherOperationFactory keyStore;

        public V2Decoder(EncipherOperation.EncipherOperationFactory provider) {
            this.keyStore = provider;
        }

        protected void parseKeyId(String keyId) throws BlobException {
            // V2 and V3 accept only the three v5 key types, tried through KeyType.findMatch.
            KeyType format = KeyType.findMatch(keyId, Arrays.asList(new KeyType[]{KeyType.V5_SERVER_KEY, KeyType.V5_KEYID_KEY, KeyType.V5_DOMAIN_KEY}));
            if (format == null) {
                throw new BlobException("Unrecognized keyId format - " + keyId);
            }
            this.keyId = new ServerKeyReference(format, format.parse(keyId));
        }

        protected final void decode(String str2, byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
            // A new decryptor is built for every decode from the cipher suite and the key id just
            // parsed, so keyId must be set before this runs.
            this.decryptor = this.keyStore.create(str2, this.keyId);
            decrypt(bArr);
        }

        protected static byte[] decodeBase64Part(String part, String name) throws BlobException {
            // The string is checked before decoding, so malformed input gives a BlobException that
            // names the part rather than a runtime exception.
            if (!Base64Utils.isBase64(part)) {
                throw new BlobException(name + " part is not base64-encoded. " + part);
            }
            try {
                return Base64Utils.decode(part);
            } catch (RuntimeException e) {
                throw new BlobException("Cannot parse base64 for " + name, e);
            }
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public V1Decoder decode(String protectedData) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
            // Version 2 layout is keyId;data with optional ;metadata, and it has no cipher mode
            // field.
            String[] parts = protectedData.split(";", 3);
            if (parts.length > 2) {
                this.metadata = V2Decoder.decodeBase64Part(parts[2], "metadata");
            } else if (parts.length < 2) {
                throw new BlobException("Encrypted data part is missing.");
            } else {
                this.metadata = null;
            }
            parseKeyId(parts[0]);
            // Without a mode field, version 2 data is always decrypted as OAEP with SHA-1, which
            // is index 0.
            decode(CipherMode.OAEP_SHA1.suite, V2Decoder.decodeBase64Part(parts[1], "data"));
            return this;
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public int getVersion() {
            return 2;
        }
    }

    class V1Decoder implements VersionDecoder {
        protected EncipherOperation decryptor = null;
        private byte[] plainData = null;
        protected byte[] metadata = null;
        private boolean destroyed = false;

        protected final void decrypt(byte[] encryptedData) throws CryptoException, BlobException {
            try {
                // The old plaintext is zero-filled before it is replaced. Each factory decoder
                // instance is reused across parse calls, so the old array would otherwise stay in
                // memory.
                if (this.plainData != null) {
                    Arrays.fill(this.plainData, (byte) 0);
                }
                this.plainData = this.decryptor.doFinal(encryptedData);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                throw new BlobException("Error while decrypting data", e);
            }
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public V1Decoder decode(String protectedData) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
            // Version 1 layout is data with optional ;metadata, with no key id or cipher mode. Its
            // parts go straight to Base64Utils.decode without the isBase64 check used by later
            // versions.
            String[] parts = protectedData.split(";", 2);
            if (parts.length > 1) {
                this.metadata = Base64Utils.decode(parts[1]);
            } else {
                this.metadata = null;
            }
            decrypt(Base64Utils.decode(parts[0]));
            // Clears the destroyed flag so getPlainData can be called again after an earlier
            // destroy().
            this.destroyed = false;
            return this;
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public int getVersion() {
            return 1;
        }

        @Override // app.core.VersionedDecoder.VersionDecoder
        public final byte[] getPlainData() {
            // After destroy() this throws instead of returning null. The array returned is the
            // decoder's own, so it is zero-filled by the next decrypt or destroy.
            if (isDestroyed()) {
                throw new IllegalStateException("PubKeyProtectedFormatDecoder has already been destroyed");
            }
            return this.plainData;
        }

        @Override // javax.security.auth.Destroyable
        public void destroy() {
            // destroy can be called more than once; it zero-fills the plaintext, drops both
            // buffers, and marks the decoder destroyed.
            if (isDestroyed()) {
                return;
            }
            if (this.plainData != null) {
                Arrays.fill(this.plainData, (byte) 0);
            }
            this.plainData = null;
            this.metadata = null;
            this.destroyed = true;
        }

        @Override // javax.security.auth.Destroyable
        public boolean isDestroyed() {
            return this.destroyed;
        }
    }

    interface VersionDecoder extends Destroyable {
        byte[] getPlainData();

        int getVersion();

        V1Decoder decode(String text) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2;
    }

    final class DecoderFactory {
        /**
         * Maps version text ("1" to "4") to one shared decoder instance each.
         */
        private final HashMap formats = new HashMap();

        public static DecoderFactory create(EncipherOperation.EncipherOperationFactory cryptoOperationFactory) {
            DecoderFactory decoder = new DecoderFactory();
            VersionDecoder decoder2 = new V1Decoder();
            // Keys are built from getVersion(), so each version header string and its decoder
            // class cannot drift apart.
            decoder.formats.put("" + decoder2.getVersion(), decoder2);
            VersionDecoder gKeyAsCodeDecoder = new V2Decoder(cryptoOperationFactory);
            decoder.formats.put("" + gKeyAsCodeDecoder.getVersion(), gKeyAsCodeDecoder);
            VersionDecoder gKeyAsIdDecoder = new V3Decoder(cryptoOperationFactory);
            decoder.formats.put("" + gKeyAsIdDecoder.getVersion(), gKeyAsIdDecoder);
            VersionDecoder gKeyIdDecoder = new V4Decoder(cryptoOperationFactory);
            decoder.formats.put("" + gKeyIdDecoder.getVersion(), gKeyIdDecoder);
            return decoder;
        }

        public final V1Decoder parse(String protectedData) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
            // The limit of 2 splits off only the header. For example, "3;t1.enc-7;1;<data>" gives
            // version "3" and rest "t1.enc-7;1;<data>". Input with no semicolon is rejected.
            String[] parts = protectedData.split(";", 2);
            if (parts.length < 2) {
                throw new BlobException("Cannot detects version header");
            }
            String version = parts[0];
            protectedData = parts[1];
            VersionDecoder formatDecoder = (VersionDecoder) this.formats.get(version);
            if (formatDecoder != null) {
                // The result is the stored instance for that version, so its plain data is
                // replaced by the next parse of the same version.
                return formatDecoder.decode(protectedData);
            }
            throw new BlobException("Unknown version " + version);
        }
    }

    final class CipherMode extends IndexedEnum.IndexedValue {
        public static final CipherMode OAEP_SHA1 = new CipherMode(0, "RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        private static CipherMode OAEP_SHA384 = new CipherMode(1, "RSA/ECB/OAEPWithSHA384AndMGF1Padding");
        /**
         * LOOKUP is declared after both constants so they are already set when static
         * initialisation builds it. The indices 0 and 1 must match their positions, and these are
         * the numbers the encoder writes and V3 reads.
         */
        static final IndexedEnum<CipherMode> LOOKUP = IndexedEnum.of("CipherMode", CipherMode.OAEP_SHA1, CipherMode.OAEP_SHA384);

        private CipherMode(int index, String suite) {
            super(index, suite);
        }
    }
}
