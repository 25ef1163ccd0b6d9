/*
 * Maps the twelve numeric field types of the TIFF/EXIF format to shared ExifType instances. Each
 * instance carries a display label and a per-value size in bytes. For example, fromTypeId(5) gives
 * URATIONAL with size 8, and fromTypeId(3) gives USHORT with size 2.
 */
package app.core;

public final class ExifType {
  private static ExifType BYTE = new ExifType("BYTE", 1, 1);

  private static ExifType STRING = new ExifType("STRING", 2, 1);

  private static ExifType USHORT = new ExifType("USHORT", 3, 2);

  private static ExifType ULONG = new ExifType("ULONG", 4, 4);

  private static ExifType URATIONAL = new ExifType("URATIONAL", 5, 8);

  private static ExifType SBYTE = new ExifType("SBYTE", 6, 1);

  private static ExifType UNDEFINED = new ExifType("UNDEFINED", 7, 1);

  private static ExifType SSHORT = new ExifType("SSHORT", 8, 2);

  private static ExifType SLONG = new ExifType("SLONG", 9, 4);

  private static ExifType SRATIONAL = new ExifType("SRATIONAL", 10, 8);

  private static ExifType SINGLE = new ExifType("SINGLE", 11, 4);

  private static ExifType DOUBLE = new ExifType("DOUBLE", 12, 8);

  /**
   * Returns null for any id outside 1 to 12, so callers must check the result before reading size.
   */
  public static ExifType fromTypeId(int typeId) {
    switch (typeId) {
      case 1: {
        return BYTE;
      }
      case 2: {
        return STRING;
      }
      case 3: {
        return USHORT;
      }
      case 4: {
        return ULONG;
      }
      case 5: {
        return URATIONAL;
      }
      case 6: {
        return SBYTE;
      }
      case 7: {
        return UNDEFINED;
      }
      case 8: {
        return SSHORT;
      }
      case 9: {
        return SLONG;
      }
      case 10: {
        return SRATIONAL;
      }
      case 11: {
        return SINGLE;
      }
      case 12: {
        return DOUBLE;
      }
      default: {
        return null;
      }
    }
  }

  /**
   * Bytes per single value: 1, 2, 4 or 8 across the twelve types.
   */
  public final int size;

  private final String label;

  private final int typeId;

  /**
   * Private, so the twelve constants above are the only instances and can be compared with ==.
   */
  private ExifType(String label, int typeId, int size) {
    this.label = label;
    this.typeId = typeId;
    this.size = size;
  }

  @Override
  public final String toString() {
    // Returns the label, for example "SRATIONAL", rather than the numeric id.
    return this.label;
  }
}
