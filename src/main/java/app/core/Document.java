/*
 * Parcelable record holding a title, author, path, MIME type and a char array that getChars hands
 * out. The Parcel constructor reads fields in the order writeToParcel writes them: title, author,
 * path, mimeType, then data, so the two must change together.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class Document implements CharDataRecord {

    public String author;
    public String title;
    public char[] data;
    public String path;
    public String mimeType;

    public Document() {}

    public Document(Parcel in) {
        title = in.readString();
        author = in.readString();
        path = in.readString();
        mimeType = in.readString();
        data = in.createCharArray();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeCharArray(data);
    }

    /**
     * Returns the stored array itself, so writes through it show in this record.
     */
    @Override
    public final char[] getChars() {
        return data;
    }

    public static final Parcelable.Creator<Document> CREATOR
            = new MessageRecordCreator();

    /**
     * Has no methods; it only carries the same five fields as Document.
     */
    public static final class DocumentBuilder {
        public String author;
        public String title;
        public char[] data;
        public String path;
        public String mimeType;
    }
}
