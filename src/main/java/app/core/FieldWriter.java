/*
 * Declares a writer that records values by field number. It covers typed single-value and array
 * writes, raw writes without a field number, seeking and presence checks, end detection, flushing,
 * and merging fields read from a BinaryReader.
 */
package app.core;

import java.io.IOException;
import java.util.Set;

public interface FieldWriter {
  void flush();

  /**
   * <p>Seek to a field number.</p>
   *
   * @param fieldNumber The field to seek to.
   */
  void seekTo(final int fieldNumber) throws MessageException;

  /**
   * The only member that declares IOException, since it pulls data from input; the caller supplies
   * the tag, wire type and the set of tags already used.
   */
  boolean mergeFrom(final int tag, final Set<Integer> usedTags, final int wireType, final BinaryReader input, final int repeat, final int next) throws IOException;

  void writeBytes(final int fieldNumber, final byte[] value);

  void writeInt32(final int fieldNumber, final int value);

  void writeUInt32(int fieldNumber, int value);

  void writeFixed32(final int fieldNumber, final int value);

  void writeDouble(final int fieldNumber, final double value);

  void writeInt64(final int fieldNumber, final long value);

  void writeMessage(final int fieldNumber, final Ratio value);

  void writeMessages(final int fieldNumber, final Ratio[] value);

  void writeShort(final int fieldNumber, final short value);

  void writeShortArray(final int fieldNumber, final short[] value);

  /**
   * Takes a reader and tag rather than a field number and value.
   */
  void writeRef(final BinaryReader input, final int tag);

  boolean hasField(final int fieldNumber);

  void writeByte(final int fieldNumber, final byte value);

  void writeFloat(final int fieldNumber, final float value);

  void writeStringField(int fieldNumber, String value);

  void writeShorts(int fieldNumber, short[] value);

  /**
   * This and writeStringValue take no field number, unlike the typed writes.
   */
  void writeRawString(final String value);

  void writeStringValue(final String value);

  void writeFloats(final int fieldNumber, final float[] values);

  void writeInt32s(final int fieldNumber, final int[] values);

  void writeRawBytes(final int fieldNumber, final byte[] value);

  void writeRawInts(final int fieldNumber, final int[] values);

  void writeDoubles(final int fieldNumber, final double[] values);

  void writeInt64s(final int fieldNumber, final long[] values);

  boolean isAtEnd();
}
