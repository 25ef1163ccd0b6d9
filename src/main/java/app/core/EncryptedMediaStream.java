/*
 * Exposes a stored media file's decrypted bytes as an input stream while also holding the zip
 * file, its two entry streams and the key and IV that produced them. Reads go through
 * FilterInputStream to the decrypted stream. On close, the decrypted stream is closed first and
 * the other resources are released afterwards even if that first close fails.
 */
package app.core;

import org.spongycastle.crypto.spec.TBSIvParameterSpec;
import org.spongycastle.crypto.spec.TBSSecretKeySpec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * The decrypted content of a stored media file. Closing it closes the zip and its entry streams
 * and destroys the key and IV.
 */
public final class EncryptedMediaStream extends FilterInputStream {
    /**
     * Kept with the other resources for the stream's lifetime; close does not touch it.
     */
    private final MediaManager manager;
    private final InputStream infoStream;
    private final InputStream dataStream;
    private final ZipFile zipFile;
    private final TBSIvParameterSpec iv;
    private final TBSSecretKeySpec key;

    EncryptedMediaStream(MediaManager manager, InputStream decrypted, InputStream infoStream, InputStream dataStream, ZipFile zipFile, TBSIvParameterSpec iv, TBSSecretKeySpec key) {
        super(decrypted);
        this.manager = manager;
        this.infoStream = infoStream;
        this.dataStream = dataStream;
        this.zipFile = zipFile;
        this.iv = iv;
        this.key = key;
    }

    @Override
    public void close() throws IOException {
        try {
            // An IOException from here still reaches the caller, but only after the finally block
            // has released everything else.
            super.close();
        } finally {
            // Each close swallows its own IOException, so a failure on one entry stream does not
            // stop the other, the zip or the key material from being released.
            closeQuietly(infoStream);
            closeQuietly(dataStream);
            try {
                // Closed after its entry streams have been closed.
                zipFile.close();
            } catch (IOException e) {
                // already closed
            }
            // Any exception from destroy is swallowed, so close never throws because of the key
            // material.
            try {
                iv.destroy();
                key.destroy();
            } catch (Exception e) {
                // already destroyed
            }
        }
    }

    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
