/*
 * Parcelable label with an id, a rank and text, written to and read from a parcel in that order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    public int id;
    public int rank;
    public String label;

    public Tag(Parcel in) {
        id = in.readInt();
        rank = in.readInt();
        label = in.readString();
    }

    public Tag(int id, int rank, String label) {
        this.id = id;
        this.rank = rank;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(rank);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<Tag> CREATOR
            = new ParcelCreator();

    /**
     * Equality and hash use only id, so Tag(3, 1, "a") equals Tag(3, 9, "b") and the two collapse
     * to one entry in a set; the getClass check keeps subclass objects unequal to a plain Tag.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tag other = (Tag) o;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
