/*
 * Parcelable record like Document plus an extra string, with its own parcel layout: title, data,
 * author, path, mimeType, extra. Its Parcel constructor and writeToParcel must keep that order in
 * step, and ImageRecordCreator rebuilds records through that constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageRecord implements CharDataRecord {

    public String author;
    public String title;
    public char[] data;
    public String path;
    public String mimeType;
    public String extra;

    public ImageRecord() {}

    public ImageRecord(Parcel in) {
        title = in.readString();
        data = in.createCharArray();
        author = in.readString();
        path = in.readString();
        mimeType = in.readString();
        extra = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel in, int flags) {
        in.writeString(title);
        in.writeCharArray(data);
        in.writeString(author);
        in.writeString(path);
        in.writeString(mimeType);
        in.writeString(extra);
    }

    @Override
    public final char[] getChars() {
        // Returns the stored array itself, not a copy.
        return data;
    }

    public static final Parcelable.Creator<ImageRecord> CREATOR
            = new ImageRecordCreator();

    /**
     * Carries the same fields as ImageRecord except extra, and has no methods.
     */
    public static final class ImageRecordBuilder {
        public String author;
        public String title;
        public char[] data;
        public String path;
        public String mimeType;
    }
}
