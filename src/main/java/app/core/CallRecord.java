/*
 * Holds one recording's file path, start and stop times and encrypted file name, with value
 * equality over all four fields. The path is set by the constructor; the times and encrypted name
 * are public and may be assigned later. equals and hashCode read every field, so changing a field
 * of an instance already used as a hash key leaves it in the wrong bucket.
 */
package app.core;

/**
 * Stores call recording metadata.
 */
public class CallRecord
{
    /**
     * path of the recorded file.
     */
    String filePath;
    public long startTime;
    public long stopTime;
    /**
     * name of the encrypted file
     */
    public String encryptedFileName;

    public CallRecord(String filePath)
    {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallRecord that = (CallRecord) o;

        // Times are compared as exact long values before the two nullable strings are checked.
        if (startTime != that.startTime) return false;
        if (stopTime != that.stopTime) return false;
        // A null path equals only another null path; two non-null paths are compared with
        // String.equals.
        if (filePath != null ? !filePath.equals(that.filePath) : that.filePath != null)
            return false;
        return encryptedFileName != null ? encryptedFileName.equals(that.encryptedFileName) : that.encryptedFileName == null;
    }

    @Override
    public int hashCode()
    {
        int result = filePath != null ? filePath.hashCode() : 0;
        // Folds each 64-bit time into 32 bits by XORing its high half into its low half. For
        // example, startTime = 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to int 4.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (stopTime ^ (stopTime >>> 32));
        result = 31 * result + (encryptedFileName != null ? encryptedFileName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "CallRecord{" +
                "filePath='" + filePath + '\'' +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", encryptedFileName='" + encryptedFileName + '\'' +
                '}';
    }
}
