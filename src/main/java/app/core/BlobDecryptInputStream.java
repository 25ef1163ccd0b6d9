/*
 * Reads a blob's msgpack header, which starts right after the magic and version, and checks the
 * header's MAC with a PBKDF2-derived key. It then streams plaintext out of ciphertext chunks whose
 * MACs are checked. Nothing is parsed until the first read, which runs initialize once; initialize
 * builds the decipher operation and a DecipherStream over the inner CipherDataStream. The header
 * fields and every later chunk pass through one shared MacOutputStream, so each chunk tag is
 * checked against the instance that already took in the header. When cipher data runs out, the
 * byte count is compared with the stored original size; close destroys key material and
 * operations.
 */
package app.core;

import com.shockwave.pdfium.PdfPasswordException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.security.auth.DestroyFailedException;

import org.msgpack.core.MessageInsufficientBufferException;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

public final class BlobDecryptInputStream extends InputStream {
    private final MessageUnpacker unpacker;
    private TreeMap<String, String> metadata;
    private BlobFormat.CipherMode cipherMode;
    private byte[] ivBytes;
    private BlobFormat.SignMode signMode;
    private BlobFormat.SignKeyMode signKeyMode;
    private int keyLength;
    private byte[] salt;
    private int iterations;
    private long originalSize;
    private long bytesRead;

    private DecryptionSourceBase.DecryptionSource.Decryptor decipherOp;
    private MacCalculator2 macCalculator;
    private DecipherStream decryptStream;

    private final DecryptionSourceBase.DecryptionSource cipherFactory;
    private final MacCalculatorFactory.MacSource macFactory;
    private final KeyDeriver.Pbkdf2Factory kdfFactory;

    private boolean initialized;

    /**
     * Decides whether close also destroys the cipher and MAC factories; it defaults to true here,
     * and BlobFormat.BlobInputStream overwrites it right after construction.
     */
    boolean ownsSources;

    public BlobDecryptInputStream(InputStream in, DecryptionSourceBase.DecryptionSource cipherFactory, MacCalculatorFactory.MacSource macFactory, KeyDeriver.Pbkdf2Factory kdfFactory) {
        // Header fields and chunks all come from this one unpacker, so they must be read in the
        // exact order that BlobEncryptStream.writeHeader and ChunkWriter write them.
        this.unpacker = MessagePack.newDefaultUnpacker(in);
        this.cipherFactory = cipherFactory;
        this.macFactory = macFactory;
        this.kdfFactory = kdfFactory;

        this.ownsSources = true;

        this.initialized = false;
    }

    private long readOriginalSize() throws IOException {
        try {
            return this.unpacker.unpackLong();
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read original data size", e);
        }
    }

    private BlobFormat.CipherMode readCipherMode() throws IOException {
        try {
            // The wire integer is matched against each known mode's index; an unknown index raises
            // LookupException, which is rethrown as BlobException.
            return BlobFormat.CipherMode.VALUES.findByIndex(this.unpacker.unpackInt());
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read cipher mode", e);
        } catch (LookupException e) {
            throw new BlobException(e);
        }
    }

    /**
     * Accepts only a msgpack map whose keys and values are all strings; any other shape fails with
     * BlobException naming the offending entry. The TreeMap keeps the keys sorted, just like the
     * TreeMap the writer packs.
     */
    private TreeMap<String, String> readMetadata() throws IOException {
        Value v = this.unpacker.unpackValue();
        if (!v.isMapValue()) {
            throw new BlobException("Cannot read metadata - unknown value " + v.toString());
        }

        TreeMap<String, String> map = new TreeMap<String, String>();
        for (Map.Entry<Value, Value> kv : v.asMapValue().entrySet()) {
            if (!kv.getKey().isStringValue()) {
                throw new BlobException("Cannot read metadata entry - key type is not string - " + kv.getKey().toString());
            }

            String k = kv.getKey().asStringValue().asString();

            if (!kv.getValue().isStringValue()) {
                throw new BlobException("Cannot read metadata entry - value type of key " + k + " is not string - " + kv.getValue().toString());
            }

            map.put(k, kv.getValue().asStringValue().asString());
        }

        return map;
    }

    private BlobFormat.SignMode readSignMode() throws IOException {
        try {
            return BlobFormat.SignMode.VALUES.findByIndex(this.unpacker.unpackInt());
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read sign mode", e);
        } catch (LookupException e) {
            throw new BlobException(e);
        }
    }


    private BlobFormat.SignKeyMode readSignKeyMode() throws IOException {
        try {
            return BlobFormat.SignKeyMode.VALUES.findByIndex(this.unpacker.unpackInt());
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read sign key mode", e);
        } catch (LookupException e) {
            throw new BlobException(e);
        }
    }

    private int readIterations() throws IOException {
        try {
            return this.unpacker.unpackInt();
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read salt iteration count", e);
        }
    }

    /**
     * The salt must be a msgpack binary value; strings or other types are rejected, not converted.
     */
    private byte[] readSalt() throws IOException {
        try {
            Value v = this.unpacker.unpackValue();
            if (!v.isBinaryValue()) {
                throw new BlobException("Expect salt as binary but encounter " + v.getValueType());
            }
            return v.asBinaryValue().asByteArray();
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read salt iteration count", e);
        }
    }

    private int readKeyLength() throws IOException {
        try {
            return this.unpacker.unpackInt();
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read sign key length", e);
        }
    }

    /**
     * Reads the stored header MAC, which the writer packs as the binary value right after the
     * metadata map.
     */
    private byte[] readMac() throws IOException {
        try {
            Value v = this.unpacker.unpackValue();
            if (!v.isBinaryValue()) {
                throw new BlobException("Expect salt as binary but encounter " + v.getValueType());
            }
            return v.asBinaryValue().asByteArray();
        } catch (RuntimeException e) {
            throw new BlobException("Cannot read salt iteration count", e);
        }
    }

    private void initialize() throws IOException {
        // Once initialized, reads go straight to the decrypt stream.
        if (this.initialized) {
            return;
        }

        // Field order mirrors BlobEncryptStream.writeHeader: original size, cipher mode, the
        // binary field after it, sign mode, key mode, salt, iterations, key length, metadata.
        this.originalSize = this.readOriginalSize();
        this.cipherMode = this.readCipherMode();

        Value v = this.unpacker.unpackValue();
        if (!v.isBinaryValue()) {
            throw new BlobException("Cannot read IV - unknown value " + v.toString());
        }
        // The binary field after the cipher mode is kept as the IV and is also fed into the header
        // MAC below.
        this.ivBytes = v.asBinaryValue().asByteArray();

        this.signMode = this.readSignMode();
        this.signKeyMode = this.readSignKeyMode();
        this.salt = this.readSalt();
        this.iterations = this.readIterations();
        this.keyLength = this.readKeyLength();
        this.metadata = this.readMetadata();

        Pbkdf2KeyDerivation pbkdf2Op;
        try {
            // The salt, iteration count and key length stored in the blob itself decide how the
            // MAC key is derived.
            pbkdf2Op = this.kdfFactory.createPbkdf2(this.signKeyMode.suite, this.salt, this.iterations, this.keyLength);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Cannot create key derivation operation", e);
        }

        MacOutputStream macOutput;
        try {
            this.macCalculator = this.macFactory.createCalculator(this.signMode.suite, pbkdf2Op);

            // Values go to the MAC in the same order and through the same write methods the writer
            // used; changing either changes the result, and every blob then fails the check.
            macOutput = new MacOutputStream(macCalculator);
            macOutput.writeLong(this.originalSize);
            macOutput.writeInt(this.cipherMode.index);
            macOutput.write(this.ivBytes);
            macOutput.writeInt(this.signMode.index);
            macOutput.writeInt(this.signKeyMode.index);
            macOutput.write(this.salt);
            macOutput.writeInt(this.iterations);
            macOutput.writeInt(this.keyLength);

            macOutput.writeMap(metadata);
        } catch (Exception e) {
            throw new IOException("Fail to calculate MAC", e);
        }

        // The stored MAC comes after the metadata in the stream, so it can only be read at this
        // point.
        byte[] expectedMac = this.readMac();
        byte[] actualMac = macOutput.toByteArray();

        // 校验
        if (!MessageDigest.isEqual(expectedMac, actualMac)) {
            // MessageDigest.isEqual compares without stopping at the first differing byte; a
            // mismatch stops here, before any cipher is created.
            throw new PdfPasswordException("Settings", expectedMac, actualMac);
        }

        try {
            // The header's IV seeds a decipher operation for the algorithm named by the cipher
            // mode.
            this.decipherOp = this.cipherFactory.createCipher(this.cipherMode.suite, this.ivBytes);
        } catch (Exception e) {
            throw new IOException("Fail to create decipher operation", e);
        }

        // CipherDataStream shares the unpacker, now positioned at the first chunk, and the MAC
        // stream, which already holds the header fields.
        this.decryptStream = this.decipherOp.createSignatureVerifier(new CipherDataStream(this.unpacker, macOutput));
        this.initialized = true;
    }

    @Override
    public final int read() throws IOException {
        this.initialize();
        int c = this.decryptStream.read();
        // A negative result means the chunk stream ended; only then is the running total compared
        // with the stored size.
        if (c < 0) {
            this.checkComplete();
        } else {
            this.bytesRead++;
        }
        return c;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        this.initialize();
        int n = this.decryptStream.read(b, off, len);
        if (n < 0) {
            this.checkComplete();
        } else {
            this.bytesRead += n;
        }
        return n;
    }

    private void checkComplete() throws IOException {
        // Example: with an original size of 100, a stream that ends after 90 decrypted bytes
        // throws here; exactly 100 passes.
        if (this.bytesRead < this.originalSize) {
            throw new BlobException("Cipher data ended before the original size was reached");
        }
    }

    @Override
    public final void close() throws IOException {
        // Whether closing succeeds or throws, the same buffers and operations are destroyed. On
        // failure, the original throwable is rethrown afterwards, unless destruction itself fails,
        // which raises IOException instead.
        try {
            this.unpacker.close();
            if (decryptStream != null) this.decryptStream.close();
        } catch (Throwable e) {
            DestroyableList m = new DestroyableList();
            if (this.ivBytes != null) {
                // The IV bytes are wrapped so they are destroyed along with the operations.
                m.add(new DestroyableBytes(this.ivBytes));
            }
            if (this.decipherOp != null) m.add(this.decipherOp);
            if (this.macCalculator != null) m.add(this.macCalculator);
            // The factories are included only when this stream owns them.
            if (ownsSources) {
                m.add(this.cipherFactory);
                m.add(this.macFactory);
            }

            try {
                m.destroy();
            } catch (DestroyFailedException e1) {
                throw new IOException(e1);
            }

            throw e;
        }

        DestroyableList m = new DestroyableList();
        if (this.ivBytes != null) {
            m.add(new DestroyableBytes(this.ivBytes));
        }
        if (this.decipherOp != null) m.add(this.decipherOp);
        if (this.macCalculator != null) m.add(this.macCalculator);
        if (ownsSources) {
            m.add(this.cipherFactory);
            m.add(this.macFactory);
        }
        try {
            m.destroy();
        } catch (DestroyFailedException e) {
            throw new IOException(e);
        }
    }

    /**
     * Turns the chunk sequence after the header into a plain byte stream for the decipher stream.
     * remaining starts at -1, so the first read fetches a chunk.
     */
    public final class CipherDataStream extends InputStream {
        private final MacOutputStream macOutput;
        private final MessageUnpacker cipherUnpacker;
        private int remaining = -1;
        private byte[] chunk;
        private int chunkPos;
        private BlobDecryptInputStream outer;

        public CipherDataStream(MessageUnpacker unpacker, MacOutputStream macOutput) {
            super();
            this.outer = BlobDecryptInputStream.this;
            this.cipherUnpacker = unpacker;
            this.macOutput = macOutput;
        }

        @Override
        public final int read() throws IOException {
            // Loops past zero-length results, which an empty chunk produces, so a single-byte read
            // returns either a byte or -1.
            byte buf[] = new byte[1];
            int n = 0;
            while (n == 0)
                n = this.read(buf, 0, 1);
            if (n < 0)
                return n;
            return buf[0] & 0xFF;
        }

        @Override
        public final int read(byte[] b, int off, int len) throws IOException {
            // A new chunk is fetched only once the current one is used up.
            if (this.remaining <= 0) {
                try {
                    this.remaining = this.cipherUnpacker.unpackBinaryHeader();
                } catch (EOFException | MessageInsufficientBufferException e) {
                    // msgpack-core 0.8 and later report the end of input with the latter
                    return -1;
                } catch (RuntimeException e1) {
                    throw new BlobException("Cannot read cipher data", e1);
                }

                // The whole chunk payload is read into memory; its length comes from the binary
                // header just unpacked.
                this.chunk = new byte[this.remaining];
                this.chunkPos = 0;
                this.cipherUnpacker.readPayload(this.chunk);
                // Each chunk's ciphertext is added to the running MAC input before its tag is
                // read.
                this.macOutput.write(this.chunk, 0, this.chunk.length);

                // The stored MAC follows each chunk and is checked before any of its data is returned.
                Value v = this.cipherUnpacker.unpackValue();
                if (!v.isBinaryValue()) {
                    throw new BlobException("Expect signature to be binary but encounter " + v.getValueType());
                }

                byte[] expectedMac = this.macOutput.toByteArray();
                byte[] actualMac = v.asBinaryValue().asByteArray();

                if (!MessageDigest.isEqual(expectedMac, actualMac)) {
                    throw new PdfPasswordException("Cipher data", expectedMac, actualMac);
                }
            }

            // Example: a 10-byte chunk read with len 4 returns 4, then 4, then 2 bytes before the
            // next chunk header is read.
            if (len > this.remaining) {
                len = this.remaining;
            }

            System.arraycopy(this.chunk, this.chunkPos, b, off, len);
            this.chunkPos += len;
            this.remaining -= len;

            return len;
        }
    }
}
