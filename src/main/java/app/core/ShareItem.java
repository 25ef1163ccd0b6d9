/*
 * Describes one piece of shared media: its content Uri, media type, MIME type, status, thumbnail
 * Uri, display name, size, duration and tags. It is Parcelable, writing the TrackedItem part first
 * and then its own fields in the order the Parcel constructor reads them back, with enums as int
 * codes. Equality and hashing rest on the Uri alone, while compareTo orders by size, so two items
 * can compare as 0 without being equal.
 */
package app.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ShareItem extends TrackedItem implements ShareItemInfo, Comparable
{
    public final static Parcelable.Creator<ShareItem> CREATOR = new ShareItemCreator();
    public Uri uri;
    public MediaTypes.MediaType mediaType;
    public String mimeType;
    public MediaStatusCode mediaState;
    public long size;
    private Uri thumbnailUri;
    private String displayName;
    public long duration;
    private List<Tag> tags;

    /**
     * Reads in the exact order of writeToParcel; readList fills the tag list created just before
     * it.
     */
    public ShareItem(final Parcel parcel) {
        super(parcel);
        this.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
        this.mediaType = MediaTypes.MediaType.fromCode(parcel.readInt());
        this.thumbnailUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
        this.mimeType = parcel.readString();
        this.mediaState = MediaStatusCode.fromCode(parcel.readInt());
        this.displayName = parcel.readString();
        this.size = parcel.readLong();
        this.duration = parcel.readLong();
        this.tags = new ArrayList<>();
        parcel.readList(this.tags, Tag.class.getClassLoader());
    }

    public ShareItem() {
        this(0L);
    }

    /**
     * Passes n and zero to TrackedItem with null for both strings; only mediaState gets a default,
     * OK, and tags stays null until set or read from a parcel.
     */
    public ShareItem(final long n) {
        super(n, null, 0L, null);
        this.mediaState = MediaStatusCode.OK;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void setUri(final Uri uri) {
        this.uri = uri;
    }

    @Override
    public final MediaTypes.MediaType getMediaType() {
        return this.mediaType;
    }

    @Override
    public final void setMediaType(final MediaTypes.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public final Uri getThumbnailUri() {
        return this.thumbnailUri;
    }

    @Override
    public final void setThumbnailUri(final Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

    @Override
    public final void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public final MediaStatusCode getMediaState() {
        return this.mediaState;
    }

    @Override
    public final String getDisplayName() {
        return this.displayName;
    }

    @Override
    public final void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @Override
    public final List<Tag> getTags() {
        return this.tags;
    }

    @Override
    public final void setTags(final List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final void setSize(final long size) {
        this.size = size;
    }

    @Override
    public final void setDuration(final long duration) {
        this.duration = duration;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        // Both Uris are written with flags 0 rather than the given flags; mediaType and mediaState
        // go out as codes, so both must be non-null here.
        parcel.writeParcelable(this.uri, 0);
        parcel.writeInt(this.mediaType.code);
        parcel.writeParcelable(this.thumbnailUri, 0);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.mediaState.code);
        parcel.writeString(this.displayName);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
        parcel.writeList(this.tags);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final ShareItem shareItem = (ShareItem)o;
        // Two items whose Uris are both null are equal; otherwise Uri.equals decides, and every
        // other field is ignored.
        return (this.uri != null) ? this.uri.equals(shareItem.uri) : (shareItem.uri == null);
    }

    @Override
    public final int hashCode() {
        // Matches equals: equal Uris give equal hashes, and a null Uri hashes to 0.
        return (this.uri != null) ? this.uri.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "ShareItemImpl{uri=" + this.uri + ", mediaType=" + this.mediaType + ", mimeType='" + this.mimeType + '\'' + ", mediaState=" + this.mediaState + '}';
    }

    // Orders by size, largest first.
    @Override
    public final int compareTo(final Object o) {
        // Casts to ShareItemInfo, so comparing with any other type throws ClassCastException.
        // Example: this.size 100 against another item of size 300 gives 1, so an ascending sort
        // puts the 300 item first.
        final ShareItemInfo shareItemInfo = (ShareItemInfo)o;
        int n = 0;
        if (shareItemInfo.getSize() > this.size) {
            n = 1;
        }
        else if (shareItemInfo.getSize() < this.size) {
            n = -1;
        }
        // Equal sizes give 0 even when the Uris differ, so this ordering is not consistent with
        // equals.
        return n;
    }

}
