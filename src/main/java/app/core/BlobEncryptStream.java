/*
 * Writes the encrypted blob format: magic, version, a msgpack header and its MAC, then ciphertext
 * framed into MAC-tagged chunks. The header holds the original size, algorithm indexes,
 * key-derivation settings and metadata. Plaintext goes to an EncipherStream opened from the
 * Encryptor, whose output feeds ChunkWriter. ChunkWriter and the header share one MacOutputStream
 * and one packer over a byte-counting stream. The header is written on the first write, on close,
 * or when a size is requested, and headerWritten keeps it to one time. Closing writes any pending
 * chunk and destroys the Encryptor and MAC calculator.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.security.auth.DestroyFailedException;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import app.core.EncryptionSourceBase.Encryptor;

public final class BlobEncryptStream extends OutputStream {
    private final CountingOutputStream countingOut;

    /**
     * Package-visible so BlobEncryptInputStream can ask it for the ciphertext length.
     */
    final Encryptor encipherOps;

    private final MacCalculator2 macServices;

    private final MacOutputStream
            macOutput;

    private final MessagePacker packer;

    private ChunkWriter
            chunkWriter;

    private final EncipherStream cipherOutput;

    private final BlobFormat.CipherMode encryptionMode;

    private final BlobFormat.SignMode signatureMode;

    private final BlobFormat.SignKeyMode macModeName;

    private final TreeMap<String, String> metadata;

    private boolean closeDestroyables = true;

    /**
     * The plaintext length stored in the header; a negative value means unknown and blocks the
     * total-size calculation.
     */
    long originalSize;
    /**
     * Length of the header MAC, recorded by writeHeader for ChunkWriter.estimateSize.
     */
    int macSize;

    private boolean headerWritten = false;
    /**
     * Bytes of magic, version and header, captured once writeHeader has flushed.
     */
    long totalBytes = 0;

    public BlobEncryptStream(ChunkBuffer out, Encryptor encipherOps, MacCalculator2 macCalculator, long originalSize) {
        if (out == null) throw new IllegalArgumentException("out is null");
        if (encipherOps == null) throw new IllegalArgumentException("encipherOps is null");
        if (macCalculator == null) throw new IllegalArgumentException("macCalculator is null");

        this.countingOut = new CountingOutputStream(out);
        this.encipherOps = encipherOps;
        this.macServices = macCalculator;
        this.macOutput = new MacOutputStream(this.macServices);
        this.packer = MessagePack.newDefaultPacker(this.countingOut);
        this.chunkWriter = new ChunkWriter(this.packer, this.macOutput);
        // Ciphertext from this stream flows into chunkWriter, which frames it through the same
        // packer.
        this.cipherOutput = this.encipherOps.openStream(this.chunkWriter);

        this.originalSize = originalSize;

        try {
            // Algorithm names are mapped to their wire indexes up front; an unsupported name fails
            // construction with IllegalArgumentException.
            this.encryptionMode = BlobFormat.CipherMode.VALUES.findBySuite(this.encipherOps.getAlgorithmName());
        } catch (LookupException e) {
            throw new IllegalArgumentException("Not supported encipher algorithm " + this.encipherOps.getAlgorithmName(), e);
        }

        try {
            this.signatureMode = BlobFormat.SignMode.VALUES.findBySuite(macCalculator.getAlgorithm());
        } catch (LookupException e) {
            throw new IllegalArgumentException("Not supported sign algorithm " + macCalculator.getAlgorithm(), e);
        }

        try {
            this.macModeName = BlobFormat.SignKeyMode.VALUES.findBySuite(macCalculator.getKey().getName());
        } catch (LookupException e) {
            throw new IllegalArgumentException("Not supported signed key algorithm " + macCalculator.getKey().getName(), e);
        }

        this.metadata = new TreeMap<String, String>();
    }

    public final void writeHeader() throws IOException {
        if (headerWritten) return;

        // Magic and version bypass the packer and are not part of the header MAC;
        // BlobFormat.BlobInputStream checks them separately.
        this.countingOut.write(BlobFormat.MAGIC);
        this.countingOut.write(BlobFormat.VERSION);

        this.packer.packLong(this.originalSize);
        // Each field goes to the packed output and, in the same order, to the MAC, so
        // BlobDecryptInputStream can recompute it.
        this.macOutput.writeLong(this.originalSize);

        this.packer.packInt(this.encryptionMode.index);
        this.macOutput.writeInt(this.encryptionMode.index);

        // This binary field is what the reader takes as the IV.
        byte key[] = this.encipherOps.getKey();

        this.packer.packBinaryHeader(key.length);
        this.packer.writePayload(key);
        this.macOutput.write(key);

        // The returned array is zeroed once it has been packed and fed to the MAC.
        Arrays.fill(key, (byte) 0);

        this.packer.packInt(signatureMode.index);
        this.macOutput.writeInt(signatureMode.index);

        this.packer.packInt(this.macModeName.index);
        this.macOutput.writeInt(this.macModeName.index);

        byte macSalt[] = this.macServices.getKey().getSalt();
        this.packer.packBinaryHeader(macSalt.length);
        this.packer.writePayload(macSalt);
        this.macOutput.write(macSalt);

        this.packer.packInt(this.macServices.getKey().getIterations());
        this.macOutput.writeInt(this.macServices.getKey().getIterations());

        this.packer.packInt(this.macServices.getKey().getKeyLength());
        this.macOutput.writeInt(this.macServices.getKey().getKeyLength());

        // Metadata is packed as a map of strings in the TreeMap's sorted key order.
        this.packer.packMapHeader(this.metadata.size());
        for (Map.Entry<String, String> kv : this.metadata.entrySet()) {
            this.packer.packString(kv.getKey());
            this.packer.packString(kv.getValue());
        }
        this.macOutput.writeMap(this.metadata);

        // The header MAC covers every field above and is packed as the last header value.
        byte macBytes[] = this.macOutput.toByteArray();

        this.packer.packBinaryHeader(macBytes.length);
        this.packer.writePayload(macBytes);
        macSize = macBytes.length;

        // Flushing before reading bytesWritten makes totalBytes include everything the packer had
        // buffered.
        packer.flush();
        totalBytes = countingOut.bytesWritten;
        headerWritten = true;
    }

    @Override
    public final void write(int b) throws IOException {
        // The header must come before any ciphertext, so each write emits it first if needed.
        writeHeader();
        this.cipherOutput.write(b);
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws IOException {
        writeHeader();
        this.cipherOutput.write(buf, off, len);
    }

    @Override
    public final void flush() throws IOException {
        this.cipherOutput.flush();
    }

    @Override
    public final void close() throws IOException {
        // Runs even when no data was written, so an empty input still gets a complete header. The
        // cipher stream closes before the packer because its remaining output is packed through
        // that packer.
        writeHeader();
        this.cipherOutput.close();
        this.packer.close();

        // closeDestroyables starts true, so the Encryptor and MAC calculator are destroyed here.
        if (closeDestroyables) {
            DestroyableList m = new DestroyableList();
            m.add(this.encipherOps);
            m.add(this.macServices);
            try {
                m.destroy();
            } catch (DestroyFailedException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Buffers ciphertext and emits it in chunks of at most chunkSize bytes. Each chunk is written
     * as a binary data block followed by the MAC output as another binary block.
     */
    public static final class ChunkWriter extends OutputStream {
        /**
         * 5,242,880 bytes per full chunk.
         */
        private static final int DEFAULT_CHUNK_SIZE = 1048576 * 5;
        private final ChunkBuffer buffer;
        private final MessagePacker packer;
        private final MacOutputStream macOutput;
        private int chunkSize;

        public ChunkWriter(MessagePacker packer, MacOutputStream macOutput) {
            this(packer, macOutput, DEFAULT_CHUNK_SIZE);
        }

        private ChunkWriter(MessagePacker packer, MacOutputStream macOutput, int maxChunkSize) {
            this.packer = packer;
            this.macOutput = macOutput;
            this.chunkSize = maxChunkSize;
            this.buffer = new ChunkBuffer((byte) 0);
        }

        // Each chunk is stored as a binary data block followed by a binary MAC block.
        public static long estimateSize(long dataSize, int macSize) {
            // Each msgpack binary header takes 2 bytes below 256, 3 below 65536 and 5 otherwise,
            // for both the data and the MAC. Example: 6,000,000 bytes with a 48-byte MAC gives 5 +
            // 5,242,880 + 2 + 48 plus 5 + 757,120 + 2 + 48, which is 6,000,110 in all. Zero data
            // gives 0.
            long r = 0;
            for (long c = dataSize; c > 0; ) {
                long bufferSize = c >= DEFAULT_CHUNK_SIZE ? DEFAULT_CHUNK_SIZE : c;
                c -= DEFAULT_CHUNK_SIZE;
                r += (bufferSize < 256 ? 2 : (bufferSize < 65536 ? 3 : 5)) + bufferSize + (macSize < 256 ? 2 : (macSize < 65536 ? 3 : 5)) + macSize;
            }
            return r;
        }

        @Override
        public final void write(int b) throws IOException {
            this.write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public final void write(byte[] buf, int off, int len) throws IOException {
            // A chunk is flushed as soon as it is exactly full. Example: with 5,000,000 bytes
            // buffered and len 300,000, 242,880 bytes complete the chunk, it is flushed, and the
            // remaining 57,120 start the next one.
            while ((this.chunkSize - this.buffer.size()) <= len) {
                int l2 = len - (this.chunkSize - this.buffer.size());
                this.buffer.write(buf, off, len - l2);
                this.flushChunk();

                // The input exactly filled the chunk, so nothing is left to buffer.
                if (l2 <= 0)
                    return;

                off += len - l2;
                len = l2;
            }

            this.buffer.write(buf, off, len);
        }

        private void flushChunk() throws IOException {
            // An empty buffer writes nothing, so closing with no pending bytes adds no empty
            // chunk.
            if (this.buffer.size() == 0)
                return;

            // Only the unread part of the buffer, from its read position onward, is packed.
            byte buf[] = this.buffer.getBuffer();
            int off = this.buffer.getReadPosition();
            int len = this.buffer.getRemaining();
            this.packer.packBinaryHeader(len);
            this.packer.writePayload(buf, off, len);
            this.macOutput.write(buf, off, len);

            this.buffer.reset();

            // The tag is taken after the chunk bytes went into the MAC stream, so it covers this
            // chunk.
            buf = this.macOutput.toByteArray();
            this.packer.packBinaryHeader(buf.length);
            this.packer.writePayload(buf);

            // Flushing each chunk pushes it through to the counting stream and the output buffer.
            this.packer.flush();
        }

        @Override
        public final void flush() throws IOException {
            this.packer.flush();
        }

        @Override
        public final void close() throws IOException {
            // The last chunk, which may be short, is written before the final flush.
            this.flushChunk();
            this.flush();
        }

    }
}
