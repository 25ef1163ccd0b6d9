/*
 * Defines the framing shared by writer and reader: a two-byte magic and a two-byte version, both
 * written raw. It also holds three lookup tables that map a wire index to an algorithm name for
 * the cipher, the MAC and the MAC-key derivation, each with a single entry at index 0.
 * BlobInputStream checks magic and version on the first read, then replaces its wrapped stream
 * with a BlobDecryptInputStream, so all later reads go through decryption.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.util.Arrays;

public interface BlobFormat {
    /**
     * Written raw before the msgpack header and compared byte for byte by BlobInputStream.
     */
    byte MAGIC[] = new byte[]{'U', 'V'};

    /**
     * Any other version makes BlobInputStream throw InvalidObjectException.
     */
    byte[] VERSION = new byte[]{0x00, 0x01};

    final class CipherMode extends IndexedEnum.IndexedValue {
        static final IndexedEnum<CipherMode> VALUES;
        private static CipherMode AES_CBC_PKCS5;

        static {
            // This suite string must equal the Encryptor's algorithm name for findBySuite to
            // accept it; index 0 is what goes on the wire.
            AES_CBC_PKCS5 = new CipherMode("AES/CBC/PKCS5Padding");
            VALUES = IndexedEnum.of("CipherMode", new CipherMode[]{AES_CBC_PKCS5});
        }

        private CipherMode(String algorithm) {
            super(0, algorithm);
        }
    }

    final class SignMode extends IndexedEnum.IndexedValue {
        static final IndexedEnum<SignMode> VALUES;
        private static SignMode HMAC_SHA384;

        static {
            // Matched against the MAC calculator's algorithm name when writing.
            HMAC_SHA384 = new SignMode("HmacSHA384");
            VALUES = IndexedEnum.of("SignMode", new SignMode[]{HMAC_SHA384});
        }

        private SignMode(String algorithm) {
            super(0, algorithm);
        }
    }

    final class SignKeyMode extends IndexedEnum.IndexedValue {
        static final IndexedEnum<SignKeyMode> VALUES;
        private static SignKeyMode PBKDF2_HMAC_SHA1;

        static {
            // Matched against the MAC key's name when writing, and passed to createPbkdf2 when
            // reading.
            PBKDF2_HMAC_SHA1 = new SignKeyMode("PBKDF2WithHmacSHA1");
            VALUES = IndexedEnum.of("SignKeyMode", new SignKeyMode[]{PBKDF2_HMAC_SHA1});
        }

        private SignKeyMode(String algorithm) {
            super(0, algorithm);
        }
    }

    final class BlobInputStream extends FilterInputStream {
        private final DecryptionSourceBase.DecryptionSource cipherFactory;

        private final MacCalculatorFactory.MacSource macFactory;
        private final KeyDeriver.Pbkdf2Factory keyDerivationFactory;

        private byte[] version;

        private boolean headerChecked;

        public BlobInputStream(InputStream in, DecryptionSourceBase.DecryptionSource cipherFactory, MacCalculatorFactory.MacSource macFactory, Pbkdf2Builder keyDerivationFactory) {
            super(in);
            this.cipherFactory = cipherFactory;
            this.macFactory = macFactory;
            this.keyDerivationFactory = keyDerivationFactory;
            this.version = null;
            // Nothing else assigns this field, so the decrypt stream created later always owns and
            // destroys the factories.
            this.headerChecked = true;
        }

        private byte[] readHeader() throws IOException {
            // The cached version makes the header check run only once per stream.
            if (this.version != null)
                return this.version;

            byte[] buf = new byte[MAGIC.length];
            for (int i = 0; i < buf.length; i++) {
                // Reads one byte at a time from the raw stream, consuming the header here so
                // BlobDecryptInputStream starts at the msgpack fields.
                if ((buf[i] = (byte) this.in.read()) < 0)
                    throw new IOException("Cannot read magic at offset " + i + " - reach end of stream");
            }

            if (!Arrays.equals(buf, MAGIC)) {
                throw new InvalidObjectException("Not a secure blob format.");
            }

            buf = new byte[VERSION.length];
            for (int i = 0; i < buf.length; i++) {
                if ((buf[i] = (byte) this.in.read()) < 0)
                    throw new IOException("Cannot read version at offset " + (i + MAGIC.length) + " - reach end of stream");
            }

            this.version = buf;

            if (!Arrays.equals(this.version, VERSION)) {
                throw new InvalidObjectException("Unknown version");
            }

            // Swapping the wrapped stream sends FilterInputStream's reads, and its close, to the
            // decrypt stream.
            this.in = new BlobDecryptInputStream(this.in, cipherFactory, macFactory, this.keyDerivationFactory);
            ((BlobDecryptInputStream) this.in).ownsSources = headerChecked;
            return this.version;
        }

        @Override
        public final int read() throws IOException {
            this.readHeader();
            return super.read();
        }

        @Override
        public final int read(byte[] buf) throws IOException {
            this.readHeader();
            return super.read(buf);
        }

        @Override
        public final int read(byte[] buf, int off, int len) throws IOException {
            this.readHeader();
            return super.read(buf, off, len);
        }
    }
}
