/*
 * Parcelable attachment built either from a FileEntry database row or from a Parcel. It exposes
 * creation time, size, tags and name through AttachmentItem. After the TrackedItem part, the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SharedFile extends TrackedItem implements AttachmentItem {
    public static final Parcelable.Creator<SharedFile> CREATOR = new SharedFileParcelCreator();
    private long createdAt;
    private String name;
    private long sizeBytes;
    private ArrayList<String> tags;
    private String url;
    private String localPath;

    public SharedFile(Parcel parcel) {
        super(parcel);
        this.createdAt = parcel.readLong();
        this.tags = parcel.createStringArrayList();
        this.name = parcel.readString();
        this.sizeBytes = parcel.readLong();
        this.url = parcel.readString();
        this.localPath = parcel.readString();
    }

    /**
     * When built from the database, the local id is 0 and localPath stays null until setLocalPath
     * is called. The tags list is the entry's own list, assigned by reference.
     */
    public SharedFile(FileEntry db) {
        super(0L, db.remoteId, db.mimeType, db.status);
        this.createdAt = db.createdAt;
        this.tags = db.tags;
        this.name = db.name;
        this.sizeBytes = db.sizeBytes;
        this.url = db.url;
    }

    @Override
    public final long getTimestamp2() {
        return this.createdAt;
    }

    @Override
    public final long getSize() {
        return this.sizeBytes;
    }

    @Override
    public final ArrayList<String> getTags() {
        return this.tags;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void setLocalPath(String str) {
        this.localPath = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        dest.writeLong(this.createdAt);
        dest.writeStringList(this.tags);
        dest.writeString(this.name);
        dest.writeLong(this.sizeBytes);
        dest.writeString(this.url);
        // localPath is written last, matching the last read in the Parcel constructor, so a path
        // set later survives a parcel round trip.
        dest.writeString(this.localPath);
    }
}
