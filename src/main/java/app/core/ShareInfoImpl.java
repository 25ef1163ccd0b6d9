/*
 * Implements ShareInfo as a TrackedItem holding a share type, URL, transfer state, second title,
 * path and progress. The Parcel constructor reads these in the order writeToParcel writes them,
 * after the TrackedItem part, and enum values travel as int codes. Equality first tries a shortcut
 * match on type, uuid, title, timestamp and URL, and otherwise uses the superclass's equality.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ShareInfoImpl extends TrackedItem implements ShareInfo
{
    public final static Parcelable.Creator<ShareInfoImpl> CREATOR = new ShareInfoCreator();
    private TransferState transferState;
    private ShareType shareType;
    /**
     * Set only through setMediaType and not written by writeToParcel, so a copy rebuilt from a
     * parcel has it null.
     */
    private MediaTypes.MediaType mediaType;
    private String url;
    private String path;
    private int progress;
    private String title2;

    public ShareInfoImpl(final long n, final String s, final long n2, final String s2) {
        super(n, s, n2, s2);
        // Starts in TransferState.UNKNOWN; shareType, url and the other fields stay unset until
        // their setters run.
        this.transferState = TransferState.UNKNOWN;
    }

    public ShareInfoImpl(final Parcel parcel) {
        super(parcel);
        this.transferState = TransferState.UNKNOWN;
        // ShareType.fromCode turns any unrecognised code into TEXT, so this read never throws.
        this.shareType = ShareType.fromCode(parcel.readInt());
        this.url = parcel.readString();
        this.transferState = TransferState.fromCode(parcel.readInt());
        this.title2 = parcel.readString();
        this.path = parcel.readString();
        this.progress = parcel.readInt();
    }

    @Override
    public final ShareType getShareType() {
        return this.shareType;
    }

    @Override
    public final void setShareType(final ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final void setPath(final String path) {
        this.path = path;
    }

    @Override
    public final int getProgress() {
        return this.progress;
    }

    @Override
    public final void setProgress(final int progress) {
        this.progress = progress;
    }

    @Override
    public final String getTitle2() {
        return this.title2;
    }

    @Override
    public final void setTitle2(final String title2) {
        this.title2 = title2;
    }

    @Override
    public final TransferState getTransferState() {
        return this.transferState;
    }

    @Override
    public final void setTransferState(final TransferState transferState) {
        this.transferState = transferState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        // The order must match the Parcel constructor: type code, URL, transfer state code, second
        // title, path, progress.
        parcel.writeInt(this.shareType.code);
        parcel.writeString(this.url);
        parcel.writeInt(this.transferState.code);
        parcel.writeString(this.title2);
        parcel.writeString(this.path);
        parcel.writeInt(this.progress);
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof ShareInfoImpl)) {
            return false;
        }
        // Example: two instances with the same type code, uuid, title, timestamp and URL are equal
        // even if path or progress differ; uuid, title and URL compare null-safely through
        // TextUtils.
        if (this.shareType.code == ((ShareInfoImpl)o).shareType.code && TextUtils.equals(this.uuid, ((ShareInfoImpl)o).uuid) && TextUtils.equals(this.title, ((ShareInfoImpl)o).title) && this.timestamp == ((ShareInfoImpl)o).timestamp && TextUtils.equals(this.url, ((ShareInfoImpl)o).url)) {
            return true;
        }
        // When the shortcut fails, the TrackedItem equality decides.
        return super.equals(o);
    }

    /** The kind of media a quoted media message carries. */
    public final void setMediaType(final MediaTypes.MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
