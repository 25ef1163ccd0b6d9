/*
 * Pairs a codec id with an integer priority, can be written to and read back from a Parcel, and
 * sorts highest priority first. Equality and hashing use only codecId, while ordering uses only
 * priority. So two entries with different ids but the same priority compare as 0 yet are not
 * equal.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class CodecPriority implements Parcelable, Comparable
{
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CodecPriority> CREATOR = new CodecPriorityCreator();
    String codecId;
    int priority;

    /**
     * order descending
     */
    @Override
    public final int compareTo(Object other)
    {
        // The cast throws ClassCastException for any argument that is not a CodecPriority. A null
        // argument sorts after this instance.
        CodecPriority that = (CodecPriority) other;
        if (that == null)
        {
            return -1;
        }
        else if (this.priority == that.priority)
        {
            return 0;
        }
        else if (this.priority > that.priority)
        {
            // A higher priority returns -1. For example, comparing 10 with 5 gives -1, so a sorted
            // list puts the priority-10 entry first.
            return -1;
        }
        else
        {
            return 1;
        }
    }

    public CodecPriority()
    {
    }

    public CodecPriority(Parcel parcel)
    {
        // Fields must be read in the order writeToParcel writes them: the string first, then the
        // int.
        this.codecId = parcel.readString();
        this.priority = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.codecId);
        dest.writeInt(this.priority);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        CodecPriority that = (CodecPriority) other;
        // Requires codecId to be set. An instance made with the no-argument constructor throws
        // NullPointerException here and in hashCode until codecId is assigned.
        return this.codecId.equals(that.codecId);
    }

    @Override
    public final int hashCode()
    {
        return this.codecId.hashCode();
    }

    @Override
    public final String toString()
    {
        return "CodecId: " + this.codecId + ", Priority: " + this.priority;
    }
}
