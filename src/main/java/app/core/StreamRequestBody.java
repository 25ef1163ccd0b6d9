/*
 * OkHttp request body that streams bytes from an InputStream given at construction, and reports a
 * media type and length supplied by the caller. writeTo copies the stream into the sink and then
 * closes it, so the stream is used up by the first write.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class StreamRequestBody extends RequestBody {
    private MediaType contentType;
    private long contentLength;
    private ProgressListener listener;

    public interface ProgressListener {
    }

    private InputStream stream = null;

    public StreamRequestBody(MediaType mediaType, InputStream inputStream, long length, ProgressListener progressListener) {
        this.contentType = mediaType;
        this.stream = inputStream;
        this.listener = progressListener;
        // The length is taken as given and never checked against the number of bytes actually
        // written.
        this.contentLength = length;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws FileNotFoundException {
        try {
            InputStream inputStream;

            // Copies in 8 KiB chunks. Each write passes only the count just read, so a short final
            // read writes no stale bytes from the buffer.
            byte[] bytes = new byte[8192];
            if (this.stream == null) {
                inputStream = new FileInputStream((File) null);
            } else {
                inputStream = this.stream;
            }
            int read;
            try {
                while ((read = inputStream.read(bytes)) != -1) {
                    sink.write(bytes, 0, read);
                }
            } finally {
                // Closed even when reading or writing fails.
                inputStream.close();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked. T is inferred as
        // RuntimeException at the call site, which lets a checked exception pass through
        // unchanged. The method never returns, and its RuntimeException return type lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
