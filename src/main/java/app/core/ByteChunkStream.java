package app.core;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Output stream that collects the written bytes in a list of buffers
 * instead of a single byte array.
 *
 * Each new buffer is at least twice the size of the previous buffer.
 *
 * Writing and reading are synchronized on this instance.
 */
public final class ByteChunkStream extends OutputStream {

	/** empty buffer */
	private static final byte[] EMPTY_BYTES = new byte[0];

	/** how many bytes have been written */
	private int count;

	/** allocated buffers */
	private final ArrayList<byte[]> buffers = new ArrayList<>();

	/** current buffer */
	private byte[] currentBuffer;

	/** current buffer index */
	private int bufferIndex;

	/** bytes held by the buffers before the current one */
	private int filledBytes;

	private ByteChunkStream(byte ignored) {
		synchronized (this) {
			this.allocateBuffer(1024);
		}
	}

	/** starts with a buffer of 1024 bytes */
	public ByteChunkStream() {
		this((byte) 0);
	}

	/** Switches to the next buffer, allocating a new one if there is none */
	private void allocateBuffer(int size) {
		// following buffer already allocated?
		if (this.bufferIndex < (this.buffers.size() - 1)) {
			// So, re-use
			this.filledBytes += this.currentBuffer.length;
			this.bufferIndex += 1;
			this.currentBuffer = (byte[]) this.buffers.get(this.bufferIndex);
		} else {
			// first buffer?
			if (this.currentBuffer == null)
				this.filledBytes = 0;
			else {
				// else, exponential grow
				size = Math.max(this.currentBuffer.length << 1, size - this.filledBytes);
				// Must run after the size above, which uses filledBytes before the current buffer
				// is counted.
				this.filledBytes += this.currentBuffer.length;
			}

			this.bufferIndex += 1;
			this.currentBuffer = new byte[size];
			this.buffers.add(this.currentBuffer);
		}
	}

	/* ByteArrayOutputStream mimic */
	@Override public final void write(byte[] fromBytes, final int off, final int len) {
		// The last test catches off + len overflowing int into a negative value.
		if ((off < 0) || (off > fromBytes.length) || (len < 0) || ((off + len) > fromBytes.length) || ((off + len) < 0))
			throw new IndexOutOfBoundsException();
		else if (len == 0)
			return;

		synchronized (this) {
			final int newcount = this.count + len;
			int remaining      = len;
			// Position in the current buffer is the total count minus the bytes held by earlier
			// buffers.
			int inBufferPos    = this.count - this.filledBytes;
			int inputOffset    = off + len - remaining;

			while (remaining > 0) {
				// Copies only what still fits in the current buffer; the rest goes to the next
				// buffer.
				int part = Math.min(remaining, this.currentBuffer.length - inBufferPos);
				System.arraycopy(fromBytes, inputOffset, this.currentBuffer, inBufferPos, part);
				remaining  -= part;
				inputOffset = off + len - remaining;

				if (remaining > 0) {
					// Passes the final total, so a newly allocated buffer is sized to fit the rest
					// of this write.
					allocateBuffer(newcount);
					inBufferPos = 0;
				}
			}

			// The count grows only after every byte has been copied.
			this.count = newcount;
		}
	}

	/* ByteArrayOutputStream mimic */
	@Override public synchronized final void write(int b) {
		int inBufferPos = this.count - this.filledBytes;
		// The current buffer is full, so switch before storing the byte.
		if (inBufferPos == this.currentBuffer.length) {
			allocateBuffer(this.count + 1);
			inBufferPos = 0;
		}

		this.currentBuffer[inBufferPos] = (byte) b;
		this.count += 1;
	}

	/** ByteArrayOutputStream mimic - nop */
	@Override public final void close() {}

	/** ByteArrayOutputStream mimic */
	public synchronized final byte[] toByteArray() {
		// With no bytes written, every call returns the same shared empty array.
		if (this.count == 0) {
			return EMPTY_BYTES;
		}

		final byte[] newbuf = new byte[this.count];
		int pos             = 0;
		int remaining       = this.count;
		for (byte[] buf : this.buffers) {
			// The last used buffer may be only partly filled, so copy no more than the bytes still
			// owed.
			final int c = Math.min(buf.length, remaining);
			System.arraycopy(buf, 0, newbuf, pos, c);
			pos += c;
			remaining -= c;

			if (remaining == 0)
				break;
		}

		return newbuf;
	}

	/** ByteArrayOutputStream mimic */
	@Override public final String toString() {
		// Decodes with the platform default charset.
		return new String(this.toByteArray());
	}
}
