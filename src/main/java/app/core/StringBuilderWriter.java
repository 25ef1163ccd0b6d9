package app.core;

import java.io.Serializable;
import java.io.Writer;

/**
 * Character stream that collects its output in a {@link StringBuilder}, which can then be used to construct a string.
 *
 * Closing it has no effect. The methods in this class can be called after the stream has been closed without generating an {@code IOException}.
 */

public final class StringBuilderWriter extends Writer implements Serializable {

	/** The buffer where data is stored. */
	private final StringBuilder buffer;

	/** Creates a new instance. */
	public StringBuilderWriter() {
		this.buffer = new StringBuilder();
	}

	/** Creates a new instance with a small initial capacity. */
	public StringBuilderWriter(byte ignored) {
		// Starts with capacity 4; the byte argument only selects this constructor.
		this.buffer = new StringBuilder(4);
	}

	/**
	 * Append a character to the buffer.
	 * @param value the character to append
	 * @return this writer instance
	 */
	@Override public final Writer append(char value) {
		this.buffer.append(value);
		return this;
	}

	/**
	 * Append a character sequence to the buffer.
	 * @param value the character sequence to append
	 * @return this writer instance
	 */
	@Override public final Writer append(CharSequence value) {
		// Unlike write(String), a null value is appended as the text "null" by StringBuilder.
		this.buffer.append(value);
		return this;
	}

	/**
	 * Append a portion of a character sequence to the {@link StringBuilder}.
	 * @param value the character used to create the partial sequence to append
	 *            The characters from the start to the end (exclusive) of the sequence will be appended
	 * @param start the index of the first character to append
	 * The first character is at index {@code 0}
	 * @param end the index of the character following the last character to append
	 *
	 * @return this writer instance
	 */
	@Override public final Writer append(CharSequence value, int start, int end) {
		// Bad start or end values throw IndexOutOfBoundsException from StringBuilder.
		this.buffer.append(value, start, end);
		return this;
	}

	/** Calls {@link Writer#close()} have no effect. */
	@Override public final void close() {}

	/** Calls to {@link Writer#flush()} have no effect. */
	@Override public final void flush() {}

	/**
	 * Writes the specified string to the buffer.
	 * @param value the string to be written.
	 * ignored if the string is {@code null}
	 */
	@Override public final void write(String value) {
		// A null string writes nothing, whereas StringBuilder alone would append "null".
		if (value != null)
			this.buffer.append(value);
	}

	/**
	 * Writes a portion of a buffer to the builder.
	 * @param value the buffer to write
	 * @param offset the offset of the first char to write
	 * @param length the number of chars to write
	 */
	@Override public final void write(char[] value, int offset, int length) {
		// Writer's inherited write(int) and write(char[]) end up here; a bad offset or length
		// throws from StringBuilder.
		if (value != null)
			this.buffer.append(value, offset, length);
	}

	/**
	 * Returns the buffer's underlying data as a string.
	 * @return The current contents of the buffer.
	 * Subsequent modifications to the buffer do not affect the returned value.
	 */
	@Override public final String toString() {
		return this.buffer.toString();
	}
}
