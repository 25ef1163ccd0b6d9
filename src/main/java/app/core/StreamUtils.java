package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import app.core.DecryptionSourceBase.DecryptionSource.Decryptor;

/**
 * All same stream util methods in one handy class
 */
public final class StreamUtils {

	/** writes a line separator once; the result is not kept */
	static {
		final StringBuilderWriter writer = new StringBuilderWriter((byte) 0);
		@SuppressWarnings("IOResourceOpenedButNotSafelyClosed") final PrintWriter out = new PrintWriter(writer);
		out.println();
		out.close();
	}

	/** reads the whole stream into a byte array */
	public static byte[]
	readBytes(BlobDecryptInputStream dectyptionResult) throws IOException {
		final ByteChunkStream byteStream = new ByteChunkStream();
		// The whole content is held in memory before the array is returned.
		copyStream(dectyptionResult, byteStream, new byte[4096]);
		return byteStream.toByteArray();
	}

	/** Copies to file output binary data */
	public static int copyToFile(InputStream decryptedStream, FileOutputStream fileOutputStream) throws IOException {

		// Neither stream is closed here; the caller keeps ownership of both.
		final long contentSize = copyStream(decryptedStream, fileOutputStream, new byte[4096]);

		// cast long to int
		int bytes;
		// A size above Integer.MAX_VALUE is reported as -1 instead of wrapping to a wrong int.
		if (contentSize > Integer.MAX_VALUE)
			bytes = -1;
		else
			bytes = (int) contentSize;

		return bytes;
	}

	/** copies the input to the output and returns the number of bytes copied */
	private static long copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
		long written  = 0;
		int byteCount = 0;
		// read returns -1 only at end of stream; a zero-byte read just loops again.
		while (-1 != (byteCount = input.read(buffer))) {
			output.write(buffer, 0, byteCount);
			written += byteCount;
		}
		return written;
	}
}
